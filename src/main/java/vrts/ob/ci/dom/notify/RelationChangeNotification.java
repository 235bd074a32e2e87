package vrts.ob.ci.dom.notify;

import java.util.Vector;

import vrts.ob.ci.dom.Database;

/**
 * The data of a relation change notification: the ids of the children or parents now related.
 */
public class RelationChangeNotification
{
	private ChangeNotification m_notification;
	private Database m_database;
	private Vector m_idList;

	public RelationChangeNotification(ChangeNotification notification, Database database)
	{
		m_notification = notification;
		m_database = database;
	}

	public Vector getIdList()
	{
		return m_idList;
	}

	public void setIdList(Vector idList)
	{
		m_idList = idList;
	}
}
