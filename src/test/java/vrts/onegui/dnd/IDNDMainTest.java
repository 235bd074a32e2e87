/*
 * Drives IDNDMain with synthetic button-1 press, drag and release events, each dispatched to a
 * source label on the event thread. Source starts a drag of the string "disk1" when the gesture is
 * recognized and records the success flag passed to dragDropEnd. Target records what it was handed
 * and reports success when the first recorded event came from the source. Each test builds a frame
 * with the two labels side by side, wires them through one IDNDMain, and is skipped when no
 * display exists.
 */
package vrts.onegui.dnd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Assume;
import org.junit.Test;

/**
 * Dragging with the mouse hands the source's objects to the target it is released over, and
 * tells the source whether the target took them. Needs a display (run under Xvfb).
 */
public class IDNDMainTest {

	static class Source extends JLabel implements IDragSource {
		/**
		 * Stays null until dragDropEnd runs, so null means the drag never ended, as in a plain
		 * click.
		 */
		Boolean ended = null;
		Source() { super("source"); }
		public void dragGestureRecognized(IDNDMain main) { main.startDrag("disk1"); }
		public void dragDropEnd(boolean success) { ended = Boolean.valueOf(success); }
	}

	static class Target extends JLabel implements IDropTarget {
		/**
		 * Stays null unless onDrop runs, which is how the tests tell that nothing was dropped.
		 */
		Object got = null;
		Target() { super("target"); }
		public void onDrop(IDNDMain main)
		{
			got = main.getTransferObject();
			// Success depends on the first event IDNDMain recorded having come from the source
			// label, and the tests expect this flag to arrive as Source.ended.
			main.dropSuccess(((MouseEvent) main.getEvents().elementAt(0)).getSource() instanceof Source);
		}
	}

	private JFrame frame;
	private Source source;
	private Target target;

	@Before
	public void show() throws Exception
	{
		// Assume makes JUnit skip the test rather than fail it on a headless JVM, where creating a
		// JFrame throws HeadlessException.
		Assume.assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame = new JFrame();
				frame.getContentPane().setLayout(new GridLayout(1, 2));
				source = new Source();
				target = new Target();
				frame.getContentPane().add(source);
				frame.getContentPane().add(target);
				frame.setSize(200, 50);
				frame.setVisible(true);
				// The IDNDMain object is not stored anywhere; the tests depend only on the
				// connection it makes between source and target.
				new IDNDMain(source, target);
			}
		});
	}

	@After
	public void hide() { if (frame != null) frame.dispose(); }

	private void mouse(int id, Point p)
	{
		// Press and drag carry BUTTON1_DOWN_MASK so that button 1 reads as held. The release
		// carries only BUTTON1_MASK, because the button is already up at that point.
		int mods = (id == MouseEvent.MOUSE_RELEASED) ? InputEvent.BUTTON1_MASK : InputEvent.BUTTON1_DOWN_MASK | InputEvent.BUTTON1_MASK;
		// Every event is addressed to the source, with p given in the source's coordinates, even
		// when the pointer is over the target; a real Swing drag also delivers its events to the
		// component where it began.
		final MouseEvent e = new MouseEvent(source, id, System.currentTimeMillis(), mods, p.x, p.y, 1, false, MouseEvent.BUTTON1);
		try {
			// invokeAndWait makes each event finish on the event thread before the next one is
			// sent and before the assertions read the fields. Checked exceptions are rethrown
			// unchecked, so the test methods need no throws clause.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() { source.dispatchEvent(e); }
			});
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Converts a point from c's coordinates into the source's. For example, (10, 10) in the target
	 * lies to the right of the source, because GridLayout places the target in the second column.
	 */
	private Point inSource(Component c, int x, int y) { return SwingUtilities.convertPoint(c, x, y, source); }

	@Test
	public void releaseOverTheTargetDropsThere()
	{
		mouse(MouseEvent.MOUSE_PRESSED, new Point(5, 5));
		// A move from (5,5) to (40,6), 35 pixels across, is expected to count as a drag; compare
		// the two-pixel move in aClickIsNoDrag.
		mouse(MouseEvent.MOUSE_DRAGGED, new Point(40, 6));
		mouse(MouseEvent.MOUSE_RELEASED, inSource(target, 10, 10));
		assertEquals("disk1", target.got);
		assertEquals(Boolean.TRUE, source.ended);
	}

	@Test
	public void releaseElsewhereDropsNothing()
	{
		mouse(MouseEvent.MOUSE_PRESSED, new Point(5, 5));
		mouse(MouseEvent.MOUSE_DRAGGED, new Point(40, 6));
		// (20, 8) is inside the source label itself, so no drop target is under the release.
		mouse(MouseEvent.MOUSE_RELEASED, new Point(20, 8));
		assertNull(target.got);
		assertEquals(Boolean.FALSE, source.ended);
	}

	@Test
	public void aClickIsNoDrag()
	{
		mouse(MouseEvent.MOUSE_PRESSED, new Point(5, 5));
		// A move of only two pixels is expected not to start a drag, so neither callback runs and
		// both fields stay null.
		mouse(MouseEvent.MOUSE_DRAGGED, new Point(7, 6));
		mouse(MouseEvent.MOUSE_RELEASED, inSource(target, 10, 10));
		assertNull(target.got);
		assertNull(source.ended);
	}
}
