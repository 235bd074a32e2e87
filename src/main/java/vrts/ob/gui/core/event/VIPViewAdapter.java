/*
 * VIPViewHandler calls whichever method matches the event type, so every method must exist; the
 * empty bodies let a subclass on the view event list react only to the types it overrides.
 */
package vrts.ob.gui.core.event;

/**
 * VIPViewListener that ignores every view event; subclasses override the
 * ones they need.
 */
public class VIPViewAdapter implements VIPViewListener
{
	public void viewAdded(VIPViewEvent event)
	{
	}

	public void viewRemoved(VIPViewEvent event)
	{
	}

	public void viewShown(VIPViewEvent event)
	{
	}

	public void viewHidden(VIPViewEvent event)
	{
	}

	public void viewMoved(VIPViewEvent event)
	{
	}

	public void viewFocusGained(VIPViewEvent event)
	{
	}

	public void viewFocusLost(VIPViewEvent event)
	{
	}

	public void viewRefreshed(VIPViewEvent event)
	{
	}

	public void viewEnabled(VIPViewEvent event)
	{
	}

	public void viewDisabled(VIPViewEvent event)
	{
	}
}
