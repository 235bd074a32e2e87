/*
 * Checks that hosts found by discovery reach the browse dialog's table on the event thread. The
 * test puts a Discovery into the static database manager by reflection, puts in a container proxy
 * that answers null, and opens the dialog on the event thread. It waits for the dialog to show and
 * listens on its table model. Discovery's latch holds enableHostDiscovery until the listener is in
 * place, so the one host arrives afterwards. The first tableChanged then reports whether it ran on
 * the event thread.
 */
package vrts.ob.gui.isis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Window;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.junit.Test;

import vrts.ob.ci.dom.CIDatabaseManager;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.utils.Host;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.integration.DownloadedExtensionsConsole;
import vrts.ob.gui.core.runtime.RuntimeContainer;

/**
 * Needs a display (run under Xvfb).
 */
public class BrowseMachineDialogTest {

	/** Discovery that finds one host once the test lets it. */
	static class Discovery extends CIDatabaseManager {
		/**
		 * A count of one: the single countDown in the test releases enableHostDiscovery.
		 */
		final CountDownLatch found = new CountDownLatch(1);

		public void enableHostDiscovery(int timeout, boolean now) {
			try {
				// Waits at most 60 seconds; an interrupt is swallowed, and the method returns as
				// if released.
				found.await(60, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
		}

		/**
		 * The flags are ignored, and each call returns a new vector holding just "hostA".
		 */
		public Vector enumHosts(long flags) {
			Vector hosts = new Vector();
			hosts.add(new Host("hostA", 3, null));
			return hosts;
		}
	}

	@Test
	public void discoveredHostsReachTheTableOnTheEventThread() throws Exception {
		Discovery discovery = new Discovery();
		// m_databaseManager is static, so it is set with a null target.
		Field instance = DatabaseManager.class.getDeclaredField("m_databaseManager");
		instance.setAccessible(true);
		instance.set(null, discovery);
		Environment.currentContainer = (RuntimeContainer) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { RuntimeContainer.class }, new InvocationHandler() {
					public Object invoke(Object p, Method m, Object[] a) {
						return null;
					}
				});
		// invokeLater leaves the test thread free to poll for the window instead of waiting on the
		// constructor.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new BrowseMachineDialog();
			}
		});
		final Window[] dialog = new Window[1];
		// 1200 tries 50 ms apart is about 60 seconds, and only a showing BrowseMachineDialog
		// counts.
		for (int i = 0; i < 1200 && dialog[0] == null; i++) {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					Window[] w = Window.getWindows();
					for (int k = 0; k < w.length; k++)
						if (w[k] instanceof BrowseMachineDialog && w[k].isShowing())
							dialog[0] = w[k];
				}
			});
			if (dialog[0] == null)
				Thread.sleep(50);
		}
		assertNotNull(dialog[0]);
		final LinkedBlockingQueue<Boolean> onEventThread = new LinkedBlockingQueue<Boolean>();
		// The listener goes in on the event thread before the latch opens, so the row added for
		// hostA cannot be missed.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				((JTable) DownloadedExtensionsConsole.find(dialog[0], JTable.class)).getModel().addTableModelListener(new TableModelListener() {
					public void tableChanged(TableModelEvent e) {
						onEventThread.add(Boolean.valueOf(SwingUtilities.isEventDispatchThread()));
					}
				});
			}
		});
		discovery.found.countDown();
		// Only the first event is taken; after 60 seconds without one, poll gives null and the
		// assertion fails.
		Boolean rowAdded = onEventThread.poll(60, TimeUnit.SECONDS);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The dialog is disposed before the assertion, so a failed check still leaves no
				// dialog open.
				dialog[0].dispose();
			}
		});
		assertEquals(Boolean.TRUE, rowAdded);
	}
}
