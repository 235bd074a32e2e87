/*
 * Builds the volume set entries of a menu bar menu or a popup menu, creating one action per
 * operation and then enabling each item according to the current selection. Each public entry
 * point stores the selected sets and the popup flag in static fields, wraps the target menu in a
 * VMenuContainer, and then calls createItems followed by setItemsEnabled. createItems fills the
 * static item fields that setItemsEnabled reads. setItemsEnabled ends with cleanup, which clears
 * those fields, so within one entry call the two must run in that order. Because all state is
 * static, two calls running at the same time would overwrite each other's items.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.common.ui.VMenu;
import vrts.onegui.util.MnemonicUtil;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmVolumeAddAction;
import vrts.vxvm.ce.gui.actions.VmVolumeRemoveAction;
import vrts.vxvm.ce.gui.actions.VolPrepareAction;
import vrts.vxvm.ce.gui.actions.VolRecoverAction;
import vrts.vxvm.ce.gui.actions.VolSnapAddMirrorAction;
import vrts.vxvm.ce.gui.actions.VolSnapCreateAction;
import vrts.vxvm.ce.gui.actions.VolSnapDissociateAction;
import vrts.vxvm.ce.gui.actions.VolSnapReattachAction;
import vrts.vxvm.ce.gui.actions.VolSnapRefreshAction;
import vrts.vxvm.ce.gui.actions.VolSnapRemoveMirrorAction;
import vrts.vxvm.ce.gui.actions.VolSnapRestoreAction;
import vrts.vxvm.ce.gui.actions.VolSnapSplitAction;
import vrts.vxvm.ce.gui.actions.VolSnapSyncstartAction;
import vrts.vxvm.ce.gui.actions.VolUnPrepareAction;
import vrts.vxvm.ce.gui.actions.VolumeSetDeleteAction;
import vrts.vxvm.ce.gui.actions.VolumeSetRenameAction;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.validators.VolumeSetOpValidator;

/**
 * This is the VolumeSetMenuFactory class that adds all the
 *  Volume Set Menu Items
 *
 * @see java.util.Vector
 */
public class VolumeSetMenuFactory {

    /**
     * Selection for the current call. Element 0 feeds the actions that work on one set, while the
     * whole vector goes to the actions that accept several; cleanup resets it to null.
     */
    private static Vector vsets = null;
    private static JMenuItem add = null;
    private static JMenuItem remove = null;
    private static JMenuItem rename = null;
    private static JMenuItem delete = null;

    /**
     * Built only when the instant snapshot features are available; it stays null otherwise, and
     * setItemsEnabled uses that null to skip every snapshot item.
     */
    private static VMenu instant_snap_menu = null;
    private static JMenuItem create = null;
    private static JMenuItem prepare = null;
    private static JMenuItem unprepare = null;
    private static JMenuItem dis = null;
    private static JMenuItem split_snap = null;
    private static JMenuItem refresh = null;
    private static JMenuItem restore = null;
    private static JMenuItem recover = null;
    private static JMenuItem reattach = null;
    private static JMenuItem sync = null;
    private static JMenuItem removeSnapMirror = null;
    private static JMenuItem addSnapMirror = null;
    /**
     * True when filling a JPopupMenu; popup entries get no leading separator and no mnemonics.
     */
    private static boolean bPopup = false;
    // A VmMisc object to check the licensed features on this host.
    private static VmMisc misc = null;



    /**
     * Add Volume Set Menu Items
     *
     * @param menu javax.swing.JMenu
     * @param vset VmVolumeSet to be passed
     */
    public static void addMenuItems(JMenu menu, VmVolumeSet vset) {
	// A single set is wrapped in a new one-element Vector so the rest of the code handles one set
	// or many the same way.
	vsets = new Vector();
	vsets.add(vset);
	bPopup = false;
	VMenuContainer container = new VMenuContainer(menu);
	createItems(container);
	setItemsEnabled();
    }

