/*
 * Clears the hot-relocation information of a single disk group after the user confirms.
 * actionPerformed shows a yes/no dialog titled for that group. Only on a YES answer does it build
 * a VmDiskGroupClearHotRelocationInfo, configure it through the inherited configureOperation and
 * run it; an XError from the run is caught and goes no further.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.VmClearUnrelocateInfoDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupClearHotRelocationInfo;

public class DGClearUnrelocateInfoAction extends VmDefaultTaskAction {
    protected VmDiskGroup diskGroup;
    protected VmClearUnrelocateInfoDialog dialog;

    public DGClearUnrelocateInfoAction(VmDiskGroup diskGroup) {
	super(VxVmCommon.resource.getText("CLEAR_RELOCATE_INFO_ID"));
	this.diskGroup = diskGroup;
    }

    public void actionPerformed(ActionEvent e) {
	String dialogTitle =
		VxVmCommon.getLocalizedDialogTitle("CLEAR_RELOCATE_INFO_ID",
		    diskGroup.getIData());
	String msg = VxVmCommon.resource.getText("CLEAR_RELO_MSG_ID");

	int answer = VOptionPane.showConfirmationDialog(
		VISISCommon.getActiveFrame(),
		dialogTitle, msg,
		false,
		false);
	// Any answer other than YES_ANSWER leaves the disk group untouched.
	if (answer == VOptionPane.YES_ANSWER) {
	    try {
		VmDiskGroupClearHotRelocationInfo op =
			new VmDiskGroupClearHotRelocationInfo(diskGroup);
		configureOperation(op);
		op.doOperation();
	    } catch (XError ex) {
	    }
	}
    }

    public OperationResponse doOperation() throws XError {
	return null;
    }
}
