/*
 * Opens each object view through its menu action against the shared ViewsFixture model and checks
 * that a window of the expected class appears. The helper open runs an action on the event thread
 * and then asks VmFake.window for the window of the class named, and PrintViewTest uses it too.
 * The dissociated view is also checked for the single plex it should draw, and the statistics
 * graph is checked through the messages the fake records.
 */
package vrts.vxvm.ce.gui.objview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.SwingUtilities;

import org.junit.Test;

import vrts.vxvm.ce.gui.actions.DiskDiskViewAction;
import vrts.vxvm.ce.gui.actions.DissociatedViewAction;
import vrts.vxvm.ce.gui.actions.StatGraphAction;
import vrts.vxvm.ce.gui.actions.VolDiskViewAction;
import vrts.vxvm.ce.gui.actions.VolumeViewAction;
import vrts.ob.ci.lang.dom.Int32;
import vrts.vxvm.ce.gui.objview.disview.VmDissociatedFrame;
import vrts.vxvm.ce.gui.objview.volview.VmPlexBox;
import vrts.vxvm.ce.gui.objview.volview.VmVolumeFrame;
import vrts.vxvm.ce.gui.objview.volview.VolumeViewTest;
import vrts.vxvm.ce.gui.voldisk.VoldiskView;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class ViewWindowsTest {

    /** Runs the action as a menu would, then gives the window of that type that opened (none looked for when null). */
    static Window open(final javax.swing.Action a, Class type) throws Exception {
	// invokeAndWait returns only after the action has run on the event thread, so the window
	// lookup starts once the action has done its work.
	SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		a.actionPerformed(null);
	    }
	});
	// With a null type nothing is looked up and null is returned; this is used for the statistics
	// graph, which leaves no window open.
	return type == null ? null : (Window) VmFake.window(type);
    }

    @Test
    public void viewActionsOpenTheirWindows() throws Exception {
	ViewsFixture f = ViewsFixture.get();
	VmDiskGroup dg = VmObjectFactory.createDiskGroup(f.dg);
	Window disk = open(new DiskDiskViewAction(dg), VmDiskFrame.class);
	assertNotNull("no disk view", disk);
	Window vol = open(new VolumeViewAction(dg), VmVolumeFrame.class);
	assertNotNull("no volume view", vol);
	Window grid = open(new VolDiskViewAction(dg), VoldiskView.class);
	assertNotNull("no volume to disk view", grid);
	// a plex that no volume holds (state 13) shows in the dissociated view
	if (f.fake.named("dplex-01") == null)
	    f.fake.add("vrts_vxvm_plex", "dplex-01", f.dg, new Object[] { "type", new Int32(2), "vxvmstate", new Int32(13) });
	// The fixture's model is shared between tests, so the plex may already be there from an
	// earlier run; the named check above keeps it to one.
	Window dis = open(new DissociatedViewAction(dg), VmDissociatedFrame.class);
	assertNotNull("no dissociated view", dis);
	// Exactly one plex box is expected: the dissociated plex added above, and none of the volume's
	// own plex vol1-01.
	assertEquals(1, VolumeViewTest.find(dis, VmPlexBox.class, new java.util.Vector()).size());
	dis.dispose();
	// the statistics graph is a modal dialog: the fake closes it as it opens and keeps its title
	int before = f.fake.messages.size();
	open(new StatGraphAction(f.vol), null);
	// The message count only grows if the graph's dialog was shown, so growth is the proof that
	// the action opened it.
	assertTrue("no statistics graph", f.fake.messages.size() > before);
	disk.dispose();
	vol.dispose();
	grid.dispose();
    }

    @Test
    public void volumesToDiskViewOfVolumesShowsTheirGroup() throws Exception {
	ViewsFixture f = ViewsFixture.get();
	// The action also accepts a Vector of volumes in place of a disk group; here it holds vol1
	// alone.
	Window grid = open(new VolDiskViewAction(new java.util.Vector(java.util.Arrays.asList(VmObjectFactory.createVolume(f.vol)))), VoldiskView.class);
	assertNotNull("no volume to disk view", grid);
	grid.dispose();
    }
}
