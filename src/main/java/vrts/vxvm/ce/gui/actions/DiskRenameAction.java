/*
 * Opens the rename dialog for the first disk of the selection, seeded with that disk's current dm
 * name; the dialog does the renaming, and any further disks in the Vector are ignored.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.disktasks.VmRenameDiskDialog;
import vrts.vxvm.util.objects2.VmDisk;

public class DiskRenameAction extends AbstractAction {
    //Vector consists of a list of VmDisks.
    private Vector disks = new Vector();


    public DiskRenameAction(VmDisk disk) {
        super(VxVmCommon.resource.getText("RENAME_DISK_ID"));
        disks.add(disk);
    }


    public DiskRenameAction(Vector disks) {
        super(VxVmCommon.resource.getText("RENAME_DISK_ID"));
        this.disks = disks;
    }


    public void actionPerformed(ActionEvent e) {
        // An empty Vector throws here, so callers must pass at least one disk.
        VmDisk disk = (VmDisk)disks.elementAt(0);
        String currentName = disk.getDmname();
        VBaseFrame frame = VISISCommon.getActiveFrame();
        VmRenameDiskDialog dlg =
                new VmRenameDiskDialog(frame, currentName, disk);
        dlg.setVisible(true);
    }

}
