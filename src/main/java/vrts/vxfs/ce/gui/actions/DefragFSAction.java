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
import vrts.vxfs.util.objects.VxFileSystemDefrag;

/**
 *  This action defragments a file system.
 */

public class DefragFSAction extends DefaultTaskAction {
    private VxFileSystem filesys;

    public DefragFSAction(VxFileSystem filesys) {
        super(FSCommon.resource.getText("Defrag_File_System_ID"));
        this.filesys = filesys;
    }

/**
* Asks for confirmation and defragments the file system.
*
* @param e ActionEvent
*/
    public void actionPerformed(ActionEvent e) {

        // The title is built from this file system's data, and the message names its mount point.
        String dialogTitle = FSCommon.getLocalizedDialogTitle("Defrag_File_System_Title", filesys.getIData());
        Object[] messageArguments = {filesys.getMount_point()};
        final String dialogMessage = MessageFormat.format(FSCommon.resource.getText("DefragFSAction_MESSAGE_ID"), messageArguments);
        // Selection is single file system, prepare to make call to file system layout
        int dr = VOptionPane.showConfirmDialog(VISISCommon.getActiveFrame(),dialogMessage,dialogTitle,VOptionPane.YES_NO_OPTION,VOptionPane.QUESTION_MESSAGE);
        // Only a result of 0 from the confirm dialog goes on; any other result leaves the file
        // system untouched.
        if (dr == VOptionPane.YES_OPTION) {
            VxFileSystemDefrag vfsdefrag;
            VISISProgress task;
            // create object to pass to File System Layer
            vfsdefrag = new VxFileSystemDefrag(filesys);
            try{
                // Both directories and extents are defragmented, and the call is asynchronous, so
                // progress comes from the task object.
                vfsdefrag.setAsynchronous(true);
                vfsdefrag.setDefrag_the_dirs(true);
                vfsdefrag.setDefrag_the_extents(true);
                // Defragment the File System specified
                vfsdefrag.doOperation();
                task = vfsdefrag.getTaskObject();
                if (task != null) {
                    setTask(task);
                }
            }catch(XError err) {
                Bug.log(err);
            }
        }
    }
}
