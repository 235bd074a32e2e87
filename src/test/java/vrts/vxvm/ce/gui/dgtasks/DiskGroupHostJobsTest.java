/*
 * JUnit tests that drive the console's disk group, disk and host dialogs, wizards and actions
 * against a container made by VmFake.host, then wait for the host's objects to change. Most tests
 * share s_container, built once in connect, so a change one test makes is still there in later
 * tests. A test that needs objects nobody has touched calls ownHost, which clears the
 * VmObjectFactory wrappers and sets own so close clears them again. console collects the messages
 * shown and answers questions through yes. Waits use VmFake.until on a property or polling loops
 * of up to 1200 × 50 ms.
 */
package vrts.vxvm.ce.gui.dgtasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static vrts.vxvm.ce.gui.voltasks.VmFake.until;
import static vrts.vxvm.ce.gui.voltasks.VmFake.open;

import java.util.ArrayList;

import java.util.Vector;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.salloc.common.ui.SelectFromListPanel;
import vrts.vxvm.ce.gui.actions.DGDeportAction;
import vrts.vxvm.ce.gui.actions.DGImportAction;
import vrts.vxvm.ce.gui.actions.DGUnrelocateDiskAction;
import vrts.vxvm.ce.gui.actions.DGUpgradeAction;
import vrts.vxvm.ce.gui.actions.DiskAddAction;
import vrts.vxvm.ce.gui.actions.DiskOfflineAction;
import vrts.vxvm.ce.gui.actions.DiskOnlineAction;
import vrts.vxvm.ce.gui.actions.SubDiskRemoveAction;
import vrts.vxvm.ce.gui.hosttasks.VmAddForeignDialog;
import vrts.vxvm.ce.gui.hosttasks.VmArrayActionDialog;
import vrts.vxvm.ce.gui.hosttasks.VmListForeignDialog;
import vrts.vxvm.ce.gui.props.DGPropertyPanel;
import vrts.vxvm.ce.gui.wizards.DiskAddWizard;
import vrts.vxvm.ce.gui.props.DiskPropertyPanel;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.validators.DiskGroupOpValidator;
import vrts.vxvm.util.validators.DiskOpValidator;

/**
 * Disk group and disk jobs against the host stand-in started in this JVM: what OK sends is done
 * on the host's model, and the console sees the change.
 */
public class DiskGroupHostJobsTest {
    /**
     * Built once for the class in connect and shared by every test that makes no host of its own.
     */
    private static IContainer s_container;
    /**
     * A new VmFake for each test, closed in close. Its messages and yes fields serve the console
     * side of each test.
     */
    private VmFake console = new VmFake();
    /** Whether the test has a host of its own. */
    private boolean own;

    @BeforeClass
    public static void connect() throws Exception {
	s_container = VmFake.host("dghost", "core,vxvm,vxvmdisk");
    }

    @After
    public void close() throws Exception {
	console.close();
	// Wrappers are cleared only after tests that called ownHost, so those wrappers do not carry
	// over to the shared host.
	if (own)
	    vrts.vxvm.util.objects2.VmObjectFactory.cleanup();
    }

    /**
     * Wraps one object in a Vector, the form the actions, dialogs and validators here take.
     */
    private static Vector one(Object o) {
	Vector v = new Vector();
	v.add(o);
	return v;
    }

    private static VmObject host() throws Exception {
	// The shared host's first VRTS_SystemGroup object, wrapped as the VmObject the host-level
	// dialogs take. elementAt(0) throws if there is none.
	return new VmObject((IData) s_container.getObjects("VRTS_SystemGroup").elementAt(0));
    }

    private static IData named(String type, String name) throws Exception {
	return VmFake.named(s_container, type, name);
    }

    /** The disk a subdisk lies on, once it is that one or after a while. */
    private static String diskOf(String sd, String want) throws Exception {
	// Looks the subdisk up again on each round and reads the Name of its first disk parent. It
	// retries up to 1200 times, 50 ms apart, until that name equals want, and returns the last
	// name read. The loop always runs at least once, so a caller's assertEquals shows the wrong
	// disk if the subdisk never moved.
	String name = null;
	for (int t = 0; t < 1200 && !want.equals(name); t++) {
	    Vector p = s_container.getObjects(named("vrts_vxvm_subdisk", sd).getParents("vrts_vxvm_disk"));
	    name = ((IData) p.elementAt(0)).getProperty("Name").getValue().toString();
	    if (!want.equals(name))
		Thread.sleep(50);
	}
	return name;
    }

