/*
 * Builds a dialog where the user picks storage objects from a tree, and on OK stops historical
 * statistics collection for them. The constructor stores the node's IData and builds the panel in
 * jbInit. okAction sets operationOK and runs performOperation. performOperation gets a stat object
 * from the factory, wraps it in VmStatStopHist, gives it the expanded selection and runs it.
 * listChanged keeps OK enabled only while the selected list holds objects.
 */
package vrts.vxvm.ce.gui.stattasks;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.event.Tree2ListEvent;
import vrts.onegui.vm.event.Tree2ListListener;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.ce.gui.widgets.VxVmStatTreeTable2ListPanel;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmStat;
import vrts.vxvm.util.objects2.VmStatStopHist;
import vrts.vxvm.util.objects2.VmVolume;

public class VmStopHistStatDialog extends VmTaskDialog
        implements
            Tree2ListListener {

    /**
     * Same IData as object. It seeds the panel's tree, while object goes to the stat factory.
     */
    private IData currentNode;
    private IData object;
    /**
     * Set true on OK, and false on cancel or after an XError. It is read through getOperationOK.
     */
    public boolean operationOK;
    public VBaseFrame frm;
    private VxVmStatTreeTable2ListPanel assignDiskPanel;

    public VmStopHistStatDialog(VBaseFrame frm, VmObject statStopNode) {

        super(frm, false, "StatStopDialog_ID", statStopNode);

        object = statStopNode.getIData();
        operationOK = false;
        currentNode = statStopNode.getIData();
        this.frm = frm;
        try {
            // Only jbInit runs here. Unlike the start dialog there is no pack() call, and any
            // failure is just logged.
            jbInit();
        } catch (Exception e) {
            Bug.warn(e);
        }
    }

    public VmStopHistStatDialog() {
        this(null, null);
    }

    /**
     * This method will initialize a VxVmStatTreeTable2ListPanel.
     */
    void jbInit() throws Exception {
        // Initialize the VxVmStatTreeTable2ListPanel.
        assignDiskPanel = new VxVmStatTreeTable2ListPanel(currentNode, false);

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

        // This listener drives okEnabled from the panel's list events.
        assignDiskPanel.addTree2ListListener(this); // listen for list changes

        /* Create the dialog panel */
        VContentPanel thePanel = new VContentPanel();
        thePanel.setLayout(new BorderLayout());
        thePanel.add(assignDiskPanel, "Center");
        okEnabled(true);
        setVContentPanel(thePanel);

        // The three stop-dialog resource lines are concatenated with no separator.
        String startHistGeneralInfoText = new StringBuffer()
                .append(VxVmCommon.resource.getText("StatStopDialog_line1"))
                .append(VxVmCommon.resource.getText("StatStopDialog_line2"))
                .append(VxVmCommon.resource.getText("StatStopDialog_line3"))
                .toString();
        showGeneralInformation(true);
        setGeneralInformationText(startHistGeneralInfoText);

    }

    protected void okAction(ActionEvent ev) {
        // This is set before the work so that an XError in performOperation can clear it. Other
        // exceptions are caught below and leave it true.
        operationOK = true;
        setWaitCursor(true);
        try {
            performOperation();
        } catch (Exception e) {
            Bug.warn(e);
        }
        Bug.enableRmitchell(false);
        // The base OK action runs even if performOperation threw.
        super.okAction(ev);
        setWaitCursor(false);
    }

    protected void cancelAction(ActionEvent ev) {
        operationOK = false;
        Bug.enableRmitchell(false);
        super.cancelAction(ev);
    }

    /**
     * Shows the help page for this dialog.
     */
    public void helpAction(ActionEvent ev) {
        showHelpDocument("StopHistoricalDataCollectionDialog");
    }

    /*
     * Returns the selected objects, with disk groups expanded into their
     * disks, subdisks and volumes and disks expanded into their subdisks.
     */

    public Vector getSelectedObjects() {
        // Each item is followed by its expansion, in list order. For disk group G then disk D, the
        // output is G's disks, subdisks and volumes, then D and D's subdisks. Overlapping
        // selections produce duplicate entries.
        Vector selObjVec = assignDiskPanel.getAllListObjects();
        Vector objectsToBeReturned = new Vector();

        for (Iterator it = selObjVec.iterator(); it.hasNext();) {
            VmObject item = (VmObject) it.next();

            // getClass is compared exactly, so subclasses are added as themselves and then logged
            // as unrecognized.
            if (!item.getClass().equals(VmDiskGroup.class)) {
                // Every object other than a disk group is added itself
                objectsToBeReturned.add(item);
            }
            if (item.getClass().equals(VmDiskGroup.class)) {
                try {
                    Bug.rmitchell("Disk group found");

                    // Add disks
                    Bug.rmitchell("Adding disks");
                    // A failing getter keeps what was already added and skips the remaining
                    // expansions for this group. The error goes only to the log, with no warning.
                    objectsToBeReturned.addAll(((VmDiskGroup) item).getDisks());

                    // Add subdisks
                    Bug.rmitchell("Adding subdisks");
                    objectsToBeReturned.addAll(((VmDiskGroup) item)
                            .getSubdisksForDg());

                    // Add volumes
                    Bug.rmitchell("Adding volumes");
                    objectsToBeReturned
                            .addAll(((VmDiskGroup) item).getVolumes());

                } catch (Exception e) {
                    Bug.log(this, "Disk Group expansion error" + e);
                }

            } else if (item.getClass().equals(VmDisk.class)) {
                // Disk found, add the disk's subdisks
                try {
                    Bug.rmitchell("Disk found");

                    // Add subdisks
                    Bug.rmitchell("Adding subdisks");
                    objectsToBeReturned.addAll(((VmDisk) item).getSubdisks());
                } catch (Exception e) {
                    Bug.log(this, "Disk expansion error" + e);
                }

            } else if (item.getClass().equals(VmVolume.class)) {
                // Volume found
                Bug.rmitchell("Volume found");
            } else
                Bug.log(this, "Unrecognized object: " + item);

        }
        return objectsToBeReturned;
    }

    public boolean getOperationOK() {
        return operationOK;
    }

    /** implementation for Tree2ListListener */
    public void listChanged(Tree2ListEvent event) {
        if (event.getType() == Tree2ListEvent.LIST_EMPTY)
            okEnabled(false);
        else
            okEnabled(true);
    }

    private void performOperation() throws Exception {
        VmStat stat = null;
        VmStatStopHist stopHist = null;
        try {
            // Only XError is handled here. Other exceptions reach okAction's catch, where
            // operationOK stays true.
            stat = VmObjectFactory.getStatObject(object);
            stopHist = new VmStatStopHist(stat);
            stopHist.setObjects(getSelectedObjects());
            stopHist.doOperation();
        } catch (XError e) {
            operationOK = false;
            Bug.warn(e);
        }

    }

}
