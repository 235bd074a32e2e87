package vrts.vxvm.ce.gui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vrts.vxvm.ce.gui.voltasks.VmFake.named;

import java.io.File;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;
import java.util.logging.Level;

import org.junit.BeforeClass;
import org.junit.Test;

import vrts.common.preferences.VHashMap;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.Debug;
import vrts.ob.common.profiles.WalletManager;
import vrts.ob.gui.core.LocalStoreEnvironment;
import vrts.util.objects.FakeHost;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * The disks tab of a disk group lists the disks of that group only, those of the host's controller
 * and enclosure list their disks; a volume's subdisks tab lists its subdisks only; the volumes tab
 * shows a file system made on a volume at once.
 */
public class DiskViewTest {

    /**
     * Runs once before any test, because every view reads its resources, images and preferences
     * from these statics, so they must be set before any view is built.
     */
    @BeforeClass
    public static void load() throws Exception {
	// createTempFile only reserves a unique name; deleting that file and making a directory of the
	// same name gives the run a fresh, empty preference store.
	File dir = File.createTempFile("vxvm", "");
	dir.delete();
	dir.mkdir();
	LocalStoreEnvironment.preferenceStoreDir = dir.getPath();
	WalletManager.getWalletManager().loadWallet("tester", "pw", true, false);
	WalletManager.getWalletManager().loadWallet("tester", "pw", false, true);
	VxVmCommon.resource = new VLocalizedResource(Locale.ENGLISH, "VmResourceBundle", null);
	VxVmLibCommon.resource = new VLocalizedResource(Locale.ENGLISH, "VmLibResourceBundle", null);
	VxVmCommon.images = new VxVmImages();
	// An empty preference map, so every view starts from its default columns unless a test stores
	// some first.
	VxVmCommon.vup = new VHashMap();
	// the views log through the debug facility, whose logger only initDebug sets up
	Debug.initDebug(Level.OFF, Level.OFF, Level.OFF);
    }

    /**
     * Only ids 2 and 3 are listed as the group's children, while the disk with id 4 is on the host
     * too; two rows therefore show that the tab goes by parentage, not by every disk of the type.
     */
    @Test
    public void diskGroupTabListsItsOwnDisks() {
	FakeHost host = new FakeHost();
	Hashtable sys = new Hashtable();
	sys.put("OSType", FakeHost.property("OSType", new UnicodeString("1")));
	host.add(FakeHost.id(9), "VRTS_SystemGroup", sys);
	IData dg = host.add(FakeHost.id(1), "vrts_vxvm_diskgroup", new Hashtable());
	IData d1 = host.add(FakeHost.id(2), "vrts_vxvm_disk", new Hashtable());
	IData d2 = host.add(FakeHost.id(3), "vrts_vxvm_disk", new Hashtable());
	host.add(FakeHost.id(4), "vrts_vxvm_disk", new Hashtable());
	Vector kids = new Vector();
	kids.add(FakeHost.id(2));
	kids.add(FakeHost.id(3));
	// Children are keyed by the parent's id, and this vector is all that ties d1 and d2 to the
	// group.
	host.children.put(FakeHost.id(1), kids);
	DiskView view = new DiskView(dg);
	// The object is selected before makeRowVector runs, as when the console opens the tab.
	view.setSelectedObject(dg);
	Vector rows = view.makeRowVector(dg);
	assertEquals(2, rows.size());
	assertTrue(rows.contains(d1) && rows.contains(d2));
    }

    @Test
    public void aVolumesSubdisksTabGetsNoGapsOfTheDiskItWasGivenBefore() throws Exception {
	vrts.ob.ci.dom.IContainer c = vrts.vxvm.ce.gui.voltasks.VmFake.host("gaps", "core,vxvm");
	IData disk = named(c, "vrts_vxvm_disk", "c1t1d0"), vol = named(c, "vrts_vxvm_volume", "vol01");
	SubDiskView view = new SubDiskView(vol);
	// the console hands every table view the selected object, the disk included
	view.setSelectedObject(disk);
	// Selecting the volume after the disk must replace anything the disk selection set up, so the
	// row vector holds just the volume's one subdisk.
	view.setSelectedObject(vol);
	Vector rows = view.makeRowVector(vol);
	assertEquals(1, rows.size());
	// The type check means a gap row of another type fails the test even when the count is right.
	assertTrue(((IData) rows.elementAt(0)).isA("vrts_vxvm_subdisk"));
    }

