/*
 * Asks the user to confirm pausing a task and, on a yes answer, runs a pause operation on it. Only
 * the first task in the vector supplies the title, the message and the pause target, so further
 * tasks are ignored. The operation runs directly, without configureOperation or a task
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
import vrts.vxvm.util.objects2.VmProgressPause;

public class TaskPauseAction extends VmDefaultTaskAction {
    /**
     * The vector constructor replaces this list with the caller's; an empty vector makes
     * elementAt(0) throw when the action fires.
     */
    private Vector tasks = new Vector();

    public TaskPauseAction(VmProgress task)  {
	super( VxVmCommon.resource.getText("TASK_PAUSE_ID"));
	tasks.add( task );
    }

    public TaskPauseAction(Vector task)  {
	super( VxVmCommon.resource.getText("TASK_PAUSE_ID"));
	tasks = task;
    }

    public void actionPerformed(ActionEvent evt) {
	VBaseFrame baseframe  = VISISCommon.getActiveFrame();
	int returnValue;

	//query the user to confirm the operation 
	String title = VxVmCommon.getLocalizedDialogTitle("TASK_PAUSE_ID",
							  ((VmProgress) tasks.elementAt(0)).getIData());
	String message = VxVmCommon.resource.getText("PauseTask_Message");
	// The task name is the only format argument, so it fills the {0} placeholder in the localized
	// text.
	message = MessageFormat.format(message, 
				       new String [] {( (VmProgress) tasks.elementAt(0)).getName()});
	
	returnValue = VOptionPane.showConfirmationDialog(baseframe, title, 
						    message, false, false);
	  
	// Any other answer leaves the task running as it was.
	if (returnValue == VOptionPane.YES_ANSWER) {//yes was clicked
	    try {
		VmProgress task = (VmProgress) tasks.elementAt(0);
		VmProgressPause op = new VmProgressPause(task);
		OperationResponse opRes = op.doOperation();
	    } catch (XError e) {
		// Failures are only passed to Bug.warn; no error dialog is shown and nothing is rethrown.
		Bug.warn(e);
	    }	
	}
    }
}
