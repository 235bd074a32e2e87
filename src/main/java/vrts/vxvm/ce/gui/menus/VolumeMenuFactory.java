/*
 * Builds the volume context menu, or the popup menu, for one selected volume or several, and sets
 * which of its entries are enabled. Each public addMenuItems overload stores the selection and the
 * popup flag in static fields, then calls createItems and setItemsEnabled in that order.
 * createItems adds entries to a VMenuContainer according to the OS type, the licences reported by
 * the misc object and the disk group's features, and keeps each created item in a static field.
 * setItemsEnabled asks VolumeOpValidator about every item that exists (a non-null field) and then
 * calls cleanup, which nulls the fields so the next build starts from nothing. Because all state
 * is static and shared, builds must not overlap.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.common.ui.VMenu;
import vrts.onegui.util.MnemonicUtil;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.BackupAction;
import vrts.vxvm.ce.gui.actions.DGSplitAction;
import vrts.vxvm.ce.gui.actions.DiskDiskViewAction;
import vrts.vxvm.ce.gui.actions.ExploreAction;
import vrts.vxvm.ce.gui.actions.VmVolumeAddAction;
import vrts.vxvm.ce.gui.actions.VmVolumeRemoveAction;
import vrts.vxvm.ce.gui.actions.VolAddFMRAction;
import vrts.vxvm.ce.gui.actions.VolAddLogAction;
import vrts.vxvm.ce.gui.actions.VolAddMirrorAction;
import vrts.vxvm.ce.gui.actions.VolBreakMirrorAction;
import vrts.vxvm.ce.gui.actions.VolChangeLayoutAction;
import vrts.vxvm.ce.gui.actions.VolDeleteAction;
import vrts.vxvm.ce.gui.actions.VolDexViewAction;
import vrts.vxvm.ce.gui.actions.VolPrepareAction;
import vrts.vxvm.ce.gui.actions.VolPrepareRestoreAction;
import vrts.vxvm.ce.gui.actions.VolReactivateAction;
import vrts.vxvm.ce.gui.actions.VolRecoverAction;
import vrts.vxvm.ce.gui.actions.VolRemoveFMRAction;
import vrts.vxvm.ce.gui.actions.VolRemoveLogAction;
import vrts.vxvm.ce.gui.actions.VolRemoveMirrorAction;
import vrts.vxvm.ce.gui.actions.VolRenameAction;
import vrts.vxvm.ce.gui.actions.VolRepaireAction;
import vrts.vxvm.ce.gui.actions.VolResizeAction;
import vrts.vxvm.ce.gui.actions.VolSnapAbortAction;
import vrts.vxvm.ce.gui.actions.VolSnapAddMapAction;
import vrts.vxvm.ce.gui.actions.VolSnapAddMirrorAction;
import vrts.vxvm.ce.gui.actions.VolSnapBackAction;
import vrts.vxvm.ce.gui.actions.VolSnapClearAction;
import vrts.vxvm.ce.gui.actions.VolSnapCreateAction;
import vrts.vxvm.ce.gui.actions.VolSnapDissociateAction;
import vrts.vxvm.ce.gui.actions.VolSnapReattachAction;
import vrts.vxvm.ce.gui.actions.VolSnapRefreshAction;
import vrts.vxvm.ce.gui.actions.VolSnapRemoveMirrorAction;
import vrts.vxvm.ce.gui.actions.VolSnapRestoreAction;
import vrts.vxvm.ce.gui.actions.VolSnapShotAction;
import vrts.vxvm.ce.gui.actions.VolSnapSplitAction;
import vrts.vxvm.ce.gui.actions.VolSnapStartAction;
import vrts.vxvm.ce.gui.actions.VolSnapSyncstartAction;
import vrts.vxvm.ce.gui.actions.VolStartAction;
import vrts.vxvm.ce.gui.actions.VolStopAction;
import vrts.vxvm.ce.gui.actions.VolUnPrepareAction;
import vrts.vxvm.ce.gui.actions.VolumeSetCreateAction;
import vrts.vxvm.ce.gui.actions.VolumeUsageAction;
import vrts.vxvm.ce.gui.actions.VolumeViewAction;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmSnapDatabase;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.validators.DiskGroupOpValidator;
import vrts.vxvm.util.validators.VolumeOpValidator;

/** This class generates menus for single/multi selects of volumes. */
public class VolumeMenuFactory {

  /** Volume objects whose menu is to be created. */
  private static Vector volumes;

  /** Volume Explore menu item. */
  private static JMenuItem explore;
  /**
   * Holds the single size entry, labelled Expand when osType is 0 and Resize otherwise; one field
   * serves both labels, so setItemsEnabled applies canResize to whichever was built.
   */
  private static JMenuItem resize;
  private static JMenuItem rename;
  private static JMenuItem snapshot;
  private static JMenuItem snapclear;
  private static JMenuItem snapback;
  private static JMenuItem snapabort;
  private static JMenuItem snapstart;
  private static JMenuItem change_layout;
  private static JMenuItem remove;
  private static JMenuItem recover;
  private static JMenuItem prepare_for_restore;
  private static JMenuItem start;
  private static JMenuItem add_mirror;
  private static JMenuItem remove_mirror;
  private static JMenuItem add_log;
  private static JMenuItem remove_log;
  private static JMenuItem stop;
  private static JMenuItem reactivate;
  private static JMenuItem repair;
  private static JMenuItem usage;
  private static JMenuItem diskview;
  private static JMenuItem dexview;
  private static JMenuItem break_mirror;
  private static JMenuItem volumeview;
  private static JMenuItem add_fmr;
  private static JMenuItem remove_fmr;
  private static JMenuItem split;
  private static JMenuItem backup;

