/*
 * Delivers change events to listeners. An OBGUIEventListener gets every event through
 * objectChanged. A DomListener gets the event's additional data, sent by event type to onChange,
 * onEvent or onConnectionBreak. A listener that implements both interfaces receives both calls, in
 * that order.
 */
package vrts.ob.gui.core.event;

import java.util.EventListener;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;

/**
 *
 * EventHandler for all control type listeners
 */
public class DOMEventHandler implements EventHandler {
	
	
	public DOMEventHandler() {
}
	
	
	public void processEvent(EventListener listener, OBGUIEvent evt) {
		if( listener instanceof OBGUIEventListener)
			((OBGUIEventListener)listener).objectChanged((OBGUIChangeEvent)evt);
	
		if( listener instanceof DomListener) {
			DomListener l = (DomListener)listener;
			// Every event given to a DomListener is cast to OBGUIChangeEvent, so only change
			// events may be passed in.
			OBGUIChangeEvent cEvent = (OBGUIChangeEvent)evt;
			// 21: change, 20: event, 19: connection break
			if(evt.getType() == 21) {
				ChangeNotification notification = (ChangeNotification)cEvent.getAdditionalData();
				// A null payload means the listener is not called at all for that event.
				if( notification != null)
					l.onChange(notification);
			} else if(evt.getType() == 20) {
				EventNotification enotification = (EventNotification)cEvent.getAdditionalData();
				if( enotification != null)
					l.onEvent(enotification);
			} else if( evt.getType() == 19) {
				IContainer c = (IContainer)cEvent.getAdditionalData();
				if( c != null)
					l.onConnectionBreak(c);
			}
		}
			
	}
}
