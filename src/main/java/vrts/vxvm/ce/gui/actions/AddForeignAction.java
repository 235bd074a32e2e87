/*
 * Menu action that opens a VmAddForeignDialog over the currently active frame each time it fires.
 * The dialog is built for the VmObject given at construction.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.hosttasks.VmAddForeignDialog;
import vrts.vxvm.util.objects2.VmObject;

public class AddForeignAction extends VmDefaultTaskAction {

    /**
     * Replaced by a new dialog on every actionPerformed call, so it holds only the most recently
     * opened one.
     */
    protected VmAddForeignDialog dlg;
    private VmObject obj;

    public AddForeignAction(VmObject mobj){
        super(VxVmCommon.resource.getText("ADD_FOREIGN"));
	this.obj = mobj;
    }

    public void actionPerformed(ActionEvent e) {
        VBaseFrame frame = VISISCommon.getActiveFrame();
        dlg = new VmAddForeignDialog(frame, obj);
        dlg.setVisible(true);
    }

}
