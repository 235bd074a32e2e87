/*
 * Builds the file-system menu, either into a menu-bar JMenu or a JPopupMenu, for one or several
 * selected VxFileSystem objects. Each public addMenuItems overload records the selection and the
 * popup flag in static fields, then calls createItems and then setItemsEnabled, always in that
 * order. createItems adds the actions and submenus allowed by the first file system's type, its
 * licenses and whether any selected entry is a cluster mount or a snapshot. setItemsEnabled then
 * turns those items on or off from the selection's mount, cluster, checkpoint and snapshot state,
 * and ends with cleanup, which drops many of the static references. All state is static, so one
 * build must finish before another starts.
 */
package vrts.vxfs.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.common.ui.VMenu;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VMenuContainer;
import vrts.util.objects.VISISObject;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.actions.AssignAllocpCheckpointAction;
import vrts.vxfs.ce.gui.actions.AssignAllocpFSAction;
import vrts.vxfs.ce.gui.actions.AssignAllocpFileAction;
import vrts.vxfs.ce.gui.actions.CheckFSAction;
import vrts.vxfs.ce.gui.actions.CheckPointQuotaDisableAction;
import vrts.vxfs.ce.gui.actions.CheckPointQuotaEnableAction;
import vrts.vxfs.ce.gui.actions.ClearPolicyAction;
import vrts.vxfs.ce.gui.actions.ConvertFSAction;
import vrts.vxfs.ce.gui.actions.CreateCheckPointAction;
import vrts.vxfs.ce.gui.actions.DefineAllocpAction;
import vrts.vxfs.ce.gui.actions.DefragFSAction;
import vrts.vxfs.ce.gui.actions.DeleteAllocpAction;
import vrts.vxfs.ce.gui.actions.DeleteClusterMountAction;
import vrts.vxfs.ce.gui.actions.EncapVolumeAction;
import vrts.vxfs.ce.gui.actions.FCLDisableAction;
import vrts.vxfs.ce.gui.actions.FCLEnableAction;
import vrts.vxfs.ce.gui.actions.FCLRemoveAction;
import vrts.vxfs.ce.gui.actions.FCLSyncAction;
import vrts.vxfs.ce.gui.actions.FCLTuneAction;
import vrts.vxfs.ce.gui.actions.FSUsageAction;
import vrts.vxfs.ce.gui.actions.FsVolumeAddAction;
import vrts.vxfs.ce.gui.actions.GetAllDefinedAllocpAction;
import vrts.vxfs.ce.gui.actions.GetAssignedAllocpChkptAction;
import vrts.vxfs.ce.gui.actions.GetAssignedAllocpFSAction;
import vrts.vxfs.ce.gui.actions.GetAssignedAllocpFileAction;
import vrts.vxfs.ce.gui.actions.ILogEnableAction;
import vrts.vxfs.ce.gui.actions.MountCheckPointAction;
import vrts.vxfs.ce.gui.actions.MountFSAction;
import vrts.vxfs.ce.gui.actions.QLogDisableAction;
import vrts.vxfs.ce.gui.actions.QLogEnableAction;
import vrts.vxfs.ce.gui.actions.RemountFSAction;
import vrts.vxfs.ce.gui.actions.RemoveCheckPointAction;
import vrts.vxfs.ce.gui.actions.RemoveFSAction;
import vrts.vxfs.ce.gui.actions.RemoveSnapshotAction;
import vrts.vxfs.ce.gui.actions.RemoveSubFSAction;
import vrts.vxfs.ce.gui.actions.SetPolicyNodesAction;
import vrts.vxfs.ce.gui.actions.SetPrimaryAction;
import vrts.vxfs.ce.gui.actions.SnapshotFSAction;
import vrts.vxfs.ce.gui.actions.UnMountCFSAction;
import vrts.vxfs.ce.gui.actions.UnMountCheckPointAction;
import vrts.vxfs.ce.gui.actions.UnMountFSAction;
import vrts.vxfs.util.FSCommonUtility;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemType;
import vrts.vxvm.util.objects2.VmVolumeAcPt;
import vrts.vxvm.util.objects2.VmVolumeSetAcPt;

/*
 * The factory class for creating File System Menu.
 * Its methods add the menus to various types of top containers.
 */

public class FSMenuFactory {
    /**
     * The current selection, shared by createItems, setItemsEnabled, the find helpers and
     * isAllSanVmVolumes. Element 0 is the primary file system that most actions are built from.
     * cleanup sets it back to null at the end of each build.
     */
    private static Vector fs;

    /**
     * Top-level items created by createItems on each build and then read by setItemsEnabled.
     * remountFS and convertFS are created only when their type and license checks pass, which is
     * why setItemsEnabled checks them for null.
     */
    private static JMenuItem removeFS, checkFS, defragFS, mountFS, unmountFS,
                            remountFS, convertFS, fsUsage;
    /**
     * Snapshot items, placed in snapMenu only when VxFS, the snapshot license and a non-SAN-VM
     * volume on the primary file system all allow it.
     */
    private static JMenuItem snapshotFS, removeSnap;
    /**
     * Checkpoint submenu items, created only for VxFS with the checkpoint license. remountChkpt is
     * never read by setItemsEnabled.
     */
    private static JMenuItem createChkpt, removeChkpt, mountChkpt, remountChkpt,
        unMountChkpt, enableChkptQuota, disableChkptQuota;
    /**
     * File change log items, created only for VxFS with the FCL license.
     */
    private static JMenuItem enableFCL, disableFCL, removeFCL, syncFCL, tuneFCL;
    /**
     * Cluster-only item, created just when a cluster mount is in the selection.
     */
    private static JMenuItem deleteClusterMount;
    /**
     * Log items. Only enableQLog, disableQLog and enableILog are assigned in createItems.
     */
    private static JMenuItem enableQLog, disableQLog, enableILog, disableILog;
    /**
     * Cluster policy items, placed in clusterMenu when a cluster mount is selected.
     */
    private static JMenuItem setPolicy, clearPolicy, setPrimary;
    /**
     * MDS items, created only for an MDS primary with the MDS license.
     */
    private static JMenuItem addVol, removeSubFS, encapVol;
    /**
     * Submenus that createItems constructs on every build, even when nothing is added to them.
     * They are attached to the container only once they have been filled.
     */
    private static VMenu mdsMenu, qlogMenu, ilogMenu, clusterMenu, snapMenu,
        chkptMenu, fclMenu;
    /**
     * True when any selected file system is a cluster mount. It picks the cluster unmount actions
     * and, with snap_selected, controls the multi-select re-enabling.
     */
    private static boolean cfsmount_selected;
    /**
     * True when any selected file system is a snapshot. It blocks the multi-select re-enabling of
     * remove and unmount.
     */
    private static boolean snap_selected;
    /**
     * True when building into a JPopupMenu. Every mnemonic call is skipped in that case.
     */
    private static boolean bPopup;

