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
 * shell and its message boxes come from VmFake (questions answered yes, texts kept), the menu
 * item runs on the event thread as the console runs it, and the dialog it opens is driven
 * through its own controls.
 */
public class FsDesk {
	public final VmFake vm = new VmFake();
	public final WebHost host;

	public FsDesk() throws Exception {
		vm.yes = true;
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
		// the console asks for the file-system types as it starts (search types)
		new vrts.vxfs.util.objects.VxFileSystemGetFsTypes(new vrts.util.objects.VISISObject(host.data(host.get("fs:group").id))).doOperation();
		host.sent.clear();
	}

	public VxFileSystem fs(String name) throws Exception {
		return new VxFileSystem(host.data(host.get(name).id));
	}

	public long num(String name, String key) {
		return Long.parseLong(host.get(name).text(key).trim());
	}

	/** Runs the menu item on the event thread and waits for the window of that class it opens (null: none expected). */
	public Window run(final Action a, Class window) throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				a.actionPerformed(null);
			}
		});
		for (int i = 0; i < 100; i++) {
			Window[] w = Window.getWindows();
			for (int n = 0; window != null && n < w.length; n++)
				if (window.isInstance(w[n]) && w[n].isDisplayable()) { // shown, or its show failed on the way
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
						}
					});
					return w[n];
				}
			Thread.sleep(100);
			if (window == null && i > 10)
				break;
		}
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		return null;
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

	public static Component find(Container c, Class type, int n) {
		return find(c, type, new int[] { n });
	}

	/** Presses the button of that text (as shown, mnemonic aside) on the event thread. */
	public static void press(Container c, String text) throws Exception {
		for (int n = 0;; n++) {
			final AbstractButton b = (AbstractButton)find(c, AbstractButton.class, n);
			if (b == null)
				throw new AssertionError("no button " + text);
			if (text.equalsIgnoreCase(b.getText())) {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						b.doClick();
					}
				});
				return;
			}
		}
	}

	public void close() throws Exception {
		vm.close();
	}
}
