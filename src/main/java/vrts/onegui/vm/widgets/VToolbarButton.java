package vrts.onegui.vm.widgets;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A tool bar button: an icon and a tool tip, no text.
 */
public class VToolbarButton extends JButton {

	public VToolbarButton(Icon icon, String tip)
	{
		super(icon);
		setToolTipText(tip);
		setFocusable(false);
	}

	public VToolbarButton(Icon icon) { this(icon, null); }
}
