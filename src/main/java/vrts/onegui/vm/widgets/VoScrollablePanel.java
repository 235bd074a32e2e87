package vrts.onegui.vm.widgets;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

/**
 * A panel in a scroll pane that keeps its preferred width (the pane scrolls sideways when it is
 * narrower) and scrolls by lines of 10 pixels.
 */
public class VoScrollablePanel extends JPanel implements Scrollable {

	private Dimension viewportSize = null;

	public VoScrollablePanel() { super(); }

	/** The size the panel asks of its scroll pane; its preferred size until set. */
	public void setPreferredScrollableViewportSize(Dimension d) { viewportSize = d; }

	public Dimension getPreferredScrollableViewportSize() { return (viewportSize != null) ? viewportSize : getPreferredSize(); }

	public int getScrollableUnitIncrement(Rectangle r, int orientation, int direction) { return 10; }

	public int getScrollableBlockIncrement(Rectangle r, int orientation, int direction) { return Math.max(10, ((orientation == SwingConstants.HORIZONTAL) ? r.width : r.height) - 10); }

	public boolean getScrollableTracksViewportWidth() { return false; }

	public boolean getScrollableTracksViewportHeight() { return false; }
}
