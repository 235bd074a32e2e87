package vrts.ob.ci.compatx.net;

/**
 * The connect thread of the older protocol; it opens the TCP connection the same way.
 */
public class ConnectionThread extends vrts.ob.ci.compat30.net.ConnectionThread
{
	public ConnectionThread(String host, int port)
	{
		super(host, port);
	}
}
