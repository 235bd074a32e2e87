/*
 * Lets the user pick a disk group and the disks to add to it, then prepares the add or encapsulate
 * operation for the owning VmAddDiskDialog. build lays out the group combo box, a new-group
 * button, the available and selected disk lists and, when OSType is not 0, disk-name and comment
 * fields. Combo and button events track whether an existing group (dg) or a new name from
 * VmCollectNewDGInfoDialog is chosen. validateData checks the selection and runs a disk check,
 * which doCheck turns into an error, a choice dialog or a confirmation. It builds the operation
 * only once setParams or doCheck has set an encap or init flag.
 */
package vrts.vxvm.ce.gui.disktasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Vector;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.util.VoStringUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dgtasks.VmCollectNewDGInfoDialog;
import vrts.vxvm.ce.gui.widgets.NewDGInfoImplementer;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMiscDiskadd;
import vrts.vxvm.util.objects2.VmMiscDiskcheck;
import vrts.vxvm.util.objects2.VmMiscDiskencap;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.util.resource.VLocalizedResource;

/**
 * Serves as the content of a VmAddDiskDialog and as the callback target for the new-group dialog.
 * Most of its state is plain fields shared by the event handlers, validateData and the getters the
 * dialogs read.
 */
class AddDiskCP extends VContentPanel 
implements ActionListener, NewDGInfoImplementer {

	private VBaseFrame parent = null;
	/**
	 * Disks preselected into the right-hand list. It is empty when the panel is built from a
	 * group, and when OSType is 0 MSCS resource disks are filtered out of it.
	 */
	private Vector disks = null;
	private VLabel dgName_l = null;
	private VLabel disksName_l = null;
	private VLabel comment_l = null;
	private VButton newDGBtn = null;
	private VButton activateDGBtn = null;
	private VoComboBox dgCombo = null;  
	private	List2ListPanel list2list = null;
	/**
	 * Combo index to select after the groups are loaded. It keeps its last value when the given
	 * group is not found in the sorted list, and it becomes -1 when there are no groups.
	 */
	private int nSelIndex = 0;
	private Vector dgList = null;
        private boolean bFromDisks=false;

	//Data object
	private IData dataObj = null;
	/**
	 * Platform code from VxVmLibCommon.getOSType. The value 0 takes the branches the code marks as
	 * Windows, while 3 and 6 rule out encapsulation in doCheck.
	 */
	private int OSType;

	//For newDG
	private VmCollectNewDGInfoDialog newDGDialog = null;
	/**
	 * True while the combo shows the new group name. It makes getDGName and the create methods use
	 * newDGName instead of dg.getName(), and it sets createdg on the operation.
	 */
	private boolean bNewDG = false;
	private boolean bEncap = false;
	private String newDGName = "";
	private boolean bShared = false;	
	private boolean bLDMType = false;
	private boolean bPrivate = false;
	/**
	 * Records that a new group name has been added to the combo, so selecting that entry is not
	 * mapped into dgList.
	 */
	private boolean hasNewDG = false;

	private Vector selecteddisks = null;
	private Vector disksList = null;
	private VmDiskGroup dg = null;
	private AddDiskChecks addDCDialog = null;
	private DiskAddInfoDialog infoDialog = null;
	private boolean bEmptyDisk = false;
	/**
	 * Gate for the OSType 0 path of validateData; only setDiskCheck sets it, and this class never
	 * calls that setter itself.
	 */
	private boolean bDiskCheck = false;
	private int nEncapInfoFlag = 0;
	private ActivateDGDialog activateDialog = null;
	private VmAddDiskDialog dialog = null;

	//for CVM and AIX
	private VoTextField disksName = null;
	private VoTextField comment = null;
	private String theComment = null;
	private String allDisksName = null;
	/**
	 * Disk names parsed from the name field. It is emptied when the field is blank, so the create
	 * methods skip setDmnames.
	 */
	private Vector vDisksName = new Vector();
	private String activationMode = null;


	//For arg indicating whether only encapsulate the disks or not
	private boolean bEncaponly = false;
	private boolean bEncapreboot = false;
	private boolean bInit = false;

	//For indicating if user click finish to do encap/init, if false, 
	//would not do the operation
	private boolean bAction = false;
	//bSupportCVM used with cluster
	private boolean bSupportCVM = false;

	//=============Constructor==============================
        public AddDiskCP(VBaseFrame parent, 
		VmAddDiskDialog dialog,Vector disks) {

		// This constructor sets bFromDisks, so getDiskgroupList selects the first sorted group
		// instead of looking for a given one.
		this.parent = parent;
		this.dialog = dialog;
		this.disks = disks;
		bFromDisks=true;
		build();
	}

	/**
	 * Starts from a group with no preselected disks; getDiskgroupList then tries to find this
	 * group's name in the sorted list and select it.
	 */
	public AddDiskCP(VBaseFrame parent,
		 VmAddDiskDialog dialog, VmDiskGroup dg) {

		this.parent = parent;
		this.dialog = dialog;
		this.dg = dg;
		this.disks = new Vector();
		build();
	}

	public void build() {
		selecteddisks = new Vector();
		disksList = new Vector();
		// The data object must be fetched first because the CVM check, the OS type and every disk
		// and group query below read it.
		dataObj = dialog.getDataObject();

		// check whether CVM is supported
		bSupportCVM = VxVmCommon.checkCVMSupport(dataObj);

		OSType = VxVmLibCommon.getOSType(dataObj);

		// Loaded before the combo is filled because it also sets nSelIndex and, when no starting
		// group was given, dg.
		dgList = getDiskgroupList();

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		setLayout(gridbag);

		//Diskgroup name
		dgName_l = new VLabel(
			VxVmCommon.resource.getText("AddDiskWizard_DGNAME"));
		dgCombo = new VoComboBox(10);
		// Items are added in dgList order, so a combo index maps straight back into dgList in
		// actionPerformed.
		for (int i=0; i<dgList.size(); i++) {
			dgCombo.addItem(
				((VmDiskGroup)dgList.elementAt(i)).toString());
		}
		dgCombo.setSelectedIndex(nSelIndex);

		placeComboBoxCaption(
			dgName_l, dgCombo, 0, 0, VGuiGlobals.insets_0_5_0_0);
		dgCombo.addActionListener(this);

		// Create new dg button
		newDGBtn = new VButton(
			VxVmCommon.resource.getText("NEW_DGDLG_TITLE"));
		newDGBtn.addActionListener(this);
		c.gridx = 2; c.gridy = 0;
		c.weightx = 1;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(0, 5, 0, 0);
		add(newDGBtn, c);


		//Available and selected disks list
		list2list = new List2ListPanel();

		//if Windows, leave out disks that are MSCS resources
		if(OSType == 0) {
		    // When OSType is 0, MSCS resource disks are dropped from the preselection before
		    // resetList2ListPanel copies it into the selected list.
		    Vector windiskslist = new Vector();
		    for(int i=0; i<disks.size(); i++) {
			VmDisk diskobj = 
				(VmDisk) disks.elementAt(i);
			if(!diskobj.isMSCSResource()) 
			    windiskslist.add(diskobj);
		    }
		    disks = windiskslist;
		}			

		// Must run after disks has been filtered, since it pushes disks into the right-hand list.
		resetList2ListPanel();
		list2list.setList1Title(VxVmCommon.resource.getText(
			"AVAILABLE_DISK_LIST_BORDER_TITLE"));
		list2list.setList2Title(VxVmCommon.resource.getText(
			"SELECTED_DISK_LIST_BORDER_TITLE"));

		list2list.setLeftPaneName(
			VxVmCommon.resource.getText("AVAILABLE_DISK_LIST"));
		list2list.setLeftPaneDescription(
			VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_DESCR"));
		list2list.setRightPaneName(
			VxVmCommon.resource.getText("SELECTED_DISK_LIST"));
		list2list.setRightPaneDescription(
			VxVmCommon.resource.getText("SELECTED_DISK_LIST_DESCR"));

		c.gridx = 0;  c.gridy = 1;
		c.gridwidth = 4; c.gridheight = 4;
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(10, 0, 0, 0);
		add(list2list, c);
		list2list.setPreferredSize(new Dimension(500, 200));


		//Comment and disk name, not used on Windows
		
		if(OSType != 0) {

			// Disk names here 
			disksName_l = new VLabel(
				VxVmCommon.resource.getText("VmAddDiskDialog_DISK_NAME"));
			c.gridx = 0; c.gridy = 5;
			c.gridwidth = 1; c.gridheight = 1;
			c.anchor = GridBagConstraints.EAST;
			c.insets = new Insets(10, 0, 0, 0);
			c.fill=GridBagConstraints.NONE;
			add(disksName_l, c);

			disksName = new VoTextField(25);
			// Typing or deleting in the name field re-enables OK/apply; attribute-only changes are
			// ignored.
			disksName.getDocument().addDocumentListener(
			new DocumentListener () {
				public void insertUpdate (DocumentEvent e) {
					dialog.enableOkApply(true); 
				}

				public void changedUpdate (DocumentEvent e) {

				}

				public void removeUpdate (DocumentEvent e) {
					dialog.enableOkApply(true); 
				}
			}
			);
			c.gridx = 1;
			c.weightx = 1;
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(10, 2, 0, 0);
			add(disksName, c);

			comment_l = new VLabel(
				VxVmCommon.resource.getText("VolumePropertyPanel_COMMENT"));
			c.gridx = 0; c.gridy = 6;
			c.weightx = 0;
			c.anchor = GridBagConstraints.EAST;
			c.insets = new Insets(0, 2, 0, 0);
			add(comment_l, c);

			comment = new VoTextField(25);
			comment.getDocument().addDocumentListener(
			new DocumentListener () {
				public void insertUpdate (DocumentEvent e) {
					dialog.enableOkApply(true); 
				}

				public void changedUpdate (DocumentEvent e) {

				}

				public void removeUpdate (DocumentEvent e) {
					dialog.enableOkApply(true); 
				}
			}
			);
			c.gridx = 1;
			c.weightx = 1;
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(2, 2, 0, 0);
			add(comment, c);

			activateDGBtn = new VButton(
				VxVmCommon.resource.getText("VmAddDiskDialog_ACTIVATION_MODE"));
			
			// The activation-mode button is placed and wired only when CVM is supported and OSType
			// is 3. It starts disabled and is enabled when the new group is selected in the combo.
			if(bSupportCVM && (OSType == 3)) {
				c.gridx = 1; c.gridy = 7;
				c.weightx = 0;
				c.insets = new Insets(5, 2, 0, 0);
				add(activateDGBtn, c);
				activateDGBtn.addActionListener(this);
				activateDGBtn.setEnabled(false); //grey out initially
			}

		} //end non-Windows
		
		//Create the mnemonics 

		dgName_l.setLabelFor(dgCombo);
	
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
			"AddDiskWizard_DGNAME"), dgName_l);

		//set accessible description
		dgName_l.getAccessibleContext().setAccessibleDescription(
			VxVmCommon.resource.getText("AddDiskWizard_DGNAME_DESCR"));

		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
			"NEW_DGDLG_TITLE"), newDGBtn);

		//set accessible description
		newDGBtn.getAccessibleContext().setAccessibleDescription(
			VxVmCommon.resource.getText("NEW_DGDLG_DESCR"));


		//non-Windows label mnemonics ==============
		if(OSType != 0)	{
			disksName_l.setLabelFor(disksName);
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
				"VmAddDiskDialog_DISK_NAME"), disksName_l);
			disksName_l.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource.getText("VmAddDiskDialog_DISK_NAME_DESCR"));
			
			comment_l.setLabelFor(comment);
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
				"VolumePropertyPanel_COMMENT"), comment_l);
			comment_l.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource.getText("VolumePropertyPanel_COMMENT_DESCR"));
			
			// activateDGBtn exists whenever OSType is not 0, so its mnemonic is set under
			// bSupportCVM alone, even when the button was never added to the panel.
			if(bSupportCVM) {
				MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
					"VmAddDiskDialog_ACTIVATION_MODE"), activateDGBtn);
				activateDGBtn.getAccessibleContext().setAccessibleDescription(
					VxVmCommon.resource.getText("VmAddDiskDialog_ACTIVATION_MODE_DESCR"));

			}

		}//end non-Windows

	}
    
	/**
	 * Clears both lists, offers uninitialized and then free disks on the left, and restores the
	 * disks vector as the selection on the right.
	 */
	public void resetList2ListPanel() {

		//remove all list objects 
		list2list.removeList1Objects();
		list2list.removeList2Objects();

		//available: uninitialized and free disks
		Vector lonedisks = getUninitDisksList();
		lonedisks.addAll(getFreeDisksList());
		list2list.addList1Objects(lonedisks);
		list2list.setSelectedList(disks);
	}
	
	public Vector getUninitDisksList() {
		return VmObjectFactory.getUninitializedDisks(dataObj);
	}

	public Vector getFreeDisksList() {
		return  VmObjectFactory.getFreeDisks(dataObj);
	}

	/**
	 * Returns the enabled imported groups, sorted; on Windows the basic group is dropped. Without
	 * a group to start from, element 0 is selected when one exists.
	 */
	private Vector getDiskgroupList() {
		
		// Only enabled groups are kept, so disabled ones never reach the combo.
		Vector dgs = VmObjectFactory.getImportedDiskGroups(dataObj);
		Vector tempList = new Vector();

		for(int i=0; i<dgs.size(); i++) {
			VmDiskGroup diskgroup = 
				(VmDiskGroup)dgs.elementAt(i);

			if(! diskgroup.getDisabled()) {
					tempList.addElement(diskgroup);
			}
		}
	
		//removed NT basic disk group
		if(OSType == 0) {
			tempList =
				VxVmCommon.removeNTBasicGroup(tempList);
		}

		//Sort it
		//need to give the dg if already one followed the wizard
		if(!bFromDisks && dg!=null) {
			// Example: groups b, a, c with dg named c sort to a, b, c, and nSelIndex becomes 2. In
			// this branch dg is kept as it was passed in.
			Collections.sort(tempList);
			for(int i=0; i<tempList.size(); i++) {
				if((
				((VmDiskGroup)tempList.elementAt(i)).getName()).equals(dg.getName())
				) {
					nSelIndex = i;
					break;
				}
			}
		}
		else {
		    	Collections.sort(tempList);
			// An empty list gives -1 and leaves dg untouched; otherwise the first sorted group
			// becomes dg.
			nSelIndex = tempList.isEmpty() ? -1 : 0;
			if (nSelIndex >= 0)
				dg = (VmDiskGroup)tempList.elementAt(nSelIndex);
		}
		return tempList;
	}

	/**
	 * Sets the default-name flag in place on every disk in the vector.
	 */
	protected void setDmNameAsDefault( Vector dgDisks, boolean v ) {
                 for( int i=0; i<dgDisks.size(); i += 1 ) {
                        ((VmDisk)dgDisks.elementAt(i)).setDmNameAsDefaultName( v );
         	}
	}

	/**
	 * Replaces both lists with only the uninitialized disks on the left, and marks them for
	 * default names when OSType is 1.
	 */
	private void setDisksToList() {
		
		disksList = getUninitDisksList();
		
		if (OSType == 1) {
			setDmNameAsDefault( disksList, true );
		}

		list2list.removeList1Objects();
		list2list.removeList2Objects();
		list2list.addList1Objects(disksList);

	}

	 //ActionListener for Combo box
	public void actionPerformed(ActionEvent event) {

		// Every event, including a plain reselection, re-enables OK/apply before its source is
		// checked.
		dialog.enableOkApply(true);

		if (event.getSource().equals(dgCombo)) {
			String selectname = (String)dgCombo.getSelectedItem();
			
			// An existing group is taken unless a new name exists and is the selected item. The
			// selected index is then valid in dgList because setNewDGName adds the new name after
			// the listed groups.
			if (!hasNewDG || !selectname.equals(newDGName)) {
				bNewDG = false;
				int selIndex = dgCombo.getSelectedIndex();
				dg = (VmDiskGroup)dgList.elementAt(selIndex);
				// dataObj follows the chosen group, so later name checks and AddDiskChecks use
				// that group's data object.
				dataObj = dg.getIData();
				if (activateDGBtn != null)
					activateDGBtn.setEnabled(false);
				
			} else if (hasNewDG && selectname.equals(newDGName)) {
				bNewDG = true;
				if (activateDGBtn != null)
					activateDGBtn.setEnabled(true);
			} 	
			
		} else if (event.getSource().equals(newDGBtn)) {
			
			// Any earlier new-group dialog is disposed so that only one stays open; the new dialog
			// receives this panel as its NewDGInfoImplementer.
			if (newDGDialog != null)
				newDGDialog.dispose();
			newDGDialog = new VmCollectNewDGInfoDialog(parent, this, dg);
			newDGDialog.setVisible(true);

		}  else if (event.getSource().equals(activateDGBtn)) {
			if(activateDialog != null)
				activateDialog.dispose();
			// Passes bShared and bNewDG as they stand at the click, so the dialog sees the latest
			// new-group settings.
			activateDialog = new ActivateDGDialog(parent, dialog, dg, bShared, bNewDG);
			activateDialog.setVisible(true);
		}
	}


	// NewDGInfoImplementer's method
	public void setNewDGName(String newdgname) {
		
		// A null or empty name leaves the combo and the flags unchanged.
		if(newdgname == null || newdgname == "")
			return;
		
		//remove the old "newDG Name" from combo box first
		if (newDGName != null || newDGName != "")
			dgCombo.removeItem(newDGName);
		
		//set value
		newDGName = newdgname;
		// hasNewDG and bNewDG are set before the name is added and selected, so a combo event
		// raised by that selection takes the new-name branch of actionPerformed.
		hasNewDG = true;
		bNewDG = true;

		//add it back to list
		dgCombo.addItem(newDGName);
		dgCombo.setSelectedItem(newDGName);
	}
    
	public void setShared(boolean shared) {
		bShared = shared;
	}
    
	public void setLDMType(boolean ldmtype) {
		bLDMType = ldmtype;
	}

	public void setPrivate(boolean pr) {
		bPrivate = pr;
	}
	
	/**
	 * Checks in order for an existing group name, an empty name and an embedded space; the first
	 * failure shows a warning and returns false. Example: "dg 1" passes the first two checks when
	 * no such group exists, and fails the third.
	 */
	public boolean checkNewDGName() {
		
        //check if diskgroup exists
		if(VxVmCommon.diskGroupExists(dataObj, newDGName)) {
			String info1 = newDGName + VxVmCommon.resource.getText("CreateDiskGroupWizard_DGEXISTS_MESSAGE_ERROR");
			VOptionPane.showMessageDialog(
				this,
				VxVmCommon.resource.getUMIMessage(
					"CreateDiskGroupWizard_DGEXISTS_MESSAGE_ERROR",
					info1, 
					VLocalizedResource.WARNING),
				VxVmCommon.resource.getText("PRODUCT_NAME"), 
				VOptionPane.WARNING_MESSAGE);
			return false;
		}
		
		if (newDGName.length() <= 0) {
			VOptionPane.showMessageDialog(
				this,
				VxVmCommon.resource.getUMIMessage(
					"CreateDiskGroupWizard_NODG_MESSAGE_ERROR",
					VLocalizedResource.WARNING),
				VxVmCommon.resource.getText("PRODUCT_NAME"), 
				VOptionPane.WARNING_MESSAGE);
			return false;
		}
		
		if (newDGName.indexOf(" ") != -1) {
			VOptionPane.showMessageDialog(
				this,
				VxVmCommon.resource.getUMIMessage(
					"CreateDiskGroupWizard_NOSPACE_MESSAGE_ERROR",
					VLocalizedResource.WARNING),
				VxVmCommon.resource.getText("PRODUCT_NAME"), 
				VOptionPane.WARNING_MESSAGE);
			return false;
		}
		
		return true;
	}

	/**
	 * Stops at the first name that VxVmCommon.validateObjectName rejects; an empty vector passes.
	 */
	private boolean validateNames(Vector names) {
		for (int i=0; i<names.size(); i++) {
			String on = (String)names.elementAt(i);
			if (! VxVmCommon.validateObjectName(
				VxVmCommon.resource.getText("VxGuiUtil_DISK"), on, dataObj)) {
				return false;
			}
		}
		return true;
	}

	//This method will do checking for the dg
	//after return it will actually do encap or initialization
	public boolean validateData() {

		int i = 0;
		
		// The current combo text decides whether a new group is still meant; bNewDG is cleared
		// when another entry is shown.
		String selectname = dgCombo.getSelectedItem().toString();

		//If user not intend to create new dg, change the flag
		if(bNewDG && !selectname.equals(newDGName))
			bNewDG = false;

		//===========Get selected disks============================
		selecteddisks = list2list.getAllList2Objects();
		// An empty selection stops validation here, before any platform-specific check.
		if (selecteddisks.size() < 1) {
			VOptionPane.showMessageDialog(
				this,
				VxVmCommon.resource.getUMIMessage(
					"AddDiskWizard_NODISKS_MESSAGE_ERROR",
					VLocalizedResource.WARNING),
				VxVmCommon.resource.getText("PRODUCT_NAME"), 
				VOptionPane.WARNING_MESSAGE);
			return false;
		}

		// non-Windows: take the comment and the disk names,
		// one name is needed for each selected disk
		if(OSType != 0) {
			theComment = comment.getText();
			allDisksName = disksName.getText().replace(',', ' ');
			if (allDisksName != null && allDisksName.length() != 0) {
				vDisksName = VoStringUtil.parseString(allDisksName);
				if (!validateNames(vDisksName))
					return false;

				if (selecteddisks.size() > vDisksName.size()) {
					// The number of names must equal the number of selected disks. Example: three
					// selected disks and two names give a diff of 1, which is formatted into the
					// MORE_DISK_NAME text; the reverse case below uses LESS_DISK_NAME.
					int diff = selecteddisks.size() - vDisksName.size();
					Object[] args = { Integer.toString(diff) };
					String info = MessageFormat.format(
						VxVmCommon.resource.getText("VmAddDiskDialog_MORE_DISK_NAME"), args);
					VOptionPane.showMessageDialog(
						this,
						VxVmCommon.resource.getUMIMessage(
							"VmAddDiskDialog_MORE_DISK_NAME",
							info,
							VLocalizedResource.WARNING),
						VxVmCommon.resource.getText("PRODUCT_NAME"), 
						VOptionPane.WARNING_MESSAGE);
					return false;
				}

				if (selecteddisks.size() < vDisksName.size()) {
					int diff = vDisksName.size() - selecteddisks.size();
					Object[] args = { Integer.toString(diff) };
					String info = MessageFormat.format(
						VxVmCommon.resource.getText("VmAddDiskDialog_LESS_DISK_NAME"), args);
					VOptionPane.showMessageDialog(
						this,
						VxVmCommon.resource.getUMIMessage(
							"VmAddDiskDialog_LESS_DISK_NAME",
							info,
							VLocalizedResource.WARNING),
						VxVmCommon.resource.getText("PRODUCT_NAME"), 
						VOptionPane.WARNING_MESSAGE);
					return false;
				}
			} else {
				// A blank field clears names from an earlier attempt, so the create methods cannot
				// reuse them.
				vDisksName.removeAllElements();
			}
		}

		// Windows: check shared and MSCS disks
		if(OSType == 0) {
		// For a new shared group on OSType 0, every selected disk must report shared; a single
		// unshared disk stops validation.
		boolean allShared = true;

		if(bNewDG && bShared) {
			for (i = 0; i<selecteddisks.size(); i++) {
				if (!((VmDisk)selecteddisks.elementAt(i)).getShared()){
					allShared = false;
					break;
				}
			}
			if(!allShared) {
				VOptionPane.showMessageDialog(
					this,
					VxVmCommon.resource.getUMIMessage(
					"CreateDiskGroupWizard_CLUSTER_MESSAGE_ERROR",
					VLocalizedResource.WARNING),
					VxVmCommon.resource.getText("PRODUCT_NAME"), 
					VOptionPane.WARNING_MESSAGE);
				return false;		
			}
		}
		
		boolean hasMSCS = false;
		// Disks moved over from the available list were never filtered for MSCS resources, so this
		// check covers them as well.
		for(i=0; i<selecteddisks.size(); i++) {
			if(((VmDisk)selecteddisks.elementAt(i)).isMSCSResource()){
				hasMSCS = true;
				break;
			}
		} //end for
		
		if(hasMSCS) {
			VOptionPane.showMessageDialog(
				this,
				VxVmCommon.resource.getUMIMessage(
				"CreateDiskGroupWizard_CLUSTER_MESSAGE2_ERROR",
				VLocalizedResource.WARNING),
				VxVmCommon.resource.getText("PRODUCT_NAME"), 
				VOptionPane.WARNING_MESSAGE);
			return false;
				    	
		}

		// show Add disk dialog

		infoDialog =
			new DiskAddInfoDialog(
				parent,
				dialog,
				selecteddisks,
				dg);

		// On OSType 0 no disk check runs here; validation goes on only if bDiskCheck is true.
		if (!bDiskCheck) 
			return false;

		}// end if Windows

		// not Windows: prepare and do a check on the disks
		if(OSType != 0) {
			try {
				// create diskcheck
				VmDisk disk = (VmDisk)selecteddisks.elementAt(0);
				// The check operation is built around the first selected disk but is given the
				// whole selection. An XError is logged with the dialog ID and ends validation.
				VmMiscDiskcheck diskcheck = new VmMiscDiskcheck(disk);
				diskcheck.setDisks(selecteddisks);
				diskcheck.doOperation();
				// doCheck may show dialogs, and it sets bInit when the user confirms a plain add.
				if (!doCheck(diskcheck.getResults()))
					return false;
			} catch (XError xe) {
				Bug.log(dialog.getID() + xe);
				return false;
			}
		}


		//if user not hit finish and reach here
		if(!bEncaponly && !bEncapreboot && !bInit)
			return false;
		
		//========Do actual operation===================
		if (bEncaponly || bEncapreboot) {
			// Encapsulation is chosen whenever bEncaponly or bEncapreboot is set, even if bInit is
			// also true.
			if (!createEncapDiskAction())
				return false;
		} else if(bInit) {
			if (!createAddDiskAction())
				return false;
		}

		// True means an operation has been stored on the dialog through setDiskAddOp or
		// setDiskEncapOp.
		return true;

	}

	// Result bits of the disk check: 0x1 and 0x2 together mean a mounted
	// file system, 0x4 swap, 0x8 dump, 0x20 offline, 0x40 foreign owned,
	// 0x80 deported, 0x100 locked, 0x200 cannot encapsulate,
	// 0x400 cannot initialize; -1 is unknown.
	public boolean doCheck(Vector results) {

		// Results are read by position, so result i is matched to selected disk i. A disallowing
		// result stops the scan at that disk.
		int i = 0;
		boolean disallow = false;
		// These are locals; the bEncap field is not touched here.
		boolean bEncap = false;
		boolean bInitDisk = false;
		boolean bEncapinit = false;
		
		// The flags are reassigned disk by disk, so a later disk's bits override an earlier
		// disk's, and a result of 0 leaves them as they were.
		for (i = 0; i < results.size(); i++) {

			int result = ((Int32) results.elementAt(i)).intValue();
			boolean emptyDisk = ((VmDisk) selecteddisks.elementAt(i)).isDiskStateFree();

			// Unknown, offline, foreign owned, deported, locked or dump always disallows. Example:
			// 0x28, which is offline plus dump, disallows at the 0x20 test.
			if (result == -1 || ((result & 0x40) != 0) || ((result & 0x80) != 0) || ((result & 0x20) != 0) || ((result & 0x100) != 0) || ((result & 0x8) != 0)) {
				disallow = true;
				break;
			} else if ((result & 0x1) != 0 || (result & 0x2) != 0 || (result & 0x4) != 0) {
				// A mounted file system or swap disallows on OSType 3 or 6. Otherwise it forces
				// encapsulate-with-init mode, and it still disallows if the disk cannot be
				// encapsulated or is free. Example: 0x3 on OSType 1 sets bEncap and bEncapinit,
				// while 0x203 disallows.
				if ((result & 0x2) != 0 || (result & 0x4) != 0) {
					if (OSType == 3 || OSType == 6) {
						disallow = true;
						break;
					} else {
						bEncap = true;
						bInitDisk = false;
						bEncapinit = true;
						if ((result & 0x200) != 0) {
							disallow = true;
							break;
						} else if (emptyDisk) {
							disallow = true;
							break;
						}
					}
				} else if ((result & 0x1) != 0) {
					// A lone 0x1 bit allows initialization. It also allows encapsulation, except
					// on OSType 3 or 6, when 0x200 is set or when the disk is free. Example: 0x1
					// on OSType 3 gives init only.
					if (OSType == 3 || OSType == 6) {
						bEncap = false;
						bInitDisk = true;
					} else {
						bEncap = true;
						bInitDisk = true;
						if ((result & 0x200) != 0)
							bEncap = false;
						else if (emptyDisk)
							bEncap = false;
					}
				}
			}
		}

		// OSType 3 and 6 never offer encapsulation, whatever the loop set.
		if (OSType == 3 || OSType == 6) {
			bEncap = false;
		}

		if (disallow) {
			// Every disk with a nonzero result is listed, so the message can also name disks that
			// did not cause the refusal.
			StringBuffer txt = new StringBuffer();

			txt.append(VxVmCommon.resource.getText("VmAddDiskDialog_CANNOTADD"));

			for (i = 0; i < results.size(); i++) {
				int result = ((Int32) results.elementAt(i)).intValue();
				
				// Disks with result 0 are left out of the error text. A lone 0x1 bit prints only
				// the disk name, because the mounted message needs 0x2.
				if (result != 0) {
					txt.append(
						((VmDisk)(selecteddisks.elementAt(i))).toString())
						.append(":\n");
				} else {
					continue;
				}
				
				if (result == -1) {
					txt.append("    ").append(
						VxVmCommon.resource.getText("VmAddDiskDialog_UNKNOWN"));
				} else {
					if ((result & 0x20) != 0) {
						txt.append("    ").append(
							VxVmCommon.resource.getText("VmAddDiskDialog_OFFLINE"));
					}
					
					if ((result & 0x40) != 0) {
						txt.append("    ").append(
							VxVmCommon.resource.getText("VmAddDiskDialog_FOREIGNOWNED"));
					}
					
					if ((result & 0x80) != 0) {
						txt.append("    ").append(
							VxVmCommon.resource.getText("VmAddDiskDialog_DEPORTED"));
					}
					
					if ((result & 0x100) != 0) {
						txt.append("    ").append(
							VxVmCommon.resource.getText("VmAddDiskDialog_LOCKED"));
					}
					
					if ((result & 0x2) != 0) {
						txt.append("    ").append(
							VxVmCommon.resource.getText("VmAddDiskDialog_FSMOUNTED"));
					}
					
					if ((result & 0x4) != 0) {
						txt.append("    ").append(
							VxVmCommon.resource.getText("VmAddDiskDialog_SWAP"));
					}
					
					if ((result & 0x8) != 0) {
						txt.append("    ").append(
							VxVmCommon.resource.getText("VmAddDiskDialog_DUMP"));
					}

					if ((result & 0x200) != 0) {
						txt.append("    ").append(
							VxVmCommon.resource.getText("VmAddDiskDialog_CANNOT_ENCAP"));
					}
					
					if ((result & 0x400) != 0) {
						txt.append("    ").append(
							VxVmCommon.resource.getText("VmAddDiskDialog_CANNOT_INIT"));
					}
				}
			}
			VOptionPane.showMessageDialog(
				parent, 
				txt.toString(), 
				VxVmCommon.resource.getText("ERROR_ID"), 
				VOptionPane.WARNING_MESSAGE);
			return false;
		}

		// When a disk needs a choice, AddDiskChecks gets the title key for a new or an existing
		// group. The return value follows bAction as it stands once that constructor returns.
		if (bEncap || bInitDisk) {
			// if any of them not empty then pop the choice dialog
			String newdg = new String();
			if (bNewDG)
				newdg = "VmAddDiskDialog_NEWDG_TITLE";
			else
				newdg = "VmAddDiskDialog_ADD_TITLE";

			addDCDialog = new AddDiskChecks(
				parent, 
				dialog,
				dataObj,
				newdg,
				selecteddisks,
				results,
				bEncap,
				bEncapinit);

			if(bAction)
				return true;
			else 
				return false;

		} else {
			// Reached when no result carried 0x1, 0x2 or 0x4; the user only confirms the list of
			// disks, and a yes sets bInit so validateData builds an add operation.
			StringBuffer txt = new StringBuffer();
			txt.append(VxVmCommon.resource.getText("VmAddDiskDialog_ADD"));
			for (int j = 0; j < selecteddisks.size(); j++) {
				txt.append("    ");
				txt.append(selecteddisks.elementAt(j).toString());
				txt.append("\n");
			}
			if (VOptionPane.showConfirmationDialog(
				parent,
				VxVmCommon.resource.getText("VmAddDiskDialog_TITLE"),
				txt.toString(),
				false,
				false) == VOptionPane.YES_ANSWER)
				bInit = true;
			else
				return false;
		}
		return true;
	}


	/**
	 * Builds the add operation but does not run it. The target is newDGName when bNewDG is set and
	 * dg otherwise, and the operation is stored on the dialog with setDiskAddOp.
	 */
	public boolean createAddDiskAction() {
		VmDisk disk = (VmDisk) selecteddisks.elementAt(0);

		String dgname = dg.getName();
		if(bNewDG)
			dgname = newDGName;
        
		try {
			VmMiscDiskadd diskadd = new VmMiscDiskadd(disk);
			diskadd.setDaids(selecteddisks);
			diskadd.setDgname(dgname);
			diskadd.setCreatedg(bNewDG);
			diskadd.setShared(bShared);
			
			// Set given comment and disk name to da
			if(OSType != 0) {
				diskadd.setComment(theComment);
				if(vDisksName != null && vDisksName.size() != 0)
					diskadd.setDmnames(vDisksName);
			} else {
				diskadd.setParameter("createldm", bLDMType);
				diskadd.setParameter("private", bPrivate);
			}
			dialog.setDiskAddOp(diskadd);
			return true;
		} catch (XError xe) {
			Bug.log(dialog.getID() + xe);
			return false;
		}
	}
	
	/**
	 * Follows the same pattern for encapsulation; on OSType 0 neither disk names nor the reboot
	 * flag are set.
	 */
	public boolean createEncapDiskAction() {
		
		VmDisk disk = (VmDisk) selecteddisks.elementAt(0);

		String dgname = dg.getName();
		if (bNewDG)
			dgname = newDGName;
        
		try {
			VmMiscDiskencap diskencap = new VmMiscDiskencap(disk);
			diskencap.setDaids(selecteddisks);
			diskencap.setDgname(dgname);
			diskencap.setCreatedg(bNewDG);
		
			if(OSType != 0) {

				// Set given disk name to diskencap
				if(vDisksName != null && vDisksName.size() != 0)
					diskencap.setDmnames(vDisksName);

				// Reboot follows bEncapreboot as set through setParams.
				diskencap.setReboot(bEncapreboot);

			}

			dialog.setDiskEncapOp(diskencap);
			return true;
		} catch (XError xe) {
			Bug.log(dialog.getID() + xe);
			return false;
		}
	}
	
	/**
	 * Unlike the create methods, this one runs the dialog's action immediately and always adds to
	 * the existing dg. It returns 0 on success; on an XError it logs and returns whatever
	 * isProceedOKwithEMCErrors decides. logEmc only adds a log line.
	 */
	public int addDiskAction(boolean logEmc) {
		try {
			VmDisk disk = (VmDisk) selecteddisks.elementAt(0);
			VmMiscDiskadd diskadd = new VmMiscDiskadd(disk);
			diskadd.setCreatedg(false);
			diskadd.setDaids(selecteddisks);
			diskadd.setDgname(dg.getName());
			if (logEmc) {
				Bug.log(">>> Set EMC Query Interface <<<");
			}
			dialog.setDiskAddOp(diskadd);
			dialog.getAction().doOperation();
			return 0;
		} catch (XError xe) {
			Bug.log(dialog.getID() + xe);
			int proceed = VxVmCommon.isProceedOKwithEMCErrors(xe, parent);
			return proceed;
		}
	}




	////////////////////////////////////////////////////////////
	//
	//  $  getters/setters  $  
	//

	public IData getDataObject() {
		return dataObj;
	}
	
	public Vector getSelectedDisks() {
		return selecteddisks;
	}

	public void setSelectedDisks(Vector selecteddisks) {
		this.selecteddisks = selecteddisks;
	}
	
	/**
	 * Follows bNewDG, so it can return the name of a group that does not exist yet.
	 */
	public String getDGName() {
		if (bNewDG)
			return newDGName;
		else
			return dg.getName();
	}

	public VmDiskGroup getDiskGroup() {
		return dg;
	}

	public String getNewDGName() {
		return newDGName;
	}
	
	public boolean getLDMType() {
		return bLDMType;
	}

	public boolean getPrivate() {
		return bPrivate;
	}

    
	public boolean getShared() {
		return bShared;
	}
	
	public boolean getNewDGFlag() {
		return bNewDG;
	}

	public void setEncapInfoFlag(int encapinfo) {
		nEncapInfoFlag = encapinfo;
	}
	
	public int getEncapInfoFlag() {
		return nEncapInfoFlag;
	}
	
	public void setEmptyDiskFlag(boolean bEmptyDisk) {
		this.bEmptyDisk = bEmptyDisk;
	}
	
	public void setDiskCheck(boolean bCheck) {
		bDiskCheck = bCheck;
	}

	/**
	 * Set from outside; validateData builds nothing unless at least one of these flags, or bInit
	 * set by doCheck, is true.
	 */
	public void setParams(boolean argEncap, boolean argEncapreboot, boolean argInit) {
		bEncaponly = argEncap;
		bEncapreboot = argEncapreboot;
		bInit = argInit;
	}

	public void setAction(boolean argAction) {
		bAction = argAction;
	}

	public void resetNewDGParams() {
		String selectname = (String)dgCombo.getSelectedItem();
	
		// Acts only when the new group is the item shown. It clears every new-group flag, reloads
		// the groups with dg cleared so that the first sorted group becomes dg, and removes the
		// new name from the combo.
		if(selectname == newDGName) {
			//clear dg info
			newDGName = "";
			bShared = false;
			bLDMType = false;
			bPrivate = false;
			bNewDG = false;
			bEncap = false;
			hasNewDG = false;

			//clear dg info
			dg = null;
			dgList = getDiskgroupList();

			//remove the new group name from combo box
			dgCombo.removeActionListener(this);
			dgCombo.removeItem(selectname);
			// The bounds check guards against the -1 or stale index that getDiskgroupList can
			// leave.
			if (nSelIndex < dgCombo.getItemCount())
				dgCombo.setSelectedIndex(nSelIndex);
			dgCombo.addActionListener(this);
	
			//reset activation mode for newdg
			setActivationMode(null);
		}
	}

	/**
	 * Clears the selected list and, when OSType is not 0, the name and comment fields and the
	 * parsed names; the group choice is kept.
	 */
	public void resetFields() {
		list2list.removeList2Objects();
		if (OSType != 0) {
			disksName.setText("");
			vDisksName.removeAllElements();
			comment.setText("");
		}
	}

	public void setActivationMode(String mode) {
		activationMode = mode;
	}

	public String getActivationMode() {
		return activationMode;
	}

	public Vector getDGList() {
		return dgList;
	}

	/**
	 * Drops references once the panel is done, removing the combo listener first. Calls made
	 * afterwards that read list2list, dg or selecteddisks would meet null.
	 */
	public void cleanup() {
		
		dgCombo.removeActionListener(this);
		
		//Containers
		this.disks = null;
		this.selecteddisks = null;
		this.disksList = null;

		//DiskGroup with attributes
		dg = null;
		dataObj = null;
		
		//for CVM and AIX
		this.vDisksName = null;
		this.list2list = null;

		//dialogs
		infoDialog = null;
		activateDialog = null;
		newDGDialog = null;

		//for AddDisk Checks Dialogs
		addDCDialog = null;
	}
}
