package vrts.vxvm.ce.gui.disktasks;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupDestroy;
import vrts.vxvm.util.objects2.VmDiskRemove;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.util.resource.VLocalizedResource;

/**
 * class VmRemoveDiskDialog extends VmTaskDialog
 * This class is a dialog which is used to remove disk/disks from a disk Group
 */

public class VmRemoveDiskDialog extends VmTaskDialog implements ActionListener {
    /** Disks present in the disk group */
    private Vector disks;
    /** Disks selcted by the user to be removed */
    private Vector selectedDisks;
    /** Selected disks' names */
    private Vector diskNames = new Vector();
    /** Disk group from which disks are removed */
    private VmDiskGroup diskGroup;
    /** panel used to move disks from one panel to another */
    private List2ListPanel list2list;
    /** list of disk groups imported */
    private VoComboBox cmbDiskGroups;
    
    /** checkbox used to indicate if disks should be removed from VM control */
    private VoCheckBox chkRemove;
    /** IData object */
    private IData object;
    /** Action used */
    private VmIAction action;
    /** VmDiskRemove operation */
    private VmDiskRemove diskRemoveOp;
    /** Disk group destroy operation */
    private VmDiskGroupDestroy dgDestroyOp;
    /** base frame */
    private VBaseFrame frame;
    /** Operating system on which subcription is selected */
    private int OSType = 0;

    /**
     * Constructor
     *
     * @param frame base frame of application
     * @param mySelectedDisks disks (subdisk of selected tree node)
     * @param action mainwindow action
     */
    public VmRemoveDiskDialog(VBaseFrame frame, Vector mySelectedDisks, VmIAction action) {
	// The first element seeds the base dialog, so mySelectedDisks must hold at least one disk.
	super (frame, false, "RemoveDisk_TITLE", (VmDisk) mySelectedDisks.elementAt(0));
	this.frame = frame;
	this.action = action;
	selectedDisks = mySelectedDisks;
	VmDisk disk = (VmDisk) selectedDisks.elementAt(0);
	if (disk != null) {
	    diskGroup = disk.getDiskGroup();
	}
	// Get all the disks of the diskgroup
	// We will provide this list as available disks
	if (diskGroup != null) {
	    disks = diskGroup.getAllDisks();
	}
	// If the diskgroup has no disks,
	// show all the selected disks as available
	if ((disks == null) || (disks.size() == 0)) { 
	    disks = selectedDisks;
	}
	// With nothing to list, build() is skipped and no widgets are created.
	if ((disks == null) || (disks.size() == 0)) {
	    return;
	}
	build();
    } 

    /**
     * Constructor
     *
     * @param frame base frame of application
     * @param myDiskGroup disk group
     * @param action main window action
     */
    public VmRemoveDiskDialog(VBaseFrame frame, VmDiskGroup myDiskGroup, VmIAction action) {
	super (frame, false, "RemoveDisk_TITLE", myDiskGroup);
	this.frame = frame;
	this.action = action;
	diskGroup = myDiskGroup;
				 
	// Get all the disks of the diskgroup
	// We will provide this list as available disks
	disks = diskGroup.getAllDisks(); 
	if ((disks == null) || (disks.size() == 0)) {
	    return;
	}
	build();
    }
    
