/*
 * Shows a dialog with two fields: a read-only one holding the volume's current name, and an
 * editable one for the new name. OK and Apply both first check the trimmed new name with
 * VxVmCommon.validateObjectName against the volume's data. They then run a VmVolumeRename built
 * from the volume and that name. validateNames stores newName and doTask reads it, so doTask
 * depends on validation having run first. OK passes on to the superclass only when the rename
 * returns zero, while Apply passes on whatever the result.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Insets;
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
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeRename;

//----------------------------------------------------------------------
/**
 * This class is used to show the Rename Volume dialog.
 *
 * @see VmTaskDialog
 */




public class VmRenameVolumeDialog extends VmTaskDialog {

//----------------------------------------------------------------------
//----------------------------------------------------------------------
// Private Member Variables.
private VmVolume vol;
private String volName;
private String oldName;
/**
 * Set by validateNames from the trimmed text of the new-name field; doTask reads it when building
 * the rename.
 */
private String newName;
private VoTextField mnewName, moldName;

private VLabel lblOldName = new VLabel(VxVmCommon.resource.getText(
		"VOLUME_NAME_ID"));

private VLabel lblNewName = new VLabel(VxVmCommon.resource.getText(
		"VmRenameVolumeDialog_NEWNAME"));

//----------------------------------------------------------------------
//----------------------------------------------------------------------

/**
* This is the constructor for VmRenameVolumeDialog.
*
* @param frame: Parent frame of the dialog
* @param oldName: Name of the Volume that is selected
* @param vol: Volume to be renamed
*/
public VmRenameVolumeDialog(VBaseFrame frame, String oldName, VmVolume vol) {
	super(frame, false, "VmRenameVolumeDialog_TITLE", vol);
	this.vol = vol;
	this.oldName = oldName;
	VContentPanel volRenamepanel = new VContentPanel();
	Insets insets_10 = VGuiGlobals.insets_5_0_0_0;

	// Row 0 carries the current name and row 1 the new-name field, which starts empty because its
	// text is null; both use the same insets.
	moldName = volRenamepanel.placeCaption(lblOldName, 0, 0, 1, 0,
		25, oldName, insets_10);

	// The old name is shown for reference only; the rename takes its name from mnewName.
	moldName.setEditable(false);

	mnewName =  volRenamepanel.placeCaption(lblNewName, 0,1, 1, 0 ,
		25, null, insets_10);
//	 accessibility descriptions----------

	lblOldName.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText(
			"VOLUME_NAME_DESCR"));

	lblOldName.setLabelFor(moldName);

	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
			"VOLUME_NAME_ID"),lblOldName);

	lblNewName.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText(
			"VmRenameVolumeDialog_NEWNAME_DESC"));

	lblNewName.setLabelFor(mnewName);

	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmRenameVolumeDialog_NEWNAME"),
			lblNewName);


//	- accessibility descriptions----------
	setVContentPanel(volRenamepanel);
	pack();
}

public void helpAction(ActionEvent ev){
	showHelpDocument("RenameVolumeDialog");
}


protected void okAction (ActionEvent ae) {

	if (!validateNames()) {
		return;
	}

	setWaitCursor(true);

	// Only a rename whose result is zero reaches the superclass's OK handling; on failure the wait
	// cursor is simply reset.
	if (doTask()==true) {
		super.okAction(ae);
	}

	setWaitCursor(false);
}

protected void applyAction (ActionEvent ae) {
	if (!validateNames()) {
		return;
	}

	setWaitCursor(true);

	// The result of doTask is ignored, so Apply goes on to the superclass whether or not the
	// rename succeeded.
	doTask();

	super.applyAction(ae);
	setWaitCursor(false);

}
private boolean validateNames() {
	// Trimming means input such as " vol01 " is both validated and used as "vol01".
	newName = mnewName.getText().trim();
	if (!VxVmCommon.validateObjectName(
		VxVmCommon.resource.getText("VxGuiUtil_VOLUME"), newName,
		vol.getIData(), true)) {
		return false;
	}
	return true;
}


/**
* performs renaming of the Volume
*
* @return true on success , false on failure
*/

	public boolean doTask(){
		try{
			VmVolumeRename rename= new VmVolumeRename(vol);
			rename.setNewname(newName);

			// A result of 0 means success; any other value, for example 1, yields false.
			if (rename.doOperation().getResult()!=0L)
				return false;
			else
				return true;
		}catch(XError e){
			// An XError from building or running the operation is logged and reported as false
			// rather than rethrown.
			Bug.log(e);
			return false;
		}

	}


}
