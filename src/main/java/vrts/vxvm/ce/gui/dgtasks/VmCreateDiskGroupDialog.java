/*
 * Drives creation of a disk group from a vector of disks, with a NewDiskGroupCP content panel
 * holding every user choice. Most implementer getters and setters simply delegate to that panel,
 * so the panel is the single store of state. OK and Apply validate through the panel, then doTask
 * runs the supplied action's operation. If an object ID has been set through setNewDGObjectID by
 * then, the chosen activation mode is applied to that new group. dispose asks the panel to clean
 * up, then drops this dialog's own references.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.event.ActionEvent;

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

public class VmCreateDiskGroupDialog extends VmTaskDialog implements ActivateDGImplementer, NewDGAddDiskImplementer {

    private VBaseFrame parent;
    private VmIAction action;
    private java.util.Vector disks;
    private vrts.ob.ci.dom.IData dataObj;
    private NewDiskGroupCP cp;
    private VmMiscDiskadd diskAddOP;
    private VmMiscDiskencap diskEncapOP;
    private int OSType;
    private boolean doEncap = false;
    private boolean doEncapReboot = false;
    private boolean doInit = false;
    
    private boolean showErrors = true;
    private Object newDGObjectID = null;
    private boolean preSelect;

    public VmCreateDiskGroupDialog(VBaseFrame parent,java.util.Vector disks, VmIAction action, boolean preSelect) {

	// The disks vector must be non-empty and its first element a VmDisk; that disk supplies the
	// dialog's object, the data node and the OS type.
	super(parent,
	      false,
	      "VmCreateDiskGroupDialog_TITLE", (VmDisk)disks.elementAt(0));
	this.parent = parent;
	this.disks = disks;
	this.action = action;
	this.dataObj = ((VmDisk)disks.elementAt(0)).getIData();
	OSType = VxVmCommon.getOSType(dataObj);
	this.preSelect = preSelect;

	cp = new NewDiskGroupCP(parent, this, disks, preSelect);
	setVContentPanel(cp);
	center();
    }

    protected void okAction(ActionEvent ae) {
	
	setWaitCursor(true);
	
	if (cp.validateData()) {
	    // super.okAction runs whether doTask succeeded or not; when validation fails neither runs.
	    doTask();
	    super.okAction(ae);	    
	}
	
	setWaitCursor(false);

    }

    protected void applyAction(ActionEvent ae) {
	
	setWaitCursor(true);

	if (cp.validateData()) {
	    // Fields are reset only after a successful task, so a failed Apply leaves the user's input
	    // for another try.
	    if (doTask())
		cp.resetFields();

	    super.applyAction(ae);
	}
	
	setWaitCursor(false);

    }

    protected void   helpAction(ActionEvent ae) {
		
	showHelpDocument("AddDiskSelectDiskScreen");
    }

    protected void enableOkApply(boolean flag)
    {
	// Guards against being called before the action panel exists.
	if(actionPanel != null)
	    {
		actionPanel.okEnabled(flag);
		actionPanel.applyEnabled(flag);	
	    }
    }

    protected boolean doTask() {

	OperationResponse response = null;
	
	try {

	    response = action.doOperation();

		// apply the chosen activation mode to the new disk group
		if(newDGObjectID != null)
		    doNewDGActivationMode();

		// Cleared on both paths so a later Apply never reuses an earlier group's ID.
		newDGObjectID = null;

		cp.resetNewDGParams();

	    return true;
	    
	} catch(XError e) {
	    // handle the error
	    if (response != null) {

		PropertySet propSet = response.getPropertySet();
		if (propSet != null) {

		    // An error is shown only when a response with a property set exists and showErrors is
		    // on; exceptions other than XError propagate to the caller.
		    if (showErrors) 
			VxVmLibCommon.handleTaskError(dataObj, e, propSet);
		}
	    }
	}

	newDGObjectID = null;
	// Failure clears the panel's activation mode, while success resets the new-group parameters
	// instead.
	cp.setActivationMode(null);

	return false;
    }


	/**
	 * set the activation mode for the new Diskgroup created
	 */
	protected boolean doNewDGActivationMode() {

		// The stored ID is cast to VxObjID, so any other object type throws ClassCastException.
		IData newDgData = VmObjectFactory.getIDataFromId(dataObj, (VxObjID)newDGObjectID);
		if (newDgData == null) 
			return false;
		String activationMode = getActivationMode();
		// Null or empty mode means no activation change and a false result.
		if (activationMode == null || activationMode.length()==0) 
			return false;

		VmDiskGroup obj = null;
		try {
			obj = VmObjectFactory.createDiskGroup(newDgData);
		} catch (InvalidTypeException e) {
			// An ID that does not resolve to a disk group type is logged and skipped.
			Bug.log(getID()+e);
			return false;
		}
		OperationResponse response = null;
		try {
		VmDiskGroupSetactivation setActivationOp = new VmDiskGroupSetactivation(obj);
		setActivationOp.setMode(activationMode);
		response = setActivationOp.doOperation();
		return true;
		} catch (XError e) {
			// handle the error
			if (response != null) {

				PropertySet propSet = response.getPropertySet();
				if (propSet != null) {

					if (showErrors)
						VxVmLibCommon.handleTaskError(obj.getIData(), e, propSet);
				}
			}
			return false;
		} 
	}
	
	public void setNewDGObjectID(Object newDGObjectID)
	{
		this.newDGObjectID = newDGObjectID;
	}

    public VmMiscDiskadd getDiskAddOp() {
	return diskAddOP;
    }

    public void setDiskAddOp(VmMiscDiskadd op) {
	diskAddOP = op;
    }

    
    public VmMiscDiskencap getDiskEncapOp() {
	return diskEncapOP;
    }
    
    public void setDiskEncapOp(VmMiscDiskencap op) {
	diskEncapOP = op;
    }

    public String getID() {
		return "VmCreateDiskGroupDialog"; 
    } 
	
	public VmIAction getAction() {
		return action; 
    } 
    
    public vrts.ob.ci.dom.IData getDataObject() {
		return dataObj; 
    } 

    public int getTableSize()
    {
		// Counts uninitialized plus free disks plus one, for example 3 uninitialized and 2 free
		// give 6.
		return ( ( (cp.getUninitDisksList().size() ) +
               (cp.getFreeDisksList().size()) ) + 1 );
    }

	public java.util.Vector getSelectedDisks() {
		return cp.getSelectedDisks();  
	} 
    
    public void setSelectedDisks(java.util.Vector disks){
		cp.setSelectedDisks(disks);
	}
	
	public String getDGName() {
		return cp.getDGName();  
	} 

    public String getNewDGName() {
		return cp.getNewDGName();  
	} 

	public java.util.Vector getDGList() {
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
    
    public void setEncapInfoFlag(int status) {
	cp.setEncapInfoFlag(status);
    }
    
	public int getEncapInfoFlag() {
	return cp.getEncapInfoFlag();  
	} 
    
	public void setEmptyDiskFlag(boolean disk) {
		cp.setEmptyDiskFlag(disk);
	} 

	public void setDiskCheck(boolean disk) {
		cp.setDiskCheck(disk);
	} 

    public void setParams(boolean ecap, boolean recap, boolean init) {

		cp.setParams(ecap, recap, init);
    }

	public void setAction(boolean checked) {
		cp.setAction(checked);
	}

	public void setActivationMode(String mode) {
		cp.setActivationMode(mode);
	}

	public String getActivationMode() {
		return cp.getActivationMode();
	}

	public boolean getNewDGFlag() {
		// Always true for this dialog.
		return true;
	}

	/**
	 * After this, every delegating getter or setter throws NullPointerException because cp is
	 * gone.
	 */
	public void cleanup() {
		cp = null;
		disks = null;
		dataObj = null;
		action = null;
		diskAddOP = null;
		diskEncapOP = null;
	}

	public void dispose() {
		if (Bug.DEBUGFINALIZE) Bug.finalize("Dispose: "+getID());
		// Runs before cleanup, which nulls cp, so the panel can still release its own resources.
		if (cp != null) {
			cp.cleanup();
		}
		cleanup();
		super.dispose();
	}

}
