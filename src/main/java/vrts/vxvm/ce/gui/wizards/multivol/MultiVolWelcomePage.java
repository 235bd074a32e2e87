/*
 * Provides the optional start page of the multi-volume wizard. Whether the page is hidden is kept
 * in VxVmCommon.vup under PAGE_ID. The constructor reads that value and setHiding writes it back,
 * so the choice carries over to later runs of the wizard. Help opens the multi-volume document.
 */
package vrts.vxvm.ce.gui.wizards.multivol;

import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

public class MultiVolWelcomePage extends DefaultSFWizardPage {
	
	public static final String PAGE_ID = "MultiVolWelcomePage";
    private CreateMultiVolumeWizard parentWizard;
    
    /**
     * whether this page is skipped in the wizard
     */
    boolean m_bFirstPageSkip = false;
	
	/**
     * construtor for making the MultiVolWelcomePage 
     */
    public MultiVolWelcomePage(CreateMultiVolumeWizard wiz, String pageId) {
    	
    	super(wiz, pageId, START_PAGE);
    	
        parentWizard = wiz;
        setWelcomeMsg(VxVmCommon.resource.getText("CreateMultiVolumeWizard_WELCOME"));
        setDescription(VxVmCommon.resource.getText("CreateMultiVolumeWizard_MESSAGE"));
        setSkipButtonFlags(1);
        setFinishButtonFlags(1);
        setPreviousButtonFlags(1);
        setSize(getPreferredSize());
        setWaterMark(VxVmImages.CREATE_VOLUME_WATERMARK);
        setWatermarkOverlayImage(VxVmImages.CREATE_VOLUME_WATERMARK_OVERLAY);
        
        // With no stored entry, the page stays shown. A stored entry must be a Boolean, or the
        // cast fails.
        Object o = VxVmCommon.vup.get(PAGE_ID);
        if(o != null)
        	m_bFirstPageSkip = ((Boolean)o).booleanValue();
    }
	
	public boolean isOptional() {
		return true;
	}
	
	public boolean isHiding() {
		return m_bFirstPageSkip;
	}
	
	public void setHiding(boolean bHidden) {
		this.m_bFirstPageSkip = bHidden;
		// Stores the choice at once, so the next wizard built reads it in its constructor.
		VxVmCommon.vup.put(PAGE_ID, new Boolean( m_bFirstPageSkip ));
	}
	
	public void actOnHelp()
	{
		VxVmCommon.showDocument("NewMultiVolumeHeader");
	}

}
