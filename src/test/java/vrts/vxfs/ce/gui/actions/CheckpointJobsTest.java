/*
 * Drives the file system menu's checkpoint, checkpoint quota and snapshot actions through FsDesk
 * against the host model WebHost seeds, then checks the last operation sent (by its minor code)
 * and the host objects it changed. JUnit makes a new instance per test, so the field initializer
 * gives each test a fresh FsDesk: a fresh host model, an empty answer queue and an empty message
 * list. An action that opens a dialog goes through desk.run with the dialog's class. Its controls
 * are then reached by field name and set through set, FsDesk.change and FsDesk.press, all on the
 * event thread. Checkpoints and snapshots are found among the parents of fs:data1.
 */
package vrts.vxfs.ce.gui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import host.HostObject;
import host.Operation;
import vrts.ob.ci.dom.IData;
import vrts.vxfs.ce.FsDesk;
import vrts.vxfs.ce.gui.dialogs.CheckPointQuotaEnableDialog;
import vrts.vxfs.ce.gui.dialogs.CreateCheckPointDialog;
import vrts.vxfs.ce.gui.dialogs.MountCheckPointDialog;
import vrts.vxfs.ce.gui.dialogs.RemoveCheckPointDialog;
import vrts.vxfs.ce.gui.dialogs.SnapshotFileSystemDialog;
import vrts.vxfs.ce.gui.dialogs.UnMountCheckPointDialog;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxvm.ce.gui.voltasks.VmFake;

/**
 * Checkpoints (behind the checkpoint licence check, which the stand-in fails) and snapshots of a
 * file system from its menu, against the host stand-in.
 */
public class CheckpointJobsTest {
	/**
	 * The desk is built as each test instance is made; its constructor throws a checked exception,
	 * which a field initializer may only do because this class's constructor declares throws
	 * Exception.
	 */
	private final FsDesk desk = new FsDesk();

	/**
	 * Kept explicit for its throws clause, which the desk field's initializer needs.
	 */
	public CheckpointJobsTest() throws Exception {
	}

	/**
	 * Runs after every test, pass or fail, so the desk's VmFake is closed before the next test
	 * builds its own.
	 */
	@After
	public void close() throws Exception {
		desk.close();
	}

	/**
	 * The newest operation the host received. Vector.lastElement throws if nothing was sent, so
	 * call it only after an action has reached the host.
	 */
	private Operation last() {
		return (Operation)desk.host.sent.lastElement();
	}

	/** The checkpoint of fs:data1 of that name (checkpoints are its parents). */
	private HostObject checkpoint(String name) {
		// Parents holds ids as strings. Each id is looked up in the model and matched on its Name
		// text.
		Vector p = desk.host.get("fs:data1").parents;
		for (int i = 0; i < p.size(); i++) {
			HostObject o = desk.host.model.get((String)p.elementAt(i));
			// An id with no object in the model is skipped rather than dereferenced.
			if (o != null && name.equals(o.text("Name")))
				return o;
		}
		// Null when no checkpoint has that name, which the remove test relies on to see the
		// checkpoint gone.
		return null;
	}

