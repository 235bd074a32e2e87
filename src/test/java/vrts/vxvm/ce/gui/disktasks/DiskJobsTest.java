/*
 * Drives disk task dialogs through their actions against a VmFake host and checks what reaches
 * that host. Each test opens a dialog from its action, or builds it directly when it is modal, and
 * sets its fields by name through VmFake. It then presses OK and either awaits the operation by
 * its minor number and reads that operation's inputs, or uses refused to assert that nothing
 * arrives and that a message was shown. Every window a test opens is collected in dialogs and
 * disposed after the test.
 */
package vrts.vxvm.ce.gui.disktasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.vxvm.ce.gui.actions.DiskEvacuateAction;
import vrts.vxvm.ce.gui.actions.DiskMirrorAction;
import vrts.vxvm.ce.gui.actions.DiskRenameAction;
import vrts.vxvm.ce.gui.actions.DiskResizeAction;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.ce.gui.widgets.ActivateDGImplementer;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * Disk jobs that open a dialog: OK sends the operation built from the fields; input the dialog
 * checks is refused with nothing sent.
 */
public class DiskJobsTest {
    /**
     * JUnit builds a new instance for each test, so this fake's group, messages and awaited
     * operations never carry over from one test to the next.
     */
    private final VmFake host = new VmFake();
    private final VmDisk disk;
    private final Vector dialogs = new Vector();

    /**
     * The group must be set up before named looks up datadg01, so these two steps keep this order.
     */
    public DiskJobsTest() throws Exception {
	host.group(new String[] { "vol01" });
	disk = new VmDisk(host.named("datadg01"));
    }

    @After
    public void close() {
	// Runs after every test, including a failed one, so dialogs from that test do not stay open
	// for the next one.
	for (int i = 0; i < dialogs.size(); i++)
	    if (dialogs.elementAt(i) != null)
		((java.awt.Window) dialogs.elementAt(i)).dispose();
    }

    /**
     * Runs the action as a menu click would, with a null event, then finds the dialog it opened by
     * class; the assertion fails early and names the class when no window appeared.
     */
    private Object open(javax.swing.Action a, Class dialog) throws Exception {
	a.actionPerformed(null);
	Object d = VmFake.window(dialog);
	assertNotNull(dialog.getName() + " did not open", d);
	dialogs.add(d);
	return d;
    }

    /**
     * Presses OK and waits for the operation with the given minor; a null result fails here, so
     * callers can read inputs straight from the returned operation.
     */
    private ISISOperation ok(Object dialog, int minor) throws Exception {
	VmFake.press(dialog, "okAction");
	ISISOperation op = host.await(minor);
	assertNotNull("no operation " + minor, op);
	return op;
    }

    /**
     * Checks the dialog's own validation: after OK, await with a second argument of 5 must find no
     * operation with that minor, and a message must have been raised. Messages are not cleared
     * here, so this relies on each test having a fresh fake.
     */
    private void refused(Object dialog, int minor) throws Exception {
	VmFake.press(dialog, "okAction");
	assertNull(host.await(minor, 5));
	assertFalse(host.messages.isEmpty());
    }

    @Test
    public void renameRefusesAnEmptyNameAndSendsTheNewOne() throws Exception {
	Object d = open(new DiskRenameAction(disk), VmRenameDiskDialog.class);
	// An empty name must be refused before a valid one is typed into the same open dialog.
	VmFake.type(d, "mnewName", "");
	refused(d, 1003);
	VmFake.type(d, "mnewName", "data01");
	assertEquals("data01", VmFake.in(ok(d, 1003), "newname"));
    }

    @Test
    public void resizeRefusesANonNumberAndSendsTheSize() throws Exception {
	Object d = open(new DiskResizeAction(disk), VmResizeDiskDialog.class);
	VmFake.type(d, "newSize", "big");
	refused(d, 1018);
	VmFake.type(d, "newSize", "4G");
	ISISOperation op = ok(d, 1018);
	// The typed 4G arrives as 4g, and force stays false because nothing ticked it.
	assertEquals("4g", VmFake.in(op, "size"));
	assertEquals("false", VmFake.in(op, "force"));
    }

    @Test
    public void activationOfASharedNewGroupRefusesReadWrite() throws Exception {
	final String[] chosen = { null };
	// The implementer stores the mode in a one-element array, since the anonymous class can reach
	// only final locals; the array stays null until OK is accepted.
	ActivateDGDialog d = new ActivateDGDialog(null, new ActivateDGImplementer() {
	    public void setActivationMode(String mode) {
		chosen[0] = mode;
	    }
	}, new VmDiskGroup(host.named("datadg")), true, true);
	dialogs.add(d);
	d.setActivationMode("rw");
	refused(d, 2008);
	// A refused mode must not reach the implementer either.
	assertNull(chosen[0]);
	d.setActivationMode("sw");
	VmFake.press(d, "okAction");
	// OK with sw hands exactly that mode to the implementer.
	assertEquals("sw", chosen[0]);
    }

    @Test
    public void evacuateSendsTheOperationOnTheDisk() throws Exception {
	Object d = open(new DiskEvacuateAction(disk), VmEvacuateDiskDialog.class);
	// Evacuate needs no input, so OK alone must send operation 1004.
	ok(d, 1004);
    }

