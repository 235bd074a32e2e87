package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemFCLEnable;

/**
 *  This action enables the FCL on the File system.
 */

public class FCLEnableAction extends DefaultTaskAction {
    /** The selected filesystem  */
    private VxFileSystem filesystem;

    /**
    * @param filesystem a VxFileSystem object which is selected by the user
    */
    public FCLEnableAction(VxFileSystem filesystem){
    super(FSCommon.resource.getText("FCL_ENABLE_ID"));
    this.filesystem = filesystem;
    }
    /**
    * 'FCL Enable' action. Asks for confirmation and enables the FCL.
    *
    * @param e ActionEvent
    */
    public void actionPerformed(ActionEvent e) {
           // The title is built from this file system's data, and the message names its mount
           // point.
           String dialogTitle = FSCommon.getLocalizedDialogTitle("FCLEnableAction_TITLE", filesystem.getIData());
           Object[] messageArguments = {filesystem.getMount_point()};
           String dialogMessage = MessageFormat.format(FSCommon.resource.getText("FCLEnableAction_MESSAGE_ID"), messageArguments);
           
           int dr = VOptionPane.showConfirmDialog(VISISCommon.getActiveFrame(),
                                              dialogMessage,dialogTitle,VOptionPane.YES_NO_OPTION,VOptionPane.QUESTION_MESSAGE);
 	   // Only a result of 0 from the confirm dialog goes on; any other result leaves FCL
 	   // unchanged.
 	   if (dr == VOptionPane.YES_OPTION) {
               // Selection is single file system, prepare to make call to file system layout
    	       VxFileSystemFCLEnable vxfsfclenable;
               vxfsfclenable = new VxFileSystemFCLEnable(filesystem);
               try{
               // This operation is not made asynchronous and sets no task, so no progress is
               // tracked.
               vxfsfclenable.doOperation();
	       }catch(XError err){
               // A failure is only logged, and the user gets no message.
               Bug.log(err);
	       }
           }
    }
}
