package vrts.ob.gui.profiles;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/*
 * This class listens for key events so that the esc key triggers
 * the panel's close button.
 */
class EscapeKeyAdapter extends KeyAdapter
{

	private final ManageProfilesPanel panel;

	EscapeKeyAdapter(final ManageProfilesPanel panel)
	{
		this.panel = panel;
	}

	public void keyPressed(final KeyEvent evt)
	{
		// Only Escape is handled; every other key is ignored by this adapter.
		if (evt.getKeyCode() == KeyEvent.VK_ESCAPE)
			panel.escKeyPressed();
	}

}
