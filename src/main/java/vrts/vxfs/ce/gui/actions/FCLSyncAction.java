/*
 * Asks the user, through a yes/no dialog naming the file system's mount point, to confirm an FCL
 * sync. Only a YES_OPTION answer builds and runs a VxFileSystemFCLSync for the same file system.
 * Any XError is logged and swallowed.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import vrts.common.ui.VOptionPane;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.util.VISISCommon;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;

public class FCLSyncAction extends DefaultTaskAction {
    private VxFileSystem filesystem = null;

    /**
     * The file system must be non-null, because actionPerformed calls getIData and getMount_point
     * on it unchecked.
     */
    public FCLSyncAction(VxFileSystem filesystem) {
        super(FSCommon.resource.getText("FCL_SYNC_ID"));
        this.filesystem = filesystem;
    }

    public void actionPerformed(ActionEvent event) {
        String  title = FSCommon.getLocalizedDialogTitle("FCLSyncAction_TITLE", filesystem.getIData());
        // The mount point fills placeholder {0} of the FCLSyncAction_MESSAGE_ID text.
        Object[] arguments = { filesystem.getMount_point()};
        String  message = MessageFormat.format(FSCommon.resource.getText("FCLSyncAction_MESSAGE_ID"), arguments);

        int  response = VOptionPane.showConfirmDialog( VISISCommon.getActiveFrame(), 
                                                     message,
                                                     title,
                                                     VOptionPane.YES_NO_OPTION,
                                                     VOptionPane.QUESTION_MESSAGE);

        // Verify Confirmation
        if (response == VOptionPane.YES_OPTION) {
            // This is built only after confirmation; any response other than YES_OPTION skips the
            // operation entirely.
            vrts.vxfs.util.objects.VxFileSystemFCLSync opSync =
            new vrts.vxfs.util.objects.VxFileSystemFCLSync( filesystem);
        try {
            opSync.doOperation();
        } catch (vrts.ob.ci.utils.XError xerror) {
            // The error is logged and not rethrown, so actionPerformed completes as if the sync
            // had run.
            vrts.util.Bug.log(xerror);
        }
        }
    }
}
