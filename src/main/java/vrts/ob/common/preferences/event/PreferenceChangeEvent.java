package vrts.ob.common.preferences.event;

import java.util.EventObject;

/**
 * This class encapsulates the event being fired by a ApplicationPreference when a set operation is performed
 * on it.The event will be of the type PreferenceChangeEvent. The preferenceName is the tag used, with the oldValue
 * and value being set correctly.
 * To access the source of this event the delegate should use the getSource attribute of the EventObject class.
 *
 */
public class PreferenceChangeEvent extends EventObject {

    //+ This attribute contains the name with which the preference were retrieved.
    private String	m_preferenceName = null;
    //+ This attribute contains the value overwritten in the Preference Set.
    private Object	m_oldValue = null;
    //+ This attribute contains the value set for an Application Preference.
    private Object	m_value = null;

    /**
     * Constructor for the PreferenceChangeEvent
     * @param preferenceName The tag used to set the Application Preference.
     * @param oldValue The old Value of the preference before it was set.
     * @param value The new value being set.
     */
    public PreferenceChangeEvent( Object source,String preferenceName, Object oldValue, Object value) {
        super(source);
        m_preferenceName = preferenceName;
        m_oldValue = oldValue;
        m_value = value;
    }

    /**
     * Use this method to get the tag used to set this Application Preference.
     * @return The name of the preference.
     */
    public String getPreferenceName() {
        return m_preferenceName;
    }

    /**
     * Use this method to get the value of the preference, set before the new one was set.
     * This is null if a new method was set here.
     * @return The Old Preference before it was set.
     */
    public Object getOldValue() {
        return m_oldValue;
    }

    /**
     * Use this method to get the value set in this Application Preference
     * This is null if none were set.
     * @return The New Value that is set.
     */
    public Object getValue() {
        return m_value;
    }

    /**
     * Method for printing.
     */
    public String toString(){
        StringBuffer sb = new StringBuffer();
        sb.append(getClass().getName());
        sb.append("[source="+source.getClass().getName()+"]");
        sb.append("[preference name="+m_preferenceName+"]");
        sb.append("[old value="+m_oldValue+"]");
        sb.append("[new value="+m_value+"]");
        return sb.toString();
    }
}
