/*
 * Changes the usage of disks through a dialog: actionPerformed shows the dialog for the disks and,
 * once setVisible returns, calls doOperation, which reads the set-spare operations the dialog
 * built and runs them. Any XError from that run is logged rather than passed up.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.disktasks.VmDiskUsageDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskSetspare;
import vrts.vxvm.util.objects2.VmProgress;

public class DiskUsageAction extends VmDefaultTaskAction
{
    private Vector disks = new Vector();
    private VmDiskUsageDialog usageDialog;

    public DiskUsageAction(Vector disks)
    {
        super(VxVmCommon.resource.getText("DISK_USAGE_ID"));

        this.disks = disks;
    }

    public DiskUsageAction(VmDisk disk)
    {
        super(VxVmCommon.resource.getText("DISK_USAGE_ID"));

        this.disks.add(disk);
    }

    public void actionPerformed(ActionEvent e)
    {
        if (disks != null)
        {
            //Display dialog
            VBaseFrame parent = VISISCommon.getActiveFrame();
            usageDialog = new VmDiskUsageDialog(parent, disks, this);
            usageDialog.setVisible(true);

            //Now, operate
            try
            {
                // Called even when the dialog produced no operations; doOperation then returns
                // null without doing anything.
                doOperation();
            } catch (XError ex) {
                Bug.log("DiskUsageAction: disk usage operation failed: " + ex);
            };

        }
    }

    /**
     * Configures the operation, runs it synchronously and passes any progress task to setTask. The
     * break ends the loop after its first pass, so only the first operation in the vector runs and
     * its response is returned; an empty vector gives null.
     */
    public OperationResponse doOperation() throws XError
    {
        OperationResponse response = null;

        Vector disksetspareops = usageDialog.getDiskUsageOps();

        if (disksetspareops.size() > 0)
        {
            if (Bug.DEBUGLOG)
                 Bug.log("DiskUSage Size " + disksetspareops.size());

            for (int i=0; i < disksetspareops.size(); i++)
            {
                VmDiskSetspare vmdss = (VmDiskSetspare)disksetspareops.elementAt(i);
                configureOperation(vmdss);
                vmdss.setAsynchronous(false);

                response = vmdss.doOperation();
                VmProgress task = vmdss.getTask();
                if (task != null)
                    setTask(task);
                break;
            }
        }
        return response;
    }
}
