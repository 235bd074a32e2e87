/*
 * Deletes confirmed volume sets in two passes: after the QueryConfirmation answer, each exported
 * set needs a further yes, and only then does each set get its own VmMiscDestroy. For example,
 * with A exported and B not, a yes on A destroys both, while any other answer destroys neither.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmMiscDestroy;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class VolumeSetDeleteAction extends VmDefaultTaskAction {

  private Vector vsets = new Vector();

  public VolumeSetDeleteAction(VmVolumeSet v_set) {
    super(VxVmCommon.resource.getText("VSET_DELETE_ID"));
    vsets.add(v_set);
  }

  public VolumeSetDeleteAction(Vector v_sets) {
    super(VxVmCommon.resource.getText("VSET_DELETE_ID"));
    vsets = v_sets;
  }

  public void actionPerformed(ActionEvent e)
  {
    // Used as the parent of the extra confirmation dialogs for exported sets.
    VBaseFrame frame = VISISCommon.getActiveFrame();
    String title = VxVmCommon.getLocalizedDialogTitle("VSET_DELETE_ID",((VmVolumeSet)vsets.elementAt(0)).getIData());
    String message = VxVmCommon.resource.getText("VSET_DELETE_MSG_ID");
    String multiMessage =  VxVmCommon.resource.getText("MULTI_VSET_DELETE_MSG_ID");
    Vector okeys = new Vector();
    QueryConfirmation qc = new QueryConfirmation(title,message,multiMessage,vsets);
    okeys = qc.makeQuery();

     if (okeys != null) {
	// confirm each exported volume set before anything is destroyed
	for(int i=0; i<okeys.size();i++){
	    VmVolumeSet myVset = (VmVolumeSet)okeys.elementAt(i);
	    if (myVset.getExported()) {
		// Any answer other than YES_ANSWER ends the whole method, including for sets already
		// confirmed.
		if (VOptionPane.showConfirmationDialog(frame,
						       VxVmCommon.resource.getText("VSET_DELETE_ID"),
						       VxVmCommon.resource.getText("SANVM_EXPORT_MSG_ID"),
						       false, false) != VOptionPane.YES_ANSWER)
		    return;
	    }
	}
	VmVolumeSet myVset;
	for(int i=0; i<okeys.size();i++){
	    // The try sits inside the loop, so a failed destroy is logged and the loop moves on to the
	    // next set.
	    try {
		myVset = (VmVolumeSet)okeys.elementAt(i);
		VmMiscDestroy destroyOp =  new VmMiscDestroy(myVset);
		configureOperation(destroyOp);
		destroyOp.doOperation();
	    } catch (XError ex) {
		Bug.log(ex);
	    }
	}
     }
  }
}
