/*
 * Adds volumes to a volume set through a dialog and can then grow the file system on that set onto
 * the added volumes. actionPerformed opens the dialog on either a known volume set or a volume
 * list. doOperation needs that dialog and reads the operation, the volumes, the set and the
 * file-system choice back from it. The set operation runs first; the file-system operation follows
 * only when the set operation was present, the user chose it, and a file system is found for the
 * set's access point.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemAddFSVol;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmAddVolumeDialog;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmVolumeSetAcPt;
import vrts.vxvm.util.objects2.VmVolumeSetAddvolume;

public class VmVolumeAddAction extends VmDefaultTaskAction {
    private Vector volumes = new Vector();
    private VmVolumeSet vset;
    private VmAddVolumeDialog dialog;

    public VmVolumeAddAction(VmVolume vmvolume) {
        super(VxVmCommon.resource.getText("VSET_ADD_ID"));
        volumes.add(vmvolume);
    }

    public VmVolumeAddAction(Vector volumeList) {
        super(VxVmCommon.resource.getText("VSET_ADD_ID"));
        volumes = volumeList;
    }

    public VmVolumeAddAction(VmVolumeSet vmvolumeset) {
        super(VxVmCommon.resource.getText("VSET_ADD_ID"));
        vset = vmvolumeset;
    }

    public void actionPerformed(ActionEvent actionevent) {
        VBaseFrame vbaseframe = VISISCommon.getActiveFrame();
        // A set given to the constructor takes precedence; the other two constructors leave vset
        // null, so the dialog gets the volume list instead.
        if (vset != null)
            dialog = new VmAddVolumeDialog(vbaseframe, vset, this);
        else
            dialog = new VmAddVolumeDialog(vbaseframe, volumes, this);
        dialog.setVisible(true);
    }

    public OperationResponse doOperation() throws XError {
        // The dialog's values replace the fields, so whatever the constructor stored is
        // overwritten here.
        VmVolumeSetAddvolume vmvolumesetaddvolume = dialog.getAddVolumeOp();
        volumes = dialog.getVolumes();
        vset = dialog.getVolumeSet();
        boolean addToFS = dialog.getAddToFS();
        Vector volumeNames = new Vector();
        // Names and sizes are filled from the same volumes in the same order, so index i of each
        // list describes one volume; e.g. volumes A of 1 GB and B of 2 GB give names [A, B] and
        // sizes [1073741824, 2147483648].
        for (int i = 0; i < volumes.size(); i++)
            volumeNames.add(((VmVolume) volumes.elementAt(i)).getName());
        if (vmvolumesetaddvolume != null) {
            configureOperation(vmvolumesetaddvolume);
            vmvolumesetaddvolume.doOperation();
            // Also grow the file system mounted on the volume set onto the added volumes
            if (addToFS && vset != null) {
                VmVolumeSetAcPt mountPoint = vset.getVolumeSetAcPt();
                VxFileSystem vxfilesystem = VxFileSystemObjectFactory.getFileSystem(mountPoint);
                // Without a file system for the access point, the set change stands and the grow
                // step is skipped.
                if (vxfilesystem != null) {
                    Vector volumeSizes = new Vector();
                    for (int j = 0; j < volumes.size(); j++) {
                        VmVolume vmvolume = (VmVolume) volumes.elementAt(j);
                        volumeSizes.add(new Long(vmvolume.getSize_in_bytes()));
                    }

                    VxFileSystemAddFSVol vxfilesystemaddfsvol = new VxFileSystemAddFSVol(vxfilesystem);
                    vxfilesystemaddfsvol.setMds_volumes(volumeNames);
                    vxfilesystemaddfsvol.setSizes_in_bytes(volumeSizes);
                    vxfilesystemaddfsvol.doOperation();
                    return null;
                }
            }
        }
        // Null is returned on every path; failures reach the caller only as XError from the
        // operations.
        return null;
    }
}
