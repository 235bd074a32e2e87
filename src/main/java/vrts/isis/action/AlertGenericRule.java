/*
 * Describes an editable alert rule for a rule wizard: it supplies localized display and
 * description text, builds fresh instances of the condition and action types the rule may hold,
 * and checks that a configured rule is complete. getConditionTypes and getActionTypes turn fixed
 * lists of fully qualified class names into new objects by reflection, so those classes must be on
 * the classpath and be creatable with no arguments. validateModel walks the condition and action
 * held by the superclass, unwrapping AndCondition and SequenceAction groups, and asks each member
 * to validate itself. Every constructor fills the same four fields, so each instance carries the
 * same strings and lists.
 */
package vrts.isis.action;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import vrts.isis.action.model.RuleModel;
import vrts.ob.ci.utils.Debug;
import vrts.ruleengine.framework.AndCondition;
import vrts.ruleengine.framework.SequenceAction;
import vrts.ruleengine.model.Action;
import vrts.ruleengine.model.Condition;
import vrts.ruleengine.model.Rule;
import vrts.wizard.uimodel.GenericModel;
import vrts.wizard.uimodel.GenericModelUIModel;

/**
 * Generic Rule to combine conditions and actions specific to alerts
 */
public class AlertGenericRule extends SimpleRule implements RuleModel {

    /**
     * Localized text read from Resources once per instance and returned unchanged by
     * getStringRepresentation.
     */
    private String modelString;
    /**
     * Localized longer description, returned by getGenericDescription.
     */
    private String genericDescription;

    /**
     * Fully qualified names of the condition classes that getConditionTypes instantiates; the
     * returned list keeps this order.
     */
    private String[] m_sRuleConditionClassNames = null;
    /**
     * Fully qualified names of the action classes that getActionTypes instantiates; each must be
     * an Action subtype, or the cast there throws ClassCastException.
     */
    private String[] m_sRuleActionClassNames = null;

    /**
     * Fixed identifier returned by classId; AlertNameRule declares its own, so the two rule kinds
     * report different values.
     */
    public static final String CLASSID = "B1CC99E281A241EFAC719A63F3242ABC";

    public AlertGenericRule() {
        this.modelString = Resources.getString("GENERIC_RULE_DISPLAY_STRING");
        this.genericDescription
            = Resources.getString("GENERIC_RULE_GENERIC_DESC_STRING");
        this.m_sRuleConditionClassNames
            = new String[]{"vrts.isis.action.AlertClassificationCondition",
                           "vrts.isis.action.AlertSeverityCondition"};
        this.m_sRuleActionClassNames
            = new String[]{"vrts.isis.action.NotificationAction",
                           "vrts.isis.action.CommandPromptAction"};
    }

    /**
     * Hands the source rule to the superclass constructor; the strings and class-name lists are
     * rebuilt from Resources and literals rather than read from the source.
     */
    public AlertGenericRule(AlertGenericRule rule) {
        super(rule);
        this.modelString = Resources.getString("GENERIC_RULE_DISPLAY_STRING");
        this.genericDescription
            = Resources.getString("GENERIC_RULE_GENERIC_DESC_STRING");
        this.m_sRuleConditionClassNames
            = new String[]{"vrts.isis.action.AlertClassificationCondition",
                           "vrts.isis.action.AlertSeverityCondition"};
        this.m_sRuleActionClassNames
            = new String[]{"vrts.isis.action.NotificationAction",
                           "vrts.isis.action.CommandPromptAction"};
    }

    public AlertGenericRule(Condition condition) {
        super(condition);
        this.modelString = Resources.getString("GENERIC_RULE_DISPLAY_STRING");
        this.genericDescription
            = Resources.getString("GENERIC_RULE_GENERIC_DESC_STRING");
        this.m_sRuleConditionClassNames
            = new String[]{"vrts.isis.action.AlertClassificationCondition",
                           "vrts.isis.action.AlertSeverityCondition"};
        this.m_sRuleActionClassNames
            = new String[]{"vrts.isis.action.NotificationAction",
                           "vrts.isis.action.CommandPromptAction"};
    }

    public AlertGenericRule(Condition condition, Action action) {
        super(condition, action);
        this.modelString = Resources.getString("GENERIC_RULE_DISPLAY_STRING");
        this.genericDescription
            = Resources.getString("GENERIC_RULE_GENERIC_DESC_STRING");
        this.m_sRuleConditionClassNames
            = new String[]{"vrts.isis.action.AlertClassificationCondition",
                           "vrts.isis.action.AlertSeverityCondition"};
        this.m_sRuleActionClassNames
            = new String[]{"vrts.isis.action.NotificationAction",
                           "vrts.isis.action.CommandPromptAction"};
    }


    /**
     * Builds a new AlertGenericRule through the constructor above; AlertNameRule overrides this so
     * that its clone keeps its own type.
     */
    public Rule cloneRule(){
        return new AlertGenericRule(this);
    }

    public String classId() {
        return CLASSID;
    }

    /**
     * Always returns null, so no UI model is built for this rule.
     */
    public GenericModelUIModel getUIModel(Component parentContainer) {
        return null;
    }

    public String getStringRepresentation() {
        return modelString;
    }

    public String getGenericDescription() {
        return genericDescription;
    }

