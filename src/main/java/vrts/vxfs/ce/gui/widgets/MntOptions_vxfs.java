/*
 * Builds a Swing panel of VxFS mount options and reads the user's choices back through the getters
 * that MntOptionsAdapter overrides. Each constructor stores the file system type, an optional
 * existing file system and either a volume access point or an IData object, caches the OS type,
 * then calls buildUI, which stacks every option group as a row of one inner panel. The cluster
 * section is added only when cluster mounting is possible, and while building it,
 * getUnMountedNodes fills service_groups and isVcsCluster, which buildUI reads right after that
 * call. actionPerformed keeps enable states in step: ticking cluster mount turns on the node,
 * primary and service group controls and turns off the permission and ownership ones. Controls
 * that were never built stay null, and the getters for those optional controls check for null
 * before reading them.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import vrts.common.ui.VComboBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VBox;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.FSCommonUtility;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxClusterInfo;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemListClusterMount;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxFileSystemType;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolumeAcPt;
import vrts.vxvm.util.objects2.VmVolumeSetAcPt;

/**
 * This Class consists of the User Interface Widgets for vxfs mount options.
 */
public class MntOptions_vxfs extends MntOptionsAdapter implements ActionListener {

    /**
     * The file system type passed to every constructor; its IData gives the OS type, and it is
     * handed to VxClusterInfo when cluster nodes are listed.
     */
    private VxFileSystemType fstype;
    /**
     * Existing file system, possibly null. buildUI may fill it in from volume or data while
     * building the cluster section, and getUnMountedNodes uses it to drop nodes where it is
     * already mounted.
     */
    private VxFileSystem filesys;
    /**
     * Set only by the volume constructor and null when the panel is built from an IData. It is
     * checked after filesys when deciding CFS support and when deriving the file system.
     */
    private VmVolumeAcPt volume;
    /**
     * Set only by the IData constructor; used only when filesys and volume are both null, to learn
     * whether the disk group behind the object is shared.
     */
    private IData data;
    /**
     * Written by getUnMountedNodes; buildUI reads it right after that call to choose between the
     * service group label and the package name label.
     */
    private boolean isVcsCluster;
    private VoCheckBox chkDisableQuickIO;
    private VoCheckBox m_chkConcurrentIO;
    private VoCheckBox chkQuickLog;
    /**
     * Holds a localized default entry followed by Integer values 1 through 31; getQuickLog maps
     * the selection back to a number.
     */
    private VoComboBox cmbLogDeviceNumber;
    private VoCheckBox chkClusterMount;
    /**
     * Table of cluster nodes that are not yet mounted; null unless the cluster section was built
     * without error. getNodes returns its selection.
     */
    private ClusterMountTable lstNodes;
    /**
     * Editable combo of the service group names read by getUnMountedNodes; it starts with no
     * selection.
     */
    private VoComboBox cmbServiceGroups;
    private VLabel lblServiceGroups;
    private VLabel lblPrimary;
    private VoComboBox cmbPrimary;
    private VoCheckBox chkBlkclear;
    private VoCheckBox chkNoatime;
    /**
     * The first entry is the localized default; later entries are literal mincache values copied
     * into the option string by getMountOptions.
     */
    private VoComboBox cmbMincache;
    /**
     * Same layout as cmbMincache: index 0 means default and adds nothing to the option string.
     */
    private VComboBox ioerror;
    private VComboBox osyncPolicy;
    private VLabel lblMincache;
    private VLabel lblMountOptions;
    private VoTextField txtMountOptions;
    /**
     * OS type read once from fstype's IData in the constructor; buildUI compares it against fixed
     * values to decide which I/O checkboxes exist.
     */
    private int OSType;
    /**
     * Raw Vector filled by getUnMountedNodes and passed straight to the cmbServiceGroups
     * constructor, so it must be set before that combo is built.
     */
    private Vector service_groups;
    private VoCheckBox chkSetPermissions;
    private VoCheckBox chkSetOwner;
    private VIntegerTextField txtSetPermissions;
    private VoTextField txtUser;
    private VoTextField txtGroup;
    private VLabel lblUser;
    private VLabel lblGroup;
    /**
     * Titled box around the permission and ownership rows; actionPerformed enables it only while
     * cluster mount is unticked.
     */
    private VBox boxPermOwner;

    /**
     *  Call MntOptions_vxfs (fstype, filesys, volume) passing volume set to null.
     * @param fstype new filesystem type for mount wizard
     * @param filesys filesystem
     */
    public MntOptions_vxfs(final VxFileSystemType fstype, final VxFileSystem filesys) {
        // The cast picks the VmVolumeAcPt overload; a bare null would match both three-argument
        // constructors and would not compile.
        this(fstype, filesys, (VmVolumeAcPt) null);
    }

