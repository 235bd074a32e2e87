/*
 * Welcome page of the disk group split wizard: it shows the description and welcome text, sets its
 * skip, finish and previous button flags to 1, and its help opens the same document as the other
 * split pages.
 */
package vrts.vxvm.ce.gui.wizards;

import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.vxvm.ce.VxVmCommon;

/**
 *  Welcome Page of the Disk Group Split Wizard.
 */
public class DiskGroupSplitPage1 extends DefaultSFWizardPage {

    public static final String PAGE_ID = "DiskGroupSplitPage1";

    public DiskGroupSplitPage1(DiskGroupSplitWizard parent, String nextPage) {
	super(parent, nextPage, START_PAGE);
	setDescription(VxVmCommon.resource.getText("DiskGroupSplitWizard_DESCRIPTION1"));
	setWelcomeMsg(VxVmCommon.resource.getText("DiskGroupSplitWizard_WELCOME"));
	setSkipButtonFlags(1);
	setFinishButtonFlags(1);
	setPreviousButtonFlags(1);
    }

    public void actOnHelp() {
	VxVmCommon.showDocument("DGSplitSelectDisksScreen");
    }
}
