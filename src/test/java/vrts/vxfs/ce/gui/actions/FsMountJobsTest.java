/*
 * Runs the mount and upkeep actions of file systems through FsDesk against the seeded host model:
 * per-node mount, mount, create, remount, defragment, task clear, convert, check, unmount and
 * remove. Some actions are driven through their dialogs with desk.run; others are called through
 * their methods that take a Vector of file systems. Results are read from the minor code of the
 * last operation sent, from the file system's status bits (0x2 mounted, 0x4 in the table, 0x8
 * cluster), or from the label texts of property pages. Tests that need a connection like the
 * console's get one from VmFake.host and read the vrts_fs_basic table from it.
 */
package vrts.vxfs.ce.gui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import host.Operation;
import vrts.vxfs.ce.FsDesk;
import vrts.vxfs.ce.gui.dialogs.MountNodeDialog;
import vrts.vxfs.ce.gui.dialogs.RemountFSDialog;
import vrts.vxfs.ce.gui.menus.FSMenuFactory;

/**
 * Mounting and keeping file systems from their menus, against the host stand-in: per-node mount,
 * remount, defragment, convert and remove.
 */
public class FsMountJobsTest {
	private final FsDesk desk = new FsDesk();

	public FsMountJobsTest() throws Exception {
	}

	@After
	public void close() throws Exception {
		desk.close();
	}

	private Operation last() {
		return (Operation)desk.host.sent.lastElement();
	}

	/**
	 * Wraps one file system in a Vector, the argument the multi-item actions take.
	 */
	private static Vector of(Object o) {
		Vector v = new Vector();
		v.add(o);
		return v;
	}

