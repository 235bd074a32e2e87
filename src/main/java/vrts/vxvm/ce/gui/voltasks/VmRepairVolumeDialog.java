/*
 * Shows a dialog that repairs one volume, letting the user choose automatic disk choice or pick a
 * replacement disk from those in the volume's disk group that hold no part of it. The constructor
 * builds the layout and fills the disk list through updateDiskList, which filters the group's
 * disks with prepareDiskVector and isParentDisk. The radio buttons drive actionPerformed, which
 * records the mode in nSelMode and enables or disables the list. Pressing OK runs okAction, which
 * calls performOperation to build a VmVolumeRepair and run the action, then closes through the
 * base dialog.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import vrts.common.ui.VLabel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.ImageList;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeRepair;

/**
 * This is the dialog for repairing a volume, either with automatically
 * chosen disks or with disks selected by the user.
 */

public class VmRepairVolumeDialog extends VmTaskDialog implements ActionListener {

    /** imagelist containing panels with controls for
      * selecting disks in dialog
      */
    private ImageList diskList = new ImageList();

    /** radio buttons for selecting automatic or manual mode
      */
    private VoRadioButton rbAutoDisk = new VoRadioButton(VxVmCommon.resource.getText("ResizeVolumeWizard_AUTO"),true);
    /**
     * Both buttons are added to bgModeSelection in the constructor, so selecting one clears the
     * other.
     */
    private VoRadioButton rbManualDisk = new VoRadioButton(VxVmCommon.resource.getText("ResizeVolumeWizard_MANUAL"),false);

    /** Button group to define is it automatic or manual mode
      */
    private ButtonGroup bgModeSelection = new ButtonGroup();

    /** current size text field
      */
    private VDecIntTextCombo cmbCurrentSize;

    /** selected disk mode -- 1 for automatic (default), 2 for manual */
    private int nSelMode = 1;

    /** Panel for the table */
    private JPanel pnlTable = new JPanel();

    int blocksize;

    /**
     *  Action that performs the repair
     */
    private VmIAction action = null;

    /** Volume obejct
      */
    private VmVolume volume = null;

    /** idata */
    private IData object;

    /**
     *  Operation - Repair object
     */
    private VmVolumeRepair volRepairOp = null;

    /**
      * OS where this object is present
      */
    private int OSType = 1;


    /** Constructor
      * @param frame VBaseFrame
      * @param volume The volume object to repair
      * @param action The action to perform
      */
    public VmRepairVolumeDialog(VBaseFrame frame, VmVolume volume, 
				VmIAction action){

        super(frame,false,"RepairVolume_TITLE", volume);

	//
	// Pointer to action class that will perform
	// Volume repair function.
	//
	this.action = action;
	// The volume's IData is kept and used to look up the OS type.
	object = volume.getIData();
	this.volume = volume;
	OSType = VxVmCommon.getOSType(object);
        VContentPanel vcp=new VContentPanel();
        vcp.setLayout(new BorderLayout());
        setSize(550,250);
	JPanel jp = null;
	jp = new JPanel();
	jp.setLayout(new GridBagLayout());
	GridBagConstraints gbc  =new GridBagConstraints();
	

        rbAutoDisk.getAccessibleContext().setAccessibleDescription(
        VxVmCommon.resource.getText("ResizeVolumeWizard_AUTO_DESCR"));
        bgModeSelection.add(rbAutoDisk);
	rbAutoDisk.setSelected(true);
        rbAutoDisk.addActionListener(this);
        rbManualDisk.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText(
        "ResizeVolumeWizard_MANUAL_DESCR"));
	bgModeSelection.add(rbManualDisk);
           rbManualDisk.addActionListener(this);
	


	// Label on the top of the panel
	VLabel lblVTag = new VLabel(VxVmCommon.resource.getText("VOLUME_ID") + ": ");
	VLabel lblVolumeName = new VLabel();


	VLabel lblSize = new VLabel(VxVmCommon.resource.getText("SIZE_ID"));
	// The size field is read-only; it gets the volume's block size and has conversion turned on.
	int blockSize = VxVmCommon.getBlockSize(volume.getIData());
	long lCurrentSize = volume.getSize();
	cmbCurrentSize = new VDecIntTextCombo(new Long(lCurrentSize).toString(), 8, 0, 5);
        cmbCurrentSize.setBlockSize(blockSize);
        cmbCurrentSize.enableEdit(false);
        cmbCurrentSize.enableConversion(true);
	cmbCurrentSize.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ResizeVolumeWizard_cmdCurrentSize_DESCR"));

        lblVolumeName.setText(volume.getName());


