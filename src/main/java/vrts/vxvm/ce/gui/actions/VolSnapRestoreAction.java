/*
 * Restores from snapshots for a volume or volume set using SnapRestoreDialog. actionPerformed
 * opens the dialog for the stored target and passes this action along. doOperation then fetches
 * the VmSnapRestore from the dialog, configures it and executes it. doOperation therefore needs a
 * prior actionPerformed call.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.SnapRestoreDialog;
import vrts.vxvm.util.objects2.VmSnapRestore;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class VolSnapRestoreAction extends VmDefaultTaskAction
{

    private VmVolume volume;

    private VmVolumeSet vset;

    private SnapRestoreDialog dialog;

    public VolSnapRestoreAction(VmVolume v)
    {
        super(VxVmCommon.resource.getText("VOL_SNAP_RESTORE_ID"));
        volume = v;
    }

    public VolSnapRestoreAction(VmVolumeSet vs)
    {
        super(VxVmCommon.resource.getText("VOL_SNAP_RESTORE_ID"));
        vset = vs;
    }

    public void actionPerformed(ActionEvent ae)
    {
        VBaseFrame f = VISISCommon.getActiveFrame();
        // A null volume means the set constructor was used, so the dialog is built for vset.
        if (volume != null)
        {
            dialog = new SnapRestoreDialog(f, this, volume);
        }
        else
        {
            dialog = new SnapRestoreDialog(f, this, vset);
        }
        dialog.setVisible(true);
    }


    /**
     * Executes the restore operation
     */
    public OperationResponse doOperation() throws XError
    {
        OperationResponse result = null;
        VmSnapRestore vsnapop;
        // No restore operation from the dialog means nothing runs and the result stays null.
        if ((vsnapop = dialog.getSnapRestoreOp()) != null) {
        	configureOperation(vsnapop);
            result = vsnapop.doOperation();
        }
        return result;
    }

}
