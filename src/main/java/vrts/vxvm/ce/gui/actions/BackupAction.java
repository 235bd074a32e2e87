/*
 * Action that opens a BackupVolumeDialog for one volume over the active frame. The volume is
 * either wrapped from raw IData or passed in directly as a VmVolume.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.util.VISISCommon;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.BackupVolumeDialog;
import vrts.vxvm.util.objects2.VmVolume;

public class BackupAction extends AbstractAction {

    private VmVolume volume;

    /**
     * If the VmVolume constructor throws InvalidTypeException, the exception is swallowed and
     * volume stays null, and actionPerformed later hands that null on to the dialog.
     */
    public BackupAction(IData xdata, ImageIcon icon){
             super(VxVmCommon.resource.getText("BACKUP_ID"));
	     try {
		     volume = new VmVolume(xdata);
	     } catch (InvalidTypeException e) {
	     }
    }

    public BackupAction(VmVolume v){
             super(VxVmCommon.resource.getText("BACKUP_ID"));
	     volume = v;
    }

    public void actionPerformed(ActionEvent ev){
	    VBaseFrame frame = VISISCommon.getActiveFrame();
	    BackupVolumeDialog backupVolumeDialog = new BackupVolumeDialog(frame, volume);
	    backupVolumeDialog.setVisible(true);
    }
}