	VContentPanel vcpCaption = new VContentPanel();
	vcpCaption.placeComponentCaption(lblVTag,lblVolumeName,0,0,1,1,VGuiGlobals.insets_0_0_10_0);
	vcpCaption.placeComponentCaption(lblSize,cmbCurrentSize,0,1,1,1,VGuiGlobals.insets_1_0_1_0);

	// Disklist  panel
        diskList.setSortEnabled(true);
        diskList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        diskList.setBorder(new EmptyBorder(0,4,0,0));
	// The list must be filled before it is disabled and before the empty-list check at the end of
	// the constructor.
	updateDiskList();
	JScrollPane spDiskListPane = new VScrollPane(diskList);
	spDiskListPane.getViewport().setPreferredSize(new Dimension(200,110));
	// The list starts disabled to match the default automatic mode; actionPerformed enables it
	// only when manual mode is chosen.
	diskList.setListEnabled(false);
        spDiskListPane.setBorder(
            new TitledBorder(VxVmCommon.resource.getText("RepairVolumeWizard_Select_Disk_ID")));

	JPanel jp1 = new JPanel();
  	jp1.setLayout(new GridBagLayout());

        jp1.add(rbAutoDisk,	new GridBagConstraints(0,0, 1, 1, 1.0,1.0,
	GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0,0));
 	
