/*
 * Carries the change notifications bundled in one database notification, which are set after
 * construction, and exposes the database it was built with as its parent container.
 */
package vrts.ob.ci.dom.notify;

import java.util.Vector;

import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IContainer;

/**
 * The data of a database change notification: the ChangeNotifications it carries.
 */
public class DatabaseNotification
{
	private ChangeNotification m_notification;
	private Database m_database;
	private Vector m_notifications;

	public DatabaseNotification(ChangeNotification notification, Database database)
	{
		m_notification = notification;
		m_database = database;
	}

	/**
	 * Null until setNotifications runs; the Vector is kept as passed.
	 */
	public Vector getNotifications()
	{
		return m_notifications;
	}

	public void setNotifications(Vector notifications)
	{
		m_notifications = notifications;
	}

	public IContainer getParentContainer()
	{
		return m_database;
	}
}
