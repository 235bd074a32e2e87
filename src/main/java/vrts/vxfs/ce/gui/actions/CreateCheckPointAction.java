/*
 * Offers checkpoint creation for one file system. actionPerformed first makes sure a cluster file
 * system is still mounted on some node, then opens a CreateCheckPointDialog that is handed this
 * action. doOperation later takes the create operation configured in that dialog, runs it and
 * passes any progress task to setTask. So actionPerformed must have built the dialog before
 * doOperation is called.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.objects.VISISProgress;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.CreateCheckPointDialog;
import vrts.vxfs.util.objects.VxCheckPointCreate;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemListClusterMount;

/**
 *  This action creates a checkpoint from a file system.
 */

public class CreateCheckPointAction extends DefaultTaskAction {
    private VxFileSystem filesys;
    /**
     * Set only by actionPerformed and read by doOperation, so it stays null until the dialog has
     * been shown.
     */
    protected CreateCheckPointDialog dlg;
    public CreateCheckPointAction(VxFileSystem filesys) {
        super(FSCommon.resource.getText("Checkpoint_File_System_ID"));
        this.filesys = filesys;
    }

/**
* Shows the create checkpoint dialog.
*
* @param ae ActionEvent
*/
    public void actionPerformed(ActionEvent ae) {

        if(filesys!= null) {
            if(filesys.isCluster()) {
                try {
                    // For a cluster file system, an empty or missing node list means it is
                    // unmounted on every node, so an information message replaces the dialog.
                    VxFileSystemListClusterMount listClusterMountOp = new VxFileSystemListClusterMount(filesys);
                    listClusterMountOp.doOperation();
                    Vector vct = listClusterMountOp.getNode_names();
                    if(vct == null || vct.size() == 0) {
                        // not mounted on any node
                        VBaseFrame parent = VISISCommon.getActiveFrame();
                        VOptionPane.showMessageDialog(parent,FSCommon.resource.getUMIMessage("ALREADY_UNMOUNTED_ON_ALL_NODES",VLocalizedResource.INFO),FSCommon.resource.getText("PRODUCT_NAME"),VOptionPane.INFORMATION_MESSAGE);
                        return;
                    }
                } catch (XError e) {
                    // A failed node listing is only logged; control falls through and the dialog
                    // still opens.
                    Bug.log(e);
                }
            }
            VBaseFrame parent = VISISCommon.getActiveFrame();
            dlg = new CreateCheckPointDialog(parent,filesys,this);
            dlg.setVisible(true);
        }
    }

    public OperationResponse doOperation() throws XError {
        OperationResponse opResponse = null;
        VxCheckPointCreate createCkpt = dlg.getCheckPointCreateOp();
        try{
        opResponse = createCkpt.doOperation();
            // Get the status of the operation that was waiting in the task manager.
                VISISProgress task = createCkpt.getTaskObject();
                if (task != null) {
                    setTask(task);
                }
        }catch(XError e){
                // The XError is rethrown unchanged, so setTask is skipped and the caller sees the
                // failure.
                throw e;
        }
        return opResponse;
    }
}
