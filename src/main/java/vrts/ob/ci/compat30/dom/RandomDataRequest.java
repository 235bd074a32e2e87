/*
 * Requests a block of random data of bounded length as message type 13, sending only that length
 * as a Uint32 "Length" property.
 */
package vrts.ob.ci.compat30.dom;

import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.logging.VEALogManager;

public class RandomDataRequest implements NewDOMSerializable
{

    /**
     * Defaults to the minimum length of 512.
     */
    public RandomDataRequest()
    {
        m_dataLength = new Uint32(MINIMUM_DATA_LENGTH);
    }

    /**
     * Out-of-range lengths are clamped rather than rejected: 100 becomes 512, 4096 becomes 2048,
     * and 1024 stays 1024.
     */
    public RandomDataRequest(int length)
    {
        if(length < MINIMUM_DATA_LENGTH)
            length = MINIMUM_DATA_LENGTH;
        else
        if(length > MAXIMUM_DATA_LENGTH)
            length = MAXIMUM_DATA_LENGTH;
        m_dataLength = new Uint32(length);
    }

    public int getDataLength()
    {
        return m_dataLength.intValue();
    }

    /**
     * Decoding does nothing, so the length keeps the value set by the constructor.
     */
    public void unmarshall(PropertySet objectPS)
        throws DataMarshallException
    {
    }

    public void marshall(PropertySet objectPS)
        throws DataMarshallException
    {
        try
        {
            // An insertion failure is logged and reported with a fixed message instead of its own.
            objectPS.insert(new Property(3, 0L, "Length", m_dataLength));
        }
        catch(Exception exp)
        {
            if(m_logger.isLoggable(Level.SEVERE))
                m_logger.log(Level.SEVERE, " Exception ", exp);
            throw new DataMarshallException("Failed to marshall random data request.");
        }
    }

    public int getMessageType()
    {
        return 13;
    }

    private static final int MINIMUM_DATA_LENGTH = 512;
    private static final int MAXIMUM_DATA_LENGTH = 2048;
    private Uint32 m_dataLength;
    private static Logger m_logger;

    static
    {
        CILogPreferences ciPrefs = CILogPreferences.getInstance();
        m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils", ciPrefs);
    }
}
