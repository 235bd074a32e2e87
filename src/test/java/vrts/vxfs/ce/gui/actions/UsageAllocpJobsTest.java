/*
 * Drives the file-system usage dialog and the allocation-policy dialogs and wizard against the
 * host held by an FsDesk, then checks both the request each one sent and what the host kept. Each
 * test opens a dialog through desk.run with an action and the dialog class it expects, fills
 * widgets by field name or position, presses buttons by their labels, and reads the newest
 * Operation from desk.host.sent. defineFast sends a policy without any dialog and then empties the
 * sent list, so later checks see only the dialog's own requests. Policy names come from a static
 * counter because the host keeps policies for the JVM's life, and close releases the desk after
 * each test.
 */
package vrts.vxfs.ce.gui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import host.Operation;
import vrts.vxfs.ce.FsDesk;
import vrts.vxfs.ce.gui.dialogs.AssignAllocpCheckpointDialog;
import vrts.vxfs.ce.gui.dialogs.AssignAllocpFSDialog;
import vrts.vxfs.ce.gui.dialogs.AssignAllocpFileDialog;
import vrts.vxfs.ce.gui.dialogs.DeleteAllocpDialog;
import vrts.vxfs.ce.gui.dialogs.FSUsageDialog;
import vrts.vxfs.ce.gui.dialogs.GetAssignedAllocpFSDialog;
import vrts.vxfs.util.objects.DefineAllocp;
import vrts.vxfs.util.objects.VxSubFileSystem;
import vrts.vxvm.ce.gui.voltasks.VmFake;

/**
 * The usage and capacity monitor, and assigning and deleting allocation policies of a
 * multi-volume file system, against the host stand-in.
 */
public class UsageAllocpJobsTest {
	/**
	 * JUnit 4 builds a new instance for each test method, so each test gets a desk of its own and
	 * starts from the host's initial rows.
	 */
	private final FsDesk desk = new FsDesk();

	public UsageAllocpJobsTest() throws Exception {
	}

	@After
	public void close() throws Exception {
		// Runs after every test, passed or failed, so one test's windows and connection do not
		// carry into the next.
		desk.close();
	}

	/**
	 * The newest request the host received; Vector.lastElement throws NoSuchElementException when
	 * nothing was sent, so it is only called after a step that sends.
	 */
	private Operation last() {
		return (Operation)desk.host.sent.lastElement();
	}

	/** the host keeps policies by file system for the JVM's life: a new name for each test */
	private static int s_next = 1;
	/**
	 * Each instance takes the counter's next value as it is built, so the first test's policy is
	 * "fast1", the next "fast2", and no test meets a policy that an earlier test left behind.
	 */
	private final String fast = "fast" + s_next++;

	/** A policy on vol01 of fs:data1, as the define wizard sends it. */
	private void defineFast() throws Exception {
		// Built and sent directly rather than through the define wizard, naming the one volume
		// vol01.
		DefineAllocp op = new DefineAllocp(desk.fs("fs:data1"));
		op.setAllocpName(fast);
		Vector vols = new Vector();
		vols.add("vol01");
		op.setMDSVolNames(vols);
		op.doOperation();
		// Without this clear, last() in a test that sends nothing further would return this define
		// request.
		desk.host.sent.clear();
	}

	/** Picks the policy in the window's first list of policies. */
	private void pickFast(Window w) {
		// The policy list is taken as the window's first JComboBox by position, not by field name.
		JComboBox names = (JComboBox)FsDesk.find(w, JComboBox.class, 0);
		// Items are compared by their string form; if several match, the last one stays selected,
		// and if none does, the selection is left alone and the assertion below fails.
		for (int i = 0; i < names.getItemCount(); i++)
			if (fast.equals(String.valueOf(names.getItemAt(i))))
				names.setSelectedIndex(i);
		assertEquals(fast, String.valueOf(names.getSelectedItem()));
	}

