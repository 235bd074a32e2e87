package vrts.vxvm.ce.gui.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.swing.JLabel;

import org.junit.After;
import org.junit.Test;

import host.HostObject;
import host.Seed;
import vrts.vxfs.web.WebHost;
import vrts.vxvm.ce.gui.actions.DiskMergeAction;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmMiscDiskadd;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.validators.DiskOpValidator;

/**
 * The disk merge wizard on a host of OS type 0: a disk of an unknown-type group whose dgid is an
 * imported group's is offered the merge; its disks page names both groups, the wizard's query fills its information page and
 * Finish brings the disk back into that group.
 */
public class DiskMergeWizardTest {
    private final VmFake fake = new VmFake();
    private DiskMergeWizard wizard;

    @After
    public void close() throws Exception {
	if (wizard != null)
	    wizard.dispose();
	fake.close();
	VmObjectFactory.cleanup(); // the host goes, as on a disconnect: its wrappers (the misc object's) with it
    }

    @Test
    public void mergeTakesTheDiskBackIntoItsGroup() throws Exception {
	System.setProperty("host.ostype", "0");
	WebHost host = new WebHost();
	new Seed(host.server).load("vxvmdisk");
	HostObject c3t3d0 = host.get("vxvm:disk:c3t3d0");
	Vector disks = new Vector();
	disks.add(new VmDisk(host.data(c3t3d0.id)));
	assertTrue(DiskOpValidator.canMerge(disks));
	DiskMergeAction merge = new DiskMergeAction(disks);
	merge.actionPerformed(null);
	wizard = (DiskMergeWizard) VmFake.field(merge, "wizard");
	// the disks page names the group the disk is in and the one it merges into
	assertEquals("Disk group: Unknown Dg1 | Disk group: datadg", ((JLabel) VmFake.field(wizard.sp, "lblDG1")).getText()
	    + " | " + ((JLabel) VmFake.field(wizard.sp, "lblDG2")).getText());
	assertEquals("DiskMergeInfoPage", wizard.sp.actOnNext());
	assertTrue(wizard.getMergeNDmRidProp() != null);
	assertTrue(wizard.tp.mergeDiskAction());
	assertEquals("datadg", c3t3d0.text("dgname"));
	assertTrue(c3t3d0.parents.contains(host.get("vxvm:dg:datadg").id));
	assertNull(host.get("vxvm:dg:unknown"));
    }

    @Test
    public void aMergedDiskWhoseNameTheGroupHasTakesAFreeOne() throws Exception {
	System.setProperty("host.ostype", "0");
	WebHost host = new WebHost();
	new Seed(host.server).load("vxvmdisk");
	// c3t1d0 is added to datadg first, as the add-disk wizard sends it on OS type 0 (no name): datadg04
	Vector added = new Vector();
	added.add(new VmDisk(host.data(host.get("vxvm:disk:c3t1d0").id)));
	VmMiscDiskadd add = new VmMiscDiskadd((VmDisk) added.elementAt(0));
	add.setDaids(added);
	add.setDgname("datadg");
	add.setCreatedg(false);
	add.doOperation();
	assertEquals("datadg04", host.get("vxvm:disk:c3t1d0").text("dmname"));
	// c3t3d0 (datadg04 of Unknown Dg1) merges back in under the next free name
	Vector disks = new Vector();
	disks.add(new VmDisk(host.data(host.get("vxvm:disk:c3t3d0").id)));
	DiskMergeAction merge = new DiskMergeAction(disks);
	merge.actionPerformed(null);
	wizard = (DiskMergeWizard) VmFake.field(merge, "wizard");
	assertEquals("DiskMergeInfoPage", wizard.sp.actOnNext());
	assertTrue(wizard.tp.mergeDiskAction());
	assertEquals("datadg05", host.get("vxvm:disk:c3t3d0").text("dmname"));
    }
}
