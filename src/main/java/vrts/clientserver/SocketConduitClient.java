package vrts.clientserver;

import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.Socket;

/*
 * This class implements an IP-based communications channel. It is necessary to
 * know the address and port that the server process is listening on.
 */
public class SocketConduitClient implements IConduitClient
{
	//
	// Variables
	//
	private InetAddress	_host = null;
	/**
	 * Nothing is checked here. A bad host or port only shows up when send opens the socket, as the
	 * generic socket conduit error.
	 */
	private short		_port = 0;

	//
	// Constructor
	//
	public SocketConduitClient(InetAddress host, short port)
		throws ConduitException
	{
		_host = host;
		_port = port;
	}

	//
	// Send a Message to another JVM, and wait for a reply. This operation
	// is *synchronized* (only one thread-at-a-time can come through here).
	//
	public synchronized byte[] send(String recipient, byte[] payload)
		throws ConduitException
	{
		Socket s = null;
		try
		{
			// Each call opens a fresh connection, which the finally block closes. With the 15
			// second read timeout, a stalled peer ends as "read timed-out" from the helper.
			s = new Socket(_host, _port & 0xFFFF);
			// Read timeout of 15 seconds.
			s.setSoLinger(false, 0);
			s.setSoTimeout(15 * 1000);
			DataOutputStream dos = new DataOutputStream(s.getOutputStream());
			ConduitClientHelper.writeRequest(dos, recipient, payload);
			// Now go through the motions of reading our response
			return ConduitClientHelper.readResponse(s.getInputStream());
		}
		catch(ConduitException ex)
		{
			// Rethrown unchanged so the helper's message survives; every other exception is
			// reported only as the generic error.
			throw ex;
		}
		catch(Exception ex)
		{
			throw new ConduitException("non-specific socket conduit error");
		}
		finally
		{
			try { if(s != null) s.close(); } catch(Exception ex) { }
		}
	}
}
