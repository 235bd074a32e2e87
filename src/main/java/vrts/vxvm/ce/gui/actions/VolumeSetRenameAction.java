/*
 * Renames a volume set, but first runs VmVolumeSetIsopen on it; an open set gets a warning dialog
 * instead of the rename dialog. Only the first element of vsets is used, even when a vector is
 * passed in. The rename itself happens in VmRenameVolumeSetDialog, which gets the active frame,
 * the current name and the set.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.vsettasks.VmRenameVolumeSetDialog;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmVolumeSetIsopen;
import vrts.util.resource.VLocalizedResource;

public class VolumeSetRenameAction extends AbstractAction {

  private Vector vsets = new Vector();

  public VolumeSetRenameAction(VmVolumeSet v_set) {
    super(VxVmCommon.resource.getText("VSET_RENAME_ID"));
	vsets.add(v_set);
  }

  public VolumeSetRenameAction(Vector v_sets) {
    super(VxVmCommon.resource.getText("VSET_RENAME_ID"));
    vsets = v_sets;
  }

  public void actionPerformed(ActionEvent ev)
  {
    VBaseFrame frame = VISISCommon.getActiveFrame();
    VmVolumeSet myVset = (VmVolumeSet)vsets.elementAt(0);
    String name = myVset.getName();
    boolean is_enabled = false; //i.e. vsets is not open
    try {
	VmVolumeSetIsopen volSetIsopenOp = new VmVolumeSetIsopen(myVset);
	volSetIsopenOp.doOperation();
	is_enabled = volSetIsopenOp.getOpen();
    }catch (XError ex) {Bug.log(ex);}
	//an open volume set is not renamed
	if(is_enabled){

	    // The set's name is formatted into the localized pattern, then wrapped by getUMIMessage as
	    // a warning and shown with the product name as title.
	    String opened =  MessageFormat.format(VxVmCommon.resource.getText("VolumeSetRenameAction_OPEN"),new Object[]{myVset.getName()});
	    VOptionPane.showMessageDialog(frame,
							  VxVmCommon.resource.getUMIMessage("VolumeSetRenameAction_OPEN",
											opened,
											VLocalizedResource.WARNING),
							  VxVmCommon.resource.getText("PRODUCT_NAME"),
							  VOptionPane.WARNING_MESSAGE);
	    return;
	}

    VmRenameVolumeSetDialog vrd = new VmRenameVolumeSetDialog(frame, name, myVset);
    vrd.setVisible(true);
  }

}
