/*
 * Raises the task pad dialog for an IData object, with or without an icon on the action.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.configtasks.VmTaskPadDialog;

public class ShowTaskpadAction extends VmDefaultTaskAction
{
    private IData data;
    
    public ShowTaskpadAction(IData obj)
    {
	super( VxVmCommon.resource.getText("TASKPAD_ID"));
	data = obj;
    }

    public ShowTaskpadAction(IData obj, ImageIcon icon)
    {
	super( VxVmCommon.resource.getText("TASKPAD_ID"), icon);
	data = obj;
    }

    public void actionPerformed(ActionEvent evt)
    {
	VBaseFrame baseframe  = VISISCommon.getActiveFrame();
	
	// The dialog is obtained through getInstance rather than constructed here, and it is only
	// brought forward with toFront; no setVisible call is made.
	VmTaskPadDialog dlg = VmTaskPadDialog.getInstance(baseframe,data);

	dlg.toFront();
    }
}
