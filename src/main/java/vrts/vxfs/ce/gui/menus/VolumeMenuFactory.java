/*
 * Builds a File System submenu and, when Quick Log is installed and the selection is not only SAN
 * volumes, a Quick Log submenu for one or more selected volume access points, and appends them to
 * a menu bar menu or a popup. addMenuItems stores the selection and the popup flag in static
 * fields. createItems adds items depending on the first volume's OS type and licence checks,
 * leaving absent items null. setItemsEnabled then sets their states from that volume's file system
 * and underlying VmVolume, and ends in cleanup. isAllSanVmVolumes reads the same static selection;
 * outside a call that field is null and it returns true.
 */
package vrts.vxfs.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.common.ui.VMenu;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VMenuContainer;
import vrts.util.VISISCommon;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.actions.CheckFSAction;
import vrts.vxfs.ce.gui.actions.CreateFSAction;
import vrts.vxfs.ce.gui.actions.DefragFSAction;
import vrts.vxfs.ce.gui.actions.MountFSAction;
import vrts.vxfs.ce.gui.actions.QLogAttachAction;
import vrts.vxfs.ce.gui.actions.QLogDetachAction;
import vrts.vxfs.ce.gui.actions.QLogMakeAction;
import vrts.vxfs.ce.gui.actions.QLogRemoveAction;
import vrts.vxfs.ce.gui.actions.RemountFSAction;
import vrts.vxfs.ce.gui.actions.UnMountCFSAction;
import vrts.vxfs.ce.gui.actions.UnMountFSAction;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxFileSystemType;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeAcPt;

public class VolumeMenuFactory
{
    private static Vector volumes = null;

    private static JMenuItem createFS = null;
    private static JMenuItem checkFS  = null;
    private static JMenuItem defragFS = null;    

    private static JMenuItem mountFS    = null;
    private static JMenuItem remountFS  = null;
    private static JMenuItem unmountFS  = null;
    
    private static JMenuItem fsUsage  = null;
    
    private static JMenuItem makeQLog     = null;
    private static JMenuItem removeQLog   = null;
    private static JMenuItem attachQLog   = null;
    private static JMenuItem detachQLog   = null;    

    private static VMenu fsMenu        = null;
    private static VMenu qlogMenu      = null;
    
    private static boolean bPopup = false;

    public static void addMenuItems(JMenu menu, VmVolumeAcPt vol)
    {
	bPopup = false;
	volumes = new Vector();
	volumes.add(vol);

	createItems(new VMenuContainer(menu));
	setItemsEnabled();
    }

    public static void addMenuItems(JMenu menu, Vector volumes)
    {
	bPopup = false;
	VolumeMenuFactory.volumes = volumes;
	createItems(new VMenuContainer(menu));
	setItemsEnabled();
    }

    public static void addMenuItems(JPopupMenu menu, VmVolumeAcPt vol)
    {
	bPopup = true;
	volumes = new Vector();
	volumes.add(vol);
	createItems(new VMenuContainer(menu));
	setItemsEnabled();	
    }

    public static void addMenuItems(JPopupMenu menu, Vector volumes)
    {
	bPopup = true;
	VolumeMenuFactory.volumes = volumes;
	createItems(new VMenuContainer(menu));
	setItemsEnabled();
    }

