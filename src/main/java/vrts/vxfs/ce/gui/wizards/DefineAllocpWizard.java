/*
 * Wizard that defines an allocation policy on one file system by running four pages in order:
 * welcome, volumes, order and summary. It owns the single HashMap that the pages share. The
 * constructor puts the file system into that map under "vrts_fs_vxfs" before the pages are built,
 * and the pages add their results under their own page IDs. showingPage does nothing.
 */
package vrts.vxfs.ce.gui.wizards;

import java.util.HashMap;

import vrts.ob.gui.widgets.wizard.IPageShowing;
import vrts.onegui.widgets.wizard.VBaseWizard;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;

public class DefineAllocpWizard extends VBaseWizard implements IPageShowing  {
	
	private DefineAllocpWelcomePage		m_allocpWelcomePage = null;
	private DefineAllocpSummaryPage		m_allocpSummaryPage = null;
	private DefineAllocpSpecifyVolumesPage 	m_specifyVolPage = null;
	private DefineAllocpSpecifyOrderPage 	m_specifyOrderPage = null;
	private HashMap m_wizardDataHashMap = new HashMap ();
	
	public DefineAllocpWizard(VxFileSystem fs) {
		
		super(FSCommon.resource.getString("DEFINE_ALLOCP_WIZARD_TITLE"));
		m_wizardDataHashMap.put("vrts_fs_vxfs", fs);
		addPages();
	}
	
	public void showingPage(String pageID) {
	}
	
	/**
	 * Each page is registered under its own page ID, which comes from that class's default; the
	 * string arguments after the wizard are page ID constants passed as the help page names.
	 */
	public void addPages() {
		m_allocpWelcomePage = new DefineAllocpWelcomePage(this, DefineAllocpWizardPageIDs.DEFINE_ALLOCP_SPECIFY_VOLUMES_PAGE);
		this.addWizardPage(m_allocpWelcomePage, m_allocpWelcomePage.getPageID());

		m_specifyVolPage = new DefineAllocpSpecifyVolumesPage(this, DefineAllocpWizardPageIDs.DEFINE_ALLOCP_WELCOME_PAGE, DefineAllocpWizardPageIDs.DEFINE_ALLOCP_SPECIFY_ORDER_PAGE);
		this.addWizardPage(m_specifyVolPage, m_specifyVolPage.getPageID());

		m_specifyOrderPage =new DefineAllocpSpecifyOrderPage(this, DefineAllocpWizardPageIDs.DEFINE_ALLOCP_SPECIFY_VOLUMES_PAGE, DefineAllocpWizardPageIDs.DEFINE_ALLOCP_SUMMARY_PAGE);
		this.addWizardPage(m_specifyOrderPage, m_specifyOrderPage.getPageID());

		m_allocpSummaryPage = new DefineAllocpSummaryPage(this, DefineAllocpWizardPageIDs.DEFINE_ALLOCP_SPECIFY_ORDER_PAGE);
		this.addWizardPage(m_allocpSummaryPage, m_allocpSummaryPage.getPageID());
		
	}
	/**
	* Method getWizardData, returns HashMap which contains data that needed to be passed between 
	* wizard pages. 
	*
	* @return	HashMap 
	*/
	public HashMap getWizardData() { return m_wizardDataHashMap; }
}
