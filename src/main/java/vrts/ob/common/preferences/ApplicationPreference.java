package vrts.ob.common.preferences;

import java.util.Set;

import vrts.ob.common.preferences.event.PreferenceListener;

/**
 * This contains a preference store , with a key to get the preference.
 * This has a set and get method to get and set preferences.
 *
 */
public abstract class ApplicationPreference{


    /**
     * Constructor for ApplicationPreference.
     */
    public ApplicationPreference() {
        super();
    }


    /**
     * Returns the preference stored under the given name, or null if none is set.
     */
    public abstract Object getPreference(String preferenceName);


    /**
     * Sets a preference under the given name and notifies the registered listeners.
     */
    public abstract void setPreference(String preferenceName, Object preference);

    /**
     * Clear a specific AppPreference
     *
     *
     */
    public abstract void clearPreference(String preferenceName);

    /**
     * get All the Keys 
     *@return
     *A Set of All the keys
     */

    public abstract Set getKeys(); 


    /*
     * If a PreferenceListener is registered then it will receive notification of changed
     * preferences, and clients can then clone the value if it is required.
     */
    public abstract void addPreferenceListener(PreferenceListener listener);

    public abstract boolean containsPreferenceListener(PreferenceListener listener);

    public abstract void removePreferenceListener(PreferenceListener listener);

}
