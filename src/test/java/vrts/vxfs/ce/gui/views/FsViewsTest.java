/*
 * Builds the console's views, property pages and popup menus over the file-system rows of the host
 * held by an FsDesk, and checks what they show. Most tests read rows through data(name); the two
 * table tests instead open their own connection with VmFake.host and look objects up by id, so the
 * File Systems node's table and its customizer work on objects from one connection. Menus are
 * flattened to text by items and property pages by text, so the assertions are substring checks on
 * those strings.
 */
package vrts.vxfs.ce.gui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.vxfs.ce.FsDesk;
import vrts.vxfs.ce.gui.props.FileSystemPropertyPage;

/**
 * What the console shows of the host stand-in's file systems: the views under a file system, its
 * property pages, and the menus of the seed's free volume and snapshot, and of a volume with a
 * file system as it joins a volume set and leaves it.
 */
public class FsViewsTest {
	private final FsDesk desk = new FsDesk();

	public FsViewsTest() throws Exception {
	}

	@After
	public void close() throws Exception {
		desk.close();
	}

	private IData data(String name) {
		// Looks the row up by name and returns the host's data for its id; an unknown name gives
		// null from get, so this throws.
		return desk.host.data(desk.host.get(name).id);
	}

	private static String name(Object row) {
		// A row's Name property as a string; each row is cast to IData.
		return ((IData)row).getProperty("Name").getValue().toString();
	}

	@Test
	public void checkpointSnapshotAndVolumeViewsOfAFileSystem() throws Exception {
		// The checkpoint view's rows for /data1 hold its one checkpoint.
		Vector ckpts = new CheckPointView(data("fs:data1")).makeRowVector(data("fs:data1"));
		assertEquals(1, ckpts.size());
		assertEquals("data1_ckpt1", name(ckpts.elementAt(0)));
		Vector snaps = new FSSnapshotView(data("fs:data1")).makeRowVector(data("fs:data1"));
		assertEquals("/snap_data1", name(snaps.elementAt(0)));
		SubFileSystemView sub = new SubFileSystemView(data("fs:data1"));
		Vector subs = sub.makeRowVector(data("fs:data1"));
		// Two sub file systems, one row per volume of /data1.
		assertEquals(2, subs.size());
		// the tab's title, beside the volume manager's own Volumes tab
		assertEquals("Sub file systems", sub.getTitle());
	}

	@Test
	public void fileSystemsTableNamesTheUnmountedCheckpoint() throws Exception {
		// the File Systems node's table, on a connection to the host as the console makes one
		vrts.ob.ci.dom.IContainer c = vrts.vxvm.ce.gui.voltasks.VmFake.host("fsgroup", "core,vxfs,vxvm");
		// Called before the view is built, so the connection has asked for the file system types
		// as the console does.
		vrts.vxfs.util.objects.VxFileSystemObjectFactory.getFileSystemTypes(c); // as the console asks on connecting
		IData group = c.getObject(host.HostObject.vx(desk.host.get("fs:group").id));
		AllFSView view = new AllFSView(group);
		vrts.ob.gui.views.table.ObTableModel model = (vrts.ob.gui.views.table.ObTableModel)view.getTable().getModel();
		// The row header is filled from the view's own rows before the customizer updates the
		// columns.
		model.setRowHeader(view.makeRowVector(group));
		new vrts.vxfs.ce.FSViewCustomizer().update(group, new vrts.ob.gui.views.table.ObTableViewCustomizer(view));
		// The checkpoint's row is found by indexOf on an object fetched again from the same
		// connection, so this relies on equal objects matching.
		int row = model.getRowHeader().indexOf(c.getObject(host.HostObject.vx(desk.host.get("fs:data1_ckpt1").id)));
		// The name column is looked up by its resource title, not by position.
		Object name = model.getValueAt(row, model.getColumnIndex(vrts.vxfs.ce.FSCommon.resource.getText("FS_NAME_ID")));
		// Only the ending is checked, so the text before ":data1_ckpt1" is not pinned.
		assertTrue(String.valueOf(name), String.valueOf(name).endsWith(":data1_ckpt1"));
	}

