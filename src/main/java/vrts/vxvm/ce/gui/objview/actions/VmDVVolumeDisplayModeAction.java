/*
 * Stores the checked state of a checkbox menu item as the diskViewShowFullVolumeInfo user
 * preference. A wait cursor is shown on the component while this runs, when that component is a
 * VDialog or VBaseFrame.
 */
package vrts.vxvm.ce.gui.objview.actions;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

public class VmDVVolumeDisplayModeAction extends AbstractAction implements ActionListener {

    private Component component;

    public VmDVVolumeDisplayModeAction(Component component, VmObjectSelection selection) {
        super(VxVmCommon.resource.getText("VmDVVolumeDisplayModeAction_MENU_ITEM"));
        this.component = component;
        putValue(Action.NAME, VxVmCommon.resource.getText("VmDVVolumeDisplayModeAction_TOOLBAR_BUTTON"));
        putValue(Action.SHORT_DESCRIPTION, VxVmCommon.resource.getText("VmDVVolumeDisplayModeAction_TOOLTIP"));
    }


    /**
     * Other kinds of component get no wait cursor. The checks run in the same order when the
     * cursor is turned off.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (component instanceof VDialog)
            ((VDialog) component).setWaitCursor(true);
        else if (component instanceof VBaseFrame)
            ((VBaseFrame) component).setWaitCursor(true);
        
        // Only a JCheckBoxMenuItem source changes the preference, stored as a Boolean. From any
        // other source, nothing is written.
        if (source instanceof JCheckBoxMenuItem) {
            JCheckBoxMenuItem m = (JCheckBoxMenuItem) source;
            VxVmCommon.vup.put("diskViewShowFullVolumeInfo", new Boolean(m.getState()));
        }
        
        if (component instanceof VDialog)
            ((VDialog) component).setWaitCursor(false);
        else if (component instanceof VBaseFrame)
            ((VBaseFrame) component).setWaitCursor(false);
    }

}
