package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.VmImportDiskGroupDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;

/** DGImportAction class.
  * <p>
  * The DGImportAction is used to import a disk group.
  * <p>
*/

public class DGImportAction extends VmDefaultTaskAction {
    /**
      * The disk groups to import
    */
    private java.util.Vector diskgroups = new Vector();

    /**
      * Constructor
      * @param vdg The disk group
    */
    public DGImportAction(VmDiskGroup vdg) {
	super(VxVmCommon.resource.getText("IMPORT_DISK_GROUP_ID"));

	// save the disk group
	diskgroups.addElement(vdg);
    }

    /**
      * Constructor
      * @param vdgs A Vector of VmDiskGroup objects
     */
    public DGImportAction(java.util.Vector vdgs) {
	super(VxVmCommon.resource.getText("IMPORT_DISK_GROUP_ID"));
	diskgroups = vdgs;
    }

    /**
      * Action Performed
      * @param ev The action event
    */
    public void actionPerformed(ActionEvent ev) { 
	// Only the first group in the vector reaches the dialog. An empty vector throws
	// ArrayIndexOutOfBoundsException.
	VmDiskGroup vdg = (VmDiskGroup) diskgroups.elementAt(0);
	VBaseFrame frame = VISISCommon.getActiveFrame();	
	// A new dialog is built on each invocation, parented to the currently active frame.
	VmImportDiskGroupDialog dlg = new VmImportDiskGroupDialog(frame,
							    vdg, this);
	dlg.setVisible(true);	
    }

    /**
      * Do the actual operation
     */
    public OperationResponse doOperation() throws XError {
        // Always returns null; no response is produced by this action itself.
        return null;
    }
}
