package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.VmMoveDiskGroupDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupMove;
import vrts.vxvm.util.objects2.VmProgress;

/** DGMoveAction class.
  * <p>
  * The DGMoveAction is used to move objects from a disk group to another disk group
  * <p>
*/

public class DGMoveAction extends VmDefaultTaskAction {
    /**
      * The disk groups to move from
    */
    private java.util.Vector diskgroups = new Vector();

    /**
      * The disk group move dialog
    */
    private VmMoveDiskGroupDialog dlg;
    VBaseFrame frame = VISISCommon.getActiveFrame();
    /**
      * Constructor
      * @param vdg The disk group
    */
    public DGMoveAction(VmDiskGroup vdg) {
	super(VxVmCommon.resource.getText("DISK_GROUP_MOVE_ID"));

	// save the disk group
	diskgroups.addElement(vdg);
    }

    /**
      * Constructor
      * @param vdgs A Vector of VmDiskGroup objects
     */
    public DGMoveAction(java.util.Vector vdgs) {
	super(VxVmCommon.resource.getText("DISK_GROUP_MOVE_ID"));
	diskgroups = vdgs;
    }

    /**
      * Action Performed
      * @param ev The action event
    */
    public void actionPerformed(ActionEvent ev) {
	VmDiskGroup vdg = (VmDiskGroup) diskgroups.elementAt(0);
	// A null first element ends the action without a dialog.
	if (vdg != null) {
	    dlg = new VmMoveDiskGroupDialog(frame,
				vdg, this);
	    dlg.setVisible(true);
	}
    }

    /**
      * Do the actual operation
     */
    public OperationResponse doOperation() throws XError {
	VmDiskGroupMove op = dlg.getDiskGroupMoveOp();
	configureOperation(op);
	op.setAsynchronous(false);
	OperationResponse resp = null;
        XError exc = null;
        // Under EMC the move is first run as a trial. A failure offers an override, and declining
        // returns null before the real run.
        if ( VxVmCommon.isEMCRunning(op.getObject().getIData()) ) {
		if ( VxVmCommon.getOSType(op.getObject().getIData()) != 0 )
        		op.setVerify(true);
		try {
			resp = op.doOperation();
		} catch (XError e) {
                	exc = e;
               	}
                // A thrown XError and an unsuccessful response are treated alike; the error output
                // comes from whichever is present.
                if ( resp == null || !resp.isOperationSuccess() ) {
                   String output = null;
                   if ( exc != null )
                        output = VxVmLibCommon.getOutput(exc);
                   else
                        output = VxVmLibCommon.getOutput(resp);
                   String msg = output+VxVmCommon.resource.getText("OVERRIDE_ID");
           	   int reply = VOptionPane.showScrollConfirmationDialog (frame, VxVmCommon.resource.getText("ERROR_ID"), msg, false, false) ;
           	   if ( reply == VOptionPane.YES_ANSWER ) {
				op.setVerify( false );
           			op.setOverride(true);
           		} else 
				return null;
           	} else {
			op.setVerify (false );
           		// Verify and override are cleared, so the next run is the real move.
           		op.setOverride (false );// remove verify mode & continue	
		}
       	}
        // Runs synchronously in this thread, unlike the scheduled join. With EMC running, this is
        // the operation's second run.
        resp = op.doOperation();
        VmProgress op_task = op.getTask();
        if (op_task != null) {
            setTask(op_task);
        }
        return resp;

    }

}
