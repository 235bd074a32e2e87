/*
 * JUnit tests of the volume layout diagram (Dex). The first test hands DBNode change entries
 * straight to processChanges and checks the tree, the layout and a deletion. The other tests make
 * a host with VmFake.host, run console actions or host operations on it, open a Dex on a volume,
 * and read the DexPlex and DexSubdisk objects back out of dex.db through the plex, state and
 * subdisks helpers. Tests that change the host while a diagram is open poll up to 600 times, 100
 * ms apart, because the change reaches the diagram after the action returns.
 */
package vrts.vxvm.ce.gui.dex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import vrts.ob.ci.compat30.dom.DBNode;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.vxvm.ce.gui.objview.ViewsFixture;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

public class DexTest {

    /**
     * Shared by every node these tests build, because node passes it to each DBNode it makes.
     */
    static final vrts.ob.ci.dom.Database db = new vrts.ob.ci.dom.Database();

    /** A node of the volume's layout as the host sends it. */
    static DBNode node(String type, String name, Object[] kv) throws Exception {
	// unlocked (flags 0x7f000000), in a private database
	DBNode n = new DBNode(db, type, 0x7f000000L);
	// Name is set first, then kv is read as alternating key and value pairs: kv[0] is a key cast
	// to String, kv[1] is its value, and so on. An array of odd length throws
	// ArrayIndexOutOfBoundsException on its last key, for example length 3 reaches kv[3].
	n.setProperty(VmFake.property("Name", new UnicodeString(name)));
	for (int i = 0; i < kv.length; i += 2)
	    n.setProperty(VmFake.property((String) kv[i], kv[i + 1]));
	return n;
    }

    /**
     * One change entry in the form processChanges takes here: the node, its parent's id (null for
     * the root volume) and its own id. Objects are later looked up by that id, for example sd1,
     * not by the subdisk's name.
     */
    static Vector entry(DBNode n, Object pid, Object id) {
	Vector v = new Vector();
	v.add(n);
	v.add(pid);
	v.add(id);
	return v;
    }

    /**
     * Every subdisk is 1024000 long in column 0, with offset and pl_offset both set to the offset
     * given. Subdisks at 0 and at 1024000 therefore fill the 2048000 volume back to back.
     */
    static DBNode subdisk(String name, long offset) throws Exception {
	return node(Codes.vrts_vxvm_subdisk, name, new Object[] { "size", new Uint64(1024000), "column", new Int32(0),
	    "offset", new Uint64(offset), "pl_offset", new Uint64(offset), "usage", new Uint32(0) });
    }

    @Test
    public void layoutViewBuildsTheTreeOfAVolumesPlexesAndSubdisks() throws Exception {
	ViewsFixture f = ViewsFixture.get();
	// The empty Vector gives this Dex no volume of its own; the VolData assigned next takes that
	// place before any change arrives.
	Dex dex = new Dex("Layout", null, new Vector());
	// the volume's layout comes from the host; here the changes are handed in directly
	dex.volData = new VolData(VmObjectFactory.createVolume(f.vol), dex) {
	    // initOperation and getNewPrivateDB are overridden to do nothing, so the only nodes the
	    // diagram gets are the ones passed to processChanges below.
	    protected void initOperation(VmVolume vol) {
	    }

	    protected void getNewPrivateDB() {
	    }
	};
	Vector adds = new Vector();
	// Entries go in parent-before-child order: vol1 has no parent, vol1-01 hangs under vol1, and
	// sd1 and sd2 hang under vol1-01.
	adds.add(entry(node(Codes.vrts_vxvm_volume, "vol1", new Object[] { "type", new Int32(3), "size", new Uint64(2048000),
	    "ncol", new Int32(1), "vxvmstate", new Int32(2), "nummirrors", new Int32(1), "stripe_size", new Int32(0) }), null, "vol1"));
	adds.add(entry(node(Codes.vrts_vxvm_plex, "vol1-01", new Object[] { "type", new Int32(2), "vxvmstate", new Int32(0),
	    "preferred", new Bool(false), "stripe_size", new Int32(0), "ncol", new Int32(1) }), "vol1", "vol1-01"));
	// sd2 is kept in a variable so the same node can be passed again in the deletion list below.
	DBNode sd2 = subdisk("datadg01-02", 1024000);
	adds.add(entry(subdisk("datadg01-01", 0), "vol1-01", "sd1"));
	adds.add(entry(sd2, "vol1-01", "sd2"));
	// The first Vector holds additions and the third holds deletions; the middle one is left empty
	// in both calls.
	dex.processChanges(adds, new Vector(), new Vector());

	DexVmObject vol = dex.getDexVmObject("vol1"), plex = dex.getDexVmObject("vol1-01"), sd = dex.getDexVmObject("sd1");
	assertTrue(vol instanceof DexVolume);
	assertTrue(plex instanceof DexPlex);
	assertTrue(sd instanceof DexSubdisk);
	// each node hangs under its parent's group
	assertSame(plex.getVisualGroup(), sd.getVisualGroup().getParent().getParent());
	assertSame(vol.getVisualGroup(), plex.getVisualGroup().getParent().getParent());
	// laid out left to right: volume, plex, subdisks one below the other
	dex.canvas.layoutScene();
	assertTrue(vol.x < plex.x && plex.x < sd.x);
	assertTrue(sd.y < dex.getDexVmObject("sd2").y);

	Vector dels = new Vector();
	dels.add(entry(sd2, "vol1-01", "sd2"));
	// Deleting only sd2 leaves vol1, vol1-01 and sd1, which are the three visual components
	// counted below.
	dex.processChanges(new Vector(), new Vector(), dels);
	assertNull(dex.getDexVmObject("sd2"));
	assertEquals(3, dex.canvas.getVisualComponents().size());
    }

