/*
 * Collects disk-scan settings through a dialog and then runs whichever scan operation that dialog
 * produced, registering its progress task with the base action. actionPerformed creates and stores
 * the dialog, passing this action so the dialog can call back into it. doOperation reads from that
 * stored dialog, so it must run only after actionPerformed has built it.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.disktasks.VmScanDisksDialog;
import vrts.vxvm.util.objects2.DdlService;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmPartialDiscovery;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmScanDisks;

public class ScanDisksAction extends VmDefaultTaskAction {
	private DdlService service;
	private VmDiskGroup diskgroup;
	/**
	 * Set by actionPerformed and read by doOperation; it stays null until the dialog has been
	 * opened.
	 */
	private VmScanDisksDialog dlg;

	public ScanDisksAction(DdlService service, VmDiskGroup dg) {
		super(VxVmCommon.resource.getText("SCAN_DISKS_ID"));
		this.service = service;
		this.diskgroup = dg;
	}

	public void actionPerformed(ActionEvent e) {
		// Nothing opens when either the service or the disk group is null.
		if (service != null && diskgroup != null) {
			VBaseFrame baseframe = VISISCommon.getActiveFrame();
			dlg = new VmScanDisksDialog(baseframe, diskgroup, service, this);
			dlg.setVisible(true);
		}
	}

	public OperationResponse doOperation() throws XError {
		OperationResponse response = null;
		VmScanDisks op = dlg.getScanDisksOp();
		VmPartialDiscovery op1 = dlg.getPartialDiscoveryOp();
		VmProgress vmProg = null;

		// A full scan takes precedence: the partial discovery is used only when the dialog returns
		// no scan operation, and when both are null the response stays null.
		if (op != null) {
			try {
				configureOperation(op);
				response = op.doOperation();
				vmProg = op.getTask();
			} catch (XError e) {
				// The error is logged and then rethrown, so the caller still sees the failure.
				Bug.log(this, e);
				throw e;
			}
		} else if (op1 != null) {
			try {
				configureOperation(op1);
				response = op1.doOperation();
				vmProg = op1.getTask();
			} catch (XError e1) {
				Bug.log(this, e1);
				throw e1;
			}
		}

		if (vmProg != null) {
			setTask(vmProg);
		}

		return response;
	}
}
