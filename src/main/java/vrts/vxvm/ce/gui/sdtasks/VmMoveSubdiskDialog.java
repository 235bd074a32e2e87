/*
 * Builds a dialog for moving one subdisk, where the destination is chosen either automatically or
 * by hand. buildUI lists the disks of the subdisk's disk group that have enough unallocated space,
 * in a single-selection panel that stays disabled until the manual radio button is picked.
 * actionPerformed keeps the list, the offset checkbox and the offset field enabled in step with
 * the radio buttons and the checkbox. OK and Apply check that manual mode has a disk chosen;
 * performOperation then builds a VmSubdiskMove, adds the destination disk and offset only in
 * manual mode, stores it for getMoveSubdiskOp and calls the action's doOperation.
 */
package vrts.vxvm.ce.gui.sdtasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.TreeTable2ListPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.ce.gui.widgets.VxVmDiskTreeTable2ListPanel;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmSubdiskMove;
import vrts.util.resource.VLocalizedResource;

public class VmMoveSubdiskDialog
    extends VmTaskDialog
    implements ActionListener {

    private	VmSubdisk		    subdisk;
    private VDecIntTextCombo        cmbOffset;
    private VoRadioButton aadRB;
	private VoRadioButton madRB;
	private ButtonGroup groupBG = new ButtonGroup();
	private VoCheckBox          chkOffset;
	private TreeTable2ListPanel     tree2list;
    private boolean		bAutoSelect = true;

    private VmIAction		action;
    private VmSubdiskMove	moveSubdiskOp;

	/**
	 * Constructor
	 */
    public VmMoveSubdiskDialog(VBaseFrame parentFrame,
    						   VmSubdisk subdsk, VmIAction action) {
		super(parentFrame, false, "VmMoveSubdisk_TITLE", subdsk);
		this.action = action;
		subdisk = subdsk;

		buildUI();
	    }

    private void buildUI () {

    	int					i			= 0;
    	GridBagConstraints	gbc		 	= new GridBagConstraints();

		int oType = VxVmCommon.getOSType(subdisk.getIData());
		aadRB = new VoRadioButton(VxVmCommon.resource.getText("VmMoveSubdiskDialog_AUTO"));
		madRB = new VoRadioButton(VxVmCommon.resource.getText("VmMoveSubdiskDialog_MANUAL"));
		
		Vector availDisks = new Vector();
		Vector dgDisks = new Vector();
		// A disk qualifies when its unallocated space is at least the subdisk's size: a subdisk of
		// size 2048 admits a disk with 2048 unallocated but not one with 2047.
		dgDisks = subdisk.getDisk().getDiskGroup().getDisks();
		for (int j = 0; j < dgDisks.size(); j++) {
			VmDisk xdisk = (VmDisk)dgDisks.elementAt(j);
			if (xdisk.getUnallocated() >= subdisk.getSize()) {
				// For a non-zero OS type, each qualifying disk is also told to use its dm name as
				// its default name.
				if (oType != 0) {
					xdisk.setDmNameAsDefaultName(true);
				}
				availDisks.addElement(xdisk);
			}
		}
		int blockSize = VxVmCommon.getBlockSize(subdisk.getIData());

		cmbOffset	= new VDecIntTextCombo("", 8, 0, 0);

		cmbOffset.setBlockSize(blockSize);

		tree2list = new VxVmDiskTreeTable2ListPanel(availDisks,
                                                               true, false);
		// Only one destination disk can be chosen, and the panel starts disabled to match the
		// automatic mode selected below.
		tree2list.setSingleSelectionMode();
    		tree2list.enableAll(false);

		VContentPanel gp = new VContentPanel();

		gp.setConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, VGuiGlobals.emptyInsets,0,0);
		gp.add(tree2list);
		Dimension d = new Dimension(550, 200);
		gp.setPreferredSize(d);
		
		groupBG.add(aadRB);
		// Automatic placement is the default, which is why the list, the checkbox and the offset
		// field all start disabled.
		aadRB.setSelected(true);
		groupBG.add(madRB);

		aadRB.addActionListener(this);
		madRB.addActionListener(this);
		VContentPanel gpd = new VContentPanel();
		gpd.setConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets,0,0);
			
		tree2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST"));
	tree2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_DESCR"));
	tree2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_DISK_LIST"));
	tree2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_DISK_LIST_DESCR"));
			

		aadRB.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmMoveSubdiskDialog_AUTO_DESCR"));
		gpd.add(aadRB);
		gpd.setConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets,0,0);
		madRB.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmMoveSubdiskDialog_MANUAL_DESCR"));
		gpd.add(madRB);

		// i is the running grid row shared by the rows below; it is bumped after each use so that
		// each row lands beneath the previous one.
		i = 0;

		VContentPanel vcp = new VContentPanel();
		VContentPanel vcp_1 = new VContentPanel();
		VContentPanel vcp1 = new VContentPanel();
		VLabel	subdiskLabel = new VLabel(VxVmCommon.resource.getText("SUBDISK"));
		VLabel  sdName = new VLabel (subdisk.getName());

		chkOffset = new VoCheckBox(VxVmCommon.resource.getText("VmMoveSubdisk_DISK_OFFSET"));
		chkOffset.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmMoveSubdisk_DISK_OFFSET_DESCR"));
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmMoveSubdisk_DISK_OFFSET"),chkOffset);

		chkOffset.addActionListener(this);
		cmbOffset.setEnabled(false);
		chkOffset.setEnabled(false);

		vcp.placeComponentCaption(subdiskLabel,sdName,0,i++,1, 0);
		vcp1.setConstraints(0,i++,1,1,0,0,GridBagConstraints.WEST, GridBagConstraints.NONE,  VGuiGlobals.insets_10_0_0_0,0,0);
		vcp1.setConstraints(0,i++,1,1,0,0,GridBagConstraints.WEST, GridBagConstraints.NONE,  new Insets(15,0,0,0),0,0);
		vcp1.add(gpd);
		vcp1.setConstraints(0,i++,1,1,1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, VGuiGlobals.emptyInsets,0,0);
		vcp1.add(gp);
				// The offset checkbox and field are placed only for a non-zero OS type from
				// VxVmLibCommon; otherwise they never appear, so the user cannot ask for an
				// offset.
				if ( VxVmLibCommon.getOSType(subdisk.getIData()) != 0 ) {
			vcp_1.placeComponent(chkOffset, 0, i, 1, 0);
			vcp_1.placeComponent(cmbOffset, 1, i++, 1, 0);

			vcp1.setConstraints(0,i++,1,1,0,0,GridBagConstraints.WEST, GridBagConstraints.NONE,  VGuiGlobals.insets_10_0_0_0,0,0);
			vcp1.add(vcp_1);
			}
		setVContentPanel(vcp1);
    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmMoveSubdiskDialog_AUTO"),aadRB);
    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmMoveSubdiskDialog_MANUAL"),madRB);
    }

    /**
     * Closes through super.okAction only when performOperation returns true. An XError is logged
     * inside performOperation and leaves the dialog open, any other exception is logged here, and
     * the wait cursor is cleared afterwards in every case past validation.
     */
    protected  void okAction(ActionEvent e) {
		boolean shouldClose = validateData();
		if (!shouldClose) {
			return;
		}
		setWaitCursor(true);
		
		try {
		    if (performOperation()) {
		        super.okAction(e);
		    }
		} catch(Exception ex) {
		    Bug.log(ex);
		} 	
		setWaitCursor(false);
    }
    
    /**
     * Same sequence as okAction, ending in super.applyAction instead.
     */
    protected  void applyAction(ActionEvent e) {
		boolean shouldclose = validateData();
		if (!shouldclose) {
			return;
		}
		setWaitCursor(true);
		
		try {
		    if (performOperation()) {
		        super.applyAction(e);
		    }
		} catch(Exception ex) {
		    Bug.log(ex);
		} 	
		setWaitCursor(false);
    }
    
      
    protected boolean validateData() {
    	// Only manual mode needs a chosen disk; in automatic mode validation always passes.
    	if (madRB.isSelected()) {
    		Vector selList = tree2list.getAllListObjects();
    		if (selList == null || selList.size() == 0) {
				VOptionPane.showMessageDialog(this, 
											  VxVmCommon.resource.getUMIMessage("VmMoveSubdisk_ERROR",
														 VLocalizedResource.WARNING), 
											  VxVmCommon.resource.getText("PRODUCT_NAME"),
											  JOptionPane.WARNING_MESSAGE);
				return false;
    		}
    	}
    	return true;
    }
    	
    protected  void cancelAction(ActionEvent e) {
	super.cancelAction(e);
    }
    
    /** Shows the help page for this dialog.
      *	@param	e	The event to be processed.
      */
    public void 	helpAction(ActionEvent e) {
		showHelpDocument("SubdiskMoveHeader");
    }
    
    /**
     * Choosing automatic disables the list and both offset controls. Choosing manual re-enables
     * the offset field only if the checkbox is already ticked, so a tick made before switching to
     * automatic takes effect again.
     */
    public void actionPerformed (ActionEvent e) {
	if (e.getSource ().equals (aadRB)) {
		tree2list.enableAll(false);
		chkOffset.setEnabled(false);
		cmbOffset.setEnabled(false);
    	}
   	else if (e.getSource ().equals (madRB)) {
		tree2list.enableAll(true);
		chkOffset.setEnabled(true);
		if (chkOffset.isSelected())
			cmbOffset.setEnabled(true);
	}
    	else if (e.getSource ().equals (chkOffset)) {
		cmbOffset.setEnabled(chkOffset.isSelected());
	}
    }
    
    /** returns the object representing the move subdisk operation
      * @return move operation object or null if not performed
      */
    public VmSubdiskMove getMoveSubdiskOp() {
    	return moveSubdiskOp;
    }
    
    
    /**
     * performs the actual operation
     * @return true if the operation was successful or false otherwise
     */
    private boolean performOperation()  throws Exception {
    try {
    	// A fresh VmSubdiskMove is built on every run and stored before doOperation is called; in
    	// automatic mode it carries no destination and no offset.
    	moveSubdiskOp = new VmSubdiskMove(subdisk);
    	if (madRB.isSelected()) {
			Vector selList = tree2list.getAllListObjects();
			if (selList != null && selList.size() != 0) {
				// Single-selection mode makes the first entry the only chosen disk.
				VmDisk disk = (VmDisk) selList.elementAt(0);
				moveSubdiskOp.setDest_diskid(disk);
			}
		}
		if (madRB.isSelected() && chkOffset.isSelected()) {
		    // The offset is read only when manual mode and the checkbox are both selected.
		    long offset = cmbOffset.getSectorValue();
		    moveSubdiskOp.setDmoffset(offset);
		}		
 		action.doOperation();
		return(true);
    } catch (XError e) {
	Bug.log(e);
	return false;
    }
 }
}// VmMoveSubdiskDialog
