package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmOperation;

/**
 * The DGRemoveProtectedAction removes the protection of 
 * a disk group. The method actionPerformed 
 * is called when the Remove Protected Group action is invoked on the 
 * disk group.
 */
public class DGRemoveProtectedAction extends VmDefaultTaskAction {
	/**
	 * The first element supplies the dialog title, so this list must not be empty when the action
	 * fires.
	 */
	private Vector diskgroups = new Vector();

	/**
	 * This constructor instantiates the DGRemoveProtectedAction class*/
	public DGRemoveProtectedAction(VmDiskGroup dg) {
		super(VxVmCommon.resource.getText("REMOVE_PROTECTED_GROUP_ID"));
		diskgroups.add(dg);

	}
	/**
	 * This constructor instantiates the DGRemoveProtectedAction class for a list of disk groups*/
	public DGRemoveProtectedAction(Vector d) {
		super(VxVmCommon.resource.getText("REMOVE_PROTECTED_GROUP_ID"));
		// The caller's vector is stored by reference, so changes the caller makes later are seen
		// here.
		diskgroups = d;
	}

	/**
	 * Invoked when the DG Remove Protected action is invoked on
	a disk group. It opens a confirmation dialog box before removing the protection
	of disk group. 
	@param e The event that invoked this action*/
	public void actionPerformed(ActionEvent e) {
		VISISCommon.getActiveFrame();

		String sTitle = VxVmCommon.getLocalizedDialogTitle("REMOVE_PROTECTED_GROUP_ID", ((VmDiskGroup) (diskgroups.elementAt(0))).getIData());
		String sMessageSingle = VxVmCommon.resource.getText("REMOVE_PROTECTED_MSG");
		String sMessageMulti = VxVmCommon.resource.getText("MULTI_REMOVE_PROTECTED_MSG");
		Vector result = new Vector();

		QueryConfirmation qc = new QueryConfirmation(sTitle, sMessageSingle, sMessageMulti, diskgroups);
		result = qc.makeQuery();

		// Only a null result is skipped; an empty vector still reaches removeDGProtection, where
		// the loop does nothing.
		if (result != null)
			removeDGProtection(result);

	}
	/**
	* This method removes DG protection for the disk group.
	* It is invoked after user confirmation.
	@param diskgroups vector of disk group for which protection has to  be removed*/
	public void removeDGProtection(Vector diskgroups) {
		try {
			// Each group gets its own operation, configured before its target is set. An XError
			// from any group ends the loop, so later groups are not processed.
			for (int i = 0; i < diskgroups.size(); i++) {
				VmDiskGroup d = (VmDiskGroup) diskgroups.elementAt(i);
				VmOperation vOp = new VmOperation(0, 2017);
				configureOperation(vOp);
				vOp.setObject(d);
				vOp.doOperation();
			}
		} catch (XError xe) {
		}
	}

	/**
	 * Required to implement abstract method in superclass. Returns null.
	@return OperationResponse returns null*/
	public OperationResponse doOperation() throws XError {
		return null;
	}

}
