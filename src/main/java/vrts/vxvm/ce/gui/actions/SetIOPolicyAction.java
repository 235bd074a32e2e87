/*
 * Opens the I/O policy dialog for a DDL service and passes this action to the dialog as its
 * callback.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.encltasks.VmSetIOPolicyDialog;
import vrts.vxvm.util.objects2.DdlService;

public class SetIOPolicyAction extends VmDefaultTaskAction {
	private DdlService service;
	private VmSetIOPolicyDialog dlg;

	public SetIOPolicyAction(DdlService service) {
		super(VxVmCommon.resource.getText("SET_IO_POLICY_ID"));
		this.service = service;
	}

	public void actionPerformed(ActionEvent e) {
		// The dialog is built only when a service was supplied; with a null service the action
		// does nothing.
		if (service != null) {
			VBaseFrame baseframe = VISISCommon.getActiveFrame();
			dlg = new VmSetIOPolicyDialog(baseframe, service, this);
			dlg.setVisible(true);
		}
	}

	/**
	 * Returns a null response; no operation is configured or run and no progress task is
	 * registered here.
	 */
	public OperationResponse doOperation() throws XError {
		OperationResponse response = null;

      	return response;
	}
}
