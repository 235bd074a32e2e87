package vrts.ob.gui.core.event;

import java.awt.Toolkit;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.Iterator;
import java.util.List;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.Debug;

 /**
 * EventDispatcher sends out the specified event to the listeners registered
 * with the specified path name
 * The path names is used to identify the correct EventHandler to use to 
 * dispatch the event with.
 */

public class EventDispatcher {

	/**
	 * Maps a path name to a List of WeakReferences to listeners; that list is also the lock for
	 * copying it.
	 */
	private EventListenerStore m_eventListeners;
	
	public EventDispatcher( EventListenerStore listeners) {
		m_eventListeners = listeners;
	}
	
	public void postEvent(OBGUIEvent evt, String pathName) {
		
		// No list for this path name means no listener is registered, and the event is dropped.
		List listeners = m_eventListeners.get(pathName);
			if( listeners == null)
				return;
			
			// Strong references are copied into a private list under the lock. Listeners then stay
			// reachable until delivery, and the store can change while events go out.
			ArrayList svList;
			
			
			// Only copy references in synchronized block
			// It is possible that the size of the vector will change after
			// this point, but that stands only to still wake up or not call 
			// some inactive listeners
			synchronized(listeners) {
				
				svList = new ArrayList();
				Iterator it = listeners.iterator();	
				while( it.hasNext() ) {
							
					WeakReference wr = (WeakReference)it.next();
					Object obj = wr.get();
					 
					// A cleared reference is removed from the shared list while the lock is held,
					// so a collected listener is pruned the next time an event is posted to its
					// path.
					if( obj == null) {
						if( Environment.debug) {
							Debug.write("Listener was found to be Garbage collected...");
							Debug.write("Removing from listener list");
						}
						// Remove the WR from the store, since its garbage
						// collected
						it.remove();
					} else {
						svList.add(obj);
					}
				}
			}
 
			// Delivery is deferred to the AWT event queue. Every listener in the copy gets the
			// event, even one unregistered after the copy was made.
			VIPSwingEvent swingEvent =  new VIPSwingEvent(Environment.getParentFrame(), new Messenger( evt, svList));
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(swingEvent);
			evt = null;
			listeners = null;
	
	}
	
	/**
	 * The path name must equal the one the view listeners were stored under, or postEvent finds no
	 * list.
	 */
	public void postViewEvent(OBGUIEvent evt) {
		// Post to all Views
	
		postEvent(evt, "View Event");
		
	}
	
	public void postViewSelectionEvent(OBGUIEvent evt) {
	
		postEvent(evt, "Visual Events");
	}
	
	
	private class Messenger implements Runnable {
		public java.util.List listeners;
		public OBGUIEvent event;
		
		public Messenger( OBGUIEvent evt, java.util.List lst) {
			listeners = lst;
			event = evt;
		}
		
		/**
		 * Class is tested before type number, so a ContextChangeEvent or VIPViewEvent goes to its
		 * own handler whatever its type. Unknown types fall back to "All Events".
		 */
		public void run() {
			EventInfrastructure inf = EventInfrastructure.getEventInfrastructure();
			
			// evtType and event.getType() hold the same value; both are used below.
			int evtType = event.getType();
			EventHandler evtHandler = null;
			
			// 2: change, 4/5: connected/disconnected, 3: refresh,
			// 0/1: object selected/double clicked
			if( event instanceof ContextChangeEvent)
				evtHandler = inf.getEventHandler("Context Events");
			else if (event instanceof VIPViewEvent)
				evtHandler = inf.getEventHandler("View Event");
			else if ( event.getType() == 2)
				evtHandler = inf.getEventHandler("Change Event");
			else if( evtType == 4 ||
				evtType == 5) 				
				evtHandler = inf.getEventHandler("Connect Event");
			else if( evtType == 3) {
				evtHandler = inf.getEventHandler("Refresh Event");
			} else if(
				(evtType == 0) || 
				(evtType == 1) )	{
				evtHandler = inf.getEventHandler("Visual Events");
			} else {
				evtHandler = inf.getEventHandler("All Events");
			}
			
			// Each listener is removed from the private copy before it is called. A Throwable from
			// one listener is logged and does not stop delivery to the rest.
			Iterator i = listeners.iterator();
			long start = 0, end = 0;
			start = System.currentTimeMillis();
			while(i.hasNext()	 ) {
				EventListener listener = (EventListener)i.next();
				// Listener needs to be removed, because after the event
				// is dispatched,  dispatcher is done with it and
				// this removes any hard refs to this listeners.
				i.remove();
				try {
					// With no handler registered for the chosen name, every listener is removed
					// from the copy but none is called.
					if( evtHandler != null) {
						evtHandler.processEvent( listener, event);
					}
					else
						if( Environment.debug)
							Debug.write("Event Handler was  either not registered or null");
				} catch ( Throwable ex) {
					if( Environment.debug)
						Debug.write("Error in event dispatching, ignoring");
					// Debug.write(ex) runs even when debugging is off; only the message above it
					// depends on the flag.
					Debug.write(ex);	
				}
			}
			if( Environment.debug) {
				end = System.currentTimeMillis();
				Debug.write("Event: " + event.getClass() + 
				" took : " + ( end - start));
				Debug.write("Event source: " + event.getSource());
			}
		
			// Releases the strong references held by this Runnable, so the weakly stored listeners
			// can be collected again.
			listeners.clear();
			this.listeners = null; 
			this.event = null;
			
		}
		
	} 
			 
}
