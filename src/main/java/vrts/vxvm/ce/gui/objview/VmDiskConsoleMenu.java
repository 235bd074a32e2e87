/*
 * Builds the File menu of the disk view window: Open, Page Setup and Print actions bound to the
 * owning frame, a Properties action, and a Close action, each given a localized mnemonic. The menu
 * registers with the shared selection, and each selection event sets the Properties target to the
 * first selected object's data. In volume-detail mode, a selected subdisk's target becomes the
 * volume reached through its plex. cleanup() unregisters from the selection and must run before
 * the menu is dropped, because the selection keeps a reference to its listeners.
 */
package vrts.vxvm.ce.gui.objview;

import javax.swing.JMenuItem;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.widgets.property.PropertyAction;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VoMenu;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.FrameCloseAction;
import vrts.vxvm.ce.gui.objview.actions.VmDVOpenAction;
import vrts.vxvm.ce.gui.objview.actions.VmDVPageSetupAction;
import vrts.vxvm.ce.gui.objview.actions.VmDVPrintDisplayAction;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmSubdisk;

/**
 *
 * The VxVM disk view console menu
 *
 */
public class VmDiskConsoleMenu extends VoMenu implements VmObjectSelectionChangedListener {

    /**
     * The selection shared with the frame and its other menus; it delivers events to this menu and
     * supplies the data handed to Properties.
     */
    private VmObjectSelection selection;
    private boolean isApplet = false;
    private VmDiskFrame frameParent;
    protected VLocalizedResource resource = VxVmCommon.resource;
    /**
     * Comes from PropertyAction.getPropertyAction(); its target object and enabled state are
     * rewritten on every selection event.
     */
    PropertyAction propsAction;

    /**
     *
     * Contstructor for the console menu
     *
     */
    public VmDiskConsoleMenu(VmDiskFrame frame_instance, VmObjectSelection selection, String title, IData data) {
        super(title);
        this.frameParent = frame_instance;
        this.selection = selection;

	// Open receives the data the frame chose: the disk group's, else the first disk's. It is null
	// when the frame was given no disks.
	VmDVOpenAction openAction = new VmDVOpenAction(frame_instance,data);
        openAction.setEnabled(true);
        JMenuItem openmenu = add(openAction);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("OPEN_MENU_ITEM"), openmenu);

        VmDVPageSetupAction pageSetupAction = new VmDVPageSetupAction(frame_instance, frame_instance);
        pageSetupAction.setEnabled(true);
        JMenuItem pagesetupmenu = add(pageSetupAction);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("PAGE_SETUP_MENU_ITEM"), pagesetupmenu);

        VmDVPrintDisplayAction printDisplayAction = new VmDVPrintDisplayAction(frame_instance, frame_instance);
        printDisplayAction.setEnabled(true);

        JMenuItem printmenu = add(printDisplayAction);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("PRINT_MENU_ITEM"), printmenu);

        addSeparator();
        // Properties stuff
	propsAction = PropertyAction.getPropertyAction();
        // Disabled at first because nothing is selected yet; selectionChanged turns it on.
        propsAction.setEnabled(false);
        JMenuItem propsmenu = add(propsAction);
	// Replaces the text the menu item took from the action with this menu's localized label.
	propsmenu.setText(VxVmCommon.resource.getText("PROP_MENU_ITEM"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("PROP_MENU_ITEM"), propsmenu);

        addSeparator();
        JMenuItem cancelmenu = add(new FrameCloseAction(frame_instance));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CLOSE"),  cancelmenu);

        // Registered only after propsAction is assigned, because selectionChanged dereferences it.
        this.selection.addVmObjectSelectionChangedListener(this);
    }

    /**
     * Keeps the shared Properties action in step with the selection. The first selected object's
     * data is the default target, and the volume-detail branch below may replace it.
     */
    public void selectionChanged(VmObjectSelectionChangedEvent e) {
        // A cleared selection disables Properties. Any other event enables it.
        if (e.getType() == VmObjectSelectionChangedEvent.SELECTION_CLEARED) {
            propsAction.setEnabled(false);
        }
        else {
            if (e.getSelection().size() > 0) {
                // Reads from this menu's own selection field, not from the event, so both are
                // expected to be the same selection object.
                propsAction.setObject(selection.getDataAt(0));
                // Check if we are in volume detail mode and subdisk informtation is shown
                if (((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue() == true) {
                    // In volume-detail mode a subdisk's Properties targets the volume reached
                    // through its plex, when there is one.
                    VmObject currentProperty = selection.getPropertyAt(0);
                    if (currentProperty instanceof VmSubdisk)  {
                        // The property of this action should be the VmVolume to which the subdisk belongs
                        VmSubdisk currentSD = (VmSubdisk) currentProperty;
                        // A subdisk with no plex, or a plex with no volume, keeps the subdisk's
                        // own data set above as the target.
                        VmPlex associatedPlex = currentSD.getPlex();
                        if (associatedPlex != null) {
                            VmObject propertyVolume = associatedPlex.getVolume();
                            if (propertyVolume != null) {
                                propsAction.setObject(propertyVolume.getIData());
                            }
                        }
                    }
                }
                propsAction.setEnabled(true);
            } else {
                propsAction.setEnabled(true);
            }
        }
    }

    /**
     * Detaches from the selection before nulling it, so no further events reach this menu. Then it
     * drops the frame reference and removes every menu item.
     */
    public void cleanup() {
        selection.removeVmObjectSelectionChangedListener(this);
        frameParent=null;
        selection = null;
        this.removeAll();
    }
}
