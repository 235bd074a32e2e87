package vrts.ob.ci.custom.utils;

/**
 * The one lock of the client-local (custom) databases. It is re-entrant: a thread
 * may lock again while it holds it, and must unlock as often as it locked.
 */
public class CustomLock
{
	private static Thread m_owner;
	private static int m_count;

	public static synchronized void lock()
	{
		Thread current = Thread.currentThread();
		while (m_owner != null && m_owner != current)
		{
			try
			{
				CustomLock.class.wait();
			}
			catch (InterruptedException e)
			{
			}
		}
		m_owner = current;
		m_count++;
	}

	public static synchronized void unLock()
	{
		if (m_owner != Thread.currentThread())
			return;
		if (--m_count == 0)
		{
			m_owner = null;
			CustomLock.class.notifyAll();
		}
	}
}
