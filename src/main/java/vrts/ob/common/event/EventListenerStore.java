package vrts.ob.common.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * stores a list of listeners for a particular event type
 */

public class EventListenerStore{
	/**
	 * Maps event type to a List of WeakComparableReference.
	 */
	private HashMap m_listenerCollection = new HashMap();

	/**
	 * adds the listener to the hashmap
	 * @param listenerObj weak referenced
	 */
	void addListener(Object listenerObj, String type){

		//Creating a weak referenced object
		WeakComparableReference weakListenerObj = new WeakComparableReference(listenerObj);

		List listeners;
		synchronized(m_listenerCollection){
			listeners = (List)m_listenerCollection.get(type);
			if (listeners == null) {
				listeners = new ArrayList();
				m_listenerCollection.put(type, listeners);
			}
		}
		
		synchronized(listeners){
			// contains relies on WeakComparableReference.equals, which compares referents. Adding
			// the same listener twice is therefore a no-op.
			if (listeners.contains(weakListenerObj))
				return;
			listeners.add(weakListenerObj);
			// A new list is put into the map when it is created, and again when it regains its
			// first element. An existing list is already mapped.
			if (listeners.size() == 1) {
				synchronized(m_listenerCollection){  
                	                m_listenerCollection.put(type, listeners);
				}
			}	
		}
		
	}

	/**
	 * Removes the listener from the weak referenced list.
	 */
	void removeListener(Object listenerObj, String type){

		// A fresh reference still matches the stored entry, because equality compares referents.
		WeakComparableReference weakRef = new WeakComparableReference(listenerObj);

		List listeners = get(type);
		if(listeners == null)
			return;

		synchronized (listeners){
			//list of WeakListeners
			listeners.remove(weakRef);
		}
	
	}

	void shutdown(){
		// Only the map is cleared. Lists handed out earlier keep their entries.
		synchronized(m_listenerCollection){
			m_listenerCollection.clear();
		}
	}
	
	
	/**
	 * Same as the Hashmap.get(), synchronized on the listener collection.
	 */
	public List get(Object key)
	{
		synchronized (m_listenerCollection){
			
			List list = (List)m_listenerCollection.get(key);
			if (list == null) return null;			
			return list;
		}
	}
	
}
