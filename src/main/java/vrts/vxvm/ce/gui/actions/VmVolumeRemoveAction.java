/*
 * Removes volumes from a volume set. actionPerformed opens a removal dialog on either a volume set
 * or a volume list. doOperation then takes the removal operation that dialog built, configures it
 * from this action and runs it. Because of this, doOperation depends on a dialog made by an
 * earlier actionPerformed.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmRemoveVolumeDialog;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmVolumeSetRemovevolume;

public class VmVolumeRemoveAction extends VmDefaultTaskAction {
    private Vector volumes = new Vector();
    private VmVolumeSet vset;
    private VmRemoveVolumeDialog dialog;

    public VmVolumeRemoveAction(VmVolume vmvolume) {
        super(VxVmCommon.resource.getText("VSET_REMOVE_ID"));
        volumes.add(vmvolume);
    }

    public VmVolumeRemoveAction(Vector volumeList) {
        super(VxVmCommon.resource.getText("VSET_REMOVE_ID"));
        volumes = volumeList;
    }

    public VmVolumeRemoveAction(VmVolumeSet vmvolumeset) {
        super(VxVmCommon.resource.getText("VSET_REMOVE_ID"));
        vset = vmvolumeset;
    }

    public void actionPerformed(ActionEvent actionevent) {
        VBaseFrame vbaseframe = VISISCommon.getActiveFrame();
        // A set given to the constructor wins; otherwise the dialog gets the volume list, which
        // holds one volume after the single-volume constructor.
        if (vset != null)
            dialog = new VmRemoveVolumeDialog(vbaseframe, vset, this);
        else
            dialog = new VmRemoveVolumeDialog(vbaseframe, volumes, this);
        dialog.setVisible(true);
    }

    public OperationResponse doOperation() throws XError {
        VmVolumeSetRemovevolume vmvolumesetremovevolume = dialog.getRemoveVolumeOp();
        // A null operation from the dialog means there is nothing to run, and null is returned in
        // place of a response.
        if (vmvolumesetremovevolume != null) {
            configureOperation(vmvolumesetremovevolume);
            return vmvolumesetremovevolume.doOperation();
        } else {
            return null;
        }
    }
}
