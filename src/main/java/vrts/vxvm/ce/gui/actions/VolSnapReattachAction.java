/*
 * Reattaches snapshots for a volume or volume set through SnapReattachDialog. actionPerformed
 * creates the dialog for whichever target the constructor stored and passes this action in.
 * doOperation then asks that dialog for the VmSnapReattach it built, configures it and runs it.
 * Because doOperation reads the dialog field, actionPerformed must have run first.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.SnapReattachDialog;
import vrts.vxvm.util.objects2.VmSnapReattach;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class VolSnapReattachAction extends VmDefaultTaskAction
{

    private VmVolume volume;

    private VmVolumeSet vset;

    private SnapReattachDialog dialog;

    public VolSnapReattachAction(VmVolume v)
    {
        super(VxVmCommon.resource.getText("VOL_SNAP_REATTACH_ID"));
        volume = v;
    }

    public VolSnapReattachAction(VmVolumeSet vs)
    {
        super(VxVmCommon.resource.getText("VOL_SNAP_REATTACH_ID"));
        vset = vs;
    }

    public void actionPerformed(ActionEvent ae)
    {
        VBaseFrame f = VISISCommon.getActiveFrame();
        // Each constructor sets only one of volume and vset, so a null volume means the set is the
        // target.
        if (volume != null)
        {
            dialog = new SnapReattachDialog(f, this, volume);
        }
        else
        {
            dialog = new SnapReattachDialog(f, this, vset);
        }
        dialog.setVisible(true);
    }


    /**
     * Executes the reattach operation
     */
    public OperationResponse doOperation() throws XError
    {
        OperationResponse result = null;
        VmSnapReattach vsnapop;
        // When the dialog yields no operation, nothing runs and null is returned.
        if ((vsnapop = dialog.getSnapReattachOp()) != null) {
        	configureOperation(vsnapop);
            result = vsnapop.doOperation();
        }
        return result;
    }

}
