/*
 * Optional opening page of the allocation-policy wizard that shows a welcome message and images.
 * The user's choice to skip it is kept in FSCommon.vup under the page ID. The constructor reads
 * that choice back, isHiding reports it, and setHiding updates both the field and the stored
 * value, so a later construction of the page picks the choice up.
 */
package vrts.vxfs.ce.gui.wizards;

import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.vxfs.FsIconHandler;
import vrts.vxfs.ce.FSCommon;

public class DefineAllocpWelcomePage extends DefaultSFWizardPage {
	
	private DefineAllocpWizard m_parentWizard = null;
	private String m_strPageID = null;
	private boolean m_skipWelcomePage = false;
	
	public DefineAllocpWelcomePage(DefineAllocpWizard parentWizard, String plainHelpPage) {
		this (parentWizard, plainHelpPage, DefineAllocpWizardPageIDs.DEFINE_ALLOCP_WELCOME_PAGE);
	}
	
	public DefineAllocpWelcomePage(DefineAllocpWizard parentWizard, 
									String plainHelpPage,
									String pageID) {
		
		super(parentWizard, plainHelpPage, START_PAGE);
		m_parentWizard = parentWizard;
		// m_strPageID must be set before the saved-choice lookup below, because getPageID supplies
		// the key.
		m_strPageID = pageID;
        setWelcomeMsg(FSCommon.resource.getString("ALLOCP_DEFINE_POLICY_WELCOME_MESSAGE"));
        setDescription(FSCommon.resource.getString("ALLOCP_DEFINE_POLICY_WLECOME_PAGE_DESC"));
        this.setWaterMark(FsIconHandler.getIcon(FsIconHandler.ALLOCP_WATERMARK_700));
        this.setWatermarkOverlayImage(FsIconHandler.getIcon(FsIconHandler.ALLOCP_61_STAMP));
        // restore the user's saved choice to skip this page
        Object o = FSCommon.vup.get(getPageID());
        // A missing entry keeps the default false, so the page is not hidden; a stored value is
        // cast to Boolean, which is the type setHiding writes.
        if (null != o)
            m_skipWelcomePage = ((Boolean)o).booleanValue();
	}
	
	public String getPageID() {
		return m_strPageID;
	}
	
	/**
	* Method isOptional, marks this page as optional
	*
	* @return 	boolean always true
	*/
	public boolean isOptional () {
		return true;
	}
	
	public boolean isHiding() {
		return m_skipWelcomePage;
	}
	
	public void setHiding(boolean hideWizardPage) {
		m_skipWelcomePage = hideWizardPage;
		FSCommon.vup.put(this.getPageID(), new Boolean(m_skipWelcomePage));
	}
	
	public boolean showing() {
		this.setPreviousButtonFlags(1);
		return super.showing();
	}

	
	/** perform online help action */
	public void actOnHelp() {
		FSCommon.showDocument(DefineAllocpWizardPageIDs.DEFINE_ALLOCP_WELCOME_PAGE, m_parentWizard);
	}
}
