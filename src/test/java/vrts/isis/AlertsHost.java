/*
 * start runs once per JVM: it gives the host a temporary extensions directory, a loopback
 * broadcast address unless one is already set, a free port and only the core and alerts parts,
 * serves it on a daemon thread and waits until the port accepts connections. Each instance then
 * opens a container to that host through DatabaseManager, with itself as the listener whose
 * callbacks ignore every notification; object fetches the first object of a type and close
 * disconnects.
 */
package vrts.isis;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Vector;

import host.HostServer;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.common.connection.AuthenticationInfo;

/**
 * The host with only its core and alerts parts, started in this JVM on a free port for the
 * rule, notification and log job tests, and a connection to it as the console makes one.
 */
public class AlertsHost implements IDatabaseListener
{
	private static String s_server;

	public IContainer container;

	public static synchronized void start() throws Exception
	{
		// A set server address marks the host as started; synchronized lets only one caller start
		// it.
		if (s_server != null)
			return;
		File tmp = Files.createTempDirectory("alertshost").toFile();
		new File(tmp, "extensions").mkdirs();
		if (System.getProperty("ob.broadcast.address") == null)
			System.setProperty("ob.broadcast.address", "127.0.0.1");
		// Binding port 0 lets the system pick a free port, which is released again for the host to
		// take.
		ServerSocket probe = new ServerSocket(0);
		int port = probe.getLocalPort();
		probe.close();
		System.setProperty("host.port", "" + port);
		System.setProperty("host.parts", "core,alerts");
		System.setProperty("host.extensions", new File(tmp, "extensions").getPath());
		final HostServer host = new HostServer();
		host.start();
		Thread t = new Thread() {
			public void run()
			{
				try {
					host.serve();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		t.setDaemon(true);
		t.start();
		// Up to 600 tries 100 ms apart, about 60 s, for the serve thread to start listening.
		for (int i = 0; i < 600; i++) {
			try {
				new java.net.Socket("127.0.0.1", port).close();
				break;
			} catch (IOException e) {
				Thread.sleep(100);
			}
		}
		s_server = "127.0.0.1:" + port;
	}

	public AlertsHost() throws Exception
	{
		start();
		AuthenticationInfo auth = new AuthenticationInfo();
		auth.setUserName("admin");
		auth.setPassword("admin");
		auth.setServerName(s_server);
		container = DatabaseManager.getInstance().getContainer(s_server, this, auth);
	}

	public IData object(String type) throws Exception
	{
		Vector v = container.getObjects(type);
		// With no object of that type, elementAt(0) throws.
		return (IData)v.elementAt(0);
	}

	public void close() throws Exception
	{
		container.disconnect(this);
	}

	public void onChange(ChangeNotification n)
	{
	}

	public void onEvent(EventNotification n)
	{
	}

	public void onConnectionBreak(IContainer c)
	{
	}

	public long getId()
	{
		return 4712;
	}
}
