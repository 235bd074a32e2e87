/*
 * Wraps ActivateDGCP in a task dialog that either collects an activation mode for a disk being set
 * up or changes the mode of an existing disk group. With an ActivateDGImplementer, the chosen mode
 * is only passed on to that implementer; without one, OK and Apply run a set-activation operation
 * on the disk group. The panel writes its checked mode back through setActivationMode, the one
 * place where the mode reaches both this dialog and the implementer.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.ActivateDGImplementer;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupGetfields;
import vrts.vxvm.util.objects2.VmDiskGroupSetactivation;

@SuppressWarnings("serial")
public class CreateDGActivateDialog extends VmTaskDialog {
    
    private ActivateDGImplementer dialog = null;
    private ActivateDGCP cp;
    private VBaseFrame parent;
    private VmDisk disk = null;
    private VmDiskGroup diskgroup = null;
    private IData data;
    private boolean isShared;
    private boolean showErrors = true;
    private String activationMode = null;
    
    /** Chooses a mode for a disk; the mode is handed to the implementer. */
    public CreateDGActivateDialog(VBaseFrame parent,
            ActivateDGImplementer dialog, VmDisk disk, boolean isShared) {
        // On this path diskgroup stays null, so performOperation must not run; okAction and
        // applyAction skip it because dialog is set.
        super(parent, false, "VmAddDiskDialog_ACTIVATE_DG", disk, true);
        this.parent = parent;
        this.dialog = dialog;
        this.disk = disk;
        // data is assigned before the panel is built because ActivateDGCP reads the OS type from
        // getData() in its constructor.
        this.data = disk.getIData();
        this.isShared = isShared;
        
        cp = new ActivateDGCP(this.parent, this, this.isShared, null);
        setVContentPanel(cp);
        
    }
    
    /** Sets the mode of an existing disk group, starting from its current mode. */
    public CreateDGActivateDialog(VBaseFrame parent, VmDiskGroup diskgroup, VmIAction action) {
        super(parent, false, "VmAddDiskDialog_ACTIVATE_DG", diskgroup, false);
        this.parent = parent;
        this.diskgroup = diskgroup;
        this.data = diskgroup.getIData();
        this.isShared = diskgroup.getShared();
        // The current mode preselects its button; an empty string from a failed query lets the
        // panel choose its default.
        String mode = getCurrentActivationMode(this.diskgroup);
        cp = new ActivateDGCP(this.parent, this, this.isShared, mode);        
        setVContentPanel(cp);
    }
    
    public IData getData() {
        return data;
    }
    
    public String getActivationMode() {
        return activationMode;
    }
    
    public void setActivationMode(String activationMode) {
        this.activationMode = activationMode;
        // On the disk-group path dialog is null, and the mode is kept only here for
        // performOperation.
        if (dialog != null) {
            dialog.setActivationMode(this.activationMode);
        }
    }
    
    public boolean checkMode() {
        return cp.checkMode();
    }
    
    public void setShowShared(boolean isShared) {
        cp.setShowShared(isShared);
    }
    
    /**
     * Runs a getfields operation and returns its activation mode; on XError the error is logged
     * and an empty string is returned.
     */
    protected String getCurrentActivationMode(VmDiskGroup diskgroup) {
        String activation_mode = new String();
        try {
            VmDiskGroupGetfields get = new VmDiskGroupGetfields(diskgroup);
            get.doOperation();
            activation_mode = get.getActivation_mode();
        } catch (XError e) {
            Bug.log(e);
        }
        return activation_mode;
    }    
    
    protected void okAction(ActionEvent e) {
        setWaitCursor(true);
        // The dialog closes only after the mode is saved and, on the disk-group path, the
        // operation has completed; an exception is logged and leaves the dialog open.
        if (cp.saveActMode()) {
            if (dialog != null) {
                super.okAction(e);
            } else {
                try {
                    performOperation();
                    super.okAction(e);
                } catch (Exception ex) {
                    Bug.warn(ex);
                }
            }
        }
        setWaitCursor(false);
    }
    
    protected void applyAction(ActionEvent e) {
        setWaitCursor(true);
        // Apply runs the operation only on the disk-group path; the base apply action runs
        // whatever the outcome.
        if (cp.saveActMode() && dialog == null) {
            try {
                performOperation();
            } catch (Exception ex) {
                Bug.warn(ex);
            }
        } 
        setWaitCursor(false);

        super.applyAction(e);
    }

    protected void cancelAction(ActionEvent e) {
        // An empty mode is forwarded to the implementer on cancel, and it also makes
        // performOperation return false.
        setActivationMode("");
        super.cancelAction(e);
    }
    
    protected void helpAction(ActionEvent e) {
        VxVmCommon.showDocument("CreateDGActivateDialog");
    }

    /**
     * Returns false without running an operation when the mode is null or empty. On XError the
     * task error is shown only when showErrors is on and a response with a property set exists,
     * then the error is rethrown to okAction or applyAction.
     */
    private boolean performOperation() throws Exception {
        if (getActivationMode() == null || getActivationMode().length() == 0) {
            return false;
        }
        OperationResponse response = null;
        try {
            VmDiskGroupSetactivation activate = new VmDiskGroupSetactivation(diskgroup);
            activate.setMode(getActivationMode());
            response = activate.doOperation();
            return true;
        } catch (XError e) {
            if (response != null) {
                PropertySet ps = response.getPropertySet();
                if (ps != null) {
                    if (showErrors) {
                        VxVmLibCommon.handleTaskError(diskgroup.getIData(), e, ps);
                    }
                }
            }
            throw e;
        }
    }
}
