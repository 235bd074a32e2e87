/*
 * Renames a volume set: shows its current name read-only next to a field for the new name. OK and
 * Apply first call validateNames, which stores the trimmed new name in the newName field, and then
 * doTask, which reads that field. validateNames must therefore run before doTask. OK passes on to
 * the base OK handling only if the rename succeeds, while Apply always calls the base Apply
 * handling once the name is valid.
 */
package vrts.vxvm.ce.gui.vsettasks;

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
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmVolumeSetRename;

public class VmRenameVolumeSetDialog extends VmTaskDialog
{
    /**
     * The volume set being renamed. It supplies the IData used to validate names and is the target
     * of the rename operation.
     */
    private VmVolumeSet vol;
    private String volName;
    private String oldName;
    /**
     * Written by validateNames and read by doTask.
     */
    private String newName;
    private VoTextField mnewName;
    private VoTextField moldName;
    private VLabel lblOldName = new VLabel(VxVmCommon.resource.getText("VOLUME_SET_NAME_ID"));
    private VLabel lblNewName = new VLabel(VxVmCommon.resource.getText("VmRenameVolumeSetDialog_NEWNAME"));
    
    public VmRenameVolumeSetDialog(VBaseFrame f, String oldName, VmVolumeSet vol) {
	super(f, false, "VmRenameVolumeSetDialog_TITLE", vol);
	this.vol = vol;

	this.oldName = oldName;

	VContentPanel contentPanel = new VContentPanel();

	// placeCaption returns the created text field, prefilled with the current name and 25 columns
	// wide.
	moldName = contentPanel.placeCaption(
	    lblOldName, 
	    0, 0, 1, 0,
	    25, oldName,
	    VGuiGlobals.insets_5_0_0_0);

	moldName.setEditable(false);

	mnewName = contentPanel.placeCaption(
	    lblNewName,
	    0, 1, 1, 0,
	    25, null,
	    VGuiGlobals.insets_5_0_0_0);
	lblOldName.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VOLUME_SET_NAME_ID"));
	
	
	
	lblOldName.setLabelFor(moldName);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic
		("VOLUME_SET_NAME_ID"), lblOldName);
	
	lblNewName.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmRenameVolumeSetDialog_NEWNAME"));
	
	lblNewName.setLabelFor(mnewName);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic
		("VmRenameVolumeSetDialog_NEWNAME"), lblNewName);
	
	setVContentPanel(contentPanel);

	pack();
    }
    
    public void helpAction(java.awt.event.ActionEvent evt) {
	showHelpDocument("RenameVolumeSetDialog");
    }
    
    
    /**
     * Action for OK button
     */
    protected void okAction(ActionEvent ae){
	// The name is validated before the wait cursor is set, so a rejected name returns without
	// touching the cursor.
	if (!validateNames())
	    return;

	setWaitCursor( true );
	
	if (doTask()){
	    super.okAction(ae);
	}
	setWaitCursor( false );
	
    }
    
    
    /**
     * Action for Apply button
     */
    protected void applyAction(ActionEvent ae){
	if (!validateNames())
	    return;
	
	setWaitCursor( true );
	
	// The result of doTask is not checked here, so the base Apply handling runs whether or not the
	// rename succeeded.
	doTask();
	super.applyAction(ae);
	
	setWaitCursor( false );
    }
    
    private boolean validateNames() {
	newName = mnewName.getText().trim();

	if(!VxVmCommon.validateObjectName(VxVmCommon.resource.getText("VxGuiUtil_VOLUME"), newName, vol.getIData(), true))
		return false;
	
	return true;
    }
    
    /**
     * Sends the newName value stored by the last validateNames call. An XError is logged and
     * reported as false.
     */
    public boolean doTask() {
	try{
	    VmVolumeSetRename vsetRenameOp = new VmVolumeSetRename(vol);
	    vsetRenameOp.setNewname(newName);
	    // a non-zero result means the rename failed
	    if (vsetRenameOp.doOperation().getResult() != 0L) {
		return false;
	    }
	} catch (XError err) {
	    Bug.log(err);
	    return false;
	}
	return true;
    }
}
