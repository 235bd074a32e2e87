package vrts.common.preferences;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;

import vrts.ob.common.preferences.AppPreferences;
import vrts.ob.common.preferences.ApplicationPreference;

/**
 * This hashmap converts calls made to its put and get methods to get and put in the user wallet.
 */

public class VHashMapConverter extends VHashMap
{
	/**
	 * All reads and writes go to this store. The inherited Hashtable storage stays empty apart
	 * from what the superclass constructor does.
	 */
	private ApplicationPreference m_appPreferences = null;

	/**
	 * Creates a converter backed by a new AppPreferences store.
	 */
	public VHashMapConverter() {
		// The implicit super() call gives this converter a new, empty defaults map.
		m_appPreferences = new AppPreferences();
	}

	/**
	* Load preferences from the user path
	*/
	public synchronized void load() throws IOException {
		// Dispatches to the override below, so a missing file is tolerated.
		load(m_userpath);
	}

	/**
	* Load preferences from a file, if it exists
	*/
	public synchronized void load(String fileName) throws IOException {
		// A missing file is a silent no-op here, whereas VHashMap.load(String) throws
		// FileNotFoundException. The inherited load(InputStream) goes through putAll, and
		// Hashtable.putAll calls the overridden put, so loaded entries land in m_appPreferences.
		File prefF = new File(fileName);
		if (prefF.exists())
		{
			FileInputStream fis = new FileInputStream(fileName);
			try {
				load(fis);
			} finally {
				fis.close();
			}
		}
	}

	/**
	 * Constructor to copy a stored hashmap to the persistent store.
	 */
	public VHashMapConverter(VHashMap copyMap, ApplicationPreference appPreferences) {
		// Only copyMap's own entries are copied, with keys turned into strings. copyMap's defaults
		// are not carried over, and this converter's own defaults map starts empty.
		m_appPreferences = appPreferences;
		// copyMap.get returns the own value for each of these keys, because Hashtable never stores
		// null.
		for (Iterator iter = copyMap.keySet().iterator(); iter.hasNext();)
		{
			Object keyObj = iter.next();
			Object objVal = copyMap.get(keyObj);
			m_appPreferences.setPreference(keyObj.toString(), objVal);
		}
	}

	/**
	 * Constructor to copy a stored hashmap to the persistent store.
	 */
	public VHashMapConverter(VHashMap copyMap) {
		m_appPreferences = new AppPreferences();
		Iterator iter =	copyMap.keySet().iterator();
		for (; iter.hasNext();)
		{
			Object keyObj = iter.next();
			Object objVal = copyMap.get(keyObj);
			m_appPreferences.setPreference(keyObj.toString(), objVal);
		}
	}

	
	/**
	* Constructor to set the underlying store for the hashmap.
	*/
	public VHashMapConverter(ApplicationPreference appPreferences) {
		m_appPreferences = appPreferences;
	}

	/**
	 * A null key throws NullPointerException at toString(). The old value is read from the store
	 * before the write, and the defaults are not consulted for it.
	 */
	public Object put(Object key, Object value) {
		Object oldVal  =  null;
		oldVal = m_appPreferences.getPreference(key.toString());
		m_appPreferences.setPreference(key.toString(), value);
		// The event is fired after the store has accepted the new value.
		firePreferenceChanged(PrefEventFactory.getPreferenceEvent(this, key.toString(), oldVal, value));
		return oldVal;
	}

	/**
	 * Get the value for this key.
	 */
	public Object get(Object key) {

		Object value = null;
		// The store is looked up by the key's string form, but the defaults map is looked up by
		// the original key object. A non-String key can therefore hit one and miss the other.
		value = m_appPreferences.getPreference(key.toString());
		if (value == null) {
			value = m_defaults.get(key);
		}
		return value;
	}

	/**
	 * Get a String preference with key equal to the specified string.
	 * Converts the internally stored Java Object to a String.
	 * @param key         the String key of the preference.
	 * @param defaultVal  the value to return if no preference exists
	 *                    with the specified key.
	 * @return      the value of the preference.
	 */
	public String getStringPreference(String key, String defaultVal) {
		// These accessors repeat the inherited ones. Both forms reach the store through the
		// overridden get().
		String value = (String)get(key);
		//Otherwise use the default value
		if (value == null)
			return defaultVal;
		return value;
	}

