package vrts.ob.common.profiles;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.utils.logging.VEALogManager;
import vrts.ob.common.identity.Identity;
import vrts.ob.common.identity.UDPIdentity;

public class ConnectionInformation implements Serializable {
	
	static final long serialVersionUID = -2602181849585880764L; 
	
	private String m_HostName;
	/**
	 * the display name of the host; does not include the firewall port if the connection is through firewall
	 */
	private String m_sDisplayName; 
	private Identity m_Identity; 
    private Boolean m_storePass;

    /**
	 * This flag indicates whether the user wants to connect to this host
	 * at logon time or not. The default value is true.
	 */
    private Boolean  m_reconnectLogon   = new Boolean(true);
    private transient Logger	m_logger	= null;             
    
    /**
	 * This constructor sets the connection information
	 * @param hostName  the name of host
	 * @param id        identity of the user(username and password)
	 * @param flag      <code>true</code> if password is to be saved
	 * @param reconnectAtLogon  <code>true</code> if we need to reconnect to 
	 *                           host at logon.
	 */
    public ConnectionInformation(String hostName, Identity id, boolean flag, 
                                 boolean reconnectAtLogon )
    {
    	m_HostName = hostName;
		m_Identity = id;
		m_storePass = new Boolean(flag);
		m_reconnectLogon = new Boolean(reconnectAtLogon);
	    m_Identity.setSavePasswordFlag(m_storePass);
	    m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils");
    }

    /**
	 * This constructor sets the connection information
	 * @param hostName  the name of host
	 * @param id        identity of the user(username and password)
	 * @param flag      <code>true</code> if password is to be saved
	 * @param reconnectAtLogon  <code>true</code> if we need to reconnect to 
	 *                           host at logon.
	 */
    public ConnectionInformation(String hostName, Identity id, boolean flag, 
                                 boolean reconnectAtLogon,String sDisplayName)
    {
    	m_HostName = hostName;
		m_Identity = id;
		m_storePass = new Boolean(flag);
		m_reconnectLogon = new Boolean(reconnectAtLogon);
	    m_Identity.setSavePasswordFlag(m_storePass);
	    m_sDisplayName = sDisplayName;
	    m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils");
    }
    /**
	 * This constructor sets the connection information
	 * @param hostName  the name of host
	 * @param id        identity of the user(username and password)
	 * @param flag      <code>true</code> if password is to be saved
	 */
    public ConnectionInformation(String hostName, Identity id, boolean flag)
    {
    	m_HostName = hostName;
	    m_Identity = id;
		m_storePass = new Boolean(flag);
		m_Identity.setSavePasswordFlag(m_storePass);
		m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils");
    }

    /**
	 * This constructor sets the connection information
	 * @param hostName  the name of host
	 * @param id        identity of the user(username and password)
	 * @param flag      <code>true</code> if password is to be saved
	 */
    public ConnectionInformation(String hostName, Identity id, boolean flag,String sDisplayName)
    {
    	m_HostName = hostName;
	    m_Identity = id;
		m_storePass = new Boolean(flag);
		m_Identity.setSavePasswordFlag(m_storePass);
		m_sDisplayName = sDisplayName;
		m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils");
    }

    /**
	 * Set the identity to use for authentication
	 * @param id the Identity object contatining the Username and password to be used for authentication
	 */
	public void setIdentity(Identity id){
		m_Identity = id;
	}

    /**
	 * Gets the identity to use for authentication
	 *
	 * @return Returns the Identity object to be used for authentication
	 */
	public Identity getIdentity(){
		return m_Identity ;
	}
    
	public boolean isReconnectAtLogon(){    
		return m_reconnectLogon.booleanValue();
	}
	public void setReconnectAtLogon(boolean reconnectAtLogon){    
		m_reconnectLogon = new Boolean(reconnectAtLogon);
	}

	public boolean isPasswordStored(){
		return m_storePass.booleanValue() ;
	}
	
    public String getHost()
    {
        return m_HostName;
    }
    
    /**
     * This method returns the display name of the host machine
     * 
     * @return String  the display name of the host
     *                 if displayname is not set, the host name is returned
     */
    public String getDisplayName()
    {
    	if (m_sDisplayName != null && m_sDisplayName.length() != 0)
    	{
    	    return m_sDisplayName;	
    	}
    	
    	return m_HostName;
    }
    
    public boolean isFirewallHost()
    {
    	if(m_HostName.indexOf(':') != -1)
    		return true;
    	return false;
    }
    
    public void setDisplayName(String sDisplayName)
    {
    	if (sDisplayName != null && sDisplayName.length() != 0)
    	{
    		m_sDisplayName = sDisplayName;
    	} 
    	else 
    	{
    		m_logger.log(Level.WARNING, "Display Name for the host " +m_HostName + " set as null or with lengh 0");
    	}
    }
    
    private void writeObject(ObjectOutputStream out) throws IOException
    {
			out.writeObject(m_HostName);
			out.writeObject(m_Identity);
			out.writeObject(m_storePass);
			out.writeObject(m_reconnectLogon);
			out.writeObject(m_sDisplayName);
    }


	private void readObject(ObjectInputStream in)
	    throws IOException, ClassNotFoundException
	{
		try {
		    m_HostName = (String)in.readObject();
			m_Identity = (UDPIdentity)in.readObject();
			m_storePass =(Boolean)in.readObject();
			m_reconnectLogon = (Boolean)in.readObject();
			m_sDisplayName = (String)in.readObject();
		}catch(OptionalDataException ode){
			if(m_logger == null)
				m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils");
			m_logger.log(Level.SEVERE,"error in readObject of ConnectionInformation ",ode);
		}
	}
    public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("\n Host Name : "+m_HostName
			+" Identity : "+m_Identity
			+" SavePasswordFlag : "+m_storePass
		);
		return sb.toString();
	}


}
