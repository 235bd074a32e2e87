/*
 * Action behind the expand check box and toggle button. It reads the selected state from whichever
 * widget fired, stores it under diskViewExpand in the shared preference store, and applies it at
 * once to the linked disk view or frame. The owning dialog or frame shows a wait cursor while this
 * runs.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VToolbarToggleButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

public class VmDiskViewExpandAction extends AbstractAction implements ActionListener {
    private Component component;

    public VmDiskViewExpandAction(Component component, VmObjectSelection selection) {
        super(VxVmCommon.resource.getText("VmDiskViewExpandAction_MENU_ITEM"));
        this.component = component;
        this.putValue("Name", VxVmCommon.resource.getText("VmDiskViewExpandAction_TOOLBAR_BUTTON"));
        this.putValue("ShortDescription", VxVmCommon.resource.getText("VmDiskViewExpandAction_TOOLTIP"));
        ImageIcon icon = VxVmImages.EXPAND_DISK;
        icon.setDescription("Expand all disks");
        this.putValue("SmallIcon", icon);
    }

    public void actionPerformed(ActionEvent event) {
        // The event source, not a field, supplies the new state, so one action instance can back
        // both a menu check box and a toolbar toggle.
        Object source = event.getSource();
        if(this.component instanceof VDialog) {
            ((VDialog)this.component).setWaitCursor(true);
        } else if(this.component instanceof VBaseFrame) {
            ((VBaseFrame)this.component).setWaitCursor(true);
        }

        if(source instanceof JCheckBoxMenuItem) {
            JCheckBoxMenuItem item = (JCheckBoxMenuItem)source;
            // For a JCheckBoxMenuItem getState is the same as isSelected. A source of any other
            // type changes neither the preference nor the view.
            VxVmCommon.vup.put("diskViewExpand", new Boolean(item.getState()));
            this.showDetails(item.getState());
        } else if(source instanceof VToolbarToggleButton) {
            VToolbarToggleButton button = (VToolbarToggleButton)source;
            VxVmCommon.vup.put("diskViewExpand", new Boolean(button.isSelected()));
            this.showDetails(button.isSelected());
        }

        if(this.component instanceof VDialog) {
            ((VDialog)this.component).setWaitCursor(false);
        } else if(this.component instanceof VBaseFrame) {
            ((VBaseFrame)this.component).setWaitCursor(false);
        }

    }

    /**
     * Pushes the state to the target directly instead of waiting for a preference event; when
     * getVmDiskViewParent finds no view, nothing more changes.
     */
    private void showDetails(boolean expanded) {
        if(this.component instanceof VmDiskView) {
            ((VmDiskView)this.component).setDiskExpanded(expanded);
        }

        if(this.component instanceof VmDiskFrame) {
            ((VmDiskFrame)this.component).setDiskExpanded(expanded);
        } else {
            VmDiskView diskView = VmDiskView.getVmDiskViewParent(this.component);
            if(diskView != null) {
                diskView.setDiskExpanded(expanded);
            }
        }

    }
}
