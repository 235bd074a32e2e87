/*
 * Builds the body of a create-volume form and acts as the single data source for the dialog or
 * wizard that hosts it. The constructor resolves a disk group from the passed object, reads the OS
 * type, block size and licence flags, and uses them to configure three stacked child panels: a
 * name-and-size panel, a layout chooser and an info area. A fourth, disk/file-system panel is
 * created but not placed in this grid; it serves drive-letter, file-system and storage-selection
 * settings. Almost every accessor forwards to one of these children, so each child must exist
 * before any getter or setter is used.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.util.Vector;

import javax.swing.Icon;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VInfoArea;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.util.objects.VxFileSystemCreate;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VolumeDataImplementer;
import vrts.vxvm.ce.gui.wizards.CreateVolumeWizard;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class VmCreateVolumeDialogPanel extends VContentPanel implements VolumeDataImplementer {

    IData currentObject;

    private int OSType = 1;
    private int blockSize = 512;
    private String sMaxSize = null;

    
    private VmCreateVolumeInfoPanel topPanel;
    private VmLayoutChooser centerPanel;
    private VInfoArea bottomPanel; 
    private VmCreateVolumeDiskFsPanel diskFSPanel;
    private VmCreateVolumeDialog cvd;
    private CreateVolumeWizard cvw;

    private VmIAction action;
    private Vector selDisks = new Vector();
    
    // set to true once the panel has been reset to a new object
    private boolean fromDG;
    private boolean snapshot;

    private VmDiskGroup diskGrp = null;
    
    public VmCreateVolumeDialogPanel(IData o, Vector selDisks, VmIAction aAction) {
	this(o,selDisks,aAction,false);	
    }

    public VmCreateVolumeDialogPanel(IData o, Vector selDisks, VmIAction aAction, boolean snapshot) {
	super();
	this.snapshot = snapshot;
	currentObject = o;
	this.selDisks = selDisks;
	action = aAction;

	// A disk-group object is wrapped directly; if wrapping throws InvalidTypeException the error
	// is swallowed and diskGrp stays null.
	if ( currentObject.isA(Codes.vrts_vxvm_diskgroup ) ) {
	    try {
		diskGrp = new VmDiskGroup(currentObject);
	    } catch (InvalidTypeException ite) {}
	} else {
	    // For any other object, the disk groups reachable from it are looked up and only the first
	    // one built by the factory is used.
	    Vector parentDGs = new Vector();
	    parentDGs = VxVmCommon.getObjects(currentObject,
						       Codes.vrts_vxvm_diskgroup);
	    if (parentDGs!=null && parentDGs.size() > 0) {
		Vector presults = VmObjectFactory.
		    createDiskGroups(parentDGs);
		if (presults !=null && presults.size() > 0) {
		    diskGrp = (VmDiskGroup)
			presults.elementAt(0);
		}
	    }
	}
       
	// These overwrite the field defaults of 1 and 512 before any child panel is built, because the
	// child panels take both values in their constructors.
	OSType = VxVmCommon.getOSType(currentObject);
	blockSize = VxVmCommon.getBlockSize(currentObject);

	
	topPanel = new VmCreateVolumeInfoPanel(currentObject, this,
					   this.selDisks, OSType, blockSize, action, this.snapshot);

        // need to get info on what we're allowed to create volumes w/
	VmMisc miscObj =
	    VmObjectFactory.getMiscObject(currentObject);
	boolean lic_raid5= miscObj.getLic_raid5();
	// RAID-5 is turned off for snapshots even when the licence allows it.
	if (this.snapshot) {
	    lic_raid5 = false;
	}
	// The chooser takes a flag that allows layered volumes, so the prohibition flag is inverted
	// here.
	boolean layed = !miscObj.getLayered_prohibition();
	boolean lic_concat=miscObj.getLic_concat();
	boolean lic_stripe=miscObj.getLic_stripe();
	boolean lic_mirror=miscObj.getLic_mirror();
	int lic_num_mirrors=miscObj.getLic_num_mirrors();
	// FMR3: set the FMR flag when licensed, supported by the disk group and not a snapshot
	boolean fmr = false;
	if (miscObj.getLic_fmr() && (diskGrp.supportsFMR3()) && !(this.snapshot )) {
		fmr = true;
	}
	centerPanel = new VmLayoutChooser(currentObject, this,
				       blockSize, lic_raid5, layed,
				       lic_concat, lic_stripe, lic_mirror,
				       lic_num_mirrors, this.snapshot, fmr);
	// A non-empty preselection seeds the chooser's disk count, so three selected disks give a
	// count of 3; an empty vector leaves the chooser's own default.
	if (this.selDisks.size()>0)
	    centerPanel.setNumdisks(this.selDisks.size());
	
	bottomPanel = new VInfoArea("");
	bottomPanel.hideSeparator();
	// now that the dialog is all setup with things we care about
	// it's now safe to call this
	bottomPanel.setInfoMessage(centerPanel.getLayoutInfo());

	diskFSPanel = new VmCreateVolumeDiskFsPanel(currentObject, this,
						    this.selDisks, OSType, blockSize);
	// Layout errors are only reported through Bug.warn, so the panel is still constructed even if
	// some children were not added.
	try {
	    jbInit();
	}
	catch (Exception e) {
	    Bug.warn(e);
	}
    }

    /**
     * Stacks the children in one grid column: the name-and-size panel in row 0 and the layout
     * chooser in row 1, both with vertical weight 1.0; a separator after them; then the info area,
     * which stretches horizontally with vertical weight 0.
     */
    private void jbInit() throws Exception {
	int PaneCount = 0;

	// top panel containing volume info
	setConstraints(0, PaneCount++, 1, 1 , 0.0, 1.0, GridBagConstraints.WEST,
		       GridBagConstraints.VERTICAL, VGuiGlobals.emptyInsets,
		       0, 0);
	add(topPanel);

	// middle panel containing layout options.
	setConstraints(0, PaneCount++, 1, 1 , 0.0, 1.0, GridBagConstraints.WEST,
		       GridBagConstraints.VERTICAL, VGuiGlobals.emptyInsets,
		       0, 0);
	add(centerPanel);
	
	placeSeparator();
	// The row counter moves past the separator so that the info area takes the row after it rather
	// than the separator's row.
	++PaneCount;

	// bottom info area
	setConstraints(0, PaneCount++, 1, 1 , 1.0, 0.0, GridBagConstraints.WEST,
		       GridBagConstraints.HORIZONTAL, VGuiGlobals.emptyInsets, 0, 0);
	add(bottomPanel);
	
    }

    /**
     * Pushes the new group only to the name-and-size panel and the layout chooser; the
     * disk/file-system panel is not told.
     */
    public void setDiskGroup(VmDiskGroup dg) {
	this.diskGrp = dg;
	topPanel.setDiskGroup(diskGrp);
	centerPanel.setDiskGroup(diskGrp);
    }

    public VmDiskGroup getDiskGroup() {
	return this.diskGrp;
    }

    /**
     * The shared selection vector is emptied in place first, so the panels that received it at
     * construction see an empty list. resetStorageSelection then gives this panel a fresh empty
     * vector. fromDG is set only after the new object is stored.
     */
    public void reset(IData obj) {
	topPanel.reset();
	centerPanel.setCurrentObject(obj);
	if(diskFSPanel != null)
		diskFSPanel.reset();
	selDisks.removeAllElements();
	resetStorageSelection();
	currentObject = obj ;
	fromDG = true;
    }
    
    /**
     * Clears the child panels but keeps the current object, the disk group and the disk selection.
     */
    public void reset () {
	topPanel.reset();
	centerPanel.reset();
	if(diskFSPanel != null)
		diskFSPanel.reset();
    }

    public void resetNameFields() {
	topPanel.resetNameFields();
    }
    /**
     * Requires a resolved disk group; diskGrp is null when none could be found in the constructor
     * and none has since been set through setDiskGroup.
     */
    public String getDiskGroupName() {
	return diskGrp.getName();
    }

    /**
     * Intentionally does nothing; the group can only change through setDiskGroup.
     */
    public void setDiskGroupName(String name) {}

    public IData getDiskGroupObject() {
	return diskGrp.getIData();
    }

    public String getVolumeName() {
	return topPanel.getVolumeName();
    }

    public void setVolumeName(String name) {
	topPanel.setVolumeName(name);
    }

    public String getVolumeComment() {
	return topPanel.getVolumeComment();
    }
    
    public void setVolumeComment(String comment) {
	topPanel.setVolumeComment(comment);
    }
    
    public long getMaxSize() {
	return topPanel.getMaxSize();
    }

    public String getVolumeSize() {
	return topPanel.getVolumeSize();
    }

    public long getVolumeSizeSectors() {
	return topPanel.getVolumeSizeSectors();
    }
    
    public String getVolumeSizeForSpecifications() {
	return topPanel.getVolumeSizeForSpecifications();
    }

    public long getVolumeSizeInByte() {
	return topPanel.getVolumeSizeInByte();
    }


    public void setVolumeSize(String Size) {
	topPanel.setVolumeSize(Size, 2, 5);
    }

    public boolean chkCDSAlignment(){
	return topPanel.chkCDSAlignment();
    }
    
    /**
     * Only this panel's reference changes; child panels keep whatever vector they were given when
     * they were built.
     */
    public void setSelectedDisk(Vector sDsec) {
	this.selDisks = sDsec;
    }

    public Vector getSelectedDisk() {
	return this.selDisks;
    }

    public boolean getLoggingEnabled() {
	return centerPanel.isLogged();
    }

    public boolean getInstantEnabled() {
	return centerPanel.isInstant();
    }

    public boolean getInitializeZero() {
	return centerPanel.isInitZero();
    }

    public boolean getNoLayeredVolumes() {
	return centerPanel.isNoLayered();
    }

    public boolean getMirrored() {
	return centerPanel.isMirrored();
    }

    public int getVolumeLayout() {
	return centerPanel.getVolumeLayout();
    }

    public int getNumberColumns() {
	return centerPanel.getNumberColumns();
    }

    public void setNumberColumns(int ncolumns) {
	centerPanel.setNumberColumns(ncolumns);
    }

    public int getStripedSize() {
	return centerPanel.getStripedSize();
    }

    public void setStripedSize(int size) {
	centerPanel.setStripedSize(size);
    }
    
    public int getNumberMirrors() {
	return centerPanel.getNumberMirrors();
    }

    public void setNumberMirrors(int n) {
	centerPanel.setNumberMirrors(n);
    }

    /**
     * The icon is ignored. Unlike the one-argument overload, this version does not check whether
     * the info area exists.
     */
    public void setInformation(Icon i, String info) {
	bottomPanel.setInfoMessage(info);
    }

    /**
     * bottomPanel is still null while the name-and-size panel and the layout chooser are being
     * built, because they receive this panel before the info area is created. During that time,
     * messages go to the parent dialog if one is set and are otherwise dropped.
     */
    public void setInformation(String info) {
	if (bottomPanel != null) {
	    bottomPanel.setInfoMessage(info);
	} else if (cvd != null) {
	    cvd.setInfoMessage(info);
	}
    }

    public void clearInformation() {
	if (bottomPanel != null) {
	    bottomPanel.clearMessage();
	} else if (cvd != null) {
	    cvd.clearMessage();
	}
    }
    

    /**
     * Copies the chooser's layout description into the parent dialog's message area; it has no
     * effect in wizard use, where no dialog is set.
     */
    public void setDialogInformation() {
	if (cvd != null) {
	    cvd.setInfoMessage(centerPanel.getLayoutInfo());
	}
    }

    public void setDialogParent(VmCreateVolumeDialog cvd) {
	this.cvd = cvd;
    }
    public VDialog getDialogParent() {
	return cvd;
    }
    public void setWizardParent(CreateVolumeWizard cvw) {
	this.cvw=cvw;
    }
    

    /**
     * Only a dialog parent recomputes its create arguments when the maximum size changes; a wizard
     * parent is not notified here.
     */
    public void maxSizeChange() {
	if (cvd != null) {
	    cvd.resetCreateVolumeArgs();
	}
    }

    public boolean isOKDriveLetterPath() {
	return diskFSPanel.isOKDriveLetterPath();
    }

    public int getAssignOption() {
	return diskFSPanel.getAssignOption();
    }

    public void setDrivePathParentVolume(IData parentVolume) {
	diskFSPanel.setDrivePathParentVolume(parentVolume);
    }

    public void doDriveLetterPath() {
	diskFSPanel.doDriveLetterPath();
    }

    public boolean isOKCreateFS() {
	return diskFSPanel.isOKCreateFS();
    }

    public boolean getFormatEnable() {
	return diskFSPanel.getFormatEnable();
    }

    public void setCreateFSParentVolume(IData parentVolume) {
	diskFSPanel.setCreateFSParentVolume(parentVolume);
    }

    public void doCreateFS() {
	diskFSPanel.doCreateFS();
    }

    public void setChangedNotify() {
	super.setChangedNotify();
    }

    public void constructDLPropset() {
	diskFSPanel.constructDLPropset();
    }

    public PropertySet getDLPropset() {
	return diskFSPanel.getDLPropset();
    }

    public Vector getIncludedStorage() {
	return diskFSPanel.getIncludedStorage();
    }

    public Vector getExcludedStorage() {
	return diskFSPanel.getExcludedStorage();
    }

    public int getMirrorAcross() {
	return diskFSPanel.getMirrorAcross();
    }

    public int getStripeAcross() {
	return diskFSPanel.getStripeAcross();
    }

    public boolean getOrdered() {
	return diskFSPanel.getOrdered();
    }

    public void setIncludedStorage(Vector storage) {
	diskFSPanel.setIncludedStorage(storage);
    }

    public void setExcludedStorage(Vector storage) {
	diskFSPanel.setExcludedStorage(storage);
    }

    public void setMirrorAcross(int index) {
	diskFSPanel.setMirrorAcross(index);
    }

    public void setStripeAcross(int index) {
	diskFSPanel.setStripeAcross(index);
    }

    public void setOrdered(boolean ordered) {
	diskFSPanel.setOrdered(ordered);
    }

    public void resetSizeTextCombo()
    {
	topPanel.resetSizeTextCombo();
    }

    /**
     * One new empty vector becomes the selected disks and is also passed as both the included and
     * the excluded storage. Ordering is cleared, and the mirror and stripe selections are set to
     * the fixed indices 200 and 100.
     */
    private void resetStorageSelection() {
	Vector dummydisks = new Vector();
	setSelectedDisk(dummydisks);
	setIncludedStorage(dummydisks);
	setExcludedStorage(dummydisks);
	setOrdered(false);
	setMirrorAcross(200);
	setStripeAcross(100);
    }

    public void constructWindosFSPropset() {
	diskFSPanel.constructWindosFSPropset();
    }

    public PropertySet getFSPropertySet() {
	return diskFSPanel.getFSPropertySet();
    }

    public VxFileSystemCreate getCreateFSOp() {
	return diskFSPanel.getCreateFSOperation();
    }

    /**
     * Only the disk/file-system panel is asked to release its resources.
     */
    public void cleanup() {
	diskFSPanel.cleanup();
    }
    
    public void setNumdisks(int numdisks) {
	centerPanel.setNumdisks(numdisks);
    }

    public IData getCurrentObject() {
	return currentObject;
    }

    /**
     * Stays false until reset(IData) or setFromDG changes it.
     */
    public boolean getFromDG() {
	return this.fromDG;
    }

    public void setFromDG(boolean fromdg) {
	this.fromDG = fromdg;
    }
}
