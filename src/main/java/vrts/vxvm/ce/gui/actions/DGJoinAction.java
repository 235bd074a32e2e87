package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.task.AsynchUtility;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.VmJoinDiskGroupDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupJoin;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmScheduler;
import vrts.vxvm.util.objects2.VmTaskCallback;

/** DGJoinAction class.
  * <p>
  * The DGJoinAction is used to join a disk group to another disk group
  * <p>
*/

public class DGJoinAction extends VmDefaultTaskAction {
    /**
      * The disk groups to join
    */
    private java.util.Vector diskgroups = new Vector();

    /**
      * The disk group join dialog
    */
    private VmJoinDiskGroupDialog dlg;
    /**
     * Captured when the action is built; the override prompt in doOperation uses this frame.
     */
    VBaseFrame frame = VISISCommon.getActiveFrame();

    /**
      * Constructor
      * @param vdg The disk group
    */
    public DGJoinAction(VmDiskGroup vdg) {
	super(VxVmCommon.resource.getText("DISK_GROUP_JOIN_ID"));

	// save the disk group
	diskgroups.addElement(vdg);
    }

    /**
      * Constructor
      * @param vdgs A Vector of VmDiskGroup objects
     */
    public DGJoinAction(java.util.Vector vdgs) {
	super(VxVmCommon.resource.getText("DISK_GROUP_JOIN_ID"));
	diskgroups = vdgs;
    }

    /**
      * Action Performed
      * @param ev The action event
    */
    public void actionPerformed(ActionEvent ev) {
	VmDiskGroup vdg = (VmDiskGroup) diskgroups.elementAt(0);
	// bNoOp is decided while the dialog is constructed. When it is true, the dialog is disposed
	// without being shown.
	dlg = new VmJoinDiskGroupDialog(frame, vdg, this);

	// If the bNoOp flag in VmJoinDiskGroupDialog is set to true
	// then the Dialog should not be displayed.

	if (!dlg.bNoOp) {
	    // A null reference centres the dialog on the screen.
	    dlg.setLocationRelativeTo(null);
	    dlg.setVisible(true);
	} else {
	    dlg.setVisible(false);
	    dlg.dispose();
	}
    }

    /**
      * Do the actual operation
     */
    public OperationResponse doOperation() throws XError {
	VmDiskGroupJoin op = dlg.getDiskGroupJoinOp();
	configureOperation(op);
	// Synchronous, so the trial run's response is available before deciding whether to override.
	op.setAsynchronous(false);
	OperationResponse resp = null;
      	XError exc = null;
	// Only with EMC running is the join first run as a trial, in verify mode when the OS type is
	// non-zero. On success, verify and override are cleared. On failure, the user may override or
	// abandon, which returns null.
	if (VxVmCommon.isEMCRunning(op.getObject().getIData())){
       		if ( VxVmCommon.getOSType (op.getObject().getIData()) != 0 )
            		op.setVerify(true);
		try {
			resp = op.doOperation();
      		} catch (XError e) {
			exc = e;
      		} 
      		if (resp != null && resp.isOperationSuccess()) {
            		op.setVerify (false );
            		op.setOverride (false );
      		} else {
            		String output = null;
            		if ( exc != null )
                 		output = VxVmLibCommon.getOutput(exc);
            		else
                 		output = VxVmLibCommon.getOutput(resp);
            		// The error output is followed directly by the override question text.
            		String msg = output+VxVmCommon.resource.getText("OVERRIDE_ID");
            		int reply = VOptionPane.showScrollConfirmationDialog(
                        		frame,
                        		VxVmCommon.resource.getText("ERROR_ID"),
                        		msg, false, false);
            		if ( reply == VOptionPane.YES_ANSWER ) {
            			op.setVerify (false );
                    		op.setOverride (true );
            		} else
                		return null;
        	}
	}	
	// The real join is scheduled here. With EMC running, this is the operation's second run.
	op.setShowErrors(false);
	Object owner = null;
	VmScheduler task = new VmScheduler(op);
	AsynchUtility.scheduleAsynchronousTask(new DGJoinCallback(), task);
	// resp is null when EMC is not running; otherwise it is the trial run's response, not the
	// scheduled one.
	return resp;
    }

    // inner class
    class DGJoinCallback extends VmTaskCallback {
	public void taskCompleted(Object source, Exception error,
				  Object key) {
	    super.taskCompleted(source, error, key);


	    // key is expected to be the VmDiskGroupJoin handed to VmScheduler; any other type throws
	    // ClassCastException.
	    VmDiskGroupJoin op = (VmDiskGroupJoin) key;

	    VmProgress op_task = op.getTask();
	    if (op_task != null) {
		DGJoinAction.this.setTask(op_task);
	    }
	}
    }
}
