/*
 * Hosts a ScanDisksCP content panel and, when OK or Apply is pressed, checks the panel's input and
 * then runs the supplied action's operation with a wait cursor shown. doTask treats a nonzero
 * result or an XError as failure, and the superclass OK or Apply handling then does not run. The
 * dialog also holds a scan-disks operation and a partial-discovery operation that other code can
 * register through its setters. dispose cleans up the panel and clears every held reference except
 * the frame.
 */
package vrts.vxvm.ce.gui.disktasks;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.DdlService;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmPartialDiscovery;
import vrts.vxvm.util.objects2.VmScanDisks;

public class VmScanDisksDialog extends VmTaskDialog {

    private ScanDisksCP cp;
    private VmIAction action;
    private VBaseFrame frame;
    private VmScanDisks scanDisksOP = null;
    private VmPartialDiscovery discoveryOP = null;
    private VmDiskGroup dg;
    private DdlService service;
    /**
     * Starts true and no code here changes it, so error reporting in doTask depends only on
     * whether a response with a property set exists.
     */
    private boolean bShowErrors = true;

    public VmScanDisksDialog(
	    VBaseFrame frame,
	    VmDiskGroup dg,
	    DdlService service,
	    VmIAction action) {
	super(frame, false, "SCAN_DISKS", dg);
	this.frame = frame;
	this.dg = dg;
	this.service = service;
	this.action = action;
	// The panel gets this dialog along with the same disk group and service that the dialog keeps.
	cp = new ScanDisksCP(frame, this, dg, this.service);
	setVContentPanel(cp);
	center();
    }

    protected void okAction(ActionEvent e)
    {
        if (!cp.validateData()) {
            return;
        }
	setWaitCursor(true);
	// The superclass OK handling runs only after doTask returns true; the cursor is reset in
	// either outcome.
	if (doTask())
	    super.okAction(e);
	setWaitCursor(false);
    }

    protected void applyAction(ActionEvent e)
    {
        if (!cp.validateData()) {
            return;
        }

	setWaitCursor(true);
	if (doTask()) {
	    super.applyAction(e);
	}
	setWaitCursor(false);
    }

    protected void cancelAction(ActionEvent e)
    {
	// dispose runs first, so the fields are already null when the superclass cancel handling runs.
	dispose();
	super.cancelAction(e);
    }

    protected void helpAction(ActionEvent e)
    {
	showHelpDocument("ScanDisksAction");
    }

    protected boolean doTask()
    {	
	OperationResponse resp = null;
	try { 
	    // Run the action
	    resp = action.doOperation();
	    // Check the status of the operation execution. The status 
	    // is an integer. A 0 means the operation was successfully 
	    // completed. Anything else indicates an error.
	    if (resp.getResult() != 0)
	    {
		return false;
	    }
	} catch (XError e) {
	    // Details go to handleTaskError only when a response and its property set both exist and
	    // bShowErrors is set; every path in this handler returns false.
	    if (resp != null) {
		PropertySet errSet = resp.getPropertySet();
		if (errSet != null && bShowErrors)	{
		    VxVmLibCommon.handleTaskError(dg.getIData(),e,errSet);
		    return false;
		}
	    }
	    return false;
	}
	return true;
    }
    
    // Shows the "Status" of the last property; nothing is shown if any status is missing
    protected void showError(OperationResponse resp) {
	UnicodeString message = null; 
	Vector vProperties = resp.getPropertySet().getProperties();
	for (int i=0; i<vProperties.size(); i++) {
	    Property property = (Property) vProperties.elementAt(i);
	    PropertySet psInner = (PropertySet) property.getValue();
	    // Each property value must be a PropertySet that holds a Status property, or the casts and
	    // lookup fail.
	    message = (UnicodeString) psInner.getProperty("Status").getValue();
	    if (message == null) {
		return;
	    }
	}
	VOptionPane.showErrorDialog(frame, message.toString());
    }

    /**
     * Returns the scanDisksOp if it has been created
     **/
    public VmScanDisks getScanDisksOp() {
	return scanDisksOP;
    }

    /**
     * Register VmScanDisks operation
     **/
    public void setScanDisksOp(VmScanDisks scanDisks) {
	scanDisksOP = scanDisks;
    }
    
    /**
     * Returns the PartialDiscovery operation if it has been created
     **/
    public VmPartialDiscovery getPartialDiscoveryOp() {
	return discoveryOP;
    }

    /**
     * Register PartialDiscovery operation
     **/
    public void setPartialDiscoveryOp(VmPartialDiscovery discoveryOP) {
	this.discoveryOP = discoveryOP;
    }
    
    public String getID() {
        return "VmScanDisksDialog";
    }

    public VmIAction getAction() {
        return action;  
    }
    
    /**
     * Leaves frame and bShowErrors untouched.
     */
    public void cleanup() {
        cp = null;
        dg = null;
        service = null;
        action = null;
        scanDisksOP = null;
        discoveryOP = null;
    }

    public void dispose() {
        // The null check stops a second dispose call from touching the panel after cleanup has
        // cleared it.
        if (cp != null)
            cp.cleanup();
        cleanup();
        super.dispose();
    }
}
