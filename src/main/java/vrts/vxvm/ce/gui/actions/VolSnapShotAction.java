/*
 * Opens VmSnapshotVolumeDialog for one volume or a vector of volumes, handing it the vector and
 * this action. doOperation returns null and does no work itself.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmSnapshotVolumeDialog;
import vrts.vxvm.util.objects2.VmVolume;

public class VolSnapShotAction extends VmDefaultTaskAction
{

    /**
     * The single-volume constructor wraps its argument in a new one-element vector, so the dialog
     * receives a vector either way.
     */
    private Vector volumes;

    public VolSnapShotAction(VmVolume v)
    {
        super(VxVmCommon.resource.getText("SNAPSHOT_ID"));
        volumes = new Vector();
        volumes.add(v);
    }

    public VolSnapShotAction(Vector v)
    {
        super(VxVmCommon.resource.getText("SNAPSHOT_ID"));
        volumes = v;
    }

    public void actionPerformed(ActionEvent ae)
    {
        VBaseFrame f = VISISCommon.getActiveFrame();
        VmSnapshotVolumeDialog dlg = new VmSnapshotVolumeDialog(f, volumes, this);
        dlg.setVisible(true);
    }

    public OperationResponse doOperation() throws XError
    {
        return null;
    }

}
