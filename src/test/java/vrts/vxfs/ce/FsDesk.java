package vrts.vxfs.ce;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.SwingUtilities;

import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.web.WebHost;
import vrts.vxvm.ce.gui.voltasks.VmFake;

/**
 * The desktop file-system jobs against the host stand-in's seeded model (WebHost): the console
 * shell comes from VmFake, message boxes are answered yes (their texts kept in VmFake's
 * messages), the menu item runs on the event thread as the console runs it, and the dialog it
 * opens, modal or not, is driven through its own controls.
 */
public class FsDesk {
	public final VmFake vm = new VmFake();
	public final WebHost host;
	/** Buttons to press (lower case) on the message boxes to come, in turn; the others are answered yes. */
	public final java.util.Vector answers = new java.util.Vector();

	/** the desk of the running test, whose message boxes the closer answers */
	private static volatile FsDesk s_current;
	private static Thread s_closer;

	public FsDesk() throws Exception {
		s_current = this;
		synchronized (FsDesk.class) {
			if (s_closer == null) { // VmFake's closer would also close the modal task dialogs the tests drive
				java.lang.reflect.Field f = VmFake.class.getDeclaredField("closer");
				f.setAccessible(true);
				((Thread)f.get(null)).interrupt();
				s_closer = new Thread() {
					public void run() {
						Runnable round = new Runnable() {
							public void run() {
								Window[] w = Window.getWindows();
								for (int i = 0; i < w.length; i++)
									if (w[i] instanceof javax.swing.JDialog && shown(w[i]) && ((javax.swing.JDialog)w[i]).isModal()
										&& !(w[i] instanceof vrts.onegui.vm.dialogs.VDialog) && !(w[i] instanceof vrts.ob.gui.widgets.wizard.Wizard)
										&& !(w[i] instanceof vrts.migcfg.MigpolicyDialog))
										answer((javax.swing.JDialog)w[i]);
							}
						};
						while (true) {
							try {
								SwingUtilities.invokeAndWait(round);
								Thread.sleep(50);
							} catch (InterruptedException e) {
								return;
							} catch (Exception e) {
							}
						}
					}
				};
				s_closer.setDaemon(true);
				s_closer.start();
			}
		}
		host = new WebHost();
		// the object caches are the console's, one per connection: this test's host is a new one
		Class[] factories = { vrts.vxvm.util.objects2.VmObjectFactory.class, vrts.vxfs.util.objects.VxFileSystemObjectFactory.class };
		for (int i = 0; i < factories.length; i++) {
			java.lang.reflect.Field[] f = factories[i].getDeclaredFields();
			for (int n = 0; n < f.length; n++)
				if (f[n].getType() == vrts.util.objects.VISISObjectDatabase.class) {
					f[n].setAccessible(true);
					f[n].set(null, null);
				}
		}
		FSCommon.locale = Locale.ENGLISH;
		FSCommon.resource = new VLocalizedResource(Locale.ENGLISH, "VxFsResourceBundle", FsDesk.class.getClassLoader());
		FSCommon.fsIcon = new FSIcon();
		FSCommon.vup = new vrts.common.preferences.VHashMap();
	}

	public VxFileSystem fs(String name) throws Exception {
		return new VxFileSystem(host.data(host.get(name).id));
	}

	public long num(String name, String key) {
		return Long.parseLong(host.get(name).text(key).trim());
	}

	/** Runs the menu item on the event thread and waits (a minute at most) for the window of that class it opens (null: none, only its operation). */
	public Window run(final Action a, final Class window) throws Exception {
		int before = host.sent.size();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				a.actionPerformed(null);
			}
		});
		final Window[] opened = new Window[1];
		Runnable look = new Runnable() {
			public void run() {
				Window[] w = Window.getWindows();
				for (int n = 0; window != null && opened[0] == null && n < w.length; n++)
					if (window.isInstance(w[n]) && w[n].isDisplayable()) // shown, or its show failed on the way
						opened[0] = w[n];
			}
		};
		for (int i = 0; i < 600; i++) {
			boolean sent = host.sent.size() > before;
			SwingUtilities.invokeAndWait(look); // on the event thread: the window is built by then
			if (opened[0] != null || window == null && sent)
				break;
			Thread.sleep(100);
		}
		return opened[0];
	}

	/** A message box, on the event thread: its texts are kept and it is answered yes (or OK). */
	private static void answer(final javax.swing.JDialog box) {
		String t = box.getTitle() + ":";
		for (int n = 0;; n++) {
			javax.swing.JLabel l = (javax.swing.JLabel)find(box, javax.swing.JLabel.class, n);
			if (l == null)
				break;
			t += " " + l.getText();
		}
		s_current.vm.messages.add(t);
		for (int n = 0;; n++) {
			final AbstractButton b = (AbstractButton)find(box, AbstractButton.class, n);
			String text = b == null ? "ok" : String.valueOf(b.getText()).toLowerCase();
			if (b == null || (s_current.answers.isEmpty() ? text.indexOf("yes") >= 0 || text.equals("ok") : text.equals(s_current.answers.elementAt(0)))) {
				if (!s_current.answers.isEmpty())
					s_current.answers.removeElementAt(0);
				// posted after the box's own component-shown event, which would set a JOptionPane's value back
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (b != null)
							b.doClick();
						else
							box.dispose();
					}
				});
				break;
			}
		}
	}

	/**
	 * Whether the window is up. Made visible, a window posts its component-shown event under the
	 * tree lock: seen visible under that lock, that event is queued already, so that what the event
	 * thread is given to do after this is done after that event.
	 */
	public static boolean shown(Window w) {
		synchronized (w.getTreeLock()) {
			return w.isVisible();
		}
	}

	/** The n-th control of that class in the window. */
	public static Component find(Container c, Class type, int[] n) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component k = c.getComponent(i);
			if (type.isInstance(k) && n[0]-- == 0)
				return k;
			if (k instanceof Container) {
				Component f = find((Container)k, type, n);
				if (f != null)
					return f;
			}
		}
		return null;
	}

	/** The n-th control of that class in the window, looked for on the event thread. */
	public static Component find(final Container c, final Class type, final int n) {
		if (SwingUtilities.isEventDispatchThread())
			return find(c, type, new int[] { n });
		final Component[] found = new Component[1];
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					found[0] = find(c, type, n);
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return found[0];
	}

	/** Presses the button of that text (as shown, mnemonic aside), found and pressed on the event thread. */
	public static void press(final Container c, final String text) throws Exception {
		final boolean[] pressed = new boolean[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				AbstractButton b;
				for (int n = 0; (b = (AbstractButton)find(c, AbstractButton.class, n)) != null; n++)
					if (text.equalsIgnoreCase(b.getText())) {
						pressed[0] = true;
						b.doClick();
						return;
					}
			}
		});
		if (!pressed[0])
			throw new AssertionError("no button " + text);
	}

	/** Changes a control on the event thread, as a user does: calls its one-argument method of that name with the value. */
	public static void change(final Object control, String method, final Object value) throws Exception {
		java.lang.reflect.Method[] m = control.getClass().getMethods();
		for (int i = 0; i < m.length; i++)
			if (m[i].getName().equals(method) && m[i].getParameterTypes().length == 1) {
				final java.lang.reflect.Method call = m[i];
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						try {
							call.invoke(control, new Object[] { value });
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
					}
				});
				return;
			}
		throw new NoSuchMethodException(method);
	}

	public void close() throws Exception {
		vm.close();
	}
}
