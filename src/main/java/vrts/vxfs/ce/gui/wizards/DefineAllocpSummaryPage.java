/*
 * Final page of the allocation-policy wizard: it shows a text summary of the policy and, on
 * Finish, sends the define operation to the host. It reads three entries from the parent wizard's
 * shared map: the file system under "vrts_fs_vxfs", the AllocationPolicy stored by the volumes
 * page, and the map stored by the order page. Both showing and Finish turn the order page's
 * display text into a numeric order on that same policy object, so the policy in the map is
 * changed in place. The base finish handling runs only when the operation throws no XError.
 */
package vrts.vxfs.ce.gui.wizards;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.UIManager;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VThinBevelBorder;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.util.Bug;
import vrts.vxfs.FsIconHandler;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.AllocationPolicy;
import vrts.vxfs.util.objects.DefineAllocp;
import vrts.vxfs.util.objects.VxFileSystem;

public class DefineAllocpSummaryPage extends DefaultSFWizardPage {
    
    private DefineAllocpWizard  m_parentWizard = null;
    private String              m_strPageID = null;
    /**
     * Holds the summary text, which setData replaces whole on every showing.
     */
    private VTextArea m_allocpTextArea = null;
    
    public DefineAllocpSummaryPage(DefineAllocpWizard parentWizard, String plainHelpPage) {
        this (parentWizard, plainHelpPage, DefineAllocpWizardPageIDs.DEFINE_ALLOCP_SUMMARY_PAGE);
    }
    
    public DefineAllocpSummaryPage(DefineAllocpWizard parentWizard, 
                                   String plainHelpPage,
                                   String pageID) {
        // FINISH_PAGE sets this page up as the wizard's finish page; the help page argument is
        // passed through unchanged.
        super(parentWizard,plainHelpPage,FINISH_PAGE);
        m_parentWizard = parentWizard;
        m_strPageID = pageID;
        setWelcomeMsg(FSCommon.resource.getString("ALLOCP_CLICK_FINISH_TO_DEFINE"));
        this.setWaterMark(FsIconHandler.getIcon(FsIconHandler.ALLOCP_WATERMARK_700));
        this.setWatermarkOverlayImage(FsIconHandler.getIcon(FsIconHandler.ALLOCP_61_STAMP));
        buildUI();
    }
    
    private void buildUI() {
        // The label and the scrolling text area sit in uiPanel, which is placed below a blank
        // strip 25 pixels high in mainPanel; every panel and the viewport take the table
        // background colour.
        VPanel uiPanel = new VPanel();
        uiPanel.setLayout(new BorderLayout());
        
        m_allocpTextArea = new VTextArea();
        m_allocpTextArea.setLineWrap(true);
        m_allocpTextArea.setWrapStyleWord(true);
        VLabel textLbl = new VLabel();
        textLbl.setText(FSCommon.resource.getString("ALLOCP_DEFINE_POLICY_WITH_SPEC"));
        VScrollPane scrollPane = new VScrollPane();
        scrollPane.getViewport().add(m_allocpTextArea);
        scrollPane.getViewport().setBackground(UIManager.getColor("Table.background"));
        scrollPane.setPreferredSize(new Dimension (300,250));
        scrollPane.setMinimumSize(new Dimension (300,250));
        scrollPane.setBorder(new VThinBevelBorder());
        uiPanel.add(textLbl,BorderLayout.NORTH);
        uiPanel.add(scrollPane,BorderLayout.CENTER);
        uiPanel.setBackground(UIManager.getColor("Table.background"));
        
        VPanel mainPanel = new VPanel();
        mainPanel.setLayout(new BorderLayout());
        
        VPanel northPanel = new VPanel();
        northPanel.setPreferredSize(new Dimension(300,25));
        northPanel.setMinimumSize(new Dimension (300,25));
        northPanel.setBackground(UIManager.getColor("Table.background"));
        mainPanel.add(northPanel,BorderLayout.NORTH);
        mainPanel.add(uiPanel,BorderLayout.CENTER);
        mainPanel.setBackground(UIManager.getColor("Table.background"));
        
        this.setUIPanel(mainPanel);
    }
    
    public String getPageID() {
        return m_strPageID;
    }
    
    /**
     * Precondition: the order page must already have stored its map, since hm.get is called on it
     * without a null check, and this holds when the page is reached through the order page's Next.
     * The order text is compared with the localized string for each order: as-given maps to 0,
     * least-full to 1 and round-robin to 2, while any other text leaves the policy's current order
     * unchanged.
     */
    public void setData(HashMap wizData) {
        VxFileSystem fs = (VxFileSystem) wizData.get("vrts_fs_vxfs");
        AllocationPolicy policy = (AllocationPolicy) wizData.get(DefineAllocpWizardPageIDs.DEFINE_ALLOCP_SPECIFY_VOLUMES_PAGE);
        
        HashMap hm = (HashMap) wizData.get(DefineAllocpWizardPageIDs.DEFINE_ALLOCP_SPECIFY_ORDER_PAGE);
        String order = hm.get("allocp_order").toString();
        if(order.equals(FSCommon.resource.getString("ALLOCP_ORDER_ASGIVEN")))
            policy.setAllocpOrder(0);
        else if (order.equals(FSCommon.resource.getString("ALLOCP_ORDER_LEASTFULL")))
            policy.setAllocpOrder(1);
        else if (order.equals(FSCommon.resource.getString("ALLOCP_ORDER_ROUNDROBIN")))
            policy.setAllocpOrder(2);
        
        setData(fs,policy);
    }
    
