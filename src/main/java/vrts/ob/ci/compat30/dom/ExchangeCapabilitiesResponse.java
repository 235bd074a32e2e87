/*
 * Pairs the capabilities sent by a server, filled by unmarshall, with the client's own
 * capabilities, supplied through setClientCapabilities. getCapabilities compares the two: it
 * throws an XError when the client version is higher, and returns null when the encryption types
 * differ. Otherwise it returns the server set. Call unmarshall and setClientCapabilities before
 * getCapabilities; otherwise two default-constructed objects are compared. Marshalling writes
 * nothing.
 */
package vrts.ob.ci.compat30.dom;

import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.XError;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * Exchange capabilities response class.
 */
public class ExchangeCapabilitiesResponse implements NewDOMSerializable
{
    private Capabilities30 m_capabilities; // Capabilities received from the server
    private Capabilities30 m_clientCapabilities; // Capabilities which client supports
    private static Logger m_logger;

    static
    {
	CILogPreferences prefs = CILogPreferences.getInstance();
	m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils", prefs);
    }

  
  
    public ExchangeCapabilitiesResponse()
    {
	m_capabilities = new Capabilities30();
	m_clientCapabilities = new Capabilities30();
    }
  
    public void setCapabilities(Capabilities30 capabilities)
    {
	m_capabilities = capabilities;
    }

    public void setClientCapabilities(Capabilities30 clientCapabilities)
    {
	m_clientCapabilities = clientCapabilities;
    }
  
    public Capabilities30 getClientCapabilities()
    {
	return m_clientCapabilities;
    }

    /**
     * Worked example: with client version 30 and server version 20, it throws XError -805371894
     * with args [20]. With client 20 and server 30, the version check passes, and equal encryption
     * types return the server capabilities.
     */
    public Capabilities30 getCapabilities() throws XError
    {
	// Only a client version strictly greater than the server version is rejected. An equal or
	// older client passes.
	if( ( m_clientCapabilities.getVersion() > m_capabilities.getVersion() ) )
	{
	    if(m_logger.isLoggable(Level.FINE))
	    {
		m_logger.log(Level.FINE, "Client version: "+
			    m_clientCapabilities.getVersion());
		m_logger.log(Level.FINE, "Server version: "+
			    m_capabilities.getVersion());
		m_logger.log(Level.FINE, "Version for Client is not matching with Server.");
	    }
	    // The single error argument is the server version, boxed as a Long.
	    Vector args = new Vector(1);
	    args.addElement (new Long(m_capabilities.getVersion()));
	    // The error code depends only on the server version: 20 and 10 have their own codes, and
	    // every other version shares a third.
	    if(m_capabilities.getVersion() == 20L)
	    {
	        throw new XError (-805371894, args, false); 
	    }
	    else if(m_capabilities.getVersion() == 10L)
	    {
	        throw new XError (-805371895, args, false); 
	    }
	    else
	    {
	        throw new XError (-805371896, args, false); 
	    }
	}
	if( m_clientCapabilities.getEncryptionType() != 
		m_capabilities.getEncryptionType() )
	{
	    if(m_logger.isLoggable(Level.FINE))
	        m_logger.log(Level.FINE, "Server encryption mechanism is not matching with client.");
	    // A null return signals the encryption mismatch, so callers must check for null before
	    // using the result.
	    return null;
	}
	else
	{
	    return m_capabilities;
	}

    }

    /**
     * Method to unmarshall a PropertySet object into a 
     * ExchangeCapabilitiesResponse object.
     * @param ps PropertySet object
     */
    public void unmarshall(PropertySet ps) throws vrts.ob.ci.io.DataMarshallException
    {
	try
	{
	    // A missing Result throws inside the try block, so the catch rewraps it with its own
	    // generic message.
	    Property p = ps.getProperty("Result");

	    if(p == null)
	    {
		if(m_logger.isLoggable(Level.WARNING))
		    m_logger.log(Level.WARNING, "Exchange capabilities failed.");
		throw new vrts.ob.ci.io.DataMarshallException("Exchange capabilities failed.");
	    }
	    Uint32 result = (Uint32)p.getValue();
            
	    // A nonzero result is only logged. No exception is raised, and the server capabilities
	    // keep their previous values.
	    if(result.intValue() == 0) // success
	    {
		m_capabilities.unmarshall(ps);
	    }
	    else
	    {
		if(m_logger.isLoggable(Level.WARNING))
		    m_logger.log(Level.WARNING, "Exchange capabilities failed.");
	    }
	}
	catch(Exception e)
	{
	    if(m_logger.isLoggable(Level.SEVERE))
	        m_logger.log(Level.SEVERE, "exception ", e );
	    throw new vrts.ob.ci.io.DataMarshallException("Exception while "+
			"un-marshalling capabilities.");
	}
    }
  
    /**
     * Does nothing; the response is never marshalled.
     * @param ps PropertySet object, left unchanged
     */
    public void marshall(PropertySet ps) 
	throws vrts.ob.ci.io.DataMarshallException
    {
    }

    public int getMessageType()
    {
	return 2;
    }
}
