/*
 * Adds no state or behaviour: each constructor passes its text and initial selection straight to
 * JRadioButton.
 */
package vrts.onegui.vm.widgets;

import javax.swing.JRadioButton;

/**
 * The radio button of the toolkit.
 */
public class VoRadioButton extends JRadioButton {

	public VoRadioButton() { super(); }

	public VoRadioButton(String text) { super(text); }

	public VoRadioButton(String text, boolean selected) { super(text, selected); }
}
