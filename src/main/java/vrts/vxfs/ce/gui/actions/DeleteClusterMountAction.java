package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.objects.VISISProgress;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemDeleteClusterMount;

/**
 *  This action deletes the cluster mount point on a file system.
 */

public class DeleteClusterMountAction extends DefaultTaskAction {
/**
* The VxFileSystem object which is selected by the user.
*/
    private VxFileSystem filesys;

/** To remove the cluster-mounted-filesystem  */
    public DeleteClusterMountAction(VxFileSystem filesys) {
        super(FSCommon.resource.getText("DeleteClusterMountAction_ID"));
        this.filesys = filesys;
    }

/**
* Asks for confirmation and removes the file system from the cluster-mounted file system list.
*
* @param e ActionEvent
*/
    public void actionPerformed(ActionEvent e) {
       	    // The title is built from this file system's data, and the message names its mount
       	    // point.
       	    String dialogTitle = FSCommon.getLocalizedDialogTitle("Remove_File_System_Title", filesys.getIData());
           // select single file system, prepare to make call to file system layout
            String mnt = filesys.getMount_point();
            Object[] messageArguments = {mnt};
            final String dialogMessage = MessageFormat.format(FSCommon.resource.getText("DeleteClusterMountAction_MSG_ID"), messageArguments);
            
            int dr = VOptionPane.showConfirmDialog(VISISCommon.getActiveFrame(),dialogMessage,dialogTitle,VOptionPane.YES_NO_OPTION,VOptionPane.QUESTION_MESSAGE);
            // Only a result of 0 from the confirm dialog goes on; any other result changes
            // nothing.
            if (dr == VOptionPane.YES_OPTION) {
                VxFileSystemDeleteClusterMount vfsDeleteClusterMount;
                VISISProgress task = null;
                vfsDeleteClusterMount = new VxFileSystemDeleteClusterMount(filesys);
                try{
                    // The removal runs asynchronously, so its progress comes from the task object
                    // read below.
                    vfsDeleteClusterMount.setAsynchronous(true);
                    vfsDeleteClusterMount.doOperation();

                    task = vfsDeleteClusterMount.getTaskObject();
                    if (task != null) {
                        setTask(task);
                    }
                }catch(XError err){
                    Bug.log(err);
                }
            }
    }
}
