/*
 * Swing action that expands or collapses all volumes, depending on the checked state of the
 * control that fired it. Its label, tooltip and icon are set up the same way as the collapse
 * action's. While it runs, it shows a wait cursor on a dialog or base frame target. showDetails
 * sends the state to the view, the frame, or the nearest enclosing VmVolumeView.
 */
package vrts.vxvm.ce.gui.objview.volview;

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
import vrts.vxvm.ce.gui.util.VmObjectSelection;

public class VmVolumeViewExpandAction extends AbstractAction
        implements ActionListener {
    private Component component;
    private VmObjectSelection selection;

    /*
     *  The constructor saves the component and sets up the action
     */
    public VmVolumeViewExpandAction(Component vc, VmObjectSelection s) {
        // NAME is overwritten at 340 with the toolbar-button text, so the menu-item text passed
        // here does not last.
        super(VxVmCommon.resource.getText("VmVolumeViewExpandAction_MENU_ITEM"));

        selection = s;
        component = vc;

        putValue(NAME, VxVmCommon.resource.getText(
                "VmVolumeViewExpandAction_TOOLBAR_BUTTON"));
        
        putValue(SHORT_DESCRIPTION,
                VxVmCommon.resource.getText("VmVolumeViewExpandAction_TOOLTIP"));
        
        // The icon is shared through VxVmCommon.images, so setting its description affects every
        // user of that instance.
        ImageIcon icon = VxVmCommon.images.EXPAND_VOLUME;
        icon.setDescription("Expand all volumes");
        putValue(SMALL_ICON, icon);
        
    }

     /**
     *  Calls the right handler, either the Component or delegate to the
     *  parent
     */
     public void actionPerformed(ActionEvent ae) {
         // The expanded state comes from the firing control, not from the action, so the same
         // action can serve both a menu checkbox and a toolbar toggle.
         Object source = ae.getSource();

        if (component instanceof VDialog)
            ((VDialog) component).setWaitCursor(true);
        else if (component instanceof VBaseFrame)
            ((VBaseFrame) component).setWaitCursor(true);

        // A checked menu item gives state true, which expands the volumes; unchecking it gives
        // false, which collapses them.
        if (source instanceof JCheckBoxMenuItem) {
            showDetails(((JCheckBoxMenuItem) source).getState());
        }
        else if (source instanceof VToolbarToggleButton) {
            showDetails(((VToolbarToggleButton) source).isSelected());
        }


        // Clears the wait cursor set above, whichever branch ran.
        if (component instanceof VDialog)
            ((VDialog) component).setWaitCursor(false);
        else if (component instanceof VBaseFrame)
            ((VBaseFrame) component).setWaitCursor(false);
    }

    /**
     * Sends the state to the target by type; when no volume view encloses the component, nothing
     * happens.
     */
    private void showDetails(boolean state) {
        if (component instanceof VmVolumeView) {
               VmVolumeView view = (VmVolumeView) component;
               view.setVolumeExpanded(state);
        }
        else if (component instanceof VmVolumeFrame) {
            VmVolumeFrame frame = (VmVolumeFrame) component;
            frame.setVolumeExpanded(state);
        }
        else {
            // let the parent handle it
            VmVolumeView v = VmVolumeView.getVmVolumeViewParent(component);
            if (v != null) {
               v.setVolumeExpanded(state); 
            }
        }
    }
}
