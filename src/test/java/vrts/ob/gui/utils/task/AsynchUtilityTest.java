package vrts.ob.gui.utils.task;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.swing.SwingUtilities;

import org.junit.Test;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;

/**
 * Operations run in the background (refresh, rescan, connect): the caller's
 * callback gets the outcome on the event thread, the failure when the
 * operation fails and none when it succeeds. Runs headless, in a JVM of its own
 * (a display is there under CI's Xvfb): with a display, the progress handling
 * would start the whole console first.
 */
public class AsynchUtilityTest {
	static {
		System.setProperty("java.awt.headless", "true");
	}

	static class Callback implements ITaskResultCallback {
		Exception m_exception;
		boolean m_done, m_onEventThread;

		public void statusUpdated(Object progressInfo, String statusMessage) {
		}

		public synchronized void taskCompleted(Object request, Exception exception, Object result) {
			m_exception = exception;
			m_onEventThread = SwingUtilities.isEventDispatchThread();
			m_done = true;
			notifyAll();
		}

		synchronized void await() throws InterruptedException {
			long end = System.currentTimeMillis() + 10000;
			while (!m_done && System.currentTimeMillis() < end) wait(500);
		}
	}

	static volatile int s_calls, s_spin;

	private static IData object(final XError failure) {
		return (IData) Proxy.newProxyInstance(IData.class.getClassLoader(), new Class[] { IData.class }, new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
				if (m.getName().equals("callDispatch")) s_calls++;
				if (m.getName().equals("callDispatch") && failure != null) throw failure;
				return null;
			}
		});
	}

	@Test
	public void callbackGetsTheOutcomeOnTheEventThread() throws Exception {
		Callback ok = new Callback();
		AsynchUtility.callDispatch(ok, object(null), null);
		ok.await();
		assertTrue(ok.m_done && ok.m_onEventThread);
		assertNull(ok.m_exception);

		XError failure = new XError(-1, false);
		Callback failed = new Callback();
		AsynchUtility.callDispatch(failed, object(failure), null);
		failed.await();
		assertTrue(failed.m_done && failed.m_onEventThread);
		assertSame(failure, failed.m_exception);
	}

	/**
	 * Each operation is started as soon as the one before has called the host,
	 * at a moment that shifts a little each time, so some land while the worker
	 * is on its way back to waiting: every one runs.
	 */
	@Test
	public void operationsStartedOneAfterAnotherAllRun() throws Exception {
		IData o = object(null);
		int start = s_calls;
		for (int i = 0; i < 5000; i++) {
			AsynchUtility.callDispatch(null, o, null);
			long end = System.currentTimeMillis() + 2000;
			while (s_calls <= start + i && System.currentTimeMillis() < end) ;
			assertTrue("operation " + i + " never ran", s_calls > start + i);
			for (int k = i % 400; k > 0; k--) s_spin++;
		}
	}
}
