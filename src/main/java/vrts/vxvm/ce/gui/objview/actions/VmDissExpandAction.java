/*
 * Sets the plex display of the dissociated-objects view to expanded by calling
 * setPlexExpanded(true). The target is the component when it is that view or frame, else the
 * nearest enclosing view. It is the counterpart of VmDissCollapseAction, which passes false.
 */
package vrts.vxvm.ce.gui.objview.actions;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.objview.disview.VmDissociatedFrame;
import vrts.vxvm.ce.gui.objview.disview.VmDissociatedView;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

public class VmDissExpandAction extends AbstractAction implements ActionListener {

    private Component component;
    private VmObjectSelection selection;

    public VmDissExpandAction(Component component, VmObjectSelection selection) {
        super(VxVmCommon.resource.getText("VmDissExpandAction_MENU_ITEM"));
        this.selection = selection;
        this.component = component;
        putValue(Action.NAME, VxVmCommon.resource.getText("VmDissExpandAction_TOOLBAR_BUTTON"));
        putValue(Action.SHORT_DESCRIPTION, VxVmCommon.resource.getText("VmDissExpandAction_TOOLTIP"));
        // The EXPAND_DISK icon is one shared instance, and its description is set on that
        // instance.
        ImageIcon image = VxVmImages.EXPAND_DISK;
        image.setDescription("Expand all disks");
        putValue(Action.SMALL_ICON, image);
    }


    /**
     * Only a VDialog or VBaseFrame component gets a wait cursor, and other components run without
     * one.
     */
    public void actionPerformed(ActionEvent e) {
        if (component instanceof VDialog)
            ((VDialog) component).setWaitCursor(true);
        else if (component instanceof VBaseFrame)
            ((VBaseFrame) component).setWaitCursor(true);

        // The component is tested as a view first, then as a frame, and only then is an enclosing
        // view searched for.
        if (component instanceof VmDissociatedView) {
            VmDissociatedView disView = (VmDissociatedView)component;
            disView.setPlexExpanded(true);
        }
        else if (component instanceof VmDissociatedFrame) {
            VmDissociatedFrame disFrame = (VmDissociatedFrame)component;
            disFrame.setPlexExpanded(true);
        } else {
            // A null result means no enclosing view exists, so nothing is expanded.
            VmDissociatedView dissocView = VmDissociatedView.getVmDissociatedViewParent(component);
            if (dissocView != null)
                dissocView.setPlexExpanded(true);
        }

        // Clears the cursor using the same type checks as at the start.
        if (component instanceof VDialog)
            ((VDialog) component).setWaitCursor(false);
        else if (component instanceof VBaseFrame)
            ((VBaseFrame) component).setWaitCursor(false);
    }

}
