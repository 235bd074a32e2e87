/*
 * Wizard page that hosts the rule type list for the shared RuleInfoProxy. It builds the panel in
 * its constructor, refreshes it and the buttons whenever it is shown, and on Next hands the proxy
 * to the condition page's panel so that page works on the type chosen here.
 */
package vrts.isis.action.wizard;

import vrts.isis.action.AlertInfo;
import vrts.isis.action.Resources;
import vrts.isis.action.RuleInfoProxy;
import vrts.ob.gui.widgets.wizard.ControlBar;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.substitutioneditor.Substitution;

public class RuleTypeSelectionViewPage extends DefaultWizardPage{

    private RuleInfoProxy m_infoProxy;
    private RuleWizardPanel m_compPanel;
    private RuleWizardDialog m_parent;

    public RuleTypeSelectionViewPage (Wizard parent,
        String previousPageId, String nextPageId, RuleInfoProxy rulemodel ) {
        super( parent, previousPageId, nextPageId );
        // The owning Wizard must be a RuleWizardDialog, or this cast throws.
        m_parent = (RuleWizardDialog)parent;
        m_infoProxy = rulemodel;
        setTitle(Resources.getString("RULE_TYPE_SELECTION_VIEW_HEADER_TITLE"));
        setDescription(
            Resources.getString("RULE_TYPE_SELECTION_VIEW_HEADER_DESC"));
        // Runs after the proxy is stored, since the panel's constructor reads the rule types from
        // it.
        m_compPanel = createComponentsPanel();
        setUIPanel(m_compPanel);
    }

    public RuleTypeSelectionView createComponentsPanel () {
        Substitution[] substitutions =
            AlertInfo.instance().getAvailableSubstitutions();
        return (new RuleTypeSelectionView (m_infoProxy,substitutions, this));
    }

    public boolean showing() {
        super.showing();
        m_compPanel.setAsCurrentView();

        ControlBar ctrlBar = m_parent.getControlBar();
        ctrlBar.getSkipButton().setVisible(false);

        setSkipButtonFlags(1);

        // getTypeSelectionViewPage returns this page, so Finish is enabled only when this page
        // reports itself valid.
        if (m_parent.getTypeSelectionViewPage().isValid()) {
            ctrlBar.getFinishButton().setEnabled(true);
                        setFinishButtonFlags(0);
        }
        return true;
    }

    public String actOnNext() {
        // The condition panel gets the proxy and its owning page before super.actOnNext, so it
        // reads the rule set by the type selection.
        m_parent.getConditionSelectionViewPage().getViewPanel().setData(m_infoProxy);
        m_parent.getConditionSelectionViewPage().getViewPanel().setWizardDialog(m_parent.getConditionSelectionViewPage());
                return super.actOnNext();
    }

    public RuleWizardPanel getViewPanel () {
        return m_compPanel;
    }
}
