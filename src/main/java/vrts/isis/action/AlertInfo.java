package vrts.isis.action;

import java.util.Collection;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.TreeSet;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.utils.Debug;
import vrts.ob.gui.utils.I18NUtility;
import vrts.substitutioneditor.Substitution;

//This class stores the static alert information
public final class AlertInfo {

    /**
     * Severities in display order, most severe first. Each value is a bit flag from
     * AlertSeverityCondition.
     */
    private final AlertSeverity[] severities_ = new AlertSeverity[]{
	new AlertSeverity(AlertSeverityCondition.CRITICAL_SEVERITY, 
			  Resources.getString("CRITICAL_ALERT_SEVERITY")),
	new AlertSeverity(AlertSeverityCondition.ERROR_SEVERITY, 
			  Resources.getString("ERROR_ALERT_SEVERITY")),
	new AlertSeverity(AlertSeverityCondition.WARNING_SEVERITY, 
			  Resources.getString("WARNING_ALERT_SEVERITY")),
	new AlertSeverity(AlertSeverityCondition.INFO_SEVERITY, 
			  Resources.getString("INFO_ALERT_SEVERITY"))
    };

    /**
     * Each alert is added to the lookup map keyed by its topic.
     */
    private IData idata_;
    
    // Alert names and classifications, sorted by display name
    private AlertName[] names_ = null; 
    private AlertClassification[] classifications_ = null; 

    private ActionProviderSubstitutionManager apSubMgr_;

    private static AlertInfo instance_;
    
    private Hashtable alertsMap_;
    
    // Properties of the alert
    
    /** Key of the alert severity in Generic Alert propset. */
    static final String ALERT_SEVERITY_KEY = "AlertSeverity";
    /** Key of the friendly alert name in Generic Alert propset. Type of I18N*/
    static final String ALERT_NAME_KEY = "FriendlyAlertName";
    /** Key of the alert message in Generic Alert propset. Type of i18n*/
    static final String ALERT_MSG_KEY = "AlertMsg"; 
    /** Name of the primary propset which contains alert information like topic, severity, etc.  */
    static final String GENERIC_ALERT_KEY = "GenericAlertPropset";
    /** Name of the propset containing VEA user properties */
    static final String USER_PROP_KEY = "UserDefinedPropset";

    /** Name of the Classification. i18n - type in the Generic Alert PropSet  */
    static final String CLASSIFY_NAME_KEY = "ClassificationName";

    /** Description of the alert, type i18n in Generic Alert PropSet */
    static final String DESCRIPTION_KEY = "Description";

    /** Recommended Action for the alert, type i18n in Generic Alert PropSet */
    static final String RECOMMEND_KEY = "RecommendedAction";

