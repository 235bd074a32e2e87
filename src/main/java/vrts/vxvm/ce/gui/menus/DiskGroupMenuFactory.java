/*
 * Fills a Swing menu-bar menu or a popup menu with disk group operations for one or several
 * selected disk groups, then enables or disables each item. Each public addMenuItems overload
 * stores the selection and the popup flag in static fields. It then calls createItems to build and
 * remember the items, and then setItemsEnabled, which asks DiskGroupOpValidator about every
 * remembered item and finally calls cleanup to null the fields. Which items appear depends on the
 * first group: Windows NT objects get only a disk view, while the OS type code and the split/join
 * licence flag choose among the rest. Because the state is static, the three steps must run in
 * that order within one call.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.onegui.util.MnemonicUtil;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.DGAddProtectedAction;
import vrts.vxvm.ce.gui.actions.DGClearUnrelocateInfoAction;
import vrts.vxvm.ce.gui.actions.DGCreateMultiVolAction;
import vrts.vxvm.ce.gui.actions.DGCreateVolAction;
import vrts.vxvm.ce.gui.actions.DGDeportAction;
import vrts.vxvm.ce.gui.actions.DGDestroyAction;
import vrts.vxvm.ce.gui.actions.DGDetachPolicyAction;
import vrts.vxvm.ce.gui.actions.DGImportAction;
import vrts.vxvm.ce.gui.actions.DGJoinAction;
import vrts.vxvm.ce.gui.actions.DGMoveAction;
import vrts.vxvm.ce.gui.actions.DGRecoverAction;
import vrts.vxvm.ce.gui.actions.DGRemoveProtectedAction;
import vrts.vxvm.ce.gui.actions.DGRenameAction;
import vrts.vxvm.ce.gui.actions.DGSetActivationAction;
import vrts.vxvm.ce.gui.actions.DGSplitAction;
import vrts.vxvm.ce.gui.actions.DGUnrelocateDiskAction;
import vrts.vxvm.ce.gui.actions.DGUpgradeAction;
import vrts.vxvm.ce.gui.actions.DiskAddAction;
import vrts.vxvm.ce.gui.actions.DiskDiskViewAction;
import vrts.vxvm.ce.gui.actions.DiskRemoveAction;
import vrts.vxvm.ce.gui.actions.DissociatedViewAction;
import vrts.vxvm.ce.gui.actions.VolDiskViewAction;
import vrts.vxvm.ce.gui.actions.VolumeViewAction;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.validators.DiskGroupOpValidator;

/**
 * Every member is static, so the class is used only through the addMenuItems overloads, and once
 * cleanup has run it holds no object references between calls.
 */
public class DiskGroupMenuFactory
{
    /**
     * Selection being acted on. Its first element decides the platform branch and feeds the
     * single-group actions, while the whole Vector goes to the multi-group actions and the
     * validator. It is null outside an addMenuItems call.
     */
    private static Vector diskgroups;
    /**
     * Items created by the current createItems call. Any item that the platform branch or the
     * licence skips stays null, and setItemsEnabled relies on that null to leave it alone.
     */
    private static JMenuItem rename;
    private static JMenuItem create_volume;
    private static JMenuItem createMultiVol;
    private static JMenuItem upgrade;
    private static JMenuItem detachpolicy;
    private static JMenuItem add_disk;
    private static JMenuItem remove_disk;
    private static JMenuItem move_disk;
    private static JMenuItem diskview;
    private static JMenuItem voldiskview;
    private static JMenuItem voldiskview_stats;
    private static JMenuItem recover;
    private static JMenuItem setactivation;
    private static JMenuItem importdg;
    private static JMenuItem destroy;
    private static JMenuItem deport;
    private static JMenuItem volumeview;
    private static JMenuItem disview;
    private static JMenuItem join;
    private static JMenuItem split;
    private static JMenuItem move;
    private static JMenuItem unrelocate_disk;
    private static JMenuItem clear_relocation_info;
    private static JMenuItem add_protected;
    private static JMenuItem remove_protected;

