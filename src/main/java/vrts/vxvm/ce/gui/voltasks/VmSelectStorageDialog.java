/*
 * Hosts a VmAssignStoragePanel in a VmTaskDialog so the user can set storage-allocation choices
 * for a disk group: included and excluded storage, mirror-across and stripe-across values,
 * ordering and disk selection. Every accessor forwards to the panel, which holds the state.
 * Callers can therefore preset values through the setters and read the user's choices back through
 * the getters. OK and Cancel only record the outcome in operationOK before handing off to the base
 * dialog.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class VmSelectStorageDialog extends VmTaskDialog {
    private VmAssignStoragePanel assignStoragePanel;
    private IData currentNode;
    /**
     * Starts false. It is true after okAction and false after cancelAction.
     */
    public boolean operationOK = false;
    private Vector includedStorage = new Vector();
    private Vector excludedStorage = new Vector();
    boolean ordered = false;
    int mirrorAcross = 200;
    int stripeAcross = 100;

    public VmSelectStorageDialog(VBaseFrame frame, VmDiskGroup DG,
                                 boolean mirror,
                                 boolean stripe, boolean insufficientDisks) {
        super(frame, false, "SelectDiskDialog_Select_Disk_ID",
              DG, insufficientDisks);

        VmDiskGroup currNode = DG;
        // Keeps the disk group's IData, while the panel itself is given the VmDiskGroup.
        currentNode = DG.getIData();

        assignStoragePanel = new VmAssignStoragePanel(currNode, true, true);
        // Gives the panel a preferred size of 550 by 400 pixels, which the layout uses when sizing
        // the dialog.
        assignStoragePanel.setPreferredSize(new Dimension(550, 400));
        setVContentPanel(assignStoragePanel);
    }

    protected void okAction(ActionEvent e) {
        // The flag is set before super.okAction, so it is already true by the time the base OK
        // handling runs.
        operationOK = true;
        super.okAction(e);
    }

    protected void cancelAction(ActionEvent e) {
        operationOK = false;
        super.cancelAction(e);
    }

    public void helpAction(ActionEvent e) {

        showHelpDocument("NewPartitionSelectDisksScreen");
    }

    /**
     * These accessors only forward to the panel, so they return whatever the user last set there,
     * or what a setter preset.
     */
    public Vector getIncludedStorage() {
        return assignStoragePanel.getIncludedStorage();
    }

    public void setIncludedStorage(Vector storage) {
        assignStoragePanel.setIncludedStorage(storage);
    }

    public Vector getExcludedStorage() {
        return assignStoragePanel.getExcludedStorage();
    }

    public void setExcludedStorage(Vector IG) {
        assignStoragePanel.setExcludedStorage(IG);
    }

    public int getMirrorAcross() {
        return assignStoragePanel.getMirrorAcross();
    }

    public void setMirrorAcross(int num) {
        assignStoragePanel.setMirrorAcross(num);
    }

    public int getStripeAcross() {
        return assignStoragePanel.getStripeAcross();
    }

    public void setStripeAcross(int num){
        assignStoragePanel.setStripeAcross(num);
    }

    public boolean getOrdered() {
        return assignStoragePanel.getOrdered();
    }

    public void setOrdered(boolean ord) {
        assignStoragePanel.setOrdered(ord);
    }

    public boolean getOperationOK() {
        return operationOK;
    }

    public void setSelDisks( Vector disks) {
             assignStoragePanel.setSelDisks(disks);
    }

    public Vector getSelectedDisks() {
         return assignStoragePanel.getSelectedDisks();
    }

    public boolean isAutoSelect() {
        return assignStoragePanel.isAutoSelect();
    }

}
