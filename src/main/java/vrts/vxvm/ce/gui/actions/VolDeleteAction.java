package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxfs.ce.gui.actions.UnMountCFSAction;
import vrts.vxfs.ce.gui.actions.UnMountFSAction;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmMiscDestroy;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.util.resource.VLocalizedResource;

/**
 * An action class to delete volumes
 */
public class VolDeleteAction extends VmDefaultTaskAction {
    // volumes to be removed
    private Vector volumes;
    /**
     * Set for each volume from VxVmCommon.getOSType in deleteVolumes, so removeVolume sees the
     * value for the last volume processed. 0 allows a forced delete of an open volume; any other
     * value only reports the volume as in use.
     */
    private int OSType;

    /**
     * Constructor to delete a single volume.
     */
    public VolDeleteAction(VmVolume volume) {
        super(VxVmCommon.resource.getText("VOL_DELETE_ID"));
        volumes = new Vector();
        OSType = 0;
        volumes.add(volume);
    }

    /**
     * Constructor to remove multiple volume objects
     */
    public VolDeleteAction(Vector volume_vector) {
        super(VxVmCommon.resource.getText("VOL_DELETE_ID"));
        volumes = new Vector();
        OSType = 0;
        // The caller's vector is kept by reference. It must hold at least one VmVolume, because
        // element 0 supplies the dialog title.
        volumes = volume_vector;
    }

    public void actionPerformed(ActionEvent e) {
        // title of dialog
        String title = VxVmCommon.getLocalizedDialogTitle("VOL_DELETE_ID",
                ((VmVolume) volumes.elementAt(0)).getIData());
        // single message used in dialog
        String singlemsg = VxVmCommon.resource.getText("DELETE_MSG_ID");
        // multiple message used in dialog
        String multimsg = VxVmCommon.resource.getText("MULTI_DELETE_MSG_ID");
        // vector which contains the objects that will be removed
        Vector objectsToBeRemoved = new Vector();
        // configure the dialog
        QueryConfirmation qc = new QueryConfirmation(title, singlemsg,
                multimsg, volumes, true);
        // get objects to be deleted
        objectsToBeRemoved = qc.makeQuery();
        // A null result from the confirmation dialog means nothing is deleted.
        if (objectsToBeRemoved != null)
            deleteVolumes(e, objectsToBeRemoved);
    }

    /**
     * Not used
     */
    public OperationResponse doOperation() throws XError {
        return null;
    }

    /**
     * Deletes volumes
     */
    public void deleteVolumes(Vector volumes) {
        deleteVolumes(null, volumes);
    } // deleteVolumes

