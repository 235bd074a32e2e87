/*
 * Opens an FsAddVolumeDialog for the file system and passes this action to it. doOperation then
 * runs the add-volume operation taken from that dialog, so actionPerformed must be called first.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.util.VISISCommon;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.FsAddVolumeDialog;
import vrts.vxfs.util.objects.VxFileSystem;

/**
 * Action to add a volume to a file system
 */
public class FsVolumeAddAction extends DefaultTaskAction {

    private VxFileSystem filesystem = null;
    private FsAddVolumeDialog dialog = null;
    private Vector volumes = null;

    public FsVolumeAddAction(VxFileSystem filesystem) {
        super(FSCommon.resource.getText("MDS_ADD_ID"));
        this.filesystem = filesystem;
    }

    public void actionPerformed(ActionEvent event) {
        VBaseFrame activeFrame = VISISCommon.getActiveFrame();
        // The dialog is stored so that doOperation can obtain the operation it prepared.
        dialog = new FsAddVolumeDialog(activeFrame, filesystem, this);
        dialog.setVisible(true);
    }

    public OperationResponse doOperation() throws vrts.ob.ci.utils.XError { 
        // There is no null check: the dialog must exist and return an operation, and any XError
        // propagates to the caller.
        return dialog.getAddVolumeOp().doOperation();
    }

}
