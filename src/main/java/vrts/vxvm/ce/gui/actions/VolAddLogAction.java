/*
 * Checks whether any disk could hold a new log for the first volume in the list, then either warns
 * that there is no space or opens the add-log dialog on that volume. Candidates are disks of the
 * volume's disk group with unallocated space above zero. A further exclusion is then applied
 * according to the volume's mirror count and type. doOperation returns null and runs nothing.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmAddLogDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.util.resource.VLocalizedResource;

public class VolAddLogAction extends VmDefaultTaskAction {
    private Vector volumes;

    public VolAddLogAction(VmVolume vmvolume) {
        super(VxVmCommon.resource.getText("ADD_ID"));
        volumes = new Vector();
        volumes.add(vmvolume);
    }

    public VolAddLogAction(Vector volumeList) {
        super(VxVmCommon.resource.getText("ADD_ID"));
        volumes = volumeList;
    }

    public void actionPerformed(ActionEvent actionevent) {
        VBaseFrame vbaseframe = VISISCommon.getActiveFrame();
        // Only element 0 is used, so the list must not be empty.
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);
        VmDiskGroup vmdiskgroup = vmvolume.getDiskGroup();
        Vector candidateDisks = new Vector();
        new Vector();
        // Without a disk group the candidate list stays empty, which leads to the warning below.
        if (vmdiskgroup != null) {
            Vector disks = vmdiskgroup.getDisks();
            for (int i = 0; i < disks.size(); i++) {
                VmDisk vmdisk = (VmDisk) disks.elementAt(i);
                long unallocated = vmdisk.getUnallocated();
                // Only strictly positive space qualifies; e.g. a disk with 0 unallocated is
                // dropped and one with 512 is kept.
                if (unallocated > 0L)
                    candidateDisks.addElement(vmdisk);
            }

        }
        // With more than one mirror, the candidates are filtered against the volume's log disks.
        // Otherwise, only for type 1, they are filtered against the volume's own disks. Any other
        // single-mirror type keeps the candidates as found.
        if (vmvolume.getNummirrors() > 1) {
            Vector logDisks = vmvolume.getDisksForLogs();
            candidateDisks = VxVmCommon.getExcludedDisksLists(candidateDisks, logDisks);
        } else if (vmvolume.getType() == 1) {
            Vector volumeDisks = vmvolume.getDisksForVolume();
            candidateDisks = VxVmCommon.getExcludedDisksLists(candidateDisks, volumeDisks);
        }
        // An empty candidate list shows a warning built from VmAddLogDialog_NO_SPACE_ID and
        // PRODUCT_NAME, and no dialog opens.
        if (candidateDisks.size() == 0) {
            String message = VxVmCommon.resource.getUMIMessage("VmAddLogDialog_NO_SPACE_ID", VLocalizedResource.WARNING);
            String title = VxVmCommon.resource.getText("PRODUCT_NAME");
            VOptionPane.showMessageDialog(vbaseframe, message, title, VOptionPane.WARNING_MESSAGE);
        } else {
            VmAddLogDialog vmaddlogdialog = new VmAddLogDialog(vbaseframe, vmvolume, this);
            vmaddlogdialog.setVisible(true);
        }
    }

    public OperationResponse doOperation() throws XError {
        return null;
    }
}
