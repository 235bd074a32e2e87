package vrts.ob.ci.custom.dom;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;

/**
 * Listens to a container whose objects a custom database links to. A change of a
 * linked object is passed on to the custom database's listeners as a data change
 * of the link; a break of the container drops the custom database's record of it.
 */
public class SymbolicLinkListener implements IDatabaseListener
{
	private IContainer m_source;
	private CustomDatabase m_database;
	private Vector m_links = new Vector();

	public SymbolicLinkListener(IContainer source, CustomDatabase database)
	{
		m_source = source;
		m_database = database;
	}

	public synchronized void addObject(SLNode link)
	{
		if (!m_links.contains(link))
			m_links.addElement(link);
	}

	public synchronized void removeObject(SLNode link)
	{
		m_links.removeElement(link);
	}

	public void onChange(ChangeNotification notification)
	{
		SLNode link = null;
		synchronized (this)
		{
			for (int i = 0; i < m_links.size() && link == null; i++)
				if (((SLNode)m_links.elementAt(i)).getId().equals(notification.getObjectId()))
					link = (SLNode)m_links.elementAt(i);
		}
		if (link == null)
			return;
		try
		{
			m_database.notifyToClients("event.vrts.dom.object.*.data.change", link, null);
		}
		catch (Exception e)
		{
		}
	}

	public void onEvent(EventNotification notification)
	{
	}

	public void onConnectionBreak(IContainer container)
	{
		m_database.cleanDelegatedHostInfo(m_source);
	}

	public long getId()
	{
		return 0;
	}
}
