/*
 * JUnit tests that run disk group, disk and task actions against a VmFake and check which
 * operation each one sends. The yes helper sets host.yes, calls actionPerformed, then asserts that
 * host.await returns non-null for the operation's minor number; a null from await means nothing
 * was sent. The VmFake, its group holding vol01 and the VmDiskGroup are instance fields, so JUnit
 * builds a fresh set for each test, and close shuts the VmFake afterwards.
 */
package vrts.vxvm.ce.gui.dgtasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.vxvm.ce.gui.actions.DGAddProtectedAction;
import vrts.vxvm.ce.gui.actions.DGClearUnrelocateInfoAction;
import vrts.vxvm.ce.gui.actions.DGDeportAction;
import vrts.vxvm.ce.gui.actions.DGDestroyAction;
import vrts.vxvm.ce.gui.actions.DGRemoveProtectedAction;
import vrts.vxvm.ce.gui.actions.DGResetSCSIBusAction;
import vrts.vxvm.ce.gui.actions.DGUpgradeAction;
import vrts.vxvm.ce.gui.actions.DiskOfflineAction;
import vrts.vxvm.ce.gui.actions.DiskOnlineAction;
import vrts.vxvm.ce.gui.actions.DiskReserveAction;
import vrts.vxvm.ce.gui.actions.DiskSpareAction;
import vrts.vxvm.ce.gui.actions.TaskAbortAction;
import vrts.vxvm.ce.gui.actions.TaskClearAction;
import vrts.vxvm.ce.gui.actions.TaskPauseAction;
import vrts.vxvm.ce.gui.actions.TaskResumeAction;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmProgress;

/**
 * Jobs behind a yes/no question: answered yes, each sends its operation; answered no, nothing.
 */
public class ConfirmedJobsTest {
    private final VmFake host = new VmFake();
    /**
     * The group holds one volume, vol01, and every disk group action below acts on this group.
     */
    private final IData group = host.group(new String[] { "vol01" });
    private final VmDiskGroup dg;

    public ConfirmedJobsTest() throws Exception {
	dg = new VmDiskGroup(group);
    }

    @After
    public void close() throws Exception {
	host.close();
    }

    private void yes(javax.swing.Action a, int minor) throws Exception {
	// yes has to be set before actionPerformed, because the question is asked inside that call.
	host.yes = true;
	a.actionPerformed(null);
	// The failure message names the minor number, so a failing case shows which operation never
	// arrived.
	assertNotNull("no operation " + minor, host.await(minor));
    }

    @Test
    public void upgradeDeportAndDestroySendTheirOperations() throws Exception {
	yes(new DGUpgradeAction(dg), 2009);
	// off Windows the deport dialog opens first and asks on OK
	new DGDeportAction(dg).actionPerformed(null);
	// The deport dialog is found among the open windows, and pressing its OK is what leads to
	// operation 2001.
	Object d = VmFake.window(VmDeportDiskGroupDialog.class);
	assertNotNull(d);
	VmFake.press(d, "okAction");
	assertNotNull(host.await(2001));
	yes(new DGDestroyAction(dg), 2002);
    }

    @Test
    public void withConfirmationsSwitchedOffUpgradeSendsItsOperation() throws Exception {
	// vup is a shared global, so the finally block puts showConfirmationDialogs back to TRUE even
	// when the assert fails; otherwise later tests would run without their questions.
	VGuiGlobals.vup.put("showConfirmationDialogs", Boolean.FALSE);
	try {
	    new DGUpgradeAction(dg).actionPerformed(null);
	    assertNotNull(host.await(2009, 10));
	} finally {
	    VGuiGlobals.vup.put("showConfirmationDialogs", Boolean.TRUE);
	}
    }

    @Test
    public void answeredNoDestroySendsNothing() throws Exception {
	// host.yes is never set in this test, and the assert below expects no 2002 operation.
	new DGDestroyAction(dg).actionPerformed(null);
	assertNull(host.await(2002, 5));
	// After the refusal, host.messages holds exactly one entry.
	assertEquals(1, host.messages.size());
    }

    @Test
    public void protectedAndUnrelocateAndScsiResetSendTheirOperations() throws Exception {
	yes(new DGAddProtectedAction(dg), 2016);
	yes(new DGRemoveProtectedAction(dg), 2017);
	yes(new DGClearUnrelocateInfoAction(dg), 2010);
	// DGResetSCSIBusAction takes the raw IData group rather than the VmDiskGroup wrapper.
	yes(new DGResetSCSIBusAction(group), 6014);
    }

    @Test
    public void diskOnlineAndOfflineSendTheirOperations() throws Exception {
	VmDisk disk = new VmDisk(host.named("datadg01"));
	yes(new DiskOnlineAction(disk), 1002);
	yes(new DiskOfflineAction(disk), 1001);
    }

    @Test
    public void aReserveOrSpareTheHostRefusesLeavesItsBoxUnticked() throws Exception {
	// each box as ticked by the click
	javax.swing.JCheckBoxMenuItem reserve = new javax.swing.JCheckBoxMenuItem("Reserve", true);
	javax.swing.JCheckBoxMenuItem spare = new javax.swing.JCheckBoxMenuItem("Spare", true);
	// result 1 makes the host refuse both operations, as the test name says. Each box starts
	// ticked and must end unticked.
	host.result = 1;
	vrts.util.VISISCommon.setWeb(true); // the refusal goes unshown: the fake's answer carries nothing to show
	try {
	    yes(new DiskReserveAction(new VmDisk(host.named("datadg01")), reserve), 1011);
	    yes(new DiskSpareAction(new VmDisk(host.named("datadg01")), spare), 1010);
	} finally {
	    // In the finally block, so the global web setting goes back to false for the other tests
	    // even if a yes call fails.
	    vrts.util.VISISCommon.setWeb(false);
	}
	assertFalse(reserve.getState());
	assertFalse(spare.getState());
    }

    @Test
    public void taskPauseResumeAbortClearSendTheirOperations() throws Exception {
	// A VRTS_Task object with State Uint32 3 is added to the host and wrapped in VmProgress; the
	// same task goes through all four task actions in turn.
	VmProgress task = new VmProgress(host.add("VRTS_Task", "resync vol01", null, new Object[] { "State", new Uint32(3) }));
	yes(new TaskPauseAction(task), 7002);
	yes(new TaskResumeAction(task), 7003);
	yes(new TaskAbortAction(task), 7004);
	yes(new TaskClearAction(task), 7005);
    }
}
