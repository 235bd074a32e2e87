/*
 * Snaps back the given volumes through VmSnapbackVolumeDialog, which receives the whole vector.
 * doOperation runs the operation taken from that dialog and picks its mode from the OS type of the
 * first volume.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmSnapbackVolumeDialog;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSnapback;

public class VolSnapBackAction extends VmDefaultTaskAction {

	private Vector volumes = new Vector();

	private VmSnapbackVolumeDialog dlg;

	public VolSnapBackAction (vrts.vxvm.util.objects2.VmVolume v) {
		super(VxVmCommon.resource.getText("SNAPBACK_ID") );
		volumes.add(v);
	}

   /**
    * Constructor
    * @param v vector of VmVolume
    */
    public VolSnapBackAction(Vector v) {
        //Call parent constructor
        super(VxVmCommon.resource.getText("SNAPBACK_ID"));
        volumes = v;
    }

   /**
    * Event processor
    * @param ae Action Event
    */
  public void actionPerformed(ActionEvent ae){

	VBaseFrame activeFrame = VISISCommon.getActiveFrame();  

    	dlg = new VmSnapbackVolumeDialog(activeFrame, volumes, this);
    	dlg.setVisible(true);

  }

  /**
  * Performs the actual snap back operation.
  */
  public OperationResponse doOperation() throws XError {

	VmVolumeSnapback vo = dlg.getSnapBackOp();

	// The first volume's OS type decides the mode for the whole operation; an empty vector throws
	// here.
	VmVolume volume = (VmVolume)volumes.elementAt(0);

	// On a non-zero OS type the operation is made asynchronous and configured before it runs; on
	// type 0 it runs as the dialog built it.
	if(VxVmCommon.getOSType(volume.getIData()) != 0) {

	     vo.setAsynchronous(true);
	     configureOperation(vo);
	}

    	OperationResponse response = vo.doOperation();

	// The task is looked up only on the asynchronous path, and only a non-null task is stored.
	if(VxVmCommon.getOSType(volume.getIData()) != 0) {

		VmProgress task = vo.getTask();
		if(task != null)
	  		setTask(task);
	}
			
    	return response;

  }

}
