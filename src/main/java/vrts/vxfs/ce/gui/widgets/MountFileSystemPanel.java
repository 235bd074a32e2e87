/*
 * Builds the panel for mounting a volume, a volume set or an existing file system. It shows the
 * device name, a combo box of file system types, an optional checkbox to reuse the fstab mount
 * options, and a MntOptions_generic panel that holds the detailed options. The constructor stores
 * its inputs, derives the OS type and calls buildUI. Events from the combo box or checkbox notify
 * the optional ChangeInterface and then refresh the options panel. verifyOptions checks the
 * entries and shows a warning dialog on the first bad one. getMountOp turns the panel state into a
 * VxFileSystemMount, joining the options into one comma-separated string.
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
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.objects.VISISObject;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.FSCommonUtility;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemMount;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxFileSystemType;
import vrts.vxvm.util.objects2.VmVolumeAcPt;
import vrts.vxvm.util.objects2.VmVolumeSetAcPt;
import vrts.util.resource.VLocalizedResource;

/**
 * Panel for choosing file system type and settings.
 *
 */
public class MountFileSystemPanel
    extends VPanel
    implements ActionListener {
    /**
     * File system device.
     */
    private VISISObject fsdev; // Volume or volume set
    /**
     * File system.
     */
    private VxFileSystem filesys;
    /**
     * File system types combo box.
     */
    private VoComboBox cmbFsTypes;
    /**
     * ceckbox for using the mount options in the fstab
     */
    private VoCheckBox chkUseFstabOptions;
    /**
     * Label for file system types combo box.
     */
    private VLabel lblFsTypes;
    /**
     * Label for volume name.
     */
    private VLabel lblVolumeName;
    /**
     * Label for volume name value.
     */
    private VLabel lblVolumeNameValue;
    /**
     * File system types.
     */
    private Vector fstypes;
    /**
     * Panel for mount options.
     */
    private VPanel pnlMountOptionsContainer;
    /**
     * Panel for mount options.
     */
    private MntOptions_generic pnlMountOptions;
    /**
     * Operating system type.
     */
    private int OSType;
    /**
     * Mount frame.
     */
    private VBaseFrame frame;
	/**
	 * frame to be called when change the panel
	 */
	private ChangeInterface parent = null;
    /**
     * Base constructor.
     *
     * @param baseFrame the frame that mounted this panel
     * @param volume Volume object
     * @param filesys File system object
     */
    public MountFileSystemPanel(VBaseFrame baseFrame, VISISObject volume,
				VxFileSystem filesys) {
	// Delegates with a null ChangeInterface, so changes are reported to no parent; actionPerformed
	// checks for that null.
	this(baseFrame, null, volume, filesys);
    }

    /**
     * Base constructor.
     *
     * @param baseFrame the frame that mounted this panel
     * @param volume Volume object
     * @param filesys File system object
     */
    public MountFileSystemPanel(VBaseFrame baseFrame,
    							ChangeInterface parent, 
    							VISISObject volume, 
    							VxFileSystem filesys) {
	this.fsdev = volume;
	this.parent = parent;
	this.filesys = filesys;
	this.frame = baseFrame;
	// The OS type comes from the device's data when there is a device, otherwise from the file
	// system; at least one of volume and filesys must be non-null.
	if (fsdev != null)
	    OSType = VISISCommon.getOSType(fsdev.getIData());
	else
	    OSType = VISISCommon.getOSType(this.filesys.getIData());
	// Must run last, since buildUI reads fsdev, filesys, frame and parent.
	buildUI();
    }

    /**
     * Build user interface.
     */
    private void buildUI() {
	setLayout(new GridBagLayout());
	VPanel pnlFsTypes = null;
	int y = 0;

	VPanel pnlCenter = new VPanel(new GridBagLayout());
	VPanel pnlVolumeInfo = new VPanel(new GridBagLayout());
	// A volume set gets the volume-set label; a plain volume and the no-device case both use the
	// volume label, but without a device the shown name is taken from filesys.
	if (fsdev instanceof VmVolumeAcPt) {
	    lblVolumeName =
		new VLabel(FSCommon.resource.getText(
		"MountFileSystemPanel_VOL_NAME"));
	    lblVolumeNameValue = new VLabel(fsdev.getName());
	} else if (fsdev instanceof VmVolumeSetAcPt) {
	    lblVolumeName =
		new VLabel(FSCommon.resource.getText(
		"MountFileSystemPanel_VOLSET_NAME"));
	    lblVolumeNameValue = new VLabel(fsdev.getName());
	} else {
	    lblVolumeName =
		new VLabel(FSCommon.resource.getText(
		"MountFileSystemPanel_VOL_NAME"));
	    lblVolumeNameValue = new VLabel(filesys.getName());
	}
	    
	pnlVolumeInfo.add(lblVolumeName,
			  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
	                                 GridBagConstraints.NORTHWEST,
	                                 GridBagConstraints.NONE,
	                                 new Insets(0, 0, 0, 0), 0, 0));
	pnlVolumeInfo.add(lblVolumeNameValue,
			  new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
	                                 GridBagConstraints.NORTHWEST,
	                                 GridBagConstraints.NONE,
	                                 new Insets(0, 0, 0, 0), 0, 0));

	// With a device, the list holds every type reported for its host data; without one, it has a
	// single entry, the type of the existing file system.
	if (fsdev != null)
	    fstypes = VxFileSystemObjectFactory.getFileSystemTypes(fsdev.
		getIData());
	else {
	    fstypes = new Vector();
	    fstypes.add(VxFileSystemObjectFactory.
		getFileSystemType(filesys));
	}
	VxFileSystemType defaultFSType = null;

	pnlFsTypes = new VPanel(new GridBagLayout());
	lblFsTypes =
	    new VLabel(FSCommon.resource.getText(
		"MountFileSystemPanel_FSTYPE"));
	cmbFsTypes = new VoComboBox(6);
	cmbFsTypes.addActionListener(this);
	// get the default fstype and disable the choice for an existing file system
	String deffstype = "";
	// An existing file system fixes the default to its own type and locks the combo box; for a
	// bare device the detected type becomes the default.
	if (filesys != null) {
	    deffstype = filesys.getType();
	    cmbFsTypes.setEnabled(false);
	} else if (fsdev != null) {
	    deffstype = FSCommonUtility.findFSType(fsdev);
	}
	VxFileSystemType type = null;

	// VxFS types are inserted at index 0 and selected, so they head the list and are the pick when
	// no default matches; other types are appended in list order. Example: [ext3, vxfs, ufs] gives
	// the order vxfs, ext3, ufs with vxfs selected. If several types match deffstype, the last one
	// wins.
	for (int i = 0; i < fstypes.size(); i++) {
	    type = (VxFileSystemType)fstypes.elementAt(i);
	    if (type.getType().equals(deffstype)) {
		defaultFSType = type;
	    }
	    if (type.isVxfs()) {
		cmbFsTypes.insertItemAt(type, 0);
		cmbFsTypes.setSelectedItem(type);

	    } else {
		cmbFsTypes.addItem(type);
	    }
	}
	// The matched default overrides that pick for an existing file system and for a device whose
	// file system type was detected.
	if (defaultFSType != null)
	    cmbFsTypes.setSelectedItem(defaultFSType);
	// The type of a volume set cannot be changed either.
	if (fsdev instanceof VmVolumeSetAcPt) {
	    cmbFsTypes.setEnabled(false);
	}

	pnlFsTypes.add(lblFsTypes,
		       new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
	                                      GridBagConstraints.NORTHWEST,
	                                      GridBagConstraints.NONE,
	                                      new Insets(0, 0, 0, 0), 0, 0));
	pnlFsTypes.add(cmbFsTypes,
		       new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
	                                      GridBagConstraints.NORTHWEST,
	                                      GridBagConstraints.NONE,
	                                      new Insets(0, 0, 0, 0), 0, 0));

	// y counts rows in pnlCenter, so the optional checkbox row pushes the options container down
	// one row.
	pnlCenter.add(pnlVolumeInfo,
		      new GridBagConstraints(0, y++, 1, 1, 1.0, 1.0,
	                                     GridBagConstraints.NORTHWEST,
	                                     GridBagConstraints.NONE,
	                                     new Insets(0, 0, 8, 0), 0, 0));
	pnlCenter.add(pnlFsTypes,
		      new GridBagConstraints(0, y++, 1, 1, 1.0, 1.0,
	                                     GridBagConstraints.NORTHWEST,
	                                     GridBagConstraints.NONE,
	                                     new Insets(0, 0, 2, 0), 0, 0));

	// The fstab checkbox appears only for an existing, non-cluster file system. It starts checked,
	// so refreshMountOptionPanel at the end of buildUI starts the options panel disabled.
	if (filesys != null && !filesys.isCluster()) {
			chkUseFstabOptions = 
		    	new VoCheckBox(FSCommon.resource.getText(
			    	"MountFileSystemPanel_USE_FSTAB_OPTIONS"));
			chkUseFstabOptions.addActionListener(this);
			chkUseFstabOptions.setSelected(true);
			pnlCenter.add(chkUseFstabOptions,
					  new GridBagConstraints(0, y++, 1, 1, 1.0, 1.0,
			                                 GridBagConstraints.NORTHWEST,
			                                 GridBagConstraints.NONE,
			                                 new Insets(0, 0, 8, 0), 0, 0));
	}
	pnlMountOptionsContainer = new VPanel(new GridBagLayout());
	pnlMountOptionsContainer.setBorder(new TitledBorder(
	    FSCommon.resource.getText("MountFileSystemPanel_MOUNT_OPTIONS")));
	pnlCenter.add(pnlMountOptionsContainer,
		      new GridBagConstraints(0, y++, 1, 1, 1.0, 1.0,
	                                     GridBagConstraints.NORTHWEST,
	                                     GridBagConstraints.BOTH,
	                                     new Insets(0, 0, 2, 0), 0, 0));

	// The options panel is built for the type left selected after the loop and the default
	// override.
	type = (VxFileSystemType)cmbFsTypes.getSelectedItem();
	// add panel to set mount options
	if (fsdev instanceof VmVolumeAcPt) {
	    // A volume is passed to MntOptions_generic as itself. Otherwise the host data handle comes
	    // from filesys first, then from the device, and is null when neither exists.
	    pnlMountOptions = new MntOptions_generic(frame, parent, type, 
	    										filesys, false, 
						    (VmVolumeAcPt) fsdev);
	} else {
	    if (filesys != null)
		pnlMountOptions = new MntOptions_generic(frame, parent, type, 
						    filesys, filesys.getIData());
	    else if (fsdev != null) {
		pnlMountOptions = new MntOptions_generic(frame, parent, type,
						    filesys, fsdev.getIData());
	    } else {
		pnlMountOptions = new MntOptions_generic(frame, parent, type,
							filesys, null);
	    }
	}
	pnlMountOptionsContainer.add(pnlMountOptions,
				     new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
	                                            GridBagConstraints.
						    WEST,
	                                            GridBagConstraints.
						    BOTH,
	                                            new Insets(0, 10, 0, 10), 
						    0, 0));

	add(pnlCenter, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
	                                      GridBagConstraints.NORTHWEST,
	                                      GridBagConstraints.BOTH,
	                                      new Insets(0, 0, 0, 0), 0, 0));

	// set enable status of mount options panel
	refreshMountOptionPanel();

	// Ties the label to the combo box for keyboard and accessibility use, with the mnemonic and
	// description taken from resources.
	lblFsTypes.setLabelFor(cmbFsTypes);
	MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic(
	    "MountFileSystemPanel_FSTYPE"), lblFsTypes);
	lblFsTypes.getAccessibleContext()
	    .setAccessibleDescription(FSCommon.resource.getText(
		"MountFileSystemPanel_FSTYPE_DESCR"));
    }

    /**
     * The listener is added to the combo box before it is filled, so selections made in buildUI
     * also arrive here. At that point the parent is notified, but the options container does not
     * exist yet, so the refresh does nothing.
     */
    public void actionPerformed(ActionEvent e) {
    if (parent != null) 
		parent.setChangedNotify();

	if (e.getSource() == cmbFsTypes) {
	    refreshMountOptionPanel();
	} else if(e.getSource() == chkUseFstabOptions) {
		// enable or disable the mount options
		refreshMountOptionPanel();
	} 
    }
    
    /**
     * enable or disable the mount options panel based on the Use fstab
     * settings
     * also refresh the mount options
     */
    public void refreshMountOptionPanel() {
    	// Checked means the fstab options are used, so the detailed options are disabled. Without
    	// the checkbox, the enabled state is left as it is.
    	if(chkUseFstabOptions != null) {
    		boolean enable = !chkUseFstabOptions.isSelected();
    		if (pnlMountOptionsContainer != null) {
				pnlMountOptionsContainer.setEnabled(enable);
				pnlMountOptions.setEnabled(enable);
    		}
		}
		
		// refresh all the mount options then the mount options panel
	    if (pnlMountOptionsContainer != null) {
    		// Passing the current type lets the options panel adjust when the user picks another
    		// type.
    		VxFileSystemType type = 
    			(VxFileSystemType)cmbFsTypes.getSelectedItem();
    		pnlMountOptions.refresh(type);
	    }
    }
    
    /**
    * Verify the mount options entered in the panel.
    * 
    * @return true if the options are valid
    */
    public boolean verifyOptions() {
    	
    	// When the fstab options are used, every check below is skipped and the result is true.
    	boolean useFstab = this.getUseFstabMountOptions();
    		    
	    // Read before the branch, but only the VxFS cluster check uses it.
	    boolean read_only = pnlMountOptions.getReadOnly();
	    
	    if(!useFstab) {
		    // The mount point is tested in order: empty, contains a space anywhere, then not
		    // absolute. "/mnt/a b" fails the second test and "mnt" fails the third. Each failure
		    // shows a warning over the environment's parent frame and returns false.
		    String mount_point = pnlMountOptions.getMountPoint();
		    if (mount_point == null || mount_point.length() == 0) {
				JFrame frame = (JFrame)Environment.getParentFrame();
				VOptionPane.showMessageDialog(frame,
			           FSCommon.resource.getUMIMessage(
			           	"MountFileSystemPanel_INVALID_MOUNT_POINT_ERROR3",
						VLocalizedResource.WARNING),
			           FSCommon.resource.getText("PRODUCT_NAME"),
			           VOptionPane.WARNING_MESSAGE
			      );
		   
				return false;
		    } else if (mount_point.lastIndexOf(' ') >= 0) {
				JFrame frame = (JFrame)Environment.getParentFrame();
				VOptionPane.showMessageDialog(frame,
			           FSCommon.resource.getUMIMessage(
			           	"MountFileSystemPanel_INVALID_MOUNT_POINT_ERROR",
						VLocalizedResource.WARNING),
			           FSCommon.resource.getText("PRODUCT_NAME"),
			           VOptionPane.WARNING_MESSAGE
			      );
				return false;
		    } else if (!mount_point.startsWith("/")) {
				JFrame frame = (JFrame)Environment.getParentFrame();
				VOptionPane.showMessageDialog(frame,
			           FSCommon.resource.getUMIMessage(
			           	"MountFileSystemPanel_INVALID_MOUNT_POINT_ERROR2",
						VLocalizedResource.WARNING),
			           FSCommon.resource.getText("PRODUCT_NAME"),
			           VOptionPane.WARNING_MESSAGE
			        );
				return false;	    
		    }
		    // validate type specific options
		    VxFileSystemType type =
				(VxFileSystemType)cmbFsTypes.getSelectedItem();
		    // JFS and JFS2 also need a log device path that starts with "/".
		    if((type.isJfs()) || (type.isJfs2())) {
				String log_device = pnlMountOptions.getLogDevice();
				if (log_device == null || log_device.length() == 0 ||
			    !log_device.startsWith("/")) {
				    JFrame frame = (JFrame)Environment.getParentFrame();
				    VOptionPane.showMessageDialog(frame,
				FSCommon.resource.getUMIMessage(
			        "MountFileSystemPanel_INVALID_LOG_DEVICE_ERROR",
				VLocalizedResource.WARNING),
					FSCommon.resource.getText("PRODUCT_NAME"),
				VOptionPane.WARNING_MESSAGE
			    );
				return false;
				} 
		     }
	    
		     // For VxFS, three cases are rejected: a cluster mount that is read-only, a cluster
		     // file system mounted without the cluster option, and a cluster mount that also
		     // updates fstab.
		     if (type.isVxfs()) {
				boolean cluster_mount = pnlMountOptions.getClusterMount();
				if (cluster_mount && read_only) {
					JFrame frame = (JFrame)Environment.getParentFrame();
					VOptionPane.showMessageDialog(frame,
					    FSCommon.resource.getUMIMessage(
						"MountFileSystemPanel_NO_LOCAL_READ_ONLY",
						VLocalizedResource.WARNING),
						FSCommon.resource.getText("PRODUCT_NAME"),
						VOptionPane.WARNING_MESSAGE
					);
					return false;
				} else if (filesys != null && filesys.isCluster() &&
					    !cluster_mount) {
					JFrame frame = (JFrame)Environment.getParentFrame();
					VOptionPane.showMessageDialog(frame,
				    FSCommon.resource.getUMIMessage(
					"MountFileSystemPanel_MUST_MOUNT_AS_CLUSTER",
					VLocalizedResource.WARNING),
				    FSCommon.resource.getText("PRODUCT_NAME"),
				    VOptionPane.WARNING_MESSAGE
				);
		
				    return false;
				}
				// we need to make sure that we do not automatically 
				// cluster mount filesystems during reboot.
				boolean update_fstab = pnlMountOptions.getAddToFstab();
				if (cluster_mount && update_fstab) {
					JFrame frame = (JFrame)Environment.getParentFrame();
					VOptionPane.showMessageDialog(frame,
					    FSCommon.resource.getUMIMessage(
						"MountFileSystemPanel_NO_FSTAB_OPTION",
						VLocalizedResource.WARNING),
						FSCommon.resource.getText("PRODUCT_NAME"),
						VOptionPane.WARNING_MESSAGE
					);
					return false;
		    	}
		    }
	    }
		return true;
    }

	/**
	 * if Use mount options from fstab checkbox is checked then
	 * true else false
	 */
	private boolean getUseFstabMountOptions() {
		// Returns false when there is no checkbox, so such panels always validate and build the
		// full mount operation.
		if(chkUseFstabOptions != null) {
			return chkUseFstabOptions.isSelected();
		}
		return false;
	}

    /**
     * Get mount operation.
     *
     * @return mount operation
     */
    public VxFileSystemMount getMountOp() {
	// Every option is read from the options panel first; which of them are used depends on the
	// branches below.
	VxFileSystemMount mount_op = null;
	VxFileSystemType type =
	    (VxFileSystemType)cmbFsTypes.getSelectedItem();
	String mount_point = pnlMountOptions.getMountPoint();
	boolean update_fstab = pnlMountOptions.getAddToFstab();
	boolean create_mount_point = pnlMountOptions.getCreateMountPoint();
	boolean read_only = pnlMountOptions.getReadOnly();
	String options = pnlMountOptions.getMountOptions();
	boolean large_files = pnlMountOptions.getLargeFiles();
	boolean suid_files = pnlMountOptions.getSetuid();
	boolean disable_qio = pnlMountOptions.getDisableQuickIO();
	boolean mount_at_boot = pnlMountOptions.getMountAtBoot();
	String fsck_pass = pnlMountOptions.getFsckPass();
	int quick_log = pnlMountOptions.getQuickLog();
	boolean use_fstab_options = this.getUseFstabMountOptions();
	boolean concurrentIO = pnlMountOptions.getConcurrentIO();
	boolean cluster_mount = pnlMountOptions.getClusterMount();
	Vector nodes = pnlMountOptions.getNodes();
	String primary = pnlMountOptions.getPrimary();
	String permissions = pnlMountOptions.getPermissions();
	String owner_user = pnlMountOptions.getUser();
	String owner_group = pnlMountOptions.getGroup();
	String service_group = pnlMountOptions.getServiceGroup();

	try {
	    String delim = null;
	    VISISObject mount_fs;
	    // With fstab options, the operation is built from the file system alone and no panel
	    // values are applied.
	    if (!use_fstab_options) {
		
		// The device is preferred over the file system as the mount target.
		if (this.fsdev != null)
		    mount_fs = fsdev;
		else
		    mount_fs = filesys;
		mount_op = new VxFileSystemMount(mount_fs);
		mount_op.setType(type.getType());
		// With an empty mount point, only the type is set.
		if (mount_point.length() > 0) {
		    // delim is "" only while the option string is empty, so the first token has no leading
		    // comma; after each append it becomes ",". Example: user options "rw", UFS with large
		    // files, non-zero OSType and suid off gives "rw,largefiles,nosuid"; with no user
		    // options it gives "largefiles,nosuid".
		    delim = ",";
		    if (options == null)
			options = "";
		    else
			options = options.trim();
		    if (options.length() == 0) {
			options = "";
			delim = "";
		    }
		    mount_op.setType(type.getType());

		    mount_op.setMount_point(mount_point);
		    // Flags and strings are passed on only when true or non-empty; otherwise the
		    // operation's setters are not called.
		    if (read_only)
			mount_op.setRead_only(read_only);
		    // Mount at boot and fsck pass apply only when the entry is added to fstab.
		    if (update_fstab) {
			mount_op.setUpdate_fstab(update_fstab);
			if (mount_at_boot)
			    mount_op.setMount_at_boot_or_not(
				mount_at_boot);
			if (fsck_pass.length() > 0)
			    mount_op.setFsck_pass(fsck_pass);
		    }
		    if (create_mount_point) {
			mount_op.setCreate_mount_point(create_mount_point);
		    }
		    if (permissions.length() > 0)
			mount_op.setDir_permissions(permissions);
		    if (owner_user.length() > 0)
			mount_op.setOwner_user(owner_user);
		    if (owner_group.length() > 0)
			mount_op.setOwner_group(owner_group);
		    if (type.isUfs()) {
			if (large_files) {
			    options = options + delim + "largefiles";
			} else {
			    options = options + delim + "nolargefiles";
			}
			delim = ",";
		    } else if (type.isVxfs()) {
			// This OS type comes from the chosen type's data, not from the OSType field. noqio is
			// skipped when it is 5, and cio is added only when it is 6.
			int ostype = VISISCommon.getOSType(type.getIData());
			if (5 != ostype && disable_qio) {
			    options = options + delim + "noqio";
			    delim = ",";
			}
			if (6 == ostype && concurrentIO) {
			    options = options + delim + "cio";
			    delim = ",";
			}
			// A positive quick_log names a log device by its number, with a cvxlog prefix for
			// cluster mounts. For example, 2 without a cluster mount gives
			// "qlog=/dev/qlog/vxlog2". Zero appends an empty "qlog=", and a negative value adds
			// nothing.
			if (quick_log > 0) {
			    if (cluster_mount) {
				options = options + delim +
				"qlog=/dev/qlog/cvxlog" + quick_log;
			    } else {
				options = options + delim +
				    "qlog=/dev/qlog/vxlog" + quick_log;
			    }
			    delim = ",";
			} else if (quick_log == 0) {
			    options = options + delim + "qlog=";
			    delim = ",";
			}
		    }
		    // suid or nosuid is appended for any file system type whenever OSType is non-zero.
		    if (OSType != 0) {
			if (suid_files) {
			    options = options + delim + "suid";
			} else {
			    options = options + delim + "nosuid";
			}
			delim = ",";
		    }
		    // An empty option string is not set on the operation at all.
		    if (options.length() > 0) {
			    mount_op.setSpecific_mount_options(options);
		    }
		    if (type.isJfs() || type.isJfs2()) {
			mount_op.setLog_device(pnlMountOptions.getLogDevice());
		    }
		    // Each node row is an Object[] holding the node name at [0] and a Boolean read-only
		    // flag at [1]. The rows are split into two vectors that stay parallel by index. The
		    // primary node is set as the policy node names, and the operation is marked
		    // asynchronous.
		    if (type.isVxfs() && cluster_mount) {
			mount_op.setCluster_mount_or_not(cluster_mount);
			if (nodes != null) {
			    Vector node_names = new Vector();
			    Vector readonly = new Vector();
			    for (int i = 0; i < nodes.size(); i++) {
				node_names.add(((Object[]) nodes
				    .elementAt(i))[0].toString());
				readonly.add((Boolean)((Object[]) nodes
				    .elementAt(i))[1]);
			    }
			    mount_op.setNode_names(node_names);
			    mount_op.setNode_readonly(readonly);
			}
			mount_op.setPolicy_node_names(primary);
			mount_op.setAsynchronous(true);
			if (service_group.length() > 0)
			    mount_op.setService_group(service_group);
		    }
		}
	    } else {
		mount_op = new VxFileSystemMount(filesys);
	    }

	} catch (XError e) {
	    // On an XError from building the operation, the error is logged and null is returned.
	    mount_op = null;
	    Bug.log(e);
	}
	return mount_op;
    }

    /**
     * Releases the resources of the nested options panel, when there is one.
     */
    public void cleanup() {
	if (pnlMountOptions != null)
	    pnlMountOptions.cleanup();
    }
}
