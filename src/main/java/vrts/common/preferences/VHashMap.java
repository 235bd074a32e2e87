package vrts.common.preferences;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.common.util.IniFile;
import vrts.ob.gui.core.event.WeakComparableReference;

/**
 *   Hashtable of preferences that falls back to a map of defaults and
 *   translates preference types when loading from and saving to ini files.
 *
 */

public class VHashMap
	extends Hashtable {
	/**
	 * The fallback properties
	 */
	protected Map m_defaults = new HashMap();
	/**
	 * load() and save() without arguments use this path, so setUserPath must be called before
	 * them.
	 */
	protected String m_userpath = "";

	/**
	 * Holds WeakComparableReference wrappers rather than the listeners themselves. An entry whose
	 * get() yields null is dropped the next time an event fires.
	 */
	protected Vector listenerStore;

	/**
	 * Creates a map with an empty defaults map.
	 */
	public VHashMap() {
		// Passing null keeps the fresh HashMap from the field initializer as the defaults.
		this(null);
	}

	/**
	 * Creates a map that falls back to the given map for missing keys.
	 */
	public VHashMap(VHashMap defaults) {
		// The given map is kept as it is, not copied. Lookups therefore chain through its own
		// get(), including its own defaults, and mergeDefaults writes into it through its put(),
		// which fires its listeners.
		if (defaults != null) {
			m_defaults = defaults;
		}
		
		// A listener store is created for every instance, so add, remove and fire never see a null
		// store.
		listenerStore = new Vector();
	}

	/**
	 * Load the defaults for this platform. These are the lowest preference level.
	 */
	public synchronized void loadDefaults(String fileName) throws IOException {
		FileInputStream fis = new FileInputStream(fileName);
		try {
			loadDefaults(fis);
		} finally {
			fis.close();
		}
	}
	/**
	 * Load the defaults for this platform. These are the lowest preference level.
	 */
	public synchronized void loadDefaults(InputStream is) throws IOException {
		// Values are translated to preference types before they go into the defaults map.
		// Unlike load(InputStream), there is no event from this map.
		Map t_defaults = new HashMap();
		IniFile.load(is, t_defaults);
		m_defaults.putAll(PrefEventFactory.translateToPrefTypes(t_defaults));
	}

	/**
	 * Load the defaults for this platform. These are the lowest preference level.
	 */
	public synchronized void loadDefaults(URL url) throws Exception {
		InputStream is = url.openStream();
		try {
			loadDefaults(is);
		} finally {
			is.close();
		}
	}
	
	/**
	 * Load preferences from the user path
	 */
	public synchronized void load() throws IOException {
		load(m_userpath);
	}

	/**
	 * Load preferences from a file
	 */
	public synchronized void load(String fileName) throws IOException {
		FileInputStream fis = new FileInputStream(fileName);
		try {
			load(fis);
		} finally {
			fis.close();
		}
	}

	/**
	 * Load preferences from a stream
	 */
	public synchronized void load(InputStream is) throws IOException {
		// The file is parsed into a scratch map first so that the whole set can be translated
		// before any entry reaches this table.
		Map t_properties = new HashMap();
		IniFile.load(is, t_properties);
		// Hashtable.putAll stores each entry through put, so each key fires its own event. The
		// overridden putAll then fires one more event with a null key.
		putAll(PrefEventFactory.translateToPrefTypes(t_properties));
	}

	/**
	 * Load the preferences from a location.
	 */
	public synchronized void load(URL url) throws Exception {
		InputStream is = url.openStream();
		try {
			load(is);
		} finally {
			is.close();
		}
	}	

	/**
	 * Save preferences to the user path
	 */
	public synchronized void save() throws IOException {
		save(m_userpath);
	}
	/**
	 * Save preferences to a file
	 */
	public synchronized void save(String fileName) throws IOException {
		// This overwrites an existing file only. A missing file leaves save() as a no-op with no
		// exception.
		File preferenceFile = new File(fileName);
		// silently return if this file does not exist!!!!!!!
		if ( !preferenceFile.exists() ) {
			return;
		}

		if ( !preferenceFile.exists() ) {
			preferenceFile.getParentFile().mkdirs();
			preferenceFile.createNewFile();
		}
		// The stream truncates the file, and the file is then rewritten from the current entries.
		FileOutputStream fos = new FileOutputStream(preferenceFile);
		try {
			save(fos);
		} finally {
			fos.close();
		}
	}
	/**
	 * Save a hashmap to a stream
	 */
	public synchronized void save(OutputStream os) throws IOException {
		// Only this table's own entries are passed. Defaults live in the separate m_defaults map
		// and are not among them.
		IniFile.save(os, PrefEventFactory.translateFromPrefTypes(this));
	}

	/**
	 * Save the preferences to a location.
	 */
	public synchronized void save(URL url) throws Exception {
		URLConnection conn = url.openConnection();
		conn.setDoOutput(true);
		OutputStream os = conn.getOutputStream();
		try {
			save(os);
		} finally {
			os.close();
		}
	}

	/**
	 * Merge the specified defaults with the defaults that are
	 * already in the store.
	 * This method is synchronized for thread safe operation.
	 * @param newDefaults  a map containing the defaults to merge
	 *                     into the default store.
	 */
	public synchronized void mergeDefaults(Map newDefaults) {
		// A null map is a no-op. Keys already present in the defaults are overwritten by later
		// entries.
		if (newDefaults == null) {
			return;
		}

		Set defaultSet;
		Iterator defaultEnum;
		Map.Entry entry;

		// Stores the propery elements to be added to the
		// base defaults.
		Object key;
		Object value;
		defaultSet = newDefaults.entrySet();
		defaultEnum = defaultSet.iterator();
		while (defaultEnum.hasNext()) {
			entry = (Map.Entry)defaultEnum.next();
			key = entry.getKey();
			value = entry.getValue();

			m_defaults.put(key, value);
		}
	}

	/**
	 * Returns the live defaults map, not a copy. Changes made by callers alter the fallback values
	 * for every lookup.
	 */
	public Map getDefaults() {
		return m_defaults;
	}

	/**
	 * Get the value for this key.
	 */
	public Object get(Object key) {
		// Hashtable never holds null values, so null here always means "no own entry". Only then
		// are the defaults consulted. A null key throws NullPointerException from Hashtable.
		Object value = super.get(key);
		if (value == null) {
			value = m_defaults.get(key);
		}
		return value;
	}

	public Object put(Object key, Object value) {
		try {
			// Hashtable rejects a null key or value with NullPointerException. The exception is
			// logged with both arguments and then rethrown.
			Object oldval = super.put(key, value);
			// The event is fired only after the store succeeds. The old value comes from this
			// table alone and is null when the key was previously served from the defaults.
			firePreferenceChanged(PrefEventFactory.getPreferenceEvent(this, key.toString(), oldval, value));
			return oldval;
		}
		catch(NullPointerException npe) {
			System.out.println(" Key="+key);
			System.out.println(" Value="+value);
			npe.printStackTrace();
			throw npe;
		}
	}

	public void putAll(Map map) {
		super.putAll(map);
		// A null key, old value and new value mark a bulk change; listeners cannot tell which keys
		// changed.
		firePreferenceChanged(PrefEventFactory.getPreferenceEvent(this, null, null, null));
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
	 * Get a String preference with key equal to the specified string.
	 * Converts the internally stored Java Object to a String.
	 * @param key         the String key of the preference.
	 * @param defaultVal  the value to return if no preference exists
	 *                    with the specified key.
	 * @return      the value of the preference.
	 */
	public String getStringPreference(String key, String defaultVal) {
		// The stored object is cast, not parsed. A value of another type throws ClassCastException
		// rather than returning the default.
		String value = (String)get(key);
		//Otherwise use the default value
		if (value == null)
			return defaultVal;
		return value;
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
	 * Get an int preference with key equal to the specified string.
	 * Converts the internally stored Java Object to an int.
	 * @param key   the String key of the preference.
	 * @return      the value of the preference.
	 * @exception NumberFormatException    thrown when the value of the preference
	 *				       is not an integer.
	 */
	public int getIntPreference(String key) throws NumberFormatException {
		// Integer.MIN_VALUE stands for "absent", so a stored value of -2147483648 looks the same
		// as a missing key.
		return getIntPreference(key, Integer.MIN_VALUE);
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
	 * Sets an int preference.
	 * Internally, converts the int preference to a Java Integer.
	 * @param key    the int preference key.
	 * @param value  the int preference value.
	 */
	public synchronized void setIntPreference(String key, int value) {
		put(key, new Integer(value));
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
		// Byte.MIN_VALUE (-128) stands for "absent".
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
		// The cast on the line above already throws for a value that is not a Byte. Only null
		// falls through to the default.
		if (tempVal != null && tempVal instanceof Byte)
			return tempVal.byteValue();
		return defaultVal;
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
	 * Get a float preference with key equal to the specified string.
	 * Converts the internally stored Java Object to a float.
	 * @param key   the String key of the preference.
	 * @return      the value of the preference.
	 * @exception NumberFormatException    thrown when the value of the preference
	 *                                     is not a float.
	 */
	public float getFloatPreference(String key) throws NumberFormatException {
		// NaN stands for "absent". Callers must test it with Float.isNaN, because NaN == NaN is
		// false.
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
		put(key, new Float(value));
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
	 * Sets a boolean preference.
	 * Internally, stores the boolean preference as a Java Boolean.
	 * @param key    the boolean preference key.
	 * @param value  the boolean preference value.
	 */
	public synchronized void setBooleanPreference(String key, boolean value) {
		put(key, Boolean.valueOf(value));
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
	 * Sets a Font preference.
	 * @param key         the Font preference key.
	 * @param value       the Font preference value.
	 */
	public synchronized void setFontPreference(String key, Font value) {
		put(key, value);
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
	 * Sets a Color preference.
	 * @param key         the Color preference key.
	 * @param value       the Color preference value.
	 */
	public synchronized void setColorPreference(String key, Color value) {
		put(key, value);
	}

	/**
	 * Get a Dimension preference with key equal to the specified string.
	 * @param key   the String key of the preference.
	 * @return      the value of the preference.
	 */
	public Dimension getDimensionPreference(String key) {
		// This overload has no default and returns null when neither this table nor the defaults
		// hold the key.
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
	 * Sets a Dimension preference.
	 * @param key         the Dimension preference key.
	 * @param value       the Dimension preference value.
	 */
	public synchronized void setDimensionPreference(String key, Dimension value) {
		put(key, value);
	}

	/**
	* Set the path for the user level preferences in this map.
	*/
	public synchronized void setUserPath(String userpath) {
		m_userpath = userpath;
	}

	/**
	* Get the path for the user level preferences.
	*/
	public synchronized String getUserPath() {
		return m_userpath;
	}
	
	/**
	 * Null is ignored. Vector allows duplicates, so adding the same listener twice delivers each
	 * event twice.
	 */
	public void addPreferenceListener(PreferenceListener l) {
		if (l == null) {
			return;
		} else {
			synchronized(listenerStore) {
				WeakComparableReference r = new WeakComparableReference(l);
				listenerStore.add(r);
			}
		}
	}
	
	public void removePreferenceListener(PreferenceListener l) {
		if (l == null) {
			return;
		} else {
			synchronized(listenerStore) {
				// A new wrapper is built, so removal depends on WeakComparableReference equality
				// matching the stored wrapper. Vector.remove drops only the first match.
				WeakComparableReference r = new WeakComparableReference(l);
				listenerStore.remove(r);
			}
		}
	}
	
	public void firePreferenceChanged(PreferenceEvent evt) {
		PreferenceListener l = null;
		Vector v = null;
		synchronized(listenerStore) {
			// Callbacks run on a snapshot taken under the lock. Listeners may then add or remove
			// listeners during notification, and the store's lock is not held while they run.
			v = (Vector)listenerStore.clone();
		}
		
		for (Iterator i = v.iterator(); i.hasNext();) {
			WeakComparableReference r = (WeakComparableReference)i.next();
			if (r != null) {
				l = (PreferenceListener)r.get();
				if (l != null) {
					l.preferenceChanged(evt);
				} else {
					// the listener has been garbage collected
					synchronized(listenerStore) {
						// A stale entry is removed from the live store, not from the snapshot
						// being iterated.
						listenerStore.remove(r);
					}
				}
			}
		}

	}
}
