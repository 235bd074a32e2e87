/*
 * Builds a File System submenu (create, mount, unmount, check, defrag) for one or more selected
 * volume objects and appends it, after a separator, to a menu bar menu or a popup. The first
 * selected volume and its file system, looked up through VxFileSystemObjectFactory, decide both
 * which unmount action is added and how the items are enabled. addMenuItems stores the selection
 * in static fields, createItems fills them with items, and setItemsEnabled sets their state and
 * then calls cleanup, so the fields are valid only within one call.
 */
package vrts.vxfs.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.common.ui.VMenu;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VMenuContainer;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.actions.CheckFSAction;
import vrts.vxfs.ce.gui.actions.CreateFSAction;
import vrts.vxfs.ce.gui.actions.DefragFSAction;
import vrts.vxfs.ce.gui.actions.MountFSAction;
import vrts.vxfs.ce.gui.actions.UnMountCFSAction;
import vrts.vxfs.ce.gui.actions.UnMountFSAction;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxFileSystemType;
import vrts.vxvm.util.objects2.VmObject;

public class VcVolumeMenuFactory
{
    private static Vector vols = null;
    
    private static JMenuItem createFS = null;
    private static JMenuItem checkFS  = null;
    private static JMenuItem defragFS = null;    

    private static JMenuItem mountFS  = null;
    private static JMenuItem unmountFS  = null;
    
    private static JMenuItem fsUsage  = null;
    
    private static VMenu fsMenu        = null;
    
    private static boolean bPopup    = false;

    public static void addMenuItems(JMenu menu, VmObject vol)
    {
	bPopup = false;
	vols = new Vector();
	vols.add(vol);

	createItems(new VMenuContainer(menu));
	setItemsEnabled();
    }

    public static void addMenuItems(JMenu menu, Vector vols)
    {
	bPopup = false;
	VcVolumeMenuFactory.vols = vols;
	createItems(new VMenuContainer(menu));
	setItemsEnabled();
    }

    public static void addMenuItems(JPopupMenu menu, VmObject vol)
    {
	bPopup = true;
	vols = new Vector();
	vols.add(vol);
	createItems(new VMenuContainer(menu));
	setItemsEnabled();	
    }

    public static void addMenuItems(JPopupMenu menu, Vector vols)
    {
	bPopup = true;
	VcVolumeMenuFactory.vols = vols;
	createItems(new VMenuContainer(menu));
	setItemsEnabled();
    }

    private static void createItems(VMenuContainer menu)
    {
	// The Vector overloads keep the caller's Vector itself; an empty one makes elementAt(0) throw
	// ArrayIndexOutOfBoundsException.
	VmObject vol = (VmObject)vols.elementAt(0);
	// May be null when the volume has no file system; the mount, unmount and defrag actions are
	// still built with that null.
	VxFileSystem fs = VxFileSystemObjectFactory.getFileSystem(vol);
	
	menu.addSeparator();
	
	fsMenu = new VMenu(FSCommon.resource.getText("FILE_SYSTEM_ID"));		
	// New file system
	CreateFSAction createFSAction = new CreateFSAction(vol);
	createFS = fsMenu.add(createFSAction);
	if (!bPopup)
	{
	    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("New_File_System_ID"), createFS);
	}

	// Mount
	MountFSAction mountFSAction = new MountFSAction(vol, fs);
	mountFS = fsMenu.add(mountFSAction);
	if (!bPopup)
	{
	    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Mount_File_System_ID"), mountFS);
	}

	// Unmount File System
	if (fs != null && fs.isCluster()) {
	    // Launch CFS unmount wizard
	    UnMountCFSAction unMountCFSAction = new UnMountCFSAction(fs);
	    unmountFS = fsMenu.add(unMountCFSAction);
	    if (!bPopup)
	    {
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("UnMount_Cluster_File_System_ID"), unmountFS);
	    }

	} else  {
	    // Launch FS unmount wizard	
	UnMountFSAction unMountFSAction = new UnMountFSAction(fs);
	unmountFS = fsMenu.add(unMountFSAction);
	if (!bPopup)
	{
	    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("UnMount_File_System_ID"), unmountFS);
	}
	}
	
	fsMenu.addSeparator();

	// Check File System
	CheckFSAction checkFSAction = new CheckFSAction(vol);
	checkFS = fsMenu.add(checkFSAction);
	if (!bPopup)
	{
	    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Check_File_System_ID"), checkFS);
	}

	// Defrag File System
	DefragFSAction defragFSAction = new DefragFSAction(fs);
	defragFS = fsMenu.add(defragFSAction);
	if (!bPopup)
	{
	    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Defrag_File_System_ID"), defragFS);
	}

	menu.add(fsMenu);
    }        

    private static void setItemsEnabled()
    {
	VmObject vol = (VmObject)vols.elementAt(0);
	// Looked up again because createItems keeps the file system only in a local variable.
	VxFileSystem fs = VxFileSystemObjectFactory.getFileSystem(vol);

	// With several volumes selected, every item and the whole submenu are disabled, whether or not
	// the first volume has a file system.
	if (vols.size() > 1) {
	    // Multiple Items Selected.
	    createFS.setEnabled(false);
	    checkFS.setEnabled(false);
	    defragFS.setEnabled(false);
	    mountFS.setEnabled(false);	    
	    unmountFS.setEnabled(false);
	    fsMenu.setEnabled(false);    
	} else if (fs != null) {
	    // File System Exists on this volume
	    // Disable Create.
	    createFS.setEnabled(false);

	    // If mounted disable mount and check.
	    if (fs.isMounted()) {
		mountFS.setEnabled(false);
		checkFS.setEnabled(false);
	    }

	    // Runs after the mounted check, so a mounted cluster file system ends with Mount enabled
	    // again while Check stays off.
	    if (fs.isCluster()) {
		mountFS.setEnabled(true);
		// Perform cluster mount.
	    }

	    if (fs.isRoot()) {
		unmountFS.setEnabled(false);
	    }

	    if (!fs.canDefrag()) {
		defragFS.setEnabled(false);
	    }

	    VxFileSystemType fsType = fs.getFileSystemTypeObject();
	    if ((fsType !=null) && (!fsType.getCan_checkfs()))
		{
		    checkFS.setEnabled(false);
		}

	    // Example: an unmounted, non-root file system whose type allows checkfs and which can
	    // defrag ends with Create, Unmount and Defrag off, and Mount and Check left untouched.
	    if (!fs.isMounted()) {
		unmountFS.setEnabled(false);
		defragFS.setEnabled(false);
	    }
	  	    
	} else {

	    // No File system yet. Only create and mount are available.
	    createFS.setEnabled(true);
	    mountFS.setEnabled(true);
	    unmountFS.setEnabled(false);
	    checkFS.setEnabled(false);
	    defragFS.setEnabled(false);	 	 
	}
	cleanup();
    }
    

    /**
     * Drops every static reference so the next addMenuItems call starts from nulls and no menu
     * items or selection stay reachable through this class.
     */
    private static void cleanup()
    {
	createFS    = null;
	checkFS     = null;
	defragFS    = null;

	mountFS     = null;
	unmountFS   = null;
	fsUsage     = null;
	fsMenu            = null;
	vols        = null;
    }
}
