/*
 * Switches the disk view to full volume detail by setting diskViewVolumeDetail and
 * diskViewShowFullVolumeInfo to true in the shared preferences, the pair the Show submenu maps to
 * its details item. While it writes them, it shows a wait cursor on the component passed in, but
 * only when that component is a VDialog or a VBaseFrame.
 */
package vrts.vxvm.ce.gui.objview;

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
import vrts.vxvm.ce.gui.util.VmObjectSelection;

/**
 * Action that shows volume details in subdisks.
 */
public class VmDiskViewVolDetailsAction extends AbstractAction implements ActionListener {

    private Component component;

    /**
     *  We have to pass in the top level frame so the cursor
     *  can get set to a busy cursor.
     */
    public VmDiskViewVolDetailsAction(Component component,
    VmObjectSelection selection) {
	
	super(VxVmCommon.resource.getText("VmDiskViewVolDetailsAction_MENU_ITEM"));        
	this.component = component;

	// This overwrites the name passed to super, so buttons built from this action show the toolbar
	// text.
	putValue(AbstractAction.NAME, VxVmCommon.resource.getText("VmDiskViewVolDetailsAction_TOOLBAR_BUTTON"));
	putValue(Action.SHORT_DESCRIPTION, VxVmCommon.resource.getText("VmDiskViewVolDetailsAction_TOOLTIP"));

	VxVmImages images = VxVmCommon.images;
	ImageIcon icon = images.SHOW_VOLUME_DETAILS;
	
	// The icon object is the shared one from VxVmCommon.images, so every other user of it gets
	// this description too.
	icon.setDescription("Show volume details in subdisks");
	putValue(AbstractAction.SMALL_ICON, icon);

    }
    public void actionPerformed(ActionEvent e) {

	e.getSource();

	if(component instanceof VDialog)
	    ((VDialog)component).setWaitCursor(true);
	else if(component instanceof VBaseFrame)
	    ((VBaseFrame)component).setWaitCursor(true);
		
	VxVmCommon.vup.put("diskViewVolumeDetail", 
		new Boolean(true));
	VxVmCommon.vup.put("diskViewShowFullVolumeInfo",
		new Boolean(true));
	
	// The cursor reset mirrors the set above, and any other component type gets no cursor change
	// at either point.
	if(component instanceof VDialog)
	    ((VDialog)component).setWaitCursor(false);
	else if(component instanceof VBaseFrame)
	    ((VBaseFrame)component).setWaitCursor(false);
		
    }
}
