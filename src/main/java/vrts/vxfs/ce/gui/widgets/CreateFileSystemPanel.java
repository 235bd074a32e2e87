/*
 * Builds a Swing panel where the user picks a file system type and its create and mount options
 * for a volume, a volume set or a bare IData target, checks those choices, and turns them into a
 * VxFileSystemCreate request. The constructors record the target and OS type, then buildUI fills
 * the type combo and embeds one FsOptions_generic and one MntOptions_generic panel, both seeded
 * with the selected type. Changing the combo refreshes both option panels and notifies the
 * optional ChangeInterface. Callers are expected to run verifyOptions, which shows a warning and
 * returns false on the first bad setting, before getCreateOp reads both panels to fill the
 * request.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.border.TitledBorder;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.util.VISISCommon;
import vrts.util.objects.VISISObject;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystemCreate;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxFileSystemType;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmVolumeAcPt;
import vrts.vxvm.util.objects2.VmVolumeSetAcPt;
import vrts.util.resource.VLocalizedResource;


public class CreateFileSystemPanel extends VPanel implements ActionListener {

    /**
     * Target device; stays null when the panel is built from IData alone, so every instanceof test
     * in this class is then false.
     */
    private VISISObject fsdev;
    private VoComboBox cmbFsTypes;
    private VLabel lblFsTypes, lblVolumeName, lblVolumeNameValue;
    private Vector fstypes;
    private VPanel pnlFsOptionsContainer, pnlMountOptionsContainer;
    private FsOptions_generic pnlFsOptions;
    private MntOptions_generic pnlMountOptions;
    private VBaseFrame frame;
    private int OSType;
    private String name;
    private IData data;
    /**
     * Volume size in whole megabytes; set only for a VmVolumeAcPt target and otherwise left at 0.
     * verifyOptions uses it in the jfs2 log size ratio.
     */
    private double size;
    private boolean delayedCreate = false; // set when built from IData only, without a volume object.

    private ChangeInterface parent; // notified of changes.

    /**
     * Delegates with no change listener; because the argument is typed VisISObject, this picks the
     * device constructor, not the IData one.
     */
    public CreateFileSystemPanel(VBaseFrame g, VISISObject selectedObjects) {
	this(g, null, selectedObjects);
    }

    public CreateFileSystemPanel(VBaseFrame g, IData idata_from_fsgen) {
	this(g, null, idata_from_fsgen);
    }

    /**
     * Reads OS type, name and IData from the device before buildUI, which needs all three to pick
     * labels and load the type list.
     */
    public CreateFileSystemPanel(VBaseFrame g, ChangeInterface ca, VISISObject fsdev) {
	frame = g;
	parent = ca;
	this.fsdev = fsdev;
	// Cached OS type; getCreateOp uses it to decide whether suid or nosuid is appended to the
	// mount options.
	OSType = VISISCommon.getOSType(this.fsdev.getIData());
	name = fsdev.getName();
	data = this.fsdev.getIData();
	// Integer division truncates, for example 1610612736 bytes gives 1536 and 2621440 bytes gives
	// 2.
	if (this.fsdev instanceof VmVolumeAcPt) {
	    // size in whole megabytes
	    size = ((VmVolumeAcPt)this.fsdev).getSize_in_bytes() / (1024 * 1024);
	}

	buildUI();
    }

    /**
     * Data-only form: fsdev and name stay null, and delayedCreate hides the volume row and skips
     * the checks that need a real volume.
     */
    public CreateFileSystemPanel(VBaseFrame g, ChangeInterface ca, IData data) {
	frame = g;
	parent = ca;
	this.data = data;
	OSType = VISISCommon.getOSType(this.data);
	new VmObject(data);
	delayedCreate = true; // delay create.
	buildUI();
    }

    /**
     * Lays out, from top to bottom, the optional volume row, the type row, and a shared row
     * holding the create options box in column 0 and the mount options box in column 1. The
     * initial combo selection seeds both option panels.
     */
    private void buildUI() {
	setLayout(new GridBagLayout());

	VPanel pnlCustomArea = new VPanel(new GridBagLayout());
	// volume or volume set name
	VPanel pnlVolume = new VPanel(new GridBagLayout());

	// possibly add volume label
	if (this.fsdev instanceof VmVolumeAcPt) {
	    // The label texts differ only for volume sets; the name value is shown only when
	    // delayedCreate is false.
	    lblVolumeName =
		new VLabel(FSCommon.resource.
		getText("CreateFileSystemPanel_VOL_NAME"));
	    lblVolumeNameValue = new VLabel(name);
	}
	else if (this.fsdev instanceof VmVolumeSetAcPt) {
	    lblVolumeName =
		new VLabel(FSCommon.resource.
		getText("CreateFileSystemPanel_VOLSET_NAME"));
	    lblVolumeNameValue = new VLabel(name);
	}
	else {
	    lblVolumeName =
		new VLabel(FSCommon.resource.
		getText("CreateFileSystemPanel_VOL_NAME"));
	    lblVolumeNameValue = new VLabel(name);
	}

	if (!delayedCreate) {
	    pnlVolume.add(lblVolumeName, new GridBagConstraints(0, 0, 1, 1, 1, 1,
		GridBagConstraints.NORTHWEST,
		GridBagConstraints.NONE,
		new Insets(0, 0, 0, 0), 0, 0));
	    pnlVolume.add(lblVolumeNameValue, new GridBagConstraints(1, 0, 1, 1, 1, 1,
		GridBagConstraints.NORTHWEST,
		GridBagConstraints.NONE,
		new Insets(0, 0, 0, 0), 0, 0));
	}

	// fs combo box.
	fstypes = VxFileSystemObjectFactory.getFileSystemTypes(data);
	VPanel pnlFsTypes = new VPanel(new GridBagLayout());
	lblFsTypes = new VLabel(FSCommon.resource.
		getText("CreateFileSystemPanel_FSTYPE"));
	// The listener is registered before the items are added, so any action event fired while the
	// list is filled reaches actionPerformed while the option containers are still null; the
	// refresh methods guard against exactly that.
	cmbFsTypes = new VoComboBox(6);
	VxFileSystemType vxfstype = null;
	cmbFsTypes.addActionListener(this);

	// vxfs goes first and is selected.
	for (int i = 0; i < fstypes.size(); i++) {
	    // Each vxfs type is put at index 0 and selected, and every other type is appended in list
	    // order. If several vxfs types exist, the last one seen ends up first and selected; if
	    // none exist, the selection is whatever the combo defaults to.
	    vxfstype = (VxFileSystemType)fstypes.elementAt(i);
	    if (vxfstype.isVxfs()) {
		cmbFsTypes.insertItemAt(vxfstype, 0);
		cmbFsTypes.setSelectedItem(vxfstype);
	    }
	    else
		cmbFsTypes.addItem(vxfstype);
	}

	pnlFsTypes.add(lblFsTypes, new GridBagConstraints(0, 0, 1, 1, 1, 1,
	    GridBagConstraints.NORTHWEST,
	    GridBagConstraints.NONE,
	    new Insets(0, 0, 0, 0), 0, 0));

	pnlFsTypes.add(cmbFsTypes, new GridBagConstraints(1, 0, 1, 1, 1, 1,
	    GridBagConstraints.NORTHWEST,
	    GridBagConstraints.NONE,
	    new Insets(0, 0, 0, 0), 0, 0));

	// A volume set is limited to the preselected type, so the user cannot change it.
	if (this.fsdev instanceof VmVolumeSetAcPt) {
	    cmbFsTypes.setEnabled(false);
	}

	// Fill up the container panel for the custom area.
	int row = 0;

	// row advances only when the volume row is added, so the type row moves up to row 0 in the
	// data-only case.
	if (!delayedCreate)
	    pnlCustomArea.add(pnlVolume, new GridBagConstraints(0, row++, 1, 1, 1, 1,
		GridBagConstraints.NORTHWEST,
		GridBagConstraints.NONE,
		new Insets(0, 0, 8, 0), 0, 0));

	pnlCustomArea.add(pnlFsTypes, new GridBagConstraints(0, row++, 1, 1, 1, 1,
	    GridBagConstraints.NORTHWEST,
	    GridBagConstraints.NONE,
	    new Insets(0, 0, 2, 0), 0, 0));

	// add in container panes for the fs and mount options panels now.
	// only one option panel at a time in each container.
	pnlFsOptionsContainer = new VPanel(new GridBagLayout());
	pnlFsOptionsContainer.setBorder(new TitledBorder(FSCommon.resource.getText("CreateFileSystemPanel_CREATE_OPTIONS")));
	pnlCustomArea.add(pnlFsOptionsContainer, new GridBagConstraints(
	    0, row, 1, 1, 1, 1,
	    GridBagConstraints.NORTHWEST,
	    GridBagConstraints.BOTH,
	    new Insets(0, 0, 0, 10), 0, 0));

	pnlMountOptionsContainer = new VPanel(new GridBagLayout());
	pnlMountOptionsContainer.setBorder(new TitledBorder(FSCommon.resource.getText("CreateFileSystemPanel_MOUNT_OPTIONS")));
	// Same row as the create options box; row is advanced only after this second column is placed.
	pnlCustomArea.add(pnlMountOptionsContainer, new GridBagConstraints(
	    1, row++, 1, 1, 1, 1,
	    GridBagConstraints.NORTHWEST,
	    GridBagConstraints.BOTH,
	    new Insets(0, 0, 0, 0), 0, 0));

	// the panel itself.
	vxfstype = (VxFileSystemType)cmbFsTypes.getSelectedItem();

	// A real volume is passed to the mount panel as an object; every other target passes only its
	// IData.
	if (this.fsdev instanceof VmVolumeAcPt) {
	    pnlMountOptions = new MntOptions_generic(frame, parent, vxfstype, null, false, (VmVolumeAcPt)fsdev);
	}
	else   {
	    pnlMountOptions = new MntOptions_generic(frame, parent, vxfstype, null, data);
	}
	pnlMountOptionsContainer.add(pnlMountOptions,
	    new GridBagConstraints(
	    0, 0, 1, 1, 1, 1,
	    GridBagConstraints.WEST,
	    GridBagConstraints.BOTH,
	    new Insets(0, 10, 0, 10), 0, 0));

	// Starts with the same type as the mount panel; later type changes reach both panels through
	// refresh.
	pnlFsOptions = new FsOptions_generic(frame, parent, vxfstype, false);
	pnlFsOptionsContainer.add(pnlFsOptions,
	    new GridBagConstraints(
	    0, 0, 1, 1, 1, 1,
	    GridBagConstraints.WEST,
	    GridBagConstraints.BOTH,
	    new Insets(0, 10, 0, 10), 0, 0));

	// finish up
	add(pnlCustomArea, new GridBagConstraints(
	    0, 0, 1, 1, 1, 1,
	    GridBagConstraints.NORTHWEST,
	    GridBagConstraints.BOTH,
	    new Insets(0, 0, 0, 0), 0, 0));

	// Wires the type label to the combo for keyboard mnemonic and accessibility.
	if (lblFsTypes != null) {
	    lblFsTypes.setLabelFor(cmbFsTypes);
	    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic(
		"CreateFileSystemPanel_FSTYPE"), lblFsTypes);
	    lblFsTypes.getAccessibleContext().setAccessibleDescription(
		FSCommon.resource.getText("CreateFileSystemPanel_FSTYPE_DESCR"));
	}

    }

    /**
     * Runs the checks in a fixed order. The first failure shows a warning dialog and returns
     * false, so the user sees only one problem per call. Returns true only when every check
     * applicable to the selected type passes.
     */
    public boolean verifyOptions() {
	VxFileSystemType vxfstype = (VxFileSystemType)cmbFsTypes.getSelectedItem();

	boolean readOnly = pnlMountOptions.getReadOnly();

	// check jfs2 options
	if (vxfstype.isJfs2() && !delayedCreate) {
	    boolean logFlag = pnlFsOptions.createInlineLog();
	    double logSize = pnlFsOptions.getLogSize();
	    // make sure the log size is < 10% of volume.
	    if (logFlag && fsdev instanceof VmVolumeAcPt && (logSize / size > .10)) {
		String m = FSCommon.resource.
		    getUMIMessage("CreateFileSystemPanel_INVALID_LOG_SIZE_ERROR", VLocalizedResource.WARNING);
		VOptionPane.showMessageDialog(frame, m, FSCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
		return false;
	    }
	}

	// check ext3 options
	if (vxfstype.isExt3()) {
	    // The log size is truncated to a whole number, and a block size of 0 counts as 1024. The
	    // log must then span 1024 to 102400 blocks inclusive, for example 4194304 with 4096-byte
	    // blocks gives 1024 blocks and passes.
	    long logSize = new Double(pnlFsOptions.getLogSize()).longValue();
	    int blockSize = pnlFsOptions.getBlockSize();
	    if (blockSize == 0)
		blockSize = 1024;
	    long logBlocks = logSize / blockSize;  // now we have # of blocks
	    if (logSize > 0) {
		if (logBlocks > 102400) {
		    String m = FSCommon.resource.
			getUMIMessage("CreateFileSystemPanel_INVALID_LOG_SIZE_ERROR2", VLocalizedResource.WARNING);
		    VOptionPane.showMessageDialog(frame, m, FSCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
		    return false;
		}
		if (logBlocks < 1024) {
		    String m = FSCommon.resource.
			getUMIMessage("CreateFileSystemPanel_INVALID_LOG_SIZE_ERROR4", VLocalizedResource.WARNING);
		    VOptionPane.showMessageDialog(frame, m, FSCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
		    return false;
		}
		// Only with a real target is the log also compared against the volume's size in bytes.
		if (!delayedCreate) {
		    long volumeSize = 0;
		    if (fsdev instanceof VmVolumeAcPt)
			volumeSize = ((VmVolumeAcPt)fsdev).getSize_in_bytes();
		    if (logSize > volumeSize) {
			String m = FSCommon.resource.
			    getUMIMessage("CreateFileSystemPanel_INVALID_LOG_SIZE_ERROR3", VLocalizedResource.WARNING);
			VOptionPane.showMessageDialog(frame, m, FSCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
			return false;
		    }
		}
	    }
	}

	// jfs/2 options compression and largeFiles
	if (vxfstype.isJfs() || vxfstype.isJfs2()) {
	    boolean compression = pnlFsOptions.getCompress();
	    boolean largeFiles = pnlFsOptions.getLargeFiles();
	    // jfs and jfs2 reject compression combined with large files.
	    if (compression && largeFiles) {
		String m = FSCommon.resource.
		    getUMIMessage("CreateFileSystemPanel_NO_COMPRESSION_WITH_LARGEFILES", VLocalizedResource.WARNING);
		VOptionPane.showMessageDialog(frame, m, FSCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
		return false;
	    }
	}

	// check mount point
	String mnt_point = pnlMountOptions.getMountPoint();
	// A null mount point counts as empty; an empty mount point is allowed and means no mount.
	if (mnt_point == null)
	    mnt_point = "";

	// if there is a mount point, check it, blanks it's valid.
	if (mnt_point.length() > 0) {

	    // check for spaces.
	    if (mnt_point.lastIndexOf(' ') >= 0) {
		// From this point on, dialogs are parented to the application frame from Environment
		// instead of the frame field.
		JFrame f = (JFrame)Environment.getParentFrame();
		VOptionPane.showMessageDialog(f,
		    FSCommon.resource.getUMIMessage("CreateFileSystemPanel_INVALID_MOUNT_POINT_ERROR", VLocalizedResource.WARNING),
		    FSCommon.resource.getText("PRODUCT_NAME"),
		    VOptionPane.WARNING_MESSAGE);
		return false;
	    }

	    // check for starting slash.
	    if (!mnt_point.startsWith("/")) {
		JFrame f = (JFrame)Environment.getParentFrame();
		VOptionPane.showMessageDialog(f,
		    FSCommon.resource.getUMIMessage("CreateFileSystemPanel_INVALID_MOUNT_POINT_ERROR2", VLocalizedResource.WARNING),
		    FSCommon.resource.getText("PRODUCT_NAME"),
		    VOptionPane.WARNING_MESSAGE);
		return false;
	    }

	    // With a mount point, jfs and jfs2 also need a log device given as an absolute path.
	    if (vxfstype.isJfs() || vxfstype.isJfs2()) {
		String log_device = pnlMountOptions.getLogDevice();
		if (log_device == null || log_device.length() == 0||
		    log_device.startsWith("/") == false) {
		    JFrame f = (JFrame)Environment.getParentFrame();
		    VOptionPane.showMessageDialog(f,
			FSCommon.resource.getUMIMessage("CreateFileSystemPanel_INVALID_LOG_DEVICE_ERROR", VLocalizedResource.WARNING),
			FSCommon.resource.getText("PRODUCT_NAME"),
			VOptionPane.WARNING_MESSAGE);
		    return false;
		}
	    }
	}
	else   {
	    // An fstab entry needs a mount point, so asking for one without a path is rejected with
	    // the mount point message.
	    if (pnlMountOptions.getAddToFstab()) {
		JFrame f = (JFrame)Environment.getParentFrame();
		VOptionPane.showMessageDialog(f,
		    FSCommon.resource.getUMIMessage("CreateFileSystemPanel_INVALID_MOUNT_POINT_ERROR", VLocalizedResource.WARNING),
		    FSCommon.resource.getText("PRODUCT_NAME"),
		    VOptionPane.WARNING_MESSAGE);
		return false;
	    }
	}

	// check vxfs options
	if (vxfstype.isVxfs()) {

	    // a cluster mount can't be read only
	    boolean cluster_mount = pnlMountOptions.getClusterMount();

	    if (cluster_mount && readOnly) {
		JFrame f = (JFrame)Environment.getParentFrame();
		VOptionPane.showMessageDialog(f,
		    FSCommon.resource.getUMIMessage("CreateFileSystemPanel_NO_LOCAL_READ_ONLY", VLocalizedResource.WARNING),
		    FSCommon.resource.getText("PRODUCT_NAME"),
		    VOptionPane.WARNING_MESSAGE);
		return false;
	    }

	    // make sure we don't add to the /etc/fstab
	    boolean addToFstab = pnlMountOptions.getAddToFstab();
	    // A cluster mount cannot also be written to fstab.
	    if (cluster_mount && addToFstab) {
		JFrame f = (JFrame)Environment.getParentFrame();
		VOptionPane.showMessageDialog(f,
		    FSCommon.resource.getUMIMessage("CreateFileSystemPanel_NO_FSTAB_OPTION", VLocalizedResource.WARNING),
		    FSCommon.resource.getText("PRODUCT_NAME"),
		    VOptionPane.WARNING_MESSAGE);
		return false;
	    }

	}

	return true;
    }


    /**
     * A combo change refreshes the fs options panel and then the mount options panel. The change
     * listener is told about every event, including any fired while the panel is being built.
     */
    public void actionPerformed(ActionEvent e) {

	if (e.getSource() == cmbFsTypes) {
	    refreshFsOptionPanel();
	    refreshMountOptionPanel();
	}

	// retrofit the ca change notification.
	if (parent != null) {
	    parent.setChangedNotify();
	}

    }

    /**
     * The null check covers events fired by buildUI before the container exists.
     */
    public void refreshFsOptionPanel() {
	if (pnlFsOptionsContainer != null) {
	    // refresh fs options panel with the selected fstype.
	    VxFileSystemType vxfstype = (VxFileSystemType)cmbFsTypes.getSelectedItem();
	    pnlFsOptions.refresh(vxfstype);
	}
    }

    // change the mount options pane.
    public void refreshMountOptionPanel() {
	if (pnlMountOptionsContainer != null) {
	    // refresh the mount options panel with the selected fstype.
	    VxFileSystemType vxfstype = (VxFileSystemType)cmbFsTypes.getSelectedItem();
	    pnlMountOptions.refresh(vxfstype);
	}
    }

    public VxFileSystemType getFSType() {
	return (VxFileSystemType)cmbFsTypes.getSelectedItem();
    }

// okay, here's the biggie. get the VxFileSystemCreate Object.
// for lists of nodes, loop through it and create the Vectors.

    public VxFileSystemCreate getCreateOp() {
	VxFileSystemCreate ret = null;
	VxFileSystemType vxfstype = (VxFileSystemType)cmbFsTypes.getSelectedItem();

	// common generic variables for all fs.
	boolean compress, quick_format, largeFiles;
	int alloc_unit;
	int block_size;
	String label;

	compress = pnlFsOptions.getCompress();
	quick_format = pnlFsOptions.getQuickFormat();
	largeFiles = pnlFsOptions.getLargeFiles();
	alloc_unit = pnlFsOptions.getAllocUnit();
	block_size = pnlFsOptions.getBlockSize();
	label = pnlFsOptions.getLabel();
	// Free-text create options typed by the user; generated options are appended after them.
	String createOpts =  pnlFsOptions.getCreateOptions();

	String mount_point;
	boolean addToFstab, createMountPoint, readOnly;
	String mntOpts;
	boolean setuid, disableQuickIO, mountLargeFiles, mountAtBoot,
	concurrentIO, clusterMount;

	String fsckPass;
	int quickLog;

	mount_point = pnlMountOptions.getMountPoint();
	addToFstab = pnlMountOptions.getAddToFstab();
	createMountPoint = pnlMountOptions.getCreateMountPoint();
	readOnly = pnlMountOptions.getReadOnly();
	mntOpts = pnlMountOptions.getMountOptions();
	mountLargeFiles = pnlMountOptions.getLargeFiles();
	setuid = pnlMountOptions.getSetuid();
	disableQuickIO = pnlMountOptions.getDisableQuickIO();
	mountAtBoot = pnlMountOptions.getMountAtBoot();
	fsckPass = pnlMountOptions.getFsckPass();
	quickLog = pnlMountOptions.getQuickLog();
	concurrentIO = pnlMountOptions.getConcurrentIO();
	clusterMount = pnlMountOptions.getClusterMount();

	// share between mount options.
	Vector nodes;
	String primaryNode;
	String permissions;
	String owner_user;
	String owner_group;
	String serviceGroup;

	nodes = pnlMountOptions.getNodes();
	primaryNode = pnlMountOptions.getPrimary();
	permissions = pnlMountOptions.getPermissions();
	owner_user = pnlMountOptions.getUser();
	owner_group = pnlMountOptions.getGroup();
	serviceGroup = pnlMountOptions.getServiceGroup();

	// clean up label.
	if (label == null)
	    label = "";
	else
	    label = label.trim();

	// a default comma
	String commaCreateOpts = ",";

	// Trimmed user text decides the separator: " bsize=8192 " becomes "bsize=8192" and the next
	// option is added as ",largefiles", while empty text makes it plain "largefiles".
	if (createOpts == null)
	    createOpts = "";
	else
	    createOpts = createOpts.trim();
	if (createOpts.length() == 0)
	    commaCreateOpts = "";

	// create object with assigned values.

	try {

	    VmObject vmo = new VmObject(data);
	    ret = new VxFileSystemCreate(vmo);

	    // Force is always requested, whatever the user chose.
	    ret.setForce_create(true);

	    // specific create options for most types of create.
	    ret.setType(vxfstype.getType());

	    if (compress)
		ret.setCompress(compress);

	    if (quick_format)
		ret.setQuick_format(quick_format);

	    if (alloc_unit > 0)
		ret.setAlloc_unit_size(alloc_unit);

	    if (block_size > 0)
		ret.setBlock_size(block_size);

	    if (label.length() > 0)
		ret.setLabel(label);

	    // if vxfs or hfs, largefiles/nolargefiles
	    // if jfs or jfs2, bf=true/bf=false


	    if (vxfstype.isVxfs()) {
		if (largeFiles)
		    createOpts += commaCreateOpts + "largefiles";
		else
		    createOpts += commaCreateOpts + "nolargefiles";
		commaCreateOpts = ",";
	    }
	    else if (vxfstype.isHfs()) {
		if (largeFiles)
		    createOpts += commaCreateOpts + "largefiles";
		else
		    createOpts += commaCreateOpts + "nolargefiles";
		commaCreateOpts = ",";
	    }
	    else if (vxfstype.isJfs() || vxfstype.isJfs2()) {
		if (largeFiles)
		    createOpts += commaCreateOpts + "bf=true";
		else
		    createOpts += commaCreateOpts + "bf=false";
		commaCreateOpts = ",";
	    }

	    // set a couple options for jfs2
	    if (vxfstype.isJfs2()) {
		boolean logFlag = pnlFsOptions.createInlineLog();
		double logSize = pnlFsOptions.getLogSize();
		if (logFlag) {
		    // logSize is a double, so an inline log of 32 gives "log=INLINE,logsize=32.0", for
		    // example "bf=false,log=INLINE,logsize=32.0".
		    createOpts += commaCreateOpts + "log=INLINE,logsize=" + logSize;
		}
		commaCreateOpts = ",";
	    }

	    // ext3 options
	    if (vxfstype.isExt3()) {
		// For ext3 the log device and size go into their own fields instead of the option string;
		// a fractional size is truncated before the positive test.
		String logDevice = pnlFsOptions.getLogDevice();
		long logSize = new Double(pnlFsOptions.getLogSize()).longValue();
		if (logDevice != null && logDevice.length() > 0)
		    ret.setLog_device(logDevice);
		if (logSize  > 0)
		    ret.setLog_size(logSize);
	    }


	    if (createOpts.length() > 0)
		ret.setSpecific_create_options(createOpts);

	    // mount options
	    if (mount_point.length() > 0) {
		ret.setMount_also(true);

		// The separator is reset for the mount option string, following the same rule as the
		// create options.
		commaCreateOpts = ",";
		if (mntOpts == null)
		    mntOpts = "";
		else
		    mntOpts = mntOpts.trim();
		if (mntOpts.length() == 0)
		    commaCreateOpts = "";

		ret.setType(vxfstype.getType());
		ret.setMount_point(mount_point);

		if (readOnly)
		    ret.setRead_only(readOnly);

		// Mount at boot and fsck pass count only together with an fstab entry.
		if (addToFstab) {
		    ret.setUpdate_fstab(true);
		    if (mountAtBoot)
		    ret.setMount_at_boot_or_not(true);
		    if (fsckPass.length() > 0)
			ret.setFsck_pass(fsckPass);
		}

		if (createMountPoint)
		    ret.setCreate_mount_point(createMountPoint);

		if (permissions.length()  > 0)
		    ret.setDir_permissions(permissions);
		if (owner_user.length()  > 0)
		    ret.setOwner_user(owner_user);
		if (owner_group.length() > 0)
		    ret.setOwner_group(owner_group);

		// customize the mount options.
		if (vxfstype.isUfs()) {
		    if (mountLargeFiles)
			mntOpts += commaCreateOpts + "largefiles";
		    else
			mntOpts += commaCreateOpts + "nolargefiles";
		    commaCreateOpts = ",";

		} // do nothing for hfs

		// add qio/quick_log options if checked, and options exist.
		else if (vxfstype.isVxfs()) {
		    // These numeric OS codes come from the selected type's own IData, not from the OSType
		    // field used below for suid.
		    int osType = VISISCommon.getOSType(vxfstype.getIData());

		    if (5 != osType) {
			if (disableQuickIO) {
			    mntOpts += commaCreateOpts + "noqio";
			    commaCreateOpts = ",";
			}
		    }

		    if (6 == osType) {
			if (concurrentIO) {
			    mntOpts += commaCreateOpts + "cio";
			    commaCreateOpts = ",";
			}
		    }

		    // use qlog
		    if (quickLog > 0) {
			if (clusterMount)
			    mntOpts += commaCreateOpts + "qlog=/dev/qlog/" +
			               "cvxlog" + quickLog;

			else
			    mntOpts += commaCreateOpts + "qlog=/dev/qlog/" +
			               "vxlog" + quickLog;
			commaCreateOpts = ",";
		    }

		    else if (quickLog == 0) {
			mntOpts += commaCreateOpts + "qlog=";
			commaCreateOpts = ",";
		    }
		    // if < 0, default. do nothing.

		}

		// take care of mount options. skipped for OS type 0.
		if (!(0 == OSType)) {
		    if (setuid)
			mntOpts += commaCreateOpts + "suid";
		    else
			mntOpts += commaCreateOpts + "nosuid";
		    commaCreateOpts = ",";
		}

		if (mntOpts.length() > 0)
		    ret.setSpecific_mount_options(mntOpts);


		// For jfs types the mount panel's log device is copied into the request unchanged.
		if (vxfstype.isJfs() || vxfstype.isJfs2()) {
		    ret.setLog_device(pnlMountOptions.getLogDevice());
		}

		// update any cluster options.
		if (vxfstype.isVxfs() && clusterMount) {
		    ret.setCluster_mount_or_not(clusterMount);


		    if (nodes != null) {
			Vector nodeNames = new Vector();
			Vector readOnlys = new Vector();

			// parse the nodes into two vectors before calling create
			for (int i = 0; i < nodes.size(); i++) {
			    nodeNames.add(((Object[])nodes.elementAt(i))[0].toString());
			    readOnlys.add((Boolean)(((Object[])nodes.elementAt(i))[1]));
			}

			// set the node names and read only flags.
			ret.setNode_names(nodeNames);
			ret.setNode_readonly(readOnlys);
		    }

		    // The primary node is set even when no node list was returned.
		    ret.setPolicy_node_names(primaryNode);

		    if (serviceGroup.length() > 0)
			ret.setService_group(serviceGroup);
		}

	    }

	}     // end of try
	catch (XError xe) {
	    xe.printStackTrace();
	    return null;
	}

	return ret;
    }

    /**
     * Spreads the enabled state to the combo, labels, both containers and both option panels; the
     * volume labels are null-checked before use.
     */
    public void setEnabled (boolean isEnabled) {
	super.setEnabled(isEnabled);

	// now the other components.
	cmbFsTypes.setEnabled(isEnabled);
	lblFsTypes.setEnabled(isEnabled);

	if (lblVolumeName != null)
	    lblVolumeName.setEnabled(isEnabled);
	if (lblVolumeNameValue != null)
	    lblVolumeNameValue.setEnabled(isEnabled);
	pnlFsOptionsContainer.setEnabled(isEnabled);
	pnlMountOptionsContainer.setEnabled(isEnabled);

	// and the options from those options panels.
	pnlFsOptions.setEnabled(isEnabled);
	pnlMountOptions.setEnabled(isEnabled);
    }

    // clean up the fs options panel.
    public void cleanup() {
	if (pnlFsOptions != null)
	    pnlFsOptions.cleanup();
    }

}