	jp1.add(rbManualDisk,	new GridBagConstraints(0,1, 1, 1, 1.0,1.0,
	GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,0,0,0), 0,0));

	// The Separator
        VoSeparator sep = new VoSeparator();

	// Left panel
	JPanel vcLeftPanel = new JPanel();
	vcLeftPanel.setLayout(new GridBagLayout());
	vcLeftPanel.add(vcpCaption,  
	     new GridBagConstraints(0,0, 1,1, 1.0,1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
	     new Insets(10,0,0,0),0,0));

	vcLeftPanel.add(sep,  
	     new GridBagConstraints(0,GridBagConstraints.RELATIVE,0,1, 1.0,1.0, GridBagConstraints.NORTHEAST,
	     GridBagConstraints.HORIZONTAL, new Insets(4,0,4,0),0,0));


	vcLeftPanel.add(jp1,  
	     new GridBagConstraints(0,2,1,1,1.0,1.0,
	     GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10,0,0,0),0,0));
	     
	pnlTable.add(spDiskListPane,new GridBagConstraints(0,0,1,1,100.0,100.0
				   ,GridBagConstraints.WEST
				   ,GridBagConstraints.BOTH
				   ,new Insets(0,0,0,0),0,0));


	//
	// Add all the components
	//
	/* Top Panel */
	jp.add(vcLeftPanel,  new GridBagConstraints(0,0,1,1,0.0,0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0,10,0,10), 0,0));

	/* Disk list Panel */
	jp.add(pnlTable,  
	     new GridBagConstraints(0,1,1,1,1.0,1.0,
	     GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,0,10,10),0,0));

	// Add all the stuff to the dialog
        vcp.add(jp,"Center");
        setVContentPanel(vcp);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ResizeVolumeWizard_AUTO"),rbAutoDisk);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ResizeVolumeWizard_MANUAL"),rbManualDisk);

	// With no candidate disks, manual mode cannot be chosen, so the dialog stays in automatic mode
	// with nSelMode at 1.
	if(diskList.getModel().getSize() == 0) {
	   rbManualDisk.setEnabled(false);
	}
    }
    
    /**
     * Runs the repair and closes the dialog unless performOperation throws, in which case the wait
     * cursor is reset and the dialog stays open.
     */
    protected void okAction(java.awt.event.ActionEvent e)  {
	setWaitCursor(true);

        try {  
             // An exception from performOperation is logged and, the host's refusal having been
             // shown by the operation, leaves the dialog open.
             performOperation();
        }
	catch(Exception ex) { 
	         Bug.warn(ex);
	         setWaitCursor(false);
	         return;
	}
	
	// This runs also after the no-selection warning.
	super.okAction(e);        
	// The wait cursor is cleared only after the base OK handling has finished.
	setWaitCursor(false);
    }        

    protected void cancelAction(java.awt.event.ActionEvent ae) {
        super.cancelAction(ae);
    }

    public void helpAction(ActionEvent ae) {
        showHelpDocument("RepairDynamicVolumeDialog");
    }


    /**
     * Only the two mode buttons are handled; any other source leaves the mode and the list
     * unchanged.
     */
    public void actionPerformed(ActionEvent ae) {

	    if ( ae.getSource().equals(rbAutoDisk)  ) {
		diskList.setListEnabled(false);
		// The table panel is refreshed so the list's new enabled state is shown at once.
		pnlTable.updateUI();
		nSelMode = 1;
	    }
	    else if (  ae.getSource().equals(rbManualDisk)  ) {
		diskList.setListEnabled(true);
		pnlTable.updateUI();
		nSelMode = 2;
	    }
    }

    /** get reference to opreration
      * @return VmVolumRepair
      */
    public VmVolumeRepair getVolumeRepairOp() {
	     return volRepairOp;
     }


    /** Perform dialog operation
      * @throws Exception
      */
    private void performOperation()throws Exception{

	// nError is both a flag for an empty selection and the message number passed with the
	// "RepairVolume_ERROR" key.
	int nError = 0;



	Vector v = diskList.getSelectedObjects();

	if( v == null || v.size() == 0 ) {
	    nError = 1;
	}

	// An empty selection matters only in manual mode; in automatic mode the list is disabled and
	// its selection is ignored.
	if(  nSelMode == 2 && nError == 1 ) {
	    VOptionPane.showMessageDialog(
                        this,
                        VxVmCommon.resource.getUMIMessage("RepairVolume" + "_ERROR",nError),
                        VxVmCommon.resource.getText("PRODUCT_NAME"),
                        JOptionPane.WARNING_MESSAGE);
	    // This return throws nothing, so okAction still goes on to close the dialog.
	    return;
	}



	// A new repair object is made on each OK and stored in the field before doOperation runs, so
	// getVolumeRepairOp returns it during that call.
	volRepairOp = 
	    new VmVolumeRepair(volume);




	try{

	    // In automatic mode no disks are set on the repair object.
	    if( nSelMode == 2 ) {
		volRepairOp.setDisks(v);
	    }

	    action.doOperation();


	}
        catch(XError ex){
	    // XError is passed up unchanged; other exceptions also reach okAction through the throws
	    // clause.
	    throw ex;
        }
	

    }


    /**
     * Loads the volume's disk-group disks into diskList, leaving out those that already hold this
     * volume; for disks A, B and C with the volume on A, the list shows B and C.
     */
    public void updateDiskList() {
	
           Vector odmObjs = new Vector();
	   Vector vDisks = new Vector();
	   Vector vFilteredVector = new Vector();

        // Get the disks from the disk group
	odmObjs = volume.getDiskGroup().getDisks();
	// With no disk vector, or a group of exactly one disk, the list is left as it was, which is
	// empty when called from the constructor.
	if( odmObjs == null || odmObjs.size() == 1) return;

	vFilteredVector = prepareDiskVector(odmObjs);

	diskList.updateList(vFilteredVector);

    }

    /**
     * Keeps, in their original order, the disks for which isParentDisk is false; each element must
     * be a VmDisk or the cast throws ClassCastException.
     */
    private Vector prepareDiskVector(Vector v ){

        Vector vTemp = new Vector();

	for(int i=0 ; i < v.size() ; i++ ) {

	    if( !  isParentDisk((VmDisk)v.elementAt(i)) ) {
	
		vTemp.addElement(v.elementAt(i));
            }
	}
	return vTemp;

    }


    /**
     * Returns true when any volume reported on the disk has the same id as the volume being
     * repaired; matching is by id, not by object identity.
     */
    private boolean isParentDisk(VmDisk disk)  {

	Vector vSubdisks = new Vector();

	// Get the volumes on this disk - first
	//
	vSubdisks = disk.getVolumesOnDisk();

	// A disk with no volume vector is treated as not holding this volume.
	if( vSubdisks == null) {
	    return false;
	}

	for(int x=0 ; x < vSubdisks.size() ; x++) {

	    VmVolume v = ( VmVolume )vSubdisks.elementAt(x);
 	    if( v.getId().equals(this.volume.getId())  ){
		return true;
	    }
        }

	return false;
    }

    /**
     * Works out free space as the disk's publen minus the size of each subdisk child; for publen
     * 1000 with subdisks of 300 and 200 it returns 500.
     */
    private long getDiskFreeSpace(VmDisk disk) {

	long TotSpace = disk.getPublen();
	Vector vSubdisks = new Vector();

	vSubdisks = VxVmCommon.getChildren(disk.getIData() , "vrts_vxvm_subdisk");

	// With no subdisk children found, the whole publen is returned.
	if( vSubdisks == null) return TotSpace;

	for(int x=0 ; x < vSubdisks.size() ; x++) {
	
	    IData iSubdiskData = (IData)vSubdisks.elementAt(x);
	    try {
		VmSubdisk sub = new VmSubdisk(iSubdiskData);
		TotSpace =  TotSpace - sub.getSize();
	    }
	    catch(InvalidTypeException ex) { }
	}
	return TotSpace;
    }

    
}
