/*
 * Sets or clears the no-hot-use flag on disks from a check box menu item. The check box state read
 * when the action fires decides the direction. A confirmation dialog narrows the disk list, and
 * each chosen disk then gets its own set operation. Afterwards the check box is set to the
 * resulting direction, or flipped back if the user cancels.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;

import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskSetnohotuse;

public class DiskNoHotUseAction extends AbstractAction
{

    private Vector disks = new Vector();

    JCheckBoxMenuItem cbmSpare;

    /**
     * Direction of the change, copied from the check box when the action fires and inverted by
     * diskNoHotUse on failure; its default is false until actionPerformed runs.
     */
    boolean enableNoHotUse;


    public DiskNoHotUseAction(Vector disks, JCheckBoxMenuItem cbmSpare)
    {
	super(VxVmCommon.resource.getText("NO_HOTUSE_ID"));
	this.disks = disks;
	this.cbmSpare = cbmSpare;
    }


    public DiskNoHotUseAction(VmDisk makeNoHotUseDisk, JCheckBoxMenuItem cbmSpare)
    {
	super(VxVmCommon.resource.getText("NO_HOTUSE_ID"));
	disks.add(makeNoHotUseDisk);
	this.cbmSpare = cbmSpare;
    }


    public void actionPerformed(ActionEvent e)
    {

	enableNoHotUse = cbmSpare.getState();

	VISISCommon.getActiveFrame();

	// The title comes from the first disk's data, so the list must hold at least one disk.
	String title = VxVmCommon
	    .getLocalizedDialogTitle("NO_HOTUSE_ID", ((VmDisk)disks
		    .elementAt(0)).getIData());

	Vector affectedDisks = new Vector();

	String lDisk = "";
	String unabFinalText  = "";

	String question = "";
	String multiNoSpare = "";

	if (enableNoHotUse) {
	question = VxVmCommon.resource.getText("ENABLE_NOHOTUSE");
	multiNoSpare = VxVmCommon.resource.getText("MULTI_ENABLE_NOHOTUSE");
	} else {
	question = VxVmCommon.resource.getText("DISABLE_NOHOSTUSE");
	multiNoSpare = VxVmCommon.resource.getText("MULTI_DISABLE_NOHOSTUSE");
	}

	QueryConfirmation qc = new QueryConfirmation(title, question, 
	                                           multiNoSpare, disks);

	// A null result means the user declined; otherwise the Vector holds the disks to change.
	Vector nohotDisk = qc.makeQuery();
	
	if (nohotDisk != null) {
	   diskNoHotUse(nohotDisk);
	   cbmSpare.setState(enableNoHotUse);
	} else {
	   //Undo the state change because the user decided
	   //NOT to perform the operation on the nohotuse status
	   cbmSpare.setState(!enableNoHotUse);
	}
    }


   /**
    * The first XError ends the loop, so later disks keep their flag, and enableNoHotUse is
    * inverted. Example: enabling three disks where the second fails leaves the first enabled and
    * the third untouched, and the caller then unchecks the box.
    */
   public void diskNoHotUse(Vector disks)
    {	  
        try {
	    for (int i = 0; i < disks.size(); ++i) {
		VmDisk disk = (VmDisk)disks.elementAt(i);
		VmDiskSetnohotuse nohotuseOp = new VmDiskSetnohotuse(disk);

		nohotuseOp.setValue(enableNoHotUse);
		nohotuseOp.doOperation();
	    }
	} catch(XError xe) {
	    xe.printStackTrace();
	    enableNoHotUse = !enableNoHotUse;
	}
    }
}
