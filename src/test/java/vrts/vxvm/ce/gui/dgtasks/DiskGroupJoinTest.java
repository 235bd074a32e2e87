package vrts.vxvm.ce.gui.dgtasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;

import host.Seed;
import vrts.vxfs.web.WebHost;
import vrts.vxvm.ce.gui.actions.DGJoinAction;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * Joining disk groups against the host stand-in's model (the menu offers it under the
 * split-and-join licence; the action runs as the menu would run it): the group chosen to join
 * goes into the group the dialog was opened for, with its disks and volumes, once no volume of
 * theirs is in use.
 */
public class DiskGroupJoinTest {
    private final VmFake fake = new VmFake();

    @After
    public void close() throws Exception {
	fake.close();
    }

    @Test
    public void chosenGroupJoinsTheOpenedOne() throws Exception {
	WebHost host = new WebHost();
	new Seed(host.server).load("vxvmdisk");
	// appdg's disk was added under the name datadg01 (typed in the add-disk wizard)
	host.model.setProperties(host.get("vxvm:disk:c2t0d0"), new host.Reply().put(6, "dmname", new vrts.ob.ci.lang.dom.SimpleString("datadg01")));
	VmDiskGroup appdg = new VmDiskGroup(host.data(host.get("vxvm:dg:appdg").id));
	DGJoinAction join = new DGJoinAction(appdg);
	// built as the action builds it, without showing it
	Object d = new VmJoinDiskGroupDialog(null, appdg, join);
	VmFake.set(join, "dlg", d);
	javax.swing.JComboBox to = (javax.swing.JComboBox) VmFake.field(d, "joinDGCombo");
	for (int i = 0; i < to.getItemCount(); i++)
	    if (to.getItemAt(i).toString().equals("datadg"))
		to.setSelectedIndex(i);
	// the groups' file systems are mounted (/app too): the join is refused
	host.model.setProperties(host.get("fs:app"), new host.Reply().put(3, "status", new vrts.ob.ci.lang.dom.Uint32(6)));
	VmFake.press(d, "okAction");
	assertFalse(fake.messages.isEmpty());
	assertNotNull(host.get("vxvm:dg:datadg"));
	java.util.Vector fs = host.model.byType("vrts_fs_basic");
	for (int i = 0; i < fs.size(); i++)
	    host.model.setProperties((host.HostObject) fs.elementAt(i), new host.Reply().put(3, "status", new vrts.ob.ci.lang.dom.Uint32(0)));
	VmFake.press(d, "okAction");
	// the join runs in the background: it is done once datadg is gone and appdg counts its disks
	for (int t = 0; t < 1200 && (host.get("vxvm:dg:datadg") != null || !"4".equals(host.get("vxvm:dg:appdg").text("numdisks"))); t++)
	    Thread.sleep(50);
	assertNull(fake.messages.toString(), host.get("vxvm:dg:datadg")); // a refused join shows its error there
	assertEquals("4", host.get("vxvm:dg:appdg").text("numdisks"));
	assertEquals("5", host.get("vxvm:dg:appdg").text("numvolumes"));
	assertEquals("appdg02", host.get("vxvm:disk:c1t0d0").text("dmname")); // datadg01 of datadg: a name appdg has, a free one
    }
}