    /**
     * Builds the contents of the dialog.
     */
    private void build() {
	// A non-zero OSType shows disks by DM name, adds the debug checkbox and sets the default for
	// the remove flag in performOperation.
	OSType = VxVmCommon.getOSType(diskGroup.getIData());
	// content panel
	VContentPanel ctP = new VContentPanel();
	// diskgroup panel
	VPanel dgPanel = null;
	
	//Select the disks which do not have any subdisks.
	Vector vAvailableDisks = new Vector();
	// Only disks with no subdisks are offered; a disk holding subdisks never appears as available.
	for (int i = 0; i < disks.size(); i++) {
	    VmDisk disk = (VmDisk)disks.elementAt(i);
	    Vector vSDisks = disk.getSubdisks();
	    if ((vSDisks == null) || (vSDisks.size() == 0)) 
		vAvailableDisks.addElement(disk);
	}
	
	// Now combine add all the disks and disk group name in 
	// respective list
	list2list = new List2ListPanel();
	if (OSType != 0) { 
	    VxVmCommon.setDmNameAsDefault(vAvailableDisks, true);
	}
	list2list.addList1Objects(vAvailableDisks);
	// Disks passed to the constructor start on the selected side.
	if ((selectedDisks != null) && (selectedDisks.size() > 0)) {
	    list2list.setSelectedList(selectedDisks);
	}
	
	list2list.setList1Title(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_BORDER_TITLE"));
	list2list.setList2Title(VxVmCommon.resource.getText("SELECTED_DISK_LIST_BORDER_TITLE"));
	list2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST"));
	list2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_DESCR"));
	list2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_DISK_LIST"));
	list2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_DISK_LIST_DESCR"));
	
	// Now let the user to select a disk group
	dgPanel = new VPanel();
	dgPanel.setLayout(new BorderLayout());
	// Both constructors reach build() only with a non-empty disks vector, so element 0 exists.
	IData rootData = ((VmDisk)disks.elementAt(0)).getIData();
	Vector dgs = VmObjectFactory.getDiskGroups(rootData);
	Vector vDGs = new Vector();
	// Imported groups are always listed; on OS type 0, unimported groups are listed only if
	// unknown. Null entries are skipped.
	for (int i = 0; i < dgs.size(); i++) {
	    VmDiskGroup dg = (VmDiskGroup)dgs.elementAt(i);
	    if (dg == null) {
		continue;
	    } else if (dg.getImported()) {
		vDGs.addElement(dgs.elementAt(i));
	    } else {
		if (VxVmLibCommon.getOSType(rootData) == 0) {
		    if (dg.isUnknownGroup()) {
			vDGs.addElement(dgs.elementAt(i));
		    }
		}

	    }
	}
	cmbDiskGroups = new VoComboBox(vDGs, 10);
	cmbDiskGroups.addActionListener(this);
	// Swap in the list's own instance with the same name, so the combo selects an object it
	// actually holds.
	for (int i = 0; i < vDGs.size(); i++) {
	    VmDiskGroup dg = (VmDiskGroup)vDGs.elementAt(i);
	    if (dg == null) {
		continue;
	    }
	    String dgName = dg.getName();
	    if (dgName.equals(diskGroup.getName())) {
		diskGroup = dg;
	    }
	}
	cmbDiskGroups.setSelectedItem(diskGroup);
	
	VLabel label = new VLabel(VxVmCommon.resource.getText("RemoveDiskWizard_DGNAME"));
	label.setLabelFor(cmbDiskGroups);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("RemoveDiskWizard_DGNAME"), label);
	label.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("RemoveDiskWizard_DGNAME_DESCR"));
	dgPanel.add(label, BorderLayout.WEST);
	dgPanel.add(cmbDiskGroups, BorderLayout.CENTER);
 
	// ListPanel needs to be resizable
	list2list.setPreferredSize(new Dimension(550, 300));

