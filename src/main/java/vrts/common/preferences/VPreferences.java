package vrts.common.preferences;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.common.util.Helper;
import vrts.ob.common.preferences.ApplicationPreference;
import vrts.ob.common.profiles.Wallet;
import vrts.ob.common.profiles.WalletManager;
import vrts.ob.gui.core.event.WeakComparableReference;

/**
 * This class serves as a container for User and System preferences with the first level 
 * being caching. 
 */

public class VPreferences
{
	/**
	 * Created lazily by getInstance() and never replaced afterwards.
	 */
	private static VPreferences m_singleObject;
	/**
	 * The per-module caches are only ever added to here. Each map therefore lives for the rest of
	 * the process, and every caller shares the same instance.
	 */
	private Hashtable m_sysPrefList = null;
	private Hashtable m_userPrefList = null;

	private final String m_commonLocation ;
	private final String m_userPrefLocation;
	private final String m_sysPrefLocation;

	private final String m_defaultsLocation;

	private final String m_commonName;
	private final String m_uiName;

	protected Vector listenerStore = new Vector();


	private VPreferences()
	{
		ResourceBundle bundle = null;
		try
		{
			// A missing bundle ends the JVM with exit status 0, because every later field depends
			// on bundle keys.
			bundle = ResourceBundle.getBundle("vrts.common.preferences.PreferencesBundle");			
		}
		catch (MissingResourceException e)
		{
			System.err.println("Missing StringBundle for Internationalization.");
			e.printStackTrace(System.err);
			System.err.println("Please contact the help desk. Exiting.");
			System.exit(0);
		}
		
		System.getProperty("os.name").toLowerCase();
		
		m_commonLocation = bundle.getString("COMMON_LOCATION");
		
		// The defaults directory is COMMON_LOCATION, then FILE_SEPARATOR, then DEFAULTS_LOCATION.
		m_defaultsLocation = new StringBuffer().append(m_commonLocation).
								 append(Helper.FILE_SEPARATOR).append(bundle.getString("DEFAULTS_LOCATION")).toString();
		m_userPrefLocation = bundle.getString("USER_PATH");
		m_sysPrefLocation = bundle.getString("SYSTEM_PATH");
		

		m_commonName = bundle.getString("COMMON");
		m_uiName = bundle.getString("UI");
		m_sysPrefList = new Hashtable();
		m_userPrefList = new Hashtable();
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized VPreferences getInstance()
	{
		if (m_singleObject == null)
		{
			 m_singleObject = new VPreferences();
		}

		return m_singleObject;
	}



	/**
	 * Method to get the User preferences of a particular module. A module is typically
	 * represented by the identifier of the module.
	 * @param moduleId - Module id of the module whose preferences have to be got.
	 * @return a Map of preferences
	 */ 

	public static VHashMap getUserPreferences(String moduleId)
	{
		getInstance();

		return getUserPreferences(moduleId,null);
	
	}

	/**
	 * Method to get the User preferences of a particular sub module. A module is typically
	 * represented by the identifier of the module.
	 * @param mName - Module id of the module whose sub preferences have to be got.
	 * @param subName 
	 * @return a Map of preferences
	 */ 

	public static VHashMap getUserPreferences(String mName,
													  String subName)
	{
		VPreferences preferences = getInstance();

		VHashMap tempUserPrefs = null;
		File tempDefFile = null;
		File prefFile = null;
		Wallet userWallet =
					WalletManager.getWalletManager().getCurrentWallet();
		ApplicationPreference appPref = null;


		
		StringBuffer sBuf = new StringBuffer();
		sBuf.append(preferences.m_userPrefLocation);
		sBuf.append(Helper.FILE_SEPARATOR);
		// Where FILE_SEPARATOR is "/", ("backup", null) gives "backup/backup", and (null, "")
		// gives COMMON + "/" + COMMON.
		String stringKey = preferences.getKey(mName, subName);
		sBuf.append(stringKey);
		sBuf.append(".preference");
		// The legacy user file is USER_PATH/<key>.preference, for example
		// USER_PATH/backup/backup.preference.
		String keyString = sBuf.toString();
		
		synchronized(preferences)
		{			
			//KeyBuilding
			
			String urlString = new StringBuffer().append(keyString).append(Helper.FILE_SEPARATOR).append(stringKey).toString();


			//Check for the presence of properties

			 if (preferences.m_userPrefList.containsKey(urlString))
			 {
				// Only VHashMapConverter instances are put into this cache, so the cast holds.
				return (VHashMapConverter)preferences.m_userPrefList.get(urlString);
			}

			// Once the wallet holds the preference, the legacy files are never read again for this
			// key.
			if (userWallet.containsApplicationPreference(urlString))
			{
				
				ApplicationPreference appPrefs = userWallet.getApplicationPreference(urlString);
				tempUserPrefs = new VHashMapConverter( appPrefs);
				preferences.m_userPrefList.put(urlString,tempUserPrefs);
				return tempUserPrefs;
			}

			else
			{
				//The ApplicationPreference might not yet be there
				//Retrieve the legacy
				tempUserPrefs = new VHashMap();
				try
				{
					//Build the defaults property.

					StringBuffer buffer = new StringBuffer(preferences.m_defaultsLocation);
					buffer.append(Helper.FILE_SEPARATOR);
					// The user defaults file is named by the key alone with no extension, unlike
					// the system "<module>.defaults" file.
					buffer.append(stringKey);
					String tResource = buffer.toString();

					tempDefFile = new File(tResource);
					if (tempDefFile.exists()) {
						tempUserPrefs.loadDefaults(tResource);
					}
				}
				catch (IOException e)
				{
					// a defaults file that cannot be read is ignored
					tempDefFile = null;
				}
				

				//Load preferences if the preference file exists.
				try
				{
					prefFile = new File(keyString);
					if (prefFile.exists())
					{
						tempUserPrefs.setUserPath(keyString);
						tempUserPrefs.load();
						tempUserPrefs.addPreferenceListener(
								AllPreferenceListener.getInstance());

					}
				}
				catch (Exception e)
				{
					// a preference file that cannot be read is ignored
					prefFile = null;
				}
		
				appPref = userWallet.getApplicationPreference(urlString);

				// copy the legacy preferences into the wallet
				tempUserPrefs = new VHashMapConverter(tempUserPrefs,appPref);
					
				
				// The legacy files are deleted once the copy is made, unless they could not be
				// read. The result of delete() is not checked.
				if (tempDefFile != null && tempDefFile.exists())
				{
					tempDefFile.delete();
				}
				if (prefFile != null && prefFile.exists())
				{
					prefFile.delete();
				}

				preferences.m_userPrefList.put(urlString,tempUserPrefs);
				return tempUserPrefs;
			}

	
		
		}    
	}			 



	/**
	 * Method to get the system preferences of a particular module. A module is typically
	 * represented by the identifier of the module
	 * @param mId - Module id of the module
	 * @return A Map of preferences
	 */ 

	public static VHashMap getSystemPreferences(String mId)
	{
		getInstance();

		return getSystemPreferences(mId,null);
	
	}
			 
	/**
	 * Method to get the system preferences of a particular sub module. A module is typically
	 * represented by the identifier of the module
	 * @param mName - Main Module id of the module
	 * @param subName - Sub Module id of the module
	 * @return A Map of preferences
	 */ 

	public static VHashMap getSystemPreferences(String mName,
												String subName)
	{
		VPreferences preferences = getInstance();

		VHashMap  tempSysPrefs = null;


		//Generate the key in the hashtable
		String strKey = preferences.getKey(mName, subName);

		synchronized(preferences)
		{		
			//Check for the presence of properties

			if (preferences.m_sysPrefList.containsKey(strKey))
			{
				return (VHashMap)preferences.m_sysPrefList.get(strKey);
			}

			//Else pluck them into the system preferences.

			tempSysPrefs = new VHashMap();
			try
			{
				//now try defaults for the module id, if present.

				StringBuffer strBuf = new StringBuffer(preferences.m_defaultsLocation);
				strBuf.append(Helper.FILE_SEPARATOR);
				// Defaults are per module, in <mName>.defaults, and shared by all of its
				// sub-modules. A blank module name falls back to COMMON.
				if ((mName == null) || (mName.trim().length() == 0)) {
					mName = preferences.m_commonName;
				}
				strBuf.append(mName);
				strBuf.append(".");
				strBuf.append("defaults");
				
				// A missing file throws FileNotFoundException, which is caught below and leaves
				// the defaults empty.
				tempSysPrefs.loadDefaults(strBuf.toString());
			}
			catch (IOException e)
			{
				// a missing defaults file is ignored
			}

			try
			{
				StringBuffer strBuf = new StringBuffer();
				strBuf.append(preferences.m_sysPrefLocation);
				strBuf.append(Helper.FILE_SEPARATOR);
				strBuf.append(strKey);
				strBuf.append(".preference");
				String tResource = strBuf.toString();
				// The system file is SYSTEM_PATH/<key>.preference. Later save() calls write back
				// to this path.
				tempSysPrefs.setUserPath(tResource);
				tempSysPrefs.load();
			}
			catch (Exception e)
			{
				// a missing preference file is ignored
			}
			// Every map reports its changes to VPreferences listeners, even when its preference
			// file is missing.
			tempSysPrefs.addPreferenceListener(AllPreferenceListener.getInstance());
			// The map is cached even when both files were missing, so later calls do not retry
			// reading them.
			preferences.m_sysPrefList.put(strKey,tempSysPrefs);
			return tempSysPrefs;
		
		}    
	}



	/**
	 * Method to get the user preferences of the default UI. 
	 * @return a Map of preferences
	 */ 

	public static VHashMap getUserUIPreferences()
	{
		// The key is "common" + FILE_SEPARATOR + "ui" whatever the COMMON bundle value is.
		return getUserPreferences("common", "ui");
	}

	public static void addPreferenceListener(PreferenceListener l)
	{
		if (l == null)
		{
			return;
		}
		else {
			// Stored weakly, like VHashMap listeners. Entries whose get() yields null are pruned
			// when events fire.
			WeakComparableReference r = new WeakComparableReference(l);
			VPreferences prefs = getInstance();
			synchronized(prefs.listenerStore)
			{
				prefs.listenerStore.add(r);
			}
		}
	}
	
	public static void removePreferenceListener(PreferenceListener l)
	{
		if (l == null)
		{
			return;
		}
		else {
			WeakComparableReference r = new WeakComparableReference(l);
			VPreferences prefs = getInstance();
			synchronized(prefs.listenerStore)
			{
				prefs.listenerStore.remove(r);
			}
		}
	}

	/**
	* Internal utility method to return the hashtable key based on the given namespace.
	*/
	private String getKey(String namespace, String sub_namespace) {
		if ((namespace == null) || (namespace.trim().length() == 0)) {
			namespace = m_commonName;
		}
		if ((sub_namespace == null) || (sub_namespace.trim().length() == 0)) {
			sub_namespace = namespace;
		}
		StringBuffer buf = new StringBuffer(namespace);
		buf.append(Helper.FILE_SEPARATOR);
		buf.append(sub_namespace);
		return buf.toString();
	}


	public void firePreferenceChanged(PreferenceEvent evt) {
		PreferenceListener l = null;
		// Callbacks run while the store's lock is held. The loop walks a copy of the store, so a
		// listener that adds or removes a listener on this thread does not disturb it.
		synchronized(listenerStore)
		{
			for (Iterator iter = new Vector(listenerStore).iterator(); iter.hasNext();)
			{
				WeakComparableReference r = (WeakComparableReference)iter.next();
				if (r != null)
				{
					l = (PreferenceListener)r.get();
					if (l != null)
					{						
						l.preferenceChanged(evt);					
					}
					else
					{
						// Stale entries are removed from the store itself, not from the copy.
						listenerStore.remove(r);
						
					}
				}
			}
		}		
	}

	/**
	* Internal class to listen for any events coming from any map.
	*/
	static class AllPreferenceListener implements PreferenceListener {
		/**
		 * This static field keeps the single instance strongly reachable, so its weak
		 * registrations on each map never go stale.
		 */
		private static AllPreferenceListener singletonInstance;
		private AllPreferenceListener() {
		}
		
		public static final synchronized PreferenceListener getInstance() {
			if (singletonInstance == null) {
				singletonInstance = new AllPreferenceListener();
			}
			return singletonInstance;
		}
		
		/**
		 * Every change in any registered map is re-published to the VPreferences listeners with
		 * the original event.
		 */
		public void preferenceChanged(PreferenceEvent evt) {
			// re-publish the event!!
			VPreferences.getInstance().firePreferenceChanged(evt);
		}
	}
	
}
