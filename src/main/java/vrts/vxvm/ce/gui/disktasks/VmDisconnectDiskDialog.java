/*
 * Shows the disk name in a read-only field and disconnects the disk on OK or Apply. When
 * isEMCRunning is true for the disk's host, a first attempt runs, with verification on some OS
 * types. If that attempt fails, the user may confirm an override before the final run, whose
 * result decides success.
 */
package vrts.vxvm.ce.gui.disktasks;

import java.awt.event.ActionEvent;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskDisconnect;

public class VmDisconnectDiskDialog extends VmTaskDialog
{
    
    private VoTextField diskName;
    private VmDisk disk;
    private String dName;
    /**
     * Created during field initialization, so the label already exists when the constructor places
     * it.
     */
    private VLabel lblName = new VLabel(VxVmCommon.resource.getText("DisconnectDiskDialog_DISKNAME"));
    private VBaseFrame  frame;
    
    public VmDisconnectDiskDialog(VBaseFrame frame,
                                  String diskName,
                                  VmDisk disk)
    {
        super(frame, false, "DisconnectDiskDialog_TITLE", disk);
        
        this.disk = disk;
        this.dName = diskName;
        this.frame = frame;
        
        VContentPanel cp = new VContentPanel();
        // Only displays the given name; the field is made read-only right after.
        this.diskName = cp.placeCaption(lblName, 0, 4, 1,
            0, 25, diskName, VGuiGlobals.insets_5_0_0_0);
        this.diskName.setEditable(false);
        
	lblName.setLabelFor(this.diskName);	
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DisconnectDiskDialog_DISKNAME"),
				lblName);
	lblName.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("DisconnectDiskDialog_DISKNAME_DESCR"));
        
        setVContentPanel(cp);
        pack();
    }
    
    
    public void helpAction(ActionEvent evt)
    {
        showHelpDocument("DisconnectDiskDialog");
    }
    
    /**
     * The dialog closes only if the disconnect succeeds.
     */
    protected void okAction(ActionEvent evt) 
    {
        setWaitCursor(true);
        if (doTask()) 
            super.okAction(evt);
        
        setWaitCursor(false);
    }
    
    
    /**
     * The result is ignored, so Apply finishes the same way on success or failure.
     */
    protected void applyAction(ActionEvent evt) 
    {
        setWaitCursor(true);
        doTask();
        super.applyAction(evt);
        setWaitCursor(false);
    }
    
    /**
     * Returns true only when the final doOperation reports result 0. An XError from that run is
     * logged and gives false.
     */
    public boolean doTask()
    {
        try
        {
            VmDiskDisconnect op = new VmDiskDisconnect(disk);
            OperationResponse oper = null;
            XError opError = null;
            boolean isEMCPowerPath = VxVmCommon.isEMCRunning(op.getObject().getIData());
            
            if (isEMCPowerPath)
            {
                int osType = VxVmCommon.getOSType(op.getObject().getIData());
                // An OS type of 0 runs the first attempt without verification.
                if (osType != 0) 
                {
                    op.setVerify(true);
                }
                try {
                    oper = op.doOperation();
                } catch (XError e) {
                    opError = e;
                }
                
                if(oper != null &&
                        oper.isOperationSuccess()) 
                {
                    // After a successful first attempt both flags are cleared, and the operation
                    // runs once more below.
                    op.setVerify(false);
                    op.setOverride(false);
                }
                else 
                {
                    String errorText = null;
                    // The message text comes from the exception when one was thrown, otherwise
                    // from the response.
                    if (opError != null)
                        errorText = VxVmLibCommon.getOutput(opError);
                    else
                        errorText = VxVmLibCommon.getOutput(oper);
                    String yesNoMsg = errorText + VxVmCommon.resource.getText("OVERRIDE_ID");
                    int option = VOptionPane.showScrollConfirmationDialog(frame,
                        VxVmCommon.resource.getText("ERROR_ID"), yesNoMsg,
                        false, false);
                    
                    // Any answer but Yes cancels with no further call; Yes reruns below with
                    // override set.
                    if (option != VOptionPane.YES_ANSWER)
                        return false;
                    
                    op.setVerify(false);
                    op.setOverride(true);
                }
            }
            
            OperationResponse oRes = op.doOperation();
            
            if ( oRes.getResult() == 0)
                return true;
            
            return false;
        } catch ( XError ex )
        {
            Bug.warn(ex);
        }
        
        return false;
    }
    
}