    /** the host column asks the console's skin for its connections: none */
    private static void noConnections() throws Exception {
	// currentSkinObject is a private static, so reflection sets it on a null target.
	java.lang.reflect.Field skin = vrts.ob.gui.core.Environment.class.getDeclaredField("currentSkinObject");
	skin.setAccessible(true);
	skin.set(null, java.lang.reflect.Proxy.newProxyInstance(DiskViewTest.class.getClassLoader(), new Class[] { vrts.ob.gui.core.skin.ISkin.class },
	    new java.lang.reflect.InvocationHandler() {
		// Every call on the proxy answers a new empty Vector, whatever the method.
		public Object invoke(Object p, java.lang.reflect.Method m, Object[] a) { return new Vector(); }
	    }));
    }

    /**
     * A bare ObTableView with one disk row lets DiskViewCustomizer build the columns; the cell is
     * found by its header text, so the column's position does not matter.
     */
    @Test
    public void hotUseColumnReadsYesForADiskWhoseNoHotUseFlagIsOff() throws Exception {
	vrts.ob.ci.dom.IContainer c = vrts.vxvm.ce.gui.voltasks.VmFake.host("hotuse", "core,vxvm");
	IData disk = named(c, "vrts_vxvm_disk", "c1t0d0");
	// The skin must be replaced before the customizer runs, since the host column asks it for
	// connections.
	noConnections();
	vrts.ob.gui.views.table.ObTableView view = new vrts.ob.gui.views.table.ObTableView();
	vrts.ob.gui.views.table.ObTableModel model = (vrts.ob.gui.views.table.ObTableModel) view.getTable().getModel();
	Vector rows = new Vector();
	rows.add(disk);
	// The disk becomes row 0, the row that the assert reads back.
	model.setRowHeader(rows);
	new DiskViewCustomizer().update(disk, new vrts.ob.gui.views.table.ObTableViewCustomizer(view));
	assertEquals("Yes", model.getValueAt(0, model.getColumnIndex("Hot use")));
    }

    @Test
    public void aVolumesRowShowsTheFileSystemMadeOnIt() throws Exception {
	final vrts.ob.ci.dom.IContainer c = vrts.vxvm.ce.gui.voltasks.VmFake.host("fsrow", "core,vxvm,vxfs");
	final IData vol = named(c, "vrts_vxvm_volume", "vol06");
	// the Volumes tab: its rows drawn again by the customizer on each change the extension's handler takes
	final vrts.ob.gui.views.table.ObTableView view = new vrts.ob.gui.views.table.ObTableView() {
	    // Clearing the column header first makes each refresh build the columns from scratch, so
	    // they are not added again after the old ones.
	    public void refresh() {
		((vrts.ob.gui.views.table.ObTableModel) getTable().getModel()).getColumnHeader().removeAllElements();
		new VolumeViewCustomizer().update(vol, new vrts.ob.gui.views.table.ObTableViewCustomizer(this));
	    }
	};
	final vrts.ob.gui.views.table.ObTableModel model = (vrts.ob.gui.views.table.ObTableModel) view.getTable().getModel();
	Vector rows = new Vector();
	rows.add(vol);
	model.setRowHeader(rows);
	noConnections();
	// updateHandler is a private field of VxVmViewCustomizer, read through VmFake.field and added
	// to this view's customizer.
	new vrts.ob.gui.views.table.ObTableViewCustomizer(view).addUpdateHandler((vrts.ob.gui.extension.IUpdateHandler)
	    vrts.vxvm.ce.gui.voltasks.VmFake.field(new vrts.vxvm.ce.VxVmViewCustomizer(), "updateHandler"));
	// m_currentSelectedObject is private, so reflection selects vol before the first refresh.
	java.lang.reflect.Field sel = vrts.ob.gui.views.table.ObTableView.class.getDeclaredField("m_currentSelectedObject");
	sel.setAccessible(true);
	sel.set(view, vol);
	view.refresh();
	// New file system asks the host for the types before its dialog opens
	vrts.vxfs.util.objects.VxFileSystemObjectFactory.getFileSystemTypes(vol);
	// the console hands every change of the connection to its views
	c.registerForEvent(new vrts.ob.ci.dom.IDatabaseListener() {
	    public void onChange(vrts.ob.ci.dom.notify.ChangeNotification n) {
		view.objectChanged(new vrts.ob.gui.core.event.OBGUIChangeEvent(c, 21, n, 0));
	    }
	    public void onEvent(vrts.ob.ci.dom.notify.EventNotification n) {}
	    public void onConnectionBreak(vrts.ob.ci.dom.IContainer x) {}
	    public long getId() { return 4714; }
	}, "*");
	vrts.vxfs.util.objects.VxFileSystemCreate create = new vrts.vxfs.util.objects.VxFileSystemCreate(
	    vrts.vxvm.util.objects2.VmObjectFactory.createVolumeAcPt(vrts.vxvm.util.objects2.VmObjectFactory.getVolumeAcPt(vol)));
	create.setType("ufs");
	create.setMount_point("/data6");
	create.setMount_also(true);
	// doOperation only sends the request; the cells change once the host's change notification
	// reaches the listener above, so the result is polled.
	create.doOperation();
	String row = "";
	// Polls every 100 ms for at most 50 rounds, about 5 s, and stops once the joined cells read
	// "ufs /data6"; on a timeout the last value reached is what the assert reports.
	for (int i = 0; i < 50 && !row.equals("ufs /data6"); i++) {
	    Thread.sleep(100);
	    row = model.getValueAt(0, model.getColumnIndex("File system")) + " " + model.getValueAt(0, model.getColumnIndex("Mount point"));
	}
	assertEquals("ufs /data6", row);
    }

