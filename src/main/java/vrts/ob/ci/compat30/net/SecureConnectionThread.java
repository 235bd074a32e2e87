package vrts.ob.ci.compat30.net;

/**
 * The connect thread of the secure connection. The TCP connection is opened the
 * same way; the optional TLS upgrade is done on it later, after the exchange of
 * capabilities.
 */
public class SecureConnectionThread extends ConnectionThread
{
	public SecureConnectionThread(String host, int port)
	{
		super(host, port);
	}
}
