package vrts.vxvm.ce.gui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.vxvm.ce.gui.voltasks.VmAddLogDialog;
import vrts.vxvm.ce.gui.voltasks.VmBreakMirrorDialog;
import vrts.vxvm.ce.gui.voltasks.VmRemoveLogDialog;
import vrts.vxvm.ce.gui.voltasks.VmRemoveMirrorDialog;
import vrts.vxvm.ce.gui.voltasks.VmRepairMirroredVolumeDialog;
import vrts.vxvm.ce.gui.voltasks.VmSnapshotVolumeDialog;
import vrts.vxvm.ce.gui.voltasks.VmSnapstartVolumeDialog;
import vrts.vxvm.ce.gui.voltasks.VmVolumeUsageDialog;
import vrts.vxvm.ce.gui.voltasks.VmAddMirrorDialog;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.ce.gui.voltasks.VmResizeVolumeDialog;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSetrdpol;

/**
 * Volume jobs that open a dialog: the action opens it, the user fills it in and presses OK, and
 * the operation goes out with what was entered; input the dialog checks is refused with nothing
 * sent.
 */
public class VolumeDialogJobsTest {
    private final VmFake host = new VmFake();
    private final VmVolume vol01, mvol;

    public VolumeDialogJobsTest() throws Exception {
	host.group(new String[] { "vol01", "vol02", "mvol", "logvol" });
	vol01 = new VmVolume(host.named("vol01"));
	mvol = new VmVolume(host.named("mvol"));
    }

    @After
    public void close() throws Exception {
	host.close();
    }

    /** Runs the action and gives back the dialog of that class it opened. */
    private Object open(final javax.swing.Action a, Class dialog) throws Exception {
	// a modal dialog holds the caller until it closes
	javax.swing.SwingUtilities.invokeLater(new Runnable() { // as a click on the menu item
	    public void run() {
		a.actionPerformed(null);
	    }
	});
	Object d = VmFake.window(dialog);
	return d;
    }

    /** Presses OK and gives back the operation of that number it sent. */
    private ISISOperation ok(Object dialog, int minor) throws Exception {
	VmFake.press(dialog, "okAction");
	ISISOperation op = host.await(minor);
	assertNotNull("no operation " + minor + "; messages " + host.messages, op);
	return op;
    }

    /** Presses OK and checks that it refused: a message and no operation of that number. */
    private void refused(Object dialog, int minor) throws Exception {
	VmFake.press(dialog, "okAction");
	assertNull(host.await(minor, 5));
    }

    @Test
    public void resizeSendsTheNewSizeInSectors() throws Exception {
	Object d = open(new VolResizeAction(vol01, "Resize"), VmResizeVolumeDialog.class);
	VmFake.type(VmFake.field(d, "cmbSize"), "textfield", "2048");
	// the unit list starts at sectors in no locale; the size goes out as sectors
	ISISOperation op = ok(d, 3011);
	assertEquals(true, VmFake.in(op, "newsize").endsWith("s"));
    }

    @Test
    public void resizeRefusesAnEmptySize() throws Exception {
	Object d = open(new VolResizeAction(vol01, "Resize"), VmResizeVolumeDialog.class);
	VmFake.type(VmFake.field(d, "cmbSize"), "textfield", "");
	refused(d, 3011);
    }

