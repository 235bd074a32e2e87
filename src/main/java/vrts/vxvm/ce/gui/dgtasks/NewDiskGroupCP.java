/*
 * Builds and validates the panel where the user names a new disk group and picks its disks. build
 * lays out the name field, the checkboxes that OSType and CVM support allow, and a two-list
 * chooser filled with uninitialized and free disks; for OSType other than 0 it also adds disk-name
 * and comment fields. validateData runs when the user confirms: it reads the fields, checks the
 * name and the chosen disks, runs a disk check, then builds an add or encapsulation operation and
 * passes it to the owning dialog. Public setters store flags that validateData and doCheck read
 * right after they construct DiskAddInfoDialog or AddDiskChecks.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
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
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.disktasks.AddDiskChecks;
import vrts.vxvm.ce.gui.disktasks.DiskAddInfoDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmMiscDiskadd;
import vrts.vxvm.util.objects2.VmMiscDiskcheck;
import vrts.vxvm.util.objects2.VmMiscDiskencap;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.util.resource.VLocalizedResource;

/**
 * Acts as the action listener for its own checkboxes and the activation-mode button, so one
 * actionPerformed tells them apart by event source.
 */
class NewDiskGroupCP extends VContentPanel implements ActionListener {

    private VBaseFrame parent;
    private VmCreateDiskGroupDialog dialog;
    private DiskAddInfoDialog infoDialog;
    private CreateDGActivateDialog activateDialog;
    private AddDiskChecks addDCDialog;
    /**
     * Disks passed in by the caller; on OSType 0 build swaps in a copy without MSCS resource
     * disks, and this copy is what preselection and the activation dialog use.
     */
    private Vector disks;
    private IData dataObj;
    private List2ListPanel list2list;
    private VLabel dgName_l, disksName_l, comment_l;
    private VButton activateDGBtn;
    private VoTextField dgName, disksName, comment;
    private VoCheckBox cbShared, cbLDMType, cbPrivate;
    private boolean preSelect;
    private int nSelIndex = 0;
    private int OSType;
    /**
     * Filled from the right-hand list by validateData; doCheck pairs entry i of this vector with
     * entry i of the check results, so the order must not change between the check and the report.
     */
    private Vector selecteddisks = new Vector();
    private Vector disksList;
    private Vector dgList;
    private boolean bEmptyDisk;
    /**
     * Read by validateData on the OSType 0 path right after DiskAddInfoDialog is built; it holds
     * whatever setDiskCheck last stored.
     */
    private boolean bDiskCheck;
    private int nEncapInfoFlag;
    private String theComment;
    private String allDisksName;
    /**
     * Disk names typed by the user, one per selected disk, or empty when the field is blank; add
     * and encap operations only set names when this is non-empty.
     */
    private Vector vDisksName = new Vector();
    private String activationMode = null;

    /**
     * These three are written only through setParams and choose which operation validateData
     * builds: either encap flag wins over bInit, and with none set validation fails.
     */
    private boolean bEncaponly = false;
    private boolean bEncapreboot = false;
    private boolean bInit = false;
    /**
     * Returned by doCheck when AddDiskChecks is shown; it holds whatever setAction last stored.
     */
    private boolean bAction = false;

    /**
     * Captured from the name field at the start of validateData, so getters return the old value
     * until validation runs again.
     */
    private String newDGName = "";
    private boolean bShared = false;
    private boolean bLDMType = false;
    private boolean bPrivate = false;
    private boolean bEncap = false;
    private boolean bSupportCVM = false;

    public NewDiskGroupCP(VBaseFrame parent, VmCreateDiskGroupDialog dialog, Vector disks, boolean preSelect) {
	this.parent = parent;
	this.dialog = dialog;
	this.disks = disks;
	this.preSelect = preSelect;
 	// The data object must be set before build, which queries it for CVM support, OS type, disk
 	// groups and disks.
 	this.dataObj = dialog.getDataObject();
	build();
    }

