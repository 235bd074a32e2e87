/*
 * Acts as the welcome page of the rule wizard. When shown it hides the dialog's Finish button. On
 * Next it hands the shared rule info proxy to the type-selection page's panel. Whether the page is
 * skipped is stored as a Boolean under the key "ActionProvider" in the current wallet's
 * "WizardWelcomePagePreference" application preference.
 */
package vrts.isis.action.wizard;

import vrts.isis.action.Resources;
import vrts.isis.action.RuleInfoProxy;
import vrts.ob.common.profiles.WalletManager;
import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;

public class FirstPage extends DefaultSFWizardPage {

	private RuleInfoProxy m_infoProxy;

	private RuleWizardDialog m_parent;

	
	public FirstPage(Wizard owner, String pageName, int defaultButtons,
			RuleInfoProxy infoProxy) {
		super(owner, pageName, defaultButtons);

		setNextButtonEnabled(true);
		setTitle(Resources.getString("RULE_WIZARD_WELCOME_TITLE"));
		setWelcomeMsg(Resources.getString("RULE_WIZARD_WELCOME_STRING"));
		setDescription(Resources.getString("RULE_WIZARD_DESCRIPTION_STRING"));
		setWatermarkOverlayImage(Resources.getIcon("RULE_WELCOME_BANNER"));

		m_infoProxy = infoProxy;

		// The owner must be a RuleWizardDialog, or this cast throws ClassCastException; every
		// other method here reaches the dialog's pages and control bar through it.
		m_parent = (RuleWizardDialog) owner;
	}

	public boolean showing() {
		m_parent.getControlBar().getFinishButton()
				.setVisible(false);
		
		setFinishButtonFlags(1);
		setNextButtonFlags(0);
		
		return super.showing();
	}

	public String actOnNext() {
		// The type-selection panel is loaded with the proxy and linked to its page before the base
		// class advances, so that page has data when it appears.
		m_parent.getTypeSelectionViewPage().getViewPanel().setData(m_infoProxy);
		m_parent.getTypeSelectionViewPage().getViewPanel().setWizardDialog(
				m_parent.getTypeSelectionViewPage());
		return super.actOnNext();
	}

	public boolean isOptional() {
		return true;
	}

	 public void setHiding(boolean b) {
		 
        WalletManager.getWalletManager().getCurrentWallet().getApplicationPreference("WizardWelcomePagePreference")
        		.setPreference("ActionProvider", new Boolean(b));
	  }
	
	 public boolean isHiding() {
		 
	        Boolean hiding = (Boolean) WalletManager.getWalletManager().getCurrentWallet()
	        		.getApplicationPreference("WizardWelcomePagePreference").getPreference("ActionProvider");

	        // A preference that was never stored reads as null, which is treated as not hiding, so
	        // the welcome page shows by default.
	        if(null == hiding)
	        	hiding = new Boolean(false);

	        return hiding;
        }
}
