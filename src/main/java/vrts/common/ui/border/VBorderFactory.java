package vrts.common.ui.border;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Makes the borders of the console's panels.
 */
public class VBorderFactory {
	public static Border createEmptyBorder() {
		return BorderFactory.createEmptyBorder();
	}

	public static Border createEmptyBorder(int top, int left, int bottom, int right) {
		return new VEmptyBorder(top, left, bottom, right);
	}

	public static Border createEtchedBorder() {
		return BorderFactory.createEtchedBorder();
	}

	/**
	 * An etched line with the title set in it.
	 */
	public static Border createTitledEtchedBorder(String title) {
		return new VTitledBorder(createEtchedBorder(), title);
	}
}
