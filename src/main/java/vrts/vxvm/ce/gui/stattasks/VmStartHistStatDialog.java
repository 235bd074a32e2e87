/*
 * Builds a dialog where the user moves storage objects from a tree into a selected list, and on OK
 * starts historical statistics collection for them. The constructor keeps the node's IData, builds
 * the panel in jbInit and packs the window. okAction sets operationOK and calls performOperation.
 * performOperation gets a stat object from the factory, wraps it in VmStatStartHist, hands it the
 * expanded result of getSelectedObjects and runs it. listChanged enables OK only while the
 * selected list is not empty.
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
import vrts.vxvm.util.objects2.VmStatStartHist;
import vrts.vxvm.util.objects2.VmVolume;

public class VmStartHistStatDialog extends VmTaskDialog
        implements
            Tree2ListListener {

    /**
     * Holds the same IData as object. This one seeds the panel's tree, while object is what
     * performOperation hands to the stat factory.
     */
    private IData currentNode;
    private IData object;
    /**
     * True once OK is pressed, and false after cancel or after an XError in performOperation.
     * Callers read it through getOperationOK.
     */
    public boolean operationOK;
    public VBaseFrame frm;
    private VxVmStatTreeTable2ListPanel assignDiskPanel;

    public VmStartHistStatDialog(VBaseFrame frm, VmObject startHistNode) {

        super(frm, false, "StatSelectDialog_Select_Disk_ID", startHistNode);

        object = startHistNode.getIData();
        operationOK = false;
        currentNode = startHistNode.getIData();
        this.frm = frm;
        // Exceptions from building the panel are logged, not rethrown, so the constructor returns
        // even if jbInit fails partway.
        try {
            jbInit();
            pack();
        } catch (Exception e) {
            Bug.warn(e);
        }
    }

    public VmStartHistStatDialog() {
        this(null, null);
    }

    /**
     * This method will initialize a VxVmStatTreeTable2ListPanel.
     */
    void jbInit() throws Exception {
        // Initialize the VxVmStatTreeTable2ListPanel.
        assignDiskPanel = new VxVmStatTreeTable2ListPanel(currentNode, true);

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

        // Registering here lets listChanged switch OK off when the panel reports an empty list and
        // back on otherwise.
        assignDiskPanel.addTree2ListListener(this); // listen for list changes

        /* Create the dialog panel */
        VContentPanel thePanel = new VContentPanel();
        thePanel.setLayout(new BorderLayout());
        thePanel.add(assignDiskPanel, "Center");
        // OK starts enabled, before any list event has arrived.
        okEnabled(true);
        setVContentPanel(thePanel);

        // The three resource lines are joined with no separator between them.
        String startHistGeneralInfoText = new StringBuffer()
                .append(VxVmCommon.resource.getText("StatStartDialog_line1"))
                .append(VxVmCommon.resource.getText("StatStartDialog_line2"))
                .append(VxVmCommon.resource.getText("StatStartDialog_line3"))
                .toString();
        showGeneralInformation(true);
        setGeneralInformationText(startHistGeneralInfoText);

    }

    protected void okAction(ActionEvent ev) {
        // This is set before the work runs so that an XError inside performOperation can reset it
        // to false. Any other exception is caught below and leaves it true.
        operationOK = true;
        setWaitCursor(true);
        try {
            performOperation();
        } catch (Exception e) {
            Bug.warn(e);
        }
        // Debug tracing is turned off on both the OK and cancel paths before the base action runs.
        Bug.enableRmitchell(false);
        // This is reached whether or not performOperation threw.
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
        showHelpDocument("StartHistoricalDataCollectionDialog");
    }

    /*
     * Returns the selected objects, with disk groups expanded into their
     * disks, subdisks and volumes and disks expanded into their subdisks.
     */

    public Vector getSelectedObjects() {
        // Items come out in list order, each followed by its expansion. For a selection of disk
        // group G and disk D, the result is G's disks, G's subdisks, G's volumes, then D, then D's
        // subdisks. If D belongs to G it appears twice, because nothing removes duplicates.
        Vector selObjVec = assignDiskPanel.getAllListObjects();
        Vector objectsToBeReturned = new Vector();

        for (Iterator it = selObjVec.iterator(); it.hasNext();) {
            VmObject item = (VmObject) it.next();
            // Classes are matched exactly with getClass, so a subclass of these types is added as
            // itself and then takes the unrecognized branch.
            if (!item.getClass().equals(VmDiskGroup.class)) {
                // Every object other than a disk group is added itself
                objectsToBeReturned.add(item);
            }
            if (item.getClass().equals(VmDiskGroup.class)) {
                try {
                    Bug.rmitchell("Disk group found");

                    // Add disks
                    Bug.rmitchell("Adding disks");
                    // If one getter throws, whatever it added before throwing is kept and the
                    // later additions for this group are skipped.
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
                    Bug.log(this, "Disk Group expansion error");
                    Bug.warn(e);
                }
            } else if (item.getClass().equals(VmDisk.class)) {
                // Disk found, add the disk's subdisks
                try {
                    Bug.rmitchell("Disk found");

                    // Add subdisks
                    Bug.rmitchell("Adding subdisks");
                    objectsToBeReturned.addAll(((VmDisk) item).getSubdisks());
                } catch (Exception e) {
                    Bug.log(this, "Disk expansion error");
                    Bug.warn(e);
                }
            } else if (item.getClass().equals(VmVolume.class)) {
                // Volume found
                Bug.rmitchell("Volume found");
            } else {
                // The unrecognized object was already added by the first check. Only the warning
                // depends on DEBUGWARN.
                if (Bug.DEBUGWARN) {
                    Bug.warn(this, "Unrecognized object: " + item);
                }
            }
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
        VmStatStartHist startHist = null;
        try {
            // Only XError is caught here. Other exceptions go up to okAction, where operationOK
            // stays true.
            stat = VmObjectFactory.getStatObject(object);
            startHist = new VmStatStartHist(stat);
            startHist.setObjects(getSelectedObjects());
            startHist.doOperation();
        } catch (XError e) {
            operationOK = false;
            Bug.warn(e);
        }

    }

}
