package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.VmRecoverDiskGroupDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;

/** DGRecoverAction class.
  * <p>
  * The DGRecoverAction is used to recover a disk group
  * <p>
*/

public class DGRecoverAction extends VmDefaultTaskAction {
    /**
      * The disk groups to recover
    */
    private java.util.Vector diskgroups = new Vector();

    /**
      * Constructor
      * @param vdg The disk group
    */
    public DGRecoverAction(VmDiskGroup vdg) {
	super(VxVmCommon.resource.getText("DISK_GROUP_RECOVER_ID"));

	// save the disk group
	diskgroups.addElement(vdg);
    }

    /**
      * Constructor
      * @param vdgs A Vector of VmDiskGroup objects
     */
    public DGRecoverAction(java.util.Vector vdgs) {
	super(VxVmCommon.resource.getText("DISK_GROUP_RECOVER_ID"));
	diskgroups = vdgs;
    }

    /**
      * Action Performed
      * @param ev The action event
    */
    public void actionPerformed(ActionEvent ev) {
	// Only the first group is recovered. Its name and the object are both passed to the dialog.
	VmDiskGroup vdg = (VmDiskGroup) diskgroups.elementAt(0);
	String dg = vdg.getName();

	VBaseFrame frame = VISISCommon.getActiveFrame();
	// A new dialog is built on each invocation, parented to the currently active frame.
	VmRecoverDiskGroupDialog dlg = new VmRecoverDiskGroupDialog(frame, dg, vdg, this);
	dlg.setVisible(true);
    }

    /**
      * Do the actual operation
     */
    public OperationResponse doOperation() throws XError {
     	// Always returns null; this action produces no response of its own.
     	return null;
    }

}