	@Test
	public void columnSettingsFreeRemovedLeavesTheFileSystemsTable() throws Exception {
		vrts.ob.ci.dom.IContainer c = vrts.vxvm.ce.gui.voltasks.VmFake.host("fscolumns", "core,vxfs,vxvm");
		vrts.vxfs.util.objects.VxFileSystemObjectFactory.getFileSystemTypes(c);
		IData group = c.getObject(host.HostObject.vx(desk.host.get("fs:group").id));
		// Column settings are kept as a profile's preferences, so a wallet is loaded before the
		// dialog saves them.
		vrts.ob.common.profiles.WalletManager.getWalletManager().loadWallet("tester", "pw", true, false); // a profile's preferences
		vrts.ob.common.profiles.WalletManager.getWalletManager().loadWallet("tester", "pw", false, true);
		// the volume manager's Column settings on the File Systems node: Free removed, OK
		final Object d = new vrts.vxvm.ce.gui.configtasks.VmColumnSettingDialog(null, new vrts.vxvm.util.objects2.VmObject(group));
		// The list selection and the Remove click run on the event thread; the checked exception
		// of VmFake.field is wrapped, since run() cannot throw it.
		javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					((javax.swing.JList)vrts.vxvm.ce.gui.voltasks.VmFake.field(d, "dndList2")).setSelectedValue("Free", false);
					((javax.swing.AbstractButton)vrts.vxvm.ce.gui.voltasks.VmFake.field(d, "removeButton")).doClick();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		vrts.vxvm.ce.gui.voltasks.VmFake.press(d, "okAction");
		// A fresh view and model after OK, so the saved settings are applied through the
		// customizer.
		AllFSView view = new AllFSView(group);
		vrts.ob.gui.views.table.ObTableModel model = (vrts.ob.gui.views.table.ObTableModel)view.getTable().getModel();
		model.setRowHeader(view.makeRowVector(group));
		new vrts.vxfs.ce.FSViewCustomizer().update(group, new vrts.ob.gui.views.table.ObTableViewCustomizer(view));
		// getColumnIndex gives -1 for a column that is absent; Used staying shows that only Free
		// was dropped.
		assertEquals(-1, model.getColumnIndex("Free"));
		assertTrue(model.getColumnIndex("Used") >= 0);
	}