	@Test
	public void mountPerNodeMountsOnTheNodeTicked() throws Exception {
		// behind the cluster licence check: a cluster file system mounted on no node yet
		desk.host.model.setProperties(desk.host.get("fs:app"), new host.Reply().put(3, "status", new vrts.ob.ci.lang.dom.Uint32(4 | 8)));
		// Status 4 | 8 is 0xC: in the table and cluster, with the mounted bit 0x2 clear.
		final vrts.vxfs.util.objects.VxFileSystem app = desk.fs("fs:app");
		final MountFSAction action = new MountFSAction(null, app);
		// The dialog is built on the event thread and stored in action.dialog directly, so no menu
		// run is involved.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				action.dialog = new MountNodeDialog(null, null, app, action);
			}
		});
		// The first table in the dialog holds one row per node, here one.
		JTable nodes = (JTable)FsDesk.find(action.dialog, JTable.class, 0);
		assertEquals(1, nodes.getRowCount());
		int asked = desk.host.sent.size();
		FsDesk.press(action.dialog, "OK"); // no node ticked: refused
		assertTrue(desk.vm.messages.size() > 0);
		// The count recorded before the refused OK is unchanged, so nothing reached the host.
		assertEquals(asked, desk.host.sent.size());
		// Ticks column 1 of the single node's row.
		nodes.setValueAt(Boolean.TRUE, 0, 1);
		FsDesk.press(action.dialog, "OK");
		assertEquals(504, last().minor);
		// Mask 0xA checks the cluster bit 0x8 kept and the mounted bit 0x2 now set: 0xC becomes
		// 0xE, and 0xE & 0xA is 0xA.
		assertEquals(0xa, desk.num("fs:app", "status") & 0xa);
	}

	/** A mount the host refuses (vol06 holds no file system) keeps the dialog open, as typed, for another try. */
	@Test
	public void refusedMountKeepsTheDialogOpen() throws Exception {
		vrts.ob.ci.dom.IContainer c = vrts.vxvm.ce.gui.voltasks.VmFake.host("fsmount", "core,vxfs,vxvm");
		// The access points of vol06 are read through the connection; the first one is what the
		// mount action is given.
		Vector aps = vrts.vxfs.util.objects.VxFileSystemObjectFactory.getChildren(c.getObject(host.HostObject.vx(desk.host.get("vxvm:vol:vol06").id)), "vrts_vxvm_volume_access_point");
		Window w = desk.run(new MountFSAction(vrts.vxvm.util.objects2.VmObjectFactory.createVolumeAcPt((vrts.ob.ci.dom.IData)aps.elementAt(0)), null),
			vrts.vxfs.ce.gui.dialogs.MountFileSystemDialog.class);
		// The mount point field sits inside the options panel, itself inside panelMountFS.
		Object options = vrts.vxvm.ce.gui.voltasks.VmFake.field(vrts.vxvm.ce.gui.voltasks.VmFake.field(w, "panelMountFS"), "pnlMountOptions");
		vrts.vxvm.ce.gui.voltasks.VmFake.type(options, "txtMountPoint", "/mnt06");
		FsDesk.press(w, "OK");
		// The dialog must still be shown; the message texts explain a failure.
		assertTrue(desk.vm.messages.toString(), FsDesk.shown(w));
	}

	private static JCheckBox noatime(Window w) {
		// Returns the first check box whose text mentions noatime, ignoring case; with none, find
		// returns null and getText throws.
		for (int i = 0;; i++) {
			JCheckBox b = (JCheckBox)FsDesk.find(w, JCheckBox.class, i);
			if (b.getText().toLowerCase().indexOf("noatime") >= 0)
				return b;
		}
	}

	@Test
	public void remountPutsTheTickedOptionsInTheFileSystemTable() throws Exception {
		Window w = desk.run(new RemountFSAction(desk.fs("fs:data1")), RemountFSDialog.class);
		FsDesk.change(noatime(w), "setSelected", Boolean.TRUE); // "Update file system table" is ticked by default
		FsDesk.press(w, "OK");
		// Minor 509 is the remount.
		assertEquals(509, last().minor);
		// the dialog reads a file system in the table from the table's options
		assertTrue(noatime(desk.run(new RemountFSAction(desk.fs("fs:data1")), RemountFSDialog.class)).isSelected());
	}

	/** An error policy the dialog's list lacks is kept among the other options, and the remount keeps it. */
	@Test
	public void remountKeepsAnErrorPolicyTheListLacks() throws Exception {
		// Seeds table options with an error policy the remount dialog's list does not offer.
		desk.host.model.setProperties(desk.host.get("fs:data1"), new host.Reply().put(7, "fstab_options", new vrts.ob.ci.lang.dom.UnicodeString("rw,ioerror=mdisable")));
		Window w = desk.run(new RemountFSAction(desk.fs("fs:data1")), RemountFSDialog.class);
		FsDesk.press(w, "OK");
		assertEquals(509, last().minor);
		// The host's fstab_options after the remount must still hold that policy.
		String kept = desk.host.get("fs:data1").text("fstab_options");
		assertTrue(kept, kept.indexOf("ioerror=mdisable") >= 0);
	}

	@Test
	public void remountWithLargefilesReadsLargeFilesYesOnTheStatusPage() throws Exception {
		Window w = desk.run(new RemountFSAction(desk.fs("fs:data1")), RemountFSDialog.class);
		// Extra options go in as typed, comma separated.
		vrts.vxvm.ce.gui.voltasks.VmFake.type(w, "m_extraOptions", "log,largefiles");
		FsDesk.press(w, "OK");
		String shown = "";
		vrts.vxfs.ce.gui.props.StatusPropertyPanel page = new vrts.vxfs.ce.gui.props.StatusPropertyPanel(desk.fs("fs:data1"));
		// Label texts are joined with spaces in depth-first order, so a caption and its value read
		// together, e.g. "Large files Yes".
		for (int i = 0; FsDesk.find(page, javax.swing.JLabel.class, i) != null; i++)
			shown += ((javax.swing.JLabel)FsDesk.find(page, javax.swing.JLabel.class, i)).getText() + " ";
		assertTrue(shown, shown.indexOf("Root No") >= 0 && shown.indexOf("Large files Yes") >= 0);
	}

	@Test
	public void newFileSystemReadOnlyInTheTableMountsRoWithTheTypesDefaultBlockSize() throws Exception {
		// on a connection as the console makes one: the host offers ufs alone (vxfs is not licensed)
		vrts.ob.ci.dom.IContainer c = vrts.vxvm.ce.gui.voltasks.VmFake.host("fscreate", "core,vxfs,vxvm");
		Vector aps = vrts.vxfs.util.objects.VxFileSystemObjectFactory.getChildren(c.getObject(host.HostObject.vx(desk.host.get("vxvm:vol:vol06").id)), "vrts_vxvm_volume_access_point");
		final Window w = desk.run(new CreateFSAction(vrts.vxvm.util.objects2.VmObjectFactory.createVolumeAcPt((vrts.ob.ci.dom.IData)aps.elementAt(0))),
			vrts.vxfs.ce.gui.dialogs.CreateFileSystemDialog.class);
		// The text field and the check boxes are changed in one event-thread task; the first text
		// field is the mount point.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				((javax.swing.JTextField)FsDesk.find(w, javax.swing.JTextField.class, 0)).setText("/app2");
				for (int i = 0; FsDesk.find(w, JCheckBox.class, i) != null; i++) {
					JCheckBox b = (JCheckBox)FsDesk.find(w, JCheckBox.class, i);
					// Clicking flips each box, so both must start unticked for the options to come
					// out as expected.
					if (b.getText().equals("Read only") || b.getText().equals("Add to file system table"))
						b.doClick();
				}
			}
		});
		FsDesk.press(w, "OK"); // the block size left on "Default (8192)"
		// The new file system is read back from the connection's table by its mount point.
		Vector all = c.getObjects("vrts_fs_basic");
		String made = "";
		for (int i = 0; i < all.size(); i++) {
			vrts.ob.ci.dom.IData fs = (vrts.ob.ci.dom.IData)all.elementAt(i);
			if ("/app2".equals(fs.getProperty("mount_point").getValue().toString()))
				made = fs.getProperty("type_of_file_system").getValue() + " " + fs.getProperty("mnttab_options").getValue() + " "
					+ fs.getProperty("fstab_options").getValue() + " " + fs.getProperty("block_size").getValue();
		}
		// Type, mount table options, table options and block size, joined with spaces.
		assertEquals("ufs ro,largefiles,suid ro,largefiles,suid 8192", made);
	}

	@Test
	public void defragmentIsOfferedOnAMountedFileSystemOnly() throws Exception {
		// The menu item is found by its localized text from the English resource set in FsDesk.
		String item = vrts.vxfs.ce.FSCommon.resource.getText("Defrag_File_System_ID");
		JPopupMenu menu = new JPopupMenu();
		// fs:app is unmounted, so its defragment item is disabled.
		FSMenuFactory.addMenuItems(menu, desk.fs("fs:app"));
		assertFalse(item(menu, item).isEnabled());
		FSMenuFactory.addMenuItems(menu = new JPopupMenu(), desk.fs("fs:data1"));
		assertTrue(item(menu, item).isEnabled());
		desk.run(item(menu, item).getAction(), null);
		assertEquals(508, last().minor);
		// Defragment runs as a host task, so the operation carries a task id.
		assertNotNull(last().taskId);
	}

	/** A finished task's clear item clears that task alone, as its texts say: another finished task stays. */
	@Test
	public void clearTakesTheFinishedTaskItIsOfferedOn() throws Exception {
		JPopupMenu menu = new JPopupMenu();
		FSMenuFactory.addMenuItems(menu, desk.fs("fs:data1"));
		String defrag = vrts.vxfs.ce.FSCommon.resource.getText("Defrag_File_System_ID");
		// Two defragment runs make two finished tasks, so clearing one leaves one.
		desk.run(item(menu, defrag).getAction(), null);
		desk.run(item(menu, defrag).getAction(), null);
		Vector tasks = desk.host.model.byType("VRTS_Task");
		assertEquals(2, tasks.size());
		// The task menu is built for the first task; its first item is the clear item.
		vrts.vxfs.ce.gui.menus.TaskMenuFactory.addMenuItems(menu = new JPopupMenu(),
			vrts.vxvm.util.objects2.VmObjectFactory.createTask(desk.host.data(((host.HostObject)tasks.elementAt(0)).id)));
		JMenuItem clear = (JMenuItem)menu.getComponent(0);
		desk.run(clear.getAction(), null);
		assertEquals(1, desk.host.model.byType("VRTS_Task").size());
		assertEquals("Clear finished task", clear.getText());
		// The confirmation is the last message box FsDesk answered.
		String asked = (String)desk.vm.messages.lastElement();
		assertTrue(asked, asked.indexOf("Clear the finished task from the list?") > 0);
	}

	private static JMenuItem item(JPopupMenu menu, String text) {
		// Loops until the text matches; if none does, getComponent throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0;; i++)
			if (menu.getComponent(i) instanceof JMenuItem && text.equals(((JMenuItem)menu.getComponent(i)).getText()))
				return (JMenuItem)menu.getComponent(i);
	}

	@Test
	public void convertTakesAnUnmountedFileSystemOfAnotherType() throws Exception {
		// Convert takes only unmounted file systems, so /home is unmounted first.
		new UnMountFSAction(of(desk.fs("fs:home"))).unmountFileSystems(of(desk.fs("fs:home")));
		new ConvertFSAction(desk.fs("fs:home")).convertFileSystems(of(desk.fs("fs:home")));
		assertEquals(501, last().minor);
		// After minor 501 the host reports /home as vxfs.
		assertEquals("vxfs", desk.host.get("fs:home").text("type_of_file_system"));
	}

	/** Of two chosen, the one answered No stays mounted and in the table: only the one unmounted is offered to leave it. */
	@Test
	public void unmountOffersToDropFromTheTableOnlyTheFileSystemsUnmounted() throws Exception {
		Vector two = of(desk.fs("fs:data1"));
		two.add(desk.fs("fs:home"));
		// Answers are taken in turn, so the first box, about /data1, gets No.
		desk.answers.add("no"); // keep /data1; /home unmounted and dropped from the table
		desk.run(new UnMountFSAction(two), null);
		// Polls up to a minute until fs:home has left the model.
		for (int i = 0; i < 600 && desk.host.get("fs:home") != null; i++)
			Thread.sleep(100);
		assertNull(desk.host.get("fs:home"));
		assertEquals(0x6, desk.num("fs:data1", "status") & 0x6); // mounted, in the table
		// Three message boxes in all.
		assertEquals(3, desk.vm.messages.size());
	}

	/** /data1, unmounted, checked from its own menu and from its volume set's: both ask about the set's device. */
	@Test
	public void checkOfAFileSystemOnAVolumeSetNamesTheSetsDevice() throws Exception {
		// Status 0x104 leaves /data1 unmounted, in the table, with bit 0x100 set.
		desk.host.model.setProperties(desk.host.get("fs:data1"), new host.Reply().put(3, "status", new vrts.ob.ci.lang.dom.Uint32(0x100 | 0x4)));
		desk.run(new CheckFSAction(desk.fs("fs:data1")), null);
		// The second check starts from the volume set's access point object, not the file system.
		desk.run(new CheckFSAction(new vrts.util.objects.VISISObject(desk.host.data(desk.host.get("ap:datavset").id))), null);
		assertEquals(desk.vm.messages.toString(), 2, desk.vm.messages.size());
		for (int i = 0; i < 2; i++)
			assertTrue(desk.vm.messages.toString(), ((String)desk.vm.messages.elementAt(i)).indexOf("/dev/vx/rdsk/datadg/datavset?") > 0);
	}

	@Test
	public void removeDropsAnUnmountedFileSystemFromTheTable() throws Exception {
		// Removing an unmounted file system drops it from the model.
		new RemoveFSAction(of(desk.fs("fs:app"))).removeFileSystems(of(desk.fs("fs:app")));
		assertEquals(504, last().minor);
		assertNull(desk.host.get("fs:app"));
	}

	/** /home, mounted and in the table, taken out of it: its properties no longer show the table's options. */
	@Test
	public void removeTakesAMountedFileSystemOutOfTheTableWithItsOptions() throws Exception {
		new RemoveFSAction(of(desk.fs("fs:home"))).removeFileSystems(of(desk.fs("fs:home")));
		assertEquals(504, last().minor);
		assertEquals(0x2, desk.num("fs:home", "status") & 0x6); // mounted, out of the table
		String shown = "";
		vrts.vxfs.ce.gui.props.FileSystemPropertyPanel page = new vrts.vxfs.ce.gui.props.FileSystemPropertyPanel(desk.fs("fs:home"), true);
		// Label texts are joined with "|", so an empty value label shows as two bars in a row.
		for (int i = 0; FsDesk.find(page, javax.swing.JLabel.class, i) != null; i++)
			shown += ((javax.swing.JLabel)FsDesk.find(page, javax.swing.JLabel.class, i)).getText() + "|";
		// The table options caption is the last label, and its value is empty.
		assertTrue(shown, shown.endsWith("File system table options||"));
	}
}
