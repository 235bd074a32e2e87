package vrts.ob.gui.core.event;

import java.util.HashMap;

import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.ObjectUtility;

/**
 * This class provides the interface for accessing the Event Infrastructure.
 */

public class EventInfrastructure {

    /**
     * The single instance, set once by initializeEventInfrastructure. shutdown() does not reset
     * it, so later calls keep returning the same object.
     */
    private static EventInfrastructure m_currentInstance = null;

    private ObjectUtility m_objectUtility = new ObjectUtility();

    /**
     * Maps a list name from EventListenerStore to its EventHandler. Registering the same name
     * again replaces the earlier handler.
     */
    private HashMap m_handlerCollection = new HashMap();
    private EventListenerStore eStore = null;
    private EventDispatcher eDispatcher = null;

    /**
     * Only one handler is kept per event name, and the last registration wins.
     */
    void registerHandler(EventHandler eventHandler, String eventName) {
        m_handlerCollection.put(eventName, eventHandler);
    }

    private EventInfrastructure() {
        if (Environment.debug) {
            Debug.write("Initializing event infrastructure");
        }
        // The store must exist before the dispatcher, which is built on it, and before
        // addOBGUIEventListener, which writes into it.
        eStore = new EventListenerStore();
        eDispatcher = new EventDispatcher(eStore);
        // Puts the object utility on the all-events, change, connect, refresh and visual lists,
        // the same set every OBGUIEventListener gets.
        addOBGUIEventListener(m_objectUtility);
        final EventHandler viewEHandler = new VIPViewHandler();
        // Handler keys are the same list names that the add, remove and post methods below use.
        registerHandler(viewEHandler, eStore.VIEW_EVENT);
        final EventHandler allObjectsHandler = new OBGUIEventHandler();
        registerHandler(allObjectsHandler, eStore.ALL_EVENTS);
        final EventHandler contextChangeEventHandler = new ContextChangeEventHandler();
        registerHandler(contextChangeEventHandler, eStore.CONTEXT_EVENTS);
        final EventHandler domEHandler = new DOMEventHandler();
        registerHandler(domEHandler, eStore.CHANGE_EVENTS);
        final EventHandler connectEHandler = new ContainerEventHandler();
        registerHandler(connectEHandler, eStore.CONNECT_EVENT);
        final EventHandler visualEHandler = new VisualEventHandler();
        registerHandler(visualEHandler, eStore.VISUAL_EVENTS);
        final EventHandler refreshEHandler = new RefreshEventHandler();
        registerHandler(refreshEHandler, eStore.REFRESH_EVENT);
    }

    /**
     * Singleton. This method is used to instantiate the single instance of this class
     */
    public static void initializeEventInfrastructure() {
        // Repeated calls are no-ops, so the first instance and its registered handlers stay in
        // place.
        if (m_currentInstance != null) {
            if (Environment.debug) {
                Debug.write("Event Infrastructure already initialized");
            }
            return;
        } else {
            m_currentInstance = new EventInfrastructure();
            if (Environment.debug) {
                Debug.write("Initializing Event Infrastructure");
            }
        }       // of else
    }    // of initializeEventInfrastructure()

    /**
     * This function will return the single instance of this class
     */
    public static EventInfrastructure getEventInfrastructure() {
        // The instance is created on first access, so callers need not call
        // initializeEventInfrastructure first.
        if (m_currentInstance == null) {
            initializeEventInfrastructure();
        }
        return m_currentInstance;
    }

    /**
     * Add a Listener to the EventInfrastructure.
     * The listener will be added to specific listener lists
     * where it then waits for any event
     */
    public void addOBGUIEventListener(OBGUIEventListener listener) {
        // A null listener is ignored. The listener is not put on the view or context lists, and
        // adding it twice has no effect because the store skips duplicates.
        if (listener != null) {
            eStore.addOBGUIEventListener(listener);
            eStore.add(listener, eStore.CHANGE_EVENTS);
            eStore.add(listener, eStore.CONNECT_EVENT);
            eStore.add(listener, eStore.REFRESH_EVENT);
            eStore.add(listener, eStore.VISUAL_EVENTS);
        }     //  of if
    }       // addOBGUIEventListener

    /**
     * Removes a Listener from the EventInfrastructure.
     * The listener will be removed from the all-events, change, connect,
     * refresh and visual listener lists.
     */
    public void removeOBGUIEventListener(OBGUIEventListener listener) {
        // Mirrors addOBGUIEventListener list for list, so a listener added there leaves no entry
        // behind.
        if (listener != null) {
            eStore.removeOBGUIEventListener(listener);
            eStore.remove(listener, eStore.CHANGE_EVENTS);
            eStore.remove(listener, eStore.CONNECT_EVENT);
            eStore.remove(listener, eStore.REFRESH_EVENT);
            eStore.remove(listener, eStore.VISUAL_EVENTS);
        }     //  of if
    }      //  removeOBGUIEventListener(OBGUIEventListener)

    /**
     * Registers a Visual Event Listener
     */
    public void addVisualEventListener(VisualEventListener listener) {
        if (listener != null) {
            eStore.add(listener, eStore.VISUAL_EVENTS);
        }
    }

    /**
     * Unregisters a Visual Event Listener
     */
    public void removeVisualEventListener(VisualEventListener listener) {
        if (listener != null) {
            eStore.remove(listener, eStore.VISUAL_EVENTS);
        }
    }

    /**
     * Registers a Refresh Event Listener
     */
    public void addRefreshEventListener(RefreshEventListener listener) {
        if (listener != null) {
            eStore.add(listener, eStore.REFRESH_EVENT);
        }
    }

