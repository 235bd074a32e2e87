package vrts.ob.common.event;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * An instance of eventDispatcher is created for each event Infrastructure.
 * Event Dispatcher holds a list of all events that are fired in the system.
 * It runs a thread that dequeues the events and dispatches the events to all the
 * listeners.
 */

public class EventDispatcher{
	/**
	 * Shared with EventInfrastructure. The dispatcher only reads it and prunes dead weak
	 * references from it.
	 */
	private EventListenerStore m_eventListeners;
	/**
	 * Used as a FIFO queue. It is also the monitor that postEvent notifies and the processor
	 * thread waits on.
	 */
	private Vector eventList;
	private Logger m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils");

	public EventDispatcher(EventListenerStore eListeners){
		eventList = new Vector();
		m_eventListeners = eListeners;

		//create a thread to process this event queue.
		//The process/thread blocks till all the events are procesed and waits in
		//wait till another event gets posted. At which point it is notified
		Thread eventThread = new Thread(new EventProcessor());
		// Each dispatcher starts its own processing thread when it is constructed, and the run
		// loop has no exit condition.
		eventThread.start();
	}

	/**
	 * it takes commonEvent Object as parameter and posts the event
	 * into the event queue. This is an asynchronous method
	 */
	public void postEvent(CommonEventObject cObject){

		if(m_logger.isLoggable(Level.FINE))
		m_logger.log(Level.FINE,"posting event of type "+cObject.getEventType());

		// Adding and notifying under the lock the processor waits on means a post between its size
		// check and wait() is not missed.
		synchronized(eventList){
			eventList.add(cObject);
			eventList.notify();//wake up the waiting EventProcessor thread
		}

	}
	
	
	/**
	 * Runnable which dequeues the posted events and dispatches them
	 */
	class EventProcessor implements Runnable{

		/**
		 * implements the run method of the Runnable interface.
		 * Waits for posted events and processes them.
		 */
		public void run(){

			// Interrupts are swallowed and the loop goes back to waiting, so interrupting does not
			// stop this thread.
			while(true){
				try{
					synchronized(eventList){
						while(eventList.size() ==  0){
							eventList.wait();//puts the thread in a wait() state.
						}
					}
				}catch(InterruptedException ex){

					//just go ahead to process the events
				}
				// Events are dispatched outside the lock, so postEvent does not block while
				// handlers run. Events posted meanwhile are drained here too.
				while(eventList.size() !=  0){
					processEvent();//process the oldest event in the queue.
				}
			}
		}//end of run()

		/**
		 * Method which reads the oldest eventObject in the queue(eventList)
		 * gets the type of the eventObject and gets all the listeners of that 
		 * eventObject from the EventListenerStore. It invokes the 
		 * processEvent method in the interface implementing handler methods 
		 * which has a default implementation to invoke the associated 
		 * eventHandler implementation for that eventObject.
		 */
		private void processEvent(){

			CommonEventObject oldestEvent = null;
			
			// Only this thread removes from the queue, so after the non-zero size check the head
			// is present.
			synchronized(eventList){

					oldestEvent = (CommonEventObject)eventList.firstElement();

					//remove the oldest event from the event queue.
					eventList.remove(oldestEvent);
			}
		
			String eventType = oldestEvent.getEventType();
			if(m_logger.isLoggable(Level.FINE))
			m_logger.log(Level.FINE,"processing event of type "+eventType);

			List registeredListeners = getListeners(eventType);
            
			// Events whose type has no listener list are dropped without calling the handler. A
			// list whose listeners have all been collected still reaches the handler, as an empty
			// list.
			if(registeredListeners == null)
			return;

			try{
				//find the EventHandler associated with this particular event type
				EventHandler handler = EventInfrastructure.getEventInfrastructure().
							getEventHandler(eventType);
				if(handler == null){
					m_logger.log(Level.WARNING,"no event handler for event type "+eventType);
					return;
				}

				//call the process event method of the handler.
				handler.processEvent(oldestEvent, registeredListeners);
			}catch(RuntimeException ex){
				m_logger.log(Level.WARNING,"error processing event of type "+eventType, ex);
				return;
			}
			
			if(m_logger.isLoggable(Level.FINE))
			m_logger.log(Level.FINE,"done processing event  ");

		}

		/**
		 * returns a list of registered listeners for the event type.
		 * @param eventType is the event type
		 */
		private List getListeners(String eventType){

			// The stored list holds WeakComparableReference entries, not the listeners themselves.
			List mainList = m_eventListeners.get(eventType);
			
			if(mainList == null)
			return null;

			// Dead references are pruned from the stored list as a side effect. The returned copy
			// holds strong references, so listeners stay alive during dispatch.
			Iterator iterator = mainList.iterator();
			ArrayList temp = new ArrayList();
			Object ob = null;
			while(iterator.hasNext()) {
				//check whether the weakReference is still alive
				ob = ((WeakComparableReference)iterator.next()).get();
				//keep track of the live listeners
				if (ob != null) {
					temp.add(ob);
				} else {
					//remove the listeners whose weakReference has died
					iterator.remove();
				}
			}
			
			return temp;
		}

	}//ends eventprocessor

}
