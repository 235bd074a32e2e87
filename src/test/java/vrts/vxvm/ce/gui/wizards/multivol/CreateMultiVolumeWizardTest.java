/*
 * Checks the multi-volume create wizard through its model and pages. The helpers volumes and add
 * build volumes the way the add-volume dialog does and put them in the wizard's model. The tests
 * then check four things: Finish sends one operation listing every name, size and mirror flag; an
 * edit redraws its table row; a renamed volume's old name becomes free again; and a comment set in
 * the wizard shows up in the created volume's properties. Wizards opened by an action are started
 * through invokeLater and found by window class, so the modal wizard does not block the test
 * thread.
 */
package vrts.vxvm.ce.gui.wizards.multivol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.Test;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.lang.dom.Bool;
import vrts.vxvm.ce.gui.actions.DGCreateMultiVolAction;
import vrts.vxvm.ce.gui.props.VolumePropertyPanel;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Create several volumes: the wizard started by its action sends one multi-volume create with
 * the names made from the prefix, their sizes and their per-volume flags.
 */
public class CreateMultiVolumeWizardTest {
    /**
     * Each test builds its own host and closes it in a finally block;
     * aVolumesCommentIsReadInItsProperties uses its own container instead, but still gets this
     * field.
     */
    private final VmFake host = new VmFake();

    /** Adds what the add-volume dialog makes of "mv", n volumes, 1 GB, concatenated. */
    public static void add(CreateMultiVolumeWizard w, int n) throws Exception {
	// It is public and static so WindowsDiskAddWizardTest can fill a wizard the same way. Volumes
	// are added one at a time in the order volumes returns them.
	List vols = volumes(w, "mv", n);
	for (int i = 0; i < vols.size(); i++)
	    w.getModel().addVolume((Volume) vols.get(i));
    }

    /** What the add-volume dialog makes of the prefix, n volumes, 1 GB, concatenated. */
    private static List volumes(CreateMultiVolumeWizard w, String prefix, int n) {
	// The dialog model is built on the wizard's model, the same way the add-volume dialog builds
	// its own.
	DefaultVolumeDialogModel m = new DefaultVolumeDialogModel(w.getModel());
	m.setVolumePrefix(prefix);
	m.setNoOfVolumes(n);
	m.setComment("");
	m.setSize(1);
	m.setSizeUnit("GB");
	// 1 GB in 512-byte sectors: 1073741824 / 512 = 2097152, matching the size and unit set above.
	m.setSizeInSectors(2097152);
	// The summary shows this layout as "Type: Concatenated volume", as finishSendsEveryVolume
	// asserts.
	m.setLayout(3);
	// For prefix mv and n = 3, the volumes come out named mv_0, mv_1 and mv_2, the names
	// finishSendsEveryVolume expects in the operation.
	return Volume.makeVolumes(m);
    }

