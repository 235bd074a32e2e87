package vrts.ob.common.preferences;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.utils.logging.VEALogManager;
import vrts.ob.common.preferences.event.PreferenceChangeEvent;
import vrts.ob.common.preferences.event.PreferenceListener;

/**
 * This class contains the Application specific set of preferences.The preferences are maintained
 * in a Hashmap with the name of the preference and the corresponding object being the preference name and the value respectively.
 *
 *
 */
public class AppPreferences
    extends ApplicationPreference implements Serializable{

    private HashMap	m_Preferences = new  HashMap(); 
    private transient Logger m_logger = null; 

    static final long serialVersionUID = -3912102975905177438L; 
    
    /*
     * Weak references to the registered listeners; not persisted.
     */
    protected transient Vector listenerStore = new Vector();
    
    /**
     * Constructor for AppPreferences.
     */
    public AppPreferences() {
        super();
        if(m_logger == null)
        	m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils"); 
    }

    /**
     * Constructor for AppPreferences using an existing preference map.
     * A null map leaves the store empty.
     */
    public AppPreferences(HashMap map) {
        super();
        if(m_logger == null)
        	m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils");
        if (map != null) 
                m_Preferences = map; 
    }

    /* (non-Javadoc)
     * @see vrts.ob.common.preferences.ApplicationPreference#getPreference(java.lang.String)
     */
    public Object getPreference(String preferenceName) {

        Object object_to_return   = null ;

        object_to_return = m_Preferences.get(preferenceName);
        return object_to_return;
    }

    public void setPreference(String preferenceName, 
                              Object 	preference) {
        Object oldObject = null;
        //Don't accept null values.

        if(preference == null) {
            return;
        }
        if (m_Preferences.containsKey(preferenceName)) {
            oldObject = m_Preferences.get(preferenceName);
        }
        m_Preferences.put(preferenceName, preference);
        firePreferenceChanged(new PreferenceChangeEvent(this, preferenceName, oldObject, preference));
    }


    public void clearPreference(String preferenceName) {
        Object oldObject = null;
        if (m_Preferences.containsKey(preferenceName)) {
            oldObject = m_Preferences.get(preferenceName);
        }
        m_Preferences.remove(preferenceName);
        firePreferenceChanged(new PreferenceChangeEvent(this, preferenceName, oldObject, null));
    }

    /*
     * Notifies all it's listeners of a PreferenceChangeEvent.
     * Listeners that have been garbage collected are dropped.
     */
    protected void firePreferenceChanged(PreferenceChangeEvent event){
        if(listenerStore == null)
            return;
        synchronized (listenerStore){
            for(Iterator iter = listenerStore.iterator(); iter.hasNext();){
                WeakReference weakref = (WeakReference) iter.next();
                PreferenceListener p = (PreferenceListener)weakref.get();
                if(p != null)
                    p.preferenceChanged(event);
                else
                    iter.remove();
            }
        }
    }

    /*
     * Registers a listener interested in PreferenceChangeEvents.
     */
    public void addPreferenceListener(PreferenceListener listener){
        if(listenerStore == null)
            listenerStore = new Vector();
        if(listener != null){
            synchronized (listenerStore){
                WeakReference weakref = new WeakReference(listener);
                listenerStore.add(weakref);
            }
        }else
        	m_logger.log(Level.SEVERE,"Could not add null listener ");
    }

    /*
     * Checks if a listener is on the listener list.
     */
    public boolean containsPreferenceListener(PreferenceListener listener){
        if(listenerStore == null)
            listenerStore = new Vector();
        else 
            synchronized(listenerStore){
                for(Enumeration e = listenerStore.elements(); e.hasMoreElements();){
                    WeakReference weakref = (WeakReference)e.nextElement();
                    if(listener == (PreferenceListener)weakref.get())
                        return true;
                }
            }
        return false;
    }

    /*
     * Removes a listener from the listener list.
     */
    public void removePreferenceListener(PreferenceListener listener){
        synchronized (listenerStore){
            for(Iterator iter = listenerStore.iterator(); iter.hasNext();){
                WeakReference weakref = (WeakReference) iter.next();
                if(weakref.get() == listener)
                    iter.remove();
            }
        }
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {

        //+ Objects.
        Object			prefKey , prefValue ; 

        //+ A Suitably intialised String Buffer.
        StringBuffer		finalString = new StringBuffer(500);


        for (Iterator iter = m_Preferences.keySet().iterator(); iter.hasNext();) {
            //+ Get element from the Hash map
            prefKey         = iter.next(); 
            prefValue = m_Preferences.get(prefKey); 

            //+ First format information to display
            finalString.append("\n Preference Name (Key)  : (" + prefKey + ")") ;
            finalString.append(" Preference Value (Value) : (" + prefValue + ")") ;

            //+ Done.
        }
        return finalString.toString();
    }

    public Set getKeys(){
  	return m_Preferences.keySet();

    }


}
