package vrts.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import host.HostServer;
import vrts.ob.ci.compat30.dom.DBNode;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.common.connection.AuthenticationInfo;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.util.resource.VLocalizedResource;

/**
 * The search jobs against the host stand-in (core, volume manager and search parts) started in
 * this JVM, through a connection as the console makes one: search, save, edit, list, view and
 * remove queries. The dialogs the jobs open are answered as a user would.
 */
public class SearchJobsTest implements IDatabaseListener
{
	private static IContainer s_container;
	private static IData s_system;
	/** The answers for the dialogs to come: { name to type or null, button to press[, flip the active flag] }. */
	private static final LinkedList s_answers = new LinkedList();
	/** The message of each option dialog answered. */
	private static final Vector s_shown = new Vector();

	@BeforeClass
	public static void start() throws Exception
	{
		// the console starts its log before it loads any extension
		vrts.ob.ci.utils.Debug.initDebug(java.util.logging.Level.OFF, java.util.logging.Level.OFF, java.util.logging.Level.OFF);
		File tmp = Files.createTempDirectory("searchhost").toFile();
		new File(tmp, "extensions").mkdirs();
		if (System.getProperty("ob.broadcast.address") == null)
			System.setProperty("ob.broadcast.address", "127.0.0.1");
		ServerSocket probe = new ServerSocket(0);
		int port = probe.getLocalPort();
		probe.close();
		System.setProperty("host.port", "" + port);
		System.setProperty("host.parts", "core,vxvm,salloc");
		System.setProperty("host.extensions", new File(tmp, "extensions").getPath());
		final HostServer host = new HostServer();
		host.start();
		Thread t = new Thread() {
			public void run()
			{
				try {
					host.serve();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		t.setDaemon(true);
		t.start();
		for (int i = 0; i < 600; i++) {
			try {
				new java.net.Socket("127.0.0.1", port).close();
				break;
			} catch (IOException e) {
				Thread.sleep(100);
			}
		}
		AuthenticationInfo auth = new AuthenticationInfo();
		auth.setUserName("admin");
		auth.setPassword("admin");
		auth.setServerName("127.0.0.1:" + port);
		s_container = DatabaseManager.getInstance().getContainer("127.0.0.1:" + port, new SearchJobsTest(), auth);
		s_system = (IData) s_container.getObjects("VRTS_SystemGroup").elementAt(0);

		// a console skin without connections
		Field skin = vrts.ob.gui.core.Environment.class.getDeclaredField("currentSkinObject");
		skin.setAccessible(true);
		skin.set(null, Proxy.newProxyInstance(SearchJobsTest.class.getClassLoader(), new Class[] { vrts.ob.gui.core.skin.ISkin.class },
				new InvocationHandler() {
					public Object invoke(Object p, Method m, Object[] a) { return m.getReturnType() == Vector.class ? new Vector() : null; }
				}));
		SearchCommon.resource = new VLocalizedResource(Locale.ENGLISH, "SearchResourceBundle", SearchJobsTest.class.getClassLoader());
		SearchCommon.comparators = new ComparatorFactory();
		SearchCommon.tableView = new SearchTableView();
		Vector props = new Vector();
		props.add(new SearchProperty("Volume Name", "Name", 0));
		SearchCommon.addType(new SearchType("Volumes", "vrts_vxvm_volume", props));

		Thread answerer = new Thread() {
			public void run()
			{
				while (true) {
					try {
						Thread.sleep(200);
						EventQueue.invokeAndWait(new Runnable() {
							public void run()
							{
								answer();
							}
						});
					} catch (Exception e) {
					}
				}
			}
		};
		answerer.setDaemon(true);
		answerer.start();
	}

	public void onChange(ChangeNotification n)
	{
	}

	public void onEvent(EventNotification n)
	{
	}

	public void onConnectionBreak(IContainer c)
	{
	}

	public long getId()
	{
		return 4713;
	}

	@AfterClass
	public static void stop() throws Exception
	{
		s_container.disconnect(new SearchJobsTest());
		System.clearProperty("host.parts");
	}

	/**
	 * Answers the first showing dialog with the next answer: its name typed, active flag flipped,
	 * button pressed. A dialog made visible posts its component-shown event, where a JOptionPane sets
	 * its value back, under the tree lock: seen visible under that lock, the event is queued already,
	 * and the answer is posted after it.
	 */
	private static void answer()
	{
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++) {
			synchronized (windows[i].getTreeLock()) {
				if (!(windows[i] instanceof JDialog) || !windows[i].isVisible() || s_answers.isEmpty())
					continue;
			}
			final Window box = windows[i];
			final String[] a = (String[]) s_answers.removeFirst();
			EventQueue.invokeLater(new Runnable() {
				public void run()
				{
					s_shown.add(((JOptionPane) find(box, JOptionPane.class, null)).getMessage());
					if (a[0] != null)
						((JComboBox) find(box, JComboBox.class, null)).setSelectedItem(a[0]);
					if (a.length > 2)
						((AbstractButton) find(box, JCheckBox.class, null)).doClick();
					((AbstractButton) find(box, AbstractButton.class, a[1])).doClick();
				}
			});
			return;
		}
	}

	private static Component find(Container c, Class type, String text)
	{
		Component[] children = c.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (type.isInstance(children[i]) && (text == null || text.equals(((AbstractButton) children[i]).getText())))
				return children[i];
			if (children[i] instanceof Container) {
				Component found = find((Container) children[i], type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Runs the job on the event thread with these answers to its dialogs. */
	private static void run(final Runnable job, String[][] answers) throws Exception
	{
		s_shown.clear();
		s_answers.addAll(java.util.Arrays.asList(answers));
		SwingUtilities.invokeAndWait(job);
		assertTrue("dialogs left unanswered: " + s_answers.size(), s_answers.isEmpty());
	}

	/** Presses the button on the event thread, as a user's click does. */
	private static void click(final AbstractButton b) throws Exception
	{
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { b.doClick(); } });
	}

	private static Object field(Object o, String name) throws Exception
	{
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The saved query of that name, waiting for the host's push; null when it is gone. */
	private static IData query(String name, boolean present) throws Exception
	{
		for (int i = 0; i < 600; i++) {
			Vector v = SearchCommon.getQueries(s_system);
			IData found = null;
			for (int k = 0; k < v.size(); k++)
				if (((SearchQuery) v.elementAt(k)).getName().equals(name))
					found = ((SearchQuery) v.elementAt(k)).getIData();
			if ((found != null) == present)
				return found;
			Thread.sleep(100);
		}
		throw new AssertionError("query " + name + (present ? " not saved" : " not removed"));
	}

	private static Vector names(Vector objects)
	{
		Vector names = new Vector();
		for (int i = 0; i < objects.size(); i++)
			names.add(((IData) objects.elementAt(i)).getProperty("Name").getValue().toString());
		Collections.sort(names);
		return names;
	}

	private static int results(IData q)
	{
		Vector v = ((DBNode) q).getChildren();
		return v == null ? 0 : v.size();
	}

	/** A search window's panel, shown, with "volume name starts with vol" as its criteria. */
	private static SearchPanel volPanel() throws Exception
	{
		final SearchPanel[] panel = new SearchPanel[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run()
			{
				panel[0] = new SearchPanel(null, s_system);
				JFrame frame = new JFrame();
				frame.getContentPane().add(panel[0]);
				frame.pack();
				frame.setVisible(true);
				try {
					CriteriaPanel criteria = (CriteriaPanel) field(panel[0], "criteria");
					((JComboBox) field(criteria, "cmbComparator")).setSelectedIndex(1);
					((JTextField) field(criteria, "txtNormal")).setText("vol");
					((AbstractButton) field(criteria, "cmdAdd")).doClick();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		return panel[0];
	}

	@Test
	public void searchListsTheMatchingVolumes() throws Exception
	{
		SearchPanel panel = volPanel();
		click((AbstractButton) field(panel, "cmdSearch"));
		assertEquals("[vol01, vol02]", names(SearchCommon.results).toString());
		assertEquals(2, SearchCommon.tableView.getRowCount());
		SwingUtilities.getWindowAncestor(panel).dispose();
	}

	/** A criterion the search cannot run (an open bracket in "contains") is reported, not shown as nothing found. */
	@Test
	public void aSearchThatCannotRunIsReported() throws Exception
	{
		SearchPanel panel = volPanel();
		final CriteriaPanel criteria = (CriteriaPanel) field(panel, "criteria");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run()
			{
				try {
					criteria.clear();
					((JComboBox) field(criteria, "cmbComparator")).setSelectedIndex(0);
					((JTextField) field(criteria, "txtNormal")).setText("[");
					((AbstractButton) field(criteria, "cmdAdd")).doClick();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		final AbstractButton search = (AbstractButton) field(panel, "cmdSearch");
		try {
			run(new Runnable() { public void run() { search.doClick(); } }, new String[][] { { null, "OK" } });
		} finally {
			s_answers.clear();
		}
		assertNull(SearchCommon.results);
		assertEquals(" ", ((javax.swing.JLabel) field(panel, "lblStatus")).getText());
		SwingUtilities.getWindowAncestor(panel).dispose();
	}

	/** A result's popup menu ends in Properties, which opens the found object's properties; its type shows by its kind's name. */
	@Test
	public void aResultOpensItsProperties() throws Exception
	{
		SearchPanel panel = volPanel();
		click((AbstractButton) field(panel, "cmdSearch"));
		final JTable table = (JTable) field(SearchCommon.tableView, "table");
		assertEquals("Volumes", table.getValueAt(0, 1));
		final Object name = table.getValueAt(0, 0);
		final AbstractButton[] last = new AbstractButton[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run()
			{
				java.awt.Rectangle cell = table.getCellRect(0, 0, true);
				table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK,
						cell.x + 2, cell.y + 2, 1, true, MouseEvent.BUTTON3));
				JPopupMenu menu = (JPopupMenu) find(((JFrame) SwingUtilities.getWindowAncestor(table)).getLayeredPane(), JPopupMenu.class, null);
				last[0] = (AbstractButton) menu.getComponent(menu.getComponentCount() - 1);
			}
		});
		final AbstractButton properties = last[0];
		assertEquals("Properties", properties.getText());
		// the properties dialog is modal, placed over the console's window: pressed later, and closed once it shows
		vrts.ob.gui.core.Environment.currentContainer = (vrts.ob.gui.core.runtime.RuntimeContainer) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class[] { vrts.ob.gui.core.runtime.RuntimeContainer.class }, new InvocationHandler() {
					public Object invoke(Object p, Method m, Object[] a) { return null; }
				});
		SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
				properties.doClick();
			}
		});
		final String[] title = new String[1];
		for (int i = 0; i < 1200 && title[0] == null; i++) {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run()
				{
					Window[] w = Window.getWindows();
					for (int k = 0; k < w.length; k++)
						if (w[k] instanceof vrts.ob.gui.widgets.property.PropertyDialog && w[k].isShowing()) {
							title[0] = ((JDialog) w[k]).getTitle();
							w[k].dispose();
						}
				}
			});
			if (title[0] == null)
				Thread.sleep(50);
		}
		assertEquals("Properties - " + name, title[0]);
		SwingUtilities.getWindowAncestor(panel).dispose();
	}

