package vrts.vxvm.ce.gui.vsettasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vrts.vxvm.ce.gui.voltasks.VmFake.open;

import java.util.Vector;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.ob.gui.isis.ISISUtility;
import vrts.vxvm.ce.gui.actions.VmVolumeRemoveAction;
import vrts.vxvm.ce.gui.actions.VolDeleteAction;
import vrts.vxvm.ce.gui.actions.VolRecoverAction;
import vrts.vxvm.ce.gui.actions.VolStopAction;
import vrts.vxvm.ce.gui.actions.VolumeSetCreateAction;
import vrts.vxvm.ce.gui.actions.VolumeSetDeleteAction;
import vrts.vxvm.ce.gui.actions.VolumeSetRenameAction;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.ce.gui.voltasks.VmRemoveVolumeDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMiscDestroy;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmVolumeSetAddvolume;
import vrts.vxvm.util.objects2.VmVolumeSetMake;
import vrts.vxvm.util.objects2.VmVolumeStop;

/**
 * Volume sets against the host stand-in started in this JVM: a new set's volumes are listed once
 * among the volumes and keep their mirrors, also in a view that still holds a volume from before,
 * and removing every volume of a set is refused with a message, leaving the set as it was; a
 * stopped set is recovered with its volumes; a set whose file system is mounted is not renamed
 * nor deleted, and a new set refused a mounted volume is not made; a volume of the mounted set,
 * one of /data1's own or one added to the set, is neither stopped nor deleted (nor a closed volume
 * deleted with it); a renamed set's access point and the devices of the file system on it take the
 * new name.
 * Healthy objects say so on their General page.
 */
public class VolumeSetHostJobsTest {
    private static IContainer s_container;
    private VmFake console = new VmFake();

    @BeforeClass
    public static void connect() throws Exception {
	s_container = VmFake.host("vset", "core,vxvm,vxvmdisk");
    }

    @After
    public void close() throws Exception {
	console.close();
    }

    /** The names of the volumes of that type, as the volumes view gathers them. */
    private static Vector names(String type) throws Exception {
	Vector v = s_container.getObjects(type), out = new Vector();
	for (int i = 0; i < v.size(); i++)
	    out.add(((IData) v.elementAt(i)).getProperty("Name").getValue().toString());
	return out;
    }

    private static VmVolume volume(String name) throws Exception {
	Vector v = s_container.getObjects("vrts_vxvm_base_volume");
	for (int i = 0; i < v.size(); i++)
	    if (name.equals(((IData) v.elementAt(i)).getProperty("Name").getValue().toString()))
		return new VmVolume((IData) v.elementAt(i));
	return null;
    }

    @Test
    public void aSetsVolumesAreListedOnceAndCannotAllLeave() throws Exception {
	Vector plexes = s_container.getObjects("vrts_vxvm_plex"); // the console holds the mirrors before the set is made
	IData shown = volume("vol02").getIData(); // vol02's Mirrors tab is on screen
	Vector both = new Vector();
	both.add(volume("vol01"));
	both.add(volume("vol02"));
	Object d = open(new VolumeSetCreateAction(volume("vol01")), VmCreateVolumeSetDialog.class);
	VmFake.type(d, "txtName", "vset1");
	((List2ListPanel) VmFake.field(d, "pnlVolumes")).addList2Objects(both);
	VmFake.press(d, "okAction");
	for (int t = 0; t < 1200 && names("vrts_vxvm_vset_volume").size() < 2; t++)
	    Thread.sleep(50);
	Vector all = names("vrts_vxvm_volume");
	all.addAll(names("vrts_vxvm_vset_volume"));
	assertEquals(1, all.indexOf("vol01") + 1 - all.lastIndexOf("vol01"));
	assertEquals(2, names("vrts_vxvm_vset_volume").size());
	// a member keeps its mirror: the plex names the volume as its parent again
	for (int i = 0; i < plexes.size(); i++)
	    if (((IData) plexes.elementAt(i)).getProperty("Name").getValue().toString().equals("vol01-01"))
		assertEquals(volume("vol01").getIData().getId(), ((IData) plexes.elementAt(i)).getParents("vrts_vxvm_base_volume").elementAt(0));
	// the tab, refreshed with the object it holds, still lists vol02's mirrors, and its popup knows the set
	assertEquals(2, VmObjectFactory.createVolume(shown).getPlexes().size());
	assertTrue(VmObjectFactory.createVolume(shown).hasVolumeSet());

	Vector members = new Vector();
	members.add(volume("vol01"));
	members.add(volume("vol02"));
	d = open(new VmVolumeRemoveAction(volume("vol01")), VmRemoveVolumeDialog.class);
	((List2ListPanel) VmFake.field(d, "pnlVolumes")).addList2Objects(members);
	VmFake.press(d, "okAction");
	Thread.sleep(500);
	assertTrue(console.messages.toString(), console.messages.size() > 0);
	assertEquals(2, names("vrts_vxvm_vset_volume").size());
    }

