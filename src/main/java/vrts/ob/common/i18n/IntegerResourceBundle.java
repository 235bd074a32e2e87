package vrts.ob.common.i18n;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.PropertyResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * This class extends the PropertyResourceBundle class and holds the collection
 * of resources for a single language but uses the integer after converting
 * them into hex representation as keys and English strings as the value. The
 * lookUp method of this class uses the integer key and returns
 * an English string that matches the key. The keys must be of the following
 * format: 32768 0x08000 -32768 0x80000000 -8000h FFFF8000 0x7FFFFFFF
 *
 * @see java.util.PropertyResourceBundle
 */
public class IntegerResourceBundle extends PropertyResourceBundle {

    /**
     * Hashtable holding mapping between hex string of integer and its English
     * translation.
     */
    private Hashtable m_intHashTable = null;
    private Logger m_logger;

    /**
     * Constructor.
     *
     * @param inputstream The instance of an InputStream
     */
    public IntegerResourceBundle(InputStream inputstream) throws IOException {
        super(inputstream);
        m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils");
        if (m_logger == null)
            System.out.println("I18N: logger is null");
        m_intHashTable = new Hashtable();
        /*
         * Get the list of keys in the ioc file.
         */
        Enumeration keys = this.getKeys();
        /*
         * Parse each of the keys in the ioc file convert them from string
         * representaion to int representation and again reconvert them to hex
         * string. This is done just to make sure that no one uses a key like
         * -0x08000 which wouldn't match if keys are looked up using hex string
         * equivalant of the numeric. Only supported formats are the one shown
         * in the class description.
         *
         */
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            Long lobj = null;

            try {
                lobj = Long.decode(key);
            } catch (Exception ex) {
                if (m_logger.isLoggable(Level.SEVERE))
                    m_logger
                    .log(Level.SEVERE, "Exception while conversion in IntegerResourceBundle", ex);
            }
            if (lobj != null) {
                String str = Integer.toHexString((int) lobj.longValue()).toLowerCase();
                String val = this.getString(key);
                m_intHashTable.put(str, val);
            }
        }
    }

    /**
     * Lookup IOC file to find a English string matching the integer key passes.
     * If such a matching key is not found a null is returned.
     *
     * @param id The integer key to look up.
     */
    public String lookUp(int id) {
        String str = Integer.toHexString(id).toLowerCase();
        if (str == null)
            return null;
        return (String) m_intHashTable.get(str);
    }
}
