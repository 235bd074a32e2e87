/*
 * Collects a new name for an enclosure and runs the rename when OK or Apply is pressed. The
 * constructor shows the current name read-only beside an editable field for the new one, each tied
 * to its label for mnemonics and accessibility. Both button handlers call validateNames, which
 * stores the trimmed text in enclName, and then doTask, which builds an EnclosureRename from that
 * name and runs the supplied action. doTask relies on validateNames having run first, since
 * nothing else sets enclName.
 */
package vrts.vxvm.ce.gui.encltasks;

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
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.Enclosure;
import vrts.vxvm.util.objects2.EnclosureRename;

public class VmRenameEnclosureDialog extends VmTaskDialog {

    private Enclosure encl;
    private EnclosureRename renameEnclOP;
    private VmIAction action;
    private String enclName;
    private String oldName;

    private VoTextField mnewName;
    private VoTextField moldName;

    private VLabel lblOldName = new VLabel(VxVmCommon.resource.getText("VmRenameEnclosureDialog_NAME_ID"));
    private VLabel lblNewName = new VLabel(VxVmCommon.resource.getText("VmRenameEnclosureDialog_NEWNAME"));

    public VmRenameEnclosureDialog(VBaseFrame frame, String old_Name, Enclosure encl, VmIAction action) {
	super(frame, false, "VmRenameEnclosureDialog_TITLE", encl);

	this.encl = encl;
	this.oldName = old_Name;
	this.action = action;

	VContentPanel cp = new VContentPanel();

	// Row 0 shows the current name and is made read-only, so only row 1 supplies input.
	moldName = cp.placeCaption(lblOldName, 0, 0, 1, 0, 25, oldName, VGuiGlobals.insets_5_0_0_0);
	moldName.setEditable(false);
	mnewName = cp.placeCaption(lblNewName, 0, 1, 1, 0, 25, null, VGuiGlobals.insets_5_0_0_0);

	lblOldName.setLabelFor(moldName);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmRenameEnclosureDialog_NAME_ID"), lblOldName);
	lblOldName.getAccessibleContext().setAccessibleDescription(
	    VxVmCommon.resource.getText("VmRenameEnclosureDialog_NAME_DESCR"));

	lblNewName.setLabelFor(mnewName);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmRenameEnclosureDialog_NEWNAME"), lblNewName);
	lblNewName.getAccessibleContext().setAccessibleDescription(
	    VxVmCommon.resource.getText("VmRenameEnclosureDialog_NEWNAME_DESCR"));

	setVContentPanel(cp);
	pack();
    }

    public void helpAction(ActionEvent e) {
	showHelpDocument("RenameEnclosureDialog");
    }

    // On pressing OK
    protected void okAction(ActionEvent e) {

	if (validateNames() == false) {
	    return;
	}

	setWaitCursor(true);
	// super.okAction is skipped on failure, so the dialog stays open for another try; the wait
	// cursor is reset either way.
	if (doTask() == true) {
	    super.okAction(e);
	}

	setWaitCursor(false);
    }

    // Overrides the action performed on 'Apply' button
    protected void applyAction(ActionEvent e) {

	if (validateNames() == false) {
	    return;
	}

	setWaitCursor(true);
	if (doTask() == true) {
	    super.applyAction(e);
	}
	setWaitCursor(false);
    }

    // Validate enclosure name.
    private boolean validateNames() {

	// Surrounding spaces are trimmed, so "  enc1 " is checked and applied as "enc1".
	enclName = mnewName.getText().trim();
	// Check whether Enclosure name is no null and follows naming
	// convention
	if (VxVmCommon.validateObjectName(VxVmCommon.resource.getText("VxVmCommon_ENCLOSURE"), enclName, encl.getIData(),
	    true) == false) {
	    return false;
	}
	return true;

    }

    /**
     * Returns the operation built by the latest doTask call, or null before the first call.
     */
    public EnclosureRename getRenameEnclOp() {
	return renameEnclOP;
    }

    // Executes the operation
    public boolean doTask() {
	try {
	    // A new operation is built on every call, so each Apply carries the name validated just
	    // before it.
	    renameEnclOP = new EnclosureRename(encl);
	    renameEnclOP.setName(enclName);
	    // The action runs only after renameEnclOP is assigned; any nonzero result counts as
	    // failure.
	    if (action.doOperation().getResult() != 0) {

		return false;
	    }
	    return true;
	} catch (XError xe) {
	    // An XError is logged and reported as failure instead of reaching the button handler.
	    Bug.log(xe);
	    return false;
	}
    }
}
