package vrts.ob.gui.core.event;

import java.util.EventListener;

/**
 * Delivers one event to one listener, calling the listener method that the
 * event's type selects. EventInfrastructure keeps one handler per event list.
 */
public interface EventHandler
{
	public void processEvent(EventListener listener, OBGUIEvent evt);
}
