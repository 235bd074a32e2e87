package vrts.ob.ci.dom;

import java.util.logging.Logger;

import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * This class stores the capability information.
 */
public class Capabilities
  {
    /**
     * Authorization types
     */
    /**Native Authentication privileges**/
    public static final int NATIVE_AUTHENTICATION = 1;
    /**
     * Authentication and encryption type values are distinct single-bit numbers.
     */
    public static final int SHM_AUTHENTICATION    = 2;
    public static final int DCOM_AUTHENTICATION   = 4;

    /**
     * Encryption Types
     */
    public static final int DES_ECB_ENCRYPTION    =1;
    public static final int DES_CBC_ENCRYPTION    =2;

    /**
     * version information
     */
    public static final int ISIS_VERSION = 30;

    /**security levels*/
    public static final int SECURITYLEVEL_NO_SSL = 0x00010000;
    /**
     * Security levels occupy bits 16 and 17, above the low-order type values.
     */
    public static final int SECURITYLEVEL_SSL    = 0x00020000;

    /*SSL encryption levels*/
    public static final int SSL_ENCRYPT_ALL   = 1;
    public static final int SSL_ENCRYPT_LOGON = 2;

    /**
     * version information
     */
    private Uint32 m_version;

    /**
     * Encryption type.
     */
    private Uint32 m_encryptionType;

    /**
     * Compression type.
     */
    private Uint32 m_compressionType;

    /**
     * Authorization type.
     * Type of authentication support.
     */
    private Uint32 m_authorizationType;

    /**
     * Marshalling type
     */
    private Uint32 m_marshallingType;

    /**
     * UnMarshalling type
     */
    private Uint32 m_unmarshallingType;

    /**
     * The ping token Base value
     */
    private Uint32 m_pingToken;

    /**
     * securitylevel
     */
    private Uint32 m_securityLevel;

    /**
     * SSL encryption
     */
    private Uint32 m_sslEncryption;
    
    /**
     * SSL support
     */
    private boolean m_sslSupported;
    
    /**
     * logger for vrts.ob.ci.utils package.
     */
    private static Logger m_logger=null;
    
    
    static
    {
    	CILogPreferences prefs = CILogPreferences.getInstance();
    	m_logger = (VEALogManager.getInstance()).getLogger("vrts.ob.ci.utils", prefs);	
    }
    

    /**
     * Constructor
     */
    public Capabilities()
    {
        // Defaults are SSL security level with logon-only SSL encryption, yet SSL is marked
        // unsupported until setSupportsSSL(true) is called.
        m_version=new Uint32(ISIS_VERSION);
        m_encryptionType=new Uint32(DES_CBC_ENCRYPTION);
        m_compressionType=new Uint32();
        m_authorizationType=new Uint32(NATIVE_AUTHENTICATION);
        m_marshallingType=new Uint32();
        m_unmarshallingType=new Uint32();
        m_pingToken=new Uint32();
        m_securityLevel=new Uint32(SECURITYLEVEL_SSL);
        m_sslEncryption=new Uint32(SSL_ENCRYPT_LOGON);
        m_sslSupported=false;
    }

    /**
     * Constructor
     */
    public Capabilities(int version)
    {
        // Same defaults as the no-argument constructor except that the version is taken from the
        // caller.
        m_version=new Uint32(version);
        m_encryptionType=new Uint32(DES_CBC_ENCRYPTION);
        m_compressionType=new Uint32();
        m_authorizationType=new Uint32(NATIVE_AUTHENTICATION);
        m_marshallingType=new Uint32();
        m_unmarshallingType=new Uint32();
        m_pingToken=new Uint32();
        m_securityLevel=new Uint32(SECURITYLEVEL_SSL);
        m_sslEncryption=new Uint32(SSL_ENCRYPT_LOGON);
        m_sslSupported=false;
    }

    /**
     * Set The Version information(please see the constants provided)
     */
    public void setVersion(long version)
    {
         // The setters take long and wrap it in a fresh Uint32. Any range handling is left to
         // Uint32.
         m_version=new Uint32(version);
    }

    /**
     * Get The Version information(please see the constants provided)
     */
    public long getVersion()
    {
         return m_version.longValue();
    }

    /**
     * Set Encryption type
     */
    public void setEncryptionType(long encryptType)
    {
        m_encryptionType=new Uint32(encryptType);
    }

    /**
     *Get Encryption type
     */
    public long getEncryptionType()
    {
        return m_encryptionType.longValue();
    }

    /**
     *Set SSL Encryption type
     */
    public void setSSLEncryptionType(long sslEncryptionType)
    {
        m_sslEncryption=new Uint32(sslEncryptionType);
    }

    /**
     *Get SSL encryption type
     */
    public long getSSLEncryptionType()
    {
        return m_sslEncryption.longValue();
    }

    /**
     * Set Compression type
     */
    public void setCompressionType(long compType)
    {
        m_compressionType=new Uint32(compType);
    }

     /**
     * Get Compression type
     */
    public long getCompressionType()
    {
        return m_compressionType.longValue();
    }

    /**
     * Set authorization type
     */
    public void setAuthorizationType(long authType)
    {
        m_authorizationType=new Uint32(authType);
    }

     /**
     * Get authorization type
     */
    public long getAuthorizationType()
    {
        return m_authorizationType.longValue();
    }

    /**
     * SET Marshalling type
     */
    public void setMarshallingType(long marshallingType)
    {
        m_marshallingType=new Uint32(marshallingType);
    }

     /**
     * Get marshalling type
     */
    public long getMarshallingType()
    {
        return m_marshallingType.longValue();
    }

    /**
     * set unmarshalling type
     */
    public void setUnmarshallingType(long unmarshallingtype)
    {
        m_unmarshallingType=new Uint32(unmarshallingtype);
    }

    /**
     * Get Unmarshalling type
     */
    public long getUnmarshallingType()
    {
        return m_unmarshallingType.longValue();
    }

    /**
     * Set ping token base value.
     */
    public void setPingToken(Uint32 pingToken)
    {
        // The given Uint32 is stored and returned itself, so caller and this object share one
        // instance.
        m_pingToken=pingToken;
    }

    /**
     * Get ping token base value.
     */
    public Uint32 getPingToken()
    {
        return m_pingToken;
    }
    
    /**
     * setter for security level. 
     * @param securityLevel
     */
    public void setSecurityLevel(long securityLevel)
    {
    	m_securityLevel=new Uint32(securityLevel);
    }
    
    /**
     * getter for security level.
     * @return security level
     */
    public long getSecurityLevel()
    {
    	return m_securityLevel.longValue();
    }
    
    /**
     * checks whether SSL is supported or not.
     * @return true if yes, false otherwise.
     */
    public boolean supportsSSL()
    {
    	return m_sslSupported;
    }
    
    /**
     * set the property whether SSL is supported or not.
     * @param supportsssl
     */
    public void setSupportsSSL(boolean supportsssl)
    {
    	// Independent of the security level and SSL encryption fields. Setting one does not change
    	// the others.
    	m_sslSupported=supportsssl;
    }
}
