/*
 * Builds and validates the wizard page where a disk group gets its name, options and disks, then
 * copies those choices into the owning wizard. The constructor takes a node from the first
 * passed-in disk, gathers candidate disks, filters them by OS type and loads a two-list selector;
 * layoutUIPanel then adds controls, some only for certain OS types or when cluster support is
 * present. actionPerformed keeps the shared, private and LDM check boxes consistent and opens the
 * activation-mode dialog. actOnNext validates the input and stores it in the wizard; for non-zero
 * OS types it also runs a disk check whose results doCheck turns into a failure report, a
 * confirmation, or data for the wizard's dcp page. The page id that actOnNext returns either keeps
 * the user on this page or picks the next one.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JPanel;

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
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.salloc.storagepool.ui.StoragePoolSetPage;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.dgtasks.CreateDGActivateDialog;
import vrts.vxvm.ce.gui.widgets.ActivateDGImplementer;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmMiscDiskcheck;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.util.resource.VLocalizedResource;

/**
 * Page of the create disk group wizard where the user names the
 * disk group and selects its disks.
 */
public class CreateDiskGroupPage2 extends DefaultWizardPage 
	implements ActionListener, ActivateDGImplementer  {

	public static final String PAGE_ID = "CreateDiskGroupPage2";
   	private CreateDiskGroupWizard  m_parentHandle;
    private VBaseFrame    		   parent;
    private CreateDGActivateDialog activateDialog;
    /**
     * Read once in the constructor from the node; the values 0, 3, 5 and 6 choose the layout, the
     * disk filtering and the disk-check rules.
     */
    private int OSType;

    private String			newDGName;
    private List2ListPanel 	list2list;
    private VLabel          dgName_l =  new VLabel(VxVmCommon.resource.getText("CreateDiskGroupWizard_DGNAME"));
    private VoTextField     dgName;
    private VLabel 			disksName_l;
    private VLabel 			comment_l;
    private VoTextField     disksName; 
    private VoTextField     comment;	
	private	VButton  		activateDGBtn;	
	/**
	 * IData of the first passed-in disk, used for every lookup, validation and option check on
	 * this page.
	 */
	private IData 			node;

    private VoCheckBox cbShared;	// cluster related
    /**
     * Snapshot of the shared check box, taken in actOnNext and handed to the wizard.
     */
    private boolean bShared;	
    private VoCheckBox cbLDMType;  		
    private boolean    bLDMType = false;
    private VoCheckBox cbPrivate;
    private boolean    bPrivate = false; 

    /**
     * Contents of the right-hand list; set in the constructor only when preselecting and replaced
     * in actOnNext. doCheck reads it by the same index as the results vector, so the disk check
     * must return results in selection order.
     */
    private Vector selecteddisks;
    /**
     * Element 0 is the reference disk for the constructor's lookups, the activation dialog and the
     * disk check, so this vector must hold at least one disk.
     */
    private Vector disks; // disks passed in
    
    private boolean	bSupportCVM = false;
    private boolean bEncaponly	= false;
    private boolean bEncapreboot= false;
	/**
	 * Cleared before each disk check in actOnNext and set by doCheck only after the user confirms
	 * plain initialization; when true, actOnNext skips the wizard's default next page.
	 */
	public boolean bInit = false;	//set by doCheck
	
	/**
	 * Raw disk-name text with commas replaced by spaces, kept so it can be parsed into vDisksName.
	 */
	private String  allDisksName;	
	/**
	 * Parsed disk names; emptied when no names are entered, so the wizard then receives an empty
	 * vector.
	 */
	private Vector  vDisksName = new Vector();
	private String  theComment;	
	
	/**
	 * Set through setActivationMode; stays null until the activation dialog supplies a mode.
	 */
	private String  activationMode = null;
	private boolean bPreSelect; // preselect the passed-in disks

	/**
	 * Created only when more than five disks are checked; stopped and cleared in doCheck or when
	 * the check throws.
	 */
	private ProgressTimer progressTimer;

    /**
     * A constructor
     * @param parentHandle The wizard owning this page
     * @param pageName The name of this dialog page
     * @param pageTitle The title of this dialog page
     * @param alldisks The disks passed in
     * @param bpre Whether the passed-in disks are preselected
     */
    public CreateDiskGroupPage2(CreateDiskGroupWizard parentHandle, 
				String pageName, String pageTitle, Vector alldisks, boolean bpre) {
		
		super(parentHandle, pageName, pageTitle);
		m_parentHandle = parentHandle;

		disks = alldisks;
		bPreSelect = bpre;
		setSkipButtonFlags(1);
		setFinishButtonFlags(1);

		setWaterMark(VxVmImages.NEW_DG_BANNER);	
	
		// fill the 2 list2list panel
		VmDisk disk = (VmDisk)disks.elementAt(0);
		// The first passed-in disk supplies the node for everything that follows; an empty vector
		// fails at the elementAt(0) call above.
		node = disk.getIData();
		parent = (VBaseFrame)Environment.getParentFrame();

		bSupportCVM = VxVmCommon.checkCVMSupport(node);
		OSType = VxVmCommon.getOSType(node);
		
		// Candidates are the uninitialized disks plus the free disks; addAll appends the free
		// disks to the uninitialized vector, which is why freeDisks can be emptied and reused
		// below without losing any disk.
		Vector uninitdisks = VmObjectFactory.getUninitializedDisks(node);
		Vector freeDisks;
        freeDisks = VmObjectFactory.getFreeDisks(disk.getIData());
                
		uninitdisks.addAll(freeDisks);
		
		// The wizard table gets one more row than the number of candidate disks.
		m_parentHandle.setTableSize(uninitdisks.size()+1);
		
		list2list = new List2ListPanel();
		// On OS type 0 the left list drops MSCS resources and disks without a signature; on OS
		// type 5 the root disk is removed; any other type shows every candidate.
		if (VxVmCommon.getOSType(node) == 0) {
			// reuse freeDisks for the filtered list shown in the left panel
			freeDisks.removeAllElements();

			int i;
			// MSCS resources and disks without a signature: don't show them in left panel
			for (i = 0; i < uninitdisks.size(); i++) {
				VmDisk disktmp = (VmDisk)uninitdisks.elementAt(i);
				if (!disktmp.isMSCSResource() 
                    && !disktmp.isDiskNoSignature()) {
					freeDisks.add(disktmp);
				}
			}
			list2list.addList1Objects(freeDisks);
		} else if (OSType != 5) {
			list2list.addList1Objects(uninitdisks);
		} else {
			// The root disk name comes from the first disk and is removed from both the passed-in
			// and the candidate lists, so it can be neither offered nor preselected.
			String rootdisk =  VxVmLibCommon.getRootDisk(disk).trim();
			alldisks = VxVmLibCommon.removeRootDisk(alldisks, rootdisk);
			Vector tempvect = VxVmLibCommon.removeRootDisk(uninitdisks, rootdisk);
			list2list.addList1Objects(tempvect);
        }

		//
		//	filter the passed-in disks the same way
		//
		if (VxVmCommon.getOSType(node) == 0) {
			// The passed-in disks are filtered by the same rule as the left list, so a preselected
			// disk never appears that the left list would hide.
			Vector tempvect = new Vector();
			for (int i = 0; i < alldisks.size(); i++) {
				VmDisk disktmp = (VmDisk)alldisks.elementAt(i);
				if (!disktmp.isMSCSResource() 
                    && !disktmp.isDiskNoSignature()) {
					tempvect.add(disktmp);
				}
			}
			alldisks = tempvect;
		}
			
		// Without preselection selecteddisks stays null until actOnNext reads the right list.
		if (bPreSelect) {
			list2list.setSelectedList(alldisks);
			selecteddisks = alldisks;
		}

		list2list.setList1Title(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_BORDER_TITLE"));
		list2list.setList2Title(VxVmCommon.resource.getText("SELECTED_DISK_LIST_BORDER_TITLE"));
		list2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST"));
		list2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_DESCR"));
		list2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_DISK_LIST"));
		list2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_DISK_LIST_DESCR"));

		setTitle(VxVmCommon.resource.getText("CreateDiskGroupWizard_TITLE"));			
		setDescription(VxVmCommon.resource.getText("CreateDiskGroupWizard_DESCRIPTION"));			
		// The panel is built last because layoutUIPanel reads bSupportCVM, OSType and node, which
		// are set above.
		setUIPanel(layoutUIPanel());
    }


		
    /**
     * Places controls in a grid bag, advancing a row counter for each added row, so the row
     * indexes shift with the OS type. All three check boxes are created on every path because the
     * handlers and actOnNext read them even when they are not on the panel.
     */
    public JPanel layoutUIPanel() {
		JPanel myPanel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		// first, those on the top portion, they are control buttons
		cbShared = new VoCheckBox(VxVmCommon.resource.getText("CreateDiskGroupWizard_SHARED"));
		cbLDMType = new VoCheckBox(VxVmCommon.resource.getText("CreateDiskGroupWizard_LDM_DG"));   
    	cbPrivate = new VoCheckBox(VxVmCommon.resource.getText("CreateDiskGroupWizard_PRIVATE"));   
		dgName = new VoTextField(20);

		// Now add the mnemonic and its accessible desc
    	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CreateDiskGroupWizard_SHARED"), cbShared);
    	cbShared.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("CreateDiskGroupWizard_SHARED_DESCR"));
    	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CreateDiskGroupWizard_LDM_DG"), cbLDMType);
    	cbLDMType.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("CreateDiskGroupWizard_LDM_DG_DESCR"));
    	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CreateDiskGroupWizard_PRIVATE"), cbPrivate);
    	cbPrivate.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("CreateDiskGroupWizard_PRIVATE_DESCR"));
  	
		dgName_l.setLabelFor(dgName);
    	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CreateDiskGroupWizard_DGNAME"), dgName_l);
		dgName_l.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("CreateDiskGroupWizard_DGNAME_DESCR"));

		// Row 0 holds the name label and field; each optional row below increments this counter.
		int row = 0;

		c.gridx = 0;
		c.gridy = row;
    	c.weightx = 1.0;
    	c.anchor = GridBagConstraints.EAST;
    	c.insets = new Insets(0, 0, 0, 0);
		myPanel.add(dgName_l, c);
	
		c.gridx = 1;
		c.anchor =GridBagConstraints.WEST;
		myPanel.add(dgName, c);
	
		row++;
		// check for cluster, does it?
		if (bSupportCVM || OSType == 0) {
			c.gridy = row;
			c.anchor = GridBagConstraints.WEST;
			myPanel.add(cbShared, c);
			cbShared.addActionListener(this);
			row++;
		}

		if (OSType == 0) {
			c.gridy = row;
			myPanel.add(cbLDMType, c);
			cbLDMType.addActionListener(this);
			row++;
			c.gridy = row;
			myPanel.add(cbPrivate, c);
			cbPrivate.addActionListener(this);			
			row++;
		}

		// While the storage application runs, shared is forced on and hidden and private is
		// disabled, so actOnNext records a shared group; this applies even where the box was never
		// added to the panel.
		if (VxVmCommon.isStorAppRunning(node)) {
			cbShared.setSelected(true);
			cbShared.setVisible(false);
			cbPrivate.setEnabled(false);
		}

		// put the list2list component in this page
		c.gridx = 0;
		c.gridy = row;
		// The selector spans four columns and stretches horizontally; the rows below reset
		// gridwidth and fill before use.
		c.gridwidth = 4;
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets=new Insets( 10, 0, 0, 0 );
		myPanel.add(list2list, c);
		list2list.setPreferredSize(new Dimension(500,250));

		// add the comment field and disk name
		row++;

        // Disk-name, example and comment rows exist only for non-zero OS types; on type 0
        // disksName and comment stay null, and actOnNext reads them only when OSType is not 0.
        if (OSType != 0) {
            disksName_l = new VLabel(VxVmCommon.resource.
               getText("VmAddDiskDialog_DISK_NAME"));
            c.gridx = 0;
            c.gridy = row;
            // Reset from the selector's width of 4 and from horizontal fill, otherwise the label
            // would span the row.
            c.gridwidth = 1;
            c.gridheight = 1;
            c.anchor = GridBagConstraints.EAST;
            c.insets=new Insets( 10, 0, 0, 0 );
            c.fill = GridBagConstraints.NONE;
            myPanel.add(disksName_l, c);

            disksName = new VoTextField(25);

            c.gridx = 1;
	    	c.weightx = 1.0;

            c.anchor =GridBagConstraints.WEST;
            c.insets=new Insets( 10, 2, 0, 0 );

            myPanel.add(disksName, c);
            disksName_l.setLabelFor(disksName);
	        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmAddDiskDialog_DISK_NAME"), disksName_l);
            disksName_l.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmAddDiskDialog_DISK_NAME_DESCR"));

			// We put this here for an example
            VLabel titlefileName = 
               new VLabel(VxVmCommon.resource.
               getText("VmAddDiskDialog_DISK_NAME_EXAMPLE"));
            row++;
            c.gridx = 1;
            c.gridy = row;
            c.anchor = GridBagConstraints.WEST;
            c.insets=new Insets( 0, 0, 0, 0 );
            myPanel.add(titlefileName, c);

            row++;
            comment_l = new VLabel(VxVmCommon.resource.
                    getText("VmAddDiskDialog_COMMENT"));
            c.gridx = 0;
            c.gridy = row;
            c.anchor = GridBagConstraints.EAST;
            c.insets=new Insets( 4, 0, 0, 0 );
            myPanel.add(comment_l, c);

            comment = new VoTextField(25);

            c.gridx = 1;
	    	c.weightx = 1.0;
            c.anchor = GridBagConstraints.WEST;
            c.insets=new Insets( 4, 2, 0, 0 );
            myPanel.add(comment, c);
            comment_l.setLabelFor(comment);
	        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmAddDiskDialog_COMMENT"), comment_l);
            comment_l.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmAddDiskDialog_COMMENT"));

			// activation mode for CVM
			row++;
			// The button is created for every non-zero OS type, but it is added to the panel and
			// given a listener only when cluster support is present and OSType is 3; every other
			// case returns here.
			activateDGBtn = new VButton(VxVmCommon.resource.getText("VmAddDiskDialog_ACTIVATION_MODE"));
			
			if (!bSupportCVM || OSType != 3) {
				return myPanel;
			}
			c.gridx = 1;
			c.gridy = row;
			c.weightx = 0.0;
			c.insets=new Insets( 5, 2, 0, 0 );
			myPanel.add(activateDGBtn, c);

			// Sets the button's initial enabled state through the same rule used when the shared
			// box changes.
			resetActivateDGBtn(); // handle enabled and disabled
			activateDGBtn.addActionListener(this);
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmAddDiskDialog_ACTIVATION_MODE"), activateDGBtn);
            activateDGBtn.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmAddDiskDialog_ACTIVATION_MODE_DESCR"));
			
        }
		return myPanel;
	
    }

    /**
     * Handles a toggle of the shared box on OS type 0: LDM is re-enabled and private is cleared,
     * and private is enabled only while shared is off, so shared and private are never both
     * selected.
     */
    private void clusterCheckBox() {
		
		// the check only applies to OS type 0, otherwise we do nothing
		if (VxVmCommon.getOSType(node) != 0)
			return;
		
        cbLDMType.setEnabled(true);
       
		if (!cbShared.isSelected()) {
            cbPrivate.setEnabled(true);
            cbPrivate.setSelected(false);
        } else {
            cbPrivate.setEnabled(false);
            cbPrivate.setSelected(false);
        }
     }
  
    /**
     * Mirror of clusterCheckBox for the private box: shared is cleared, and is enabled only while
     * private is off.
     */
    private void privateCheckBox() {
		
		if (VxVmCommon.getOSType(node) != 0)
			return;

		cbLDMType.setEnabled(true);

        if (!cbPrivate.isSelected()) {
	    	cbShared.setEnabled(true);
	    	cbShared.setSelected(false);
        } else {
            cbShared.setEnabled(false);
	    	cbShared.setSelected(false);
        } 
    }

