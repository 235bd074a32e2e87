package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeRemovelog;

/**
 * Removes FMR from volumes after the user confirms which ones.
 */
public class VolRemoveFMRAction extends VmDefaultTaskAction {

    // volumes whose FMR is to be removed
    private Vector	volumes;

    /**
     * Constructor for a single volume.
     */
    public VolRemoveFMRAction(VmVolume vol) {
	super(VxVmCommon.resource.getText("FMR_Remove_ID"));
	volumes = new Vector();
	volumes.add(vol);
    }

    /**
     * Constructor for multiple volume objects
     */
    public VolRemoveFMRAction (Vector vol_vector) {
	super (VxVmCommon.resource.getText("FMR_Remove_ID"));
	volumes = new Vector();
	volumes = vol_vector;
    }

    /**
     * Display a dialogue box to get confirmation and then remove FMR from the volumes.
     */
    public void actionPerformed(ActionEvent e) {
	// title of dialog
	    String title = VxVmCommon.getLocalizedDialogTitle("FMR_Remove_TITLE_ID",
					((VmVolume)volumes.elementAt(0)).getIData());
	    // single message used in dialog
	    String singlemsg = VxVmCommon.resource.getText("FMR_Remove_MSG_ID");
	    // multiple message used in dialog
	    String multimsg = VxVmCommon.resource.
				getText("FMR_MULTI_REMOVE_MSG_ID");
	    // vector containing objects whose FMR is to be removed
            Vector removedObjects = new Vector();
            // configure the dialog
            QueryConfirmation qc = new QueryConfirmation(title,
                                                        singlemsg,
                                                        multimsg,
                                                        volumes, true);
            // ask user if they really want to remove FMR
            removedObjects = qc.makeQuery();
	    // A null result from the confirmation dialog means nothing is removed.
	    if (removedObjects != null) {
                Bug.log("*** YO");
		removeFmr(removedObjects);
	    }
    } // actionPerformed

    /**
     * Remove FMR
     */
    public void removeFmr(Vector fmr_vols) {

	    // Each volume gets its own remove-log operation with "fmr" set. An XError is logged (the
	    // operation has shown the refusal) and the loop goes on with the next volume.
	    for (int i = 0; i < fmr_vols.size(); i++) {
		VmVolume vol_ = (VmVolume)fmr_vols.elementAt(i);
		try {
		    VmVolumeRemovelog rm = new VmVolumeRemovelog(vol_);
		    rm.setParameter("fmr", true);
		    configureOperation(rm);
		    rm.doOperation();
		} catch(XError xx) {
		    Bug.log(xx.toString());
		}
	    }
    }

    /**
     * Not used
     */
    public OperationResponse doOperation() throws XError {
        return null;
    } // doOperation

    public void setInterface (String interfaceName) {
	iinterface = interfaceName;
    }

    public void setDispatchObject (VmObject obj) {
	dispatchObject = obj;
    }

} // class VolRemoveFMRAction
