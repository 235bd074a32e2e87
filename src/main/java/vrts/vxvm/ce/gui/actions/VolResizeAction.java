/*
 * Resizes a volume through VmResizeVolumeDialog and reports the outcome back to that dialog.
 * actionPerformed shows the dialog, titled for expanding on OS type 0 and for resizing otherwise.
 * doOperation takes the resize operation from that dialog. When EMC is running it may first do a
 * trial run with an override prompt, then it runs the operation, asynchronously on non-zero OS
 * types. change reads the finished task's result to update the dialog.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmResizeVolumeDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.IVmVolumeResize;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;

public class VolResizeAction extends VmDefaultTaskAction {

    protected VmVolume volume; 
    protected VmResizeVolumeDialog dlg;
    /* 
     * Volume Resize Action 
     * 
     * @param vol Volume to resize 
     * @param name Action name
     */    
    public VolResizeAction (VmVolume vol, String name) {
	super(name);
	volume = vol;

    }

    /**
     * Action performed method. displays the dialog.
     */
    public void actionPerformed(ActionEvent ae){

	VBaseFrame activeFrame; 	

	 /* Make sure we have a volume */
	if (volume != null) { 

	     /* Get the active frame */
	    activeFrame = VISISCommon.getActiveFrame();

	     /* Display the dialog */
	    if (VxVmCommon.getOSType(volume.getIData()) == 0) {
		dlg = new VmResizeVolumeDialog(
		    activeFrame, volume, this, "ExpandVolume_TITLE");
	    }
	    else {
		dlg = new VmResizeVolumeDialog(
		    activeFrame, volume, this, "ResizeVolume_TITLE");
	    }
	    dlg.setVisible(true);

	}
    }
    
    /**
     * Performs the actual resize operation.
     */
    public OperationResponse doOperation() throws XError {
 
	/* Retrieve the resize operation */
	VmOperation vo = (VmOperation) dlg.getVolumeResizeOp();
	// One object is used through two types: VmOperation to run it and IVmVolumeResize for the
	// verify and override flags.
	IVmVolumeResize ivn = (IVmVolumeResize) vo;
 
	 /* Do common configuration */
	configureOperation(vo);

	XError error = null;
	OperationResponse response = null;
	VBaseFrame activeFrame = VISISCommon.getActiveFrame(); 

	// The trial run is skipped when the operation already carries an override.
	if (VxVmCommon.isEMCRunning(vo.getObject().getIData()) 
	    && !ivn.isOverrideSet()) {

	    if (VxVmCommon.getOSType(vo.getObject().getIData()) != 0) {

		ivn.setVerify(true);
	    }	    

	    try {   
		response = vo.doOperation(); 
	    } catch(XError e) {
		error = e;
	    }

	    if(response == null || !response.isOperationSuccess()) {

		String output = null;

		if (error != null) {   
		    output = VxVmLibCommon.getOutput(error);
		}
		else {   
		    output = VxVmLibCommon.getOutput(response);
		}

		output = output + VxVmCommon.resource.getText("OVERRIDE_ID");

		// Declining returns null and nothing more runs; accepting turns verify off and override on
		// for the final run.
		if (VOptionPane.showScrollConfirmationDialog(activeFrame, VxVmCommon.resource.getText("ERROR_ID"), output, false, false) == VOptionPane.YES_ANSWER) {

		    ivn.setVerify(false);
		    ivn.setOverride(true);
		}
		else 
		    return null;
	    }
	    else {
		ivn.setVerify(false);
		ivn.setOverride(false);
	    }
	}

	if (VxVmCommon.getOSType(volume) != 0) {
	    vo.setAsynchronous(true);
	}

	/* Execute the resize operation */
	response = vo.doOperation();
       	// A task exists only when the operation produced one; it is stored so that change can read
       	// its result through getTask.
       	VmProgress task = vo.getTask();
       	if(task != null)
       	    setTask(task);
	
	return response;
    }

    public void change(VISISObject object){
	
	super.change(object);

	// Only a completed task is examined, and a missing property set or result property leaves the
	// dialog untouched. A result of 0 refreshes the dialog's current size; any other value
	// re-enables the dialog's action so the user can try again.
	if(taskCompleted) {

	    PropertySet set = getTask().getIData().getProperties();
	    if(set == null) {
		return;
	    }

	    Property p = set.getProperty("result");
	    if(p == null) {
		return;
	    }

	    long res = ((Int32)p.getValue()).longValue();
	    if(res == (long)0) {
		dlg.resetCurrentVolSize(); 
	    }
	    else {
		dlg.enableDoAction(true);
	    }
	}
    }
}
