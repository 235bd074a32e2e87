/*
 * Runs the add-disk task. It is opened either from a list of disks or from a disk group, and all
 * inputs are delegated to an AddDiskCP panel whose values are exposed through getters for the
 * action. OK and Apply validate through the panel and then call doTask, which runs
 * action.doOperation. If setNewDGObjectID recorded a newly created disk group, doTask then applies
 * the chosen activation mode to it. dispose cleans up the panel before the dialog's own
 * references.
 */
package vrts.vxvm.ce.gui.disktasks;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.ActivateDGImplementer;
import vrts.vxvm.ce.gui.widgets.NewDGAddDiskImplementer;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupSetactivation;
import vrts.vxvm.util.objects2.VmMiscDiskadd;
import vrts.vxvm.util.objects2.VmMiscDiskencap;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class VmAddDiskDialog extends VmTaskDialog
        implements ActivateDGImplementer, NewDGAddDiskImplementer
               {

    private VBaseFrame parent;
    private VmIAction action;
    private Vector disks;
    private VmDiskGroup dg;
    private IData dataObj;
    private AddDiskCP cp;
    private VmMiscDiskadd diskAddOP;
    private VmMiscDiskencap diskEncapOP;
    private int OSType;
    
    private boolean doEncap = false;
    private boolean doEncapReboot = false;
    private boolean doInit = false;
    private boolean showErrors = true;
    
    private Object newDGObjectID = null;

    /**
     * The disks vector must hold at least one VmDisk: its first element is the dialog context and
     * the source of the OS type, and dg stays null.
     */
    public VmAddDiskDialog(VBaseFrame parent, Vector disks, VmIAction action) {
        super(parent, false,
              "VmAddDiskDialog_TITLE",
              (VmDisk) disks.elementAt(0));
        this.parent = parent;
        this.disks = disks;
        this.action = action;

        dataObj = ((VmDisk) disks.elementAt(0)).getIData();
        OSType = VxVmCommon.getOSType(dataObj);

        cp = new AddDiskCP(parent, this, disks);
        setVContentPanel(cp);
        center();
    }

    /**
     * Starts with an empty disk vector; the disk group supplies both the context and the OS type.
     */
    public VmAddDiskDialog(VBaseFrame parent, VmDiskGroup dg,
            VmIAction action) {
        super(parent, false,
              "VmAddDiskDialog_TITLE",
              dg);
        this.parent = parent;
        this.dg = dg;
        this.action = action;
        disks = new Vector();
        
        dataObj = dg.getIData();
        OSType = VxVmCommon.getOSType(dataObj);

        cp = new AddDiskCP(parent, this, dg);
        setVContentPanel(cp);
        center();
    }

    /**
     * The dialog closes whenever validation passes, whatever doTask returns; the wait cursor is
     * reset on every path.
     */
    protected void okAction(ActionEvent e) {
        setWaitCursor(true);
        if (cp.validateData()) {
            doTask();
            super.okAction(e);
        }
        setWaitCursor(false);
    }

    /**
     * The dialog stays open; success resets every field, failure resets only the list-to-list
     * panel.
     */
    protected void applyAction(ActionEvent e) {
        setWaitCursor(true);

        if (cp.validateData()) {
            if (doTask())
                cp.resetFields();
            else
                cp.resetList2ListPanel();
            super.applyAction(e);
        }
        setWaitCursor(false);
    }

    protected void helpAction(ActionEvent e) {
        showHelpDocument("AddDiskHeader");
    }

    protected void enableOkApply(boolean enable) {
        // The action panel may not exist yet, so the call is skipped until it does.
        if (actionPanel != null) {
            actionPanel.okEnabled(enable);
            actionPanel.applyEnabled(enable);
        }
    }
    
    /**
     * Returns true when the action completes without XError. The new group ID is cleared on both
     * paths so it cannot be applied to a later run, and on failure the chosen activation mode is
     * cleared as well.
     */
    protected boolean doTask() {
        XError error = null;
        OperationResponse resp = null;
        
        try {
            resp = action.doOperation();
            // apply the chosen activation mode to a newly created disk group
            if (newDGObjectID != null)
                doNewDGActivationMode();
            newDGObjectID = null;
            cp.resetNewDGParams();
            return true;
        } catch (XError e) {
            error = e;
        }

        if (resp != null) {
            PropertySet errInfo = resp.getPropertySet();
            if (errInfo != null && showErrors) {
                VxVmLibCommon.handleTaskError(dg.getIData(),
                        error, errInfo);
            }
        }
        newDGObjectID = null;
        cp.setActivationMode(null);
        return false;
    }

    /**
     * Resolves the stored ID into a data node under dataObj and sets the activation mode on that
     * group. It returns false if the node is missing, no mode is chosen, the factory rejects the
     * type (which is logged), or the operation throws.
     */
    protected boolean doNewDGActivationMode()
    {
        IData dgData = VmObjectFactory.getIDataFromId(dataObj, (VxObjID)newDGObjectID);

        if (dgData == null)
            return false;
        
        String activationMode = getActivationMode();
        if (activationMode == null)
            return false;
        
	VmDiskGroupSetactivation groupActOp = null;
        VmDiskGroup createdDiskGroup = null;
        XError error = null;
        OperationResponse resp = null;
        try {
            createdDiskGroup = VmObjectFactory.createDiskGroup(dgData);
        } catch(InvalidTypeException ite) {
            Bug.log(getID() + ite);
            return false;
        }
        try {
            groupActOp = new VmDiskGroupSetactivation(createdDiskGroup);
            groupActOp.setMode(getActivationMode());
            resp = groupActOp.doOperation();
            return true;
        } catch (XError e) {
            error = e;
        }
        if (resp != null) {
            PropertySet errInfo = resp.getPropertySet();
            if (errInfo != null && showErrors) {
                VxVmLibCommon.handleTaskError(createdDiskGroup.getIData(),
                        error, errInfo);
            }
        }
        return false;
    }

    /**
     * The value is cast to VxObjID when used, so any other type fails with a ClassCastException in
     * doNewDGActivationMode.
     */
    public void setNewDGObjectID(Object iDataObj) {
        newDGObjectID = iDataObj;
    }

    public VmMiscDiskadd getDiskAddOp() {
        return diskAddOP;
    }

    public void setDiskAddOp(VmMiscDiskadd diskAddOP) {
        this.diskAddOP = diskAddOP;
    }

    public VmMiscDiskencap getDiskEncapOp() {
        return diskEncapOP;
    }

    public void setDiskEncapOp(VmMiscDiskencap diskEncapOP) {
        this.diskEncapOP = diskEncapOP;
    }
    
    public String getID() {
        return "VmAddDiskDialog";
    }
    
    public VmIAction getAction() {
        return action;
    }

    public IData getDataObject() {
        return dataObj;
    }

    /**
     * One more than the uninitialized plus free disk counts; for example, 3 uninitialized and 2
     * free give 6.
     */
    public int getTableSize() {
        return cp.getUninitDisksList().size()
                + cp.getFreeDisksList().size() + 1;
    }

    public Vector getSelectedDisks() {
        return cp.getSelectedDisks();
    }

    public void setSelectedDisks(Vector v) {
        cp.setSelectedDisks(v);
    }

    public String getDGName() {
        return cp.getDGName();
    }

    public VmDiskGroup getDiskGroup() {
        return cp.getDiskGroup();
    }

    public String getNewDGName() {
        return cp.getNewDGName();
    }
    
    public Vector getDGList() {
        return cp.getDGList();
    }

    public boolean getLDMType() {
        return cp.getLDMType();
    }

    public boolean getPrivate() {
        return cp.getPrivate();
    }

    public boolean getShared() {
        return cp.getShared();
    }

    public boolean getNewDGFlag() {
        return cp.getNewDGFlag();
    }

    public void setEncapInfoFlag(int type) {
        cp.setEncapInfoFlag(type);
    }
    
    public int getEncapInfoFlag() {
        return cp.getEncapInfoFlag();
    }

    public void setEmptyDiskFlag(boolean b) {
        cp.setEmptyDiskFlag(b);
    }

    public void setDiskCheck(boolean select) {
        cp.setDiskCheck(select);
    }
    public void setParams(boolean encap, boolean encapReboot, boolean init) {
        cp.setParams(encap, encapReboot, init);
    }

    public void setAction(boolean add) {
        cp.setAction(add);
    }
    public void setActivationMode(String mode)
    {
	cp.setActivationMode(mode);
    }
    public String getActivationMode()
    {
	return cp.getActivationMode();
    }
    
    /**
     * The delegating getters use cp, so they throw NullPointerException if called after this.
     */
    public void cleanup() {
        cp = null;
        disks = null;
        dg = null;
        dataObj = null;
        action = null;
        diskAddOP = null;
        diskEncapOP = null;
    }
    
    /**
     * The panel's cleanup must come first, because cleanup() sets cp to null.
     */
    public void dispose() {
        if (Bug.DEBUGFINALIZE) {
            Bug.finalize("Dispose: " + getID());
        }
        if (cp !=  null)
            cp.cleanup();
        cleanup();
        super.dispose();
    }
}
