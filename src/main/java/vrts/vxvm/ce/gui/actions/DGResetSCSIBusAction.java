package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmOperation;

/**
* The DGResetSCSIBusAction is invoked when the Reset 
* bus option is called. */

public class DGResetSCSIBusAction extends VmDefaultTaskAction {
    /**
     * Target of the reset, also used to localize the dialog title.
     */
    private IData object;

    /**
    * This constructor instantiates the DGResetSCSIBusAction class */
    public DGResetSCSIBusAction(IData object) {
	super(VxVmCommon.resource.getText("RESET_SCSI_BUS_ID"));
	this.object = object;
    }
    /**
    The actionPerformed method is invoked when the user invokes 
	the Reset Bus action. It pops up a Confirmation 
	dialog box and seeks the user permission to reset the bus.  
	@param ae The event that invoked this action*/
    public void actionPerformed(ActionEvent ae) {
	// bring up question dialog
	VBaseFrame frame = VISISCommon.getActiveFrame();
	int iResult = VOptionPane.showConfirmationDialog(frame,
			VxVmCommon.getLocalizedDialogTitle("RESET_SCSI_BUS_ID", object),
			VxVmCommon.resource.getText("RESET_SCSI_BUS_MSG"),
			false, false);
	// Only an explicit YES answer resets the bus; any other result leaves it untouched.
	if (iResult == VOptionPane.YES_ANSWER) {
	    resetBus();
	}
    }
    /**
    The resetBus method is called after getting confirmation 
	from the user to reset the bus.*/
    public void resetBus() {
	try {
	    // get misc object
	    VmMisc misc = VmObjectFactory.getMiscObject(object);
	    // The operation is configured before its object is set. An XError from any step in this
	    // block ends the method without a reset.
	    VmOperation op = new VmOperation(0, 6014);
	    configureOperation(op);
	    op.setObject(misc);
	    // so far so good, do it
	    op.doOperation();
	} catch (XError err) {
	}
    }
    /**
    Required to implement the abstract method in superclass. 
	Returns null.
    @return OperationResponse returns null*/
    public OperationResponse doOperation() throws vrts.ob.ci.utils.XError {
	return null;
    }
}
