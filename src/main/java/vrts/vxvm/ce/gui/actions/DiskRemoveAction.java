/*
 * Removes selected disks, or the disks of a disk group, through a removal dialog that supplies the
 * prepared operation. doOperation requires actionPerformed to have created that dialog. When
 * isEMCRunning is true, it first runs the operation, shows any failure and asks whether to
 * override. It then configures the operation and makes it asynchronous for a non-zero OS type.
 * Finally it runs the operation and registers its progress task.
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
import vrts.vxvm.ce.gui.disktasks.VmRemoveDiskDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskRemove;
import vrts.vxvm.util.objects2.VmProgress;

public class DiskRemoveAction extends VmDefaultTaskAction
{
    private Vector disks;
    private VmDiskGroup dg;
    private VmRemoveDiskDialog dlg;
    protected VBaseFrame frame;
    /**
     * OS type taken at construction from the first disk or the group; it stays 0 for an empty list
     * or a null group, which keeps removal synchronous and skips task tracking.
     */
    private int OSType;


    // remove the selected disks
    public DiskRemoveAction(Vector removeDisks)
    {
	super(VxVmCommon.resource.getText("DISK_REMOVE_ID"));
	disks = removeDisks;
	if (disks.size() > 0)
	    OSType = VxVmCommon.getOSType((VmDisk)disks.elementAt(0));

    }


    // remove all the disks from the disk group
    public DiskRemoveAction(VmDiskGroup removeDiskGroup)
    {
	super(VxVmCommon.resource.getText("DISK_REMOVE_ID"));
	dg = removeDiskGroup;
	if (dg != null)
	    OSType = VxVmCommon.getOSType(dg);

    }


    public void actionPerformed(ActionEvent e)
    {
	// Only the Vector constructor sets disks and only the group constructor sets dg; if the one
	// that was set is null, no dialog opens.
	if (disks != null) {
	    frame = VISISCommon.getActiveFrame();
	    dlg = new VmRemoveDiskDialog(frame, disks, this);
	    dlg.setVisible(true);
	} else {
	    if (dg != null) {
		frame = VISISCommon.getActiveFrame();
		dlg = new VmRemoveDiskDialog(frame, dg, this);
		dlg.setVisible(true);

	    }


	}
	
    }


    public OperationResponse doOperation() throws XError
    {
	OperationResponse resp = null;
	// dlg must already exist, so this method relies on actionPerformed having run first.
	VmDiskRemove removeOp = dlg.getDiskRemoveOp();
	XError error = null;

	// check whether EMC is installed or not
	if (VxVmCommon.isEMCRunning(removeOp.getObject().getIData())) {

	    if (VxVmCommon.getOSType(removeOp.getObject().getIData()) != 0) {
		removeOp.setVerify(true);
	    }

	    try {
		resp = removeOp.doOperation();
	    } catch (XError e) {
		error = e;
	    }
	    // A null response means the first run threw, so the XError's output is shown instead of
	    // the response's.
	    if ((resp == null) || (!(resp.isOperationSuccess()))) {
		String tmp = null;
		if (error != null)
		    tmp = VxVmLibCommon.getOutput(error);
		else
		    tmp = VxVmLibCommon.getOutput(resp);

		String mesg = tmp +
			      VxVmCommon.resource.getText("OVERRIDE_ID");
		int ans = 
		   VOptionPane
		   .showScrollConfirmationDialog(frame,
			 VxVmCommon.resource.getText("ERROR_ID"),
			 mesg, false, false);

		// Declining returns null before the final run, so nothing more is removed.
		if (ans != VOptionPane.YES_ANSWER)
		    return null;
		removeOp.setOverride(true);
		removeOp.setVerify(false);
	    } else {
		removeOp.setVerify(false);
		removeOp.setOverride(false);
	    }
	}

	configureOperation(removeOp);
	// For a non-zero OS type the removal runs asynchronously and its progress task is handed to
	// setTask; for 0 it runs synchronously and no task is set.
	if (OSType != 0) {
	    removeOp.setAsynchronous(true);
	}

	resp = removeOp.doOperation();

	if (OSType != 0) {
	    VmProgress task = removeOp.getTask();
	    if (task != null)
		setTask(task);
	}
	return resp;
    }


}
