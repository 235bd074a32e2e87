package vrts.ob.ci.dom;

import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.lang.dom.Uint32;

/**
 * The PacketData class is used to represent a request or response on the
 * wire. To accommodate this, the object uses an object reference and a
 * message data type.  
 *
 */
public abstract class PacketData implements DOMSerializable
{
	private Uint32 m_type;
	private String m_serverIdentifier;
	private Object m_data;
	private RequestContext m_requestContext;

	/**
	 * @param type The type of the data.
	 * @param serverIdentifier The name of the Server.
	 */
	public PacketData(int type,String serverIdentifier)
	{
		m_type = new Uint32(type);
		// Every constructor sets a fresh RequestContext, so getRequestContext returns null only
		// after setRequestContext(null).
		m_requestContext = new RequestContext();
		m_serverIdentifier = serverIdentifier;
	}
	
	/**
	 * @param type The type of the data.
	 */
	public PacketData(int type)
	{
		// This constructor leaves the server identifier null until setServerIdentifier is called.
		m_type = new Uint32(type);
		m_requestContext = new RequestContext();
	}
	
	/**
	 * Creates a packet with a default data type.
	 */
	public PacketData()
	{
		m_type = new Uint32();
		m_requestContext = new RequestContext();
	}
	
	/**
	 * Returns the data associated with the packet.
	 * @return The data associated with the packet.
	 */
	public Object getData()
	{
		return m_data;
	}
	
	/**
	 * Sets the data associated with the packet.
	 * @param data The data associated with the packet.
	 */
	public void setData(Object data)
	{
		// Stores the reference as given; the data object is not copied.
		m_data=data;
	}
	
	/**
	 * Returns the data type associated with the data.
	 * @return The data type.
	 */
	public int getDataType()
	{	
		return m_type.intValue();	
	}
	
	/**
	 * Returns the name of the server associated with this packet.
	 * @return The server name.
	 */
	public String getServerIdentifier()
	{
		return m_serverIdentifier;
	}
	
	/**
	 * Sets the name of the server associate with this packet.
	 * @param serverIdentifier The server name.
	 */
	public void setServerIdentifier(String serverIdentifier)
	{
		m_serverIdentifier = serverIdentifier;
	}
	
	/**
	 * Sets the data type for this object.
	 * @param type The data type. 
	 */
	public void setDataType(int type)
	{
		m_type = new Uint32(type);
	}

	/**
	 * Returns the request context.
	 * @see RequestContext
	 * @return The request context.
	 */
	public RequestContext getRequestContext() 
    {    	
        return m_requestContext;
    }

	/**
	 * Sets the request context.
	 * @see RequestContext
	 * @param requestContext The request context.
	 */
	public void setRequestContext(RequestContext requestContext)
	{
		// Replaces the context the constructor made; FetchFiber passes the one it has already
		// given the request.
		m_requestContext = requestContext;
	}
}
