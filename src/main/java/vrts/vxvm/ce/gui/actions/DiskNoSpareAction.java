/*
 * Clears the hot-spare flag on disks after the user confirms. actionPerformed titles the dialog
 * from the first disk and lets a confirmation dialog return the disks to act on. diskSetSpare then
 * runs one spare operation per returned disk.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskSetspare;

public class DiskNoSpareAction extends AbstractAction
{

    private Vector disks = new Vector();


    public DiskNoSpareAction(Vector disks)
    {
	super(VxVmCommon.resource.getText("DISK_NOHOT_SPARE_ID"));
	this.disks = disks;
    }


    public DiskNoSpareAction(VmDisk spareDisk)
    {
	super(VxVmCommon.resource.getText("DISK_NOHOT_SPARE_ID"));
	disks.add(spareDisk);
    }


    public void actionPerformed(ActionEvent e)
    {
	
	VISISCommon.getActiveFrame();

	// The first disk supplies the title, so an empty list throws from elementAt(0) here.
	String title = VxVmCommon
	    .getLocalizedDialogTitle("DISK_NOHOT_SPARE_ID", ((VmDisk)disks
		    .elementAt(0)).getIData());

	String question = VxVmCommon.resource.getText("DISK_HOT_SPARE_MSG_ID");
	String multiNoSpare = VxVmCommon.resource.getText("MULTI_DISK_HOT_SPARE_MSG_ID");
	Vector affectedDisks = new Vector();

	QueryConfirmation qc = new QueryConfirmation(title, question, multiNoSpare, disks);
	Vector nohotDisks = qc.makeQuery();
	// A null result means the user declined, and no disk is changed.
	if (nohotDisks != null) {
	    diskSetSpare(nohotDisks);
	  
	}
    }


    /**
     * setValue(false) means this only ever clears the spare flag; after an XError the later disks
     * are still changed.
     */
    public void diskSetSpare(Vector disks)
    {
	for (int i = 0; i < disks.size(); ++i) {
	    // The try sits inside the loop, and the caught XError is dropped without any logging or
	    // message to the user.
	    try {
		VmDisk disk = (VmDisk)disks.elementAt(i);
		VmDiskSetspare spareOp = new VmDiskSetspare(disk);

		spareOp.setValue(false);
		spareOp.doOperation();
	    } catch(XError xe) {}
	}
    }

}
