/*
 * Shows the instant snapshot wizard's welcome page and remembers whether the user chose to hide
 * it. The constructor reads a Boolean stored in VxVmCommon.vup under PAGE_ID, and setHiding writes
 * the flag back there, so later instances of this page start with the stored choice.
 */
package vrts.vxvm.ce.gui.wizards;

import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

/* Page 1 of instant snapshot wizard. Allows users to read about
 * the wizard just once.
 */
public class ISWStartPage
    extends DefaultSFWizardPage
{
    public static final String PAGE_ID = "ISWStartPage";
    boolean			m_bFirstPageSkip;

    public
    ISWStartPage(InstantSnapshotWizard p, String name)
    {
	super(p, name, START_PAGE);
	setDescription(VxVmCommon.resource.getText("ISWStartPage_MESSAGE"));
	setWelcomeMsg(VxVmCommon.resource.getText("ISWStartPage_WELCOME"));
	setWaterMark(VxVmImages.INSTANT_SNAP_WATERMARK);
	setWatermarkOverlayImage(VxVmImages.INSTANT_SNAP_WATERMARK_OVERLAY);

	setSkipButtonFlags(1);
	setFinishButtonFlags(1);
	setPreviousButtonFlags(1);

	Object o = VxVmCommon.vup.get(ISWStartPage.PAGE_ID);
	if (o != null)
	{
	    // If nothing is stored under the key, the flag stays false and the page is shown.
	    m_bFirstPageSkip = ((Boolean)o).booleanValue();
	}
    }


    public void
    actOnHelp()
    {
	VxVmCommon.showDocument(PAGE_ID);
    }


    public boolean
    isOptional()
    {
	return true;
    }


    public boolean
    isHiding()
    {
	return m_bFirstPageSkip;
    }


    public void
    setHiding(boolean f)
    {
	m_bFirstPageSkip = f;
	// The flag is stored as a Boolean, matching the cast the constructor applies when reading it.
	VxVmCommon.vup.put(ISWStartPage.PAGE_ID, new Boolean(m_bFirstPageSkip));
    }
}
