/*
 * Runs the multi-volume jobs (remove, add and encapsulate a volume), the intent log size and the
 * quick log jobs against the host held by an FsDesk. Each test starts an action through desk.run,
 * drives its dialog, and then checks the operation code of the last request, the host's rows
 * afterwards, or the messages the console showed when it refused input. Volume access points are
 * wrapped from host rows by ap, and attach and detach are called directly on their actions with a
 * vector of access points.
 */
package vrts.vxfs.ce.gui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.Vector;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import host.Operation;
import vrts.vxfs.ce.FsDesk;
import vrts.vxfs.ce.gui.dialogs.EncapVolumeDialog;
import vrts.vxfs.ce.gui.dialogs.FsAddVolumeDialog;
import vrts.vxfs.ce.gui.dialogs.FsRemoveSubFSDialog;
import vrts.vxfs.ce.gui.dialogs.ILogEnableDialog;
import vrts.vxfs.ce.gui.dialogs.QLogEnableDialog;
import vrts.vxfs.ce.gui.dialogs.QLogMakeDialog;
import vrts.vxfs.util.objects.VxSubFileSystem;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeAcPt;
import vrts.vxvm.util.objects2.VmVolumeResize;

/**
 * Multi-volume, intent log and quick log jobs, each behind its licence check (which the stand-in
 * fails), against the host stand-in.
 */
public class VolumeLogJobsTest {
	/**
	 * A new desk for each test, since JUnit builds a new instance per test method.
	 */
	private final FsDesk desk = new FsDesk();

	public VolumeLogJobsTest() throws Exception {
	}

	@After
	public void close() throws Exception {
		desk.close();
	}

	private Operation last() {
		return (Operation)desk.host.sent.lastElement();
	}

	private VmVolumeAcPt ap(String name) {
		// Looks the row up by name, then wraps the host's data for its id; a name the host lacks
		// gives null from get, and .id then throws.
		return new VmVolumeAcPt(desk.host.data(desk.host.get(name).id));
	}

	@Test
	public void removeAVolumeWhoseDataFitsOnTheOthers() throws Exception {
		Window w = desk.run(new RemoveSubFSAction(desk.fs("fs:data1")), FsRemoveSubFSDialog.class);
		// Index 1 of the sub file systems list is vol03, whose row the last assertion expects
		// gone.
		FsDesk.change(VmFake.field(w, "cmbSubfses"), "setSelectedIndex", new Integer(1));
		FsDesk.press(w, "OK");
		assertEquals(502, last().minor);
		assertNull(desk.host.get("subfs:data1:vol03"));
	}

	@Test
	public void theRemovedVolumesDataIsOnTheVolumeLeft() throws Exception {
		Window w = desk.run(new RemoveSubFSAction(desk.fs("fs:data1")), FsRemoveSubFSDialog.class);
		FsDesk.change(VmFake.field(w, "cmbSubfses"), "setSelectedIndex", new Integer(1));
		FsDesk.press(w, "OK");
		// vol03's 256 MB went to vol01, as the file system's own use says (512 MB), where vol01's row kept 256 MB
		assertEquals(desk.num("fs:data1", "size_in_bytes") - desk.num("fs:data1", "free_space_in_bytes"), desk.num("subfs:data1:vol01", "usage_in_bytes"));
		// 512L << 20 is 512 × 1048576 = 536870912 bytes free left on vol01.
		assertEquals(512L << 20, desk.num("subfs:data1:vol01", "free_space_in_bytes"));
	}

	@Test
	public void aVolumeRemovedFromTheFileSystemIsResizedWithoutIt() throws Exception {
		// vol03's own menu item in the Sub file systems tab, answered Yes
		desk.run(new RemoveSubFSAction(new VxSubFileSystem(desk.host.data(desk.host.get("subfs:data1:vol03").id))), null);
		assertNull(desk.host.get("subfs:data1:vol03"));
		// The file system's size after the removal, which the resize must not change.
		long size = desk.num("fs:data1", "size_in_bytes");
		VmVolumeResize resize = new VmVolumeResize(new VmVolume(desk.host.data(desk.host.get("vxvm:vol:vol03").id)));
		resize.setNewsize("1088m");
		resize.doOperation();
		// 2228224 is 1088 × 2048, so the volume's size attribute counts 2048 per megabyte of the
		// typed 1088m.
		assertEquals("vol03 grew", 2228224, desk.num("vxvm:vol:vol03", "size"));
		assertEquals("/data1 kept its size", size, desk.num("fs:data1", "size_in_bytes"));
	}

