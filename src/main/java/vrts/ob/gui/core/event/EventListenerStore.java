package vrts.ob.gui.core.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps one list per event name. Each list holds WeakComparableReference wrappers rather than the
 * listeners themselves.
 */
public class EventListenerStore {
    public static final String VIEW_EVENT = "View Event";
    public static final String ALL_EVENTS = "All Events";
    public static final String CONNECT_EVENT = "Connect Event";
    public static final String CHANGE_EVENTS = "Change Event";
    public static final String CONTEXT_EVENTS = "Context Events";
    public static final String VISUAL_EVENTS = "Visual Events";
    public static final String REFRESH_EVENT = "Refresh Event";
    private HashMap m_listenerCollection = new HashMap();
    void add(Object listener, String eventName) {
        // The wrapper's equals decides what counts as a duplicate in add and what gets removed in
        // remove.
        WeakComparableReference w = new WeakComparableReference(listener);
        List list;
        // A new list is stored under the same lock as the lookup, so only one list exists per name.
        synchronized (m_listenerCollection) {
            list = (List) m_listenerCollection.get(eventName);
            if (list == null) {
                list = new ArrayList();
                m_listenerCollection.put(eventName, list);
            }
        }
        synchronized (list) {
            // if they've already registered the thing, don't register it again.
            if (list.contains(w)) {
                return;
            } // of if
            list.add(w);
            // The list is stored again when it gets its first entry, in case shutdown dropped it
            // meanwhile. A list emptied by remove stays in the map.
            if (list.size() == 1) {
                synchronized (m_listenerCollection) {
                    m_listenerCollection.put(eventName, list);
                } // of synchronized
            } // of if
        } // of synchronized
    }
    void remove(Object listener, String eventName) {
        WeakComparableReference w = new WeakComparableReference(listener);
        List list = get(eventName);
        // Nothing is registered under that name, so there is nothing to remove.
        if (list == null) {
            return;
        } // of if
        synchronized (list) {
            list.remove(w);
        } // of synchronized
    }
    public void addOBGUIEventListener(OBGUIEventListener l) {
        add(l, ALL_EVENTS);
    }

    public void removeOBGUIEventListener(OBGUIEventListener l) {
        remove(l, ALL_EVENTS);
    }

    void shutdown() {
        // Drops all lists; the next add for any name starts a fresh list.
        synchronized (m_listenerCollection) {
            m_listenerCollection.clear();
        } // of synchronized
    }    // of shutdown
    public List get(Object key) {
        synchronized (m_listenerCollection) {
            return((List) m_listenerCollection.get(key));
        }
    }
}
