/*
 * Exercises disk and disk-group jobs on a WebHost that is built with host.ostype set to 0 and
 * seeded from vxvmdisk, once per JVM. Tests call the actions directly and then read the results
 * from the host's objects by keys such as vxvm:disk:c2t1d0. Where a validator decides whether a
 * job is offered, it is checked before the job runs and, for activate and protection, again
 * afterwards. Every test's fake answers confirmations yes, and dialogs collected in dialogs are
 * disposed after each test.
 */
package vrts.vxvm.ce.gui.disktasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import host.HostObject;
import host.Seed;
import vrts.vxfs.web.WebHost;
import vrts.vxvm.ce.gui.actions.DiskActivateAction;
import vrts.vxvm.ce.gui.actions.DiskConvertToGPTAction;
import vrts.vxvm.ce.gui.actions.DiskConvertToMBRAction;
import vrts.vxvm.ce.gui.actions.DiskMonitoringAction;
import vrts.vxvm.ce.gui.actions.DGAddProtectedAction;
import vrts.vxvm.ce.gui.actions.DGClearUnrelocateInfoAction;
import vrts.vxvm.ce.gui.actions.DGRemoveProtectedAction;
import vrts.vxvm.ce.gui.actions.VolDiskViewAction;
import vrts.vxvm.ce.gui.voldisk.VoldiskView;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.validators.DiskGroupOpValidator;
import vrts.vxvm.util.validators.DiskOpValidator;

/**
 * Disk jobs the console offers only on a host of OS type 0, against the host stand-in's model:
 * activate (forced for a disk of another host), SMART monitoring, and the partition style of a
 * basic disk.
 */
public class WindowsDiskJobsTest {
    /**
     * A new fake per test, closed in close, so messages start empty.
     */
    private final VmFake fake = new VmFake();
    /**
     * Static so the host is built and seeded only once; later tests see changes earlier tests made
     * to its objects.
     */
    private static WebHost host;
    private final Vector dialogs = new Vector();

    public WindowsDiskJobsTest() throws Exception {
	if (host == null) {
	    // The property is set before the WebHost is built, so the host comes up as OS type 0.
	    System.setProperty("host.ostype", "0");
	    host = new WebHost();
	    new Seed(host.server).load("vxvmdisk");
	}
	fake.yes = true;
    }

    @After
    public void close() throws Exception {
	for (int i = 0; i < dialogs.size(); i++)
	    ((java.awt.Window) dialogs.elementAt(i)).dispose();
	fake.close();
    }

    /**
     * Wraps a single disk in a Vector, since the actions and validators take vectors, and builds
     * it from the host's current data.
     */
    private Vector disk(String name) throws Exception {
	Vector v = new Vector();
	v.add(new VmDisk(host.data(host.get("vxvm:disk:" + name).id)));
	return v;
    }

    @Test
    public void activateForcesTheDiskOfAnotherHostOnline() throws Exception {
	Vector v = disk("c2t1d0");
	assertTrue(DiskOpValidator.canActivate(v));
	// Calls activateDisk directly, so no dialog opens.
	new DiskActivateAction(v).activateDisk(v);
	HostObject d = host.get("vxvm:disk:c2t1d0");
	assertEquals("0", d.text("Severity"));
	assertEquals("false", d.text("hostid mismatch"));
	// A freshly read disk must no longer be offered for activation.
	assertFalse(DiskOpValidator.canActivate(disk("c2t1d0")));
    }

    /**
     * Builds the dialog directly and registers it for disposal after the test.
     */
    private VmDiskMonitoringDialog monitoring(Vector v) throws Exception {
	VmDiskMonitoringDialog d = new VmDiskMonitoringDialog(null, v, new DiskMonitoringAction(v));
	dialogs.add(d);
	return d;
    }

    @Test
    public void monitoringRefusesARateOfZeroAndKeepsTheRateSet() throws Exception {
	Vector v = disk("c1t0d0");
	assertTrue(DiskOpValidator.canMonitoring(v));
	VmDiskMonitoringDialog d = monitoring(v);
	((javax.swing.AbstractButton) VmFake.field(d, "chkEnableMonitor")).doClick();
	VmFake.type(d, "txtMonitoringRate", "0");
	VmFake.press(d, "okAction");
	// A rate of 0 must raise a message and leave the host's rate unset.
	assertFalse(fake.messages.isEmpty());
	assertEquals(null, host.get("vxvm:disk:c1t0d0").text("smart monitor rate"));
	VmFake.type(d, "txtMonitoringRate", "30");
	VmFake.press(d, "okAction");
	// opened again, the dialog shows what the host keeps
	assertEquals("30", ((javax.swing.text.JTextComponent) VmFake.field(monitoring(v), "txtMonitoringRate")).getText());
    }

    @Test
    public void basicDiskGoesToGptAndBack() throws Exception {
	new DiskConvertToGPTAction(disk("c3t1d0")).actionPerformed(null);
	// Each check reads a new VmDisk, so the partition style comes from the host after the
	// conversion, 1 after GPT and 0 after MBR.
	assertEquals(1L, ((VmDisk) disk("c3t1d0").elementAt(0)).getPartitionStyle());
	new DiskConvertToMBRAction(disk("c3t1d0")).actionPerformed(null);
	assertEquals(0L, ((VmDisk) disk("c3t1d0").elementAt(0)).getPartitionStyle());
    }

    @Test
    public void protectionIsAddedAndRemoved() throws Exception {
	Vector v = new Vector();
	v.add(new VmDiskGroup(host.data(host.get("vxvm:dg:datadg").id)));
	assertTrue(DiskGroupOpValidator.canAddProtection(v));
	new DGAddProtectedAction(v).addDGProtection(v);
	assertEquals("true", host.get("vxvm:dg:datadg").text("private"));
	// Once protected, the group is offered only removal of protection.
	assertFalse(DiskGroupOpValidator.canAddProtection(v));
	assertTrue(DiskGroupOpValidator.canRemoveProtection(v));
	new DGRemoveProtectedAction(v).removeDGProtection(v);
	assertEquals("false", host.get("vxvm:dg:datadg").text("private"));
    }

    @Test
    public void statisticsGridOpens() throws Exception {
	vrts.vxvm.ce.gui.objview.ViewsFixture.get(); // a user profile and the views' preferences
	final VmDiskGroup dg = new VmDiskGroup(host.data(host.get("vxvm:dg:datadg").id));
	// The view action runs on the event thread, where it builds its window.
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		new VolDiskViewAction(dg, true).actionPerformed(null);
	    }
	});
	java.awt.Window w = (java.awt.Window) VmFake.window(VoldiskView.class);
	assertTrue("no statistics grid", w != null);
	dialogs.add(w);
	// the window's own title (the view's getTitle names the grid, whatever the window shows)
	assertTrue(w.toString(), w.toString().indexOf(",title=Statistics - ") > 0);
    }

    @Test
    public void clearingHotRelocationForgetsTheRelocatedSubdisk() throws Exception {
	VmDiskGroup dg = new VmDiskGroup(host.data(host.get("vxvm:dg:datadg").id));
	Vector v = new Vector();
	v.add(dg);
	assertTrue(DiskGroupOpValidator.canClearRelocationInfo(v));
	new DGClearUnrelocateInfoAction(dg).actionPerformed(null);
	assertEquals("false", host.get("vxvm:dg:datadg").text("relocated"));
	// Clearing the group's relocation info also deletes its sdreloc object, so get returns null.
	assertEquals(null, host.get("vxvm:sdreloc:datadg03-01"));
    }
}