    /**
     * Builds one line per setting, each starting with a space and ending with a newline. For
     * example, a policy with order 1 and isAnyUser false gives the file-system line, the name
     * line, the order label followed by the least-full string, and then the non-root-user label
     * followed by the no string. An order other than 0, 1 or 2 leaves only the label on its line.
     */
    public void setData(VxFileSystem fs,AllocationPolicy policy){
        StringBuffer strBuf = new StringBuffer();
        String lineEnd = "\n";
        strBuf.append(" ");
        strBuf.append(FSCommon.resource.getString("ALLOCP_FILE_SYSTEM"));
        strBuf.append(" ");
        strBuf.append(fs.getMount_point());
        strBuf.append(lineEnd);
        strBuf.append(" ");
        strBuf.append(FSCommon.resource.getString("ALLOCP_NAME_C"));
        strBuf.append(" ");
        strBuf.append(policy.getAllocpName());
        strBuf.append(lineEnd);
        strBuf.append(" ");
        strBuf.append(FSCommon.resource.getString("ALLOCP_ORDER_FOR_VOLUMES"));
        if(0== policy.getAllocpOrder()){
            strBuf.append(" ");
            strBuf.append(FSCommon.resource.getString("ALLOCP_ORDER_ASGIVEN"));
        }
        else if(1== policy.getAllocpOrder()){
            strBuf.append(" ");
            strBuf.append(FSCommon.resource.getString("ALLOCP_ORDER_LEASTFULL"));
        }
        else if (2== policy.getAllocpOrder()){
            strBuf.append(" ");
            strBuf.append(FSCommon.resource.getString("ALLOCP_ORDER_ROUNDROBIN"));
        }
        
        strBuf.append(lineEnd);
        strBuf.append(" ");
        strBuf.append(FSCommon.resource.getString("ALLOCP_ASSIGNED_BY_NON_ROOT_USERS"));
        if(true == policy.isAnyUser()){
            strBuf.append(" ");
            strBuf.append(FSCommon.resource.getString("ALLOCP_ANYUSER_YES"));
        }
        else{
            strBuf.append(" ");
            strBuf.append(FSCommon.resource.getString("ALLOCP_ANYUSER_NO"));
        }
        strBuf.append(lineEnd);
        m_allocpTextArea.setText(strBuf.toString());
    }
    
    public boolean showing() {
        this.setData(m_parentWizard.getWizardData());
        return super.showing();
    }
    
    /**
     * Repeats the text-to-number order mapping used in setData on the same policy object, then
     * copies the MDS volume names and object IDs from the order page's map onto the policy before
     * the operation is built.
     */
    public void actOnFinish() {
        //create define allocp operation and fire it .
        HashMap wizdata = m_parentWizard.getWizardData();
        AllocationPolicy policy = (AllocationPolicy) wizdata.get(DefineAllocpWizardPageIDs.DEFINE_ALLOCP_SPECIFY_VOLUMES_PAGE);
        HashMap hm = (HashMap) wizdata.get(DefineAllocpWizardPageIDs.DEFINE_ALLOCP_SPECIFY_ORDER_PAGE);
        
        String order = hm.get("allocp_order").toString();
        Vector volumes = (Vector)hm.get("mds_volumes");
        Vector volobjids = (Vector)hm.get("mds_volobjs");
        
        if(order.equals(FSCommon.resource.getString("ALLOCP_ORDER_ASGIVEN")))
            policy.setAllocpOrder(0);
        else if (order.equals(FSCommon.resource.getString("ALLOCP_ORDER_LEASTFULL")))
            policy.setAllocpOrder(1);
        else if (order.equals(FSCommon.resource.getString("ALLOCP_ORDER_ROUNDROBIN")))
            policy.setAllocpOrder(2);
        
        policy.setMDSVolumeNames(volumes);
        policy.setMDSVolObjIDs(volobjids);
        
        VxFileSystem fs = (VxFileSystem)wizdata.get("vrts_fs_vxfs");
        DefineAllocp defineOp = new DefineAllocp(fs);
        try {
            defineOp.setDataForOp(policy);
            // The data is set before doOperation runs, and the asynchronous flag follows whether
            // the file system is a cluster file system.
            defineOp.setAsynchronous(fs.isCluster());
            defineOp.doOperation();
        } catch (XError xe) {
            // the operation has shown the host's error; the wizard stays open for another try
            Bug.log(xe);
            return;
        }
        // Reached only when no XError was thrown, so the base finish handling runs only after the
        // operation returned normally.
        super.actOnFinish();
    }
    
    public void actOnHelp() {
        FSCommon.showDocument(DefineAllocpWizardPageIDs.DEFINE_ALLOCP_SUMMARY_PAGE, m_parentWizard);
    }
}
