package vrts.vxvm.ce.gui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import host.HostObject;
import vrts.fs.ce.gui.dialogs.CapacityMonitoringDialog;
import vrts.ob.ci.lang.dom.Int32;
import vrts.vxfs.web.WebHost;
import vrts.vxvm.ce.gui.voltasks.VmFake;
import vrts.vxvm.ce.gui.voltasks.VmRepairVolumeDialog;
import vrts.vxvm.ce.gui.voltasks.VmResizeVolumeDialog;
import vrts.vxvm.ce.gui.wizards.CreateVolumeWizard;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupVolcreate;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.validators.VolumeOpValidator;

/**
 * Volume jobs the console offers only on a host of OS type 0, against the host stand-in's model:
 * expand, repair of a RAID-5 volume, explore, the drive letter a new volume is given, the host's
 * capacity monitoring settings, and the forced delete of an open volume.
 */
public class WindowsVolumeJobsTest {
    private final VmFake fake = new VmFake();
    private static WebHost host;
    private final Vector windows = new Vector();

    public WindowsVolumeJobsTest() throws Exception {
	if (host == null) {
	    System.setProperty("host.ostype", "0");
	    host = new WebHost();
	    new host.Seed(host.server).load("vxvmdisk");
	}
	fake.yes = true;
    }

    @After
    public void close() throws Exception {
	for (int i = 0; i < windows.size(); i++)
	    ((java.awt.Window) windows.elementAt(i)).dispose();
	fake.close();
    }

    private VmVolume volume(String name) throws Exception {
	return new VmVolume(host.data(host.get("vxvm:vol:" + name).id));
    }

    private Vector one(VmVolume v) {
	Vector all = new Vector();
	all.add(v);
	return all;
    }

    private Object open(final javax.swing.Action a, Class dialog) throws Exception {
	javax.swing.SwingUtilities.invokeLater(new Runnable() { // as a click on the menu item
	    public void run() {
		a.actionPerformed(null);
	    }
	});
	Object d = VmFake.window(dialog);
	assertNotNull("no dialog; messages " + fake.messages, d);
	windows.add(d);
	return d;
    }

    @Test
    public void expandRefusesTooMuchThenGrowsTheNtfsVolume() throws Exception {
	assertTrue(VolumeOpValidator.canResize(one(volume("vol01"))));
	Object d = open(new VolResizeAction(volume("vol01"), "Expand"), VmResizeVolumeDialog.class);
	assertTrue(((java.awt.Dialog) d).getTitle().startsWith("Expand"));
	Object size = VmFake.field(d, "cmbSize");
	VmFake.type(size, "textfield", "100");
	VmFake.press(d, "okAction");
	assertEquals("2097152", host.value("vxvm:vol:vol01", "size"));
	VmFake.type(size, "textfield", "2");
	VmFake.press(d, "okAction");
	assertEquals("4194304", host.value("vxvm:vol:vol01", "size"));
	// its NTFS file system grows with it, as the Volumes view's capacity and free space read it
	assertEquals(2147483648L, VmVolume.getFileSystemCapacity(volume("vol01").getIData()));
	assertEquals(1879048192L, VmVolume.getFileSystemFreeSpace(volume("vol01").getIData()));
    }

    @Test
    public void popupOfAVolumeIsBuilt() throws Exception {
	vrts.vxfs.ce.FSCommon.resource = new vrts.util.resource.VLocalizedResource(java.util.Locale.ENGLISH, "VxFsResourceBundle", getClass().getClassLoader());
	javax.swing.JPopupMenu popup = new javax.swing.JPopupMenu();
	vrts.vxfs.ce.gui.menus.VolumeMenuFactory.addMenuItems(popup,
	    vrts.vxvm.util.objects2.VmObjectFactory.createVolumeAcPt(host.data(host.get("ap:vol02").id)));
	// the file-system submenu holds no items on this host
	assertEquals(0, ((javax.swing.JMenu) popup.getComponent(popup.getComponentCount() - 1)).getItemCount());
    }

