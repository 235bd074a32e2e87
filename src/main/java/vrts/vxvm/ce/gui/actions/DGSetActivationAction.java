package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.CreateDGActivateDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;

/** The DGSetActivationAction class defines the 
 disk group activation operation. The method 
 actionPerformed is invoked when the operation 
 is invoked. */

public class DGSetActivationAction extends VmDefaultTaskAction {
	private Vector diskgroups = new Vector();

	/**
	 * This constructor instantiates the DGSetActivationAction class */
	public DGSetActivationAction(VmDiskGroup d) {
		super(VxVmCommon.resource.getText("ACTIVATE_DISKGROUP_ID"));
		diskgroups.add(d);

	}

	/**
	 * This constructor instantiates the DGSetActivationAction class for a list of disk groups*/

	public DGSetActivationAction(Vector d) {
		super(VxVmCommon.resource.getText("ACTIVATE_DISKGROUP_ID"));
		// The caller's vector is stored by reference, not copied.
		diskgroups = d;
	}

	
	/**
	 * 
	 * This event is invoked when the user sets the activation of
	a disk group. It pops 
	up a dialog box for disk group activation.*/
	public void actionPerformed(ActionEvent ae)  {
		// Only the first disk group goes to the dialog; an empty list throws here.
		VmDiskGroup dg = (VmDiskGroup) (diskgroups.elementAt(0));
		VBaseFrame mainframe = VISISCommon.getActiveFrame();
		// The dialog receives this action as well as the disk group. This action's own doOperation
		// does nothing and returns null.
		CreateDGActivateDialog dialog =
			new CreateDGActivateDialog(mainframe, dg, this);
		dialog.setVisible(true);
	}

	/**
	 * Required to implement abstract method in superclass. Returns null.
	@return OperationResponse returns null*/
	public OperationResponse doOperation() throws vrts.ob.ci.utils.XError {
		return null;
	}
}
