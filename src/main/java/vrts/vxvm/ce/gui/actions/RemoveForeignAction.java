/*
 * Opens a VmRemoveForeignDialog for the given object on the active frame, leaving all further
 * handling to the dialog.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.hosttasks.VmRemoveForeignDialog;
import vrts.vxvm.util.objects2.VmObject;

public class RemoveForeignAction extends VmDefaultTaskAction {
	/**
	 * Protected and reassigned on each action, so it refers to the most recently opened dialog.
	 */
	protected VmRemoveForeignDialog dlg;
	private VmObject obj;

	public RemoveForeignAction(VmObject obj) {
		super(VxVmCommon.resource.getText("REMOVE_FOREIGN"));
		this.obj = obj;
	}

	public void actionPerformed(ActionEvent evt) {
		VBaseFrame parentFrame = VISISCommon.getActiveFrame ();
		dlg = new VmRemoveForeignDialog(parentFrame, obj);
		dlg.setVisible(true);
	}
}
