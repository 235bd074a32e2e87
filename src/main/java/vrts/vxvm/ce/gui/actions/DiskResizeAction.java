/*
 * Lets the user resize one disk: firing the action opens a resize dialog tied to this action, and
 * doOperation later runs the resize operation that the dialog built. doOperation must follow
 * actionPerformed, since dlg is set only there.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.disktasks.VmResizeDiskDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskResize;
import vrts.vxvm.util.objects2.VmProgress;

public class DiskResizeAction extends VmDefaultTaskAction
{
    protected VmResizeDiskDialog dlg;
    protected VmDisk disk;

    public DiskResizeAction(VmDisk disk) 
    {
        super(VxVmCommon.resource.getText("RESIZE_DISK_ID"));
        this.disk = disk;
    }

    public void actionPerformed(ActionEvent e)
    {
        // Display the dialog
        if (disk != null)
        {
            VBaseFrame parent = VISISCommon.getActiveFrame();
            dlg = new VmResizeDiskDialog(parent, disk, this);
            dlg.setVisible(true);
        }
    }

    /**
     * Runs the dialog's resize op synchronously after configureOperation, then hands any progress
     * task to setTask; a null task leaves the task unchanged.
     */
    public OperationResponse doOperation() throws XError
    {
        VmDiskResize resop = dlg.getDiskResizeOp();
        configureOperation(resop);
        resop.setAsynchronous(false);
        OperationResponse response = resop.doOperation();

        VmProgress prog = resop.getTask();

        if (prog != null)
            setTask(prog);

        return response;
    }
}
