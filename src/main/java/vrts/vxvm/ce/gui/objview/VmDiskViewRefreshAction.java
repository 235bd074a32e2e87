/*
 * Action that refreshes a disk view. It calls refreshView on a VmDiskView or VmDiskFrame target,
 * or on a view found through getVmDiskViewParent, and shows the owner's wait cursor during the
 * call.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

public class VmDiskViewRefreshAction extends AbstractAction implements ActionListener {
    private Component component;

    public VmDiskViewRefreshAction(Component component, VmObjectSelection selection) {
        // One resource key supplies both the constructor name and the explicit Name value, so the
        // text is the same either way. Unlike the sibling actions, this one sets no tooltip or
        // icon.
        super(VxVmCommon.resource.getText("VmDiskViewREFRESH_VIEW_ID"));
        this.component = component;
        this.putValue("Name", VxVmCommon.resource.getText("VmDiskViewREFRESH_VIEW_ID"));
    }

    public void actionPerformed(ActionEvent event) {
        if(this.component instanceof VDialog) {
            ((VDialog)this.component).setWaitCursor(true);
        } else if(this.component instanceof VBaseFrame) {
            ((VBaseFrame)this.component).setWaitCursor(true);
        }

        if(this.component instanceof VmDiskView) {
            ((VmDiskView)this.component).refreshView();
        } else if(this.component instanceof VmDiskFrame) {
            ((VmDiskFrame)this.component).refreshView();
        } else {
            VmDiskView diskView = VmDiskView.getVmDiskViewParent(this.component);
            // When no view is found, nothing is refreshed.
            if(diskView != null) {
                diskView.refreshView();
            }
        }

        if(this.component instanceof VDialog) {
            ((VDialog)this.component).setWaitCursor(false);
        } else if(this.component instanceof VBaseFrame) {
            ((VBaseFrame)this.component).setWaitCursor(false);
        }

    }
}
