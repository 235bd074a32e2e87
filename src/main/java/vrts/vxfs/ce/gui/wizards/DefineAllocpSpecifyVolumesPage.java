/*
 * First data-entry step of the allocation-policy wizard. It lets the user pick volumes of the file
 * system in a panel and turns that choice into an AllocationPolicy. On each showing it takes the
 * file system stored under "vrts_fs_vxfs" in the parent wizard's map and hands it to the panel.
 * Next runs the panel's own check, and only when that check passes is the policy stored in the
 * shared map under this page's ID, where the order and summary pages read it, and the wizard moves
 * to the order page; otherwise it stays here.
 */
package vrts.vxfs.ce.gui.wizards;

import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.vxfs.FsIconHandler;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.widgets.AllocpSpecifyVolumesPanel;
import vrts.vxfs.util.objects.AllocationPolicy;
import vrts.vxfs.util.objects.VxFileSystem;

public class DefineAllocpSpecifyVolumesPage extends DefaultWizardPage {
    
    private DefineAllocpWizard m_parentWizard = null;
    private AllocpSpecifyVolumesPanel m_volumesPanel = null;
    private String m_strPageID = null;
    /**
     * Copy of the file system last given to setData, refreshed on every showing.
     */
    private VxFileSystem m_fs = null;
    
    public DefineAllocpSpecifyVolumesPage(DefineAllocpWizard parentWizard, 
                                          String pageID, 
                                          String plainHelpPage, 
                                          String htmlHelpPage) {
        super(parentWizard, plainHelpPage, htmlHelpPage);
        
        m_parentWizard = parentWizard;
        m_strPageID = pageID;
        setTitle(FSCommon.resource.getString("ALLOCP_DEFINE_POLICY_SPECIFY_VOLUMES_PAGE_TITLE"));
        setDescription(FSCommon.resource.getString("ALLOCP_DEFINE_POLICY_SPECIFY_VOLUMES_PAGE_DESC"));
        this.setWaterMark(FsIconHandler.getIcon(FsIconHandler.ALLOCP_61_STAMP));
        buildUI();
    }
    
    public DefineAllocpSpecifyVolumesPage(DefineAllocpWizard parentWizard, 
                                          String plainHelpPage, 
                                          String htmlHelpPage) {
        this(parentWizard,
             DefineAllocpWizardPageIDs.DEFINE_ALLOCP_SPECIFY_VOLUMES_PAGE,
             plainHelpPage,
             htmlHelpPage);
    }
    
    private void buildUI() {
        m_volumesPanel = new AllocpSpecifyVolumesPanel();
        setUIPanel(m_volumesPanel);
    }
    
    public void setData(VxFileSystem fs) {
        m_fs = fs;
        m_volumesPanel.setData(m_fs);
    }
    
    public String getPageID() {
        return m_strPageID;
    }
    
    /** stores the page data and returns the id of the next page */
    public String actOnNext() {
        boolean success = setPageDataInWizardData(); 
        
        if (success)
            return DefineAllocpWizardPageIDs.DEFINE_ALLOCP_SPECIFY_ORDER_PAGE;
        else {	
            return this.getPageID();
        }
    }
    
    /**
     * If verifyOptions returns false, nothing is written, any policy stored on an earlier pass
     * stays in the map, and actOnNext returns this page's ID so the wizard does not advance.
     */
    private boolean setPageDataInWizardData() {
        boolean verified = m_volumesPanel.verifyOptions();
        if ( verified ) {
            AllocationPolicy policy = m_volumesPanel.getAllocationPolicy();
            m_parentWizard.getWizardData().put(DefineAllocpWizardPageIDs.DEFINE_ALLOCP_SPECIFY_VOLUMES_PAGE,  policy);
        }
        else
            return false;
        
        return true;
    }
    
    public boolean showing() {
        this.setData ((VxFileSystem)m_parentWizard.getWizardData().get("vrts_fs_vxfs"));
        this.setFinishButtonFlags(1);
        this.setSkipButtonFlags(1);
        return super.showing();
    }
    
    public void actOnHelp() {
        FSCommon.showDocument(DefineAllocpWizardPageIDs.DEFINE_ALLOCP_SPECIFY_VOLUMES_PAGE, m_parentWizard);
    }
}
