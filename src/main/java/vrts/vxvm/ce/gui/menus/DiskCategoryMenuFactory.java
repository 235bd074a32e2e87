/*
 * Fills a menu-bar menu or popup menu with disk category actions for one node. It adds Create
 * Volume for the first disk group, New Disk Group when uninitialized or free disks exist, Scan
 * Disks when that group has a DDL service, and Disk View over every disk in the node's parent
 * container. Volume View is added only when the OS type is nonzero and the debug flag is set. As
 * in the disk-group factory, the node and popup flag live in static fields set by addMenuItems,
 * used by createItems and setItemsEnabled, and cleared at the end.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.onegui.util.MnemonicUtil;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.CreateDiskGroupAction;
import vrts.vxvm.ce.gui.actions.DGCreateVolAction;
import vrts.vxvm.ce.gui.actions.DiskDiskViewAction;
import vrts.vxvm.ce.gui.actions.ScanDisksAction;
import vrts.vxvm.ce.gui.actions.VolumeViewAction;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.DdlService;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class  DiskCategoryMenuFactory {
    private static IData	node;
    private static JMenuItem	diskview;
    private static JMenuItem	volumeview;
    private static JMenuItem	create_volume;
    private static JMenuItem	newdg;
    private static JMenuItem	scandisks;
    /**
     * True for popup menus, where no mnemonics are set.
     */
    private static boolean	bPopup;
    
    /*
     *  ITEMS CREATED - 1. CreateVolume
     *		    2. NewDG
     *		    3. ScanDisks
     *		    4. DiskView
     *		    5. ViewVolume
     *
     */



    public static void addMenuItems(JMenu parent, IData node) {
	DiskCategoryMenuFactory.node = node;
	bPopup = false;
	createItems(new VMenuContainer(parent));
	setItemsEnabled();
    }
 
    public static void addMenuItems(JPopupMenu parent, IData node) {
	DiskCategoryMenuFactory.node = node;
	bPopup = true;
	createItems(new VMenuContainer(parent));
	setItemsEnabled();
    }

    private static void createItems(VMenuContainer parent) {
	try {
	    
	    VmDiskGroup     dg;
	    // Stays 0 unless a disk group is found; 0 keeps Volume View out of the menu.
	    int OSType = 0;

	    // --- Empty space for separator
	    parent.addSeparator();

	    Vector v_DG	= new Vector();
	    v_DG	= VxVmCommon.getObjects(node, Codes.vrts_vxvm_diskgroup);

	    if ( v_DG != null && v_DG.size() > 0 ) {
		// ==============================================================================
		// Create Volume
		// ==============================================================================
		Vector	v_CurrentDG_VM = VmObjectFactory.createDiskGroups(v_DG);
		if ( v_CurrentDG_VM != null && v_CurrentDG_VM.size() > 0 ) {
		    dg = (VmDiskGroup) v_CurrentDG_VM.elementAt(0);
		    // The OS type is taken from the first disk group's data and later decides whether
		    // Volume View is shown.
		    OSType = VxVmCommon.getOSType(dg.getIData());
		    DGCreateVolAction createVolAction = new DGCreateVolAction(dg);
		    create_volume = parent.add(createVolAction);
		    if (!bPopup) {
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CREATE_VOLUME_ID"),
							  create_volume);
		    }
		    VxVmCommon.setIdentity(create_volume, createVolAction.getClass().getName());
		}
	    }
	    
	    Vector v_disk = VxVmCommon.getObjects(node, Codes.vrts_vxvm_disk);
	    if ( v_disk != null && v_disk.size() > 0 ) {
		// ==============================================================================
		// New DG
		// ==============================================================================
		// Create list of uninitialized and free disks
		Vector	list = VmObjectFactory.getUninitializedDisks(node);
		list.addAll(VmObjectFactory.getFreeDisks(node));
		if ( list.size() > 0 ) {
		    CreateDiskGroupAction newDgAction = new CreateDiskGroupAction(list,false);
		    newdg = parent.add(newDgAction);
		    if (!bPopup) {
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CREATE_DISK_GROUP_ID"),
							  newdg);
		    }
		    VxVmCommon.setIdentity(newdg, newDgAction.getClass().getName());
		}
	    }
	    //--------------------------------------------------------------------
	    //  Create Scan Disks Menu Item
	    //--------------------------------------------------------------------
	    Vector v_DGs = VxVmCommon.getObjects(node,
						 Codes.vrts_vxvm_diskgroup);
	    // A separate disk-group query, so Scan Disks does not depend on whether Create Volume was
	    // added.
	    if (v_DGs != null && v_DGs.size() > 0) {
		Vector v_CDGs = VmObjectFactory.createDiskGroups(v_DGs);
		if (v_CDGs != null && v_CDGs.size() > 0) {
		    dg = (VmDiskGroup) v_CDGs.elementAt(0);
		    DdlService ddlService = dg.getDdlService();
		    // Without a DDL service neither the separator nor Scan Disks is added, so no empty
		    // group appears.
		    if (ddlService != null) {
			parent.addSeparator();
			ScanDisksAction scanAction = new ScanDisksAction(ddlService, dg);
			scandisks = parent.add(scanAction);
			if (!bPopup) {
			    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("SCAN_DISKS_ID"),
							      scandisks);
			}
			VxVmCommon.setIdentity(scandisks, scanAction.getClass().getName());
		    }
		}
	    }

	    // ==============================================================================
	    // Disk View
	    // ==============================================================================
	    // --- Empty space for separator
	    parent.addSeparator();
	    // Unlike the other items, Disk View is always added, even with an empty disk list.
	    Vector disks = new Vector();
	    try {
		// Disks come from the node's parent container, not the node itself. An
		// InvalidTypeException leaves the disks wrapped so far in the list, and Disk View still
		// uses them.
		Vector v_Disks = node.getParentContainer().getObjects(Codes.vrts_vxvm_disk);
		int count = v_Disks.size();
		for (int i=0;i<count;i++) {
		    IData diskData = (IData)v_Disks.elementAt(i);
		    VmDisk disk = new VmDisk(diskData);
		    disks.add(disk);
		}
	    } catch (InvalidTypeException e) {
		Bug.log("DiskCategoryMenuFactory", e);
	    }
	    DiskDiskViewAction diskViewAction = new DiskDiskViewAction(disks);
	    diskview = parent.add(diskViewAction);
	    // Disk View and Volume View never get mnemonics, even in the menu bar.
	    VxVmCommon.setIdentity(diskview, diskViewAction.getClass().getName());
	    // Example: OSType 0 hides Volume View whatever Bug.DEBUGCJT holds; a nonzero type shows it
	    // only when that flag is also true.
	    if ((OSType != 0) && (Bug.DEBUGCJT)) {
		VolumeViewAction volumeViewAction = new VolumeViewAction(disks);
		volumeview = parent.add(volumeViewAction);
		VxVmCommon.setIdentity(volumeview, volumeViewAction.getClass().getName());
	    }
	} catch (Exception e) {
	    // Any other failure is logged and ends item creation; items already added remain.
	    Bug.log("DiskCategoryMenuFactory", e);
	}
    }
    
    
    private  static void setItemsEnabled() {
	Vector v_DG = new Vector();
	v_DG = VxVmCommon.getObjects(node, Codes.vrts_vxvm_diskgroup);

	if ( v_DG != null && v_DG.size() > 0 ) {
	    // The disk groups are converted again; Create Volume is disabled only if this second pass
	    // finds none.
	    Vector v_CurrentDG_VM = VmObjectFactory.createDiskGroups(v_DG);
	    if (create_volume != null) {
		if ( v_CurrentDG_VM != null && v_CurrentDG_VM.size() > 0)
		    create_volume.setEnabled(true);
		else
		    create_volume.setEnabled(false);
	    }
	}
	// Clears all static references after enabling, so the shared fields start empty for the next
	// call.
	cleanup();
    }
    
    private static void cleanup() {
	node		= null;
	diskview	= null;
	create_volume	= null;
	volumeview	= null;
	newdg		= null;
	scandisks	= null;
    }
}
