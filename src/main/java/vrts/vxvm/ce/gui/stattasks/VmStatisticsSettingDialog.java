/*
 * Builds a dialog where the user picks disks, volumes and subdisks, and on OK opens a
 * VmStatisticView that monitors them. okAction takes the unexpanded list from the panel and passes
 * it through checkList, which keeps only disks, volumes and subdisks found under the current node.
 * If the list is empty before or after filtering, a warning is shown and the dialog stays open.
 * dlgStat keeps a single view per dialog instance.
 */
package vrts.vxvm.ce.gui.stattasks;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.ce.gui.widgets.VxVmStatTreeTable2ListPanel;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

public class VmStatisticsSettingDialog extends VmTaskDialog {

    private IData currentNode;
    private IData object;
    public VBaseFrame frm;
    /**
     * Null until the first successful OK. Once set, later OK presses do not create another view.
     */
    public VmStatisticView dlgStat = null;
    private VxVmStatTreeTable2ListPanel assignDiskPanel;
    public VmStatisticsSettingDialog(VBaseFrame frm, VmObject statsetNode) {
        super(frm, false, "StatisticsSetting_ID", statsetNode);
        object = statsetNode.getIData();
        currentNode = statsetNode.getIData();
        this.frm = frm;
        try {
            jbInit();
            pack();
        } catch (Exception e) {
            Bug.log(e);
        }
    }

    void jbInit() throws Exception {
        // Initialize the VxVmStatTreeTable2ListPanel.
        assignDiskPanel = new VxVmStatTreeTable2ListPanel(currentNode);

        assignDiskPanel.setLeftPaneTitle(VxVmCommon.resource
                .getText("DISK_DEVICES_ID"));
        assignDiskPanel.setRightPaneTitle(VxVmCommon.resource
                .getText("SELECTED_LIST"));
        assignDiskPanel.setLeftPaneName(VxVmCommon.resource
                .getText("DEVICES_LIST"));
        assignDiskPanel.setLeftPaneDescription(VxVmCommon.resource
                .getText("DEVICES_LIST_DESCR"));
        assignDiskPanel.setRightPaneName(VxVmCommon.resource
                .getText("SELECT_LIST"));
        assignDiskPanel.setRightPaneDescription(VxVmCommon.resource
                .getText("SELECT_LIST_DESCR"));

        /* Create the dialog panel */

        VContentPanel thePanel = new VContentPanel();
        thePanel.setLayout(new BorderLayout());
        thePanel.add(assignDiskPanel, "Center");
        setVContentPanel(thePanel);
    }

    protected void okAction(ActionEvent ev) {
        Vector selObjVec = getSelectedObjects();
        Vector checkObj;
        // For a null or empty selection the method returns before super.okAction, so the dialog
        // remains open.
        if (selObjVec == null || selObjVec.size() == 0) {
            String bbb = VxVmCommon.resource
                    .getUMIMessage("StatisticsSetting_ERROR", VLocalizedResource.WARNING);
            VLocalizedResource rrr = VxVmCommon.resource;
            rrr = VxVmCommon.resource;
            VOptionPane.showMessageDialog(this, bbb, rrr
                    .getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
            return;
        } else
            checkObj = checkList(selObjVec);
        // checkList keeps only the three object types. So a selection holding just a disk group
        // comes back empty and gets the same warning as no selection.
        if (checkObj != null && checkObj.size() != 0) {
            setWaitCursor(true);
            if (dlgStat == null && checkObj.size() != 0) {
                // The parent frame's icon is copied onto frm only when both exist, and this
                // happens before the view is built.
                VBaseFrame parent = (VBaseFrame) Environment.getParentFrame();
                if (frm != null && parent != null)
                    frm.setIconImage(parent.getIconImage());

                // The view gets the dialog's own node IData and the filtered list, not the raw
                // selection.
                dlgStat = new VmStatisticView(frm, object);
                dlgStat.setMonitoringObject(checkObj);
                dlgStat.showStatMonitoring();
                dlgStat.setVisible(true);

            }

            // The base OK action runs only on this path. Both warning paths leave the dialog open.
            super.okAction(ev);
            setWaitCursor(false);
        } else {
            String bbb = VxVmCommon.resource
                    .getUMIMessage("StatisticsSetting_ERROR", VLocalizedResource.WARNING);
            VLocalizedResource rrr = VxVmCommon.resource;
            rrr = VxVmCommon.resource;
            VOptionPane.showMessageDialog(this, bbb, rrr
                    .getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
        }
    }

    private void performOperation() throws Exception {

    }

    protected void cancelAction(ActionEvent ev) {
        super.cancelAction(ev);
    }

    public void helpAction(ActionEvent ev) {
        showHelpDocument("SelectObjectsforOnlineMonitoringDialog");
    }
    /*
     * Keeps only the selected disks, volumes and subdisks that exist under
     * the current node.
     */
    public Vector checkList(Vector selObjVec) {
        Vector checkObjVec = new Vector();
        // Get Disks/Volumes/Subdisks under current node
        Vector checkDisks = VxVmCommon.getObjects(currentNode,
                Codes.vrts_vxvm_disk);
        checkDisks = VmObjectFactory.createDisks(checkDisks);
        Vector checkVols = VxVmCommon.getObjects(currentNode,
                Codes.vrts_vxvm_volume);
        checkVols = VmObjectFactory.createVolumes(checkVols);
        Vector checkSubs = VxVmCommon.getObjects(currentNode,
                Codes.vrts_vxvm_subdisk);
        checkSubs = VmObjectFactory.createSubdisks(checkSubs);

        int sunflag = 1;
        int obflag = 1;

        for (int i = 0; i < selObjVec.size(); i++) {
            VmObject obj = (VmObject) selObjVec.elementAt(i);
            // The type string chooses which lookup list to search. An object whose type is none of
            // the three matches no branch and is dropped.
            String type = obj.getIData().getType();

            if (type.equals(Codes.vrts_vxvm_disk)) {
                sunflag = 0;
                for (int j = 0; j < checkDisks.size(); j++) {
                    VmDisk disk = (VmDisk) checkDisks.elementAt(j);
                    // Matching is by reference, so an object counts only if it wraps the very
                    // IData instance the lookup returned. Output keeps selection order.
                    if (obj.getIData() == disk.getIData()) {
                        checkObjVec.addElement(obj);
                        sunflag = 1;
                        break;
                    }
                }
            }
            if (type.equals(Codes.vrts_vxvm_volume)) {
                sunflag = 0;
                for (int j = 0; j < checkVols.size(); j++) {
                    VmVolume vol = (VmVolume) checkVols.elementAt(j);
                    if (obj.getIData() == vol.getIData()) {
                        checkObjVec.addElement(obj);
                        sunflag = 1;
                        break;
                    }
                }
            }
            if (type.equals(Codes.vrts_vxvm_subdisk)) {
                sunflag = 0;
                for (int j = 0; j < checkSubs.size(); j++) {
                    VmSubdisk dd = (VmSubdisk) checkSubs.elementAt(j);
                    if (obj.getIData() == dd.getIData()) {
                        checkObjVec.addElement(obj);
                        sunflag = 1;
                        break;
                    }
                }
            }
        }
        return checkObjVec;
    }
    public Vector getSelectedObjects() {

        // The panel's list is returned as is, with no expansion into subdisks or volumes.
        Vector selObjVec = assignDiskPanel.getAllListObjects();
        Vector objectsToBeReturned = new Vector();

        selObjVec.iterator();
        return selObjVec;
    }
}
