package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmRepairMirroredVolumeDialog;
import vrts.vxvm.ce.gui.voltasks.VmRepairVolumeDialog;
import vrts.vxvm.util.objects2.VmMirrorRepair;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeRepair;

/**
 * Repairs a volume. The dialog picked in actionPerformed decides which branch of doOperation runs.
 */
public class VolRepaireAction extends VmDefaultTaskAction {

private VmVolume volume;

/* Repair type */
protected int nRepairType = 0;
protected String iinterface = "";

/* The dialogs */
protected VmRepairVolumeDialog dlgV;
protected VmRepairMirroredVolumeDialog dlgM;


	public VolRepaireAction (VmVolume vol) {
		super( VxVmCommon.resource.getText("REPAIR_ID") );
		volume = vol;
	}

   /**
    * Event processor
    * @param ae Action Event
    */
  public void actionPerformed(ActionEvent ae){

	VBaseFrame activeFrame;
 	if (volume == null) {
	    return;
	}

	 /* Handle repair for a volume of type 1 */
	if ( volume.getType() == 1 ) {
	    nRepairType = 1;

	    activeFrame = VISISCommon.getActiveFrame() ;
	    dlgV = new VmRepairVolumeDialog(activeFrame, volume, this);
	    dlgV.setVisible(true);
	}

	 /* Handle the repair of a mirrored volume */
	else if ( volume.getNummirrors() > 1 ) {
	    nRepairType = 2;

	    activeFrame = VISISCommon.getActiveFrame() ;
	    dlgM = new VmRepairMirroredVolumeDialog(activeFrame, volume, this);
	    dlgM.setVisible(true);
	}
  }


  /**
   * Performs the actual repair operation.
   * @return OperationResponse Object identifying any errors.
   */
  public OperationResponse doOperation() throws XError {

	// With nRepairType 0, neither branch runs and null is returned.
	OperationResponse response = null;

	 /*
	  * If this is a repair volume operation
	  */
	if ( nRepairType == 1 ) {

	     /* Retrieve the repair operation */
	    VmVolumeRepair rep = dlgV.getVolumeRepairOp();
	    configureOperation(rep);

	    /*
	     * Mark the operation as asynchronous unless the OS type is 0
	     */
	    if (VxVmCommon.getOSType(volume.getIData()) != 0) {
		rep.setAsynchronous(true);
	    }

	    response = rep.doOperation();
	    // A task is registered with the base action only when the operation returns one.
	    VmProgress task = rep.getTask();
	    if(task != null)
		setTask(task);
	}
	else {
	     /* If this is a repair mirror volume operation */
	    if ( nRepairType == 2 ) {
	    
		/* Retrieve the repair mirror operation */
		VmMirrorRepair rep2 = dlgM.getVolumeRepairOp();

		// The interface is passed only when non-empty. It starts as "", so this is skipped unless
		// something assigns it.
		if (iinterface.length() > 0) {
		    rep2.setInterface (iinterface);
		}

		// dispatchObject is the inherited field. When it is null, nothing is passed.
		if (dispatchObject != null) {
		    rep2.setDispatchObject (dispatchObject.getIData());
		}

	    
		/*
		 * Mark the operation as asynchronous unless the OS type is 0
		 */
		if (VxVmCommon.getOSType(volume.getIData()) != 0) {
		    rep2.setAsynchronous(true);
		}

	    	response = rep2.doOperation();
	    	VmProgress task = rep2.getTask();
	    	if(task != null)
		    setTask(task);

	    } 
	}
	return response;
  }
}
