/*
 * Removes a subdisk after the user confirms: actionPerformed shows a QueryConfirmation listing the
 * subdisk, and a non-null selection leads removeSubdisks to run a destroy operation. Errors from
 * the destroy are logged and not passed on, and doOperation takes no part in the removal.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmMiscDestroy;
import vrts.vxvm.util.objects2.VmSubdisk;

public class SubDiskRemoveAction extends VmDefaultTaskAction {

    private VmSubdisk sd;
    
    public SubDiskRemoveAction(VmSubdisk sd) {
	super( VxVmCommon.resource.getText("SD_REMOVE_ID"));
	this.sd = sd;
    }
    
    public void actionPerformed(ActionEvent evt) {

	// delete selected subdisks
	String title = VxVmCommon.getLocalizedDialogTitle("SD_REMOVE_ID", 
							  sd.getIData());
	String message = VxVmCommon.resource.getText("SubdiskRemoveAction_DELETE_MSG_ID");
	String details = "";

	Vector list = new Vector();
	list.add( sd );

	Vector unaffected = new Vector();
	Vector selected = new QueryConfirmation(title,
						message,     
						details,     		
						list,
						true).makeQuery();

	// Only a non-null result from makeQuery leads to removal.
	if (selected != null ) {
	    removeSubdisks(selected);
	}        	    
    }

    public void removeSubdisks(Vector subdisks) {
	
	VBaseFrame baseframe  = VISISCommon.getActiveFrame();
	
	try {
	    // The destroy targets the sd field given to the constructor; the subdisks parameter is not
	    // read.
	    VmMiscDestroy op = new VmMiscDestroy(sd);
	    configureOperation(op);
	    
	    OperationResponse opRes = op.doOperation();
	} catch (XError e) {
	    Bug.log( e );

	    
	}
    }

    
    /**
     * Returns null, because the removal runs directly in removeSubdisks.
     */
    public OperationResponse doOperation() throws XError {
	return null;
    }
}
