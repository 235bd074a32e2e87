/*
 * Builds a main frame with a listener, then a child created with true and a helper created with
 * false, both under main; all three share one related-frames list, only main and the child count
 * as registered windows, and the listener hears only the child come and go.
 */
package vrts.common.ui.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Needs a display (run under Xvfb).
 */
public class VBaseFrameTest {

	@Test
	public void framesOfAGroupShareTheirListenersAndLists() throws Exception {
		final Vector heard = new Vector();
		VBaseFrame main = new VBaseFrame("main", null, true);
		main.addVFrameListener(new VFrameListener() {
			public void windowAdded(VFrame f) {
				heard.add("added " + ((VBaseFrame)f).getTitle());
			}

			public void windowRemoved(VFrame f) {
				heard.add("removed " + ((VBaseFrame)f).getTitle());
			}
		});
		VBaseFrame child = new VBaseFrame("child", main, true);
		VBaseFrame helper = new VBaseFrame("helper", main, false);

		assertSame(main.getRelatedFrames(), child.getRelatedFrames());
		assertEquals(3, main.getRelatedFrames().size());
		assertEquals(2, main.getRegisteredWindows().size());

		// only a displayable frame reports its closing
		child.pack();
		helper.pack();
		child.dispose();
		helper.dispose();
		// the closed events come on the event thread
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		// A second empty round waits as well before the listener's record and the list are
		// checked.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		assertEquals("[added child, removed child]", heard.toString());
		assertEquals(1, main.getRelatedFrames().size());
		main.dispose();
	}
}
