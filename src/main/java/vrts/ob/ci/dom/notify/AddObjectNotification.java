package vrts.ob.ci.dom.notify;

import vrts.ob.ci.dom.Database;

/**
 * The data of an add notification: the new object, type object or provider.
 */
public class AddObjectNotification
{
	private ChangeNotification m_notification;
	private Database m_database;
	private Object m_dataObject;

	public AddObjectNotification(ChangeNotification notification, Database database)
	{
		m_notification = notification;
		m_database = database;
	}

	public Object getDataObject()
	{
		return m_dataObject;
	}

	public void setDataObject(Object dataObject)
	{
		m_dataObject = dataObject;
	}
}
