package vrts.ob.ci.compat30.dom.notify;

import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * Turns a received property set into a notification, picking the specific notification class from
 * the notification id and building it by reflection. Ids that are not recognised leave the data
 * null.
 */
public class ChangeNotification30 extends ChangeNotification implements NewDOMSerializable{
	
	/** This constant specifies the minimum number of tokens
	 * that are expected in the Notification so that it is a
	 * CI defined notification. Otherwise, the notification
	 * is ignored.
	 */
	private static final int MINIMUM_TOKENS = 4;
	
	private static final int MINIMUM_DATABASE_TOKENS = 5;
	
	/**
	 * Maps a fragment of a notification id to the class that handles it. A fragment matches when
	 * it appears anywhere in the id.
	 */
	private static Hashtable GUID_LIST = null;
	
	private static Logger m_logger = null;

	/**
	 * Returns the class name registered for the first key contained
	 * in the given notification id, or null if none matches.
	 */
	private String getNotficationClassName(String id){
		String className = null;
		
		// Hashtable enumeration order is not insertion order, so an id containing two keys gets
		// whichever key comes first. Both relation keys map to the same class.
		Enumeration keys = GUID_LIST.keys();
		while (keys.hasMoreElements()) {
			String key = (String)keys.nextElement();
			// This is a substring test, not a token test. For example, "event.vrts.dom.object.add"
			// matches "object.add".
			if(id.indexOf(key) != -1){
				className = (String)GUID_LIST.get(key);
				break;
			}
		}
		
		return className;
	}

	static {
		CILogPreferences logPrefs = CILogPreferences.getInstance();
		m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils",
				logPrefs);

		GUID_LIST = new Hashtable(17);
		
