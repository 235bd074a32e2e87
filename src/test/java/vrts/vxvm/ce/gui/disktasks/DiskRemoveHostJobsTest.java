package vrts.vxvm.ce.gui.disktasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vrts.vxvm.ce.gui.voltasks.VmFake.until;
import static vrts.vxvm.ce.gui.voltasks.VmFake.open;

import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.vxvm.ce.gui.actions.DiskAddAction;
import vrts.vxvm.ce.gui.actions.DiskOnlineAction;
import vrts.vxvm.ce.gui.actions.DiskRemoveAction;
import vrts.vxvm.ce.gui.actions.DiskUninitializeAction;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.ce.gui.wizards.DiskAddWizard;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.validators.DiskOpValidator;

/**
 * Disks leaving a disk group against the host stand-in started in this JVM (one host for the
 * class: the host's free disks join a group and leave it again).
 */
public class DiskRemoveHostJobsTest {
    /**
     * Set once in connect and read by every test through disk and named.
     */
    private static IContainer s_container;
    private VmFake console = new VmFake();

    @BeforeClass
    public static void connect() throws Exception {
	s_container = VmFake.host("diskremove", "core,vxvm,vxvmdisk");
    }

    @After
    public void close() throws Exception {
	console.close();
    }

    /**
     * Looks the disk up again on every call, so each VmDisk is built from the host's current data.
     */
    private static VmDisk disk(String name) throws Exception {
	return new VmDisk(VmFake.named(s_container, "vrts_vxvm_disk", name));
    }

    @Test
    public void removeDiskTakesEveryDiskChosenOutOfTheGroup() throws Exception {
	console.yes = true;
	Vector disks = new Vector();
	disks.add(disk("c2t2d0"));
	disks.add(disk("c3t1d0"));
	// Only the first disk is onlined; subList is copied into a new Vector because the action takes
	// a Vector.
	new DiskOnlineAction((VmDisk) disks.elementAt(0)).onlineDisk(new Vector(disks.subList(0, 1))); // c2t2d0 is offline
	assertEquals("6", until(((VmDisk) disks.elementAt(0)).getIData(), "vxvmstate", "6"));
	// The wizard's panels are Swing components, so Next and Finish run on the event thread.
	final DiskAddWizard w = (DiskAddWizard) open(new DiskAddAction(disks), DiskAddWizard.class);
	SwingUtilities.invokeAndWait(new Runnable() { // Next, then Finish: both join appdg
	    public void run() {
		w.sp.actOnNext();
		w.tp.actOnFinish();
	    }
	});
	// The wizard is disposed before the state is polled, so it does not remain open if the wait
	// fails.
	w.dispose();
	assertEquals("4", until(((VmDisk) disks.elementAt(1)).getIData(), "vxvmstate", "4"));
	Object d = open(new DiskRemoveAction(new VmDiskGroup(VmFake.named(s_container, "vrts_vxvm_diskgroup", "appdg"))), VmRemoveDiskDialog.class);
	((List2ListPanel) VmFake.field(d, "list2list")).addList2Objects(disks);
	// A single OK must remove both chosen disks from the group.
	VmFake.press(d, "okAction");
	assertEquals("6", until(((VmDisk) disks.elementAt(0)).getIData(), "vxvmstate", "6"));
	assertEquals("6", until(((VmDisk) disks.elementAt(1)).getIData(), "vxvmstate", "6"));
    }

    @Test
    public void aFreeDiskUninitializedIsNotInitialized() throws Exception {
	console.yes = true;
	Vector free = new Vector();
	free.add(disk("c2t1d0"));
	// The validator must accept the free disk before the action runs, as the menu checks it.
	assertTrue(DiskOpValidator.canUninitialize(free)); // the menu offers Uninitialize disk
	new DiskUninitializeAction(free).actionPerformed(null);
	assertEquals("3", until(((VmDisk) free.elementAt(0)).getIData(), "vxvmstate", "3"));
    }

    @Test
    public void aFreeDiskUninitializedOnItsOwnIsNotInitialized() throws Exception {
	console.yes = true;
	VmDisk free = disk("c2t2d0");
	new DiskOnlineAction(free).onlineDisk(new Vector(java.util.Arrays.asList(free))); // offline, or left free
	assertEquals("6", until(free.getIData(), "vxvmstate", "6"));
	new DiskUninitializeAction(free).actionPerformed(null);
	assertEquals("3", until(free.getIData(), "vxvmstate", "3"));
    }

    @Test
    public void removeDiskAlsoFromVolumeManagerControlLeavesItNotInitialized() throws Exception {
	console.yes = true;
	Vector disks = new Vector();
	disks.add(disk("c3t1d0")); // not initialized, as it is seeded and as it is left
	final DiskAddWizard w = (DiskAddWizard) open(new DiskAddAction(disks), DiskAddWizard.class);
	SwingUtilities.invokeAndWait(new Runnable() { // Next, then Finish: it joins appdg
	    public void run() {
		w.sp.actOnNext();
		w.tp.actOnFinish();
	    }
	});
	w.dispose();
	assertEquals("4", until(((VmDisk) disks.elementAt(0)).getIData(), "vxvmstate", "4"));
	// The debug flag is reset in finally, so later dialogs in this JVM leave out the box even if
	// OK fails.
	Environment.setDebug(true); // started with -d: the dialog offers the box
	try {
	    Object d = open(new DiskRemoveAction(new VmDiskGroup(VmFake.named(s_container, "vrts_vxvm_diskgroup", "appdg"))), VmRemoveDiskDialog.class);
	    ((List2ListPanel) VmFake.field(d, "list2list")).addList2Objects(disks);
	    ((VoCheckBox) VmFake.field(d, "chkRemove")).setSelected(true);
	    VmFake.press(d, "okAction");
	} finally {
	    Environment.setDebug(false);
	}
	assertEquals("3", until(((VmDisk) disks.elementAt(0)).getIData(), "vxvmstate", "3"));
    }

    @Test
    public void aDiskAddedUnderANameTheGroupHasIsRefused() throws Exception {
	console.yes = true;
	Vector disks = new Vector();
	disks.add(disk("c3t1d0"));
	final DiskAddWizard w = (DiskAddWizard) open(new DiskAddAction(disks), DiskAddWizard.class);
	// The name is typed before Next, so the wizard carries it into the join.
	VmFake.type(w.sp, "disksName", "appdg01"); // the name of appdg's own disk (c2t0d0)
	SwingUtilities.invokeAndWait(new Runnable() { // Next, then Finish: it would join appdg
	    public void run() {
		w.sp.actOnNext();
		w.tp.actOnFinish();
	    }
	});
	w.dispose();
	// until returns the dgname it read last; a value of appdg would mean a second disk named
	// appdg01 was accepted into the group.
	String dg = until(((VmDisk) disks.elementAt(0)).getIData(), "dgname", "appdg");
	assertTrue("c3t1d0 joined " + dg + " as a second appdg01", !"appdg".equals(dg));
    }
}
