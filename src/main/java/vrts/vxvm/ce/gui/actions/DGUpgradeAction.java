package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupUpgrade;
import vrts.vxvm.util.objects2.VmObject;

/** This class defines the UpgradeDiskGroup operation. */

public class DGUpgradeAction extends AbstractAction {
	private Vector diskgroups = new Vector();

	/**
	 * The constructor instantiates the DGUpgradeAction .
   */
	public DGUpgradeAction(VmDiskGroup dg) {
		super(VxVmCommon.resource.getText("UPGRADE_DISK_GROUP_ID"));
		diskgroups.add(dg);
	}

	/**
	 * The constructor instantiates the DGUpgradeAction for a list of disk groups.
   */
	public DGUpgradeAction(Vector d) {
		super(VxVmCommon.resource.getText("UPGRADE_DISK_GROUP_ID"));
		diskgroups = d;
	}

	/**
	 * This method is invoked when the  UpgradeDiskGroupAction 
	is performed on a disk group. It pops up a confirmation 
	dialog box and then upgrades the first disk group.
	@param ae  The event which caused the action to be performed
   */
	public void actionPerformed(ActionEvent ae) {
		VBaseFrame frame = VISISCommon.getActiveFrame();
		// An empty list throws here, before any dialog is shown.
		String sTitle =
			VxVmCommon.getLocalizedDialogTitle("UPGRADE_DISK_GROUP_ID", ((VmDiskGroup) (diskgroups.elementAt(0))).getIData());
		String sMsg = VxVmCommon.resource.getText("UpgradeDiskGroup_Message");

		Object[] oParams = new Object[1];

		VmObject object = (VmDiskGroup) (diskgroups.elementAt(0));
		oParams[0] = object.getName();

		// Fills {0} with the first group's name; for example, a pattern "Upgrade {0}?" with name
		// dg1 gives "Upgrade dg1?".
		sMsg = MessageFormat.format(sMsg, oParams);

		int iResult = VOptionPane.showConfirmationDialog(frame, sTitle, sMsg, false, false);
		// Only the first disk group is upgraded, even when a list was given. An XError is passed
		// to Bug.warn instead of being thrown.
		if (iResult == VOptionPane.YES_ANSWER) {
			try {
				VmDiskGroup dg = (VmDiskGroup) (diskgroups.elementAt(0));
				VmDiskGroupUpgrade op = new VmDiskGroupUpgrade(dg);
				op.doOperation();
			} catch (XError err) {
				Bug.warn(err);
			}
		}
	}
}
