/*
 * Action that creates and shows a VmHotRelocationSettingDialog for the VmObject given at
 * construction, building a new dialog on every firing.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.configtasks.VmHotRelocationSettingDialog;
import vrts.vxvm.util.objects2.VmObject;

public class ConfigHotRelocAction extends AbstractAction {

    private VmObject object;
    public ConfigHotRelocAction(VmObject obj){
	     super(VxVmCommon.resource.getText("HOT_RELOCATION_ID"));
	     object = obj;
    }

    public void actionPerformed(ActionEvent ev){
	    // The active frame is looked up when the action fires, not when it is constructed.
	    VBaseFrame frame = VISISCommon.getActiveFrame();
	    VmHotRelocationSettingDialog d =  new VmHotRelocationSettingDialog(frame, object);
	    d.setVisible(true);
    }
}
