/*
 * Clears snapshot state, taking one of two paths by the OS type of the first volume. On OS type 0
 * it opens VmSnapclearVolumeDialog with the whole vector. On other types it asks for confirmation
 * and, on yes, builds and runs a VmVolumeSnapclear for that first volume directly inside
 * actionPerformed. doOperation does no work and returns null.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmSnapclearVolumeDialog;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSnapclear;

public class VolSnapClearAction extends VmDefaultTaskAction {

  private Vector volumes = new Vector();

  VmVolume volume = null;

  VmSnapclearVolumeDialog dlg;

  public VolSnapClearAction(VmVolume v){
      super(VxVmCommon.resource.getText("SNAPCLEAR_ID"));
      volumes.add(v);
  }

  /**
   * Constructor
   * @param v vector of VmVolume
   */
  public VolSnapClearAction(Vector v) {
      //Call parent constructor
      super(VxVmCommon.resource.getText("SNAPCLEAR_ID"));
      volumes = v;
  }

  /**
   * Event processor
   * @param ae Action Event
   */
  public void actionPerformed(ActionEvent ae){

      // The first volume is stored in a field, and it is the only volume cleared on the non-zero
      // OS type path.
      volume = (VmVolume)volumes.elementAt(0);

      if(VxVmCommon.getOSType(volume.getIData()) == 0) {
	  
	  if (volume != null) {

	      VBaseFrame activeFrame = VISISCommon.getActiveFrame();  

	      dlg = new VmSnapclearVolumeDialog(activeFrame, volumes, this);
	      dlg.setVisible(true);
	  }
      }
      else {

	  try {

	      String title = VxVmCommon.getLocalizedDialogTitle(
		  "SNAPCLEAR_ID", volume.getIData());

	      // The volume name fills the first placeholder of the localized message.
	      String msg = MessageFormat.format(
		  VxVmCommon.resource.getText("CLEAN_SNAP_MSG_ID"), 
		  new Object[] { volume.getName() });

	      // Answering no leaves the volume unchanged; yes configures and runs the operation and
	      // does not examine its response.
	      if (VOptionPane.showConfirmationDialog(VISISCommon.getActiveFrame(),  title, msg, false, false) == VOptionPane.YES_ANSWER) {

		  VmVolumeSnapclear vo = new VmVolumeSnapclear(volume);

		  configureOperation(vo);
		  vo.doOperation();
	      }
	  }
	  catch(XError e) {
	  }
      }
  }

  public OperationResponse doOperation() throws XError {
    
    return null;


  }

}
