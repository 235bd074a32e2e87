/*
 * Hosts the action-selection wizard step. It builds a RuleActionSelectionView from the shared rule
 * proxy and the substitutions supplied by AlertInfo. Each time the step appears it refreshes that
 * view, hides Skip, and enables Finish when the dialog's action-selection page is valid. On Next
 * it hands the proxy to the property-editor page's panel.
 */
package vrts.isis.action.wizard;

import vrts.isis.action.AlertInfo;
import vrts.isis.action.Resources;
import vrts.isis.action.RuleInfoProxy;
import vrts.ob.gui.widgets.wizard.ControlBar;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.substitutioneditor.Substitution;

public class RuleActionSelectionViewPage extends DefaultWizardPage {

	private RuleInfoProxy m_infoProxy;

	private RuleWizardPanel m_compPanel;

	private RuleWizardDialog m_parent;

	public RuleActionSelectionViewPage(Wizard owner, String pageName,
			String pageImageName, RuleInfoProxy infoProxy) {
		super(owner, pageName, pageImageName);

		// The owner must be a RuleWizardDialog, or this cast fails; showing and actOnNext rely on
		// it for the control bar and the other pages.
		m_parent = (RuleWizardDialog) owner;
		m_infoProxy = infoProxy;

		setTitle(Resources.getString("RULE_ACTION_SELECTION_VIEW_HEADER_TITLE"));
		setDescription(Resources
				.getString("RULE_ACTION_SELECTION_VIEW_HEADER_DESC"));

		m_compPanel = createComponentsPanel();
		setUIPanel(m_compPanel);
	}

	/** Creates, initializes set of components */
	public RuleActionSelectionView createComponentsPanel() {
		Substitution[] availableSubstitutions = AlertInfo.instance().getAvailableSubstitutions();

		return new RuleActionSelectionView(m_infoProxy, availableSubstitutions, this);
	}

	public boolean showing() {
		super.showing();

		// The view re-reads the proxy and recomputes the Next state each time the page is shown,
		// so edits made on earlier pages are picked up.
		m_compPanel.setAsCurrentView();

		ControlBar bar = m_parent.getControlBar();

		bar.getSkipButton().setVisible(false);
		setSkipButtonFlags(1);
		
		if (m_parent.getActionSelectionViewPage().isValid()) {
			bar.getFinishButton().setEnabled(true);
			setFinishButtonFlags(0);
		}

		// It returns true regardless of what super.showing returned.
		return true;
	}

	public String actOnNext() {
		// Here the base class advances first and the property-editor panel is loaded afterwards,
		// the reverse of the welcome page's order.
		String res = super.actOnNext();

		m_parent.getPropertyEditorViewPage().getViewPanel().setData(m_infoProxy);
		m_parent.getPropertyEditorViewPage().getViewPanel().setWizardDialog(
				m_parent.getPropertyEditorViewPage());

		return res;
	}

	/**
	 * returns the m_compPanel value.
	 * 
	 * @return returns the m_compPanel value.
	 */
	public RuleWizardPanel getViewPanel() {
		return m_compPanel;
	}

}
