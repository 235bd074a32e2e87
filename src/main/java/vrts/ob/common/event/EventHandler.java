package vrts.ob.common.event;

import java.util.List;

/**
 * Any component that wants to fire events and process them has to implement this method.
 * Respective listeners will be informed of this specific event.
 * This processEvent() has to be implemented by all the event Handlers.
 */

public interface EventHandler{

	/**
	 * Runs on the dispatcher thread, not the poster's. The list holds the live listener objects
	 * registered for the event's type.
	 */
	public void processEvent(CommonEventObject cObject, List list);
}