    /**
     * Allocation policy submenu and its items, filled only when the primary is an MDS or a
     * checkpoint whose parent is an MDS.
     */
    private static VMenu m_allocpMenu;
    private static JMenuItem m_defineAllocp;
    private static JMenuItem m_assignAllocpFS;
    private static JMenuItem m_assignAllocpFile;
    private static JMenuItem m_assignAllocpChkpt;
    private static JMenuItem m_deleteAllocp;
    private static JMenuItem m_getAllDefinedAllocp;
    private static JMenuItem m_getAssignedAllocpFS;
    private static JMenuItem m_getAssignedAllocpFile;
    private static JMenuItem m_getAssignedAllocpChkpt;

/**
 * Add the menu items to the JMenu.
 * @param menu Menu to which to add items.
 * @param fs File System Object to select.
 */
    public static void addMenuItems(JMenu menu, VxFileSystem fs) {
	// A menu bar gets mnemonics. The single object is wrapped in a new one-element Vector, so the
	// rest of the code handles only the list form.
	bPopup = false;
	FSMenuFactory.fs = new Vector();
	FSMenuFactory.fs.add(fs);
	// createItems must run first, because setItemsEnabled reads the item fields that it assigns.
	createItems(new VMenuContainer(menu));
	setItemsEnabled();
    }

/**
 * Add the menu items to the JMenu.
 * @param menu Menu to which to add items.
 * @param fs Vector of File System Objects to select.
 */
    public static void addMenuItems(JMenu menu, Vector fs) {
	// The caller's Vector is stored by reference. An empty Vector makes elementAt(0) in
	// createItems throw ArrayIndexOutOfBoundsException.
	bPopup = false;
	FSMenuFactory.fs = fs;
	createItems(new VMenuContainer(menu));
	setItemsEnabled();
    }

/**
 * Add the menu items to the JPopupMenu.
 * @param menu Menu to which to add items.
 * @param fs The File System Object to select.
 */
    public static void addMenuItems(JPopupMenu menu, VxFileSystem fs) {
	// Popup build: bPopup suppresses every mnemonic assignment in createItems.
	bPopup = true;
	FSMenuFactory.fs = new Vector();
	FSMenuFactory.fs.add(fs);
	createItems(new VMenuContainer(menu));
	setItemsEnabled();
    }

/**
 * Add the menu items to the JPopupMenu.
 * @param menu Menu to which to add items.
 * @param fs Vector of File System Objects to select.
 */
    public static void addMenuItems(JPopupMenu menu, Vector fs) {
	// Same flow as the single-object popup overload, but the caller's list becomes the selection
	// directly.
	bPopup = true;
	FSMenuFactory.fs = fs;
	createItems(new VMenuContainer(menu));
	setItemsEnabled();
    }




/**
 * This method creates all of the menu items and adds them to the container.
 * @param container The container to which to add the menu items.
 */
    private static void createItems(VMenuContainer container) {
	// The shared local is reused for the mount action, whose constructor depends on whether a
	// volume was found.
	MountFSAction action;
	// The primary file system supplies the type object, the license container and the target of
	// most single-object actions. Only the unmount, convert, remove-file-system and
	// remove-snapshot actions receive the whole selection.
	VxFileSystem fsrc = (VxFileSystem)fs.elementAt(0);
	VxFileSystemType fs_type = fsrc.getFileSystemTypeObject();
	// These scan the whole selection, so vol or volSet may come from an entry other than fsrc.
	// Either is null when no entry has one.
	VmVolumeAcPt vol = findVolumeAcPt();
	VmVolumeSetAcPt volSet = findVolumeSetAcPt();

	// Reset because the static flags would otherwise carry values over from the previous build.
	cfsmount_selected = false;
	snap_selected = false;

	// Each submenu gets its localized text and, for menu bars only, a mnemonic from the same
	// resource key.
	mdsMenu = new VMenu(FSCommon.resource.getText("MDS_ID"));
	if(!bPopup)
	    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("MDS_ID"), mdsMenu);