     /**
     * Add Volume Set Menu Items
     *
     * @param menu javax.swing.JMenu
     * @param lvsets Vector of VmVolumeSet to be passed
     */
    public static void addMenuItems(JMenu menu, Vector lvsets) {
	// Keeps the caller's Vector itself, and the actions built with vsets receive this same object.
	// An empty vector makes createItems fail at elementAt(0) with ArrayIndexOutOfBoundsException.
	vsets = lvsets;
	bPopup = false;
	VMenuContainer container = new VMenuContainer(menu);
	createItems(container);
	setItemsEnabled();
    }


    /**
     * Add Volume Set Popup Menu Items
     *
     * @param menu javax.swing.JPopupMenu
     * @param vset VmVolumeSet to be passed
     */
    public static void addMenuItems(JPopupMenu menu, VmVolumeSet vset) {
	vsets = new Vector();
	vsets.add(vset);
	bPopup = true;
	VMenuContainer container = new VMenuContainer(menu);
	createItems(container);
	setItemsEnabled();
    }

    /**
     * Add Volume Set Popup Menu Items
     *
     * @param menu javax.swing.JPopupMenu
     * @param lvsets Vector of VmVolumeSet to be passed
     */
    public static void addMenuItems(JPopupMenu menu,Vector lvsets) {
	vsets = lvsets;
	bPopup = true;
	VMenuContainer container = new VMenuContainer(menu);
	createItems(container);
	setItemsEnabled();
    }

    /**
     * Adds the items in a fixed order: Add and Remove, then the optional instant snapshot submenu,
     * then Rename, Recover and Delete, with separators between groups. Each item is kept in a
     * static field so setItemsEnabled can reach it, and each is tagged with its action's class
     * name through VxVmCommon.setIdentity.
     */
    private static void createItems(VMenuContainer cont) {

	// Only menu bar menus start with a separator; a popup begins directly with the Add entry.
	if (!bPopup)
	    cont.addSeparator();
	// The first set alone decides the disk group and the licence check. Single-set actions such as
	// Add, Remove, Rename, Create, Refresh, Restore and Reattach are built from it alone.
	VmVolumeSet lvset = (VmVolumeSet)vsets.elementAt(0);
	VmDiskGroup dg = lvset.getDiskGroup();
	// misc is reloaded on every call from the first set's getIData result, so the licence check
	// below reflects the current selection.
	misc  = VmObjectFactory.getMiscObject(lvset.getIData());
	// Add Volume
	VmVolumeAddAction addAct = new VmVolumeAddAction(lvset);
	add = cont.add(addAct);
	// Mnemonics are set only for menu bar menus, never for popups.
	if (!bPopup)
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VSET_ADD_ID"), add);
	VxVmCommon.setIdentity(add,addAct.getClass().getName());
	// Remove Volume
	VmVolumeRemoveAction removeAct = new VmVolumeRemoveAction(lvset);
	remove = cont.add(removeAct);
	if (!bPopup)
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VSET_REMOVE_ID"), remove);
	VxVmCommon.setIdentity(remove,removeAct.getClass().getName());
	cont.addSeparator();
	// If the Licensed Features do not contain FMR3 or existing disk group
	// version does not support FMR3, there is no point in activating any
	// instant snap menu items. Thus bypassing all instant snap menus.
	if (!misc.getLic_fmr() || dg == null || !dg.supportsFMR3()) {
	    ; // Do nothing
	}
	else {
	    // Reached only when the licence flag is set and a non-null disk group reports FMR3
	    // support. dg is tested for null before supportsFMR3 is called, so a set without a disk
	    // group skips the submenu instead of throwing.
	    instant_snap_menu = new VMenu(VxVmCommon.resource.getText("INSTANT_SNAP_MENU_ID"));

	    VolSnapCreateAction createAct = new VolSnapCreateAction(lvset);
	    create = instant_snap_menu.add(createAct);
	    if (!bPopup)
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOL_SNAP_CREATE_ID"), create);
	    VxVmCommon.setIdentity(create,createAct.getClass().getName());
	    // Add Snap Mirror
	    instant_snap_menu.addSeparator();
	    VolSnapAddMirrorAction addsnapmirror =
		new VolSnapAddMirrorAction(lvset);
	    addSnapMirror = instant_snap_menu.add(addsnapmirror);
	    if (!bPopup)
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SNAP_ADD_MIRROR_ID"),
						  addSnapMirror);
	    VxVmCommon.setIdentity(addSnapMirror,addsnapmirror.getClass().getName());

	    // Remove Snap Mirror
	    VolSnapRemoveMirrorAction removesnapmirror =
		new VolSnapRemoveMirrorAction(lvset);
	    removeSnapMirror = instant_snap_menu.add(removesnapmirror);
	    if (!bPopup)
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SNAP_REMOVE_MIRROR_ID"),
						  removeSnapMirror);
	    VxVmCommon.setIdentity(removeSnapMirror,
				   removesnapmirror.getClass().getName());
	    instant_snap_menu.addSeparator();

