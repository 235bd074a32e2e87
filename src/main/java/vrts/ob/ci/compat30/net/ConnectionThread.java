package vrts.ob.ci.compat30.net;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Opens the TCP connection to the server in a thread of its own, so that the
 * caller can give up after its connect time-out. It starts itself; the caller
 * waits on this object and is notified when the attempt is over. isConnected()
 * tells that the attempt returned, getSocket() gives the socket (null on failure).
 */
public class ConnectionThread extends Thread
{
	private static final long NOTIFY_WAIT = 10000;

	private String m_host;
	private int m_port;
	private Socket m_socket;
	private boolean m_returned;
	private Thread m_caller;

	public ConnectionThread(String host, int port)
	{
		m_host = host;
		m_port = port;
		m_caller = Thread.currentThread();
		setDaemon(true);
		start();
	}

	public void run()
	{
		Socket socket = null;
		try
		{
			socket = new Socket();
			socket.connect(new InetSocketAddress(m_host, m_port));
		}
		catch (Exception e)
		{
			socket = null;
		}
		// The caller waits on this object right after creating it. The notify is held back
		// until it waits, so that it is not lost when the connect is quicker than the caller.
		long end = System.currentTimeMillis() + NOTIFY_WAIT;
		while (true)
		{
			synchronized (this)
			{
				m_socket = socket;
				m_returned = true;
				if (m_caller.getState() == Thread.State.TIMED_WAITING || System.currentTimeMillis() > end)
				{
					notifyAll();
					return;
				}
			}
			try
			{
				Thread.sleep(2);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}

	public synchronized boolean isConnected()
	{
		return m_returned;
	}

	public synchronized Socket getSocket()
	{
		return m_socket;
	}
}
