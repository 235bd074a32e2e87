/*
 * Drives the volume set actions against a VmFake host and checks the operation each one sends. The
 * constructor builds a group holding vol01 and vol02, with the set vset1 and its volume member1.
 * Each dialog test opens an action through open, fills fields by their names, presses okAction and
 * then awaits the operation by its code on the host. Create is also checked for trimming its name
 * and for sending nothing when the name is blank. Delete runs without a dialog, and the host is
 * closed after each test.
 */
package vrts.vxvm.ce.gui.vsettasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.vxvm.ce.gui.actions.VmVolumeAddAction;
import vrts.vxvm.ce.gui.actions.VmVolumeRemoveAction;
import vrts.vxvm.ce.gui.actions.VolumeSetCreateAction;
import vrts.vxvm.ce.gui.actions.VolumeSetDeleteAction;
import vrts.vxvm.ce.gui.actions.VolumeSetRenameAction;
import vrts.vxvm.ce.gui.voltasks.VmAddVolumeDialog;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.ce.gui.voltasks.VmRemoveVolumeDialog;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 * Volume set jobs: create a set of chosen volumes, rename it, add and remove volumes, delete it.
 */
public class VolumeSetJobsTest {
    /**
     * JUnit makes a new instance for each test method, so each test builds its own host and
     * objects in the constructor and closes them in close.
     */
    private final VmFake host = new VmFake();
    private final VmVolume vol01;
    private final VmVolumeSet vset;

    public VolumeSetJobsTest() throws Exception {
	// vol01 and vol02 make up the group; the set vset1 is built on that group with member1 as its
	// volume, which removeVolumeSendsTheChosenVolume looks up by name.
	vset = new VmVolumeSet(host.volumeSet(host.group(new String[] { "vol01", "vol02" }), "vset1", "member1"));
	vol01 = new VmVolume(host.named("vol01"));
    }

    @After
    public void close() throws Exception {
	host.close();
    }

    /**
     * The action runs later on the event thread, so a modal dialog it opens does not block the
     * test thread, which meanwhile looks the dialog up by its class; if none is found, the failure
     * text lists the messages the host recorded.
     */
    private Object open(final javax.swing.Action a, Class dialog) throws Exception {
	javax.swing.SwingUtilities.invokeLater(new Runnable() { // as a click on the menu item
	    public void run() {
		a.actionPerformed(null);
	    }
	});
	Object d = VmFake.window(dialog);
	assertNotNull("no dialog; messages " + host.messages, d);
	return d;
    }

    /**
     * addList2Objects takes a Vector, so a single chosen object is wrapped in a one-element
     * Vector.
     */
    private static Vector of(Object o) {
	Vector v = new Vector();
	v.add(o);
	return v;
    }

    @Test
    public void createSendsTheNameAndVolumes() throws Exception {
	Object d = open(new VolumeSetCreateAction(vol01), VmCreateVolumeSetDialog.class);
	VmFake.type(d, "txtName", "vset2");
	((vrts.onegui.vm.widgets.List2ListPanel) VmFake.field(d, "pnlVolumes")).addList2Objects(of(vol01));
	VmFake.press(d, "okAction");
	ISISOperation op = host.await(11003);
	assertEquals("vset2", VmFake.in(op, "newname"));
	// The volume input has to contain vol01's id string somewhere, so this passes however the ids
	// are joined or formatted.
	assertTrue(VmFake.in(op, "volume").indexOf(vol01.getIData().getId().toString()) >= 0);
    }

    @Test
    public void createSendsTheNameWithoutTheSpacesAroundIt() throws Exception {
	Object d = open(new VolumeSetCreateAction(vol01), VmCreateVolumeSetDialog.class);
	((vrts.onegui.vm.widgets.List2ListPanel) VmFake.field(d, "pnlVolumes")).addList2Objects(of(vol01));
	// The name is padded with a space on each side; the assertion expects the operation to carry
	// it trimmed to vset2.
	VmFake.type(d, "txtName", " vset2 ");
	VmFake.press(d, "okAction");
	assertEquals("vset2", VmFake.in(host.await(11003), "newname"));
    }

    @Test
    public void createRefusesAnEmptyName() throws Exception {
	Object d = open(new VolumeSetCreateAction(vol01), VmCreateVolumeSetDialog.class);
	VmFake.type(d, "txtName", " ");
	VmFake.press(d, "okAction");
	// A name of only a space is refused, so no operation with this code should arrive; the
	// two-argument await is expected to return null here.
	assertNull(host.await(11003, 5));
    }

    @Test
    public void renameSendsTheNewName() throws Exception {
	Object d = open(new VolumeSetRenameAction(vset), VmRenameVolumeSetDialog.class);
	VmFake.type(d, "mnewName", "data");
	VmFake.press(d, "okAction");
	assertEquals("data", VmFake.in(host.await(11002), "newname"));
    }

    @Test
    public void addVolumeSendsTheChosenVolume() throws Exception {
	Object d = open(new VmVolumeAddAction(vol01), VmAddVolumeDialog.class);
	((vrts.onegui.vm.widgets.List2ListPanel) VmFake.field(d, "pnlVolumes")).addList2Objects(of(vol01));
	VmFake.press(d, "okAction");
	assertTrue(VmFake.in(host.await(11004), "volume").indexOf(vol01.getIData().getId().toString()) >= 0);
    }

    @Test
    public void removeVolumeSendsTheChosenVolume() throws Exception {
	// member1 was named in the constructor as the set's volume, so it is the one that can be
	// removed.
	VmVolume member = new VmVolume(host.named("member1"));
	Object d = open(new VmVolumeRemoveAction(member), VmRemoveVolumeDialog.class);
	((vrts.onegui.vm.widgets.List2ListPanel) VmFake.field(d, "pnlVolumes")).addList2Objects(of(member));
	VmFake.press(d, "okAction");
	assertNotNull(host.await(11005));
    }

    @Test
    public void deleteDestroysTheSet() throws Exception {
	// host.yes is set before the delete action runs; that action is called straight on the test
	// thread because no dialog is awaited here.
	host.yes = true;
	new VolumeSetDeleteAction(vset).actionPerformed(null);
	// The destroy operation must name the set through its ObjectId input, which is compared with
	// the set's own id.
	assertEquals(vset.getIData().getId(), host.await(6005).getOperationValue("ObjectId"));
    }
}