	/**
	 * Get a String preference with key equal to the specified string.
	 * Converts the internally stored Java Object to a String.
	 * @param key   the String key of the preference.
	 * @return      the value of the preference.
	 *              Returns null if no preference exists with the
	 *              specified key.
	 */
	public String getStringPreference(String key) {
		return getStringPreference(key, null);
	}

	/**
	 * Get an int preference with key equal to the specified string.
	 * Converts the internally stored Java Object to an int.
	 * @param key         the String key of the preference.
	 * @param defaultVal  the value to return if an entry doesn't exist
	 *                    with the specified key
	 * @return            the value of the preference.
	 * @exception NumberFormatException    thrown when the value of the preference
	 *				       is not an integer.
	 */
	public int getIntPreference(String key, int defaultVal) throws NumberFormatException {
		Integer value = (Integer)get(key);
		//Otherwise use the default value
		if (value == null)
			return defaultVal;
		return value.intValue();
	}

	/**
	 * Get a boolean preference with key equal to the specified string.
	 * Converts the internally stored Java Object to a boolean.
	 * @param key   the String key of the preference.
	 * @return      the value of the preference.
	 */
	public boolean getBooleanPreference(String key) {
		return getBooleanPreference(key, false);
	}

	/**
	 * Get a boolean preference with key equal to the specified string.
	 * Converts the internally stored Java Object to a boolean.
	 * @param key   the String key of the preference.
	 * @param defaultVal  the value to return if an entry doesn't exist
	 *                    with the specified key
	 * @return      the value of the preference.
	 */
	public boolean getBooleanPreference(String key, boolean defaultVal) {
		Boolean tempVal = (Boolean)get(key);
		if (tempVal != null && tempVal instanceof Boolean)
			return tempVal.booleanValue();
		return defaultVal;
	}

	/**
	 * Get a byte preference with key equal to the specified string.
	 * Converts the internally stored Java Object to a byte.
	 * @param key   the String key of the preference.
	 * @return      the value of the preference.
	 * @exception NumberFormatException    thrown when the value of the preference
	 *				       is not a byte.
	 */
	public byte getBytePreference(String key)  throws NumberFormatException {
		return getBytePreference(key, Byte.MIN_VALUE);
	}

	/**
	 * Get a byte preference with key equal to the specified string.
	 * Converts the internally stored Java Object to a byte.
	 * @param key         the String key of the preference.
	 * @param defaultVal  the value to return if an entry doesn't exist
	 *                    with the specified key
	 * @return      the value of the preference.
	 * @exception NumberFormatException    thrown when the value of the preference
	 *				       is not a byte.
	 */
	public byte getBytePreference(String key, byte defaultVal) throws NumberFormatException {
		Byte tempVal = (Byte)get(key);
		if (tempVal != null && tempVal instanceof Byte) {
			return tempVal.byteValue() ;
		}
		return defaultVal;
	}

	/**
	 * Get a Color preference with key equal to the specified string.
	 * @param key   the String key of the preference.
	 * @return      the value of the preference.
	 */
	public Color getColorPreference(String key) {
		return getColorPreference(key, null);
	}

	/**
	 * Get a Color preference with key equal to the specified string.
	 * @param key         the String key of the preference.
	 * @return      the value of the preference.
	 */
	public Color getColorPreference(String key, Color defaultVal) {
		//Cast preference to a Color
		Color tmpC = (Color)get(key);
		//If no value exists, return the default value
		if (tmpC == null)
			return defaultVal;
		return tmpC;
	}

	/**
	 * Get a Dimension preference with key equal to the specified string.
	 * @param key   the String key of the preference.
	 * @return      the value of the preference.
	 */
	public Dimension getDimensionPreference(String key) {
		return(Dimension)get(key);
	}

	/**
	 * Get a Dimension preference with key equal to the specified string.
	 * @param key         the String key of the preference.
	 * @param defaultVal  the value to return if an entry doesn't exist
	 *                    with the specified key
	 * @return      the value of the preference.
	 */
	public Dimension getDimensionPreference(String key, Dimension defaultVal) {
		Dimension tmpD = (Dimension)get(key);
		//If no value exists, return the default value
		if (tmpD == null)
			return defaultVal;
		return tmpD;
	}	

