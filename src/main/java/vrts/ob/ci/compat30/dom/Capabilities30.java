/*
 * Converts a capabilities object to and from a flat PropertySet of named values. marshall always
 * writes Version, Encryption, Compression and Authentication as Uint32 values, adds SecLevel and
 * EncryptData only when supportsSSL() is true, and ends with the nested Data set. unmarshall reads
 * the same names back. The four core values and Data must be present, while PingToken, SecLevel
 * and EncryptData may be absent. Any failure in either direction is logged and rethrown as a
 * DataMarshallException with a fixed message.
 */
package vrts.ob.ci.compat30.dom;

import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Capabilities;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * Capabilities marshalled to and from a PropertySet.
 */
public class Capabilities30 extends Capabilities implements NewDOMSerializable
{
    /**
     * The nested set carried as the Data property. It starts empty, so marshalling before setData
     * sends an empty set, and unmarshall replaces it with the received set.
     */
    private PropertySet m_data = new PropertySet();

    private static Logger m_logger;

    /**
     * Runs once when the class loads, so every instance shares the same logger.
     */
    static
    {
	CILogPreferences prefs = CILogPreferences.getInstance();
	m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils", prefs);
    }

    public Capabilities30()
    {
	super();
    }

    public Capabilities30(int version)
    {
	super(version);
    }
    public void setData(PropertySet data)
    {
	m_data = data;
    }

    public PropertySet getData()
    {
	return m_data;
    }

    /**
     * Method to unmarshall a PropertySet object into a 
     * Capabilities object.
     * @param ps PropertySet object
     */
    public void unmarshall(PropertySet ps) throws vrts.ob.ci.io.DataMarshallException
    {
	Uint32  val;
	Property p;

	// A missing required property makes p.getValue() throw a NullPointerException, and a value of
	// another type throws a ClassCastException. The catch below turns both into a
	// DataMarshallException and only logs the original.
	try
	{
	  
	    if(m_logger.isLoggable(Level.FINE))
	        m_logger.log(Level.FINE, "Unmarshalling capabilities ");

	    // Version, Encryption, Compression and Authentication are required. Each one is applied to
	    // this object through its setter before the next is read.
	    p = ps.getProperty("Version");
	    val = (Uint32)p.getValue();
	    setVersion(val.longValue());

	    if(m_logger.isLoggable(Level.FINE))
	        m_logger.log(Level.FINE, "ISIS Version: " + val);

	    p = ps.getProperty("Encryption");
	    val = (Uint32)p.getValue();
	    setEncryptionType(val.longValue());
	    if(m_logger.isLoggable(Level.FINE))
	        m_logger.log(Level.FINE, "Encryption type: " + val);

	    p = ps.getProperty("Compression");
	    val = (Uint32)p.getValue();
	    setCompressionType(val.longValue());
	    if(m_logger.isLoggable(Level.FINE))
	        m_logger.log(Level.FINE, "Compression type: " + val);

	    p = ps.getProperty("Authentication");
	    val = (Uint32)p.getValue();
	    // The Authentication property maps to the authorization type, matching marshall, which
	    // writes getAuthorizationType() under that name.
	    setAuthorizationType(val.longValue());
	    if(m_logger.isLoggable(Level.FINE))
	        m_logger.log(Level.FINE, "Authorization type: " + 
			     getAuthorizationType());

	    p = ps.getProperty("PingToken");
	    if( p != null )
	    {
		// The ping token is stored as the Uint32 object itself, not as a long. When PingToken is
		// absent, the token keeps whatever value it already had.
		setPingToken((Uint32)p.getValue());
		if(m_logger.isLoggable(Level.FINE))
		    m_logger.log(Level.FINE, "Ping token: " + getPingToken());
	    }
	    else
	    {
		if(m_logger.isLoggable(Level.FINE))
		    m_logger.log(Level.FINE, "Ping token not received. Older server!");
	    }

	    // Kept in its own variable because the EncryptData step below checks it too.
	    Property secLevel = ps.getProperty("SecLevel");
	    if( secLevel != null )
	    {
		setSecurityLevel(((Uint32)secLevel.getValue()).longValue());
		if(m_logger.isLoggable(Level.FINE))
		    m_logger.log(Level.FINE, "Security level: " + 
				 getSecurityLevel());
	    }
	    else
	    {
		if(m_logger.isLoggable(Level.FINE))
		    m_logger.log(Level.FINE, "Connection type property not recieved. Older server!");
		// Sets a fixed level whenever SecLevel is missing, so a level left over from an earlier
		// unmarshall is never kept.
		setSecurityLevel(65536L);
	    }

	    // the SSL encryption type is only taken when the security level was sent too
	    p = ps.getProperty("EncryptData");
	    // When this branch is skipped, the SSL encryption type keeps the value it already had.
	    if( (p != null) && (secLevel != null) )
	    {
		setSSLEncryptionType(((Uint32)p.getValue()).longValue());
		if(m_logger.isLoggable(Level.FINE))
		    m_logger.log(Level.FINE, "SSL encryption type: " + getSSLEncryptionType());
	    }
	    else
	    {
		if(m_logger.isLoggable(Level.FINE))
		    m_logger.log(Level.FINE, "SSL encryption type not recvd. Older server!");
	    }

	    // Data is required and is read last. If it is missing, the setters above have already run,
	    // so the object is left partly updated when the exception is thrown.
	    m_data = (PropertySet)ps.getProperty("Data").getValue();
	}
	catch(Exception e)
	{
	    if(m_logger.isLoggable(Level.SEVERE))
	        m_logger.log(Level.SEVERE, "exception ", e );
	    throw new vrts.ob.ci.io.DataMarshallException("Exception while " +
				"un-marshalling capabilities.");
	}
    }
  
    /**
     * Method to transform this object into a PropertySet which
     * can be sent over the network
     * @param ps PropertySet object which gets populated with the 
     * values of this object
     */
    public void marshall(PropertySet ps) 
	throws vrts.ob.ci.io.DataMarshallException
    {
	try
	{
	    ps.insert(new Property(3,
				   0L,
				   "Version",
				   new Uint32(getVersion())));
      
	    ps.insert(new Property(3,
				   0L,
				   "Encryption",
				   new Uint32(getEncryptionType())));
      
	    ps.insert(new Property(3,
				   0L,
				   "Compression",
				   new Uint32(getCompressionType())));
      
	    ps.insert(new Property(3,
				   0L,
				   "Authentication",
				   new Uint32(getAuthorizationType())));
	    
	    // A peer that unmarshalls output written without SSL support falls back to the default
	    // security level and leaves its SSL encryption type unchanged.
	    if( supportsSSL() )
	    {
		if(m_logger.isLoggable(Level.FINE))
		    m_logger.log(Level.FINE, "SSL is supported so writing SSL capabilities.");
	        
		ps.insert(new Property(3,
				       0L,
				       "SecLevel",
				       new Uint32(getSecurityLevel())));
		
		ps.insert(new Property(3,
				       0L,
				       "EncryptData",
				       new Uint32(getSSLEncryptionType())));
	    }

	    // Data is written in every case, after any SSL properties.
	    ps.insert(new Property(10,
				   0L,
				   "Data",
				   m_data));
	}
	catch(Exception e)
	{
	    if(m_logger.isLoggable(Level.SEVERE))
	        m_logger.log(Level.SEVERE, "exception ", e );
	    throw new vrts.ob.ci.io.DataMarshallException("Failed to marshall capability object.");
	}
    }

    public int getMessageType()
    {
	return 1004;
    }
}
