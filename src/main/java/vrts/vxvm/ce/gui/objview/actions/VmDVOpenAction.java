/*
 * Lets the user pick disks in a BrowseDisk dialog and hands the chosen disks to the VmDiskFrame.
 * When the current IData is a disk, the IData of that disk's group is used first, so the dialog
 * opens on the group. A wait cursor is on for the whole run.
 */
package vrts.vxvm.ce.gui.objview.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.VmDiskFrame;
import vrts.vxvm.ce.gui.voltasks.BrowseDisk;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class VmDVOpenAction extends AbstractAction implements ActionListener {

    private VmDiskFrame component;
    private IData idata;

    public VmDVOpenAction(VmDiskFrame component,IData idata) {
        super(VxVmCommon.resource.getText("OPEN_MENU_ITEM"));
	this.component = component;
	this.idata = idata;
        putValue(Action.NAME, VxVmCommon.resource.getText("OPEN_MENU_ITEM"));
        putValue(Action.SHORT_DESCRIPTION,VxVmCommon.resource.getText("ViewOPEN_TOOLTIP"));
    }

    /**
     * The wait cursor goes on the component itself when it is a VBaseFrame, otherwise on its
     * enclosing frame. The same choice is made again to turn it off.
     */
    public void actionPerformed(ActionEvent e) {
	VBaseFrame frame = VGuiUtil.getVFrameParent(component);
	if (component instanceof VBaseFrame)
	    ((VBaseFrame)component).setWaitCursor(true);
	else
	    frame.setWaitCursor(true);

	// The field itself is replaced, so later runs of this action start from the group's IData. If
	// building the disk or group fails, the error is logged and the disk's own IData is used.
	if (idata.isA(Codes.vrts_vxvm_disk)) {
	    VmDiskGroup dg = null;
	    try {
		dg = VmObjectFactory.createDisk(idata).getDiskGroup();
		if (dg != null)
		    idata = dg.getIData();
	    } catch (InvalidTypeException ex) {
		Bug.log("VmDVOpenAction - create diskgroup failed " + ex);
	    }
        }
        BrowseDisk dialog = new BrowseDisk(component, idata, null);
	Vector diskList = dialog.getSelectedObjects();
	// An empty pick leaves the frame's current disks unchanged.
	if (diskList.size() > 0) {
	    component.setDisks(diskList);
	}
	if (component instanceof VBaseFrame)
	    ((VBaseFrame)component).setWaitCursor(false);
	else
	    frame.setWaitCursor(false);	
    }
}
