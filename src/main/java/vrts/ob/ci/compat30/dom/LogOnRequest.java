package vrts.ob.ci.compat30.dom;

import java.io.ByteArrayOutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.compat30.io.ISISDOMOutputStream;
import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.Binary;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.net.IAuthorisable;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.encryption.IEncryptor;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * Message class used to send log on information to the server.
 * This packet is partially encrypted. The user id, passwd, domain and system 
 * names are encrypted together with the random data.
 */
public class LogOnRequest implements NewDOMSerializable
{
  /**
	 * Contains authentication related information.
	 */
	private IAuthorisable m_authInfo;
	/**
	 * Encyption agent to be used for encrypting auth. information.
	 */
	private IEncryptor m_encryptor;
	
	/**
	 * Internal raw data to be used for marshalling.
	 */
	private byte [] m_randomData;

	/**
	 * The location in raw data where USER_NAME is supposed to be put.
	 */
	private static final int USER_NAME_LOCATION = 64;
	/**
	 * The location in raw data where USER_PASSWD is supposed to be put.
	 */
	private static final int USER_PASSWD_LOCATION = 192;
	/**
	 * The location in raw data where SYSTEM_NAME is supposed to be put.
	 */
	private static final int SYSTEM_NAME_LOCATION = 320;
	/**
	 * The location in raw data where DOMAIN_NAME is supposed to be put.
	 */
	private static final int DOMAIN_NAME_LOCATION = 448;

	/**
	 * Authentication type.
	 */
	private int m_authorizationType;
  /**
   * User name for authentication.
   */
  private String m_userName;
  /**
   * password  for authentication.
   */
  private String m_passwd;
	/**
	 * Server name to be used in DCOM auth.
	 */
	private String m_serverName;

	/**
	 * The logger to log the messages.
	 */
  private static Logger m_logger = 
    VEALogManager.getInstance().getLogger("vrts.ob.ci.utils",
      CILogPreferences.getInstance());

	/**
	 * Creates an ISISDOMOutputStream and passes ByteArrayOutputStream as
	 * underlying output-stream, writes the UnicodeString in it, and then
	 * return the bytearray of UnicodeString.
	 * If there is an exception while writing unicodestring, it returns null.
	 * @param string  UnicodeString whose byte array to return.
	 * @return byte array of Unicodestring or null in case of exception.
	 */
	private byte[] getByteArray(UnicodeString string)
	{
		// Encodes the string in the DOM stream format. A null result makes marshall throw when it
		// reads the array's length, and that error ends as a DataMarshallException.
		try
		{
			ByteArrayOutputStream bostream = new ByteArrayOutputStream();
			ISISDOMOutputStream eosteam = new ISISDOMOutputStream(bostream);
			eosteam.writeUnicodeString(string);
			return bostream.toByteArray();
		}
		catch (Exception e)
		{
			if (m_logger.isLoggable(Level.SEVERE))
      {
        m_logger.log(Level.SEVERE," Exception ", e);
      }
			return null;
		}
	}

	/**
	 * Authenticate the user to the server using DCOM client
	 * authentication mechanism. This is supported only on MS-Windows clients.
	 * In case the class is not able to load DCOM JNI library, method logs 
	 * exception.
	 * @return <code>true</code> in case of successful authentication;
	 *         <code>false</code> in case of unsuccessful authentication. 
	 */
	private boolean doDCOMAuthentication()
	{
		String userName = null; 
		try
		{
			// Returns the authenticated user name on success and null on failure.
			userName = JNILibrary.authenticateServer(m_serverName);
		}
		catch (UnsatisfiedLinkError linkError) // unable to load DLL 
		{
			if (m_logger.isLoggable(Level.SEVERE))
      {
				m_logger.log(Level.SEVERE,"Failed to load DCOM library.");
				m_logger.log(Level.SEVERE,"Unsatisfied link error occured.", linkError);
      }

			return false;
		}
		catch (NoClassDefFoundError classDefError) // class is not able to find DCOM JNI library class
		{
			if (m_logger.isLoggable(Level.SEVERE))
      {
				m_logger.log(Level.SEVERE,"Failed to load DCOM library.");
				m_logger.log(Level.SEVERE,"No class definition found error occured.", classDefError);
      }
			return false;
		}
		catch (Throwable t) 
		{
      // Any other throwable is also treated as an authentication failure.
      if (m_logger.isLoggable(Level.SEVERE))
      {
			  m_logger.log(Level.SEVERE,"Failed to load DCOM library.",  t);
      }
			return false;
		}
		if (userName == null) // authentication failed;
		{
			if (m_logger.isLoggable(Level.WARNING))
      {
				m_logger.log(Level.WARNING, "DCOM Authentication failed.");
      }
			return false;
		}
		m_userName = userName;
    if (m_logger.isLoggable(Level.FINE))
		{
      m_logger.log(Level.FINE,"User name after DCOM authentication: " + m_userName);
		}
		return true;
	}