    @Test
    public void finishSendsEveryVolume() throws Exception {
	VmDiskGroup dg = new VmDiskGroup(host.group(new String[] { "vol01" }));
	final DGCreateMultiVolAction action = new DGCreateMultiVolAction(dg, false);
	SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		action.actionPerformed(null);
	    }
	});
	CreateMultiVolumeWizard w = (CreateMultiVolumeWizard) VmFake.window(CreateMultiVolumeWizard.class);
	try {
	    add(w, 3);
	    final MultiVolSummaryPage summary = (MultiVolSummaryPage) VmFake.field(w, "summaryPage");
	    SwingUtilities.invokeAndWait(new Runnable() {
		public void run() {
		    // showing builds the summary text; it runs on the event thread and is waited for
		    // before that text is read.
		    summary.showing();
		}
	    });
	    String shown = ((javax.swing.JTextArea) VmFake.field(summary, "summaryText")).getText();
	    // The shown text must begin with the group's name line and list the first volume with an
	    // empty comment, 1.0 GB, concatenated and not mirrored.
	    assertTrue(shown, shown.startsWith("Disk group: " + dg.getName() + "\n") && shown.indexOf("1. Volume name: mv_0\nComment: \nSize: 1.0 GB\nType: Concatenated volume\nMirrored: No\n") > 0);
	    summary.actOnFinish();
	    ISISOperation op = host.await(2029);
	    assertNotNull(op);
	    Vector names = (Vector) op.getInputPropertySet().getProperty("volname").getValue();
	    assertEquals("[mv_0, mv_1, mv_2]", names.toString());
	    // The third size, the one for mv_2, is sent as a sector count with an s suffix: 2097152s
	    // for 1 GB.
	    assertEquals("2097152s", ((Vector) op.getInputPropertySet().getProperty("size").getValue()).elementAt(2).toString());
	    // The mirrored flags form one vector with a Bool for each volume, in the same order as the
	    // names.
	    Vector mirrored = (Vector) op.getInputPropertySet().getProperty("mirrored").getValue();
	    assertEquals(3, mirrored.size());
	    assertEquals(false, ((Bool) mirrored.elementAt(0)).booleanValue());
	} finally {
	    w.dispose();
	    host.close();
	}
    }

    @Test
    public void anEditedVolumeIsDrawnAgainInTheTable() throws Exception {
	VmDiskGroup dg = new VmDiskGroup(host.group(new String[] { "vol01" }));
	// the disk group's popup > Create multi-volume, which opens on the volumes page
	final DGCreateMultiVolAction action = new DGCreateMultiVolAction(dg);
	SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		action.actionPerformed(null);
	    }
	});
	final CreateMultiVolumeWizard w = (CreateMultiVolumeWizard) VmFake.window(CreateMultiVolumeWizard.class);
	try {
	    // mvone of 1 GB in the volumes page's table
	    final DefaultVolumeDialogModel m = new DefaultVolumeDialogModel(w.getModel());
	    m.setVolumeName("mvone");
	    m.setComment("");
	    m.setSize(1);
	    m.setSizeUnit("GB");
	    m.setSizeInSectors(2097152);
	    m.setLayout(3);
	    final Volume one = Volume.makeVolume(m);
	    w.getModel().addVolume(one);
	    final javax.swing.JTable table = (javax.swing.JTable) VmFake.field(VmFake.field(w, "thirdPage"), "volTab");
	    // The pause gives the wizard time to appear on screen, which the isShowing assertion below
	    // needs.
	    Thread.sleep(500);
	    final java.awt.Rectangle[] dirty = new java.awt.Rectangle[1];
	    SwingUtilities.invokeAndWait(new Runnable() {
		public void run() {
		    assertTrue(table.isShowing());
		    // Any repaint already pending is cleared first, so the dirty region read after the
		    // edit can only come from modifyVolume.
		    javax.swing.RepaintManager.currentManager(table).markCompletelyClean(table);
		    // what OK of its Edit... dialog does with 2 GB
		    m.setSize(2);
		    // 2 GB is 2 × 2097152 = 4194304 sectors.
		    m.setSizeInSectors(4194304);
		    w.getModel().modifyVolume(0, one, Volume.makeVolume(m));
		    // The dirty region is read in the same event-thread task as the edit, before the
		    // repaint manager can paint it and clear it again.
		    dirty[0] = javax.swing.RepaintManager.currentManager(table).getDirtyRegion(table);
		}
	    });
	    assertEquals("2.0 GB", table.getValueAt(0, 1));
	    // the row is drawn again, not left reading 1.0 GB
	    assertTrue(dirty[0].toString(), dirty[0].height > 0);
	} finally {
	    w.dispose();
	    host.close();
	}
    }

    @Test
    public void aRenamedVolumesOldNameCanBeGivenAgain() throws Exception {
	final CreateMultiVolumeWizard w = CreateMultiVolumeWizard.createWizard(new VmDiskGroup(host.group(new String[] { "vol01" })));
	try {
	    // This gives three separate one-volume lists: mv_0, then mw_0, then a fresh mv_0 to add
	    // after the rename.
	    final List mv = volumes(w, "mv", 1), mw = volumes(w, "mw", 1), again = volumes(w, "mv", 1);
	    final boolean[] added = new boolean[1];
	    SwingUtilities.invokeAndWait(new Runnable() {
		public void run() {
		    w.getModel().addVolume((Volume) mv.get(0));
		    // Edit... renames mv_0 to mw_0, OK
		    w.getModel().modifyVolume(0, (Volume) mv.get(0), (Volume) mw.get(0));
		    // Add... a volume named mv_0
		    added[0] = w.getModel().addVolume((Volume) again.get(0));
		}
	    });
	    // addVolume returns false when the name is refused, so true here means the rename freed
	    // mv_0.
	    assertTrue("mv_0 is still taken after the rename", added[0]);
	} finally {
	    w.dispose();
	    host.close();
	}
    }

    @Test
    public void aVolumesCommentIsReadInItsProperties() throws Exception {
	// The OS type property is set before the host container is built.
	System.setProperty("host.ostype", "0");
	final IContainer c = VmFake.host("mvcomment", "core,vxvm");
	// datadg's popup > Create multi-volume, mv_0 and mv_1, mv_1 with the comment hello, Finish
	final DGCreateMultiVolAction action = new DGCreateMultiVolAction(new VmDiskGroup(VmFake.named(c, "vrts_vxvm_diskgroup", "datadg")));
	SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		action.actionPerformed(null);
	    }
	});
	CreateMultiVolumeWizard w = (CreateMultiVolumeWizard) VmFake.window(CreateMultiVolumeWizard.class);
	add(w, 2);
	// Index 1 is mv_1, the second volume add created; mv_0 keeps the empty comment the dialog
	// model gave it.
	w.getModel().getVolumeByIndex(1).setComment("hello");
	((MultiVolSummaryPage) VmFake.field(w, "summaryPage")).actOnFinish();
	w.dispose();
	// Finish returns before the volumes exist, so the loop polls for up to 100 × 100 ms (10 s)
	// until mv_1, the last one created, appears.
	for (int i = 0; i < 100 && VmFake.named(c, "vrts_vxvm_volume", "mv_1") == null; i++)
	    Thread.sleep(100);
	// each volume's Properties
	assertEquals("hello", ((javax.swing.text.JTextComponent) VmFake.field(new VolumePropertyPanel(new VmVolume(VmFake.named(c, "vrts_vxvm_volume", "mv_1"))), "txtCommentValue")).getText());
	assertEquals("", ((javax.swing.text.JTextComponent) VmFake.field(new VolumePropertyPanel(new VmVolume(VmFake.named(c, "vrts_vxvm_volume", "mv_0"))), "txtCommentValue")).getText());
    }
}
