/*
 * Drives instant snapshot and snapshot mirror jobs against one host container, made once for the
 * class with the list core,vxvm,vxvmdisk. Each test sees the volumes that earlier tests made or
 * removed. Each test opens an action's dialog or wizard, fills fields by name, presses OK and then
 * polls the container until the change shows. Helper-made snapshots are named isnap1, isnap2 and
 * so on from a shared counter, so names never repeat within a run. A new VmFake console with yes
 * set is made for each test and closed after it.
 */
package vrts.vxvm.ce.gui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static vrts.vxvm.ce.gui.voltasks.VmFake.open;

import java.io.File;
import java.util.Vector;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.vxvm.ce.gui.voltasks.SnapAddMapDialog;
import vrts.vxvm.ce.gui.voltasks.SnapAddMirrorDialog;
import vrts.vxvm.ce.gui.voltasks.SnapRemoveMirrorDialog;
import vrts.vxvm.ce.gui.voltasks.SnapReattachDialog;
import vrts.vxvm.ce.gui.voltasks.SnapRefreshDialog;
import vrts.vxvm.ce.gui.voltasks.SnapRestoreDialog;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.ce.gui.voltasks.VmSnapabortVolumeDialog;
import vrts.vxvm.ce.gui.voltasks.VmSnapbackVolumeDialog;
import vrts.vxvm.ce.gui.wizards.InstantSnapshotWizard;
import vrts.vxvm.util.objects2.VmDiskGroupVolcreate;
import vrts.vxvm.util.objects2.VmMiscDestroy;
import vrts.vxvm.util.objects2.VmSnapMake;
import vrts.vxvm.util.objects2.VmSnapAddmirror;
import vrts.vxvm.util.objects2.VmSnapPrepare;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSnapshot;
import vrts.vxvm.util.objects2.VmVolumeSnapstart;
import vrts.vxvm.util.validators.VolumeOpValidator;

/**
 * Snapshot jobs whose dialogs read the host's snapshot map, against the host stand-in started in
 * this JVM: the map lists what the snapshot operations made, and each job changes the model.
 * The instant snapshot menu is behind the FastResync licence, so these start at the actions.
 */
public class InstantSnapshotJobsTest {
    /**
     * Shared by all tests and never rebuilt, so the volumes and snapshots left by one test are
     * there for the next, in run order.
     */
    private static IContainer s_container;
    /**
     * Counter for the isnapN names; only snapshot advances it, right after using it.
     */
    private static int s_next = 1;
    private VmFake console;

    @BeforeClass
    public static void connect() throws Exception {
	s_container = VmFake.host("isnap", "core,vxvm,vxvmdisk");
    }

    public InstantSnapshotJobsTest() {
	console = new VmFake();
	console.yes = true;
    }

    @After
    public void close() throws Exception {
	console.close();
    }

    /** The volume of that name, waiting a little for it to come (or, when gone is set, to go). */
    private static VmVolume volume(String name, boolean gone) throws Exception {
	// Polls up to 60 times, 50 ms apart, about three seconds, reading the volumes afresh each
	// time.
	for (int t = 0; t < 60; t++) {
	    Vector v = s_container.getObjects("vrts_vxvm_volume");
	    IData found = null;
	    for (int i = 0; i < v.size(); i++)
		if (name.equals(((IData) v.elementAt(i)).getProperty("Name").getValue().toString()))
		    found = (IData) v.elementAt(i);
	    // Holds once the wanted state is seen. With gone false a found volume is returned wrapped
	    // in a VmVolume; with gone true null is returned. For example, gone true with the volume
	    // still listed gives false == true, so it sleeps and tries again.
	    if ((found == null) == gone)
		return found == null ? null : new VmVolume(found);
	    Thread.sleep(50);
	}
	// Reached after 60 tries without the wanted state, for either value of gone.
	return null;
    }

