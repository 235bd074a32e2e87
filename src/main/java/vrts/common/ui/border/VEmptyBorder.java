package vrts.common.ui.border;

import javax.swing.border.EmptyBorder;

/**
 * Blank space around a component.
 */
public class VEmptyBorder extends EmptyBorder {
	public VEmptyBorder(int top, int left, int bottom, int right) {
		super(top, left, bottom, right);
	}
}
