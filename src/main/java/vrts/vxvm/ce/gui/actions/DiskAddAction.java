/*
 * Starts the add-disk wizard for either a list of disks or a disk group, then runs the add or
 * encapsulate operation that the wizard built. actionPerformed opens the wizard with this action
 * as its owner, and doOperation later reads the wizard's operations, so doOperation depends on
 * actionPerformed having created the wizard. When EMC is reported running, a trial run of the add
 * operation comes first, and if it fails the user can choose to override. After the real run, any
 * progress task is handed to the base class, and on OS type 0 flags in the response can trigger a
 * reboot notice.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.wizards.DiskAddWizard;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMiscDiskadd;
import vrts.vxvm.util.objects2.VmMiscDiskencap;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.util.resource.VLocalizedResource;

public class DiskAddAction extends VmDefaultTaskAction
{
    protected Vector disks = new Vector();
    protected VmDiskGroup diskgroup;
    protected DiskAddWizard wizard;
    protected VmMiscDiskadd da;
    protected VmMiscDiskencap de;
    protected VBaseFrame frame;

    /**
     * OS type of the first disk or of the disk group, fixed at construction; it stays 0 when the
     * constructor gets an empty vector or a null group.
     */
    protected int OSType;

    public DiskAddAction(Vector disks)
    {
	super(VxVmCommon.resource.getText("DiskAddAction_TITLE_ID"));
	this.disks = disks;
	if(disks.size() > 0)
	    {
		OSType = VxVmCommon.getOSType((VmDisk)disks.elementAt(0));
	    }
    }

    public DiskAddAction(VmDiskGroup diskgroup)
    {
	super(VxVmCommon.resource.getText("DiskAddAction_TITLE_ID"));

	this.diskgroup = diskgroup;

	if(diskgroup != null)
	    {
		OSType = VxVmCommon.getOSType(this.diskgroup);
	    }
    }

    public void actionPerformed(ActionEvent e)
    {
	frame = VISISCommon.getActiveFrame();
	
	// The disk list takes precedence over the group; with no disks and no group nothing opens.
	if (disks.size() > 0) 
	    {
		wizard = new DiskAddWizard(disks, this);
		wizard.setVisible(true);
	    } 
	else if(diskgroup != null)
	    {
		wizard = new DiskAddWizard(diskgroup, this);
		wizard.setVisible(true);
	    }
    }

    public OperationResponse doOperation()  throws XError
    {
	XError e = null; 

	da = wizard.getDiskAddOp();
	de = wizard.getDiskEncapOp();
	wizard.getDiskGroup();  
	Vector disks = wizard.getDisks();
	wizard.getEncapInfoFlag();
	IData iData = null;
	OperationResponse response = null;

	// The add operation wins when the wizard built both; the IData it carries is used only to
	// query EMC state and OS type.
	if(da != null)
	    iData = da.getObject().getIData();
	else
	    iData = de.getObject().getIData();
	
	boolean isRunning = VxVmCommon.isEMCRunning(iData);
		   
	// Trial pass: on a nonzero OS type the operation runs in verify mode. An exception and an
	// unsuccessful response both lead to the override prompt, with the error text taken from
	// whichever one is present.
	if(isRunning)
	    {     
		int OS_type = VxVmCommon.getOSType(iData);
		
		if(OS_type != 0) 
		    {
			da.setVerify(true);
		    }
		try
		    {
			response = da.doOperation();
		    }
		catch(XError ex)
		    {
			e = ex;   
		    }
		
		if(response == null || (!response.isOperationSuccess()))
		    {
			String msg = null, s = null;
			
			if(e != null)
			    {
				msg = VxVmLibCommon.getOutput(e);
			    }
			else
			    {
				msg = VxVmLibCommon.getOutput(response);
			    }
			s = msg + VxVmCommon.resource.getText("OVERRIDE_ID");
			int answer = VOptionPane.showScrollConfirmationDialog(frame, 
						     VxVmCommon.resource.getText("ERROR_ID"),
						     s, 
						     false, false);
			if(answer == VOptionPane.YES_ANSWER)
			    {
				da.setVerify(false);
				da.setOverride(true);
			    }
			else
			    {
				// Declining the override abandons the task and returns null without running the
				// operation again.
				return null;
			    }
		    }
		else
		    {
			// After a successful trial both flags are cleared, so the real run below is a plain
			// add.
			da.setVerify(false);
			da.setOverride(false);
		    }
	    } 
	
	if(da != null)
	    {
		configureOperation(da);

		// Uses the OS type from the constructor, not the one read from iData above.
		if(OSType != 0)
		    da.setAsynchronous(true);
		
		response = da.doOperation();
				
		VmProgress task = da.getTask();
		
		if (task != null)
		    setTask(task);

		// Example: ENCAP_INFO_FLAGS of 0x900 has both tested bits set, so the warning uses
		// ENCAP_PART_REBOOT_REQD_ID; 0x100 alone uses ENCAP_REBOOT_REQD_ID; without 0x100 no
		// dialog appears. A missing property leaves the flags at 0.
		if(OSType == 0 && response != null)
		    {
			long infoFlag = 0;
			Property p = response.getPropertySet().getProperty("ENCAP_INFO_FLAGS");
			
			if(p != null)
			    infoFlag = ((Uint32)p.getValue()).intValue();
			if((infoFlag & ((long)0x00000100)) != 0)
			    {
				String msg = null;
				
				if((infoFlag & ((long)0x00000800)) != 0)
				    msg = VxVmCommon.resource.getUMIMessage("ENCAP_PART_REBOOT_REQD_ID", VLocalizedResource.WARNING);
				else	    
				    msg = VxVmCommon.resource.getUMIMessage("ENCAP_REBOOT_REQD_ID", VLocalizedResource.WARNING);
				// The host to restart comes from the first disk in the wizard's list, the local
				// variable, not the field of the same name.
				IData idata = ((VmDisk)disks.elementAt(0)).getIData();
				VOptionPane.showMessageDialog(frame, 
							      msg,
							      VxVmCommon.resource.getText("PRODUCT_NAME"),
							      VOptionPane.WARNING_MESSAGE);
				VxVmCommon.RestartSystem(idata);
			    }
		    }
	    }
	else 
	    if(de != null)
		{
		    configureOperation(de);
		    // Encapsulation always runs asynchronously, and the reboot notice is set as the
		    // completion message only when a progress task came back.
		    de.setAsynchronous(true);
		    response = de.doOperation();

		    VmProgress task = de.getTask();
		
		    if (task != null) 
			{
			    setTask(task);
			    setCompletionMessage(VxVmCommon.resource.getText("AddDiskWizard_REBOOT_MSG"));
			}
		}
	return response;
    } // doOperation()
}
