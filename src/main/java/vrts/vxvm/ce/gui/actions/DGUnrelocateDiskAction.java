package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.VmUnrelocateDiskDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupUnrelocate_disk;
import vrts.vxvm.util.objects2.VmProgress;

/** The DGUnrelocateDiskAction class defines the Unrelocate 
  disk op. The methods actionPerformed 
  and doOperation are invoked when the 
  action is called.  */

public class DGUnrelocateDiskAction extends VmDefaultTaskAction {
	protected VmUnrelocateDiskDialog dialog;
	protected VmDiskGroup diskGroup;

	/**
	* This constructor instantiates the DGUnrelocateDiskAction class.
   */
	public DGUnrelocateDiskAction(VmDiskGroup dg) {
		super(VxVmCommon.resource.getText("UNRELOCATE_DISK_ID"));
		diskGroup = dg;
	}

	/**
	 * Invoked when the user starts the Unrelocate Disk op on the 
	disk group. It pops up Unrelocate Disk dialog box, unless 
	the dialog reports that there is nothing to do.
	*/
	public void actionPerformed(ActionEvent ae) {
		VBaseFrame frame = VISISCommon.getActiveFrame();
		// Kept in the field because doOperation takes the op from it, so doOperation must not run
		// before actionPerformed.
		dialog = new VmUnrelocateDiskDialog(frame, diskGroup, this);
		// When the dialog reports nothing to do, it is never shown and is disposed right away.
		if (!dialog.bNoOp) {
			// A null argument centers the dialog on the screen.
			dialog.setLocationRelativeTo(null);
			dialog.setVisible(true);
		} else {
			dialog.setVisible(false);
			dialog.dispose();
		}
	}
	/**
	The doOperation method submits the op and returns the operation
	response.
	@return OperationResponse returns operation response*/
	public OperationResponse doOperation() throws vrts.ob.ci.utils.XError {
		VmDiskGroupUnrelocate_disk op = dialog.getUnrelocateDiskOp();
		configureOperation(op);
		// OS type 0 runs the op synchronously and every other type asynchronously. In both cases
		// any task the op provides is passed to setTask.
		if (VxVmLibCommon.getOSType(diskGroup.getIData()) == 0)
			op.setAsynchronous(false);
		else
			op.setAsynchronous(true);
		OperationResponse response = null;
		response = op.doOperation();
		//dialog based showing status
		VmProgress task = op.getTask();
		if(task != null) {
				setTask(task);
		}
		return response;
	}
}
