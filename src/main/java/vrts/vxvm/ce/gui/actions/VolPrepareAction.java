package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VolPrepareDialog;
import vrts.vxvm.util.objects2.VmSnapPrepare;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeRemovelog;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.util.resource.VLocalizedResource;

/**
 * Prepares volumes for instant snapshots. Volumes that are not instant but have a DCO child must
 * first have their old FMR removed.
 */
public class VolPrepareAction extends VmDefaultTaskAction {

    // volumes to be prepared
    private Vector	volumes;
    protected VolPrepareDialog dialog;
    /**
     * Gates whether the prepare dialog opens. actionPerformed resets it to true, and only a
     * removeFmr run that finishes without error sets it back to true.
     */
    private boolean can_prepare = true;

    /**
     * Constructor to prepare a single volume for instant
     * snapshot creation
     */
    public VolPrepareAction(VmVolume vol) {
	super(VxVmCommon.resource.getText("VOL_PREPARE_ID"));
	volumes = new Vector();
	volumes.add(vol);
    }

    /**
     * Constructor to prepare volsets
     */
    public VolPrepareAction(VmVolumeSet volset) {
	super(VxVmCommon.resource.getText("VOL_PREPARE_ID"));
	volumes = new Vector();
	volumes.add(volset);
    }

    /**
     * Constructor to prepare multiple volume objects
     */
    public VolPrepareAction (Vector vol_vector) {
	super (VxVmCommon.resource.getText("VOL_PREPARE_ID"));
	volumes = new Vector();
	volumes = vol_vector;
    }

    /**
     * Launch the Dialog box to start the prepare operation
     */
    public void actionPerformed(ActionEvent e) {
	can_prepare = true;
	Vector w_fmr = null;
	VBaseFrame owningFrame = VISISCommon.getActiveFrame();
	// need to check if we have FMR
	if(volumes.elementAt(0) instanceof VmVolume) {
	    for(int i = 0; i < volumes.size(); i++) {
		VmVolume vol = (VmVolume)volumes.elementAt(i);
		if(!vol.isInstant() && vol.hasdcoChild()) {
		    if(w_fmr == null) {
			w_fmr = new Vector();
		    }
		    w_fmr.add(vol);
		}
	    }
	}
	if(w_fmr != null) {
	    // Prepare stays blocked unless every confirmed FMR removal succeeds.
	    can_prepare = false;
	    // title of dialog
	    String title = VxVmCommon.getLocalizedDialogTitle(
	     "OLD_FMR_Remove_TITLE_ID",
	    ((VmVolume)volumes.elementAt(0)).getIData());
	    // single message used in dialog
	    String singlemsg = VxVmCommon.resource.
	     getText("OLD_FMR_Remove_MSG_ID");
	    // multiple message used in dialog
	    String multimsg = VxVmCommon.resource.
	     getText("OLD_FMR_MULTI_REMOVE_MSG_ID");
	    // vector containing objects whose FMR is to be removed
            Vector removedObjects = new Vector();
            // configure the dialog
            QueryConfirmation qc = new QueryConfirmation(title,
                                                        singlemsg,
                                                        multimsg,
                                                        w_fmr, true);
            // ask user if they really want to remove the old FMR
            removedObjects = qc.makeQuery();
	    if (removedObjects != null) {
                removeFmr(removedObjects);
		// If the user confirmed fewer volumes than had old FMR, prepare stays blocked even though
		// the confirmed ones were cleared.
		if(w_fmr.size() > removedObjects.size()) {
		    can_prepare = false;
		}
	    }
	    // Reached when the query returned null, when a removal threw, or when some volumes still
	    // have old FMR.
	    if(!can_prepare) {
		VOptionPane.showMessageDialog(owningFrame,
		VxVmCommon.resource.getUMIMessage("VolPrepareAction_FMR_REMOVE_FAILED",
		 VLocalizedResource.WARNING),
		VxVmCommon.resource.getText("PRODUCT_NAME"),
		VOptionPane.WARNING_MESSAGE);
	    }
	}
	if(can_prepare) {
	    dialog = new VolPrepareDialog (owningFrame, this, volumes);
	    //Bring up the prepare dialog
	    dialog.setVisible(true);
	}
    }
    
    public void removeFmr(Vector fmr_vols) {
	try {
	    for (int i = 0; i < fmr_vols.size(); i++) {
		VmVolume vol_ = (VmVolume)fmr_vols.elementAt(i);
		VmVolumeRemovelog rm = new VmVolumeRemovelog(vol_);
		rm.setParameter("fmr", true);
		configureOperation(rm);
		rm.doOperation();
	    }
	    // Reached only after every removal succeeded. An XError stops the loop and leaves the
	    // earlier removals in place.
	    can_prepare = true;
	} catch(XError xx) {
	}
    }

    /**
     * Issue the Prepare operation
     */
    public OperationResponse doOperation() throws XError {
	
        // create the SnapPrepare operation
        VmSnapPrepare prepareOp = dialog.getSnapPrepareOp();
        // dialog must have been created by actionPerformed before this runs. A null operation from
        // it means nothing is issued.
        if(prepareOp != null) {
            configureOperation(prepareOp);
            return prepareOp.doOperation();
        }
        return null;
    } // doOperation
    
} // class VolPrepareAction
