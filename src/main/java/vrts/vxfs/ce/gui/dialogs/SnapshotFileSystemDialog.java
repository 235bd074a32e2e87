/*
 * Builds and runs a dialog that collects the options for snapshotting a VxFS file system: a new
 * volume name, a snapshot mount point, a snapshot size, automatic or manual disk choice, and a
 * cluster node when CFS is installed. buildUI works out a default size from the total size of the
 * file system's private volume or volume set, then lays out the form; edits and button clicks mark
 * the content panel as changed. OK and Apply run the supplied action only after verifyOptions
 * passes. getVolumeCreateOp and getFileSystemSnapshotOp turn the form into operation objects. The
 * second looks up the new volume by name in the same disk group, so it only works once that volume
 * exists.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.actions.IAction;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.TreeTable2ListPanel;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.widgets.VxVmDiskTreeTable2ListPanel;
import vrts.vxfs.util.FSCommonUtility;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxClusterInfo;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxFileSystemSnapshot;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupVolcreate;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.util.resource.VLocalizedResource;

public class SnapshotFileSystemDialog extends VDialog implements
		ActionListener, DocumentListener {

	/**
	 * Operation run by OK and Apply once validation passes.
	 */
	private IAction action;
	private VxFileSystem filesys;

	private TreeTable2ListPanel tree2list;
	private VoRadioButton rbAutoDisk = 
		new VoRadioButton(FSCommon.resource.getText("SnapshotFileSystemDialog_AUTO"));
	private VoRadioButton rbManualDisk = 
		new VoRadioButton(FSCommon.resource.getText("SnapshotFileSystemDialog_MANUAL"));
	private VPanel pnlTable = new VPanel();
	private VoTextField txtSnapshotMountPointValue;
	private VoTextField txtNewVolumeName;
	private VDecIntTextCombo cmbSnapshotSizeValue;
	/**
	 * Stays null when the node lookup fails or returns no names, and then the node row and the
	 * cluster settings are skipped.
	 */
	private VoComboBox cmbClusterNode; // only shown when CFS installed.

	private VContentPanel contentPanel;

	/**
	 * Private volume of the file system; when it is null the volume set fields are used instead.
	 */
	VmVolume volume;
	VmVolumeSet vset;

	/**
	 * Member volumes of vset, filled only in the volume set case.
	 */
	Vector volumes;
	/**
	 * Disk group of the volume or volume set. It supplies the disk list, the name-exists check,
	 * the create operation and the lookup of the created volume.
	 */
	VmDiskGroup diskgroup;

	/**
	 * The dialog title is built from filesys before anything else, so filesys must not be null;
	 * the whole form is built right away.
	 */
	public SnapshotFileSystemDialog(VBaseFrame frame, VxFileSystem filesys,
			IAction action) {
		super(frame, FSCommon.getLocalizedDialogTitle(
				"SnapshotFileSystemDialog_TITLE", filesys.getIData()), false,
				false);
		this.action = action;
		this.filesys = filesys;
		buildUI();
	}

	private void buildUI() {
		contentPanel=new VContentPanel();

		contentPanel.setLayout(new BorderLayout());
		JPanel mainPanel = new JPanel( new GridBagLayout() );
		GridBagConstraints gbc = new GridBagConstraints();
		mainPanel = new VPanel();
		mainPanel.setLayout(new GridBagLayout());

		ButtonGroup diskModeGroup = new ButtonGroup();
		VLabel blockDeviceLabel = new VLabel(FSCommon.resource.getText("SnapshotFileSystemDialog_BLOCK_DEV"));
		VLabel blockDeviceVL = new VLabel(filesys.getBlock_device());
		VLabel mountPointLabel = new VLabel(FSCommon.resource.getText("SnapshotFileSystemDialog_MOUNT_POINT"));
		VLabel mountPoint = new VLabel(filesys.getMount_point());
		VLabel snapshotMountPointLabel = new VLabel(FSCommon.resource.getText("SnapshotFileSystemDialog_SNAPSHOT_MOUNT_POINT"));
		txtSnapshotMountPointValue = new VoTextField(17);
		// The default mount point appends a suffix to the current one, e.g. "/data" becomes
		// "/data_vxfssnap".
		txtSnapshotMountPointValue.setText(filesys.getMount_point()
				+ "_vxfssnap");
		txtSnapshotMountPointValue.getDocument().addDocumentListener(this);

		VLabel newVolumeNameLabel = 
			new VLabel( FSCommon.resource.getText("SnapshotFileSystemDialog_VOLUME_NAME"));
		txtNewVolumeName = new VoTextField(17);
		// The name field is still empty at this point, so getVolumeName falls back to the last
		// path part of the mount point field, e.g. "data_vxfssnap".
		txtNewVolumeName.setText(getVolumeName());
		txtNewVolumeName.getDocument().addDocumentListener(this);

		VLabel snapshotSizeLabel = 
			new VLabel(FSCommon.resource.getText("SnapshotFileSystemDialog_SNAPSHOT_SIZE"));
		this.volume = filesys.getPrivateVolume();
		// A file system without a private volume is taken to sit on a volume set, whose members
		// are summed below.
		if (volume == null) {
			vset = filesys.getPrivateVolumeSet();
			volumes = vset.getVolumes();
		}
		long snapshotSize = 0;
		long totalSize = 0;
		int blockSize = 0;
		if (volume == null) {
			for (int i = 0; i < volumes.size(); i++) {
				VmVolume vol = (VmVolume) volumes.elementAt(i);
				// The block size comes from the first member that reports a nonzero value; later
				// members only add to the total size.
				if (blockSize == 0)
					blockSize = VxVmLibCommon.getBlockSize(vol.getIData());
				totalSize += vol.getSize();
			}
			// If no member reports a block size, 512 is used.
			if (blockSize == 0)
				blockSize = 512;
			diskgroup = vset.getDiskGroup();
		} else {
			totalSize = volume.getSize();
			blockSize = VxVmLibCommon.getBlockSize(volume.getIData());
			diskgroup = volume.getDiskGroup();
		}

		// Alignment in blocks: 16 sectors expressed in units of the block size.
		int align = 16;

		// mod is the block size in 512-byte units, so align shrinks as blocks grow: 1024 gives 8,
		// 4096 gives 2 and 8192 gives 1. For 512, or above 8192, align stays 16.
		int mod = blockSize / 512;

		if (mod > 1 && mod <= 16)
			align = 16 / mod;

		long snapSize = 0;
		// Worked tiers: a total of 300000 gives the fixed 39072, and a total of 1000000 gives
		// 100000.
		if (totalSize <= 390625) // Total size <= 200MB
			snapSize = 39072;
		else if (totalSize > 390625 && totalSize <= 1953000)
			// 200MB < Total size <= 1GB
			snapSize = totalSize / 10;
		else if (totalSize > 1953000) {
			// Total size > 1GB: the share of the file system size taken
			// for the snapshot shrinks as the file system grows
			double d = new Long(totalSize).doubleValue();
			// The divisor in p sets how fast the share falls. For a total of 9765000 the log ratio
			// equals the divisor, so p is 2 and result is 9765000 × 0.05 + 4.2 = 488254.2, which
			// truncates to 488254.
			double p = Math.pow(2., Math.log(d / 1953000.) / 1.6094379);
			double result = d * (0.1 / p) + d * (4.2 / d);
			snapSize = new Double(result).longValue();
		}
		// Round the snapshot size down to a multiple of the alignment
		long snapshotBoundary = snapSize / align;
		// Integer division then multiplication truncates, e.g. 100003 with align 16 gives 6250 ×
		// 16 = 100000.
		snapshotBoundary = snapshotBoundary * align;
		snapshotSize = snapshotBoundary;
		cmbSnapshotSizeValue = new VDecIntTextCombo(Long
				.toString(snapshotSize), 8, 0, 0);
		// The combo is given the block size, so its value can be read back in sectors by
		// getSectorValue when the operations are built.
		cmbSnapshotSizeValue.setBlockSize(blockSize);
		cmbSnapshotSizeValue.addActionListener(this);
		cmbSnapshotSizeValue.addDocumentListener(this);

		//Display Cluster Node combo if FS is cluster
		LicenseManager lm;
		lm = LicenseManager.getInstance(filesys.getIContainer());
		boolean hasCFS = lm.isCfsInstalled();
		VLabel nodeLabel = new VLabel(FSCommon.resource.getText("SnapshotFileSystemDialog_CLUSTER_NODE")); 
		// The node choice is offered only for a cluster file system when the license manager
		// reports CFS installed.
		if (filesys != null && filesys.isCluster() && hasCFS) {
			try {
				VxClusterInfo clInfo = new VxClusterInfo(filesys);
				clInfo.doOperation();
				Vector nodeNames = clInfo.getNode_names();
				// No combo is created for an empty or null node list.
				if (nodeNames != null && nodeNames.size() > 0) {
					cmbClusterNode = new VoComboBox(nodeNames, 17);
					cmbClusterNode.addActionListener(this);
				}
			} catch (XError xe) {
				// A failed cluster query is only logged; the dialog still opens without the node
				// row.
				Bug.log(xe);
			}
		}
		
		Vector diskList = new Vector();
		// With no disk group, the disk panel starts with an empty list.
		if (diskgroup != null)
			diskList = diskgroup.getDisks();
        
		tree2list = new VxVmDiskTreeTable2ListPanel(diskList, true, false);
		tree2list.setLeftPaneName(FSCommon.resource.getText("AVAILABLE_DISK_LIST")); 
		tree2list.setLeftPaneDescription(
			FSCommon.resource.getText("AVAILABLE_DISK_LIST_DESCR")); 
		tree2list.setRightPaneName(FSCommon.resource.getText("SELECTED_DISK_LIST")); 
		tree2list.setRightPaneDescription(
			FSCommon.resource.getText("SELECTED_DISK_LIST_DESCR")); 

		VPanel tmpPanel1 = new VPanel();

		tmpPanel1.setLayout(new GridBagLayout());

		diskModeGroup.add(rbAutoDisk);
		// Automatic disk choice is the default, which matches the disk panel being disabled later
		// in buildUI.
		rbAutoDisk.setSelected(true);
		rbAutoDisk.addActionListener(this);
		rbAutoDisk.getAccessibleContext().setAccessibleDescription(
			FSCommon.resource.getText("SnapshotFileSystemDialog_AUTO_DESCR") );
		tmpPanel1.add(rbAutoDisk, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));

		diskModeGroup.add(rbManualDisk);
		rbManualDisk.addActionListener(this);
		rbManualDisk.getAccessibleContext().setAccessibleDescription(
			FSCommon.resource.getText("SnapshotFileSystemDialog_MANUAL_DESCR") );
		tmpPanel1.add(rbManualDisk, new GridBagConstraints(0, 1, 1, 1, 1.0,
				1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		VPanel frmPanel = new VPanel();
		// i is the row index: each label and its field share row i, and i is increased after the
		// field is placed.
		int i = 0;
		frmPanel.setLayout(new GridBagLayout());
		frmPanel.add(blockDeviceLabel, new GridBagConstraints(0, i, 1, 1, 1.0,
				1.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0, 0, 6, 0), 0, 0));
		frmPanel.add(blockDeviceVL, new GridBagConstraints(1, i++, 1, 1, 1.0,
				1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 6, 0), 0, 0));
		frmPanel.add(mountPointLabel, new GridBagConstraints(0, i, 1, 1, 1.0,
				1.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0, 0, 4, 0), 0, 0));
		frmPanel.add(mountPoint, new GridBagConstraints(1, i++, 1, 1, 1.0,
				1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
		frmPanel.add(newVolumeNameLabel, new GridBagConstraints(0, i, 1, 1,
				1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0, 0, 4, 0), 0, 0));
		frmPanel.add(txtNewVolumeName, new GridBagConstraints(1, i++, 1, 1,
				1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
		frmPanel.add(snapshotMountPointLabel, new GridBagConstraints(0, i, 1, 1,
				1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0, 0, 4, 0), 0, 0));
		frmPanel.add(txtSnapshotMountPointValue, new GridBagConstraints(1, i++, 1, 1,
				1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
		frmPanel.add(snapshotSizeLabel, new GridBagConstraints(0, i, 1, 1, 1.0,
				1.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0, 0, 4, 0), 0, 0));
		frmPanel.add(cmbSnapshotSizeValue, new GridBagConstraints(1, i++, 1, 1, 1.0,
				1.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));

		// The node row is added only when the combo was created above.
		if (cmbClusterNode != null) {
			frmPanel.add(nodeLabel, new GridBagConstraints(0, i, 1, 1, 1.0, 1.0,
					GridBagConstraints.EAST,
					GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
			frmPanel.add(cmbClusterNode, new GridBagConstraints(1, i++, 1, 1, 1.0, 1.0,
					GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
		}
		pnlTable.setLayout(new GridBagLayout());
		pnlTable.add(tmpPanel1,
			new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(0, 0, 0, 0), 0, 0));
		pnlTable.add(tree2list,
			new GridBagConstraints(0, 1, 1, 1,100.0, 100.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(0, 0, 0, 0), 0, 0));

		pnlTable.setPreferredSize(new Dimension(500, 250));
		mainPanel.add(frmPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(0, 0, 10, 0), 0, 0));
		mainPanel.add(pnlTable, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(0, 0, 0, 0), 0, 0));
		// Disk selection stays disabled until manual selection is chosen
		tree2list.enableAll(false);

		contentPanel.setLayout(new GridBagLayout());
		contentPanel.add(mainPanel, 
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(0, 10, 0, 10), 0, 0));
		VActionPanel aPanel = new VActionPanel(true, true, false, true, false,
				true);

		snapshotMountPointLabel.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("SnapshotFileSystemDialog_SNAPSHOT_MOUNT_POINT_DESCR"));
		snapshotMountPointLabel.setLabelFor(txtSnapshotMountPointValue);
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("SnapshotFileSystemDialog_SNAPSHOT_MOUNT_POINT"), snapshotMountPointLabel);

		newVolumeNameLabel.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("SnapshotFileSystemDialog_VOLUME_NAME_DESCR"));
		newVolumeNameLabel.setLabelFor(txtNewVolumeName);
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("SnapshotFileSystemDialog_VOLUME_NAME"), newVolumeNameLabel);

		if (cmbClusterNode != null) {
			nodeLabel.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("SnapshotFileSystemDialog_CLUSTER_NODE_DESCR"));
			nodeLabel.setLabelFor(cmbClusterNode);
			MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("SnapshotFileSystemDialog_CLUSTER_NODE"), nodeLabel);
		}

		snapshotSizeLabel.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText("SnapshotFileSystemDialog_SNAPSHOT_SIZE_DESCR"));
		// The size label points at the text field inside the combo, so its mnemonic focuses the
		// editable part.
		snapshotSizeLabel.setLabelFor(cmbSnapshotSizeValue.getTextfield());
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("SnapshotFileSystemDialog_SNAPSHOT_SIZE"), snapshotSizeLabel);

		setVActionPanel(aPanel);
		setVContentPanel(contentPanel);
	}

	/**
	 * Typing into a listened field marks the content panel as changed.
	 */
	public void insertUpdate(DocumentEvent e) {
		if (contentPanel!=null)
			contentPanel.setChangedNotify();
		return;
	}

	public void valueChanged(ListSelectionEvent e) {
		if (contentPanel!=null)
			contentPanel.setChangedNotify();
	}

	/**
	 * Attribute changes and removals do not mark the panel as changed; only insertions do.
	 */
	public void changedUpdate(DocumentEvent e) {
	}

	public void removeUpdate(DocumentEvent e) {
	}

	/**
	 * Every action event marks the panel as changed. The radio buttons also switch the disk panel
	 * on or off, and updateUI refreshes it.
	 */
	public void actionPerformed(ActionEvent e) {
		if (contentPanel!=null)
			contentPanel.setChangedNotify();
		if (e.getSource().equals(rbAutoDisk)) {
			// If auto, disable disk selection
			tree2list.enableAll(false);
			pnlTable.updateUI();
		} else if (e.getSource().equals(rbManualDisk)) {
			// If manual, enable disk selection
			tree2list.enableAll(true);
			pnlTable.updateUI();
		}
	}

	/**
	 * Validates the selected disks, the snapshot mount point and the new
	 * volume name.
	 */
	private boolean verifyOptions() {
		// Manual mode needs at least one disk in the selected list; automatic mode skips this
		// check.
		if (rbManualDisk.isSelected()) {
			Vector tmp = new Vector();
			tmp = tree2list.getAllListObjects();
			if (tmp == null || tmp.size() == 0) {
				VOptionPane.showMessageDialog(
					this,
					FSCommon.resource.getUMIMessage("SnapshotFileSystemDialog_NO_DISKS", VLocalizedResource.WARNING),
					FSCommon.resource.getText("PRODUCT_NAME"),
					VOptionPane.WARNING_MESSAGE);
				return false;
			}
		}

		String mntPt = txtSnapshotMountPointValue.getText();
		// The mount point must be non-empty and start with "/", e.g. "/data_vxfssnap" passes and
		// "data" fails.
		if (mntPt == null || mntPt.length() == 0 || !mntPt.startsWith("/")) {
			JFrame frame = (JFrame) Environment.getParentFrame();
			VOptionPane.showMessageDialog(this, 
				FSCommon.resource.getUMIMessage("SnapshotFileSystemDialog_INVALID_MOUNT_POINT_ERROR", VLocalizedResource.WARNING), 
				FSCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
			return false;
		}

		// The name is trimmed, so a name made only of spaces counts as empty.
		String volumeName = txtNewVolumeName.getText().trim();
		JFrame frame = (JFrame) Environment.getParentFrame();
		if (volumeName == null || volumeName.length() == 0) {
			VOptionPane.showMessageDialog(
				this,
				FSCommon.resource.getUMIMessage("SnapshotFileSystemDialog_INVALID_VOLUME_NAME", VLocalizedResource.WARNING),
				FSCommon.resource.getText("PRODUCT_NAME"),
				VOptionPane.WARNING_MESSAGE);
			return false;
		}

		// The name is checked by FSCommon.validateObjectName against the file system's data and
		// then against the volume's or the volume set's data; any failure stops validation.
		if (!FSCommon.validateObjectName(FSCommon.resource.getText("VxGuiUtil_VOLUME"), volumeName, filesys.getIData()))
			return false;
		if (volume != null) {
			if (!FSCommon.validateObjectName(FSCommon.resource.getText("VxGuiUtil_VOLUME"), volumeName, volume.getIData()))
				return false;
		} else {
			if (!FSCommon.validateObjectName(FSCommon.resource.getText("VxGuiUtil_VOLUME"), volumeName, vset.getIData()))
				return false;
		}

		// The name must not belong to a volume already in the disk group; the warning shows the
		// name formatted into the message text.
		if (FSCommonUtility.volumeExists(diskgroup.getIData(), volumeName)) {
			Object arguments[] = { volumeName };
			volumeName = FSCommon.resource.getText("SnapshotFileSystemDialog_VOLUME_EXISTS");
			volumeName = MessageFormat.format(volumeName, arguments);
			VOptionPane.showMessageDialog(
				this,
				FSCommon.resource.getUMIMessage("napshotFileSystemDialog_VOLUME_EXISTS", volumeName, VLocalizedResource.WARNING),
				FSCommon.resource.getText("PRODUCT_NAME"),
				VOptionPane.WARNING_MESSAGE);
			return false;
		}

		return true;
	}

	/**
	 * The action runs before the base apply. If it throws XError, the error is logged, the base
	 * apply is skipped, and the wait cursor is still reset.
	 */
	protected void applyAction(ActionEvent evt) {
		if (verifyOptions() == true) {
			setWaitCursor(true);
			try {
				action.doOperation();
				super.applyAction(evt);
			} catch (XError xe) {
				Bug.log(xe);
			}
			setWaitCursor(false);
		}
		return;
	}

	/**
	 * Same flow as applyAction, but it ends in the base OK handling; when the action throws
	 * XError, that handling is skipped and the dialog is not dismissed.
	 */
	protected void okAction(ActionEvent evt) {
		if (verifyOptions() == true) {
			setWaitCursor(true);
			try {
				action.doOperation();
				super.okAction(evt);
			} catch (XError xe) {
				Bug.log(xe);
			}
			setWaitCursor(false);
		}
		return;
	}

	protected void cancelAction(ActionEvent evt) {
		super.cancelAction(evt);
	}

	public void helpAction(ActionEvent ae) {
		FSCommon.showDocument("SnapshotFSDialog", this);
	}

	/** Get the created volume */
	public VmVolume findCreatedVolume() {
		// Linear search of the disk group's volumes for the name from getVolumeName; returns null
		// when none matches yet.
		Vector ves = this.diskgroup.getVolumes();
		String volName = getVolumeName();
		for (int i = 0; i < ves.size(); i++) {
			VmVolume ve = (VmVolume) ves.elementAt(i);
			if (ve.getName().equals(volName))
				return ve;
		}
		return null;
	}

	public VmDiskGroupVolcreate getVolumeCreateOp() {
		VmDiskGroupVolcreate vol = null;

		try {
			vol = new VmDiskGroupVolcreate(diskgroup);
			// Disks are passed only in manual mode, so automatic mode leaves disk choice to the
			// create operation.
			if (this.rbManualDisk.isSelected()) {
				vol.setDisks(tree2list.getAllListObjects());
			}
			// Size is given in sectors with a "b" suffix, e.g. 100000 becomes "100000b".
			vol.setSize(Long.toString(cmbSnapshotSizeValue.getSectorValue())+"b");
			vol.setVolname(txtNewVolumeName.getText().trim());
			vol.setLayout(3);
			return vol;
		} catch (XError xe) {
			Bug.log(xe);
			return null;
		}

	}

	private String getVolumeName() {
		String ret = txtNewVolumeName.getText().trim();
		if (ret != null && ret.length() > 0) {
			return ret;
		} else {
			// Default to the last path component of the snapshot mount point
			ret = "snap";
			StringTokenizer st = new StringTokenizer(txtSnapshotMountPointValue.getText(), "/");
			while (st.hasMoreTokens()) {
				ret = st.nextToken();
			}
			return ret;
		}
	}

	/**
	 * Builds the snapshot request from the volume found by findCreatedVolume, so it must run after
	 * that volume has been created. XError is logged and gives null.
	 */
	public VxFileSystemSnapshot getFileSystemSnapshotOp() {

		try {
			VmVolume vol = findCreatedVolume();

			VxFileSystemSnapshot vxfssnap = new VxFileSystemSnapshot(filesys);

			Vector v = VxFileSystemObjectFactory.getChildren(vol.getIData(), Codes.vrts_vxvm_volume_access_point);
			// The device is set only when the volume has exactly one access point child; otherwise
			// it is left unset.
			if ((v != null) && (v.size() == 1)) {
				vxfssnap.seDevice_objid(new VISISObject((IData) v.elementAt(0)));
			}

			int blockSize = VxVmLibCommon.getBlockSize(vol.getIData());
			// The sector value is multiplied by the new volume's block size, e.g. 100000 × 512 =
			// 51200000.
			long snapSize = cmbSnapshotSizeValue.getSectorValue() * blockSize;
			vxfssnap.setSnap_size(snapSize);
			vxfssnap.setMount_point(txtSnapshotMountPointValue.getText());
			vxfssnap.setCreate_mount_point(true);

			//Set values for cluster case
			if (cmbClusterNode != null) {
				// In the cluster case the chosen node is used and the operation is marked
				// asynchronous.
				vxfssnap.setNode_name(cmbClusterNode.getSelectedItem().toString());
				vxfssnap.setAsynchronous(true);
			}
			return vxfssnap;
		} catch (XError xe) {
			Bug.log(xe);
		}
		return null;
	}
}
