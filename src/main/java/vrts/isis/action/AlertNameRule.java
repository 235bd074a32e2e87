/*
 * Variant of AlertGenericRule whose wizard offers only AlertNameCondition as a condition type, and
 * NotificationAction and CommandPromptAction as actions, with its own display strings and class
 * identifier. It redeclares the text fields and class-name arrays because the superclass ones are
 * private and unreachable here, and it overrides every accessor and factory method so that they
 * read these copies. Each constructor first runs the matching superclass constructor, which fills
 * the superclass fields, and then sets this class's fields. Validation is left to
 * AlertGenericRule.
 */
package vrts.isis.action;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JComponent;

import vrts.isis.action.model.RuleModel;
import vrts.ob.ci.utils.Debug;
import vrts.ruleengine.model.Action;
import vrts.ruleengine.model.Condition;
import vrts.ruleengine.model.Rule;

/**
 * Rule to combine alert specific conditions and actions.
 * It restricts the conditions to AlertNameCondition and actions to
 * NotificationAction and CommandPromptAction.
 */
public class AlertNameRule extends AlertGenericRule implements RuleModel {

	/**
	 * Hides the superclass field of the same name; only this class's overrides read it.
	 */
	private String modelString;
    private String genericDescription;

    /**
     * Holds a single entry, so getConditionTypes here returns a one-element list holding a new
     * AlertNameCondition.
     */
    private String[] m_sRuleConditionClassNames = null;
    private String[] m_sRuleActionClassNames = null;

    /**
     * Identifier distinct from AlertGenericRule.CLASSID, returned by classId below.
     */
    public static final String CLASSID = "8B63C0053C6746588778FC6AFDFEFF76";



    public AlertNameRule() {
        this.modelString = Resources.getString("ALERT_NAME_RULE_DISPLAY_STRING");
        this.genericDescription
            = Resources.getString("ALERT_NAME_RULE_GENERIC_DESC_STRING");
        this.m_sRuleConditionClassNames
            = new String[]{"vrts.isis.action.AlertNameCondition"};
        this.m_sRuleActionClassNames
            = new String[]{"vrts.isis.action.NotificationAction",
                           "vrts.isis.action.CommandPromptAction"};
    }

    /**
     * The superclass constructor receives this rule as an AlertGenericRule; afterwards this
     * class's fields are set again from Resources and literals, not copied from the source.
     */
    public AlertNameRule(AlertNameRule rule) {
        super(rule);
        this.modelString = Resources.getString("ALERT_NAME_RULE_DISPLAY_STRING");
        this.genericDescription
            = Resources.getString("ALERT_NAME_RULE_GENERIC_DESC_STRING");
        this.m_sRuleConditionClassNames
            = new String[]{"vrts.isis.action.AlertNameCondition"};
        this.m_sRuleActionClassNames
            = new String[]{"vrts.isis.action.NotificationAction",
                           "vrts.isis.action.CommandPromptAction"};
    }

    public AlertNameRule(Condition condition) {
        super(condition);
        this.modelString = Resources.getString("ALERT_NAME_RULE_DISPLAY_STRING");
        this.genericDescription
            = Resources.getString("ALERT_NAME_RULE_GENERIC_DESC_STRING");
        this.m_sRuleConditionClassNames
            = new String[]{"vrts.isis.action.AlertNameCondition"};
        this.m_sRuleActionClassNames
            = new String[]{"vrts.isis.action.NotificationAction",
                           "vrts.isis.action.CommandPromptAction"};
    }

    public AlertNameRule(Condition condition, Action action) {
        super(condition, action);
        this.modelString = Resources.getString("ALERT_NAME_RULE_DISPLAY_STRING");
        this.genericDescription
            = Resources.getString("ALERT_NAME_RULE_GENERIC_DESC_STRING");
        this.m_sRuleConditionClassNames
            = new String[]{"vrts.isis.action.AlertNameCondition"};
        this.m_sRuleActionClassNames
            = new String[]{"vrts.isis.action.NotificationAction",
                           "vrts.isis.action.CommandPromptAction"};
    }


    /**
     * Overrides the superclass version so that a clone stays an AlertNameRule and keeps the
     * name-based condition list.
     */
    public Rule cloneRule(){
        return new AlertNameRule(this);
    }

    public String classId() {
        return CLASSID;
    }

    /**
     * Always returns null, so no edit component is offered for this rule.
     */
    public JComponent getEditComponent(Component parentContainer) {
        return null;
    }

    public String getStringRepresentation() {
        return modelString;
    }

    public String getGenericDescription() {
        return genericDescription;
    }

    /**
     * Runs the same reflective loop as the superclass, but it reads this class's array and tags
     * failures with this class's name. For the one configured name it loads AlertNameCondition,
     * whose public no-argument constructor lets newInstance succeed, and returns it in a
     * one-element list.
     */
    public ArrayList getConditionTypes() throws AlertRuleException {
        ArrayList cond_list = new ArrayList();
        Class c = null;
        Object obj = null;

        for(int i = 0; i<this.m_sRuleConditionClassNames.length; i++){
            c = null;
            try{
                c = Class.forName(m_sRuleConditionClassNames[i]);
            }
            catch(ClassNotFoundException e){
                AlertRuleException ex = new AlertRuleException(
						   "A required Condition class was not found", e);
                ex.setClass("AlertNameRule");
                ex.setMethod("getConditionTypes");
                ex.addLocalVariable("conditionName", m_sRuleConditionClassNames[i]);
                if (Debug.debug) {
                    Debug.write(this, ex);
                }
                throw ex;
            }
            try{
                // Any failure here is wrapped, logged when Debug.debug is on, and thrown at once,
                // so no partial list escapes.
                obj = c.newInstance();
            }
            catch(IllegalAccessException e) {
                AlertRuleException ex = new AlertRuleException(
						   "An illegal access exception was detected", e);
                ex.setClass("AlertNameRule");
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
                ex.setClass("AlertNameRule");
                ex.setMethod("getConditionTypes");
                ex.addLocalVariable("conditionClass", c);
                if (Debug.debug) {
                    Debug.write(this, ex);
                }
                throw ex;
            }
            cond_list.add((Condition)obj);

        }
        return cond_list;
    }

    /**
     * Builds a NotificationAction and then a CommandPromptAction, in that order; the list matches
     * the superclass result, but failures report AlertNameRule as their source.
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
                ex.setClass("AlertNameRule");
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
                ex.setClass("AlertNameRule");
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
                ex.setClass("AlertNameRule");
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
     * Delegates unchanged, so the name, AndCondition and SequenceAction checks of AlertGenericRule
     * apply; an AlertNameCondition passes its own check only when its name list is non-empty.
     */
    public boolean validateModel() {
	return super.validateModel();
    }
}
