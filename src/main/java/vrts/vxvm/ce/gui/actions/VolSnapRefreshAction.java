/*
 * Refreshes snapshots of a volume or volume set through SnapRefreshDialog. actionPerformed builds
 * the dialog for the stored target with this action attached. doOperation later takes the
 * VmSnapRefresh the dialog produced, configures it and runs it. doOperation depends on the dialog
 * created by an earlier actionPerformed call.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.SnapRefreshDialog;
import vrts.vxvm.util.objects2.VmSnapRefresh;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class VolSnapRefreshAction extends VmDefaultTaskAction
{

    private VmVolume volume;

    private VmVolumeSet vset;

    private SnapRefreshDialog dialog;

    public VolSnapRefreshAction(VmVolume v)
    {
        super(VxVmCommon.resource.getText("VOL_SNAP_REFRESH_ID"));
        volume = v;
    }

    public VolSnapRefreshAction(VmVolumeSet vs)
    {
        super(VxVmCommon.resource.getText("VOL_SNAP_REFRESH_ID"));
        vset = vs;
    }

    public void actionPerformed(ActionEvent ae)
    {
        VBaseFrame f = VISISCommon.getActiveFrame();
        // Only one target field is set by construction; a null volume selects the volume-set
        // dialog.
        if (volume != null)
        {
            dialog = new SnapRefreshDialog(f, this, volume);
        }
        else
        {
            dialog = new SnapRefreshDialog(f, this, vset);
        }
        dialog.setVisible(true);
    }

    /**
     * Executes the refresh operation
     */
    public OperationResponse doOperation() throws XError
    {
        OperationResponse result = null;
        VmSnapRefresh vsnapop;
        // If the dialog gives no refresh operation, the method skips execution and returns null.
        if ((vsnapop = dialog.getSnapRefreshOp()) != null) {
        	configureOperation(vsnapop);
            result = vsnapop.doOperation();
        }
        return result;
    }

}