	@Test
	public void propertyPagesShowTheFileSystemButNoUnlicensedCheckpointPage() throws Exception {
		final Vector pages = new Vector();
		// A dynamic proxy stands in for the page container: insertPropertyPage inserts at the
		// given index, addPropertyPage appends, getPropertyPages returns an enumeration over a
		// copy, and every other call returns null.
		IPropertyPages pp = (IPropertyPages)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IPropertyPages.class },
			new InvocationHandler() {
				public Object invoke(Object p, Method m, Object[] a) {
					if (m.getName().equals("insertPropertyPage"))
						pages.insertElementAt(a[0], ((Integer)a[1]).intValue());
					else if (m.getName().equals("addPropertyPage"))
						pages.add(a[0]);
					else if (m.getName().equals("getPropertyPages"))
						return new Vector(pages).elements();
					return null;
				}
			});
		// The constructor adds its pages to pp; the test keeps nothing but the recorded pages.
		new FileSystemPropertyPage(desk.fs("fs:data1"), pp);
		assertTrue(pages.size() > 0);
		for (int i = 0; i < pages.size(); i++)
			assertTrue(pages.elementAt(i).getClass().getName(), pages.elementAt(i).getClass().getName().indexOf("CheckPoint") < 0);
		String shown = text((Container)pages.elementAt(0));
		// The first page's label text must show both the mount point and the device path.
		assertTrue(shown, shown.indexOf("/data1") >= 0 && shown.indexOf("/dev/vx/dsk/datadg/datavset") >= 0);
	}

	@Test
	public void theFreeVolumeOffersANewFileSystemAndTheSnapshotItsRemoval() throws Exception {
		// vol06's access points are read as its children of type vrts_vxvm_volume_access_point;
		// only the first one feeds the menu.
		Vector aps = vrts.vxfs.util.objects.VxFileSystemObjectFactory.getChildren(data("vxvm:vol:vol06"), "vrts_vxvm_volume_access_point");
		javax.swing.JPopupMenu vol = new javax.swing.JPopupMenu(), snap = new javax.swing.JPopupMenu();
		vrts.vxfs.ce.gui.menus.VolumeMenuFactory.addMenuItems(vol, vrts.vxvm.util.objects2.VmObjectFactory.createVolumeAcPt((IData)aps.elementAt(0)));
		// A " on" suffix from items means the item is present and enabled.
		assertTrue(items(vol), items(vol).indexOf(vrts.vxfs.ce.FSCommon.resource.getText("New_File_System_ID") + " on") >= 0);
		vrts.vxfs.ce.gui.menus.FSMenuFactory.addMenuItems(snap, desk.fs("fs:snap_data1"));
		assertTrue(items(snap), items(snap).indexOf(vrts.vxfs.ce.FSCommon.resource.getText("Remove_Snapshot_ID") + " on") >= 0);
	}

	@Test
	public void aVolumeWithAFileSystemInASetKeepsItsPopupAndLeavesWithItsFileSystem() throws Exception {
		Vector both = new Vector();
		both.add(new vrts.vxvm.util.objects2.VmVolume(data("vxvm:vol:vol02")));
		both.add(new vrts.vxvm.util.objects2.VmVolume(data("vxvm:vol:vol06")));
		vrts.vxvm.util.objects2.VmVolumeSetMake make = new vrts.vxvm.util.objects2.VmVolumeSetMake(
			new vrts.vxvm.util.objects2.VmDiskGroup(data("vxvm:dg:datadg")));
		desk.host.set("fs:home", 3, "status", new vrts.ob.ci.lang.dom.Uint32(4)); // unmounted: a volume whose file system is mounted is in use
		make.setName("homeset");
		make.setVolume(both);
		make.doOperation();
		// While vol02 is in the set, its access points add no file-system items, so the popup's
		// text is empty.
		assertEquals("", popup("vxvm:vol:vol02"));
		vrts.vxvm.util.objects2.VmVolumeSetRemovevolume remove = new vrts.vxvm.util.objects2.VmVolumeSetRemovevolume(
			new vrts.vxvm.util.objects2.VmVolume(data("vxvm:vol:vol02")).getVolumeSet());
		// both.elementAt(0) is vol02, added first above.
		remove.setVolume((vrts.vxvm.util.objects2.VmVolume)both.elementAt(0));
		remove.doOperation();
		String items = popup("vxvm:vol:vol02");
		// Once out of the set, vol02's popup offers Mount File System again, enabled.
		assertTrue(items, items.indexOf(vrts.vxfs.ce.FSCommon.resource.getText("Mount_File_System_ID") + " on") >= 0);
	}

	/** The file-system items the popup of a volume gets, from each access point of the volume. */
	private String popup(String volume) throws Exception {
		Vector aps = vrts.vxfs.util.objects.VxFileSystemObjectFactory.getChildren(data(volume), "vrts_vxvm_volume_access_point");
		javax.swing.JPopupMenu m = new javax.swing.JPopupMenu();
		// Items from every access point of the volume go into one menu, so the text covers all of
		// them.
		for (int i = 0; i < aps.size(); i++)
			vrts.vxfs.ce.gui.menus.VolumeMenuFactory.addMenuItems(m, vrts.vxvm.util.objects2.VmObjectFactory.createVolumeAcPt((IData)aps.elementAt(i)));
		return items(m);
	}

	/** Each menu item's text and whether it is enabled, submenus' items too. */
	private static String items(Container m) {
		// A JMenu's items are in its popup, so getMenuComponents is used for it; any other
		// container gives its plain components.
		java.awt.Component[] c = m instanceof javax.swing.JMenu ? ((javax.swing.JMenu)m).getMenuComponents() : m.getComponents();
		String t = "";
		// Submenus are walked recursively; components that are neither menus nor menu items, such
		// as separators, add nothing.
		for (int i = 0; i < c.length; i++)
			if (c[i] instanceof javax.swing.JMenu)
				t += items((Container)c[i]);
			else if (c[i] instanceof javax.swing.JMenuItem)
				t += ((javax.swing.JMenuItem)c[i]).getText() + (c[i].isEnabled() ? " on; " : " off; ");
		return t;
	}

	/**
	 * Collects every JLabel's text, depth first, each followed by a space; a JLabel is itself a
	 * Container, so it is also walked.
	 */
	private static String text(Container c) {
		String t = "";
		for (int i = 0; i < c.getComponentCount(); i++) {
			if (c.getComponent(i) instanceof javax.swing.JLabel)
				t += ((javax.swing.JLabel)c.getComponent(i)).getText() + " ";
			if (c.getComponent(i) instanceof Container)
				t += text((Container)c.getComponent(i));
		}
		return t;
	}
}