	/**
	 * Two volumes selected: the search extension, persistent, is asked for the customizer of the
	 * multi-select view too, and the popup builds with no failure printed to the console's log.
	 */
	@Test
	public void twoSelectedVolumesGetTheirPopupWithoutAFailure() throws Exception
	{
		SearchEntryPoint search = new SearchEntryPoint();
		search.init(new vrts.ob.gui.core.Environment(s_container));
		vrts.ob.gui.core.integration.ExtensionArray extensions = new vrts.ob.gui.core.integration.ExtensionArray();
		extensions.addElement(search);
		vrts.ob.gui.extension.IMultiSelectCustomizer multi = (vrts.ob.gui.extension.IMultiSelectCustomizer)
			new vrts.ob.gui.core.integration.ExtensionIntegrator(extensions).getViewCustomizerHandler(new vrts.ob.gui.core.MultiSelectView(null));
		Vector two = new Vector(s_container.getObjects("vrts_vxvm_volume").subList(0, 2));
		Class.forName("vrts.ob.gui.utils.Debug"); // it takes System.err for its buffer as it loads
		java.io.PrintStream err = System.err;
		java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
		System.setErr(new java.io.PrintStream(printed, true));
		try {
			multi.updatePopupMenu(two, new JPopupMenu());
		} finally {
			System.setErr(err);
		}
		assertEquals("", printed.toString());
	}