    public void build() {
	disksList = new Vector();

	// These two values decide which controls build adds and which checks validateData runs.
	bSupportCVM = VxVmCommon.checkCVMSupport(dataObj);
	OSType = VxVmLibCommon.getOSType(dataObj);
	dgList = getDiskgroupList();

	GridBagLayout theLayout = new GridBagLayout();
	GridBagConstraints layoutConst = new GridBagConstraints();

        setLayout(theLayout);

	cbShared = new VoCheckBox(VxVmCommon.resource.getText("CreateDiskGroupWizard_SHARED"));
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CreateDiskGroupWizard_SHARED"),
			cbShared);
	cbShared.getAccessibleContext().setAccessibleDescription(
		VxVmCommon.resource.getText("CreateDiskGroupWizard_SHARED_DESCR"));
	cbLDMType = new VoCheckBox(VxVmCommon.resource.getText("CreateDiskGroupWizard_LDM_DG"));
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CreateDiskGroupWizard_LDM_DG"),
			cbLDMType);
	cbLDMType.getAccessibleContext().setAccessibleDescription(
		VxVmCommon.resource.getText("CreateDiskGroupWizard_LDM_DG_DESCR"));
	cbPrivate = new VoCheckBox(VxVmCommon.resource.getText("CreateDiskGroupWizard_PRIVATE"));
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CreateDiskGroupWizard_PRIVATE"),
			cbPrivate);
	cbPrivate.getAccessibleContext().setAccessibleDescription(
		VxVmCommon.resource.getText("CreateDiskGroupWizard_PRIVATE_DESCR"));

        dgName = new VoTextField(20);
        dgName_l = new VLabel(VxVmCommon.resource.getText("CreateDiskGroupWizard_DGNAME"));
        dgName_l.setLabelFor(dgName);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CreateDiskGroupWizard_DGNAME"),
			dgName_l);
	dgName_l.getAccessibleContext().setAccessibleDescription(
		VxVmCommon.resource.getText("CreateDiskGroupWizard_DGNAME_DESCR"));

	int nRow = 0;
        // One constraints object is reused for every add, so gridx, anchor and weightx carry into
        // later rows unless reset.
        layoutConst.gridx = 0; layoutConst.gridy = nRow; layoutConst.weightx = 1.0; layoutConst.anchor = GridBagConstraints.EAST;
        layoutConst.insets = new Insets(0, 0, 0, 0);
        add(dgName_l, layoutConst);

        layoutConst.gridx = 1; layoutConst.anchor = GridBagConstraints.WEST;
        add(dgName, layoutConst);
	nRow++;

	// gridx is still 1 from the name field, so the checkboxes sit in the second column under the
	// text field.
	if (bSupportCVM || OSType == 0) {
	    layoutConst.gridy = nRow; layoutConst.anchor = GridBagConstraints.WEST;
	    add(cbShared, layoutConst);
	    cbShared.addActionListener(this);
	    nRow++;
	}

	if (OSType == 0) {
	    layoutConst.gridy = nRow;
	    add(cbLDMType, layoutConst);
	    cbLDMType.addActionListener(this);
	    nRow++;
 
	    layoutConst.gridy = nRow;
	    add(cbPrivate, layoutConst);
	    cbPrivate.addActionListener(this);
	    nRow++;
	}
	
	// While the StorApp check is true the group is forced to shared and the box is hidden, so the
	// user cannot clear it.
	if (VxVmCommon.isStorAppRunning(dataObj)) {
	    cbShared.setSelected(true);
	    bShared = true;
	    cbShared.setVisible(false);
	}

	list2list = new List2ListPanel();
	// Same MSCS filter as resetList2ListPanel, applied to the caller's disks so a preselected MSCS
	// disk cannot land in the right-hand list.
	if (OSType == 0) {
	    // MSCS resource disks are not offered for selection
	    Vector freeDisksList = new Vector();
	    for (int i=0;i<disks.size(); i++) {
		VmDisk disk = (VmDisk) disks.elementAt(i);
		if (disk.isMSCSResource() == false) {
		    freeDisksList.add (disk);
		}
	    }
	    disks = freeDisksList;
        }

	resetList2ListPanel();

	// selecteddisks now refers to the same Vector as disks, so resetSelectedDisks before the next
	// validateData would empty disks too.
	if (preSelect) {
	    list2list.setSelectedList(disks);
	    selecteddisks = disks;
	}

	list2list.setList1Title(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_BORDER_TITLE"));
        list2list.setList2Title(VxVmCommon.resource.getText("SELECTED_DISK_LIST_BORDER_TITLE"));

	list2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST"));
	list2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_DESCR"));
	list2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_DISK_LIST"));
	list2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_DISK_LIST_DESCR"));
 
        // The list panel spans four columns and stretches horizontally; the rows after it reset
        // gridwidth and fill.
        layoutConst.gridx = 0; layoutConst.gridy = nRow; layoutConst.gridwidth = 4; layoutConst.anchor = GridBagConstraints.CENTER;
        layoutConst.fill = GridBagConstraints.HORIZONTAL; layoutConst.insets = new Insets(10, 0, 0, 0);
        add(list2list, layoutConst);
	list2list.setPreferredSize(new Dimension(500, 250));

	nRow++;

	// Disk names, comment and activation mode exist only off OSType 0; methods that read disksName
	// or comment are guarded by the same test.
	if (OSType != 0) {
	    disksName_l = new VLabel(VxVmCommon.resource.getText("VmAddDiskDialog_DISK_NAME"));
	    layoutConst.gridx = 0; layoutConst.gridy = nRow; layoutConst.gridwidth = 1;
	    layoutConst.gridheight = 1;  layoutConst.anchor = GridBagConstraints.EAST;
	    layoutConst.insets = new Insets(10, 0, 0, 0);
	    layoutConst.fill = GridBagConstraints.NONE;
	    add(disksName_l, layoutConst);
	    disksName = new VoTextField(25);
	    // Any edit re-enables OK and Apply; changedUpdate fires only for attribute changes, which
	    // a plain text field does not produce.
	    disksName.getDocument().addDocumentListener(
		new DocumentListener() {
		    public void insertUpdate(DocumentEvent e) { dialog.enableOkApply(true); }
		    public void changedUpdate(DocumentEvent e) {}
		    public void removeUpdate(DocumentEvent e) { dialog.enableOkApply(true); }
		}
	    );
	    layoutConst.gridx = 1; layoutConst.weightx = 1; layoutConst.anchor = GridBagConstraints.WEST;
	    layoutConst.insets = new Insets(10, 2, 0, 0);
	    add(disksName, layoutConst);

	    disksName_l.setLabelFor(disksName);
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmAddDiskDialog_DISK_NAME"),
			disksName_l);
	    disksName_l.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText(
				"VmAddDiskDialog_DISK_NAME_DESCR"));
	    nRow++;

	    comment_l = new VLabel(VxVmCommon.resource.getText("VolumePropertyPanel_COMMENT"));
	    layoutConst.gridx = 0; layoutConst.gridy = nRow; layoutConst.anchor = GridBagConstraints.EAST;
	    layoutConst.insets = new Insets(2, 0, 0, 0);
	    add(comment_l, layoutConst);
	    comment = new VoTextField(25);
	    comment.getDocument().addDocumentListener(
		new DocumentListener() {
		    public void insertUpdate(DocumentEvent e) { dialog.enableOkApply(true); }
		    public void changedUpdate(DocumentEvent e) {}
		    public void removeUpdate(DocumentEvent e) { dialog.enableOkApply(true); }
		}
	    );
	    layoutConst.gridx = 1; layoutConst.weightx = 1; layoutConst.anchor = GridBagConstraints.WEST;
	    layoutConst.insets = new Insets(2, 2, 0, 0);
	    add(comment, layoutConst);

	    comment_l.setLabelFor(comment);
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VolumePropertyPanel_COMMENT"), comment_l);
	    comment_l.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource.getText("VolumePropertyPanel_COMMENT_DESCR"));
	    nRow++;

	    activateDGBtn = new VButton(VxVmCommon.resource.getText("VmAddDiskDialog_ACTIVATION_MODE"));
	    // The button is created for every OSType other than 0 but only added and wired when CVM is
	    // supported and OSType is 3.
	    if (bSupportCVM && OSType == 3) {
		layoutConst.gridx = 1; layoutConst.gridy = nRow; layoutConst.weightx = 0;
	        layoutConst.insets = new Insets(5, 2, 0, 0);
                add(activateDGBtn, layoutConst);
		resetActivateDGBtn();
		activateDGBtn.addActionListener(this);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmAddDiskDialog_ACTIVATION_MODE"), activateDGBtn);
		activateDGBtn.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource.getText("VmAddDiskDialog_ACTIVATION_MODE_DESCR"));
	    }
	}
    }

    /**
     * Rebuilds the left list from scratch: uninitialized disks first, then free ones, with MSCS
     * resources dropped on OSType 0; the right list is cleared, so any earlier selection is lost.
     */
    public void resetList2ListPanel() {
        list2list.removeList1Objects();
        list2list.removeList2Objects();

	Vector uninitDisksList = getUninitDisksList();
	Vector freeDisksList = getFreeDisksList();
 
	// addAll copies the references, which is why freeDisksList can be emptied and reused below
	// without touching the combined list.
	uninitDisksList.addAll(freeDisksList);

	if (OSType == 0) {
	    freeDisksList.removeAllElements();
	    for (int i=0;i<uninitDisksList.size(); i++) {
	    VmDisk disk = (VmDisk)uninitDisksList.elementAt(i);
	    if (disk.isMSCSResource() == false)
		    freeDisksList.add(disk);
	    }
        list2list.addList1Objects(freeDisksList);
	}
	else												
	    list2list.addList1Objects(uninitDisksList); 
    }

    public Vector getUninitDisksList() {
	return VmObjectFactory.getUninitializedDisks(dataObj);
    }

    public Vector getFreeDisksList() {
	return VmObjectFactory.getFreeDisks(dataObj);
    }

    private Vector getDiskgroupList() {
	return VmObjectFactory.getImportedDiskGroups(dataObj);
    }

    /**
     * Sets the default-name flag on each VmDisk in the given vector; the vector must hold only
     * VmDisk objects or the cast fails.
     */
    protected void setDmNameAsDefault(Vector disks, boolean defaultName) {
        int nototal = disks.size();
        for (int i = 0; i < nototal; i++) {
            ((VmDisk)disks.elementAt(i)).setDmNameAsDefaultName(defaultName);
	}
    }

    /**
     * Any checkbox or button event re-enables OK and Apply before the source is examined.
     */
    public void actionPerformed(ActionEvent e) {

        dialog.enableOkApply(true);

	if (e.getSource().equals(cbShared)) {
	    bShared = cbShared.isSelected();
	    // Toggling shared may enable or disable the activation button, see resetActivateDGBtn.
	    resetActivateDGBtn();
	} else if (e.getSource().equals(cbLDMType)) {
	    bLDMType = cbLDMType.isSelected();
	} else if (e.getSource().equals(cbPrivate)) {
	    bPrivate = cbPrivate.isSelected();
	} else if (e.getSource().equals(activateDGBtn)) {
	    if (activateDialog != null)
		activateDialog.dispose();
	    // A previous activation dialog is disposed first so only one is open; the new one gets the
	    // first disk of disks and the current shared state.
	    activateDialog = new CreateDGActivateDialog(parent, dialog, (VmDisk)disks.elementAt(0), cbShared.isSelected());
	    activateDialog.setVisible(true);
	}
    }

    /**
     * Checks run in order: existing group, empty name, then general name validation; each failure
     * shows a warning and returns false, and an empty name is still passed to diskGroupExists
     * first.
     */
    public boolean checkNewDGName() {
	if (VxVmCommon.diskGroupExists(dataObj, newDGName)) {
	    String msg = newDGName + VxVmCommon.resource.getText("CreateDiskGroupWizard_DGEXISTS_MESSAGE_ERROR");
	    VOptionPane.showMessageDialog(this,
		VxVmCommon.resource.getUMIMessage("CreateDiskGroupWizard_DGEXISTS_MESSAGE_ERROR", msg, VLocalizedResource.WARNING),
                VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
            return false;
        }

        if (newDGName.length() <= 0) {
            VOptionPane.showMessageDialog(this,
		VxVmCommon.resource.getUMIMessage("CreateDiskGroupWizard_NODG_MESSAGE_ERROR", VLocalizedResource.WARNING),
                VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
                return false;
        }

	// This check returns false without a message of its own here.
	if (!VxVmCommon.validateObjectName(VxVmCommon.resource.getText("VxGuiUtil_DYNAMIC_DISK_GROUP"), newDGName, dataObj))
            return false;

	return true;
    }

    /**
     * Stops at the first name that fails validation, so later names are not checked.
     */
    private boolean validateNames(Vector vList) {
	for (int i = 0; i < vList.size(); i++) {
	    String dmName = (String)vList.elementAt(i);
	    if (!VxVmCommon.validateObjectName(VxVmCommon.resource.getText("VxGuiUtil_DISK"), dmName, dataObj))
		return false;
	}
	return true;
    }

    /**
     * Each failure shows its own warning and returns false; on success exactly one operation has
     * been built and handed to the dialog.
     */
    public boolean validateData() {
	newDGName = dgName.getText();
	if (!checkNewDGName())
	    return false;

	// Only the right-hand list counts; the preselection kept in selecteddisks is replaced here.
	selecteddisks = list2list.getAllList2Objects();
        if (selecteddisks.size() < 1) {
            VOptionPane.showMessageDialog(this,
		VxVmCommon.resource.getUMIMessage("AddDiskWizard_NODISKS_MESSAGE_ERROR", VLocalizedResource.WARNING),
		VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
            return false;
        }

	if (OSType != 0) {
	    theComment = comment.getText();

	    // Commas become spaces, so "d1,d2 d3" is parsed the same as "d1 d2 d3".
	    allDisksName = disksName.getText().replace(',', ' ');
	    if (allDisksName == null || allDisksName.length() == 0) {
		vDisksName.removeAllElements();
	    } else {
		vDisksName = VoStringUtil.parseString(allDisksName);
		
		if (!validateNames(vDisksName))
		    return false;

		// The name count must match the disk count exactly: with three disks and two names, diff
		// is 1 and fills the first argument of the MORE_DISK_NAME text.
		if (selecteddisks.size() > vDisksName.size()) {
		    int diff = selecteddisks.size() - vDisksName.size();
		    Object args[] = new Object[1];
		    args[0] = Integer.toString(diff);
		    String msg = MessageFormat.format(VxVmCommon.resource.getText("VmAddDiskDialog_MORE_DISK_NAME"), args);
		    VOptionPane.showMessageDialog(this,
			VxVmCommon.resource.getUMIMessage("VmAddDiskDialog_MORE_DISK_NAME", msg, VLocalizedResource.WARNING),
			VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
		    return false;
		}
    
		if (selecteddisks.size() < vDisksName.size()) {
		    int diff = vDisksName.size() - selecteddisks.size();
		    Object args[] = new Object[1];
		    args[0] = Integer.toString(diff);
		    String msg = MessageFormat.format(VxVmCommon.resource.getText("VmAddDiskDialog_LESS_DISK_NAME"), args);
		    VOptionPane.showMessageDialog(this,
			VxVmCommon.resource.getUMIMessage("VmAddDiskDialog_LESS_DISK_NAME", msg, VLocalizedResource.WARNING),
			VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
		    return false;
		}
	    }
	}

	// On OSType 0 a shared group needs every selected disk to report shared, and no selected disk
	// may be an MSCS resource.
	if (OSType == 0) {
	    if (bShared) {
		boolean bClustershare = true;
	
		for (int i = 0; i < selecteddisks.size(); i++) {
		    VmDisk tmpdisk = (VmDisk)(selecteddisks.elementAt(i));
		    if (!tmpdisk.getShared()) {
			bClustershare = false;
		    	break;
		    }
		}
		if (!bClustershare) {
		VOptionPane.showMessageDialog(this,
			VxVmCommon.resource.getUMIMessage("CreateDiskGroupWizard_CLUSTER_MESSAGE_ERROR", VLocalizedResource.WARNING),
			VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
		    return false;
		}
	    }

	    boolean bContainsMSCS = false;
    
	    for (int i = 0; i < selecteddisks.size(); i++) {
		VmDisk tmpdisk = (VmDisk)(selecteddisks.elementAt(i));
		if (tmpdisk.isMSCSResource()) {
		    bContainsMSCS = true;
		    break;
		}
	    }
	    if (bContainsMSCS) {
		VOptionPane.showMessageDialog(this,
			VxVmCommon.resource.getUMIMessage("CreateDiskGroupWizard_CLUSTER_MESSAGE2_ERROR", VLocalizedResource.WARNING),
			VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
		return false;
	    }

	    // diskCheck
	    infoDialog = new DiskAddInfoDialog(parent, dialog, selecteddisks, null);
	    if (!bDiskCheck)
		return false;
	}

	if (OSType != 0) {
            try {
                // The check object is built on the first disk but given the whole list; an XError
                // is logged and fails validation.
                VmDisk      disk = (VmDisk)selecteddisks.elementAt(0);
 
                VmMiscDiskcheck dc = new VmMiscDiskcheck(disk);
                dc.setDisks(selecteddisks);
                dc.doOperation();
 
                // Do whatever the result of the check shows we should do
                if (!doCheck(dc.getResults()))
                    return false;
 
            } catch (XError err) {
                Bug.log(dialog.getID() + err);
                return false;
            }
	}

	// On the OSType 0 path these flags are only those last stored through setParams; on other
	// paths doCheck can set bInit.
	if (!bEncaponly && !bEncapreboot && !bInit) {
	    return false;
	} else if (bEncaponly || bEncapreboot) {
	    createEncapDiskAction();
	} else if (bInit) {
	    createAddDiskAction();
	}
	    
        return true;
     }

    /**
     * Sorts each disk's state bits into three outcomes: a blocking problem, which lists every
     * nonzero state and returns false; nothing to encapsulate or initialize, which asks for a
     * plain confirmation and sets bInit; or work needed, which opens AddDiskChecks and returns
     * bAction.
     */
    public boolean doCheck(Vector theStates) {
         // We want to create the string that we will show the user on
         // a carriage-return separated basis
 
        boolean bProblem = false;
        boolean bNeedEncap = false;
        boolean bNeedInit = false;
        boolean isfsmounted = false;
 
        // First go thru all disks to ensure that they can be added
        for (int i = 0; i < theStates.size(); i++) {
            // Entry i of theStates must belong to entry i of selecteddisks, and selecteddisks must
            // be at least as long.
            Int32       disk_stat = (Int32)theStates.elementAt(i);
            int         disk_state = disk_stat.intValue();
            VmDisk vmdisk = (VmDisk)selecteddisks.elementAt(i);
            boolean isFreeDisk = vmdisk.isDiskStateFree();
            // A state of -1 or any of bits 0x20, 0x40, 0x80, 0x100 or 8 blocks the add, e.g. 0x22
            // stops here because of 0x20; a state of 0 matches neither branch and leaves the flags
            // alone.
            if (disk_state == -1 ||
                (disk_state & 0x40) != 0 ||
                (disk_state & 0x80) != 0 ||
                (disk_state & 0x20) != 0 ||
                (disk_state & 0x100) != 0 ||
                (disk_state & 8) != 0) {
                bProblem = true;
                break;
            } else if ((disk_state & 4) != 0 ||
                       (disk_state & 1) != 0 ||
                       (disk_state & 2) != 0) {
                // With bit 2 or 4 set, OSType 3 and 6 stop; other types need encapsulation, and
                // bit 0x200 or a free disk stops too.
                if ((disk_state & 2) != 0 ||
                    (disk_state & 4) != 0) {
                    if (OSType == 3 || OSType == 6) {
                        bProblem = true;
                        break;
                    } else {
                        bNeedEncap = true;
                        isfsmounted = true;
                        bNeedInit = false;
                        if ((disk_state & 0x200) != 0 || isFreeDisk) {
                            bProblem = true;
                            break;
                        }
                    }
                } else if (OSType == 3 || OSType == 6) {
                    // Each matching disk reassigns these flags, so the values left after the loop
                    // come from the later disks.
                    bNeedEncap = false;
                    bNeedInit = true;
                } else {
                    // Example: state 1 on a non-free disk without 0x200 on OSType 2 leaves both
                    // flags true; with 0x200 set, only init stays true.
                    bNeedEncap = true;
                    bNeedInit = true;
                    if ((disk_state & 0x200) != 0 || isFreeDisk)
                        bNeedEncap = false;
                }
            }
        }
 
        // Encapsulation is never offered on OSType 3 or 6, whatever the loop found.
        if (OSType == 3 || OSType == 6)
            bNeedEncap = false;
 
        if (bProblem) {
            StringBuffer buf = new StringBuffer();
            buf.append(VxVmCommon.resource.getText("VmAddDiskDialog_CANNOTADD"));
            // For each disk
            for (int i = 0; i < theStates.size(); i++) {
                int disk_state = ((Int32)theStates.elementAt(i)).intValue();
                // The disk name is written only for nonzero states, but the -1 text is added under
                // it; bit 0x400 is reported here even though it never blocks by itself.
                if (disk_state != 0) {
                    buf.append(selecteddisks.elementAt(i).toString()).append(":\n");
                }
 
                if (disk_state == -1)
                    buf.append("    ").append(VxVmCommon.resource.getText("VmAddDiskDialog_UNKNOWN"));
                else {
                    // For each of the possible bit flags in disk_state
                    if ((disk_state & 0x20) != 0)
                        buf.append("    ").append(VxVmCommon.resource.getText("VmAddDiskDialog_OFFLINE"));
                    if ((disk_state & 0x40) != 0)
                        buf.append("    ").append(VxVmCommon.resource.getText("VmAddDiskDialog_FOREIGNOWNED"));
                    if ((disk_state & 0x80) != 0)
                        buf.append("    ").append(VxVmCommon.resource.getText("VmAddDiskDialog_DEPORTED"));
                    if ((disk_state & 0x100) != 0)
                        buf.append("    ").append(VxVmCommon.resource.getText("VmAddDiskDialog_LOCKED"));
                    if ((disk_state & 2) != 0)
                        buf.append("    ").append(VxVmCommon.resource.getText("VmAddDiskDialog_FSMOUNTED"));
                    if ((disk_state & 4) != 0)
                        buf.append("    ").append(VxVmCommon.resource.getText("VmAddDiskDialog_SWAP"));
                    if ((disk_state & 8) != 0)
                        buf.append("    ").append(VxVmCommon.resource.getText("VmAddDiskDialog_DUMP"));
                    if ((disk_state & 0x200) != 0)
                        buf.append("    ").append(VxVmCommon.resource.getText("VmAddDiskDialog_CANNOT_ENCAP"));
                    if ((disk_state & 0x400) != 0)
                        buf.append("    ").append(VxVmCommon.resource.getText("VmAddDiskDialog_CANNOT_INIT"));
                }
            }
 
            VOptionPane.showMessageDialog(parent, buf.toString(),
                VxVmCommon.resource.getText("ERROR_ID"), VOptionPane.WARNING_MESSAGE);
            return false;
        }
        // Nothing to encapsulate: confirm plain initialization
        else if (!bNeedEncap && !bNeedInit) {
            // Reached when every state was 0, so all disks are listed for a yes/no confirmation.
            StringBuffer buf = new StringBuffer();
            buf.append(VxVmCommon.resource.getText("VmAddDiskDialog_ADD"));
            for (int i = 0; i < selecteddisks.size(); i++) {
                buf.append("    ");
                buf.append(selecteddisks.elementAt(i).toString());
                buf.append("\n");
            }
 
            if (VOptionPane.showConfirmationDialog(parent,
                    VxVmCommon.resource.getText("VmCreateDiskGroupDialog_TITLE"),
                    buf.toString(), false, false) != VOptionPane.YES_ANSWER)
                return false;
            // Only a YES answer reaches this line and sets bInit, so validateData builds a plain
            // add operation.
            bInit = true;
            return true;
        } else {
            // Create an instance of the called confirm-encapsulation dialog and
            // ask the user to adjust answers
            addDCDialog = new AddDiskChecks(parent, dialog, dataObj,
                "VmAddDiskDialog_NEWDG_TITLE", selecteddisks, theStates,
                bNeedEncap, isfsmounted);
            // bAction is read right after AddDiskChecks is constructed; it holds whatever
            // setAction last stored.
            return bAction;
        }
    }

    /**
     * Builds the create-and-add operation on the first disk with all selected disks, the group
     * name and the shared flag, then hands it to the dialog; an XError is logged and returns
     * false.
     */
    public boolean createAddDiskAction() {
	VmDisk theDisk = (VmDisk)selecteddisks.elementAt(0);
	try{
	    VmMiscDiskadd dgop = new VmMiscDiskadd(theDisk);
	    dgop.setDaids(selecteddisks);
	    dgop.setDgname(newDGName);
	    dgop.setCreatedg(true);
	    dgop.setShared(bShared);
	    // Comment and disk names apply off OSType 0; OSType 0 instead passes the LDM and private
	    // choices as named parameters.
	    if (OSType != 0) {
		dgop.setComment(theComment);
		if (vDisksName != null && vDisksName.size() != 0) {
		    dgop.setDmnames(vDisksName);
		}
	    } else {
		dgop.setParameter("createldm", bLDMType);
		dgop.setParameter("private", bPrivate);
	    }
	    dialog.setDiskAddOp(dgop);
	} catch (XError err) {
	    Bug.log(dialog.getID() + err);
	    return false;
	}
	return true;
    }

    /**
     * Same pattern as createAddDiskAction for encapsulation; no shared flag is set, and the reboot
     * choice is passed only off OSType 0.
     */
    public boolean createEncapDiskAction() {
	VmDisk theDisk = (VmDisk)selecteddisks.elementAt(0);
	try {
	    VmMiscDiskencap dEop = new VmMiscDiskencap(theDisk);
	    dEop.setDaids(selecteddisks);
	    dEop.setDgname(newDGName);
	    dEop.setCreatedg(true);
	    if (OSType != 0) {
		if (vDisksName != null && vDisksName.size() != 0) {
		    dEop.setDmnames(vDisksName);
		}
		dEop.setReboot(bEncapreboot);
	    }
	    dialog.setDiskEncapOp(dEop);
	} catch (XError err) {
	   Bug.log(dialog.getID() + err);
	    return false;
	}
	return true;
    }

    /**
     * Builds a minimal add operation and runs the dialog's action at once; returns 0 on success,
     * and on XError logs it and returns the result of isProceedOKwithEMCErrors.
     */
    public int addDiskAction(boolean bCreateNew) {
	try {
	    VmDisk theDisk = (VmDisk)selecteddisks.elementAt(0);
	    VmMiscDiskadd theDGOp = new VmMiscDiskadd(theDisk);
	    theDGOp.setCreatedg(true);
	    theDGOp.setDaids(selecteddisks);
	    theDGOp.setDgname(getDGName());
	    dialog.setDiskAddOp(theDGOp);

	    // getDGName returns newDGName, so this uses the name captured at the last validateData.
	    dialog.getAction().doOperation();
	} catch (XError err) {
	    Bug.log(dialog.getID() + err);
            return VxVmCommon.isProceedOKwithEMCErrors(err, parent);
        }
	return 0;
    }

    public IData getDataObject() {
	return dataObj;
    }

    public Vector getSelectedDisks() {
        return selecteddisks;
    }

    public void setSelectedDisks(Vector theDisks) {
	selecteddisks = theDisks;
    }

    /**
     * Clears in place; after preselection this is the caller's disks vector too.
     */
    public void resetSelectedDisks() {
	selecteddisks.removeAllElements();
    }

    public String getDGName() {
	return newDGName;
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
  

    public void setEncapInfoFlag(int flag) {
	nEncapInfoFlag = flag;
    }

    public int getEncapInfoFlag() {
	return nEncapInfoFlag;
    }

    public void setEmptyDiskFlag(boolean flag) {
	bEmptyDisk = flag;
    }

    public void setDiskCheck(boolean flag) {
	bDiskCheck = flag;
    }

    /**
     * Order matters: encap only, encap with reboot, then initialize.
     */
    public void setParams(boolean flag1, boolean flag2, boolean flag3 ) {
	bEncaponly = flag1;
	bEncapreboot = flag2;
	bInit = flag3;
    }

    public void setAction(boolean flag) {
	bAction = flag;
    }

    /**
     * Clears the stored choices but not the checkboxes or text fields, so the UI can still show
     * old values.
     */
    public void resetNewDGParams() {
	newDGName = "";
	bShared = false;
	bLDMType = false;
	bPrivate = false;
	bEncap = false;
	setActivationMode(null);
    }

    /**
     * The text fields exist only off OSType 0, hence the guard; selecteddisks must not be null
     * here.
     */
    public void resetFields() {
	resetSelectedDisks();
	if (OSType != 0) {
	    disksName.setText("");
	    vDisksName.removeAllElements();
	    comment.setText("");
	}
    }

    /**
     * Returns early on OSType 3 and 0; on other types activateDGBtn exists and follows the shared
     * checkbox.
     */
    public void resetActivateDGBtn() {
	if (OSType == 3 ||
	    OSType == 0)
	    return;

	if (cbShared.isSelected()) {
	    activateDGBtn.setEnabled(true);
	} else {
	    activateDGBtn.setEnabled(false);
	}
    }

    public void setActivationMode(String str) {
	activationMode = str;
    }

    public String getActivationMode() {
	return activationMode;
    }

    public Vector getDGList() {
	return dgList;
    }

    /**
     * Drops references to the data object, lists and dialogs; any later call that reads them
     * throws NullPointerException, so this must be the last call on the panel.
     */
    public void cleanup() {
        disks = null;
        selecteddisks = null;
        disksList = null;
        dataObj = null;
        vDisksName = null;
        list2list = null;
        infoDialog = null;
        activateDialog = null;
        addDCDialog = null;
    }
}
