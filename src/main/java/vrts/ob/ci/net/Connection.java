package vrts.ob.ci.net;

import vrts.ob.ci.dom.Capabilities;
import vrts.ob.ci.dom.PacketData;
import vrts.ob.ci.utils.XError;

/**
 * Connection to any Communication Interface Server.
 *
 */
public abstract class Connection
{

	private IConnectionListener m_connectionListener = null;
	private String m_serverName = null;
	private String m_connectionId = null;
	private Capabilities m_serverCapabilities = null;
	private boolean m_connectionCompleted = false;
	
	protected int m_port;

	/**
	 * Uses port 2148 when no port is given. The factory's two-argument lookup calls this shape
	 * reflectively, so every subclass needs a public (IConnectionListener, String) constructor.
	 */
	public Connection( IConnectionListener in_connectionListener, String in_serverName)
	{		
		m_connectionListener = in_connectionListener;
		m_serverName = in_serverName;	
		m_connectionCompleted = false;
		m_port = 2148;

	}

	/**
	 * The port is a boxed Integer because the factory looks this constructor up with
	 * Integer.class, not int. A null port throws NullPointerException when it is unboxed.
	 */
	public Connection( IConnectionListener in_connectionListener, String in_serverName, Integer in_serverPort)
	{		
		m_connectionListener = in_connectionListener;
		m_serverName = in_serverName;	
		m_connectionCompleted = false;
		m_port = in_serverPort.intValue();
	}

	/**
	 *  Get the connection listener.
	 */
	public IConnectionListener getConnectionListener()
	{
		return m_connectionListener;
	}

	/**
	 *  Get the server name.
	 */
	public String getServerName()
	{
		return m_serverName;
	}

	/*
	 * Get the connection id.
	 */
	public String getConnectionId()
	{
		// Built on first call from hashCode() and then cached, so it never changes for this
		// object. For example, hash code 12345 gives "12345".
		if ( m_connectionId == null)
		{
			m_connectionId = "" + hashCode();
		}
		return m_connectionId;
	}


	/*
	 * Get the server capabilities.
	 */
	public Capabilities getServerCapabilities()
	{
		return m_serverCapabilities;
	}

	/**
	 * Only subclasses can set this. Until they do, getServerCapabilities returns null.
	 */
	protected void setServerCapabilities( Capabilities aCapabilities)
	{
		m_serverCapabilities = aCapabilities;
	}
	
	/*
	 * Set the connection complete flag
	 */
	public void setConnectionCompleteFlag(boolean connectionCompleteFlag)
	{
		m_connectionCompleted = connectionCompleteFlag;
	}
	
	/*
	 * Get the connection complete flag
	 */
	public boolean getConnectionCompleteFlag()
	{
		return m_connectionCompleted;
	}

	/**
	 * Abstract Connect method.
	 */
	public abstract void connect( IAuthorisable in_authInfo) throws XError;

	/**
	 * Abstract Disconnect method.
	 */
	public abstract void disconnect() throws XError;

	/**
	 * Abstract Send method. 
	 */
	public abstract void send( PacketData sndPacket) throws XError;

	/**
	 * Abstract SendRecv method. 
	 */
	public abstract Object sendRecv( PacketData sndPacket) throws XError;

	/**
	 * Abstract Receive method.
	 */    
	public abstract void receive();

	public abstract boolean isConnected();

	public abstract IAuthorisable getAuthInfo();

	/**
	 * Sets the authorization information.
	 */
	public abstract void setAuthInfo( IAuthorisable in_authInfo);	
	
	/**
	 * Method for testing the type of fiber. 
	 */
	public abstract boolean isFiberRequest(String pktType);
	
	public int getConnectionPort()
	{		
	    return m_port;		
	}		
}
