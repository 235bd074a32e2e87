/*
 * Opens the create-file-system dialog for a device object after checking which file system types
 * can be made on it. actionPerformed asks VxFileSystemObjectFactory for the types valid for the
 * device's data. It stops with an information message when there are none or, for a volume set,
 * when none of them is a VxFS type. doOperation takes the create operation built by the dialog,
 * runs it asynchronously and passes its progress task to setTask.
 */
package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.actions.DefaultTaskAction;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISProgress;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.dialogs.CreateFileSystemDialog;
import vrts.vxfs.util.objects.VxFileSystemCreate;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxFileSystemType;
import vrts.vxvm.util.objects2.VmVolumeSetAcPt;

/**
 *  This action creates a file system.
 */
public class CreateFSAction extends DefaultTaskAction {
    private VISISObject fsdev;
    /**
     * Created by actionPerformed; doOperation calls getCreateOp on it, so the dialog must exist
     * before doOperation runs.
     */
    protected CreateFileSystemDialog dialog;

    public CreateFSAction(VISISObject fsdev) {
        super(FSCommon.resource.getText("New_File_System_ID"));
        this.fsdev = fsdev;
    }

/**
* Shows the create file system dialog.
*
* @param ae ActionEvent
*/
    public void actionPerformed(ActionEvent ae) {

        VBaseFrame parent = VISISCommon.getActiveFrame();
        Vector fsTypes = VxFileSystemObjectFactory.getFileSystemTypes(fsdev.getIData());
        // no file system types available
        if(fsTypes == null || fsTypes.size() == 0) {
            VOptionPane.showMessageDialog(parent,FSCommon.resource.getUMIMessage("CreateFSAction_NO_VALID_TYPES",VLocalizedResource.INFO),FSCommon.resource.getText("PRODUCT_NAME"),VOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // A volume set needs at least one VxFS type: for three types where only the second is
        // VxFS, the loop sets the flag at index 1 and breaks.
        if(fsdev instanceof VmVolumeSetAcPt){
            //check if one of the file system is a vxfs file system
            //only then continue
            boolean vxfstype = false;
            for(int i = 0; i < fsTypes.size(); i++) {
                VxFileSystemType fstype = (VxFileSystemType)fsTypes.elementAt(i);
                if(fstype.isVxfs()) {
                    vxfstype = true;
                    break;
                }
            }
            if(vxfstype == false) {
                VOptionPane.showMessageDialog(parent,FSCommon.resource.getUMIMessage("CreateFSAction_NO_VXFS",VLocalizedResource.INFO),FSCommon.resource.getText("PRODUCT_NAME"),VOptionPane.INFORMATION_MESSAGE);
                return;
            }
        }

        dialog = new CreateFileSystemDialog(parent,fsdev,this);
        dialog.setVisible(true);
    }

    public OperationResponse doOperation() throws XError {
        OperationResponse opResponse = null;
        VxFileSystemCreate fskCreate = dialog.getCreateOp();
        // A null create operation is skipped entirely, and doOperation then returns null without
        // setting a task.
        if(fskCreate != null) fskCreate.setAsynchronous(true);
        try{
        if(fskCreate != null){
        opResponse = fskCreate.doOperation();
            // Get the status of the operation that was waiting in the task manager.
                VISISProgress task = fskCreate.getTaskObject();
                // When the operation returns no task object, setTask is not called.
                if (task != null) {
                    setTask(task);
                }
        }
        }catch(XError e){
            // the error is passed on to the caller
            throw e;
        }
        return opResponse;
    }
}
