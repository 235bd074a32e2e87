/*
 * Fills a menu-bar menu or a popup menu with disk-group category actions for one node. Create
 * Volume and Create Multi-Volume are bound to the first disk group found under the node, and New
 * Disk Group is offered when uninitialized or free disks exist. Both entry points store the node
 * and the popup flag in static fields, build the items with createItems, then run setItemsEnabled,
 * which re-checks the disk groups and ends by clearing the static fields. Because that state is
 * shared and static, each addMenuItems call must finish before another begins.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.onegui.util.MnemonicUtil;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.CreateDiskGroupAction;
import vrts.vxvm.ce.gui.actions.DGCreateMultiVolAction;
import vrts.vxvm.ce.gui.actions.DGCreateVolAction;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class DGCategoryMenuFactory {
    /**
     * Set by addMenuItems, read by createItems and setItemsEnabled, and cleared by cleanup once
     * the items are built.
     */
    private static IData		node;
    private static JMenuItem	diskview;
    private static JMenuItem	create_volume;
    private static JMenuItem	newdg;
    private static JMenuItem	createMultiVol;
    /**
     * True when filling a popup menu; mnemonics are set only when this is false.
     */
    private static boolean	bPopup;
    
    /*                
     *  ITEMS CREATED - 1. CreateVolume
     *		    2. CreateMultiVolume
     *		    3. NewDG
     *	
     */
    
    
    
    
    public static void addMenuItems(JMenu parent, IData node) {
	DGCategoryMenuFactory.node = node;
	bPopup = false;
	createItems(new VMenuContainer(parent));
	setItemsEnabled();
    }
    
    public static void addMenuItems(JPopupMenu parent, IData node) {
	DGCategoryMenuFactory.node = node;
	bPopup = true;
	createItems(new VMenuContainer(parent));
	setItemsEnabled();
    }
    
    private static void createItems(VMenuContainer parent) {
	try {
	    VmDiskGroup dg;
	    
	    // --- Empty space for separator
	    parent.addSeparator();
	    
	    // The empty Vector is replaced at once by the query result; a null or empty result skips
	    // both volume items.
	    Vector v_DG	= new Vector();
	    v_DG	= VxVmCommon.getObjects(node, Codes.vrts_vxvm_diskgroup);
	    
	    if ( v_DG != null && v_DG.size() > 0 ) {
		
		//--------------------------------------------------------------------
		//	Create Volume Action/Menu Item
		//--------------------------------------------------------------------
		
		Vector	v_CurrentDG_VM = VmObjectFactory.createDiskGroups(v_DG);
		if ( v_CurrentDG_VM != null && v_CurrentDG_VM.size() > 0 ) {
		    // Only element 0 is used: with two disk groups under the node, both volume actions
		    // target the first one.
		    dg = (VmDiskGroup) v_CurrentDG_VM.elementAt(0);
		    DGCreateVolAction createVolAction = new DGCreateVolAction(dg);				//new action created
		    create_volume = parent.add(createVolAction);				//added action into the parent container
		    if (!bPopup) {
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CREATE_VOLUME_ID"),
							  create_volume);
		    }
		    VxVmCommon.setIdentity(create_volume,createVolAction.getClass().getName());
		    
		    //--------------------------------------------------------------------
		    //	Create MultiVolume Action/Menu Item
		    //--------------------------------------------------------------------
		    
		    DGCreateMultiVolAction multiVolAction = new DGCreateMultiVolAction(dg, false);
		    createMultiVol = parent.add(multiVolAction);
		    if (!bPopup) {
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CREATE_MULTI_VOLUME_ID"),
							  createMultiVol);
		    }
		    VxVmCommon.setIdentity(createMultiVol,multiVolAction.getClass().getName());
		}
	    }
	    
	    Vector v_disk = VxVmCommon.getObjects(node, Codes.vrts_vxvm_disk);
	    if ( v_disk != null && v_disk.size() > 0 ) {
		
		//--------------------------------------------------------------------
		//	New DG Action/Menu Item
		//--------------------------------------------------------------------
		
		// Create list of uninitialized and free disks
		Vector	list = VmObjectFactory.getUninitializedDisks(node);
		// Free disks are appended after the uninitialized ones, and New Disk Group is added only
		// if the combined list is non-empty.
		list.addAll(VmObjectFactory.getFreeDisks(node));
		if ( list.size() > 0 ) {
		    CreateDiskGroupAction newDgAction = new CreateDiskGroupAction(list, false);
		    newdg = parent.add(newDgAction);
		    if (!bPopup) {
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CREATE_DISK_GROUP_ID"),
							  newdg);
		    }
		    VxVmCommon.setIdentity(newdg,newDgAction.getClass().getName());
		}
	    }
	} catch (Exception e) {
	    // Any failure is logged and stops the remaining items; items already added stay in the
	    // menu.
	    Bug.log("DGCategoryMenuFactory", e);
	}
    }
    
    
    private  static void setItemsEnabled() {
	
	//--------------------------------------------------------------------
	//  Settings for Create Volume Menu Item
	//--------------------------------------------------------------------
	
	Vector v_DG = new Vector();
	v_DG = VxVmCommon.getObjects(node, Codes.vrts_vxvm_diskgroup);
	
	if ( v_DG != null && v_DG.size() > 0 ) {
	    // Null when createItems did not add the item, so there is nothing to enable.
	    if (create_volume != null) {
		// Disk groups are queried again rather than reusing the createItems result; the item is
		// disabled only if this second conversion yields none.
		Vector v_CurrentDG_VM = VmObjectFactory.createDiskGroups(v_DG);
		if ( v_CurrentDG_VM != null && v_CurrentDG_VM.size() > 0 )
		    create_volume.setEnabled(true);
		else
		    create_volume.setEnabled(false);
	    }
	}
	// Runs after the enable pass so the static fields do not keep the node and menu items alive;
	// newdg and createMultiVol are never re-checked here.
	cleanup();
    }
    
    private static void cleanup() {
	node		= null;
	diskview	= null;
	create_volume	= null;
	newdg		= null;
	createMultiVol	= null;
    }
}
