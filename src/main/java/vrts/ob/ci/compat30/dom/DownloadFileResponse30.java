/*
 * Reads a file-download reply from a PropertySet. A Uint32 Result is required and is always
 * stored. Only when Result is 0 is the Binary Data property read and its bytes passed to setData.
 * Any failure is logged and rethrown as a DataMarshallException, and marshalling always throws.
 */
package vrts.ob.ci.compat30.dom;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.DownloadFileResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * Download File Response
 */
public class DownloadFileResponse30 extends DownloadFileResponse implements NewDOMSerializable
{

    private static Logger m_logger;

    static
    {
	CILogPreferences prefs = CILogPreferences.getInstance();
	m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils", prefs);
    }

    /**
     * Method to unmarshall a PropertySet object into a 
     * Response object.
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
		    m_logger.log(Level.WARNING, "Error reading extension.");
		// Thrown as an IOException so that the catch below wraps it, like every other failure, in
		// a DataMarshallException.
		throw new IOException("Error reading extension.");
	    }
	    Uint32 result = (Uint32)p.getValue();
	    // The result is stored before the success check, so a nonzero code is still recorded. In
	    // that case the data is left unset and no exception is raised.
	    setResult(result.intValue());

	    // download successful
	    if(result.intValue() == 0)
	    {
		// get the actual file data
		p = ps.getProperty("Data");
		// Data is required only on success. If it is absent, getValue() on null throws, and the
		// catch wraps that exception.
		vrts.ob.ci.lang.dom.Binary obj = (vrts.ob.ci.lang.dom.Binary)p.getValue();
		if(m_logger.isLoggable(Level.FINE))
		    m_logger.log(Level.FINE, "Length of recevied data byte array: "+obj.getSize());
		setData(obj.toBytes());
	    }
	    else
	    {
		if(m_logger.isLoggable(Level.WARNING))
		    m_logger.log(Level.WARNING, "Error downloading extension.");
	    }

	}
	catch(Exception e)
	{
	    if(m_logger.isLoggable(Level.SEVERE))
	        m_logger.log(Level.SEVERE, " exception  ", e );
	    throw new vrts.ob.ci.io.DataMarshallException("Exception while "+
			"un-marshalling DownloadFileResponse.");
	}
    }

    public void marshall(PropertySet ps) throws DataMarshallException
    {
	throw new vrts.ob.ci.io.DataMarshallException("This method is not supported.");
    }

    public int getMessageType()
    {
    	return 10;
    }
}