    /**
     * A controller and an enclosure must each list the same three disks in the same order,
     * compared as the toString of a Vector of names.
     */
    @Test
    public void theControllersAndTheEnclosuresDisksTabsListTheirDisks() throws Exception {
	vrts.ob.ci.dom.IContainer c = vrts.vxvm.ce.gui.voltasks.VmFake.host("ddl", "core,vxvm,vxvmdisk");
	IData[] devices = { named(c, "vrts_ddl_controller", "c3"), named(c, "vrts_ddl_enclosure", "Disk") };
	for (int i = 0; i < devices.length; i++) {
	    DiskView view = new DiskView(devices[i]);
	    view.setSelectedObject(devices[i]);
	    Vector rows = view.makeRowVector(devices[i]), names = new Vector();
	    for (int j = 0; j < rows.size(); j++)
		names.add(((IData) rows.elementAt(j)).getProperty("Name").getValue().toString());
	    assertEquals("[c3t0d0, c3t1d0, c3t3d0]", names.toString());
	}
    }

    /**
     * After a move and viewRemoved, the next makeColumnVector rebuilds vColumns from what was
     * stored; Volume set, a column past the moved pair, must still be in it, and the message shows
     * the list when it is not.
     */
    @Test
    public void theVolumesTabKeepsItsLaterColumnsAfterAColumnMove() throws Exception {
	vrts.ob.ci.dom.IContainer c = vrts.vxvm.ce.gui.voltasks.VmFake.host("volcols", "core,vxvm");
	VolumeView view = new VolumeView(named(c, "vrts_vxvm_diskgroup", "appdg"));
	view.makeColumnVector();
	// the user swaps the first two columns, then leaves the tab and comes back to it
	view.onColumnMoved(new javax.swing.event.TableColumnModelEvent(new javax.swing.table.DefaultTableColumnModel(), 0, 1));
	view.viewRemoved();
	view.makeColumnVector();
	assertTrue(view.vColumns.toString(), view.vColumns.contains("Volume set"));
    }

    /**
     * The JLabel texts are joined in component order, so "Unallocated space: 2.500 GB" is found
     * only if a label's text and its value's text meet with the colon and space between them.
     */
    @Test
    public void aDisksInfoStripPartsEachLabelFromItsValue() throws Exception {
	vrts.ob.ci.dom.IContainer c = vrts.vxvm.ce.gui.voltasks.VmFake.host("strip", "core,vxvm");
	InfoPanel strip = new InfoPanel();
	strip.buildUI(named(c, "vrts_vxvm_disk", "c2t0d0"));
	String text = "";
	for (int i = 0; i < strip.getComponentCount(); i++)
	    text += ((javax.swing.JLabel) strip.getComponent(i)).getText();
	assertTrue(text, text.contains("Unallocated space: 2.500 GB") && text.contains("Internal name: appdg01"));
    }

