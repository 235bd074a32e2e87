/*
 * Uninitializes disks after the user confirms: actionPerformed shows a confirmation listing the
 * disks, and uninitDisks removes each disk the prompt returns. doOperation does no work and
 * returns null, so removal happens only through actionPerformed or a direct uninitDisks call.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskRemove;

public class DiskUninitializeAction extends VmDefaultTaskAction
{
    private Vector disks = new Vector();

    public DiskUninitializeAction(VmDisk obj)
    {
        super(VxVmCommon.resource.getText("DISK_UNINIT_ID"));

        disks.add(obj);
    }

    public DiskUninitializeAction(Vector disks)
    {
        super(VxVmCommon.resource.getText("DISK_UNINIT_ID"));

        this.disks = disks;
    }

    public void actionPerformed(ActionEvent e)
    {
        // The title is built from the first disk, so the vector must hold at least one disk or
        // elementAt throws.
        String title = VxVmCommon.getLocalizedDialogTitle("DISK_UNINIT_ID", 
         ((VmDisk) disks.elementAt(0)).getIData() );

        QueryConfirmation qc = null;
        Vector warnings = new Vector();
        String warn = "";

        String stitle = VxVmCommon.resource.getText("DiskUninitializeAction_UNINIT_MSG_ID"); 
        String smessage = VxVmCommon.resource.getText("DiskUninitializeAction_MULTI_UNINIT_MSG_ID"); 

        qc = new QueryConfirmation(title, stitle, smessage, disks);

        // A null result means the prompt was declined, and nothing is removed.
        Vector result = qc.makeQuery();
        if (result != null)
               uninitDisks(result);
    }

    /**
     * Removes the disks one by one; an XError on one disk is logged and the loop goes on with the
     * next, so the caller is never told of a failure.
     */
    public void uninitDisks(Vector disklist)
    {
        VISISCommon.getActiveFrame();

        for (int i=0; i < disklist.size(); i++)
        {
            try {
                 VmDisk vmdisk = (VmDisk) disklist.elementAt(i);
                 VmDiskRemove vmRemove1 = new VmDiskRemove(vmdisk);

                 vmRemove1.setFdp(false);
                 configureOperation(vmRemove1);

                 OperationResponse response1 = vmRemove1.doOperation();
            } catch (XError x) {Bug.log(x);};
         }
    }

    public OperationResponse doOperation() throws XError 
    {
        return null;
    }
}
