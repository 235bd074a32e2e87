/*
 * Checks the disk group split wizard's disk page (DiskGroupSplitPage2, read from the wizard's
 * field sp). The first test gives the page the group's disks and expects validation to fail with a
 * message while all of them are chosen, then to pass once one disk is moved back, handing the new
 * name and the one remaining disk to the wizard. The second test runs the same kind of input on
 * the event thread and expects Next to lead to DiskGroupSplitPage3.
 */
package vrts.vxvm.ce.gui.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import vrts.ob.ci.dom.IData;
import vrts.vxvm.ce.gui.actions.DGSplitAction;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * The split wizard's disk page: all disks of the group are refused, some of them are handed
 * to the wizard with the new name.
 */
public class DiskGroupSplitWizardTest {
    private final VmFake host = new VmFake();

    @Test
    public void diskPageRefusesAllDisksAndTakesSome() throws Exception {
	// a console user whose preferences the pages read
	java.io.File dir = java.io.File.createTempFile("split", "");
	// createTempFile only reserves a unique name; deleting that file and making a directory under
	// the same name gives an empty folder for the preference store.
	dir.delete();
	dir.mkdir();
	vrts.ob.gui.core.LocalStoreEnvironment.preferenceStoreDir = dir.getPath();
	vrts.ob.common.profiles.WalletManager.getWalletManager().loadWallet("tester", "pw", true, false);
	vrts.ob.common.profiles.WalletManager.getWalletManager().loadWallet("tester", "pw", false, true);
	IData dg = host.group(new String[] { "vol01" });
	DiskGroupSplitWizard w = new DiskGroupSplitWizard(dg, new DGSplitAction(new VmDiskGroup(dg)));
	try {
	    DiskGroupSplitPage2 page = (DiskGroupSplitPage2) VmFake.field(w, "sp");
	    Vector disks = VmObjectFactory.createDisks(vrts.vxvm.ce.VxVmCommon.getObjects(dg, "vrts_vxvm_disk"));
	    page.tfName.setText("newdg");
	    // Both of the group's disks are passed in, together with the count 2, so every disk of the
	    // group is chosen.
	    page.setSource(disks, 2);
	    // Choosing every disk is refused; the check that host.messages is no longer empty shows
	    // the refusal was reported to the user.
	    assertFalse(page.validateData());
	    assertFalse(host.messages.isEmpty());
	    Vector back = new Vector();
	    back.add(disks.elementAt(1));
	    // The second disk is moved from the chosen list back to the available list, leaving one of
	    // the two chosen.
	    page.list2list.removeList2Objects(back);
	    page.list2list.addList1Objects(back);
	    assertTrue(page.validateData());
	    // Once validation passes, the wizard holds the typed name and exactly the one disk still
	    // chosen.
	    assertEquals("newdg", w.getDGName());
	    assertEquals(1, w.getDisks().size());
	} finally {
	    w.dispose();
	}
    }

    @Test
    public void onAHostNotOfOsTypeZeroTheDisksPageLeadsToTheLastPage() throws Exception {
	IData dg = host.group(new String[] { "vol01" }); // a host of OS type 1
	DiskGroupSplitWizard w = new DiskGroupSplitWizard(dg, new DGSplitAction(new VmDiskGroup(dg)));
	try {
	    final DiskGroupSplitPage2 page = (DiskGroupSplitPage2) VmFake.field(w, "sp");
	    final Vector one = new Vector();
	    one.add(VmObjectFactory.createDisks(vrts.vxvm.ce.VxVmCommon.getObjects(dg, "vrts_vxvm_disk")).elementAt(0));
	    // A one-element array carries actOnNext's result out of the anonymous Runnable;
	    // invokeAndWait returns only after run finishes, so next[0] is set before the assertion
	    // reads it.
	    final String[] next = new String[1];
	    javax.swing.SwingUtilities.invokeAndWait(new Runnable() { // newdg, one disk of two, Next
		public void run() {
		    page.tfName.setText("newdg");
		    page.setSource(one, 2);
		    next[0] = page.actOnNext();
		}
	    });
	    // If the page goes elsewhere, the failure text shows the host's recorded messages.
	    assertEquals(host.messages.toString(), "DiskGroupSplitPage3", next[0]);
	} finally {
	    w.dispose();
	}
    }
}
