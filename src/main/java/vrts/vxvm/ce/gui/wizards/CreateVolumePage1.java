package vrts.vxvm.ce.gui.wizards;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

/**
 * The first (welcome) page of the "Create Volume" wizard.
 */
public class CreateVolumePage1 extends DefaultSFWizardPage {

	/**
	 * Whether this page is hidden. It is stored in VxVmCommon.vup under PAGE_ID, so it lasts
	 * beyond this instance.
	 */
	boolean m_bFirstPageSkip;
	/**
	 * ID that identifies this wizard page.
	 */
	public static final String PAGE_ID = "CreateVolumePage1";
	CreateVolumeWizard wizHandle; 
    
	/**
	 * Constructor.
	 * 
	 * @param wizard The wizard that this page contains.
	 * @param pageID The bean-style identifier string for this wizard page.
	 */
	public CreateVolumePage1(CreateVolumeWizard wizard, String pageID) {
		super(wizard, pageID, START_PAGE);
		setWelcomeMsg(VxVmCommon.resource.getText("CreateVolumeWizard_WELCOME"));
		setDescription(VxVmCommon.resource.getText("CreateVolumeWizard_MESSAGE"));
		wizHandle = wizard; 
		
        setSkipButtonFlags(1);
        setFinishButtonFlags(1);
		setPreviousButtonFlags(1);
		this.setSize(this.getPreferredSize());
		setWaterMark(VxVmImages.CREATE_VOLUME_WATERMARK);	
		setWatermarkOverlayImage(VxVmImages.CREATE_VOLUME_WATERMARK_OVERLAY);

		// restore whether this page is to be skipped
		Object obj = VxVmCommon.vup.get(PAGE_ID);
		// With no stored value the flag stays false and the page is shown. The cast relies on
		// setHiding storing a Boolean.
		if(obj != null)
			m_bFirstPageSkip = ((Boolean)obj).booleanValue();
		
	}
	
    
	public String actOnNext() {
		WaitCursorUtility.showWaitCursor( wizHandle );
		IData obj = wizHandle.getDiskGroup().getIData();
		// For OS type 0 the assign page's UI is rebuilt now, while the wait cursor is shown.
		if(VxVmCommon.getOSType(obj) == 0) {
		wizHandle.assignPage.setUIPanel(wizHandle.assignPage.buildUI());
		}
		WaitCursorUtility.hideWaitCursor( wizHandle );
		return super.actOnNext();
	}
	
        public void actOnHelp() {
            VxVmCommon.showDocument("NewVolumeHeader");
	}
       //to skip the wizard page ..else skip button is required in wizard to skip page.
    public boolean isOptional(){
         return true;
    }

	//tells the wizard manager whether this page is hidden
    public boolean isHiding(){
          return m_bFirstPageSkip;
    }
	//set if this page need to be hidden
    public void setHiding(boolean bval){
        m_bFirstPageSkip = bval;
		// Stored so that the constructor of a later instance restores the choice.
		VxVmCommon.vup.put(PAGE_ID, new Boolean(m_bFirstPageSkip));
	}
}
