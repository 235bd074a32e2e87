package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.VmRenameDiskGroupDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
* This action is invoked when the Rename Disk Group operation 
* is initiated. */

public class DGRenameAction extends AbstractAction {
	private Vector diskgroups = new Vector();

	/**
	 * This constructor instantiates the DGRenameAction class */
	public DGRenameAction(VmDiskGroup dg) {
		super(VxVmCommon.resource.getText("DISK_GROUP_RENAME_ID"));
		diskgroups.add(dg);
	}
	/**
	 * This constructor instantiates the DGRenameAction class for a list of disk groups */
	public DGRenameAction(Vector d) {
		super(VxVmCommon.resource.getText("DISK_GROUP_RENAME_ID"));
		// The caller's vector is stored by reference, not copied.
		diskgroups = d;

	}
	/**
	 * 
	 * It is invoked when the user clicks on Rename Disk Group operation. 
	 * It shows a dialog box that prompts the user to enter the 
	 * new name for the first disk group.
	 @param e The event that invoked this action*/
	public void actionPerformed(ActionEvent e) {
		// Only the first disk group is renamed; any others are ignored. An empty list throws
		// ArrayIndexOutOfBoundsException here.
		VmDiskGroup dg = (VmDiskGroup) (diskgroups.elementAt(0));
		String sName = dg.getName();
		VBaseFrame frame = VISISCommon.getActiveFrame();
		VmRenameDiskGroupDialog dialog = new VmRenameDiskGroupDialog(frame, sName, dg);
		dialog.setVisible(true);
	}
}