	private static void set(final JTextField f, final String text) throws Exception {
		// The field is written on the event thread, and the call waits, so the next press sees the
		// new text.
		javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				f.setText(text);
			}
		});
	}

	@Test
	public void createNamesTheNewCheckpoint() throws Exception {
		Window w = desk.run(new CreateCheckPointAction(desk.fs("fs:data1")), CreateCheckPointDialog.class);
		JTextField name = (JTextField)VmFake.field(w, "txtName");
		// The dialog's name field must already be filled before anything is typed.
		assertEquals("ckpt1", name.getText()); // the free name the host proposed
		set(name, "nightly");
		FsDesk.change(VmFake.field(w, "chkMount"), "setSelected", Boolean.TRUE);
		set((JTextField)VmFake.field(w, "txtMountPoint"), "nightly");
		FsDesk.press(w, "OK"); // a mount point that is no absolute path: refused before anything is sent
		// The host has still received only one operation, so the OK sent nothing, and the refusal
		// appears as the single message box FsDesk answered.
		assertTrue(desk.host.sent.size() == 1 && desk.vm.messages.size() == 1);
		set((JTextField)VmFake.field(w, "txtMountPoint"), "/nightly");
		FsDesk.press(w, "OK");
		// Minor 501 is the code this create reaches the host with.
		assertEquals(501, last().minor);
		// The new checkpoint is found by the typed name, and its mount_point holds the absolute
		// path that was accepted.
		assertEquals("/nightly", checkpoint("nightly").text("mount_point"));
		// its row's name, as the file systems table reads it
		assertTrue(new vrts.vxfs.util.objects.VxFileSystem(desk.host.data(checkpoint("nightly").id)).getBlock_device().endsWith(":nightly"));
	}

	@Test
	public void mountDialogPartsTheMountPointLabelFromItsValue() throws Exception {
		Window w = desk.run(new MountCheckPointAction(desk.fs("fs:data1")), MountCheckPointDialog.class);
		// Labels are counted in depth-first order until the caption is reached; if none starts
		// with it, find returns null and the test fails with a NullPointerException rather than
		// looping.
		int n = 0;
		while (!((javax.swing.JLabel)FsDesk.find(w, javax.swing.JLabel.class, n)).getText().startsWith("Current mount point"))
			n++;
		assertEquals("Current mount point: ", ((javax.swing.JLabel)FsDesk.find(w, javax.swing.JLabel.class, n)).getText()); // it read "Current mount point/data1"
		// The value is the label that comes right after the caption in that same order.
		assertEquals("/data1", ((javax.swing.JLabel)FsDesk.find(w, javax.swing.JLabel.class, n + 1)).getText());
	}

	@Test
	public void mountThenUnmountACheckpoint() throws Exception {
		Window w = desk.run(new MountCheckPointAction(desk.fs("fs:data1")), MountCheckPointDialog.class);
		// With no choice made, the dialog offers the checkpoint fs:data1 was seeded with.
		assertEquals("data1_ckpt1", ((JComboBox)VmFake.field(w, "cmbName")).getSelectedItem());
		set((JTextField)VmFake.field(w, "txtMountPoint"), "/ckpt1");
		FsDesk.press(w, "OK");
		// Minor 504 is the mount operation.
		assertEquals(504, last().minor);
		// Bit 0x2 of status is the mounted flag: after the mount, status & 2 is 2.
		assertEquals(2, Long.parseLong(checkpoint("data1_ckpt1").text("status")) & 2);

		w = desk.run(new UnMountCheckPointAction(desk.fs("fs:data1")), UnMountCheckPointDialog.class);
		FsDesk.press(w, "OK");
		// Minor 505 is the unmount, and it clears that bit again, so the masked value is 0.
		assertEquals(505, last().minor);
		assertEquals(0, Long.parseLong(checkpoint("data1_ckpt1").text("status")) & 2);
	}

	/** The file-system-table box ticked on a checkpoint in the table stays ticked, disabled, on one that is not: its unmount is still asked. */
	@Test
	public void unmountOfACheckpointOutOfTheTableAsksFirst() throws Exception {
		// Seeds data1_ckpt1 as mounted at /ckpt1 with status 0x86, that is bits 0x80, 0x4 and 0x2;
		// FsMountJobsTest reads 0x4 as in the table and 0x2 as mounted.
		desk.host.model.setProperties(checkpoint("data1_ckpt1"), new host.Reply().put(3, "status", new vrts.ob.ci.lang.dom.Uint32(0x80 | 0x4 | 0x2))
			.put(7, "mount_point", new vrts.ob.ci.lang.dom.UnicodeString("/ckpt1")));
		// A second checkpoint, nightly, is created and mounted through the object's operation with
		// no dialog, so it is mounted but not in the table.
		vrts.vxfs.util.objects.VxCheckPointCreate make = new vrts.vxfs.util.objects.VxCheckPointCreate(desk.fs("fs:data1"));
		make.setChkpt_name("nightly");
		make.setMount_also(true);
		make.setParameter("mount_point", "/nightly");
		make.doOperation();
		Window w = desk.run(new UnMountCheckPointAction(desk.fs("fs:data1")), UnMountCheckPointDialog.class);
		// The first checkpoint is preselected, so ticking the table box at 359 happens while a
		// checkpoint in the table is shown.
		assertEquals("data1_ckpt1", ((JComboBox)VmFake.field(w, "cmbName")).getSelectedItem());
		FsDesk.change(VmFake.field(w, "chkUseFstabOptions"), "setSelected", Boolean.TRUE);
		// Switching to nightly must leave the box ticked and the question still asked.
		FsDesk.change(VmFake.field(w, "cmbName"), "setSelectedItem", "nightly");
		FsDesk.press(w, "OK");
		assertEquals(505, last().minor);
		// Exactly one message box, the unmount question; the collected texts are the failure
		// message.
		assertEquals(desk.vm.messages.toString(), 1, desk.vm.messages.size());
	}

	@Test
	public void removeTheCheckpointMovedToTheRightList() throws Exception {
		Window w = desk.run(new RemoveCheckPointAction(desk.fs("fs:data1")), RemoveCheckPointDialog.class);
		vrts.onegui.vm.widgets.List2ListPanel list = (vrts.onegui.vm.widgets.List2ListPanel)VmFake.field(w, "lstCheckpoints");
		// Every checkpoint in the left list is moved to the right one, the list whose entries are
		// removed.
		FsDesk.change(list, "addList2Objects", list.getAllList1Objects());
		FsDesk.press(w, "OK");
		assertEquals(502, last().minor);
		// The checkpoint no longer appears among fs:data1's parents.
		assertNull(checkpoint("data1_ckpt1"));
	}

	@Test
	public void quotaOnThenOff() throws Exception {
		Window w = desk.run(new CheckPointQuotaEnableAction(desk.fs("fs:data1")), CheckPointQuotaEnableDialog.class);
		FsDesk.press(w, "OK");
		assertEquals(505, last().minor);
		// Enabling quotas sets bit 0x200 of the file system's status.
		assertEquals(0x200, desk.num("fs:data1", "status") & 0x200);
		// Disable opens no dialog: with a null window class, run returns as soon as the host has
		// received a new operation.
		desk.run(new CheckPointQuotaDisableAction(desk.fs("fs:data1")), null);
		assertEquals(506, last().minor);
		// Minor 506 clears the same bit again.
		assertEquals(0, desk.num("fs:data1", "status") & 0x200);
	}

	@Test
	public void snapshotDialogPartsTheDeviceAndMountPointLabelsFromTheirValues() throws Exception {
		Window w = desk.run(new SnapshotFSAction(desk.fs("fs:data1")), SnapshotFileSystemDialog.class);
		int n = 0;
		// Scans labels in depth-first order up to the device caption, as in the mount dialog test.
		while (!((javax.swing.JLabel)FsDesk.find(w, javax.swing.JLabel.class, n)).getText().startsWith("Block device"))
			n++;
		assertEquals("Block device: ", ((javax.swing.JLabel)FsDesk.find(w, javax.swing.JLabel.class, n)).getText()); // it ran into the value: "Block device/dev/vx/dsk/datadg/datavset"
		// Offset 2 skips the device value label at n + 1 to reach the mount point caption; its
		// value follows at n + 3.
		assertEquals("Mount point: ", ((javax.swing.JLabel)FsDesk.find(w, javax.swing.JLabel.class, n + 2)).getText());
		assertEquals("/data1", ((javax.swing.JLabel)FsDesk.find(w, javax.swing.JLabel.class, n + 3)).getText());
	}

	@Test
	public void snapshotOnANewVolumeThenRemoved() throws Exception {
		Window w = desk.run(new SnapshotFSAction(desk.fs("fs:data1")), SnapshotFileSystemDialog.class);
		set((JTextField)VmFake.field(w, "txtSnapshotMountPointValue"), "/snap2");
		FsDesk.press(w, "OK");
		// Minor 501 is the snapshot create here too.
		assertEquals(501, last().minor);
		HostObject snap = null;
		// The snapshot is found among fs:data1's parents by the mount point typed in the dialog.
		Vector p = desk.host.get("fs:data1").parents;
		for (int i = 0; i < p.size(); i++)
			if ("/snap2".equals(desk.host.model.get((String)p.elementAt(i)).text("mount_point")))
				snap = desk.host.model.get((String)p.elementAt(i));
		assertNotNull(snap);
		final VxFileSystem fs = new VxFileSystem(desk.host.data(snap.id));
		final vrts.vxfs.ce.gui.props.FileSystemPropertyPanel[] page = new vrts.vxfs.ce.gui.props.FileSystemPropertyPanel[1];
		// The property page is a Swing component, so it is built on the event thread and handed
		// out through the one-slot array.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				page[0] = new vrts.vxfs.ce.gui.props.FileSystemPropertyPanel(fs, true);
			}
		});
		int n = 0;
		// Labels are scanned to the "Device" caption; its value is the next label.
		while (!"Device".equals(((javax.swing.JLabel)FsDesk.find(page[0], javax.swing.JLabel.class, n)).getText()))
			n++;
		// its raw device, as /snap_data1's reads /dev/vx/rdsk/datadg/snapvol; it was empty
		assertEquals(fs.getBlock_device().replace("/dsk/", "/rdsk/"), ((javax.swing.JLabel)FsDesk.find(page[0], javax.swing.JLabel.class, n + 1)).getText());
		Vector snaps = new Vector();
		snaps.add(fs);
		// removeSnaps is called directly, so no dialog or answer queue is involved.
		new RemoveSnapshotAction(snaps).removeSnaps(snaps);
		// A removed snapshot is gone from the model by its id.
		assertNull(desk.host.model.get(snap.id));
	}

	@Test
	public void snapshotVolumeGoesOnTheDiskChosenByHand() throws Exception {
		Window w = desk.run(new SnapshotFSAction(desk.fs("fs:data1")), SnapshotFileSystemDialog.class);
		set((JTextField)VmFake.field(w, "txtSnapshotMountPointValue"), "/snap3");
		// The disk to choose is read from the host by its id, then wrapped as a VmDisk for the
		// dialog's list.
		IData disk = desk.host.data(desk.host.get("vxvm:disk:c1t2d0").id);
		Vector to = new Vector();
		to.add(new vrts.vxvm.util.objects2.VmDisk(disk));
		// Manual choice has to be switched on before the tree-to-list control takes the chosen
		// disks.
		FsDesk.press(w, "Choose disks manually");
		FsDesk.change(VmFake.field(w, "tree2list"), "setListObjects", to);
		FsDesk.press(w, "OK");
		String disks = null;
		// Every operation sent is scanned for minor 2006, the volume create, keeping the disks
		// text of the last one (an empty string if it has none).
		for (int i = 0; i < desk.host.sent.size(); i++)
			if (((Operation)desk.host.sent.elementAt(i)).minor == 2006)
				disks = ((Operation)desk.host.sent.elementAt(i)).text("disks", "");
		// the volume create went without the chosen disk: ""
		assertTrue(disks, disks.indexOf(disk.getId().toString()) >= 0);
	}

	@Test
	public void aCheckpointMadeWhileConnectedMountsFromItsRow() throws Exception {
		// on a connection to the host as the console makes one, whose File Systems table is read
		vrts.ob.ci.dom.IContainer c = VmFake.host("ckptmount", "core,vxfs,vxvm");
		// Reading vrts_fs_basic once first makes the connection follow that table as the console's
		// File Systems view does.
		c.getObjects("vrts_fs_basic");
		// The file system is taken from the connection's container, under the id HostObject.vx
		// gives for fs:data1, not from the host's data directly.
		Window w = desk.run(new CreateCheckPointAction(new VxFileSystem(c.getObject(HostObject.vx(desk.host.get("fs:data1").id)))),
			CreateCheckPointDialog.class);
		set((JTextField)VmFake.field(w, "txtName"), "ckpt_r4");
		FsDesk.press(w, "OK");
		VxFileSystem cp = null;
		// Polls the connection's table up to 600 times, 100 ms apart, about a minute, until a row
		// named ckpt_r4 appears; the sleep runs after each pass.
		for (int t = 0; t < 600 && cp == null; t++, Thread.sleep(100)) {
			Vector all = c.getObjects("vrts_fs_basic");
			for (int i = 0; i < all.size(); i++)
				if ("ckpt_r4".equals(((IData)all.elementAt(i)).getProperty("Name").getValue().toString()))
					cp = new VxFileSystem((IData)all.elementAt(i));
		}
		// its row's Mount file system
		w = desk.run(new MountFSAction(null, cp), MountCheckPointDialog.class);
		// If no dialog opened, the messages shown say why.
		assertNotNull(desk.vm.messages.toString(), w);
		assertEquals("ckpt_r4", ((JComboBox)VmFake.field(w, "cmbName")).getSelectedItem());
	}
}
