/*
 * Removes a log from a volume, either as one volume-wide operation or as several per-plex
 * operations, as chosen in VmRemoveLogDialog. actionPerformed opens the dialog, and doOperation
 * later reads the method and the prepared operations from that same dialog, so actionPerformed
 * must run first. When EMC is running, the volume-wide path first does a trial run and lets the
 * user override a failure.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmRemoveLogDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmPlexRemovelog;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeRemovelog;

public class VolRemoveLogAction extends VmDefaultTaskAction {
  // A vector to hold volume
  private Vector volumes = new Vector();
  
  protected VmRemoveLogDialog dialog;
  /**
   * Constructor
   * @param v Volume to remove the log from
   */
  public VolRemoveLogAction(vrts.vxvm.util.objects2.VmVolume v) {
    super(VxVmCommon.resource.getText("REMOVE_ID"));
    volumes.add(v);
  }
  
  /**
   * Constructor with a Vector.
   * @param v vector of VmVolume
   */
  public VolRemoveLogAction(Vector v) {
    super(VxVmCommon.resource.getText("REMOVE_ID"));
    volumes = v;
  }
  
  /**
   * Event processor
   * @param ae Action Event
   */
  public void actionPerformed(ActionEvent ae){
        
    // Only the first volume is used; an empty vector throws here.
    VmVolume v = (VmVolume )volumes.elementAt(0);
    VBaseFrame activeFrame = VISISCommon.getActiveFrame();  

    dialog = new VmRemoveLogDialog(
	activeFrame, v, this);
    dialog.setVisible(true);

  }
  
  /**
   * Performs the actual remove log operation.
   */
  public OperationResponse doOperation() throws XError {
        

    int method = dialog.getMethod();

    OperationResponse response = null;
    XError error = null;
    // Method 0 removes the log from the volume, otherwise from the selected plexes
    if(method == 0) {
      
      VmVolumeRemovelog rvlog = dialog.getVolRemoveLogOp();
      
      configureOperation(rvlog);
	
      VBaseFrame activeFrame = VISISCommon.getActiveFrame(); 
      
      // On a non-zero OS type this first run only verifies; on type 0 the operation runs as the
      // dialog built it.
      if (VxVmCommon.isEMCRunning(rvlog.getObject().getIData())) {
	
	if (VxVmCommon.getOSType(rvlog.getObject().getIData()) != 0) {
	      
	  rvlog.setVerify(true);
	}

	try { 
	  response = rvlog.doOperation(); 
	} catch(XError e) {
	  error = e;
	}
	
	if(response == null || !response.isOperationSuccess()) {
	  
	  String output = null;
	  
	  if(error != null) 
	    output = VxVmLibCommon.getOutput(error);
	  else
	    output = VxVmLibCommon.getOutput(response);
	  
	  output = output + VxVmCommon.resource.getText("OVERRIDE_ID");
	  
	  // Answering no cancels by returning null; yes turns verify off and override on for the
	  // second run below.
	  if (VOptionPane.showScrollConfirmationDialog(activeFrame, VxVmCommon.resource.getText("ERROR_ID"), output, false, false) == VOptionPane.YES_ANSWER) {
	    
	    rvlog.setVerify(false);
	    rvlog.setOverride(true);
	    
	  }
	  else 
	    return null;
	  
	}
	else {
	  rvlog.setVerify(false);
	  rvlog.setOverride(false);
	}
	
      }

      // With EMC not running this is the only run; otherwise it is the second.
      response = rvlog.doOperation();
      return response;
    }
    else {
      
      // Vector of VmPlexRemovelog
      Vector items = dialog.getPlexRemoveLogOps();
          
      // The plex operations run in order and only the last response is returned; an XError from
      // any of them stops the loop, and an empty vector returns null.
      for(int i = 0; i < items.size(); i++) {
	
	VmPlexRemovelog rlog = (VmPlexRemovelog) items.elementAt(i);
	
	configureOperation(rlog);
	response = rlog.doOperation();
      }
      
    }
    return response;
  }
}