	/**
	 * Constructor which checks if Windows client is to be authenticated using
	 * DCOM otherwise native authentication is to be done.
	 * @param info The authentication information
	 * @param encryptor Encryption agent for user names and password to be sent.
	 * @param random An array of random bytes to be used while sending
	 *               authentication information.
   * @param serverFlags The supported authentication flags by server
	 * @param serverName Name of the machine where client want to log on.
	 */
	public LogOnRequest(IAuthorisable info, IEncryptor encryptor, 
                      byte[] random, int serverFlags, String serverName) 
																				throws Exception
	{
		m_authInfo = info;
		m_encryptor = encryptor;
		m_randomData = random;
		m_serverName = serverName;

		// If DCOMAUTH is absent or false, native authentication is used.
		Boolean isDCOMAuth = (Boolean)m_authInfo.getValue("DCOMAUTH");

		if ((isDCOMAuth != null) && (isDCOMAuth.booleanValue() == true)) // if this is set
		{
			if (!System.getProperty("os.name").startsWith("Windows"))
			{
        if (m_logger.isLoggable(Level.WARNING))
        {
          m_logger.log(Level.WARNING, "DCOM Authentication is asked, but it is not supported on client side.");
        }
        throw new Exception("Wrong authentication mechanism. Not supported by client.");
      }
			// The server must set bit 4 in its flags to accept DCOM authentication.
			if ((serverFlags & 4)  == 0)
			{
        if (m_logger.isLoggable(Level.WARNING))
				{
				  m_logger.log(Level.WARNING, "DCOM Authentication is asked, but it is not supported on server side.");
        }
        throw new Exception("Wrong authentication mechanism. Not supported by server");
      }
      if (m_logger.isLoggable(Level.INFO))
      {
        m_logger.log(Level.INFO, "Using DCOM Authentication.");
      }
			// Type 4 marks DCOM; in that case marshall keeps the name found here and sends an
			// empty password.
			m_authorizationType = 4;
			// A failure aborts construction, so no object is left with type 4 but without a user
			// name.
			if (!doDCOMAuthentication()) // in case of failure, throw exception;
			{
        throw new Exception("DCOM authentication failed.");
			}
		}
    else
		{
      if (m_logger.isLoggable(Level.INFO))
      {
			  m_logger.log(Level.INFO, "Using Native Authentication.");
      }
			m_authorizationType = 1;
		}
	}

