/*
 * Brings one or more disks online after the user confirms. The first disk's data titles the
 * dialog, and a confirmation dialog returns the disks to act on, or null on cancel. onlineDisk
 * then runs a separate VmDiskOnline for each returned disk.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskOnline;

public class DiskOnlineAction extends AbstractAction
{
    //Vector consists of a list of VmDisks.
    private Vector disks = new Vector();


    public DiskOnlineAction(VmDisk disk)
    {
	super(VxVmCommon.resource.getText("ONLINE_ID"));
	disks.add(disk);
    }


    /**
     * The Vector is kept by reference rather than copied, so the caller's later changes are seen
     * when the action fires.
     */
    public DiskOnlineAction(Vector disks)
    {
	super(VxVmCommon.resource.getText("ONLINE_ID"));
	this.disks = disks;
    }


    public void actionPerformed(ActionEvent e)
    {
	// An empty disk list throws here, since the title needs the first disk.
	String title =
	    VxVmCommon.getLocalizedDialogTitle("ONLINE_ID",
					       ((VmDisk)disks.elementAt(0)).
					       getIData());

	String question =
	    VxVmCommon.resource.getText("DISKONLINE_MSG_ID");

	String multiQuestion =
	   VxVmCommon.resource.getText("MULTI_DISKONLINE_MSG_ID");

        Vector affectedDisks = new Vector();

	QueryConfirmation qc = new QueryConfirmation(title, question,
						     multiQuestion, disks);
	// Null means the user declined, and onlineDisk is not called.
	Vector onlineDisks = qc.makeQuery();
	if (onlineDisks != null)
	    onlineDisk(onlineDisks);
    }


    /**
     * Disks go in order; an XError is logged under this action's name and the later disks are
     * still done.
     */
    public void onlineDisk(Vector disks)
    {
	VmDiskOnline onlineOp;
	for (int i = 0; i < disks.size(); ++i) {
	    try {
		VmDisk disk = (VmDisk)disks.elementAt(i);
		// A fresh operation is built for every disk; the variable declared above only holds the
		// current one.
		onlineOp = new VmDiskOnline(disk);
		onlineOp.doOperation();
	    } catch(XError xe) {
		Bug.log(getName(), xe);
	    }
    }
}


    /**
     * Constant tag used as the source name in Bug.log.
     */
    private String getName()
    {
	return "DiskOnlineAction";
    }
}