	    //Prepare
	    VolPrepareAction prepareAct = new VolPrepareAction(vsets);
	    // Prepare, Unprepare, Dissociate, Split and Sync get the whole selection, unlike the
	    // mirror, Refresh, Restore and Reattach items.
	    prepare = instant_snap_menu.add(prepareAct);
	    if (!bPopup)
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOL_PREPARE_ID"), prepare);
	    VxVmCommon.setIdentity(prepare,prepareAct.getClass().getName());
	    //Unprepare
	    VolUnPrepareAction unprepareAct = new VolUnPrepareAction(vsets);
	    unprepare = instant_snap_menu.add(unprepareAct);
	    if (!bPopup)
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOL_UNPREPARE_ID"),unprepare);
	    VxVmCommon.setIdentity(unprepare,unprepareAct.getClass().getName());
	    instant_snap_menu.addSeparator();

	    //Dissociate
	    VolSnapDissociateAction disAct = new VolSnapDissociateAction(vsets);
	    dis = instant_snap_menu.add(disAct);
	    if (!bPopup)
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SNAP_DIS_ID"),dis);
	    VxVmCommon.setIdentity(dis,disAct.getClass().getName());
	    //Split
	    VolSnapSplitAction split_snapAct = new VolSnapSplitAction(vsets);
	    split_snap = instant_snap_menu.add(split_snapAct);
	    if (!bPopup)
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOL_SNAP_SPLIT_ID"),split_snap);
	    VxVmCommon.setIdentity(split_snap,split_snapAct.getClass().getName());
	    instant_snap_menu.addSeparator();

