/*
 * Shows a yes/no confirmation dialog for disabling the intent log of a file system. The title
 * comes from the file system's IData, and the message names the file system's raw device rather
 * than its mount point. The response is then compared with YES_OPTION.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import vrts.common.ui.VOptionPane;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.util.VISISCommon;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;

/**
 * Action to disable intent log for a file system
 */
public class ILogDisableAction extends DefaultTaskAction {

    private VxFileSystem filesystem = null;

    /**
     * The file system must be non-null, since actionPerformed uses it without a check.
     */
    public ILogDisableAction(VxFileSystem filesystem) {
        super(FSCommon.resource.getText("Disable_Quick_Log_ID"));
        this.filesystem = filesystem;
    }

    public void actionPerformed(ActionEvent event) {
        String title = FSCommon.
            getLocalizedDialogTitle("ILogDisableAction_TITLE", filesystem.getIData());
        // The raw device path fills placeholder {0} of the localized message.
        Object[] arguments = { filesystem.getRaw_device()};
        String message = MessageFormat.format(FSCommon.resource.
        getText("ILogDisableAction_MESSAGE_ID"), arguments);

        int response = VOptionPane.showConfirmDialog( VISISCommon.getActiveFrame(), message, title,
                VOptionPane.YES_NO_OPTION,
                VOptionPane.QUESTION_MESSAGE);

        // Verify Confirmation
        if (response == VOptionPane.YES_OPTION) {
        }
    }

}