    @Test
    public void anOpenDiagramDropsAMirrorRemovedOnTheHost() throws Exception {
	ViewsFixture f = ViewsFixture.get(); // the preferences the view reads
	vrts.ob.ci.dom.IContainer host = VmFake.host("dex", "core,vxvm,vxvmdisk");
	VmVolume vol = VmObjectFactory.createVolume(VmFake.named(host, "vrts_vxvm_volume", "vol02"));
	Vector vols = new Vector();
	vols.add(vol);
	// vol02 chosen in the table, then Layout Diagram from its popup
	new vrts.ob.gui.utils.ObjectUtility().objectSelected(new vrts.ob.gui.core.event.OBGUIViewEvent(this, vol.getIData(), 0, host));
	// The diagram is opened before the removal, so the plex has to leave a diagram that already
	// shows it.
	final Dex dex = new Dex("Layout", null, vols);
	assertTrue(plex(dex, "vol02-02"));
	// yes is set before the action so that the question the action asks is answered Yes.
	f.fake.yes = true;
	// elementAt(1) is the volume's second plex, which the asserts below expect to be vol02-02;
	// vol02-01 must stay drawn.
	final vrts.vxvm.ce.gui.actions.PlexRemoveMirrorAction remove = new vrts.vxvm.ce.gui.actions.PlexRemoveMirrorAction(
	    (vrts.vxvm.util.objects2.VmPlex) vol.getPlexes().elementAt(1));
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() { // as a click on the plex's Remove mirror
	    public void run() {
		remove.actionPerformed(null);
	    }
	});
	// Polls every 100 ms, at most 600 times (about 60 s), and stops as soon as vol02-02 is no
	// longer drawn. The assert that follows reports the case where it never went.
	for (int t = 0; t < 600 && plex(dex, "vol02-02"); t++)
	    Thread.sleep(100);
	assertFalse("vol02-02 is still drawn", plex(dex, "vol02-02"));
	assertTrue(plex(dex, "vol02-01"));
    }

    @Test
    public void theDiagramOfAVolumeDrawsBothPartsOfASubdiskSplitInTwo() throws Exception {
	ViewsFixture f = ViewsFixture.get();
	vrts.ob.ci.dom.IContainer host = VmFake.host("dexsplit", "core,vxvm,vxvmdisk");
	// datadg02-01 of vol02's first mirror: Split, Number of subdisks 2, OK
	new vrts.vxvm.ce.gui.actions.SubDiskSplitAction(new vrts.vxvm.util.objects2.VmSubdisk(
	    VmFake.named(host, "vrts_vxvm_subdisk", "datadg02-01"))).actionPerformed(null);
	// The split dialog is found among the open windows after actionPerformed returns. Then the
	// by-number choice is clicked, 2 is typed and OK is pressed.
	Object d = VmFake.window(vrts.vxvm.ce.gui.sdtasks.VmSplitSubdiskDialog.class);
	((javax.swing.AbstractButton) VmFake.field(d, "radDivideNumber")).doClick();
	VmFake.type(d, "txtDivideNumber", "2");
	VmFake.press(d, "okAction");
	Vector vols = new Vector();
	// The volume is read only after the split, so the diagram opens on the host's new layout.
	vols.add(VmObjectFactory.createVolume(VmFake.named(host, "vrts_vxvm_volume", "vol02")));
	// then Layout Diagram on vol02
	Dex dex = new Dex("Layout", null, vols);
	// Counts the DexSubdisk objects in dex.db the same way subdisks() does. The expected three are
	// datadg02-01's two halves plus one other subdisk.
	int sds = 0;
	for (java.util.Enumeration e = dex.db.elements(); e.hasMoreElements();)
	    sds += e.nextElement() instanceof DexSubdisk ? 1 : 0;
	assertEquals(3, sds);
    }

    @Test
    public void theDiagramOfAVolumeGrownOntoAnotherDiskDrawsItsNewSubdisk() throws Exception {
	ViewsFixture.get();
	vrts.ob.ci.dom.IContainer host = VmFake.host("dexgrow", "core,vxvm,vxvmdisk,vxfs");
	VmVolume vol = VmObjectFactory.createVolume(VmFake.named(host, "vrts_vxvm_volume", "vol06"));
	// vol06 > Resize, Max size, OK: its disk has no room after it, so it goes on on another disk
	Object d = VmFake.open(new vrts.vxvm.ce.gui.actions.VolResizeAction(vol, "Resize"), vrts.vxvm.ce.gui.voltasks.VmResizeVolumeDialog.class);
	// The button is clicked inside invokeAndWait, so the click runs on the Swing event thread and
	// has finished before OK is pressed.
	final javax.swing.AbstractButton max = (javax.swing.AbstractButton) VmFake.field(d, "maximizeButton");
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		max.doClick();
	    }
	});
	VmFake.press(d, "okAction");
	// Waits until the volume's size property reads the dialog's maxSize Long as a decimal string,
	// so the Dex built below sees the grown volume.
	VmFake.until(vol.getIData(), "size", String.valueOf(((Long) VmFake.field(d, "maxSize")).longValue()));
	Vector vols = new Vector();
	vols.add(vol);
	// then Layout Diagram on vol06
	Dex dex = new Dex("Layout", null, vols);
	// Two subdisks: the one the volume had, and the new one on the other disk.
	assertEquals(2, subdisks(dex));
    }

    @Test
    public void theDiagramOfAnEncapsulatedDisksVolumeShowsItsPlexAndSubdisk() throws Exception {
	ViewsFixture.get();
	vrts.ob.ci.dom.IContainer host = VmFake.host("dexencap", "core,vxvm,vxvmdisk");
	// c4t0d0 > Add Disk to Disk Group: Next, Encapsulate, Next, Finish
	vrts.vxvm.ce.gui.dgtasks.DiskGroupHostJobsTest.addDisk(new vrts.vxvm.util.objects2.VmDisk(VmFake.named(host, "vrts_vxvm_disk", "c4t0d0")), "cbEncap");
	// The encapsulation's volume c4t0d0s0 shows up on the host later, so this polls up to 600 ×
	// 100 ms until the lookup stops returning null.
	for (int t = 0; t < 600 && VmFake.named(host, "vrts_vxvm_volume", "c4t0d0s0") == null; t++)
	    Thread.sleep(100);
	Vector vols = new Vector();
	vols.add(VmObjectFactory.createVolume(VmFake.named(host, "vrts_vxvm_volume", "c4t0d0s0")));
	// then c4t0d0s0 > Layout Diagram
	Dex dex = new Dex("Layout", null, vols);
	// The plex takes the volume's name plus -01, and the assert below expects exactly one subdisk
	// under it.
	assertTrue(plex(dex, "c4t0d0s0-01"));
	assertEquals(1, subdisks(dex));
    }

    @Test
    public void theDiagramOfAVolumeDeletedMeanwhileOpensEmpty() throws Exception {
	ViewsFixture.get();
	vrts.ob.ci.dom.IContainer host = VmFake.host("dexgone", "core,vxvm,vxvmdisk");
	VmVolume vol = VmObjectFactory.createVolume(VmFake.named(host, "vrts_vxvm_volume", "vol01"));
	Vector vols = new Vector();
	vols.add(vol);
	// vol01 deleted from another console, then Layout Diagram on vol01 still listed here
	vrts.vxvm.util.objects2.VmMiscDestroy destroy = new vrts.vxvm.util.objects2.VmMiscDestroy(vol);
	// setObjects is given the same Vector the diagram is then opened on.
	destroy.setObjects(vols);
	destroy.doOperation();
	// vols still holds the wrapper of the destroyed volume. Building the Dex on it must not throw,
	// and its db must come up empty.
	Dex dex = new Dex("Layout", null, vols);
	assertTrue(dex.db.isEmpty());
    }

    /** Whether the diagram shows the plex named. */
    static boolean plex(Dex dex, String name) throws Exception {
	// Goes through state, so a plex counts as shown when some DexPlex in db carries that name,
	// whatever its state.
	return state(dex, name) != null;
    }

    @Test
    public void anOpenDiagramShowsAMirrorDetachedAndASubdiskSplitOnTheHost() throws Exception {
	ViewsFixture f = ViewsFixture.get();
	vrts.ob.ci.dom.IContainer host = VmFake.host("dexdetach", "core,vxvm,vxvmdisk");
	VmObjectFactory.cleanup(); // the wrappers of the tests' hosts before go, as on a disconnect
	VmVolume vol = VmObjectFactory.createVolume(VmFake.named(host, "vrts_vxvm_volume", "vol02"));
	Vector vols = new Vector();
	vols.add(vol);
	// vol02 > Layout Diagram, left open
	Dex dex = new Dex("Layout", null, vols);
	// then vol02-02 > Detach, Yes
	f.fake.yes = true;
	// The plex wrapper is built directly from the host's vol02-02 object, not taken from the
	// volume's plex list.
	final vrts.vxvm.ce.gui.actions.PlexDetachMirrorAction detach = new vrts.vxvm.ce.gui.actions.PlexDetachMirrorAction(
	    new vrts.vxvm.util.objects2.VmPlex(VmFake.named(host, "vrts_vxvm_plex", "vol02-02")));
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		detach.actionPerformed(null);
	    }
	});
	// Polls until the diagram shows Stopped for vol02-02. While the plex is missing, state returns
	// null, and calling equals on the constant handles that.
	for (int t = 0; t < 600 && !"Stopped".equals(state(dex, "vol02-02")); t++)
	    Thread.sleep(100);
	assertEquals("Stopped", state(dex, "vol02-02"));
	// then datadg03-01 > Split, Number of subdisks 2, OK
	new vrts.vxvm.ce.gui.actions.SubDiskSplitAction(new vrts.vxvm.util.objects2.VmSubdisk(
	    VmFake.named(host, "vrts_vxvm_subdisk", "datadg03-01"))).actionPerformed(null);
	Object d = VmFake.window(vrts.vxvm.ce.gui.sdtasks.VmSplitSubdiskDialog.class);
	final javax.swing.AbstractButton number = (javax.swing.AbstractButton) VmFake.field(d, "radDivideNumber");
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		number.doClick();
	    }
	});
	VmFake.type(d, "txtDivideNumber", "2");
	VmFake.press(d, "okAction");
	// Waits for exactly three subdisks: the two halves of datadg03-01 and one other.
	for (int t = 0; t < 600 && subdisks(dex) != 3; t++)
	    Thread.sleep(100);
	assertEquals(3, subdisks(dex));
    }

    /** How many subdisks the diagram shows. */
    static int subdisks(Dex dex) {
	// Walks every element of dex.db and adds 1 for each DexSubdisk, so an empty db gives 0.
	int sds = 0;
	for (java.util.Enumeration e = dex.db.elements(); e.hasMoreElements();)
	    sds += e.nextElement() instanceof DexSubdisk ? 1 : 0;
	return sds;
    }

    /** The state the diagram shows for the plex named, or null. */
    static String state(Dex dex, String name) throws Exception {
	// Reads each DexPlex's plexdata field through VmFake.field and compares its uni_name with
	// name. For the first match it maps vxvmstate's int through PlexState.toString.
	for (java.util.Enumeration e = dex.db.elements(); e.hasMoreElements();) {
	    Object o = e.nextElement();
	    if (o instanceof DexPlex && name.equals(((DexPlexData) VmFake.field(o, "plexdata")).uni_name.toString()))
		return vrts.vxvm.util.PlexState.toString(((DexPlexData) VmFake.field(o, "plexdata")).vxvmstate.intValue());
	}
	// Reached when no DexPlex of that name is in db; plex() reads this as not shown.
	return null;
    }
}
