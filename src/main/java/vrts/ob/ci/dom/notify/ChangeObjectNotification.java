/*
 * Holds the property set carried by a data change notification, next to the notification and
 * database it was built with; the set stays null until setPropertySet fills it.
 */
package vrts.ob.ci.dom.notify;

import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.PropertySet;

/**
 * The data of a data change notification: the changed properties.
 */
public class ChangeObjectNotification
{
	private ChangeNotification m_notification;
	private Database m_database;
	private PropertySet m_propertySet;

	public ChangeObjectNotification(ChangeNotification notification, Database database)
	{
		m_notification = notification;
		m_database = database;
	}

	public PropertySet getPropertySet()
	{
		return m_propertySet;
	}

	public void setPropertySet(PropertySet propertySet)
	{
		m_propertySet = propertySet;
	}
}