  /**
   * The submenu fields stay null unless createItems built that submenu; setItemsEnabled uses the
   * null test to skip submenus that are absent from this menu.
   */
  private static VMenu log_menu;
  private static VMenu mirror_menu;
  private static VMenu snap_menu;
  private static VMenu fmr_menu;
  /**
   * Built only when the disk group supports FMR3 and the fast-resync licence is present; in that
   * case the classic snapshot submenu is never built, so at most one of the two exists per build.
   */
  private static VMenu instant_snap_menu;

  /**
   * Instant snapshot entries; they are non-null only while instant_snap_menu is being built, and
   * setItemsEnabled checks them only inside its instant_snap_menu block.
   */
  private static JMenuItem create;
  private static JMenuItem prepare;
  private static JMenuItem unprepare;
  private static JMenuItem dis;
  private static JMenuItem split_snap;
  private static JMenuItem refresh;
  private static JMenuItem restore;
  private static JMenuItem reattach;
  private static JMenuItem sync;
  private static JMenuItem addmap;
  private static JMenuItem removeSnapMirror;
  private static JMenuItem addSnapMirror;
  /**
   * Volume set submenu, built only when the disk group reports supportsVSets; unlike the other
   * submenus its enabled state is set from the combined result of its entries.
   */
  private static VMenu vset;
  private static JMenuItem vset_create;
  private static JMenuItem vset_add;
  private static JMenuItem vset_remove;

  /**
   * Licence source read by createItems to decide which submenus to build; cleanup nulls it once
   * the menu has been filled.
   */
  private static VmMisc misc;

  // states if the menu is to be a popupmenu or a normal menu,
  // used in setting mnemonics for the items.
  private static boolean bPopup;

  /**
   * Adds volume menu options to the given menu.
   *
   * @param menu Menu the items are added to.
   * @param volume Volume the items act on.
   */
  public static void addMenuItems(JMenu menu, VmVolume volume) {

    // A single volume is wrapped in a new one-element Vector so the shared code path and the
    // validators always receive a Vector.
    volumes = new Vector();
    volumes.add(volume);

    bPopup = false;

    createItems(new VMenuContainer(menu));
    setItemsEnabled();
  }


  /**
   * Adds volume menu options to the given menu.
   *
   * @param menu Menu the items are added to.
   * @param volumes Volumes the items act on.
   */
  public static void addMenuItems(JMenu menu, Vector volumes) {

    // The caller's Vector is stored as is, not copied; several actions below receive this same
    // Vector instance.
    VolumeMenuFactory.volumes = volumes;
    bPopup = false;

    createItems(new VMenuContainer(menu));
    setItemsEnabled();
  }

  /**
   * Adds volume menu options to the given popup menu.
   *
   * @param menu Popup menu the items are added to.
   * @param volume Volume the items act on.
   */
  public static void addMenuItems(JPopupMenu menu, VmVolume volume) {

    // Same as the JMenu single-volume overload, except bPopup is true, so no mnemonics are
    // assigned to the popup entries.
    volumes = new Vector();
    volumes.add(volume);

    bPopup = true;

    createItems(new VMenuContainer(menu));
    setItemsEnabled();
  }


  /**
   * Adds volume menu options to the given popup menu.
   *
   * @param menu Popup menu the items are added to.
   * @param volumes Volumes the items act on.
   */
  public static void addMenuItems(JPopupMenu menu, Vector volumes) {

    // The multi-selection popup form: the caller's Vector is used directly and mnemonics are
    // suppressed.
    VolumeMenuFactory.volumes = volumes;
    bPopup = true;

    createItems(new VMenuContainer(menu));
    setItemsEnabled();
  }

  /**
   * Adds the entries to the container in their final display order and stores each one in its
   * field. OS type, licences and disk group are all taken from the first volume only, even when
   * several are selected. Each entry gets a keyboard mnemonic only when bPopup is false, and an
   * identity string set to its action's class name.
   */
  private static void createItems(VMenuContainer container) {

    // An empty selection adds nothing; setItemsEnabled then also returns early, so cleanup is not
    // reached on that path.
    if( volumes.size() == 0 )	return;

    // get the first volume for important parameters;
    VmVolume volume = (VmVolume)volumes.elementAt(0);
    // dg may be null, and every disk-group-dependent section below (classic snapshot, FastResync,
    // instant snapshot, volume sets, disk group split) is skipped in that case.
    VmDiskGroup dg = volume.getDiskGroup();

    // The osType value 0 selects one set of items: Explore, Expand instead of Resize, Break
    // mirror, Repair and Reactivate. Any other value gives Rename, Change layout, Start, Stop, Recover,
    // Prepare for restore, the Dex view and the Volume view.
    int osType = VxVmCommon.getOSType(volume.getIData());
    // Cached in a static field because the licence checks below read it several times.
    misc = VmObjectFactory.getMiscObject(volume.getIData());

    // For a WinNT object nothing at all is added, not even the leading separator; setItemsEnabled
    // still runs, but every item field is null, so it enables nothing.
    if (VxVmCommon.isWinNTObject(volume.getIData())) {
		return;
	}

    //  Menu Items for Volume object ====================
    container.addSeparator();

    // Explore comes first, is followed by its own separator and is built only for osType 0.
    if( osType == 0 ) {
      ExploreAction act;
      act = new ExploreAction(volume.getIData());
      explore = container.add(act);

      if( !bPopup )
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("EXPLORE_ID"), explore);

      VxVmCommon.setIdentity(explore, act.getClass().getName());

      container.addSeparator();
    }

