package vrts.common.ui;

import javax.swing.JTextField;

/**
 * The text field of the console's forms.
 */
public class VTextField extends JTextField {
	public VTextField() {
		super();
	}

	public VTextField(String text) {
		super(text);
	}

	public VTextField(int columns) {
		super(columns);
	}

	public VTextField(String text, int columns) {
		super(text, columns);
	}
}
