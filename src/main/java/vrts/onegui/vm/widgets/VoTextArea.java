package vrts.onegui.vm.widgets;

import javax.swing.JTextArea;

/**
 * A text area of the toolkit: wraps at word ends.
 */
public class VoTextArea extends JTextArea {

	public VoTextArea() { this("", 0, 0); }

	public VoTextArea(String text) { this(text, 0, 0); }

	public VoTextArea(int rows, int columns) { this("", rows, columns); }

	public VoTextArea(String text, int rows, int columns)
	{
		super(text, rows, columns);
		setLineWrap(true);
		setWrapStyleWord(true);
	}
}