	// This menu is attached only by the allocation policy block near the end.
	m_allocpMenu = new VMenu(FSCommon.resource.getText("ALLOCP_ID"));
	if(!bPopup)
	    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("ALLOCP_ID"), m_allocpMenu);

	// This menu is attached only in the quick-log branch.
	qlogMenu = new VMenu(FSCommon.resource.getText("QUICK_LOG_ID"));
	if(!bPopup)
	    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("QUICK_LOG_ID"), qlogMenu);


	// The intent log branch adds its item straight to the container, so this menu is never
	// attached here.
	ilogMenu = new VMenu(FSCommon.resource.getText("INTENT_LOG_ID"));
	if(!bPopup)
	    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("INTENT_LOG_ID"), ilogMenu);


	// This menu is filled and attached only when a cluster mount is selected.
	clusterMenu = new VMenu(FSCommon.resource.getText("CLUSTER_ID"));
	if(!bPopup)
	    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("CLUSTER_ID"), clusterMenu);

	// This menu is attached only when the snapshot conditions hold.
	snapMenu = new VMenu(FSCommon.resource.getText("SNAPSHOT_ID"));
	if(!bPopup)
	    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("SNAPSHOT_ID"), snapMenu);

	// This menu is attached only when VxFS and the checkpoint license hold.
	chkptMenu = new VMenu(FSCommon.resource.getText("CHECKPOINT_ID"));
	if(!bPopup)
	    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("CHECKPOINT_ID"), chkptMenu);

	// This menu is attached only when VxFS and the FCL license hold.
	fclMenu = new VMenu(FSCommon.resource.getText("FCL_ID"));
	if(!bPopup)
	    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("FCL_ID"), fclMenu);

	// check for cluster mount and snapshot selected
	for(int ii = 0; ii < fs.size(); ii++) {
	    // One cluster or snapshot entry is enough to set the flag for the entire selection. For
	    // example, with [local, cluster] selected, cfsmount_selected becomes true.
	    VxFileSystem file = (VxFileSystem) fs.elementAt(ii);
	    if(file.isCluster())
		cfsmount_selected = true;
	    if(file.isSnapshot())
		snap_selected = true;
	}



	// create menu items

	// Mount file system action
	if(vol != null)
	    action = new MountFSAction(vol, fsrc);
	else
	    action = new MountFSAction(volSet, fsrc);
	// Mount is built from the first found volume. With none, it is built from the volume set,
	// which may itself be null.
	mountFS = container.add(action);
	if(!bPopup) {
	    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Mount_File_System_ID"), mountFS);
	}
	// For a cluster selection, the CFS unmount acts on the primary only. Otherwise the plain
	// unmount receives the whole list.
	if(cfsmount_selected) {
	    // UnMount Cluster file system action
	    unmountFS = container.add(new UnMountCFSAction(fsrc));
	    if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("UnMount_File_System_ID"), unmountFS);
	    }
	} else {
	    // UnMount file system action
	    unmountFS = container.add(new UnMountFSAction(fs));
	    if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("UnMount_File_System_ID"), unmountFS);
	    }
	}

	// Remount needs both a remountable type and remount support in the license for the primary's
	// container.
	if(fs_type.isRemountable() && LicenseManager.getInstance(fsrc.getIContainer()).isRemountSupported()) {
	    // Remount file system action
	    remountFS = container.add(new RemountFSAction(fsrc));
	    if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Remount_File_System_ID"), remountFS);
	    }
	}

	container.addSeparator();

	// Check file system action
	VISISObject checkFSRC = null;
	// Checking targets the volume when any selected entry has one, and otherwise the primary file
	// system itself.
	if(vol != null)
	    checkFSRC = vol;
	else
	    checkFSRC = fsrc;

	checkFS = container.add(new CheckFSAction(checkFSRC));
	if(!bPopup) {
	    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Check_File_System_ID"), checkFS);
	}

	// Defrag file system action
	defragFS = container.add(new DefragFSAction(fsrc));
	if(!bPopup) {
	    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Defrag_File_System_ID"), defragFS);
	}

	container.addSeparator();

	// Convert File System
	if(fs_type != null && !fs_type.isVxfs() &&
	   LicenseManager.getInstance(fsrc.getIContainer()).isConvertInstalled()) {
	    // Convert is offered only for a non-VxFS type with the converter licensed. It receives the
	    // whole selection.
	    convertFS = container.add(new ConvertFSAction(fs));
	    if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Convert_File_System_ID"), convertFS);
	    }
	}

	// Remove file system action, given the entire list of selected objects
	removeFS = container.add(new RemoveFSAction(fs));
	if(!bPopup) {
	    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Remove_File_System_ID"), removeFS);
	}

	// This flag ensures only one separator goes above the checkpoint, snapshot, FCL and quick-log
	// groups. It is never set back to false, so once one group adds the separator, the later
	// groups add none.
	boolean is_last_item_separator = false;

	// Checkpoint file system actions
	if(fs_type != null && fs_type.isVxfs() &&
	   LicenseManager.getInstance(fsrc.getIContainer()).isCkptInstalled()) {
	    if(!is_last_item_separator) {
		container.addSeparator();
		is_last_item_separator = true;
	    }

	    // Checkpoint items go into chkptMenu, which joins the container only at the end of this
	    // block.
	    CreateCheckPointAction action1 = new CreateCheckPointAction(fsrc);
	    createChkpt = chkptMenu.add(action1);
	    if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Checkpoint_File_System_ID"), createChkpt);
	    }

	    MountCheckPointAction action2 = new MountCheckPointAction(fsrc);
	    mountChkpt = chkptMenu.add(action2);
	    if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Mount_Checkpoint_ID"), mountChkpt);
	    }

	    // This uses the same remount class with an extra true argument. The item is stored in
	    // remountChkpt, separate from remountFS.
	    RemountFSAction action3 = new RemountFSAction(fsrc, true);
	    remountChkpt = chkptMenu.add(action3);
	    if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Remount_File_System_ID"), remountChkpt);
	    }

	    // A cluster selection uses the CFS unmount with the true flag. Otherwise the checkpoint
	    // unmount is used, under its own mnemonic key.
	    if(cfsmount_selected) {
		// UnMount Cluster file system action
		UnMountCFSAction action4 = new UnMountCFSAction(fsrc, true);
		unMountChkpt = chkptMenu.add(action4);
		if(!bPopup) {
		    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("UnMount_File_System_ID"), unMountChkpt);
		}
	    } else {
		// UnMount checkpoint action
		UnMountCheckPointAction action4 = new UnMountCheckPointAction(fsrc);
		unMountChkpt = chkptMenu.add(action4);
		if(!bPopup) {
		    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("UnMount_Checkpoint_ID"), unMountChkpt);
		}
	    }

	    RemoveCheckPointAction action5 = new RemoveCheckPointAction(fsrc);
	    removeChkpt = chkptMenu.add(action5);
	    if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Remove_Checkpoint_ID"), removeChkpt);
	    }

	    // This separator splits the lifecycle items from the two quota items.
	    chkptMenu.addSeparator();

	    CheckPointQuotaEnableAction action6 = new CheckPointQuotaEnableAction(fsrc);
	    enableChkptQuota = chkptMenu.add(action6);
	    if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Enable_Checkpoint_Quota_ID"), enableChkptQuota);
	    }

	    CheckPointQuotaDisableAction action7 = new CheckPointQuotaDisableAction(fsrc);
	    disableChkptQuota = chkptMenu.add(action7);
	    if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Disable_Checkpoint_Quota_ID"), disableChkptQuota);
	    }

	    // Attached after all items are in place, so the submenu appears in full.
	    container.add(chkptMenu);
	}

	// Snapshot file system actions
	if(fs_type != null && fs_type.isVxfs() &&
	   LicenseManager.getInstance(fsrc.getIContainer()).isSnapshotSupported() &&
	   fsrc.getVolumeAcPt() != null &&
	   !fsrc.getVolumeAcPt().isSANVM()) {

	    // Snapshots need a plain volume on the primary that is not SAN VM. A volume set alone does
	    // not qualify.
	    if(!is_last_item_separator) {
		container.addSeparator();
		is_last_item_separator = true;
	    }

	    SnapshotFSAction action1 = new SnapshotFSAction(fsrc);
	    snapshotFS = snapMenu.add(action1);
	    if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Snapshot_File_System_ID"), snapshotFS);
	    }

	    // Unlike snapshot creation, removal is given the whole selection.
	    RemoveSnapshotAction action2 = new RemoveSnapshotAction(fs);
	    removeSnap = snapMenu.add(action2);
	    if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Remove_Snapshot_ID"), removeSnap);
	    }
	    container.add(snapMenu);
	}

	// FCL actions
	if(fs_type != null && fs_type.isVxfs() &&
	   LicenseManager.getInstance(fsrc.getIContainer()).isFclInstalled()) {

	    // FCL shares the single-separator flag with the checkpoint and snapshot groups.
	    if(!is_last_item_separator) {
		container.addSeparator();
		is_last_item_separator = true;
	    }

	    FCLEnableAction action1 = new FCLEnableAction(fsrc);
	    enableFCL = fclMenu.add(action1);
	    if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("FCL_ENABLE_ID"), enableFCL);
	    }

	    FCLDisableAction action2 = new FCLDisableAction(fsrc);
	    disableFCL = fclMenu.add(action2);
	    if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("FCL_DISABLE_ID"), disableFCL);
	    }

	    // Separators split the FCL items into three groups: enable/disable, sync/tune, and remove.
	    fclMenu.addSeparator();

	    FCLSyncAction action3 = new FCLSyncAction(fsrc);
	    syncFCL = fclMenu.add(action3);
	    if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("FCL_SYNC_ID"), syncFCL);
	    }

	    FCLTuneAction action4 = new FCLTuneAction(fsrc);
	    tuneFCL = fclMenu.add(action4);
	    if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("FCL_TUNE_ID"), tuneFCL);
	    }

	    fclMenu.addSeparator();

	    // Remove sits alone after the second separator.
	    FCLRemoveAction action5 = new FCLRemoveAction(fsrc);
	    removeFCL = fclMenu.add(action5);
	    if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("FCL_REMOVE_ID"), removeFCL);
	    }

	    container.add(fclMenu);
	}

	// The cluster submenu depends only on the selection flag. It has no license check and no
	// separator.
	if(cfsmount_selected) {
	    SetPolicyNodesAction action1 = new SetPolicyNodesAction(fsrc);
	    setPolicy = clusterMenu.add(action1);
	    if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Set_Policy_Nodes_ID"), setPolicy);
	    }

	    ClearPolicyAction action2 = new ClearPolicyAction(fsrc);
	    clearPolicy = clusterMenu.add(action2);
	    if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Clear_Policy_ID"), clearPolicy);
	    }

	    SetPrimaryAction action3 = new SetPrimaryAction(fsrc);
	    setPrimary = clusterMenu.add(action3);
	    if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Set_Primary_Node_ID"), setPrimary);
	    }

	    clusterMenu.addSeparator();

	    DeleteClusterMountAction action4 = new DeleteClusterMountAction(fsrc);
	    deleteClusterMount = clusterMenu.add(action4);
	    if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("DeleteClusterMountAction_ID"), deleteClusterMount);
	    }

	    container.add(clusterMenu);
	}

	// The MDS submenu needs an MDS primary and the MDS license.
	if(fsrc.isMDS() && LicenseManager.getInstance(fsrc.getIContainer()).isMDSInstalled()) {
	    FsVolumeAddAction action1 = new FsVolumeAddAction(fsrc);
	    addVol = mdsMenu.add(action1);
	    if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("MDS_ADD_ID"), addVol);
	    }

	    RemoveSubFSAction action2 = new RemoveSubFSAction(fsrc);
	    removeSubFS = mdsMenu.add(action2);
	    if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Remove_SubFS2_ID"), removeSubFS);
	    }

	    mdsMenu.addSeparator();

	    EncapVolumeAction action3 = new EncapVolumeAction(fsrc);
	    encapVol = mdsMenu.add(action3);
	    if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Encap_Volume_ID"), encapVol);
	    }

	    container.add(mdsMenu);
	}

	// The type object is read again from the primary before choosing which log actions to offer.
	fs_type = fsrc.getFileSystemTypeObject();

	if(fs_type != null && fs_type.isVxfs()) {
	    // Layout version 6, or any selected volume set, takes the intent-log path. Otherwise the
	    // quick-log path is tried. For example, layout 5 on a non-SAN volume with the quick-log
	    // license gets the Quick Log submenu.
	    if(fsrc.getLayout_version() == 6 || volSet != null) {
		if(LicenseManager.getInstance(fsrc.getIContainer()).isILogInstalled()) {
		    // This separator is added unconditionally, ignoring is_last_item_separator. The enable
		    // item then goes directly on the container.
		    container.addSeparator();
		    // Enable Intent Log action
		    ILogEnableAction action1 = new ILogEnableAction(fsrc);
		    enableILog = container.add(action1);
		    if(!bPopup) {
			MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Enable_Intent_Log_ID"), enableILog);
		    }
		}
	    }  else {
		// Quick log also requires no volume set in the selection and at least one entry that is
		// not on SAN VM storage.
		if(LicenseManager.getInstance(fsrc.getIContainer()).isQlogInstalled() && volSet == null && !isAllSanVmVolumes()) {
		    if(!is_last_item_separator) {
			container.addSeparator();
			is_last_item_separator = true;
		    }

		    // Enable Quick Log action
		    QLogEnableAction action1 = new QLogEnableAction(fsrc);
		    enableQLog = qlogMenu.add(action1);
		    if(!bPopup) {
			MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Enable_Quick_Log_ID"), enableQLog);
		    }

		    // Disable Quick Log action
		    QLogDisableAction action2 = new QLogDisableAction(fsrc);
		    disableQLog = qlogMenu.add(action2);
		    if(!bPopup) {
			MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Disable_Quick_Log_ID"), disableQLog);
		    }
		    // The submenu is attached only after both items have been added.
		    container.add(qlogMenu);
		}
	    }
	}

	// Usage always appears, after its own separator, whatever the type or license.
	container.addSeparator();

	// file system usage action
	fsUsage = container.add(new FSUsageAction(fsrc));
	if(!bPopup) {
	    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("File_System_Usage_ID"), fsUsage);
	}

	// Allocation policies apply to an MDS primary, or to a checkpoint whose parent is an MDS.
	if((fsrc.isCheckpoint() && fsrc.getParentFS() != null && fsrc.getParentFS().isMDS()) || fsrc.isMDS()) {
	    boolean bInstalled = false;
	    boolean bckpt_installed;
	    // For a checkpoint, the checkpoint license is looked up through the parent file system's
	    // container.
	    if(fsrc.isCheckpoint()) {
		bckpt_installed = LicenseManager.getInstance(fsrc.getParentFS().getIContainer()).isCkptInstalled();
	    } else {
		bckpt_installed = LicenseManager.getInstance(fsrc.getIContainer()).isCkptInstalled();
	    }

	    // Define, assign, delete and query actions all target the primary. Separators group them
	    // in that order.
	    DefineAllocpAction action1 = new DefineAllocpAction(fsrc);
	    m_defineAllocp = m_allocpMenu.add(action1);
	    if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("DEFINE_ALLOCATION_POLICY_ACTION"), m_defineAllocp);
	    }
	    m_allocpMenu.addSeparator();

	    AssignAllocpFSAction action2 = new AssignAllocpFSAction(fsrc);
	    m_assignAllocpFS = m_allocpMenu.add(action2);
	    if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("ASSIGN_ALLOCATION_POLICIES_FS_ACTION"), m_assignAllocpFS);
	    }

	    AssignAllocpFileAction action3 = new AssignAllocpFileAction(fsrc);
	    m_assignAllocpFile = m_allocpMenu.add(action3);
	    if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("ASSIGN_ALLOCATION_POLICIES_FILE_ACTION"), m_assignAllocpFile);
	    }

	    // The checkpoint-specific assign item appears only with the checkpoint license.
	    if(bckpt_installed) {
		AssignAllocpCheckpointAction action4 = new AssignAllocpCheckpointAction(fsrc);
		m_assignAllocpChkpt = m_allocpMenu.add(action4);
		if(!bPopup) {
		    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("ASSIGN_ALLOCATION_POLICIES_CHKPT_ACTION"), m_assignAllocpChkpt);
		}
	    }

	    m_allocpMenu.addSeparator();

	    DeleteAllocpAction action5 = new DeleteAllocpAction(fsrc);
	    m_deleteAllocp = m_allocpMenu.add(action5);
	    if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("DELETE_ALLOCATION_POLICIES_ACTION"), m_deleteAllocp);
	    }
	    m_allocpMenu.addSeparator();

	    GetAssignedAllocpFSAction action6 = new GetAssignedAllocpFSAction(fsrc);
	    m_getAssignedAllocpFS = m_allocpMenu.add(action6);
	    if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("GET_ASSIGNED_ALLOCATION_POLICIES_FS_ACTION"), m_getAssignedAllocpFS);
	    }

	    GetAssignedAllocpFileAction action7 = new GetAssignedAllocpFileAction(fsrc);
	    m_getAssignedAllocpFile = m_allocpMenu.add(action7);
	    if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("GET_ASSIGNED_ALLOCATION_POLICIES_FILE_ACTION"), m_getAssignedAllocpFile);
	    }

	    // The checkpoint-specific query item has the same license condition.
	    if(bckpt_installed) {
		GetAssignedAllocpChkptAction action8 = new GetAssignedAllocpChkptAction(fsrc);
		m_getAssignedAllocpChkpt = m_allocpMenu.add(action8);
		if(!bPopup) {
		    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("GET_ASSIGNED_ALLOCATION_POLICIES_CHKPT_ACTION"), m_getAssignedAllocpChkpt);
		}
	    }
	    m_allocpMenu.addSeparator();

	    GetAllDefinedAllocpAction action9 = new GetAllDefinedAllocpAction(fsrc);
	    m_getAllDefinedAllocp = m_allocpMenu.add(action9);
	    if(!bPopup) {
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("GET_ALL_DEFINED_ALLOCATION_POLICIES_ACTION"), m_getAllDefinedAllocp);
	    }

	    // Attached last, so it follows the usage item.
	    container.add(m_allocpMenu);

	}
    } // end method createItems




    /**
     * Returns true only if every selected entry has a SAN VM volume or, lacking a volume, a SAN VM
     * volume set. The first entry that fails returns false. For example, [SAN VM volume, no volume
     * and no set] gives false. A null selection (as after cleanup) or an empty one gives true.
     */
    public static boolean isAllSanVmVolumes() {
	// This value never changes, so true is returned only when the loop checks every entry without
	// an early return.
	boolean allSanVols = true;
	if(fs != null){
	    int fsSize = fs.size();
	    for(int i = 0; i < fsSize; i++) {
		VmVolumeAcPt retObj2 = ((VxFileSystem) fs.elementAt(i)).getVolumeAcPt();
		// A volume takes precedence: the volume set is consulted only when the entry has no
		// volume.
		if(!(retObj2 == null)) {
		    if(!retObj2.isSANVM())
			return false;
		} else {
		    VmVolumeSetAcPt retObjVset = ((VxFileSystem) fs.elementAt(i)).getVolumeSetAcPt();
		    // An entry with neither a volume nor a volume set counts as not SAN VM.
		    if(retObjVset == null)
			return false;
		    if(!retObjVset.isSANVM())
                        return false;
		}
	    }
	}
	return allSanVols;
    }




