/*
 * Runs device dialogs and actions against a WebHost model loaded with the vxvmdisk seed, then
 * reads back the model properties that each OK should have changed. The host model is static and
 * built by the first instance, so every test shares it and sees the changes earlier tests made.
 * The system field wraps the first VRTS_SystemGroup object, and the DDL service and the
 * foreign-device dialogs work from it. Dialogs built here go through keep so that close disposes
 * them. Background jobs are awaited by polling a property every 50 ms, up to 1200 times.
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
import vrts.ob.ci.dom.IData;
import vrts.vxfs.web.WebHost;
import vrts.vxvm.ce.gui.actions.EnclosureRenameAction;
import vrts.vxvm.ce.gui.actions.PathDisableAction;
import vrts.vxvm.ce.gui.ctrltasks.VmDisableControllerDialog;
import vrts.vxvm.ce.gui.encltasks.VmRenameEnclosureDialog;
import vrts.vxvm.ce.gui.encltasks.VmSetIOPolicyDialog;
import vrts.vxvm.ce.gui.hosttasks.VmAddForeignDialog;
import vrts.vxvm.ce.gui.hosttasks.VmListForeignDialog;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.Enclosure;
import vrts.vxvm.util.objects2.Path;
import vrts.vxvm.util.objects2.VmObject;

/**
 * Device jobs against the host stand-in's model: foreign devices, I/O policy, controllers,
 * paths and enclosures change as the dialogs ask, and the lists show what was added.
 */
public class DeviceJobsTest {
    private final VmFake fake = new VmFake();
    // one model for the class: the console's object factory keeps the objects it wrapped
    private static WebHost host;
    private final IData system;
    private final Vector dialogs = new Vector();

    public DeviceJobsTest() throws Exception {
	// Only the first instance loads the seed, and later instances reuse host. A rename or disable
	// in one test therefore stays in place for the tests that run after it.
	if (host == null) {
	    host = new WebHost();
	    new Seed(host.server).load("vxvmdisk");
	}
	// Vector.elementAt(0) throws if the seed has no system group.
	system = host.data(((HostObject) host.model.byType("VRTS_SystemGroup").elementAt(0)).id);
    }

    @After
    public void close() throws Exception {
	// Each kept dialog is disposed before fake is closed.
	for (int i = 0; i < dialogs.size(); i++)
	    ((java.awt.Window) dialogs.elementAt(i)).dispose();
	fake.close();
    }

    /**
     * Looks up an object by its key and wraps it by id. host.get returns null for an unknown key,
     * so a misspelt name throws here.
     */
    private IData data(String name) {
	return host.data(host.get(name).id);
    }

    /**
     * Returns its argument, so a dialog can be built and registered in one expression.
     */
    private Object keep(Object dialog) {
	dialogs.add(dialog);
	return dialog;
    }

    @Test
    public void foreignDeviceNeedsAPathAndIsListedAsAdded() throws Exception {
	Object d = keep(new VmAddForeignDialog(null, new VmObject(system)));
	// OK with no device path is refused and only records a message.
	VmFake.press(d, "okAction");
	assertFalse(fake.messages.isEmpty());
	VmFake.type(d, "dpaths", "/dev/foreign1");
	((javax.swing.AbstractButton) VmFake.field(d, "path")).doClick();
	VmFake.press(d, "okAction");
	// The list dialog is built after the add, so its single row is the path just added.
	Object l = keep(new VmListForeignDialog(null, new VmObject(system)));
	Vector rows = (Vector) VmFake.field(l, "tableData");
	assertEquals(1, rows.size());
	assertEquals("/dev/foreign1", ((Vector) rows.elementAt(0)).elementAt(0).toString().trim());
	javax.swing.JTable t = (javax.swing.JTable) VmFake.field(l, "fdTable");
	javax.swing.border.CompoundBorder box = (javax.swing.border.CompoundBorder) ((javax.swing.JComponent) VmFake.field(l, "listBox")).getBorder();
	// The border title and the three column headers are joined into one string, so a single assert
	// checks the whole heading.
	assertEquals("Foreign devices: Device paths, Based on, Option", ((javax.swing.border.TitledBorder) box.getOutsideBorder()).getTitle()
	    + ": " + t.getColumnName(0) + ", " + t.getColumnName(1) + ", " + t.getColumnName(2));
    }

    @Test
    public void ioPolicyIsSetOnTheChosenEnclosure() throws Exception {
	Object d = keep(new VmSetIOPolicyDialog(null, VxVmLibCommon.getDdlService(system), null));
	Object cp = VmFake.field(d, "cp");
	Vector encl = new Vector();
	encl.add(new Enclosure(data("vxvm:encl:disc0")));
	((vrts.onegui.vm.widgets.List2ListPanel) VmFake.field(cp, "list2list")).addList2Objects(encl);
	((javax.swing.AbstractButton) VmFake.field(cp, "byRoundrobin")).doClick();
	// Only disc0 was moved into list2, so the round-robin policy lands on that enclosure.
	VmFake.press(d, "okAction");
	assertEquals("round-robin", host.get("vxvm:encl:disc0").text("iopolicy"));
    }

