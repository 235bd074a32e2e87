package vrts.ob.ci.dom.notify;

import java.util.logging.Logger;

import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.XError;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * An internal object that represents an event. When an event that a user has registered
 * for is generated, the Disk and Volume Manager sends an object of this
 * class to the class that manages the notifications to clients. This class
 * then creates an instance of <code>Event</code> and raises it.
 *
 */
public class EventNotification
{

	/**
	*	The event generated when a bus or storage array disconnects. 	
	*/
	public static final String CONNECTION_BREAK_EVENT = "event.vrts.misc.connection.break";

	/**
	* The event generated when a connection disconnects.
	*/
	public static final String DISCONNECT_EVENT = 
										"event.vrts.dom.connection.*.delete";

    /**
     * Denotes a non-DOM notification.
     */
	public static final int NON_DOM_NOTIFICATION = 0xF0000000;

	/**
	 * Uses the "vrts.ob.ci.utils" logger, the same name EventTreeModel and ExtensionInputStream
	 * use, so one log setting covers all three.
	 */
	protected static Logger m_logger;     // logger to log debug/trace messages
	
	static 
	{
		CILogPreferences prefs = CILogPreferences.getInstance();
		m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils", prefs);
	}

	/**
	 * Creates a new event notification object
	 * @param parent The container in which the user registered for an event
	 * @param notificationId The string ID of the event
	 * @param flags The flags associated with the event
	 * @param providerId The ID of the vendor provider
	 */
	public EventNotification (Database parent, SimpleString notificationId, long flags, VxObjID providerId)
	{
		m_database = parent;
		m_notificationId = notificationId;
		// The long is held as a Uint32, and getFlags turns it back into a long.
		m_flags = new Uint32(flags);
		m_providerId = providerId;
	}

	/**
	 * Creates a new object of this class with the given parameters.
	 * @param  parent database 
	 * @param  notificationId event identifier
	 */
	public EventNotification(Database parent,SimpleString notificationId)
	{
		m_database = parent;
		m_notificationId = notificationId;
		m_flags = new Uint32(0);
		// Unlike the four-argument constructor, this one never leaves the provider ID null, so
		// getProvider always goes to the database.
		m_providerId = new VxObjID();			
	}

    /**
     * Creates a new default event notification. 
     * @param parent The context in which this event notification is to be created
     */
	public EventNotification(Database parent)
	{
		m_database = parent;
		m_notificationId = new SimpleString();
		m_flags = new Uint32();
		m_providerId = new VxObjID();
	} 

    /** 
     * @return A DOM property set that represents the properties of a listener
     */
	public PropertySet getPropertySet()
	{
		return m_propertySet;
	}

    /**
     *	Sets the property set containing the properties of this notification.
     *  @param propertySet The DOM property set that represents the properties
     *                     of this notification
     */
	public void setPropertySet(PropertySet propertySet)
	{
		m_propertySet = propertySet;		
	}

    /**
     * @return The event flags as a long
     */
	public long getFlags()
	{
		return m_flags.longValue();
	}

    /**
     * Changes the event flags 
     */
	protected void setFlags(Uint32 flags)
	{
		 m_flags = flags;
	}

    /**
     *	Sets the notification ID. 
     */
	protected void setNotificationId(SimpleString notificationId)
	{
		m_notificationId = notificationId;
	}

    /**
     * @return The notification ID as a string
     */
	public String getNotificationId()
	{
		return m_notificationId.toString();
	}

    /**
     * @return The provider ID associated as a VxObjID
     */
	protected VxObjID getProviderId()
	{
		return m_providerId;
	}

    /**
     * @return The provider object associated with this notification
     */
	public Provider getProvider()
	{
		// Null only when the four-argument constructor or setProviderId received null; the
		// database lookup is then skipped.
		if ( m_providerId == null )
			return null;
		return m_database.getProviderById(m_providerId);		
	}

    /**
     * Changes the provider ID. 
     */
	protected void setProviderId(VxObjID m_providerId)
	{
		this.m_providerId = m_providerId;
	}

    /**
     * @return The container associated with this notification
     */
	public IContainer getParentContainer()
	{
		// The Database given to the constructor must also implement IContainer; otherwise this
		// throws ClassCastException.
		return (IContainer)m_database;
	}

    /**
     * Generates an event to be handled by Event Dispatcher.
     * @param container The container from which this event is to be generated
     * @param notificationId A fully qualified type to uniquely identify a generated event
     * @throws XError An error occurred while creating the event
     */
    private static void fireEventNotification( IContainer container,
							     String notificationId,
							     PropertySet propertySet ) throws XError
    {
		//validate input params. 
		if ( notificationId == null || container == null )
				throw new XError(-805306370, null, false);

		SimpleString notId = new SimpleString(notificationId);
		// The container must be a Database; any other IContainer fails here with
		// ClassCastException.
		EventNotification eventNot = new EventNotification( (Database)container, notId );
		// Every event fired here is marked non-DOM. A property set adds PROPERTY_SET_FLAGS, which
		// gives 0xF0000000 | 0x00010000 = 0xF0010000.
		int nflags = NON_DOM_NOTIFICATION;
		if (propertySet != null)
		{
			eventNot.setPropertySet(propertySet);
			nflags |= PROPERTY_SET_FLAGS;
		}		
		eventNot.setFlags(new Uint32(nflags));
		
		// Without a provider named "system" this throws XError before the event is injected, so
		// nothing is dispatched.
		Provider provider = container.getProviderByName("system");
		if ( provider == null ) 
			throw new XError(-805371806, null, false); 
		eventNot.setProviderId(provider.getId());
			
		//Inject the event into internal dispatching framework of CI
		((Database)container).eventNotify(eventNot);
    }

    /**
     * The property set flags.
     */
	public static final long PROPERTY_SET_FLAGS = 0x00010000L;

	private PropertySet m_propertySet;
	private Database m_database;
	private Uint32 m_flags;
	private SimpleString m_notificationId;
	private VxObjID m_providerId;		
}
