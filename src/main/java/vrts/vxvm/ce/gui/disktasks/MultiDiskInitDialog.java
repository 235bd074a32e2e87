/*
 * Shows a dialog for initializing several disks at once: a two-list panel offers uninitialized and
 * free disks on the left and the disks passed in on the right. The constructor builds the panel
 * and shows it through _init, and buttonAction handles the buttons, with OK running one
 * asynchronous VmDiskInit over whatever ends up in the right list. After OK the dialog is disposed
 * whether the operation started, failed or had no disks.
 */
package vrts.vxvm.ce.gui.disktasks;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.event.VShutdownEvent;
import vrts.onegui.vm.util.VAction;
import vrts.onegui.vm.util.VButtonAction;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskInit;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class MultiDiskInitDialog extends VDialog implements VButtonAction {

	private List2ListPanel	disklist;
	private Vector selDisks = null;

	/**
	 * disklist must contain at least one VmDisk, because _init uses element 0 as the context for
	 * its disk lookups.
	 */
	public MultiDiskInitDialog(VBaseFrame parent, Vector disklist) {
		super(parent, VxVmCommon.resource.getString("INIT_ID"),
			false, false);
		selDisks = disklist;
		_init();
	} // MultiDiskInitDialog

	private void _init() {
		disklist = new List2ListPanel();

		disklist.setLeftPaneName(VxVmCommon.resource.getText(
			"AVAILABLE_DISK_LIST"));
		disklist.setList1Title(VxVmCommon.resource.getText(
			"AVAILABLE_DISK_LIST"));
		disklist.setLeftPaneDescription(VxVmCommon.resource.getText(
			"AVAILABLE_DISK_LIST_DESCR"));

		disklist.setRightPaneName(VxVmCommon.resource.getText(
			"SELECTED_DISK_LIST"));
		disklist.setList2Title(VxVmCommon.resource.getText(
			"SELECTED_DISK_LIST"));
		disklist.setRightPaneDescription(VxVmCommon.resource.getText(
			"SELECTED_DISK_LIST_DESCR"));
		// These are the standard ActionPanels...
		VActionPanel actionPanel = new VActionPanel(true, false, false, true,
			false, true);
		actionPanel.setCancelAction(this);
		actionPanel.setOkAction(this);
		actionPanel.setHelpAction(this);
		setVActionPanel(actionPanel);

		VContentPanel contentPane = new VContentPanel();

		Vector sourceVect = new Vector();
		Vector freedisks = new Vector();
		VmDisk disk = (VmDisk)selDisks.get(0); // return one disk

		IData dataObj = disk.getIData();
		sourceVect = VmObjectFactory.getUninitializedDisks(dataObj);
		freedisks = VmObjectFactory.getFreeDisks(dataObj);
		// Left-list candidates are the uninitialized disks plus the free disks, before the boot
		// disk and the preselected disks are removed.
		sourceVect.addAll(freedisks);

		// Cannot add boot disk to the left pane disk list.
		String boot_disk = VxVmLibCommon.getRootDisk(disk).trim();
		sourceVect = VxVmLibCommon.removeRootDisk(sourceVect, boot_disk);
		sourceVect = VxVmLibCommon.removeRootDisk(sourceVect, boot_disk);
		// Removal relies on equals, so a preselected disk that is also a candidate appears only in
		// the right list.
		for (int i =0; i < selDisks.size(); i++) {
			sourceVect.remove((VmDisk)selDisks.get(i));
		}

		disklist.addList1Objects(sourceVect);
		disklist.addList2Objects(selDisks);

		contentPane.add(disklist);

		setVContentPanel(contentPane);

		repaint();
		validate();

		setVisible(true);
	} // _init

	public void keyPressed(KeyEvent e) {
	} // keyPressed

	public void keyReleased(KeyEvent e) {
	} // keyReleased

	public void keyTyped(KeyEvent e) {
	} // keyTyped

	public void shutdown(VShutdownEvent evt)
	{
	}

	/**
	 * Cancel only disposes; help shows its topic and returns, leaving the dialog open.
	 */
	public void buttonAction(ActionEvent evt, VAction action) {
		if (action == VAction.CANCEL) {
			dispose();
		}
		if (action == VAction.HELP) {
			VxVmCommon.showDocument(
				"MultiDiskInitHelpID");
			return;
		}
		if(action == VAction.OK) {
			try {
				Vector finallist = disklist.getAllList2Objects();
				// An empty right list closes the dialog without starting any operation.
				if (finallist.size() == 0) {
					dispose();
					return;
				}
				// The first chosen disk serves as the operation's context object, while setDisks
				// passes the whole list.
				VmDisk selDisk = (VmDisk)finallist.get(0); // return one disk

				VmDiskInit op = new VmDiskInit(selDisk);
				op.setDisks(finallist);
				op.setAsynchronous(true);
				op.doOperation();

			} catch (XError e) {
				// A backend error is dropped here, and the finally block still disposes the
				// dialog.
				return;
			} finally {
				dispose();
			}

		}
	} // buttonAction

} // MultiDiskInitDialog
