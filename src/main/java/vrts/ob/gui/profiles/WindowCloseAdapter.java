/*
 * Forwards a NewProfileDialog's window-closing event to its closeDialog method, which hides and
 * disposes that dialog.
 */
package vrts.ob.gui.profiles;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseAdapter extends WindowAdapter
{

	private final NewProfileDialog dialog;

	WindowCloseAdapter(final NewProfileDialog dialog)
	{
		this.dialog = dialog;
	}

	public void windowClosing(final WindowEvent evt)
	{
		dialog.closeDialog(evt);
	}
}