	/**
	 * Saved under the typed name of an existing query, with the overwrite confirmed, the criteria
	 * replace that query's, not those of the query the search window was opened on.
	 */
	@Test
	public void savingUnderATypedExistingNameOverwritesThatQuery() throws Exception
	{
		SearchPanel panel = volPanel();
		final CriteriaPanel criteria = (CriteriaPanel) field(panel, "criteria");
		final AbstractButton save = (AbstractButton) field(criteria, "cmdSave");
		run(new Runnable() { public void run() { save.doClick(); } }, new String[][] { { "mine", "OK" } });
		IData large = query("Large volumes", true);
		String before = new SearchQuery(large).getQuerystring();
		final IData old = large;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run()
			{
				try {
					criteria.setIData(old);
					criteria.clear();
					((JComboBox) field(criteria, "cmbComparator")).setSelectedIndex(2);
					((JTextField) field(criteria, "txtNormal")).setText("app");
					((AbstractButton) field(criteria, "cmdAdd")).doClick();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		run(new Runnable() { public void run() { save.doClick(); } }, new String[][] { { "mine", "OK" }, { null, "Yes" } });
		IData mine = query("mine", true);
		for (int i = 0; i < 600 && !criteria.getQuery().equals(new SearchQuery(mine).getQuerystring()); i++)
			Thread.sleep(100);
		assertEquals(criteria.getQuery(), new SearchQuery(mine).getQuerystring());
		assertEquals(before, new SearchQuery(large).getQuerystring());
		SwingUtilities.getWindowAncestor(panel).dispose();
		final RemoveQueryAction remove = new RemoveQueryAction(new SearchQuery(mine));
		run(new Runnable() { public void run() { remove.actionPerformed(null); } }, new String[][] { { null, "Yes" } });
		assertNull(query("mine", false));
	}

	@Test
	public void saveListViewEditAndRemoveAQuery() throws Exception
	{
		final SearchPanel panel = volPanel();
		CriteriaPanel criteria = (CriteriaPanel) field(panel, "criteria");
		final AbstractButton save = (AbstractButton) field(criteria, "cmdSave");
		// a blank name is refused and the dialog comes back; then a new name saves
		run(new Runnable() { public void run() { save.doClick(); } }, new String[][] { { " ", "OK" }, { null, "OK" }, { "vols", "OK" } });
		assertEquals("Warning: V-12-8-6\nEnter a name for the query.", s_shown.elementAt(1));
		IData q = query("vols", true);
		assertEquals(criteria.getQuery(), new SearchQuery(q).getQuerystring());

		// the saved queries tab lists it beside the seed's, and the one picked is the one run
		final JTabbedPane tabs = (JTabbedPane) field(panel, "tabs");
		final SearchSavedQueriesPanel saved = (SearchSavedQueriesPanel) field(panel, "saved");
		final JComboBox list = (JComboBox) field(saved, "cmbQuery");
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { tabs.setSelectedComponent(saved); } });
		for (int i = 0; i < 600 && list.getItemCount() < 2; i++)
			Thread.sleep(100);
		assertEquals(2, list.getItemCount());
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { list.setSelectedIndex(1); } });
		assertEquals("vols", list.getSelectedItem().toString());
		click((AbstractButton) field(panel, "cmdSearch"));
		assertEquals("[vol01, vol02]", names(SearchCommon.results).toString());
		SwingUtilities.getWindowAncestor(panel).dispose();

		// an active query's results are the volumes it matches, shown by its details view
		for (int i = 0; i < 600 && results(q) < 2; i++)
			Thread.sleep(100);
		assertEquals("[vol01, vol02]", names(new SearchDetailsView(q).makeRowVector(q)).toString());
		final Vector pages = new Vector();
		new SearchEntryPoint().updatePropertyPages(q, (IPropertyPages) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { IPropertyPages.class }, new InvocationHandler() {
					public Object invoke(Object p, Method m, Object[] a) { pages.add(a[0]); return null; }
				}));
		assertEquals("Query", ((QueryPropertyPanel) pages.elementAt(0)).getTitle());

		// renamed to an existing query's name, the host refuses it and the user is told
		final EditQueryAction clash = new EditQueryAction(new SearchQuery(q));
		run(new Runnable() { public void run() { clash.actionPerformed(null); } }, new String[][] { { "Large volumes", "OK" }, { null, "OK" } });
		assertTrue(s_shown.elementAt(1).toString().endsWith("The search operation failed."));
		// renamed and made inactive, it keeps no results
		final EditQueryAction edit = new EditQueryAction(new SearchQuery(q));
		run(new Runnable() { public void run() { edit.actionPerformed(null); } }, new String[][] { { "vol volumes", "OK", "inactive" } });
		q = query("vol volumes", true);
		for (int i = 0; i < 600 && results(q) > 0; i++)
			Thread.sleep(100);
		assertFalse(new SearchQuery(q).getActive());
		assertEquals(0, results(q));

		final RemoveQueryAction remove = new RemoveQueryAction(new SearchQuery(q));
		run(new Runnable() { public void run() { remove.actionPerformed(null); } }, new String[][] { { null, "Yes" } });
		assertEquals("Remove the query \"vol volumes\"?", s_shown.elementAt(0));
		assertNull(query("vol volumes", false));
	}

	/**
	 * An active query keeps its results up to date: a volume renamed so that the query matches it
	 * joins the query's details view, and leaves them when renamed back.
	 */
	@Test
	public void anActiveQueryFollowsAVolumeRenamedIntoAndOutOfIt() throws Exception
	{
		final SearchPanel panel = volPanel();
		final AbstractButton save = (AbstractButton) field(field(panel, "criteria"), "cmdSave");
		run(new Runnable() { public void run() { save.doClick(); } }, new String[][] { { "live", "OK" } });
		IData q = query("live", true);
		SwingUtilities.getWindowAncestor(panel).dispose();
		for (int i = 0; i < 600 && results(q) < 2; i++)
			Thread.sleep(100);
		IData appvol = null;
		Vector vols = s_container.getObjects("vrts_vxvm_volume");
		for (int i = 0; i < vols.size(); i++)
			if (((IData) vols.elementAt(i)).getProperty("Name").getValue().toString().equals("appvol"))
				appvol = (IData) vols.elementAt(i);
		vrts.vxvm.util.objects2.VmVolumeRename rename = new vrts.vxvm.util.objects2.VmVolumeRename(new vrts.vxvm.util.objects2.VmVolume(appvol));
		rename.setNewname("volapp");
		assertEquals(0L, rename.doOperation().getResult());
		try {
			for (int i = 0; i < 600 && results(q) < 3; i++)
				Thread.sleep(100);
			assertEquals("[vol01, vol02, volapp]", names(new SearchDetailsView(q).makeRowVector(q)).toString());
		} finally {
			rename = new vrts.vxvm.util.objects2.VmVolumeRename(new vrts.vxvm.util.objects2.VmVolume(appvol));
			rename.setNewname("appvol");
			assertEquals(0L, rename.doOperation().getResult());
			for (int i = 0; i < 600 && results(q) > 2; i++)
				Thread.sleep(100);
			assertEquals("[vol01, vol02]", names(new SearchDetailsView(q).makeRowVector(q)).toString());
			final RemoveQueryAction remove = new RemoveQueryAction(new SearchQuery(q));
			run(new Runnable() { public void run() { remove.actionPerformed(null); } }, new String[][] { { null, "Yes" } });
			assertNull(query("live", false));
		}
	}
}
