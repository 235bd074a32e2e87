package vrts.ob.ci.compat30.dom;

import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.DownloadFileRequest;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.XError;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * Download File Request
 */
public class DownloadFileRequest30 extends DownloadFileRequest implements NewDOMSerializable
{

    private static Logger m_logger;

    static
    {
	CILogPreferences prefs = CILogPreferences.getInstance();
	m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils", prefs);
    }

    public int getMessageType()
    {
    	return 9;
    }

    /**
     * Unmarshalling is not supported for this request, so the method always throws
     * DataMarshallException.
     * @param ps PropertySet object
     */
    public void unmarshall(PropertySet ps) throws vrts.ob.ci.io.DataMarshallException
    {
	throw new vrts.ob.ci.io.DataMarshallException("This method is not supported.");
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
	// Only XError is caught here; any other exception from insert leaves the method unwrapped.
	try
	{
	    // The image file name is the only field sent, under property type 7.
	    ps.insert(new Property(7,
				   0L,
				   "ImageFile",
				   getImageFileName()));
	}
	catch(XError e)
	{
	    if(m_logger.isLoggable(Level.SEVERE))
	        m_logger.log(Level.SEVERE, "exception ", e );
	    throw new DataMarshallException("Failed to marshall DownloadFileRequest object.");
	}
    }

}
