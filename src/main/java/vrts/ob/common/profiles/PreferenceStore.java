package vrts.ob.common.profiles;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.utils.logging.VEALogManager;
import vrts.ob.common.preferences.AppPreferences;
import vrts.ob.common.preferences.ApplicationPreference;

/**
 * This class contains a hashmap of preferences which correspond to all the preferences
 * for a particular user.
 * A valid name will look up the corresponding preferences from within the
 * HashMap. If there exists none against the particular name
 * a new preference is created and added into the hashmap and is returned.
 * 
 *
 */
public  class PreferenceStore implements Serializable{


    private HashMap m_AppPreferenceMap = new HashMap();

    static final long serialVersionUID = 7830130584500720314L; 

    private transient Logger m_logger = null;

    /**
     * Creates an empty store and sets up the logger.
     * 
     *
     */
    public PreferenceStore(){

        super();
        if(m_logger == null)
        	m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils"); 

    }

    public ApplicationPreference getApplicationPreference(String preferenceName ){

        //+ Initialise local data
        ApplicationPreference	appPref   		= null;

        appPref = (ApplicationPreference)m_AppPreferenceMap.get(preferenceName);

        if(appPref == null) {
            appPref = new AppPreferences();
            m_AppPreferenceMap.put(preferenceName, appPref);
        }
        return appPref;

    }

    /**
     * This method checks whether a particular preferenceId for this user exists or not
     */

    public boolean containsApplicationPreference( String iPreference) {

	//+ Local Data
	ApplicationPreference	applicationpref;

	applicationpref = (ApplicationPreference)m_AppPreferenceMap.get(iPreference);

	if(applicationpref == null) {
	    return false;
	} else {
	    return true;
	}
   }
    /**
     * This method removes a prefernce from the table
     */
    public void removeApplicationPreference( String iPreference){
	m_AppPreferenceMap.remove(iPreference);
    }


    /**
     * Clears a single preference of the named AppPreference, if that
     * AppPreference exists. No new AppPreference is created.
     */

    public void clearAppPreference( String iApplicationName,
				    String iPreference) {

	//+ Initialise local data
	ApplicationPreference	AppPrefs 	= null;

	//+ Get the preference
	AppPrefs = (ApplicationPreference)m_AppPreferenceMap.get(iApplicationName);

	//+ Check
	if( AppPrefs != null) {
	
		//+ Clear the required property
		AppPrefs.clearPreference( iPreference);
	
	}

    }

    /**
     * To String for debuging
     */
    public String toString(){

	// + final string to return
	StringBuffer returnString = new StringBuffer(500);

	// + Iterate over hashtable to get all the user preferences
	Object              appIdentity                = null;
	Object              preference	= null;

	// + Append user preference table
	returnString.append("\n UserPreferences : ");

	//+ Extract hash table entries
	for(Iterator iter=m_AppPreferenceMap.keySet().iterator();iter.hasNext();) {
	    appIdentity     	= iter.next();
	    preference	        = m_AppPreferenceMap.get(appIdentity);
	    returnString.append("\n Application Name (Key) : (" + appIdentity + ")" );
	    returnString.append(" Application Preferences (Value) : (" + preference+ ")" );

	}
       // + Done
	return returnString.toString();        
    }


    /*
    * Custom write object to ensure that all classes implementing this
    * interface are serialized correctly.
    */
    private void writeObject(ObjectOutputStream out) throws IOException {
	out.writeObject(m_AppPreferenceMap);

    }


   /*
    * Custom read object to ensure that all classes implementing this
    * interface are instantiated correctly.
    * */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
	try {
	    m_AppPreferenceMap = (HashMap)in.readObject();
	} catch(Exception e){
	    	if(m_logger == null)
        	    m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils"); 
		m_logger.log(Level.SEVERE,"Exception reading the Preference Store ",e);
		m_AppPreferenceMap = new HashMap();
	}
   }
   

} //class end