/**
 * Enable/Disable all of the items as necessary based on the
 * type of component selected.
 */
    private static void setItemsEnabled() {
	// JMenuItem items start enabled, so this method only switches things off, or back on when a
	// later rule overrides an earlier one. The order of the blocks decides the outcome.
	VxFileSystem fsrc = (VxFileSystem)fs.elementAt(0);
	VxFileSystemType fs_type = fsrc.getFileSystemTypeObject();
	VmVolumeAcPt vol = findVolumeAcPt();
	VmVolumeSetAcPt volSet = findVolumeSetAcPt();

	// With several entries selected, nearly everything is disabled first. Remove and unmount are
	// then switched back on only as the entries allow.
	if(fs.size() > 1) { // more than one thing selected
	    checkFS.setEnabled(false);
	    defragFS.setEnabled(false);
	    mountFS.setEnabled(false);
	    unmountFS.setEnabled(false);
	    if(remountFS != null) remountFS.setEnabled(false);

	    removeFS.setEnabled(false);
	    if(convertFS != null) convertFS.setEnabled(false);

	    // Remove comes back if any entry is in fstab, and unmount if any entry is mounted, but
	    // only when no cluster mount or snapshot is in the selection.
	    for(int ii = 0; ii < fs.size(); ii++) {
		VxFileSystem file = (VxFileSystem) fs.elementAt(ii);
		if(!cfsmount_selected && !snap_selected) {
		    if(file.inFstab())
			removeFS.setEnabled(true);
		    if(file.isMounted())
			unmountFS.setEnabled(true);
		}
	    }

	    // No snapshot, checkpoint, log, usage, FCL, cluster, encapsulation or allocation-policy
	    // action is offered for a multi-selection.
	    snapMenu.setEnabled(false);
	    if(removeSnap != null) removeSnap.setEnabled(false);
	    if(snapshotFS != null) snapshotFS.setEnabled(false);
	    if(createChkpt != null) createChkpt.setEnabled(false);
	    if(removeChkpt != null) removeChkpt.setEnabled(false);
	    if(mountChkpt != null) mountChkpt.setEnabled(false);
	    if(enableChkptQuota != null) enableChkptQuota.setEnabled(false);
	    if(disableChkptQuota != null) disableChkptQuota.setEnabled(false);
	    if(chkptMenu != null) chkptMenu.setEnabled(false);
	    qlogMenu.setEnabled(false);
	    if(enableQLog != null) enableQLog.setEnabled(false);
	    if(disableQLog != null) disableQLog.setEnabled(false);
	    ilogMenu.setEnabled(false);
	    if(enableILog != null) enableILog.setEnabled(false);
	    if(disableILog != null) disableILog.setEnabled(false);
	    if(fsUsage != null) fsUsage.setEnabled(false);

	    fclMenu.setEnabled(false);
	    if(enableFCL != null) enableFCL.setEnabled(false);
	    if(disableFCL != null) disableFCL.setEnabled(false);
	    if(removeFCL != null) removeFCL.setEnabled(false);
	    if(syncFCL != null) syncFCL.setEnabled(false);
	    if(tuneFCL != null) tuneFCL.setEnabled(false);

	    clusterMenu.setEnabled(false);
	    if(setPolicy != null) setPolicy.setEnabled(false);
	    if(setPrimary != null) setPrimary.setEnabled(false);
	    if(clearPolicy != null) clearPolicy.setEnabled(false);
	    if(deleteClusterMount != null) deleteClusterMount.setEnabled(false);
	    if(encapVol != null) encapVol.setEnabled(false);

	    // m_allocpMenu is null-checked because it is not reset by cleanup and exists only after a
	    // build has created it.
	    if(null != m_allocpMenu) m_allocpMenu.setEnabled(false);

	} else { // only one thing selected
	    // For a single mounted file system, mount and check are turned off and remount, if
	    // present, is turned on.
	    if(fsrc.isMounted()) {
		mountFS.setEnabled(false);
		checkFS.setEnabled(false);
		if(remountFS != null)  remountFS.setEnabled(true);

	    } else {
		if(remountFS != null) remountFS.setEnabled(false);
	    }

	    // Cluster file systems can always be mounted and remounted
	    if(fsrc.isCluster()) {
		// This runs after the mounted rule, so it re-enables mount even for a mounted cluster file
		// system.
		mountFS.setEnabled(true);
		if(remountFS != null) remountFS.setEnabled(true);
	    }

	    // Delete-cluster-mount stays enabled only for a cluster file system that is not mounted.
	    if(deleteClusterMount != null && (fsrc.isMounted() || ! fsrc.isCluster())) {
		deleteClusterMount.setEnabled(false);
	    }

	    // The root file system can never be unmounted or removed from this menu.
	    if(fsrc.isRoot()) {
		unmountFS.setEnabled(false);
		removeFS.setEnabled(false);
	    }

	    // Removal applies only to file systems listed in fstab.
	    if(!fsrc.inFstab()) {
		removeFS.setEnabled(false);
	    }

	    // Defrag follows the file system's own canDefrag answer.
	    if(!fsrc.canDefrag()) {
		defragFS.setEnabled(false);
	    }

	    // Check follows the type's capability flag. A null type leaves check as the earlier rules
	    // set it.
	    if(fs_type != null && !fs_type.getCan_checkfs()) {
		checkFS.setEnabled(false);
	    }

	    // Snapshot needs a volume or volume set in the selection, a mounted file system and the
	    // VxFS type.
	    if((vol == null && volSet == null) || !fsrc.isMounted() || !fs_type.isVxfs()) {
		if(snapshotFS != null) snapshotFS.setEnabled(false);
	    }

	    // Quick log enable and disable are exclusive. When quick log is on, only disable is
	    // enabled, and the reverse when it is off.
	    boolean qlog_enabled = fsrc.getQlogEnabled();
	    if(enableQLog != null) enableQLog.setEnabled(!qlog_enabled);
	    if(disableQLog != null) disableQLog.setEnabled(qlog_enabled);

	    if(enableILog != null) ;
	    if(disableQLog != null) ;

	    // disable items if file system isn't mounted
	    if(!fsrc.isMounted()) {
		// Everything that needs a mounted file system is switched off here. Later cluster rules
		// may switch some of it back on.
		unmountFS.setEnabled(false);
		defragFS.setEnabled(false);
		qlogMenu.setEnabled(false);
		if(enableQLog != null) enableQLog.setEnabled(false);
		if(disableQLog != null) disableQLog.setEnabled(false);
		snapMenu.setEnabled(false);
		if(snapshotFS != null) snapshotFS.setEnabled(false);
		if(removeSnap != null) removeSnap.setEnabled(false);
		if(fsUsage != null) fsUsage.setEnabled(false);
		if(createChkpt != null) createChkpt.setEnabled(false);
		if(removeChkpt != null) removeChkpt.setEnabled(false);
		if(mountChkpt != null) mountChkpt.setEnabled(false);
		if(enableChkptQuota != null) enableChkptQuota.setEnabled(false);
		if(disableChkptQuota != null) disableChkptQuota.setEnabled(false);
		if(chkptMenu != null) chkptMenu.setEnabled(false);
		ilogMenu.setEnabled(false);
		if(enableILog != null) enableILog.setEnabled(false);
		if(disableILog != null) disableILog.setEnabled(false);

		fclMenu.setEnabled(false);
 		if(enableFCL != null) enableFCL.setEnabled(false);
 		if(disableFCL != null) disableFCL.setEnabled(false);
		if(removeFCL != null) removeFCL.setEnabled(false);
		if(syncFCL != null) syncFCL.setEnabled(false);
		if(tuneFCL != null) tuneFCL.setEnabled(false);
		if(encapVol != null) encapVol.setEnabled(false);
		if(addVol != null) addVol.setEnabled(false);
		if(removeSubFS != null) removeSubFS.setEnabled(false);
	    	// An unmounted MDS loses its allocation policy submenu. For a checkpoint, the parent
	    	// MDS's mount state decides instead.
	    	if(!fsrc.isCheckpoint() && fsrc.isMDS()) {
		    if(!fsrc.isMounted()) m_allocpMenu.setEnabled(false);
	    	} else if(fsrc.isCheckpoint()) {
		    VxFileSystem fsrc_parent = fsrc.getParentFS();
		    if(null != fsrc_parent && fsrc_parent.isMDS()) {
			if(!fsrc_parent.isMounted()) m_allocpMenu.setEnabled(false);
		    }
		}
	    } else {
		// When mounted, disable-quota is offered only while checkpoint quota is actually on.
		if(fsrc.isMounted() && !fsrc.isCheckpointQuotaOn() &&
		   disableChkptQuota != null) {
		    disableChkptQuota.setEnabled(false);
		}
	    }

	    if(fsrc.isCluster()) { // CFS mount option is set
		// A cluster mount re-enables unmount, snapshot and checkpoint items even when the
		// unmounted rules above turned them off. Later checkpoint and snapshot rules can still
		// override this.
		unmountFS.setEnabled(true);
		snapMenu.setEnabled(true);
		if(snapshotFS != null) snapshotFS.setEnabled(true);
		if(createChkpt != null) createChkpt.setEnabled(true);
		if(mountChkpt != null) mountChkpt.setEnabled(true);
		if(removeChkpt != null) removeChkpt.setEnabled(true);
		if(enableChkptQuota != null) enableChkptQuota.setEnabled(true);
		if(disableChkptQuota != null) disableChkptQuota.setEnabled(true);
		if(chkptMenu != null) chkptMenu.setEnabled(true);
	    }

	    if(convertFS != null) {
		// Convert starts disabled. It is re-enabled only when the file system data reports the
		// interface named by the fixed identifier string, the file system is unmounted, and its
		// type is UFS or ext2.
		convertFS.setEnabled(false);
		if(FSCommonUtility.hasInterface(fsrc.getIData(),
						"{03fbe934-1dd2-11b2-b7ad-080020b057b0}")) {
		    if(!fsrc.isMounted() && (fs_type.isUfs() || fs_type.isExt2())) {
			convertFS.setEnabled(true);
		    }
		}
	    }

	    if(fsrc.isCheckpoint()) {
		// A checkpoint loses snapshot, check, defrag, usage, log, nested checkpoint, FCL and
		// cluster-policy actions, overriding the cluster re-enabling above.
		if(snapshotFS != null) snapshotFS.setEnabled(false);
		if(checkFS != null) checkFS.setEnabled(false);
		if(defragFS != null) defragFS.setEnabled(false);
		if(fsUsage != null) fsUsage.setEnabled(false);
		qlogMenu.setEnabled(false);
		if(enableQLog != null) enableQLog.setEnabled(false);
		if(disableQLog != null) disableQLog.setEnabled(false);
		if(createChkpt != null) createChkpt.setEnabled(false);
		if(mountChkpt != null) mountChkpt.setEnabled(false);
		if(removeChkpt != null) removeChkpt.setEnabled(false);
		if(enableChkptQuota != null) enableChkptQuota.setEnabled(false);
		if(disableChkptQuota != null) disableChkptQuota.setEnabled(false);
		if(clearPolicy != null) clearPolicy.setEnabled(false);
		ilogMenu.setEnabled(false);
		if(enableILog != null) enableILog.setEnabled(false);
		if(disableILog != null) disableILog.setEnabled(false);

		fclMenu.setEnabled(false);
 		if(enableFCL != null) enableFCL.setEnabled(false);
 		if(disableFCL != null) disableFCL.setEnabled(false);
		if(removeFCL != null) removeFCL.setEnabled(false);
		if(syncFCL != null) syncFCL.setEnabled(false);
		if(tuneFCL != null) tuneFCL.setEnabled(false);
		if(encapVol != null) encapVol.setEnabled(false);
		if(setPolicy != null) setPolicy.setEnabled(false);
		if(setPrimary != null) setPrimary.setEnabled(false);
		if(clearPolicy != null) clearPolicy.setEnabled(false);
		// Under an MDS parent, the general allocation items are disabled. The two
		// checkpoint-specific allocation items are left as they are.
		if(null != fsrc.getParentFS() && fsrc.getParentFS().isMDS()) {
		    if(null != m_defineAllocp) m_defineAllocp.setEnabled(false);
		    if(null != m_assignAllocpFS) m_assignAllocpFS.setEnabled(false);
		    if(null != m_assignAllocpFile) m_assignAllocpFile.setEnabled(false);
		    if(null != m_deleteAllocp) m_deleteAllocp.setEnabled(false);
		    if(null != m_getAssignedAllocpFS) m_getAssignedAllocpFS.setEnabled(false);
		    if(null != m_getAssignedAllocpFile) m_getAssignedAllocpFile.setEnabled(false);
		    if(null != m_getAllDefinedAllocp) m_getAllDefinedAllocp.setEnabled(false);
		}
	    }

	    if(fsrc.isSnapshot()) {
		// A snapshot loses nearly every action, including mount, unmount and remount, whatever its
		// mount or cluster state.
		if(removeFS != null) removeFS.setEnabled(false);
		if(snapshotFS != null) snapshotFS.setEnabled(false);
		if(checkFS != null) checkFS.setEnabled(false);
		if(defragFS != null) defragFS.setEnabled(false);
		if(mountFS != null) mountFS.setEnabled(false);
		if(unmountFS != null) unmountFS.setEnabled(false);
		if(remountFS != null) remountFS.setEnabled(false);
		if(fsUsage != null) fsUsage.setEnabled(false);
		if(deleteClusterMount != null) deleteClusterMount.setEnabled(false);
		qlogMenu.setEnabled(false);
		if(enableQLog != null) enableQLog.setEnabled(false);
		if(disableQLog != null) disableQLog.setEnabled(false);
		if(setPolicy != null) setPolicy.setEnabled(false);
		if(setPrimary != null) setPrimary.setEnabled(false);
		if(clearPolicy != null) clearPolicy.setEnabled(false);
		if(createChkpt != null) createChkpt.setEnabled(false);
		if(removeChkpt != null) removeChkpt.setEnabled(false);
		if(mountChkpt != null) mountChkpt.setEnabled(false);
		if(enableChkptQuota != null) enableChkptQuota.setEnabled(false);
		if(disableChkptQuota != null) disableChkptQuota.setEnabled(false);
		ilogMenu.setEnabled(false);
		if(enableILog != null) enableILog.setEnabled(false);
		if(disableILog != null) disableILog.setEnabled(false);

		fclMenu.setEnabled(false);
 		if(enableFCL != null) enableFCL.setEnabled(false);
 		if(disableFCL != null) disableFCL.setEnabled(false);
		if(removeFCL != null) removeFCL.setEnabled(false);
		if(syncFCL != null) syncFCL.setEnabled(false);
		if(tuneFCL != null) tuneFCL.setEnabled(false);
		if(encapVol != null) encapVol.setEnabled(false);
		if(null != m_allocpMenu) m_allocpMenu.setEnabled(false);

	    } else {
		// Remove-snapshot stays enabled only when the single selection is itself a snapshot.
		if(removeSnap != null) removeSnap.setEnabled(false);
	    }

	    // These submenu checks come after every item rule, so a submenu is disabled only when all
	    // its listed items ended up disabled.
	    if(snapshotFS != null && removeSnap != null &&
	       !snapshotFS.isEnabled() && !removeSnap.isEnabled()) {
		snapMenu.setEnabled(false);
	    }

	    // The checkpoint submenu is judged by create, remove and mount only, not by the quota
	    // items.
	    if(createChkpt != null && mountChkpt != null && removeChkpt != null &&
	       !createChkpt.isEnabled() && !removeChkpt.isEnabled() &&
	       !mountChkpt.isEnabled()) {
		chkptMenu.setEnabled(false);
	    }

	    // The MDS submenu is disabled once add, remove-subfs and encapsulate are all disabled.
	    if(encapVol != null && addVol != null && removeSubFS != null &&
	       !encapVol.isEnabled() && !addVol.isEnabled() && !removeSubFS.isEnabled()) {
		mdsMenu.setEnabled(false);
	    }

	    // An MDS never offers the snapshot submenu, whatever its items say.
	    if(fsrc.isMDS()) {
		snapMenu.setEnabled(false);
	    }

	}
	// Runs on both the single and multiple selection paths. The items stay alive in the container,
	// but the static references to them and to the selection are released.
	cleanup();
    } // END setItemsEnabled()


