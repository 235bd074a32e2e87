/*
 * Offers to clear a progress task. It asks the user to confirm in a dialog whose title is built
 * from the first task's data. On a yes answer it builds a VmProgressClear for that first task and
 * runs it. An XError from the clear goes to Bug.warn, and the action ends without any further
 * notice.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxfs.ce.FSCommon;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmProgressClear;

public class TaskClearAction extends DefaultTaskAction {
	/**
	 * Holds the tasks given to a constructor. Every step of actionPerformed reads element 0, so
	 * the vector must hold at least one VmProgress or elementAt throws.
	 */
	private Vector tasks = new Vector();

	public TaskClearAction(VmProgress aObj) {
		super(FSCommon.resource.getText("TASK_CLEAR_ID"));
		tasks.add(aObj);
	}

    public TaskClearAction(Vector objs) {
        super(FSCommon.resource.getText("TASK_CLEAR_ID"));
        tasks = objs;
    }

  public void actionPerformed(ActionEvent e) {
        VBaseFrame vbf = VISISCommon.getActiveFrame();
        String label = FSCommon.getLocalizedDialogTitle("TASK_CLEAR_ID",
                ((VmProgress)tasks.elementAt(0)).getIData());
        String Message = FSCommon.resource.getText("ClearTask_Message");
        VmProgress vmp = (VmProgress)tasks.elementAt(0);
        int ans = VOptionPane.showConfirmationDialog(vbf,
                                                        label,
                                                        Message,
                                                        false,
                                                        false);
        // Any answer other than yes leaves the task untouched.
        if (ans==VOptionPane.YES_ANSWER) {
            try {
                VmProgress taskCompleted = (VmProgress)tasks.elementAt(0);
                VmProgressClear vmClear = new VmProgressClear(taskCompleted);
                vmClear.doOperation();
            } catch (XError cne) {
                Bug.warn(cne);
            }
        }        
    }
}
