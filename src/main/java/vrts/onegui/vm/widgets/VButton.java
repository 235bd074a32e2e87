package vrts.onegui.vm.widgets;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * The push button of the toolkit.
 */
public class VButton extends JButton {

	public VButton() { super(); }

	public VButton(String text) { super(text); }

	public VButton(Icon icon) { super(icon); }

	public VButton(String text, Icon icon) { super(text, icon); }

	private boolean actionButton = false;

	/**
	 * Marks the button as one that carries out an action of its panel (Add, Assign...) rather
	 * than only showing something.
	 */
	public void setActionButtonParticipation(boolean b) { actionButton = b; }

	public boolean isActionButtonParticipant() { return actionButton; }
}
