package vrts.onegui.vm.widgets;

import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * A tool bar button that stays pressed: an icon and a tool tip, no text.
 */
public class VToolbarToggleButton extends JToggleButton {

	public VToolbarToggleButton(Icon icon, String tip)
	{
		super(icon);
		setToolTipText(tip);
		setFocusable(false);
	}

	public VToolbarToggleButton(Icon icon) { this(icon, null); }
}
