/*
 * Welcome page of the create-disk-group wizard. It is optional, and whether it is hidden is stored
 * in VxVmCommon.vup under PAGE_ID, so each new instance starts from the last saved choice.
 */
package vrts.vxvm.ce.gui.wizards;

import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

// This class represents the Welcome page to the CreateDiskGroupWizard.

public class CreateDiskGroupPage1 extends DefaultSFWizardPage {
	
    public static final String PAGE_ID = "CreateDiskGroupPage1";

    // If the following flag is set, the first page should be skipped.
    boolean m_bFirstPageSkip;
    
    public CreateDiskGroupPage1(CreateDiskGroupWizard m_wizard,String id) {
        
        super(m_wizard, id, START_PAGE);
	
	setWelcomeMsg(VxVmCommon.resource.getText("CreateDiskGroupWizard_WELCOME"));
	setDescription(VxVmCommon.resource.getText("CreateDiskGroupWizard_MESSAGE"));

    setWaterMark(VxVmImages.NEW_DG_WATERMARK);
    setWatermarkOverlayImage(VxVmImages.NEW_DG_WATERMARK_OVERLAY);

    setSkipButtonFlags(1);
        setFinishButtonFlags(1);
    setPreviousButtonFlags(1);

    // When nothing is stored, the page stays visible, because the flag keeps its default of false.
    Object obj = VxVmCommon.vup.get(PAGE_ID);

    if (obj != null)
       m_bFirstPageSkip = ((Boolean)obj).booleanValue();

    }

    public void actOnHelp() {
	VxVmCommon.showDocument("NewDynamicGroupHeader");
    }


    public boolean isOptional() {
       return true;
    }


    public boolean isHiding() {
	return m_bFirstPageSkip;
    }
    /**
     * Saves the choice at once, so later instances read it in their constructor.
     */
    public void setHiding(boolean bHide) {
	m_bFirstPageSkip = bHide;
	VxVmCommon.vup.put(PAGE_ID, new Boolean(m_bFirstPageSkip));
    }
}
