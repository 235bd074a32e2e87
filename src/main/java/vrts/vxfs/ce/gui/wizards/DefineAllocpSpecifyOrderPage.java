/*
 * Second data-entry step of the allocation-policy wizard. It shows the file system and the policy
 * built on the volumes page in an order panel, then saves the panel's choices for the summary
 * page. Each time the page is shown it reloads its input from the parent wizard's shared data map:
 * the file system comes from "vrts_fs_vxfs" and the policy from the volumes page ID, so the
 * volumes page must have stored a policy before this page is reached. Pressing Next stores the
 * panel's map under this page's own ID and moves to the summary page.
 */
package vrts.vxfs.ce.gui.wizards;

import java.util.HashMap;

import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.vxfs.FsIconHandler;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.widgets.AllocpSpecifyOrderPanel;
import vrts.vxfs.util.objects.AllocationPolicy;
import vrts.vxfs.util.objects.VxFileSystem;

public class DefineAllocpSpecifyOrderPage extends DefaultWizardPage {
    
    private DefineAllocpWizard  m_parentWizard = null;
    private AllocpSpecifyOrderPanel m_orderPanel = null;
    private String              m_strPageID = null;
    
    public DefineAllocpSpecifyOrderPage(DefineAllocpWizard parentWizard, String pageID, String plainHelpPage, String htmlHelpPage) {
        super(parentWizard, plainHelpPage, htmlHelpPage);
        m_parentWizard = parentWizard;
        m_strPageID = pageID;
        setTitle(FSCommon.resource.getString("ALLOCP_DEFINE_POLICY_SPECIFY_ORDER_PAGE_TITLE"));
        setDescription(FSCommon.resource.getString("ALLOCP_DEFINE_POLICY_SPECIFY_ORDER_PAGE_DESC"));
        setWaterMark(FsIconHandler.getIcon(FsIconHandler.ALLOCP_61_STAMP));
        buildUI();
    }
    
    public DefineAllocpSpecifyOrderPage(DefineAllocpWizard parentWizard, String plainHelpPage, String htmlHelpPage) {
        this(parentWizard,
             DefineAllocpWizardPageIDs.DEFINE_ALLOCP_SPECIFY_ORDER_PAGE,
             plainHelpPage,
             htmlHelpPage);
    }
    
    private void buildUI() {
        m_orderPanel = new AllocpSpecifyOrderPanel();
        setUIPanel(m_orderPanel);
    }
    
    /**
     * Ignores its argument and reads both inputs from the parent wizard's map; showing passes that
     * same map, so the result is the same either way.
     */
    public void setData(HashMap wizdata) {
        AllocationPolicy policy = (AllocationPolicy)
            m_parentWizard.getWizardData().get(DefineAllocpWizardPageIDs.DEFINE_ALLOCP_SPECIFY_VOLUMES_PAGE);
        VxFileSystem fs = (VxFileSystem)
            m_parentWizard.getWizardData().get("vrts_fs_vxfs");
        m_orderPanel.setData(fs,policy);
    }
    
    public String getPageID() {
        return m_strPageID;
    }
    
    /** stores the page data and returns the id of the next page */
    public String actOnNext() {
        boolean success = setPageDataInWizardData(); 
        
        if (success)
            return DefineAllocpWizardPageIDs.DEFINE_ALLOCP_SUMMARY_PAGE;
        else {	
            return this.getPageID();
        }
    }
    
    /**
     * Stores the panel's map without checking it, so this always returns true and actOnNext never
     * stays on this page; the summary page later reads the keys allocp_order, mds_volumes and
     * mds_volobjs from this map.
     */
    private boolean setPageDataInWizardData() {
        HashMap hm = m_orderPanel.getOrderAndVolumes();
        //put it into the wizard data
        m_parentWizard.getWizardData().put(DefineAllocpWizardPageIDs.DEFINE_ALLOCP_SPECIFY_ORDER_PAGE,  hm);
        return true;
    }
    
    /**
     * The panel is reloaded before the base class displays the page, so a policy that the volumes
     * page stored again on a later Next appears here.
     */
    public boolean showing() {
        this.setData(m_parentWizard.getWizardData());
        this.setFinishButtonFlags(1);
        this.setSkipButtonFlags(1);
        return super.showing();
    }
    
    public void actOnHelp() {
        FSCommon.showDocument(DefineAllocpWizardPageIDs.DEFINE_ALLOCP_SPECIFY_ORDER_PAGE, m_parentWizard);
    }
}
