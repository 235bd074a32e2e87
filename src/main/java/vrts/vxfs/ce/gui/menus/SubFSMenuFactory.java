/*
 * Adds a Remove Sub File System item and a File System Usage item, split by a separator, to a menu
 * bar menu or a popup for one or more selected sub file systems. Each addMenuItems call stores the
 * selection and the popup flag in static fields, builds the items through createItems, then runs
 * setItemsEnabled, which ends in cleanup, so the fields hold state only for that one call. Both
 * actions are built from the first element, so the selection must not be empty.
 */
package vrts.vxfs.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VMenuContainer;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.actions.FSUsageAction;
import vrts.vxfs.ce.gui.actions.RemoveSubFSAction;
import vrts.vxfs.util.objects.VxSubFileSystem;

public class SubFSMenuFactory
{
    private static Vector fs;

    private static JMenuItem removeSubFS;
    private static JMenuItem fsUsage;


    /**
     * Set by each addMenuItems overload before createItems reads it; when true, the items get no
     * mnemonics.
     */
    private static boolean bPopup = false;

    public static void addMenuItems(JMenu menu, VxSubFileSystem subfs)
    {
	bPopup = false;
	fs = new Vector();
	fs.add(subfs);

	createItems(new VMenuContainer(menu));
	setItemsEnabled();
    }

    public static void addMenuItems(JMenu menu, Vector subfs)
    {
	bPopup = false;
	fs = subfs;
	createItems(new VMenuContainer(menu));
	setItemsEnabled();
    }

    public static void addMenuItems(JPopupMenu menu, VxSubFileSystem subfs)
    {
	bPopup = true;
	fs = new Vector();
	fs.add(subfs);
	createItems(new VMenuContainer(menu));
	setItemsEnabled();	
    }

    public static void addMenuItems(JPopupMenu menu, Vector subfs)
    {
	bPopup = true;
	fs = subfs;
	createItems(new VMenuContainer(menu));
	setItemsEnabled();
    }

    private static void createItems(VMenuContainer menu)
    {
	VxSubFileSystem subfs =  (VxSubFileSystem)fs.elementAt(0);

	// Remove Sub File System
	RemoveSubFSAction removeSubFSAction = new RemoveSubFSAction(subfs);
	removeSubFS = menu.add(removeSubFSAction);
	if (!bPopup)
	{
	    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("Remove_SubFS_ID"), removeSubFS);
	}

	menu.addSeparator();

	// File System Usage
	FSUsageAction fsUsageAction = new FSUsageAction(subfs);
	fsUsage = menu.add(fsUsageAction);
	if (!bPopup)
	{
	    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("File_System_Usage_ID"), fsUsage);
	}
    }


    private static void setItemsEnabled()
    {
	VxSubFileSystem subfs =  (VxSubFileSystem ) fs.elementAt(0);    

	// With two or more sub file systems selected, both items stay in the menu but are disabled; a
	// single selection leaves their state untouched.
	if (fs.size() > 1 ) {
	    removeSubFS.setEnabled(false);
	    fsUsage.setEnabled(false);
	}
	cleanup();
    }
    

    private static void cleanup()
    {
	fsUsage    = null;

	removeSubFS  = null;

	fs          = null;
    }
}
