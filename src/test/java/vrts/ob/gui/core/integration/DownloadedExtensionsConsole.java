package vrts.ob.gui.core.integration;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.common.core.classloaders.LocalExtensionClassLoader;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.isis.ISISConnectionDialog;
import vrts.ob.gui.isis.ISISEnvironment;
import vrts.ob.gui.isis.ImplicitConnection;
import vrts.ob.gui.isis.extension.ExtensionInfoDialog;
import vrts.ob.gui.utils.ExtensionUtility;
import vrts.ob.gui.utils.MenuUtility;

/**
 * The console as README starts it, from its own jar without the extensions' classes, run by
 * DownloadedExtensionsTest in a JVM of its own: connects to the host named by the first argument,
 * disconnects and connects again, and prints per connection where the volume manager's classes
 * came from, the Preferences tabs, Extension Information of vol01, whether Tools offers Search
 * for vol01 and Run Command while the host is selected. Extensions are kept in the
 * directory named by the second argument.
 */
public class DownloadedExtensionsConsole {

	public static void main(String[] args) throws Exception {
		try {
			run(args);
		} catch (Throwable e) { // the console's threads would keep the JVM up
			e.printStackTrace();
			System.exit(1);
		}
		System.exit(0);
	}

	private static void run(String[] args) throws Exception {
		new Thread() {
			public void run() {
				vrts.ob.gui.core.runtime.OBGUI_App.main(new String[0]);
			}
		}.start();
		// a first start says it made the default profile, then the connect dialog opens
		for (int i = 0; i < 600 && !(showing() instanceof ISISConnectionDialog); i++) {
			Thread.sleep(100);
			if (showing() != null && !(showing() instanceof ISISConnectionDialog))
				click(showing(), null);
		}
		showing().dispose();
		ExtensionCache.EXT_CACHE_INSTANCE.setExtensionDownloadDir(args[1]);
		for (int n = 1; n <= 2; n++) {
			connect(args[0]);
			IContainer container = ((IConnectionHandler)ISISEnvironment.currentSkin.getActiveConnections().elementAt(0)).getContainer();
			IData vol01 = null;
			for (int i = 0; i < container.getObjects("vrts_vxvm_base_volume").size(); i++) {
				IData v = (IData)container.getObjects("vrts_vxvm_base_volume").elementAt(i);
				if ("vol01".equals(v.getProperty("Name").getValue().toString()))
					vol01 = v;
			}
			Object vxvm = ExtensionCache.EXT_CACHE_INSTANCE.getExtension(vol01.getCreatorProvider(), container);
			ClassLoader loader = vxvm.getClass().getClassLoader();
			System.out.println("connection " + n + ": " + vxvm.getClass().getName() + " from "
				+ (loader instanceof LocalExtensionClassLoader ? ((LocalExtensionClassLoader)loader).getURLs()[0].getPath() : loader)
				+ " (loader " + System.identityHashCode(loader) + ")");

			later(menuItem("Preferences..."));
			JDialog preferences = null;
			for (int i = 0; i < 600 && preferences == null; i++) {
				Thread.sleep(100);
				preferences = showing();
			}
			JTabbedPane tabs = (JTabbedPane)find(preferences, JTabbedPane.class);
			StringBuffer titles = new StringBuffer();
			for (int i = 0; i < tabs.getTabCount(); i++)
				titles.append(' ').append(tabs.getTitleAt(i));
			System.out.println("connection " + n + ": preferences" + titles);
			preferences.dispose();

			final IData data = vol01;
			final ExtensionInfoDialog[] info = new ExtensionInfoDialog[1];
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					info[0] = new ExtensionInfoDialog((JFrame)Environment.getParentFrame(), "info", true, data);
				}
			});
			JTable table = (JTable)find(info[0].getContentPane(), JTable.class);
			for (int i = 0; i < table.getRowCount(); i++)
				System.out.println("connection " + n + ": information " + table.getValueAt(i, 0) + ": " + table.getValueAt(i, 1));
			info[0].dispose();

			// the menus the console gives vol01 when it is selected: Tools offers Search
			final JMenuBar bar = new JMenuBar();
			JMenu tools = new JMenu("Tools");
			ExtensionUtility.setIdentity(tools, MenuUtility.TOOLS_MENU);
			bar.add(tools);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					Integrator.getInstance().getClientExtension(data).getMenuHandler(data).update(data, bar);
				}
			});
			System.out.println("connection " + n + ": vol01 selected, Tools has Search: " + (find(bar, "Search...") != null));

			// the Control Panel's capacity monitoring configlet opens its dialog, whose classes use the volume manager's
			IData capmon = null;
			for (int i = 0; i < container.getObjects("VRTS_Configlet").size(); i++)
				if ("SetCapMon".equals(((IData)container.getObjects("VRTS_Configlet").elementAt(i)).getProperty("Name").getValue().toString()))
					capmon = (IData)container.getObjects("VRTS_Configlet").elementAt(i);
			final IData configlet = capmon;
			final JPopupMenu popup = new JPopupMenu();
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					Integrator.getInstance().getClientExtension(configlet).getMenuHandler(configlet).updatePopupMenu(configlet, popup);
				}
			});
			later((AbstractButton)popup.getComponent(0));
			JDialog capacity = null;
			for (int i = 0; i < 600 && capacity == null; i++) {
				Thread.sleep(100);
				capacity = showing();
			}
			System.out.println("connection " + n + ": capacity monitoring " + (capacity == null ? null : capacity.getClass().getName()));
			if (capacity != null)
				capacity.dispose();

			// with the host selected, File > Disconnect asks about it
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					((JTree)find(Environment.getParentFrame(), JTree.class)).setSelectionRow(1);
				}
			});
			for (int i = 0; i < 600 && menuItem("Run Command...") == null; i++)
				Thread.sleep(100);
			System.out.println("connection " + n + ": host selected, Tools has Run Command: " + (menuItem("Run Command...") != null));
			new Thread() {
				public void run() {
					ISISEnvironment.currentSkin.getDisconnectAction().actionPerformed(new java.awt.event.ActionEvent(Environment.getParentFrame(), 0, ""));
				}
			}.start();
			JDialog question = null;
			for (int i = 0; i < 600 && question == null; i++) {
				Thread.sleep(100);
				question = showing();
			}
			click(question, "Yes");
			for (int i = 0; i < 600 && ISISEnvironment.currentSkin.getActiveConnections().size() != 0; i++)
				Thread.sleep(100);
		}
	}

	private static void connect(String server) throws Exception {
		ImplicitConnection connectAs = ImplicitConnection.getImplicitConnection();
		connectAs.setMode(ImplicitConnection.CONNECT_AS);
		connectAs.setCurrentServer(server);
		later(connectAs);
		JDialog dialog = null;
		for (int i = 0; i < 600 && !(dialog instanceof ISISConnectionDialog); i++) {
			Thread.sleep(100);
			dialog = showing();
		}
		final JDialog login = dialog;
		onEdt(new Runnable() {
			public void run() {
				try {
					((JTextField)field(login, "m_userName")).setText("admin");
					((JTextField)field(login, "m_password")).setText("admin");
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		click(dialog, "OK");
		JTree tree = (JTree)find(Environment.getParentFrame(), JTree.class);
		for (int i = 0; i < 600 && (ISISEnvironment.currentSkin.getActiveConnections().size() == 0 || tree.getRowCount() < 5); i++)
			Thread.sleep(100);
	}

	/**
	 * A dialog up, looked for on the event thread. A dialog made visible posts its component-shown
	 * event (where a JOptionPane sets its value back) under the tree lock: seen visible under that
	 * lock, the event is queued already, and a click posted after this is handled after it.
	 */
	private static JDialog showing() {
		final JDialog[] found = new JDialog[1];
		onEdt(new Runnable() {
			public void run() {
				Window[] windows = Window.getWindows();
				for (int j = 0; j < windows.length && found[0] == null; j++)
					synchronized (windows[j].getTreeLock()) {
						if (windows[j] instanceof JDialog && windows[j].isVisible())
							found[0] = (JDialog)windows[j];
					}
			}
		});
		return found[0];
	}

	private static void onEdt(Runnable r) {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static javax.swing.JMenuItem menuItem(String text) {
		return (javax.swing.JMenuItem)find(((JFrame)Environment.getParentFrame()).getJMenuBar(), text);
	}

	private static void later(final javax.swing.Action action) {
		new Thread() {
			public void run() {
				action.actionPerformed(new java.awt.event.ActionEvent(Environment.getParentFrame(), 0, ""));
			}
		}.start();
	}

	private static void later(final AbstractButton item) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				item.doClick();
			}
		});
	}

	/** Clicks the button with the text, or the first button when text is null. */
	private static void click(Container c, String text) {
		later((AbstractButton)find(c, text == null ? (Object)AbstractButton.class : text));
	}

	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The first component of a class, or the first button or menu item with a text, below c (looked for on the event thread). */
	public static Component find(final Component c, final Object what) {
		if (!SwingUtilities.isEventDispatchThread()) {
			final Component[] found = new Component[1];
			onEdt(new Runnable() {
				public void run() {
					found[0] = find(c, what);
				}
			});
			return found[0];
		}
		if (what instanceof Class ? ((Class)what).isInstance(c)
				: c instanceof AbstractButton && what.equals(((AbstractButton)c).getText()))
			return c;
		Component[] children = c instanceof javax.swing.JMenu ? ((javax.swing.JMenu)c).getMenuComponents()
			: c instanceof Container ? ((Container)c).getComponents() : new Component[0];
		for (int i = 0; i < children.length; i++) {
			Component found = find(children[i], what);
			if (found != null)
				return found;
		}
		return null;
	}
}
