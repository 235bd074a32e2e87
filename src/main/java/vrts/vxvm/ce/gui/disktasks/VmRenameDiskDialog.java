package vrts.vxvm.ce.gui.disktasks;

import java.awt.event.ActionEvent;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskRename;

/**
 * Dialog used for Renaming a Disk.
 */
public class VmRenameDiskDialog extends VmTaskDialog  {

    /**
     *  Attribute:  Old Disk Name.
     */
    private String diskName;

    /**
     *  Attribute: New Disk  Name Widget
     */
    private VoTextField mnewName;

    /**
     *  Attribute: Old  Disk  Name  Widget
     */
    private VoTextField moldName;
    
    /**
     *  Attribute: Disk Being edited.
     */
    private VmDisk  object;
    
    /**
     * diskName fills the read-only old-name field; object is the disk being renamed.
     */
    public VmRenameDiskDialog(VBaseFrame par, String diskName, VmDisk object) {
	
	super(par, false, "VmRenameDiskDialog_TITLE", object);
	this.diskName = diskName;
	this.object = object;

	// Add ContentPanels to the Dialog
	VContentPanel ctPanel = new VContentPanel();
	 
	// add old Name textfield
	VLabel label = new VLabel(VxVmCommon.resource.getText("VmRenameDiskDialog_OLDDISK"));
	moldName =  ctPanel.placeCaption(label, 0,0,1, 
	0, 25,   
	 diskName, VGuiGlobals.insets_5_0_0_0);
	// The old name is shown for reference and cannot be edited.
	moldName.setEditable(false);

	// add new Name textfield
	VLabel label1 = new VLabel(VxVmCommon.resource.getText("VmRenameDiskDialog_NEWDISK"));
	mnewName =  ctPanel.placeCaption(label1, 0,1,1, 
	0, 25, null, 
	VGuiGlobals.insets_5_0_0_0);
	
	this.setVContentPanel(ctPanel);

	label.setLabelFor(moldName);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmRenameDiskDialog_OLDDISK"), label);
	label.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmRenameDiskDialog_OLDDISK_DESCR"));
	label1.setLabelFor(mnewName);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmRenameDiskDialog_NEWDISK"), label1);
	label1.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmRenameDiskDialog_NEWDISK_DESCR"));
	pack();
    }

    
    /**
     * OK Button pressed.
     * @param e java.awt.event.ActionEvent
     */
    protected void okAction(ActionEvent e) {
	// Validation runs before the wait cursor, so bad input returns with no cursor change and the
	// dialog open.
	if (!validateNames())  {
	    return;
	}
	setWaitCursor(true);
	if (doTask()) {
	    super.okAction(e);
	}
	setWaitCursor (false);
    }

    
    /**
     * Apply Button pressed.
     * @param e java.awt.event.ActionEvent
     */
    protected void applyAction(ActionEvent e) {
	if (!validateNames())  {
	    return;
	}
	setWaitCursor(true);
	if (doTask()) {
	    super.applyAction(e);
	}
	setWaitCursor (false);
    }
    
    /**
     * Help action.
     * @param e java.awt.event.ActionEvent
     */
    protected void helpAction(ActionEvent e) {
	showHelpDocument("RenameDiskDialog");
    }

    
    /**
     * Validate whether the new name is proper.
     * @returns "false" if  names are invalid.
     */
    private boolean validateNames() {
	// From here diskName holds the trimmed new name, e.g. "  disk02 " becomes "disk02", not the
	// old name.
	diskName = mnewName.getText().trim();
	// validate New Name
	if (!VxVmCommon.validateObjectName(
	VxVmCommon.resource.getText("VxGuiUtil_DISK"), 
	diskName, object.getIData(), true)) {
	    return false;
	}
	return true;
    }
    

    /**
     *  Performs the operation.
     */
    public boolean doTask() {
        try {
            VmDiskRename op = new VmDiskRename(object);
            op.setNewname(diskName);
            // Any non-zero result counts as failure; the dialog stays open.
            if (op.doOperation().getResult() != 0L)
            {
		return(false);
            }
	    return true;
	} catch (XError err) {
	    // The error is logged and reported as failure, not rethrown.
	    Bug.log (err);
	}
	return false;
    }
}
