package vrts.isis.action.wizard;

import java.awt.GridBagLayout;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import vrts.isis.action.CacheException;
import vrts.isis.action.Resources;
import vrts.isis.action.RuleCacheListener;
import vrts.isis.action.RuleInfoProxy;
import vrts.ruleengine.model.Rule;
import vrts.substitutioneditor.Substitution;
import vrts.wizard.uimodel.GenericModel;

/**
 * This class is a super class for individual rule wizard panels.
 * It just contains information that is common
 * to all rule wizard pages.
 */
public abstract class RuleWizardPanel extends WizardPanelT
	implements PropertyChangeListener,RuleCacheListener
{
    /**
     * This field hides the WizardPanelT field of the same name. The constructor sets both, but
     * code in this class reads only this one, so setData in the base class does not reach it.
     */
    protected RuleInfoProxy m_infoProxy = null;
    protected RuleDescriptionPanel m_ruleDescriptionPanel = null;
    protected GridBagLayout m_gridBagLayout = new GridBagLayout();
    protected String m_viewTitle=null;

    // resource strings
    final static String RULE_LABEL = Resources.getString("RULE_LABEL");

    /**
     * Constructor
     */
    public RuleWizardPanel(RuleInfoProxy infoProxy,
    	Substitution[] substitutions) {
	super(infoProxy,substitutions);
	m_infoProxy = infoProxy;

	// Built after super() returns. The super constructor calls registerSubstitutions, which runs
	// the override below while this panel is still null.
	m_ruleDescriptionPanel =
	    new RuleDescriptionPanel(infoProxy,RuleWizardPanel.this,
	    	substitutions);
    }

   
    public JComponent	getJComponent(){
     return(this);
    }
    /**
     * Check if the object the user set up is valid.
     */
    public boolean checkForValidRule() {
      // Flags are set to 2 before validating and put back to 0 only when the rule validates, so a
      // null or invalid rule leaves them at 2.
      if ( m_parent != null )
              m_parent.setFinishButtonFlags(2);

      Rule rule = (Rule)m_infoProxy.getModel();
      if ((rule == null) || (!((GenericModel)rule).validateModel()))
	return(false);
      else {
	   if ( m_parent != null )
                m_parent.setFinishButtonFlags(0);
	return(true);
      }
    }
    /**
     * Update for changes to the data model
     */
    public void modelChange() {
	m_ruleDescriptionPanel.updateView();
	checkForValidRule();
    }
    public boolean isSummaryView(){
	return(false);
    }
    public void registerSubstitutions(Substitution[] substitutions)
    {
	// Needed because WizardPanelT's constructor calls this before m_ruleDescriptionPanel is
	// assigned.
	if (m_ruleDescriptionPanel != null)
		m_ruleDescriptionPanel.registerSubstitutions(substitutions);
    }
    /* Called whenever the rule cache is updated. If the cached rule
     * no longer matches the current model, the user is asked and,
     * unless they answer no, the model's id is reset.
     */
	 public void ruleCacheUpdated() {
		 if (m_infoProxy != null) {
			Rule rule = (Rule)m_infoProxy.getModel();
			Rule newRule = null;
			if (rule != null) {
				try {
					 // A CacheException leaves newRule null, which differs from the non-null rule,
					 // so a failed lookup also prompts.
					 newRule = m_infoProxy.m_ruleCache.getRule(rule.id());
				} catch (CacheException e) {}
				// The comparison is by identity, so any different cached object triggers the
				// prompt, even an equal one. Closing the dialog returns CLOSED_OPTION, not
				// NO_OPTION, so it counts as yes.
				if ((newRule != rule) &&
					(JOptionPane.showConfirmDialog(RuleWizardPanel.this,
					 Resources.getString("WARNING_RULE_CACHE_UPDATED"),
					 Resources.getString("WARNING_RULE_CACHE_UPDATED_TITLE"),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE) != JOptionPane.NO_OPTION)) {
					  // The id is reset before setModel so listeners see the model already
					  // carrying id 0.
					  rule.id(0);
					  m_infoProxy.setModel((GenericModel)rule);
					}
			}
		}
	}
	/**
	 * gets the name for this wizard view
	 *
	 */
    public String getViewTitle(){
      // Filled in lazily from resources on first read, unless setViewTitle ran first.
      if(m_viewTitle==null)
       m_viewTitle=Resources.getString("RULE_WIZARD_DIALOG_TITLE");
       return(m_viewTitle);
    }
	/**
	 * sets the name for this wizard view
	 *
	 */
    public void setViewTitle(String title){
       m_viewTitle=title;
    }
	
}
