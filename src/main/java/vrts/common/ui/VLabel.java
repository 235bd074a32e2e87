/*
 * A JLabel subclass that adds no behavior. Each constructor passes its arguments unchanged to the
 * matching JLabel constructor.
 */
package vrts.common.ui;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * The label of the console's panels.
 */
public class VLabel extends JLabel {
	public VLabel() {
		super();
	}

	public VLabel(String text) {
		super(text);
	}

	/**
	 * horizontalAlignment takes a SwingConstants value such as LEFT or CENTER, as JLabel requires.
	 */
	public VLabel(String text, int horizontalAlignment) {
		super(text, horizontalAlignment);
	}

	public VLabel(Icon icon) {
		super(icon);
	}

	public VLabel(String text, Icon icon, int horizontalAlignment) {
		super(text, icon, horizontalAlignment);
	}
}
