package vrts.vxvm.ce.gui.wizards;

import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

/**
 *  Welcome Page of the Disk Merge Wizard.
 *
 */
public class DiskMergePage1 extends DefaultSFWizardPage {

    public static final String PAGE_ID = "DiskMergePage1";
    boolean m_bFirstPageSkip;

    /**
     *  Sets up the welcome page.
     *
     *  @param parent Handle to the parent Wizard.
     *  @param pageID  The ID of this Wizard Page.
     */
    public DiskMergePage1(DiskMergeWizard parent, String pageID) {

        super(parent, pageID, START_PAGE);

        setDescription(VxVmCommon.resource.getText("DiskMergeWizard_MESSAGE"));
        setWelcomeMsg(VxVmCommon.resource.getText("DiskMergeWizard_WELCOME"));

        setSkipButtonFlags(1);
        setFinishButtonFlags(1);
        setPreviousButtonFlags(1);
	VxVmImages images = VxVmCommon.images;
	this.setWaterMark(images.MERGE_DISK_WATERMARK);
	this.setWatermarkOverlayImage(images.MERGE_DISK_WATERMARK_OVERLAY);

	// The skip choice is kept in VxVmCommon.vup under PAGE_ID, so it carries over to later
	// wizards. With no entry the page is shown; a stored value must be a Boolean.
	Object b = VxVmCommon.vup.get(PAGE_ID);

	if ( b != null )
		m_bFirstPageSkip = ((Boolean)b).booleanValue();
    }

    /**
     * Brings up the online help system.
     */
    public void actOnHelp() {
	VxVmCommon.showDocument("MergeForeignDiskDialog");
    }

    /**
     * Marks the welcome page as one the user may choose to hide.
     */
    public boolean isOptional() {
	return true;
    }

    public boolean isHiding() {
	return m_bFirstPageSkip;
    }

    /**
     * Updates this page and also stores the choice under PAGE_ID for the next wizard.
     */
    public void setHiding(boolean bFlag) {
	m_bFirstPageSkip = bFlag;
	Boolean b = new Boolean(m_bFirstPageSkip);
	VxVmCommon.vup.put(PAGE_ID, (Object)b);
    }
}