    @Test
    public void popupOfAVolumeSetIsBuilt() throws Exception {
	vrts.vxfs.ce.FSCommon.resource = new vrts.util.resource.VLocalizedResource(java.util.Locale.ENGLISH, "VxFsResourceBundle", getClass().getClassLoader());
	javax.swing.JPopupMenu popup = new javax.swing.JPopupMenu();
	vrts.vxfs.ce.gui.menus.VolumeSetMenuFactory.addMenuItems(popup,
	    vrts.vxvm.util.objects2.VmObjectFactory.createVolumeSetAcPt(host.data(host.get("ap:datavset").id)));
	assertEquals(0, ((javax.swing.JMenu) popup.getComponent(popup.getComponentCount() - 1)).getItemCount());
    }

    @Test
    public void repairMakesADegradedRaid5VolumeHealthy() throws Exception {
	host.set("vxvm:vol:appvol", 2, "type", new Int32(1));
	host.set("vxvm:vol:appvol", 2, "vxvmstate", new Int32(10));
	assertTrue(VolumeOpValidator.canRepair(one(volume("appvol"))));
	VmFake.press(open(new VolRepaireAction(volume("appvol")), VmRepairVolumeDialog.class), "okAction");
	assertEquals("2", host.value("vxvm:vol:appvol", "vxvmstate"));
    }

    @Test
    public void exploreIsOffForAHostNotNamedAsThisMachine() throws Exception {
	// a volume with a drive letter, but on a host not named as this machine (this container
	// has no connection, so no host name): the item stays off
	assertFalse(VolumeOpValidator.canExplore(one(volume("vol01"))));
	// behind that check the action starts the file browser on the volume's drive, or logs that
	// the machine has none
	new ExploreAction(volume("vol01").getIData()).actionPerformed(null);
    }

    @Test
    public void newVolumeGetsTheDriveLetterChosen() throws Exception {
	final vrts.ob.ci.dom.IData data = host.data(host.get("vxvm:dg:datadg").id);
	VmDiskGroup dg = new VmDiskGroup(data);
	assertEquals(0, vrts.vxvm.ce.VxVmCommon.getOSType(data));
	DGCreateVolAction action = new DGCreateVolAction(dg);
	CreateVolumeWizard w = wizard(data, action);
	Object panel = w.dlPathPage.panelAssignDriveLetterPath;
	((javax.swing.AbstractButton) VmFake.field(panel, "rbLetter")).setSelected(true);
	VmFake.type(panel, "txtLetter", "G:");
	w.dlPathPage.actOnNext();
	assertEquals(1, w.getAssignOption());
	assertEquals("G:", made(action, w, dg, "winvol").text("DRIVE LETTER"));
    }

    /** What Finish makes of the wizard: the layout page refuses every layout on this unlicensed host, so the create it would have built. */
    private HostObject made(DGCreateVolAction action, CreateVolumeWizard w, VmDiskGroup dg, String name) throws Exception {
	VmDiskGroupVolcreate op = new VmDiskGroupVolcreate(dg);
	op.setVolname(name);
	op.setSize("2048s");
	op.setLayout(3);
	w.setCreateVolumeOp(op);
	action.wizard = w;
	action.doOperation();
	// the create is scheduled on its own thread
	HostObject vol = null;
	for (int i = 0; i < 50 && vol == null; i++) {
	    Vector all = host.model.byType("vrts_vxvm_volume");
	    for (int j = 0; j < all.size(); j++)
		if (name.equals(((HostObject) all.elementAt(j)).text("Name")))
		    vol = (HostObject) all.elementAt(j);
	    Thread.sleep(100);
	}
	assertNotNull(vol);
	return vol;
    }

    /** The create-volume wizard on datadg; its storage-allocator pages need a service this host does not run: the group is given to it without its container. */
    private CreateVolumeWizard wizard(final vrts.ob.ci.dom.IData data, DGCreateVolAction action) throws Exception {
	CreateVolumeWizard w = new CreateVolumeWizard(new VmDiskGroup((vrts.ob.ci.dom.IData) java.lang.reflect.Proxy.newProxyInstance(
	    getClass().getClassLoader(), new Class[] { vrts.ob.ci.dom.IData.class }, new java.lang.reflect.InvocationHandler() {
		public Object invoke(Object p, java.lang.reflect.Method m, Object[] a) throws Throwable {
		    return m.getName().equals("getParentContainer") ? null : m.invoke(data, a);
		}
	    })), new Vector(), action);
	windows.add(w);
	return w;
    }

