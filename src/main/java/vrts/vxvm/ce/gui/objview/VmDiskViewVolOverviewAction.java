/*
 * Switches the disk view to a volume overview by setting diskViewVolumeDetail true and
 * diskViewShowFullVolumeInfo false, the pair the Show submenu maps to its overview item.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import vrts.vxvm.ce.VxVmCommon;

/**
 * Action that shows a volume overview in the disk view.
 */
class VmDiskViewVolOverviewAction extends AbstractAction{
	

    public VmDiskViewVolOverviewAction() {
	
	super(VxVmCommon.resource.getText("VmDiskViewVolOverviewAction_MENU_ITEM"));        

	// This replaces the NAME given to super with the toolbar text.
	putValue(AbstractAction.NAME, VxVmCommon.resource.getText("VmDiskViewVolOverviewAction_TOOLBAR_BUTTON"));
	putValue(Action.SHORT_DESCRIPTION, VxVmCommon.resource.getText("VmDiskViewVolOverviewAction_TOOLTIP"));

    }

    public void actionPerformed(ActionEvent e) {

		VxVmCommon.vup.put("diskViewVolumeDetail", 
			new Boolean(true));
		VxVmCommon.vup.put("diskViewShowFullVolumeInfo",
			new Boolean(false));
		
	}	
}
