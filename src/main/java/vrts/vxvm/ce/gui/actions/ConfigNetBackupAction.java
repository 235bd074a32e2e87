/*
 * Action that creates a setup dialog for the stored VmObject on each firing, parents it on the
 * frame active at that moment and makes it visible. Nothing is cached between firings.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.configtasks.NetBackupSetupDialog;
import vrts.vxvm.util.objects2.VmObject;

public class ConfigNetBackupAction extends AbstractAction {

    private VmObject object;

    public ConfigNetBackupAction(VmObject obj){
	     super(VxVmCommon.resource.getText("Configlet_NETBACKUP_ID"));
	     object = obj;
    }

    public void actionPerformed(ActionEvent ev){
	    VBaseFrame frame = VISISCommon.getActiveFrame();
	    NetBackupSetupDialog d =  new NetBackupSetupDialog(frame, object);
	    d.setVisible(true);
    }

}