		GUID_LIST.put("object.add", "vrts.ob.ci.compat30.dom.notify.AddObjectNotification30");
		GUID_LIST.put("data.change",	"vrts.ob.ci.compat30.dom.notify.ChangeObjectNotification30");
		GUID_LIST.put("relation.child",	"vrts.ob.ci.compat30.dom.notify.RelationChangeNotification30");
		GUID_LIST.put("relation.parent",	"vrts.ob.ci.compat30.dom.notify.RelationChangeNotification30");
		GUID_LIST.put("object.delete",	"vrts.ob.ci.compat30.dom.notify.DeleteObjectNotification30");
		GUID_LIST.put("interface.change",	"vrts.ob.ci.compat30.dom.notify.InterfaceChangeNotification30");
		GUID_LIST.put("database.change",	"vrts.ob.ci.compat30.dom.notify.DatabaseNotification30");
		GUID_LIST.put("flag.change",	"vrts.ob.ci.compat30.dom.notify.FlagChangeNotification30");
	}
	
	/**
	 * <p>
	 * Constructor for object change notification.
	 * </p>
	 */
	public ChangeNotification30(
		Database container,
		SimpleString objectType,
		long flags,
		VxObjID objectId,
		String notificationId,
		NewDOMSerializable data) {
		super(container, objectType, flags, objectId, notificationId, data);
	}

	/**
	 * <p>
	 * Constructor for object change notification with an object type.
	 * </p>
	 *
	 */
	public ChangeNotification30(Database container, SimpleString objectType) {
		super(container, objectType);
	}
	
	public ChangeNotification30(Database container) {
		super(container);
	}

	/**
	 * The method is required to break up the CVM Property Set
	 * into CI defined notification or individual CVM notifications.
	 * Unsupported notifications are ignored.
	 * 
	 * @see vrts.ob.ci.compat30.io.NewDOMSerializable#unmarshall(vrts.ob.ci.dom.PropertySet)
	 */
	public void unmarshall(PropertySet propertySet) throws DataMarshallException {
		try{
			// Get the flags from the property set
			setFlags((Uint32) ((propertySet.getProperty("Flags")).getValue()));
			if(m_logger.isLoggable(Level.FINE)){
				m_logger.log(Level.FINE, 
						"Notification flags: " + getFlags());
			}
			
			// get the GUID
			setNotificationId((SimpleString)(propertySet.getProperty("NotificationId")).getValue());
			if(m_logger.isLoggable(Level.FINE))
			m_logger.log(Level.FINE, 
					"Notification Id: " + getNotificationId());

			// get the object id
			setObjectId((VxObjID) (propertySet.getProperty("ObjectId").getValue()));
			if(m_logger.isLoggable(Level.FINE))
			m_logger.log(Level.FINE, 
					"Object Id: " + getObjectId());

			// get the object type
			setObjectType((SimpleString) (propertySet.getProperty("ObjectType").getValue()));
			if(m_logger.isLoggable(Level.FINE))
			m_logger.log(Level.FINE, 
					"Object Type: " + getObjectType());

			// Now check if the GUID is set to event.vrts.dom.cache.deaf or listen
			if(getNotificationId().equals("event.vrts.dom.cache.deaf") || 
					getNotificationId().equals("event.vrts.dom.cache.listen")){

				if(m_logger.isLoggable(Level.FINE))
					m_logger.log(Level.FINE, "\nISIS Event: " + getNotificationId());

				// This is an ISIS event. return as of now
				return;
			}

			// copy the child propertysets
			PropertySet data = (PropertySet) (propertySet.getProperty("Data").getValue());
			
			String className = null;
			
			// tokenise the GUID
			StringTokenizer stok = new StringTokenizer(
					getNotificationId(), ".");
			
			// if the number of tokens is less than the MINIMUM_TOKENS then
			// the notification is ignored.
			if(stok.countTokens() < MINIMUM_TOKENS){ //Set data to null and return
				if(m_logger.isLoggable(Level.FINE))
					m_logger.log(Level.FINE, "Notification Id is not as defined in CI.");
				setData(null);
				
				if(m_logger.isLoggable(Level.FINE))
					m_logger.log(Level.FINE, "Ignoring token which has id" +
						" having less than minumum tokens");
				
				return;
			}
					
			// Rebuilds the first four tokens. For example, "event.vrts.dom.object.add" gives the
			// guid "event.vrts.dom.object".
			StringBuffer sb = new StringBuffer(); //1
			sb.append(stok.nextToken());
			sb.append(".");
			sb.append(stok.nextToken()); //2
			sb.append(".");
			sb.append(stok.nextToken());	//3
			sb.append(".");
			sb.append(stok.nextToken());	//4
			
			String guid = sb.toString();
			// The trailing dot lets a fifth token be appended to form
			// "event.vrts.dom.database.change".
			sb.append(".");
			
			// if the GUID is either event.vrts.dom.object.'xxx' or 
			// event.vrts.dom.type.'xxx' or event.vrts.dom.provider.'xxx' 
			// then only we need to get the event type and handle in the bottom of this method.
			if(!guid.equals("event.vrts.dom.object")
			 && !guid.equals("event.vrts.dom.type")
			 && !guid.equals("event.vrts.dom.provider")){
				
					// Check the database notification condition.
					
					if(stok.hasMoreTokens()){
						// Only the fifth token is compared, so "event.vrts.dom.database.change.x"
						// also counts as a database event.
						sb.append(stok.nextToken());
						
						if(sb.toString().equals("event.vrts.dom.database.change")){
							if(m_logger.isLoggable(Level.FINE))
								m_logger.log(Level.FINE, "This is a Database Event.");
						
							className = (String)GUID_LIST.get("database.change");
						}
					}
					
					// here if the class name is null, this class should not handle this notification.
				}else{
					if(m_logger.isLoggable(Level.FINE))
						m_logger.log(Level.FINE, "DOM Event notification is received.");
						
					// The fifth token replaces the ObjectType read above. An id of exactly four
					// tokens throws here and becomes a DataMarshallException.
					String type = stok.nextToken();
					setObjectType(new SimpleString(type));
					
					if(m_logger.isLoggable(Level.FINE))
						m_logger.log(Level.FINE, "Object Type as event topic: " + getObjectType());
					if(m_logger.isLoggable(Level.FINE))
							m_logger.log(Level.FINE, "\nISIS Event: " + getNotificationId());
						
					// The lookup uses the whole id, so a type or provider event is handled only if
					// the id also contains one of the keys.
					className = getNotficationClassName(getNotificationId());
					
				}			
			
			// if the classname is null then return from here and do nothing
			// with this notification.
			if(className == null){
				// Clears any earlier data so an ignored notification carries none.
				setData(null);
				if(m_logger.isLoggable(Level.FINE))
					m_logger.log(Level.FINE, "Ignoring unsupported notification.");
				
				return;
			}
					
			Class specificChangeNotificationClass = Class.forName(className);
			
			// The target class needs a public (ChangeNotification, Database) constructor. The
			// parameter classes are cached after first use, and concurrent first use just loads
			// the same class twice.
			Constructor cons =  specificChangeNotificationClass
			.getConstructor(
				new Class[] { 
						changeNotificationClass == null ? (changeNotificationClass = loadClass("vrts.ob.ci.dom.notify.ChangeNotification")) : changeNotificationClass , 
						databaseClass == null ? (databaseClass = loadClass("vrts.ob.ci.dom.Database")) : databaseClass 
				}
			);

			// The new notification gets this object as its parent. A parent container that is not
			// a Database fails the cast and is reported as a marshalling error.
			NewDOMSerializable objectChangeNotification = (NewDOMSerializable) cons.newInstance(
					new Object[] {this, (Database)getParentContainer()});
			
			// 	unmarshall the specific notification and set it as the data
			objectChangeNotification.unmarshall(data);
			// Data is set only after the specific unmarshall succeeds.
			setData(objectChangeNotification);
			
			} // end of try block
		catch (Exception e) {
			// Any exception, including reflection failures, is logged with its cause, but the
			// rethrown exception carries only the id.
			if(m_logger.isLoggable(Level.SEVERE))
			m_logger.log(Level.SEVERE, 
				"Error while handling notification: " + getNotificationId(), e);
			throw new DataMarshallException(
				"Error while handling notification: "
					+ getNotificationId());
		}
		// end of catch block
	}
	

	/* (non-Javadoc)
	 * @see vrts.ob.ci.compat30.io.NewDOMSerializable#marshall(vrts.ob.ci.dom.PropertySet)
	 */
	public void marshall(PropertySet p) throws DataMarshallException {

	}
	
	
	/* (non-Javadoc)
	 * @see vrts.ob.ci.dom.notify.ChangeNotification#getMessageType()
	 */
	public int getMessageType() {
		return 11;
	}
	
	/**
	 * The method is used to convert the string class name into
	 * actual class.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			// NoClassDefFoundError is an Error, so the catch in unmarshall does not catch it and
			// it propagates to the caller.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class changeNotificationClass = null;

	static Class databaseClass = null;
}
