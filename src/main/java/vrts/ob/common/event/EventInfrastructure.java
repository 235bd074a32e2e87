package vrts.ob.common.event;

import java.util.EventListener;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.utils.logging.VEALogManager;

/**
 *This Class represents the event infrastructure for all the components in
 * the system.
 */

public class EventInfrastructure{
	/**
	 * Created on first access. Creating it also starts the dispatcher thread through the field
	 * initializers below.
	 */
	private static volatile EventInfrastructure m_currentInstance = null;
	//holds the list of all the handlers.
	private HashMap m_handlerCollection = new HashMap();
	/**
	 * Declaration order matters: eStore must be initialized before eDispatcher, which receives it
	 * in its constructor.
	 */
	private EventListenerStore eStore = new EventListenerStore();
	private EventDispatcher eDispatcher = new EventDispatcher(eStore);
	private static Logger m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils");

	/**
	 * Method call to register an EventHandler for a particular type.
	 */
	public void registerHandler(EventHandler eventHandler, String type){
		if(m_logger.isLoggable(Level.FINE))
		m_logger.log(Level.FINE,"registering handler for "+type);
		// One handler per type. Registering again for the same type replaces the previous handler.
		m_handlerCollection.put(type,eventHandler);
	}

	/**
	 * Private constructor to support singleton pattern.
	 */
	private EventInfrastructure(){
	}

	/**
	 * initializes the single instance of event Infra Structure if it does not exist yet.
	 */
	public static synchronized void initializeEventInfrastructure(){
		if(m_logger.isLoggable(Level.FINE))
		m_logger.log(Level.FINE,"Initialising event infrastructure ");

		// Repeated calls keep the existing instance, so registered handlers and listeners survive.
		if (m_currentInstance != null)
			return;
		m_currentInstance = new EventInfrastructure();
	}

	/**
	 * returns the current instance of the event Infra Structure on which the events are fired.
	 */
	public static EventInfrastructure getEventInfrastructure(){
		if(m_currentInstance ==  null)
			initializeEventInfrastructure();
		return m_currentInstance;
  	}


	/**
	* This method is to be called by any component to add a listener to 
	* eventinfrastructure.
	* 
	*/
	public void addEventListener(EventListener eventListener, String type){
		// Listeners are held only weakly. The caller must keep its own reference, or the listener
		// is collected and stops receiving events.
		if(m_logger.isLoggable(Level.FINE))
		m_logger.log(Level.FINE,"adding event listener for"+type);

		//register the listener to a specific event type
		eStore.addListener(eventListener, type);
	}

	/**
	 * removes the eventlistener from the specified event type.
	 */
	public void removeEventListener(EventListener eventListener, String type){
		if(eventListener != null)
		eStore.removeListener(eventListener, type);
	}
	
	
	/**
	 * clears all the registered listeners
	 */
	public  void shutdown(){
		// Only listeners are cleared. Handlers and the dispatcher thread stay in place.
		eStore.shutdown();
	}

	/**
	 * returns the EventHandler associated to a specific event type.
	 */
	EventHandler getEventHandler(String eventType){
		// Package-private because the dispatcher's processing thread is the caller.
		return (EventHandler) m_handlerCollection.get(eventType);
	}


	/**
	 * notifies the eventDispatcher about the new event.
	 */
	public void postEvent(CommonEventObject cObject){
		// Returns right after queueing. Handlers run later on the dispatcher thread.
		eDispatcher.postEvent(cObject);
	}

}//ends class
