/*
 * Checks the volume view panel: one box per volume with its plexes and subdisks, collapsing and
 * expanding, and a view of chosen volumes that drops a mirror removed on the host. find walks a
 * component tree and collects every instance of a class; it always reads the tree on the event
 * thread. plexBoxes counts plex boxes there as well, and the removal test polls it until the panel
 * has redrawn.
 */
package vrts.vxvm.ce.gui.objview.volview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

import org.junit.Test;

import vrts.onegui.vm.widgets.VScrollPane;
import vrts.vxvm.ce.gui.objview.VmDiskRegionBox;
import vrts.vxvm.ce.gui.objview.ViewsFixture;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class VolumeViewTest {

    /**
     * Adds to into every descendant of c, but not c itself, that is an instance of type, in
     * depth-first component order, and returns into. Off the event thread the whole walk runs
     * inside invokeAndWait; the nested call is then on the event thread and takes the loop below.
     */
    public static Vector find(final Container c, final Class type, final Vector into) {
	if (!javax.swing.SwingUtilities.isEventDispatchThread())
	    try { // the view adds and removes its boxes on the event thread
		javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
		    public void run() {
			find(c, type, into);
		    }
		});
		return into;
	    } catch (Exception e) {
		// Failures of invokeAndWait, such as an interrupt or an exception inside the walk, are
		// rethrown unchecked because find declares no exceptions.
		throw new RuntimeException(e);
	    }
	for (int i = 0; i < c.getComponentCount(); i++) {
	    Component k = c.getComponent(i);
	    if (type.isInstance(k))
		into.add(k);
	    // A component that matches is still searched, so boxes nested in a box of the same type
	    // are found as well.
	    if (k instanceof Container)
		find((Container) k, type, into);
	}
	return into;
    }

    @Test
    public void volumeViewDrawsEachVolumeWithItsPlexesAndSubdisks() throws Exception {
	ViewsFixture f = ViewsFixture.get();
	Vector vols = new Vector();
	vols.add(VmObjectFactory.createVolume(f.vol));
	VmVolumeViewPanel panel = new VmVolumeViewPanel(new VmObjectSelection(), new VScrollPane(), vols, null);
	Vector boxes = find(panel, VmVolumeBox.class, new Vector());
	assertEquals(1, boxes.size());
	VmVolumeBox box = (VmVolumeBox) boxes.elementAt(0);
	assertTrue(box.getText().startsWith("vol1"));
	Vector plexes = find(box, VmPlexBox.class, new Vector());
	assertEquals(1, plexes.size());
	assertTrue(((VmPlexBox) plexes.elementAt(0)).getText().startsWith("vol1-01"));

	panel.collapseAll();
	// The collapsed height is kept so the expanded box can be shown to have grown.
	int collapsed = box.getHeight();
	assertFalse(box.isExpanded());
	panel.expandAll();
	assertTrue(box.isExpanded());
	assertTrue(box.getHeight() > collapsed);
	// the plex's subdisks one below the other, in plex order
	Vector sds = find(box, VmDiskRegionBox.class, new Vector());
	assertEquals(2, sds.size());
	VmDiskRegionBox first = (VmDiskRegionBox) sds.elementAt(0), second = (VmDiskRegionBox) sds.elementAt(1);
	// ViewsFixture adds datadg01-02 before datadg01-01, so datadg01-01 coming first with the
	// smaller y shows that the view orders subdisks itself rather than keeping insertion order.
	assertEquals("datadg01-01", first.getObjectName());
	assertTrue(first.getY() < second.getY());
	assertTrue(second.isVisible());
    }

    @Test
    public void aViewOfChosenVolumesDropsAMirrorRemovedOnTheHost() throws Exception {
	ViewsFixture f = ViewsFixture.get(); // the preferences the view reads
	// This test reads vol02 from a host built by VmFake.host rather than from the fixture's model;
	// vol02 must have two plexes there, as asserted below.
	vrts.ob.ci.dom.IContainer host = vrts.vxvm.ce.gui.voltasks.VmFake.host("volview", "core,vxvm,vxvmdisk");
	Vector v = host.getObjects("vrts_vxvm_volume"), vols = new Vector();
	for (int i = 0; i < v.size(); i++)
	    if ("vol02".equals(((vrts.ob.ci.dom.IData) v.elementAt(i)).getProperty("Name").getValue().toString()))
		vols.add(VmObjectFactory.createVolume((vrts.ob.ci.dom.IData) v.elementAt(i)));
	vrts.vxvm.util.objects2.VmVolume vol = (vrts.vxvm.util.objects2.VmVolume) vols.elementAt(0);
	// vol02 chosen in the table, then Volume view from its popup
	new vrts.ob.gui.utils.ObjectUtility().objectSelected(new vrts.ob.gui.core.event.OBGUIViewEvent(this, vol.getIData(), 0, host));
	VmVolumeViewPanel panel = new VmVolumeViewPanel(new VmObjectSelection(), new VScrollPane(), vols, null);
	assertEquals(2, find(panel, VmPlexBox.class, new Vector()).size());
	Vector plex = new Vector();
	// The second plex is removed, so one plex box should remain.
	plex.add(vol.getPlexes().elementAt(1));
	f.fake.yes = true;
	final vrts.vxvm.ce.gui.actions.PlexRemoveMirrorAction remove = new vrts.vxvm.ce.gui.actions.PlexRemoveMirrorAction(plex);
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() { // as a click on the plex popup's Remove mirror
	    public void run() {
		remove.actionPerformed(null);
	    }
	});
	// The panel redraws only after the host reports the removal, so the count is polled up to 600
	// times at 100 ms, about 60 s, before the assertion.
	for (int t = 0; t < 600 && plexBoxes(panel) != 1; t++)
	    Thread.sleep(100);
	assertEquals(1, plexBoxes(panel));
    }

    /** The plex boxes the panel shows, counted on the event thread, where the panel draws them afresh. */
    private static int plexBoxes(final Container panel) throws Exception {
	// A one-element array carries the count out of the Runnable, which can only capture final
	// locals and cannot assign them.
	final int[] n = new int[1];
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		n[0] = find(panel, VmPlexBox.class, new Vector()).size();
	    }
	});
	return n[0];
    }
}
