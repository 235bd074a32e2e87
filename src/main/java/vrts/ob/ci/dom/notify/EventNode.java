package vrts.ob.ci.dom.notify;

import java.util.Enumeration;
import java.util.Vector;

/**
 * One token of the event tree: its child tokens and the listeners registered at it.
 */
public class EventNode
{
	private String m_eventToken;
	private Vector m_childNodes = new Vector();
	private Vector m_listeners = new Vector();

	public EventNode(String eventToken)
	{
		m_eventToken = eventToken;
	}

	public String getEventToken()
	{
		return m_eventToken;
	}

	public synchronized EventNode getChildNode(String eventToken)
	{
		for (Enumeration e = m_childNodes.elements(); e.hasMoreElements();)
		{
			EventNode node = (EventNode)e.nextElement();
			if (node.m_eventToken.equals(eventToken))
				return node;
		}
		return null;
	}

	public synchronized void addChildNode(EventNode node)
	{
		m_childNodes.addElement(node);
	}

	public Vector getChildNodes()
	{
		return m_childNodes;
	}

	public synchronized void addListener(Object listener)
	{
		if (!m_listeners.contains(listener))
			m_listeners.addElement(listener);
	}

	public synchronized void removeListener(Object listener)
	{
		m_listeners.removeElement(listener);
	}

	/**
	 * A copy, so that a caller may add to it and deliver from it while listeners
	 * come and go.
	 */
	public synchronized Vector getListeners()
	{
		return (Vector)m_listeners.clone();
	}

	public String toString()
	{
		return m_eventToken;
	}
}
