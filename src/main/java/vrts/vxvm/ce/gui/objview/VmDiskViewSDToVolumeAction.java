/*
 * Action behind the subdisk-to-volume projection check box and toggle button; it copies the firing
 * widget's selected state into the diskViewSdVolumeMap preference. Unlike the expand action, it
 * never touches the view itself. The options menu's preferenceChanged then updates its check box
 * from that key.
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

public class VmDiskViewSDToVolumeAction extends AbstractAction implements ActionListener {
    private Component component;

    public VmDiskViewSDToVolumeAction(Component component, VmObjectSelection selection) {
        super(VxVmCommon.resource.getText("VmDiskViewSDToVolumeAction_MENU_ITEM"));
        this.component = component;
        this.putValue("Name", VxVmCommon.resource.getText("VmDiskViewSDToVolumeAction_TOOLBAR_BUTTON"));
        this.putValue("ShortDescription", VxVmCommon.resource.getText("VmDiskViewSDToVolumeAction_TOOLTIP"));
        ImageIcon icon = VxVmImages.DISK_PROJECTION;
        // The description is set on the shared static icon, so every user of that icon sees it.
        icon.setDescription("Show volume details in subdisks");
        this.putValue("SmallIcon", icon);
    }

    public void actionPerformed(ActionEvent event) {
        // The stored component only decides which window shows the wait cursor.
        Object source = event.getSource();
        if(this.component instanceof VDialog) {
            ((VDialog)this.component).setWaitCursor(true);
        } else if(this.component instanceof VBaseFrame) {
            ((VBaseFrame)this.component).setWaitCursor(true);
        }

        if(source instanceof JCheckBoxMenuItem) {
            JCheckBoxMenuItem item = (JCheckBoxMenuItem)source;
            // The stored Boolean wraps isSelected, so an unchecked item stores false; sources of
            // any other type leave the preference unchanged.
            VxVmCommon.vup.put("diskViewSdVolumeMap", new Boolean(item.isSelected()));
        } else if(source instanceof VToolbarToggleButton) {
            VToolbarToggleButton button = (VToolbarToggleButton)source;
            VxVmCommon.vup.put("diskViewSdVolumeMap", new Boolean(button.isSelected()));
        }

        if(this.component instanceof VDialog) {
            ((VDialog)this.component).setWaitCursor(false);
        } else if(this.component instanceof VBaseFrame) {
            ((VBaseFrame)this.component).setWaitCursor(false);
        }

    }
}
