/*
 * Shows an error message in a read-only, scrolling text area inside a dialog whose only button is
 * OK, and closes it when OK is pressed. The constructor builds the contents, packs and centers the
 * window in one pass.
 */
package vrts.onegui.vm.dialogs;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextArea;

/**
 * Shows an error message, with its details, in a scrolling read-only text and one OK button.
 */
public class VScrollableErrorDialog extends VDialog {

	private VoTextArea text;

	public VScrollableErrorDialog(Component host, String title, String message, boolean modal)
	{
		// The host may be any component. The owner is the host itself when it is a Frame,
		// otherwise its nearest Frame ancestor, or null when it has none.
		super(host instanceof Frame ? (Frame) host : (Frame) SwingUtilities.getAncestorOfClass(Frame.class, host), title, modal, true);
		text = new VoTextArea(message, 10, 50);
		text.setEditable(false);
		// Puts the caret at the start so the scroll pane opens on the first line of the message.
		text.setCaretPosition(0);
		JScrollPane sp = new JScrollPane(text);
		// The pane's preferred size, not the text area's rows and columns, sets the dialog size.
		// Longer messages scroll within 450 by 200 pixels.
		sp.setPreferredSize(new Dimension(450, 200));
		VContentPanel cp = new VContentPanel();
		cp.placeComponent(sp, 0, 0, 1, 1);
		setVContentPanel(cp);
		setVActionPanel(new VActionPanel(true, false, false, false, false, false));
		// Packing before centering lets center() use the final window size.
		pack();
		center();
	}

	public String getMessage() { return text.getText(); }

	protected void okAction(ActionEvent e) { dispose(); }
}
