package vrts.onegui.vm.widgets;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * A read-only wrapped text that describes the current choice, under a separator line, at the
 * bottom of a panel.
 */
public class VInfoArea extends JPanel {

	private VoTextArea text;
	private VoSeparator separator = new VoSeparator();

	public VInfoArea(String s)
	{
		super(new BorderLayout(0, 5));
		text = new VoTextArea(s, 3, 40);
		text.setEditable(false);
		text.setOpaque(false);
		add(separator, BorderLayout.NORTH);
		add(text, BorderLayout.CENTER);
	}

	public void setInfoMessage(String s) { text.setText(s == null ? "" : s); }

	public void clearMessage() { text.setText(""); }

	public void setText(String s) { setInfoMessage(s); }

	public String getText() { return text.getText(); }

	public void hideSeparator() { separator.setVisible(false); }
}
