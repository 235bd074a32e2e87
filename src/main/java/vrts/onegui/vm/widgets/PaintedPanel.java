package vrts.onegui.vm.widgets;

import javax.swing.JPanel;

/**
 * A panel that paints its content itself.
 */
public class PaintedPanel extends JPanel {

	public PaintedPanel() { super(); }
}
