package vrts.vxvm.ce.gui.wizards;

import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

/* <METADATA/>
 * <BEGIN>
 *   <DESCRIPTION>
 *     The class is a subclass of DefaultSFWizardPage. It's used 
 *	the wizard as the first page which gives information.
 *   </DESCRIPTION>
 * <END>
 */

public class DiskAddPage1 extends DefaultSFWizardPage
{
	public static final String PAGE_ID = "DiskAddPage1";
		
	boolean m_bFirstPageSkip;

	/** Constructors
	 */
	public DiskAddPage1(DiskAddWizard handle, String id)
	{
		super(handle, id, START_PAGE);

		setDescription(VxVmCommon.resource.getText("AddDiskWizard_MESSAGE"));
		setWelcomeMsg(VxVmCommon.resource.getText("AddDiskWizard_WELCOME"));

		setWaterMark(VxVmImages.ADD_DISK_WATERMARK);
		setWatermarkOverlayImage(VxVmImages.ADD_DISK_WATERMARK_OVERLAY);

		setSkipButtonFlags(1);
		setFinishButtonFlags(1);		
		setPreviousButtonFlags(1);

		// The hide flag is stored in VxVmCommon.vup under PAGE_ID. When the key is absent, the
		// page is shown; the stored value must be a Boolean.
		Object flag =  VxVmCommon.vup.get(this.PAGE_ID);
		if(flag!=null)
			m_bFirstPageSkip = ((Boolean)(flag)).booleanValue();	
	}	

	/** The help key was pressed.
	 */
	public void actOnHelp()
	{
		VxVmCommon.showDocument("AddDiskHeader");
	}

	 /** Returns whether the page is optional or not.
         */
	public boolean isOptional()
	{
		return true;
	}

	/** Returns whether the page is hidding or not.
         */
	public boolean isHiding()
	{
		return m_bFirstPageSkip;
	}

	/** Sets whether the page is hidding or not.
         */
	public void setHiding(boolean bSkip)
	{
		m_bFirstPageSkip = bSkip;
		// The value is written under the key the constructor reads, so later instances of this
		// page start with the same hiding state.
		VxVmCommon.vup.put(DiskAddPage1.PAGE_ID, new Boolean(m_bFirstPageSkip));
	}

}