	@Test
	public void addOffersTheSetsFreeVolumesRefusesNoneThenAddsBoth() throws Exception {
		Window w = desk.run(new FsVolumeAddAction(desk.fs("fs:data1")), FsAddVolumeDialog.class);
		vrts.onegui.vm.widgets.List2ListPanel lists = (vrts.onegui.vm.widgets.List2ListPanel)VmFake.field(w, "pnlVolumes");
		Vector free = lists.getAllList1Objects();
		// The add dialog's left list holds exactly vol04 and vol05, in that order.
		assertEquals("[vol04, vol05]", free.toString());
		FsDesk.press(w, "OK");
		// OK with no volume chosen shows one message and keeps the dialog open for the next step.
		assertEquals(1, desk.vm.messages.size()); // none chosen
		// Both free volumes move to the chosen list before the second OK.
		FsDesk.change(lists, "addList2Objects", free);
		FsDesk.press(w, "OK");
		assertEquals(504, last().minor);
		// 2684354560 bytes is 2560 MB, the file system's size once both volumes are added.
		assertEquals(2684354560L, desk.num("fs:data1", "size_in_bytes"));
	}

	@Test
	public void encapsulatePutsAPlainVolumeInTheSetThenInTheFileSystem() throws Exception {
		Window w = desk.run(new EncapVolumeAction(desk.fs("fs:data1")), EncapVolumeDialog.class);
		javax.swing.JComboBox volumes = (javax.swing.JComboBox)VmFake.field(w, "cmbVolumes");
		// The volume is picked by its string form; vol06 is the only one whose text matches
		// exactly.
		for (int i = 0; i < volumes.getItemCount(); i++)
			if (volumes.getItemAt(i).toString().equals("vol06"))
				volumes.setSelectedIndex(i);
		FsDesk.press(w, "OK");
		assertEquals(505, last().minor);
		// Encapsulation sends two requests; the one before last, at size() - 2, carries code
		// 11004.
		assertEquals(11004, ((Operation)desk.host.sent.elementAt(desk.host.sent.size() - 2)).minor);
		// vol06's row has become a volume set member.
		assertEquals("vrts_vxvm_vset_volume", desk.host.get("vxvm:vol:vol06").type);
		// 2415919104 bytes is 2304 MB after vol06 joins.
		assertEquals(2415919104L, desk.num("fs:data1", "size_in_bytes"));
	}

	@Test
	public void intentLogSizeRefusesATinyLogThenSetsIt() throws Exception {
		Window w = desk.run(new ILogEnableAction(desk.fs("fs:data1")), ILogEnableDialog.class);
		JTextField size = ((vrts.onegui.vm.widgets.VDecIntTextCombo)VmFake.field(w, "cmbSize")).getTextfield();
		FsDesk.change(size, "setText", "64");
		// The count of requests sent before OK, so the next check can show that the refused size
		// sent nothing.
		int asked = desk.host.sent.size();
		FsDesk.press(w, "OK");
		assertEquals(1, desk.vm.messages.size());
		// Still the same count: the 64 was refused by the dialog, with its one message, before any
		// request went to the host.
		assertEquals(asked, desk.host.sent.size());
		FsDesk.change(size, "setText", "4096");
		FsDesk.press(w, "OK");
		assertEquals(501, last().minor);
		// Only a positive log size is checked, not that it equals 4096.
		assertTrue(desk.num("fs:data1", "intent_log_size") > 0);
	}

	@Test
	public void quickLogMakeAttachDetachRemove() throws Exception {
		Window w = desk.run(new QLogMakeAction(ap("ap:appvol")), QLogMakeDialog.class);
		FsDesk.press(w, "OK");
		assertEquals(501, last().minor);
		// After the make the access point's qlog_device is no longer empty.
		assertTrue(desk.host.get("ap:appvol").text("qlog_device").length() > 0);
		Vector aps = new Vector();
		aps.add(ap("ap:appvol"));
		// Attach and detach are driven through their methods with the vector of access points, not
		// through a dialog.
		new QLogAttachAction(aps).attachLogs(aps);
		assertEquals(503, last().minor);
		new QLogDetachAction(aps).detachLogs(aps);
		assertEquals(504, last().minor);
		desk.run(new QLogRemoveAction(ap("ap:appvol")), null);
		assertEquals(502, last().minor);
		// The remove leaves qlog_device as an empty string.
		assertEquals("", desk.host.get("ap:appvol").text("qlog_device"));
	}

	@Test
	public void quickLogEnableThenDisableOnTheFileSystem() throws Exception {
		Window w = desk.run(new QLogEnableAction(desk.fs("fs:data1")), QLogEnableDialog.class);
		FsDesk.press(w, "OK");
		assertEquals(505, last().minor);
		// Enabling puts a qlog= option into the file system's mnttab_options, and disabling takes
		// it out.
		assertTrue(desk.host.get("fs:data1").text("mnttab_options").indexOf("qlog=") >= 0);
		desk.run(new QLogDisableAction(desk.fs("fs:data1")), null);
		assertEquals(506, last().minor);
		assertEquals(-1, desk.host.get("fs:data1").text("mnttab_options").indexOf("qlog="));
	}
}
