/*
 * Asks the user to confirm adding protection to one or more disk groups, then runs one operation
 * for each disk group the confirmation returns. actionPerformed builds the dialog title from the
 * first disk group and shows a QueryConfirmation over the whole list. It passes a non-null result
 * to addDGProtection, which configures and runs a VmOperation on each chosen group in turn.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmOperation;

public class DGAddProtectedAction extends VmDefaultTaskAction {

    /**
     * The Vector constructor replaces this default list with the caller's Vector.
     */
    private Vector diskgroups = new Vector();


    public DGAddProtectedAction(VmDiskGroup diskGroup) {
	super(VxVmCommon.resource.getText("ADD_PROTECTED_GROUP_ID"));
	diskgroups.add(diskGroup);
    }

    public DGAddProtectedAction (Vector diskgroups) {
	super(VxVmCommon.resource.getText("ADD_PROTECTED_GROUP_ID"));
	this.diskgroups = diskgroups;

    }

    public void actionPerformed(ActionEvent e) {
	VBaseFrame frame = VISISCommon.getActiveFrame();

	// Only the first element names the title, so the list must hold at least one disk group; an
	// empty Vector makes elementAt(0) throw.
	String dialogTitle =
	    VxVmCommon.getLocalizedDialogTitle("ADD_PROTECTED_GROUP_ID",
		    ((VmDiskGroup)diskgroups.elementAt(0)).getIData());
	String yesNoMsg = VxVmCommon.resource.getText("ADD_PROTECTED_MSG");
	String multiFSMsg = VxVmCommon.resource.getText("MULTI_ADD_PROTECTED_MSG");
	Vector unmountVec = new Vector();
	QueryConfirmation queryConfirmation =
		new QueryConfirmation(dialogTitle, yesNoMsg, multiFSMsg, diskgroups);
	unmountVec = queryConfirmation.makeQuery();
	// A null result from makeQuery means nothing was confirmed, so no operation runs.
	if (unmountVec != null) {
	    addDGProtection(unmountVec);
	}
    }

    public void addDGProtection(Vector unmountVec) {
	// The try encloses the whole loop, so an XError on one group also skips every group after it.
	try {
	    for (int i = 0; i < unmountVec.size(); i++) {
		VmDiskGroup dg = (VmDiskGroup) unmountVec.elementAt(i);
		VmOperation op =
		    new VmOperation(0,
					2016);
		configureOperation(op);
		op.setObject(dg);
		op.doOperation();
	    }
	} catch (XError e) {
	}
    }

    public OperationResponse doOperation() throws XError {
	return null;

    }
}
