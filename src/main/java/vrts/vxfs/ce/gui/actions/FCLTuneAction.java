/*
 * Opens an FCLTuneDialog for the file system and passes this action to it. doOperation later runs
 * the VxFileSystemFCLTune operation that the dialog built. Because doOperation reads the dialog
 * stored by actionPerformed, actionPerformed must run first with a non-null file system.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.ob.ci.dom.OperationResponse;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;

public class FCLTuneAction extends DefaultTaskAction {
    private VxFileSystem filesystem = null;
    private vrts.vxfs.ce.gui.dialogs.FCLTuneDialog dialog = null;

    // Pass in file system
    public FCLTuneAction(VxFileSystem filesystem) {
        super(FSCommon.resource.getText("FCL_TUNE_ID"));
        this.filesystem = filesystem;
    }

    // Do action - set variables and open dialog
    public void actionPerformed(ActionEvent event) {
        if (filesystem != null) {
            vrts.common.ui.frame.VBaseFrame activeFrame = vrts.util.VISISCommon.getActiveFrame();
            // The dialog is kept in a field so that doOperation can fetch the tune operation from
            // it later.
            dialog = new vrts.vxfs.ce.gui.dialogs.FCLTuneDialog(activeFrame, filesystem, this);
            dialog.setVisible(true);
        }
    }

    // Now do the operation for this action
    public OperationResponse doOperation() throws vrts.ob.ci.utils.XError {
        // This requires a prior actionPerformed call with a non-null file system; otherwise the
        // dialog field is still null.
        vrts.vxfs.util.objects.VxFileSystemFCLTune tuneOp = dialog.getTuneOp();
        OperationResponse tuneResponse = null;
        try {
        // When the dialog supplied no operation, nothing runs and null is returned.
        if (tuneOp != null)
            tuneResponse = tuneOp.doOperation();
        } catch (vrts.ob.ci.utils.XError xerror) {
            vrts.util.Bug.log(xerror);
            // The error is logged and then rethrown, so the caller still sees the failure.
            throw xerror;
        }
        return tuneResponse;
    }
}
