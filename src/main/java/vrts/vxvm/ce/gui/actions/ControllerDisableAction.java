/*
 * Disables controllers, and chooses its path by how many of the given controllers are currently
 * enabled. With exactly one, it opens a VmDisableControllerDialog, and doOperation later runs the
 * disable operation that dialog built. Otherwise a QueryConfirmation lists the candidates, and
 * disableController force-disables each confirmed one directly. The dialog field is the state
 * shared between actionPerformed and doOperation.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.ctrltasks.VmDisableControllerDialog;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.ControllerCtlrop_disable;

public class ControllerDisableAction extends VmDefaultTaskAction {
    /**
     * The Vector constructor replaces this with the caller's own vector, so later changes to that
     * vector are seen here.
     */
    private Vector controllers = new Vector();
    protected VmDisableControllerDialog dialog = null;

    public ControllerDisableAction(Controller controller) {
        super(VxVmCommon.resource.getText("ControllerDisableAction_DISABLE_ID"));
        controllers.add(controller);
    }

    public ControllerDisableAction(Vector controls) {
        super(VxVmCommon.resource.getText("ControllerDisableAction_DISABLE_ID"));
        controllers = controls;
    }

    public void actionPerformed(ActionEvent ev) {
        // Localized against the first supplied controller, enabled or not, so an empty list fails
        // here before any filtering.
        String title =
            VxVmCommon.getLocalizedDialogTitle("ControllerDisableAction_DISABLE_ID",
                ((Controller)controllers.elementAt(0)).getIData());
        String message = VxVmCommon.resource.getText(
                            "ControllerDisableAction_DISABLE_MSG_ID");
        String listMsg = VxVmCommon.resource.getText(
	    "ControllerDisableAction_MULTI_CONTROLLER_DISABLE_MSG_ID");

        Vector confirmObjects = new Vector();
        Vector controllersToDisable = new Vector();
        /*
         ** Collect the controllers that are currently enabled.
         */
        for (int i=0; i < controllers.size(); i++) {
            Controller controller = (Controller)controllers.elementAt(i);
            if(controller.getEnabled()) {
                controllersToDisable.add( controller );
            }
        }

        // Exactly one enabled controller goes through the dialog; zero or several fall through to
        // the confirmation query. For example, three enabled controllers out of four give a
        // three-item list.
        if(controllersToDisable.size() == 1) {
            Controller controller =
                (Controller) controllersToDisable.elementAt(0);
            VBaseFrame frame = VISISCommon.getActiveFrame();
            dialog = new VmDisableControllerDialog(frame, controller);
            dialog.setVisible(true);
        } else {
            confirmObjects = (
                new QueryConfirmation(title, message,
		    listMsg, controllersToDisable)).makeQuery();
            if(confirmObjects != null) {
                disableController(confirmObjects);
            }
        }
    }

    public OperationResponse doOperation() throws XError {
        // Relies on dialog having been set by the single-controller branch of actionPerformed; it
        // is null until then.
        ControllerCtlrop_disable disabler = dialog.getDisableDontrollerOp();
        return disabler.doOperation();
    }

    public void disableController(Vector controllers) {
	Controller controller = null;
	try {
	    // The first XError is logged and ends the loop, so controllers after the failing one are
	    // left as they were, while earlier ones stay disabled.
	    for (int i = 0; i < controllers.size(); i++) {
		controller = (Controller)controllers.elementAt(i);
		ControllerCtlrop_disable disabler =
		    new ControllerCtlrop_disable(controller);
		disabler.setForce(true);
		disabler.doOperation();
	    }
	} catch (XError xe) {
	    Bug.log(xe);
	}
    }

}
