package vrts.common.ui;

import javax.swing.JCheckBox;

/**
 * The check box of the console's forms.
 */
public class VCheckBox extends JCheckBox {
	public VCheckBox() {
		super();
	}

	public VCheckBox(String text) {
		super(text);
	}

	public VCheckBox(String text, boolean selected) {
		super(text, selected);
	}
}
