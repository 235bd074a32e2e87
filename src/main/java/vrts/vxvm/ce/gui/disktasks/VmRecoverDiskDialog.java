/*
 * Shows a dialog naming a disk in a read-only field and, on OK or Apply, runs a VmDiskRecover
 * operation on it, passing to the base-class handler only when doTask returns true. When
 * VxVmCommon.isEMCRunning reports true for the disk's data, doTask first runs the operation once
 * as a check, with verify set when the OS type is nonzero. A success clears verify and override. A
 * failure shows the error text in a confirmation prompt and continues with override set only if
 * the user answers yes. The final run's zero result code then decides success.
 */
package vrts.vxvm.ce.gui.disktasks;

import java.awt.event.ActionEvent;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.common.util.Bug;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.Debug;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskRecover;

public class VmRecoverDiskDialog extends VmTaskDialog {

    /**
     * Read-only field filled from dName, the name passed to the constructor.
     */
    private VoTextField diskName;
    private VmDisk disk;
    private String dName;
    private VLabel lblDisk = new VLabel(VxVmCommon.resource.getText("VmRecoverDisk_NAME"));
    /**
     * Kept as the parent for the override confirmation dialog in doTask.
     */
    private VBaseFrame frame;
    /* frame is the parent frame
     * for the recover disk dialog.
     */
    public VmRecoverDiskDialog(VBaseFrame frame, String dName, VmDisk disk) {

        super(frame, false, "VmRecoverDisk_TITLE", disk);
        this.disk = disk;
        this.dName = dName;
	this.frame = frame;

        VContentPanel vcp = new VContentPanel();

        diskName = vcp.placeCaption( lblDisk, 0, 0, 1, 0,
		25, this.dName, VGuiGlobals.insets_5_0_0_0);
	diskName.setEditable(false);	
	lblDisk.setLabelFor(diskName);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmRecoverDisk_NAME"), lblDisk);
	lblDisk.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmRecoverDisk_NAME_DESCR"));
	this.setVContentPanel(vcp);
        this.pack();

    }
    public void helpAction(ActionEvent event) {
	showHelpDocument("RecoverDiskGroupDialog");
    }
    protected void okAction(ActionEvent event) {
	setWaitCursor(true);
        if(doTask()) {
		super.okAction(event);
	}
	setWaitCursor(false);
    }
    protected void applyAction(ActionEvent event) {
	setWaitCursor(true);
	if(doTask()) {
		super.applyAction(event);
	}
	setWaitCursor(false);
    }
    public boolean doTask() {

	try{

	 	VmDiskRecover objDiskRecover = new VmDiskRecover(disk);
		OperationResponse response = null;
		XError xErr = null;
		if(VxVmCommon.isEMCRunning(objDiskRecover.getObject().getIData()))
		{
			if(VxVmCommon.getOSType(objDiskRecover.getObject().getIData())
			    != 0)
			{
				objDiskRecover.setVerify(true);
			}
			try{
				 // An XError from this first run is kept instead of thrown, so its text can go
				 // into the confirmation message.
				 response = objDiskRecover.doOperation();
			}
			catch(XError e)
			{
			  xErr = e;
			}
			if(response != null && response.isOperationSuccess()) {
				objDiskRecover.setVerify(false);
				objDiskRecover.setOverride(false);
			}
			else{
				String errMsg = null;
				if(xErr != null)
				{
					// The message comes from the caught error when there is one, otherwise from
					// the unsuccessful response, and the OVERRIDE_ID text is appended to it.
					errMsg = VxVmLibCommon.getOutput(xErr);
				}
				else
					errMsg = VxVmLibCommon.getOutput(response);
				
				errMsg += VxVmCommon.resource.getText("OVERRIDE_ID");
				String title = VxVmCommon.resource.getText("ERROR_ID");
				int ret = VOptionPane.showConfirmationDialog(frame, title, errMsg, false,false);

				// Any answer other than yes returns false, leaving the dialog open without running
				// the operation again.
				if ( ret  != VOptionPane.YES_ANSWER ) {
					return false;
					
				}
				objDiskRecover.setVerify(false);
				objDiskRecover.setOverride(true);
			}
     		}

	    	// In the isEMCRunning path this is a second run after the check; otherwise it is the
	    	// only run. A nonzero result keeps the dialog open.
	    	if(objDiskRecover.doOperation().getResult() != 0) {
			return false;		// Dialog is not disposed!
		}
		return true;
	
	}catch(XError e){
	    // Any XError reaching here, including one from the final run, is logged with its stack
	    // trace and keeps the dialog open.
	    debug(e);
	    return false;
	}

    } //end doTask

    private void debug(Exception e) {

        Debug.log("VmRecoverDiskDialog: \n" +
                  Bug.getStackTrace(e));
    }

    private void debug(String s) {
        Debug.log("VmRecoverDiskDialog: " + s);
    }

}