    /**
     * Builds the name and classification lists from the VRTS_SystemAlerts objects in the parent
     * container of idata. Any exception ends the scan, and whatever was gathered before it is
     * kept.
     */
    private AlertInfo(IData idata) {
	idata_ = idata;
	alertsMap_ = new Hashtable();
	// Sorting is by display name only. Two alerts with the same display name keep just the first
	// one added.
	TreeSet nameTS = new TreeSet(new Comparator() {
		public int compare(Object o1, Object o2) {
		    AlertName n1 = (AlertName) o1;
		    AlertName n2 = (AlertName) o2;
		    return n1.displayName.compareTo(n2.displayName);
		}
	    });
	// Classifications with equal display names collapse into one entry, the same way.
	TreeSet classifiTS = new TreeSet(new Comparator() {
		public int compare(Object o1, Object o2) {
		    AlertClassification c1 = (AlertClassification) o1;
		    AlertClassification c2 = (AlertClassification) o2;

		    return c1.displayName.compareTo(c2.displayName);
		}
	    });

	try {
	    apSubMgr_ = new ActionProviderSubstitutionManager(idata_);
	    Vector v = idata_.getParentContainer().getObjects("VRTS_SystemAlerts");
	    IData v_idata;
	    PropertySet ps;
	    for (int i = 0; i < v.size(); i++) {
		// Every alert must carry the generic propset with AlertTopic, FriendlyAlertName and
		// ClassificationName, or the whole scan stops. Topics under event.alert.action. and
		// event.alert.taskexec. are left out.
		v_idata = (IData) v.elementAt(i);
		// Read the Generic Alerts PropertySet from the Alert
		ps = (PropertySet) (v_idata.getProperty(GENERIC_ALERT_KEY)).getValue();
		//Get the Topic
		SimpleString alertTopic = (SimpleString) (ps.getProperty("AlertTopic")).getValue();
		//Filter the actions
		if (!(alertTopic.toString().startsWith("event.alert.action.")) && !(alertTopic.toString().startsWith("event.alert.taskexec."))) {
		    //Get the Alert Name
		    I18N internatName = (I18N) ps.getProperty(ALERT_NAME_KEY).getValue();
		    String friendName = null;
		    // A failed lookup is ignored and the raw message string is used instead.
		    try {
			friendName = I18NUtility.lookup(internatName,
							v_idata.getParentContainer());
		    } catch (Exception e) {
		    }
		    if (friendName == null) {
			friendName = internatName.getMessageString();
		    }

		    nameTS.add(new AlertName(alertTopic.toString(),
					     friendName));
		    I18N classifiName = (I18N)ps.getProperty(CLASSIFY_NAME_KEY).getValue();
		    String display_classifiName = null;
		    String module_classifiName = null;
		    try {
			display_classifiName =
			    I18NUtility.lookup(classifiName, 
					       v_idata.getParentContainer());
			// This stays null if the lookup above throws, because it is assigned after that call.
			module_classifiName = classifiName.getMessageString();

		    } catch (Exception e) {
		    }
		    if (display_classifiName == null) {
			display_classifiName = classifiName.getMessageString();
		    }

		    classifiTS.add(new AlertClassification(classifiName.getCatalogId(), classifiName.getMessageId(),
							   display_classifiName, module_classifiName));
		    AlertDetails tmpAlertDetails = new AlertDetails(v_idata);
		    // A later alert with the same topic replaces the earlier entry.
		    alertsMap_.put(alertTopic.toString(), tmpAlertDetails);
		}
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    if (Debug.debug) {
		Debug.write(this, e);
	    }
	}
	//Now set the values in the Arrays
	names_ = (AlertName[]) nameTS.toArray(new AlertName[0]);
	// Both arrays are set even after a failed scan. With no alerts they are empty, not null.
	classifications_ = (AlertClassification[]) classifiTS.toArray(new AlertClassification[0]);
    }

    public IData getIData() {
	return idata_;
    }

    public AlertName[] getNames() {
	return names_;
    }

    public AlertClassification[] getClassifications() {
	return classifications_;
    }

    public AlertSeverity[] getSeverities() {
	return severities_;
    }

    public Substitution[] getAvailableSubstitutions() {
	return (apSubMgr_ != null ? apSubMgr_.getSubstitutions() : null);
    }

    /**
     * Null before initialize and after destroy.
     */
    public static AlertInfo instance() {
	return instance_;
    }

    /**
     * Replaces any existing instance. There is no locking around instance_.
     */
    public static void initialize(IData idata) {
	instance_ = new AlertInfo(idata);
    }

    public static void destroy() {
	instance_ = null;
    }

    /**
     * A shallow copy, so callers can change the map without affecting this object.
     */
    public Hashtable getAlertsMap() {
	return new Hashtable (alertsMap_);
    }
    
    public Collection getAlertsCollection() {
	if (alertsMap_ != null)
	    return alertsMap_.values();
	return null;
    }

    /**
     * Takes 1 to 4, mapping to critical, error, warning and info. Any other value returns null.
     */
    static public String getSeverityString(int severity) {
	switch (severity) {
	    case 1:
		return Resources.getString("CRITICAL_ALERT_SEVERITY");
	    case 2:
		return Resources.getString("ERROR_ALERT_SEVERITY");
	    case 3:
		return Resources.getString("WARNING_ALERT_SEVERITY");
	    case 4:
		return Resources.getString("INFO_ALERT_SEVERITY");
	}
	return null;
    }

    /**
     * Given an IData and a key which should exist in the Alert Generic Propset,
     * this function looks up the i18n value.
     */
    static public String getVeaI18NString(IData idata, String propKey) {
	// The generic propset and propKey must be present on idata.
	PropertySet generic_ps = (PropertySet) (idata.getProperty(GENERIC_ALERT_KEY)).getValue();
	I18N internatName = (I18N) generic_ps.getProperty(propKey).getValue();
	String returnStr = null;
	try {
	    returnStr = I18NUtility.lookup(internatName,
					   idata.getParentContainer());
	} catch (Exception e) {
	    //null will be returned
	}
	if (returnStr == null) {
	    // will be returned if i18n string cannot be looked up
	    returnStr = internatName.getMessageString();
	}
	return returnStr;

    }

}