    /** An instant snapshot of the volume, as the wizard's last page makes it. */
    private static VmVolume snapshot(VmVolume vol) throws Exception {
	// The volume is prepared first; make then takes the same volume as its source and the next
	// isnapN as the new volume's name.
	VmSnapPrepare prepare = new VmSnapPrepare(vol);
	prepare.doOperation();
	VmSnapMake make = new VmSnapMake(vol);
	make.setSources(vol);
	make.setNewvol("isnap" + s_next);
	make.doOperation();
	// s_next is read for the name before it is incremented, so the name looked up is the one given
	// to setNewvol.
	return volume("isnap" + s_next++, false);
    }

    /**
     * A one-element vector, the form that the VolumeOpValidator checks take.
     */
    private static Vector of(VmVolume v) {
	Vector out = new Vector();
	out.add(v);
	return out;
    }

    @Test
    public void wizardBreaksOffASnapshotThatTheMapLists() throws Exception {
	VmVolume vol02 = volume("vol02", false);
	InstantSnapshotWizard w = (InstantSnapshotWizard) open(new VolSnapCreateAction(vol02), InstantSnapshotWizard.class);
	w.setBreakOff(true);
	w.setNumBreakOffMirrors(1);
	// the name page refuses a volume's name that the group has, then takes a new one
	Object names = VmFake.field(w, "wpCommon");
	VmFake.type(names, "txtName", "vol01");
	// actOnNext gives the name of the next page: for vol01, a name the group has, it stays on this
	// page (the name with a trailing space); for the new name it moves to ISWFinishPage.
	assertEquals("ISWSelectCommonOptionsPage ", ((vrts.vxvm.ce.gui.wizards.ISWSelectCommonOptionsPage) names).actOnNext());
	VmFake.type(names, "txtName", "vol02snap");
	assertEquals("ISWFinishPage", ((vrts.vxvm.ce.gui.wizards.ISWSelectCommonOptionsPage) names).actOnNext());
	((vrts.vxvm.ce.gui.wizards.ISWFinishPage) VmFake.field(w, "wpFinish")).actOnFinish();
	VmVolume snap = volume("vol02snap", false);
	assertNotNull(snap);
	assertTrue(snap.isInstant());
	// One break-off mirror was asked for, so the snapshot holds exactly one plex.
	assertEquals(1, snap.getIData().getChildren("vrts_vxvm_plex").size());
	// vol02 is read afresh, and its first listed snapshot must be vol02snap.
	assertEquals("vol02snap", ((IData) volume("vol02", false).getSnapShots().elementAt(0)).getProperty("Name").getValue().toString());
	assertTrue(VolumeOpValidator.canRefresh(of(snap)));
    }

    @Test
    public void aRefusedSnapshotLeavesTheVolumeOfItsNameAlone() throws Exception {
	InstantSnapshotWizard w = (InstantSnapshotWizard) open(new VolSnapCreateAction(volume("vol02", false)), InstantSnapshotWizard.class);
	w.setBreakOff(true);
	Object names = VmFake.field(w, "wpCommon");
	VmFake.type(names, "txtName", "vol02copy");
	assertEquals("ISWFinishPage", ((vrts.vxvm.ce.gui.wizards.ISWSelectCommonOptionsPage) names).actOnNext());
	// before Finish, another console makes a volume of that name, so the host refuses the snapshot
	VmDiskGroupVolcreate other = new VmDiskGroupVolcreate(w.getVolume().getDiskGroup());
	other.setVolname("vol02copy");
	other.setSize("2048s");
	other.setLayout(3);
	other.doOperation();
	VmVolume copy = volume("vol02copy", false);
	assertNotNull(copy);
	((vrts.vxvm.ce.gui.wizards.ISWFinishPage) VmFake.field(w, "wpFinish")).actOnFinish();
	// the other console's volume is still on the host: its own delete is taken
	try {
	    new VmMiscDestroy(copy).doOperation();
	} catch (vrts.ob.ci.utils.XError e) {
	    fail("the refused snapshot deleted vol02copy");
	}
	assertNull(volume("vol02copy", true));
    }

