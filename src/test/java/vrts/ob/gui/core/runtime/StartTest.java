package vrts.ob.gui.core.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import host.HostObject;
import host.HostServer;
import host.Model;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.gui.core.Controller;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.isis.ISISConnectionDialog;
import vrts.ob.gui.isis.ISISEnvironment;
import vrts.ob.gui.isis.ISISNavigationalView;
import vrts.ob.gui.isis.ISISSkin;
import vrts.ob.gui.isis.ImplicitConnection;
import vrts.ob.gui.isis.NetworkTreeNode;
import vrts.ob.gui.isis.alert.ActiveAlertView;
import vrts.ob.gui.isis.alert.DetailsDialog;
import vrts.ob.gui.isis.task.TaskView;
import vrts.ob.gui.isis.extension.ExtensionInfoDialog;
import vrts.ob.gui.utils.GUIObject;

/**
 * The start as a user runs it, then the console's jobs on the started window against the host
 * stand-in started in this JVM (one console a JVM, so they run in order here): connect as,
 * disconnect, a favorite added twice, the toolbar and Tools after a click on the selected node, refresh and
 * rescan, extension information, properties, preferences, error console,
 * about, a font change, tear-off, network discovery, a lost connection, a second host and exit. The console reaches the host
 * through a relay of this test, which drops the connection when asked. Needs a display (run
 * under xvfb-run).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

	private static File s_home;
	private static String s_server;
	private static Vector s_changed = new Vector();
	private static Vector s_relayed = new Vector();
	private static boolean s_discoverable;
	private static HostServer s_host;

	@Test
	public void a_startAsksForADownloadDirectoryThenShowsMainWindowAndConnectDialog() throws Exception {
		s_home = File.createTempFile("home", "");
		s_home.delete();
		s_home.mkdir();
		// a home on a network path makes the start ask where to keep downloaded extensions
		System.setProperty("user.home", s_home.getPath() + "//");
		System.setProperty("ob.broadcast.address", "127.0.0.1");
		// a host that answers the discovery that the window starts, where its port is free here
		System.setProperty("host.parts", "core");
		System.setProperty("host.port", "" + vrts.ob.ci.utils.UDPBroadcast.UDP_BROADCAST_PORT);
		try {
			new HostServer().start();
			s_discoverable = true;
		} catch (BindException e) {
		}
		System.clearProperty("host.port");
		System.clearProperty("host.parts");

		// a first start: no profile manager left by a test run earlier in this JVM
		Field manager = vrts.ob.common.profiles.WalletManager.class.getDeclaredField("m_instance");
		manager.setAccessible(true);
		manager.set(null, null);

		Thread start = new Thread() {
			public void run() {
				OBGUI_App.main(new String[0]);
			}
		};
		start.start();
		// a first start makes the default profile and says so before the window opens
		JDialog notice = null;
		for (int i = 0; i < 600 && start.isAlive() && notice == null && Environment.getParentFrame() == null; i++)
			notice = showingDialog(null, 1);
		if (notice != null)
			notice.dispose();
		start.join(30000);

		Frame frame = Environment.getParentFrame();
		JDialog prompt = showingDialog(notice, 600);
		final JTextField dir = (JTextField)find(prompt, JTextField.class);
		onEdt(new Runnable() {
			public void run() {
				dir.setText(s_home.getPath());
			}
		});
		click(prompt, "OK");
		JDialog dialog = showingDialog(prompt, 600);
		assertTrue(frame.isShowing());
		assertTrue("connect dialog", dialog instanceof ISISConnectionDialog);
		assertEquals(s_home.getPath(), vrts.ob.gui.core.LocalStoreEnvironment.extensionStoreDir);

		JMenuBar bar = ((JFrame)frame).getJMenuBar();
		StringBuffer menus = new StringBuffer();
		for (int i = 0; i < bar.getMenuCount(); i++)
			if (bar.getMenu(i) != null)
				menus.append(bar.getMenu(i).getText()).append(' ');
		if (bar.getHelpMenu() != null)
			menus.append(bar.getHelpMenu().getText());
		String m = menus.toString();
		assertTrue(m, m.indexOf("File") != -1 && m.indexOf("Tools") != -1 && m.indexOf("Help") != -1);

		assertTrue(new File(s_home, ".VRTSob/preference").isDirectory());
		dialog.dispose();
	}

	@Test
	public void b_connectAsFromTheHostPopupThenDisconnect() throws Exception {
		ServerSocket probe = new ServerSocket(0);
		int port = probe.getLocalPort();
		probe.close();
		System.setProperty("host.port", "" + port);
		System.setProperty("host.parts", "core");
		final HostServer host = new HostServer();
		s_host = host;
		host.start();
		System.clearProperty("host.port");
		System.clearProperty("host.parts");
		Thread t = new Thread() {
			public void run() {
				try {
					host.serve();
				} catch (Exception e) {
				}
			}
		};
		t.setDaemon(true);
		t.start();
		s_server = "127.0.0.1:" + relay(port);

		connectAs();
		ISISSkin skin = ISISEnvironment.currentSkin;
		assertEquals(1, skin.getActiveConnections().size());

		// with the host selected, disconnect asks about that host only
		selectHost();
		later(skin.getDisconnectAction());
		JDialog dialog = showingDialog(null, 600);
		assertEquals("Disconnect", dialog.getTitle());
		click(dialog, "Yes");
		for (int i = 0; i < 600 && skin.getActiveConnections().size() != 0; i++)
			Thread.sleep(100);
		assertEquals(0, skin.getActiveConnections().size());

		connectAs();
		container().registerForEvent(new IDatabaseListener() {
			public void onChange(ChangeNotification n) {
				if (n.getNotificationId().toString().endsWith(".data.change"))
					s_changed.addElement(n.getObjectId());
			}
			public void onEvent(EventNotification n) {}
			public void onConnectionBreak(IContainer c) {}
			public long getId() { return 4713; }
		}, "*");
	}

	/** A host added to My Favorites a second time is refused with a sentence, not a caption left open. */
	@Test
	public void ba_addingAFavoriteTwiceSaysItIsThere() throws Exception {
		final vrts.ob.gui.isis.AddToFavourites add = new vrts.ob.gui.isis.AddToFavourites(s_server);
		Runnable click = new Runnable() {
			public void run() {
				add.actionPerformed(null);
			}
		};
		SwingUtilities.invokeAndWait(click);
		SwingUtilities.invokeLater(click);
		JDialog message = showingDialog(null, 600);
		Object text = ((javax.swing.JOptionPane)find(message, javax.swing.JOptionPane.class)).getMessage();
		click(message, "OK");
		assertEquals("The host is already in My Favorites.", text);
	}

	/** A click on the selected node after a row of its table gives the toolbar and Tools back to the node. */
	@Test
	public void bb_aClickOnTheSelectedNodeAfterARowGivesItsToolbarAndToolsBack() throws Exception {
		// clicked again while the focus stays on a toolbar button that a context change removed
		for (int i = 0; i < 5 && !tree().isFocusOwner(); i++)
			press(tree(), tree().getRowBounds(1));
		settle();
		String node = toolsAndToolBar();
		assertTrue(node, node.indexOf("[Search...]") != -1);
		Component table = find(Environment.getParentFrame(), vrts.ob.gui.views.table.ObTable.class);
		press(table, ((javax.swing.JTable)table).getCellRect(0, 0, true));
		assertTrue(table.isFocusOwner());
		press(tree(), tree().getRowBounds(1));
		settle();
		assertEquals(node, toolsAndToolBar());
	}

	/** The items of Tools, then the toolbar's buttons. */
	private static String toolsAndToolBar() {
		return dump(((javax.swing.JMenu)menuItem("Tools")).getPopupMenu())
			+ dump(((vrts.ob.gui.core.frame.IFrame)Environment.getParentFrame()).getToolBar());
	}

	/** Presses, releases and clicks the first button in the middle of r, as a mouse does, and waits for c to take the focus. */
	private static void press(final Component c, final java.awt.Rectangle r) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				int[] ids = { java.awt.event.MouseEvent.MOUSE_PRESSED, java.awt.event.MouseEvent.MOUSE_RELEASED, java.awt.event.MouseEvent.MOUSE_CLICKED };
				for (int i = 0; i < ids.length; i++)
					c.dispatchEvent(new java.awt.event.MouseEvent(c, ids[i], System.currentTimeMillis(), java.awt.event.InputEvent.BUTTON1_DOWN_MASK,
						r.x + r.width / 2, r.y + r.height / 2, 1, false, java.awt.event.MouseEvent.BUTTON1));
			}
		});
		for (int i = 0; i < 300 && !c.isFocusOwner(); i++)
			Thread.sleep(100);
	}

	@Test
	public void c_refreshAndRescanTellTheHostsState() throws Exception {
		selectHost();
		Object change = host().getId();
		for (int i = 0; i < 2; i++) {
			s_changed.removeAllElements();
			later(menuItem(i == 0 ? "Refresh" : "Rescan"));
			for (int j = 0; j < 600 && !s_changed.contains(change); j++)
				Thread.sleep(100);
			assertTrue(s_changed.toString(), s_changed.contains(change));
		}
	}

	@Test
	public void d_propertiesAndExtensionInformationOfTheHost() throws Exception {
		selectHost();
		later(menuItem("Properties"));
		JDialog properties = showingDialog(null, 600);
		assertTrue(properties.getTitle(), properties instanceof vrts.ob.gui.widgets.property.PropertyDialog);
		properties.dispose();

		// the host's creator, the server itself, names no client extension: there is nothing to show
		ExtensionInfoDialog info = new ExtensionInfoDialog((JFrame)Environment.getParentFrame(), "info", true, host());
		assertFalse(info.isInfoAvaialable());
		info.dispose();
	}

	@Test
	public void e_preferencesErrorConsoleAndAbout() throws Exception {
		String[] items = { "Preferences...", "Error Console", "About" };
		String[] titles = { "Preferences", "Error Console", "About" };
		for (int i = 0; i < items.length; i++) {
			later(menuItem(items[i]));
			final String title = titles[i];
			final Window[] w = new Window[1];
			final int[] height = new int[2];
			for (int j = 0; j < 600 && w[0] == null; j++) {
				Thread.sleep(100);
				onEdt(new Runnable() {
					public void run() {
						Window[] all = Window.getWindows();
						for (int k = 0; k < all.length; k++)
							if (all[k].isShowing() && title.equals(title(all[k]))) {
								w[0] = all[k];
								height[0] = w[0].getPreferredSize().height;
								height[1] = w[0].getHeight();
								w[0].dispose();
							}
					}
				});
			}
			assertNotNull(items[i], w[0]);
			// the about box is as tall as its texts, not cut to the screen
			if (i == 2)
				assertEquals(height[0], height[1]);
		}
	}

	/** An Error (not an Exception) from a handler shows in the Error Console at once, as an Exception there does. */
	@Test
	public void ea_anErrorInAHandlerShowsInTheErrorConsole() throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				throw new NoClassDefFoundError("a/missing/Class");
			}
		});
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		String shown = ((javax.swing.JTextArea)field(vrts.ob.gui.core.VIPErrorConsole.getInstance(), "m_textArea")).getText();
		assertTrue(shown, shown.indexOf("java.lang.NoClassDefFoundError: a/missing/Class") != -1);
	}

	@Test
	public void ef_aFontChangeInPreferencesKeepsTheStatusPane() throws Exception {
		final Component status = find(Environment.getParentFrame(), vrts.ob.gui.themes.threepane.StatusViewPanel.class);
		int height = status.getHeight();
		assertTrue(height > 0);
		// a larger font, then the one before
		for (int change = 2; change >= -2; change -= 4) {
			later(menuItem("Preferences..."));
			JDialog preferences = showingDialog(null, 600);
			final javax.swing.JComboBox size = (javax.swing.JComboBox)field(find(preferences, vrts.ob.gui.core.preferences.AppSettings.class), "cbo_fontSize");
			final int by = change;
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					size.setSelectedItem(new Integer(((Integer)size.getSelectedItem()).intValue() + by));
				}
			});
			click(preferences, "OK");
			for (int i = 0; i < 600 && preferences.isShowing(); i++)
				Thread.sleep(100);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
				}
			});
			assertTrue("" + status.getHeight(), status.getHeight() > height / 2);
		}
	}

	/** The navigation pane keeps the share of the width that its divider was moved to when the window is resized. */
	@Test
	public void eg_aMovedNavigationDividerKeepsItsShareWhenTheWindowIsResized() throws Exception {
		final Frame frame = Environment.getParentFrame();
		Field f = vrts.ob.gui.themes.threepane.GUIContentPanel.class.getDeclaredField("splitter");
		f.setAccessible(true);
		final javax.swing.JSplitPane splitter = (javax.swing.JSplitPane)f.get(find(frame, vrts.ob.gui.themes.threepane.GUIContentPanel.class));
		final java.awt.Dimension size = frame.getSize();
		final int[] was = new int[2];
		onEdt(new Runnable() {
			public void run() {
				was[0] = splitter.getDividerLocation();
				was[1] = splitter.getWidth();
				splitter.setDividerLocation(was[1] / 2);
			}
		});
		settle();
		onEdt(new Runnable() {
			public void run() {
				frame.setSize(size.width + 200, size.height);
			}
		});
		for (int i = 0; i < 600 && splitter.getWidth() < was[1] + 200; i++)
			Thread.sleep(100);
		settle();
		int share = 100 * splitter.getDividerLocation() / splitter.getWidth();
		// the window and the divider back as they were, for the jobs after this one
		onEdt(new Runnable() {
			public void run() {
				frame.setSize(size);
			}
		});
		for (int i = 0; i < 600 && splitter.getWidth() > was[1]; i++)
			Thread.sleep(100);
		settle();
		onEdt(new Runnable() {
			public void run() {
				splitter.setDividerLocation(was[0]);
			}
		});
		settle();
		assertTrue("" + share, share > 45 && share < 55);
	}

	@Test
	public void f_tearOffOpensTheViewInANewWindow() throws Exception {
		selectHost();
		int frames = frames();
		javax.swing.JMenu tearOff = (javax.swing.JMenu)menuItem("Tear Off");
		int item = 0;
		while (!tearOff.getItem(item).isEnabled())
			item++;
		later(tearOff.getItem(item));
		for (int i = 0; i < 600 && frames() == frames; i++)
			Thread.sleep(100);
		assertEquals(frames + 1, frames());
	}

	@Test
	public void g_networkDiscoveryListsTheHostThatAnswers() throws Exception {
		Assume.assumeTrue(s_discoverable);
		NetworkTreeNode network = ((ISISNavigationalView)ISISEnvironment.currentSkin.getNavigationalView()).getNetworkTreeNode();
		Vector hosts = null;
		for (int i = 0; i < 600 && hosts == null; i++) {
			Thread.sleep(100);
			Vector children = ((GUIObject)network.getDataObject()).getChildren();
			for (int j = 0; children != null && j < children.size(); j++)
				if (!"DISCOVERY".equals(((GUIObject)children.elementAt(j)).getGUIProperty("GUI_ID")))
					hosts = children;
		}
		assertNotNull(hosts);
		assertEquals(1, hosts.size());
	}

	@Test
	public void h_lostConnectionSaysSoAndDropsTheHostThenReconnects() throws Exception {
		for (int i = 0; i < s_relayed.size(); i++)
			((Socket)s_relayed.elementAt(i)).close();
		JDialog message = showingDialog(null, 600);
		assertNotNull(message);
		click(message, "OK");
		ISISSkin skin = ISISEnvironment.currentSkin;
		for (int i = 0; i < 600 && skin.getActiveConnections().size() != 0; i++)
			Thread.sleep(100);
		assertEquals(0, skin.getActiveConnections().size());

		connectAs();
		assertEquals(1, skin.getActiveConnections().size());
	}

	@Test
	public void i_activeAlertsListTheLostConnectionWithDetails() throws Exception {
		final ActiveAlertView alerts = (ActiveAlertView)find(Environment.getParentFrame(), ActiveAlertView.class);
		assertNotNull(alerts);
		assertTrue(alerts.getRowCount() > 0);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				java.awt.Rectangle r = alerts.getCellRect(0, 0, true);
				for (int i = 1; i <= 2; i++)
					alerts.dispatchEvent(new java.awt.event.MouseEvent(alerts, java.awt.event.MouseEvent.MOUSE_CLICKED,
						System.currentTimeMillis(), java.awt.event.InputEvent.BUTTON1_MASK, r.x + 2, r.y + 2, i, false));
			}
		});
		JDialog details = showingDialog(null, 600);
		assertTrue(details instanceof DetailsDialog);
		details.dispose();
	}

	@Test
	public void j_taskViewListsTheHostsNewTask() throws Exception {
		TaskView tasks = taskView();
		assertNotNull(tasks);
		// the host runs a task (as its handlers record one) under its system group
		HostObject task = new HostObject(HostObject.OBJECT, Model.newId(), "VRTS_Task");
		task.creator = Model.idFor("core");
		task.data.insert(new vrts.ob.ci.dom.Property(7, 0L, "Name", new vrts.ob.ci.lang.dom.UnicodeString("Check")));
		HostObject group = (HostObject)s_host.model().byType("VRTS_SystemGroup").elementAt(0);
		s_host.model().create(task, new String[] { group.id });
		for (int i = 0; i < 600 && tasks.getTable().getRowCount() == 0; i++)
			Thread.sleep(100);
		assertEquals(1, tasks.getTable().getRowCount());
	}

	/** With the Tasks tab showing the host's task, a lost connection drops the task and puts nothing in the Error Console. */
	@Test
	public void ja_aLostConnectionDropsTheHostsTasksWithoutAnError() throws Exception {
		final TaskView tasks = taskView();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane)SwingUtilities.getAncestorOfClass(javax.swing.JTabbedPane.class, tasks.getTable());
				tabs.setSelectedIndex(tabs.indexOfTab("Tasks"));
			}
		});
		javax.swing.JTextArea console = (javax.swing.JTextArea)field(vrts.ob.gui.core.VIPErrorConsole.getInstance(), "m_textArea");
		int before = console.getText().length();
		for (int i = 0; i < s_relayed.size(); i++)
			((Socket)s_relayed.elementAt(i)).close();
		click(showingDialog(null, 600), "OK");
		for (int i = 0; i < 600 && tasks.getTable().getRowCount() != 0; i++)
			Thread.sleep(100);
		settle();
		int rows = tasks.getTable().getRowCount();
		String added = console.getText().substring(before);
		connectAs();
		assertEquals(0, rows);
		assertEquals("", added);
	}

	private static TaskView taskView() {
		TaskView tasks = null;
		java.util.Enumeration views = ((vrts.ob.gui.core.frame.IFrame)Environment.getParentFrame()).getTheme().getViews(TaskView.STATUS_PANE);
		while (views.hasMoreElements() && tasks == null) {
			Object view = views.nextElement();
			if (view instanceof TaskView)
				tasks = (TaskView)view;
		}
		return tasks;
	}

	/** A second host stand-in of this machine (the same host name, another port) shows beside the first, and disconnects alone. */
	@Test
	public void k_aSecondHostOfThisMachineShowsBesideTheFirst() throws Exception {
		int port = vrts.vxvm.ce.gui.voltasks.VmFake.serve("core");
		System.clearProperty("host.port");
		System.clearProperty("host.parts");
		Object root = tree().getModel().getRoot();
		int nodes = tree().getModel().getChildCount(root);
		String first = s_server;
		s_server = "127.0.0.1:" + port;
		connectAs();
		s_server = first;
		for (int i = 0; i < 600 && tree().getModel().getChildCount(root) == nodes; i++)
			Thread.sleep(100);
		assertEquals(nodes + 1, tree().getModel().getChildCount(root));

		ISISSkin skin = ISISEnvironment.currentSkin;
		final IContainer c = ((IConnectionHandler)skin.getActiveConnections().elementAt(1)).getContainer();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				tree().clearSelection();
				for (int i = 0; tree().isSelectionEmpty(); i++) {
					Object node = tree().getPathForRow(i).getLastPathComponent();
					if (node instanceof vrts.ob.gui.isis.ISISTreeNode && ((vrts.ob.gui.isis.ISISTreeNode)node).getObjectIdentifier().m_container == c)
						tree().setSelectionRow(i);
				}
			}
		});
		settle();
		later(skin.getDisconnectAction());
		click(showingDialog(null, 600), "Yes");
		for (int i = 0; i < 600 && skin.getActiveConnections().size() != 1; i++)
			Thread.sleep(100);
		assertEquals(1, skin.getActiveConnections().size());
		assertTrue(container().isConnectedToServer());
	}

	@Test
	public void z_exitAsksWhileConnectedThenDisconnects() throws Exception {
		assertFalse(exit("No"));
		assertEquals(1, ISISEnvironment.currentSkin.getActiveConnections().size());
		IContainer container = container();
		assertTrue(exit("Yes"));
		assertFalse(container.isConnectedToServer());
	}

	/** Exits as the window's close does, answering the question with the button named. */
	private static boolean exit(String answer) throws Exception {
		final boolean[] result = new boolean[2];
		Thread exit = new Thread() {
			public void run() {
				result[0] = Controller.getController().shutdown(Controller.CONFIRM_SHUTDOWN);
				result[1] = true;
			}
		};
		exit.start();
		click(showingDialog(null, 600), answer);
		exit.join(60000);
		assertTrue(result[1]);
		return result[0];
	}

	private static void connectAs() throws Exception {
		ImplicitConnection connectAs = ImplicitConnection.getImplicitConnection();
		connectAs.setMode(ImplicitConnection.CONNECT_AS);
		connectAs.setCurrentServer(s_server);
		later(connectAs);
		JDialog dialog = showingDialog(null, 600);
		assertTrue(dialog instanceof ISISConnectionDialog);
		assertEquals(s_server, ((ISISConnectionDialog)dialog).getServerName());
		vrts.vxvm.ce.gui.voltasks.VmFake.type(dialog, "m_userName", "admin");
		vrts.vxvm.ce.gui.voltasks.VmFake.type(dialog, "m_password", "admin");
		click(dialog, "OK");
		ISISSkin skin = ISISEnvironment.currentSkin;
		for (int i = 0; i < 600 && (skin.getActiveConnections().size() == 0 || tree().getRowCount() < 5); i++) {
			Thread.sleep(100);
			// hosts without the extension jars say so: go on without them
			JDialog other = showingDialog(null, 1);
			if (other != null && !(other instanceof ISISConnectionDialog) && find(other, "No") != null)
				click(other, "No");
		}
	}

	/** Relays the console's connections to the host; closing them is a lost connection. */
	private static int relay(final int port) throws Exception {
		final ServerSocket server = new ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress());
		Thread t = new Thread() {
			public void run() {
				try {
					while (true) {
						Socket in = server.accept();
						Socket out = new Socket("127.0.0.1", port);
						s_relayed.addElement(in);
						s_relayed.addElement(out);
						pump(in, out);
						pump(out, in);
					}
				} catch (Exception e) {
				}
			}
		};
		t.setDaemon(true);
		t.start();
		return server.getLocalPort();
	}

	private static void pump(final Socket from, final Socket to) {
		Thread t = new Thread() {
			public void run() {
				try {
					InputStream in = from.getInputStream();
					OutputStream out = to.getOutputStream();
					byte[] b = new byte[8192];
					for (int n; (n = in.read(b)) > 0;)
						out.write(b, 0, n);
				} catch (Exception e) {
				}
				try {
					from.close();
					to.close();
				} catch (Exception e) {
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	private static IContainer container() {
		return ((IConnectionHandler)ISISEnvironment.currentSkin.getActiveConnections().elementAt(0)).getContainer();
	}

	private static IData host() throws Exception {
		return (IData)container().getObjects("VRTS_SystemGroup").elementAt(0);
	}

	private static JTree tree() {
		return (JTree)find(Environment.getParentFrame(), JTree.class);
	}

	private static void selectHost() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				tree().setSelectionRow(1);
			}
		});
		settle();
	}

	private static int frames() {
		int n = 0;
		Frame[] all = Frame.getFrames();
		for (int i = 0; i < all.length; i++)
			if (all[i].isShowing())
				n++;
		return n;
	}

	private static String title(Window w) {
		if (w instanceof Frame)
			return ((Frame)w).getTitle();
		if (w instanceof JDialog)
			return ((JDialog)w).getTitle();
		return null;
	}

	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static void later(final javax.swing.Action action) {
		new Thread() {
			public void run() {
				action.actionPerformed(new java.awt.event.ActionEvent(Environment.getParentFrame(), 0, ""));
			}
		}.start();
	}

	private static void later(final JMenuItem item) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				item.doClick();
			}
		});
	}

	private static JMenuItem menuItem(String text) {
		return (JMenuItem)find(((JFrame)Environment.getParentFrame()).getJMenuBar(), text);
	}

	private static void click(Container c, String text) {
		final AbstractButton b = (AbstractButton)find(c, text);
		assertNotNull(text + dump(c), b);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				b.doClick();
			}
		});
	}

	/** The first component of a class, or the first button or menu item with a text, below c (looked for on the event thread). */
	private static Component find(Component c, Object what) {
		return vrts.ob.gui.core.integration.DownloadedExtensionsConsole.find(c, what);
	}

	/** The buttons' texts below c, read on the event thread. */
	private static String dump(final Component c) {
		if (!SwingUtilities.isEventDispatchThread()) {
			final String[] s = new String[1];
			onEdt(new Runnable() {
				public void run() {
					s[0] = dump(c);
				}
			});
			return s[0];
		}
		String s = c instanceof AbstractButton ? "[" + ((AbstractButton)c).getText() + "]" : "";
		if (c instanceof Container)
			for (int i = 0; i < ((Container)c).getComponentCount(); i++)
				s += dump(((Container)c).getComponent(i));
		return s;
	}

	/**
	 * A dialog up, other than that one, looked for on the event thread. A dialog made visible posts
	 * its component-shown event (where a JOptionPane sets its value back) under the tree lock: seen
	 * visible under that lock, the event is queued already, and a click posted after this is handled
	 * after it.
	 */
	private static JDialog showingDialog(final Window other, int tries) throws InterruptedException {
		final JDialog[] found = new JDialog[1];
		for (int i = 0; i < tries && found[0] == null; i++) {
			Thread.sleep(100);
			onEdt(new Runnable() {
				public void run() {
					Window[] windows = Window.getWindows();
					for (int j = 0; j < windows.length && found[0] == null; j++)
						synchronized (windows[j].getTreeLock()) {
							if (windows[j] instanceof JDialog && windows[j].isVisible() && windows[j] != other)
								found[0] = (JDialog)windows[j];
						}
				}
			});
		}
		return found[0];
	}

	/** Waits for the event thread to have handled what was posted to it, and what that posted in turn. */
	private static void settle() {
		final boolean[] idle = new boolean[1];
		for (int i = 0; i < 600 && !idle[0]; i++)
			onEdt(new Runnable() {
				public void run() {
					idle[0] = java.awt.Toolkit.getDefaultToolkit().getSystemEventQueue().peekEvent() == null;
				}
			});
	}

	private static void onEdt(Runnable r) {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
