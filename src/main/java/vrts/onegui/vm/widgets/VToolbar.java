package vrts.onegui.vm.widgets;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JToolBar;

import vrts.common.util.VOrientation;

/**
 * The tool bar of a view window; it stays in place. A tool bar docked at the north (or with no
 * orientation) runs horizontally.
 */
public class VToolbar extends JToolBar {

	public VToolbar()
	{
		this(null, VOrientation.NORTH);
	}

	public VToolbar(String name, VOrientation orientation)
	{
		super(name, (orientation == null || orientation == VOrientation.NORTH) ? HORIZONTAL : VERTICAL);
		setFloatable(false);
	}

	/** A button for the action: its icon, with the action's name as tool tip. */
	public VToolbarButton addButton(Action a)
	{
		VToolbarButton b = new VToolbarButton((Icon) a.getValue(Action.SMALL_ICON), (String) a.getValue(Action.NAME));
		b.setAction(a);
		b.setText(null);
		add(b);
		return b;
	}

	/** A button that stays pressed, for the action. */
	public VToolbarToggleButton addToggleButton(Action a)
	{
		VToolbarToggleButton b = new VToolbarToggleButton((Icon) a.getValue(Action.SMALL_ICON), (String) a.getValue(Action.NAME));
		b.setAction(a);
		b.setText(null);
		add(b);
		return b;
	}

	/** Nothing to let go of; view tool bars that hold listeners override it. */
	public void cleanup()
	{
	}
}
