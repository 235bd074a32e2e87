/*
 * Collapses the disk display of a VoldiskView by calling setDiskExpanded(false). A wait cursor is
 * shown on the component while this runs, when that component is a VDialog or VBaseFrame.
 */
package vrts.vxvm.ce.gui.voldisk;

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
import vrts.vxvm.util.objects2.VmObject;

public class VmVoldiskViewCollapseAction  extends AbstractAction implements ActionListener{
	private VmObject     selection;
	private Component    component;

	public VmVoldiskViewCollapseAction(Component comp, VmObject selection) {
		super(VxVmCommon.resource.getText("VoldiskViewCollapseAction_MENU_ITEM"));
		this.selection = selection;
		this.component = comp;
		putValue(Action.NAME,VxVmCommon.resource.getText("VoldiskViewCollapseAction_MENU_ITEM"));
		putValue(Action.SHORT_DESCRIPTION, VxVmCommon.resource.getText("VoldiskViewCollapseAction_MENU_ITEM"));
		ImageIcon icon = VxVmImages.EXPAND_DISK;
		icon.setDescription("Expand all disks");
		putValue(Action.SMALL_ICON,icon);

	}

	public void actionPerformed(ActionEvent e) {
		// Only dialogs and frames get the wait cursor; any other component changes with no cursor
		// feedback.
		if (component instanceof VDialog) {
		        ((VDialog)component).setWaitCursor(true);
		} else if (component instanceof VBaseFrame) {
		        ((VBaseFrame)component).setWaitCursor(true);
		}

		// When the component is not a VoldiskView this step is skipped, and the click only sets
		// and clears the cursor.
		if (component instanceof VoldiskView) {
			((VoldiskView)component).setDiskExpanded(false);
		}

		// The cursor is cleared with the same type tests as above, so it is reset on exactly the
		// component that received it.
		if (component instanceof VDialog) {
		        ((VDialog)component).setWaitCursor(false);
		} else if (component instanceof VBaseFrame) {
		        ((VBaseFrame)component).setWaitCursor(false);
		}
	}

}
