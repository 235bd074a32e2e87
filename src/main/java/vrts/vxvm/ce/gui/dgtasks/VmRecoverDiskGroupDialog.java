package vrts.vxvm.ce.gui.dgtasks;

import java.awt.event.ActionEvent;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupRecover;

/**
 * Dialog that shows a disk group name read-only and runs a recover operation on the given group
 * when confirmed.
 */
public class VmRecoverDiskGroupDialog extends VmTaskDialog {

    private VoTextField         diskName;
    private VoTextField         disk;
    private VLabel lblDG     = new VLabel(VxVmCommon.resource.getText("VmRecoverDiskGroup_NAME"));

    private VmDiskGroup object;
    private String dName;
    private VmIAction action;

    public VmRecoverDiskGroupDialog(VBaseFrame aFrm,
                                String diskName, VmDiskGroup object, VmIAction action) {

	super(aFrm, false, "VmRecoverDiskGroup_TITLE",object);

	this.object = object;
        this.action = action;
        dName = diskName;

        VContentPanel cp = new VContentPanel ();

        // The only field is read-only, so the dialog takes no input and only confirms the task.
        this.diskName = cp.placeCaption (lblDG,
                                            0,0, 1, 0, 25, diskName,
                                            VGuiGlobals.insets_5_0_0_0);
        this.diskName.setEditable (false);

        // define labels for the text fields
        lblDG.setLabelFor (this.diskName);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
           "VmRecoverDiskGroup_NAME"),lblDG);
        lblDG.getAccessibleContext().setAccessibleDescription
            (VxVmCommon.resource.getText("VmRecoverDiskGroup_NAME_DESCR"));

	setVContentPanel (cp);
	pack ();

    }

    /**
     * called when help is requested for this dialog
     */
    public void helpAction (ActionEvent be) {
	showHelpDocument ("RecoverDGDialog");
    }

    /**
     * method that is called by super class when
     * user selects "ok" button.
     * performs task and exits the dialog box if it succeeds.
     */
    protected void okAction (ActionEvent be) {

	setWaitCursor(true);

	// The dialog closes only when the task succeeds. applyAction calls super whatever doTask
	// returns.
	if(doTask())
            super.okAction (be);

	setWaitCursor(false);

    } // end okAction

    /**
     * method that is called by super class when
     * user selects "apply" button
     * performs task.
     */
    protected void applyAction (ActionEvent be) {
	setWaitCursor(true);
	doTask ();
	super.applyAction (be);
	setWaitCursor(false);
    }// end applyAction

     /** performs the actual recovery task
     */
   public boolean doTask () {
        VmDiskGroupRecover dgRecover;
           OperationResponse oper = null;
        try {

            dgRecover = new VmDiskGroupRecover(object);
                 // The action configures the operation before it runs. doOperation's response is
                 // assumed non-null, and any non-zero result counts as failure.
                 action.configureOperation(dgRecover);
                 oper = dgRecover.doOperation ();
                 if (oper.getResult() != 0)
                     return false;
	}
    catch (XError e1) {
        Bug.log (e1);
        return false;
    }
    return true;
    } // end doTask
}
