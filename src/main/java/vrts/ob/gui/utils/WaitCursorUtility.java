/*
 * Keeps a nesting count as a client property on the glass pane of the component's window. Each
 * show raises the count and makes the pane visible with the wait cursor over the window. Each hide
 * lowers it, and only when it reaches zero are the default cursor restored and the pane hidden.
 * Components not inside a root pane window are ignored.
 */
package vrts.ob.gui.utils;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

/**
 * Shows and hides the wait cursor over a component's window; calls nest, so
 * the cursor goes back only when every show has been matched by a hide.
 */
public class WaitCursorUtility {

	private static final String COUNT = "WaitCursorUtility.count";

	public static void showWaitCursor(Component c) {
		JComponent glass = glassPane(c);
		if (glass == null) return;
		Integer count = (Integer) glass.getClientProperty(COUNT);
		// The first show sets 1; for example two shows then one hide leave 1, so the wait cursor
		// stays.
		int n = (count == null) ? 1 : count.intValue() + 1;
		glass.putClientProperty(COUNT, new Integer(n));
		glass.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		glass.setVisible(true);
	}

	public static void hideWaitCursor(Component c) {
		JComponent glass = glassPane(c);
		if (glass == null) return;
		Integer count = (Integer) glass.getClientProperty(COUNT);
		// A hide without a matching show gives 0, so it still clears the cursor and the count.
		int n = (count == null) ? 0 : count.intValue() - 1;
		if (n > 0) {
			glass.putClientProperty(COUNT, new Integer(n));
			return;
		}
		glass.putClientProperty(COUNT, null);
		glass.setCursor(Cursor.getDefaultCursor());
		glass.setVisible(false);
	}

	private static JComponent glassPane(Component c) {
		if (c == null) return null;
		Window w = (c instanceof Window) ? (Window) c : SwingUtilities.getWindowAncestor(c);
		if (!(w instanceof RootPaneContainer)) return null;
		Component glass = ((RootPaneContainer) w).getGlassPane();
		return (glass instanceof JComponent) ? (JComponent) glass : null;
	}
}
