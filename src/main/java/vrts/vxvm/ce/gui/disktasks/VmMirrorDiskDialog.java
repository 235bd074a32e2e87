/*
 * Builds a task dialog for mirroring one disk: it shows the disk's name, an automatic/manual pair
 * of radio buttons, and a two-pane list panel offering the other disks of its disk group. Choosing
 * manual enables the list panel and clears bAutoSelect, which getDiskMirrorOp reads to decide
 * whether the VmDiskMirror gets the panel's objects or an empty target vector. OK and Apply share
 * doOperation, which runs action.doOperation() and lets the base-class handler proceed only on a
 * zero result code. A nonzero OSType, read once in the constructor, switches the available list's
 * naming and makes the built operation asynchronous.
 */
package vrts.vxvm.ce.gui.disktasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.TreeTable2ListPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.ce.gui.widgets.VxVmDiskTreeTable2ListPanel;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskMirror;

public class VmMirrorDiskDialog extends VmTaskDialog
    implements ActionListener {

    /**
     * The disk to be mirrored; it is excluded from the offered disks and passed to VmDiskMirror.
     */
    private VmDisk object;

    private GridBagLayout gbl;
    private GridBagConstraints gbc;

    private VoRadioButton aadRB = new
	VoRadioButton(VxVmCommon.resource.getText("VmMirrorDiskDialog_AUTO"));
    private VoRadioButton madRB = new
	VoRadioButton(VxVmCommon.resource.getText("VmMirrorDiskDialog_MANUAL"));
    private ButtonGroup groupBG = new ButtonGroup();

    /*
     * An instance of TreeTable2ListPanel is used to represent
     * available and selected disks on the screen.
     */
    private TreeTable2ListPanel tree2list;

    /**
     * Mirrors the radio selection and starts true like aadRB; getDiskMirrorOp sends an empty
     * target vector while it is true.
     */
    private boolean bAutoSelect = true;
    
    private VmIAction action;
    /**
     * Replaced in the constructor by the value read from the disk's data; only zero versus nonzero
     * matters below.
     */
    private int OSType = 1;

    /**
     * VmMirrorDiskDialog - constructor
     * @param frame VmMainWindow
     * @param object VmDisk
     */
    public VmMirrorDiskDialog(VBaseFrame frame,
				     VmDisk object,
				     VmIAction action) {
    
	super(frame, false, "VmMirrorDiskDialog_TITLE", object);
	
	this.action = action;
	this.object = object;
	// Needs this.object already assigned, since it reads the disk's data.
	OSType = VxVmCommon.getOSType(this.object.getIData());
	
	vrts.onegui.vm.widgets.VContentPanel vcp = new
	    vrts.onegui.vm.widgets.VContentPanel();

	gbc = new GridBagConstraints();
        Vector disks = new Vector();
        // Single-element list used to exclude this disk from the group's disk list.
        disks.add(object);        

	//Get disks list associated with the disk group.
	VmDiskGroup dg = object.getDiskGroup();
	Vector diskList = new Vector();
	// Without a disk group, diskList remains an empty vector, not null.
	if (dg != null){
	    diskList = dg.getDisks();
	}

	// Build list of available disks, excluding this disk
	Vector v = VxVmCommon.getExcludedDisksLists(diskList, disks);
		        
	ButtonGroup group = groupBG;
	VoRadioButton raB = aadRB;
	group.add(raB);
	// Automatic is preselected, matching bAutoSelect's start value and the list panel that is
	// disabled at the end of the constructor.
	raB.setSelected(true);
	raB.addActionListener(this);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmMirrorDiskDialog_AUTO"), raB);
	raB.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmMirrorDiskDialog_AUTO_DESCR"));

	raB = madRB;
	group.add(raB);
	// Both radio buttons send their events to actionPerformed in this class.
	raB.addActionListener(this);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmMirrorDiskDialog_MANUAL"), raB);
	raB.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmMirrorDiskDialog_MANUAL_DESCR"));
                
	int nColumn = 0;
	int nRow = 0;

	// disk name label
	VContentPanel diskPanel = new VContentPanel();

	int labelRow =0;
	// The first argument is the grid column, so labelRow going from 0 to 1 puts the caption and
	// the disk name side by side in one row.
	diskPanel.setConstraints(labelRow, 0, 1, 1, 0.0, 0.0,
		GridBagConstraints.WEST, GridBagConstraints.NONE,
		VGuiGlobals.insets_0_0_0_5, 0, 0);
	VLabel namelabel = new VLabel(VxVmCommon.resource.getText("VmMirrorDiskDialog_DISKNAME"));
	diskPanel.add(namelabel);
	labelRow++;

	diskPanel.setConstraints(labelRow, 0, 1, 1, 0.0, 0.0,
		GridBagConstraints.WEST, GridBagConstraints.NONE,
		VGuiGlobals.emptyInsets, 0, 0);
	VLabel name = new VLabel(object.getDmname());
	diskPanel.add(name);
		
	// Dialog constraints
        vcp.setConstraints(nColumn, nRow++, 1, 1, 0.0, 0.0,
	    GridBagConstraints.WEST, GridBagConstraints.NONE,
	    VGuiGlobals.insets_0_0_10_0, 0, 0);
	// Rows in vcp, all in column 0: disk panel at 0, automatic button at 1, manual button at 2,
	// list panel at 3, each set by nRow++.
	vcp.add(diskPanel);


	vcp.setConstraints(nColumn, nRow++, 1, 1, 0.0, 0.0,
	    GridBagConstraints.WEST, GridBagConstraints.NONE,
	    VGuiGlobals.emptyInsets, 0, 0);
	vcp.add(aadRB);

	vcp.setConstraints(nColumn, nRow++, 1, 1, 0.0, 0.0,
	    GridBagConstraints.WEST, GridBagConstraints.NONE,
	    VGuiGlobals.emptyInsets, 0, 0);
	vcp.add(madRB);
	    	
	// For a nonzero OSType, setDmNameAsDefault runs on v before the list panel is constructed from
	// it.
	if(OSType != 0)
	{
		VxVmCommon.setDmNameAsDefault(v, true);
	}
	this.tree2list = new VxVmDiskTreeTable2ListPanel( v, true, false);

	// Set size of the panel
	this.tree2list.setVisible(true);	
	this.tree2list.setPreferredSize(new Dimension(550,200));	
	this.tree2list.setLeftPaneName( VxVmCommon.resource.getText("AVAILABLE_DISK_LIST"));
	this.tree2list.setLeftPaneDescription(
		VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_DESCR"));
	this.tree2list.setRightPaneName(
	    VxVmCommon.resource.getText("SELECTED_DISK_LIST"));
	this.tree2list.setRightPaneDescription(
		VxVmCommon.resource.getText("SELECTED_DISK_LIST_DESCR"));
				
	// Weights of 1.0 with BOTH fill let only the list panel grow when the dialog is resized.
	vcp.setConstraints(nColumn, nRow++, 1, 1, 1.0, 1.0,
		    GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
		    VGuiGlobals.emptyInsets, 0, 0);
	vcp.add(this.tree2list);
	        
	showGeneralInformation(true);	
	setGeneralInformationIcon(VxVmCommon.images.DISK_LARGE);		
	setGeneralInformationText(
		VxVmCommon.resource.getText("VmMirrorDiskDialog_GENINFO"));

	// Disabled to match the automatic default until the manual button is chosen.
	this.tree2list.enableAll(false);
        setVContentPanel(vcp);		

    }
    
    /**
     * getDiskMirrorOp - gets the object for the disk mirror 
     * @return diskMirror vmDiskMirror object
     */
    public VmDiskMirror getDiskMirrorOp() throws XError {
        
        Vector v = new Vector();
        // Manual selection replaces the empty vector with every object that
        // tree2list.getAllListObjects() returns.
        if(!this.bAutoSelect) {
            v  = this.tree2list.getAllListObjects();
        }        
                
        // An XError from setTargets or configureOperation is passed on, so a partly configured
        // object is never returned.
        VmDiskMirror op  = null;
	try {
		op = new VmDiskMirror(this.object); 
		op.setTargets(v);
		action.configureOperation(op);
		if(OSType != 0)
			op.setAsynchronous(true);
	    		    
	} catch (XError e) {
	    Bug.warn("VmMirrorDiskDialog exception in operation");
	    // Rethrowing after the warning also covers a failure in the VmDiskMirror constructor, so
	    // the caller gets the exception instead of null.
	    throw e;
	} 	
	return op;
    }
    
    /**
     * doOperation - perform the operation
     * @return boolean
     */
    public boolean doOperation() {
	    
	    try {
	         // A nonzero result code and an XError both yield false, which keeps the dialog open
	         // in okAction and applyAction.
	         if(action.doOperation().getResult() != 0)
		        return false;		// Dialog is not disposed.
    		        
	     } catch (XError e) {
	           Bug.warn("VmMirrorDiskDialog exception in operation");
	           return false;						   	        }
	        
	        return true;
    }
    
    /**
     * actionPerformed - Radio button events
     * @param event ActionEvent
     */
    public void actionPerformed(ActionEvent event) {
        
        // Only the two radio buttons are handled; each sets the flag and the list panel's enabled
        // state together.
        if(event.getSource().equals(aadRB)) {
            this.bAutoSelect = true;
            this.tree2list.enableAll(false);
        }
        else if(event.getSource().equals(madRB)) {
            this.bAutoSelect = false;
            this.tree2list.enableAll(true);
        }        
     }
    
    /**
     * okAction - action when user clicks "OK" button
     *	@param event ActionEvent object
     */
    protected void okAction(ActionEvent event) {
    	// The wait cursor stays on for the whole operation and is cleared on success and failure
    	// alike.
    	this.setWaitCursor(true);
	if(doOperation()) {
		super.okAction(event);
	}
    	this.setWaitCursor(false);
    }

    /**
     * applyAction - action when user clicks "Apply" button
     *	@param event ActionEvent object
     */
    protected void applyAction(ActionEvent event) {
    	this.setWaitCursor(true);

	// As in okAction, the base applyAction runs only after doOperation returns true.
	if(doOperation()) {
		super.applyAction(event);
	}

    	this.setWaitCursor(false);
    }
    
    /**
     * helpAction - action when user clicks "Help" button
     *	@param event ActionEvent object
     */
    public void helpAction(ActionEvent event) {
	showHelpDocument("MirrorDiskWindow");
    }
       
}