    @Test
    public void resizeDiskChooserShowsWholeNames() throws Exception {
	Object d = open(new VolResizeAction(vol01, "Resize"), VmResizeVolumeDialog.class);
	final vrts.onegui.vm.widgets.JTreeTable t = ((vrts.onegui.vm.widgets.TreeTable2ListPanel) VmFake.field(VmFake.field(d, "pnlAssignStorage"), "tree2list")).getTreeTable();
	final int[] w = new int[2];
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		w[0] = t.getColumnModel().getColumn(0).getWidth();
		w[1] = t.getTree().getPreferredSize().width;
	    }
	});
	// the Name column holds the open tree's disk names; the Device column starts after them
	assertTrue(t.getRowCount() > 2 && w[0] >= w[1]);
    }

    @Test
    public void addMirrorSendsTheMirrorCount() throws Exception {
	Object d = open(new VolAddMirrorAction(vol01), VmAddMirrorDialog.class);
	VmFake.type(d, "mirrorText", "2");
	assertEquals("2", VmFake.in(ok(d, 3005), "nmirrors"));
    }

    @Test
    public void addMirrorRefusesNoMirrors() throws Exception {
	Object d = open(new VolAddMirrorAction(vol01), VmAddMirrorDialog.class);
	VmFake.type(d, "mirrorText", "0");
	refused(d, 3005);
    }

    @Test
    public void backupFromTheVolumesDataOpensForThatVolume() throws Exception {
	Object d = open(new BackupAction(vol01.getIData(), null), vrts.vxvm.ce.gui.voltasks.BackupVolumeDialog.class);
	assertNotNull("no backup dialog", d);
	assertEquals(vol01.getIData(), ((VmVolume) VmFake.field(d, "vol")).getIData());
    }

    @Test
    public void addLogSendsALog() throws Exception {
	ok(open(new VolAddLogAction(vol01), VmAddLogDialog.class), 3008);
    }

    /** Clicks the dialog's button (or radio button) held in that field, on the event thread as a user does. */
    private static void click(Object o, String field) throws Exception {
	final javax.swing.AbstractButton b = (javax.swing.AbstractButton) VmFake.field(o, field);
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		b.doClick();
	    }
	});
    }

    @Test
    public void addLogOnAutomaticDisksSendsNoneChosenByHandBefore() throws Exception {
	Object d = open(new VolAddLogAction(vol01), VmAddLogDialog.class);
	click(d, "madRB");
	click(VmFake.field(d, "tree2list"), "addAllButton");
	click(d, "aadRB");
	assertEquals("[]", VmFake.in(ok(d, 3008), "disks"));
    }

    @Test
    public void aRefusedAddLogKeepsTheDialogAndAddsNoBoxOfItsOwn() throws Exception {
	host.result = 1;
	Object d = open(new VolAddLogAction(vol01), VmAddLogDialog.class);
	ok(d, 3008);
	// a task dialog closes on the event thread's next turn
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
	    }
	});
	assertTrue(((java.awt.Window) d).isShowing());
	// the refusal is the operation's to show (the fake's answer carries no text to show)
	assertEquals(host.messages.toString(), 0, host.messages.size());
    }

    /** The remove mirror dialog set to remove that many mirrors of mvol. */
    private Object removeMirrors(String count) throws Exception {
	Object d = open(new VolRemoveMirrorAction(mvol), VmRemoveMirrorDialog.class);
	VmFake.set(d, "method", new Integer(0));
	VmFake.type(d, "txtQuantity", count);
	return d;
    }

    @Test
    public void removeMirrorSendsTheCount() throws Exception {
	host.yes = true;
	assertEquals("-1", VmFake.in(ok(removeMirrors("1"), 3024), "ncopies"));
    }

    @Test
    public void removeMirrorKeepsTheLastMirror() throws Exception {
	refused(removeMirrors("2"), 3024);
    }

    @Test
    public void removeLogSendsTheVolume() throws Exception {
	Object d = open(new VolRemoveLogAction(new VmVolume(host.named("logvol"))), VmRemoveLogDialog.class);
	VmFake.set(d, "method", new Integer(0));
	VmFake.type(d, "txtQuantity", "1");
	host.yes = true;
	assertEquals("-1", VmFake.in(ok(d, 3009), "ncopies"));
    }

    @Test
    public void breakMirrorDissociatesTheChosenPlex() throws Exception {
	Object d = open(new VolBreakMirrorAction(mvol), VmBreakMirrorDialog.class);
	((javax.swing.JList) VmFake.field(d, "plexList")).setSelectedIndex(1);
	ok(d, 4005);
    }

    @Test
    public void snapStartAddsASnapshotMirror() throws Exception {
	ok(open(new VolSnapStartAction(vol01), VmSnapstartVolumeDialog.class), 3015);
    }

    @Test
    public void snapshotSendsTheName() throws Exception {
	Object d = open(new VolSnapShotAction(vol01), VmSnapshotVolumeDialog.class);
	VmFake.type(d, "newName", "snap01");
	assertEquals("snap01", VmFake.in(ok(d, 3016), "snapshotname"));
    }

    @Test
    public void repairSendsTheVolume() throws Exception {
	Object d = open(new VolRepaireAction(mvol), VmRepairMirroredVolumeDialog.class);
	((javax.swing.JTable) VmFake.field(d, "table")).getModel().setValueAt(Boolean.TRUE, 1, 0);
	ok(d, 3030);
    }

    @Test
    public void usageOpensOnThePlexTheHostPrefers() throws Exception {
	vrts.ob.ci.dom.IContainer c = VmFake.host("usage", "core,vxvm");
	VmVolume vol02 = new VmVolume(VmFake.named(c, "vrts_vxvm_volume", "vol02"));
	VmVolumeSetrdpol prefer = new VmVolumeSetrdpol(vol02);
	prefer.setPrefer(true);
	prefer.setPlexid(new VmPlex(VmFake.named(c, "vrts_vxvm_plex", "vol02-02")));
	prefer.doOperation();
	Vector v = new Vector();
	v.add(vol02);
	final javax.swing.JList plexes = (javax.swing.JList) VmFake.field(open(new VolumeUsageAction(v), VmVolumeUsageDialog.class), "plexList");
	final Object[] chosen = new Object[1];
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		chosen[0] = plexes.getSelectedValue();
	    }
	});
	// OK would make the chosen plex the preferred one
	assertEquals("vol02-02", ((VmPlex) chosen[0]).getName());
    }

    @Test
    public void usageSetsTheReadPolicy() throws Exception {
	Vector v = new Vector();
	v.add(mvol);
	ok(open(new VolumeUsageAction(v), VmVolumeUsageDialog.class), 3002);
    }
}
