/*
 * Swing action that collapses all volumes in a volume view. Its label, tooltip and icon come from
 * the shared resources and images. When run, it shows a wait cursor on the target if that is a
 * dialog or base frame. It then sends the collapse to the view, the frame, or the nearest
 * enclosing VmVolumeView, and clears the cursor afterwards.
 */
package vrts.vxvm.ce.gui.objview.volview;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

public class VmVolumeViewCollapseAction extends AbstractAction
        implements ActionListener {
    private Component component;
    private VmObjectSelection selection;

    /*
     *  The constructor saves the component and sets up the action
     */
    public VmVolumeViewCollapseAction(Component vc, VmObjectSelection s) {
        // The menu-item text given here is replaced at 265 by the toolbar-button text, so NAME
        // ends up holding the toolbar label.
        super(VxVmCommon.resource.getText("VmVolumeViewCollapseAction_MENU_ITEM"));

        selection = s;
        component = vc;

        putValue(NAME, VxVmCommon.resource.getText(
                "VmVolumeViewCollapseAction_TOOLBAR_BUTTON"));
        
        putValue(SHORT_DESCRIPTION,
                VxVmCommon.resource.getText("VmVolumeViewCollapseAction_TOOLTIP"));
        
        ImageIcon icon = VxVmCommon.images.COLLAPSE_VOLUME;
        // The icon object belongs to the shared image set, so this description applies wherever
        // that icon instance is used.
        icon.setDescription("Collapse all volumes");
        putValue(SMALL_ICON, icon);
    }

     /**
     *  Calls the right handler, either the Component or delegate to the
     *  parent
     */
     public void actionPerformed(ActionEvent ae) {

        // Only VDialog and VBaseFrame targets get a wait cursor; for any other component the
        // cursor is left alone.
        if (component instanceof VDialog)
            ((VDialog) component).setWaitCursor(true);
        else if (component instanceof VBaseFrame)
            ((VBaseFrame) component).setWaitCursor(true);

        // Checked in order: the view itself, then the frame, then a lookup of the enclosing view.
        if (component instanceof VmVolumeView) {
            VmVolumeView view = (VmVolumeView) component;
            view.setVolumeExpanded(false);
        }
        else if (component instanceof VmVolumeFrame) {
            VmVolumeFrame frame = (VmVolumeFrame) component;
            frame.setVolumeExpanded(false);
        }
        else {
            // let the parent handle it
            VmVolumeView v = VmVolumeView.getVmVolumeViewParent(component);
            if (v != null) {
               v.setVolumeExpanded(false);
            }
        }

        // Restores the normal cursor on the same kind of target that was set busy above.
        if (component instanceof VDialog)
            ((VDialog) component).setWaitCursor(false);
        else if (component instanceof VBaseFrame)
            ((VBaseFrame) component).setWaitCursor(false);
    }
}
