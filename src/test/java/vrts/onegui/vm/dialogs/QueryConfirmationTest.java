/*
 * Runs QueryConfirmation.makeQuery on the event thread with three named objects and answers its
 * dialogs from the test thread. The test polls every window for a visible JDialog whose labels
 * mention an object's name, presses the named button in it, and then waits on a volatile flag for
 * the query to return. It answers No for vol1 and Yes to All for vol2, and expects only vol2 and
 * vol3 back. The test is skipped without a display.
 */
package vrts.onegui.vm.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

import vrts.ob.gui.core.integration.DownloadedExtensionsConsole;
import vrts.util.objects.VISISObject;

/**
 * The confirmation asks object by object, run on the event thread as the actions run it, and
 * returns the objects the user agreed to. Needs a display (Xvfb).
 */
public class QueryConfirmationTest {

	/**
	 * Written on the event thread and read by the polling test thread, hence volatile, like result
	 * below.
	 */
	private volatile boolean done = false;
	private volatile Vector result;

	/**
	 * A VISISObject built with a null argument that answers only its name. toString returns the
	 * name too, so the result Vector prints as [vol2, vol3].
	 */
	private static VISISObject named(final String name) {
		return new VISISObject(null) { public String getName() { return name; } public String toString() { return name; } };
	}

	/**
	 * Searches c and its children depth-first for a JLabel whose text contains text;
	 * String.valueOf turns a null label text into "null" rather than throwing.
	 */
	private static boolean shows(Component c, String text) {
		if (c instanceof JLabel && String.valueOf(((JLabel)c).getText()).indexOf(text) >= 0)
			return true;
		if (c instanceof Container)
			for (int i = 0; i < ((Container)c).getComponentCount(); i++)
				if (shows(((Container)c).getComponent(i), text))
					return true;
		return false;
	}

	/** Waits for the question about name and presses the button labelled text. */
	private void answer(final String name, final String text) throws Exception {
		final AbstractButton[] found = new AbstractButton[1];
		// Polls for up to 10 seconds in 20 ms steps, because makeQuery opens each dialog on the
		// event thread in its own time.
		long end = System.currentTimeMillis() + 10000;
		while (found[0] == null && System.currentTimeMillis() < end) {
			// Windows are scanned on the event thread so component state is read where Swing
			// changes it. The button found is passed out through a one-element array, because the
			// anonymous class can only use final locals.
			SwingUtilities.invokeAndWait(new Runnable() { public void run() {
				Window[] w = Window.getWindows();
				for (int i = 0; i < w.length; i++)
					if (w[i] instanceof JDialog && w[i].isVisible() && shows(w[i], name))
						found[0] = (AbstractButton)DownloadedExtensionsConsole.find(w[i], text);
			} });
			if (found[0] == null)
				Thread.sleep(20);
		}
		// Failing here means no dialog about name appeared within the 10 seconds.
		assertTrue("no question about " + name, found[0] != null);
		// The click also runs on the event thread, where it answers the current question and lets
		// the query move on.
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { found[0].doClick(); } });
	}

	/**
	 * Waits up to 10 seconds for makeQuery to return, since that call runs on the event thread and
	 * sets done only after it finishes.
	 */
	private void awaitDone() throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done && System.currentTimeMillis() < end)
			Thread.sleep(20);
		assertTrue(done);
	}

	@Test
	public void yesToAllLeavesOutTheObjectsAlreadyDeclined() throws Exception {
		Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
		final Vector objects = new Vector();
		objects.add(named("vol1"));
		objects.add(named("vol2"));
		objects.add(named("vol3"));
		// invokeLater returns at once, which leaves this thread free to answer the dialogs while
		// makeQuery is still running.
		SwingUtilities.invokeLater(new Runnable() { public void run() {
			result = new QueryConfirmation("Stop", "Stop {0}?", "Stop {0} of {1}?", objects).makeQuery();
			done = true;
		} });
		answer("vol1", "No");
		// Yes to All on vol2 is expected to accept vol2 and vol3, which is never asked about,
		// while vol1 stays out after its No.
		answer("vol2", "Yes to All");
		awaitDone();
		assertEquals("[vol2, vol3]", String.valueOf(result));
	}
}
