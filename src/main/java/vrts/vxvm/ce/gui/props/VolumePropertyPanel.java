/*
 * Shows the properties of one volume and writes back the few that the user can change. The
 * constructor reads the host OS type and block size, then buildUI queries the volume, a getfields
 * operation and a device-path operation, fills the labels, and adds them row by row to a content
 * panel inside a scroll pane. Which rows appear depends on the volume kind and on the OS. The
 * values shown at build time are kept in the user, group, mode, comment and sFSysLable fields, so
 * that onConfirm can compare the edited text fields with them and send only what changed. On
 * Windows, onConfirm checks the file system label and sets it through a dispatched operation; on
 * other hosts it sets the user, group and mode options; on both it sets the comment.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingConstants;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.TimeHelper;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.salloc.capability.Parameter;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmCacheGetstats;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmMiscSetopts;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmSnapDatabase;
import vrts.vxvm.util.objects2.VmSnapshot;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeGetdevpaths;
import vrts.vxvm.util.objects2.VmVolumeGetfields;
import vrts.vxvm.util.objects2.VmVolumeSetcomment;
import vrts.util.resource.VLocalizedResource;

public class VolumePropertyPanel extends VPanel implements IPropertyPage {
	/**
	 * The volume being shown; every query and every write in this panel goes through it or its
	 * IData.
	 */
	private VmVolume volume;
	/**
	 * File system object that non-Windows code reads for type and space, and only when it is
	 * non-null.
	 */
	private VxFileSystem fs = null;
	private GridBagConstraints gbc;
	private GridBagLayout gbl;
	private VoTextField txtCommentValue, txtUserValue, txtGroupValue,
			txtModeValue;
	private VLabel lblVolumeNameValue, lblDiskGroupValue, lblCopiesValue,
			lblColumnsValue, lblHaslogValue, lblFastResyncValue, lblTypeValue,
			lblStateValue, lblStripeValue, lblActiveValue, lblVolumeIcon,
			lblReadPolicyValue, lblSnapParentValue, lblSnapTimeValue,
			lblFSysLable, lblQLogDevice, lblQLogLogging, lblDeviceName,
			lblRawDeviceName, lblBlockDeviceName, lblPoolNameValue,
			lblSetNameValue, lblCacheUsage;
	/**
	 * Editable file system label field, created with the panel so that both the Windows layout and
	 * onConfirm can read it.
	 */
	private VoTextField txtFSysLableValue = new VoTextField(10);
	/**
	 * sFSysLable is the label as read in buildUI and is the baseline onConfirm compares with;
	 * sIllegalChars is filled in onConfirm, before checkVolumeLable reads it.
	 */
	private String sFSysLable, sIllegalChars;
	private int nVolLableLength;
	/**
	 * Baselines for the editable fields, starting empty. onConfirm updates each one after a
	 * successful write, so confirming again with the same text sends nothing.
	 */
	private String comment = new String();
	private String user = new String();
	private String group = new String();
	private String mode = new String();
	/**
	 * Read-only size displays; each gets the host block size and has conversion turned on.
	 */
	private VDecIntTextCombo cmbLength, usedSpaceStr, freeSpaceStr;
	// OS type as reported by VxVmCommon.getOSType; 0 is Windows
	private int OSType = 1;
	/**
	 * Host block size, 512 until the constructor reads the real one; it configures the size
	 * displays and, on Windows, turns byte counts into blocks.
	 */
	private int blockSize = 512;
	/**
	 * Set only where lblActiveValue is created, so the layout adds the active row only when that
	 * label exists.
	 */
	private boolean bActiveProp = false;
	/**
	 * Created only for allocator volumes whose details lookup returns at least one entry.
	 */
	private VTextArea capListArea, ruleListArea;

	public VolumePropertyPanel(VmVolume aVolume) {
		volume = aVolume;

		// OS type and block size must be read before buildUI, because buildUI branches on OSType
		// and configures every size display with blockSize.
		OSType = VxVmCommon.getOSType(volume.getIData());
		blockSize = VxVmCommon.getBlockSize(volume.getIData());

		buildUI();
	}

	/**
	 * Does all of the work in one pass: it gathers the values, then places rows in a fixed order,
	 * with a running row counter that decides each row's position.
	 */
	private void buildUI() {
		this.setPreferredSize(new java.awt.Dimension(450, 600));

		GridBagConstraints gbc1 = new java.awt.GridBagConstraints();

		// Icon priority: the plain volume icon, replaced by a QuickLog icon chosen by attached
		// state, then by the allocator, FMR3 instant snapshot, cache or DCO icon in that order.
		// For example, an allocator volume that is also a QuickLog device ends with the allocator
		// icon.
		ImageIcon icon = VxVmCommon.images.VOLUME_LARGE;
		if (volume.isQLogDevice()) {
			if (volume.isQLogDeviceAttached()) {
				icon = VxVmCommon.images.VOLUME_QLOG_LARGE;
			} else {
				icon = VxVmCommon.images.VOLUME_QLOG_DETACHED_LARGE;
			}
		}

		if (volume.isAllocatorVolume()) {
			icon = VxVmCommon.images.ALLOCATOR_VOLUME_LARGE;
		} else if (volume.isInstant()) {
			VmSnapDatabase sdb = VxVmLibCommon.getSnapDatabase(volume
					.getIData());
			// An instant volume that is not an FMR3 snapshot keeps the icon chosen earlier.
			if (sdb.isFMR3Snap(volume)) {
				if (volume.hasCacheVolume()) {
					icon = VxVmCommon.images.INSTANT_SNAPSHOT_SO_LARGE;
				} else {
					icon = VxVmCommon.images.INSTANT_SNAPSHOT_LARGE;
				}
			}
		} else if (volume.isCacheVolume()) {
			icon = VxVmCommon.images.CACHE_LARGE;
		} else if (volume.isdco()) {
			icon = VxVmCommon.images.DCO_LARGE;
		}
		// The volume's overlay is drawn onto the chosen large icon before it is wrapped for the
		// label.
		Image img = VxVmCommon.overlayLargeIcon(icon.getImage(),
				volume.getOverlay());
		ImageIcon voIcon = new ImageIcon(img);
		lblVolumeIcon = new VLabel(null, voIcon, SwingConstants.LEFT);
		lblVolumeNameValue = new VLabel(volume.getName());

		VmDiskGroup dg = volume.getDiskGroup();
		// A volume with no disk group shows a dash; dg is null-checked again wherever the Windows
		// comment rows use it.
		String cpDG = dg != null ? dg.getName() : new String("-");
		lblDiskGroupValue = new VLabel(cpDG);

		String cpHasLog = volume.getLogType();
		lblHaslogValue = new VLabel(cpHasLog);

		lblCopiesValue = new VLabel(new Integer(volume.getNummirrors())
				.toString());
		lblColumnsValue = new VLabel(new Integer(volume.getNcol()).toString());

		lblTypeValue = new VLabel(volume.getVolumeType());
		lblStateValue = new VLabel(volume.getVolumeStatus());
		lblStripeValue = new VLabel(new Integer(volume.getStripe_size())
				.toString());
		// These labels start empty and are filled only after getfields has run. An empty fast
		// resync label tells the layout to show the disabled text instead.
		lblReadPolicyValue = new VLabel();
		lblSnapParentValue = new VLabel();
		lblFastResyncValue = new VLabel();
		lblDeviceName = new VLabel(volume.getNTVolumeDeviceName());
		lblQLogDevice = new VLabel();
		lblQLogLogging = new VLabel();
		lblPoolNameValue = new VLabel(volume.getPoolName());
		lblSetNameValue = new VLabel(volume.getSetName());

		// DCO volumes have no device name
		if (volume.isdco()) {
			lblDeviceName.setText(VxVmCommon.resource
					.getText("NOT_APPLICABLE"));
		}

		// Show the active state for these volume types
		if ((volume.getVolumeTypeInt() == 100)
				|| (volume.getVolumeTypeInt() == 102)
				|| (volume.getVolumeTypeInt() == 106)) {
			// Starts with the NO text and switches to YES only when the volume reports itself
			// active.
			String strActive = VxVmCommon.resource.getText("NO_ID");
			if (volume.isActive()) {
				strActive = VxVmCommon.resource.getText("YES_ID");
			}
			lblActiveValue = new VLabel(strActive);
			bActiveProp = true;
		}

		// The volume size is passed as a string; editing is off, so the field only displays it.
		cmbLength = new VDecIntTextCombo(new Long(volume.getSize()).toString(),
				8, 0, 5);
		cmbLength.setBlockSize(blockSize);
		cmbLength.enableEdit(false);
		cmbLength.enableConversion(true);
		txtCommentValue = new VoTextField(20);

		// One getfields object serves the whole method. The extra fields are registered with
		// setGetOther before doOperation runs, and the results are read after it, so the user,
		// group and mode reads in the non-Windows branch depend on that single call.
		VmVolumeGetfields getfields = new VmVolumeGetfields(volume);

		if (OSType != 0) {
			txtUserValue = new VoTextField(12);
			txtGroupValue = new VoTextField(12);
			txtModeValue = new VoTextField(12);
			try {
				getfields.setGetOther("user");
				getfields.setGetOther("group");
				getfields.setGetOther("mode");
			} catch (XError e) {
				Bug.log(e);
			}
		}

		// Its doOperation runs only in the non-Windows branch, which then builds the raw and block
		// path labels from it.
		VmVolumeGetdevpaths getdevpaths = new VmVolumeGetdevpaths(volume);

		if (OSType != 0) {
			// The label comes from the file system found at the volume's access point; if none is
			// found, sFSysLable stays null.
			VxFileSystem fileSys = VxFileSystemObjectFactory.getFileSystem(volume
					.getVolumeAcPt());
			if (fileSys != null) {
				sFSysLable = fileSys.getLabel();
			}
		} else {
			sFSysLable = volume.getFileSystemLable();
			if (Bug.DEBUGLOG) {
				Bug.log(this, new StringBuffer()
						.append("sFSysLable = ").append(sFSysLable).toString());
			}
		}

		VLabel tmpDCORegionSize = null;
		setLayout(new GridBagLayout());

		int mblockSize = 0;
		// Stays false unless the non-WinNT query below succeeds for a QuickLog device, so the
		// QuickLog rows are otherwise left out.
		boolean bQLog = false;
		// For WinNT objects this block is skipped, so tmpDCORegionSize stays null, its row is
		// omitted and the fast resync label stays empty.
		if (!VxVmCommon.isWinNTObject(volume.getIData())) {
			try {
				// Region size for DCO volumes
				tmpDCORegionSize = new VLabel("-");
				if (volume.isInstant()) {
					tmpDCORegionSize.setText(Integer.toString(volume
							.getDCORegionSize()));
				}
				// An XError from here down skips the rest of this block and leaves the remaining
				// labels at their defaults.
				getfields.doOperation();
				boolean bFmr = getfields.getFmr();
				// Order decides the text: instant comes before having a DCO child. For example,
				// fmr true on a non-instant volume with a DCO child gives FAST_RESYNC on Windows
				// and PERSISTENT_FAST_RESYNC elsewhere; fmr false leaves the label empty.
				if (bFmr && volume.isInstant()) {
					lblFastResyncValue.setText(VxVmCommon.resource
							.getText("VolumePropertyPanel_INSTANT_FAST_RESYNC"));
				} else if (bFmr && volume.hasdcoChild()) {
					if (OSType != 0) {
						lblFastResyncValue.setText(VxVmCommon.resource
								.getText("VolumePropertyPanel_PERSISTENT_FAST_RESYNC"));
					} else {
						lblFastResyncValue.setText(VxVmCommon.resource
								.getText("VolumePropertyPanel_FAST_RESYNC"));
					}
				} else if (bFmr && !volume.hasdcoChild()) {
					// non persistent fast resync is not shown on Windows
					if (OSType != 0) {
						lblFastResyncValue.setText(VxVmCommon.resource
								.getText("VolumePropertyPanel_NON_PERSISTENT_FAST_RESYNC"));
					}
				}

				if (volume.isCacheVolume()) {
					try {
						// The usage label is created only when getstats succeeds, so a failed call
						// leaves it null and the row is omitted; a usage of 42 shows as "42%".
						VmCacheGetstats gstats = new VmCacheGetstats(volume);
						gstats.doOperation();
						lblCacheUsage = new VLabel(new StringBuffer().append(
								Integer.toString(gstats.getUsage()))
								.append("%").toString());
					} catch (XError ex) {
						Bug.log(ex);
					}
				}

				bQLog = volume.isQLogDevice();
				if (bQLog) {
					// The device number comes from the same getfields result read above.
					lblQLogDevice.setText(Integer.toString(getfields
							.getQlog_device_num()));
					if (volume.isQLogDeviceAttached()) {
						lblQLogLogging.setText(VxVmCommon.resource
								.getText("VolumePropertyPanel_QUICKLOG_LOGGING_OPEN"));
					} else {
						lblQLogLogging.setText(VxVmCommon.resource
								.getText("VolumePropertyPanel_QUICKLOG_LOGGING_CLOSED"));
					}
				}
			} catch (XError xe) {
			}
		}
		if (OSType != 0) {
			try {
				// Each value read here also becomes the baseline that onConfirm compares its field
				// with.
				user = getfields.getOther("user");
				txtUserValue.setText(user);

				group = getfields.getOther("group");
				txtGroupValue.setText(group);

				mode = getfields.getOther("mode");
				txtModeValue.setText(mode);

				comment = getfields.getComment();
				txtCommentValue.setText(comment);

				boolean bPrefer = getfields.getPrefer();
				boolean bRound = getfields.getRound();
				boolean bSelect = getfields.getSelect();

				// Precedence is round robin, then select, then prefer; when none of the flags is
				// set the read policy label stays empty.
				if (bRound) {
					lblReadPolicyValue
							.setText(VxVmCommon.resource
									.getText("VolumePropertyPanel_ROUND_ROBIN"));
				} else if (bSelect) {
					lblReadPolicyValue
							.setText(VxVmCommon.resource
									.getText("VolumePropertyPanel_BASED_ON_LAYOUTS"));
				} else if (bPrefer) {
					// get the plex name and update lblReadPolicyValue
					try {
						// The preferred plex id is resolved to an object in the same tree. If that
						// fails, only the PREFER text is shown, and an InvalidTypeException leaves
						// the label as it was.
						VxObjID vxId = (VxObjID) getfields.getPlex();
						IData plex = VmObjectFactory.getIDataFromId(
								volume.getIData(), vxId);
						if (plex != null) {
							VmPlex vxPlex = VmObjectFactory.createPlex(plex);
							lblReadPolicyValue
									.setText((VxVmCommon.resource
											.getText("VolumePropertyPanel_PREFER"))
											+ vxPlex.getName());
						} else {
							lblReadPolicyValue
									.setText(VxVmCommon.resource
											.getText("VolumePropertyPanel_PREFER"));
						}
					} catch (InvalidTypeException ivte) {
					}
				}
			} catch (XError xe) {
			}

			try {
				// On failure both path labels become dashes, so the layout always receives
				// non-null labels for these rows.
				getdevpaths.doOperation();
				lblRawDeviceName = new VLabel(getdevpaths.getRawpath());
				lblBlockDeviceName = new VLabel(getdevpaths.getBlockpath());
			} catch (XError xe2) {
				Bug.log(xe2);
				lblRawDeviceName = new VLabel("-");
				lblBlockDeviceName = new VLabel("-");
			}
		} else { // windows

			// grab the comment only in vrts domain for dgversion >= 40
			if (VxVmCommon.isVRTSObject(volume.getIData())
					&& dg != null && dg.getDgversion() >= 40) {
				comment = volume.getComment();
				txtCommentValue.setText(comment);
			}
		}

		// Set for every volume, but placed only for snapshot or DCO volumes further down.
		lblSnapParentValue.setText(volume.getSnapParent());

		/* Build the main representation of the dialog */

		VContentPanel mainp = new VContentPanel();

		// Every placed row uses rows++, so rows appear in the order of these calls with no gaps; a
		// new row must also post-increment rows or it will overlap the next one.
		int rows = 0;

		// Icon and name share the first row; only the name's constraint advances the counter.
		mainp.add(lblVolumeIcon, new GridBagConstraints(0, rows, 1, 1, 1.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(6, 0, 3, 0), 0, 0));
		mainp.add(lblVolumeNameValue, new GridBagConstraints(1, rows++, 1, 1,
				1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(6, 0, 3, 0), 0, 0));

		mainp.placeComponent(new VoSeparator(), 0, rows++, 2, 1);
		mainp.placeComponentCaption(VxVmCommon.resource
				.getText("VolumePropertyPanel_LAYOUT"), lblTypeValue, 0,
				rows++, 1, 1, new Insets(6, 0, 6, 0));

		mainp.placeComponentCaption(VxVmCommon.resource
				.getText("VolumePropertyPanel_STATUS"), lblStateValue, 0,
				rows++, 1, 1, new Insets(0, 0, 6, 0));
		if (bActiveProp) {
			mainp
					.placeComponentCaption(VxVmCommon.resource
							.getText("VolumePropertyPanel_Active"),
							lblActiveValue, 0, rows++, 1, 1, new Insets(0, 0,
									6, 0));
		}

		if (!volume.isCDRom()) {
			// Hide copies for CD volumes
			mainp.placeComponentCaption(VxVmCommon.resource
					.getText("VolumePropertyPanel_COPIES"), lblCopiesValue, 0,
					rows++, 1, 1, new Insets(0, 0, 6, 0));
		}

        // The columns row and, below, the stripe row appear only for positive values, so layouts
        // without columns or striping hide them.
        if(volume.getNcol()>0){
			mainp.placeComponentCaption(VxVmCommon.resource
					.getText("VolumePropertyPanel_COLUMNS"), lblColumnsValue, 0,
					rows++, 1, 1, new Insets(0, 0, 6, 0));
		}

		// Not shown for cache volumes
		if (!volume.isCacheVolume()) {
			mainp.placeComponentCaption(VxVmCommon.resource
					.getText("VolumePropertyPanel_HASLOG"), lblHaslogValue, 0,
					rows++, 1, 1, new Insets(0, 0, 6, 0));
		}

        if(volume.getStripe_size()>0){
			String strStripe = VxVmCommon.resource
					.getText("VolumePropertyPanel_STRIPE");
			if (OSType == 0) {
				strStripe = VxVmCommon.resource
						.getText("VolumePropertyPanel_STRIPE_WIN");
			}
			mainp.placeComponentCaption(strStripe, lblStripeValue, 0, rows++,
					1, 1, new Insets(0, 0, 6, 0));
		}

		if (OSType != 0) {
			// Not shown for cache volumes
			if (!volume.isCacheVolume()) {
				// Add read policy
				mainp
						.placeComponentCaption(VxVmCommon.resource
								.getText("VolumePropertyPanel_READ_POLICY"),
								lblReadPolicyValue, 0, rows++, 1, 1,
								new Insets(0, 0, 6, 0));
			}
		}

		if (!volume.isCDRom()) {
			// Hide disk group for CDVolume
			mainp.placeComponentCaption(VxVmCommon.resource
					.getText("VolumePropertyPanel_DISK_GROUP"),
					lblDiskGroupValue, 0, rows++, 1, 1, new Insets(0, 0, 6, 0));
		}

		// The fast resync row needs a non-cache volume, a non-Windows host and the licence check;
		// an empty label is given the disabled text first.
		if (!volume.isCacheVolume() && (OSType != 0)
				&& checkFMRSupport(volume.getIData())) {
			// Fast Resync
			if (lblFastResyncValue.getText().length() <= 0) {
				lblFastResyncValue
						.setText(VxVmCommon.resource
								.getText("VolumePropertyPanel_FAST_RESYNC_DISABLED"));
			}
			mainp.placeComponentCaption(VxVmCommon.resource
					.getText("VolumePropertyPanel_FMR"), lblFastResyncValue, 0,
					rows++, 1, 1, new Insets(0, 0, 6, 0));
		}

		if (volume.isSnap() || volume.isdco()) {
			mainp.placeComponentCaption(VxVmCommon.resource
					.getText("VolumePropertyPanel_ParentVol"),
					lblSnapParentValue, 0, rows++, 1, 1, new Insets(0, 0, 6, 0));
		}

		if (volume.isInstant()) {
			VmSnapDatabase sdb = VxVmLibCommon.getSnapDatabase(volume
					.getIData());
			// Only FMR3 snapshots have a snapshot record, which supplies the creation time.
			if (sdb.isFMR3Snap(volume)) {
				VmSnapshot snap = sdb.getSnapshot(volume);
				long tick = snap.getTimestamp_low().getTimeTicks();
                                // seconds to milliseconds
				Date date = new Date(tick * 1000L);
				lblSnapTimeValue = new VLabel(TimeHelper.getLocalString(date));
				mainp.placeComponentCaption(VxVmCommon.resource
						.getText("VolumePropertyPanel_CREATION_TIME"),
						lblSnapTimeValue, 0, rows++, 1, 1,
						new Insets(0, 0, 6, 0));
			}
		}

		// Non-null only for non-WinNT volumes, where the label was created.
		if (tmpDCORegionSize != null) {
			mainp.placeComponentCaption(VxVmCommon.resource
					.getText("VolumePropertyPanel_REGION_SIZE"),
					tmpDCORegionSize, 0, rows++, 1, 1, new Insets(0, 0, 6, 0));
		}

		// Non-null only when the cache statistics call succeeded.
		if (lblCacheUsage != null) {
			mainp.placeComponentCaption(VxVmCommon.resource
					.getText("VolumePropertyPanel_CACHE_USAGE"),
					lblCacheUsage, 0, rows++, 1, 1, new Insets(0, 0, 6, 0));
		}
		if (OSType != 0) {
			// Hide Pool Name and Set Name for cache volumes
			if (!volume.isCacheVolume()) {
				mainp.placeComponentCaption(VxVmCommon.resource
						.getText("VolumePropertyPanel_POOL_NAME"),
						lblPoolNameValue, 0, rows++, 1, 1, new Insets(0, 0, 6,
								0));
				mainp.placeComponentCaption(VxVmCommon.resource
						.getText("VolumePropertyPanel_SET_NAME"),
						lblSetNameValue, 0, rows++, 1, 1, new Insets(0, 0, 6,
								0));
				mainp.placeComponent(new VoSeparator(), 0, rows++, 2, 1);
			}
		}

		if (OSType != 0) {
			if (!volume.isCacheVolume()) {
				mainp.placeComponentCaption(VxVmCommon.resource
						.getText("VolumePropertyPanel_RAW_PATH"),
						lblRawDeviceName, 0, rows++, 1, 1, new Insets(0, 0, 6,
								0));
				mainp.placeComponentCaption(VxVmCommon.resource
						.getText("VolumePropertyPanel_BLOCK_PATH"),
						lblBlockDeviceName, 0, rows++, 1, 1, new Insets(0, 0, 6,
								0));
			}
		} else {
			mainp.placeComponentCaption(VxVmCommon.resource
					.getText("VolumePropertyPanel_DEVICE_PATH"),
					lblDeviceName, 0, rows++, 1, 1, new Insets(0, 0, 6, 0));
		}

		mainp.placeComponent(new VoSeparator(), 0, rows++, 2, 1);
		mainp.placeComponentCaption(VxVmCommon.resource
				.getText("VolumePropertyPanel_LENGTH"), cmbLength, 0, rows++,
				1, 1, new Insets(6, 0, 6, 0));

		// QuickLog details are not shown for cache volumes
		if (bQLog && !volume.isCacheVolume()) {
			mainp.placeComponent(new VoSeparator(), 0, rows++, 2, 1);
			mainp.placeComponentCaption(VxVmCommon.resource
					.getText("VolumePropertyPanel_QUICKLOG_DEVICE"),
					lblQLogDevice, 0, rows++, 1, 1, new Insets(6, 0, 6, 0));
			mainp.placeComponentCaption(VxVmCommon.resource
					.getText("VolumePropertyPanel_QUICKLOG_LOGGING"),
					lblQLogLogging, 0, rows++, 1, 1, new Insets(0, 0, 6, 0));
		}

		if (volume.isAllocatorVolume()) {
			try {
				// The details of this single volume are requested by disk group, pool and name;
				// only the first returned entry is used, and an empty result or an XError leaves
				// out the capability and rule rows.
				IData sysRoot = this.volume.getIData();
				AllocatorRequestHandler req = new AllocatorRequestHandler(sysRoot
						.getParentContainer());
				CapabilityModel model = new CapabilityModel(sysRoot
						.getParentContainer());
				String poolName = volume.getPoolName();
				ArrayList volumeNames = new ArrayList();
				volumeNames.add(this.volume.getName());
				ArrayList arrayVector = req.getVolumesDetails(cpDG, poolName,
						volumeNames, model);
				if (arrayVector != null && arrayVector.size() > 0) {
					VolumeCreationData vcd = (VolumeCreationData) arrayVector
							.get(0);
					StringBuffer capabilityListStr = getCapabilityList(vcd);
					String strCapabilityList = capabilityListStr.toString();
					capListArea = new VTextArea(2, 30);
					capListArea.setEditable(false);
					capListArea.setWrapStyleWord(true);
					capListArea.setLineWrap(true);
					capListArea.setText(strCapabilityList);
					capListArea.setCaretPosition(0);
					// The text areas take the panel background so that the read-only lists blend
					// in with the labels.
					capListArea.setBackground(this.getBackground());
					StringBuffer ruleListStr = getRuleList(vcd);
					String strRuleList = new String(ruleListStr);
					ruleListArea = new VTextArea(2, 30);
					ruleListArea.setEditable(false);
					ruleListArea.setWrapStyleWord(true);
					ruleListArea.setLineWrap(true);
					ruleListArea.setText(strRuleList);
					ruleListArea.setCaretPosition(0);
					ruleListArea.setBackground(this.getBackground());

					mainp.placeComponent(new VoSeparator(), 0, rows++, 2, 1);
					mainp.placeComponentCaption(VxVmCommon.resource
							.getText("VolumePropertyPanel_CAPABILITIES"),
							new VScrollPane(capListArea), 0, rows++, 1, 1,
							new Insets(6, 0, 6, 0));
					mainp.placeComponentCaption(VxVmCommon.resource
							.getText("VolumePropertyPanel_RULES"),
							new VScrollPane(ruleListArea), 0, rows++, 1, 1,
							new Insets(0, 0, 6, 0));
				}
			} catch (XError xer) {
			}
		}

		mainp.placeComponent(new VoSeparator(), 0, rows++, 2, 1);
		VLabel lblCommentValue = new VLabel(VxVmCommon.resource
				.getText("VolumePropertyPanel_COMMENT"));

		// Add User, Group and Permission Fields

		if (OSType != 0) {
			// On non-Windows hosts user, group, mode and comment are editable, each with a caption
			// linked to its field for mnemonic access.
			VLabel lblUserValue = new VLabel(VxVmCommon.resource
					.getText("VolumePropertyPanel_USER"));
			lblUserValue.setLabelFor(txtUserValue);
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
					"VolumePropertyPanel_USER"), lblUserValue);

			VLabel lblGroupValue = new VLabel(VxVmCommon.resource
					.getText("VolumePropertyPanel_GROUP"));
			lblGroupValue.setLabelFor(txtGroupValue);
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
					"VolumePropertyPanel_GROUP"), lblGroupValue);

			VLabel lblModeValue = new VLabel(VxVmCommon.resource
					.getText("VolumePropertyPanel_MODE"));
			lblModeValue.setLabelFor(txtModeValue);
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
					"VolumePropertyPanel_MODE"), lblModeValue);

			mainp.placeComponentCaption(lblUserValue, txtUserValue, 0, rows++,
					1, 1, new Insets(3, 0, 3, 0));
			mainp.placeComponentCaption(lblGroupValue, txtGroupValue, 0,
					rows++, 1, 1, new Insets(3, 0, 3, 0));
			mainp.placeComponentCaption(lblModeValue, txtModeValue, 0, rows++,
					1, 1, new Insets(3, 0, 3, 0));
			mainp
					.placeComponentCaption(lblCommentValue, txtCommentValue, 0,
							rows++, 1, 1, new Insets(3, 0, 3, 0));
		} else { // windows nt ..

			// show Comment in vrts domain only if dgversion >= 40
			if (VxVmCommon.isVRTSObject(volume.getIData())
					&& dg != null && dg.getDgversion() >= 40) {
				mainp.placeComponentCaption(lblCommentValue, txtCommentValue,
						0, rows++, 1, 1, new Insets(6, 0, 6, 0));
				mainp.placeComponent(new VoSeparator(), 0, rows++, 2, 1);
			}

			VLabel lblFsTypeValue = new VLabel(VxVmCommon.resource
					.getText("VolumePropertyPanel_FSYS_TYPE"));
			VLabel lblFSysTypeValue;

			// A dash unless a type can be read from fs or from the volume below.
			lblFSysTypeValue = new VLabel("-");

			if (OSType != 0) {
				if (fs != null) {
					lblFSysTypeValue = new VLabel(fs.getType());
				}
			} else {
				lblFSysTypeValue = new VLabel(volume.getFileSystemType());
			}

			if (Bug.DEBUGLOG) {
				Bug.log(this, new StringBuffer().append("sFSysLable = ")
						.append(sFSysLable).toString());
			}
			// Created only in this branch, which is why the mnemonic setup at the end is guarded
			// by OSType == 0.
			lblFSysLable = new VLabel(VxVmCommon.resource
					.getText("VolumePropertyPanel_FSYS_LABEL"));
			// A null sFSysLable, when no label was found, is passed straight to the text field.
			txtFSysLableValue.setText(sFSysLable);

			mainp.placeComponentCaption(VxVmCommon.resource
					.getText("VolumePropertyPanel_FSYS_TYPE"),
					lblFSysTypeValue, 0, rows++, 1, 1, new Insets(0, 0, 6, 0));
			mainp
					.placeComponentCaption(lblFSysLable, txtFSysLableValue, 0,
							rows++, 1, 1, new Insets(0, 0, 6, 0));

			if (OSType != 0) {
				if (fs != null) {
					// Used space is capacity minus free space, both in bytes as fs reports them.
					long capacity = fs.getSize_in_bytes();
					long freeSpace = fs.getFree_space_in_bytes();
					long usedSpace = capacity - freeSpace;
					String strUsed = new Long(usedSpace).toString();
					usedSpaceStr = new VDecIntTextCombo(strUsed,
							8, 0, 5);
					freeSpaceStr = new VDecIntTextCombo(new Long(freeSpace)
							.toString(),
							8, 0, 5);
					usedSpaceStr.setBlockSize(blockSize);
					usedSpaceStr.enableEdit(false);
					usedSpaceStr.enableConversion(true);

					freeSpaceStr.setBlockSize(blockSize);
					freeSpaceStr.enableEdit(false);
					freeSpaceStr.enableConversion(true);

				}
			} else { // windows nt ..

				// Byte counts are divided by the block size; for example 1,048,576 bytes with a
				// 512-byte block gives 2048.
				long capacity = volume.getFileSystemCapacity() / blockSize;
				long freeSpace = volume.getFileSystemFreeSpace() / blockSize;

				usedSpaceStr = new VDecIntTextCombo(new Long(capacity)
						.toString(),
						8, 0, 5);
				freeSpaceStr = new VDecIntTextCombo(new Long(freeSpace)
						.toString(), 8,
						0, 5);
				usedSpaceStr.setBlockSize(blockSize);
				usedSpaceStr.enableEdit(false);
				usedSpaceStr.enableConversion(true);

				freeSpaceStr.setBlockSize(blockSize);
				freeSpaceStr.enableEdit(false);
				freeSpaceStr.enableConversion(true);
			}
			mainp.placeComponentCaption(VxVmCommon.resource
					.getText("VolumePropertyPanel_FSYS_CAPACITY"),
					usedSpaceStr, 0, rows++, 1, 1, new Insets(0, 0, 6, 0));
			mainp.placeComponentCaption(VxVmCommon.resource
					.getText("VolumePropertyPanel_FSYS_FREE_SPACE"),
					freeSpaceStr, 0, rows++, 1, 1, new Insets(0, 0, 6, 0));
		}

		// set the mnemonics to different labels here
		lblCommentValue.setLabelFor(txtCommentValue);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
				"VolumePropertyPanel_COMMENT"), lblCommentValue);

		if (OSType == 0) {
			lblFSysLable.setLabelFor(txtFSysLableValue);
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
					"VolumePropertyPanel_FSYS_LABEL"), lblFSysLable);

		}

		// The content panel goes into a scroll pane of fixed preferred size, so long property
		// lists scroll instead of stretching the page.
		VScrollPane scrollPane = new VScrollPane(20, 30);
		scrollPane.getViewport().add(mainp);
		scrollPane.setPreferredSize(new java.awt.Dimension(430, 550));

		VContentPanel vcp = new VContentPanel();

		gbc1.gridx = 0;
		gbc1.gridy = 0;
		gbc1.anchor = GridBagConstraints.CENTER;
		gbc1.fill = GridBagConstraints.BOTH;
		vcp.placeComponent(scrollPane, gbc1);

		add(vcp, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 10, 10), 0, 0));

	}

	/**
	 * Builds one line per selected capability: its display name and, when it has parameters, the
	 * parameters in parentheses separated by the COMMA text. A null capability list gives an empty
	 * buffer.
	 */
	StringBuffer getCapabilityList(VolumeCreationData vcd_) {
		StringBuffer capListStr = new StringBuffer();
		ArrayList capListArray = vcd_.getCapabilityList();
		if (capListArray != null) {
			Iterator capit = capListArray.iterator();
			while (capit.hasNext()) {
				SelectedCapability elem = (SelectedCapability) capit.next();
				capListStr.append(elem.getDisplayName());
				HashMap paramHash = elem.getAllParameters();
				if (paramHash != null && paramHash.size() > 0) {
					Set keySet = paramHash.keySet();
					capListStr.append("(");
					Iterator hit = keySet.iterator();
					// Parameters follow the HashMap's key iteration order, so their order in the
					// text is not fixed.
					while (hit.hasNext()) {
						Object key = hit.next();

						Parameter param = (Parameter) paramHash.get(key);
						capListStr.append(param).append(
								(VxVmCommon.resource.getText("COMMA")));
					}
					// drop the trailing separator
					capListStr.deleteCharAt(capListStr.length() - 1);
					capListStr.append(")");
				}
				capListStr.append("\n");
			}
			return capListStr;
		}
		return capListStr;
	}

	StringBuffer getRuleList(VolumeCreationData vcd_) {
		// Takes the selected rules from the volume's rule model, copies them into an ArrayList and
		// joins them with createList.
		Vector list = AllocatorHelper
				.getSelRulesVector(vcd_.getRuleModel());
		ArrayList selRuleList = new ArrayList(list);
		return createList(selRuleList);
	}

	/**
	 * Joins the rules as "a, b, c" using the COMMA text plus a space. A null or empty list gives
	 * an empty buffer.
	 */
	StringBuffer createList(ArrayList selRuleList) {
		StringBuffer strbRuleList = new StringBuffer();
		if (selRuleList == null || selRuleList.size() == 0) {
			return strbRuleList;
		}

		int selRuleListSize = selRuleList.size();
		// The first element goes in before the loop, so separators fall only between elements and
		// never at the end.
		strbRuleList.append(selRuleList.get(0));
		for (int i = 1; i < selRuleListSize; i++) {
			strbRuleList.append((VxVmCommon.resource.getText("COMMA")) + " ");
			strbRuleList.append(selRuleList.get(i));
		}
		return strbRuleList;
	}

	/* Method to confirm changes */
	public void onConfirm() {
		// The type decides which label rules apply; when fs is null on non-Windows hosts it stays
		// empty.
		String fs_type = "";
		if (OSType != 0) {
			if (fs != null) {
				fs_type = fs.getType();
			}
		} else {
			fs_type = volume.getFileSystemType();
		}

		try {
			if (OSType == 0) {
				// The illegal characters and maximum length for this type are looked up from the
				// file system type table before the label is checked.
				sIllegalChars = getFileSystemLableIllegalChars(fs_type);
				nVolLableLength = getFileSystemLableMaxLength(fs_type);
				// A label that matches the baseline is skipped. An invalid label shows a warning
				// that lists the illegal characters and writes nothing.
				if (!txtFSysLableValue.getText().equals(sFSysLable)
						&& !sFSysLable.equals(txtFSysLableValue.getText())) {
					if (!checkVolumeLable()) {
						String MessageStr = VxVmCommon.resource
								.getText("VolumePropertyPanel_FSYS_LABEL_ERROR")
								+ sIllegalChars;
						JFrame parentFrame = (JFrame) Environment.getParentFrame();
						VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("VolumePropertyPanel_FSYS_LABEL_ERROR", MessageStr, VLocalizedResource.WARNING), VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
					} else {
						SetVolumeLable();
					}
				}
			} else {
				// User, group and mode are handled in that order. A changed field that is blank
				// shows a warning and returns at once, so later fields and the comment are not
				// written; a non-blank change is sent through setopts and becomes the new
				// baseline.
				if (!txtUserValue.getText().equals(user)) {
					// field must not be blank
					if (txtUserValue.getText().trim().length() == 0) {
						VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("VolumePropertyPanel_BAD_USER", VLocalizedResource.WARNING), VxVmCommon.resource
								.getText("PRODUCT_NAME"),
								VOptionPane.WARNING_MESSAGE);
						return;
					} else {
						VmMiscSetopts vmo = new VmMiscSetopts(volume);
						vmo.setField("user");
						vmo.setValue(txtUserValue.getText());
						vmo.doOperation();
						user = txtUserValue.getText();
					}
				}
				if (!txtGroupValue.getText().equals(group)) {
					// field must not be blank
					if (txtGroupValue.getText().trim().length() == 0) {
						VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("VolumePropertyPanel_BAD_GROUP", VLocalizedResource.WARNING), VxVmCommon.resource
								.getText("PRODUCT_NAME"),
								VOptionPane.WARNING_MESSAGE);
						return;
					} else {
						VmMiscSetopts vmo = new VmMiscSetopts(volume);
						vmo.setField("group");
						vmo.setValue(txtGroupValue.getText());
						vmo.doOperation();
						group = txtGroupValue.getText();
					}
				}
				if (!txtModeValue.getText().equals(mode)) {
					// field must not be blank
					if (txtModeValue.getText().trim().length() == 0) {
						VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("VolumePropertyPanel_BAD_MODE", VLocalizedResource.WARNING), VxVmCommon.resource
								.getText("PRODUCT_NAME"),
								VOptionPane.WARNING_MESSAGE);
						return;
					} else {
						VmMiscSetopts vmo = new VmMiscSetopts(volume);
						vmo.setField("mode");
						vmo.setValue(txtModeValue.getText());
						vmo.doOperation();
						mode = txtModeValue.getText();
					}
				}
			}
			// the comment must not exceed the maximum allowed length
			String comment = txtCommentValue.getText().trim();
			// When the length check fails, onConfirm returns without writing the comment.
			if(!VxVmCommon.checkMaxCommentLength(comment, volume.getIData()))
				return;
			// The trimmed text is compared with the baseline; the stored baseline is the field's
			// untrimmed text.
			if (!comment.equals(this.comment)) {
				VmVolumeSetcomment cmd = new VmVolumeSetcomment(volume);
				cmd.setValue(comment);
				cmd.doOperation();
				this.comment = txtCommentValue.getText();
			}

		} catch (XError xe) {
		}
	}

	/**
	 * Returns false if any character of the label occurs in sIllegalChars. An empty label, or an
	 * empty illegal set, gives true.
	 */
	private boolean checkVolumeLable() {
		boolean returnValue = true;

		String volumeLabel = txtFSysLableValue.getText();
		int labelLength = volumeLabel.length();

		for (int i = 0; i < labelLength; i++) {
			// lastIndexOf serves only as a membership test; the position it finds is not used.
			if (sIllegalChars.lastIndexOf(volumeLabel.charAt(i)) != -1) {
				returnValue = false;
			}
		}

		return returnValue;
	}

	private void SetVolumeLable() {
		IData parent = volume.getIData();
		// The interface scan only writes a debug log entry when the interface is present; the
		// operation below is sent whether or not a match was found.
		Vector Interfaces = parent.queryInterfaces();

		String strInterfaceId = "{93b228b0-2b64-11d3-b74b-00105a24bfbf}";
		String strQueryInterfaceId;
		for (int i = 0; i < Interfaces.size(); i++) {
			strQueryInterfaceId = ((GUID) Interfaces.elementAt(i)).toString();
			if ((strQueryInterfaceId.equalsIgnoreCase(strInterfaceId))
					&& (Bug.DEBUGLOG)) {
				Bug.log(this, new StringBuffer().append("matched fsInterface ")
						.append(strInterfaceId).toString());
			}

		}

		try {
			ISISOperation isisoperation = new ISISOperation(
					0, 509);
			vrts.ob.ci.dom.PropertySet IPS = new PropertySet();
			// The operation names this volume and the interface, and carries a property set
			// holding the new label as a string property.
			isisoperation.setOperationValue("ObjectId", volume.getId());
			try {
				isisoperation.setOperationValue("InterfaceId", new GUID(
						strInterfaceId));
			}

			catch (Exception e) {
			}
			isisoperation.setOperationValue("InputPropertySet", IPS);

			Property newLabel = new Property();
			newLabel.setKey("label");
			newLabel.setPropertyType(7); //STRING
			newLabel.setValue(new UnicodeString(txtFSysLableValue.getText()));

			IPS.insert(newLabel);

			// The operation is dispatched through the volume's own IData.
			OperationResponse response = parent.callDispatch(isisoperation);
			// a label the host refuses comes back in the response, with its reason: shown as a refused operation's
			if (!response.isOperationSuccess()) {
				Vector parameters = new Vector();
				parameters.add(response);
				VxVmLibCommon.handleTaskError(parent, new XError(response.getResult(), parameters, parent.getParentContainer(), true), response.getPropertySet());
			}
		} catch (XError _xerror) {
			// An XError during dispatch shows a general error warning; the label text stays in the
			// field.
			JFrame parentFrame = (JFrame) Environment.getParentFrame();

			VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("VolumePropertyPanel_ERROR", VLocalizedResource.WARNING), VxVmCommon.resource
					.getText("PRODUCT_NAME"),
					VOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * Title shown for this property page.
	 */
	public String getTitle() {
		return VxVmCommon.resource.getText("VolumePropertyPanel_TITLE");
	}

    /*Given the fs_type this function returns the characters not allowed in a label for that fs_type */
    public String getFileSystemLableIllegalChars (String fs_type){
        String chars = "";

        String curr_fs_type_value = "";

        Vector fs_type_vec = new Vector();
        fs_type_vec = VxVmCommon.getObjects( volume.getIData(), "vrts_fs_type");

        // Scans every vrts_fs_type object. The first one whose Name matches fs_type, ignoring
        // case, and that has the illegal-characters property wins; if none does, the empty string
        // is returned and checkVolumeLable then accepts any label.
        for (int i =0; i< fs_type_vec.size(); i++) {
            curr_fs_type_value = "";
            IData fs_type_data = (IData) fs_type_vec.elementAt(i);
            Property currProp = fs_type_data.getProperty("Name");
            if(currProp != null) {
                 curr_fs_type_value = currProp.getValue().toString();
            }

            currProp = fs_type_data.getProperty("label illegal chars");

            if(currProp != null && fs_type.equalsIgnoreCase(curr_fs_type_value)) {
                chars = (currProp.getValue()).toString();
                break;
            }
        }
        return chars;
    }

    /*Given the fs_type this function returns label max length for that fs_type */
    public int getFileSystemLableMaxLength (String fs_type){
        int length = 0;

        String curr_fs_type_value = "";

        Vector fs_type_vec = new Vector();
        fs_type_vec = VxVmCommon.getObjects( volume.getIData(), "vrts_fs_type");

        // The same scan as for illegal characters, reading the maximum length instead; if no type
        // matches, the result is 0.
        for (int i =0; i< fs_type_vec.size(); i++) {
            curr_fs_type_value = "";
            IData fs_type_data = (IData) fs_type_vec.elementAt(i);
            Property currProp = fs_type_data.getProperty("Name");
            if(currProp != null) {
              curr_fs_type_value = currProp.getValue().toString();
            }

            currProp = fs_type_data.getProperty( "label max length");

            if( currProp != null && fs_type.equalsIgnoreCase(curr_fs_type_value)) {
                // The length property is read as a Uint32 and converted to an int.
                length = ((Uint32) currProp.getValue()).intValue();
                break;
            }
        }
        return length;
    }

	/**
	 * The panel is its own page component.
	 */
	public JComponent getComponent() {
		return this;
	}

	/**
	 * True only when a misc object exists for the data and its FMR licence flag is set; a missing
	 * misc object counts as unsupported.
	 */
	public boolean checkFMRSupport(IData data) {
		VmMisc vm_misc = VmObjectFactory.getMiscObject(data);
		if (vm_misc == null || vm_misc.getLic_fmr() != true) {
			return false;
		} else {
			return true;
		}
	}
}
