/*
 * Evacuates a disk through a dialog and reports back to that dialog when the task ends.
 * actionPerformed opens the dialog for the first disk with this action as owner. doOperation runs
 * the operation the dialog built and registers its progress task. change re-enables the dialog
 * when the finished task reports a nonzero result.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.utils.XError;
import vrts.util.VISISCommon;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.disktasks.VmEvacuateDiskDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskEvacuate;
import vrts.vxvm.util.objects2.VmProgress;

public class DiskEvacuateAction extends VmDefaultTaskAction
{
    private Vector disks = new Vector();
    protected VmEvacuateDiskDialog dialog;

    public DiskEvacuateAction(VmDisk disk) 
    {
	super(VxVmCommon.resource.getText("EVACUATE_ID"));
	disks.add(disk);
    }
    public DiskEvacuateAction(Vector disks) 
    {
	super(VxVmCommon.resource.getText("EVACUATE_ID"));
	this.disks = disks;
    }
    
    public void actionPerformed(ActionEvent e) 
    {
	// Only the first disk of the vector is passed to the dialog.
	VmDisk disk = (VmDisk)disks.elementAt(0);
	VBaseFrame frame = VISISCommon.getActiveFrame();
	dialog = new VmEvacuateDiskDialog(frame, disk, this );       
	dialog.setVisible(true);
    }

    public OperationResponse doOperation() throws XError
    {
	// Needs the dialog from actionPerformed; if this is called before it, dialog is null.
	VmDiskEvacuate da = dialog.getDiskEvacuateOp();
	OperationResponse response = da.doOperation();
	
	VmProgress task = da.getTask();
	
	if (task != null)
	    setTask(task);
	
	return response;
    }

    public void change(VISISObject o)
    {
	super.change(o);
	// Acts only once the inherited taskCompleted flag is true; a missing property set or result
	// property ends quietly.
	if(taskCompleted == true) 
	    {
		PropertySet propset = getTask().getIData().getProperties();
		
		if(propset == null)
		    return;

		Property p = propset.getProperty("result");
		if(p == null)
		    return;

		long rval = ((Int32)p.getValue()).longValue();
		// A nonzero result, such as -1 or 5, lets the user act in the dialog again; 0 leaves it as
		// it is.
		if(rval != 0)
		    dialog.enableDoAction(true);
	    }
    }
}