    @Test
    public void refreshRenewsTheListedSnapshot() throws Exception {
	VmVolume snap = snapshot(volume("vol01", false));
	assertTrue(VolumeOpValidator.canRefresh(of(snap)));
	VmFake.press(open(new VolSnapRefreshAction(snap), SnapRefreshDialog.class), "okAction");
	// Polls up to 1200 times, 50 ms apart, about a minute, until the syncing property appears; it
	// must then read false.
	for (int t = 0; t < 1200 && snap.getIData().getProperty("syncing") == null; t++)
	    Thread.sleep(50);
	assertEquals("false", String.valueOf(snap.getIData().getProperty("syncing").getValue()));
    }

    @Test
    public void restoreWithDestroyTakesBackTheSnapshot() throws Exception {
	VmVolume vol01 = volume("vol01", false);
	VmVolume snap = snapshot(vol01);
	Object d = open(new VolSnapRestoreAction(vol01), SnapRestoreDialog.class);
	javax.swing.JComboBox list = (javax.swing.JComboBox) VmFake.field(d, "cmbSnapshot");
	// Selects the row whose name matches the snapshot; if none matches, the selection stays as it
	// was and the next assert fails.
	for (int i = 0; i < list.getItemCount(); i++)
	    if (((VmVolume) list.getItemAt(i)).getName().equals(snap.getName()))
		list.setSelectedIndex(i);
	assertEquals(snap.getName(), ((VmVolume) list.getSelectedItem()).getName());
	((javax.swing.JCheckBox) VmFake.field(d, "chkDestroy")).setSelected(true);
	VmFake.press(d, "okAction");
	assertNull(volume(snap.getName(), true));
    }

    @Test
    public void reattachReturnsTheSnapshotToItsOriginal() throws Exception {
	VmVolume snap = snapshot(volume("vol01", false));
	Object d = open(new VolSnapReattachAction(snap), SnapReattachDialog.class);
	// The dialog must preselect the snapshot's original, vol01, as the source.
	assertEquals("vol01", ((VmVolume) ((javax.swing.JComboBox) VmFake.field(d, "cmbSource")).getSelectedItem()).getName());
	VmFake.press(d, "okAction");
	assertNull(volume(snap.getName(), true));
    }

    @Test
    public void dissociatedSnapshotLeavesTheMap() throws Exception {
	VmVolume snap = snapshot(volume("vol01", false));
	assertTrue(VolumeOpValidator.canDissociate(of(snap)));
	// Called directly with a null event, not through the event thread.
	new VolSnapDissociateAction(snap).actionPerformed(null);
	// Waits up to about a minute for the volume to stop reporting itself as a snapshot.
	for (int t = 0; t < 1200 && snap.isSnap(); t++)
	    Thread.sleep(50);
	assertFalse(VolumeOpValidator.canDissociate(of(snap)));
	assertFalse(volume("vol01", false).getSnapShots().contains(snap.getIData()));
    }

    @Test
    public void addSnapshotMirrorAddsAReadyPlex() throws Exception {
	VmVolume vol01 = volume("vol01", false);
	// The earlier count lets the wait loop see when one more snapshot plex shows.
	int before = vol01.getSnapPlexes().size();
	VmFake.press(open(new VolSnapAddMirrorAction(vol01), SnapAddMirrorDialog.class), "okAction");
	for (int t = 0; t < 1200 && vol01.getSnapPlexes().size() == before; t++)
	    Thread.sleep(50);
	assertEquals(before + 1, vol01.getSnapPlexes().size());
    }

