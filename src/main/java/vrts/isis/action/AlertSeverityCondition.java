/*
 * Rule condition that records which alert severities a rule covers as a bit mask, with one bit per
 * level. encode writes a "true" entry keyed by the level's label for each set bit, and decode
 * rebuilds the mask from those entries, so a round trip keeps the selection. The condition counts
 * as valid only when at least one level is chosen.
 */
package vrts.isis.action;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import vrts.ruleengine.framework.EncodingX;
import vrts.ruleengine.model.Condition;
import vrts.ruleengine.model.Encoding;
import vrts.wizard.uimodel.GenericModel;

public class AlertSeverityCondition extends Condition
    implements GenericModel {

    private static final String modelString = 
	Resources.getString("ALERT_SEVERITY_DISPLAY_STRING");
    private static final String genericDesc =
	Resources.getString("ALERT_SEVERITY_GENERIC_DESC_STRING");

    private short severities_;

    /**
     * Powers of two, so levels combine with OR: CRITICAL plus WARNING gives 1 | 4 = 5, and 5 & 2
     * yields 0, so ERROR is not selected.
     */
    public static final short CRITICAL_SEVERITY = 1;
    public static final short ERROR_SEVERITY    = 2;
    public static final short WARNING_SEVERITY  = 4;
    public static final short INFO_SEVERITY     = 8;
    
    /**
     * Keys written to and read from the Encoding, one per severity bit.
     */
    static final String CRITICAL	= "CRITICAL";
    static final String ERROR		= "ERROR";
    static final String WARNING		= "WARNING";
    static final String INFO		= "INFO";

    static final String VAL_TRUE = "true";

    public static final String CLASSID = "D28C5392D4094E859CDCBBE9F7F1BAE9";

    public AlertSeverityCondition() {
        super();
	severities_ = 0;
    }

    public AlertSeverityCondition(short severities) {
        super();
	severities_ = severities;
    }

    /**
     * Returns this so that the setter can be chained after construction.
     */
    public final AlertSeverityCondition severities(short severities) {
	severities_ = severities;
	return this;
    }

    public final short severities() {
	return severities_;
    }

    /**
     * The clone carries over only the mask; it gets its own new listener set.
     */
    public Condition cloneCondition(){
        return new AlertSeverityCondition(this.severities());
    }


    /**
     * Read the selected severities from the encoding.
     * Each severity label whose value is "true" is added to the selection.
     * @param enc The <CODE><B>Encoding</B></CODE> to read from
     * @throws EncodingX 
     *
     */

    public void decode(Encoding enc)
            throws EncodingX {

	// Clearing first means that only keys present with exactly "true" end up set; a missing key,
	// or a value such as "TRUE" or "false", leaves that bit at 0.
	severities_ = 0;
	String val;
	val = enc.getString(CRITICAL);
	if ((val != null) && val.equals(VAL_TRUE)) {
	    severities_ |= CRITICAL_SEVERITY;
	}
	val = enc.getString(ERROR);
	if ((val != null) && val.equals(VAL_TRUE)) {
	    severities_ |= ERROR_SEVERITY;
	}
	val = enc.getString(WARNING);
	if ((val != null) && val.equals(VAL_TRUE)) {
	    severities_ |= WARNING_SEVERITY;
	}
	val = enc.getString(INFO);
	if ((val != null) && val.equals(VAL_TRUE)) {
	    severities_ |= INFO_SEVERITY;
	}
	
    }

    /**
     * Write the selected severities to the encoder.
     * Use the severity labels as the keys and "true" as the value
     * for each selected severity.
     * @param enc The <CODE><B>Encoding</B></CODE> to which the model
     *		writes its data
     *
     */

    public void encode(Encoding enc)
            throws EncodingX {

	enc.setClassInfo(this);

	// A clear bit writes no entry, which decode reads as unselected; with mask 5, only CRITICAL
	// and WARNING are written.
	if ((severities_ & CRITICAL_SEVERITY) != 0) {
	    enc.setString(CRITICAL, VAL_TRUE);
	}
	if ((severities_ & ERROR_SEVERITY) != 0) {
	    enc.setString(ERROR, VAL_TRUE);
	}
	if ((severities_ & WARNING_SEVERITY) != 0) {
	    enc.setString(WARNING, VAL_TRUE);
	}
	if ((severities_ & INFO_SEVERITY) != 0) {
	    enc.setString(INFO, VAL_TRUE);
	}
    }

    public String classId(){
        return CLASSID;
    }

    PropertyChangeSupport pcListeners;

    // Creates the needed listeners
    {
	pcListeners = new PropertyChangeSupport(this);
    }

    public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
	// Removing and then adding keeps a listener registered once, even if it is added repeatedly.
	pcListeners.removePropertyChangeListener(listener);
	pcListeners.addPropertyChangeListener(listener);
    }

    public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
	pcListeners.removePropertyChangeListener(listener);
    }

    public PropertyChangeSupport getListeners() {
	return pcListeners;
    }

    public String getStringRepresentation() {
	return modelString;
    }
    public String getGenericDescription() {
	return genericDesc;
    }

    public boolean validateModel() {
	// Zero means no level is chosen, which fails validation.
	if (severities_ == 0)
	    return false;
	return true;
    }
}
