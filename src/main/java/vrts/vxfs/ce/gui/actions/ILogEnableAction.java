/*
 * Opens an ILogEnableDialog for the file system and passes this action to it. doOperation then
 * runs the VxILogEnable operation that the dialog built, in asynchronous mode, and registers its
 * progress task on this action through setTask. doOperation needs the dialog created by
 * actionPerformed.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.ob.ci.dom.OperationResponse;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;

/**
 * Action to enable intent log for a file system
 */
public class ILogEnableAction extends DefaultTaskAction {
    private VxFileSystem filesystem = null;
    private vrts.vxfs.ce.gui.dialogs.ILogEnableDialog enableDialog = null;

    public ILogEnableAction(VxFileSystem filesystem) {
        super(FSCommon.resource.getText("Enable_Intent_Log_ID"));
        this.filesystem = filesystem;
    }

    public void actionPerformed(ActionEvent event) {
        // With a null file system nothing is shown and enableDialog stays null.
        if (filesystem != null) {
            vrts.common.ui.frame.VBaseFrame activeFrame = vrts.util.VISISCommon.getActiveFrame();
            enableDialog = new vrts.vxfs.ce.gui.dialogs.ILogEnableDialog(activeFrame, filesystem, this);
            enableDialog.setVisible(true);
        }
    }

    public OperationResponse doOperation() throws vrts.ob.ci.utils.XError {
        // This requires a prior actionPerformed call with a non-null file system.
        vrts.vxfs.util.objects.VxILogEnable enableOp = enableDialog.getEnableOp();
        OperationResponse enableResponse = null;
        try {
        if (enableOp != null) {
            // The asynchronous flag is set before doOperation so that it applies to that call; the
            // task object is read only afterwards.
            enableOp.setAsynchronous(true);
            enableResponse = enableOp.doOperation();
            vrts.util.objects.VISISProgress task = enableOp.getTaskObject();
            // check if the object is null
            if (task != null) {
                // Only a non-null progress task is handed to the inherited setTask.
                setTask(task);
            }
         }
        } catch (vrts.ob.ci.utils.XError xerror) {
            vrts.util.Bug.log(xerror);
            // The error is logged, then rethrown to the caller.
            throw xerror;
        }
        return enableResponse;
    }
}
