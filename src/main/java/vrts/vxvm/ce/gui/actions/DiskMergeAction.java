/*
 * Runs the disk merge wizard for a list of disks, then performs the merge operation the wizard
 * built. doOperation reads the wizard, so it relies on actionPerformed having created it. It
 * forces a synchronous run before registering any progress task.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.wizards.DiskMergeWizard;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmMiscDiskMerge;
import vrts.vxvm.util.objects2.VmProgress;

public class DiskMergeAction extends VmDefaultTaskAction
{
    protected Vector disks = new Vector();
    protected VmDisk disk;
    protected DiskMergeWizard wizard;

    public DiskMergeAction(Vector disks)
    {
	super(VxVmCommon.resource.getText("DISK_MERGE_ID"));
	this.disks = disks;
    }

    public DiskMergeAction(VmDisk  disk)
    {
	super(VxVmCommon.resource.getText("DISK_MERGE_ID"));
	// Only the disk field is set here; the vector stays empty, so actionPerformed opens no wizard
	// for this instance.
	this.disk = disk;
    }

    public void actionPerformed(ActionEvent e)
    {
	if(disks.size() > 0)
	    {
		wizard = new DiskMergeWizard(disks, this);
		wizard.setVisible(true);
	    }
    }

    public OperationResponse doOperation()  throws XError
    {
	VmMiscDiskMerge op = wizard.getDiskMergeOp();
	configureOperation(op);	
	// Set after configureOperation, so the run is synchronous whatever that call configured.
	op.setAsynchronous(false);
	OperationResponse response =  op.doOperation();
	VmProgress task = op.getTask();
	
	if(task != null)
	    setTask(task);

	return response;
    }
}
