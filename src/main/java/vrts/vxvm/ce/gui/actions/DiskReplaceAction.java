/*
 * Opens the replace-disk dialog for the first selected disk and passes this action as its task
 * action. doOperation returns null, so the work lies with the dialog.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.disktasks.VmReplaceDiskDialog;
import vrts.vxvm.util.objects2.VmDisk;

public class DiskReplaceAction extends VmDefaultTaskAction {
    //Vector consists of a list of VmDisks.
    private Vector disks = new Vector();
    private Vector SDiskNames = new Vector();

    public DiskReplaceAction(VmDisk disk) {
        super(VxVmCommon.resource.getText("REPLACE_ID"));
        disks.add(disk);
    }


    public DiskReplaceAction(Vector disks) {
        super(VxVmCommon.resource.getText("REPLACE_ID"));
        this.disks = disks;
    }


    public void actionPerformed(ActionEvent e) {
        // Only the first disk is used; an empty Vector throws here.
        VmDisk disk = (VmDisk)disks.elementAt(0);

         VBaseFrame frame = VISISCommon.getActiveFrame();
         VmReplaceDiskDialog rdd = new VmReplaceDiskDialog(frame, disk, this);
         // When bNoOp is set once the dialog is constructed, the dialog is hidden and disposed
         // instead of shown, which releases its window.
         if(!rdd.bNoOp) {
             rdd.setVisible(true);
         }
         else
         {

             rdd.setVisible(false);
             rdd.dispose();

         }
    }//actionPerformed


    /**
     * Returns null and runs nothing.
     */
    public OperationResponse doOperation() throws XError {
        return null;
    }

}//DiskReplaceAction
