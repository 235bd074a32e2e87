/*
 * Disconnects a disk after one or two confirmations. actionPerformed confirms for the first disk
 * in the list, asks again when that disk has exported volumes, and then calls disconnectDisk. When
 * EMC is running, disconnectDisk first runs the operation as a trial and lets the user override a
 * failure before the final run. Any XError from the final run is only warned about.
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
import vrts.vxvm.util.objects2.VmDiskDisconnect;

public class DiskDisconnectAction extends VmDefaultTaskAction 
{
    private Vector disks = new Vector();
    /**
     * Set from the first vector element in actionPerformed; disconnectDisk reads it, so it must
     * run after actionPerformed.
     */
    private VmDisk disk;
    private VBaseFrame frame;

    public DiskDisconnectAction(VmDisk disk) 
    {
	super(VxVmCommon.resource.getText("DISCONNECTDISK_ID"));
	disks.add(disk);
    }
    
    public DiskDisconnectAction(Vector disks) 
    {  
	super(VxVmCommon.resource.getText("DISCONNECTDISK_ID"));
	this.disks=disks;
    }
    
    public void actionPerformed(ActionEvent e) 
    {
	// Only the first disk is acted on, even when several were passed.
	disk = (VmDisk)disks.elementAt(0);
	String title = VxVmCommon.getLocalizedDialogTitle("DisconnectDiskDialog_TITLE",disk.getIData());
	String msg = MessageFormat.format(VxVmCommon.resource.getText("DiskDisconnectAction_CONFIRM"), disk.getDmname());
	frame = VISISCommon.getActiveFrame();
	
	int answer = VOptionPane.showConfirmationDialog(frame, 
							title,
							msg,
							false, false);
	if(answer == VOptionPane.YES_ANSWER)
	    {
		//if the disk has exported volume on it
		if(disk.hasExportedVolumes()) 
		    {
			String msgTitle = VxVmCommon.resource.getText("DisconnectDiskDialog_TITLE");
			msg = VxVmCommon.resource.getText("SANVM_EXPORT_MSG_ID"); 
			answer = VOptionPane.showConfirmationDialog(frame, 
								    msgTitle,
								    msg,
								    false, false);
			if(answer == VOptionPane.YES_ANSWER)
			    {
				disconnectDisk();
			    }
		    }
		else
		    disconnectDisk();
	    }
    }
    
    public void disconnectDisk() 
    {
	try
	    {
		OperationResponse out = null;
		VmDiskDisconnect op = new VmDiskDisconnect(disk);
		configureOperation(op);
			
		XError e = null;
		
		// On a nonzero OS type the trial run is a verify; on type 0 it is a normal run whose
		// outcome is still checked.
		if(VxVmCommon.isEMCRunning(disk.getIData()))
		    {
			int OS_type = VxVmCommon.getOSType(disk.getIData());

			if(OS_type != 0)
			    {
				op.setVerify(true);
			    }
			try
			    {
				out = op.doOperation();
			    } catch(XError ex)
				{
				    e = ex;
				}
			
			// A thrown error and an unsuccessful response lead to the same override prompt; the
			// message comes from the exception when there was one.
			if(out == null || (!out.isOperationSuccess()))
			    {
				String msg = null, s = null;
				int answer = VOptionPane.YES_ANSWER;
				if(e != null)
				    msg = VxVmLibCommon.getOutput(e);
				else
				    msg = VxVmLibCommon.getOutput(out);
				s = msg + VxVmCommon.resource.getText("OVERRIDE_ID");
				answer = VOptionPane.showScrollConfirmationDialog(frame, 
										  VxVmCommon.resource.getText("ERROR_ID"),
										  s, 
										  false, false);
				
				// Yes reruns with override set and verify cleared; any other answer returns
				// without a second run.
				if(answer == VOptionPane.YES_ANSWER)
				    {
					op.setVerify(false);
					op.setOverride(true);
				    } else
					return;	    
			    } else
				{
				    // A successful trial clears both flags before the run below.
				    op.setVerify(false);
				    op.setOverride(false);
				}
		    }    
		// Every path that gets here runs this call, including the case where EMC is not running,
		// where it is the only run.
		op.doOperation();
	    } catch(XError e)
		{
		    Bug.warn(e);
		}
    }
}
