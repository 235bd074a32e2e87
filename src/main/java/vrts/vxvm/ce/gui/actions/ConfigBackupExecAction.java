/*
 * Action labelled from a localized resource key that creates a setup dialog for the stored
 * VmObject and shows it over the active frame. Nothing changes after construction, so repeated
 * firings open independent dialogs for the same object.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.configtasks.BackupExecSetupDialog;
import vrts.vxvm.util.objects2.VmObject;

public class ConfigBackupExecAction extends AbstractAction {

    private VmObject object;

    public ConfigBackupExecAction(VmObject obj){
	     super(VxVmCommon.resource.getText("Configlet_BACKUPEXEC_ID"));
	     object = obj;
    }

    public void actionPerformed(ActionEvent ev){
	    VBaseFrame frame = VISISCommon.getActiveFrame();
	    BackupExecSetupDialog d =  new BackupExecSetupDialog(frame, object);
	    d.setVisible(true);
    }

}