    /**
     * Misc object of the first group, read here only for the split/join licence flag.
     */
    private static VmMisc misc;
    /**
     * True when building a popup. Mnemonics are set only when this is false, that is, for a JMenu
     * target.
     */
    private static boolean bPopup;

    /**
     * Single-group JMenu entry: wraps dg in a new one-element Vector so the shared code can treat
     * every selection as a list.
     */
    public static void addMenuItems(JMenu m, VmDiskGroup dg)
    {
        diskgroups = new Vector();
        diskgroups.add(dg);
        bPopup = false;
        createItems(new VMenuContainer(m));
        setItemsEnabled();
    }

    /**
     * Stores the caller's Vector itself, not a copy. Cleanup later drops the field but leaves the
     * Vector's contents untouched. The Vector must hold at least one VmDiskGroup, since
     * createItems reads element 0.
     */
    public static void addMenuItems(JMenu m, Vector diskgroups)
    {
        DiskGroupMenuFactory.diskgroups = diskgroups;
        bPopup = false;
        createItems(new VMenuContainer(m));
        setItemsEnabled();
    }

    /**
     * Same as the single-group JMenu entry, but marks the target as a popup so no mnemonics are
     * assigned.
     */
    public static void addMenuItems(JPopupMenu popup, VmDiskGroup dg)
    {
        diskgroups = new Vector();
        diskgroups.add(dg);
        bPopup = true;
        createItems(new VMenuContainer(popup));
        setItemsEnabled();
    }

    /**
     * Popup counterpart of the multi-group entry; the same non-empty requirement applies to the
     * Vector.
     */
    public static void addMenuItems(JPopupMenu popup, Vector diskgroups)
    {
        DiskGroupMenuFactory.diskgroups = diskgroups;
        bPopup = true;
        createItems(new VMenuContainer(popup));
        setItemsEnabled();
    }

    /**
     * Adds items through VMenuContainer, so one code path serves both JMenu and JPopupMenu. Each
     * add returns the JMenuItem that is kept in a field for setItemsEnabled. Actions that work on
     * one group receive g, the first element, while the others receive the whole diskgroups
     * Vector.
     */
    private static void createItems(VMenuContainer menu)
    {
        // An empty Vector makes elementAt throw ArrayIndexOutOfBoundsException here, so every
        // caller must pass at least one group.
        VmDiskGroup g = (VmDiskGroup) diskgroups.elementAt(0);
        // osType drives the later branches. A value of 3 adds set activation. A value of 0 adds
        // the protected-group items and drops move, volume view and dissociated plex view. Any
        // other value keeps move and the two views.
        int osType = VxVmCommon.getOSType(g.getIData());
        // Windows NT groups get only a disk view built for g alone, and the method returns early,
        // so every other item field stays null and setItemsEnabled skips it.
        if (VxVmCommon.isWinNTObject(g.getIData()))
        {

            Vector disks = g.getDisks();

            // With no disks nothing is added at all; diskview stays null, so setItemsEnabled ends
            // up doing nothing but cleanup.
            if (disks.isEmpty()) return;

            if (Bug.DEBUGLOG)
                Bug.log("DiskGroupMenuFactory",
                        "**** size = " + disks.size());

            DiskDiskViewAction diskview_act = new DiskDiskViewAction(g);
            diskview = menu.add(diskview_act);
            // Mnemonics apply only to a JMenu; popup items are built without them. The same check
            // guards every item below.
            if (!bPopup)
                MnemonicUtil.setMnemonicToControl(
                        VxVmCommon.resource.getMnemonic("DISK_VIEW_ID"),
                        diskview);

            // Tags the item with its action's class name, the same pattern used for every item
            // that follows.
            VxVmCommon.setIdentity(diskview, diskview_act.getClass().getName());
            return;
        }

        menu.addSeparator();

        DGCreateVolAction create_volume_act = new DGCreateVolAction(g, true);
        create_volume = menu.add(create_volume_act);
        if (!bPopup) {
            MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic("CREATE_VOLUME_ID"),
            create_volume);
        }
        VxVmCommon.setIdentity(create_volume, create_volume_act.getClass().getName());