    /**
     * Deletes volumes
     */
    public void deleteVolumes(ActionEvent e, Vector volumes) {
        VBaseFrame owningFrame = VISISCommon.getActiveFrame();
        int i;

        // Any exported volume asks for confirmation. One answer other than yes cancels the whole
        // batch before anything is unmounted or destroyed.
        for (i = 0; i < volumes.size(); i++) {
            VmVolume tmpVolume = (VmVolume) volumes.elementAt(i);
            if (tmpVolume.getExported()) {
                int answer = VOptionPane.showConfirmationDialog(owningFrame,
                        VxVmCommon.resource.getText("VOL_DELETE_ID"),
                        VxVmCommon.resource.getText("SANVM_EXPORT_MSG_ID"),
                        false, false);
                if (answer != VOptionPane.YES_ANSWER) {
                    return;
                }
            }
        }
        // create a VmMiscDestroy operation with the volume vector
        VmVolume firstVol = (VmVolume) volumes.elementAt(0);
        // A single destroy operation covers every volume; the first volume only seeds the
        // constructor. If setObjects fails, the error is shown and nothing is unmounted or destroyed.
        VmMiscDestroy destroyOp = new VmMiscDestroy(firstVol);
        try {
            // destroy all the objects
            destroyOp.setObjects(volumes);
        } catch (XError err) {
            // setting the objects failed
            VOptionPane.showMessageDialog(owningFrame,
                    VxVmLibCommon.getOutput(err), VxVmCommon.resource
                            .getText("ERROR_ID"), VOptionPane.ERROR_MESSAGE);
            return;
        }

        // vector of file systems that are filesystem type
        Vector unmount_us = new Vector();

        // vector of file systems that are CFS mounted volumes
        Vector unmount_cfs_us = new Vector();

        // loop thru the volumes and configure/record the destroy operation
        for (i = 0; i < volumes.size(); i++) {

            VmVolume currentVolume = (VmVolume) volumes.elementAt(i);
            OSType = VxVmCommon.getOSType(currentVolume.getIData());
            configureOperation(destroyOp);
            // Are we mounted as a File System?
            VxFileSystem volumeFs = VxFileSystemObjectFactory
                    .getFileSystem(currentVolume.getVolumeAcPt());

            // Mounted file systems are collected so they can be unmounted before the destroy.
            // Cluster mounts and local mounts are handled separately.
            if (volumeFs != null && volumeFs.isMounted()) {
                if (volumeFs.isCluster()) {
                    unmount_cfs_us.add(volumeFs);
                } else {
                    unmount_us.add(volumeFs);
                }
            }
        } // end for all vols

        // unmount our cfs filesystems, if there are any
        if (!unmount_cfs_us.isEmpty()) {
            // Each cluster file system is unmounted through its own UnMountCFSAction.
            for (i = 0; i < unmount_cfs_us.size(); i++) {
                VxFileSystem fs = (VxFileSystem) unmount_cfs_us.elementAt(i);
                UnMountCFSAction ufsa = new UnMountCFSAction(fs);
                ufsa.actionPerformed(e);
            }
        }
        // unmount our local filesystems, if there are any
        if (!unmount_us.isEmpty()) {
            // All local file systems are passed to one UnMountFSAction together.
            UnMountFSAction ufsa = new UnMountFSAction(unmount_us);
            ufsa.actionPerformed(e);
        }

        // remove the volume
        removeVolume(destroyOp, volumes, owningFrame);
    } // deleteVolumes

    /**
     * Remove the volume
     */
    public void removeVolume(VmMiscDestroy destroyOp, Vector volumes,
            VBaseFrame owningFrame) {
        Object[] args = null;
        // The first open volume, if any, decides which path is taken and is the one named; with
        // none open the first volume stands for them all.
        VmVolume currentVolume = (VmVolume) volumes.elementAt(0);
        for (int i = 1; i < volumes.size() && !currentVolume.isVolumeOpened(); i++)
            currentVolume = (VmVolume) volumes.elementAt(i);
        try {
            if (!currentVolume.isVolumeOpened()) {
                destroyOp.doOperation();
                return;
            } // end if
            else {
                // With OSType 0, an open volume can be destroyed with force after the user
                // confirms. Otherwise an in-use message is shown and nothing is destroyed.
                if (OSType == 0) {
                    args = new Object[1];
                    args[0] = currentVolume.getName();
                    String message = MessageFormat.format(
                            VxVmCommon.resource.getText("FORCE_OPERATION_ID"),
                            args);
                    String title = VxVmCommon
                            .getLocalizedDialogTitle(
                                    "VOL_DELETE_ID",
                                    ((VmVolume) volumes.elementAt(0))
                                            .getIData());
                    int response = VOptionPane.showConfirmDialog(owningFrame,
                            message, title, VOptionPane.YES_NO_OPTION, VOptionPane.QUESTION_MESSAGE);

                    // Only a response of 0 sets "force" and runs the destroy. Any other response
                    // returns without destroying.
                    if (response == VOptionPane.YES_OPTION) {
                        destroyOp.setParameter("force", true);
                        destroyOp.doOperation();
                    } // end if yes answered
                    return;
                } else {
                    args = new Object[1];
                    args[0] = currentVolume.getName();
                    String message = MessageFormat.format(
                            VxVmCommon.resource.getText("VOLUME_INUSE_ID"),
                            args);
                    String HVMParseMsg = VxVmCommon.resource.getUMIMessage(
                            "VOLUME_INUSE_ID", message, VLocalizedResource.WARNING);
                    VOptionPane.showMessageDialog(owningFrame, HVMParseMsg,
                            VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
                    return;
                }
            }
        } // end try
        catch (XError e) {
            // Destroy failures are only logged here; the operation has already shown them.
            Bug.log(e);
        }
    } // removeVolume

} // class VolDeleteAction
