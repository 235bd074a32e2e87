/*
 * Opens the add-mirror dialog for one volume. doOperation needs that dialog; it runs the mirror
 * operation the dialog built and records the resulting task. Before opening, and only when
 * getOSType returns 0 for the volume, isEnoughDisks looks for a disk outside the volume that still
 * has gaps. If it finds none, a no-space warning is shown instead. For any other OS type the
 * dialog opens without that check.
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
import vrts.vxvm.ce.gui.voltasks.VmAddMirrorDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeAddmirror;
import vrts.util.resource.VLocalizedResource;

public class VolAddMirrorAction extends VmDefaultTaskAction {
    protected VmVolume volume;
    protected VmAddMirrorDialog dlg;

    public VolAddMirrorAction(VmVolume vmvolume) {
        super(VxVmCommon.resource.getText("ADD_ID"));
        volume = vmvolume;
    }

    public void actionPerformed(ActionEvent actionevent) {
        // A null volume makes the action do nothing.
        if (volume != null) {
            VBaseFrame vbaseframe = VISISCommon.getActiveFrame();
            boolean enoughDisks = true;
            if (VxVmCommon.getOSType(volume.getIData()) == 0)
                enoughDisks = isEnoughDisks();
            if (!enoughDisks) {
                String message = VxVmCommon.resource.getUMIMessage("VmAddMirrorDialog_NO_SPACE_ID", VLocalizedResource.WARNING);
                String title = VxVmCommon.resource.getText("PRODUCT_NAME");
                VOptionPane.showMessageDialog(vbaseframe, message, title, VOptionPane.WARNING_MESSAGE);
            } else {
                dlg = new VmAddMirrorDialog(vbaseframe, volume, this);
                dlg.setVisible(true);
            }
        }
    }

    // True if some disk outside the volume still has free gaps for a new mirror
    private boolean isEnoughDisks() {
        Vector candidateDisks = new Vector();
        VmDiskGroup vmdiskgroup = volume.getDiskGroup();
        if (vmdiskgroup != null) {
            Vector disks = vmdiskgroup.getDisks();
            Vector volumeDisks = volume.getDisksForVolumeExcludeLog();
            // Candidates are the group's disks filtered by getExcludedDisksLists against the
            // volume's disks excluding logs. With no disk group the list stays empty and the
            // method returns false.
            candidateDisks = VxVmCommon.getExcludedDisksLists(disks, volumeDisks);
        }
        Vector disksWithGaps = new Vector();
        for (int i = 0; i < candidateDisks.size(); i++) {
            VmDisk vmdisk = (VmDisk) candidateDisks.elementAt(i);
            Vector gaps = vmdisk.getGaps();
            // A disk counts only if its gap list is non-null and non-empty; e.g. three candidates
            // with gap counts 0, null and 2 leave one disk, so the result is true.
            if (gaps != null && gaps.size() > 0)
                disksWithGaps.addElement(vmdisk);
        }

        if (disksWithGaps.size() == 0)
            return false;
        return true;
    }

    public OperationResponse doOperation() throws XError {
        VmVolumeAddmirror vmvolumeaddmirror = dlg.getAddMirrorOp();
        // The dialog's operation gets this action's interface, dispatch object and extra
        // parameters before it runs.
        configureOperation(vmvolumeaddmirror);
        OperationResponse operationresponse = vmvolumeaddmirror.doOperation();
        VmProgress vmprogress = vmvolumeaddmirror.getTask();
        // The operation's task, when non-null, is passed to setTask, and the response is returned
        // either way.
        if (vmprogress != null)
            setTask(vmprogress);
        return operationresponse;
    }
}
