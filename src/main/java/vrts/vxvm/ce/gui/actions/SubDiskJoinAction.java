/*
 * Joins subdisks: actionPerformed opens a join dialog over a vector of subdisks, and the dialog
 * calls back into doOperation, which runs the join operation it built and registers its progress
 * task. doOperation reads the dialog stored by actionPerformed, so the dialog must be opened
 * first.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.sdtasks.VmJoinSubdiskDialog;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmSubdiskJoin;

public class SubDiskJoinAction extends VmDefaultTaskAction {
	
	/**
	 * Starts empty for the single-subdisk constructor; the vector constructor replaces it with the
	 * caller's vector, which may be null.
	 */
	private Vector diskVector = new Vector();
	VmJoinSubdiskDialog dlg;

	public SubDiskJoinAction(VmSubdisk sd) {
		super(VxVmCommon.resource.getText("JOIN_ID" ));
		diskVector.add(sd);
	}

	public SubDiskJoinAction(Vector disks) {
		super(VxVmCommon.resource.getText("JOIN_ID" ));
		diskVector = disks;
	}

	public void actionPerformed(ActionEvent e) {

		// Only a null vector is screened out; an empty vector still opens the dialog.
		if (diskVector != null ) {
		    	VBaseFrame baseframe  = VISISCommon.getActiveFrame();
			
			dlg= new VmJoinSubdiskDialog(baseframe, diskVector, this);			  		dlg.setVisible(true);
		}
	}

	public OperationResponse doOperation() throws XError {
		VmSubdiskJoin op = dlg.getJoinSubdiskOp();
		configureOperation(op);
		OperationResponse response = op.doOperation();
		VmProgress vmProg = op.getTask();

		// With no progress task the base action's task is left as it was.
		if (vmProg != null) {
			setTask(vmProg);
		}

		return response;
	}
}
