package vrts.common.ui;

import javax.swing.JRadioButton;

/**
 * The radio button of the console's forms.
 */
public class VRadioButton extends JRadioButton {
	public VRadioButton() {
		super();
	}

	public VRadioButton(String text) {
		super(text);
	}

	public VRadioButton(String text, boolean selected) {
		super(text, selected);
	}
}