    @Test
    public void unrelocateMovesTheSubdiskBackToItsDisk() throws Exception {
	// Only the table's first row is chosen before OK.
	Object d = open(new DGUnrelocateDiskAction(new VmDiskGroup(named("vrts_vxvm_diskgroup", "datadg"))), VmUnrelocateDiskDialog.class);
	final javax.swing.JTable table = (javax.swing.JTable) VmFake.field(d, "table");
	// the row's radio button clicked in the table, as a user does
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		// editCellAt starts the cell editor so getEditorComponent returns the radio button, and
		// stopCellEditing then passes the click on to the table.
		table.editCellAt(0, 0);
		((javax.swing.AbstractButton) table.getEditorComponent()).doClick();
		table.getCellEditor().stopCellEditing();
	    }
	});
	VmFake.press(d, "okAction");
	// Polls until datadg03-01 lies on c1t0d0 again.
	assertEquals("c1t0d0", diskOf("datadg03-01", "c1t0d0"));
    }

    @Test
    public void anUnrelocateTheHostRefusesShowsItsErrorOnceAndKeepsTheDialogOpen() throws Exception {
	IContainer c = ownHost("dgunreloc", "core,vxvm,vxvmdisk"); // whose datadg still has its relocated subdisk
	VmDiskGroup datadg = new VmDiskGroup(VmFake.named(c, "vrts_vxvm_diskgroup", "datadg"));
	Object d = open(new DGUnrelocateDiskAction(datadg), VmUnrelocateDiskDialog.class);
	click((javax.swing.AbstractButton) ((javax.swing.JTable) VmFake.field(d, "table")).getValueAt(0, 0)); // datadg01 chosen
	// meanwhile another console moves the subdisks back to datadg01, then OK here
	vrts.vxvm.util.objects2.VmDiskGroupUnrelocate_disk other = new vrts.vxvm.util.objects2.VmDiskGroupUnrelocate_disk(datadg);
	other.setDmname("datadg01");
	// Run directly on the host before OK, this moves the subdisks first, so the dialog's own
	// request is the one refused.
	other.doOperation();
	VmFake.press(d, "okAction");
	// The messages themselves are the failure text if the count is not exactly 1.
	assertEquals(console.messages.toString(), 1, console.messages.size());
	// The same dialog object is still the open window, so the refusal did not close it.
	assertSame(d, VmFake.window(VmUnrelocateDiskDialog.class));
    }

    @Test
    public void anActivationOfAGroupDestroyedMeanwhileKeepsTheDialogOpen() throws Exception {
	IContainer c = ownHost("dgactivate", "core,vxvm,vxvmdisk");
	VmDiskGroup appdg = new VmDiskGroup(VmFake.named(c, "vrts_vxvm_diskgroup", "appdg"));
	Object d = open(new vrts.vxvm.ce.gui.actions.DGSetActivationAction(appdg), CreateDGActivateDialog.class);
	// meanwhile another console destroys appdg, then Read only and OK here
	new vrts.vxvm.util.objects2.VmDiskGroupDestroy(appdg).doOperation();
	// readonly is a field of the dialog's cp panel, which is why two field lookups are needed.
	click((javax.swing.AbstractButton) VmFake.field(VmFake.field(d, "cp"), "readonly"));
	VmFake.press(d, "okAction");
	assertSame(d, VmFake.window(CreateDGActivateDialog.class));
    }

    @Test
    public void aDestroyThatFailsKeepsTheDialogOpen() throws Exception {
	IContainer c = ownHost("dgdestroy", "core,vxvm,vxvmdisk");
	final VmDiskGroup appdg = new VmDiskGroup(VmFake.named(c, "vrts_vxvm_diskgroup", "appdg"));
	// An array, so the Runnable on the event thread can hand back the dialog it builds.
	final java.awt.Window[] d = new java.awt.Window[1];
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		d[0] = new VmDestroyDiskGroupDialog(null, appdg, new vrts.vxvm.ce.gui.actions.DGDestroyAction(appdg));
		d[0].setVisible(true);
	    }
	});
	VmFake.type(d[0], "dgName", "appdg");
	// while the question is up another console destroys appdg; then Yes, and this destroy fails
	java.awt.event.AWTEventListener other = new java.awt.event.AWTEventListener() {
	    public void eventDispatched(java.awt.AWTEvent e) {
		if (e.getID() == java.awt.event.ComponentEvent.COMPONENT_SHOWN && e.getSource() instanceof javax.swing.JDialog) {
		    java.awt.Toolkit.getDefaultToolkit().removeAWTEventListener(this);
		    try {
			new vrts.vxvm.util.objects2.VmDiskGroupDestroy(appdg).doOperation();
		    } catch (Exception x) {
		    }
		}
	    }
	};
	java.awt.Toolkit.getDefaultToolkit().addAWTEventListener(other, java.awt.AWTEvent.COMPONENT_EVENT_MASK);
	// yes is set before OK, so the question the listener waits for is answered Yes.
	console.yes = true;
	VmFake.press(d[0], "okAction");
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() { // a task dialog closes on the event thread's next turn
	    public void run() {
	    }
	});
	// isDisplayable stays true until the window is disposed, so the failed destroy did not close
	// the dialog.
	assertTrue(d[0].isDisplayable());
    }

    @Test
    public void aSplitWhoseForceQuestionIsClosedSplitsNothing() throws Exception {
	IContainer c = ownHost("dgforce", "core,vxvm,vxvmdisk,vxfs"); // vol01 on c1t0d0 holds the mounted /data1
	Object d = open(new vrts.vxvm.ce.gui.actions.DGSplitAction(new VmDiskGroup(VmFake.named(c, "vrts_vxvm_diskgroup", "datadg"))), VmSplitDiskGroupDialog.class);
	Object cp = VmFake.field(d, "cp");
	// tfTargetDG sits on the cp panel, so the panel is fetched from the dialog first.
	VmFake.type(cp, "tfTargetDG", "newdg");
	((vrts.onegui.vm.widgets.List2ListPanel) VmFake.field(cp, "list2list")).setSelectedList(one(new VmDisk(VmFake.named(c, "vrts_vxvm_disk", "c1t0d0"))));
	// OK, and the question whether to force the split on the open volume closed
	VmFake.press(d, "okAction");
	// After OK, the dialog is still the open window and c1t0d0's dgname still reads datadg, so
	// nothing was split.
	assertSame(d, VmFake.window(VmSplitDiskGroupDialog.class));
	assertEquals("datadg", VmFake.named(c, "vrts_vxvm_disk", "c1t0d0").getProperty("dgname").getValue().toString());
    }

    @Test
    public void aSplitQueryTheHostRefusesIsNotTakenForAnEmptySplit() throws Exception {
	final VmDiskGroup dg = new VmDiskGroup(named("vrts_vxvm_diskgroup", "datadg"));
	final VmSplitDiskGroupDialog d = (VmSplitDiskGroupDialog) open(new vrts.vxvm.ce.gui.actions.DGSplitAction(dg), VmSplitDiskGroupDialog.class);
	d.setDGName("datadg"); // a name in use: the host refuses the query
	final Vector disk = one(new VmDisk(named("vrts_vxvm_disk", "c1t0d0")));
	// An array so the Runnable can hand back the info dialog; the loop below waits up to 1200 × 50
	// ms for it to be set.
	final Object[] info = new Object[1];
	javax.swing.SwingUtilities.invokeLater(new Runnable() { // as SplitDGCP opens it: modal, after the query
	    public void run() {
		info[0] = new DiskGroupSplitInfoDialog(null, d, disk, dg);
	    }
	});
	for (int t = 0; t < 1200 && info[0] == null; t++)
	    Thread.sleep(50);
	// If the info dialog never came, the console's messages become the failure text.
	assertTrue(console.messages.toString(), info[0] != null);
	VmFake.press(info[0], "okAction"); // on the empty list it showed
	// getCancel being true means the split was called off after OK on the empty list.
	assertTrue("OK took the empty list and the split goes on: " + console.messages, d.getCancel());
    }

    /** Clicks the button on the event thread, as a user does. */
    private static void click(final javax.swing.AbstractButton b) throws Exception {
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		b.doClick();
	    }
	});
    }

    /**
     * A host of the test's own; the wrappers of the class's host go (their ids are alike), as on a
     * disconnect, and those of this one after the test.
     */
    private IContainer ownHost(String home, String parts) throws Exception {
	IContainer c = VmFake.host(home, parts);
	// Cleanup runs after the new host is made and before any wrapper of it exists, so every
	// wrapper the test builds belongs to this host. own makes close clear them again.
	vrts.vxvm.util.objects2.VmObjectFactory.cleanup();
	own = true;
	return c;
    }

    @Test
    public void diskPropertiesReadHotUseYesForADiskWhoseNoHotUseFlagIsOff() throws Exception {
	// The value label is found by field name, and the label just before it among its parent's
	// components gives the caption shown with it.
	javax.swing.JLabel value = (javax.swing.JLabel) VmFake.field(new DiskPropertyPanel(new VmDisk(named("vrts_vxvm_disk", "c1t1d0"))), "lblNoHotUseValue");
	java.awt.Component[] row = value.getParent().getComponents();
	int i = java.util.Arrays.asList(row).indexOf(value);
	assertEquals("Hot use Yes", ((javax.swing.JLabel) row[i - 1]).getText() + " " + value.getText());
    }

    @Test
    public void commentsAreKeptAndReadBackWhenThePagesOpenAgain() throws Exception {
	VmDisk disk = new VmDisk(named("vrts_vxvm_disk", "c1t1d0"));
	// onConfirm is called as the page's OK would be. A new panel on the same disk, and later on
	// the same group, must read the saved comment back.
	DiskPropertyPanel p = new DiskPropertyPanel(disk);
	VmFake.type(p, "txtCommentValue", "boot mirror");
	p.onConfirm();
	assertEquals("boot mirror", ((javax.swing.text.JTextComponent) VmFake.field(new DiskPropertyPanel(disk), "txtCommentValue")).getText());
	VmDiskGroup dg = new VmDiskGroup(named("vrts_vxvm_diskgroup", "appdg"));
	DGPropertyPanel g = new DGPropertyPanel(dg);
	VmFake.type(g, "txtCommentValue", "payroll");
	g.onConfirm();
	assertEquals("payroll", ((javax.swing.text.JTextComponent) VmFake.field(new DGPropertyPanel(dg), "txtCommentValue")).getText());
    }

    @Test
    public void anOldGroupImportedIsOfferedTheUpgradeAndUpgraded() throws Exception {
	VmDiskGroup old = new VmDiskGroup(named("vrts_vxvm_diskgroup", "olddg"));
	VmFake.press(open(new DGImportAction(old), VmImportDiskGroupDialog.class), "okAction");
	assertEquals("true", until(old.getIData(), "imported", "true"));
	// Once the group reads imported, the validator must offer the upgrade; yes then answers the
	// upgrade's question.
	assertTrue(DiskGroupOpValidator.canUpgrade(one(old)));
	console.yes = true;
	new DGUpgradeAction(old).actionPerformed(null);
	assertEquals("120", until(old.getIData(), "dgversion", "120"));
	assertEquals("true", until(old.getIData(), "current", "true"));
    }

    @Test
    public void anImportTheHostRefusesShowsItsError() throws Exception {
	Object d = open(new DGImportAction(new VmDiskGroup(named("vrts_vxvm_diskgroup", "olddg"))), VmImportDiskGroupDialog.class);
	VmFake.type(d, "newNameTextField", "datadg"); // a name in use (or olddg imported already)
	VmFake.press(d, "okAction");
	// Waits up to 1200 × 50 ms for the first message. The check needs the error code to appear
	// after the first character of the messages text, since indexOf > 0.
	for (int t = 0; t < 1200 && console.messages.isEmpty(); t++)
	    Thread.sleep(50);
	assertTrue(console.messages.toString(), console.messages.toString().indexOf("80004005") > 0);
    }

    @Test
    public void anExcludedLibraryIsListedAsExcludedThenIncludedAgain() throws Exception {
	// The expected selected list after each round: after the first round the library has moved
	// over, after the second it has moved back and the list is empty.
	String[] sides = { "[libvxdisk.so]", "[]" };
	for (int i = 0; i < 2; i++) {
	    // Each round opens the dialog, swaps the available and selected lists so every entry
	    // changes side, and presses OK. Then a new dialog is opened to read the selected side.
	    VmArrayActionDialog d = new VmArrayActionDialog(null, host(), "INCLUDE_ARRAY_Dialog_Title");
	    SelectFromListPanel p = (SelectFromListPanel) VmFake.field(d, "listPanel1");
	    ArrayList in = new ArrayList(p.getAvailList()), out = new ArrayList(p.getSelList());
	    // every library goes to the other side
	    p.setSelList(in);
	    p.setAvailList(out);
	    VmFake.press(d, "okAction");
	    d = new VmArrayActionDialog(null, host(), "INCLUDE_ARRAY_Dialog_Title");
	    assertEquals(sides[i], ((SelectFromListPanel) VmFake.field(d, "listPanel1")).getSelList().toString());
	    d.dispose();
	}
    }

    @Test
    public void aForeignDirectoryPairIsListedAsAdded() throws Exception {
	VmAddForeignDialog a = new VmAddForeignDialog(null, host());
	// Two paths separated by a space are typed into dpaths, and the foreign box is ticked before
	// OK.
	VmFake.type(a, "dpaths", "/dev/emc /dev/remc");
	((javax.swing.AbstractButton) VmFake.field(a, "foreign")).setSelected(true);
	VmFake.press(a, "okAction");
	// The tableData of a new list dialog; the first row's toString is compared whole, spacing
	// included.
	Vector rows = (Vector) VmFake.field(new VmListForeignDialog(null, host()), "tableData");
	assertEquals("[/dev/emc  Block  /dev/remc  Character  , Directory, Suppress foreign]", rows.elementAt(0).toString());
    }

    @Test
    public void theDissociatedSubdiskKeepsItsDiskFromShrinkingBelowItUntilRemoved() throws Exception {
	console.yes = true;
	// appvol's subdisk leaves 0..1g of c2t0d0 free before the dissociated appdg01-02 (1g..1.5g)
	vrts.vxvm.util.objects2.VmVolume appvol = new vrts.vxvm.util.objects2.VmVolume(named("vrts_vxvm_volume", "appvol"));
	// deleteVolumes is called on the action directly, and console.yes set above answers its
	// question. The poll waits until appvol is gone.
	new vrts.vxvm.ce.gui.actions.VolDeleteAction(appvol).deleteVolumes(one(appvol));
	for (int t = 0; t < 1200 && named("vrts_vxvm_volume", "appvol") != null; t++)
	    Thread.sleep(50);
	IData disk = named("vrts_vxvm_disk", "c2t0d0");
	Object d = open(new vrts.vxvm.ce.gui.actions.DiskResizeAction(new VmDisk(disk)), vrts.vxvm.ce.gui.disktasks.VmResizeDiskDialog.class);
	// The host must refuse 1g and name its last subdisk in the message, with publen then read as
	// 8388608.
	VmFake.type(d, "newSize", "1g");
	VmFake.press(d, "okAction");
	assertTrue(console.messages.toString(), console.messages.toString().indexOf("last subdisk") > 0);
	assertEquals("8388608", until(disk, "publen", "8388608"));
	((java.awt.Window) d).dispose();
	// appdg01-02 is removed afterwards, and the poll waits until the lookup returns null.
	new SubDiskRemoveAction(new VmSubdisk(named("vrts_vxvm_subdisk", "appdg01-02"))).actionPerformed(null);
	for (int t = 0; t < 1200 && named("vrts_vxvm_subdisk", "appdg01-02") != null; t++)
	    Thread.sleep(50);
	assertNull(named("vrts_vxvm_subdisk", "appdg01-02"));
    }

    @Test
    public void theOfflineDiskComesOnline() throws Exception {
	VmDisk disk = new VmDisk(named("vrts_vxvm_disk", "c2t2d0"));
	// canOnline must be true before the online and false once vxvmstate reads 6.
	assertTrue(DiskOpValidator.canOnline(one(disk)));
	new DiskOnlineAction(disk).onlineDisk(one(disk));
	assertEquals("6", until(disk.getIData(), "vxvmstate", "6"));
	assertFalse(DiskOpValidator.canOnline(one(disk)));
    }

    @Test
    public void aDiskThatWasNotInitializedComesBackOnlineNotInitialized() throws Exception {
	VmDisk disk = new VmDisk(named("vrts_vxvm_disk", "c3t1d0"));
	new DiskOfflineAction(one(disk)).offlineDisk(one(disk));
	// The disk reads 1 after going offline. Back online it must read 3 again; the deported-group
	// disk in the next test reads 7 instead.
	assertEquals("1", until(disk.getIData(), "vxvmstate", "1"));
	new DiskOnlineAction(disk).onlineDisk(one(disk));
	assertEquals("3", until(disk.getIData(), "vxvmstate", "3"));
    }

    @Test
    public void aDiskOfADeportedGroupGoesOfflineAndComesBackDeported() throws Exception {
	VmDisk disk = new VmDisk(named("vrts_vxvm_disk", "c3t3d0")); // of Unknown Dg1
	assertTrue(DiskOpValidator.canOffline(one(disk)));
	new DiskOfflineAction(one(disk)).offlineDisk(one(disk));
	assertEquals("1", until(disk.getIData(), "vxvmstate", "1"));
	new DiskOnlineAction(disk).onlineDisk(one(disk));
	assertEquals("7", until(disk.getIData(), "vxvmstate", "7"));
    }

    @Test
    public void aDiskReservedForTheAllocatorIsAnAllocatorDisk() throws Exception {
	VmDisk disk = new VmDisk(named("vrts_vxvm_disk", "c2t0d0"));
	// the dialog is modal: it is built as DiskUsageAction builds it, without showing it
	Object d = new vrts.vxvm.ce.gui.disktasks.VmDiskUsageDialog(null, one(disk), new vrts.vxvm.ce.gui.actions.DiskUsageAction(one(disk)));
	((javax.swing.AbstractButton) VmFake.field(d, "allocatorUseBox")).doClick();
	VmFake.press(d, "okAction");
	// bits reads 1, and isAllocatorDisk agrees with it.
	assertEquals("1", until(disk.getIData(), "bits", "1"));
	assertTrue(disk.isAllocatorDisk());
    }

    @Test
    public void anEvacuateToDisksChosenAutomaticallyLeavesReservedDisksAlone() throws Exception {
	Vector others = new Vector();
	others.add(new VmDisk(named("vrts_vxvm_disk", "c1t1d0")));
	others.add(new VmDisk(named("vrts_vxvm_disk", "c1t2d0")));
	// the dialog is modal: it is built as DiskUsageAction builds it, without showing it
	Object u = new vrts.vxvm.ce.gui.disktasks.VmDiskUsageDialog(null, others, new vrts.vxvm.ce.gui.actions.DiskUsageAction(others));
	((javax.swing.AbstractButton) VmFake.field(u, "reserveBox")).doClick();
	VmFake.press(u, "okAction");
	// Only c1t2d0's reserved flag is waited on, though the same OK sets c1t1d0 as well.
	assertEquals("true", until(((VmDisk) others.elementAt(1)).getIData(), "reserved", "true"));
	// Evacuates c1t0d0 with the dialog's defaults, which per the test name lets the host choose
	// the target disks.
	VmFake.press(open(new vrts.vxvm.ce.gui.actions.DiskEvacuateAction(new VmDisk(named("vrts_vxvm_disk", "c1t0d0"))),
	    vrts.vxvm.ce.gui.disktasks.VmEvacuateDiskDialog.class), "okAction");
	for (int t = 0; t < 1200 && console.messages.isEmpty(); t++)
	    Thread.sleep(50);
	// datadg01-01 must still lie on c1t0d0: the only other disks were reserved, so nothing moved
	// it.
	assertEquals("c1t0d0", diskOf("datadg01-01", "c1t0d0"));
    }

    @Test
    public void aGroupWhosePoliciesWereNeverSetShowsTheDefaults() throws Exception {
	Object d = new VmDGSetDetachPolicyDialog(null, new VmDiskGroup(named("vrts_vxvm_diskgroup", "appdg"))); // as DGDetachPolicyAction builds it
	// Both policy buttons must start selected for a group whose policies were never set.
	assertTrue(((javax.swing.AbstractButton) VmFake.field(d, "rbGlobal")).isSelected());
	assertTrue(((javax.swing.AbstractButton) VmFake.field(d, "rbDgdisable")).isSelected());
    }

    @Test
    public void aDisconnectedDiskIsNamedApartFromItsDevice() throws Exception {
	IData disk = named("vrts_vxvm_disk", "c2t1d0");
	console.yes = true;
	// console.yes answers the disconnect's question, and the wait is for vxvmstate to read 0.
	new vrts.vxvm.ce.gui.actions.DiskDisconnectAction(new VmDisk(disk)).actionPerformed(null);
	assertEquals("0", until(disk, "vxvmstate", "0"));
	// getName must give a name that marks the disk as disconnected instead of the device name
	// alone.
	assertEquals("Disconnected disk c2t1d0", new vrts.vxvm.ce.VxVmCommon().getName(disk));
    }

    @Test
    public void theCommentTypedWhenADiskIsAddedIsTheDisksComment() throws Exception {
	console.yes = true;
	VmDisk disk = new VmDisk(named("vrts_vxvm_disk", "c3t1d0"));
	final DiskAddWizard w = (DiskAddWizard) open(new DiskAddAction(one(disk)), DiskAddWizard.class);
	// comment is a field of the wizard's sp page.
	VmFake.type(w.sp, "comment", "spare shelf");
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() { // Next, then Finish
	    public void run() {
		w.sp.actOnNext();
		w.tp.actOnFinish();
	    }
	});
	w.dispose();
	assertEquals("spare shelf", until(disk.getIData(), "comment", "spare shelf"));
    }

    @Test
    public void aDiskHoldingDataIsEncapsulatedUnderTheNameGivenItsPartitionAVolumeAndTheRestartNoticeShows() throws Exception {
	VmDisk disk = new VmDisk(named("vrts_vxvm_disk", "c4t0d0")); // not initialized, a partition in use
	final DiskAddWizard w = (DiskAddWizard) open(new DiskAddAction(one(disk)), DiskAddWizard.class);
	VmFake.type(w.sp, "disksName", "keep01");
	final String[] page = new String[1];
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() { // Next: the disk check
	    public void run() {
		// actOnNext returns the name of the page it moves to; for this disk it must be the check
		// page.
		page[0] = w.sp.actOnNext();
	    }
	});
	assertEquals(console.messages.toString(), "DiskAddCheckPage", page[0]);
	// cbEncap lives on the dcp page, which is reached only after Next.
	final javax.swing.AbstractButton encap = (javax.swing.AbstractButton) VmFake.field(w.dcp, "cbEncap");
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() { // Encapsulate, Next, Finish
	    public void run() {
		encap.doClick();
		w.dcp.actOnNext();
		w.tp.actOnFinish();
	    }
	});
	w.dispose();
	// dmname must become keep01 and dgname must become the wizard's group; messages are the
	// failure text if not.
	assertEquals(console.messages.toString(), "keep01", until(disk.getIData(), "dmname", "keep01"));
	assertEquals(w.getDGName(), until(disk.getIData(), "dgname", w.getDGName()));
	// the notice the console sets for the encapsulation's task shows when the task ends
	for (int t = 0; t < 1200 && console.messages.toString().indexOf("Restart the computer") < 0; t++)
	    Thread.sleep(50);
	assertTrue(console.messages.toString(), console.messages.toString().indexOf("Restart the computer") >= 0);
	// the partition (2097152 sectors at 0) is a volume of the group now, its space taken from the disk's
	IData vol = named("vrts_vxvm_volume", "c4t0d0s0");
	// getParents gives ids, so the group's id is looked for among them. vol is checked for null
	// first, so a missing volume fails the assert instead of throwing.
	assertTrue(vol != null && vol.getParents("vrts_vxvm_diskgroup").contains(named("vrts_vxvm_diskgroup", w.getDGName()).getId()));
	assertEquals("2097152", until(vol, "size", "2097152"));
	assertEquals("2097152", until(disk.getIData(), "unallocated", "2097152"));
	// The partition object must be gone once its space belongs to the volume.
	assertNull(named("vrts_vxvm_partition", "c4t0d0s0"));
    }

    @Test
    public void theActivationModeOfANewGroupOpensWhenNoGroupIsImported() throws Exception {
	System.setProperty("host.ostype", "3"); // an HP-UX host
	IContainer c;
	try {
	    c = ownHost("dgactnew", "core,vxvm,vxvmdisk");
	} finally {
	    // The property is cleared right after ownHost, so only the host made here sees it.
	    System.clearProperty("host.ostype");
	}
	final DiskAddWizard w = addDiskWithNoGroupImported(c);
	final Object activate = VmFake.field(w.sp, "activateDGBtn");
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() { // New disk group... newdg, OK; then the activation button (shown with a cluster licence)
	    public void run() {
		w.sp.setNewDGName("newdg");
		// A synthetic ActionEvent whose source is activateDGBtn, passed to sp's actionPerformed as
		// a click on that button would be.
		w.sp.actionPerformed(new java.awt.event.ActionEvent(activate, java.awt.event.ActionEvent.ACTION_PERFORMED, null));
	    }
	});
	java.awt.Window d = (java.awt.Window) VmFake.window(vrts.vxvm.ce.gui.disktasks.ActivateDGDialog.class);
	// The wizard is disposed before the null check, so a failing assert does not leave it open.
	w.dispose();
	assertTrue(d != null);
	d.dispose();
    }

    @Test
    public void nextWithNoGroupImportedAndNoneMadeAsksForOne() throws Exception {
	IContainer c = ownHost("dgnonext", "core,vxvm,vxvmdisk");
	final DiskAddWizard w = addDiskWithNoGroupImported(c);
	final String[] page = new String[1];
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() { // Next
	    public void run() {
		page[0] = w.sp.actOnNext();
	    }
	});
	w.dispose();
	// Next must stay on DiskAddPage2, and a message must ask for a group name.
	assertEquals(console.messages.toString(), "DiskAddPage2", page[0]);
	assertTrue(console.messages.toString(), console.messages.toString().indexOf("Enter a name for the disk group") >= 0);
    }

    /** Both disk groups of host c deported, then c2t1d0 > Add Disk to Disk Group. */
    private static DiskAddWizard addDiskWithNoGroupImported(IContainer c) throws Exception {
	// Both groups are deported through the host operations directly rather than through their
	// dialogs.
	new vrts.vxvm.util.objects2.VmDiskGroupDeport(new VmDiskGroup(VmFake.named(c, "vrts_vxvm_diskgroup", "datadg"))).doOperation();
	new vrts.vxvm.util.objects2.VmDiskGroupDeport(new VmDiskGroup(VmFake.named(c, "vrts_vxvm_diskgroup", "appdg"))).doOperation();
	return (DiskAddWizard) open(new DiskAddAction(one(new VmDisk(VmFake.named(c, "vrts_vxvm_disk", "c2t1d0")))), DiskAddWizard.class);
    }

    /** disk > Add Disk to Disk Group, to the group offered: Next, the disk check's box (cbEncap, cbInit) ticked, Next, Finish. */
    public static void addDisk(VmDisk disk, String box) throws Exception {
	final DiskAddWizard w = (DiskAddWizard) open(new DiskAddAction(one(disk)), DiskAddWizard.class);
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() { // Next: the disk check
	    public void run() {
		w.sp.actOnNext();
	    }
	});
	// The box is looked up by its field name only after Next has reached the check page.
	final javax.swing.AbstractButton b = (javax.swing.AbstractButton) VmFake.field(w.dcp, box);
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		b.doClick();
		w.dcp.actOnNext();
		w.tp.actOnFinish();
		// The wizard is disposed in the same event-thread turn as Finish.
		w.dispose();
	    }
	});
    }

    @Test
    public void aDiskInitializedIntoAGroupThenRemovedIsAddedAgainWithoutBeingInUse() throws Exception {
	// yes answers the question about the data being lost.
	console.yes = true;
	IContainer c = VmFake.host("dginit", "core,vxvm,vxvmdisk"); // a fresh host: the encapsulation above takes c4t0d0
	VmDisk disk = new VmDisk(VmFake.named(c, "vrts_vxvm_disk", "c4t0d0")); // not initialized, a partition in use
	addDisk(disk, "cbInit"); // Yes to the data being lost
	assertEquals("appdg", until(disk.getIData(), "dgname", "appdg"));
	Object d = open(new vrts.vxvm.ce.gui.actions.DiskRemoveAction(one(disk)), vrts.vxvm.ce.gui.disktasks.VmRemoveDiskDialog.class);
	VmFake.press(d, "okAction");
	// An empty dgname means the disk has left appdg.
	assertEquals("", until(disk.getIData(), "dgname", ""));
	// Cleared so the in-use check below sees only the messages of the second add.
	console.messages.clear();
	final DiskAddWizard again = (DiskAddWizard) open(new DiskAddAction(one(disk)), DiskAddWizard.class);
	final String[] page = new String[1];
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() { // Next: the disk check
	    public void run() {
		page[0] = again.sp.actOnNext();
	    }
	});
	again.dispose();
	assertEquals(console.messages.toString(), "DiskAddPage3", page[0]);
	assertTrue(console.messages.toString(), console.messages.toString().indexOf("in use") < 0);
    }

    @Test
    public void aDiskInUseChosenAfterAnInitializeOnlyNextGoesToTheDiskCheckPage() throws Exception {
	console.yes = true;
	IContainer c = VmFake.host("dgagain", "core,vxvm,vxvmdisk"); // a fresh host: c4t0d0 still holds its partition
	final DiskAddWizard w = (DiskAddWizard) open(new DiskAddAction(one(new VmDisk(VmFake.named(c, "vrts_vxvm_disk", "c3t1d0")))), DiskAddWizard.class);
	// The sp page's two-list panel of disks to add.
	final vrts.onegui.vm.widgets.List2ListPanel list = (vrts.onegui.vm.widgets.List2ListPanel) VmFake.field(w.sp, "list2list");
	final Vector inUse = one(new VmDisk(VmFake.named(c, "vrts_vxvm_disk", "c4t0d0"))); // not initialized, a partition in use
	final String[] page = new String[2];
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		page[0] = w.sp.actOnNext(); // Yes to the plain add
		// Back, c4t0d0 chosen too, Next
		list.removeList1Objects(inUse);
		list.addList2Objects(inUse);
		page[1] = w.sp.actOnNext();
	    }
	});
	w.dispose();
	assertEquals(console.messages.toString(), "DiskAddPage3", page[0]);
	// The second Next, with the in-use disk now chosen, must reach the check page that the first
	// Next skipped.
	assertEquals(console.messages.toString(), "DiskAddCheckPage", page[1]);
    }

    @Test
    public void aGroupSplitOffWithoutTheRelocatedSubdiskHasNothingToUnrelocate() throws Exception {
	IContainer c = VmFake.host("dgsplit", "core,vxvm,vxvmdisk"); // a fresh host: vol01 and its disk leave datadg
	VmDiskGroup datadg = new VmDiskGroup(VmFake.named(c, "vrts_vxvm_diskgroup", "datadg"));
	VmDisk disk = new VmDisk(VmFake.named(c, "vrts_vxvm_disk", "c1t0d0"));
	// Splits c1t0d0 off into splitdg through the host operation directly.
	vrts.vxvm.util.objects2.VmDiskGroupSplit m = new vrts.vxvm.util.objects2.VmDiskGroupSplit(datadg);
	m.setNewname("splitdg");
	m.setDaids(one(disk));
	m.doOperation();
	assertEquals("splitdg", until(disk.getIData(), "dgname", "splitdg"));
	IData dg = VmFake.named(c, "vrts_vxvm_diskgroup", "splitdg");
	assertEquals("1", until(dg, "numdisks", "1")); // counted with the disk, as relocated is
	// datadg03-01, which hot relocation moved, stays in datadg
	assertFalse(DiskGroupOpValidator.canUnrelocate(one(new VmDiskGroup(dg))));
	assertTrue(DiskGroupOpValidator.canUnrelocate(one(datadg)));
    }

    @Test
    public void anImportThatStartsAllVolumesStartsTheStoppedOne() throws Exception {
	console.yes = true;
	VmDiskGroup dg = new VmDiskGroup(named("vrts_vxvm_diskgroup", "datadg"));
	IData vol = named("vrts_vxvm_volume", "vol02");
	// vol02 is stopped first and must read vxvmstate 4 before the deport.
	new vrts.vxvm.ce.gui.actions.VolStopAction(new vrts.vxvm.util.objects2.VmVolume(vol)).actionPerformed(null);
	assertEquals("4", until(vol, "vxvmstate", "4"));
	// Deport through its dialog's OK, then wait until imported reads false.
	VmFake.press(open(new DGDeportAction(dg), VmDeportDiskGroupDialog.class), "okAction");
	assertEquals("false", until(dg.getIData(), "imported", "false"));
	// Start all volumes is ticked when the dialog opens
	VmFake.press(open(new DGImportAction(dg), VmImportDiskGroupDialog.class), "okAction");
	// After the import, vol02 must read 2 again.
	assertEquals("2", until(vol, "vxvmstate", "2"));
    }
}
