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
import vrts.vxvm.ce.gui.disktasks.VmMirrorDiskDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskMirror;
import vrts.vxvm.util.objects2.VmProgress;

/**
 * Task action that opens the mirror dialog for the first disk in its list and runs the mirror
 * operation that dialog builds.
 */
public class DiskMirrorAction extends VmDefaultTaskAction
{
    //Vector consists of a list of VmDisks.
    private Vector disks = new Vector();
    private VmMirrorDiskDialog dlg;


    public DiskMirrorAction(VmDisk disk)
    {
	super(VxVmCommon.resource.getText("MIRROR_DISK_ID"));
	disks.add(disk);
    }


    public DiskMirrorAction(Vector disks)
    {
	super(VxVmCommon.resource.getText("MIRROR_DISK_ID"));
	this.disks = disks;
    }


    public void actionPerformed(ActionEvent e)
    {
	// Only the first disk reaches the dialog; an empty vector throws here.
	VmDisk disk = (VmDisk)disks.elementAt(0);
	VBaseFrame frame = VISISCommon.getActiveFrame();
	dlg = new VmMirrorDiskDialog(frame, disk, this);
	dlg.setVisible(true);
    }


   public OperationResponse doOperation() throws XError
    {
	// dlg is assigned in actionPerformed, so this must run only after the dialog has been shown.
	VmDiskMirror mirrorOp = dlg.getDiskMirrorOp();
	configureOperation(mirrorOp);
	OperationResponse response = mirrorOp.doOperation();

	// The task is registered only when the operation returned one; change() later reads its result
	// from it.
	VmProgress task = mirrorOp.getTask();
	if(task != null)
	    setTask(task);
	return response;
    }


    /**
     * This method is called when VISIS Engine notifies us that an object in 
     * VISIS Engine has changed.
     *
     * @param o VISISObject object that changed
     */
    public void change(VISISObject o) {
	super.change(o);
    
	// A missing property set or "result" property leaves the dialog as it is.
	if (taskCompleted){
	    PropertySet ps = getTask().getIData().getProperties();
	    if (ps == null) return;
	    Property p = ps.getProperty("result");
	    if (p == null) return;
	    Int32 src = (Int32) p.getValue();
	    //if the VXCS_PROGRESS_RESULT is not SUCCESS, we want
	    //to reenable all the Buttons in MirrorDiskDialog
	    if (src.longValue() != 0) {
		dlg.enableDoAction(true);
	    }
	}
    }

}
