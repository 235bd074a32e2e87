/*
 * Ten callbacks, one per view event type, called by VIPViewHandler; an implementation defines all
 * of them or extends VIPViewAdapter.
 */
package vrts.ob.gui.core.event;

import java.util.EventListener;

/**
 * Listens to the view events (VIPViewEvent).
 */
public interface VIPViewListener extends EventListener
{
	public void viewAdded(VIPViewEvent event);

	public void viewRemoved(VIPViewEvent event);

	public void viewShown(VIPViewEvent event);

	public void viewHidden(VIPViewEvent event);

	/**
	 * VIPViewHandler calls this for VIEW_RESIZED events.
	 */
	public void viewMoved(VIPViewEvent event);

	public void viewFocusGained(VIPViewEvent event);

	public void viewFocusLost(VIPViewEvent event);

	public void viewRefreshed(VIPViewEvent event);

	public void viewEnabled(VIPViewEvent event);

	public void viewDisabled(VIPViewEvent event);
}
