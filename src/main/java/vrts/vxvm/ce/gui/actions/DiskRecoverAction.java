/*
 * Recovers the first selected disk after a yes/no confirmation. recoverDisk builds a VmDiskRecover
 * and, when isEMCRunning reports true for the disk, runs it once ahead of time. A failure there
 * shows the error output and asks whether to override, and the answer sets the verify and override
 * flags before a final run. Without that condition the operation runs once with its default flags.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskRecover;

public class DiskRecoverAction extends VmDefaultTaskAction
{
    private Vector disks = new Vector();
    /**
     * Set from the first list entry each time the action fires; recoverDisk reads it and frame, so
     * it must run only after actionPerformed.
     */
    private VmDisk disk;
    private VBaseFrame frame;


    public DiskRecoverAction(VmDisk disk)
    {
	super(VxVmCommon.resource.getText("DISK_RECOVER_ID"));
	disks.add(disk);
    }


    public DiskRecoverAction(Vector disks)
    {
	super(VxVmCommon.resource.getText("DISK_RECOVER_ID"));
	this.disks = disks;
    }


    public void actionPerformed(ActionEvent e)
    {
	disk = (VmDisk)disks.elementAt(0);

	String title = VxVmCommon.getLocalizedDialogTitle(
							  "VmRecoverDisk" +
							  "_TITLE", 
							  disk.getIData());

	String message = VxVmCommon.resource.getText("VmRecoverDisk_CONFIRM");
	// The disk's dm name fills argument {0} of the confirmation text.
	message = MessageFormat.format(message, new Object[] {disk.getDmname()});

	frame = VISISCommon.getActiveFrame();
	if ((VOptionPane.showConfirmationDialog(frame, title, message, false, 
		       false)) == VOptionPane.YES_ANSWER)
	    recoverDisk();
    }


    public void recoverDisk()
    {
	OperationResponse resp = null;
	try {
	    VmDiskRecover op = new VmDiskRecover(disk);
	    configureOperation(op);
	    XError error = null;

	    if (VxVmCommon.isEMCRunning(disk.getIData())) {
		// Verify is turned on for the first run only when the OS type is non-zero.
		if (VxVmCommon.getOSType(disk.getIData()) != 0) {
		    op.setVerify(true);
		}

		try {
		    resp = op.doOperation();
		} catch (XError e) {
		    error = e;
		}
		// A null response means the first run threw, so the XError's output is shown; otherwise
		// the failed response's output is shown.
		if ((resp == null) || (!(resp.isOperationSuccess()))) {
		    String tmp = null;
		    if (error != null) {
			tmp = VxVmLibCommon.getOutput(error);
		    } else {
			tmp = VxVmLibCommon.getOutput(resp);
		    }
		    //need to get the title for the override option here.
		    String mesg = tmp +
				  VxVmCommon.resource.getText("OVERRIDE_ID");
		    int ans =
			VOptionPane
			.showScrollConfirmationDialog(frame,
						      VxVmCommon.resource.
						      getText("ERROR_ID"),
						      mesg, false, false);
		    // Any answer other than yes ends recovery with no final run.
		    if (ans != VOptionPane.YES_ANSWER)
			return;
		    op.setVerify(false);
		    op.setOverride(true);
		} else {
		    // After a successful first run, the final run goes with both flags cleared, so the
		    // operation runs twice in total.
		    op.setVerify(false);
		    op.setOverride(false);

		}
	    }
	    
           error = null;
	   // The final response is dropped; an XError from this run, or from building and configuring
	   // the operation, goes to Bug.warn.
	   op.doOperation();
	}

	catch (XError e) {
	    Bug.warn(e);
	}
    }

}
