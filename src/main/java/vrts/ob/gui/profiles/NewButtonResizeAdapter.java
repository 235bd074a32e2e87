package vrts.ob.gui.profiles;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Resizes the close button along with the new button, no matter what
 * the language. This makes the buttons look like they're aligned
 */
class NewButtonResizeAdapter extends ComponentAdapter
{

	private final ManageProfilesPanel panel;

	NewButtonResizeAdapter(final ManageProfilesPanel panel)
	{
		this.panel = panel;
	}

	public void componentResized(final ComponentEvent evt)
	{
		// Runs on every resize of the New button, so Close is widened again after each relayout.
		panel.newButtonResized(evt);
	}

}