/**
 * Find the first volume in this list.
 * @return The first volume found.
 */
    private static VmVolumeAcPt findVolumeAcPt() {
	// Returns the first non-null volume in selection order, or null if there is none. For example,
	// [no volume, volume X, volume Y] returns X.
	VmVolumeAcPt vol = null;
	for(int ii = 0; ii < fs.size(); ii++) {
	    vol = ((VxFileSystem) fs.elementAt(ii)).getVolumeAcPt();
	    if(vol != null)
		break;
	}
	return(vol);
    } // END findVolumeAcPt()



/**
 * Find the first volume set in this list.
 * @return The first volume set found.
 */
    private static VmVolumeSetAcPt findVolumeSetAcPt() {
	// Same scan for volume sets: the first non-null one wins, and null is returned when no entry
	// has one.
	VmVolumeSetAcPt volSet = null;
	for(int ii = 0; ii < fs.size(); ii++) {
	    volSet = ((VxFileSystem) fs.elementAt(ii)).getVolumeSetAcPt();
	    if(volSet != null)
		break;
	}
	return(volSet);
    } // END findVolumeSetAcPt()



/**
 * Cleanup object references.
 */
    private static void cleanup() {
	// After this, fs is null, so a later call to isAllSanVmVolumes returns true until the next
	// build stores a selection.
	removeFS = null;
	snapshotFS = null;
	checkFS = null;
	defragFS = null;
	mountFS = null;
	unmountFS = null;
	fsUsage = null;
	deleteClusterMount = null;
	removeSnap = null;
	createChkpt = null;
	removeChkpt = null;
	mountChkpt = null;
	enableChkptQuota = null;
	disableChkptQuota = null;
	encapVol = null;
	setPolicy = null;
	clearPolicy = null;
	setPrimary = null;
	qlogMenu = null;
	ilogMenu = null;
	snapMenu = null;
	chkptMenu = null;
	enableQLog = null;
	disableQLog = null;
	enableILog = null;
	disableILog = null;
	addVol = null;
	removeSubFS = null;
	encapVol = null;
	mdsMenu = null;
	fs = null;
    } // END cleanup()



} // END class FSMenuFactory
