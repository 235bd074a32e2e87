/*
 * Sets the I/O policy of a DDL service from settings gathered in a SetIOPolicyCP panel. OK and
 * Apply show a wait cursor and ask the panel to validate. doTask then builds a VmSetIOPolicy from
 * the panel's parameters and runs it, and the base button behaviour follows only on success.
 * dispose has the panel clean up before the dialog drops its references.
 */
package vrts.vxvm.ce.gui.encltasks;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.DdlService;
import vrts.vxvm.util.objects2.VmSetIOPolicy;

public class VmSetIOPolicyDialog extends VmTaskDialog {

    private SetIOPolicyCP cp;
    private VmIAction action;
    private DdlService service;

    public VmSetIOPolicyDialog(VBaseFrame frame, DdlService service, VmIAction action) {
	super(frame, false, "SET_IO_POLICY", service, false);

	this.service = service;
	this.action = action;

	cp = new SetIOPolicyCP(frame, this.service, this);
	setVContentPanel(cp);
	center();

    }

    protected void okAction(ActionEvent event) {
	setWaitCursor(true);
	if (cp.validateData()) {
	    if (doTask()) {
		super.okAction(event);
	    }
	}
	setWaitCursor(false);
    }

    protected void applyAction(ActionEvent event) {
	setWaitCursor(true);
	if (cp.validateData()) {
	    if (doTask()) {
		super.applyAction(event);
	    }
	}
	setWaitCursor(false);
    }

    protected void cancelAction(ActionEvent e) {
	dispose();
	super.cancelAction(e);
    }

    protected void helpAction(ActionEvent e) {
	showHelpDocument("VmSetIOPolicyDialog");
    }

    protected boolean doTask() {
	try {
	    // Without a service there is nothing to act on, so the task reports failure and the dialog
	    // stays open.
	    if (service == null) {
		return false;
	    }
	    VmSetIOPolicy op = new VmSetIOPolicy(this.service);
	    op.setParameter(cp.createSetIOPolicyOperation());
	    op.setShowErrors(true);
	    // Any nonzero result counts as failure, so the base OK or Apply step is skipped.
	    if (op.doOperation().getResult() != 0) {
		return false;
	    }
	} catch (XError xe) {
	    Bug.log(xe);
	    return false;
	}
	return true;
    }

    public String getID() {
	return "VmSetIOPolicyDialog";
    }

    public void cleanup() {
	cp = null;
	action = null;
    }

    public void dispose() {
	// cleanup sets cp to null, so a second dispose skips cp.cleanup.
	if (cp != null) {
	    cp.cleanup();
	}
	cleanup();
	super.dispose();
    }
}
