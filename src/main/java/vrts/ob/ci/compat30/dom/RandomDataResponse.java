/*
 * Decodes the reply to a random data request, message type 14. It reads a numeric result and, only
 * when that result is 0, the random bytes from a "Data" binary property; encoding writes nothing.
 */
package vrts.ob.ci.compat30.dom;

import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.Binary;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.logging.VEALogManager;

public class RandomDataResponse implements NewDOMSerializable
{
   public RandomDataResponse()
    {
    }

    /**
     * Returns the stored array itself, which stays null until a decode succeeds with result 0.
     */
    public byte[] getData()
    {
        return m_data;
    }

    public void unmarshall(PropertySet objectPS)
        throws DataMarshallException
    {
        try
        {
            Property property = objectPS.getProperty("Result");
            if(property == null)
            {
                if(m_logger.isLoggable(Level.WARNING))
                    m_logger.log(Level.WARNING, "Random data receiving failed.");
                throw new DataMarshallException("Random data receiving failed.");
            }
            // A nonzero result ends decoding without error and without reading any data, so
            // callers need getResult to tell whether getData holds anything.
            m_result = ((Uint32)property.getValue()).intValue();
            if(m_result == 0)
            {
                Property propData = objectPS.getProperty("Data");
                if(propData == null)
                {
                    if(m_logger.isLoggable(Level.WARNING))
                        m_logger.log(Level.WARNING, "Random data receiving failed.");
                    throw new DataMarshallException("Random data receiving failed.");
                }
                // toBytes can give null, which the next check turns into a failure.
                m_data = ((Binary)propData.getValue()).toBytes();
                if(m_data == null)
                {
                    if(m_logger.isLoggable(Level.WARNING))
                        m_logger.log(Level.WARNING, "Random data received is null.");
                    throw new DataMarshallException("Random data received is null.");
                }
                if(m_logger.isLoggable(Level.FINE))
                    m_logger.log(Level.FINE, "Received random data of size: " + m_data.length);
            }
        }
        catch(Exception exp)
        {
            // This catch also takes the DataMarshallExceptions thrown above, so every failure
            // surfaces with this one generic message, the specific text is lost, and nothing is
            // logged here.
            throw new DataMarshallException("Failed un-marshalling Random data response.");
        }
    }

    public void marshall(PropertySet objectPS)
        throws DataMarshallException
    {
    }

    public int getResult()
    {
        return m_result;
    }

    public int getMessageType()
    {
        return 14;
    }

    private byte m_data[];
    /**
     * Zero until unmarshall reads a result.
     */
    private int m_result;
    private static Logger m_logger;

    static 
    {
        CILogPreferences ciPrefs = CILogPreferences.getInstance();
        m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils", ciPrefs);
    }
}
