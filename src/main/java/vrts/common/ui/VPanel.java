package vrts.common.ui;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * The panel of the console's dialogs and views.
 */
public class VPanel extends JPanel {
	public VPanel() {
		super();
	}

	public VPanel(LayoutManager layout) {
		super(layout);
	}
}