    /**
     * Column model changes run on the event thread; after the move, the first column shown must be
     * model column 1, which shows that the view kept the move.
     */
    @Test
    public void aColumnOfTheVolumeSetsTabMoves() throws Exception {
	final AllVolumeSetsView view = new AllVolumeSetsView();
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		javax.swing.table.TableColumnModel m = view.getTable().getColumnModel();
		m.addColumn(new javax.swing.table.TableColumn(0));
		m.addColumn(new javax.swing.table.TableColumn(1));
		// as dragging the first header past the second does
		m.moveColumn(0, 1);
	    }
	});
	assertEquals(1, view.getTable().getColumnModel().getColumn(0).getModelIndex());
    }

    /**
     * The saved preference puts Internal name between Status and Size. Moving column 0 to 1 and
     * leaving the tab must store "Status=true,Name=true,Size=true,Layout=false": Name and Status
     * swapped, Internal name dropped, and Size and Layout kept in order with Layout's false flag.
     */
    @Test
    public void aColumnMovedOnTheVolumesOrDcoTabKeepsTheColumnsSavedAfterTheInternalName() throws Exception {
	vrts.ob.ci.dom.IContainer c = vrts.vxvm.ce.gui.voltasks.VmFake.host("volcols", "core,vxvm");
	final String saved = "Name=true,Status=true,Internal name=true,Size=true,Layout=false";
	VxVmCommon.vup.put("VolumeColumns", saved);
	final AllVolumesView view = new AllVolumesView(named(c, "VRTS_GenericGroup", "Volumes"));
	// and the same on a volume's DCO tab, which keeps its columns in the same preference
	final DCLVolumeView dco = new DCLVolumeView(named(c, "vrts_vxvm_volume", "vol01"));
	final String[] kept = new String[2];
	javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
	    public void run() {
		view.makeColumnVector();
		view.onColumnMoved(new javax.swing.event.TableColumnModelEvent(view.getTable().getColumnModel(), 0, 1));
		view.viewRemoved();
		kept[0] = (String) VxVmCommon.vup.get("VolumeColumns");
		// The saved string is put back, so the DCO view starts from the same preference as the
		// volumes view and its result can be compared with kept[0].
		VxVmCommon.vup.put("VolumeColumns", saved);
		dco.makeColumnVector();
		dco.onColumnMoved(new javax.swing.event.TableColumnModelEvent(dco.getTable().getColumnModel(), 0, 1));
		dco.viewRemoved();
		kept[1] = (String) VxVmCommon.vup.get("VolumeColumns");
	    }
	});
	// the other tabs here show the default columns again
	VxVmCommon.vup.remove("VolumeColumns");
	assertEquals("Status=true,Name=true,Size=true,Layout=false", kept[0]);
	assertEquals(kept[0], kept[1]);
    }

    /**
     * Both controller tabs write the ControllerColumns preference; it is removed between the two
     * views, so each starts from the defaults and each must store the same order.
     */
    @Test
    public void aColumnMovedOnTheControllersTabsKeepsTheEnclosureColumn() throws Exception {
	// no stored columns: the tabs show Name, Enclosure, Physical name and Enabled; the user drags
	// the Name header past the Enclosure one, then leaves the tab
	javax.swing.event.TableColumnModelEvent move = new javax.swing.event.TableColumnModelEvent(new javax.swing.table.DefaultTableColumnModel(), 0, 1);
	ControllerView ctrl = new ControllerView();
	ctrl.makeColumnVector();
	ctrl.onColumnMoved(move);
	ctrl.viewRemoved();
	// remove both reads the stored string and clears it, so AllControllersView sees no stored
	// columns.
	Object kept = VxVmCommon.vup.remove("ControllerColumns");
	AllControllersView all = new AllControllersView();
	all.makeColumnVector();
	all.onColumnMoved(move);
	all.viewRemoved();
	assertEquals("Enclosure=true,Name=true,Physical name=true,Enabled=true", kept);
	assertEquals(kept, VxVmCommon.vup.remove("ControllerColumns"));
    }

    @Test
    public void aColumnMovedOnTheEnclosuresTabsKeepsTheConnectedColumn() throws Exception {
	// no stored columns: the tabs show Name, Serial number, Type and Connected; the user drags
	// the Name header past the Serial number one, then leaves the tab
	javax.swing.event.TableColumnModelEvent move = new javax.swing.event.TableColumnModelEvent(new javax.swing.table.DefaultTableColumnModel(), 0, 1);
	EnclosureView encl = new EnclosureView();
	encl.makeColumnVector();
	encl.onColumnMoved(move);
	encl.viewRemoved();
	// Cleared as for the controllers, so AllEnclosuresView also starts from the defaults.
	Object kept = VxVmCommon.vup.remove("EnclosureColumns");
	AllEnclosuresView all = new AllEnclosuresView();
	all.makeColumnVector();
	all.onColumnMoved(move);
	all.viewRemoved();
	assertEquals("Serial number=true,Name=true,Type=true,Connected=true", kept);
	assertEquals(kept, VxVmCommon.vup.remove("EnclosureColumns"));
    }
}