    @Test
    public void newVolumeIsFormattedWithTheLabelTyped() throws Exception {
	vrts.ob.ci.dom.IData data = host.data(host.get("vxvm:dg:datadg").id);
	VmDiskGroup dg = new VmDiskGroup(data);
	DGCreateVolAction action = new DGCreateVolAction(dg);
	CreateVolumeWizard w = wizard(data, action);
	// the format page: NTFS, as it opens, with the label DATA, Next
	VmFake.type(w.fs.panelCreateFS, "txtLabel", "DATA");
	w.fs.actOnNext();
	// its Properties and the Volumes view read the new file system
	VmVolume v = new VmVolume(host.data(made(action, w, dg, "datavol").id));
	assertEquals("DATA", v.getFileSystemLable());
	assertEquals(1048576L, v.getFileSystemCapacity());
    }

    @Test
    public void newVolumeLeftUnformattedIsExpanded() throws Exception {
	vrts.ob.ci.dom.IData data = host.data(host.get("vxvm:dg:datadg").id);
	VmDiskGroup dg = new VmDiskGroup(data);
	DGCreateVolAction action = new DGCreateVolAction(dg);
	CreateVolumeWizard w = wizard(data, action);
	// the format page: Format this volume unticked, Next
	((javax.swing.AbstractButton) VmFake.field(w.fs.panelCreateFS, "chkFormat")).setSelected(false);
	w.fs.actOnNext();
	HostObject vol = made(action, w, dg, "rawvol");
	VmVolume v = new VmVolume(host.data(vol.id));
	assertTrue("Expand is not offered", VolumeOpValidator.canResize(one(v)));
	Object d = open(new VolResizeAction(v, "Expand"), VmResizeVolumeDialog.class);
	// new size 2 (MB, the unit of its size)
	VmFake.type(VmFake.field(d, "cmbSize"), "textfield", "2");
	VmFake.press(d, "okAction");
	assertEquals("4096", vol.text("size"));
    }

    @Test
    public void capacityMonitoringSettingsAreKeptAndShownAgain() throws Exception {
	vrts.ob.ci.dom.IData cfg = host.data(host.get("vxvm:cfg:capmon").id);
	// built as the control panel's action builds it, without showing it
	Object d = new CapacityMonitoringDialog(null, cfg);
	windows.add(d);
	Object panel = VmFake.field(d, "panel");
	((javax.swing.AbstractButton) VmFake.field(panel, "chkEnable")).setSelected(true);
	VmFake.type(panel, "txtPolling", "10");
	VmFake.type(panel, "txtWarn", "70");
	VmFake.press(d, "okAction");
	assertEquals("70", host.value("vxvm:misc", "warning threshold percent"));
	d = new CapacityMonitoringDialog(null, cfg);
	windows.add(d);
	panel = VmFake.field(d, "panel");
	assertTrue(((javax.swing.AbstractButton) VmFake.field(panel, "chkEnable")).isSelected());
	assertEquals("10", ((javax.swing.JTextField) VmFake.field(panel, "txtPolling")).getText());
	assertEquals("70", ((javax.swing.JTextField) VmFake.field(panel, "txtWarn")).getText());
    }

    @Test
    public void aForcedDeleteTakesTheOpenVolumeAndItsFileSystem() throws Exception {
	// vol02 > Delete Volume > Yes, No to "Unmount file system /home?": the console then asks to force the delete of the open volume, Yes
	final VolDeleteAction a = new VolDeleteAction(volume("vol02"));
	final Vector vols = one(volume("vol02"));
	final vrts.vxvm.util.objects2.VmMiscDestroy destroy = new vrts.vxvm.util.objects2.VmMiscDestroy(volume("vol02"));
	destroy.setObjects(vols);
	javax.swing.SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		a.removeVolume(destroy, vols, null);
	    }
	});
	for (int t = 0; t < 1200 && host.get("vxvm:vol:vol02") != null; t++)
	    Thread.sleep(50);
	assertTrue(fake.messages.toString(), fake.messages.toString().indexOf("Force the operation anyway?") >= 0);
	assertEquals(null, host.get("vxvm:vol:vol02"));
	assertEquals(null, host.get("fs:home"));
    }
}