    /**
     * Returns one new instance per entry of the condition class-name array, in array order; with
     * the two names set here, the list holds an AlertClassificationCondition and then an
     * AlertSeverityCondition. Any lookup or construction failure is wrapped in an
     * AlertRuleException tagged with the class, the method and the failing name or class, logged
     * when Debug.debug is on, and thrown, so the caller gets either the full list or nothing.
     */
    public ArrayList getConditionTypes() throws AlertRuleException {
        ArrayList cond_list = new ArrayList();
        Class c = null;
        Object obj = null;

        for(int i = 0; i<this.m_sRuleConditionClassNames.length; i++){
            c = null;
            try{
                // Class.forName resolves the name through the caller's class loader, so a name
                // that is missing from the classpath fails here.
                c = Class.forName(m_sRuleConditionClassNames[i]);
            }
            catch(ClassNotFoundException e){
                AlertRuleException ex = new AlertRuleException(
						   "A required Condition class was not found", e);
                ex.setClass("AlertGenericRule");
                ex.setMethod("getConditionTypes");
                ex.addLocalVariable("conditionName", m_sRuleConditionClassNames[i]);
                if (Debug.debug) {
                    Debug.write(this, ex);
                }
                throw ex;
            }
            try{
                // newInstance needs an accessible no-argument constructor: an abstract class or an
                // interface raises InstantiationException, and a non-public constructor raises
                // IllegalAccessException. An exception thrown inside the constructor itself passes
                // through unwrapped.
                obj = c.newInstance();
            }
            catch(IllegalAccessException e) {
                AlertRuleException ex = new AlertRuleException(
						   "An illegal access exception was detected", e);
                ex.setClass("AlertGenericRule");
                ex.setMethod("getConditionTypes");
                ex.addLocalVariable("conditionClass", c);
                if (Debug.debug) {
                    Debug.write(this, ex);
                }
                throw ex;
            }
            catch(InstantiationException e) {
                AlertRuleException ex = new AlertRuleException(
						   "An instantiation exception was detected", e);
                ex.setClass("AlertGenericRule");
                ex.setMethod("getConditionTypes");
                ex.addLocalVariable("conditionClass", c);
                if (Debug.debug) {
                    Debug.write(this, ex);
                }
                throw ex;
            }
            // The cast requires each named class to be a Condition; any other type throws
            // ClassCastException, which is not wrapped.
            cond_list.add((Condition)obj);

        }
        return cond_list;
    }

    /**
     * Mirrors getConditionTypes for the action list: with the names set here it returns a new
     * NotificationAction and then a new CommandPromptAction, or it throws the first
     * AlertRuleException it meets.
     */
    public ArrayList getActionTypes() throws AlertRuleException {
        ArrayList action_list = new ArrayList();
        Class c = null;
        Object obj = null;

        for(int i = 0; i<this.m_sRuleActionClassNames.length; i++){
            c = null;
            try{
                c = Class.forName(m_sRuleActionClassNames[i]);
            }
            catch(ClassNotFoundException e){
                AlertRuleException ex = new AlertRuleException(
						   "A required Action class was not found", e);
                ex.setClass("AlertGenericRule");
                ex.setMethod("getActionTypes");
                ex.addLocalVariable("actionName", m_sRuleActionClassNames[i]);
                if (Debug.debug) {
                    Debug.write(this, ex);
                }
                throw ex;
            }
            try{
                obj = c.newInstance();
            }
            catch(IllegalAccessException e) {
                AlertRuleException ex = new AlertRuleException(
						   "An illegal access exception was detected", e);
                ex.setClass("AlertGenericRule");
                ex.setMethod("getActionTypes");
                ex.addLocalVariable("actionClass", c);
                if (Debug.debug) {
                    Debug.write(this, ex);
                }
                throw ex;
            }
            catch(InstantiationException e) {
                AlertRuleException ex = new AlertRuleException(
						   "An instantiation exception was detected", e);
                ex.setClass("AlertGenericRule");
                ex.setMethod("getActionTypes");
                ex.addLocalVariable("actionClass", c);
                if (Debug.debug) {
                    Debug.write(this, ex);
                }
                throw ex;
            }
            action_list.add((Action)obj);

        }
        return action_list;
    }

    /**
     * validate the model after user input - to ensure that atleast one complete
     * specification exists
     */
    public boolean validateModel() {

        // A rule with no name, or with a name made only of whitespace such as three spaces, is
        // incomplete.
        if (name() == null || name().trim().length()==0) {
            return false;
        }

        //Get the condition and validate them
        Condition con = condition();
        // A condition and an action are both required; if either is missing, validation fails.
        if (con == null) {
            return false;
        }
        // An AndCondition is checked member by member, and every member must pass; with zero
        // members the loop does nothing and the condition side passes.
        if (con instanceof AndCondition) {
            AndCondition and_con = (AndCondition)con;
            int count = and_con.conditionCount();
            for (int i=0; i<count; i++) {
                Condition c = and_con.conditionAt(i);
                // Each member must implement GenericModel; otherwise the cast throws
                // ClassCastException instead of returning false.
                if (false == ((GenericModel)c).validateModel()) {
                    return false;
                }
            }
        }
        else {
            if (false == ((GenericModel)con).validateModel()) {
                return false;
            }
        }
        

        // Get the action and validate them
        Action act = action();
        if ( null == act) {
            return false;
        }
        if (act instanceof SequenceAction) {
            SequenceAction seq_act = (SequenceAction)act;
            int count = seq_act.actionCount();
            // Every action in the sequence has to be valid
            for (int i=0; i<count; i++) {
                Action a = seq_act.actionAt(i);
                if (false == ((GenericModel)a).validateModel()) {
                    return false;
                }
            }
        }
        else {
            // A single action that is not a sequence is validated directly, and it must also
            // implement GenericModel.
            if (false == ((GenericModel)act).validateModel()) {
                return false;
            }
        }


        //Wizard validation ends here
        return true;

    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
    }
}
