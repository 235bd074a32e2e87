/*
 * Routes connection events to ContainerEventListeners: type 4 calls onConnect and type 5 calls
 * onDisconnect. Other listeners and other event types are ignored.
 */
package vrts.ob.gui.core.event;

import java.util.EventListener;

/**
 *  Handle ContainerEventListeners
 */
 
public class ContainerEventHandler implements EventHandler {
	
	
	public void processEvent(EventListener listener, OBGUIEvent evt) {
		
		if( ! (listener instanceof ContainerEventListener)) 
			return;
			
		// Events of type 4 or 5 must be OBGUIConnectionEvents, or the casts below throw.
		ContainerEventListener l = (ContainerEventListener)listener;
		// 4: connected, 5: disconnected
		if( evt.getType() == 4) {
			l.onConnect((OBGUIConnectionEvent)evt);
		} else if(  evt.getType() == 5) {
			l.onDisconnect((OBGUIConnectionEvent)evt);
		}
	}
}
