/*
 * Aborts a snapshot for the given volumes through VmSnapabortVolumeDialog, which receives the
 * whole vector rather than just its first volume. doOperation takes the prepared operation from
 * the dialog shown by actionPerformed, so actionPerformed must run first. It then runs the
 * operation and stores its progress task when one exists.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmSnapabortVolumeDialog;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSnapabort;

public class VolSnapAbortAction extends VmDefaultTaskAction {

    private Vector volumes = new Vector();
    VmSnapabortVolumeDialog dlg;
    

    public VolSnapAbortAction (vrts.vxvm.util.objects2.VmVolume v) {
	super(VxVmCommon.resource.getText("SNAPABORT_ID"));
	volumes.add(v);
    }

   /**
    * Constructor
    * @param v vector of VmVolume
    */
    public VolSnapAbortAction(Vector v) {
        //Call parent constructor
        super(VxVmCommon.resource.getText("SNAPABORT_ID"));
        volumes = v;   
    }

   /**
    * Event processor
    * @param ae Action Event
    */
  public void actionPerformed(ActionEvent ae){

	VBaseFrame activeFrame = VISISCommon.getActiveFrame();  

    	 dlg = new VmSnapabortVolumeDialog(activeFrame, volumes, this);
    	dlg.setVisible(true);

  }

  /**
  * Performs the actual snap abort operation.
  */
  public OperationResponse doOperation() throws XError {
   
	VmVolumeSnapabort vo = dlg.getVolumeSnapabortOp();

	configureOperation(vo);

    	OperationResponse response = vo.doOperation();
       	 // getTask may return null, and then no task is stored.
       	 VmProgress task = vo.getTask(); 
       	if(task != null) 
	       setTask(task); 
    	return response;

  }

    /**
     * Both setters only store their argument and do not check it for null or empty values.
     */
    public void setInterface (String iface)
    {
        iinterface = iface;
    }

    public void setDispatchObject(VmObject dispatch)
    {
        dispatchObject = dispatch;
    }
}
