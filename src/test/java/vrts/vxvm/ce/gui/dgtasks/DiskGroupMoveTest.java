package vrts.vxvm.ce.gui.dgtasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import host.HostObject;
import host.Seed;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.vxfs.web.WebHost;
import vrts.vxvm.ce.gui.actions.DGMoveAction;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * Moving disks between disk groups against the host stand-in's model. The menu offers it only on
 * a host of OS type other than 0 under the split-and-join licence, which the stand-in does not
 * grant; the action runs as the menu would run it past that check. Moving every disk is refused;
 * a disk chosen goes to the target group with its volume.
 */
public class DiskGroupMoveTest {
    private final VmFake fake = new VmFake();
    private Object dialog;

    @After
    public void close() throws Exception {
	if (dialog != null)
	    ((java.awt.Window) dialog).dispose();
	fake.close();
    }

    /**
     * Runs the action on the event thread, as a click on the menu item does: a dialog closed
     * before has then gone (its window is disposed later on the event queue), so the one found
     * showing is the new one.
     */
    private List2ListPanel open(final VmDiskGroup dg) throws Exception {
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		new DGMoveAction(dg).actionPerformed(null);
	    }
	});
	dialog = VmFake.window(VmMoveDiskGroupDialog.class);
	assertNotNull(dialog);
	return (List2ListPanel) VmFake.field(VmFake.field(dialog, "cp"), "list2list");
    }

    @Test
    public void chosenDiskMovesToTheTargetGroup() throws Exception {
	WebHost host = new WebHost();
	new Seed(host.server).load("vxvmdisk");
	VmDiskGroup datadg = new VmDiskGroup(host.data(host.get("vxvm:dg:datadg").id));
	// OK leaves the dialog open when its check refuses the input; Reset, then one disk
	List2ListPanel list = open(datadg);
	list.setSelectedList(datadg.getDisks());
	VmFake.press(dialog, "okAction");
	assertFalse(fake.messages.isEmpty());
	assertSame(dialog, VmFake.window(VmMoveDiskGroupDialog.class));
	VmFake.press(dialog, "resetAction");
	HostObject c1t0d0 = host.get("vxvm:disk:c1t0d0");
	Vector one = new Vector();
	one.add(new VmDisk(host.data(c1t0d0.id)));
	list.setSelectedList(one);
	VmFake.press(dialog, "okAction");
	assertEquals("appdg", c1t0d0.text("dgname"));
	org.junit.Assert.assertTrue(host.get("vxvm:vol:vol01").parents.contains(host.get("vxvm:dg:appdg").id));
    }
}
