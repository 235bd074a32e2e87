/*
 * Builds the File System submenu for one or more selected volume sets and decides which of its
 * items are enabled. Each addMenuItems overload stores the selection and whether the target is a
 * popup in static fields. It then calls createItems and setItemsEnabled in that order, and
 * setItemsEnabled ends with cleanup, which nulls every field so the next call starts empty.
 * createItems builds the items from the first volume set only, and setItemsEnabled reads the items
 * it stored to set their state. Because all of this state is static, each call must finish before
 * another one begins.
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
import vrts.vxfs.ce.gui.actions.RemountFSAction;
import vrts.vxfs.ce.gui.actions.UnMountCFSAction;
import vrts.vxfs.ce.gui.actions.UnMountFSAction;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxFileSystemType;
import vrts.vxvm.util.objects2.VmVolumeSetAcPt;

/**
 * A Menu Factory which adds a File System menu for volume sets.
 */
public class VolumeSetMenuFactory {
	/**
	 * Holds the selection for the call in progress. Element 0 must be a VmVolumeSetAcPt, and an
	 * empty vector makes elementAt(0) throw ArrayIndexOutOfBoundsException.
	 */
	private static Vector vsets;

	private static JMenuItem createFS;
	private static JMenuItem checkFS;
	private static JMenuItem defragFS;
	private static JMenuItem mountFS;
	private static JMenuItem remountFS;
	private static JMenuItem unmountFS;
	private static JMenuItem fsUsage;
	private static VMenu fsMenu;
	/**
	 * True for popup targets, where no mnemonics are set on the items.
	 */
	private static boolean bPopup = false;

