/*
 * Checks change layout, the monitor of a stopped relayout, reactivate, prepare for restore and
 * plex attach. Each test gets a new VmFake host with a group holding vol01 and vol02. Actions that
 * open a dialog run through open, which waits for the dialog and records it in windows so the test
 * can press OK on the last one. Each test then waits on host.await for the operation number it
 * expects.
 */
package vrts.vxvm.ce.gui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import vrts.ob.ci.lang.dom.Int32;
import vrts.vxvm.ce.gui.voltasks.ChangeVolLayoutDialog;
import vrts.vxvm.ce.gui.voltasks.RelayoutMonitorDialog;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Change layout (and the monitor of a relayout that stopped), reactivate, prepare for restore and
 * plex attach.
 */
public class LayoutAndRestoreJobsTest {
    private final VmFake host = new VmFake();
    private final VmVolume vol01;
    private final Vector windows = new Vector();

    public LayoutAndRestoreJobsTest() throws Exception {
	host.group(new String[] { "vol01", "vol02" });
	vol01 = new VmVolume(host.named("vol01"));
    }

    @After
    public void close() throws Exception {
	host.close();
    }

    private Object open(final javax.swing.Action a, Class dialog) throws Exception {
	// Posted with invokeLater so this thread is free to look for the dialog while the action runs
	// on the event thread.
	javax.swing.SwingUtilities.invokeLater(new Runnable() { // as a click on the menu item
	    public void run() {
		a.actionPerformed(null);
	    }
	});
	Object d = VmFake.window(dialog);
	// The failure message lists host.messages, so a missing dialog shows what the host reported
	// instead.
	assertNotNull("no dialog; messages " + host.messages, d);
	windows.add(d);
	return d;
    }

    /** The layout dialog's content panel with that layout chosen. */
    private Object layout(String radio) throws Exception {
	Object cp = VmFake.field(open(new VolChangeLayoutAction(vol01), ChangeVolLayoutDialog.class), "cp");
	((javax.swing.AbstractButton) VmFake.field(cp, radio)).setSelected(true);
	return cp;
    }

    @Test
    public void changeLayoutSendsTheNewLayout() throws Exception {
	Object cp = layout("striped");
	VmFake.type(cp, "numColumns", "2");
	host.yes = true;
	VmFake.press(windows.lastElement(), "okAction");
	// Operation 3012 must carry 2 as its dest_layout parameter.
	assertEquals("2", VmFake.in(host.await(3012), "dest_layout"));
    }

    @Test
    public void changeLayoutRefusesNoChange() throws Exception {
	layout("concatenated");
	host.yes = true;
	VmFake.press(windows.lastElement(), "okAction");
	// Concatenated is the no-change case, so await with a second argument of 5 must return null,
	// meaning no 3012 went out.
	assertNull(host.await(3012, 5));
    }

    @Test
    public void stoppedRelayoutCanBeReversed() throws Exception {
	// vol03 is added with these type and state values so that the layout action opens the relayout
	// monitor rather than the layout dialog.
	VmVolume moving = new VmVolume(host.add("vrts_vxvm_volume", "vol03", host.named("datadg"), new Object[] { "type", new Int32(6),
	    "size", new vrts.ob.ci.lang.dom.Uint64(2048), "vxvmstate", new Int32(2) }));
	Object d = open(new VolChangeLayoutAction(moving), RelayoutMonitorDialog.class);
	// The monitor sends 3020 as it opens, before Reverse is clicked; Reverse then sends 3014.
	assertNotNull(host.await(3020));
	((javax.swing.AbstractButton) VmFake.field(d, "btnReverse")).doClick();
	assertNotNull(host.await(3014));
    }

    @Test
    public void reactivateStartsTheVolume() throws Exception {
	host.yes = true;
	new VolReactivateAction(vol01).actionPerformed(null);
	assertNotNull(host.await(3006));
    }

    @Test
    public void prepareRestoreSendsTheVolume() throws Exception {
	host.yes = true;
	new VolPrepareRestoreAction(vol01).actionPerformed(null);
	assertNotNull(host.await(3023));
    }

    @Test
    public void attachSendsThePlex() throws Exception {
	// The plex is vol01-01, passed both as the action's plex and as the only entry of the list to
	// attach.
	VmPlex plex = new VmPlex(host.named("vol01-01"));
	Vector v = new Vector();
	v.add(plex);
	new PlexAttachMirrorAction(plex).attachMirror(v);
	assertNotNull(host.await(4001));
    }
}