	/** /data1 > File system usage: Monitor capacity ticked, the threshold typed, alert interval 30, OK. */
	private void monitor(String threshold) throws Exception {
		// FSUsageAction opens the dialog on the whole file system; run returns the dialog window
		// so its fields can be reached.
		Window w = desk.run(new FSUsageAction(desk.fs("fs:data1")), FSUsageDialog.class);
		// The box is set through setSelected(TRUE) rather than pressed, so it ends up ticked
		// whatever state the dialog opened it in; a press toggles it, as later tests rely on.
		FsDesk.change(VmFake.field(w, "chkMonitorCapacity"), "setSelected", Boolean.TRUE);
		VmFake.type(w, "txtThreshold", threshold);
		VmFake.type(w, "txtAlertInterval", "30");
		FsDesk.press(w, "OK");
	}

	@Test
	public void capacityMonitorOnAtTheThresholdTypedAndReadBack() throws Exception {
		monitor("85");
		// The monitor request's operation code, read from the last Operation sent.
		assertEquals(511, last().minor);
		assertEquals("85", last().text("capmon_threshold_percent", null));
		// Only the 0x10000 bit of the file system's status is compared, so other status bits do
		// not affect the test.
		assertEquals(0x10000, desk.num("fs:data1", "status") & 0x10000);
		// reopened, it shows what the host kept
		Window w = desk.run(new FSUsageAction(desk.fs("fs:data1")), FSUsageDialog.class);
		// The reopened dialog fills its fields from the host's row, so these values show that the
		// host kept 85 and 30.
		assertEquals("85", ((JTextField)VmFake.field(w, "txtThreshold")).getText());
		assertEquals("30", ((JTextField)VmFake.field(w, "txtAlertInterval")).getText());
	}

	@Test
	public void aSubFileSystemsThresholdLeavesTheFileSystemsOwn() throws Exception {
		monitor("75");
		// The dialog is opened on the sub file system for vol03, built from its host row, instead
		// of on /data1.
		Window w = desk.run(new FSUsageAction(new VxSubFileSystem(desk.host.data(desk.host.get("subfs:data1:vol03").id))), FSUsageDialog.class);
		VmFake.type(w, "txtThreshold", "80");
		FsDesk.press(w, "OK");
		// the request names the volume and carries no interval
		assertEquals("vol03", last().text("mds_volume", null));
		// Reopened on the file system itself: its threshold must still be 75 and its interval 30,
		// not vol03's 80.
		w = desk.run(new FSUsageAction(desk.fs("fs:data1")), FSUsageDialog.class);
		assertEquals("75", ((JTextField)VmFake.field(w, "txtThreshold")).getText());
		assertEquals("30", ((JTextField)VmFake.field(w, "txtAlertInterval")).getText());
	}

	@Test
	public void aSubFileSystemsThresholdLeavesAnUnmonitoredFileSystemUnmonitored() throws Exception {
		// No monitor() call first, so /data1 starts this test unmonitored.
		Window w = desk.run(new FSUsageAction(new VxSubFileSystem(desk.host.data(desk.host.get("subfs:data1:vol01").id))), FSUsageDialog.class);
		VmFake.type(w, "txtThreshold", "85");
		FsDesk.press(w, "OK");
		assertEquals("vol01", last().text("mds_volume", null));
		// Setting vol01's own threshold must not switch on monitoring for the file system as a
		// whole.
		assertTrue("still unmonitored", !desk.fs("fs:data1").isMonitoringCapacity());
	}