//for LDM disk group 
    private void LDMCheckBox() {
		// Leaves the LDM box itself alone and reapplies the exclusion between shared and private:
		// whichever is selected disables and clears the other, and with neither selected both are
		// enabled.
		if (VxVmCommon.getOSType(node) != 0)
			return;

		if (cbPrivate.isSelected()) {
		    cbShared.setEnabled(false);
		    cbShared.setSelected(false);
		} else if (cbShared.isSelected()) {
			cbPrivate.setEnabled(false);
		    cbPrivate.setSelected(false);
		} else {
		    cbShared.setEnabled(true);
			cbPrivate.setEnabled(true);
		}
    } 
	
    
	/**
	 * Handles the check boxes and the activation mode button.
	 */
    public void actionPerformed (ActionEvent evt) {
	// handling checkbox here

	if (evt.getSource().equals(cbShared)) {
	    // A shared toggle also refreshes the activation button, whose enabled state follows the
	    // shared box.
	    clusterCheckBox();
	    resetActivateDGBtn();
	} else if (evt.getSource().equals(cbLDMType)) {
	    LDMCheckBox();
	}

	// This chain is separate from the one above, but each control is a distinct source, so at most
	// one branch of either chain handles a given event.
	if (evt.getSource().equals(cbPrivate)) {
	    privateCheckBox();
	} else if (evt.getSource().equals(activateDGBtn)) {
	    // Any earlier dialog is disposed before a new one opens, so only one activation dialog
	    // exists at a time.
	    if (activateDialog != null) {
		activateDialog.dispose();
	    } 

	    activateDialog = new CreateDGActivateDialog(parent, 
							this,
							(VmDisk)disks.elementAt(0), //the button is only shown for OS type 3
							cbShared.isSelected());

	    activateDialog.setVisible(true);
	   
	}
    }

    /**
     * Receives the chosen mode, keeps a copy and forwards it to the wizard so both hold the same
     * value.
     */
    public void setActivationMode(String mode) {
	activationMode = mode;
	m_parentHandle.setActivationMode(mode);

    } 
	

    
    /**
     * Returns null; the entered name reaches the wizard through setDGName in actOnNext.
     */
    public String getNewDGName() {
	    return null;
    }

    public Vector getDGList() {

    return null; 
    }

    /**
     * Checks each name with validateObjectName under the disk object label and stops at the first
     * rejection; an empty vector passes.
     */
    private boolean validateNames(Vector vnames) {

	for (int i = 0; i < vnames.size(); i++) {
	    String compName = (String)vnames.elementAt(i);
	    if (!VxVmCommon.validateObjectName(
					VxVmCommon.resource.getText("VxGuiUtil_DISK"),
					compName,
					node)){
			return false;
	    }
	}
	return true;
    }

    /**
     * Validates the entered disk names against the disks.
     */
    private boolean validateDisksName(String disksName2, Vector disks2Enc) {
	
	// No name text is accepted: the names are cleared and the wizard receives an empty vector.
	if (disksName2 == null || disksName2.length() == 0) {
	    	vDisksName.removeAllElements();
		m_parentHandle.setDisksName(vDisksName);
		return true;
	}		
	    	
	vDisksName = VoStringUtil.parseString(allDisksName);

	// validate it, to be fair
	if (!validateNames(vDisksName)) {
	    return false;
	}
	
	// make sure its 1 to 1 mapping, ie, same amount of disk elements as in
	// disk names count

	if (disks2Enc.size() > vDisksName.size()) {
	    // Names must match disks one to one; for example 4 disks and 1 name gives 3, which is
	    // formatted into the MORE_DISK_NAME warning.
	    int increment = disks2Enc.size() - vDisksName.size();
	    Object[] args = {Integer.toString(increment)};
	    String msg = MessageFormat.format(VxVmCommon.resource.getText("VmAddDiskDialog_MORE_DISK_NAME"),
				       args);
	    VOptionPane.showMessageDialog(this, 
		   VxVmCommon.resource.getUMIMessage("VmAddDiskDialog_MORE_DISK_NAME", msg, 
					   VLocalizedResource.WARNING),
	VxVmCommon.resource.getText("PRODUCT_NAME"),
	VOptionPane.WARNING_MESSAGE);
	    return false;
	}

	// vice versa
	if (disks2Enc.size() < vDisksName.size()) {
	    // Reverse case: 2 disks and 5 names gives 3 extra names in the LESS_DISK_NAME warning.
	    int increment = vDisksName.size() - disks2Enc.size();
	    Object[] args = {Integer.toString(increment)};
	    String msg = MessageFormat.format(VxVmCommon.resource.getText("VmAddDiskDialog_LESS_DISK_NAME"),
				       args);
	    VOptionPane.showMessageDialog(this,
		   VxVmCommon.resource.getUMIMessage("VmAddDiskDialog_LESS_DISK_NAME", msg, 
						   VLocalizedResource.WARNING),
	VxVmCommon.resource.getText("PRODUCT_NAME"),
						VOptionPane.WARNING_MESSAGE);
	    return false;
	}

	return true;
    }

    /**
     * Type 0 has no activation button and type 3 leaves it as created; on other types the button
     * is enabled exactly while shared is selected.
     */
    public void resetActivateDGBtn() {
		if (OSType == 0) {
			return;
		}

		if (OSType == 3)
			return;// always enabled for OS type 3

		if (cbShared.isSelected()) { // enable it
			activateDGBtn.setEnabled(true);
		} else {
			activateDGBtn.setEnabled(false);
		}
	}

    /**
     * Validates the input and returns the id of the next page.
     */
    public String actOnNext() {   
		// Each failed check returns this page's own id, which keeps the wizard on this page; only
		// a fully passing path returns another page id.
		newDGName = dgName.getText().trim () ;

		if (!VxVmCommon.isDiskgroupNameValid(
						    VxVmCommon.resource.getText("ERROR_ID"),
						    newDGName,
						    node,
						    true)) {
			return "CreateDiskGroupPage2";
		} 
		
		// The boxes exist even when not shown, so reading them is valid on every OS type; a hidden
		// box reports whatever state the code gave it.
		bShared = cbShared.isSelected();
		bLDMType = cbLDMType.isSelected();
		bPrivate = cbPrivate.isSelected();
		selecteddisks = list2list.getAllList2Objects();

		// An empty right list shows a warning and stays on the page.
		if (selecteddisks.size() < 1) {
			VOptionPane.showMessageDialog(this,
                                      VxVmCommon.resource.
     		                      getUMIMessage ("CreateDiskGroupWizard_NODISKS_MESSAGE_ERROR", VLocalizedResource.WARNING), 
					      VxVmCommon.resource.getText("PRODUCT_NAME"),
                                      VOptionPane.WARNING_MESSAGE);
			return "CreateDiskGroupPage2";
		}

		// Disk names and comment are read only here because their fields exist only for non-zero
		// OS types.
		if (OSType != 0) {

	    	theComment = comment.getText().trim();
	    	allDisksName = disksName.getText().replace(',', ' ');
	
	    	if (allDisksName == null || allDisksName.length() == 0) {
				vDisksName.removeAllElements(); // ensure its empty when null
	    	} else {
				vDisksName = VoStringUtil.parseString(allDisksName);
				// validate it, to be fair
				if (!validateNames(vDisksName)) {
			    	return "CreateDiskGroupPage2";
				}
	       
				// make sure its 1 to 1 mapping, ie, same amount of disk elements as in disk names count
				if (selecteddisks.size() > vDisksName.size()) {
		    		int increment = selecteddisks.size() - vDisksName.size();
					Object[] args = {Integer.toString(increment)};
					String msg = MessageFormat.format(VxVmCommon.resource.getText("VmAddDiskDialog_MORE_DISK_NAME"),
				       	args);
					VOptionPane.showMessageDialog(this,
                 		VxVmCommon.resource.
				    	getUMIMessage ("VmAddDiskDialog_MORE_DISK_NAME", msg, VLocalizedResource.WARNING), 
				VxVmCommon.resource.getText("PRODUCT_NAME"),
				VOptionPane.WARNING_MESSAGE);
					return "CreateDiskGroupPage2";
				}
		
				// vice versa
				if (selecteddisks.size() < vDisksName.size()) {
		    		int increment = vDisksName.size() - selecteddisks.size();
					Object[] args = {Integer.toString(increment)};
					String msg = MessageFormat.format(VxVmCommon.resource.getText("VmAddDiskDialog_LESS_DISK_NAME"),
				       	args);
					VOptionPane.showMessageDialog(this, 
                 		VxVmCommon.resource.
				    	getUMIMessage ("VmAddDiskDialog_LESS_DISK_NAME", msg, VLocalizedResource.WARNING), 
				VxVmCommon.resource.getText("PRODUCT_NAME"),
				VOptionPane.WARNING_MESSAGE);
					return "CreateDiskGroupPage2";
				}
			}

			// The comment is checked against the node's length limit before anything is stored in
			// the wizard.
			if (!VxVmCommon.checkMaxCommentLength(theComment, node)) {
				return "CreateDiskGroupPage2";
			}

			m_parentHandle.setComment(theComment);
			m_parentHandle.setDisksName(vDisksName);
		}

		// These values reach the wizard before the type 0 shared check and the disk check, so a
		// later failure leaves the wizard holding them.
		m_parentHandle.setDisks(selecteddisks);
		m_parentHandle.setShared(bShared);
		m_parentHandle.setDGName(newDGName);
		m_parentHandle.setLDMType(bLDMType);
		m_parentHandle.setPrivate(bPrivate);

		if (OSType == 0) {

			// A shared group on OS type 0 needs every selected disk to be shared; bfail becomes 0
			// at the first disk that is not.
			if (bShared) {
				// if any of the disks is not shared, disallow it

				int bfail = 1;
				for (int i = 0; i < selecteddisks.size(); i++) {
					VmDisk disktmp = (VmDisk)selecteddisks.elementAt(i);
					if (!disktmp.getShared()) {
						bfail = 0;
						break;
					}
				}

				if (bfail == 0){
					VOptionPane.showMessageDialog( this, 
                                               VxVmCommon.resource.
                                               getUMIMessage("CreateDiskGroupWizard_CLUSTER_MESSAGE_ERROR", VLocalizedResource.WARNING), 
					      VxVmCommon.resource.getText("PRODUCT_NAME"),
                                               VOptionPane.WARNING_MESSAGE);

					return "CreateDiskGroupPage2";
				}
			}

			// On OS type 0 the page stays put when the wizard cannot fill its info table.
			if (!m_parentHandle.fillInfoTable()) {
			return "CreateDiskGroupPage2";
			}
			
	    }

		if (OSType != 0) {
			// Reset so that a confirmation from an earlier Next does not carry over into this
			// check.
			bInit = false;
			
			//------- new disk check api call
			//
			// if there's more than 5
			if (selecteddisks.size() > 5) {
				// With six or more selected disks a progress timer runs during the check; five or
				// fewer run without one.
				progressTimer = new ProgressTimer(parent,VxVmCommon.resource.getText("AddDiskPage2_DISKCHECK_TITLE"), VxVmCommon.resource.getText("AddDiskPage2_DISKCHECK_PROGRESS"));
				progressTimer.start();

			} 

			try {
				// The check is built from the first passed-in disk and then applied to the
				// selected disks.
				VmDisk disk = (VmDisk)disks.elementAt(0);
				VmMiscDiskcheck vmdiskcheck = new VmMiscDiskcheck(disk);
				vmdiskcheck.setDisks(selecteddisks);
				vmdiskcheck.doOperation();
				// save a hint to the fact we did do the diskcheck.
				m_parentHandle.setDiskCheckTime(1);

				// A rejected or cancelled check also clears the disk names held by the wizard.
				if (!doCheck(vmdiskcheck.getResults())) {
					m_parentHandle.setDisksName(new Vector());
					return "CreateDiskGroupPage2";
				}

			} catch (XError e) {
				// On an XError the timer is stopped first so its window does not outlive the
				// failed check; the error is logged and the page stays.
				if (progressTimer != null) {
					progressTimer.stopTimer();
					progressTimer = null;
				}
				Bug.log("CreateDiskGroupPage2" + e);
				return "CreateDiskGroupPage2";
			}

			// A confirmed plain initialization records this page as the previous one and goes to
			// the storage pool page when the wizard has one, otherwise to page 3.
			if (bInit) {
				m_parentHandle.savePrevPage("CreateDiskGroupPage2");
				if (m_parentHandle.spPage != null) {
					return StoragePoolSetPage.PAGE_ID;
				}
				return "CreateDiskGroupPage3";

			}

			// Otherwise doCheck passed the results to the wizard's dcp page, so the previous page
			// is recorded as DiskAddCheckPage and the default next page is returned; OS type 0
			// reaches the same return without this step.
			m_parentHandle.savePrevPage("DiskAddCheckPage");	

		} 
		return m_nextPage;
	}
	
	/**
	 * Opens the help topic for this screen.
	 */
	public void actOnHelp() {
		
		// construct the helpset
		VxVmCommon.showDocument("NewDynamicGroupSelectDisksScreen");
	}


	/**
	* validate the disk check results of the selected disks.
	*/
	public boolean doCheck(Vector results)
	{
		// Makes one pass to classify each disk's result bits, stopping at the first failing disk,
		// then either reports failures, asks the user to confirm initialization, or hands
		// encapsulation data to the wizard. results and selecteddisks are read by the same index.
		String msg = null;

		boolean encap =  false;
		boolean bfail = false;

		boolean bfs = false;
		boolean bmounted = false;
		int iencapnum = 0;

		// encap and bfs are overwritten per disk, so after the loop they reflect the last disk
		// that set them; iencapnum counts encapsulating disks across all of them.
		for (int ict = 0; ict < results.size(); ict++) {

		// each result is a bit mask from the disk check, -1 means unknown
		int result = ((Int32)results.elementAt(ict)).intValue();

		VmDisk disktmp = (VmDisk)selecteddisks.elementAt(ict);		

		boolean bdisk_free = disktmp.isDiskStateFree();

		// A result of -1 or any of the bits 0x20, 0x40, 0x80, 0x100 or 8 fails the whole check;
		// the report below gives each of these its own message.
		if (result == -1 || (result & 0x40) != 0 || (result & 0x80) != 0 || (result & 0x20) != 0
			|| (result & 0x100) != 0 || (result & 8) != 0) {
			bfail = true;
			break;
		}

		if ((result & 4) != 0 || (result & 1) != 0 || (result & 2) != 0) {
			// Only bit 1 is set among bits 1, 2 and 4.
			if ((result & 2) == 0 && (result & 4) == 0) {
				if ((result & 1) != 0) {
					// Outside OS types 3 and 6, bit 1 counts the disk for encapsulation unless bit
					// 0x200 is set or the disk state is free; on types 3 and 6 it only marks bfs.
					if (OSType != 3 && OSType != 6) {
						encap = true;
						bfs = true;
						if ((result & 0x200) != 0 || bdisk_free) {
							encap = false;
						}
					} else {
						encap = false;
						bfs = true;
					}
					if (encap) {
						iencapnum++;
					}
				}
			} else {
				// Bit 2 or 4 fails outright on OS types 3 and 6; elsewhere the disk counts for
				// encapsulation and marks bmounted, but bit 0x200 or a free disk state fails the
				// check.
				if (OSType == 3 || OSType == 6) {
					bfail = true;
					break;
				}
				encap = true;
				bfs = false;
				bmounted = true;
				if ((result & 0x200) != 0 || bdisk_free) {
					bfail = true;
					break;
				}
				if (encap) {
					iencapnum++;
				}
			}
		}
		}

		// OS types 3 and 6 never take the encapsulation branch below.
		if (OSType == 3 || OSType == 6) {
			encap = false;
		}

		// The timer is stopped before any dialog so it does not stay over the report or the
		// confirmation.
		if (progressTimer != null) {
			progressTimer.stopTimer();
			progressTimer = null;
		}

		// The report covers every result, including disks after the one that stopped the loop;
		// each disk with a non-zero result is named and followed by one message per set bit, while
		// -1 gives the unknown message and skips the bit tests.
		if (bfail == true) {
			String faildevice = "";
			String protectdev = "";
			String skipdev = "";
			StringBuffer msgbuf
				= new StringBuffer();

			msgbuf.append(VxVmCommon.resource.getText("VmAddDiskDialog_CANNOTADD"));
			msgbuf.append("\n");

			for (int ict = 0; ict < results.size(); ict++) {
				int result = ((Int32)results.elementAt(ict)).intValue();

                		if (result != 0)
					msgbuf.append(selecteddisks.elementAt(ict).toString()).append(":\n");

				if (result == -1) {
					msg = "VmAddDiskDialog_UNKNOWN";
					String text = VxVmCommon.resource.getText(msg);
					msgbuf.append(VxVmCommon.resource.getUMIMessage(msg, text, VLocalizedResource.WARNING));	
					continue;
				}

				if ((result & 0x20)  != 0) {
					msg = "VmAddDiskDialog_OFFLINE";
					String text = VxVmCommon.resource.getText(msg);
					msgbuf.append(VxVmCommon.resource.getUMIMessage(msg, text, VLocalizedResource.WARNING));	
				}

				if ((result & 0x40) != 0) {
					msg = "VmAddDiskDialog_FOREIGNOWNED";
					String text = VxVmCommon.resource.getText(msg);
					msgbuf.append(VxVmCommon.resource.getUMIMessage(msg, text, VLocalizedResource.WARNING));	
				}

				if ((result & 0x80) != 0) {
					msg = "VmAddDiskDialog_DEPORTED";
					String text = VxVmCommon.resource.getText(msg);
					msgbuf.append(VxVmCommon.resource.getUMIMessage(msg, text, VLocalizedResource.WARNING));	
				}

				if ((result & 0x100) != 0) {
					msg =  "VmAddDiskDialog_LOCKED";
					String text = VxVmCommon.resource.getText(msg);
					msgbuf.append(VxVmCommon.resource.getUMIMessage(msg, text, VLocalizedResource.WARNING));	
				}

				if ((result & 2) != 0) {
					msg = "VmAddDiskDialog_FSMOUNTED";
					String text = VxVmCommon.resource.getText(msg);
					msgbuf.append(VxVmCommon.resource.getUMIMessage(msg, text, VLocalizedResource.WARNING));	
				}

                		if ((result & 4) != 0) {
					msg = "VmAddDiskDialog_SWAP";
					String text = VxVmCommon.resource.getText(msg);
					msgbuf.append(VxVmCommon.resource.getUMIMessage(msg, text, VLocalizedResource.WARNING));	
				}

				if ((result & 8) != 0) {
					msg = "VmAddDiskDialog_DUMP";
					String text = VxVmCommon.resource.getText(msg);
					msgbuf.append(VxVmCommon.resource.getUMIMessage(msg, text, VLocalizedResource.WARNING));	
				}

				if ((result & 0x200) != 0) {
					msg = "VmAddDiskDialog_CANNOT_ENCAP";
					String text = VxVmCommon.resource.getText(msg);
					msgbuf.append(VxVmCommon.resource.getUMIMessage(msg, text, VLocalizedResource.WARNING));	
				}

				if ((result & 0x400) != 0) {
					msg = "VmAddDiskDialog_CANNOT_INIT";
					String text = VxVmCommon.resource.getText(msg);
					msgbuf.append(VxVmCommon.resource.getUMIMessage(msg, text, VLocalizedResource.WARNING));	
				}

			}
			
			VOptionScrollPanel pane = new VOptionScrollPanel(msgbuf.toString());
			VOptionPane.showMessageDialog(this,
					  pane,
					  VxVmCommon.resource.getText("ERROR_ID"),
					  VOptionPane.WARNING_MESSAGE);
		    return false;
		}

		// A counted encapsulation sets encap again even when a later disk cleared it, for example
		// results 1 then 0.
		if (iencapnum != 0)
			encap =  true;

		// two dialog, depends on does it have encap disks
		StringBuffer title = new StringBuffer();
		// No encapsulation and no file system: the user confirms a list of all selected disks, and
		// only a yes answer sets bInit.
		if (encap == false && bfs == false) {
			title.append(VxVmCommon.resource.getText("VmAddDiskDialog_ADD"));
			title.append("\n");

			for (int i = 0; i < selecteddisks.size(); i++) {
				title.append(selecteddisks.elementAt(i).toString());
				title.append("\n");
			}

			int optionValue = VOptionPane.showScrollConfirmationDialog(parent,
			VxVmCommon.resource.getText("VmCreateDiskGroupDialog_TITLE"), 
			title.toString(), 
			false,
			false);
			if (optionValue != VOptionPane.YES_ANSWER)
				return false;
			bInit = true;

            return true;
		}
		else if (encap == false && bfs == true) {
			// File system in use without encapsulation: in-use disks are listed with one reason
			// each, mounted taking precedence over file system and file system over swap; in
			// counts them.
			int in =0;		
			title.append(VxVmCommon.resource.getText("VmAddDiskDialog_INITQ"));
			title.append("\n\n");
			title.append(VxVmCommon.resource.getText("VmAddDiskDialog_INUSE"));

			for (int i = 0; i < results.size(); i++) {
				int result = ((Int32)results.elementAt(i)).intValue();

				if ((result & 2) != 0) {
					title.append("  ");
					title.append(selecteddisks.elementAt(i).toString());
					title.append(" ");
					title.append(VxVmCommon.resource.getText("VmAddDiskDialog_MOUNTED"));
					in++;
				}
				else if ((result & 1) != 0)  {
					title.append("  ");
					title.append(selecteddisks.elementAt(i).toString());
					title.append(" ");
					title.append(VxVmCommon.resource.getText("VmAddDiskDialog_FS"));
					in++;
				}
				else if ((result & 4) != 0)  {
					title.append("  ");
					title.append(selecteddisks.elementAt(i).toString());
					title.append(" ");
					title.append(VxVmCommon.resource.getText("VmAddDiskDialog_SWAP"));
                    in++;
				}
			}
			title.append("\n");

			// When some disks are not in use, those with result 0 or bit 0x10 are listed as ready;
			// for example 3 disks with results 1, 0 and 0 list one in use and two ready.
			if (in != selecteddisks.size()) {
				title.append(VxVmCommon.resource.getText("VmAddDiskDialog_READY"));
				for (int i = 0; i < results.size(); i++) {
					int result = ((Int32)results.elementAt(i)).intValue();

					if (result == 0) {
						title.append("  ");
						title.append(selecteddisks.elementAt(i).toString());
						title.append("\n");
					}
					else if ((result & 0x10) != 0)  {
						title.append("  ");
						title.append(selecteddisks.elementAt(i).toString());
						title.append("\n");
					}
				}
			}

			int optionValue = VOptionPane.showScrollConfirmationDialog(parent,
				VxVmCommon.resource.getText("VmAddDiskDialog_TITLE"), 
				title.toString(), 
				false,
				false);
			if (optionValue != VOptionPane.YES_ANSWER) {
				return false;
			}

			// A yes answer marks initialization both in the wizard and in bInit.
			m_parentHandle.setInit(true);
			bInit = true;
		    return true;
		}
		else {
	    	// Encapsulation case: the results and flags go to the wizard's dcp page and true is
	    	// returned without setting bInit, so actOnNext returns the default next page.
	    	m_parentHandle.dcp.updateInfo(selecteddisks, results, encap, bmounted);
		    return true;
		}
	}
}
