/*
 * Initializes disks. actionPerformed builds a multi-disk init dialog for the held disks, and
 * initDisk runs one init operation per disk in the vector it is given. initDisk works on its
 * argument rather than the field and registers no progress task.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.disktasks.MultiDiskInitDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskInit;

public class DiskInitAction extends AbstractAction
{
    private Vector disks = new Vector(); 

    public DiskInitAction(VmDisk disk) 
    {
	super(VxVmCommon.resource.getText("INIT_ID"));
	disks.add(disk);
    }
    public DiskInitAction(Vector disks) 
    {
	super(VxVmCommon.resource.getText("INIT_ID"));
	this.disks = disks;
    }
    
    public void actionPerformed(ActionEvent e) 
    {
	VBaseFrame frame = VISISCommon.getActiveFrame();
	// The dialog is built with the active frame and the disk list; this method makes no further
	// call on it.
	MultiDiskInitDialog dialog = new MultiDiskInitDialog(frame, disks);
    }

    public void initDisk(Vector disks)
    {
	VmDisk disk;
	
	// Disks are initialized in order. An XError is only logged, and the later disks are still
	// initialized.
	for (int i = 0; i < disks.size(); i++) 
	    {
		disk = (VmDisk)disks.elementAt(i);
		VmDiskInit op = new VmDiskInit(disk);
		try
		    {
			op.doOperation(); 
		    }
		catch(XError e)
		    {
			Bug.log(getName(), e);
		    }
	    }
    }
    
    /**
     * Tag passed to the log with each failed initialization.
     */
    private String getName(){return "DiskInitAction";}
}
