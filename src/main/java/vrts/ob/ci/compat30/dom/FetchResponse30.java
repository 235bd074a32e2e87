/*
 * Reads a fetch reply from a PropertySet. Result is required and is always stored. Only when it is
 * 0 is the nested Data set required; from that set, the Objects, Types and Providers vectors are
 * each passed to their setter when present. Any failure is logged and rethrown as a
 * DataMarshallException, and marshalling always throws.
 */
package vrts.ob.ci.compat30.dom;

import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.FetchResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * FetchResponse for compatibility libraries
 */

public class FetchResponse30 extends FetchResponse implements NewDOMSerializable
{

    private static Logger m_logger;

    static
    {
	CILogPreferences prefs = CILogPreferences.getInstance();
	m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils", prefs);
    }

    /**
     * Method to unmarshall a PropertySet object into a 
     * FetchResponse object.
     * @param ps PropertySet object
     */
    public void unmarshall(PropertySet ps) throws vrts.ob.ci.io.DataMarshallException
    {
	try
	{
	    Property p = ps.getProperty("Result");

	    if(p == null)
	    {
		if(m_logger.isLoggable(Level.WARNING))
		    m_logger.log(Level.WARNING, "fetch objects failed.");
		throw new vrts.ob.ci.io.DataMarshallException("Fetch objects failed.");
	    }
	    Uint32 result = (Uint32)p.getValue();
	    // Stored before the success check, so a nonzero result is recorded while the object lists
	    // stay untouched, with no exception.
	    setResult(result.intValue());

	    // fetch successful
	    if(result.intValue() == 0)
	    {
		// get the actual object data
		p = ps.getProperty("Data");

		// On success Data must exist. Without this check, p.getValue() would throw a
		// NullPointerException, which the catch would also wrap.
		if(p == null)
		    throw new vrts.ob.ci.io.DataMarshallException("Fetch objects failed");

		// Data must hold a PropertySet. Any other value throws a ClassCastException, which is
		// wrapped below.
		vrts.ob.ci.dom.PropertySet data = (vrts.ob.ci.dom.PropertySet)p.getValue();

		Vector temp = null;
		// Each of the three lists is optional. When one is absent its setter is not called, so any
		// earlier value remains.
		p = data.getProperty("Objects");
		if( p != null )
		{
		    if(m_logger.isLoggable(Level.FINE))
		        m_logger.log(Level.FINE, "Objects are available.");
		    temp = ((Vector)p.getValue());
		    setObjects(temp);
		}

		temp = null;
		p = data.getProperty("Types");
		if( p != null )
		{
		    if(m_logger.isLoggable(Level.FINE))
		        m_logger.log(Level.FINE, "Type Objects are available.");
		    temp = ((Vector)p.getValue());
		    setTypeObjects(temp);
		}

		temp = null;
		p = data.getProperty("Providers");
		if( p != null )
		{
		    if(m_logger.isLoggable(Level.FINE))
		        m_logger.log(Level.FINE, "Providers are available.");
		    temp = ((Vector)p.getValue());
		    setProviders(temp);
		}
	    }

	}
	catch(Exception e)
	{
	    if(m_logger.isLoggable(Level.SEVERE))
	        m_logger.log(Level.SEVERE, "exception ", e);
	    throw new vrts.ob.ci.io.DataMarshallException("Exception while "+
			"un-marshalling fetch response.");
	}
    }

    public void marshall(PropertySet ps) throws DataMarshallException
    {
	throw new vrts.ob.ci.io.DataMarshallException("This method is not supported.");
    }

    public int getMessageType()
    {
	return 6;
    }
}
