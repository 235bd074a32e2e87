/*
 * Builds the volume window's file menu with print, close and properties entries. It listens to the
 * shared object selection so the properties action follows whatever is selected. The listener is
 * registered in the constructor and is removed only through cleanup.
 */
package vrts.vxvm.ce.gui.objview.volview;

import java.awt.Color;

import javax.swing.JMenuItem;

import vrts.ob.gui.widgets.property.PropertyAction;
import vrts.onegui.vm.menus.VoMenu;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.FrameCloseAction;
import vrts.vxvm.ce.gui.objview.actions.VmVVPrintDisplayAction;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;

/**
 * Menu for ConsoleModel.
 */
public class VmVolumeConsoleMenu extends VoMenu implements
        VmObjectSelectionChangedListener {

    private VmObjectSelection selection;
    private boolean isApplet = false;
    private Color bg_color = (Color) VxVmCommon.vup.get("background");
    private Color fg_color = (Color) VxVmCommon.vup.get("foreground");
    private VmVolumeFrame frameParent;

    // Local Properties
    protected static VLocalizedResource resource = VxVmCommon.resource;
    PropertyAction propsAction;

    public VmVolumeConsoleMenu(VmVolumeFrame f, VmObjectSelection s,
            String name) {
        super(name);

        frameParent = f;
        selection = s;

        // Print the display
        VmVVPrintDisplayAction vpda = new VmVVPrintDisplayAction(f, f);
        vpda.setEnabled(true);
        add(vpda);

        addSeparator();
        // Close the window
        add(new FrameCloseAction(f));

        // properties
        propsAction = PropertyAction.getPropertyAction();
        JMenuItem propertyMI = new JMenuItem(propsAction);
        // The item starts disabled; it is built from propsAction, so later setEnabled calls on the
        // action enable or disable it as well.
        propertyMI.setEnabled(false);
        propertyMI.setText(VxVmCommon.resource.getText("PROP_MENU_ITEM"));
        add(propertyMI);
        selection.addVmObjectSelectionChangedListener(this);
    }

    public void selectionChanged(VmObjectSelectionChangedEvent e) {
        if (e.getType() == VmObjectSelectionChangedEvent.SELECTION_CLEARED) {
            // Disable the menu.
            propsAction.setEnabled(false);
        } else {
            // Get the number of selected objects
            int size = e.getSelection().size();
            // The count comes from the event's selection, while the single object is read from
            // this menu's own selection at index 0.
            if (size == 1) {
                // a single object was selected
                propsAction.setObject(selection.getDataAt(0));
                propsAction.setEnabled(true);
            } else if (size > 1) {
                // multiple objects
                propsAction
                        .setSelectedObjects(selection.getSelectionIdataVector());
                propsAction.setEnabled(true);
            } else {
                // no objects?
                propsAction.setEnabled(false);
            }
        }
    }

    /**
     * Unregisters from the selection before dropping the reference, so no further selection events
     * reach this menu.
     */
    public void cleanup() {
        selection.removeVmObjectSelectionChangedListener(this);
        frameParent = null;
        selection = null;
        removeAll();
    }
}
