package vrts.ob.ci.dom;

/**
 * Carries an operation to the server.
 */
public abstract class OperationRequest
{
	private IOperation m_operation;

	public IOperation getOperation()
	{
		return m_operation;
	}

	public void setOperation(IOperation operation)
	{
		m_operation = operation;
	}
}