    @Test
    public void aSetWhoseFileSystemIsMountedIsNotRenamed() throws Exception {
	IContainer fs = VmFake.host("vsetfs", "core,vxvm,vxvmdisk,vxfs"); // /data1 is mounted on datavset
	Vector set = new Vector();
	set.add(new VmVolumeSet(VmFake.named(fs, "vrts_vxvm_volume_set", "datavset")));
	final VolumeSetRenameAction a = new VolumeSetRenameAction(set);
	javax.swing.SwingUtilities.invokeLater(new Runnable() { // as a click on the menu item
	    public void run() {
		a.actionPerformed(null);
	    }
	});
	for (int t = 0; t < 1200 && console.messages.isEmpty(); t++)
	    Thread.sleep(50);
	assertTrue(console.messages.toString(), console.messages.toString().indexOf("datavset is in use") >= 0);
    }

    @Test
    public void aRenamedSetsAccessPointAndFileSystemNameItsNewDevice() throws Exception {
	IContainer fs = VmFake.host("vsetren", "core,vxvm,vxvmdisk,vxfs"); // /data1 on datavset, with its checkpoint data1_ckpt1
	IData data1 = VmFake.named(fs, "vrts_fs_vxfs", "/data1"), ckpt = VmFake.named(fs, "vrts_fs_vxfs", "data1_ckpt1");
	IData ap = VmFake.named(fs, "vrts_vxvm_vset_access_point", "datavset");
	new vrts.vxfs.util.objects.VxFileSystemUnmount(new vrts.vxfs.util.objects.VxFileSystem(data1)).doOperation();
	Object d = open(new VolumeSetRenameAction(new VmVolumeSet(VmFake.named(fs, "vrts_vxvm_volume_set", "datavset"))), VmRenameVolumeSetDialog.class);
	VmFake.type(d, "mnewName", "dvs2");
	VmFake.press(d, "okAction");
	String want = "dvs2 /dev/vx/dsk/datadg/dvs2 [/dev/vx/dsk/datadg/dvs2] [/dev/vx/rdsk/datadg/dvs2] [/dev/vx/dsk/datadg/dvs2:data1_ckpt1]", got = null;
	for (int t = 0; t < 400 && !want.equals(got = ap.getProperty("Name").getValue() + " " + ap.getProperty("blockpath_w").getValue() + " "
	    + data1.getProperty("block_device").getValue() + " " + data1.getProperty("raw_device").getValue() + " " + ckpt.getProperty("block_device").getValue()); t++)
	    Thread.sleep(50);
	assertEquals(want, got);
    }

    @Test
    public void aSetWhoseFileSystemIsMountedIsNotDeleted() throws Exception {
	final IContainer fs = VmFake.host("vsetdel", "core,vxvm,vxvmdisk,vxfs"); // /data1 is mounted on datavset
	console.yes = true;
	final VolumeSetDeleteAction a = new VolumeSetDeleteAction(new VmVolumeSet(VmFake.named(fs, "vrts_vxvm_volume_set", "datavset")));
	javax.swing.SwingUtilities.invokeLater(new Runnable() { // as a click on the menu item
	    public void run() {
		a.actionPerformed(null);
	    }
	});
	for (int t = 0; t < 1200 && console.messages.toString().indexOf("in use") < 0; t++)
	    Thread.sleep(50);
	assertTrue(console.messages.toString(), console.messages.toString().indexOf("datavset is in use") >= 0);
	assertTrue(VmFake.named(fs, "vrts_vxvm_volume_set", "datavset") != null);
    }

