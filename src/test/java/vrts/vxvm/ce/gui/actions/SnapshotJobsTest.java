/*
 * Checks that each snapshot action, run as a menu click, sends its operation number for snap01.
 * Each test gets a new VmFake host with a group holding vol01 and snap01. yes is set in the
 * constructor, before any action runs.
 */
package vrts.vxvm.ce.gui.actions;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Snapshot jobs confirmed by the user: each sends its operation for the chosen snapshot volume.
 */
public class SnapshotJobsTest {
    private final VmFake host = new VmFake();
    private final VmVolume snap;

    public SnapshotJobsTest() throws Exception {
	host.group(new String[] { "vol01", "snap01" });
	snap = new VmVolume(host.named("snap01"));
	host.yes = true;
    }

    @After
    public void close() throws Exception {
	host.close();
    }

    private void run(final javax.swing.Action a) {
	// Posted with invokeLater so this thread can go on to wait for the operation while any dialog
	// the action opens is up.
	javax.swing.SwingUtilities.invokeLater(new Runnable() { // as a click on the menu item
	    public void run() {
		a.actionPerformed(null);
	    }
	});
    }

    private void sends(int minor) throws Exception {
	// The failure message includes host.messages, so a missing operation shows what the host
	// reported instead.
	assertNotNull("no operation " + minor + "; messages " + host.messages, host.await(minor));
    }

    @Test
    public void dissociateSendsTheSnapshot() throws Exception {
	run(new VolSnapDissociateAction(snap));
	sends(12008);
	// The ids parameter must contain snap01's id as text.
	assertTrue(VmFake.in(host.await(12008), "ids").indexOf(snap.getIData().getId().toString()) >= 0);
    }

    @Test
    public void splitSendsTheSnapshot() throws Exception {
	run(new VolSnapSplitAction(snap));
	sends(12010);
    }

    @Test
    public void syncStartSendsTheSnapshot() throws Exception {
	run(new VolSnapSyncstartAction(snap));
	sends(12012);
    }

    @Test
    public void snapClearSendsTheVolume() throws Exception {
	run(new VolSnapClearAction(snap));
	sends(3018);
    }

    @Test
    public void prepareAddsTheChangeMap() throws Exception {
	run(new VolPrepareAction(snap));
	// Prepare opens VolPrepareDialog first; only pressing OK there sends 12002.
	VmFake.press(VmFake.window(vrts.vxvm.ce.gui.voltasks.VolPrepareDialog.class), "okAction");
	sends(12002);
    }
}