    @Test
    public void snapbackListsTheClassicSnapshotAndTakesItBack() throws Exception {
	VmVolume vol02 = volume("vol02", false);
	// Classic snapshot: snapstart first adds a snapshot mirror, then the snapshot operation breaks
	// it off as the new volume csnap.
	new VmVolumeSnapstart(vol02).doOperation();
	VmVolumeSnapshot shot = new VmVolumeSnapshot(vol02);
	shot.setSnapshotname("csnap");
	shot.doOperation();
	assertNotNull(volume("csnap", false));
	assertTrue(VolumeOpValidator.canSnapBack(of(volume("csnap", false))));
	VmFake.press(open(new VolSnapBackAction(volume("csnap", false)), VmSnapbackVolumeDialog.class), "okAction");
	assertNull(volume("csnap", true));
    }

    @Test
    public void removeSnapshotMirrorDropsTheChosenPlex() throws Exception {
	removeSnapshotMirror(true);
    }

    @Test
    public void removeSnapshotMirrorWithTheVolumeOptionDropsOneReadyPlex() throws Exception {
	removeSnapshotMirror(false);
    }

    /**
     * vol02 gets a snapshot mirror; Remove Snapshot Mirror then drops one, chosen with the mirror
     * option and the list, or left to the host with the volume option.
     */
    private void removeSnapshotMirror(boolean byMirror) throws Exception {
	VmVolume vol02 = volume("vol02", false);
	new VmSnapAddmirror(vol02).doOperation();
	// Waits for the added snapshot plex, so that before counts it.
	for (int t = 0; t < 1200 && vol02.getSnapPlexes().size() == 0; t++)
	    Thread.sleep(50);
	int before = vol02.getSnapPlexes().size();
	Object d = open(new VolSnapRemoveMirrorAction(vol02), SnapRemoveMirrorDialog.class);
	if (byMirror) {
	    // a mirror is chosen from the list only with the mirror option
	    final javax.swing.AbstractButton mirror = (javax.swing.AbstractButton) VmFake.field(d, "mirrorOption");
	    // doClick runs through invokeAndWait, so the option's listeners have finished before the
	    // list selection is set.
	    javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
		public void run() {
		    mirror.doClick();
		}
	    });
	    ((javax.swing.JList) VmFake.field(d, "plexList")).setSelectedIndex(0);
	}
	VmFake.press(d, "okAction");
	for (int t = 0; t < 1200 && vol02.getSnapPlexes().size() == before; t++)
	    Thread.sleep(50);
	// Either way exactly one snapshot plex goes.
	assertEquals(before - 1, vol02.getSnapPlexes().size());
    }

    @Test
    public void snapAbortRemovesTheSnapshotMirrors() throws Exception {
	VmVolume vol01 = volume("vol01", false);
	new VmVolumeSnapstart(vol01).doOperation();
	for (int t = 0; t < 1200 && vol01.getSnapPlexes().size() == 0; t++)
	    Thread.sleep(50);
	VmFake.press(open(new VolSnapAbortAction(vol01), VmSnapabortVolumeDialog.class), "okAction");
	for (int t = 0; t < 1200 && vol01.getSnapPlexes().size() > 0; t++)
	    Thread.sleep(50);
	assertEquals(0, vol01.getSnapPlexes().size());
    }

    @Test
    public void addMapGivesTheVolumeAChangeMapAndRefusesNone() throws Exception {
	VmVolume appvol = volume("appvol", false);
	Object d = open(new VolSnapAddMapAction(appvol), SnapAddMapDialog.class);
	// A map count of 0 must be refused with the dialog still showing; then 1 is typed into the
	// same dialog and accepted.
	VmFake.type(d, "mapText", "0");
	VmFake.press(d, "okAction");
	assertTrue(((java.awt.Window) d).isShowing());
	VmFake.type(d, "mapText", "1");
	VmFake.press(d, "okAction");
	// Waits up to about a minute for the volume to report a change map.
	for (int t = 0; t < 1200 && !appvol.hasdco(); t++)
	    Thread.sleep(50);
	assertTrue(appvol.hasdco());
    }
}
