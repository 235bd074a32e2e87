/*
 * Opens a snapshot break-off dialog for one volume. doOperation then runs the snap operation that
 * dialog built, after configuring it from this action.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.SnapBreakOffDialog;
import vrts.vxvm.util.objects2.VmSnapMake;
import vrts.vxvm.util.objects2.VmVolume;

public class VolBreakOffAction extends VmDefaultTaskAction {
    private VmVolume volume;
    private SnapBreakOffDialog dialog;

    public VolBreakOffAction(VmVolume vmvolume) {
        super(VxVmCommon.resource.getText("VOL_BREAK_OFF_ID"));
        volume = vmvolume;
    }

    public void actionPerformed(ActionEvent actionevent) {
        VBaseFrame vbaseframe = VISISCommon.getActiveFrame();
        dialog = new SnapBreakOffDialog(vbaseframe, volume, this);
        dialog.setVisible(true);
    }

    public OperationResponse doOperation() throws XError {
        VmSnapMake vmsnapmake = dialog.getSnapMakeOp();
        // doOperation relies on the dialog from an earlier actionPerformed; a null operation from
        // that dialog returns null without running anything.
        if (vmsnapmake != null) {
            configureOperation(vmsnapmake);
            return vmsnapmake.doOperation();
        } else {
            return null;
        }
    }
}
