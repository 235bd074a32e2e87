package vrts.vxvm.ce.gui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.ce.gui.voltasks.VmRemoveVolumeDialog;
import vrts.vxvm.ce.gui.voltasks.VmResizeVolumeDialog;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * A volume's file system against the host stand-in started in this JVM: resizing the volume
 * resizes /data1 on it (and the volume's part of it), datadg lists /data1 (on its volume set) once,
 * a grow that vol06's own disk has no room for goes on another disk (as far as Max size says), and
 * a volume of datavset renamed, then leaving it, takes its room from /data1; appvol, whose /app is not mounted, is
 * not in use and is deleted; datadg, with file systems mounted on its volumes, is not deported; a volume of
 * datavset deleted while /data1 is unmounted leaves /data1, unless a migration policy names it.
 */
public class VolumeFileSystemHostJobsTest {
    private static IContainer s_container;
    private VmFake console = new VmFake();

    @BeforeClass
    public static void connect() throws Exception {
	s_container = VmFake.host("volfs", "core,vxvm,vxvmdisk,vxfs");
    }

    @After
    public void close() throws Exception {
	console.close();
    }

    /** The first object of that type and name. */
    private static IData named(String type, String name) throws Exception {
	return VmFake.named(s_container, type, name);
    }

    private static long num(IData d, String key) {
	return Long.parseLong(d.getProperty(key).getValue().toString());
    }

    /** Presses OK on the dialog the action opens, once the test has filled it in, and waits for /data1 to change. */
    private static long data1After(final javax.swing.Action a, Class dialog, String size) throws Exception {
	long before = num(named("vrts_fs_basic", "/data1"), "size_in_bytes");
	javax.swing.SwingUtilities.invokeLater(new Runnable() { // as a click on the menu item
	    public void run() {
		a.actionPerformed(null);
	    }
	});
	Object d = VmFake.window(dialog);
	assertNotNull(dialog.getName(), d);
	if (size != null)
	    VmFake.type(VmFake.field(d, "cmbSize"), "textfield", size);
	VmFake.press(d, "okAction");
	for (int t = 0; t < 1200 && num(named("vrts_fs_basic", "/data1"), "size_in_bytes") == before; t++)
	    Thread.sleep(50);
	return num(named("vrts_fs_basic", "/data1"), "size_in_bytes") - before;
    }

    @Test
    public void resizeTakesTheFileSystemAlong() throws Exception {
	long size = num(named("vrts_vxvm_base_volume", "vol01"), "size"), part = num(named("vrts_fs_vxfs_subfs", "vol01"), "size_in_bytes");
	long grown = data1After(new VolResizeAction(new VmVolume(named("vrts_vxvm_base_volume", "vol01")), "Resize"), VmResizeVolumeDialog.class, "2");
	assertEquals((num(named("vrts_vxvm_base_volume", "vol01"), "size") - size) * 512, grown);
	assertTrue(grown > 0);
	assertEquals(part + grown, num(named("vrts_fs_vxfs_subfs", "vol01"), "size_in_bytes"));
    }

    @Test
    public void resizeOffersToAddAndSubtractOnAMountedVxfsVolume() throws Exception {
	final VolResizeAction a = new VolResizeAction(new VmVolume(named("vrts_vxvm_volume", "snapvol")), "Resize"); // /snap_data1 is mounted on it
	javax.swing.SwingUtilities.invokeLater(new Runnable() { // as a click on the menu item
	    public void run() {
		a.actionPerformed(null);
	    }
	});
	Object d = VmFake.window(VmResizeVolumeDialog.class);
	assertNotNull("Add by", ((java.awt.Component) VmFake.field(d, "cmbAddBy")).getParent());
	assertNotNull("Subtract by", ((java.awt.Component) VmFake.field(d, "cmbSubtractBy")).getParent());
    }

    @Test
    public void aGrowThatItsDiskHasNoRoomForGoesOnAnotherDisk() throws Exception {
	final VolResizeAction a = new VolResizeAction(new VmVolume(named("vrts_vxvm_volume", "vol06")), "Resize");
	javax.swing.SwingUtilities.invokeLater(new Runnable() { // as a click on the menu item
	    public void run() {
		a.actionPerformed(null);
	    }
	});
	Object d = VmFake.window(VmResizeVolumeDialog.class);
	final javax.swing.AbstractButton max = (javax.swing.AbstractButton) VmFake.field(d, "maximizeButton");
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		max.doClick();
	    }
	});
	long most = ((Long) VmFake.field(d, "maxSize")).longValue();
	assertTrue(most >= 4194304); // 2 GB: vol06's disk datadg02 has 256 MB free, the group's other disks more
	VmFake.press(d, "okAction");
	for (int t = 0; t < 1200 && num(named("vrts_vxvm_volume", "vol06"), "size") == 524288; t++)
	    Thread.sleep(50);
	assertEquals(most, num(named("vrts_vxvm_volume", "vol06"), "size"));
    }

    @Test
    public void theDiskGroupListsAFileSystemOnItsVolumeSetOnce() throws Exception {
	Vector fss = vrts.vxfs.util.objects.VxFileSystemObjectFactory.getFileSystems(new vrts.vxvm.util.objects2.VmDiskGroup(named("vrts_vxvm_diskgroup", "datadg")));
	String names = "";
	for (int i = 0; i < fss.size(); i++)
	    names += ((vrts.vxfs.util.objects.VxFileSystem) fss.elementAt(i)).getName() + " ";
	assertEquals("/home /snap_data1 /data1 ", names);
    }

    @Test
    public void aVolumeRenamedInTheSetTakesItsRoomAsItLeaves() throws Exception {
	IData vol = named("vrts_vxvm_base_volume", "vol03");
	long room = num(named("vrts_fs_vxfs_subfs", "vol03"), "size_in_bytes");
	Object d = VmFake.open(new VolRenameAction(new VmVolume(vol)), vrts.vxvm.ce.gui.voltasks.VmRenameVolumeDialog.class);
	VmFake.type(d, "mnewName", "vol03r");
	VmFake.press(d, "okAction");
	assertEquals("vol03r", VmFake.until(vol, "Name", "vol03r"));
	assertEquals(-room, data1After(new VmVolumeRemoveAction(new VmVolume(vol)), VmRemoveVolumeDialog.class, null));
    }

    @Test
    public void aVolumeWithAnUnmountedFileSystemIsDeleted() throws Exception {
	final VolDeleteAction a = new VolDeleteAction(new VmVolume(named("vrts_vxvm_volume", "appvol")));
	console.yes = true;
	javax.swing.SwingUtilities.invokeLater(new Runnable() { // as a click on Delete Volume
	    public void run() {
		a.actionPerformed(null);
	    }
	});
	for (int t = 0; t < 1200 && named("vrts_vxvm_volume", "appvol") != null; t++)
	    Thread.sleep(50);
	assertEquals(null, named("vrts_vxvm_volume", "appvol"));
    }

    @Test
    public void aGroupWhoseFileSystemIsMountedIsNotDeported() throws Exception {
	console.yes = true;
	IData dg = named("vrts_vxvm_diskgroup", "datadg"); // /home (vol02) and /snap_data1 (snapvol) are mounted
	VmFake.press(VmFake.open(new DGDeportAction(new vrts.vxvm.util.objects2.VmDiskGroup(dg)), vrts.vxvm.ce.gui.dgtasks.VmDeportDiskGroupDialog.class), "okAction");
	for (int t = 0; t < 1200 && console.messages.isEmpty(); t++)
	    Thread.sleep(50);
	assertEquals(console.messages.toString(), "true", String.valueOf(dg.getProperty("imported").getValue()));
    }

    /** Delete Volume on that volume, as a click on the menu item. */
    private static void delete(String name) throws Exception {
	final VolDeleteAction a = new VolDeleteAction(new VmVolume(named("vrts_vxvm_base_volume", name)));
	javax.swing.SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		a.actionPerformed(null);
	    }
	});
    }

    /** Adds /data1's migration policy as the Migration Policies dialog's Apply does: one rule, moving files from the volume numbered src to dest. */
    private static void policy(String name, long src, long dest) throws Exception {
	IData cfg = (IData) s_container.getObjects("VRTS_VXFS_MigCfg").elementAt(0);
	String fs = "/data1:/dev/vx/dsk/datadg/datavset";
	new vrts.migcfg.MigCfgAction(named("vrts_fs_basic", "/data1"), false, null); // the file system's volumes, by number
	Vector from = new Vector(), to = new Vector();
	from.add(new Long(src));
	to.add(new Long(dest));
	java.lang.reflect.Field idobj = vrts.migcfg.MigPolicy.class.getDeclaredField("idobj");
	java.lang.reflect.Method add = vrts.migcfg.MigPolicy.class.getDeclaredMethod("AddPolicy", new Class[] { String.class, String.class });
	java.lang.reflect.Method rule = vrts.migcfg.MigRule.class.getDeclaredMethod("AddRule", new Class[] { IData.class, String.class, String.class, vrts.migcfg.MigRule.class });
	idobj.setAccessible(true);
	add.setAccessible(true);
	rule.setAccessible(true);
	idobj.set(null, cfg);
	assertEquals(Boolean.TRUE, add.invoke(null, new Object[] { fs, name }));
	assertEquals(Boolean.TRUE, rule.invoke(null, new Object[] { cfg, fs, name, new vrts.migcfg.MigRule(cfg, fs, name, "DefaultRule", from, to) }));
    }

    @Test
    public void aSetMemberDeletedUnderItsUnmountedFileSystemLeavesIt() throws Exception {
	// vol04 and vol05 of datavset (256 MB each) join /data1, and move_old moves files from vol01 to vol04
	IData data1 = named("vrts_fs_basic", "/data1");
	long size = num(data1, "size_in_bytes");
	vrts.vxfs.util.objects.VxFileSystem fs = new vrts.vxfs.util.objects.VxFileSystem(data1);
	vrts.vxfs.util.objects.VxFileSystemAddFSVol join = new vrts.vxfs.util.objects.VxFileSystemAddFSVol(fs);
	Vector vols = new Vector(), sizes = new Vector();
	vols.add("vol04");
	vols.add("vol05");
	sizes.add("268435456");
	sizes.add("268435456");
	join.setMds_volumes(vols);
	join.setSizes_in_bytes(sizes);
	join.doOperation();
	for (int t = 0; t < 1200 && named("vrts_fs_vxfs_subfs", "vol05") == null; t++)
	    Thread.sleep(50);
	policy("move_old", num(named("vrts_fs_vxfs_subfs", "vol01"), "devid"), num(named("vrts_fs_vxfs_subfs", "vol04"), "devid"));
	new vrts.vxfs.util.objects.VxFileSystemUnmount(fs).doOperation();
	console.yes = true;
	delete("vol04");
	for (int t = 0; t < 1200 && console.messages.toString().indexOf("move_old") < 0; t++)
	    Thread.sleep(50);
	assertTrue(console.messages.toString(), console.messages.toString().indexOf("vol04 is a volume of the migration policy move_old") >= 0);
	delete("vol05");
	for (int t = 0; t < 1200 && named("vrts_vxvm_base_volume", "vol05") != null; t++)
	    Thread.sleep(50);
	assertEquals(null, named("vrts_fs_vxfs_subfs", "vol05"));
	assertEquals(size + 268435456L, num(data1, "size_in_bytes")); // vol04's part stays
	assertNotNull(named("vrts_vxvm_base_volume", "vol04"));
	assertNotNull(named("vrts_fs_vxfs_subfs", "vol04"));
    }
}
