/*
 * Dispatches a ConnectionEvent to each registered listener in list order, calling the listener
 * method that matches the event's subtype.
 */
package vrts.ob.common.connection;

import java.util.List;

import vrts.ob.common.event.CommonEventObject;
import vrts.ob.common.event.EventHandler;

public class ConnectionEventHandler implements EventHandler {

	public ConnectionEventHandler() {
	}

	public void processEvent(CommonEventObject event, List listeners) {
		// The event must be a ConnectionEvent and every listener an IConnectionEventListener, or
		// the casts throw ClassCastException; an unrecognised subtype reaches no listener.
		String type = ((ConnectionEvent) event).getType();
		if (type.equals(ConnectionEvent.CONNECTION_EVENT)) {
			for (int i = 0; i < listeners.size(); i++) {
				((IConnectionEventListener) listeners.get(i))
						.processConnectEvent((Connection) event.getSource());
			}
		} else if (type.equals(ConnectionEvent.DISCONNECTION_EVENT)) {
			for (int i = 0; i < listeners.size(); i++) {
				((IConnectionEventListener) listeners.get(i))
						.processDisconnectEvent((Connection) event.getSource());
			}
		} else if (type.equals(ConnectionEvent.CONNECTION_BREAK_EVENT)) {
			for (int i = 0; i < listeners.size(); i++) {
				((IConnectionEventListener) listeners.get(i))
						.processConnectionBreakEvent((Connection) event
								.getSource());
			}
		}
	}

}
