/*
 * Builds a dialog for joining subdisks: the constructor takes the first entry of the given subdisk
 * list as the base, collects the subdisks of its plex that sit on the same disk and touch the
 * base's range, and shows them in the left pane of a tree-to-list panel whose right pane starts
 * with the given list. OK and Apply both run validateData, which demands at least two chosen
 * subdisks, and then performOperation. performOperation stores a VmSubdiskJoin built from the
 * chosen list before it calls the action's doOperation, and getJoinSubdiskOp returns that stored
 * operation.
 */
package vrts.vxvm.ce.gui.sdtasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JOptionPane;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.TreeTable2ListPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.ce.gui.widgets.VxVmDiskTreeTable2ListPanel;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmSubdiskJoin;
import vrts.util.resource.VLocalizedResource;

public class VmJoinSubdiskDialog
	extends VmTaskDialog {
	
    /**
     * Subdisks passed in by the caller; the first entry is the base of the join, and the whole
     * list seeds the right pane.
     */
    private Vector		selSubdiskList	= new Vector();
    private IData		object;
    private TreeTable2ListPanel	tree2list;
    private VmDisk		disk;
    private VmSubdisk	selSubdisk;
    private VmIAction	action;
    private VmSubdiskJoin	joinSubdiskOp;
    
	/**
	 * Constructor
	 */
    public VmJoinSubdiskDialog(VBaseFrame parentFrame,
    						   Vector selSubdiskList, VmIAction action) {
		// The caller's list must hold at least one element, because its first entry is cast to
		// VmSubdisk and used both here and for object below.
		super(parentFrame, false, "JoinSubdisk_TITLE",
			  (VmSubdisk)selSubdiskList.elementAt(0));
		this.action = action;
		
		this.selSubdiskList = selSubdiskList;
		object				= ((VmSubdisk)this.selSubdiskList.elementAt(0)).
			                  getIData();

		VContentPanel		contentPanel		= new VContentPanel();
		GridBagLayout		gb					= new GridBagLayout();
		GridBagConstraints	gc					= new GridBagConstraints();
		Vector				availableSubdiskList= new Vector();
		Vector 				enabledsdList		= new Vector();
		// If the factory rejects the type, the only effect is a warning and enabledsdList stays
		// the empty Vector from above, so the left pane shows no candidates.
		try {	    
		    selSubdisk	= VmObjectFactory.createSubdisk(object);
		    disk		= selSubdisk.getDisk();
		    // Candidates come only from the base subdisk's own plex, and are then narrowed to its
		    // neighbours on the same disk.
		    enabledsdList 	= selSubdisk.getPlex().getSubdisks();
		    enabledsdList	= getSDiskEnabledForJoin(enabledsdList);
		} catch (InvalidTypeException e) {
		    Bug.warn(e);
		}
		
		VContentPanel pnlOuter = new VContentPanel();
		VContentPanel treePanel = 	new VContentPanel();
			
		tree2list = new VxVmDiskTreeTable2ListPanel(enabledsdList, true, true, 
		                                            Codes.vrts_vxvm_subdisk);  
		// Pre-filling the right pane with the caller's subdisks lets validateData pass without
		// further picks when two or more were passed.
		tree2list.setListObjects(selSubdiskList);
		
		GridBagConstraints gbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
		    GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
		
		treePanel.add(tree2list, gbc);

		Dimension gpd = new Dimension(550,200);
		treePanel.setPreferredSize(gpd);
	
		contentPanel.add(new VLabel(VxVmCommon.resource.getText("JoinSubdisk_SELECT")),
		    new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
		    GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
		contentPanel.add(treePanel, new GridBagConstraints(0, 1, 1, 2, 1.0, 2.0,
		    GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10, 0, 
		    10, 10), 0, 0));

		tree2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_SUBDISK_LIST"));
		tree2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_SUBDISK_LIST_DESCR"));
		tree2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_SUBDISK_LIST"));
		tree2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_SUBDISK_LIST_DESCR"));
		
		setVContentPanel(contentPanel);
		
    }
    
    //returns a vector of subdisks that can be used for subdisk join
    private Vector getSDiskEnabledForJoin(Vector allSubdisks)
    {
    	Vector enabledList = new Vector();
    	// An empty plex list gives an empty result without reading selSubdisk.
    	if(allSubdisks.size() == 0){
    		return enabledList;
    	}
    	// The range [start_offset, end_offset) grows as neighbours are found, so a subdisk
    	// qualifies only if it touches the range as it stands at that point in the pass, and the
    	// result depends on list order. For example, a base at offset 100 with size 50 gives
    	// [100,150); a subdisk at 150 with size 20 is added and end becomes 170; a later one at 80
    	// with size 20 ends at 100, is added, and start becomes 80.
    	long end_offset = selSubdisk.getOffset()+selSubdisk.getSize();
    	long start_offset = selSubdisk.getOffset();
    	
    	for(int i = 0; i<allSubdisks.size();i++){
    		VmSubdisk sdisk = (VmSubdisk)allSubdisks.elementAt(i);
    		VmDisk disk1 = sdisk.getDisk();
    		if(sdisk.getDisk().equals(disk)){
	    		long subdisk_start_offset = sdisk.getOffset(); 
	    		long size = sdisk.getSize();
	    		long subdisk_end_offset	= subdisk_start_offset+size;
	    		
	    		if(subdisk_start_offset==end_offset){
	    			enabledList.addElement(sdisk);
	    			end_offset = subdisk_end_offset;
	    		}
	    		else if(subdisk_end_offset==start_offset){
	    			enabledList.addElement(sdisk);
	    			start_offset = subdisk_start_offset;
	    		}
	    		//adding the base subdisk to be joined in the list of enabled subdisk list 
	    		else if(sdisk.equals(selSubdisk)){
	    			enabledList.addElement(sdisk);
	    		}
    		}
    	}
    	
    	return enabledList;
    	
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
		boolean shouldexit = validateData();
		if (!shouldexit) {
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
    	Vector selList = new Vector();
    		selList = tree2list.getAllListObjects();
    		// A join needs at least two subdisks in the right pane; a null list or fewer than two
    		// shows a warning and blocks the operation.
    		if (selList == null || selList.size() < 2) {
				VOptionPane.showMessageDialog(this, 
				    VxVmCommon.resource.getUMIMessage("JoinSubdisk_ERROR",
														 VLocalizedResource.WARNING), 
											  VxVmCommon.resource.getText("PRODUCT_NAME"),
				    JOptionPane.WARNING_MESSAGE);
				return false;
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
		showHelpDocument("SubdiskJoinHeader");
    }
    
    /** returns the object representing the joinsdisk operation
      * @return joinSdisk object or null if not performed
      */
    public VmSubdiskJoin getJoinSubdiskOp() {
    	return joinSubdiskOp;
    }
    
    
    /**
     * performs the actual operation
     * @return true if the operation was successful or false otherwise
     */
    private boolean performOperation() throws Exception {
 	// An empty list returns false without touching joinSubdiskOp. Otherwise the first chosen
 	// subdisk seeds the VmSubdiskJoin, and the whole chosen list, including that subdisk, is
 	// passed as its ids. joinSubdiskOp is assigned before action.doOperation() runs, so
 	// getJoinSubdiskOp already returns it during that call.
 	Vector selList	= new Vector();
    	selList	= tree2list.getAllListObjects();
	if (selList == null || selList.size() == 0) {
		return false;
	}
	else {
		VmSubdisk sdisk = (VmSubdisk) selList.elementAt(0);
	    try {
		    joinSubdiskOp = new VmSubdiskJoin(sdisk);
		    joinSubdiskOp.setSdids(selList);		    
 		    action.doOperation();
 		    return true;
		} catch (XError e) {
		    Bug.log(e);
		    return false;
		}
    }
 }
}// VmJoinSubdiskDialog