	public void unmarshall(PropertySet  properties)
			throws DataMarshallException
	{
	}
	/**
	 * Marshalls the object. The user name, password, system and domain
	 * names are placed between the random data, encrypted and inserted
	 * together with the authentication type.
	 */
	public void marshall(PropertySet properties)
				throws DataMarshallException
	{
		// The random data must also be at least 448 bytes (DOMAIN_NAME_LOCATION), or a copy below
		// throws and the catch wraps the error.
		if (m_randomData == null ) // raw data is not given
		{
			throw new DataMarshallException("Mandatory random data is not available.");
		}
    try
		{
			if (m_authorizationType == 4)
			{
        if (m_logger.isLoggable(Level.FINE))
        {
          m_logger.log(Level.FINE, "Using GUID as user name.");
        }
				m_passwd = ""; 
			}
			else // authentication type is native
			{
        if (m_logger.isLoggable(Level.FINE))
        {
          m_logger.log(Level.FINE, "Using given user name and passwd.");
        }
        // For native authentication, the name and password are read at marshall time, not at
        // construction.
        m_userName = m_authInfo.getUserName();
        m_passwd = m_authInfo.getPasswd();
			}
			
      if ( (m_userName == null) || (m_passwd == null) )
      {
        throw new DataMarshallException("User name/paswd is not given.");
      }

			// A missing DOMAIN or SYSTEM value is still encoded, as an empty string.
			String domainName = (String)m_authInfo.getValue("DOMAIN");
			if (domainName == null)
			{
				domainName = "";
			}

			String systemName = (String)m_authInfo.getValue("SYSTEM");
			if (systemName == null)
			{
				systemName = "";
			}
    
			byte[] userName = getByteArray(new UnicodeString(m_userName));
			byte[] userPasswd = getByteArray(new UnicodeString(m_passwd));
			byte[] system = getByteArray(new UnicodeString(systemName));
			byte[] domain = getByteArray(new UnicodeString(domainName));

			// total length of the buffer to encrypt
			int totalLength = 0;
			// Example: 512 random bytes with encoded field sizes of 10, 12, 8 and 6 give 548
			// bytes, laid out as random[0..64), name, random[64..192), password, random[192..320),
			// system, random[320..448), domain, random[448..512). Every random byte is kept.
			totalLength += userName.length;
			totalLength += userPasswd.length;
			totalLength += system.length;
			totalLength += domain.length;
			totalLength += m_randomData.length;

      int length = 0;

			byte[] encryptMe = new byte[totalLength]; 		
			// The offset is still 0 here, so the first 64 random bytes open the buffer.
			System.arraycopy(m_randomData, length,  encryptMe, length, USER_NAME_LOCATION);
			length += USER_NAME_LOCATION;

			// user name
			System.arraycopy(userName, 0,  encryptMe, length, userName.length);
			length += userName.length;

			System.arraycopy(m_randomData, USER_NAME_LOCATION,  encryptMe, length, USER_PASSWD_LOCATION - USER_NAME_LOCATION);
			length += (USER_PASSWD_LOCATION - USER_NAME_LOCATION);

			// password
			System.arraycopy(userPasswd, 0,  encryptMe, length, userPasswd.length);
			length += userPasswd.length;

			System.arraycopy(m_randomData, USER_PASSWD_LOCATION,  encryptMe, length, SYSTEM_NAME_LOCATION-USER_PASSWD_LOCATION);
			length += (SYSTEM_NAME_LOCATION-USER_PASSWD_LOCATION);
		
			// system name
			System.arraycopy(system, 0,  encryptMe, length, system.length);
			length += system.length;

			System.arraycopy(m_randomData, SYSTEM_NAME_LOCATION,  encryptMe, length, DOMAIN_NAME_LOCATION - SYSTEM_NAME_LOCATION);
			length += (DOMAIN_NAME_LOCATION - SYSTEM_NAME_LOCATION);

			// domain name
			System.arraycopy(domain, 0, encryptMe, length, domain.length);
			length += domain.length;

			System.arraycopy(m_randomData, DOMAIN_NAME_LOCATION, encryptMe, length, m_randomData.length- DOMAIN_NAME_LOCATION);
			// At this point length equals totalLength.
			length += (m_randomData.length- DOMAIN_NAME_LOCATION);
	  
			// The whole buffer, random bytes included, is encrypted in one call.
			byte[] encryptedData = m_encryptor.encrypt(encryptMe); 

			Binary binary = new Binary(encryptedData);
			Property property = new Property(8,0,"Data", binary); 
			properties.insert(property);
			// insert the authentcation type as uint32 type
			property = new Property(3,0, "AuthenticationType", new Uint32(m_authorizationType));
			properties.insert(property);
		}
		catch (Exception e)
		{
      if (m_logger.isLoggable(Level.WARNING))
      {
			  m_logger.log(Level.SEVERE, " Exception ", e);
      }
			throw new DataMarshallException("Failed to marshall log-on request.");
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

}
