package vrts.ob.ci.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * A resource bundle with numeric keys.
 * Each key is decoded as a number and stored as its lowercase hex form
 * before any searches take place.
 * Keys must be numbers and not symbolic.
 */
public class IntegerBasedResourceBundle extends UTF8ResourceBundle {
    
    /**
     * Maps the lowercase hex form of each key's low 32 bits to its string value. It is filled once
     * in the constructor and read by both lookUp and handleGetObject.
     */
    private Hashtable m_intHashTable = null;
    
    /** Instance that provides support for logging. */
    private static Logger m_logger =
        VEALogManager.getInstance().getLogger("vrts.ob.ci.utils",
                                            CILogPreferences.getInstance());
    
    /**
     * Creates a new resource bundle with the specified data stream
     * providing the resources.
     *
     * @exception IOException Stream error.
     */
    public IntegerBasedResourceBundle(InputStream ips)
    throws IOException {
        super(ips);
        m_intHashTable = new Hashtable(); 
        
        Enumeration keysEnum = getKeys();
        while (keysEnum.hasMoreElements()) {
            String key = (String)keysEnum.nextElement();
            // convert to number first
            Long longVal = null;
            try {
                // Long.decode accepts decimal, 0x/# hex and leading-zero octal, with an optional
                // sign. "16", "0x10" and "020" all end up as the key "10".
                longVal = Long.decode(key);
            } catch (Exception ex) {
                if (m_logger.isLoggable(Level.SEVERE)) {
                    m_logger.log(Level.SEVERE, "Exception while conversion in IntegerResourceBundle", ex);
                }
            }
            // A key that does not parse is logged and dropped, so it can never be found later.
            if (longVal == null) {
                // ignore this key
                continue;
            }
            // The int cast keeps only the low 32 bits, so -1 and 0xFFFFFFFF both become
            // "ffffffff". Whichever is enumerated later overwrites the other.
            String hexKey  = 
                Integer.toHexString((int)longVal.longValue()).toLowerCase();
            
            // Values must be copied out before clearResources below empties the parent's data.
            String value = (String)super.handleGetObject(key);
            if (value != null) {
                m_intHashTable.put(hexKey, value);
            }
        }
        // cleanup the super class resources
        super.clearResources();
    }
    
    public String lookUp(int iCode) {
        //convert iCode to hex string
        String hexKey = Integer.toHexString(iCode).toLowerCase();
        if (hexKey == null) {
            return null;
        }
        return (String)m_intHashTable.get(hexKey);
    }
    
    /**
     * Normalizes the key the same way as the constructor, so "31" and "0x1F" find the same entry.
     * An unparsable key is logged and yields null.
     */
    public Object handleGetObject(String key) {
        if (key == null) {
            return null;
        }
        Object ret = null;
        // convert to number first
        Long longVal = null;
        try {
            longVal = Long.decode(key);
        } catch (Exception ex) {
            if (m_logger.isLoggable(Level.SEVERE)) {
                m_logger.log(Level.SEVERE, "Exception while conversion in IntegerResourceBundle", ex);
            }
        }
        if (longVal != null) {
            //convert longVal to hex string
            String hexKey = 
                Integer.toHexString((int)longVal.longValue()).toLowerCase();
            ret = (String)(m_intHashTable.get(hexKey));
        }
        return ret;
    }        
}
