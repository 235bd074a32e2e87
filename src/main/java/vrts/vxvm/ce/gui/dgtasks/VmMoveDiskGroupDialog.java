package vrts.vxvm.ce.gui.dgtasks;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupMove;

/**
  * This dialog is used to move objects between disk groups.
  */

public class VmMoveDiskGroupDialog extends VmTaskDialog {

    private MoveDGCP cp;
    private VmDiskGroupMove moveDiskGroupOP;
    private VmIAction action;
    private VmDiskGroup sdg;
    private boolean cancel=false;
    private boolean showErrors=true;
        

    /**
     * Constructs the instance of VmMoveDiskGroupDialog
     * @param aFrm is a instance of VBaseFrame.
     * @param sdg is the source disk group.
     * @param action is the action that performs the move operation
     */
    public VmMoveDiskGroupDialog(VBaseFrame aFrm,
                                VmDiskGroup sdg,
                                VmIAction action) {
        super(aFrm, false, "MoveDiskGroupDialog_TITLE", sdg,false);
        this.sdg = sdg;
        this.action = action;
        cp = new MoveDGCP(aFrm, this, sdg);
        setVContentPanel(cp);
        // MoveDGCP receives this dialog and may call setCancel while it is being built. In that
        // case the dialog is disposed at once instead of being centred.
        if (cancel) {
            dispose();
        } else {
            center();
        }
    }

    /**
     * called when user selects "ok" button.
     * Performs move disk group task if user accepts.
     */
    protected void okAction(ActionEvent be) {
        // super.okAction runs only after validation passes and the task succeeds. applyAction
        // calls super only after validation passes.
        setWaitCursor(true);
        if (cp.validateData() && doTask()) {
            super.okAction(be);
        }
        setWaitCursor(false);
    }

    /**
     * called when user selects "apply" button
     */
    protected void applyAction(ActionEvent be) {
        setWaitCursor(true);
        if (cp.validateData()) {
            doTask();
            super.applyAction(be);
        }

        setWaitCursor(false);
    }

    /**
     * called when user selects "reset" button
     */
    protected void resetAction(ActionEvent be) {
        cp.reset();
        super.resetAction(be);
    }

    /**
     * closes the window.
     */
    protected void cancelAction(ActionEvent be) {
        // dispose releases the panel and all fields before super.cancelAction runs.
        dispose();
        super.cancelAction(be);
    }

    /**
     * When user presses Help button, this method is called.
     */
    protected void helpAction(ActionEvent be) {
        showHelpDocument("MoveDG");
    }

    /**
     * Does nothing until actionPanel exists.
     */
    protected void enableOkApply(boolean flag) {
        if (actionPanel != null) {
            actionPanel.okEnabled(flag);
            actionPanel.applyEnabled(flag);
        }
    }

    protected boolean doTask() {
        OperationResponse opResponse = null;
        try {
            opResponse = action.doOperation();

        } catch (XError err) {
            if (opResponse != null) {
                PropertySet response = null;
                response = opResponse.getPropertySet();
                if(response != null){
                    if(showErrors) {
                        VxVmLibCommon.handleTaskError (cp.getSourceDG().getIData(), err, response);
                    }
                }
            }
            return false;
        }
	return true;
    }

    /**
     * Null until setDiskGroupMoveOp is called, and null again after dispose.
     */
    public VmDiskGroupMove getDiskGroupMoveOp() {
         return moveDiskGroupOP;
    }
    
    public void setDiskGroupMoveOp(VmDiskGroupMove obj) {
         moveDiskGroupOP = obj;
    }

    public String getID() {
        return "MoveDiskGroupDialog";
    }

    public void setCancel(boolean val) {
        cancel = val;
    }

    public void cleanup() {
        cp = null;
        sdg = null;
        action = null;
        moveDiskGroupOP = null;
    }

    /**
     * The panel's own cleanup runs first, then this dialog's fields are cleared. After this call
     * cp, sdg, action and the move operation are all null.
     */
    public void dispose() {
        if (Bug.DEBUGFINALIZE) {
            Bug.finalize("Dispose: "+this.getID());
        }
        if (cp != null) {
            cp.cleanup();
        }
        cleanup();
        super.dispose();
    }

}