    // The Backup entry and its trailing separator are added only when Bug.isAkong() returns true;
    // setItemsEnabled has no step for this item, so its enabled state comes only from its action.
    if(Bug.isAkong()) {
      BackupAction act;
      act = new BackupAction(volume);
      backup = container.add(act);

      if( !bPopup )
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("BACKUP_ID"), backup);

      VxVmCommon.setIdentity(backup, act.getClass().getName());

      container.addSeparator();
    }

    // The label is chosen first and passed into the action, so the same VolResizeAction reads
    // Expand for osType 0 and Resize otherwise; the mnemonic key below follows the same choice so
    // that label and mnemonic match.
    String title = VxVmCommon.resource.getText("RESIZE_ID");
    if( osType == 0 )
      title =  VxVmCommon.resource.getText("EXPAND_ID");

    VolResizeAction action = new VolResizeAction(volume, title);
    resize = container.add(action);
    if( !bPopup ) {
      if( osType == 0 )
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("EXPAND_ID"), resize);

      else
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("RESIZE_ID"), resize);
    }

    VxVmCommon.setIdentity(resize, action.getClass().getName());

    // Change layout needs both the relayout licence and a non-zero osType; if either is missing
    // the field stays null and setItemsEnabled skips it.
    if( misc.getLic_relayout() && osType != 0) {
      VolChangeLayoutAction changeLayoutAction = new VolChangeLayoutAction(volume);
      change_layout = container.add(changeLayoutAction);

      if( !bPopup )
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VolChangeLayoutAction_CHANGE_LAYOUT_ID"),
          change_layout);
      

      VxVmCommon.setIdentity(change_layout, changeLayoutAction.getClass().getName());
    }
    container.addSeparator();

    // The mirror submenu needs the mirror licence. Add mirror is built with only the first volume,
    // while Remove and Break get the whole selection.
    if (misc.getLic_mirror()) {

      mirror_menu = new VMenu(VxVmCommon.resource.getText("MIRROR_MENU_ID"));

      VolAddMirrorAction addMirrorAction = new VolAddMirrorAction(volume);
      add_mirror =  mirror_menu.add(addMirrorAction);
      if( !bPopup )
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ADD_ID"), add_mirror);

      VxVmCommon.setIdentity(add_mirror, addMirrorAction.getClass().getName());

      // The whole selection is passed, so a multi-select remove acts on every selected volume
      // rather than only on the first.
      VolRemoveMirrorAction removeMirrorAction = new VolRemoveMirrorAction(volumes);
      remove_mirror =  mirror_menu.add(removeMirrorAction);
      if( !bPopup )
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("REMOVE_ID"), remove_mirror);

      VxVmCommon.setIdentity(remove_mirror,  removeMirrorAction.getClass().getName());

      // Break mirror exists only for osType 0, so canBreakMirror only takes effect where this item
      // exists.
      if( osType == 0 ) {
	VolBreakMirrorAction breakMirrorAction = new VolBreakMirrorAction(volumes);
        break_mirror = mirror_menu.add(breakMirrorAction);
	if( !bPopup )
          MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("BREAK_ID"), break_mirror);

	VxVmCommon.setIdentity(break_mirror, breakMirrorAction.getClass().getName());
      }

      // Submenus get a fixed identity string rather than an action class name, because a submenu
      // has no action of its own.
      VxVmCommon.setIdentity(mirror_menu, "vrts.vxvm.submenu.mirror");
      container.add(mirror_menu);
    }

    // The log submenu uses the same mirror licence as the mirror submenu, and the classic snapshot
    // submenu is nested inside this licence check as well.
    if (misc.getLic_mirror()) {

      log_menu = new VMenu(VxVmCommon.resource.getText("LOG_MENU_ID"));

      VolAddLogAction addLogAction = new VolAddLogAction(volumes);
      add_log =  log_menu.add(addLogAction);
      if( !bPopup )
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ADD_ID"), add_log);

      VxVmCommon.setIdentity(add_log, addLogAction.getClass().getName());

      VolRemoveLogAction removeLogAction = new VolRemoveLogAction(volumes);
      remove_log =  log_menu.add(removeLogAction);
      if( !bPopup )
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("REMOVE_ID"), remove_log);

      VxVmCommon.setIdentity(remove_log, removeLogAction.getClass().getName());

      VxVmCommon.setIdentity(log_menu, "vrts.vxvm.submenu.log");
      container.add(log_menu);

      // The classic snapshot submenu needs a disk group plus either no FMR3 support or no
      // fast-resync licence. Example: supportsFMR3 true with the licence present gives false here,
      // and the instant snapshot submenu is built below instead.
      if (dg != null && (!dg.supportsFMR3() || !misc.getLic_fmr())) {

        snap_menu = new VMenu(VxVmCommon.resource.getText("SNAP_MENU_ID"));

        VolSnapStartAction snapStartAction = new VolSnapStartAction(volumes);
        snapstart = snap_menu.add(snapStartAction);
        if( !bPopup )
	  MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SNAPSTART_ID"), snapstart);

        VxVmCommon.setIdentity(snapstart, snapStartAction.getClass().getName());

        VolSnapShotAction snapShotAction = new VolSnapShotAction(volumes);
        snapshot = snap_menu.add(snapShotAction);
        if( !bPopup )
	  MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SNAPSHOT_ID"), snapshot);

        VxVmCommon.setIdentity(snapshot, snapShotAction.getClass().getName());

        VolSnapBackAction snapBackAction = new VolSnapBackAction(volumes);
        snapback = snap_menu.add(snapBackAction);
        if( !bPopup )
	  MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SNAPBACK_ID"), snapback);

        VxVmCommon.setIdentity(snapback, snapBackAction.getClass().getName());

        VolSnapClearAction snapClearAction = new VolSnapClearAction(volumes);
        snapclear = snap_menu.add(snapClearAction);
        if( !bPopup )
	  MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SNAPCLEAR_ID"), snapclear);

        VxVmCommon.setIdentity(snapclear, snapClearAction.getClass().getName());

        VolSnapAbortAction snapAbortAction = new VolSnapAbortAction(volumes);
        snapabort = snap_menu.add(snapAbortAction);
        if( !bPopup )
	  MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SNAPABORT_ID"), snapabort);

        VxVmCommon.setIdentity(snapabort, snapAbortAction.getClass().getName());

        VxVmCommon.setIdentity(snap_menu, "vrts.vxvm.submenu.snapshot");
        container.add(snap_menu);
      }
    }

    // The fast-resync licence chooses between two submenus: without FMR3 support the disk group
    // gets the Add/Remove FastResync submenu, and with FMR3 support it gets the instant snapshot
    // submenu.
    if( misc.getLic_fmr() ) {

      if( dg != null ) {

	// Without FMR3 support, FastResync is offered as an add/remove pair. Example: no FMR3 support
	// but both licences present gives both this submenu and the classic snapshot submenu.
	if( !dg.supportsFMR3() ) {

	  fmr_menu = new VMenu(VxVmCommon.resource.getText("FastResync_MENU_ID"));

	  VolAddFMRAction addFMRAction = new VolAddFMRAction(volumes);
	  add_fmr =  fmr_menu.add(addFMRAction);
	  if( !bPopup )
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("FMR_Add_ID"), add_fmr);

	  VxVmCommon.setIdentity(add_fmr, addFMRAction.getClass().getName());

          VolRemoveFMRAction removeFMRAction = new VolRemoveFMRAction(volumes);
          remove_fmr =  fmr_menu.add(removeFMRAction);
	  if( !bPopup )
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("FMR_Remove_ID"), remove_fmr);

	  VxVmCommon.setIdentity(remove_fmr, removeFMRAction.getClass().getName());

	  VxVmCommon.setIdentity(fmr_menu, "vrts.vxvm.submenu.fmr");
	  container.add(fmr_menu);
        }
	else {

	  // The instant snapshot submenu is laid out as groups split by separators: create, snapshot
	  // mirrors, prepare/unprepare, dissociate/split, refresh/restore/reattach, sync, and add map.
	  // Create, mirror, refresh, restore, reattach and add map act on the first volume; the other
	  // actions take the whole selection.
	  instant_snap_menu = new VMenu(
		VxVmCommon.resource.getText("INSTANT_SNAP_MENU_ID"));

	  // Built with the first volume only, so a multi-selection snapshot create acts on that volume
	  // alone.
	  VolSnapCreateAction createAction = new VolSnapCreateAction(volume);
	  create = instant_snap_menu.add(createAction);
  	  if( !bPopup )
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOL_SNAP_CREATE_ID"), create);

	  VxVmCommon.setIdentity(create, createAction.getClass().getName());

	  instant_snap_menu.addSeparator();

	  VolSnapAddMirrorAction snapAddMirrorAction = new VolSnapAddMirrorAction(volume);
	  addSnapMirror = instant_snap_menu.add(snapAddMirrorAction);

	  if( !bPopup )
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SNAP_ADD_MIRROR_ID"), addSnapMirror);

	  VxVmCommon.setIdentity(addSnapMirror, snapAddMirrorAction.getClass().getName());

	  VolSnapRemoveMirrorAction snapRemoveMirrorAction = new VolSnapRemoveMirrorAction(volume);
	  removeSnapMirror = instant_snap_menu.add(snapRemoveMirrorAction);

	  if( !bPopup )
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SNAP_REMOVE_MIRROR_ID"), removeSnapMirror);

	  VxVmCommon.setIdentity(removeSnapMirror, snapRemoveMirrorAction.getClass().getName());

	  instant_snap_menu.addSeparator();

	  // Prepare and Unprepare take the full selection, unlike the create and mirror entries above.
	  VolPrepareAction prepareAction = new VolPrepareAction(volumes);
	  prepare = instant_snap_menu.add(prepareAction);
  	  if( !bPopup )
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOL_PREPARE_ID"), prepare);

	  VxVmCommon.setIdentity(prepare, prepareAction.getClass().getName());

	  VolUnPrepareAction unPrepareAction = new VolUnPrepareAction(volumes);
	  unprepare = instant_snap_menu.add(unPrepareAction);
  	  if( !bPopup )
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOL_UNPREPARE_ID"), unprepare);

	  VxVmCommon.setIdentity(unprepare, unPrepareAction.getClass().getName());

	  instant_snap_menu.addSeparator();

	  VolSnapDissociateAction snapDissociateAction = new VolSnapDissociateAction(volumes);
	  dis = instant_snap_menu.add(snapDissociateAction);
  	  if( !bPopup )
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SNAP_DIS_ID"), dis);

	  VxVmCommon.setIdentity(dis, snapDissociateAction.getClass().getName());

	  VolSnapSplitAction snapSplitAction = new VolSnapSplitAction(volumes);
	  split_snap = instant_snap_menu.add(snapSplitAction);
  	  if( !bPopup )
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOL_SNAP_SPLIT_ID"), split_snap);

	  VxVmCommon.setIdentity(split_snap, snapSplitAction.getClass().getName());

	  instant_snap_menu.addSeparator();

	  VolSnapRefreshAction snapRefreshAction = new VolSnapRefreshAction(volume);
	  refresh = instant_snap_menu.add(snapRefreshAction);
  	  if( !bPopup )
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOL_SNAP_REFRESH_ID"), refresh);

	  VxVmCommon.setIdentity(refresh, snapRefreshAction.getClass().getName());

	  VolSnapRestoreAction snapRestoreAction = new VolSnapRestoreAction(volume);
	  restore = instant_snap_menu.add(snapRestoreAction);
  	  if( !bPopup )
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOL_SNAP_RESTORE_ID"), restore);

	  VxVmCommon.setIdentity(restore, snapRestoreAction.getClass().getName());

	  VolSnapReattachAction snapReattachAction = new VolSnapReattachAction(volume);
	  reattach = instant_snap_menu.add(snapReattachAction);
  	  if( !bPopup )
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOL_SNAP_REATTACH_ID"), reattach);

	  VxVmCommon.setIdentity(reattach, snapReattachAction.getClass().getName());

	  instant_snap_menu.addSeparator();

	  VolSnapSyncstartAction snapSyncstartAction = new VolSnapSyncstartAction(volumes);
	  sync = instant_snap_menu.add(snapSyncstartAction);
  	  if( !bPopup )
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOL_SNAP_SYNC_ID"), sync);

	  VxVmCommon.setIdentity(sync, snapSyncstartAction.getClass().getName());

	  instant_snap_menu.addSeparator();

	  VolSnapAddMapAction snapAddMapAction = new VolSnapAddMapAction(volume);
	  addmap = instant_snap_menu.add(snapAddMapAction);
  	  if( !bPopup )
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOL_SNAP_ADDMAP_ID"), addmap);

	  VxVmCommon.setIdentity(addmap, snapAddMapAction.getClass().getName());

	  VxVmCommon.setIdentity(instant_snap_menu, "vrts.vxvm.submenu.instantsnap");
	  container.add(instant_snap_menu);
	}
      }
    }

    // Volume set entries need a disk group that reports supportsVSets; all three actions receive
    // the whole selection.
    if( dg != null ) {

      if( dg.supportsVSets() ) {

	vset = new VMenu(VxVmCommon.resource.getText("VOLUME_SET_MENU_ID"));

	VolumeSetCreateAction volumeSetCreateAction = new VolumeSetCreateAction(volumes);
	vset_create = vset.add(volumeSetCreateAction);
  	if( !bPopup )
    	  MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VSET_CREATE_ID"), vset_create);

	VxVmCommon.setIdentity(vset_create, volumeSetCreateAction.getClass().getName());

        vset.addSeparator();

	VmVolumeAddAction addAction = new VmVolumeAddAction(volumes);
	vset_add = vset.add(addAction);
  	if( !bPopup )
    	  MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VSET_ADD_ID"), vset_add);

	VxVmCommon.setIdentity(vset_add, addAction.getClass().getName());

	VmVolumeRemoveAction volumeRemoveAction = new VmVolumeRemoveAction(volumes);
	vset_remove = vset.add(volumeRemoveAction);
  	if( !bPopup )
    	  MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VSET_REMOVE_ID"), vset_remove);

	VxVmCommon.setIdentity(vset_remove, volumeRemoveAction.getClass().getName());

        container.add(vset);
      }
    }

    // This separator is added only if a licence-gated submenu section could have been added above;
    // with neither licence the volume set submenu may still sit directly above Rename or Repair.
    if( misc.getLic_fmr() || misc.getLic_mirror() )
      container.addSeparator();


    VolRenameAction renameAction = new VolRenameAction(volumes);

    // Rename is added for any non-zero osType; for osType 0 the position is taken by Repair and
    // Reactivate instead.
    if( osType != 0 ) {
      rename = container.add(renameAction);

      if( !bPopup )
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOL_RENAME_ID"), rename);

      VxVmCommon.setIdentity(rename, renameAction.getClass().getName());
    }

    // Repair and Reactivate are the osType 0 counterparts of the Start, Stop, Recover and
    // Prepare-for-restore group below; each is built from the first volume only.
    if( osType == 0 ) {
      VolRepaireAction repairAction = new VolRepaireAction(volume);
      repair = container.add(repairAction);
      if( !bPopup )
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("REPAIR_ID"), repair);

      VxVmCommon.setIdentity(repair, repairAction.getClass().getName());

      VolReactivateAction reactivateAction = new VolReactivateAction(volume);
      reactivate = container.add(reactivateAction);
      if( !bPopup )
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("REACTIVATE_ID"), reactivate);

      VxVmCommon.setIdentity(reactivate, reactivateAction.getClass().getName());
    }


    if( osType != 0 ) {
      VolStartAction actionStart = new VolStartAction(volumes);
      start = container.add(actionStart);
      if( !bPopup )
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("START_ID"), start);
      VxVmCommon.setIdentity(start, actionStart.getClass().getName());

      VolStopAction stopAction = new VolStopAction(volumes);
      stop = container.add(stopAction);
      if( !bPopup )
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("STOP_ID"), stop);
      VxVmCommon.setIdentity(stop, stopAction.getClass().getName());


      // Recover gets its label text passed in, and the same resource key also supplies its
      // mnemonic.
      VolRecoverAction recoverAction = new VolRecoverAction(volumes, VxVmCommon.resource.getText("VOLUME_RECOVER_ID"));
      recover = container.add(recoverAction);
      if( !bPopup )
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOLUME_RECOVER_ID"), recover);
      VxVmCommon.setIdentity(recover, recoverAction.getClass().getName());

      VolPrepareRestoreAction prepareRestoreAction = new VolPrepareRestoreAction(volumes);
      prepare_for_restore = container.add(prepareRestoreAction);
      if( !bPopup )
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("PREPARE_RESTORE_ID"), prepare_for_restore);
      VxVmCommon.setIdentity(prepare_for_restore, prepareRestoreAction.getClass().getName());
    }

    // remove is shown for UNIX also ---------------------------------------------
    VolDeleteAction deleteAction = new VolDeleteAction(volumes);
    // Delete and Usage are added for every osType, so once createItems gets past the WinNT check
    // these fields are always non-null when setItemsEnabled runs.
    remove = container.add(deleteAction);
    if( !bPopup )
      MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOL_DELETE_ID"), remove);
    VxVmCommon.setIdentity(remove, deleteAction.getClass().getName());
    // end section ---------------------------------------------------------------

    VolumeUsageAction volumeUsageAction = new VolumeUsageAction(volumes);
    usage = container.add(volumeUsageAction);
    if( !bPopup )
      MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOLUME_USAGE_ID"), usage);

    VxVmCommon.setIdentity(usage, volumeUsageAction.getClass().getName());

    /********* Split disk groups ***************/

    container.addSeparator();

    // The disk group split entry needs a disk group. Its enabled state is decided here from
    // DiskGroupOpValidator and not in setItemsEnabled, which has no step for it.
    if(dg != null) {
      DGSplitAction dgSplitAction = new DGSplitAction(dg);
      // the split source is the selected volumes
      dgSplitAction.setSource(volumes, 1);
      split = container.add(dgSplitAction);

      if( !bPopup )
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DISK_GROUP_SPLIT_ID"), split);

      VxVmCommon.setIdentity(split, dgSplitAction.getClass().getName());

      // enable/disable this option based on canSplit API.

      Vector vec = new Vector();
      vec.add(dg);
      // canSplit takes a Vector, so the single disk group is wrapped in a one-element Vector; the
      // result depends on the disk group, not on the selected volumes.
      split.setEnabled(DiskGroupOpValidator.canSplit(vec));

      container.addSeparator();
    }

    DiskDiskViewAction diskViewAction = new DiskDiskViewAction(volumes);
    diskview = container.add(diskViewAction);
    if( !bPopup )
      MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DISK_VIEW_ID"), diskview);
    VxVmCommon.setIdentity(diskview, diskViewAction.getClass().getName());

    // disable the option if the vol is a sip->fmr3 snap
    // and has an associated cache volume.

    VmSnapDatabase snapdb = VxVmLibCommon.getSnapDatabase(volume.getIData());

    // setItemsEnabled runs after this and keeps a disabled diskview disabled.
    if (snapdb.isFMR3Snap(volume) && volume.hasCacheVolume())
      diskview.setEnabled(false);

    // Dex view is disabled through its action rather than the item, and setItemsEnabled has no dex
    // view step, so this condition is the only one applied to it here.
    if( osType != 0 ) {

      VolDexViewAction dexViewAction = new VolDexViewAction(volumes);
      dexview = container.add(dexViewAction);
      if( !bPopup )
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("DEX_VIEW_ID"), dexview);
      VxVmCommon.setIdentity(dexview, dexViewAction.getClass().getName());

      // disable the option if the vol is a sip->fmr3 snap
      // and has an associated cache volume.

      if (snapdb.isFMR3Snap(volume) && volume.hasCacheVolume())
        dexViewAction.setEnabled(false);

    }


    // Volume view is disabled here for a cache volume, or for an FMR3 snapshot that has a cache
    // volume; setItemsEnabled later ANDs the item's current state with canVolumeView.
    if( osType != 0 ) {
      VolumeViewAction volumeViewAction = new VolumeViewAction(volumes);
      volumeview = container.add(volumeViewAction);

      if( !bPopup )
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VOLUME_VIEW_ID"), volumeview);

      VxVmCommon.setIdentity(volumeview, volumeViewAction.getClass().getName());

      // disable the option if the volume is a cache volume or if it is a sip->fmr3 snap
      // with an associated cache volume
      if (volume.getIData().isA(Codes.vrts_vxvm_cache_volume) ||
	(snapdb.isFMR3Snap(volume) && volume.hasCacheVolume()))

        volumeViewAction.setEnabled(false);
    }
  }

  /**
   * Applies VolumeOpValidator results to each item built by createItems, skipping null fields,
   * then calls cleanup. It must run after createItems, because it relies on null meaning "not
   * built in this menu". The mirror, log, snapshot and FastResync submenus are only ever disabled
   * here, and only when none of their entries is allowed; the volume set submenu is set both ways.
   */
  private static void setItemsEnabled() {

    // An empty selection returns before cleanup, so volumes keeps the empty Vector until the next
    // addMenuItems call replaces it.
    if( volumes.size() == 0)	return;

    if( explore != null )
      explore.setEnabled(VolumeOpValidator.canExplore(volumes));


    if( resize != null )
      resize.setEnabled(VolumeOpValidator.canResize(volumes));

    if( rename != null )
      rename.setEnabled(VolumeOpValidator.canRename(volumes));

    // The five snapshot checks are computed once, before the null tests, because each result is
    // used twice: for its own item and for the submenu rule below.
    boolean canSnapShot = VolumeOpValidator.canSnapShot(volumes);
    boolean canSnapClear = VolumeOpValidator.canSnapClear(volumes);
    boolean canSnapBack = VolumeOpValidator.canSnapBack(volumes);
    boolean canSnapAbort = VolumeOpValidator.canSnapAbort(volumes);
    boolean canSnapStart = VolumeOpValidator.canSnapStart(volumes);

    if( snapshot != null )
      snapshot.setEnabled(canSnapShot);

    if( snapclear != null )
      snapclear.setEnabled(canSnapClear);

    if( snapback != null )
      snapback.setEnabled(canSnapBack);

    if( snapabort != null )
      snapabort.setEnabled(canSnapAbort);

    if( snapstart != null )
      snapstart.setEnabled(canSnapStart);

    // The submenu is disabled only if all five checks are false. Example: canSnapShot true with
    // the other four false leaves the submenu enabled, with only Snapshot usable inside it.
    if( snap_menu != null )
      if( !(canSnapShot || canSnapClear || canSnapBack || canSnapAbort || canSnapStart))
        snap_menu.setEnabled(false);

    if( instant_snap_menu != null ) {
    }

    if( change_layout != null )
      change_layout.setEnabled(VolumeOpValidator.canChangeLayout(volumes));

    if( remove != null )
      remove.setEnabled(VolumeOpValidator.canRemove(volumes));

    if( recover != null )
      recover.setEnabled(VolumeOpValidator.canRecover(volumes));

    if( prepare_for_restore != null )
      prepare_for_restore.setEnabled(VolumeOpValidator.canPrepareForRestore(volumes));


    // Start is enabled from canStart both before and after Stop, so its final state is the
    // canStart result.
    if( start != null )
      start.setEnabled(VolumeOpValidator.canStart(volumes));

    if(stop != null)
      stop.setEnabled(VolumeOpValidator.canStop(volumes));

    if(start != null)
      start.setEnabled(VolumeOpValidator.canStart(volumes));

    boolean canAddMirror = VolumeOpValidator.canAddMirror(volumes);
    boolean canRemoveMirror = VolumeOpValidator.canRemoveMirror(volumes);
    boolean canBreakMirror = VolumeOpValidator.canBreakMirror(volumes);

    if(add_mirror != null)
      add_mirror.setEnabled(canAddMirror);

    if(remove_mirror != null)
      remove_mirror.setEnabled(canRemoveMirror);

    if(break_mirror != null)
      break_mirror.setEnabled(canBreakMirror);

    // The mirror submenu also counts canBreakMirror, even for osType values where the Break item
    // was never built.
    if(mirror_menu != null) {
      if( !(canAddMirror || canRemoveMirror || canBreakMirror))
        mirror_menu.setEnabled(false);
    }

    // ANDing with isEnabled keeps the disable that createItems applied for an FMR3 snapshot with a
    // cache volume. Example: createItems set false, so false && canDiskView stays false.
    if( diskview != null )
      diskview.setEnabled(diskview.isEnabled() && VolumeOpValidator.canDiskView(volumes));

    // The same AND pattern keeps any volume view disable made in createItems for cache volumes and
    // FMR3 snapshots.
    if( volumeview != null )
      volumeview.setEnabled(volumeview.isEnabled() && VolumeOpValidator.canVolumeView(volumes));

    boolean canAddLog = VolumeOpValidator.canAddLog(volumes);
    boolean canRemoveLog  = VolumeOpValidator.canRemoveLog(volumes);

    if( add_log != null)
      add_log.setEnabled(canAddLog);

    if( remove_log != null )
      remove_log.setEnabled(canRemoveLog);

    if( log_menu != null ) {
      if( !(canAddLog || canRemoveLog))
        log_menu.setEnabled(false);
    }

    if (usage != null)
      usage.setEnabled(VolumeOpValidator.canChangeUsage(volumes));

    if (reactivate != null)
      reactivate.setEnabled(VolumeOpValidator.canReactivate(volumes));

    if (repair != null)
      repair.setEnabled(VolumeOpValidator.canRepair(volumes));


    // The instant snapshot checks run only when that submenu was built, which happens only with
    // FMR3 support and the fast-resync licence.
    if( instant_snap_menu != null ) {

      // As in createItems, only the first volume decides whether the whole instant snapshot
      // submenu is disabled.
      VmVolume volume = (VmVolume)volumes.elementAt(0);

      //  if the given volume has a volset, or is a cache volume
	  // or a dco/stopped vol we don't show the menu
	  // so disable it
      if (volume.hasVolumeSet() || volume.isCacheVolume() ||
	volume.isdco() || volume.isStopped())

	instant_snap_menu.setEnabled(false);


      // Each instant snapshot entry is still set from its own validator after the submenu may have
      // been disabled; when the submenu is off, its entries cannot be reached whatever their own
      // state.
      if (create != null)
	create.setEnabled(VolumeOpValidator.canInstantSnapShot(volumes));

      if (addSnapMirror != null)
        addSnapMirror.setEnabled(
          VolumeOpValidator.canAddSnapMirror(volumes));

      if (removeSnapMirror != null)
        removeSnapMirror.setEnabled(
          VolumeOpValidator.canRemoveSnapMirror(volumes));

      if( prepare != null )
	prepare.setEnabled(VolumeOpValidator.canPrepare(volumes));

      if( unprepare != null )
	unprepare.setEnabled(VolumeOpValidator.canUnPrepare(volumes));

      if( dis != null )
	dis.setEnabled(VolumeOpValidator.canDissociate(volumes));

      if( split_snap != null )
	split_snap.setEnabled(VolumeOpValidator.canSplit(volumes));

      if( sync != null )
	sync.setEnabled(VolumeOpValidator.canStartSync(volumes));

      if( addmap != null )
	addmap.setEnabled(VolumeOpValidator.canAddMap(volumes));

      if( reattach != null )
	reattach.setEnabled(VolumeOpValidator.canReattach(volumes));

      if( restore != null )
	restore.setEnabled(VolumeOpValidator.canRestore(volumes));

      if( refresh != null )
	refresh.setEnabled(VolumeOpValidator.canRefresh(volumes));
    }

    // atleastone records whether any volume set entry ended up enabled. Example: create false, add
    // true gives atleastone true, so the submenu is enabled.
    if( vset != null ) {

      boolean atleastone = false;

      if( vset_create != null ) {

	vset_create.setEnabled(VolumeOpValidator.canCreateVSet(volumes));
	if( vset_create.isEnabled() )  atleastone = true;
      }

      if( vset_add != null ) {
        vset_add.setEnabled(VolumeOpValidator.canAddToVSet(volumes));
	if( vset_add.isEnabled() )  atleastone = true;
      }

      if( vset_create != null ) {
        vset_remove.setEnabled(VolumeOpValidator.canRemoveFromVSet(volumes));
	if( vset_remove.isEnabled() )  atleastone = true;
      }

      // Unlike the other submenus, this call can also enable the volume set submenu, so its state
      // always equals "any entry enabled".
      vset.setEnabled(atleastone);
    }

    // These FMR checks run even when no FastResync submenu exists; their results are only applied
    // where the fields are non-null.
    boolean canEnableFMR = VolumeOpValidator.canEnableFMR(volumes);
    boolean canDisableFMR  = VolumeOpValidator.canDisableFMR(volumes);

    if( add_fmr != null)
      add_fmr.setEnabled(canEnableFMR);

    if( remove_fmr != null )
      remove_fmr.setEnabled(canDisableFMR);

    // The FastResync submenu is disabled only when neither enable nor disable is allowed.
    if( fmr_menu != null ) {
      if( !(canEnableFMR || canDisableFMR))
        fmr_menu.setEnabled(false);
    }


    // Nulling the fields here is what lets the next build's null checks reflect only the items
    // that build created.
    cleanup();
  }

  /**
   * Resets every static field except bPopup, which each addMenuItems overload sets again before
   * building. It releases the built items and the selection, so nothing from this menu is used
   * when the next menu is built.
   */
  private static void cleanup() {

    explore = null;
    volumes = null;
    resize = null;
    rename = null;
    snapshot = null;
    snapclear = null;
    snapback = null;
    snapabort = null;
    snapstart = null;
    change_layout = null;
    remove = null;
    recover = null;
    prepare_for_restore = null;
    start = null;
    add_mirror = null;
    remove_mirror = null;
    break_mirror = null;
    diskview = null;
    dexview = null;
    volumeview = null;
    add_log = null;
    remove_log = null;
    stop = null;
    usage = null;
    reactivate = null;
    repair = null;
    add_fmr = null;
    remove_fmr = null;
    backup = null;

    log_menu = null;
    mirror_menu = null;
    snap_menu = null;
    instant_snap_menu = null;

    create = null;
    removeSnapMirror = null;
    addSnapMirror = null;
    prepare = null;
    unprepare = null;
    dis = null;
    split_snap = null;
    restore = null;
    refresh = null;
    reattach = null;
    sync = null;
    addmap = null;
    fmr_menu = null;
    misc = null;

    /********* Split disk groups ***************/

    split = null;

    vset = null;
    vset_create = null;
    vset_add = null;
    vset_remove = null;

  }
}
