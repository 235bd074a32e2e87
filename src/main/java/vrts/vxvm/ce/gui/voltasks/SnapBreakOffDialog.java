/*
 * Collects the settings for breaking a snapshot off a volume and turns them into a VmSnapMake
 * operation. The dialog opens either on a volume or on a list of selected plexes, and buildUI lays
 * out different controls depending on whether that volume is layered. A layered volume gets only a
 * mirror-count field with a spinner. Other volumes get two radio buttons that choose between that
 * count and an explicit list of plexes. actionPerformed keeps the count in range and switches
 * which controls are enabled. On OK the supplied action runs, and getSnapMakeOp reads the current
 * field values into the operation.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.onegui.vm.widgets.Spinner;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmSnapMake;
import vrts.vxvm.util.objects2.VmVolume;

/**
 *
 * This dialog is used to allow user to break off the snapshot.  
 * Additional objects within the dialog provide options that allow the user 
 * to specify the new volume name and the number of mirrors 
 * for the volume.  For volumes that are not layered, the user can
 * instead specify explicitly which plexes (mirrors) are broken off.
 */


public class SnapBreakOffDialog extends VmTaskDialog
    implements ActionListener {
    /**
     * The main parent frame for the dialog
     */
    private VBaseFrame parent;
    /**
     * The volume that is being broken off 
     */    
    private VmVolume volume;
    /**
     * The mirrors that were selected when the dialog was opened
     */
    private Vector mirrors;
    /**
     * Allows the user to specify the number of mirrors
     */
    private VIntegerTextField txtNumMirrors;
    /**
     * Allows the user to specify the new volume name
     */
    private VoTextField txtNewName;
    /**
     * Allows the user to access a list of plexes that they may choose from
     */
    private List2ListPanel pnlMirrors;   
    /**
     * Used to allow user to choose the number of mirrors
     */
    private Spinner spnMirrors;
    /**
     * Selects radio button that allows user to specify the number of mirrors
     */    
    private VoRadioButton btnNumMirrors;
    /**
     * Selects radio button that allows user to specify the mirrors explicitly
     */
    private VoRadioButton btnMirrors;
    /**
     * The action that is performed when you hit ok
     */
    private VmIAction action;
    /**
     * The label for the number of mirrors
     */
    private VLabel lblNumMirrors;
    
    /**
     * Constructor for when a volume is selected
     */
    public SnapBreakOffDialog (VBaseFrame parent, VmVolume volume,
			       VmIAction action){
	// The fields are assigned before buildUI because buildUI reads volume to choose the layout and
	// to list its plexes.
	super (parent, false, "SnapBreakOffDialog_TITLE", volume);	
	this.parent = parent;
	this.volume = volume;
	this.action = action;
	buildUI ();
	this.center ();	
    }

    /**
     * Constructor for when a set of plexes are selected
     */
    public SnapBreakOffDialog (VBaseFrame parent, Vector mirrors,
			       VmIAction action){
	// The Vector must be non-empty and hold VmPlex objects, since elementAt(0) on an empty Vector
	// throws ArrayIndexOutOfBoundsException. The first plex is the dialog's subject, and its
	// volume supplies the plexes that are listed.
	super (parent, false, "SnapBreakOffDialog_TITLE",(VmPlex)mirrors.elementAt(0));	
	// Set before buildUI, which preloads these plexes into the selected list.
	this.mirrors = mirrors;
	this.parent = parent;	
	VmPlex plex = (VmPlex)mirrors.elementAt(0);
	volume = plex.getVolume ();
	this.action = action;
	buildUI ();
	this.center ();		
    }
        
    /**
     * Builds the main user interface for the dialog
     */
    private void buildUI () {
	
	VLabel lblVolume = new VLabel(VxVmCommon.resource.getText("SnapBreakOffDialog_VOLUME"));
	VLabel lblVolumeName = new VLabel(volume.getName());
	VLabel lblNewName = new VLabel(VxVmCommon.resource.getText("SnapBreakOffDialog_NEW_NAME"));
	txtNewName = new VoTextField (10);
	lblNewName.setLabelFor(txtNewName);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SnapBreakOffDialog_NEW_NAME"),lblNewName);
	
	txtNumMirrors = new VIntegerTextField(10);
	// Starts at 1, which is also the lowest value the decrement button allows.
	txtNumMirrors.setText("1");
	spnMirrors = new Spinner ();
	// Both spinner buttons report to this dialog's actionPerformed, which changes the text field
	// directly.
	spnMirrors.getIncrementButton ().addActionListener (this);
	spnMirrors.getDecrementButton ().addActionListener (this);
	
	VContentPanel pnlDetails = new VContentPanel ();
	GridBagConstraints cons = new GridBagConstraints
	    (0,0,1,1,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,
	     new Insets (0,0,8,0),0,0);
	pnlDetails.add (lblVolume, cons);
	cons = new GridBagConstraints
	    (1,0,1,1,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,
	     new Insets (0,0,8,0),0,0);
	pnlDetails.add (lblVolumeName, cons);
	cons = new GridBagConstraints
	    (0,1,1,1,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,
	     new Insets (0,0,8,0),0,0);
	pnlDetails.add (lblNewName, cons);
	cons = new GridBagConstraints
	    (1,1,1,1,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL,
	     new Insets (0,0,8,0),0,0);
	pnlDetails.add(txtNewName,cons);	
	
	// A layered volume offers only the mirror count; any other volume also offers explicit plex
	// selection.
	if (volume.isLayered ()) {

	    lblNumMirrors = new VLabel(VxVmCommon.resource.getText("SnapBreakOffDialog_NUM_MIRRORS"));
	    lblNumMirrors.setLabelFor(txtNumMirrors);
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SnapBreakOffDialog_NUM_MIRRORS"),lblNumMirrors);
	
	    cons = new GridBagConstraints
		(0,2,1,1,1,1,GridBagConstraints.NORTH,GridBagConstraints.NONE,
		 new Insets (0,0,8,0),0,0);
	    pnlDetails.add (lblNumMirrors,cons);       

	    cons = new GridBagConstraints
		(1,2,1,1,1,1,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,
		 new Insets (0,0,8,0),0,0);
	    pnlDetails.add(txtNumMirrors,cons);
	    
	    cons = new GridBagConstraints
		(2,2,1,1,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,
		 new Insets (0,0,8,0),0,0);
	    pnlDetails.add (spnMirrors,cons);
	} else {
	    
	    btnNumMirrors = new VoRadioButton
		(VxVmCommon.resource.getText("SnapBreakOffDialog_NUM_MIRRORS_RADIO"));
	    btnNumMirrors.addActionListener (this);
	    // Count mode is the default, which matches the plex list being disabled further down until
	    // the other radio button is chosen.
	    btnNumMirrors.setSelected(true);
	    MnemonicUtil.setMnemonicToControl
		(VxVmCommon.resource.getMnemonic("SnapBreakOffDialog_NUM_MIRRORS_RADIO"),
		btnNumMirrors);

	    VLabel lblMirrors = new VLabel ();
	    pnlMirrors = new List2ListPanel ();
	    pnlMirrors.setPreferredSize (new Dimension(400,200));
	    pnlMirrors.setList1Title(VxVmCommon.resource.getText("SnapBreakOffDialog_AVAILABLE_MIRRORS"));
	    pnlMirrors.setList2Title(VxVmCommon.resource.getText("SnapBreakOffDialog_SELECTED_MIRRORS"));
	    pnlMirrors.setLeftPaneName(VxVmCommon.resource.getText("SnapBreakOffDialog_AVAILABLE_MIRRORS"));
	    pnlMirrors.setLeftPaneDescription(VxVmCommon.resource.getText("SnapBreakOffDialog_AVAILABLE_MIRRORS")); 
	    pnlMirrors.setRightPaneName(VxVmCommon.resource.getText("SnapBreakOffDialog_SELECTED_MIRRORS")); 
	    pnlMirrors.setRightPaneDescription(VxVmCommon.resource.getText("SnapBreakOffDialog_SELECTED_MIRRORS")); 
	     	     
	    // Both lists are cleared before filling so that only this volume's plexes appear.
	    pnlMirrors.removeList1Objects (); 
	    pnlMirrors.removeList2Objects ();
	    pnlMirrors.setEnabled (false);
	    // The available list holds all data plexes of the volume. The selected list is filled only
	    // when the dialog was opened from plexes.
	    Vector plexes = volume.getDataPlexes();
	    pnlMirrors.addList1Objects (plexes);
	    
	    if (mirrors !=null) {
		pnlMirrors.addList2Objects (mirrors);
	    }
	    
	    btnMirrors = new VoRadioButton
		(VxVmCommon.resource.getText("SnapBreakOffDialog_MIRRORS"));
	    btnMirrors.addActionListener (this);
	    MnemonicUtil.setMnemonicToControl
		(VxVmCommon.resource.getMnemonic("SnapBreakOffDialog_MIRRORS"),
		 btnMirrors);
	    
	    // Grouping makes the two modes mutually exclusive, so exactly one is selected at a time.
	    ButtonGroup groMirror = new ButtonGroup ();
	    groMirror.add (btnMirrors);
	    groMirror.add (btnNumMirrors);
	    
	    VContentPanel pnlMirror = new VContentPanel ();
	    cons = new GridBagConstraints  
		(0,0,1,1,1,1,GridBagConstraints.NORTH,GridBagConstraints.NONE,
		 new Insets (0,0,8,0),0,0);
	    pnlMirror.add (txtNumMirrors,cons);
	    cons = new GridBagConstraints
		(1,0,1,1,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,
		 new Insets (0,0,8,0),0,0);
	    pnlMirror.add (spnMirrors,cons);
	    
	    cons = new GridBagConstraints
		(0,2,1,1,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,
		 new Insets (0,0,8,0),0,0);
	    pnlDetails.add (btnNumMirrors,cons);

	    cons = new GridBagConstraints
		(0,3,1,1,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,
		 new Insets (0,10,8,0),0,0);
	    pnlDetails.add (pnlMirror,cons);
	    
	    cons = new GridBagConstraints
		(0,4,1,1,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,
		 new Insets (0,0,0,0),0,0);
	    pnlDetails.add (btnMirrors,cons);  	    

	    // A width of two cells and BOTH fill let the plex list span both columns and grow with the
	    // dialog.
	    cons = new GridBagConstraints 
		(0,5,2,1,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,
		 new Insets (0,10,8,0),0,0);
	    pnlDetails.add (pnlMirrors,cons);	
	}// end of else (not a layered volume)
	
	this.setVContentPanel (pnlDetails);	
    }
        
    public void actionPerformed (ActionEvent evt) {
	
	// The count can rise only while it is below the volume's mirror count minus one. For a volume
	// with 3 mirrors, 1 becomes 2 and then stops because 2 < 2 fails. A volume with 1 mirror never
	// increments.
	if (evt.getSource (). equals ( spnMirrors.getIncrementButton ())) {
	    long value = (long) txtNumMirrors.getValue ();
	    int min = 0;
	    min = volume.getNummirrors ();
	    
	    if (value < min -1) {
		txtNumMirrors.setText (Long.toString(value + 1));
	    } 
	    return;
	}
	
	if (evt.getSource ().equals ( spnMirrors.getDecrementButton ())) {
	    long  value = (long) txtNumMirrors.getValue ();
	    // The count never goes below 1.
	    if (value > 1) {
		txtNumMirrors.setText (Long.toString(value - 1));
	    }
	    return;
	}
	
	// These radio handlers swap which input is enabled. For a layered volume both buttons are
	// null, so these comparisons never match.
	if (evt.getSource ().equals (btnMirrors)) {
	    pnlMirrors.setEnabled (true);
	    txtNumMirrors.setEnabled (false);
	    spnMirrors.setEnabled (false);
	} 
	
	if (evt.getSource ().equals (btnNumMirrors)) {
	    txtNumMirrors.setEnabled (true);
	    spnMirrors.setEnabled (true);
	    pnlMirrors.setEnabled (false);
	}
	
    }
    
    protected void okAction(ActionEvent event) {
        // The wait cursor covers the whole task. The base okAction runs only when doTask succeeds,
        // so a failed operation leaves the dialog open.
        setWaitCursor (true);
	if (doTask ()) {
	    super.okAction(event);
	}
        setWaitCursor (false);
    }
    
    public void helpAction(ActionEvent event) {
	showHelpDocument ("SnapBreakOffDialog");
    }

    
    public boolean doTask () {
        // Delegates to the action given at construction. An XError is logged and reported as
        // false; other exceptions propagate to okAction.
        try {
            action.doOperation();
            return true;
        } catch(XError xError) {
            Bug.log(xError);
            return false;
        }
    }
    
    /**
     * Builds a fresh operation from the current control values each time it is called. It returns
     * null after logging if VmSnapMake raises XError, so callers must handle null.
     */
    public VmSnapMake getSnapMakeOp () {
	try {
	    VmSnapMake snapMakeOp = new VmSnapMake (volume);
	    Vector vNames = new Vector();
	    // The new volume name is passed as a one-element Vector holding the raw, unvalidated text.
	    vNames.add(txtNewName.getText ());
	    snapMakeOp.setNewvol (vNames);
	    // The layered test comes first, so btnNumMirrors, which is null for layered volumes, is
	    // never dereferenced in that case.
	    if (volume.isLayered () || (btnNumMirrors.isSelected())) {
		Vector vMirrors = new Vector ();
		// The count is sent as the field's text rather than as a parsed number.
		vMirrors.add(txtNumMirrors.getText ());
		snapMakeOp.setNmirror(vMirrors);		
	    } else {
		Vector vList = new Vector ();
		// The whole contents of the selected list go in as a single element of vList, not one
		// element per plex.
		vList.add(pnlMirrors.getAllList2Objects());
		snapMakeOp.setPlex(vList);		
	    }
	    return snapMakeOp;
	} catch (XError xError) {
	    Bug.log(xError);
	    return null;
	} 
    }

}