    @Test
    public void aSetRefusedAMountedVolumeIsNotMade() throws Exception {
	IContainer fs = VmFake.host("vsetnew", "core,vxvm,vxvmdisk,vxfs"); // /home is mounted on vol02
	Vector both = new Vector();
	both.add(new VmVolume(VmFake.named(fs, "vrts_vxvm_volume", "vol02")));
	both.add(new VmVolume(VmFake.named(fs, "vrts_vxvm_volume", "vol06")));
	VmVolumeSetMake make = new VmVolumeSetMake(new VmDiskGroup(VmFake.named(fs, "vrts_vxvm_diskgroup", "datadg")));
	make.setName("newset");
	make.setVolume(both);
	try {
	    make.doOperation();
	} catch (vrts.ob.ci.utils.XError e) {
	}
	assertTrue(console.messages.toString(), console.messages.toString().indexOf("vol02 is in use") >= 0);
	assertEquals(null, VmFake.named(fs, "vrts_vxvm_volume_set", "newset"));
    }

    /** Runs the action as a click on its menu item and waits (up to a minute) for a box that says what. */
    private void click(final javax.swing.Action a, String what) throws Exception {
	javax.swing.SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		a.actionPerformed(null);
	    }
	});
	shown(what);
    }

    /** Waits (up to a minute) for a box that says what. */
    private void shown(String what) throws Exception {
	for (int t = 0; t < 1200 && console.messages.toString().indexOf(what) < 0; t++)
	    Thread.sleep(50);
	assertTrue(console.messages.toString(), console.messages.toString().indexOf(what) >= 0);
    }

    @Test
    public void aVolumeOfAMountedFileSystemIsNotStopped() throws Exception {
	IContainer fs = VmFake.host("volstop", "core,vxvm,vxvmdisk,vxfs"); // /data1 is mounted on datavset and vol01
	console.yes = true;
	click(new VolStopAction(new VmVolume(VmFake.named(fs, "vrts_vxvm_base_volume", "vol01"))), "volume vol01 is in use");
	assertEquals("2", VmFake.named(fs, "vrts_vxvm_base_volume", "vol01").getProperty("vxvmstate").getValue().toString());
    }

    @Test
    public void aVolumeAddedToAMountedSetIsNotStoppedNorDeleted() throws Exception {
	IContainer fs = VmFake.host("vsetvol", "core,vxvm,vxvmdisk,vxfs"); // /data1 is mounted on datavset
	VmVolumeSetAddvolume add = new VmVolumeSetAddvolume(new VmVolumeSet(VmFake.named(fs, "vrts_vxvm_volume_set", "datavset"))); // as Add volume sends it
	add.setVolume(new VmVolume(VmFake.named(fs, "vrts_vxvm_volume", "vol06")));
	add.doOperation();
	for (int t = 0; t < 1200 && VmFake.named(fs, "vrts_vxvm_vset_volume", "vol06") == null; t++)
	    Thread.sleep(50);
	VmVolume vol06 = new VmVolume(VmFake.named(fs, "vrts_vxvm_vset_volume", "vol06"));
	console.yes = true;
	click(new VolStopAction(vol06), "volume vol06 is in use");
	assertEquals("2", VmFake.named(fs, "vrts_vxvm_vset_volume", "vol06").getProperty("vxvmstate").getValue().toString());
	click(new VolDeleteAction(vol06), "A volume is in use"); // the console asks the host whether it is open
	console.messages.clear();
	VmMiscDestroy destroy = new VmMiscDestroy(vol06); // and the destroy itself, as a forced delete sends it
	destroy.setObjects(new Vector(java.util.Arrays.asList(new Object[] { vol06 })));
	try {
	    destroy.doOperation();
	} catch (vrts.ob.ci.utils.XError e) {
	}
	shown("volume vol06 is in use");
	assertTrue(VmFake.named(fs, "vrts_vxvm_vset_volume", "vol06") != null);
    }

    @Test
    public void aClosedVolumeDeletedBeforeAnOpenOneIsKept() throws Exception {
	IContainer fs = VmFake.host("voldelopen", "core,vxvm,vxvmdisk,vxfs"); // vol06 is in no file system; vol03 is of the mounted datavset
	Vector both = new Vector();
	both.add(new VmVolume(VmFake.named(fs, "vrts_vxvm_volume", "vol06")));
	both.add(new VmVolume(VmFake.named(fs, "vrts_vxvm_vset_volume", "vol03")));
	console.yes = true;
	click(new VolDeleteAction(both), "A volume is in use"); // off Windows an open volume is not forced
	assertTrue(VmFake.named(fs, "vrts_vxvm_volume", "vol06") != null);
    }

    /** The first object of that type and name. */
    private static IData named(String type, String name) throws Exception {
	return VmFake.named(s_container, type, name);
    }

    @Test
    public void recoverStartsAStoppedSetAndItsVolumes() throws Exception {
	VmVolumeSetMake make = new VmVolumeSetMake(new VmDiskGroup(named("vrts_vxvm_diskgroup", "appdg")));
	make.setName("appset");
	make.setVolume(volume("appvol"));
	make.doOperation();
	for (int t = 0; t < 1200 && named("vrts_vxvm_volume_set", "appset") == null; t++)
	    Thread.sleep(50);
	Vector set = new Vector();
	set.add(new VmVolumeSet(named("vrts_vxvm_volume_set", "appset")));
	VmVolumeStop stop = new VmVolumeStop((VmVolumeSet) set.elementAt(0));
	stop.setObjects(set);
	stop.doOperation();
	for (int t = 0; t < 1200 && volume("appvol").getVxvmstate() != 4; t++)
	    Thread.sleep(50);
	new VolRecoverAction((VmVolumeSet) set.elementAt(0)).startVolumes(set);
	for (int t = 0; t < 1200 && volume("appvol").getVxvmstate() != 2; t++)
	    Thread.sleep(50);
	assertEquals(2, volume("appvol").getVxvmstate());
	assertEquals("2", named("vrts_vxvm_volume_set", "appset").getProperty("vxvmstate").getValue().toString());
    }

    @Test
    public void healthyObjectsSayHealthy() throws Exception {
	String healthy = ISISUtility.getLocalString("STATE.HEALTHY");
	assertEquals(healthy, ISISUtility.getState(named("vrts_vxvm_volume", "vol02")));
	assertEquals(healthy, ISISUtility.getState(named("vrts_vxvm_plex", "vol02-01")));
	assertEquals(healthy, ISISUtility.getState(named("vrts_vxvm_disk", "c1t0d0")));
	assertEquals(healthy, ISISUtility.getState(named("vrts_vxvm_diskgroup", "datadg")));
    }

    @Test
    public void aVolumeThatLeftItsSetIsCheckedOnItsDevice() throws Exception {
	IContainer fs = VmFake.host("vsetleft", "core,vxvm,vxvmdisk,vxfs"); // vol04, of datavset, is in no file system
	vrts.vxvm.util.objects2.VmVolumeSetRemovevolume remove = new vrts.vxvm.util.objects2.VmVolumeSetRemovevolume(
	    new VmVolumeSet(VmFake.named(fs, "vrts_vxvm_volume_set", "datavset"))); // as Remove volume sends it
	remove.setVolume(new VmVolume(VmFake.named(fs, "vrts_vxvm_vset_volume", "vol04")));
	remove.doOperation();
	for (int t = 0; t < 1200 && VmFake.named(fs, "vrts_vxvm_volume_access_point", "vol04") == null; t++)
	    Thread.sleep(50);
	IData ap = VmFake.named(fs, "vrts_vxvm_volume_access_point", "vol04");
	vrts.vxfs.util.objects.VxFileSystemCreate create = new vrts.vxfs.util.objects.VxFileSystemCreate(VmObjectFactory.createVolumeAcPt(ap));
	create.setType("vxfs");
	create.setMount_point("/data4");
	create.doOperation();
	for (int t = 0; t < 1200 && ap.getParents("vrts_fs_basic").isEmpty(); t++)
	    Thread.sleep(50);
	vrts.vxfs.ce.FSCommon.resource = new vrts.util.resource.VLocalizedResource(java.util.Locale.ENGLISH, "VxFsResourceBundle", getClass().getClassLoader());
	click(new vrts.vxfs.ce.gui.actions.CheckFSAction(VmObjectFactory.createVolumeAcPt(ap)), "Check the file system on");
	assertTrue(console.messages.toString(), console.messages.toString().indexOf("on /dev/vx/rdsk/datadg/vol04?") >= 0);
    }
}
