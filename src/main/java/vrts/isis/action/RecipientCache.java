package vrts.isis.action;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import vrts.clientserver.ConduitException;
import vrts.notifyhelper.RequestException;
import vrts.notifyrecipient.BrokerProxy;
import vrts.notifyrecipient.Recipient;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.utils.Debug;

/**
 * Holds recipients by object id from the broker and reloads them only when the facade's recipient
 * revision differs from the last one loaded.
 */
public final class RecipientCache
{

	/*
	 *	Constructor.
	 */
	
	public RecipientCache(ActionProviderFacade apg, BrokerProxy broker) throws CacheException
	{
		m_broker = broker;
		m_apFacade = apg;
		refresh();
	}
	
	/*
	 *	Refresh the local copy of recipients from the  broker.  
	 * 	Compares the revision number of the last known enumeration on the Broker to the revision on 
	 *  the broker.  If these are different, then update from the broker.
	 */
	
	public void refresh() throws CacheException
	{
		if (m_revisionCount != m_apFacade.getRecipientRevisionCount())
		{
			try
			{
				// Cleared before the broker call, so a failed enumeration leaves the cache empty
				// with the old revision, and the next call retries.
				m_cache.clear();
			
				Enumeration list = m_broker.enumerateRecipients().recipients();	
			
				while (list.hasMoreElements())
				{
					Recipient recipient = (Recipient) list.nextElement();
					m_cache.put(new Long(recipient.objectID()), recipient);
				}
			
				// The revision is recorded only after every recipient is stored.
				m_revisionCount = m_apFacade.getRecipientRevisionCount();
					
				updateSummary();
			}
			catch (RequestException e)
			{
				CacheException ce = new CacheException(e);
				ce.setClass("RecipientCache");
				ce.setMethod("refresh");

				if (Debug.debug)
				{	
					Debug.write(this, ce);
				}

				throw ce;
			}
			catch (ConduitException e)
			{
				CacheException ce = new CacheException(e);
				ce.setClass("RecipientCache");
				ce.setMethod("refresh");

				if (Debug.debug)
				{	
					Debug.write(this, ce);
				}

				throw ce;
			}
		}
	}

	/*
	 *	Return the cached representation of an Recipient for the given identifier.
	 *
	 *	@param	id Identifier of recipient.
	 *
	 *	@return Cached representation of Recipient.
	 */
	
	public Recipient getRecipient(long id)
	{
		// Refresh failures are ignored. The lookup uses whatever is cached, giving null for an
		// unknown id.
		try
		{
			this.refresh();
		}
		catch (CacheException e)
		{
			// EMPTY
		}
		
		return (Recipient) m_cache.get(new Long(id));
	}

	/*
	 *	Return an flat, array summary of the cached Recipient list.  
	 *  Elements are <strong>NOT</strong> the same ordering from the Broker.
	 */
	
	public Recipient[] getRecipientsSummary()
	{
		try
		{
			this.refresh();
		}
		catch (CacheException e)
		{
			//EMPTY
		}

		// Order follows Hashtable iteration, not broker order.
		return m_summary;
	}	

	private void updateSummary()
	{
		int size = m_cache.size();
		m_summary = new Recipient[size];
		
		Object[] objArray = m_cache.values().toArray();
		
		for (int i = 0; i < size; i++)
		{
			m_summary[i] = (Recipient) objArray[i];
		}
	}

	public void addCacheListener(RecipientCacheListener rcl)
	{
		// Duplicates are kept, so a listener added twice is called twice.
		m_listeners.add(rcl);
	}
	
	public void removeCacheListener(RecipientCacheListener rcl)
	{
		m_listeners.remove(rcl);
	}
	
    /*
     *	Tells every registered listener that the cache was updated.
     */

	public synchronized void notifyListeners()
	{
	     // Listeners are told only when this is called; refresh never calls it.
	     for (int lp = 0; lp < m_listeners.size(); lp++)
	     {
	     	((RecipientCacheListener) m_listeners.elementAt(lp)).recipientCacheUpdated();
	     }
	}
	
	//INSTANCE
	
	private Recipient m_summary[];
	private ActionProviderFacade m_apFacade;
	private BrokerProxy m_broker;
	private Int32 m_revisionCount = new Int32(-1);
	private Hashtable m_cache = new Hashtable();	
	private Vector m_listeners = new Vector();
}
