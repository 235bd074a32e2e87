package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.VmRemoveMirrorDialog;
import vrts.vxvm.util.objects2.VmPlexRemovemirror;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeRemovemirror;

/**
 * Removes a mirror either from the volume as a whole or from plexes picked in the dialog, as
 * chosen by the dialog's method.
 */
public class VolRemoveMirrorAction extends VmDefaultTaskAction {
  // A vector to hold volume
  private Vector volumes = new Vector();

  protected VmRemoveMirrorDialog dialog;
  /**
   * Constructor
   * @param v Volume to remove the mirror from
   */
  public VolRemoveMirrorAction(vrts.vxvm.util.objects2.VmVolume v) {
    super(VxVmCommon.resource.getText("REMOVE_ID"));
    volumes.add(v);
  }

  /**
   * Constructor with a Vector.
   * @param v vector of VmVolume
   */
  public VolRemoveMirrorAction(Vector v) {
    super(VxVmCommon.resource.getText("REMOVE_ID"));
    volumes = v;
  }

  /**
   * Event processor
   * @param ae Action Event
   */
  public void actionPerformed(ActionEvent ae){

    // Only the first volume goes to the dialog. An empty vector throws
    // ArrayIndexOutOfBoundsException.
    VmVolume v = (VmVolume )volumes.elementAt(0);
    VBaseFrame activeFrame = VISISCommon.getActiveFrame();

    dialog = new VmRemoveMirrorDialog(
	activeFrame, v, this);

    dialog.setVisible(true);

  }

  /**
   * Performs the actual remove mirror operation.
   */
  public OperationResponse doOperation() throws XError {

    OperationResponse response = null;

    int method = dialog.getMethod();

    // Method 0 removes a mirror from the volume, otherwise the selected plexes
    if(method == 0) {
      VmVolumeRemovemirror rvm = dialog.getVolRemoveMirrorOp();
      configureOperation(rvm);
      response = rvm.doOperation();

    }
    else {

      // Vector of VmPlexRemovemirror
      Vector items = dialog.getPlexRemoveMirrorOps();

      // Each plex runs in turn and only the last response is kept. An XError leaves later plexes
      // untouched, and an empty list gives null.
      for(int i = 0; i < items.size(); i++) {
        VmPlexRemovemirror rmir = (VmPlexRemovemirror) items.elementAt(i);
        configureOperation(rmir);
        response = rmir.doOperation();
      }
    }
    return response;
  }
}
