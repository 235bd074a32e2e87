package vrts.ob.ci.dom;

import java.util.Vector;

/**
 * A notification handed to the scheduler with the listeners it goes to.
 * The id is 1 for an event and 2 for a change notification.
 */
public class DOMEventObject
{
	private int m_id;
	private Vector m_listeners;
	private Object m_notification;

	public DOMEventObject(int id, Vector listeners, Object notification)
	{
		m_id = id;
		m_listeners = listeners;
		m_notification = notification;
	}

	public int getID()
	{
		return m_id;
	}

	public Vector getEventListeners()
	{
		return m_listeners;
	}

	public Object getNotifcationObject()
	{
		return m_notification;
	}
}
