/*
 * Opens a throttle dialog for one task, passing this action along with the task.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.tasktasks.VmTaskThrottleDialog;
import vrts.vxvm.util.objects2.VmProgress;

public class TaskThrottleAction extends VmDefaultTaskAction {
    private VmProgress task;
    /**
     * A new dialog replaces this field on every actionPerformed call.
     */
    private VmTaskThrottleDialog taskDialog;

    public TaskThrottleAction(VmProgress vmprogress) {
        super(VxVmCommon.resource.getText("TASK_THROTTLE_ID"));
        task = vmprogress;
    }

    public void actionPerformed(ActionEvent actionevent) {
        VBaseFrame vbaseframe = VISISCommon.getActiveFrame();
        taskDialog = new VmTaskThrottleDialog(vbaseframe, task, this);
        taskDialog.setVisible(true);
    }
}
