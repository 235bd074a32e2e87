/*
 * Asks the user to confirm aborting a task and, on a yes answer, runs an abort operation on it.
 * Only the first task in the vector supplies the title, the message and the abort target, so
 * further tasks are ignored. The operation runs directly, without configureOperation or a task
 * registration.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmProgressAbort;

public class TaskAbortAction extends VmDefaultTaskAction {
    /**
     * The vector constructor replaces this list with the caller's; an empty vector makes
     * elementAt(0) throw when the action fires.
     */
    private Vector tasks = new Vector();

    public TaskAbortAction(VmProgress task)  {
	super( VxVmCommon.resource.getText("TASK_ABORT_ID"));
	tasks.add( task );
    }

    public TaskAbortAction(Vector task)  {
	super( VxVmCommon.resource.getText("TASK_ABORT_ID"));
	tasks = task;
    }

    public void actionPerformed(ActionEvent evt) {
	VBaseFrame baseframe  = VISISCommon.getActiveFrame();
	int returnValue;
	
	//query the user to confirm the operation 
	String title   = VxVmCommon.getLocalizedDialogTitle("TASK_ABORT_ID", 
							    ((VmProgress) tasks.elementAt(0)).getIData());
	
	String message = VxVmCommon.resource.getText("AbortTask_Message");
	// The task name is the only format argument, so it fills the {0} placeholder in the localized
	// text.
	message = MessageFormat.format(message, 
				       new String [] {( (VmProgress) tasks.elementAt(0)).getName()});
	
	returnValue = VOptionPane.showConfirmationDialog(baseframe, title, 
						    message, false, false); 

	// Any other answer leaves the task untouched.
	if (returnValue == VOptionPane.YES_ANSWER) {//yes was clicked
	    try {
		VmProgress task = (VmProgress) tasks.elementAt(0);
		VmProgressAbort op = new VmProgressAbort(task);
		OperationResponse opRes = op.doOperation();
	    } catch (XError e) {
		// Failures are only passed to Bug.warn; no error dialog is shown and nothing is rethrown.
		Bug.warn(e);
	    }	
	}
    }
}
