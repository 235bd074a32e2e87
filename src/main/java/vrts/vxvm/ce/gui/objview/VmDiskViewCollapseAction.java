/*
 * Toolbar and menu action that collapses the disks of a disk view by calling
 * setDiskExpanded(false) on the target it was built for. While that runs, it shows a wait cursor
 * on the owning dialog or frame.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

public class VmDiskViewCollapseAction extends AbstractAction implements ActionListener {
    private Component component;

    public VmDiskViewCollapseAction(Component component, VmObjectSelection selection) {
        // super sets the Name value to the menu text, but the putValue below replaces it, so the
        // toolbar text is the name the action finally carries.
        super(VxVmCommon.resource.getText("VmDiskViewCollapseAction_MENU_ITEM"));
        this.component = component;
        this.putValue("Name", VxVmCommon.resource.getText("VmDiskViewCollapseAction_TOOLBAR_BUTTON"));
        this.putValue("ShortDescription", VxVmCommon.resource.getText("VmDiskViewCollapseAction_TOOLTIP"));
        ImageIcon icon = VxVmImages.COLLAPSE_DISK;
        // The icon comes from a static VxVmImages field, so this description is set on the one
        // instance that every user of that icon shares.
        icon.setDescription("Collapse all disks");
        this.putValue("SmallIcon", icon);
    }

    public void actionPerformed(ActionEvent event) {
        if(this.component instanceof VDialog) {
            ((VDialog)this.component).setWaitCursor(true);
        } else if(this.component instanceof VBaseFrame) {
            ((VBaseFrame)this.component).setWaitCursor(true);
        }

        if(this.component instanceof VmDiskView) {
            ((VmDiskView)this.component).setDiskExpanded(false);
        } else if(this.component instanceof VmDiskFrame) {
            ((VmDiskFrame)this.component).setDiskExpanded(false);
        } else {
            // Any other component is resolved through getVmDiskViewParent; a null result leaves
            // every view untouched.
            VmDiskView diskView = VmDiskView.getVmDiskViewParent(this.component);
            if(diskView != null) {
                diskView.setDiskExpanded(false);
            }
        }

        if(this.component instanceof VDialog) {
            ((VDialog)this.component).setWaitCursor(false);
        } else if(this.component instanceof VBaseFrame) {
            ((VBaseFrame)this.component).setWaitCursor(false);
        }

    }
}
