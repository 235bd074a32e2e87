/*
 * Action that opens a VmChangeCfgDialog over the active frame for the IData supplied at
 * construction. A fresh dialog is built on each firing.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.configtasks.VmChangeCfgDialog;

public class ChangeCfgAction extends VmDefaultTaskAction {

    /**
     * Package-visible, kept unchanged and handed straight to the dialog.
     */
    IData  data;
    public ChangeCfgAction(IData xdata){
        super(VxVmCommon.resource.getText("CHANGE_CFG"));
        this.data = xdata;
    }

    public void actionPerformed(ActionEvent ev){
	VBaseFrame frame = VISISCommon.getActiveFrame();
	VmChangeCfgDialog dlg  = new VmChangeCfgDialog(frame, data);
	dlg.setVisible(true);
    }
}
