/*
 * Wizard page that hosts a RuleConditionSelectionView built around the shared RuleInfoProxy and
 * the available substitutions. When it is shown, it refreshes the view and sets the Skip and
 * Finish controls; on Next, it passes the same proxy to the action selection page so that page
 * works on the rule with the conditions just chosen.
 */
package vrts.isis.action.wizard;

import vrts.isis.action.AlertInfo;
import vrts.isis.action.Resources;
import vrts.isis.action.RuleInfoProxy;
import vrts.ob.gui.widgets.wizard.ControlBar;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.substitutioneditor.Substitution;

public class RuleConditionSelectionViewPage extends DefaultWizardPage {

  private RuleInfoProxy m_infoProxy;
  private RuleWizardPanel m_compPanel;
  private RuleWizardDialog m_parent;

  /** constructor
   * @param wizard Wizard
   * @param name String
   * @param defaultMsg String
   * @param model RuleInfoProxy
   */
  public RuleConditionSelectionViewPage(Wizard wizard, String name, String defaultMsg, RuleInfoProxy model) {
    super(wizard, name, defaultMsg);
    setTitle(Resources.getString("RULE_CONDITION_SELECTION_VIEW_HEADER_TITLE"));
    setDescription(Resources.getString("RULE_CONDITION_SELECTION_VIEW_HEADER_DESC"));
    // The wizard must be a RuleWizardDialog; any other Wizard causes a ClassCastException here.
    m_parent = (RuleWizardDialog) wizard;
    m_infoProxy = model;
    // Passes this page as the view's parent, so the view can enable or disable this page's Next
    // button.
    m_compPanel = createComponentsPanel();
    setUIPanel(m_compPanel);
  }

  public RuleConditionSelectionView createComponentsPanel() {
    AlertInfo alertInfo = AlertInfo.instance();
    Substitution[] substitutions = alertInfo.getAvailableSubstitutions();
    return new RuleConditionSelectionView(m_infoProxy, substitutions, this);
  }

  /*******************************************************************
   * Overrides DefaultWizardPage.showing()
   *******************************************************************/
  public boolean showing() {
    // The view is refreshed before the buttons are set, so its Next state reflects the current
    // selection.
    super.showing();
    m_compPanel.setAsCurrentView();
    ControlBar cbar = m_parent.getControlBar();
    cbar.getSkipButton().setVisible(false);
    setSkipButtonFlags(1);
    // Finish is enabled only when the dialog's condition page reports it is valid; otherwise the
    // flags set by setAsCurrentView stay in place.
    if (m_parent.getConditionSelectionViewPage().isValid()) {
      cbar.getFinishButton().setEnabled(true);
      setFinishButtonFlags(0);
    }
    return true;
  }
  
  public String actOnNext() {
    String ret = super.actOnNext();
    // sync up Condition and Action wizard pages
    m_parent.getActionSelectionViewPage().getViewPanel().setData(m_infoProxy);
    m_parent.getActionSelectionViewPage().getViewPanel().setWizardDialog(m_parent.getActionSelectionViewPage());
    return ret;
  }
  
  public RuleWizardPanel getViewPanel(){
    return m_compPanel;
  }
}
