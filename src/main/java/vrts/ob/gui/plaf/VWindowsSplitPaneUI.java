/*
 * Windows split pane UI whose createDefaultDivider returns a VWindowsSplitPaneDivider bound to
 * this UI.
 */
package vrts.ob.gui.plaf;

import com.sun.java.swing.plaf.windows.WindowsSplitPaneUI;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;

/**
 * customize the WindowSplitPaneUI for OB UI
 */
public class VWindowsSplitPaneUI extends WindowsSplitPaneUI {

	public BasicSplitPaneDivider createDefaultDivider() {
		return new VWindowsSplitPaneDivider(this);
	}

	/**
	 * Returns a new instance for each component, so no UI state is shared between split panes.
	 */
	public static ComponentUI createUI(JComponent x) {
		return new VWindowsSplitPaneUI();
	}
}
