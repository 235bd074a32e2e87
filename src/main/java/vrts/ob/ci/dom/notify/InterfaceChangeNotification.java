package vrts.ob.ci.dom.notify;

import java.util.Vector;

import vrts.ob.ci.dom.Database;

/**
 * The data of an interface change notification: the ProviderInterface list now in force.
 */
public class InterfaceChangeNotification
{
	private ChangeNotification m_notification;
	private Database m_database;
	private Vector m_interfaceList;

	public InterfaceChangeNotification(ChangeNotification notification, Database database)
	{
		m_notification = notification;
		m_database = database;
	}

	public Vector getInterfaceList()
	{
		return m_interfaceList;
	}

	public void setInterfaceList(Vector interfaceList)
	{
		m_interfaceList = interfaceList;
	}
}
