package vrts.ob.ci.dom.notify;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;

/**
 * A change of an object, type or provider of a container. The notification id
 * names the kind of change ("event.vrts.dom.object.<type>.data.change.<id>");
 * the data holds the kind-specific part (AddObjectNotification, ...).
 */
public class ChangeNotification
{
	private Database m_database;
	private SimpleString m_notificationId;
	private SimpleString m_objectType;
	private Uint32 m_flags;
	private VxObjID m_objectId;
	private Object m_data;

	public ChangeNotification(Database parent, SimpleString objectType, long flags,
		VxObjID objectId, String notificationId, NewDOMSerializable data)
	{
		m_database = parent;
		m_objectType = objectType;
		m_flags = new Uint32(flags);
		m_objectId = objectId;
		m_notificationId = new SimpleString(notificationId);
		m_data = data;
	}

	public ChangeNotification(Database parent, SimpleString notificationId)
	{
		this(parent);
		m_notificationId = notificationId;
	}

	public ChangeNotification(Database parent)
	{
		m_database = parent;
		m_notificationId = new SimpleString();
		m_objectType = new SimpleString();
		m_flags = new Uint32();
		m_objectId = new VxObjID();
	}

	public String getNotificationId()
	{
		return m_notificationId.toString();
	}

	public void setNotificationId(SimpleString notificationId)
	{
		m_notificationId = notificationId;
	}

	public String getObjectType()
	{
		return m_objectType.toString();
	}

	public void setObjectType(SimpleString objectType)
	{
		m_objectType = objectType;
	}

	public VxObjID getObjectId()
	{
		return m_objectId;
	}

	public void setObjectId(VxObjID objectId)
	{
		m_objectId = objectId;
	}

	public long getFlags()
	{
		return m_flags.longValue();
	}

	public void setFlags(Uint32 flags)
	{
		m_flags = flags;
	}

	public Object getData()
	{
		return m_data;
	}

	public void setData(Object data)
	{
		m_data = data;
	}

	public IContainer getParentContainer()
	{
		return m_database;
	}

	/**
	 * Sends a client-side change notification for the object to the listeners of
	 * its container. eventPattern is a notification id with "*" in place of the
	 * object type, e.g. "event.vrts.dom.object.*.data.change"; the object id is appended.
	 */
	public static void fireChangeNotification(String eventPattern, IData object) throws XError
	{
		if (eventPattern == null || object == null || !(object.getParentContainer() instanceof Database))
			throw new XError(-805306370, false);
		Database database = (Database)object.getParentContainer();
		int star = eventPattern.indexOf('*');
		String id = (star == -1) ? eventPattern
			: eventPattern.substring(0, star) + object.getType() + eventPattern.substring(star + 1);
		ChangeNotification notification = new ChangeNotification(database,
			new SimpleString(id + "." + object.getId()));
		notification.setObjectId(object.getId());
		notification.setObjectType(new SimpleString(object.getType()));
		database.changeNotify(notification);
	}
}
