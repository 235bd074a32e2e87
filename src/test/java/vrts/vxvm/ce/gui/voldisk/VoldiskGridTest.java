/*
 * Tests the disk-by-volume grid of a disk group. startTables gives VoldiskTables, whose
 * VoldiskData holds a disks table for the rows and a volumes table for the columns; a cell image
 * marks a volume that uses a disk. Data come from the shared ViewsFixture, with datadg01 and
 * datadg02 and a volume on the first disk. The tests cover expanding and collapsing disks into
 * subdisk and gap rows, the stat timer after a failed request, listener removal on cleanup, and
 * the IO level worked out from two samples.
 */
package vrts.vxvm.ce.gui.voldisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.onegui.vm.menus.VoMenu;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.ViewsFixture;
import vrts.vxvm.ce.gui.stattasks.VmSetOnlineStatParamDialog;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.ce.gui.widgets.DmItem;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class VoldiskGridTest {

    /**
     * The disks take rows 0 and 1 in fixture order and the one volume takes column 0.
     */
    @Test
    public void gridMarksTheDisksEachVolumeUsesAndExpandsADiskIntoItsSubdisks() throws Exception {
	ViewsFixture f = ViewsFixture.get();
	VmDiskGroup dg = VmObjectFactory.createDiskGroup(f.dg);
	VoldiskGrid grid = new VoldiskGrid(dg, null, new VoMenu("Actions"), new VmObjectSelection());
	grid.startTables(dg, null, false);
	VoldiskData data = grid.getTables().getData();
	int col = data.volumes_tab.indexOfId(f.vol.getId());
	int row1 = data.disks_tab.indexOfId(f.disk1.getId()), row2 = data.disks_tab.indexOfId(f.disk2.getId());
	assertEquals(0, col);
	assertEquals(0, row1);
	assertEquals(1, row2);
	// vol1 lies on datadg01 only
	assertNotNull(grid.getRowColumnImage(row1, col));
	assertNull(grid.getRowColumnImage(row2, col));

	// expanded, the disk's subdisks and the free space between them follow its row
	assertTrue(data.expandDisk(row1));
	// Expanding row 0 puts subdisk datadg01-01 at row 1, a gap at row 2 and datadg01-02 at row 3;
	// datadg02 is then looked up by id again, since its index has moved.
	assertEquals("datadg01-01", ((VoldNode) data.disks_tab.elementAt(1)).name);
	assertTrue(data.isASubdisk(2));
	assertEquals(((VoldNode) data.disks_tab.elementAt(2)).GAP, ((VoldNode) data.disks_tab.elementAt(2)).type);
	assertEquals("datadg01-02", ((VoldNode) data.disks_tab.elementAt(3)).name);
	int disk2Row = data.disks_tab.indexOfId(f.disk2.getId());
	assertTrue(disk2Row > 3);
	// the subdisk rows are marked in the volume's column, the rows below moved down
	assertNotNull(grid.getRowColumnImage(1, col));
	// The gap row gets no mark in the volume's column.
	assertNull(grid.getRowColumnImage(2, col));
	assertNull(grid.getRowColumnImage(disk2Row, col));

	// Collapsing takes the inserted rows out, so datadg02 is back at row 1 and the disk row keeps
	// its mark.
	assertTrue(data.collapseDisk(row1));
	assertEquals(1, data.disks_tab.indexOfId(f.disk2.getId()));
	assertNotNull(grid.getRowColumnImage(row1, col));
    }

    @Test
    public void expandAllShowsEachDisksSubdisksUnderItsRow() throws Exception {
	ViewsFixture f = ViewsFixture.get();
	VmDiskGroup dg = VmObjectFactory.createDiskGroup(f.dg);
	final VoldiskGrid grid = new VoldiskGrid(dg, null, new VoMenu("Actions"), new VmObjectSelection());
	grid.startTables(dg, null, false);
	VoldiskData data = grid.getTables().getData();
	// as the view's Expand All does
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		// expandAllDisks changes Swing tables, so it runs on the event thread and the test waits
		// for it.
		grid.expandAllDisks();
	    }
	});
	assertTrue(data.isASubdisk(1));
	assertEquals("datadg01-01", ((VoldNode) data.disks_tab.elementAt(1)).name);
    }

    @Test
    public void aFailedSubdiskStatRequestLeavesMonitoringOn() throws Exception {
	ViewsFixture f = ViewsFixture.get();
	// a statistics object whose provider fails the stat requests that monitoring makes at once
	final vrts.ob.ci.dom.IData stats = f.fake.add("vrts_vxvm_statistics", "stats", null, null);
	// The proxy takes the statistics object's place under the same id, so lookups by id get it;
	// callDispatch throws, and every other call goes on to the real object.
	f.fake.objects.put(stats.getId(), java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
	    new Class[] { vrts.ob.ci.dom.IData.class }, new java.lang.reflect.InvocationHandler() {
		public Object invoke(Object p, java.lang.reflect.Method m, Object[] a) throws Throwable {
		    if (m.getName().equals("callDispatch"))
			throw new IllegalStateException("provider error");
		    return m.invoke(stats, a);
		}
	    }));
	final VmDiskGroup dg = VmObjectFactory.createDiskGroup(f.dg);
	final VoldiskGrid grid = new VoldiskGrid(dg, null, new VoMenu("Actions"), new VmObjectSelection());
	// A one-element array lets the event-thread Runnable hand the flag back to the test thread.
	final boolean[] spin = new boolean[1];
	final Runnable read = new Runnable() {
	    public void run() {
		spin[0] = grid.getTables().getSpin();
	    }
	};
	try {
	    javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
		public void run() {
		    // Passing true turns monitoring on; the flag is read in the same event-thread task,
		    // before any timer tick can run.
		    grid.startTables(dg, null, true);
		    read.run();
		}
	    });
	    assertFalse("no stat request made", spin[0]);
	    // Polls up to 200 times at 50 ms, about 10 s, reading the flag on the event thread each
	    // time.
	    for (int t = 0; t < 200 && !spin[0]; t++) {
		Thread.sleep(50);
		javax.swing.SwingUtilities.invokeAndWait(read);
	    }
	    // else the timer's next tick requests nothing, now or later
	    assertTrue("no further stat request after a failed one", spin[0]);
	} finally {
	    // Removes the statistics object from the shared fake and cleans up the tables, so later
	    // tests on the fixture do not meet the failing object.
	    f.fake.objects.remove(stats.getId());
	    javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
		public void run() {
		    grid.getTables().cleanup();
		}
	    });
	}
    }

    @Test
    public void aClosedViewNoLongerHearsItsGroupOrMisc() throws Exception {
	ViewsFixture f = ViewsFixture.get();
	final VmDiskGroup dg = VmObjectFactory.createDiskGroup(f.dg);
	final VoldiskGrid grid = new VoldiskGrid(dg, null, new VoMenu("Actions"), new VmObjectSelection());
	// The tables are kept so the test can check that cleanup took them off the misc object's
	// listeners.
	final VoldiskTables tables = grid.startTables(dg, null, false);
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		// as closing the view does; then the group reports a volume gone
		grid.cleanup();
		dg.removeVolume(dg, new vrts.ob.ci.lang.dom.VxObjID(new vrts.ob.ci.lang.dom.GUID("{00000000-0000-0000-0000-000000000999}")));
	    }
	});
	// listeners is a private field of the misc object, read through VmFake.field.
	assertFalse(((java.util.Vector) vrts.vxvm.ce.gui.voltasks.VmFake.field(VmObjectFactory.getMiscObject(f.dg), "listeners")).contains(tables));
    }

    @Test
    public void aReadRequestIndicatorRatesDisksByTheirReadOps() throws Exception {
	ViewsFixture f = ViewsFixture.get();
	VmDiskGroup dg = VmObjectFactory.createDiskGroup(f.dg);
	VoldiskTables tables = new VoldiskGrid(dg, null, new VoMenu("Actions"), new VmObjectSelection()).startTables(dg, null, false);
	String indicator = VmSetOnlineStatParamDialog.indicator;
	// The indicator and bRealTime are statics shared across tests, so they are saved here and
	// restored in finally.
	boolean realTime = VoldiskView.bRealTime;
	try {
	    VmSetOnlineStatParamDialog.indicator = VxVmCommon.resource.getText("Read_Request");
	    VoldiskView.bRealTime = true;
	    // as a timer tick does, then two samples of both disks: 100 and 10 reads, in 10 and 100 time
	    java.lang.reflect.Method m = VoldiskTables.class.getDeclaredMethod("getStatParamData");
	    m.setAccessible(true);
	    m.invoke(tables);
	    tables.processDiskIOStatReqResult(sample(f, 5, 5, 5, 5));
	    // Against the first sample, disk1 has 105-5=100 reads in 15-5=10 time and disk2 has
	    // 15-5=10 reads in 105-5=100 time, so disk1 is the busier disk and must be rated at IO
	    // level 100.
	    tables.processDiskIOStatReqResult(sample(f, 105, 15, 15, 105));
	    assertEquals(100, ((DmItem) ((Vector) VmFake.field(tables, "dmDiskItems")).elementAt(0)).getIOLevel());
	} finally {
	    VmSetOnlineStatParamDialog.indicator = indicator;
	    VoldiskView.bRealTime = realTime;
	    tables.cleanup();
	}
    }

    /**
     * Builds a reply to a disk IO stat request: parallel vectors with disk1 at index 0 and disk2
     * at index 1, result 0, and write ops of 0, so only reads count.
     */
    private static OperationResponse sample(ViewsFixture f, long ops1, long ops2, long times1, long times2) throws Exception {
	PropertySet ps = new PropertySet();
	ps.insert(VmFake.property("ids", new Vector(Arrays.asList(f.disk1.getId(), f.disk2.getId()))));
	ps.insert(VmFake.property("read_ops", new Vector(Arrays.asList(new Uint32(ops1), new Uint32(ops2)))));
	ps.insert(VmFake.property("write_ops", new Vector(Arrays.asList(new Uint32(0), new Uint32(0)))));
	ps.insert(VmFake.property("read_times", new Vector(Arrays.asList(new Uint32(times1), new Uint32(times2)))));
	OperationResponse r = new OperationResponse() {};
	r.setResult(new Uint32(0));
	r.setPropertySet(ps);
	return r;
    }
}
