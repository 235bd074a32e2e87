/*
 * Opens a dialog to set a disk group's local detach policy: the constructor stores the group and
 * takes its label from resources, and each invocation builds a new dialog over the active frame.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.VmDGSetDetachPolicyDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class DGDetachPolicyAction extends AbstractAction {

    /**
      * dialog for storing information for the plex detach policy
    **/
    private VmDGSetDetachPolicyDialog dlg;
    private VmDiskGroup diskgroup;

    public DGDetachPolicyAction(VmDiskGroup vdg) {
	super(VxVmCommon.resource.getText("SET_LOCAL_DETACH_POLICY_ID"));
	diskgroup = vdg;
    }
    
    public void actionPerformed(ActionEvent ev) {
	VBaseFrame activeframe = VISISCommon.getActiveFrame();
	// A new dialog replaces any earlier one held in dlg.
	dlg = new VmDGSetDetachPolicyDialog(activeframe, diskgroup);
	dlg.setVisible(true);
    }
}
