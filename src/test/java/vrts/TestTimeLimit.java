package vrts;

import java.util.Iterator;
import java.util.Map;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * A time limit on each test JVM (a JVM per test class): past it, the running test is named, the
 * threads are printed and the JVM stops, so that a hang fails the run at once instead of holding it
 * up. surefire's own fork timeout only asks the JVM to stop after its test class, which a hang never ends.
 */
public class TestTimeLimit extends RunListener {
	private volatile String running = "";

	public void testRunStarted(Description d) {
		Thread t = new Thread("test time limit") {
			public void run() {
				long limit = Long.getLong("test.jvm.limit", 300).longValue();
				try {
					Thread.sleep(limit * 1000);
				} catch (InterruptedException e) {
					return;
				}
				System.err.println("Test JVM stopped after " + limit + " s, in " + running + "; its threads:");
				for (Iterator i = Thread.getAllStackTraces().entrySet().iterator(); i.hasNext();) {
					Map.Entry e = (Map.Entry)i.next();
					System.err.println(e.getKey());
					StackTraceElement[] s = (StackTraceElement[])e.getValue();
					for (int n = 0; n < s.length; n++)
						System.err.println("\tat " + s[n]);
				}
				System.err.flush();
				try {
					Thread.sleep(2000); // for the test run to pass on what was printed
				} catch (InterruptedException e) {
				}
				Runtime.getRuntime().halt(1);
			}
		};
		t.setDaemon(true);
		t.start();
	}

	public void testStarted(Description d) {
		running = d.getDisplayName();
	}
}