	/**
	 * Get a float preference with key equal to the specified string.
	 * Converts the internally stored Java Object to a float.
	 * @param key   the String key of the preference.
	 * @return      the value of the preference.
	 * @exception NumberFormatException    thrown when the value of the preference
	 *                                     is not a float.
	 */
	public float getFloatPreference(String key) throws NumberFormatException {
		return getFloatPreference(key, Float.NaN);
	}

	/**
	 * Get a float preference with key equal to the specified string.
	 * Converts the internally stored Java Object to a float.
	 * @param key         the String key of the preference.
	 * @param defaultVal  the value to return if an entry doesn't exist
	 *                    with the specified key
	 * @return      the value of the preference.
	 * @exception NumberFormatException    thrown when the value of the preference
	 *                                     is not a float.
	 */
	public float getFloatPreference(String key, float defaultVal) throws NumberFormatException {
		Float value = (Float)get(key);
		//Otherwise use the default value
		if (value == null)
			return defaultVal;
		return value.floatValue();
	}	

	/**
	 * Sets a float preference.
	 * Internally, stores the float preference as a Java Float.
	 * @param key    the float preference key.
	 * @param value  the float preference value.
	 */
	public synchronized void setFloatPreference(String key, float value) {
		// Synchronizing on this converter does not lock m_appPreferences, which other converters
		// may share.
		put(key, new Float(value));
	}

	/**
	 * Get a Font preference with key equal to the specified string.
	 * @param key   the String key of the preference.
	 * @return      the value of the preference.
	 */
	public Font getFontPreference(String key) {
		return getFontPreference(key, null);
	}

	/**
	 * Get a Font preference with key equal to the specified string.
	 * @param key         the String key of the preference.
	 * @param defaultVal  the value to return if an entry doesn't exist
	 *                    with the specified key
	 * @return      the value of the preference.
	 */
	public Font getFontPreference(String key, Font defaultVal) {
		//Cast preference to a Font
		Font tmpF = (Font)get(key);
		//If no value exists, return the default value
		if (tmpF == null)
			return defaultVal;
		return tmpF;
	}

	/**
	 * Get an int preference with key equal to the specified string.
	 * Converts the internally stored Java Object to an int.
	 * @param key   the String key of the preference.
	 * @return      the value of the preference.
	 * @exception NumberFormatException    thrown when the value of the preference
	 *				       is not an integer.
	 */
	public int getIntPreference(String key) throws NumberFormatException {
		return getIntPreference(key, Integer.MIN_VALUE);
	}

	/**
	 * Sets a boolean preference.
	 * Internally, stores the boolean preference as a Java Boolean.
	 * @param key    the boolean preference key.
	 * @param value  the boolean preference value.
	 */
	public synchronized void setBooleanPreference(String key, boolean value) {
		put(key, Boolean.valueOf(value));
	}

	/**
	 * Sets a byte preference.
	 * Internally, converts the byte preference to a Java Byte.
	 * @param key    the byte preference key.
	 * @param value  the byte preference value.
	 */
	public synchronized void setBytePreference(String key, byte value) {
		put(key, new Byte(value));
	}

	/**
	 * Sets a Color preference.
	 * @param key         the Color preference key.
	 * @param value       the Color preference value.
	 */
	public synchronized void setColorPreference(String key, Color value) {
		put(key, value);
	}

	/**
	 * Sets a Dimension preference.
	 * @param key         the Dimension preference key.
	 * @param value       the Dimension preference value.
	 */
	public synchronized void setDimensionPreference(String key, Dimension value) {
		put(key, value);
	}

	/**
	 * Sets a Font preference.
	 * @param key         the Font preference key.
	 * @param value       the Font preference value.
	 */
	public synchronized void setFontPreference(String key, Font value) {
		put(key, value);
	}

	/**
	 * Sets an int preference.
	 * Internally, converts the int preference to a Java Integer.
	 * @param key    the int preference key.
	 * @param value  the int preference value.
	 */
	public synchronized void setIntPreference(String key, int value) {
		put(key, new Integer(value));
	}

	/**
	 * Sets a String preference.
	 * Internally, this stores the String preference as a String.
	 * @param key    the String preference key.
	 * @param value  the String preference value.
	 */
	public synchronized void setStringPreference(String key, String value) {
		put(key, value);
	}

	/**
	* Set the path for the user level preferences in this map.
	*/
	public synchronized void setUserPath(String userpath) {
		// This sets the inherited field that load() reads.
		m_userpath = userpath;
	}
}
