/*
 * Moves one subdisk: actionPerformed opens a move dialog for the first subdisk in the vector.
 * doOperation then takes the move operation from that dialog, makes it asynchronous for non-zero
 * OS types, runs it and registers any progress task. The dialog field must be set by
 * actionPerformed before doOperation runs.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.sdtasks.VmMoveSubdiskDialog;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmSubdiskMove;

public class SubDiskMoveAction extends VmDefaultTaskAction {
	
	/**
	 * Only the element at index 0 is used by both methods, so further subdisks passed to the
	 * vector constructor are ignored.
	 */
	private Vector sdVector = new Vector();
	VmMoveSubdiskDialog dlg;

	public SubDiskMoveAction(VmSubdisk sd) {
		super(VxVmCommon.resource.getText("MOVE_ID" ));
		sdVector.add(sd);
	}

	public SubDiskMoveAction(Vector sd) {
		super(VxVmCommon.resource.getText("MOVE_ID" ));
		sdVector = sd;
	}

	public void actionPerformed(ActionEvent e) {

		if (sdVector != null ) {
			// An empty vector passes the null check, but elementAt(0) then throws
			// ArrayIndexOutOfBoundsException.
			VmSubdisk sd = (VmSubdisk) sdVector.elementAt(0);
		    	VBaseFrame baseframe  = VISISCommon.getActiveFrame();
			
			dlg= new VmMoveSubdiskDialog(baseframe, sd, this);
			dlg.setVisible(true);
		}
	}

	public OperationResponse doOperation() throws XError {
		VmSubdisk sd = (VmSubdisk) sdVector.elementAt(0);
		VmSubdiskMove op = dlg.getMoveSubdiskOp();

		//the move runs asynchronously for every OS type other than 0
		if(VxVmCommon.getOSType(sd) != 0) {
			op.setAsynchronous(true);
		}

		configureOperation(op);
		OperationResponse response = op.doOperation();
		VmProgress vmProg = op.getTask();

		if (vmProg != null) {
			setTask(vmProg);
		}

		return response;
	}
}
