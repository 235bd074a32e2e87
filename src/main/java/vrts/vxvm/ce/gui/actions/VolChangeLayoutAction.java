/*
 * Swing action that starts a volume layout change: a volume of type 6 gets a relayout monitor
 * dialog, and any other type gets a change-layout dialog. It extends AbstractAction directly
 * rather than the task-action base, so it has no dispatch object, extra parameters or doOperation.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.ChangeVolLayoutDialog;
import vrts.vxvm.ce.gui.voltasks.RelayoutMonitorDialog;
import vrts.vxvm.util.objects2.VmVolume;

public class VolChangeLayoutAction extends AbstractAction implements ActionListener {
    protected VmVolume volume;
    protected ChangeVolLayoutDialog dialog;
    protected RelayoutMonitorDialog monitorDialog;

    public VolChangeLayoutAction(VmVolume vmvolume, ImageIcon imageicon) {
        super(VxVmCommon.resource.getText("VolChangeLayoutAction_CHANGE_LAYOUT_ID"), imageicon);
        volume = vmvolume;
    }

    public VolChangeLayoutAction(VmVolume vmvolume) {
        super(VxVmCommon.resource.getText("VolChangeLayoutAction_CHANGE_LAYOUT_ID"));
        volume = vmvolume;
    }

    public void actionPerformed(ActionEvent actionevent) {
        // A null volume does nothing. Each dialog is kept in its own field, so a call replaces
        // only the one that matches the volume's type.
        if (volume != null) {
            VBaseFrame vbaseframe = VISISCommon.getActiveFrame();
            if (volume.getType() == 6)
                monitorDialog = new RelayoutMonitorDialog(vbaseframe, null, volume, null);
            else
                dialog = new ChangeVolLayoutDialog(vbaseframe, volume);
        }
    }
}
