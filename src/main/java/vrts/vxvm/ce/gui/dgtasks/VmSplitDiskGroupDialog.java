/*
 * Runs a disk group split from a non-modal task dialog whose content is a SplitDGCP panel, which
 * the constructor builds around this dialog and the source group. OK and Apply validate through
 * the panel, run the stored action, then hand over to VmTaskDialog. The setters keep split state
 * that the panel can read back, and some also forward it to the panel. Disposal cleans up the
 * panel before dropping this dialog's references.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.event.ActionEvent;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.XError;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupSplit;

public class VmSplitDiskGroupDialog extends VmTaskDialog {
	private SplitDGCP cp;
	private VmDiskGroupSplit splitDiskGroupOP;
	private VmIAction action;
	private VmDiskGroup sdg;
	private boolean cancel = false;
	private boolean showErrors = true;
	/**
	 * Bits are only ever ORed in by setFlag, so setFlag(1) followed by setFlag(4) leaves getFlag()
	 * at 5.
	 */
	private int nFlags=0;
	private String newDGName;
    	private Vector selectedDisks = new Vector();
    	private int nIndicator=0;
    	private Vector vObjects;

    public VmSplitDiskGroupDialog(VBaseFrame vBaseFrame, VmDiskGroup vsdg,
	    VmIAction vmIAction) {

	super(vBaseFrame,false, "VmSplitDiskGroupDialog_TITLE", vsdg,false);
	sdg = vsdg;
	action = vmIAction;
	cp=new SplitDGCP(vBaseFrame,this, sdg);
	setVContentPanel(cp);
	center();
    }

    /**
     * Forwards the values to the panel, so the constructor must already have created it.
     */
    public void setSource(Vector v, int nInd) {
    	nIndicator= nInd;
    	vObjects=v;
    	cp.setSource(vObjects,nInd);
    }

    /**
     * Superclass OK handling follows valid input whatever doTask returns, and the wait cursor is
     * cleared on both paths.
     */
    protected void okAction(ActionEvent actionEvent) {
	setWaitCursor(true);
	if ( cp.validateData() ) {
	    doTask();
	    super.okAction(actionEvent);
	}
	setWaitCursor(false);
    }

    protected void applyAction(ActionEvent actionEvent) {
	setWaitCursor(true);
	if ( cp.validateData() ) {
	    doTask();
	    super.applyAction(actionEvent);
	}
	setWaitCursor(false);
    }

    protected void cancelAction(ActionEvent actionEvent) {
	dispose();
	super.cancelAction(actionEvent);
    }

    protected void helpAction(ActionEvent actionevent) {
	showHelpDocument("DGSplitSelectDisksScreen");
    }

    /**
     * Returns true once the action's operation returns. An XError gives false, and the error is
     * reported only when showErrors is set and a response property set exists.
     */
    protected boolean doTask() {
	OperationResponse op = null;
	try {
	    op = action.doOperation();
	    return true;
	} catch (XError ex) {
	    if (op != null) {
		PropertySet ps = op.getPropertySet();
		if (ps != null && showErrors) {
		    VxVmLibCommon.handleTaskError(
			    cp.getSourceDG().getIData(), ex, ps);
		}
	    }
	    return false;
	}
    }

	public VmDiskGroupSplit getDiskGroupSplitOp(){
		return splitDiskGroupOP;
	}

	public void setDiskGroupSplitOp(VmDiskGroupSplit splitDiskGroupOP){
		this.splitDiskGroupOP = splitDiskGroupOP;
	}

	public String getID() {
		return "VmSplitDiskGroupDialog";
	}

	public VmIAction getAction(){

	 	return action;
	}

	public void setFlag(int val){
    	    nFlags=nFlags | val;
	}

	public int getFlag(){
    	    return nFlags;
	}

	public void setDGName(String dgname){
    	    newDGName = dgname;
    	}

	public String getDGName(){
    	    return newDGName;
    	}

    	public void setSelectedDisks(Vector v){
    	    selectedDisks = v;
    	    cp.setInfoSelectedDisks(selectedDisks);
    	}

    	public Vector getSelectedDisks(){
    	    return selectedDisks;
    	}

    	public void setCancel(boolean v){
	    cancel = v;
    	}

    	public boolean getCancel(){
	   return cancel;
    	}

    	public void cleanup(){
	    cp	      = null;
	    sdg	      = null;
	    action    = null;
	    splitDiskGroupOP= null;
    	}

	/**
	 * The null check lets a second call pass after cleanup() has cleared cp.
	 */
	public void dispose(){
		if (cp != null)
			cp.cleanup();
	    cleanup();	
	    super.dispose();
	}
}
