/*
 * Asks the user to confirm clearing a task and, on a yes answer, runs a clear operation on it.
 * Only the first task in the vector is used, and the operation runs directly without
 * configureOperation or a task registration.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmProgressClear;

public class TaskClearAction extends VmDefaultTaskAction {
    /**
     * The vector constructor replaces this list with the caller's; an empty vector makes
     * elementAt(0) throw when the action fires.
     */
    private Vector tasks = new Vector();

    public TaskClearAction(VmProgress task)  {
	super( VxVmCommon.resource.getText("TASK_CLEAR_ID"));
	tasks.add( task );
    }

    public TaskClearAction(Vector task)  {
	super( VxVmCommon.resource.getText("TASK_CLEAR_ID"));
	tasks = task;
    }

    public void actionPerformed(ActionEvent evt) {
	VBaseFrame baseframe  = VISISCommon.getActiveFrame();
	int returnValue;
	
	//query the user to confirm the operation
	String title = VxVmCommon.getLocalizedDialogTitle("TASK_CLEAR_ID",
							  ((VmProgress) tasks.elementAt(0)).getIData());
	// Unlike the abort and pause actions, this message is not run through MessageFormat, so the
	// task name is not inserted.
	String message = VxVmCommon.resource.getText("ClearTask_Message");
	VmProgress vmProgress = (VmProgress) tasks.elementAt(0);

	
	returnValue = VOptionPane.showConfirmationDialog(baseframe, title, 
							 message, false, false);
	  
	// Any other answer leaves the task untouched.
	if (returnValue == VOptionPane.YES_ANSWER) {//yes was clicked
	    try {
		VmProgress task = (VmProgress) tasks.elementAt(0);
		VmProgressClear op = new VmProgressClear(task);
		OperationResponse opRes = op.doOperation();
	    } catch (XError e) {
		// Failures are only passed to Bug.warn; no error dialog is shown and nothing is rethrown.
		Bug.warn(e);
	    }
	}
    }
}
