/*
 * Builds a logon request, message type 3. It picks one of two authentication modes when
 * constructed and writes the credentials into a property set when marshalled. With the "DCOMAUTH"
 * flag set, the constructor checks that the client OS name starts with "Windows" and that the
 * server's mask allows mode 4. It then gets a user name from JNILibrary.authenticateServer.
 * Otherwise it picks mode 1, and marshall reads the user name and password from the given
 * IAuthorisable. marshall writes domain, user, password, system name and the chosen mode, while
 * decoding does nothing.
 */
package vrts.ob.ci.compat30.dom;

import java.io.ByteArrayOutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.compat30.io.ISISDOMOutputStream;
import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.net.IAuthorisable;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.logging.VEALogManager;

public class SecureLogonRequest implements NewDOMSerializable
{
    private byte[] getByteArray(UnicodeString value) {
        try {
            ByteArrayOutputStream baos 
                = new ByteArrayOutputStream();
            ISISDOMOutputStream domOutStream  
                = new ISISDOMOutputStream(baos);
            domOutStream.writeUnicodeString(value);
            return baos.toByteArray();
        }
        catch(Exception e) {
            if( m_logger.isLoggable(Level.SEVERE)) {                 
               m_logger.log(Level.SEVERE, " Exception ", e);
            }
            return null;
        }
    }
    
    /**
     * Any error from the native call, including a missing library or class, is logged and reported
     * as false instead of being thrown. A null user name also counts as failure, and only a
     * non-null name is stored in m_userName.
     */
    private boolean doDCOMAuthentication()
    {
        Object obj = null;
        String username;
        try
        {
            username = JNILibrary.authenticateServer(m_serverName);
        }
        catch(UnsatisfiedLinkError ee)
        {
            if(m_logger.isLoggable(Level.SEVERE))
                m_logger.log(Level.SEVERE, "Failed to load DCOM library.", ee);
            return false;
        }
        catch(NoClassDefFoundError ee)
        {
            if(m_logger.isLoggable(Level.SEVERE))
                m_logger.log(Level.SEVERE, "Failed to load DCOM library.", ee);
            return false;
        }
        catch(Throwable ee)
        {
            if(m_logger.isLoggable(Level.SEVERE))
                m_logger.log(Level.SEVERE, "Failed to load DCOM library.", ee);
            return false;
        }
        if(username == null)
        {
            if(m_logger.isLoggable(Level.FINE))
                m_logger.log(Level.FINE, "DCOM Authentication failed.");
            return false;
        }
        else
        {
            m_userName = username;
            if(m_logger.isLoggable(Level.FINE))
                m_logger.log(Level.FINE, "User name after DCOM authentication: " + m_userName);
            return true;
        }
    }

    /**
     * The mode is fixed here and every failed check throws, so a constructed object has either
     * mode 1, or mode 4 with a user name already obtained.
     */
    public SecureLogonRequest(IAuthorisable authInfo, int serverAuthMask, String serverName)
        throws Exception
    {
        m_authInfo = authInfo;
        m_serverName = serverName;
        // A missing flag is treated like false and selects native authentication.
        Boolean dcomAuth = (Boolean)m_authInfo.getValue("DCOMAUTH");
        if(dcomAuth != null && dcomAuth.booleanValue())
        {
            // The OS name is checked by prefix, so any value starting with "Windows" passes.
            String osName = System.getProperty("os.name");
            if(!osName.startsWith("Windows"))
            {
                if(m_logger.isLoggable(Level.WARNING))
                    m_logger.log(Level.WARNING, "DCOM Authentication is asked, but it is not supported on client side.");
                throw new Exception("Wrong authentication mechanism. Not supported by client.");
            }
            // The bit of value 4 must be set in the server mask: a mask of 5 passes because 5 & 4
            // is 4, while 3 fails because 3 & 4 is 0.
            if((serverAuthMask & 4) == 0)
            {
                if(m_logger.isLoggable(Level.WARNING))
                    m_logger.log(Level.WARNING, "DCOM Authentication is asked, but it is not supported on server side.");
                throw new Exception("Wrong authentication mechanism. Not supported by server");
            }
            if(m_logger.isLoggable(Level.INFO))
                m_logger.log(Level.INFO, "Using DCOM Authentication.");
            // Set before authenticating; if authentication fails the constructor throws, so
            // marshall never sees this value without a user name.
            m_authorizationType = 4;
            if(!doDCOMAuthentication())
                throw new Exception("DCOM authentication failed.");
        }
        else
        {
            if(m_logger.isLoggable(Level.INFO))
                m_logger.log(Level.INFO, "Using Native Authentication.");
            m_authorizationType = 1;
        }
    }

    /**
     * Decoding does nothing and leaves the object unchanged.
     */
    public void unmarshall (PropertySet objectPS)
        throws DataMarshallException 
    {
    }

    public void marshall (PropertySet objectPS) 
        throws DataMarshallException 
    {
        try
        {
            
            String domainName, systemName;
            // Mode 4 sends an empty password with the name obtained in the constructor, while mode
            // 1 reads both again from the auth info on every call.
            if(m_authorizationType == 4)
            {
                if(m_logger.isLoggable(Level.FINE))
                   m_logger.log(Level.FINE, "Using GUID as user name.");
                m_passwd = "";
            } 
            else
            {
                if(m_logger.isLoggable(Level.FINE))
                  m_logger.log(Level.FINE, "Using given user name and passwd.");
                m_userName = m_authInfo.getUserName();
                m_passwd = m_authInfo.getPasswd();
            }
            // This exception is thrown inside the try, so the catch below replaces it with the
            // general log-on failure message.
            if(m_userName == null || m_passwd == null)
                throw new DataMarshallException("User name/paswd is not given.");
            // A missing domain or system name is sent as an empty string rather than left out.
            domainName = (String)m_authInfo.getValue("DOMAIN");
            if(domainName == null)
                domainName = "";
            systemName = (String)m_authInfo.getValue("SYSTEM");
            if(systemName == null)
                systemName = "";
            // Properties go in this order: domain, user, password, system name, then the mode as a
            // Uint32.
            objectPS.insert(new Property(7, 0L, "DomainName", new UnicodeString(domainName)));
            objectPS.insert(new Property(7, 0L, "UserName", new UnicodeString(m_userName)));
            objectPS.insert(new Property(7, 0L, "Password", new UnicodeString(m_passwd)));
            objectPS.insert(new Property(7, 0L, "SystemName", new UnicodeString(systemName)));
            objectPS.insert(new Property(3, 0L, "AuthenticationType", new Uint32(m_authorizationType)));
        }
        catch(Exception e) {
            if( m_logger.isLoggable(Level.SEVERE)) {
               m_logger.log(Level.SEVERE, " Exception ", e);
            }    
            throw new DataMarshallException(
               "Failed to marshall log-on request.");
        }
    }

    public IAuthorisable getAuthInfo()
    {
        return m_authInfo;
    }

    public int getMessageType()
    {
        return 3;
    }

    /**
     * Source of the credentials, read again by every marshall call in mode 1.
     */
    private IAuthorisable m_authInfo;
    /**
     * 1 for native authentication or 4 for DCOM, as chosen by the constructor.
     */
    private int m_authorizationType;
    private String m_userName;
    private String m_passwd;
    private String m_serverName;
    private static Logger m_logger;

    static
    {
        CILogPreferences ciPrefs = CILogPreferences.getInstance();
        m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils", ciPrefs);
    }
}
