/*
 * Opens the create-volume-set dialog for the held volumes and later runs the VmVolumeSetMake
 * operation that the dialog prepares. The dialog receives this action, and doOperation reads its
 * operation from the field dg, so actionPerformed must have run before doOperation is called.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.vsettasks.VmCreateVolumeSetDialog;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSetMake;

public class VolumeSetCreateAction extends VmDefaultTaskAction{

    private Vector volumes = new Vector();
    private VmCreateVolumeSetDialog dg;

    public VolumeSetCreateAction(VmVolume v) {
	super(VxVmCommon.resource.getText("VSET_CREATE_ID"));
	volumes.add(v);
    }

    public VolumeSetCreateAction(Vector v) {
	super(VxVmCommon.resource.getText("VSET_CREATE_ID"));
	volumes = v;
    }

    public void actionPerformed(ActionEvent ev){
	VBaseFrame frame = VISISCommon.getActiveFrame();
	dg = new VmCreateVolumeSetDialog(frame, volumes, this);
	dg.setVisible(true);
    }

   //this part is done using VmVolumeSetMake operation objects.
    public OperationResponse doOperation() throws XError {
	OperationResponse response = null;

	// When the dialog holds no operation, nothing runs and null is returned.
	VmVolumeSetMake createVolSetOp =  dg.getCreateVolumeSetOp();
	if(createVolSetOp == null)
	    return null;

	// The operation is configured by the base task action before it is run.
	configureOperation(createVolSetOp);

	response = createVolSetOp.doOperation();
	return response;
    }
}
