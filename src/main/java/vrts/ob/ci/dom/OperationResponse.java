package vrts.ob.ci.dom;

import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;

/**
 * The answer of the server to an operation: its result code, the output
 * properties, the provider that ran it and the task it started.
 */
public class OperationResponse
{
	private Database m_database;
	private Uint32 m_result = new Uint32();
	private PropertySet m_propertySet;
	private VxObjID m_providerId;
	private VxObjID m_taskId;

	public OperationResponse()
	{
	}

	public OperationResponse(Database database)
	{
		m_database = database;
	}

	public int getResult()
	{
		return m_result.intValue();
	}

	public void setResult(Uint32 result)
	{
		m_result = result;
	}

	public boolean isOperationSuccess()
	{
		return !XError.isFailed(getResult());
	}

	public PropertySet getPropertySet()
	{
		return m_propertySet;
	}

	public void setPropertySet(PropertySet propertySet)
	{
		m_propertySet = propertySet;
	}

	public void setProviderId(VxObjID providerId)
	{
		m_providerId = providerId;
	}

	public Provider getProvider()
	{
		if (m_database == null || m_providerId == null)
			return null;
		return m_database.getProviderById(m_providerId);
	}

	public VxObjID getTaskId()
	{
		return m_taskId;
	}

	public void setTaskId(VxObjID taskId)
	{
		m_taskId = taskId;
	}
}