    @Test
    public void ioPolicyIsSetOnTheEnclosuresOfTheChosenArrayType() throws Exception {
	Object d = keep(new VmSetIOPolicyDialog(null, VxVmLibCommon.getDdlService(system), null));
	Object cp = VmFake.field(d, "cp");
	((javax.swing.AbstractButton) VmFake.field(cp, "byArrayType")).doClick();
	vrts.onegui.vm.widgets.List2ListPanel l = (vrts.onegui.vm.widgets.List2ListPanel) VmFake.field(cp, "list2list");
	// Every array type moves from list1 to list2. The assert expects exactly one, [A/A], and disc0
	// takes singleactive through it, giving "[A/A] singleactive".
	l.addList2Objects(l.getAllList1Objects());
	((javax.swing.AbstractButton) VmFake.field(cp, "bySingleactive")).doClick();
	VmFake.press(d, "okAction");
	assertEquals("[A/A] singleactive", l.getAllList2Objects() + " " + host.get("vxvm:encl:disc0").text("iopolicy"));
    }

    @Test
    public void pathAndControllerAreDisabledAndTheControllersPathsWithIt() throws Exception {
	fake.yes = true; // c3 is its disks' last path: the warnings are answered yes
	Vector p = new Vector();
	p.add(new Path(data("vxvm:path:c3t0d0s2")));
	// The action is called on the test thread and the disable finishes later, so Enabled is polled
	// for up to about 60 seconds.
	new PathDisableAction(p).actionPerformed(null);
	for (int t = 0; t < 1200 && !"false".equals(host.get("vxvm:path:c3t0d0s2").text("Enabled")); t++)
	    Thread.sleep(50);
	assertEquals("false", host.get("vxvm:path:c3t0d0s2").text("Enabled"));
	VmFake.press(keep(new VmDisableControllerDialog(null, new Controller(data("vxvm:ctlr:c3")))), "okAction");
	// indexOf greater than zero requires the disk names to appear somewhere after the start of the
	// recorded messages.
	assertTrue(fake.messages.toString(), fake.messages.toString().indexOf("disks olddg01, c3t1d0,") > 0);
	assertEquals("false", host.get("vxvm:ctlr:c3").text("Enabled"));
	// Disabling controller c3 also disables c3t1d0s2, a path the test never touched directly.
	assertEquals("false", host.get("vxvm:path:c3t1d0s2").text("Enabled"));
    }

    @Test
    public void enclosureRenameRefusesAnEmptyNameAndTakesANewOne() throws Exception {
	Enclosure e = new Enclosure(data("vxvm:encl:disc0"));
	EnclosureRenameAction a = new EnclosureRenameAction(e);
	Object d = keep(new VmRenameEnclosureDialog(null, e.getName(), e, a));
	// The action gets this dialog in its dialog field because the dialog is built here and not by
	// the action.
	VmFake.set(a, "dialog", d);
	VmFake.press(d, "okAction");
	assertFalse(fake.messages.isEmpty());
	// After the refused empty name, the enclosure keeps the name Disk.
	assertEquals("Disk", host.get("vxvm:encl:disc0").text("Name"));
	VmFake.type(d, "mnewName", "encl_a");
	VmFake.press(d, "okAction");
	assertEquals("encl_a", host.get("vxvm:encl:disc0").text("Name"));
    }

    @Test
    public void scanRefusesNoControllerAndScansAll() throws Exception {
	vrts.vxvm.util.objects2.VmDiskGroup dg = new vrts.vxvm.util.objects2.VmDiskGroup(data("vxvm:dg:datadg"));
	new vrts.vxvm.ce.gui.actions.ScanDisksAction(VxVmLibCommon.getDdlService(system), dg).actionPerformed(null);
	Object d = VmFake.window(VmScanDisksDialog.class);
	Object cp = VmFake.field(d, "cp");
	((javax.swing.AbstractButton) VmFake.field(cp, "byCtrl")).doClick();
	// Scanning by controller with none chosen is refused, and last_scan stays null.
	VmFake.press(d, "okAction");
	assertFalse(fake.messages.isEmpty());
	assertEquals(null, system.getProperty("last_scan"));
	// The yes answer covers the confirmation that the full scan asks for.
	fake.yes = true;
	((javax.swing.AbstractButton) VmFake.field(cp, "byAll")).doClick();
	VmFake.press(d, "okAction");
	for (int t = 0; t < 1200 && system.getProperty("last_scan") == null; t++)
	    Thread.sleep(50);
	assertTrue(system.getProperty("last_scan") != null);
    }
}
