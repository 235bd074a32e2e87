package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskOnline;

/**
* This class defines the DiskActivateAction class that 
  makes the operations for activating a disk.
**/

public class DiskActivateAction extends javax.swing.AbstractAction {
	private Vector disks = new Vector();
	/**
	 * Set in actionPerformed and reused as the host-id prompt title in activateDisk, so a direct
	 * call to activateDisk uses an empty title.
	 */
	String sTitle = "";
	/*
	The method instantiates the DiskActivateAction for a disk
	   @param p the disks on which the activation is needed
	   */
	public DiskActivateAction(VmDisk p) {
		super(VxVmCommon.resource.getText("ACTIVATE_ID"));
		disks.add(p);
	}

	/*
	The method instantiates the DiskActivateAction for a list of disks
	   @param v the list of disks on which the activation is needed
	   */
	public DiskActivateAction(Vector v) {
		super(VxVmCommon.resource.getText("ACTIVATE_ID"));
		disks = v;
	}

	/**
		This method is invoked when the user tries to activate 
		disks.
		It pops up the querryConfirmation dialog to ensure that the 
		user actually wants to activate the disks.
		If the user confirms to activate the disks, the method iterates 
		through the list and activates the disks individually.
		@param ae The event that invoked this action.
	*/
	public void actionPerformed(ActionEvent ae) {
		sTitle = VxVmCommon.getLocalizedDialogTitle("ACTIVATE_ID", ((VmDisk) (disks.elementAt(0))).getIData());

		String sMessageSingle = VxVmCommon.resource.getText("DISKACTIVATE_MSG_ID");
		String sMessageMulti = VxVmCommon.resource.getText("MULTI_DISKACTIVATE_MSG_ID");
		Vector result = new Vector();

		QueryConfirmation qc = new QueryConfirmation(sTitle, sMessageSingle, sMessageMulti, disks);
		result = qc.makeQuery();

		// An empty result is skipped as well as a null one.
		if (result != null && result.size() > 0)
			activateDisk(result);
	}

	/*
	This method is invoked after getting user confirmation for disk activation
	@param v vector of disks which should be activated 
	*/
	public void activateDisk(Vector v) {
		VBaseFrame mainframe = (VBaseFrame) Environment.getParentFrame();
		// An XError from any disk ends the loop and is logged, so later disks are not attempted.
		try {
			for (int i = 0; i < v.size(); i++) {
				VmDisk pInfo = (VmDisk) v.elementAt(i);

				// A disk with a host id mismatch goes online with force only after the user
				// agrees; other disks go online without force.
				if (pInfo.ishHostidMismatch())
				{
					// host id mismatch: ask before forcing the disk online
					Object[] msgArgs = { pInfo.getName() };
					int iResult =
						VOptionPane.showConfirmDialog(
													  mainframe,
													  MessageFormat.format(VxVmCommon.resource.getText("DISKACTIVATE_MSG2_ID"), msgArgs),
													  sTitle,
													  VOptionPane.YES_NO_OPTION,
													  VOptionPane.QUESTION_MESSAGE);
					// Any answer other than 0 stops the whole loop, so no later disk is activated,
					// even one without a mismatch.
					if (iResult == VOptionPane.YES_OPTION) {
						VmDiskOnline op = new VmDiskOnline(pInfo);
						op.setForce(true);
						op.doOperation();
					} else {
						break;
					}
				}
				else
				{
					VmDiskOnline op = new VmDiskOnline(pInfo);
					op.doOperation();
				}
			}
		} catch (XError err) {
			Bug.log(getName(), err);
		}
	}

	/**
	 * Tag passed to Bug.log when an error is logged.
	 */
	private String getName()
	{
		return "DiskActivateAction";
	}
} // DiskActivateAction
