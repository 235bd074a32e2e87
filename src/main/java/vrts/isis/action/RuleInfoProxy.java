/*
 * Gives wizard-driven screens access to rule data: it holds a rule cache and a recipient cache
 * passed in by the caller, builds rule objects by reflection from a fixed list of class names, and
 * remembers the model being edited. getRuleTypes stops at the first class that cannot be loaded or
 * created, shows the error in a dialog and returns null. setModel keeps a model only when it is a
 * RuleModel, so getModel returns that model or null.
 */
package vrts.isis.action;

import java.util.ArrayList;

import vrts.chainedexception.ExceptionDialog;
import vrts.isis.action.model.RuleModel;
import vrts.ruleengine.model.Rule;
import vrts.wizard.InfoProxy;
import vrts.wizard.WizardException;
import vrts.wizard.uimodel.GenericModel;

/**
 * This class is an info-proxy for wizard-driven GUIs
 * that helps display rule data (and error messages). It is
 * used to do AlertName, AlertGeneric rule charts/single rule views
 *
 **/
public class RuleInfoProxy implements InfoProxy {
    static final int UNSUPPORTED = -1;

    /**
     * The order here sets the order of getRuleTypes' result; each class needs an accessible
     * no-argument constructor and must implement Rule.
     */
    private String[] m_sRuleClassNames = {
            "vrts.isis.action.AlertNameRule",
            "vrts.isis.action.AlertGenericRule"
                                         };
    private RuleModel m_currentRule = null;

    // Expose the caches. (ugly but works)
    public RuleCache m_ruleCache = null;
    /**
     * Both caches are exposed as public fields and are stored exactly as given, with no null
     * checks, so callers read them directly.
     */
    public RecipientCache m_recipientCache = null;

    ////////////////////////////////////////////////////////
    public RuleInfoProxy(RuleCache ruleCache,
                         RecipientCache recipientCache) {
        m_ruleCache = ruleCache;
        m_recipientCache = recipientCache;
    } //end RuleInfoProxy
    ////////////////////////////////////////////////////////


    ////////////////////////////////////////////////////////
    // methods specific to RuleInfoProxy
    ////////////////////////////////////////////////////////
    public ArrayList getRuleTypes() {
        ArrayList ruleTypes = new ArrayList();
        for (int idx = 0; idx < m_sRuleClassNames.length; ++idx) {
            Rule r = null;
            Class ruleClass = null;
            try {
                ruleClass = Class.forName(m_sRuleClassNames[idx]);
                // A class that loads but is not a Rule causes an uncaught ClassCastException here
                // rather than an error dialog.
                r = (Rule)ruleClass.newInstance();
            } catch (ClassNotFoundException ex) {
                WizardException e = new WizardException(
                    "Could not find class during RuleInfoProxy::getRuleTypes",
                    ex);
                e.addProperty("Method", 
                    "RuleInfoProxy::getRuleTypes");
                e.addProperty("Class-Name", 
                    m_sRuleClassNames[idx]);
                ExceptionDialog.showDialog(e);
                // Once any class fails, callers get null rather than a partial list, so they must
                // check for null before using the result.
                return null;
            }
            catch (IllegalAccessException ia) {
                WizardException e = new WizardException(
                    "Illegal Access during RuleInfoProxy::getRuleTypes",
                    ia);
                e.addProperty("Method",
                    "RuleInfoProxy::getRuleTypes");
                e.addProperty("Class-Name",
                    m_sRuleClassNames[idx]);
                ExceptionDialog.showDialog(e);
                return null;
            }
            catch (InstantiationException i) {
                WizardException e = new WizardException(
                    "Instantiation exception during RuleInfoProxy::getRuleTypes", 
                    i);
                e.addProperty("Method", 
                    "RuleInfoProxy::getRuleTypes");
                e.addProperty("Class-Name", 
                    m_sRuleClassNames[idx]);
                ExceptionDialog.showDialog(e);
                return null;
            }
          
            ruleTypes.add(r);  
        }
        return ruleTypes;
    } //end getRuleTypes

    ////////////////////////////////////////////////////////
    // methods from InfoProxy interface
    ///////////////////////////////////////////////////////

    /**
     * sets the current model of the data being submitted (rule/table)
     */
    public void setModel(GenericModel model) {
        // A null model also fails instanceof, so passing null or any other model type clears the
        // current rule.
        if (model instanceof vrts.isis.action.model.RuleModel) {
            m_currentRule = (RuleModel) model;
        } else {
            m_currentRule = null;
        }
    } // end setModel


    /**
     * returns the current model of the data being submitted (rule/table)
     */
    public GenericModel getModel() {
        // This stays null until setModel is given a RuleModel.
        return m_currentRule;
    }
}