    /**
     * Unregisters a Refresh Event Listener
     */
    public void removeRefreshEventListener(RefreshEventListener listener) {
        if (listener != null) {
            eStore.remove(listener, eStore.REFRESH_EVENT);
        }
    }

    /**
     * Registers a Container Event Listener for connect events
     */
    public void addConnectionEventListener(ContainerEventListener listener) {
        if (listener != null) {
            eStore.add(listener, eStore.CONNECT_EVENT);
        }
    }

    /**
     * Unregisters a Container Event Listener from connect events
     */
    public void removeConnectionEventListener(ContainerEventListener listener) {
        if (listener != null) {
            eStore.remove(listener, eStore.CONNECT_EVENT);
        } // of if
    }

    /**
     * Removes a View Listener from the view event listener list.
     */
    public void removeViewListener(VIPViewListener listener) {
        // Only the view list is touched, so other registrations of the same object remain.
        if (listener != null) {
            eStore.remove(listener, eStore.VIEW_EVENT);
        } // of if
    }

    /**
     * Only the context list is touched, and a null listener is ignored.
     */
    public void removeContextChangeListener(ContextChangeListener listener) {
        if (listener != null) {
            eStore.remove(listener, eStore.CONTEXT_EVENTS);
        } // of if
    }

    /**
     * This function is used to register a view for the view changes.
     * like when selecting an object or when any change occurs in the object view.
     */
    public void addViewEventListener(VIPViewListener listener) {
        if (listener != null) {
            eStore.add(listener, eStore.VIEW_EVENT);
        }
    }

    /**
     * This function is used to register a listener for the context changes.
     */
    public void addContextChangeListener(ContextChangeListener listener) {
        if (listener != null) {
            eStore.add(listener, eStore.CONTEXT_EVENTS);
        }
    }

    /**
     * Registers the specified listener for change events.
     *
     * @param controller the listener to add
     */
    public void addNotificationListener(OBGUIEventListener controller) {
        // Adds to the change list only, unlike addOBGUIEventListener, which also adds to the
        // all-events list.
        if (controller != null) {
            eStore.add(controller, eStore.CHANGE_EVENTS);
        }
    }

    /**
     * Unregisters the specified listener from change events.
     *
     * @param controller the listener to remove
     */
    public void removeNotificationListener(OBGUIEventListener controller) {
        if (controller != null) {
            eStore.remove(controller, eStore.CHANGE_EVENTS);
        }
    }

    /**
     * Registers the specified observer with the database manager for all events.
     * @param observer the listener to add
     */
    public void addNotificationListener(DomListener observer) {
        // Uses "*" as the event name. The matching one-argument remove passes the same name, so
        // the two calls pair up.
        addNotificationListener(observer, "*");
    }

    /**
     * Registers the specified observer with the database manager for the named event.
     * @param observer the listener to add
     * @param eventName the event to register for
     */
    public void addNotificationListener(DomListener observer, String eventName) {
        // A null observer or name does nothing. An XError is only logged in debug mode, so the
        // caller gets no sign that registration failed.
        if ((observer != null) && (eventName != null)) {
            try {
                DatabaseManager.getInstance().registerForEvent(observer, eventName);
            } catch (XError error) {
                if (Environment.debug) {
                    Debug.write(error);
                }
            }
        }
    }

    /**
     * Unregisters the specified observer from all events of the database manager.
     * @param observer the listener to remove
     */
    public void removeNotificationListener(DomListener observer) {
        removeNotificationListener(observer, "*");
    }

    /**
     * Unregisters the specified observer from the named event of the database manager.
     * @param observer the listener to remove
     * @param eventName the event to unregister from
     */
    public void removeNotificationListener(DomListener observer, String eventName) {
        // Unlike the add method, nulls are passed straight on, and any XError is dropped without
        // logging.
        try {
            DatabaseManager.getInstance().unRegisterForEvent(observer, eventName);
        } catch (XError error) { }                  // nothing to do
    }

    public void postChangeEvent(OBGUIChangeEvent event) {
        eDispatcher.postEvent(event, eStore.CHANGE_EVENTS);
    }

    public void postViewEvent(VIPViewEvent event) {
        eDispatcher.postEvent(event, eStore.VIEW_EVENT);
    }

    /**
     * This overload is chosen by the static type of the argument. An OBGUIViewEvent goes to the
     * visual list, while a VIPViewEvent goes to the view list.
     */
    public void postViewEvent(OBGUIViewEvent event) {
        eDispatcher.postEvent(event, eStore.VISUAL_EVENTS);
    }

    public void postConnectionEvent(OBGUIConnectionEvent event) {
        eDispatcher.postEvent(event, eStore.CONNECT_EVENT);
    }

    /**
     * Takes the same event class as the visual overload but posts to the refresh list.
     * RefreshEventHandler acts only on the REFRESH_VIEWS type.
     */
    public void postRefreshEvent(OBGUIViewEvent event) {
        eDispatcher.postEvent(event, eStore.REFRESH_EVENT);
    }

    public void postContextChangeEvent(ContextChangeEvent event) {
        eDispatcher.postEvent(event, eStore.CONTEXT_EVENTS);
    }

    /**
     * Empties every listener list, but the handlers and the instance remain, so listeners must
     * register again afterwards.
     */
    public void shutdown() {
        eStore.shutdown();
    }    // of shutdown()

    /**
     * Returns null when no handler is registered under that name.
     */
    EventHandler getEventHandler(String eventType) {
        return (EventHandler) m_handlerCollection.get(eventType);
    }
}
