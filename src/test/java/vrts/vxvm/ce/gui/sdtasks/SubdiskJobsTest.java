package vrts.vxvm.ce.gui.sdtasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import host.HostObject;
import host.Seed;
import vrts.ob.ci.dom.IData;
import vrts.vxfs.web.WebHost;
import vrts.vxvm.ce.gui.actions.SubDiskJoinAction;
import vrts.vxvm.ce.gui.actions.SubDiskMoveAction;
import vrts.vxvm.ce.gui.actions.SubDiskSplitAction;
import vrts.vxvm.ce.gui.menus.SubdiskMenuFactory;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmSubdisk;

/**
 * Subdisk jobs against the host stand-in's model: a subdisk split by a new size keeps that
 * size; one is divided in two and joined again, and moved to the disk chosen (at the disk offset given, when one is); a subdisk
 * divided twice gives parts of names no other subdisk has; input the dialogs check is refused
 * with nothing sent. The seeded dissociated subdisk is offered Remove and removed, and goes with
 * its disk group destroyed. A disk replaced by a smaller one takes its subdisks, and its group
 * counts the new disk's size. A disk evacuated onto a disk in use puts its subdisk where it
 * overlaps none.
 */
public class SubdiskJobsTest {
    private final VmFake fake = new VmFake();
    private final WebHost host;

    public SubdiskJobsTest() throws Exception {
	host = new WebHost();
	new Seed(host.server).load("vxvmdisk");
    }

    @After
    public void close() throws Exception {
	fake.close();
    }

    private IData data(String name) {
	return host.data(host.get(name).id);
    }

    private Vector subdisks(String disk) {
	Vector v = new Vector(), ids = host.get(disk).children;
	for (int i = 0; i < ids.size(); i++)
	    if (host.model.get((String) ids.elementAt(i)).type.equals("vrts_vxvm_subdisk"))
		v.add(host.model.get((String) ids.elementAt(i)));
	return v;
    }

    @Test
    public void divideRefusesOnePartThenSplitsAndJoinJoinsBack() throws Exception {
	VmSubdisk sd = new VmSubdisk(data("vxvm:sd:datadg01-01"));
	new SubDiskSplitAction(sd).actionPerformed(null);
	Object d = VmFake.window(VmSplitSubdiskDialog.class);
	assertNotNull(d);
	((javax.swing.AbstractButton) VmFake.field(d, "radDivideNumber")).doClick();
	VmFake.type(d, "txtDivideNumber", "1");
	VmFake.press(d, "okAction");
	assertFalse(fake.messages.isEmpty());
	assertEquals(1, subdisks("vxvm:disk:c1t0d0").size());
	VmFake.type(d, "txtDivideNumber", "2");
	VmFake.press(d, "okAction");
	Vector parts = subdisks("vxvm:disk:c1t0d0");
	assertEquals(2, parts.size());
	Vector both = new Vector();
	for (int i = 0; i < parts.size(); i++)
	    both.add(new VmSubdisk(host.data(((HostObject) parts.elementAt(i)).id)));
	// the new half stands in the mirror after the old one
	assertEquals(1048576L, ((VmSubdisk) both.elementAt(1)).getPl_offset());
	// built as the action builds it, without showing it: the stand-in's objects have no state for the list icons
	SubDiskJoinAction join = new SubDiskJoinAction(both);
	Object j = new VmJoinSubdiskDialog(null, both, join);
	VmFake.set(join, "dlg", j);
	assertEquals("Subdisks", ((vrts.onegui.vm.widgets.TreeTable2ListPanel) VmFake.field(j, "tree2list")).getTreeTable().getValueAt(0, 0).toString());
	((vrts.onegui.vm.widgets.TreeTable2ListPanel) VmFake.field(j, "tree2list")).setListObjects(both);
	VmFake.press(j, "okAction");
	assertEquals(1, subdisks("vxvm:disk:c1t0d0").size());
    }