	@Test
	public void stoppingOneVolumesMonitoringLeavesTheFileSystemMonitored() throws Exception {
		monitor("75");
		// One volume, vol03, Monitor capacity unticked: vol03's monitoring stops
		Window w = desk.run(new FSUsageAction(desk.fs("fs:data1")), FSUsageDialog.class);
		// Switches the dialog from the whole file system to a single volume, which enables the
		// volume list.
		FsDesk.press(w, "One volume");
		final JComboBox volumes = (JComboBox)VmFake.field(w, "cmbVolumes");
		// The combo selection runs on the event thread through invokeAndWait; index 1 is vol03, as
		// the mds_volume check below confirms.
		javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				volumes.setSelectedIndex(1);
			}
		});
		// /data1 is already monitored, so this press unticks the box for the chosen volume.
		FsDesk.press(w, "Monitor capacity");
		FsDesk.press(w, "OK");
		// The stop request carries a different operation code from the 511 that monitor() sends.
		assertEquals(512, last().minor);
		assertEquals("vol03", last().text("mds_volume", null));
		w = desk.run(new FSUsageAction(desk.fs("fs:data1")), FSUsageDialog.class);
		assertTrue("the file system is still monitored", ((javax.swing.AbstractButton)VmFake.field(w, "chkMonitorCapacity")).isSelected());
		assertEquals("75", ((JTextField)VmFake.field(w, "txtThreshold")).getText());
	}

	@Test
	public void oneVolumesMonitoringShowsTheFileSystemMonitoredUntilUnticked() throws Exception {
		// Monitor capacity ticked, One volume, vol03, 70 / 20, OK
		Window w = desk.run(new FSUsageAction(desk.fs("fs:data1")), FSUsageDialog.class);
		// The desk starts with /data1 unmonitored, so this press ticks the box.
		FsDesk.press(w, "Monitor capacity");
		FsDesk.press(w, "One volume");
		final JComboBox volumes = (JComboBox)VmFake.field(w, "cmbVolumes");
		javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				volumes.setSelectedIndex(1);
			}
		});
		VmFake.type(w, "txtThreshold", "70");
		VmFake.type(w, "txtAlertInterval", "20");
		FsDesk.press(w, "OK");
		assertEquals("vol03", last().text("mds_volume", null));
		// Monitoring one volume is enough for isMonitoringCapacity to report the file system as
		// monitored.
		assertTrue("monitored", desk.fs("fs:data1").isMonitoringCapacity());
		w = desk.run(new FSUsageAction(desk.fs("fs:data1")), FSUsageDialog.class);
		assertTrue("reopened ticked", ((javax.swing.AbstractButton)VmFake.field(w, "chkMonitorCapacity")).isSelected());
		assertEquals("70", ((JTextField)VmFake.field(w, "txtThreshold")).getText());
		assertEquals("20", ((JTextField)VmFake.field(w, "txtAlertInterval")).getText());
		// unticked, OK: the monitoring stops
		FsDesk.press(w, "Monitor capacity");
		FsDesk.press(w, "OK");
		assertEquals(512, last().minor);
		assertTrue("stopped", !desk.fs("fs:data1").isMonitoringCapacity());
	}

	/** Define allocation policy on /data1, a name in use on vol01, Finish: the host's refusal shows once and the wizard stays open. */
	@Test
	public void aDefineTheHostRefusesKeepsTheWizardOpen() throws Exception {
		// Defines the policy name first, so the wizard's define below reuses a name already in
		// use.
		defineFast();
		vrts.ob.ci.dom.IContainer c = VmFake.host("allocpdefine", "core,vxfs,vxvm"); // the console's own connection, which shows the host's errors
		// The file system object is rebuilt over the connection c, so the wizard's request and the
		// host's answer go through it.
		vrts.vxfs.util.objects.VxFileSystem fs = new vrts.vxfs.util.objects.VxFileSystem(c.getObject(host.HostObject.vx(desk.host.get("fs:data1").id)));
		final Window w = desk.run(new DefineAllocpAction(fs), vrts.vxfs.ce.gui.wizards.DefineAllocpWizard.class);
		// what the volumes and order pages keep for the summary page
		vrts.vxfs.util.objects.AllocationPolicy policy = new vrts.vxfs.util.objects.AllocationPolicy();
		policy.setAllocpName(fast);
		Vector vols = new Vector();
		vols.add("vol01");
		java.util.HashMap order = new java.util.HashMap();
		order.put("allocp_order", vrts.vxfs.ce.FSCommon.resource.getString("ALLOCP_ORDER_ASGIVEN"));
		order.put("mds_volumes", vols);
		order.put("mds_volobjs", new Vector());
		java.util.HashMap data = ((vrts.vxfs.ce.gui.wizards.DefineAllocpWizard)w).getWizardData();
		data.put(vrts.vxfs.ce.gui.wizards.DefineAllocpWizardPageIDs.DEFINE_ALLOCP_SPECIFY_VOLUMES_PAGE, policy);
		data.put(vrts.vxfs.ce.gui.wizards.DefineAllocpWizardPageIDs.DEFINE_ALLOCP_SPECIFY_ORDER_PAGE, order);
		final vrts.vxfs.ce.gui.wizards.DefineAllocpSummaryPage summary = (vrts.vxfs.ce.gui.wizards.DefineAllocpSummaryPage)VmFake.field(w, "m_allocpSummaryPage");
		// Finish is triggered on the event thread, as a click on the summary page would be.
		javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				summary.actOnFinish();
			}
		});
		// The shown state is read and the window disposed before any assertion, so a failing check
		// cannot leave the wizard open for later tests.
		boolean open = FsDesk.shown(w);
		javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				w.dispose();
			}
		});
		// Exactly one message: the host's refusal is reported once, not once per layer that sees
		// it.
		assertEquals(desk.vm.messages.toString(), 1, desk.vm.messages.size());
		assertTrue(desk.vm.messages.toString(), open);
	}

	@Test
	public void assignAPolicyToTheFileSystem() throws Exception {
		defineFast();
		Window w = desk.run(new AssignAllocpFSAction(desk.fs("fs:data1")), AssignAllocpFSDialog.class);
		pickFast(w);
		FsDesk.press(w, "OK");
		assertEquals(508, last().minor);
		// The host's row now names the policy under data_allocp_name.
		assertEquals(fast, desk.fs("fs:data1").getAssignedAllocpName("data_allocp_name"));
	}

	@Test
	public void assignAPolicyToAFile() throws Exception {
		defineFast();
		Window w = desk.run(new AssignAllocpFileAction(desk.fs("fs:data1")), AssignAllocpFileDialog.class);
		// The file text field lives inside the nested m_allocpFilePanel, so it is reached through
		// that panel; the name is relative to the mount point.
		VmFake.type(VmFake.field(w, "m_allocpFilePanel"), "m_fileTextField", "db/redo.log");
		pickFast(w);
		FsDesk.press(w, "OK");
		assertEquals(510, last().minor);
		// Only the ending is checked, so whatever prefix the dialog puts before the relative name
		// is not pinned by this test.
		assertTrue(last().text("file_name", "").endsWith("redo.log"));
	}

	/** The file named from the mount point on: its full path shows the mount point once. */
	@Test
	public void aFileNamedFromTheMountPointShowsItsFullPathOnce() throws Exception {
		Window w = desk.run(new AssignAllocpFileAction(desk.fs("fs:data1")), AssignAllocpFileDialog.class);
		final Object panel = VmFake.field(w, "m_allocpFilePanel");
		// The name typed already begins with the mount point /data1.
		VmFake.type(panel, "m_fileTextField", "/data1/db/redo.log");
		// A one-element array lets the anonymous Runnable hand the text out, and run() cannot
		// throw the checked exception VmFake.field declares, so it is wrapped.
		final String[] path = new String[1];
		javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					path[0] = ((JTextField)VmFake.field(panel, "m_pathField")).getText();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		// The full path holds /data1 once; a path that prefixed the mount point a second time
		// would fail here.
		assertEquals("/data1/db/redo.log", path[0]);
	}

	/** A policy on vol01 and vol03, vol03 then taken out of /data1: Show Volumes lists vol01. */
	@Test
	public void showVolumesOfAPolicyWhoseVolumeLeftTheFileSystem() throws Exception {
		// The policy spans vol01 and vol03 and, unlike defineFast, the sent list is not cleared,
		// since nothing here reads last().
		DefineAllocp op = new DefineAllocp(desk.fs("fs:data1"));
		op.setAllocpName(fast);
		Vector vols = new Vector();
		vols.add("vol01");
		vols.add("vol03");
		op.setMDSVolNames(vols);
		op.doOperation();
		// vol03 is then removed from /data1 while the policy still names it.
		vrts.vxfs.util.objects.VxFileSystemRemoveFSVol remove = new vrts.vxfs.util.objects.VxFileSystemRemoveFSVol(desk.fs("fs:data1"));
		remove.setMds_volume("vol03");
		remove.doOperation();
		Window w = desk.run(new GetAllDefinedAllocpAction(desk.fs("fs:data1")), vrts.vxfs.ce.gui.dialogs.GetAllDefinedAllocpDialog.class);
		final javax.swing.JTable table = (javax.swing.JTable)FsDesk.find(w, javax.swing.JTable.class, 0);
		javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Column 0 of the policies table holds the names; the matching row is selected on
				// the event thread before Show Volumes is pressed.
				for (int i = 0; i < table.getRowCount(); i++)
					if (fast.equals(table.getValueAt(i, 0)))
						table.setRowSelectionInterval(i, i);
			}
		});
		FsDesk.press(w, "Show Volumes");
		// The volumes shown sit in a table view nested inside the panel m_allDefinedAllocpPanel.
		final Object shown = VmFake.field(VmFake.field(w, "m_allDefinedAllocpPanel"), "m_subfsTableView");
		final Object[] names = new Object[1];
		javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				names[0] = ((vrts.vxfs.ce.gui.widgets.SubfsObTableView)shown).getAllCurrentSubfsNames();
			}
		});
		// Only vol01 is listed; the removed vol03 is not shown.
		assertEquals("[vol01]", String.valueOf(names[0]));
	}

	@Test
	public void assignAPolicyToACheckpoint() throws Exception {
		defineFast();
		Window w = desk.run(new AssignAllocpCheckpointAction(desk.fs("fs:data1")), AssignAllocpCheckpointDialog.class);
		// The first combo lists checkpoints and opens on the only one, data1_ckpt1.
		JComboBox first = (JComboBox)FsDesk.find(w, JComboBox.class, 0);
		assertEquals("data1_ckpt1", String.valueOf(first.getSelectedItem()));
		// The second combo is the data policy list, searched by string form as in pickFast.
		JComboBox data = (JComboBox)FsDesk.find(w, JComboBox.class, 1);
		for (int i = 0; i < data.getItemCount(); i++)
			if (fast.equals(String.valueOf(data.getItemAt(i))))
				data.setSelectedIndex(i);
		FsDesk.press(w, "OK");
		assertEquals(509, last().minor);
		// The request names the checkpoint the policy was assigned to.
		assertEquals("data1_ckpt1", last().text("chkpt_name", null));
	}

	@Test
	public void deleteTheTickedPolicyWhichIsThenNoLongerTheFileSystemsPolicy() throws Exception {
		defineFast();
		// The policy is first assigned to /data1, so the delete below removes a policy that is in
		// use.
		Window w = desk.run(new AssignAllocpFSAction(desk.fs("fs:data1")), AssignAllocpFSDialog.class);
		pickFast(w);
		FsDesk.press(w, "OK");
		w = desk.run(new DeleteAllocpAction(desk.fs("fs:data1")), DeleteAllocpDialog.class);
		javax.swing.JTable table = (javax.swing.JTable)FsDesk.find(w, javax.swing.JTable.class, 0);
		// In this table column 1 holds the policy name and column 0 an AllocpSelectionInfo whose
		// selected flag is the tick.
		for (int i = 0; i < table.getRowCount(); i++)
			if (fast.equals(table.getValueAt(i, 1))) {
				vrts.vxfs.util.objects.AllocpSelectionInfo tick = (vrts.vxfs.util.objects.AllocpSelectionInfo)table.getValueAt(i, 0);
				tick.setSelected(true); // as the check box editor hands it back
				// Writing the ticked object back through setValueAt goes through the model as the
				// check box editor's commit would.
				table.setValueAt(tick, i, 0);
			}
		FsDesk.press(w, "OK");
		assertEquals(511, last().minor);
		// A result of 0 on the delete request.
		assertEquals(0, last().result);
		// Show file system's policies opens and finds none, where it warned "no such policy" first
		assertNotNull(desk.run(new GetAssignedAllocpFSAction(desk.fs("fs:data1")), GetAssignedAllocpFSDialog.class));
		// After the delete the assigned data policy name reads back as an empty string.
		assertEquals("", desk.fs("fs:data1").getAssignedAllocpName("data_allocp_name"));
	}
}