	// chkRemove stays null unless both conditions hold; performOperation and the layout rely on
	// that null.
	if (OSType != 0 && Environment.getDebug()) {
	    // Put the "Remove disk form VM control" at the bottom of the window.
	    // The check box is only shown in debug mode.
	    chkRemove = new VoCheckBox(VxVmCommon.resource.getText("RemoveDiskWizard_REMOVE_FROM_VM_CONTROL"));
	    chkRemove.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("RemoveDiskWizard_REMOVE_FROM_VM_CONTROL_DESCR"));
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("RemoveDiskWizard_REMOVE_FROM_VM_CONTROL"), chkRemove);
	}

	// Row 0 is the group chooser, row 1 the disk lists filling all extra space, row 2 the optional
	// checkbox.
	ctP.setConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
			   GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 0), 0, 0);
	ctP.add(dgPanel);
	ctP.setConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
			   GridBagConstraints.BOTH, VGuiGlobals.emptyInsets, 0, 0);
	ctP.add(list2list);
	if (chkRemove != null) {
	    ctP.setConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
			   GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
	    ctP.add(chkRemove);
	}
	setVContentPanel(ctP);
    }

    /**
     * Disk group selection changes are handled here
     *
     * @param event action event generated by the disk group combo box
     */
    public void actionPerformed(ActionEvent event) {
	if (event.getSource().equals(cmbDiskGroups)) {
	    enableDoAction(true);
	    // Both lists are rebuilt from the newly chosen group, keeping only disks without subdisks.
	    VmDiskGroup dg = (VmDiskGroup)cmbDiskGroups.getSelectedItem();
	    disks = dg.getAllDisks();
	    Vector vDisks = new Vector();
	    for (int i = 0; i < disks.size(); i++) {
		VmDisk disk = (VmDisk)disks.elementAt(i);
		Vector v = disk.getSubdisks();
		if ((v == null) || (v.size() == 0)) {
		    vDisks.addElement(disks.elementAt(i));
		}
	    }
	    list2list.removeList1Objects();
	    list2list.removeList2Objects();
	    if (OSType != 0) {
		VxVmCommon.setDmNameAsDefault(vDisks, true);
	    }
	    list2list.addList1Objects(vDisks);
	    String name = dg.getName();
	    // Earlier selections return only when the chosen group has the same name as diskGroup,
	    // which doTask replaces with the combo selection on each run.
	    if (name.equals(diskGroup.getName())) {
		// select disks which were selected earlier
		if (selectedDisks != null) {
		    list2list.setSelectedList(selectedDisks);
		}
	    } else {
		// nothing should be selected 
		selectedDisks = new Vector();
	    }
	}
    }


    /**
     * doTask
     *
     * @return boolean 
     *         true if operation is sucessful.
     *         false otherwise.
     */
    protected boolean doTask() {
	// The group and disks are read from the widgets at run time, not from state set in the
	// constructor.
	diskGroup = (VmDiskGroup)cmbDiskGroups.getSelectedItem();
	selectedDisks = list2list.getAllList2Objects();
	// At least one disk should be selected
	if (selectedDisks.size() < 1) {
	    VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("RemoveDisk_NODISKS_ERROR", VLocalizedResource.WARNING),
		VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
	    return false;
	}
	
	if (diskGroup == null) {
	    VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("RemoveDisk_NODG_ERROR", VLocalizedResource.WARNING),
		VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
	    return false;
	}

	//Print warning message if all disks of an MSCS disk group are selected.
	if (diskGroup.isMSCSResource() &&
	    (diskGroup.getAllDisks().size() == selectedDisks.size())) {
		VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("RemoveDisk_MSCSDG_ERROR", VLocalizedResource.WARNING),
			VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
	        return false;
	}

	// check whether any selected disk is unknown or has no device
	boolean proceed = false;
	for(int i = 0 ; i < selectedDisks.size(); i++) {
	    VmDisk disk = (VmDisk)selectedDisks.elementAt(i);
	    int statmodes = disk.getVxvmstate();
 	    // One disk that is unknown or in state 8 is enough to require confirmation for the whole
 	    // batch.
 	    if (disk.isDiskUnknown() || statmodes == 8) {
		proceed = true;
		break;
            }
	    
	}

	if (proceed) {
	    // user's confirmation should be taken
	    if (VOptionPane.showConfirmationDialog(this,
						   VxVmCommon.resource.getText("CONFIRM_ID"),
						   VxVmCommon.resource.getText("RemoveDisk_WARNING"),
						   false,
						   false) != VOptionPane.YES_ANSWER) {
		return false;
	    }
	}
	// Exported volumes need a second confirmation, shown over the frame rather than this dialog.
	if(hasExportedVolumes(selectedDisks)) {			
		String title = VxVmCommon.resource.getText("RemoveDisk_TITLE"),
   	            msg = VxVmCommon.resource.getText("SANVM_EXPORT_MSG_ID");
   		if(VOptionPane.showConfirmationDialog(frame,
						   title,
   		                                  msg,false,false) == VOptionPane.YES_ANSWER)
    		        return performOperation();  
    		else
    		        return false;   	
    	}
	return performOperation();
    }
    
    /**
     * True as soon as one disk has exported volumes; false for an empty vector.
     */
    private boolean hasExportedVolumes(Vector selectedDisks) {
	boolean forceOp = false;
    	    for(int i = 0 ;i < selectedDisks.size(); i++) {
		VmDisk disk = (VmDisk)selectedDisks.elementAt(i);
		if(disk.hasExportedVolumes()) {			
	        	forceOp = true;
	        	break;                
		}  
	    }
	return forceOp;
    }


    /**
     * OK Action.
     *
     * @param event action event
     */
    protected void okAction(ActionEvent event) {
	setWaitCursor(true);
	if (doTask()) {
	    super.okAction(event);
	}
	else {
	    // On failure the dialog stays open, so the cursor and the action button are restored.
	    setWaitCursor(false);
	    enableDoAction(true);
	}
    }
    
    /**
     * Apply Action.
     *
     * @param event action event
     */
    protected void applyAction(ActionEvent event) {
	setWaitCursor(true);
	if (doTask()) {
	    // The selected list is cleared before the base apply, and the button is re-enabled only
	    // while available disks remain.
	    reset();
	    super.applyAction(event);
	    if (list2list.getAllList1Objects().size() > 0) {
		enableDoAction(true);
	    }
	} else {
	    enableDoAction(true);
	}
	setWaitCursor(false);
    }
 
    /**
     * cancel Action.
     *
     * @param event action event
     */
    protected void cancelAction(ActionEvent event) {
	super.cancelAction(event);
    }
 
    /** Reset panel to default values.
     */
    protected void reset() {
	list2list.removeList2Objects();
	// Clears the vector in place, which is the same object performOperation passed to setDaids.
	selectedDisks.removeAllElements();
    }
    
    public void helpAction(ActionEvent event) {
	showHelpDocument("RemoveDiskDialog");
    }

    /**
     * Returns disk group destroy operation.
     *
     * @return VmDiskGroupDestroy
     */
    public VmDiskGroupDestroy getDiskGroupDestroyOp() {
	return dgDestroyOp;
    }

    /**
     * Gets disk removed operation
     * @return VmDiskRemove
     */
    public VmDiskRemove getDiskRemoveOp() {
	return diskRemoveOp;
    }

    /**
     * Sets disk removed operation
     * @param op disk removed operation
     */
    public void setDiskRemoveOp(VmDiskRemove op) {
	diskRemoveOp = op;
    }

    /**
     * Gets selected disk group
     * @return VmDiskGroup
     */
    public VmDiskGroup getDiskGroup() {
	return diskGroup;
    }

    /**
     *  perform the Disk Remove Operation; a disk group destroy operation
     *  is also prepared when all disks of the group are removed.
     */
    private boolean performOperation() {
	// daids is the same vector as selectedDisks, not a copy.
	Vector daids = selectedDisks;
	
	try {
	    // Construct Disk Remove operation object
	    String name = diskGroup.getName();
	    // doTask guarantees at least one disk, and the first seeds the operation.
	    VmDisk disk = (VmDisk)daids.elementAt(0);
	    Vector vNames = new Vector();
	    Enumeration e = daids.elements();
	    while(e.hasMoreElements()) {
		VmDisk ad = (VmDisk)e.nextElement();
		vNames.add(ad.getName());
	    }
	    vNames.trimToSize(); 
	    VmDiskRemove vdiskRemove = new VmDiskRemove(disk);  
	    vdiskRemove.setDgname(name);
	    vdiskRemove.setDaids(daids);  
	    vdiskRemove.setDmnames(vNames);
	    // With the checkbox shown, fdp is true unless it is ticked. Without it, fdp is true
	    // exactly when OSType is non-zero, e.g. OSType 0 gives false.
	    boolean value = (chkRemove != null) ? !chkRemove.isSelected() : OSType != 0;
	    vdiskRemove.setFdp(value);
	    
	    // Stored only when construction succeeds; an XError leaves the previous value in place.
	    setDiskRemoveOp(vdiskRemove);
	    
	    
	} catch (XError err) {
	    return false;
	}   
	// A destroy operation is prepared only when the selection covers every disk in the group, e.g.
	// 3 of 3.
	if (diskGroup.getAllDisks().size() == daids.size()) {
	    dgDestroyOp = new VmDiskGroupDestroy(diskGroup);
	} else {
	    dgDestroyOp = null;
	}
	try {
	    // Both operations are stored before this call, and the getters above return them.
	    action.doOperation();
	} catch (XError err) {
	    return false;
	}
	return true;
    }
}
