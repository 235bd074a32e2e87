/*
 * Wizard page that hosts the name and enabled editor for the shared RuleInfoProxy. It builds the
 * panel in its constructor, refreshes it and sets the buttons each time it is shown, clears the
 * proxy's rule on cancel, and makes the panel copy its widget values into the rule before
 * finishing.
 */
package vrts.isis.action.wizard;

import vrts.isis.action.AlertInfo;
import vrts.isis.action.Resources;
import vrts.isis.action.RuleInfoProxy;
import vrts.ob.gui.widgets.wizard.ControlBar;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.substitutioneditor.Substitution;

public class RulePropertyEditorViewPage extends DefaultWizardPage{

    private RuleInfoProxy m_infoProxy;
    private RuleWizardPanel m_compPanel;
    private RuleWizardDialog m_parent;
    private static int m_propertyInteger = 0;
    private static final String FINISH_PROPERTY_NAME = "FINISH_PROPERTY_NAME";
    private RulePropertyEditorView m_rulePropView = null;


    public RulePropertyEditorViewPage (Wizard parent,
        String previousPageId, String nextPageId,
        RuleInfoProxy rulemodel ) {
        super( parent, previousPageId, nextPageId );
        m_parent = (RuleWizardDialog)parent;
        m_infoProxy = rulemodel;
        setTitle(Resources.getString("RULE_SUMMARY_VIEW_HEADER_TITLE"));
        setDescription(
             Resources.getString("RULE_SUMMARY_VIEW_HEADER_DESC"));
        // Must follow the proxy assignment, because the panel's constructor reads the rule from
        // it.
        m_compPanel = createComponentsPanel();
        setUIPanel(m_compPanel);
    }

    public RulePropertyEditorView createComponentsPanel () {
        Substitution[] substitutions =
            AlertInfo.instance().getAvailableSubstitutions();
        m_rulePropView = new RulePropertyEditorView( m_infoProxy, substitutions, this );
        return m_rulePropView;
    }

    public boolean showing() {

        super.showing();
        m_compPanel.setAsCurrentView();

        ControlBar ctrlBar = m_parent.getControlBar();
        ctrlBar.getSkipButton().setVisible(false);

        setSkipButtonFlags(1);
        // Next stays off here; the page is registered with no next page id.
        setNextButtonEnabled(false);

        setPreviousButtonEnabled(true);

        // getPropertyEditorViewPage returns this same page, so Finish is enabled only when this
        // page reports itself valid.
        if (m_parent.getPropertyEditorViewPage().isValid()) {
            ctrlBar.getFinishButton().setEnabled(true);
                        setFinishButtonFlags(0);
        }

        return true;
    }

     public RuleWizardPanel getViewPanel () {
        return m_compPanel;
    }

    public void actOnCancel () {
        // A null model makes showDialog return null.
        m_infoProxy.setModel( null );
        super.actOnCancel();
    }

    public void actOnFinish () {
        // The flush must precede super.actOnFinish so the rule holds the latest name and enabled
        // flag when the wizard closes.
        m_rulePropView.firePropChangeForFinish();
        super.actOnFinish();
    }

}
