package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.SnapAddMapDialog;
import vrts.vxvm.util.objects2.VmSnapAddmap;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Adds a snapshot map to one volume.
 */
public class VolSnapAddMapAction extends VmDefaultTaskAction {

/** 
 * The volume to add the map to 
 */
protected VmVolume volume;

/*
 * The dialog
 */
protected SnapAddMapDialog dlg;

/**
 * Constructor
 */
public VolSnapAddMapAction (VmVolume vol) {
	super(VxVmCommon.resource.getText("VOL_SNAP_ADDMAP_ID"));
	volume = vol;
}

/**
 * Event processor
 * @param ae Action Event
 */
public void actionPerformed(ActionEvent ae){

    // A null volume opens no dialog and dlg stays null. doOperation reads from dlg, so it depends
    // on a dialog having been opened.
    if (volume != null) {

	VBaseFrame activeFrame = VISISCommon.getActiveFrame();  
	dlg = new SnapAddMapDialog(
		activeFrame, volume, this);
	dlg.setVisible(true);
    }
}

/**
 * Performs the actual add map operation.
 */
public OperationResponse doOperation() throws XError {
       	
    	/* Retrieve the snap add map operation */
    	VmSnapAddmap vo = dlg.getAddMapOp();
        
    	/* Do global configuration */
    	configureOperation(vo);

    	/* Perform the operations */
    	return vo.doOperation();
}
}