    private static void createItems(VMenuContainer menu)
    {
	VmVolumeAcPt vol = (VmVolumeAcPt )volumes.elementAt(0);
	VxFileSystem fs = VxFileSystemObjectFactory.getFileSystem(vol);
	
	menu.addSeparator();
	
	// Both submenus exist from here on, even when left empty or not added to the menu, so
	// setItemsEnabled sets their state without null checks.
	fsMenu = new VMenu(FSCommon.resource.getText("FILE_SYSTEM_ID"));
	qlogMenu = new VMenu(FSCommon.resource.getText("QUICK_LOG_ID"));
	
	// File system items are only added for OS types other than 0
	if (VISISCommon.getOSType(vol.getIData())!= 0) {	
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
	    
	    // Remount
	    if(LicenseManager.getInstance(vol.getIContainer()).isRemountSupported())    
	    {
	    	RemountFSAction remountFSAction = new RemountFSAction(fs);
	    	remountFS = fsMenu.add(remountFSAction);
	    	if (!bPopup)
		{
	    	    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Remount_File_System_ID"), remountFS);
		}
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
	}
	// fsMenu is added even for OS type 0, when it holds no items.
	menu.add(fsMenu);

	// Quick Log items are built only when at least one volume is not SAN and Quick Log is
	// installed; otherwise the four Quick Log fields stay null.
	if (!isAllSanVmVolumes() && LicenseManager.getInstance(vol.getIContainer()).isQlogInstalled())
	{
	    menu.addSeparator();	
	    // QLOG
	    // Make Quick Log
	    QLogMakeAction qlogMakeAction = new QLogMakeAction(vol);
	    makeQLog = qlogMenu.add(qlogMakeAction);
	    if (!bPopup)
		{
		    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Make_Quick_Log_ID"), makeQLog);
		}
	    
	    // Remove Quick Log
	    QLogRemoveAction qlogRemoveAction = new QLogRemoveAction(vol);
	    removeQLog = qlogMenu.add(qlogRemoveAction);
	    if (!bPopup)
	    {
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Remove_Quick_Log_ID"), removeQLog);
	    }

	    qlogMenu.addSeparator();

	    // Attach Quick Log
	    QLogAttachAction attachAction = new QLogAttachAction(volumes);
	    attachQLog = qlogMenu.add(attachAction);
	    if (!bPopup) {
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Attach_Quick_Log_ID"), attachQLog);
	    }

	    // Detach Quick Log
	    QLogDetachAction detachAction = new QLogDetachAction(volumes);
	    detachQLog = qlogMenu.add(detachAction);
	    if (!bPopup) { 
		MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Detach_Quick_Log_ID"), detachQLog);
	    }

	    menu.add(qlogMenu);
	}
    }

    /**
     * Returns true for a null selection and for an empty Vector, since the loop then finds no
     * non-SAN volume; one non-SAN volume anywhere makes it false.
     */
    public static boolean isAllSanVmVolumes() {
	if (volumes == null)
	    {
		return true;
	    }

	for (int i = 0; i < volumes.size(); i++)
	    {
		VmVolumeAcPt vol = (VmVolumeAcPt)volumes.elementAt(i);
		if (!vol.isSANVM())
		    {
			return false;
		    }
	    }
	return true;
	
    }

    private static void setItemsEnabled()
    {
	VmVolumeAcPt vol = (VmVolumeAcPt)volumes.elementAt(0);
	VxFileSystem fs = VxFileSystemObjectFactory.getFileSystem(vol);

	// createItems made no file system items for OS type 0: none to enable
	if (VISISCommon.getOSType(vol.getIData()) == 0) {
	    cleanup();
	    return;
	}

	// With several volumes selected, all file system items are turned off, and the Quick Log menu
	// is enabled only by the attach and detach scan below.
	if (volumes.size() > 1) {
	    // Multiple Items Selected.
	    createFS.setEnabled(false);
	    checkFS.setEnabled(false);
	    defragFS.setEnabled(false);
	    mountFS.setEnabled(false);
	    if(remountFS != null)
	    	remountFS.setEnabled(false);	    
	    unmountFS.setEnabled(false);
	    fsMenu.setEnabled(false);    


	    if (makeQLog != null)
		makeQLog.setEnabled(false);
	    
	    if (removeQLog != null)
		removeQLog.setEnabled(false);

	    boolean enableAttach = false, enableDetach = false;
	    // Example: with two volumes, the first a Quick Log device that is attached and the second
	    // one that is not, detach and then attach become true. Any volume whose VmVolume exists
	    // and is not a Quick Log device stops the scan with both false, and a null VmVolume counts
	    // toward attach.
	    if (!isAllSanVmVolumes())
		{
		    for (int i = 0; i < volumes.size(); i++) {
			VmVolume vm
			    = VxFileSystemObjectFactory.getVmVolume((VmVolumeAcPt)volumes.elementAt(i));    
			if (vm != null && !vm.isQLogDevice()) {
			    enableAttach = false;
			    enableDetach = false;
			    break;
			} else if (vm != null && vm.isQLogDeviceAttached()) {
			    if (!enableDetach)
				enableDetach = true;
			} else {
			    if (!enableAttach)
				enableAttach = true;
			}
		    }
		}
	    if (attachQLog != null)
		{
		    attachQLog.setEnabled(enableAttach);    
		}

	    if (detachQLog != null)
		{
		    detachQLog.setEnabled(enableDetach);    
		}
	    qlogMenu.setEnabled(enableAttach || enableDetach);
	} else {
	  // Single volume: fsType may be null, and each test on it is guarded, so a missing type never
	  // enables Remount and never disables Check on its own.
	  if (fs != null) {

	    // File System Exists on this volume
	    // Disable Create.
		
		VxFileSystemType fsType = fs.getFileSystemTypeObject();
		
	    createFS.setEnabled(false);

	    // If mounted disable mount and check.
	    if (fs.isMounted()) {
		mountFS.setEnabled(false);
		checkFS.setEnabled(false);
		if(remountFS != null && fsType != null && fsType.isRemountable()) {
			remountFS.setEnabled(true);
		} else if(remountFS != null )
		{
			remountFS.setEnabled(false);
		}
	    }
	    else
	    {
	    	if(remountFS != null  )
	    	{
	    		remountFS.setEnabled(false);
	    	}
	    }

	    // Runs after the mounted test: an unmounted cluster file system with a remountable type
	    // first gets Remount turned off, then on here, and Mount is re-enabled even when mounted.
	    if (fs.isCluster()) {
		mountFS.setEnabled(true);
		if(remountFS != null && fsType != null && fsType.isRemountable() && remountFS != null) {
			remountFS.setEnabled(true);
		} 
	    }

	    if (fs.isRoot()) {
		unmountFS.setEnabled(false);
	    }

	    if (!fs.canDefrag()) {
		defragFS.setEnabled(false);
	    }

	    if ((fsType != null) && (!fsType.getCan_checkfs()))
		{
		    checkFS.setEnabled(false);
		}

	    if (!fs.isMounted()) {
		unmountFS.setEnabled(false);
		defragFS.setEnabled(false);
	    }

	    // With a file system present, make and remove are disabled and the whole Quick Log menu is
	    // turned off.
	    if (makeQLog != null) {
		makeQLog.setEnabled(false);
	    }
	    
	    if (removeQLog != null) {
		removeQLog.setEnabled(false);
	    }

	    qlogMenu.setEnabled(false);
	  } else {

	    // No File system yet. Only create and mount are available.
	    createFS.setEnabled(true);
	    mountFS.setEnabled(true);
	    if(remountFS != null)
	    	remountFS.setEnabled(false);
	    unmountFS.setEnabled(false);
	    checkFS.setEnabled(false);
	    defragFS.setEnabled(false);	 	 

	    // Each Quick Log item follows the underlying VmVolume: make only for a non-Quick-Log
	    // device, remove only for a Quick Log device, attach only for a Quick Log device not yet
	    // attached, and detach only if attached.
	    if (!vol.isSANVM())
		{
		    VmVolume volume = vol.getVolume();		    
		    if (makeQLog != null && volume != null)
			makeQLog.setEnabled(!volume.isQLogDevice());
		    if (removeQLog != null && volume != null)
			removeQLog.setEnabled(volume.isQLogDevice());
		    if (attachQLog != null && volume != null)
			attachQLog.setEnabled(!volume.isQLogDeviceAttached() && 
					      volume.isQLogDevice());
		    
		    if (detachQLog != null && volume != null)
			detachQLog.setEnabled(volume.isQLogDeviceAttached());

		    boolean licensed =LicenseManager.getInstance(vol.getIContainer()).isQlogInstalled();
		    if (!licensed) {
			qlogMenu.setEnabled(false);
		    }

		}
	  }


	  // Applies to any single volume, with or without a file system: a Quick Log device gets its
	  // File System menu disabled, and a volume that is not started disables both submenus.
	  if (!vol.isSANVM())
	    {
		VmVolume volume = vol.getVolume();
		if (volume != null && volume.isQLogDevice())
		    {
			fsMenu.setEnabled(false);
		    }

		if (volume != null && !volume.isStarted())
		    {
			fsMenu.setEnabled(false);
			qlogMenu.setEnabled(false);
		    }
	    }
	}

	// Runs for single and multiple selections but looks only at the first volume; SAN volumes skip
	// the lookup. A VmVolume whose hasVolumeSet() is true disables both submenus, overriding any
	// earlier enabling.
	VmVolume vmVolume = vol.isSANVM() ? null : VxFileSystemObjectFactory.getVmVolume(vol);
	if (vmVolume != null && vmVolume.hasVolumeSet()) {
	    fsMenu.setEnabled(false);
	    qlogMenu.setEnabled(false);
	}
			    
	cleanup();
    }
    

    /**
     * Resets every static field, including the ones createItems left null, so items skipped on one
     * call cannot leak into the next call's null checks.
     */
    private static void cleanup()
    {
	createFS    = null;
	checkFS     = null;
	defragFS    = null;

	mountFS     = null;
	remountFS   = null;
	unmountFS   = null;
	fsUsage     = null;

	makeQLog    = null;
	removeQLog  = null;
	attachQLog  = null;
	detachQLog  = null;

	fsMenu            = null;
	qlogMenu          = null;

	volumes        = null;
    }
}
