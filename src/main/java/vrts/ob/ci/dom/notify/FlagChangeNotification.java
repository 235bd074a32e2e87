/*
 * Records a flag change: the old and new flag words and the object they belong to, filled in
 * through setters after construction with the notification and database. Both flag words read 0
 * and the object reads null until they are set.
 */
package vrts.ob.ci.dom.notify;

import vrts.ob.ci.dom.Database;

/**
 * The data of a flag change notification: the old and new flags and the object.
 */
public class FlagChangeNotification
{
	private ChangeNotification m_notification;
	private Database m_database;
	private long m_oldFlags;
	private long m_newFlags;
	private Object m_dataObject;

	public FlagChangeNotification(ChangeNotification notification, Database database)
	{
		m_notification = notification;
		m_database = database;
	}

	public long getOldFlags()
	{
		return m_oldFlags;
	}

	public void setOldFlags(long oldFlags)
	{
		m_oldFlags = oldFlags;
	}

	public long getNewFlags()
	{
		return m_newFlags;
	}

	public void setNewFlags(long newFlags)
	{
		m_newFlags = newFlags;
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
