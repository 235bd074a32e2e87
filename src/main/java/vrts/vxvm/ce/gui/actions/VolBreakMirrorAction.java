/*
 * Opens the break-mirror dialog for the first volume in its list, passing this action to it;
 * doOperation returns null and runs nothing itself.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmBreakMirrorDialog;
import vrts.vxvm.util.objects2.VmVolume;

public class VolBreakMirrorAction extends VmDefaultTaskAction {
    /**
     * Either a new one-element vector or the caller's vector exactly as passed.
     */
    private Vector volumes;

    public VolBreakMirrorAction(VmVolume vmvolume) {
        super(VxVmCommon.resource.getText("BREAK_ID"));
        volumes = new Vector();
        volumes.add(vmvolume);
    }

    public VolBreakMirrorAction(Vector volumeList) {
        super(VxVmCommon.resource.getText("BREAK_ID"));
        volumes = volumeList;
    }

    public void actionPerformed(ActionEvent actionevent) {
        // The list must hold at least one volume; any volumes after the first are not used here.
        VmVolume vmvolume = (VmVolume) volumes.elementAt(0);
        VBaseFrame vbaseframe = VISISCommon.getActiveFrame();
        VmBreakMirrorDialog vmbreakmirrordialog = new VmBreakMirrorDialog(vbaseframe, vmvolume, this);
        vmbreakmirrordialog.setVisible(true);
    }

    public OperationResponse doOperation() throws XError {
        return null;
    }
}
