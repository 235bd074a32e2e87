/*
 * Covers the disk view: disk boxes built from ViewsFixture's disks and subdisks, subdisk drops
 * through VmClipContainer and processDrop, a full mouse drag inside the disk view frame, a refresh
 * with and without a selection, and the legends' colours and layout. Subdisk moves are awaited on
 * the fixture's shared fake under minor 5003. Because that fake is shared, tests clear its
 * messages before counting them, and static fields changed through reflection are restored in
 * finally.
 */
package vrts.vxvm.ce.gui.objview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.Vector;

import org.junit.Test;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.onegui.util.VoHashtable;
import vrts.onegui.vm.widgets.VLegendColor;
import vrts.onegui.vm.widgets.VmCapacitySlider;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.dnd.VmClipContainer;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.widgets.VolumeLegendPanel;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class DiskViewTest {

    /** The region boxes of a disk box, in the order they are laid out. */
    static Vector regions(VmDiskBox box) {
	Vector v = new Vector();
	collect(box, v);
	return v;
    }

    /**
     * Walks the component tree depth-first in component order, adding each region box but not
     * looking inside it, so nested containers keep their layout order.
     */
    private static void collect(java.awt.Container c, Vector v) {
	for (int i = 0; i < c.getComponentCount(); i++) {
	    Component k = c.getComponent(i);
	    if (k instanceof VmDiskRegionBox)
		v.add(k);
	    else if (k instanceof java.awt.Container)
		collect((java.awt.Container) k, v);
	}
    }

    @Test
    public void diskBoxLaysOutItsSubdisksByOffset() throws Exception {
	ViewsFixture f = ViewsFixture.get();
	VmDiskBox box = new VmDiskBox(new VmObjectSelection(), VmObjectFactory.createDisk(f.disk1), new VoHashtable());
	Vector r = regions(box);
	// Exactly two region boxes are expected for disk1, the second at an offset of 4096000.
	assertEquals(2, r.size());
	VmDiskRegionBox first = (VmDiskRegionBox) r.elementAt(0), second = (VmDiskRegionBox) r.elementAt(1);
	assertEquals("datadg01-01", first.getObjectName());
	assertEquals(4096000, second.getDMOffset());
	// placed left to right in the disk's column panel
	assertTrue(first.getX() < second.getX());
	// with volume detail on, a used region shows its volume
	assertEquals("vol1", first.getDispName());
	assertTrue(first.getText().startsWith("vol1"));
    }

    @Test
    public void droppingASubdiskOnAnotherDiskSendsTheMove() throws Exception {
	ViewsFixture f = ViewsFixture.get();
	VmDisk target = VmObjectFactory.createDisk(f.disk2);
	VmDiskBox box = new VmDiskBox(new VmObjectSelection(), target, new VoHashtable());
	// The clip contents stand for the dragged object, and processDrop reads them from there.
	VmClipContainer.setContents(VmObjectFactory.createSubdisk(f.sd2));
	box.processDrop();
	ISISOperation op = f.fake.await(5003);
	assertTrue("no subdisk move sent", op != null);
	// The move must name disk2 as its destination, compared as a string.
	assertEquals(String.valueOf(f.disk2.getId()), VmFake.in(op, "dest_diskid"));
    }

    @Test
    public void aMoveTheHostRefusesIsReportedInOneBox() throws Exception {
	ViewsFixture f = ViewsFixture.get();
	vrts.ob.ci.dom.IContainer host = VmFake.host("diskview", "core,vxvm");
	VmDiskBox box = new VmDiskBox(new VmObjectSelection(), VmObjectFactory.createDisk(VmFake.named(host, "vrts_vxvm_disk", "c1t0d0")), new VoHashtable());
	// a subdisk dropped back on its own disk, which the host refuses
	VmClipContainer.setContents(VmObjectFactory.createSubdisk(VmFake.named(host, "vrts_vxvm_subdisk", "datadg01-01")));
	// Cleared so that only this drop's messages are counted; exactly one means the refusal is
	// reported once.
	f.fake.messages.clear();
	box.processDrop();
	assertEquals(f.fake.messages.toString(), 1, f.fake.messages.size());
    }

    @Test
    public void onAWindowsHostTheMoveIsConfirmedUnderItsTitle() throws Exception {
	ViewsFixture f = ViewsFixture.get();
	// OSType is a private static field, so it is set through reflection; its old value and the
	// fake's yes are restored in finally, where other tests read them.
	java.lang.reflect.Field os = vrts.util.VISISCommon.class.getDeclaredField("OSType");
	os.setAccessible(true);
	Object was = os.get(null);
	os.set(null, new Integer(0));
	f.fake.yes = true;
	f.fake.messages.clear();
	try {
	    VmDiskBox box = new VmDiskBox(new VmObjectSelection(), VmObjectFactory.createDisk(f.disk2), new VoHashtable());
	    VmClipContainer.setContents(VmObjectFactory.createSubdisk(f.sd2));
	    box.processDrop();
	} finally {
	    os.set(null, was);
	    f.fake.yes = false;
	}
	// The first message must start with the confirm title followed by ": " and contain the move
	// text.
	String box = (String) f.fake.messages.elementAt(0);
	assertTrue(box, box.startsWith(VxVmCommon.resource.getText("MoveSubdiskWizard_Confirm_MSG") + ": "));
	assertTrue(box, box.indexOf(VxVmCommon.resource.getText("VmDiskBox_SUBDISK_MOVE")) > 0);
	assertTrue("no subdisk move sent", f.fake.await(5003) != null);
    }

    @Test
    public void draggingASubdiskOntoAnotherDiskInTheDiskViewMovesIt() throws Exception {
	final ViewsFixture f = ViewsFixture.get();
	// Runnable.run cannot throw checked exceptions, so a failure of the action is rethrown
	// unchecked.
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		try {
		    new vrts.vxvm.ce.gui.actions.DiskDiskViewAction(VmObjectFactory.createDiskGroup(f.dg)).actionPerformed(null);
		} catch (Exception e) {
		    throw new RuntimeException(e);
		}
	    }
	});
	final VmDiskFrame frame = (VmDiskFrame) VmFake.window(VmDiskFrame.class);
	Vector boxes = new Vector();
	// Polls every 50 ms, at most 1200 times or about 60 s, until the frame shows both disk boxes.
	for (int t = 0; t < 1200 && boxes.size() < 2; t++) {
	    Thread.sleep(50);
	    boxes = vrts.vxvm.ce.gui.objview.volview.VolumeViewTest.find(frame, VmDiskBox.class, new Vector());
	}
	// The box of disk2 is the drop target, and the last region of the other box is the subdisk
	// dragged.
	final VmDiskBox target = ((VmDiskBox) boxes.elementAt(0)).getDiskProps().getId().equals(f.disk2.getId())
	    ? (VmDiskBox) boxes.elementAt(0) : (VmDiskBox) boxes.elementAt(1);
	Vector regions = regions((VmDiskBox) (target == boxes.elementAt(0) ? boxes.elementAt(1) : boxes.elementAt(0)));
	final VmDiskRegionBox sd = (VmDiskRegionBox) regions.lastElement();
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		// The drop point is the middle of the target, 3 px above its bottom edge, converted into
		// sd's coordinates because every event is dispatched to sd.
		java.awt.Point over = javax.swing.SwingUtilities.convertPoint(target, target.getWidth() / 2, target.getHeight() - 3, sd);
		int down = java.awt.event.InputEvent.BUTTON1_MASK;
		// Press, drag past the start and release over the target, all with button 1 held, as a
		// real drag would send.
		sd.dispatchEvent(new java.awt.event.MouseEvent(sd, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, down, 5, 5, 1, false, 1));
		sd.dispatchEvent(new java.awt.event.MouseEvent(sd, java.awt.event.MouseEvent.MOUSE_DRAGGED, 0, down, 30, 30, 0, false, 1));
		sd.dispatchEvent(new java.awt.event.MouseEvent(sd, java.awt.event.MouseEvent.MOUSE_RELEASED, 0, down, over.x, over.y, 1, false, 1));
	    }
	});
	ISISOperation op = f.fake.await(5003);
	// Disposed before the assertions, so the frame closes even when they fail.
	frame.dispose();
	assertTrue("no subdisk move sent", op != null);
	assertEquals(String.valueOf(f.disk2.getId()), VmFake.in(op, "dest_diskid"));
    }

    @Test
    public void theDiskViewFollowsChangesAfterARefreshWithNothingSelected() throws Exception {
	ViewsFixture f = ViewsFixture.get();
	Vector disks = VmObjectFactory.createDiskGroup(f.dg).getAllDisks();
	final VmDiskViewPanel panel = new VmDiskViewPanel(new VmObjectSelection(), new vrts.onegui.vm.widgets.VScrollPane(), disks, null);
	for (int t = 0; t < 1200 && panel.getChildrenCount() < 2; t++)
	    Thread.sleep(50);
	// The console's current selection is a private static field, so the test sets it through
	// reflection and clears it in finally.
	java.lang.reflect.Field selected = vrts.ob.gui.utils.ObjectUtility.class.getDeclaredField("m_currentObject");
	selected.setAccessible(true);
	try {
	    // the view's timer refreshes it once while nothing is selected
	    selected.set(null, null);
	    javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
		public void run() {
		    panel.refreshView();
		}
	    });
	    // then disk datadg02 is selected and the host reports a change
	    selected.set(null, f.disk2);
	    panel.changeView();
	    // Waits up to 600 × 50 ms, about 30 s, for the view to show only the selected disk.
	    for (int t = 0; t < 600 && panel.getChildrenCount() != 1; t++)
		Thread.sleep(50);
	    assertEquals(1, panel.getChildrenCount());
	} finally {
	    selected.set(null, null);
	}
    }

    @Test
    public void droppingSomethingElseSendsNothing() throws Exception {
	ViewsFixture f = ViewsFixture.get();
	VmDiskBox box = new VmDiskBox(new VmObjectSelection(), VmObjectFactory.createDisk(f.disk2), new VoHashtable());
	VmClipContainer.setContents(VmObjectFactory.createDisk(f.disk1));
	box.processDrop();
	// Dropping a disk instead of a subdisk must send no move within the short wait.
	assertEquals(null, f.fake.await(5003, 5));
    }

    @Test
    public void legendsShowTheColoursOfTheVolumeManagersPreferencesAfterTheFileSystemsSetUpTheirs() throws Exception {
	ViewsFixture.get();
	// the file systems' extension sets up its preferences after the volume manager's, as the console loads them
	new vrts.vxfs.ce.FSPreferences().initPreferences(vrts.common.preferences.VPreferences.getUserPreferences(vrts.vxfs.ce.FSCommon.appname));
	// The volume legend's first colour must be the volume manager's concatColor, even after the
	// file systems set up their own preferences.
	assertEquals(VxVmCommon.vup.get("concatColor"), ((VLegendColor) new VolumeLegendPanel(1).getComponent(0)).getColor());
	// a capacity bar at 85 %, without thresholds as the table renderers leave it, in the colour of the High legend
	VmCapacitySlider bar = new VmCapacitySlider();
	// Both thresholds are zeroed, so the value alone decides the colour; the pixel at (5, 2) lies
	// inside the painted part of the bar.
	bar.setHigh(0);
	bar.setCritical(0);
	bar.setValue(85);
	bar.setSize(20, 4);
	java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(20, 4, java.awt.image.BufferedImage.TYPE_INT_RGB);
	bar.paint(img.getGraphics());
	// Component 1 of the row is taken as the High legend's colour swatch.
	VLegendColor high = (VLegendColor) new vrts.vxvm.ce.gui.views.LegendPanelRow1("n", "h", "c").getComponent(1);
	assertEquals(high.getColor().getRGB(), img.getRGB(5, 2));
    }

    @Test
    public void theDiskViewsLegendKeepsItsWidthAndScrollsWhenNarrower() throws Exception {
	ViewsFixture.get();
	LegendPanel legend = new LegendPanel(1);
	// At 200 × 100, the view must keep its preferred width, so a narrower legend scrolls instead
	// of squeezing it.
	legend.setSize(200, 100);
	legend.doLayout();
	legend.getViewport().doLayout();
	java.awt.Component v = legend.getViewport().getView();
	assertEquals(v.getPreferredSize().width, v.getWidth());
    }
}
