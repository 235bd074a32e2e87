/*
 * Asks the user to confirm removal through a yes/no dialog. The dialog title comes from the file
 * system's IData and the message names its mount point. Only a YES_OPTION answer creates and runs
 * a VxFileSystemFCLRemove against the same file system. XError from that operation is logged and
 * not rethrown, so actionPerformed returns normally.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import vrts.common.ui.VOptionPane;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.util.VISISCommon;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemFCLRemove;

public class FCLRemoveAction extends DefaultTaskAction {
    private VxFileSystem filesystem = null;

    /**
     * The file system must be non-null, since actionPerformed dereferences it without a check.
     */
    public FCLRemoveAction(VxFileSystem filesystem) {
        super(FSCommon.resource.getText("FCL_REMOVE_ID"));
        this.filesystem = filesystem;
    }

    public void actionPerformed(ActionEvent event) {
        String title = FSCommon.getLocalizedDialogTitle("FCLRemoveAction_TITLE", filesystem.getIData());
        // The mount point is the sole argument, so it fills placeholder {0} of the localized
        // message.
        Object[] arguments = { filesystem.getMount_point() };
        String message = MessageFormat.format(FSCommon.resource.getText("FCLRemoveAction_MESSAGE_ID"), arguments);

        int response = VOptionPane.showConfirmDialog(VISISCommon.getActiveFrame(), 
            message, title, 
            VOptionPane.YES_NO_OPTION, 
            VOptionPane.QUESTION_MESSAGE);

        // Verify Confirmation
        if (response == VOptionPane.YES_OPTION) {
            VxFileSystemFCLRemove operation = new VxFileSystemFCLRemove( filesystem);
            try {
                operation.doOperation();
            } catch (vrts.ob.ci.utils.XError xerror) {
                // The error is logged but not rethrown, so the caller cannot tell the removal
                // failed.
                vrts.util.Bug.log(xerror);
            }
        }
    }
}