    @Test
    public void mirrorSendsTheChosenTargetDisk() throws Exception {
	// the menu offers it only under the mirror licence; the action runs as the menu would run it
	Object d = open(new DiskMirrorAction(disk), VmMirrorDiskDialog.class);
	((javax.swing.AbstractButton) VmFake.field(d, "madRB")).doClick();
	Vector to = new Vector();
	to.add(new VmDisk(host.named("datadg02")));
	((vrts.onegui.vm.widgets.TreeTable2ListPanel) VmFake.field(d, "tree2list")).setListObjects(to);
	String targets = VmFake.in(ok(d, 1005), "targets");
	// The chosen disk's id is searched for as a substring of the targets input.
	assertTrue(targets, targets.indexOf(host.named("datadg02").getId().toString()) >= 0);
    }

    @Test
    public void usageKeepsSpareBehindItsLicenceAndSendsReserve() throws Exception {
	Vector disks = new Vector();
	disks.add(disk);
	// the dialog is modal: it is built as DiskUsageAction builds it, without showing it
	Object d = new VmDiskUsageDialog(null, disks, new vrts.vxvm.ce.gui.actions.DiskUsageAction(disks));
	dialogs.add(d);
	assertFalse(((javax.swing.AbstractButton) VmFake.field(d, "spareBox")).isEnabled());
	((javax.swing.AbstractButton) VmFake.field(d, "reserveBox")).doClick();
	assertEquals("true", VmFake.in(ok(d, 1011), "value"));
    }

    @Test
    public void replaceAnsweredWithAWarningResultKeepsTheDialogOpen() throws Exception {
	// Puts disk c9t2d0 into the host model with a vxvmstate of 6 before the dialog opens.
	host.add("vrts_vxvm_disk", "c9t2d0", null, new Object[] { "vxvmstate", new vrts.ob.ci.lang.dom.Int32(6) });
	host.yes = true; // the confirmation is answered yes
	host.result = 0x81000005; // a warning, which the operation does not throw
	Object d = open(new vrts.vxvm.ce.gui.actions.DiskReplaceAction(disk), VmReplaceDiskDialog.class);
	ok(d, 1008);
	// An empty invokeAndWait returns only after every event already queued on the event thread has
	// run, so any close scheduled by OK has happened before isShowing is read.
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() { // after the close that OK queues
	    public void run() {
	    }
	});
	assertTrue("the dialog closed as if the replace had worked", ((java.awt.Window) d).isShowing());
    }

    @Test
    public void removeRefusesNoDiskAndSendsTheChosenOne() throws Exception {
	Object d = open(new vrts.vxvm.ce.gui.actions.DiskRemoveAction(new VmDiskGroup(host.named("datadg"))), VmRemoveDiskDialog.class);
	// OK with no disk moved into the chosen list is refused.
	refused(d, 1006);
	Vector chosen = new Vector();
	chosen.add(disk);
	((vrts.onegui.vm.widgets.List2ListPanel) VmFake.field(d, "list2list")).addList2Objects(chosen);
	// daids must contain the chosen disk's id.
	assertTrue(VmFake.in(ok(d, 1006), "daids").indexOf(disk.getIData().getId().toString()) >= 0);
    }

    @Test
    public void initializeSendsTheChosenDisks() throws Exception {
	VmDisk free = new VmDisk(host.add("vrts_vxvm_disk", "c9t0d0", null, new Object[] { "vxvmstate", new vrts.ob.ci.lang.dom.Int32(3) }));
	Object d = open(new vrts.vxvm.ce.gui.actions.DiskInitAction(free), MultiDiskInitDialog.class);
	((MultiDiskInitDialog) d).buttonAction(null, vrts.onegui.vm.util.VAction.OK);
	// This dialog is confirmed through buttonAction instead of okAction, so the operation is
	// awaited directly rather than through ok.
	ISISOperation op = host.await(1009);
	assertNotNull(op);
	assertTrue(VmFake.in(op, "daids").indexOf(free.getIData().getId().toString()) >= 0);
    }

    @Test
    public void theMenuOffersOfflineBesideOnlineAndItTakesTheDiskOffline() throws Exception {
	VmDisk free = new VmDisk(host.add("vrts_vxvm_disk", "c9t1d0", null, new Object[] { "vxvmstate", new vrts.ob.ci.lang.dom.Int32(6) }));
	javax.swing.JPopupMenu menu = new javax.swing.JPopupMenu();
	vrts.vxvm.ce.gui.menus.DiskMenuFactory.addMenuItems(menu, free);
	javax.swing.JMenuItem offline = null;
	// Finds the item by its localized OFFLINE_ID text, so the check does not depend on where the
	// factory puts it in the menu.
	for (int i = 0; i < menu.getComponentCount(); i++)
	    if (menu.getComponent(i) instanceof javax.swing.JMenuItem
		&& vrts.vxvm.ce.VxVmCommon.resource.getText("OFFLINE_ID").equals(((javax.swing.JMenuItem) menu.getComponent(i)).getText()))
		offline = (javax.swing.JMenuItem) menu.getComponent(i);
	assertNotNull("no Offline item", offline);
	assertTrue(offline.isEnabled());
	host.yes = true;
	final javax.swing.JMenuItem click = offline;
	// The click runs on the event thread, as a real menu selection would.
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		click.doClick();
	    }
	});
	ISISOperation op = host.await(1001);
	assertNotNull("no offline sent", op);
	// The offline operation must target this disk through its ObjectId value.
	assertEquals(free.getIData().getId(), op.getOperationValue("ObjectId"));
    }
}
