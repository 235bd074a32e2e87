/*
 * Enables controllers by the same flow as the disable action, but picks the controllers that are
 * currently disabled. Exactly one such controller opens a VmEnableControllerDialog whose operation
 * doOperation later runs; any other count goes to a QueryConfirmation and then to
 * enableController. Unlike the disable path, these bulk enables are not forced.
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
import vrts.vxvm.ce.gui.ctrltasks.VmEnableControllerDialog;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.ControllerCtlrop_enable;

public class ControllerEnableAction extends VmDefaultTaskAction {

    private Vector controllers = new Vector();
    protected VmEnableControllerDialog dialog = null;

    public ControllerEnableAction(Controller controller){
        super(VxVmCommon.resource.getText("ControllerEnableAction_ENABLE_ID"));
	controllers.add(controller);
    }

    public ControllerEnableAction(Vector controls){
        super(VxVmCommon.resource.getText("ControllerEnableAction_ENABLE_ID"));
	controllers = controls;
    }

    public void actionPerformed(ActionEvent ev){

    // Localized against the first supplied controller, so an empty list throws here.
    String title =
        VxVmCommon.getLocalizedDialogTitle("ControllerEnableAction_ENABLE_ID",
             ((Controller)controllers.elementAt(0)).getIData());
	String message =
	    VxVmCommon.resource.getText(
	    "ControllerEnableAction_ENABLE_MSG_ID");
	String listMsg =
	    VxVmCommon.resource.getText(
	    "ControllerEnableAction_MULTI_CONTROLLER_ENABLE_MSG_ID");
	Vector confirmObjects = new Vector();
	Vector controllersToEnable = new Vector();
	/*
	** Collect the controllers that are currently disabled.
	*/
	for(int i=0; i<controllers.size(); i++){
	    Controller controller = (Controller)controllers.elementAt(i);
	    // Controllers that are already enabled are dropped. For example, two disabled controllers
	    // out of five yield a two-item confirmation list.
	    if(!controller.getEnabled()){
		controllersToEnable.add(controller);
	    }
	}
        if(controllersToEnable.size() == 1){
	    Controller controller =
		(Controller)controllersToEnable.elementAt(0);
            VBaseFrame frame = VISISCommon.getActiveFrame();
            dialog = new VmEnableControllerDialog(frame, controller);
            dialog.setVisible(true);
	}else{
	    confirmObjects = (
		new QueryConfirmation(title, message,
		listMsg, controllersToEnable)).makeQuery();
	    // A null answer from makeQuery enables nothing.
	    if(confirmObjects != null){
		enableController(confirmObjects);
	    }
	}
    }

    public OperationResponse doOperation() throws XError {
        // Depends on dialog having been set by the single-controller branch; it is null otherwise.
        ControllerCtlrop_enable enabler = dialog.getEnableDontrollerOp();
        return enabler.doOperation();
    }

    private void enableController(Vector controllers){
        Controller controller = null;
        try {
            // The first XError is logged and stops the loop, while enables already done stay
            // applied.
            for (int i = 0; i < controllers.size(); i++){
        	controller = (Controller)controllers.elementAt(i);
            	ControllerCtlrop_enable enabler =
            	    new ControllerCtlrop_enable(controller);
            	enabler.doOperation();
	    }
        } catch (XError xe) {
            Bug.log(xe);
        }
    }
}
