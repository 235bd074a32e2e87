package vrts.ob.ci.dom;

/**
 * The state of one request in flight: the request, its response and error code.
 * The sender waits on this object and the receive thread notifies it.
 */
public class RequestContext
{
	private Object m_request;
	private Object m_response;
	private int m_errorCode;
	private boolean m_fiberRequest;

	public Object getRequest()
	{
		return m_request;
	}

	public void setRequest(Object request)
	{
		m_request = request;
	}

	public Object getResponse()
	{
		return m_response;
	}

	public void setResponse(Object response)
	{
		m_response = response;
	}

	public int getErrorCode()
	{
		return m_errorCode;
	}

	public void setErrorCode(int errorCode)
	{
		m_errorCode = errorCode;
	}

	public boolean isFiberRequest()
	{
		return m_fiberRequest;
	}

	public void setFiberRequest(boolean fiberRequest)
	{
		m_fiberRequest = fiberRequest;
	}
}
