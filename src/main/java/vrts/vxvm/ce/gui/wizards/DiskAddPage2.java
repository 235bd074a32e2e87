package vrts.vxvm.ce.gui.wizards;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.util.VoStringUtil;
import vrts.onegui.vm.dialogs.ProgressTimer;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.dialogs.VOptionScrollPanel;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.dgtasks.VmCollectNewDGInfoDialog;
import vrts.vxvm.ce.gui.disktasks.ActivateDGDialog;
import vrts.vxvm.ce.gui.widgets.ActivateDGImplementer;
import vrts.vxvm.ce.gui.widgets.NewDGInfoImplementer;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMiscDiskcheck;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.util.resource.VLocalizedResource;

/*********************************** DiskAddPage2.java ********************************************

Second page in the 'Add Disk Wizard'.  The user chooses the disk group the
disks are added to, or creates a new disk group, and selects the disks to add
from the list of uninitialized and free disks.

***************************************************************************************************/

public class DiskAddPage2 extends DefaultWizardPage implements ActionListener,
NewDGInfoImplementer, ActivateDGImplementer
{

    /**
     * Recorded as the previous page when the wizard branches to DiskAddPage3.
     */
    public static final String PAGE_ID = "DiskAddPage2";

// -------------------------------------------------------------------------------------------------
// Private Data
// -------------------------------------------------------------------------------------------------

    // --- parent frame used for the dialogs opened from this page
    private VBaseFrame parent;

    // --- dialog for creating new disk groups.  Only one instance of it is
    // kept; it is disposed before a new one is shown.
    private VmCollectNewDGInfoDialog newDGDialog;
    // --- dialog for activate the disk group( for CVM)
    private ActivateDGDialog activateDialog;
    private int OSType;
    // --- handle back to the 'Add Disk' Wizard
    // This is needed for a number of reasons, the main one being to initialize
    // and access all of the data in the wizard    
    DiskAddWizard m_parentHandle;
    // --- DataNode is used for underlying calls so we know which host
    // this machine is
    private IData node;
    // --- disk(s) being added to the disk group
    private Vector disks;
    private Vector selecteddisks;
    // --- disk group being added to
    private VmDiskGroup diskgroup = null;
    // --- first of the disks passed in (if any), used to create a new disk group
    private VmDisk disk = null;
    
    // --- handle to the current list of disk groups to initialize the default
    // comboBox
    private Vector dgList;
    // --- tells you whether disk group supports CVM
	private boolean bSupportCVM = false;
	private boolean bEncaponly = false;
	private boolean bEncapreboot = false;
	private boolean bInit = false;

    private String allDisksName;

    private Vector vDisksName = new Vector();
    private String theComment;

    // -- the list2list pane for the left and right list
    private List2ListPanel list2list;

    // --- combo box listing all of the available and newly created disk groups
    private VoComboBox diskGroupCombo;

    //labels for textbox and combo
    private VLabel dgTextLabel =  new VLabel( VxVmCommon.resource.
                                                 getText("AddDiskWizard_DGNAME"));
    private VLabel disksName_l;
    
    private VLabel comment_l;

    private VoTextField disksName;
    private VoTextField comment;

    // --- button that invokes the activate Disk Group dialog
    private VButton activateDGBtn;
    // --- button that invokes the new Disk Group dialog
    private VButton newDGButton;
    // --- LDM type flag of the new disk group
    private boolean bLDMType = false;
    
    // --- private flag of the new disk group
   
    private boolean bPrivate = false;
	// --- shared flag of the new disk group, also passed to the activation
	// dialog
	private boolean bShared = false;
	private boolean bNewDG = false;
	private boolean hasNewDG = false;
	private String activationMode = null;
    
    
    // --- name of a disk group that is to be created within the wizard
    private String newDGName;
    //used to show progress while checking disks for init/encapsulation
    private ProgressTimer progressTimer;

    /**
     * The wizard must supply either at least one disk or a disk group. node comes from the first
     * disk or, failing that, from the group.
     */
    public DiskAddPage2(DiskAddWizard parent, String previous, String current)
    {
        super(parent, previous, current);
        setSkipButtonFlags(1);
        setFinishButtonFlags(1);

        VxVmImages aImages = VxVmCommon.images;
        setWaterMark( aImages.ADD_DISK_BANNER);

        this.m_parentHandle = parent;
        disks = m_parentHandle.getDisks();
        diskgroup = parent.getDiskGroup();
        if (disks.size() > 0)
        {
            disk = (VmDisk) this.disks.elementAt(0);
            // --- setup the node object for underlying calls to the volmgr library
            node = ((VmDisk) this.disks.elementAt(0)).getIData();
        }
        else {
        	node = diskgroup.getIData();
        	
        } 
        this.parent = (VBaseFrame) Environment.getParentFrame();
		// This must be set before layoutUIPanel, because it decides whether the activation button
		// is placed.
		bSupportCVM = VxVmCommon.checkCVMSupport( node );
		
        setTitle( VxVmCommon.resource.getText("AddDiskWizard_TITLE"));	
        setDescription(VxVmCommon.resource.getText("AddDiskWizard_DESCRIPTION") );
        // layoutUIPanel is built last because it needs node, disks, diskgroup and bSupportCVM.
        setUIPanel( layoutUIPanel());
    } // --- end of constructor


    /**
    * Layout of the user interface
    */
    public VContentPanel layoutUIPanel()
    {
        //---get all of the imported disk groups in the system for the default
        //combo box on the first panel
		dgList = new Vector();
		// Disabled disk groups are skipped, so they never appear in the combo or in dgList.
		Vector dgAllList = VmObjectFactory.getImportedDiskGroups(node);
		for( int i=0; i<dgAllList.size(); i++){
			VmDiskGroup aDG = (VmDiskGroup)dgAllList.elementAt( i );
			if( !aDG.getDisabled() ) //does not add disabled disk groups
				dgList.addElement( aDG );
		}
		
		OSType = VxVmCommon.getOSType(node);
        // --- setup the layout of the panel
        VContentPanel generalPanel = new VContentPanel();
        generalPanel.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        //---initialize and add the labels, the disk group listing is below
        diskGroupCombo = new VoComboBox( 10);
        
      
        // 0 is Windows
        if( OSType == 0)
        {   
            dgList = VxVmCommon.removeNTBasicGroup( dgList);
        }
        
        // dgList is sorted before the combo is filled, so combo index i always names dgList
        // element i. actionPerformed and actOnNext both depend on this when they index dgList by
        // the selected combo index.
        Collections.sort( dgList);

        if( dgList.size() > 0)
        {   
            for( int i=0; i < dgList.size(); i++)
            {
                VmDiskGroup aDiskGroup = (VmDiskGroup) dgList.elementAt( i);
                diskGroupCombo.addItem( aDiskGroup.toString());
                
                if( (diskgroup != null) && (aDiskGroup.getName().compareTo( diskgroup.getName()) == 0))
                {
                    diskGroupCombo.setSelectedItem( aDiskGroup.toString());    
                }
            }
            
            // With no group passed in, the first listed group becomes the default. If no group is
            // listed at all, diskgroup stays null and resetListToList does nothing.
            if( diskgroup == null)
            {   
                diskgroup = (VmDiskGroup) dgList.elementAt( 0);
            }
       }
       generalPanel.placeComboBoxCaption( dgTextLabel, diskGroupCombo, 0, 0, VGuiGlobals.insets_0_5_0_0);
       diskGroupCombo.addActionListener( this);
        
        
        //button used for making a new disk group
        newDGButton = new VButton( VxVmCommon.resource.getText("NEW_DGDLG_TITLE"));
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        generalPanel.add(newDGButton, gridBagConstraints);
        newDGButton.addActionListener(this);              

        //get all of the free disks reported by the system
        Vector initDisks = new Vector();
        initDisks = VmObjectFactory.getUninitializedDisks(node);
        Vector freeDisks = new Vector();
        freeDisks = VmObjectFactory.getFreeDisks(node);
        initDisks.addAll( freeDisks );

		// The table size is one more than the number of candidate disks. For example, 4
		// uninitialized and 2 free disks give 7.
		m_parentHandle.setTableSize( (initDisks.size())+1);

        // -- create the list2list pane  
        list2list = new List2ListPanel();
		if( OSType == 0)
		{
			// freeDisks has already been merged into initDisks, so it can be reused to hold the
			// filtered list.
			freeDisks.removeAllElements();
			for( int i=0; i<initDisks.size(); i++){
				VmDisk iDisk = (VmDisk)initDisks.elementAt( i );
				// Ignore MSCS resource disks during selection
				boolean isMSCSResource = iDisk.isMSCSResource();
                boolean isNoSignature = iDisk.isDiskNoSignature();
				if (!isMSCSResource && !isNoSignature ) {
					freeDisks.add(iDisk);
				}
			}
			list2list.addList1Objects( freeDisks );
			Vector newdisks = new Vector();
			// The disks passed in go through the same filter, so MSCS resource disks and disks
			// with no signature are never preselected.
			for( int i=0; i< disks.size(); i++){
				VmDisk aDisk = (VmDisk)disks.elementAt( i );
				boolean isMSCSResource = aDisk.isMSCSResource();
				boolean isNoSignature = aDisk.isDiskNoSignature();
				if (!isMSCSResource && !isNoSignature ) {
					newdisks.add(aDisk);
				}
			}
			disks = newdisks;
			list2list.setSelectedList( disks );
		}
		else 
		{
            resetListToList();
            // --- if disks are selected, put them into the desired selection list
            if (disks.size() > 0)
            {   
                //remove the root disk from the selection (5 is AIX)
                if( OSType == 5){
                    // The root disk is found through the first passed-in disk and is removed from
                    // the preselection.
                    String rootDiskName = VxVmLibCommon.getRootDisk(disk).trim();
                    disks = VxVmLibCommon.removeRootDisk( disks, rootDiskName );     
                }
                // A CDS disk group gets EFI disks removed from the preselection.
                removeOtherTypeDisks(diskgroup,disks); 
                list2list.setSelectedList( disks );          
            } // --- end of IF: disks selected      
        }
            
        //set the list titles
        list2list.setList1Title(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_BORDER_TITLE"));
        list2list.setList2Title(VxVmCommon.resource.getText("SELECTED_DISK_LIST_BORDER_TITLE"));
        list2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST"));
        list2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_DESCR"));
        list2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_DISK_LIST"));
        list2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_DISK_LIST_DESCR"));

        //add the list2list pane to the general panel
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.gridheight = 4;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(2, 0, 0, 0);
        generalPanel.add( list2list, gridBagConstraints);
        
        // The disk name and comment fields exist only outside Windows. On Windows they stay null,
        // so every use is guarded by the same OSType test.
        if( OSType != 0){
        	disksName_l =  new VLabel( VxVmCommon.resource.
                    getText("VmAddDiskDialog_DISK_NAME"));
	        gridBagConstraints.gridx = 0;
	        gridBagConstraints.gridy = 5;
	        gridBagConstraints.gridwidth = 1;
	        gridBagConstraints.gridheight = 1;
	        gridBagConstraints.weightx = 0;
	        gridBagConstraints.anchor = GridBagConstraints.EAST;
	        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
	        gridBagConstraints.fill = GridBagConstraints.NONE;
	        generalPanel.add(disksName_l,  gridBagConstraints);
	
	        disksName = new VoTextField( 20);
	        gridBagConstraints.gridx = 1;
	        gridBagConstraints.weightx = 1;
	        gridBagConstraints.anchor = GridBagConstraints.WEST;
	        gridBagConstraints.insets = new Insets(5, 2, 0, 0);
	        generalPanel.add(disksName,  gridBagConstraints);
        
        
        	VLabel diskNameExample = new VLabel(VxVmCommon.resource.getText("VmAddDiskDialog_DISK_NAME_EXAMPLE"));
        	gridBagConstraints.gridx = 1;
        	gridBagConstraints.gridy = 6;
        	gridBagConstraints.weightx = 1;
        	gridBagConstraints.anchor = GridBagConstraints.WEST;
        	gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        	generalPanel.add(diskNameExample,  gridBagConstraints);
	
	        comment_l = new VLabel(VxVmCommon.resource.
        	            getText("VmAddDiskDialog_COMMENT"));
        	gridBagConstraints.gridx = 0;
        	gridBagConstraints.gridy = 7;
        	gridBagConstraints.weightx = 0;
        	gridBagConstraints.anchor = GridBagConstraints.EAST;
        	gridBagConstraints.insets = new Insets(4, 0, 0, 0);
        	generalPanel.add(comment_l, gridBagConstraints);
	
	        comment = new VoTextField( 20);
        	gridBagConstraints.gridx = 1;
        	gridBagConstraints.weightx = 1;
        	gridBagConstraints.anchor = GridBagConstraints.WEST;
        	gridBagConstraints.insets = new Insets(4, 2, 0, 0);
        	generalPanel.add(comment,  gridBagConstraints);
        	
        	// The activation button is created on all non-Windows platforms, but it is only shown
        	// and listened to on HP-UX with CVM support. It stays disabled until a new disk group
        	// is selected.
        	activateDGBtn = new VButton(VxVmCommon.resource.getText("VmAddDiskDialog_ACTIVATION_MODE"));
            // 3 is HP-UX
            if (  bSupportCVM && (OSType == 3))
            { 
    	        gridBagConstraints.gridx = 1;
        		gridBagConstraints.gridy = 7;
        		gridBagConstraints.weightx = 0;
        		gridBagConstraints.insets = new Insets(2, 2, 0, 0);
        		generalPanel.add(activateDGBtn, gridBagConstraints);
            		
        		activateDGBtn.addActionListener( this);
        		activateDGBtn.setEnabled(false);
            }
        }
         //set up accessibility
        dgTextLabel.setLabelFor( diskGroupCombo);
        MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.
                                              getMnemonic("AddDiskWizard_DGNAME"),
                                           dgTextLabel);
        dgTextLabel.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.
                                              getText("AddDiskWizard_DGNAME_DESCR"));

        MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.
                                              getMnemonic("NEW_DGDLG_TITLE"),
                                             newDGButton);
        newDGButton.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.
                                              getText("NEW_DGDLG_DESCR"));
        
       if(OSType != 0)
       {
        
	        disksName_l.setLabelFor( disksName);
	        MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.
	                                              getMnemonic("VmAddDiskDialog_DISK_NAME"),
	                                           disksName_l);
	        disksName_l.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.
	                                           getText("VmAddDiskDialog_DISK_NAME_DESCR"));
        
	        comment_l.setLabelFor( comment);
	        MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.
	                                              getMnemonic("VmAddDiskDialog_COMMENT"),
	                                           comment_l);
	        comment_l.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.
	                                           getText("VmAddDiskDialog_COMMENT"));
	        
	        if( bSupportCVM)
	        {
		        MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.
		                                              getMnemonic("VmAddDiskDialog_ACTIVATION_MODE"),
		                                           activateDGBtn);
		        activateDGBtn.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.
		                                           getText("VmAddDiskDialog_ACTIVATION_MODE_DESCR"));
	        }
        } 
       
        return generalPanel;        
    } // --- end of method: layoutUIPanel

	/**
	 * actionPerformed - used to listen for events from the controls
	 */
	public void actionPerformed(ActionEvent event) {
        int selectedgroupindex;
        String selectedName;
        
        if( event.getSource().equals( diskGroupCombo)) {
        	selectedName = (String)diskGroupCombo.getSelectedItem();
        	if( selectedName == null )
        		return;
        	// A created disk group name is appended to the combo after the existing groups but is
        	// never put in dgList. Only entries for existing groups may be used as an index into
        	// dgList.
        	if ( !hasNewDG || !selectedName.equals( newDGName)) 
        	{
        		bNewDG = false;
        		selectedgroupindex = diskGroupCombo.getSelectedIndex();
        		diskgroup = (VmDiskGroup)dgList.elementAt( selectedgroupindex );
        		// Later disk queries use the host data of the selected group.
        		node = diskgroup.getIData();
        		// activateDGBtn is null on Windows, where it is never created.
        		if(activateDGBtn!=null){
        			activateDGBtn.setEnabled( false );   
        		}
        		if( OSType != 0)
        		{    
        			// Changing the group rebuilds both lists, so any disks already moved to the
        			// selected list are dropped.
        			resetListToList();
        		}
        	}
        	else
        	{
        		if (hasNewDG && selectedName.equals( newDGName)){
        			bNewDG = true;    
        			if(activateDGBtn!=null){
        				activateDGBtn.setEnabled( true );  
        			}
        			if( OSType != 0)
        			{ 
        				resetListToList();
        			}
        		}
        	}
        }
        if( event.getSource().equals( newDGButton) )
        {
            // Only one new disk group dialog is kept. The previous one is disposed before a new
            // one is shown.
            if( newDGDialog != null)
            {   
    		    newDGDialog.dispose();
            }
    		
        	//show the user the new disk group form
    		if( diskgroup != null)
		        newDGDialog = new VmCollectNewDGInfoDialog( parent,(NewDGInfoImplementer) this, this.diskgroup );
		    else
		        newDGDialog = new VmCollectNewDGInfoDialog( parent,(NewDGInfoImplementer) this, this.disk );

    		newDGDialog.setVisible( true);
    	
        } // --- end of IF: new disk group requested
        if ( event.getSource().equals( activateDGBtn ) )
		{
			if ( activateDialog != null )
				activateDialog.dispose();
				
			VmObject curDG = null;
			// No group is selected only when none is listed; the dialog then takes the first disk,
			// whose host its title names.
			if ( diskgroup == null )
				curDG = disk;
			else
				curDG = diskgroup;
			activateDialog = new ActivateDGDialog( parent, (ActivateDGImplementer) this, curDG, bShared, bNewDG );
			activateDialog.setVisible( true );
		}

        
	} // --- end of method: actionPerformed

    /**
    * Check the user supplied disk group name to make sure that it is valid.
    * The name must not exist yet, must not be empty and must not contain
    * spaces.
    *
    * @return    boolean    true if the disk group info is valid, false if not
    */

    public boolean checkNewDGName()
    {
        String errorMessage;

        // --- check to see if this disk group name already exists on the system
        if( VxVmCommon.diskGroupExists(  this.node, newDGName))
        {
            errorMessage = newDGName +
                           VxVmCommon.resource.getText( "CreateDiskGroupWizard_DGEXISTS_MESSAGE_ERROR");
            //  set error message
            VOptionPane.showMessageDialog( this, VxVmCommon.resource.getUMIMessage("CreateDiskGroupWizard_DGEXISTS_MESSAGE_ERROR",
											   errorMessage, VLocalizedResource.WARNING),VxVmCommon.resource.getText( "PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE );
            return( false); // --- can't create a disk group with that name; it exists
        }
        // --- check for an empty disk group name
        else if(newDGName.length() < 1)
        {
            VOptionPane.showMessageDialog( this, VxVmCommon.resource.getUMIMessage("CreateDiskGroupWizard_NODG_MESSAGE_ERROR",
											   VLocalizedResource.WARNING),VxVmCommon.resource.getText( "PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE );
            return( false); // --- user needs to supply a disk group name
        }
        // --- check for spaces in the disk group name
        else if( newDGName.indexOf( " ") != -1)
        {
            VOptionPane.showMessageDialog( this, VxVmCommon.resource.getUMIMessage("CreateDiskGroupWizard_NOSPACE_MESSAGE_ERROR",
											    VLocalizedResource.WARNING),VxVmCommon.resource.getText( "PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE );
            return( false); // --- user needs to supply a disk group name w/no space
        }
        else
        {
            return( true); // --- disk group name is fine
        }
    } // --- end of method: checkNewDGName

	/**
	 * setNewDGName - used to set the new disk group name
	 *
	 *@param	String - new disk group name
	 */
	public void setNewDGName( String newname)
	{
		// Null or empty names are ignored and leave the current selection unchanged.
		if( newname == null || newname == "" )
			return;
		if( newDGName != null || newDGName != "" )
		{
			// A previously created name is taken out first, so the combo holds at most one disk
			// group still to be created.
			diskGroupCombo.removeItem( newDGName );
		}

		newDGName = newname;
		// The flags are set before the name enters the combo, so that a combo event for this name
		// is handled as the new group.
		hasNewDG = true;
		bNewDG = true;
		diskGroupCombo.addItem( newDGName );
		diskGroupCombo.setSelectedItem( newDGName );
	}
	/**
	 * setShared - used to set the shared flag of the new disk group
	 *
	 *@param	boolean - shared flag
	 */
    public void setShared( boolean flag)
	{
		bShared = flag;
	}

	public void setLDMType( boolean type)
	{
		bLDMType = type;
	}
	
	public void setPrivate( boolean flag)
	{
		bPrivate = flag;
	}
	/**
	 * getNewDGName - used to get the new disk group name
	 *
	 */
	public String getNewDGName( )
	{
		return newDGName;
	}

	/**
	 * getDGList - used to get the DGlist reported by the system
	 *
	 */
	public Vector getDGList( )
	{
		return dgList;
	}
	/**
	 * setActivationMode - used to set the activation mode
	 *
	 *@param	String - activation mode
	 */
    public void setActivationMode( String mode)
	{
		activationMode = mode;
		// The mode is also passed straight to the wizard.
		m_parentHandle.setActivationMode( mode);
	}
    
	

	/**
	 * Validation stops at the first name that fails.
	 */
	private boolean validateNames( Vector theNames ){
		for( int i=0; i<theNames.size(); i++)
		{
			String name = (String)theNames.elementAt( i );
			if( !VxVmCommon.validateObjectName(VxVmCommon.resource.getText("VxGuiUtil_DISK"), name, node) )
				return false;
		}
		return true;		
	}
	/**
	 * An empty name field is valid and clears the stored names. Otherwise the number of parsed
	 * names must equal the number of selected disks. For example, 3 disks with 2 names reports 1
	 * through MORE_DISK_NAME, and 2 disks with 3 names reports 1 through LESS_DISK_NAME.
	 */
	private boolean validateDisksName( String disksName, Vector diskTable){
		if( disksName == null || disksName.length()==0 ){
			vDisksName.removeAllElements();
			m_parentHandle.setDisksName( vDisksName );
		} else {
			// This parses the allDisksName field, which actOnNext sets to the same text it passes
			// in as disksName.
			vDisksName = VoStringUtil.parseString(allDisksName);
			if( !validateNames( vDisksName ) )
				return false;
			else{
				if( diskTable.size()>vDisksName.size() ){
					int missingNameCount = diskTable.size()-vDisksName.size();
					Object [] argus = { Integer.toString(missingNameCount) };
					String message = MessageFormat.format( VxVmCommon.resource.getText("VmAddDiskDialog_MORE_DISK_NAME"), argus );
					
					VOptionPane.showMessageDialog( this,
						VxVmCommon.resource.getUMIMessage("VmAddDiskDialog_MORE_DISK_NAME",
                        message, VLocalizedResource.WARNING), VxVmCommon.resource.getText("PRODUCT_NAME"),
                        VOptionPane.WARNING_MESSAGE);
					return false;
				} else if( diskTable.size()<vDisksName.size() ){
					int extraNameCount = vDisksName.size()-diskTable.size();
					Object [] argus = { Integer.toString(extraNameCount) };
					String message = MessageFormat.format( VxVmCommon.resource.getText("VmAddDiskDialog_LESS_DISK_NAME"), argus );

					VOptionPane.showMessageDialog( this,
						VxVmCommon.resource.getUMIMessage("VmAddDiskDialog_LESS_DISK_NAME",
                        message, VLocalizedResource.WARNING),
                        VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
					return false;
				}
			}
		}
		return true;
	}
    /**
    * When the 'Next' button is pressed, this method validates the input and
    * determines where to branch.  It stays on this page if the input is
    * invalid, goes to the Disk Add Page 3 if the disks only need to be
    * initialized, and otherwise goes on to the next page.
    *
    * @return    String    string name of the page from the main wizard card layout
    */
	public String actOnNext()
    {	
        String s;

        s = (String)diskGroupCombo.getSelectedItem();
        if( Bug.DEBUGLOG )
        {
            Bug.log( this, "s = " + s);
            Bug.log( this, "newDGName = " + newDGName);
        }

        // --- next, determine all of the disks the user chose from the list
        selecteddisks = list2list.getAllList2Objects();
        if( selecteddisks.size() < 1) {
            VOptionPane.showMessageDialog( this, VxVmCommon.resource.getUMIMessage("AddDiskWizard_NODISKS_MESSAGE_ERROR",
											   VLocalizedResource.WARNING),VxVmCommon.resource.getText( "PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE );
            return( "DiskAddPage2");        		
        }
        // --- no group is chosen when none is imported and no new one was made
        if( s == null) {
            VOptionPane.showMessageDialog( this, VxVmCommon.resource.getUMIMessage("CreateDiskGroupWizard_NODG_MESSAGE_ERROR",
											   VLocalizedResource.WARNING),VxVmCommon.resource.getText( "PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE );
            return( "DiskAddPage2");
        }

        // The selection is stored on the wizard before validation. The disk check below reads it
        // back through getDisks.
        m_parentHandle.setDisks( selecteddisks);

        if( OSType != 0)
        {
            theComment = comment.getText().trim();
            // Commas are turned into spaces, so comma-separated and space-separated disk names are
            // both accepted.
            allDisksName = disksName.getText().replace(',',' ');
            if( !validateDisksName( allDisksName, selecteddisks) )
            {
                // On failure the disk names stored on the wizard are cleared, so names from an
                // earlier attempt are not kept.
                vDisksName.removeAllElements();
                m_parentHandle.setDisksName( vDisksName );  
                return("DiskAddPage2");
            }
     
            if( !VxVmCommon.checkMaxCommentLength(theComment, node) )
            	return("DiskAddPage2");
            else
            {
                m_parentHandle.setDisksName( vDisksName );
                m_parentHandle.setComment( theComment );
            }
            
         }


        // --- see if we're creating a new disk group
        if( s.equals( newDGName) )
        {
            m_parentHandle.setNewDGFlag( true);
            m_parentHandle.setDiskGroupName( newDGName);
            m_parentHandle.setShared( bShared );
            m_parentHandle.setLDMType( bLDMType);  
            m_parentHandle.setPrivate( bPrivate);
        }
        else
        {
            m_parentHandle.setNewDGFlag( false);
            m_parentHandle.setDiskGroupName( s);
			// --- set the diskgroup object for this Disk Group
			int selectedgroupindex = diskGroupCombo.getSelectedIndex();
			diskgroup = (VmDiskGroup)dgList.elementAt( selectedgroupindex );
			m_parentHandle.setDiskGroup( diskgroup );
        }
        
        m_parentHandle.setSpecification();
        if( OSType == 0)
        {
            //confirm all disks contained in shared diskgroup are cluster shared disks
            if( m_parentHandle.getNewDGFlag() && bShared)
            {
                boolean bIsShared = true;
                for( int i=0; i<selecteddisks.size(); i++)
                {
                    VmDisk chkDisk = (VmDisk)selecteddisks.elementAt( i );
                    if( !chkDisk.getShared() ) {
                        bIsShared = false;
                        break;
                    }
                }
                if( !bIsShared ) {
                    VOptionPane.showMessageDialog( this, VxVmCommon.resource.getUMIMessage("CreateDiskGroupWizard_CLUSTER_MESSAGE_ERROR",
                                                           VLocalizedResource.WARNING),VxVmCommon.resource.getText( "PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE );
                    return( "DiskAddPage2");    
                }
            }
            if ( !m_parentHandle.fillInfoTable() )
                return( "DiskAddPage2");
        }
		//disks are only checked on platforms other than Windows
		if( OSType != 0){
			//do diskcheck here and build informative messages based on results
			Vector disks2check = m_parentHandle.getDisks();
			// The progress display is shown only for more than 5 disks. doCheck stops it and
			// clears it.
			if( disks2check.size() > 5 ){
				progressTimer = new ProgressTimer(parent, VxVmCommon.resource.
													 getText("AddDiskPage2_DISKCHECK_TITLE"), VxVmCommon.resource.
													  getText("AddDiskPage2_DISKCHECK_PROGRESS"));
				progressTimer.start();				
			}
				
			try{
				// The check task is built on the first selected disk, but it checks every disk
				// stored on the wizard.
				VmDisk aDisk = (VmDisk)selecteddisks.elementAt( 0 );
				VmMiscDiskcheck diskchecktask = new VmMiscDiskcheck( aDisk );
				diskchecktask.setDisks( disks2check );
				diskchecktask.doOperation();
				m_parentHandle.setDiskCheckTime(1);  
				Vector results = diskchecktask.getResults();
				if( !doCheck( results ) ){
					m_parentHandle.setDisksName( new Vector() );
					return("DiskAddPage2");
				}
			}
			catch( XError e ){
				Bug.log("DiskAddPage2"+e);
				if( progressTimer != null )
				{
					progressTimer.stopTimer();
					progressTimer = null;
				}
				return("DiskAddPage2");
			} 
			// An initialization-only add jumps to DiskAddPage3, with this page recorded so that
			// Back returns here. Otherwise the wizard moves to the next page with DiskAddCheckPage
			// recorded.
			if(bInit){
			 m_parentHandle.savePrevPage( PAGE_ID );  
			 return("DiskAddPage3");
			} else{
			 m_parentHandle.savePrevPage( "DiskAddCheckPage" ); 
			}
		}
		return m_nextPage;
	} 
    
   /**
    * This interprets the disk check results. It returns false to keep the wizard on this page,
    * either because a disk cannot be added or because the user declined. It returns true with
    * bInit set when only initialization is needed, and otherwise hands the encapsulation details
    * to the wizard.
    */
   public boolean doCheck( Vector results ){
   	   String thisresult="";
   	   String reasonText = "";
   	   String reasonKey = "";
   	   
   	   boolean bUseInit = false;
   	   bInit = false;
   	   boolean bMustEncap = false;
   	   boolean bReboot = false;
   	   int cannotsub = 0;  	   
       boolean hasREMBase = false;
   	   for( int i=0; i < results.size(); i++ ){
   	   	   
   	   	   // Each result is matched to the selected disk at the same index, so the check results
   	   	   // must come back in the order of the selected disks. The scan stops at the first disk
   	   	   // that cannot be added, and the message built below then reports every disk.
   	   	   int res = ((Int32)results.elementAt(i)).intValue();
   	   	   boolean isTerminator = ((VmDisk)selecteddisks.elementAt(i)).isDiskStateFree();
   	   	   //if any of the disks cannot be touched (can't be accessed, is foreign, ...) stop checking
		   if( res == -1 || ((res & 64) != 0) || ((res & 128) != 0) || ((res & 32) != 0) ||
			   ((res & 256) != 0) || ((res & 8) != 0)  ) {
			  cannotsub ++;
			  break;
		   }


		   // Bits 1, 2 and 4 mean the disk holds data that is in use. Bits 2 and 4 take priority
		   // over bit 1 alone; for example, a result of 3 takes the first branch.
		   if( ((res & 4) != 0)|| ((res & 1) != 0) || ((res & 2) != 0)  ) {
			  if( ((res & 2) != 0) || ((res & 4) != 0) ){
				// 3 is HP-UX, 6 is Linux
				if( OSType == 3 || OSType == 6){
					//we cant touch disks that are mounted or in use as swap for HPUX or Linux!
					cannotsub ++;
					break;
				} else {
					 bMustEncap = true;
					 bUseInit = false;
					 bReboot = true;
				     // On the other platforms, an in-use disk can only be encapsulated, with a
				     // reboot. It cannot be added if bit 512 (the CANNOT_ENCAP text) is set or the
				     // disk is in the free state.
				     if( ((res & 512) != 0) || isTerminator ) {
                          cannotsub ++;
                          break;
                      }
                         else if( bMustEncap )
                            hasREMBase = true;
				}
	        } else if( ((res & 1) != 0) ){
				if( OSType == 3 || OSType == 6) {
					bMustEncap = false;
					bUseInit = true;
				} else {
					 bMustEncap = true;
					 bUseInit = true;
				     // A disk with only bit 1 set falls back to plain initialization when
				     // encapsulation is not possible, instead of being rejected.
				     if( ((res & 512) != 0) || isTerminator ) {
                           bMustEncap = false;
                      }
                      else if( bMustEncap )
                        hasREMBase = true;
				}
	        }
    	}	
       }  
          //encapsulation is never done on HP-UX or Linux
    		if( OSType == 3 || OSType == 6)
			    bMustEncap = false;


		// The progress display started in actOnNext is stopped here, before any error or
		// confirmation dialog is shown.
		if( progressTimer != null )
        {
			progressTimer.stopTimer();
			progressTimer = null;
		}

		if( cannotsub != 0)
		{
			thisresult = "";
		    reasonText = "";
			reasonKey = "";
		    StringBuffer cannotAddMsg = new StringBuffer();
			cannotAddMsg.append( VxVmCommon.resource.getText("VmAddDiskDialog_CANNOTADD") );
			cannotAddMsg.append( "\n");
			// Every disk with a non-zero result is listed, not only the one that stopped the scan.
			// A result can carry several bits, so several reasons may be printed under one disk.
			for( int i=0; i < results.size(); i++)
            {
				int res = ((Int32)results.elementAt(i)).intValue();
				if( res != 0)
					cannotAddMsg.append( ((VmDisk)selecteddisks.elementAt(i) ).toString() ).append(":\n");
				if( res == -1)
				{
					reasonKey = "VmAddDiskDialog_UNKNOWN";
					reasonText = VxVmCommon.resource.getText( reasonKey);
					cannotAddMsg.append( VxVmCommon.resource.getUMIMessage( reasonKey, reasonText, VLocalizedResource.WARNING) );
				}
				else
				{
					if( (res & 32) != 0 ){
						reasonKey = "VmAddDiskDialog_OFFLINE";
						reasonText = VxVmCommon.resource.getText( reasonKey);
						cannotAddMsg.append( VxVmCommon.resource.getUMIMessage( reasonKey, reasonText, VLocalizedResource.WARNING) );
					}
					if( (res & 64) != 0){
						reasonKey = "VmAddDiskDialog_FOREIGNOWNED";
						reasonText = VxVmCommon.resource.getText( reasonKey);
						cannotAddMsg.append( VxVmCommon.resource.getUMIMessage( reasonKey, reasonText, VLocalizedResource.WARNING) );
					}
					if( (res & 128) != 0){
						reasonKey = "VmAddDiskDialog_DEPORTED";
						reasonText = VxVmCommon.resource.getText( reasonKey);
						cannotAddMsg.append( VxVmCommon.resource.getUMIMessage( reasonKey, reasonText, VLocalizedResource.WARNING) );
					}
					if( (res & 256) != 0){
						reasonKey = "VmAddDiskDialog_LOCKED";
						reasonText = VxVmCommon.resource.getText( reasonKey);
						cannotAddMsg.append( VxVmCommon.resource.getUMIMessage( reasonKey, reasonText, VLocalizedResource.WARNING)  );
					}
					if( (res & 2) != 0)
					{
						reasonKey = "VmAddDiskDialog_FSMOUNTED";
						reasonText = VxVmCommon.resource.getText( reasonKey);
						cannotAddMsg.append( VxVmCommon.resource.getUMIMessage( reasonKey, reasonText, VLocalizedResource.WARNING) );
					}
					if( (res & 4) != 0){
						reasonKey = "VmAddDiskDialog_SWAP";
						reasonText = VxVmCommon.resource.getText( reasonKey);
						cannotAddMsg.append( VxVmCommon.resource.getUMIMessage( reasonKey, reasonText, VLocalizedResource.WARNING) );
					}
					if( (res & 8) != 0)
					{
						reasonKey = "VmAddDiskDialog_DUMP";
						reasonText = VxVmCommon.resource.getText( reasonKey);
						cannotAddMsg.append( VxVmCommon.resource.getUMIMessage(reasonKey , reasonText, VLocalizedResource.WARNING) );
					}
					if( (res & 0x200) != 0){
						reasonKey = "VmAddDiskDialog_CANNOT_ENCAP";
						reasonText = VxVmCommon.resource.getText( reasonKey);
						cannotAddMsg.append( VxVmCommon.resource.getUMIMessage( reasonKey, reasonText, VLocalizedResource.WARNING));
					}
					if( (res & 0x400) != 0){
						reasonKey = "VmAddDiskDialog_CANNOT_INIT";
						reasonText = VxVmCommon.resource.getText( reasonKey);
						cannotAddMsg.append( VxVmCommon.resource.getUMIMessage( reasonKey, reasonText, VLocalizedResource.WARNING) );
					}
				}
                    
		   }
            VOptionScrollPanel scrollPanel = new VOptionScrollPanel( cannotAddMsg.toString());
            VOptionPane.showMessageDialog( parent,
					scrollPanel,
                    VxVmCommon.resource.getText("ERROR_ID"),
                    VOptionPane.WARNING_MESSAGE);
            
			return false;
		}
	   // This restores the encapsulation requirement when an earlier disk needed it but a later
	   // disk cleared the flag. For example, results of {1, 0} on AIX still end on the
	   // encapsulation path.
	   if( hasREMBase )
          bMustEncap = true;
		 
		StringBuffer confirmationMesg = new StringBuffer();
		// Nothing needs encapsulation and nothing in use will be overwritten. The user only
		// confirms the list, and bInit sends the wizard to DiskAddPage3.
		if( !bMustEncap && !bUseInit ){
			//Simple just tell user to insure these are the right ones!
			confirmationMesg.append( VxVmCommon.resource.getText("VmAddDiskDialog_ADD") );
			confirmationMesg.append( "\n");
			for( int i=0; i < selecteddisks.size(); i++)
		    {
	               	confirmationMesg.append( selecteddisks.elementAt(i).toString() );
	               	confirmationMesg.append( "\n" );
		    }
			int reply = VOptionPane.showScrollConfirmationDialog( parent,  VxVmCommon.
               						 resource.getText("VmAddDiskDialog_TITLE") ,confirmationMesg.toString(), false, false );
            if( reply != VOptionPane.YES_ANSWER )
           	 return false;
           //the disks only need to be initialized
	       bInit = true;

           return true;

		} else if( !bMustEncap && bUseInit ){
			int numFileSystems = 0;
			confirmationMesg.append( VxVmCommon.resource.getText("VmAddDiskDialog_INITQ") );
			confirmationMesg.append( "\n\n" );
			confirmationMesg.append( VxVmCommon.resource.getText("VmAddDiskDialog_INUSE") );
			for( int i=0; i < results.size(); i++){
				int res = ((Int32)results.elementAt(i)).intValue();
				if( (res & 2) != 0){
					confirmationMesg.append( "  " );
					confirmationMesg.append( selecteddisks.elementAt(i).toString() );
					confirmationMesg.append( " " );
					confirmationMesg.append( VxVmCommon.resource.getText("VmAddDiskDialog_MOUNTED") );
					numFileSystems ++;
				} else if( (res & 1) != 0){
					confirmationMesg.append( "  " );
					confirmationMesg.append( selecteddisks.elementAt(i).toString() );
					confirmationMesg.append( " " );
					confirmationMesg.append( VxVmCommon.resource.getText("VmAddDiskDialog_FS") );
					numFileSystems ++;
				} else if( (res & 4) != 0){
					confirmationMesg.append( "  " );
					confirmationMesg.append( selecteddisks.elementAt(i).toString() );
					confirmationMesg.append( " " );
					confirmationMesg.append( VxVmCommon.resource.getText("VmAddDiskDialog_SWAP") );
					numFileSystems ++;
				} 
			}
			confirmationMesg.append( "\n" );
			// When some disks are not in use, those with a result of 0 or with bit 16 set are
			// listed as ready.
			if( numFileSystems != selecteddisks.size() ){
				confirmationMesg.append( VxVmCommon.resource.getText("VmAddDiskDialog_READY") );
				for( int i=0; i < results.size(); i++){
					int res = ((Int32)results.elementAt(i)).intValue();
                                        if( res == 0)
                                        {
					confirmationMesg.append( "  " );
					confirmationMesg.append( selecteddisks.elementAt(i).toString() );
					confirmationMesg.append( "\n" );
                                         }
					else if( (res & 16) != 0)
                                        {
					confirmationMesg.append( "  " );
					confirmationMesg.append( selecteddisks.elementAt(i).toString() );
					confirmationMesg.append( "\n" );
                                        }
				}
			}
			int reply = VOptionPane.showScrollConfirmationDialog( parent,  VxVmCommon.
               						 resource.getText("VmAddDiskDialog_TITLE"), confirmationMesg.toString(), false, false );
            if( reply != VOptionPane.YES_ANSWER )
           		return false;
            m_parentHandle.setInit( true );
            bInit = true;
			return true;

		} else{
			m_parentHandle.dcp.updateInfo( selecteddisks , results, bMustEncap, bReboot );
			return true;
		}
	
    }
  
    
    /**
    * Shows the help for this page when the help button is pressed
    */
    public void actOnHelp()
    {
        VxVmCommon.showDocument( "AddDiskSelectDiskScreen" );
    } // --- end of method: actOnHelp
    
    /**
     * This refills the available list for the current disk group and empties the selected list. It
     * does nothing while no disk group is set.
     */
    private void resetListToList()
    {
             if(diskgroup!=null)
             {   
                 Vector initDisks2 = new Vector();
                 // Uninitialized disks are read through the group's host data, while free disks
                 // are read through node.
                 initDisks2 = VmObjectFactory.getUninitializedDisks(diskgroup.getIData());
                  Vector freeDisks2 = new Vector();
                  freeDisks2 = VmObjectFactory.getFreeDisks(node);
                  initDisks2.addAll( freeDisks2 );
                  // The disk type filter is applied only to existing groups, because a group still
                  // to be created has no type yet.
                  if(!bNewDG)//filter the disks only for an existing disk group
                  removeOtherTypeDisks(diskgroup,initDisks2);
                  if( OSType == 5)
                  {
                  String rootDiskName = VxVmLibCommon.getRootDisk(diskgroup).trim();
                  initDisks2 = VxVmLibCommon.removeRootDisk( initDisks2, rootDiskName );
                  }
              
                  list2list.removeList1Objects();
                  list2list.removeList2Objects();
                  list2list.addList1Objects( initDisks2 );
                }
    
    }
    
    
     // Remove EFI disks from the disks vector when the disk group is a CDS disk group
    
           private void removeOtherTypeDisks(VmDiskGroup selecteddg,Vector candidateDisks) 
           {
               boolean othertype_flag = false;
        
           // The CDS test reads the page's current diskgroup field. With no group set, no disk is
           // removed.
           if (diskgroup!=null){
                
                othertype_flag = diskgroup.isCDSDiskGroup();            
        }
        
               // Iterator.remove lets EFI disks be dropped from the vector while it is being
               // walked. The vector is changed in place.
               for (Iterator itDisks = candidateDisks.iterator(); itDisks.hasNext();) {
    		  VmDisk aDisk = (VmDisk) itDisks.next();                       
                  if(othertype_flag && (aDisk.isEFIDisk())) 
                        itDisks.remove();
                  
                            
               }
        
       }
}
