/*
 * Asks the user to confirm resuming a task and, on a yes answer, runs a resume operation on it.
 * The dialog title, the message and the resumed task all come from the first element of the task
 * list. An XError from the operation is passed to Bug.warn rather than thrown.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmProgressResume;

public class TaskResumeAction extends VmDefaultTaskAction {
    /**
     * Holds the caller's vector itself when built from a list, or a new one-element vector
     * otherwise.
     */
    private Vector tasks = new Vector();

    public TaskResumeAction(VmProgress vmprogress) {
        super(VxVmCommon.resource.getText("TASK_RESUME_ID"));
        tasks.add(vmprogress);
    }

    public TaskResumeAction(Vector taskList) {
        super(VxVmCommon.resource.getText("TASK_RESUME_ID"));
        tasks = taskList;
    }

    public void actionPerformed(ActionEvent actionevent) {
        VBaseFrame vbaseframe = VISISCommon.getActiveFrame();
        // The list must hold at least one task, because element 0 supplies the title and the task
        // to resume.
        String title = VxVmCommon.getLocalizedDialogTitle("TASK_RESUME_ID", ((VmProgress) tasks.elementAt(0)).getIData());
        String message = VxVmCommon.resource.getText("ResumeTask_Message");
        VmProgress vmprogress = (VmProgress) tasks.elementAt(0);
        message = MessageFormat.format(message, new Object[] { vmprogress.getName() });
        // Any answer other than YES_ANSWER returns before anything is sent.
        int answer = VOptionPane.showConfirmationDialog(vbaseframe, title, message, false, false);
        if (answer != VOptionPane.YES_ANSWER)
            return;
        try {
            VmProgress resumedTask = (VmProgress) tasks.elementAt(0);
            VmProgressResume vmprogressresume = new VmProgressResume(resumedTask);
            vmprogressresume.doOperation();
        } catch (XError xerror) {
            Bug.warn(xerror);
        }
    }
}
