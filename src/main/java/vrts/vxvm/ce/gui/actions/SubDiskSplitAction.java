/*
 * Splits a subdisk through a dialog: actionPerformed opens the split dialog with this action as
 * its callback, and doOperation runs the operation the dialog built and registers its progress
 * task. doOperation reads the dialog field, so actionPerformed must have run first.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.sdtasks.VmSplitSubdiskDialog;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmSubdisk;

public class SubDiskSplitAction extends VmDefaultTaskAction {
	
	VmSubdisk subDisk;
	VmSplitSubdiskDialog dlg;

	public SubDiskSplitAction(VmSubdisk disk) {
		super(VxVmCommon.resource.getText("SPLIT_ID" ));
		subDisk = disk;
	}

	public void actionPerformed(ActionEvent e) {

	    VBaseFrame baseframe  = VISISCommon.getActiveFrame();
	    dlg = new VmSplitSubdiskDialog(baseframe, subDisk,  		
	    		this);
	    dlg.setVisible(true);
		
	}

	/**
	 * XError from the operation propagates to the caller without being logged; a null progress
	 * task leaves the base action's task unchanged.
	 */
	public OperationResponse doOperation()  throws XError {
				
		VmOperation op = dlg.getSplitSubdiskOp();
		configureOperation(op);
		OperationResponse  opRes = op.doOperation();
		VmProgress vmProg = op.getTask();
		
		if (vmProg != null) {
			setTask(vmProg);
		}
		return opRes;
	}
}
