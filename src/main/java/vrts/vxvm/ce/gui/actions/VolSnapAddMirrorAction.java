package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.SnapAddMirrorDialog;
import vrts.vxvm.util.objects2.VmSnapAddmirror;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 * Class VolSnapAddMirrorAction
 *
 * Adds a snapshot mirror to a volume or a volume set, using
 * SnapAddMirrorDialog for the dialog.
 */
public class VolSnapAddMirrorAction extends VmDefaultTaskAction {

    private SnapAddMirrorDialog dlg;
    private VmVolume volume = null;
    private VmVolumeSet vset;

    /**
     * Constructor
     * @param vol Volume
     */
    public VolSnapAddMirrorAction(VmVolume vol) {
	super(VxVmCommon.resource.getText("SNAP_ADD_MIRROR_ID"));
	volume = vol;
    }

    public VolSnapAddMirrorAction(VmVolumeSet vs) {
	super(VxVmCommon.resource.getText("SNAP_ADD_MIRROR_ID"));
	vset = vs;
    }
    
    /**
     * Event processor
     * @param ae Action Event
     */
    public void actionPerformed(ActionEvent ae){

	VBaseFrame activeFrame = VISISCommon.getActiveFrame();  
	
	// A volume takes precedence over a volume set. Each constructor sets only one, so the other
	// stays null; if both are null, the dialog gets a null set.
	if(volume != null) {
	    dlg = new SnapAddMirrorDialog(
		activeFrame, volume, this);
	    dlg.setVisible(true);
	}
	else {
	    dlg = new SnapAddMirrorDialog(
		activeFrame, vset, this);
	    dlg.setVisible(true);
	}
	
    }
    
    
    /** 
     * Performs the actual snap add mirror operation.
     */
    public OperationResponse doOperation() throws XError {
	
        
	/* Retrieve the volume snap add mirror operation */
	VmSnapAddmirror vo = dlg.getSnapAddMirror();
        
	/* Do global configuration */
	configureOperation(vo);
	
 	// The response is returned as is, and no task is registered here.
 	OperationResponse response = vo.doOperation();
 	return response;
    }       
}