	public static void addMenuItems(JMenu menu, VmVolumeSetAcPt vast) {
		bPopup = false;
		vsets = new Vector();
		vsets.add(vast);
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	/**
	 * Stores the caller's vector itself, not a copy; cleanup later drops this reference but leaves
	 * the vector's contents alone.
	 */
	public static void addMenuItems(JMenu menu, Vector vsets) {
		bPopup = false;
		VolumeSetMenuFactory.vsets = vsets;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	public static void addMenuItems(JPopupMenu menu, VmVolumeSetAcPt vast) {
		bPopup = true;
		vsets = new Vector();
		vsets.add(vast);
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	public static void addMenuItems(JPopupMenu menu, Vector vsets) {
		bPopup = true;
		VolumeSetMenuFactory.vsets = vsets;
		createItems(new VMenuContainer(menu));
		setItemsEnabled();
	}

	private static void createItems(VMenuContainer menuContainer) {

		VmVolumeSetAcPt vast = (VmVolumeSetAcPt) vsets.elementAt(0);
		VxFileSystem vxfs = VxFileSystemObjectFactory.getFileSystem(vast);

		/* Other items */
		menuContainer.addSeparator();

		/* File System items */
		fsMenu = new VMenu(FSCommon.resource.getText("FILE_SYSTEM_ID"));

		// Items are built only when the OS type of the volume set's data is not 0. Otherwise the
		// submenu is added empty and createFS stays null, which setItemsEnabled tests first.
		if (VISISCommon.getOSType(vast.getIData()) != 0) {

			CreateFSAction createAction = new CreateFSAction(vast);
			createFS = fsMenu.add(createAction);
			if (!bPopup) {
				MnemonicUtil.setMnemonicToControl(FSCommon.resource
						.getMnemonic("New_File_System_ID"), createFS);
			}

			MountFSAction mountAction = new MountFSAction(vast, vxfs);
			mountFS = fsMenu.add(mountAction);
			if (!bPopup) {
				MnemonicUtil.setMnemonicToControl(FSCommon.resource
						.getMnemonic("Mount_File_System_ID"), mountFS);
			}

			// Remount is added only when the license manager reports support, so remountFS can be
			// null and every later use of it is guarded.
			LicenseManager LM = LicenseManager.getInstance(vast.getIContainer());
			if (LM.isRemountSupported()) {
				RemountFSAction remountAction = new RemountFSAction(vxfs);
				remountFS = fsMenu.add(remountAction);
				if (!bPopup) {
					MnemonicUtil.setMnemonicToControl(FSCommon.resource
							.getMnemonic("Remount_File_System_ID"), remountFS);
				}
			}
			// A cluster file system gets the cluster unmount action. A null vxfs, meaning no file
			// system was found for the volume set, falls through to the plain unmount action.
			if (vxfs != null && vxfs.isCluster()) {
				UnMountCFSAction unmountAction = new UnMountCFSAction(vxfs);
				unmountFS = fsMenu.add(unmountAction);
				if (!bPopup) {
					MnemonicUtil.setMnemonicToControl(
							FSCommon.resource
									.getMnemonic("UnMount_Cluster_File_System_ID"),
							unmountFS);
				}
			} else {
				UnMountFSAction unmountAction = new UnMountFSAction(vxfs);
				unmountFS = fsMenu.add(unmountAction);
				if (!bPopup) {
					MnemonicUtil.setMnemonicToControl(FSCommon.resource
							.getMnemonic("UnMount_File_System_ID"), unmountFS);
				}
			}

			fsMenu.addSeparator();

			CheckFSAction checkAction = new CheckFSAction(vast);
			checkFS = fsMenu.add(checkAction);
			if (!bPopup) {
				MnemonicUtil.setMnemonicToControl(FSCommon.resource
						.getMnemonic("Check_File_System_ID"), checkFS);
			}

			/*
			 * Creating "Defragment File System" menu
			 */
			DefragFSAction defrag = new DefragFSAction(vxfs);
			defragFS = fsMenu.add(defrag);
			if (!bPopup) {
				MnemonicUtil.setMnemonicToControl(FSCommon.resource
						.getMnemonic("Defrag_File_System_ID"), defragFS);
			}
		}
		// The submenu is added even when it is empty, so the File System entry still appears after
		// the separator.
		menuContainer.add(fsMenu);
	}

	private static void setItemsEnabled() {

		// No items were created when the OS type is 0, so only the submenu state applies.
		if (createFS == null) {
			// With several volume sets selected, the empty submenu is disabled as well.
			if (vsets.size() > 1) {
				fsMenu.setEnabled(false);
			}
			cleanup();
			return;
		}
		VmVolumeSetAcPt vast = (VmVolumeSetAcPt) vsets.elementAt(0);
		VxFileSystem vxfs = VxFileSystemObjectFactory.getFileSystem(vast);
		/*
		 * More than one volume set selected..
		 */
		if (vsets.size() > 1) {
			// A multi-selection disables every item and the submenu, since the items were built
			// for the first volume set only.
			createFS.setEnabled(false);
			checkFS.setEnabled(false);
			defragFS.setEnabled(false);
			mountFS.setEnabled(false);
			if (remountFS != null) {
				remountFS.setEnabled(false);
			}
			unmountFS.setEnabled(false);
			fsMenu.setEnabled(false);

		} else
		/*
		 * The selected volume set has a file system..
		 */
		if (vxfs != null) {
			VxFileSystemType FSTypeObj = vxfs.getFileSystemTypeObject();
			createFS.setEnabled(false);
			// When mounted, mount and check are turned off, and remount follows the type's
			// isRemountable flag.
			if (vxfs.isMounted()) {
				mountFS.setEnabled(false);
				checkFS.setEnabled(false);
				if ((remountFS != null) && (FSTypeObj != null)
						&& (FSTypeObj.isRemountable())) {
					remountFS.setEnabled(true);
				} else if (remountFS != null) {
					remountFS.setEnabled(false);
				}
			} else {
				if (remountFS != null) {
					remountFS.setEnabled(false);
				}
			}
			// Cluster file systems turn mount back on after the mounted branch disabled it. For
			// example, a mounted cluster file system ends with mount enabled, while a mounted
			// local one ends with it disabled.
			if (vxfs.isCluster()) {
				mountFS.setEnabled(true);
				if (remountFS != null && FSTypeObj != null
						&& FSTypeObj.isRemountable()) {
					remountFS.setEnabled(true);
				}
			}
			if (vxfs.isRoot())

			{
				unmountFS.setEnabled(false);
			}
			if (!vxfs.canDefrag())

			{
				defragFS.setEnabled(false);
			}
			if (FSTypeObj != null && !FSTypeObj.getCan_checkfs())

			{
				checkFS.setEnabled(false);
			}
			// This runs last, so an unmounted file system always ends with unmount and defrag
			// disabled, whatever canDefrag reported.
			if (!vxfs.isMounted())

			{
				unmountFS.setEnabled(false);
				defragFS.setEnabled(false);
			}
		} else {
			// With no file system on the volume set, only create and mount are offered.
			createFS.setEnabled(true);
			mountFS.setEnabled(true);
			if (remountFS != null) {
				remountFS.setEnabled(false);
			}
			unmountFS.setEnabled(false);
			checkFS.setEnabled(false);
			defragFS.setEnabled(false);
		}

		// Nulls the static fields so the built items are not held after the menu has been filled.
		cleanup();
	}

	private static void cleanup() {
		createFS = null;
		checkFS = null;
		defragFS = null;
		mountFS = null;
		remountFS = null;
		unmountFS = null;
		fsUsage = null;
		fsMenu = null;
		vsets = null;
	}
}