	    //Refresh
	    VolSnapRefreshAction refreshAct = new VolSnapRefreshAction(lvset);
	    refresh = instant_snap_menu.add(refreshAct);
	    if (!bPopup)
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOL_SNAP_REFRESH_ID"),refresh);
	    VxVmCommon.setIdentity(refresh,refreshAct.getClass().getName());
	    //Restore
	    VolSnapRestoreAction restoreAct = new VolSnapRestoreAction(lvset);
	    restore = instant_snap_menu.add(restoreAct);
	    if (!bPopup)
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOL_SNAP_RESTORE_ID"),restore);
	    VxVmCommon.setIdentity(restore,restoreAct.getClass().getName());
	    // Reattach
	    VolSnapReattachAction reattachAct = new VolSnapReattachAction(lvset);
	    reattach = instant_snap_menu.add(reattachAct);
	    if (!bPopup)
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOL_SNAP_REATTACH_ID"),
						  reattach);
	    VxVmCommon.setIdentity(reattach, reattachAct.getClass().getName());
	    instant_snap_menu.addSeparator();

	    // Sync
	    VolSnapSyncstartAction syncAct = new VolSnapSyncstartAction(vsets);
	    sync = instant_snap_menu.add(syncAct);
	    if (!bPopup)
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOL_SNAP_SYNC_ID"), sync);
	    VxVmCommon.setIdentity(sync,syncAct.getClass().getName());
	    // Add submenu.
	    VxVmCommon.setIdentity(instant_snap_menu, "vrts.vxvm.submenu.instantsnap");
	    // The submenu is attached to the container only after all its items are in place, followed
	    // by a separator before the common operations.
	    cont.add(instant_snap_menu);
	    cont.addSeparator();
	}

	// Common Volume operations
	// Rename Volume Set
	VolumeSetRenameAction renameAct = new VolumeSetRenameAction(lvset);
	rename = cont.add(renameAct);
	if (!bPopup)
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VSET_RENAME_ID"), rename);
	VxVmCommon.setIdentity(rename,renameAct.getClass().getName());
	// Recover Volume Set
	VolRecoverAction recoverAct = new VolRecoverAction(vsets,VxVmCommon.resource.getText("VSET_RECOVER_ID"));
	// Recover takes its label from VSET_RECOVER_ID, the same key used for its mnemonic, and acts
	// on every selected set.
	recover = cont.add(recoverAct);
	if (!bPopup)
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VSET_RECOVER_ID"), recover);
	VxVmCommon.setIdentity(recover,recoverAct.getClass().getName());
	// Delete Volume Set
	VolumeSetDeleteAction deleteAct = new VolumeSetDeleteAction(vsets);
	delete = cont.add(deleteAct);
	if (!bPopup)
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VSET_DELETE_ID"), delete);
	VxVmCommon.setIdentity(delete,deleteAct.getClass().getName());


    }

    /**
     * Sets each item's enabled state from the selection and then clears all static item fields.
     * Example: with three sets selected, Add, Remove and Rename are first disabled. If the submenu
     * was built, Add and Remove then take the results of canAdd and canRemove for all three sets,
     * which replace that first setting.
     */
    private static void setItemsEnabled() {
	if(vsets.size()>1)
	{

	    if (add != null)
		add.setEnabled(false);
	    if (remove != null)
		remove.setEnabled(false);
	    if (rename != null)
		rename.setEnabled(false);

	}
	// Snapshot items exist only when the submenu was built, and each null check guards an item the
	// current call may not have created. Without the submenu, Add and Remove keep the state the
	// block above gave them.
	if (instant_snap_menu != null) {
	    VmVolumeSet vset = (VmVolumeSet)vsets.elementAt(0);
	    if (add != null)
		add.setEnabled(VolumeSetOpValidator.canAdd(vsets));
	    if (remove != null)
		remove.setEnabled(VolumeSetOpValidator.canRemove(vsets));
	    if (create != null)
		create.setEnabled(VolumeSetOpValidator.canInstantSnapShot(vsets));
	    if (addSnapMirror != null)
		addSnapMirror.setEnabled(VolumeSetOpValidator.canAddSnapMirror(vsets));
	    if (removeSnapMirror != null)
		removeSnapMirror.setEnabled(VolumeSetOpValidator.canRemoveSnapMirror(vsets));
	    if (prepare != null)
		prepare.setEnabled(VolumeSetOpValidator.canPrepare(vsets));
	    if (unprepare != null)
		unprepare.setEnabled(VolumeSetOpValidator.canUnPrepare(vsets));
	    if (dis != null)
		dis.setEnabled(VolumeSetOpValidator.canDissociate(vsets));
	    if (split_snap != null)
		split_snap.setEnabled(VolumeSetOpValidator.canSplit(vsets));
	    if (reattach != null)
		reattach.setEnabled(VolumeSetOpValidator.canReattach(vsets));
	    if (sync != null)
		sync.setEnabled(VolumeSetOpValidator.canStartSync(vsets));
	    if (restore != null)
		restore.setEnabled(VolumeSetOpValidator.canRestore(vsets));
	    if (refresh != null)
		refresh.setEnabled(VolumeSetOpValidator.canRefresh(vsets));
	}
	// Runs last, after every item has its state, because it nulls the fields read above.
	cleanup();
    }

    // memory cleanup
    private static void cleanup() {
	// Clears the static references to the selection and the items. Resetting instant_snap_menu and
	// the snapshot items matters: a later call that skips the submenu would otherwise pass the
	// null checks and change the previous call's items.
	vsets = null;
	add = null;
	remove = null;
	rename = null;
	recover = null;
	delete = null;
	sync = null;
	reattach = null;
	removeSnapMirror = null;
	addSnapMirror = null;
	instant_snap_menu = null;
	create = null;
	prepare = null;
	unprepare = null;
	dis = null;
	split_snap = null;
	refresh = null;
	restore = null;
    }

} // end of class VolumeSetMenuFactory
