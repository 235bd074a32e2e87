/*
 * Rule condition that matches against a list of alert name strings held by StringInListCondition.
 * It exposes that list as names and reports itself valid once the list has at least one entry. It
 * also carries localized display text, a fixed class identifier and its own property change
 * listeners for wizard pages.
 */
package vrts.isis.action;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import vrts.ruleengine.framework.StringInListCondition;
import vrts.ruleengine.model.Condition;
import vrts.wizard.uimodel.GenericModel;

public class AlertNameCondition extends StringInListCondition
    implements GenericModel {

    private static final String modelString =
	Resources.getString("ALERT_NAME_DISPLAY_STRING");
    private static final String genericDesc =
	Resources.getString("ALERT_NAME_CONDITION_GENERIC_DESC_STRING");

    public static final String CLASSID = "5BAB76F1F3EB4B7698625A5E2D5C8082";

    public AlertNameCondition(){
        super();
    }

    public AlertNameCondition(AlertNameCondition cond) {
	super(cond);
    }

    public AlertNameCondition(boolean not) {
        super(not);
    }

    public AlertNameCondition(Vector cond_list){
        super(cond_list);
    }

    public AlertNameCondition(Vector cond_list, boolean not){
        super(cond_list, not);
    }

    public Condition cloneCondition(){
        return new AlertNameCondition(this);
    }

    public String classId(){
        return CLASSID;
    }

    public Vector names() {
	return list();
    }

    public void names(Vector names) {
	list(names);
    }

    PropertyChangeSupport pcListeners;

    // Creates the needed listeners
    {
	// The instance initializer runs before every constructor body, so each constructor, including
	// the one that takes another condition, gets its own listener set.
	pcListeners = new PropertyChangeSupport(this);
    }

    public PropertyChangeSupport getListeners() {
	return pcListeners;
    }

    public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
	// Removing first means that adding the same listener twice still leaves one registration, so
	// it is notified once per event.
	pcListeners.removePropertyChangeListener(listener);
	pcListeners.addPropertyChangeListener(listener);
    }

    public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
	pcListeners.removePropertyChangeListener(listener);
    }

    public String getStringRepresentation() {
	return modelString;
    }
    public String getGenericDescription() {
	return genericDesc;
    }

    public boolean validateModel() {
	// An empty list is invalid; one name or more passes.
	if (list().size() > 0)
	    return true;
	return false;
    }
}
