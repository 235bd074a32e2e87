/*
 * Shows the disk group of the first disk passed in and lets the user move disks from a "from" list
 * to a "to" list. While laying out, it finds the imported disk group whose dgid matches that
 * disk's dgid and records it in the wizard with setDiskGroup. On Next it requires at least one
 * disk in the "to" list, stores that list in the wizard as its disks, fills the info table and
 * returns the next page id. The UI is built inside the constructor.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.util.resource.VLocalizedResource;

//**************************************************************
// This class is Disk Merge Page2 of wizard
//**************************************************************

public class DiskMergePage2 extends DefaultWizardPage {
    public static final String PAGE_ID = "DiskMergePage2";
    /**
     * The owning wizard; layoutUIPanel and actOnNext write the chosen disk group and disk list
     * into it.
     */
    DiskMergeWizard m_parentHandle;
    private IData node;
    private Vector disks;
    private VmDisk vmDisk;
    private VmDiskGroup diskgroup;
    private List2ListPanel listPanel;
    /**
     * Labels for the disk group names: lblDG1 gets the disk's own group name and lblDG2 the name
     * of the matching imported group.
     */
    private JLabel lblDG1 = new JLabel();
    private JLabel lblDG2 = new JLabel();

    /**
     * Constructor of DiskMergePage2 class
     * @param diskMergeWizard, object of wizard
     * @param prevPage, previous wizard page handler
     * @param nextPage, next wizard page handler
     * @param disks, list of disks
     */
    public DiskMergePage2(DiskMergeWizard diskMergeWizard, String prevPage, String nextPage, Vector disks) {
        //1.call super()
        super(diskMergeWizard, prevPage, nextPage);
        setSkipButtonFlags(1);
        setFinishButtonFlags(1);
        setWaterMark(VxVmImages.MERGE_DISK_BANNER);
        // 2.store reference to the parent handle
        this.m_parentHandle = diskMergeWizard;
        this.disks = disks;
        // The disks vector must hold at least one VmDisk, because elementAt(0) throws on an empty
        // vector; the first disk sets the labels and the node.
        vmDisk = (VmDisk) (this.disks.elementAt(0));
        // This node is the one passed to getImportedDiskGroups in layoutUIPanel.
        node = ((VmDisk) (this.disks.elementAt(0))).getIData();
        // 3.set Title and Description
        setTitle(VxVmCommon.resource.getText("DiskMergeWizard_TITLE"));
        setDescription(VxVmCommon.resource.getText("DiskMergeWizard_DESCRIPTION"));
        // 4.add ui panel to this page
        setUIPanel(layoutUIPanel());
    } // ************** end of constructor**************************************

    /**
     * Method to layout UI Panel for page 2 of DiskMergeWizard
     * @return JPanel, UI panel 
     */
    public JPanel layoutUIPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        listPanel = new List2ListPanel();
        VmDiskGroup currentDiskGroup = vmDisk.getDiskGroup();
        // If the disk has no disk group, the label shows an empty name after the colon.
        String currentDiskGroupName = new String("");
        if (currentDiskGroup != null) {
            currentDiskGroupName = currentDiskGroup.getName();
        }
        String currentDgid = vmDisk.getDgid();
        vmDisk.getDgname();
        //Volume Manager (VM) disk group
        lblDG1.setText(VxVmCommon.resource.getText("DISK_GROUP_ID") + ": " + currentDiskGroupName);
        Vector allImportedDG = VxVmCommon.removeNTBasicGroup(VmObjectFactory.getImportedDiskGroups(node));
        if (allImportedDG != null) {
            for (int i = 0; i < allImportedDG.size(); i++) {
                VmDiskGroup imp_dg = (VmDiskGroup) (allImportedDG.elementAt(i));
                // The dgids are compared ignoring case. If several groups match, the last one sets
                // both the label and the wizard's group. If none match, lblDG2 stays blank and the
                // wizard's disk group is left as it was.
                if (imp_dg.getDgid().equalsIgnoreCase(currentDgid)) {
                    lblDG2.setText(VxVmCommon.resource.getText("DISK_GROUP_ID") + ": " + imp_dg.getName());
                    m_parentHandle.setDiskGroup(imp_dg);
                }
            }
        }
        listPanel.setList1Title(VxVmCommon.resource.getText("DiskMergeWizard_FROM"));
        listPanel.setList2Title(VxVmCommon.resource.getText("DiskMergeWizard_TO"));
        listPanel.setLeftPaneName(VxVmCommon.resource.getText("FROM_DISK_LIST"));
        listPanel.setLeftPaneDescription(VxVmCommon.resource.getText("FROM_DISK_LIST_DESCR"));
        listPanel.setRightPaneName(VxVmCommon.resource.getText("TO_DISK_LIST"));
        listPanel.setRightPaneDescription(VxVmCommon.resource.getText("TO_DISK_LIST_DESCR"));
        // The same disks vector fills list 1 and is also passed to setSelectedList.
        listPanel.addList1Objects(disks);
        listPanel.setSelectedList(disks);
        // Both labels share row 0 in columns 0 and 2 with equal horizontal weight, and the list
        // panel fills row 1 across four columns.
        panel.add(lblDG1, new GridBagConstraints(0, 0, 1, 1, 0.50, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.HORIZONTAL,
                new Insets(0, 10, 0, 100), 0, 0));
        panel.add(lblDG2, new GridBagConstraints(2, 0, 1, 1, 0.50, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.HORIZONTAL,
                new Insets(0, 10, 0, 10), 0, 0));
        panel.add(listPanel, new GridBagConstraints(0, 1, 4, 12, 0.1, 0.1, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                new Insets(0, 0, 10, 0), 0, 0));
        return panel;
    }

    /***********************************************************************************
     * Following methods override the methods of DefaultWizardPage class
     ***********************************************************************************/

    /**
     * actOnHelp
     */
    public void actOnHelp() {
        VxVmCommon.showDocument("MergeForeignDiskDialog");
    }

    /**
     *  act on clicking the next button of this wizard page
     */
    public String actOnNext() {
        Vector list2Objects = listPanel.getAllList2Objects();
        // An empty "to" list shows a warning and returns this page's own id, so the wizard stays
        // here.
        if (list2Objects.size() < 1) {
            JFrame parentFrame = (JFrame) Environment.getParentFrame();
            VOptionPane.showMessageDialog(this,
                    VxVmCommon.resource.getUMIMessage("RemoveDiskWizard_NODISKS_MESSAGE_ERROR", VLocalizedResource.WARNING),
                    VxVmCommon.resource.getText("PRODUCT_NAME"),
                    VOptionPane.WARNING_MESSAGE);
            return PAGE_ID;
        }
        // This replaces the wizard's disk vector; DiskMergePage3 later takes element 0 of it as
        // the disk to operate on.
        m_parentHandle.setDisks(list2Objects);
        m_parentHandle.fillInfoTable();
        return m_nextPage;
    }

} // ************* end of class DiskMergePage2**************************
