package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmVolumeStart;

/**
 * Starts (recovers) volumes or volume sets after the user confirms the list.
 */
public class VolRecoverAction extends VmDefaultTaskAction {

    // volumes to be recovered
    private Vector	volumes;

    /**
     * Constructor to start a single volume.
     */
    public VolRecoverAction(VmVolume vol) {
	super(VxVmCommon.resource.getText("VOLUME_RECOVER_ID"));
	volumes = new Vector();
	volumes.add(vol);
    }

    /**
     * Constructor to start a single volume set.
     */
    public VolRecoverAction(VmVolumeSet vset) {
	super(VxVmCommon.resource.getText("VSET_RECOVER_ID"));
	volumes = new Vector();
	volumes.add(vset);
    }

    /**
     * Constructor to start multiple volume objects
     */
    public VolRecoverAction (Vector vol_vector) {
	// Uses the volume recover label by default. The two-argument constructor lets callers supply
	// another label.
	this(vol_vector, VxVmCommon.resource.getText("VOLUME_RECOVER_ID"));
    }

    public VolRecoverAction (Vector vol_vector, String title) {
    super (title);
	volumes = new Vector();
	// The caller's vector is kept by reference and must not be empty, because actionPerformed
	// reads element 0.
	volumes = vol_vector;
    }

    /**
     * Start the volume
     */
    public void actionPerformed(ActionEvent e) {
        // title of dialog
        String title = "";
        // single message used in dialog
        String singlemsg = "";
        // multiple message used in dialog
        String multimsg = "";
        // The first element decides the dialog wording for the whole list. Anything that is not a
        // VmVolume gets the volume set texts.
        VmObject obj = (VmObject)volumes.elementAt(0);

        if (obj instanceof VmVolume) {
            // title of dialog
            title = VxVmCommon.getLocalizedDialogTitle("VOLUME_RECOVER_ID",
                                       obj.getIData());
            // single message used in dialog
            singlemsg = VxVmCommon.resource.
                            getText("VOL_RECOVER_MSG_ID");
            // multiple message used in dialog
            multimsg = VxVmCommon.resource.
                            getText("MULTI_VOL_RECOVER_MSG_ID");
        }
        else {
            // title of dialog
            title = VxVmCommon.getLocalizedDialogTitle("VSET_RECOVER_ID",
                                       obj.getIData());
            // single message used in dialog
            singlemsg = VxVmCommon.resource.
                            getText("VSET_RECOVER_MSG_ID");
            // multiple message used in dialog
            multimsg = VxVmCommon.resource.
                            getText("MULTI_VSET_RECOVER_MSG_ID");
        }

        // vector containing objects that need to be recovered
        Vector removedObjects = new Vector();
        // configure the dialog
        QueryConfirmation qc = new QueryConfirmation(title,
                                                        singlemsg,
                                                        multimsg,
                                                        volumes);
        // ask user if they really want to recover the volumes
        removedObjects = qc.makeQuery();
        // A null result from the confirmation dialog means nothing is started.
        if (removedObjects != null)
            startVolumes(removedObjects);
    } // actionPerformed

    /**
     * Recover the volumes
     */
    public void startVolumes(Vector recoveredObjects) {
        try {
            // Returns early on a null or empty list, before element 0 is read.
            if (recoveredObjects == null || recoveredObjects.size() == 0)
                return;
            VmObject tmpvol = (VmObject)recoveredObjects.elementAt(0);
            // One start operation is seeded with the first object and then given the whole list,
            // so all objects start together. Errors are ignored.
            VmVolumeStart start = new VmVolumeStart(tmpvol);
            // set objects the operation should recover
            start.setObjects(recoveredObjects);
            // start the volumes
            start.doOperation();
        }
        catch (XError err) {
        }
    } // startVolumes

} // class VolRecoverAction
