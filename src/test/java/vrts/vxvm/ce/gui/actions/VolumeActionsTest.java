/*
 * Calls the job methods of volume and plex actions directly with the objects a confirmation would
 * pass. It then reads the host's last operation and checks its number and parameters. Each test
 * gets a new VmFake host with a group holding vol01 and vol02, and vol01-01 as the plex. Two tests
 * go through menus instead: one builds the popup for a stopped volume and clicks Start, the other
 * checks Start's mnemonic on the Actions menu.
 */
package vrts.vxvm.ce.gui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * The volume and plex jobs that follow a confirmation: each sends its operation for the objects
 * the user confirmed.
 */
public class VolumeActionsTest {
    private final VmFake host = new VmFake();
    private final VmVolume vol01, vol02;
    private final VmPlex plex;

    public VolumeActionsTest() throws Exception {
	host.group(new String[] { "vol01", "vol02" });
	vol01 = new VmVolume(host.named("vol01"));
	vol02 = new VmVolume(host.named("vol02"));
	plex = new VmPlex(host.named("vol01-01"));
    }

    /**
     * A null second argument gives a one-element vector, so of(x, null) is a single selection.
     */
    private static Vector of(Object a, Object b) {
	Vector v = new Vector();
	v.add(a);
	if (b != null)
	    v.add(b);
	return v;
    }

    private ISISOperation sent(int minor) {
	// Only the most recent operation is read, so a test that sends several must check each before
	// sending the next.
	ISISOperation op = host.last();
	assertEquals(minor, op.getMinor());
	return op;
    }

    @After
    public void close() throws Exception {
	host.close();
    }

    @Test
    public void stopSendsEveryConfirmedVolume() {
	new VolStopAction(of(vol01, vol02)).stopVolumes(of(vol01, vol02));
	// Both volumes go to the stop job; vol02's id must be among the ids of 3007, so the second
	// entry is not dropped.
	assertTrue(VmFake.in(sent(3007), "ids").indexOf(vol02.getIData().getId().toString()) >= 0);
    }

    @Test
    public void popupOfAStoppedVolumeStartsIt() throws Exception {
	// Added to datadg with the properties the popup reads, as a stopped volume.
	IData stopped = host.add("vrts_vxvm_volume", "stopvol", host.named("datadg"), new Object[] { "size", new Uint64(2048000),
	    "type", new Int32(3), "vxvmstate", new Int32(4), "nummirrors", new Int32(1), "hasdco", new Bool(false) });
	final javax.swing.JPopupMenu popup = new javax.swing.JPopupMenu();
	vrts.vxvm.ce.gui.menus.VolumeMenuFactory.addMenuItems(popup, of(new VmVolume(stopped), null));
	javax.swing.JMenuItem start = null;
	for (int i = 0; i < popup.getComponentCount(); i++)
	    if (popup.getComponent(i) instanceof javax.swing.JMenuItem && "Start".equals(((javax.swing.JMenuItem) popup.getComponent(i)).getText()))
		start = (javax.swing.JMenuItem) popup.getComponent(i);
	assertTrue(start != null && start.isEnabled());
	host.yes = true;
	final javax.swing.JMenuItem item = start;
	// Clicked through invokeLater so that any confirmation the item raises does not hold this
	// thread.
	javax.swing.SwingUtilities.invokeLater(new Runnable() { // as a click on the item
	    public void run() {
		item.doClick();
	    }
	});
	assertTrue(VmFake.in(host.await(3006), "ids").indexOf(stopped.getId().toString()) >= 0);
    }

    @Test
    public void actionsMenuStartHasAMnemonic() {
	javax.swing.JMenu menu = new javax.swing.JMenu();
	vrts.vxvm.ce.gui.menus.VolumeMenuFactory.addMenuItems(menu, vol01);
	// JMenu.getItem gives null for entries that are not menu items, such as separators, so these
	// are skipped.
	for (int i = 0; i < menu.getItemCount(); i++)
	    if (menu.getItem(i) != null && "Start".equals(menu.getItem(i).getText()))
		assertEquals('T', menu.getItem(i).getMnemonic());
    }

    @Test
    public void recoverStartsTheVolume() {
	new VolRecoverAction(vol01).startVolumes(of(vol01, null));
	sent(3006);
    }

    @Test
    public void deleteDestroysTheVolume() {
	new VolDeleteAction(vol02).deleteVolumes(of(vol02, null));
	assertTrue(VmFake.in(sent(6005), "ids").indexOf(vol02.getIData().getId().toString()) >= 0);
    }

    @Test
    public void addFmrAddsAFastResyncLog() {
	new VolAddFMRAction(vol01).addFmr(of(vol01, null));
	// The fmr parameter must be true, here for 3008 and below for 3009.
	assertEquals("true", VmFake.in(sent(3008), "fmr"));
    }

    @Test
    public void removeFmrRemovesTheFastResyncLog() {
	new VolRemoveFMRAction(vol01).removeFmr(of(vol01, null));
	assertEquals("true", VmFake.in(sent(3009), "fmr"));
    }

    @Test
    public void unprepareSendsTheVolume() {
	// The first argument is passed as null; only the volume list is given.
	new VolUnPrepareAction(vol01).unprepareVolumes(null, of(vol01, null));
	sent(12003);
    }

    @Test
    public void plexJobsSendTheirOperations() {
	// Each job is checked right after it runs, since sent reads only the last operation; remove
	// plex and volume delete both send 6005.
	new PlexDetachMirrorAction(plex).detachMirror(of(plex, null));
	sent(4002);
	new PlexDissocMirrorAction(plex).dissocMirror(of(plex, null));
	sent(4005);
	new PlexRemoveMirrorAction(plex).removeMirror(of(plex, null));
	sent(4004);
	new PlexRemoveLogAction(plex).removeLog(of(plex, null));
	sent(4003);
	new PlexRemoveAction(plex).removePlexes(of(plex, null));
	sent(6005);
    }
}
