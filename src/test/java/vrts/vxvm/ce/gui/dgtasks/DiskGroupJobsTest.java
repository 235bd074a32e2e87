/*
 * Drives disk group dialogs through their actions and checks what each sends to the host. Every
 * test opens a dialog with open, fills its fields through VmFake, presses OK and reads a named
 * argument of the operation that ok waits for. A refusal test presses OK on bad input, then
 * asserts that no operation of that number arrived and that a message was recorded. Opened dialogs
 * collect in dialogs so that close can dispose them after each test.
 */
package vrts.vxvm.ce.gui.dgtasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.lang.dom.Bool;
import vrts.vxvm.ce.gui.actions.DGDetachPolicyAction;
import vrts.vxvm.ce.gui.actions.DGImportAction;
import vrts.vxvm.ce.gui.actions.DGRenameAction;
import vrts.vxvm.ce.gui.actions.DGSetActivationAction;
import vrts.vxvm.ce.gui.actions.DGSplitAction;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * Disk group jobs that open a dialog: the action opens it, OK sends the operation built from
 * what was entered, and input the dialog checks is refused with nothing sent.
 */
public class DiskGroupJobsTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own host and a group
     * made from the single volume name vol01.
     */
    private final VmFake host = new VmFake();
    private final VmDiskGroup dg;
    private final Vector dialogs = new Vector();

    public DiskGroupJobsTest() throws Exception {
	dg = new VmDiskGroup(host.group(new String[] { "vol01" }));
    }

    @After
    public void close() {
	// Disposes every dialog a test opened so that none is left showing for the next test.
	for (int i = 0; i < dialogs.size(); i++)
	    if (dialogs.elementAt(i) != null)
		((java.awt.Window) dialogs.elementAt(i)).dispose();
    }

    private Object open(final javax.swing.Action a, Class dialog) throws Exception {
	javax.swing.SwingUtilities.invokeLater(new Runnable() { // as a click on the menu item: the dialog is built on the event thread
	    public void run() {
		a.actionPerformed(null);
	    }
	});
	// invokeLater returns at once, so the dialog is found by its class rather than taken from the
	// action, and the assertion names that class if it is not found.
	Object d = VmFake.window(dialog);
	assertNotNull(dialog.getName() + " did not open", d);
	dialogs.add(d);
	return d;
    }

    /**
     * OK must lead to an operation with this minor number, or the test fails with that number in
     * its message.
     */
    private ISISOperation ok(Object dialog, int minor) throws Exception {
	VmFake.press(dialog, "okAction");
	ISISOperation op = host.await(minor);
	assertNotNull("no operation " + minor, op);
	return op;
    }

    @Test
    public void renameRefusesAnEmptyNameAndSendsTheNewOne() throws Exception {
	Object d = open(new DGRenameAction(dg), VmRenameDiskGroupDialog.class);
	// The empty name is refused on the same dialog that later takes newdg, so the test also shows
	// that a refusal leaves the dialog open and usable.
	VmFake.type(d, "m_newDGName", "");
	VmFake.press(d, "okAction");
	assertNull(host.await(2005, 5));
	assertFalse(host.messages.isEmpty());
	VmFake.type(d, "m_newDGName", "newdg");
	assertEquals("newdg", VmFake.in(ok(d, 2005), "newname"));
    }

    @Test
    public void setActivationSendsTheChosenMode() throws Exception {
	Object d = open(new DGSetActivationAction(dg), CreateDGActivateDialog.class);
	((javax.swing.AbstractButton) VmFake.field(VmFake.field(d, "cp"), "readonly")).doClick();
	// Clicking readonly in the panel held in cp is what makes the mode argument ro.
	assertEquals("ro", VmFake.in(ok(d, 2008), "mode"));
    }

    @Test
    public void importSendsTheNewName() throws Exception {
	// The group is added with its imported property false, so the import dialog works on a group
	// that is not yet imported.
	VmDiskGroup old = new VmDiskGroup(host.add("vrts_vxvm_diskgroup", "olddg", null, new Object[] { "imported", new Bool(false) }));
	Object d = open(new DGImportAction(old), VmImportDiskGroupDialog.class);
	VmFake.type(d, "newNameTextField", "appdg2");
	assertEquals("appdg2", VmFake.in(ok(d, 2003), "newname"));
    }

    @Test
    public void detachPolicySendsLocal() throws Exception {
	Object d = open(new DGDetachPolicyAction(dg), VmDGSetDetachPolicyDialog.class);
	((javax.swing.AbstractButton) VmFake.field(d, "rbLocal")).doClick();
	// local goes out as 1
	assertEquals("1", VmFake.in(ok(d, 2033), "diskdetpolicy"));
    }

    @Test
    public void splitRefusesWithNoDiskChosen() throws Exception {
	Object d = open(new DGSplitAction(dg), VmSplitDiskGroupDialog.class);
	// The dialog gets a target name but no disk, and that alone is refused.
	VmFake.type(VmFake.field(d, "cp"), "tfTargetDG", "newdg");
	VmFake.press(d, "okAction");
	assertNull(host.await(2013, 5));
	assertFalse(host.messages.isEmpty());
    }

    @Test
    public void theSplitRunWhileTheArrayProductRunsSendsTheChosenDiskAndName() throws Exception {
	Object d = open(new DGSplitAction(dg), VmSplitDiskGroupDialog.class);
	// The panel is driven directly: setInfoSelectedDisks chooses datadg01, and tdgName is set
	// through VmFake.set instead of being typed.
	final SplitDGCP cp = (SplitDGCP) VmFake.field(d, "cp");
	Vector one = new Vector();
	one.add(new vrts.vxvm.util.objects2.VmDisk(host.named("datadg01")));
	cp.setInfoSelectedDisks(one);
	VmFake.set(cp, "tdgName", "newdg");
	// as validateData runs it when the host reports the array product running
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		cp.performOperation(true, null);
	    }
	});
	ISISOperation op = host.await(2013);
	assertNotNull("no split sent", op);
	assertEquals("newdg", VmFake.in(op, "newdgname"));
	// The objects argument is the chosen disks' ids in list form, so a single disk with id X reads
	// [X].
	assertEquals("[" + host.named("datadg01").getId() + "]", VmFake.in(op, "objects"));
    }
}
