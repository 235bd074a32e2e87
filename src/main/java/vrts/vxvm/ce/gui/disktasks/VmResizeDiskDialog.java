package vrts.vxvm.ce.gui.disktasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskResize;

/**
 * Resizes a disk (after its LUN grew or shrank). The new size is a number of sectors, or a
 * number with a k, m, g or t suffix; OK builds the resize operation, which the action runs.
 */
public class VmResizeDiskDialog extends VmTaskDialog {

    private VmDisk disk;
    private VmIAction action;
    private VoTextField newSize;
    private VoCheckBox force;
    private VmDiskResize resizeOp;

    public VmResizeDiskDialog(VBaseFrame parent, VmDisk disk, VmIAction action) {
	super(parent, false, "VmResizeDiskDialog_TITLE", disk);
	this.disk = disk;
	this.action = action;

	VContentPanel cp = new VContentPanel();
	VoTextField name = cp.placeCaption(new VLabel(VxVmCommon.resource.getText("VmResizeDiskDialog_DISK")),
	    0, 0, 1, 0, 25, disk.getName(), VGuiGlobals.insets_5_0_0_0);
	name.setEditable(false);
	VoTextField current = cp.placeCaption(new VLabel(VxVmCommon.resource.getText("VmResizeDiskDialog_CURSIZE")),
	    0, 1, 1, 0, 25, disk.getPublen() + "s", VGuiGlobals.insets_5_0_0_0);
	current.setEditable(false);
	newSize = cp.placeCaption(new VLabel(VxVmCommon.resource.getText("VmResizeDiskDialog_NEWSIZE")),
	    0, 2, 1, 0, 25, null, VGuiGlobals.insets_5_0_0_0);
	force = new VoCheckBox(VxVmCommon.resource.getText("FORCE_OPTION"));
	GridBagConstraints c = new GridBagConstraints();
	c.gridx = 1;
	c.gridy = 3;
	c.anchor = GridBagConstraints.WEST;
	c.insets = new Insets(5, 0, 0, 0);
	cp.add(force, c);
	setVContentPanel(cp);
	pack();
    }

    /** The new size typed, checked: digits with an optional s, k, m, g or t; null if wrong. */
    String getNewSize() {
	String s = newSize.getText().trim().toLowerCase();
	if (!s.matches("[0-9]+[skmgt]?") || s.matches("0+[skmgt]?"))
	    return null;
	return s;
    }

    public void setNewSize(String s) {
	newSize.setText(s);
    }

    public VmDiskResize getDiskResizeOp() {
	return resizeOp;
    }

    /** Builds the operation from the fields; false (and a message) when the size is wrong. */
    boolean buildOperation() {
	String size = getNewSize();
	if (size == null) {
	    VOptionPane.showMessageDialog(this, VxVmCommon.resource.getText("VmResizeDiskDialog_BADSIZE"),
		VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
	    return false;
	}
	try {
	    resizeOp = new VmDiskResize(disk);
	    resizeOp.setSize(size);
	    resizeOp.setForce(force.isSelected());
	    return true;
	} catch (XError e) {
	    Bug.log(e);
	    return false;
	}
    }

    protected void okAction(ActionEvent e) {
	if (!buildOperation())
	    return;
	setWaitCursor(true);
	try {
	    action.doOperation();
	    super.okAction(e);
	} catch (XError err) {
	    Bug.warn(err);
	}
	setWaitCursor(false);
    }

    protected void helpAction(ActionEvent e) {
	showHelpDocument("ResizeDiskDialog");
    }
}