        DGCreateMultiVolAction createMultiVol_act = new DGCreateMultiVolAction(g);
        createMultiVol = menu.add(createMultiVol_act);
        if (!bPopup) {
            MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic("CREATE_MULTI_VOLUME_ID"),
            createMultiVol);
        }
        VxVmCommon.setIdentity(createMultiVol, createMultiVol_act.getClass().getName());

        menu.addSeparator();

        DiskAddAction add_disk_act = new DiskAddAction(g);
        add_disk = menu.add(add_disk_act);
        if (!bPopup)
            MnemonicUtil.setMnemonicToControl(
                    VxVmCommon.resource.getMnemonic("DiskAddAction_TITLE_ID"),
                    add_disk);
        VxVmCommon.setIdentity(add_disk, add_disk_act.getClass().getName());

        // The action is built inline without a local, so the identity comes from
        // DiskRemoveAction.class.getName(), the same string getClass().getName() would give.
        remove_disk = menu.add(new DiskRemoveAction(g));
        if (!bPopup)
            MnemonicUtil.setMnemonicToControl(
                    VxVmCommon.resource.getMnemonic("DISK_REMOVE_ID"),
                    remove_disk);
        VxVmCommon.setIdentity(remove_disk, DiskRemoveAction.class.getName());

        menu.addSeparator();

        DGRenameAction rename_act = new DGRenameAction(diskgroups);
        rename = menu.add(rename_act);
        if (!bPopup)
            MnemonicUtil.setMnemonicToControl(
                    VxVmCommon.resource.getMnemonic("DISK_GROUP_RENAME_ID"),
                    rename);
        VxVmCommon.setIdentity(rename, rename_act.getClass().getName());

        DGSetActivationAction setactivation_act = 
            new DGSetActivationAction(diskgroups);
        // Set activation is offered only when osType is 3. In every other case setactivation stays
        // null and the enabling step leaves it out.
        if (osType == 3)
        {
            setactivation =
                menu.add(setactivation_act);
            if (!bPopup)
                MnemonicUtil.setMnemonicToControl(
                        VxVmCommon.resource.getMnemonic("ACTIVATE_DISKGROUP_ID"),
                        setactivation);
            VxVmCommon.setIdentity(setactivation, 
                setactivation_act.getClass().getName());
        }

        DGImportAction import_act = new DGImportAction(diskgroups);
        importdg = menu.add(import_act);
        if (!bPopup)
            MnemonicUtil.setMnemonicToControl(
                    VxVmCommon.resource.getMnemonic("IMPORT_DISK_GROUP_ID"),
                    importdg);
        VxVmCommon.setIdentity(importdg, import_act.getClass().getName());

        DGDeportAction deport_act = new DGDeportAction(diskgroups);
        deport = menu.add(deport_act);
        if (!bPopup)
            MnemonicUtil.setMnemonicToControl(
                    VxVmCommon.resource.getMnemonic("DEPORT_DISK_GROUP_ID"),
                    deport);
        VxVmCommon.setIdentity(deport, deport_act.getClass().getName());

        DGRecoverAction recover_act = new DGRecoverAction(diskgroups);
        recover = menu.add(recover_act);
        if (!bPopup)
            MnemonicUtil.setMnemonicToControl(
                    VxVmCommon.resource.getMnemonic("DISK_GROUP_RECOVER_ID"),
                    recover);
        VxVmCommon.setIdentity(recover, recover_act.getClass().getName());

        menu.addSeparator();

        DGUpgradeAction upgrade_act = new DGUpgradeAction(diskgroups);
        upgrade = menu.add(upgrade_act);
        if (!bPopup)
            MnemonicUtil.setMnemonicToControl(
                    VxVmCommon.resource.getMnemonic("UPGRADE_DISK_GROUP_ID"),
                    upgrade);
        VxVmCommon.setIdentity(upgrade, upgrade_act.getClass().getName());

        // Detach policy, unrelocate, clear relocation info and destroy act on g only, even for a
        // multi-group selection. Their enabling in setItemsEnabled still checks the whole Vector.
        DGDetachPolicyAction detachpolicy_act 
            = new DGDetachPolicyAction(g);
        detachpolicy = menu.add(detachpolicy_act);
        if (!bPopup)
            MnemonicUtil.setMnemonicToControl(
                    VxVmCommon.resource.getMnemonic("SET_LOCAL_DETACH_POLICY_ID"),
                    detachpolicy);
        VxVmCommon.setIdentity(detachpolicy, 
            detachpolicy_act.getClass().getName());

        DGUnrelocateDiskAction unrelocate_disk_act = 
            new DGUnrelocateDiskAction(g);
        unrelocate_disk = menu.add(unrelocate_disk_act);
        if (!bPopup)
            MnemonicUtil.setMnemonicToControl(
                    VxVmCommon.resource.getMnemonic("UNRELOCATE_DISK_ID"),
                    unrelocate_disk);
        VxVmCommon.setIdentity(unrelocate_disk, 
            unrelocate_disk_act.getClass().getName());

        DGClearUnrelocateInfoAction clear_relocation_info_act =  
            new DGClearUnrelocateInfoAction(g);
        clear_relocation_info = menu.add(clear_relocation_info_act);
        if (!bPopup)
            MnemonicUtil.setMnemonicToControl(
                    VxVmCommon.resource.getMnemonic("CLEAR_RELOCATE_INFO_ID"),
                    clear_relocation_info);
        VxVmCommon.setIdentity(clear_relocation_info, 
            clear_relocation_info_act.getClass().getName());

        DGDestroyAction destroy_act = new DGDestroyAction(g);
        destroy = menu.add(destroy_act);
        if (!bPopup)
            MnemonicUtil.setMnemonicToControl(
                    VxVmCommon.resource.getMnemonic("DESTROY_DISK_GROUP_ID"),
                    destroy);
        VxVmCommon.setIdentity(destroy, destroy_act.getClass().getName());

        // The misc object comes from the first group's data, so a mixed selection is judged by
        // that group's licence flag alone.
        misc = VmObjectFactory.getMiscObject(g.getIData());
        // Split/join/move are only offered when licensed
        if (misc.getLic_dg_sj())
        {
            menu.addSeparator();

            DGSplitAction split_act = new DGSplitAction(diskgroups);
            split = menu.add(split_act);
            if (!bPopup)
                MnemonicUtil.setMnemonicToControl(
                        VxVmCommon.resource.getMnemonic("DISK_GROUP_SPLIT_ID"),
                        split);
            VxVmCommon.setIdentity(split, split_act.getClass().getName());

            DGJoinAction join_act = new DGJoinAction(diskgroups);
            join = menu.add(join_act);
            if (!bPopup)
                MnemonicUtil.setMnemonicToControl(
                        VxVmCommon.resource.getMnemonic("DISK_GROUP_JOIN_ID"),
                        join);
            VxVmCommon.setIdentity(join, join_act.getClass().getName());

            // Move needs both the licence and an OS type other than 0. For example, osType 0 with
            // the licence gets split and join but no move.
            if (osType != 0)
            {
                DGMoveAction move_act = new DGMoveAction(diskgroups);
                move = menu.add(move_act);
                if (!bPopup)
                    MnemonicUtil.setMnemonicToControl(
                            VxVmCommon.resource.getMnemonic("DISK_GROUP_MOVE_ID"),
                            move);
                VxVmCommon.setIdentity(move, move_act.getClass().getName());

            } //end of if
        } //end of if
        // Protected-group items appear only for osType 0, the same case that leaves out move and
        // the volume views.
        if (osType == 0)
        {
            menu.addSeparator();

            DGAddProtectedAction add_protected_act 
                = new DGAddProtectedAction(diskgroups);
            add_protected = menu.add(add_protected_act);
            if (!bPopup)
                MnemonicUtil.setMnemonicToControl(
                        VxVmCommon.resource.getMnemonic("ADD_PROTECTED_GROUP_ID"),
                        add_protected);
            VxVmCommon.setIdentity(add_protected, 
                add_protected_act.getClass().getName());

            DGRemoveProtectedAction remove_protected_act 
                = new DGRemoveProtectedAction(diskgroups);
            remove_protected = menu.add(remove_protected_act);
            if (!bPopup)
                MnemonicUtil.setMnemonicToControl(
                        VxVmCommon.resource.getMnemonic("REMOVE_PROTECTED_GROUP_ID"),
                        remove_protected);
            VxVmCommon.setIdentity(remove_protected,
                remove_protected_act.getClass().getName());
        }
        menu.addSeparator();

        // Unlike the Windows NT path, this disk view is given the whole selection rather than just
        // g.
        DiskDiskViewAction diskview_act = new DiskDiskViewAction(diskgroups);
        diskview = menu.add(diskview_act);
        if (!bPopup)
            MnemonicUtil.setMnemonicToControl(
                    VxVmCommon.resource.getMnemonic("DISK_VIEW_ID"),
                    diskview);
        VxVmCommon.setIdentity(diskview, diskview_act.getClass().getName());

        // Volume view and dissociated plex view are skipped for osType 0, which leaves volumeview
        // and disview null.
        if (osType != 0)
        {
            VolumeViewAction volumeview_act = new VolumeViewAction(
                    diskgroups, VolumeViewAction.DISKGROUPS);
            volumeview = menu.add(volumeview_act);
            if (!bPopup)
                MnemonicUtil.setMnemonicToControl(
                        VxVmCommon.resource.getMnemonic("VOLUME_VIEW_ID"),
                        volumeview);
            VxVmCommon.setIdentity(volumeview, 
                volumeview_act.getClass().getName());

            DissociatedViewAction disview_act = new DissociatedViewAction(diskgroups);
            disview = menu.add(disview_act);
            if (!bPopup) 
                MnemonicUtil.setMnemonicToControl(
                VxVmCommon.resource.getMnemonic("DISSOCIATED_PLEX_VIEW_ID"), 
                disview);

            VxVmCommon.setIdentity(disview, disview_act.getClass().getName());
        }

        VolDiskViewAction voldiskview_act 
            = new VolDiskViewAction(diskgroups);
        voldiskview = menu.add(voldiskview_act);
        if (!bPopup)
            MnemonicUtil.setMnemonicToControl(
                    VxVmCommon.resource.getMnemonic("VoldiskView_ID"),
                    voldiskview);
        VxVmCommon.setIdentity(voldiskview, voldiskview_act.getClass().getName());

        // Reuses the local for a second VolDiskViewAction built with true. Both items carry the
        // same identity string because they share a class, so only their mnemonic keys tell them
        // apart.
        voldiskview_act = new VolDiskViewAction(diskgroups, true);
        voldiskview_stats = menu.add(voldiskview_act);
        if (!bPopup)
            MnemonicUtil.setMnemonicToControl(
                    VxVmCommon.resource.getMnemonic("VoldiskViewStats_ID"),
                    voldiskview_stats);
        VxVmCommon.setIdentity(voldiskview_stats, 
            voldiskview_act.getClass().getName());
    }

    /**
     * Enables each item that createItems built, based on what DiskGroupOpValidator says about the
     * whole selection. A null field means the item was not built in this call and is skipped. This
     * must run right after createItems, because it ends by calling cleanup, which discards the
     * fields.
     */
    private static void setItemsEnabled()
    {
        if (rename != null)
            rename.setEnabled(DiskGroupOpValidator.canRename(diskgroups));

        if (setactivation != null)
            setactivation.setEnabled(DiskGroupOpValidator.canSetactivation(diskgroups));

        if (create_volume != null)
            create_volume.setEnabled(DiskGroupOpValidator.canCreateVolume(diskgroups));

        // Multi-volume creation is gated by the same canCreateVolume rule as single-volume
        // creation.
        if (createMultiVol != null)
            createMultiVol.setEnabled(DiskGroupOpValidator.canCreateVolume(diskgroups));

        if (upgrade != null)
            upgrade.setEnabled(DiskGroupOpValidator.canUpgrade(diskgroups));

        if (detachpolicy != null)
            detachpolicy.setEnabled(DiskGroupOpValidator.canSetDetachPolicy(diskgroups));

        if (add_disk != null)
            add_disk.setEnabled(DiskGroupOpValidator.canAddDisk(diskgroups));

        if (remove_disk != null)
            remove_disk.setEnabled(DiskGroupOpValidator.canRemoveDisk(diskgroups));

        if (move_disk != null)
            move_disk.setEnabled(DiskGroupOpValidator.canMove(diskgroups));

        if (voldiskview != null)
            voldiskview.setEnabled(DiskGroupOpValidator.canVolDiskView(diskgroups));

        // The statistics variant shares the canVolDiskView rule with the plain volume-to-disk
        // view.
        if (voldiskview_stats != null)
            voldiskview_stats.setEnabled(DiskGroupOpValidator.canVolDiskView(diskgroups));

        // On the Windows NT path this is the only item that can be non-null.
        if (diskview != null)
            diskview.setEnabled(DiskGroupOpValidator.canDiskView(diskgroups));

        if (recover != null)
            recover.setEnabled(DiskGroupOpValidator.canRecover(diskgroups));

        if (importdg != null)
            importdg.setEnabled(DiskGroupOpValidator.canImport(diskgroups));

        if (destroy != null)
            destroy.setEnabled(DiskGroupOpValidator.canDestroy(diskgroups));

        if (deport != null)
            deport.setEnabled(DiskGroupOpValidator.canDeport(diskgroups));

        if (volumeview != null)
            volumeview.setEnabled(DiskGroupOpValidator.canVolumeView(diskgroups));

        if (disview != null)
            disview.setEnabled(DiskGroupOpValidator.canDissociatedPlexView(diskgroups));

        if (join != null)
            join.setEnabled(DiskGroupOpValidator.canJoin(diskgroups));

        if (split != null)
            split.setEnabled(DiskGroupOpValidator.canSplit(diskgroups));

        if (move != null) move.setEnabled(DiskGroupOpValidator.canMove(diskgroups));

        if (unrelocate_disk != null)
            unrelocate_disk.setEnabled(DiskGroupOpValidator.canUnrelocate(diskgroups));

        if (clear_relocation_info != null)
            clear_relocation_info.setEnabled(DiskGroupOpValidator.canClearRelocationInfo(diskgroups));

        if (add_protected != null)
            add_protected.setEnabled(DiskGroupOpValidator.canAddProtection(diskgroups));

        if (remove_protected != null)
            remove_protected.setEnabled(DiskGroupOpValidator.canRemoveProtection(diskgroups));

        // Clearing here makes the next call start from nulls. Otherwise an item built last time,
        // for example setactivation for an osType 3 group, would be enabled or disabled again
        // against the new selection even though it belongs to an earlier menu.
        cleanup();
    }

    /**
     * Nulls every reference field so the static state does not keep menu items, their actions, the
     * misc object or the disk groups alive after the menu is built. bPopup is not reset, but every
     * entry point sets it before use.
     */
    private static void cleanup()
    {
        volumeview = null;
        disview = null;
        voldiskview = null;
        voldiskview_stats = null;
        diskgroups = null;
        rename = null;
        setactivation = null;
        create_volume = null;
        createMultiVol = null;
        upgrade = null;
        detachpolicy = null;
        add_disk = null;
        remove_disk = null;
        move_disk = null;
        diskview = null;
        recover = null;
        split = null;
        join = null;
        importdg = null;
        move = null;
        destroy = null;
        deport = null;
        join = null;
        split = null;
        move = null;
        unrelocate_disk = null;
        clear_relocation_info = null;
        add_protected = null;
        remove_protected = null;
        misc = null;
    }
}