    @Test
    public void splitByNewSizeGivesTheFirstSubdiskThatSize() throws Exception {
	new SubDiskSplitAction(new VmSubdisk(data("vxvm:sd:datadg01-01"))).actionPerformed(null);
	Object d = VmFake.window(VmSplitSubdiskDialog.class);
	// New subdisk size, 'Size of the first of the new subdisks': 256 MB of the 1 GB
	final javax.swing.text.JTextComponent size = ((vrts.onegui.vm.widgets.VDecIntTextCombo) VmFake.field(d, "cmbNewSize")).getTextfield();
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		size.setText("524288");
	    }
	});
	VmFake.press(d, "okAction");
	Vector parts = subdisks("vxvm:disk:c1t0d0");
	assertEquals(2, parts.size());
	assertEquals("524288", ((HostObject) parts.elementAt(0)).text("size"));
	assertEquals("1572864", ((HostObject) parts.elementAt(1)).text("size"));
    }

    @Test
    public void joinOffersEachPartOfASubdiskDividedInThree() throws Exception {
	new SubDiskSplitAction(new VmSubdisk(data("vxvm:sd:datadg01-01"))).actionPerformed(null);
	Object d = VmFake.window(VmSplitSubdiskDialog.class);
	((javax.swing.AbstractButton) VmFake.field(d, "radDivideNumber")).doClick();
	VmFake.type(d, "txtDivideNumber", "3");
	VmFake.press(d, "okAction");
	Vector parts = new VmSubdisk(data("vxvm:sd:datadg01-01")).getPlex().getSubdisks();
	assertEquals(3, parts.size());
	Object j = new VmJoinSubdiskDialog(null, parts, new SubDiskJoinAction(parts));
	// the root row and the three parts, each contiguous with the one before it
	assertEquals(4, ((vrts.onegui.vm.widgets.TreeTable2ListPanel) VmFake.field(j, "tree2list")).getTreeTable().getRowCount());
    }

    @Test
    public void splittingOneSubdiskTwiceGivesPartsNamesNotInUse() throws Exception {
	for (int n = 0; n < 2; n++) {
	    final VmSubdisk sd = new VmSubdisk(data("vxvm:sd:datadg02-05"));
	    javax.swing.SwingUtilities.invokeLater(new Runnable() { // as a click on the popup's Split
		public void run() {
		    new SubDiskSplitAction(sd).actionPerformed(null);
		}
	    });
	    Object d = VmFake.window(VmSplitSubdiskDialog.class);
	    final javax.swing.AbstractButton divide = (javax.swing.AbstractButton) VmFake.field(d, "radDivideNumber");
	    javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
		public void run() {
		    divide.doClick();
		}
	    });
	    VmFake.press(d, "okAction"); // into 2 parts
	}
	Vector parts = subdisks("vxvm:disk:c1t1d0"), names = new Vector();
	for (int i = 0; i < parts.size(); i++)
	    if (!names.contains(((HostObject) parts.elementAt(i)).text("Name")))
		names.add(((HostObject) parts.elementAt(i)).text("Name"));
	assertEquals(7, parts.size());
	assertEquals(7, names.size());
    }

    @Test
    public void moveGoesToTheChosenDisk() throws Exception {
	new SubDiskMoveAction(new VmSubdisk(data("vxvm:sd:datadg01-01"))).actionPerformed(null);
	okOnC1t2d0ByHand(VmFake.window(VmMoveSubdiskDialog.class));
	for (int t = 0; t < 1200 && subdisks("vxvm:disk:c1t2d0").size() < 2; t++)
	    Thread.sleep(50);
	assertEquals(0, subdisks("vxvm:disk:c1t0d0").size());
    }

    @Test
    public void moveWithADiskOffsetPutsTheSubdiskAtThatOffset() throws Exception {
	new SubDiskMoveAction(new VmSubdisk(data("vxvm:sd:datadg01-01"))).actionPerformed(null);
	Object d = VmFake.window(VmMoveSubdiskDialog.class);
	((javax.swing.AbstractButton) VmFake.field(d, "madRB")).doClick();
	((javax.swing.AbstractButton) VmFake.field(d, "chkOffset")).doClick();
	VmFake.type(VmFake.field(d, "cmbOffset"), "textfield", "5242880");
	okOnC1t2d0ByHand(d);
	for (int t = 0; t < 1200 && subdisks("vxvm:disk:c1t2d0").size() < 3; t++)
	    Thread.sleep(50);
	assertEquals("5242880", host.get("vxvm:sd:datadg01-01").text("offset"));
    }

    @Test
    public void evacuateOntoADiskInUseLeavesNoSubdisksOverlapping() throws Exception {
	new vrts.vxvm.ce.gui.actions.DiskEvacuateAction(new VmDisk(data("vxvm:disk:c1t0d0"))).actionPerformed(null);
	okOnC1t2d0ByHand(VmFake.window(vrts.vxvm.ce.gui.disktasks.VmEvacuateDiskDialog.class));
	for (int t = 0; t < 1200 && subdisks("vxvm:disk:c1t2d0").size() < 3; t++)
	    Thread.sleep(50);
	Vector sds = subdisks("vxvm:disk:c1t2d0");
	assertEquals(3, sds.size());
	for (int i = 0; i < sds.size(); i++)
	    for (int j = 0; j < i; j++) {
		HostObject a = (HostObject) sds.elementAt(i), b = (HostObject) sds.elementAt(j);
		long ao = Long.parseLong(a.text("offset")), bo = Long.parseLong(b.text("offset"));
		assertTrue(a.text("Name") + " overlaps " + b.text("Name"), ao >= bo + Long.parseLong(b.text("size")) || bo >= ao + Long.parseLong(a.text("size")));
	    }
    }

    /** Chooses "Manually select disks", c1t2d0 alone, and presses OK. */
    private void okOnC1t2d0ByHand(Object d) throws Exception {
	final javax.swing.AbstractButton by = (javax.swing.AbstractButton) VmFake.field(d, "madRB");
	final vrts.onegui.vm.widgets.TreeTable2ListPanel list = (vrts.onegui.vm.widgets.TreeTable2ListPanel) VmFake.field(d, "tree2list");
	final Vector to = new Vector();
	to.add(new VmDisk(data("vxvm:disk:c1t2d0")));
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() { // on the event thread, as the user's choice
	    public void run() {
		by.doClick();
		list.setListObjects(to);
	    }
	});
	VmFake.press(d, "okAction");
    }

    @Test
    public void theSeededDissociatedSubdiskIsOfferedRemoveAndRemoved() throws Exception {
	javax.swing.JPopupMenu popup = new javax.swing.JPopupMenu();
	SubdiskMenuFactory.addMenuItems(popup, new VmSubdisk(data("vxvm:sd:appdg01-02")));
	javax.swing.JMenuItem remove = (javax.swing.JMenuItem) popup.getComponent(popup.getComponentCount() - 1);
	assertTrue(remove.isEnabled());
	fake.yes = true;
	remove.doClick();
	for (int t = 0; t < 1200 && host.get("vxvm:sd:appdg01-02") != null; t++)
	    Thread.sleep(50);
	assertNull(host.get("vxvm:sd:appdg01-02"));
    }

    @Test
    public void theSeededDissociatedSubdiskGoesWithItsDiskGroupDestroyed() throws Exception {
	fake.yes = true;
	new vrts.vxvm.ce.gui.actions.DGDestroyAction(new vrts.vxvm.util.objects2.VmDiskGroup(data("vxvm:dg:appdg"))).actionPerformed(null);
	for (int t = 0; t < 1200 && host.get("vxvm:dg:appdg") != null; t++)
	    Thread.sleep(50);
	assertNull(host.get("vxvm:dg:appdg"));
	assertEquals("6", host.get("vxvm:disk:c2t0d0").text("vxvmstate"));
	assertEquals(0, subdisks("vxvm:disk:c2t0d0").size());
    }

    @Test
    public void aDiskReplacedByASmallerOneLeavesItsGroupCountingTheNewDisk() throws Exception {
	fake.yes = true;
	final VmDisk failed = new VmDisk(data("vxvm:disk:c2t0d0")); // appdg01: appvol and the dissociated appdg01-02, 1.5 GB
	new vrts.vxvm.ce.gui.actions.DiskDisconnectAction(failed).actionPerformed(null);
	long size = Long.parseLong(host.get("vxvm:dg:appdg").text("size"));
	javax.swing.SwingUtilities.invokeLater(new Runnable() { // as a click on Replace
	    public void run() {
		new vrts.vxvm.ce.gui.actions.DiskReplaceAction(failed).actionPerformed(null);
	    }
	});
	Object d = VmFake.window(vrts.vxvm.ce.gui.disktasks.VmReplaceDiskDialog.class);
	javax.swing.JList list = (javax.swing.JList) VmFake.field(d, "diskList");
	for (int i = 0; i < list.getModel().getSize(); i++)
	    if ("c3t1d0".equals(String.valueOf(list.getModel().getElementAt(i)))) // 2 GB, between c2t1d0 and c4t0d0
		list.setSelectedIndex(i);
	VmFake.press(d, "okAction");
	for (int t = 0; t < 1200 && !"appdg".equals(host.get("vxvm:disk:c3t1d0").text("dgname")); t++)
	    Thread.sleep(50);
	assertEquals(2, subdisks("vxvm:disk:c3t1d0").size());
	assertEquals(String.valueOf(size - 8388608 + 4194304), host.get("vxvm:dg:appdg").text("size")); // 4 GB out, 2 GB in
    }
}
