/*
 * Action behind the show-legend check box and toggle button; it stores the firing widget's
 * selected state under diskViewShowLegend in the shared preference store. It never adds or removes
 * the legend itself. VmDiskView listens for that key and calls showLegend with the newly read
 * value. The owning dialog or frame shows a wait cursor while the preference is written.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VToolbarToggleButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

public class VmDiskViewShowLegendAction extends AbstractAction implements ActionListener {
    private Component component;
    private VmObjectSelection selection;

    public VmDiskViewShowLegendAction(Component component, VmObjectSelection selection) {
        super(VxVmCommon.resource.getText("VmDiskViewShowLegendAction_MENU_ITEM"));
        this.selection = selection;
        this.component = component;
        this.putValue("Name", VxVmCommon.resource.getText("VmDiskViewShowLegendAction_TOOLBAR_BUTTON"));
        this.putValue("ShortDescription", VxVmCommon.resource.getText("VmDiskViewShowLegendAction_TOOLTIP"));
    }

    public void actionPerformed(ActionEvent event) {
        // The widget that fired supplies the state, so one instance serves both the menu and the
        // toolbar.
        Object source = event.getSource();
        if(this.component instanceof VDialog) {
            ((VDialog)this.component).setWaitCursor(true);
        } else if(this.component instanceof VBaseFrame) {
            ((VBaseFrame)this.component).setWaitCursor(true);
        }

        if(source instanceof JCheckBoxMenuItem) {
            JCheckBoxMenuItem item = (JCheckBoxMenuItem)source;
            VxVmCommon.vup.put("diskViewShowLegend", new Boolean(item.isSelected()));
        } else if(source instanceof VToolbarToggleButton) {
            VToolbarToggleButton button = (VToolbarToggleButton)source;
            // A source of any other type leaves the preference as it was.
            VxVmCommon.vup.put("diskViewShowLegend", new Boolean(button.isSelected()));
        }

        if(this.component instanceof VDialog) {
            ((VDialog)this.component).setWaitCursor(false);
        } else if(this.component instanceof VBaseFrame) {
            ((VBaseFrame)this.component).setWaitCursor(false);
        }

    }
}
