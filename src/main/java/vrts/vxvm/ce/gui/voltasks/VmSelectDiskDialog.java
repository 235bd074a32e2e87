/*
 * Lets the user pick disks for a volume task through a VmAssignDiskPanel hosted in a VmTaskDialog.
 * Both constructors put the panel in a single grid cell that fills the content area. They differ
 * only in which panel and base-dialog constructors they call. On OK, unless the panel is in
 * auto-select mode, at least one disk must be chosen; otherwise a warning appears and nothing else
 * happens. The outcome is kept in operationOK, which callers can read together with
 * getSelectedDisks and isAutoSelect.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JOptionPane;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.util.resource.VLocalizedResource;

public class VmSelectDiskDialog extends VmTaskDialog {
    private VmAssignDiskPanel assignDiskPanel;
    /**
     * Starts false. okAction sets it to true once its disk check passes, and cancelAction sets it
     * back to false.
     */
    public boolean operationOK = false;

    public VmSelectDiskDialog(VBaseFrame frame, VmDiskGroup DG,
                              VmVolume vmv, boolean multiVols) {
        super(frame, false, "SelectDiskDialog_Select_Disk_ID", DG);
        assignDiskPanel = new VmAssignDiskPanel(DG, vmv, multiVols, true);
        VContentPanel diskPanel = new VContentPanel();
        // Weights of 1.0 with BOTH fill let the disk panel take all spare space in its cell.
        diskPanel.setConstraints(0, 0, 1, 1, 1.0, 1.0,
                                 GridBagConstraints.WEST,
                                 GridBagConstraints.BOTH,
                                 VGuiGlobals.emptyInsets,
                                 0, 0);
        diskPanel.add(assignDiskPanel);

        setVContentPanel(diskPanel);
    }

    public VmSelectDiskDialog(VBaseFrame frame, VmDiskGroup DG,
                              boolean mirror, boolean insufficientDisks) {
        super(frame, false, "SelectDiskDialog_Select_Disk_ID",
              DG, insufficientDisks);
          // The base dialog here also receives insufficientDisks, while the panel is built only
          // from the disk group and the mirror flag.
          assignDiskPanel = new VmAssignDiskPanel(DG, mirror);
        VContentPanel diskPanel = new VContentPanel();
        diskPanel.setConstraints(0, 0, 1, 1, 1.0, 1.0,
                                 GridBagConstraints.WEST,
                                 GridBagConstraints.BOTH,
                                 VGuiGlobals.emptyInsets,
                                 0, 0);
        diskPanel.add(assignDiskPanel);

        setVContentPanel(diskPanel);
        pack();
    }

    protected void okAction( ActionEvent e ) {
        // In auto-select mode the panel chooses disks itself, so no explicit selection is
        // required.
        if (!assignDiskPanel.getAutoSelect()) {
            Vector selectedDisks = new Vector();
            selectedDisks = assignDiskPanel.getSelectedDisks();
            // A null or empty selection shows a warning and returns before operationOK is set or
            // super.okAction runs.
            if(selectedDisks == null || selectedDisks.size() == 0) {
                VOptionPane.showMessageDialog(this,
                                              VxVmCommon.resource.getUMIMessage("AddMirrorDLG_ERROR", VLocalizedResource.WARNING),
                                              VxVmCommon.resource.getText( "PRODUCT_NAME" ),
                                              JOptionPane.WARNING_MESSAGE);
                return;
            }
        }
        operationOK = true;
        super.okAction(e);
        enableDoAction(true);
    }

    protected void cancelAction(ActionEvent e) {
        operationOK = false;
        super.cancelAction(e);
    }

    public void helpAction( ActionEvent e ) {
        VxVmCommon.showDocument("SnapStartDialog", this);
    }

    /**
     * Reads straight from the panel, so the result reflects the panel's current state rather than
     * anything this dialog stored at OK time.
     */
    public Vector getSelectedDisks() {
        return assignDiskPanel.getSelectedDisks();
    }

    public boolean getOperationOK() {
        return operationOK;
    }

        public void setSelDisks( Vector disks) {
                 assignDiskPanel.setSelDisks(disks);
        }

        public boolean isAutoSelect() {
                return assignDiskPanel.isAutoSelect();
        }

}