    /**
     *  Constructor
     * @param fstype new filesystem type for mount wizard
     * @param filesys filesystem
     * @param volume volume access point
     */
    public MntOptions_vxfs(final VxFileSystemType fstype, final VxFileSystem filesys, final VmVolumeAcPt volume) {
        // Fields are set before buildUI runs because it reads filesys, volume, data and OSType.
        this.fstype = fstype;
        this.filesys = filesys;
        this.volume = volume;

        // cache the OSType, which will be used several times
        OSType = VISISCommon.getOSType(this.fstype.getIData());

        buildUI();
    }

    /**
     *  Constructor
     * @param fstype new filesystem type for mount wizard
     * @param filesys filesystem
     * @param data data access point
     */
    public MntOptions_vxfs(final VxFileSystemType fstype, final VxFileSystem filesys, final IData data) {
        this.fstype = fstype;
        this.filesys = filesys;
        this.data = data;

        // cache the OSType, which will be used several times
        OSType = VISISCommon.getOSType(this.fstype.getIData());
        // buildUI runs with volume still null, so CFS detection and file system derivation go
        // through the data object.
        buildUI();
    }

    /**
     *  Build the mount options panel.
     */
    private void buildUI() {
        // The outer panel holds a single inner panel, and all option groups are stacked as rows in
        // that inner panel.
        this.setLayout(new GridBagLayout());
        final VPanel box = new VPanel(new GridBagLayout());
        // Row counter for box; each group is added with gridRow++, so a group that is skipped
        // leaves no empty row behind it.
        int gridRow = 0;
        final int licensed = 0;
        // quick io
        if (5 != OSType) {
            // Built only when OSType is not 5; getDisableQuickIO falls back to the superclass when
            // this stays null.
            chkDisableQuickIO = new VoCheckBox(FSCommon.resource.getText("MntOptions_vxfs_QUICK_IO"));
            box.add(chkDisableQuickIO, new GridBagConstraints(0, gridRow++, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        }

        // concurrent io
        if (6 == OSType) {
            // Built only when OSType is 6; its negative top inset pulls it up toward the row
            // above.
            m_chkConcurrentIO = new VoCheckBox(FSCommon.resource.getText("MntOptions_vxfs_CONCURRENT_IO"));
            box.add(m_chkConcurrentIO, new GridBagConstraints(0, gridRow++, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL, new Insets(-5, 0, 5, 0), 0, 0));
        }

        // quick log
        if (licensed != 0) {
            chkQuickLog = new VoCheckBox(FSCommon.resource.getText("MntOptions_vxfs_QUICK_LOG"));
            chkQuickLog.addActionListener(this);
            cmbLogDeviceNumber = new VoComboBox(5);
            cmbLogDeviceNumber.addItem(FSCommon.resource.getText("MntOptions_vxfs_DEFAULT"));

            // Log device numbers range from 0 to 31
            final int maxDevice = 31;

            // Start from 1, 0 is the default device
            for (int device = 1; device <= maxDevice; device++) {
                cmbLogDeviceNumber.addItem(new Integer(device));
            }

            cmbLogDeviceNumber.setEnabled(false);
            final VPanel quickLogBox = new VPanel(new GridBagLayout());
            quickLogBox.add(chkQuickLog, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            quickLogBox.add(cmbLogDeviceNumber, new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            box.add(quickLogBox, new GridBagConstraints(0, gridRow++, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        }

        /** Add Cluster Mount */
        // Set isCfs to true only if CFS is installed and, for data objects,
        // the underlying disk group is shared.
        boolean isCfs = false;
        // Only one source decides: filesys wins over volume, and volume over data. For the first
        // two only the CFS license is checked, with no shared disk group test.
        if (filesys != null) {
            isCfs = LicenseManager.getInstance(filesys.getIContainer()).isCfsInstalled();
        } else if (volume != null) {
            isCfs = LicenseManager.getInstance(volume.getIContainer()).isCfsInstalled();
        } else if (data != null) {
            // With a data object, a positive license result is then narrowed by whether the disk
            // group behind the object is shared; a negative one is kept as is.
            isCfs = LicenseManager.getInstance(data.getParentContainer())
                    .isCfsInstalled();
            if (isCfs) {
                if (data.isA(Codes.vrts_vxvm_diskgroup)) {
                    try {
                        // For a disk group object the shared flag replaces the license result; if
                        // the object cannot be converted, the error is logged and isCfs keeps its
                        // license value of true.
                        isCfs = VmObjectFactory.createDiskGroup(data).getShared();
                    } catch (InvalidTypeException ite) {
                        Bug.log(ite);
                    }
                } else if (data.isA("vrts_fs_vxfs")) {
                    // CFS is supported only if the FS volume or volume set
                    // is in a shared DG.
                    try {
                        final VxFileSystem vxFs = VxFileSystemObjectFactory.createFileSystem(data);
                        VmVolumeAcPt volumeAcPt;
                        VmVolumeSetAcPt volumeSetAcPt;
                        // The volume access point is tried before the volume set. When the access
                        // point reports isSANVM, isCfs keeps the license result instead of the
                        // disk group flag.
                        if (vxFs.getVolumeAcPt() != null) {
                            volumeAcPt = vxFs.getVolumeAcPt();
                            if (!volumeAcPt.isSANVM()) {
                                isCfs = volumeAcPt.getVolume().getDiskGroup().getShared();
                            }
                        } else if (vxFs.getVolumeSetAcPt() != null) {
                            volumeSetAcPt = vxFs.getVolumeSetAcPt();
                            if (!volumeSetAcPt.isSANVM()) {
                                isCfs = volumeSetAcPt.getVolumeSet().getDiskGroup().getShared();
                            }
                        } else {
                            // A file system with neither a volume nor a volume set is never
                            // treated as CFS, whatever the license says.
                            isCfs = false; // No volume assigned to FS
                        }
                    } catch (InvalidTypeException ite) {
                        Bug.log(ite);
                    }
                } else if (data.isA(Codes.vrts_vxvm_vset_access_point)) {
                    VmVolumeSetAcPt volumeSetAcPt;
                    try {
                        volumeSetAcPt = VmObjectFactory.createVolumeSetAcPt(data);
                        if (!volumeSetAcPt.isSANVM()) {
                            isCfs = volumeSetAcPt.getVolumeSet().getDiskGroup().getShared();
                        }
                    } catch (InvalidTypeException ite) {
                        Bug.log(ite);
                    }
                } else if (data.isA(Codes.vrts_vxvm_volume_access_point)) {
                    VmVolumeAcPt volumeAcPt;
                    try {
                        volumeAcPt = VmObjectFactory.createVolumeAcPt(data);
                        if (!volumeAcPt.isSANVM()) {
                            isCfs = volumeAcPt.getVolume().getDiskGroup().getShared();
                        }
                    } catch (InvalidTypeException ite) {
                        Bug.log(ite);
                    }
                }
            }
        }

        /**
         * Add cluster tab if we can create a cluster file system on this
         * volume, or
         * We are creating a new Mount On and created the FSType from a
         * shared DG
         */
        if (FSCommonUtility.canCreateClusterFS(volume) || (volume == null && filesys == null && isCfs)) {
            // Everything in this try builds the cluster section; any exception leaves all its
            // fields null, so the getters report no cluster mount and no nodes.
            try {
                chkClusterMount = new VoCheckBox(FSCommon.resource.getText("MntOptions_vxfs_CLUSTER_MOUNT"));
                chkClusterMount.addActionListener(this);
                MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("MntOptions_vxfs_CLUSTER_MOUNT"),
                        chkClusterMount);
                chkClusterMount.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText(
                        "MntOptions_vxfs_CLUSTER_MOUNT"));

                // If the filesys object isn't set, derive it from the volume
                // or the data object.
                if (filesys == null) {
                    // No constructor sets both volume and data, so at most one of these branches
                    // supplies filesys.
                    if (volume != null) {
                        filesys = VxFileSystemObjectFactory.getFileSystem(volume);
                    }
                    if (data != null) {
                        if (data.isA(Codes.vrts_vxvm_vset_access_point)) {
                            try {
                                filesys = VxFileSystemObjectFactory.getFileSystem(VmObjectFactory
                                        .createVolumeSetAcPt(data));
                            } catch (InvalidTypeException ite) {
                                Bug.log(ite);
                            }
                        } else if (data.isA("vrts_fs_vxfs")) {
                            // Unlike the access point branches, this conversion is not wrapped in
                            // its own try, so a failure here goes to the outer catch and drops the
                            // whole cluster section.
                            filesys = VxFileSystemObjectFactory.createFileSystem(data);
                        } else if (data.isA(Codes.vrts_vxvm_volume_access_point)) {
                            try {
                                filesys = VxFileSystemObjectFactory.getFileSystem(VmObjectFactory
                                        .createVolumeAcPt(data));
                            } catch (InvalidTypeException ite) {
                                Bug.log(ite);
                            }

                        }
                    }
                }

                // Initialize the cluster mount check box from the existing
                // file system.
                if (filesys != null) {
                    // Starts ticked when the existing file system is already cluster mounted, and
                    // the dependent controls below take their enable state from this box.
                    chkClusterMount.setSelected(filesys.isCluster());
                }

                // This call also fills service_groups and isVcsCluster, which the next lines need,
                // so it must stay before cmbServiceGroups is built and before the label choice.
                final Vector unMountedNodes = getUnMountedNodes();
                lstNodes = new ClusterMountTable(unMountedNodes);

                // The table, labels and combos all start enabled only when the cluster mount box
                // is ticked, the same rule actionPerformed applies later.
                lstNodes.setEnabled(chkClusterMount.isSelected());
                final VScrollPane sp = new VScrollPane(lstNodes);
                sp.setSize(new Dimension(100, 300));
                cmbServiceGroups = new VoComboBox(service_groups, 15);
                // Editable so a name not in the list can be typed; setSelectedIndex(-1) leaves it
                // blank, and getServiceGroup then returns an empty string until the user picks or
                // types one.
                cmbServiceGroups.setEditable(true);
                cmbServiceGroups.setSelectedIndex(-1);

                // VCS clusters label the combo as a service group and others as a package name;
                // both labels point at the same combo and its mnemonic.
                if (isVcsCluster) {
                    lblServiceGroups = new VLabel(FSCommon.resource.getText("MntOptions_vxfs_SERVICE_GROUP"));
                    lblServiceGroups.setLabelFor(cmbServiceGroups);
                    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("MntOptions_vxfs_SERVICE_GROUP"),
                            lblServiceGroups);
                    lblServiceGroups.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText(
                            "MntOptions_vxfs_SERVICE_GROUP_DESCR"));
                } else {
                    lblServiceGroups = new VLabel(FSCommon.resource.getText("MntOptions_vxfs_PACKAGE_NAME"));
                    lblServiceGroups.setLabelFor(cmbServiceGroups);
                    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("MntOptions_vxfs_PACKAGE_NAME"),
                            lblServiceGroups);
                    lblServiceGroups.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText(
                            "MntOptions_vxfs_PACKAGE_NAME_DESCR"));
                }
                lblServiceGroups.setEnabled(chkClusterMount.isSelected());
                cmbServiceGroups.setEnabled(chkClusterMount.isSelected());

                lblPrimary = new VLabel(FSCommon.resource.getText("MntOptions_vxfs_PRIMARY"));
                cmbPrimary = new VoComboBox();

                // The primary choices are the same unmounted nodes shown in the table, in the same
                // order.
                for (int nodeIndex = 0; nodeIndex < unMountedNodes.size(); nodeIndex++) {
                    cmbPrimary.addItem(unMountedNodes.elementAt(nodeIndex));
                }
                lblPrimary.setLabelFor(cmbPrimary);
                MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("MntOptions_vxfs_PRIMARY"),
                        lblPrimary);
                lblPrimary.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText(
                        "MntOptions_vxfs_PRIMARY"));

                lblPrimary.setEnabled(chkClusterMount.isSelected());
                cmbPrimary.setEnabled(chkClusterMount.isSelected());

                final VPanel pnlCluster = new VPanel(new GridBagLayout());
                pnlCluster.add(chkClusterMount, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.SOUTHWEST,
                        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
                // The table spans three columns and three rows with large weights, so it takes
                // most of the cluster panel's space.
                pnlCluster.add(sp, new GridBagConstraints(0, 1, 3, 3, 10, 10, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.BOTH, new Insets(0, 10, 10, 0), 0, 0));
                // SetTableColumnWidthListener gets the scroll pane and the table's column model
                // and listens on pnlCluster, so column widths are handled on that panel's
                // component events.
                pnlCluster.addComponentListener(new SetTableColumnWidthListener(sp, lstNodes.getColumnModel()));

                final VPanel primaryBox = new VPanel(new GridBagLayout());
                primaryBox.add(lblPrimary, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
                primaryBox.add(cmbPrimary, new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
                // The primary row sits below the table's three rows, and the service group row,
                // when present, goes below that.
                pnlCluster.add(primaryBox, new GridBagConstraints(0, 4, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

                // Shown only when no file system was given and none could be derived above, so an
                // existing file system is never offered a service group or package choice.
                if (filesys == null) {
                    final VPanel servicePackageBox = new VPanel(new GridBagLayout());
                    servicePackageBox.add(lblServiceGroups, new GridBagConstraints(0, 0, 1, 1, 1, 1,
                            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
                    servicePackageBox.add(cmbServiceGroups, new GridBagConstraints(1, 0, 1, 1, 1, 1,
                            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
                    pnlCluster.add(servicePackageBox, new GridBagConstraints(0, 5, 1, 1, 1, 1,
                            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
                }

                // This is the last step in the try block. If anything above fails, the cluster box
                // is never added, and the catch block clears the cluster fields.
                box.add(new VBox(pnlCluster, FSCommon.resource.getText("MntOptions_vxfs_CLUSTER")),
                        new GridBagConstraints(0, gridRow++, 1, 1, 1, 10, GridBagConstraints.NORTHWEST,
                                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));

            } catch (Exception XE) {
                // Fields are reset because some may have been assigned before the failure; the
                // getters treat null as no cluster section, and actionPerformed never matches a
                // null source.
                chkClusterMount = null;
                lstNodes = null;
                lblPrimary = null;
                cmbPrimary = null;
                lblServiceGroups = null;
                cmbServiceGroups = null;
                Bug.log(XE);
            }
        }

        /** Add permissions and ownership */
        final VPanel perpOwnerPanel = new VPanel(new GridBagLayout());
        // The permission and ownership controls are always built, whether or not the cluster
        // section exists.
        chkSetPermissions = new VoCheckBox(FSCommon.resource.getText("MntOptions_generic_PERMISSIONS"));
        chkSetPermissions.addActionListener(this);
        // Holds the permission value; getPermissions returns its trimmed text only while
        // chkSetPermissions is ticked.
        txtSetPermissions = new VIntegerTextField(5);
        MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("MntOptions_generic_PERMISSIONS"),
                chkSetPermissions);
        final VPanel panelPermissions = new VPanel(new GridBagLayout());
        panelPermissions.add(chkSetPermissions, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelPermissions.add(txtSetPermissions, new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // The row counter gridRow is shared with the outer box, so rows in this panel do not start at 0.
        // GridBagLayout gives empty rows no height, so the gaps do not show.
        perpOwnerPanel.add(panelPermissions, new GridBagConstraints(0, gridRow++, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        chkSetOwner = new VoCheckBox(FSCommon.resource.getText("MntOptions_generic_OWNER"));
        chkSetOwner.addActionListener(this);

        // Mirrors actionPerformed: when the existing file system is already cluster mounted, the
        // permission and ownership checkboxes start disabled.
        if ((chkClusterMount != null) && chkClusterMount.isSelected()) {
            chkSetPermissions.setEnabled(false);
            chkSetOwner.setEnabled(false);

        }

        perpOwnerPanel.add(chkSetOwner, new GridBagConstraints(0, gridRow++, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("MntOptions_generic_OWNER"), chkSetOwner);
        // The user and group fields sit on one row beside their labels and are read by getUser and
        // getGroup only while chkSetOwner is ticked.
        lblUser = new VLabel(FSCommon.resource.getText("MntOptions_generic_USER"));
        txtUser = new VoTextField(8);
        lblUser.setLabelFor(txtUser);
        MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("MntOptions_generic_USER"), lblUser);
        lblGroup = new VLabel(FSCommon.resource.getText("MntOptions_generic_GROUP"));
        txtGroup = new VoTextField(8);
        lblGroup.setLabelFor(txtGroup);
        MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("MntOptions_generic_GROUP"), lblGroup);

        final VPanel panelUserGroup = new VPanel();
        panelUserGroup.add(lblUser, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelUserGroup.add(txtUser, new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelUserGroup.add(lblGroup, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelUserGroup.add(txtGroup, new GridBagConstraints(3, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        perpOwnerPanel.add(panelUserGroup, new GridBagConstraints(0, gridRow++, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        boxPermOwner = new VBox(perpOwnerPanel, FSCommon.resource.getText("MntOptions_generic_PERMISSIONS_OWNERSHIP"));
        // The permission and ownership box takes the next row of the shared counter, after the
        // cluster section if it was added.
        box.add(boxPermOwner, new GridBagConstraints(0, gridRow++, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));

        // The text fields start disabled and are switched on by actionPerformed when their own
        // checkbox is ticked.
        lblUser.setEnabled(false);
        txtUser.setEnabled(false);
        lblGroup.setEnabled(false);
        txtGroup.setEnabled(false);
        txtSetPermissions.setEnabled(false);

        /** Add UI elements for advanced options */

        // init blkclear checkbox
        chkBlkclear = new VoCheckBox(FSCommon.resource.getText("MntOptions_vxfs_BLKCLEAR"));
        chkBlkclear.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText(
                "MntOptions_vxfs_BLKCLEAR_DESCR"));
        MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("MntOptions_vxfs_BLKCLEAR"), chkBlkclear);

        // init noatime checkbox
        chkNoatime = new VoCheckBox(FSCommon.resource.getText("MntOptions_vxfs_NOATIME"));
        chkNoatime.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText(
                "MntOptions_vxfs_NOATIME_DESCR"));
        MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("MntOptions_vxfs_NOATIME"), chkNoatime);

        // init mincache combo box
        lblMincache = new VLabel(FSCommon.resource.getText("MntOptions_vxfs_MINCACHE"));
        cmbMincache = new VoComboBox(8);
        // Index 0 is the default entry, which getMountOptions skips; the other strings go into the
        // option text exactly as written, for example mincache=closesync.
        cmbMincache.addItem(FSCommon.resource.getText("MntOptions_vxfs_DEFAULT"));
        cmbMincache.addItem("closesync");
        cmbMincache.addItem("direct");
        cmbMincache.addItem("dsync");
        cmbMincache.addItem("unbuffered");
        cmbMincache.addItem("tmpcache");
        lblMincache.setLabelFor(cmbMincache);
        MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("MntOptions_vxfs_MINCACHE"), lblMincache);
        lblMincache.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText(
                "MntOptions_vxfs_MINCACHE_DESCR"));

        // init ioerror handling combo box
        final VLabel lblIOErrorHandling = new VLabel(FSCommon.resource.getText("MntOptions_vxfs_IO_ERROR_HANDLING"));
        ioerror = new VComboBox();
        // Default adds nothing; any other entry is written as "ioerror=" plus its text, for
        // example ioerror=wdisable.
        ioerror.addItem(FSCommon.resource.getText("MntOptions_vxfs_DEFAULT"));
        ioerror.addItem("disable");
        ioerror.addItem("nodisable");
        ioerror.addItem("wdisable");
        ioerror.addItem("mwdisable");
        lblIOErrorHandling.setLabelFor(ioerror);
        MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("MntOptions_vxfs_IO_ERROR_HANDLING"),
                lblIOErrorHandling);
        lblIOErrorHandling.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText(
                "MntOptions_vxfs_IO_ERROR_HANDLING_DESCR"));

        // init convert O_SYNC handling combo box
        final VLabel lblConvOSync = new VLabel(FSCommon.resource.getText("MntOptions_vxfs_CONV_OSYNC"));
        osyncPolicy = new VComboBox();
        // Default adds nothing; any other entry is written as "convosync=" plus its text, for
        // example convosync=delay.
        osyncPolicy.addItem(FSCommon.resource.getText("MntOptions_vxfs_DEFAULT"));
        osyncPolicy.addItem("closesync");
        osyncPolicy.addItem("delay");
        osyncPolicy.addItem("direct");
        osyncPolicy.addItem("dsync");
        osyncPolicy.addItem("unbuffered");
        lblConvOSync.setLabelFor(osyncPolicy);
        MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("MntOptions_vxfs_CONV_OSYNC"), lblConvOSync);
        lblConvOSync.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText(
                "MntOptions_vxfs_CONV_OSYNC_DESCR"));

        // init extra mount options text field
        lblMountOptions = new VLabel(FSCommon.resource.getText("MntOptions_generic_EXTRA_OPTIONS"));
        // Free text that getMountOptions places first in the option string, untrimmed.
        txtMountOptions = new VoTextField(22);
        final VPanel advancedBox = new VPanel(new GridBagLayout());
        advancedBox.add(chkBlkclear, new GridBagConstraints(0, 0, 2, 1, 1, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        advancedBox.add(chkNoatime, new GridBagConstraints(0, 1, 2, 1, 1, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        advancedBox.add(lblMincache, new GridBagConstraints(0, 2, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        advancedBox.add(cmbMincache, new GridBagConstraints(1, 2, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        advancedBox.add(lblIOErrorHandling, new GridBagConstraints(0, 3, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        advancedBox.add(ioerror, new GridBagConstraints(1, 3, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        advancedBox.add(lblConvOSync, new GridBagConstraints(0, 4, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        advancedBox.add(osyncPolicy, new GridBagConstraints(1, 4, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        advancedBox.add(lblMountOptions, new GridBagConstraints(0, 5, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        advancedBox.add(txtMountOptions, new GridBagConstraints(1, 5, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        // The advanced options box is always the last row of the inner panel.
        box.add(new VBox(advancedBox, FSCommon.resource.getText("MntOptions_vxfs_ADVANCED_OPTIONS")),
                new GridBagConstraints(0, gridRow++, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 0, 5, 0), 0, 0));

        // The inner panel fills the outer panel's single cell in both directions.
        this.add(box, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        // Accessibility descriptions and mnemonics
        // cmbLogDeviceNumber
        if (cmbLogDeviceNumber != null) {
            // Controls built only under some conditions can be null here, so each one gets its
            // accessibility text and mnemonic only if it exists.
            cmbLogDeviceNumber.getAccessibleContext().setAccessibleName(FSCommon.resource.getText(
                    "MntOptions_vxfs_DEFAULT_NAME"));
            cmbLogDeviceNumber.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText(
                    "MntOptions_vxfs_DEFAULT_DESCR"));
        }
        // chkClusterMount
        if (chkClusterMount != null) {
            // Replaces the description set while building the cluster section with the longer
            // _DESCR text.
            chkClusterMount.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText(
                    "MntOptions_vxfs_CLUSTER_MOUNT_DESCR"));
        }

        // chkDisableQuickIO
        if (chkDisableQuickIO != null) {
            chkDisableQuickIO.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText(
                    "MntOptions_vxfs_QUICK_IO_DESCR"));
            MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("MntOptions_vxfs_QUICK_IO"),
                    chkDisableQuickIO);
        }
        // m_chkConcurrentIO
        if (m_chkConcurrentIO != null) {
            m_chkConcurrentIO.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText(
                    "MntOptions_vxfs_CONCURRENT_IO_DESCR"));
            MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("MntOptions_vxfs_CONCURRENT_IO"),
                    m_chkConcurrentIO);
        }
        // chkQuickLog
        if (chkQuickLog != null) {
            chkQuickLog.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText(
                    "MntOptions_vxfs_QUICK_LOG_DESCR"));
            MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("MntOptions_vxfs_QUICK_LOG"), chkQuickLog);
        }
        // Mount Options
        if (lblMountOptions != null) {
            lblMountOptions.setLabelFor(txtMountOptions);
            MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("MntOptions_generic_EXTRA_OPTIONS"),
                    lblMountOptions);
            lblMountOptions.getAccessibleContext().setAccessibleDescription(FSCommon.resource.getText(
                    "MntOptions_generic_EXTRA_OPTIONS_DESCR"));
        }

    }

    /**
     * @return The cluster node names, excluding the nodes on which the file
     *         system is already cluster mounted. Returns null if the cluster
     *         information could not be read.
     */
    public Vector getUnMountedNodes() {
        // Stays null if the cluster query fails before the node list is read, and that null is
        // what the method then returns.
        Vector nodes = null;
        try {
            // The cluster query also sets service_groups and isVcsCluster as side effects, so
            // every call refreshes those fields as well as returning nodes.
            final VxClusterInfo vxClusterInfo = new VxClusterInfo(fstype);
            vxClusterInfo.doOperation();
            nodes = vxClusterInfo.getNode_names();
            service_groups = vxClusterInfo.getService_groups();
            isVcsCluster = vxClusterInfo.isVcsCluster();
            // With no file system there is nothing mounted to exclude, so every cluster node is
            // returned.
            if (filesys == null) {
                return nodes;
            }
            final VxFileSystemListClusterMount mountedNode = new VxFileSystemListClusterMount(filesys);
            mountedNode.doOperation();
            final Vector node_names = mountedNode.getNode_names();
            // Vector.remove(Object) drops the first equal entry and ignores names not in the list;
            // for example nodes [n1, n2, n3] with n2 mounted gives [n1, n3].
            for (int i = 0; i < node_names.size(); i++) {
                nodes.remove(node_names.elementAt(i));
            }

        } catch (final XError xerr) {
            // After logging, whatever nodes holds is returned, which is the unfiltered list if the
            // failure came while listing the mounted nodes.
            Bug.log(xerr);
        }
        return nodes;
    }

    /**
     * Handles the ActionEvents
     * @param e The event to be handled
     */
    public void actionPerformed(final ActionEvent e) {
        // Each source test is separate; events arrive only from the four checkboxes that buildUI
        // registers with this listener.
        if (e.getSource() == chkQuickLog) {
            cmbLogDeviceNumber.setEnabled(chkQuickLog.isSelected());
        }

        if (e.getSource() == chkClusterMount) {
            // Cluster mount and the permission and ownership options are exclusive in the UI: one
            // set turns on as the other turns off.
            final boolean checked = chkClusterMount.isSelected();
            lstNodes.setEnabled(checked);
            lblPrimary.setEnabled(checked);
            cmbPrimary.setEnabled(checked);
            lblServiceGroups.setEnabled(checked);
            cmbServiceGroups.setEnabled(checked);

            chkSetPermissions.setEnabled(!checked);
            // When cluster mount is unticked the text fields go back to following their own
            // checkbox; when it is ticked they are forced off whatever that checkbox says.
            boolean enButt = chkSetPermissions.isSelected();
            if (checked) {
                enButt = false;
            }
            txtSetPermissions.setEnabled(enButt);

            chkSetOwner.setEnabled(!checked);
            enButt = chkSetOwner.isSelected();
            if (checked) {
                enButt = false;
            }
            lblUser.setEnabled(enButt);
            txtUser.setEnabled(enButt);
            lblGroup.setEnabled(enButt);
            txtGroup.setEnabled(enButt);

            boxPermOwner.setEnabled(!checked);
        }

        if (e.getSource() == chkSetPermissions) {
            final boolean enButt = chkSetPermissions.isSelected();
            // Only the text field follows the checkbox; the tick itself is read later by
            // getPermissions.
            txtSetPermissions.setEnabled(enButt);
        }

        if (e.getSource() == chkSetOwner) {
            final boolean enButt = chkSetOwner.isSelected();
            // The user and group fields and labels move together, as getUser and getGroup both
            // depend on this one checkbox.
            lblUser.setEnabled(enButt);
            txtUser.setEnabled(enButt);
            lblGroup.setEnabled(enButt);
            txtGroup.setEnabled(enButt);
        }
    }

    /**
     * @return The file system type for this mount point.
     */
    @Override
    public VxFileSystemType getFileSystemType() {
        return fstype;
    }

    /**
     * @return permissions to be set on the mount point, or an empty string.
     */
    @Override
    public String getPermissions() {
        // Only the tick state is read, not whether the checkbox is enabled; the text is trimmed
        // and its format is not checked here.
        if (chkSetPermissions != null
                && chkSetPermissions.isSelected()) {
            return txtSetPermissions.getText().trim();
        } else {
            return "";
        }
    }

    /**
     * @return user name to be set as owner, or an empty string.
     */
    @Override
    public String getUser() {
        // An empty user field gives an empty string even while the checkbox is ticked.
        if (chkSetOwner != null
                && chkSetOwner.isSelected()) {
            return txtUser.getText().trim();
        } else {
            return "";
        }
    }

    /**
     * @return group name to be set as owner, or an empty string.
     */
    @Override
    public String getGroup() {
        // Shares chkSetOwner with getUser, so user and group are either both read or both empty.
        if (chkSetOwner != null
                && chkSetOwner.isSelected()) {
            return txtGroup.getText().trim();
        } else {
            return "";
        }
    }

    /**
     * @return Any extra mount options.
     */
    @Override
    public String getMountOptions() {
        String separator = "";
        // The free text comes first and is not trimmed. Each option is added after it with a
        // comma, and separator latches to "," once options is non-empty. For example, "rw" with blkclear
        // and mincache "direct" gives "rw,blkclear,mincache=direct". An empty field with only
        // noatime gives "noatime".
        String options = txtMountOptions.getText();

        if (chkBlkclear.isSelected()) {
            // vfs options seperated by ','
            if (options.length() > 0) {
                separator = ",";
            }
            options = options + separator + "blkclear";
        }

        if (chkNoatime.isSelected()) {
            // vfs options seperated by ','
            if (options.length() > 0) {
                separator = ",";
            }
            options = options + separator + "noatime";
        }

        // check mincache
        final int mincacheIndex = cmbMincache.getSelectedIndex();
        // getSelectedIndex returns -1 with no selection and 0 for the default entry, so only a
        // real choice passes this test; the same rule holds for ioerror and osyncPolicy below.
        if (mincacheIndex > 0) {
            // options seperated by ','
            if (options.length() > 0) {
                separator = ",";
            }
            // getSelectedItem is the literal string added in buildUI, so the option reads
            // mincache=dsync for example.
            options = options + separator + "mincache=" + cmbMincache.getSelectedItem();
        }

        // check ioerror
        final int ioerrorIndex = ioerror.getSelectedIndex();
        if (ioerrorIndex > 0) {
            // options seperated by ','
            if (options.length() > 0) {
                separator = ",";
            }
            options = options + separator + "ioerror=" + ioerror.getSelectedItem();
        }

        // check osyncPolicy
        final int osyncPolicyIndex = osyncPolicy.getSelectedIndex();
        if (osyncPolicyIndex > 0) {
            // options seperated by ','
            if (options.length() > 0) {
                separator = ",";
            }
            options = options + separator + "convosync=" + osyncPolicy.getSelectedItem();
        }

        return options;
    }

    /**
     * @return true if quick i/o is disabled, otherwise false
     */
    @Override
    public boolean getDisableQuickIO() {
        // Falls back to the superclass answer when the checkbox was never built for this OS type
        // value.
        if (null != chkDisableQuickIO) {
            return chkDisableQuickIO.isSelected();
        }

        return super.getDisableQuickIO();
    }

    /**
     * @return true if concurrent i/o is enabled, else false
     */
    @Override
    public boolean getConcurrentIO() {
        // Falls back to the superclass answer when the checkbox exists only for other OS type
        // values.
        if (null != m_chkConcurrentIO) {
            return m_chkConcurrentIO.isSelected();
        }

        return super.getConcurrentIO();
    }

    /**
     * @return The nodes to mount on.
     */
    @Override
    public Vector getNodes() {
        // Returns null, not an empty Vector, when no cluster section exists.
        if (lstNodes != null) {
            return lstNodes.getSelectedNodes();
        } else {
            return null;
        }
    }

    /**
     * @return TRUE if for cluster mount, FALSE otherwise.
     */
    @Override
    public boolean getClusterMount() {
        // false when the cluster section was not built or its construction failed.
        if (chkClusterMount != null) {
            return chkClusterMount.isSelected();
        } else {
            return false;
        }
    }

    /**
     * @return Primary node for servicegroup/ pkgname.
     */
    @Override
    public String getPrimary() {
        // null when the cluster section is absent or the combo has no selection, for example with
        // an empty node list.
        if (cmbPrimary != null && cmbPrimary.getSelectedItem() != null) {
            return cmbPrimary.getSelectedItem().toString();
        } else {
            return null;
        }

    }

    /**
     * @return Service group/Package name selected by the user, or an empty
     * string if nothing is selected.
     */
    @Override
    public String getServiceGroup() {
        // Works for typed text too, since the combo is editable; the result is trimmed, and an
        // empty string means nothing was chosen.
        if (cmbServiceGroups != null) {
            final Object selectedItem = cmbServiceGroups.getSelectedItem();
            if (selectedItem != null) {
                return selectedItem.toString().trim();
            }
        }
        return "";
    }

    /**
     * @return the log device to be used for quick log.
     */
    @Override
    public int getQuickLog() {
        // -1 means quick log is not requested, whether the checkbox is missing or unticked.
        if (chkQuickLog == null
                || !chkQuickLog.isSelected()) {
            // quick log not selected
            return -1;
        }

        final Object selObj = cmbLogDeviceNumber.getSelectedItem();
        // Entries 1 through 31 are Integers and are returned as they are; the localized default
        // entry is a String and ends up as 0.
        if (selObj instanceof Integer) {
            return ((Integer) selObj).intValue();
        }

        // indicate to use the default quick log device
        return 0;
    }
}
