/*
 * Converts one selected disk to MBR after the user confirms. The flow is the same as the GPT
 * action, but it uses a different title key and passes style 0 to the conversion operations. Basic
 * or dynamic conversion is chosen by comparing the disk type with the localized basic-disk text,
 * and an XError from either is logged rather than shown.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmBasicDiskConvert;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDynamicDiskConvert;

public class DiskConvertToMBRAction extends VmDefaultTaskAction
{
    private VmDisk disk;

    public DiskConvertToMBRAction(Vector d)
    {
	super(VxVmCommon.resource.getText("CONVERT_TO_MBR_ID")); 
	// Only the first element is kept; later disks in the vector are ignored, and an empty vector
	// throws.
	disk = (VmDisk)d.elementAt(0);
    }

    public void actionPerformed(ActionEvent e) 
    {
	if(disk != null)
	    {
		VBaseFrame frame = VISISCommon.getActiveFrame();
		String title = VxVmCommon.getLocalizedDialogTitle("CONVERT_TO_MBR_ID", disk.getIData());
		String msg = MessageFormat.format(VxVmCommon.resource.getText("ConvertDisk_GPT_CONFIRM"), disk.getName());
		int val = VOptionPane.showConfirmationDialog(frame,
							     title, 
							     msg, 
							     false, false);
		if(val == VOptionPane.YES_ANSWER)
		    {
			// Any disk type text other than the localized basic-disk string goes to the dynamic
			// conversion.
			if(disk.getDiskType().equals(VxVmLibCommon.resource.getText("DISK_BASIC_ID")))
			    convertBasicDisk();
			else
			    convertDynamicDisk();
		    }
	    }
    }
    
    public void convertBasicDisk()
    {	
	try
	    {
		// Apart from the style value this is the same sequence as in the GPT action: interface
		// identifier, style, then a synchronous run.
		VmBasicDiskConvert op = new VmBasicDiskConvert(disk);
		// set the interface
		op.setInterface("{b2a432b9-a074-4bf7-8ee0-a13ab13328dc}");     
		// set the style
		op.setStyle(0);	       
		op.doOperation();
	    }
	catch(XError e)
	    {
		Bug.log(e);
	    }
    }
    
    public void convertDynamicDisk()
    {	
	try
	    {
		VmDynamicDiskConvert op = new VmDynamicDiskConvert(disk);
		// set the style
		op.setStyle(0);	       
		op.doOperation();
	    }
	catch(XError e)
	    {
		Bug.log(e);
	    }
    }
}
