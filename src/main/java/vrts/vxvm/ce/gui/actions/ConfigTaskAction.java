/*
 * Action that opens a VmTaskThrottlingDialog for the VmObject passed in, over the active frame,
 * labelled from the TASK_THROTTLING_ID resource key.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.configtasks.VmTaskThrottlingDialog;
import vrts.vxvm.util.objects2.VmObject;

public class ConfigTaskAction extends AbstractAction {
    private VmObject object;
    public ConfigTaskAction(VmObject obj){
	     super(VxVmCommon.resource.getText("TASK_THROTTLING_ID"));
	     this.object = obj;
    }

    public void actionPerformed(ActionEvent ev){
	    VBaseFrame frame = VISISCommon.getActiveFrame();
	    // A fresh dialog is built per firing and no reference to it is kept.
	    VmTaskThrottlingDialog d =  new VmTaskThrottlingDialog(frame, object);
	    d.setVisible(true);
    }

}
