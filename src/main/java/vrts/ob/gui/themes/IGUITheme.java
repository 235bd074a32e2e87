package vrts.ob.gui.themes;

import vrts.ob.gui.core.IView;

/**
 * The part of a theme the Controller uses while it fills the main window:
 * views that stay for the whole session, added while the theme is deaf to
 * selection changes.
 */
public interface IGUITheme
{
	/**
	 * Stops reacting to selection changes.
	 */
	public void deaf();

	/**
	 * Reacts to selection changes again.
	 */
	public void listen();

	/**
	 * Adds a view that stays whatever is selected.
	 */
	public void addPersistentView(IView view);
}
