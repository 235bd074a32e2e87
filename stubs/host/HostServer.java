/*
 * Stands in for the management server (the host) that the console connects to; the real one
 * commands disks and machines and cannot be had here. It speaks the client's own framing and
 * value codecs (the vrts.ob.ci classes), keeps a small model seeded from plain files, one per
 * part, and hands operations to the parts' handlers.
 * Settings (system properties): host.port (2148), host.address (127.0.0.1), host.user (admin),
 * host.password (admin), host.extensions (target/extensions), host.parts (the parts to load,
 * comma-separated; default: core, then every other /host/data/*.txt).
 */
package host;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;

public class HostServer
{
	public static final String VERSION = "3.0";

	private Model m_model = new Model();
	private Hashtable m_handlers = new Hashtable();
	private InetAddress m_address;
	private int m_port;
	private int m_pingToken = new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
	private String m_hostName;

	public static void main(String[] args) throws Exception
	{
		HostServer server = new HostServer();
		server.start();
		server.serve();
	}

	public HostServer() throws Exception
	{
		m_address = InetAddress.getByName(System.getProperty("host.address", "127.0.0.1"));
		m_port = Integer.getInteger("host.port", 2148).intValue();
		try {
			m_hostName = InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			m_hostName = "localhost";
		}
	}

	/** Loads the parts' seed files and starts the UDP responder. */
	public void start() throws Exception
	{
		String parts = System.getProperty("host.parts");
		if (parts == null) {
			// core first, then every other seed file beside it
			parts = "core";
			String[] files = new File(HostServer.class.getResource("/host/data/core.txt").toURI()).getParentFile().list();
			Arrays.sort(files);
			for (int i = 0; i < files.length; i++)
				if (files[i].endsWith(".txt") && !files[i].equals("core.txt"))
					parts += "," + files[i].substring(0, files[i].length() - 4);
		}
		Seed seed = new Seed(this);
		String[] names = parts.split(",");
		for (int i = 0; i < names.length; i++)
			if (names[i].trim().length() > 0)
				seed.load(names[i].trim());
		// what one part counts may take in objects that a later part's seed added
		for (Enumeration e = m_handlers.elements(); e.hasMoreElements();)
			((Handler)e.nextElement()).loaded(m_model);
		log("loaded parts " + parts);
		new Udp(this, m_address, m_port).start();
	}

	/** Accepts connections for ever, one session each. */
	public void serve() throws Exception
	{
		ServerSocket listener = new ServerSocket(m_port, 50, m_address);
		log("listening on " + m_address.getHostAddress() + ":" + m_port + " (extensions from "
			+ extensionDir().getAbsolutePath() + ")");
		while (true) {
			Socket s = listener.accept();
			new Session(this, s).start();
		}
	}

	public Model model()
	{
		return m_model;
	}

	public Hashtable handlers()
	{
		return m_handlers;
	}

	public int pingToken()
	{
		return m_pingToken;
	}

	public String hostName()
	{
		return m_hostName;
	}

	/** The id of this host's system group: from its name and port, as two hosts on one machine differ. */
	public String hostId()
	{
		return Model.idFor(m_hostName + ":" + m_port);
	}

	public File extensionDir()
	{
		return new File(System.getProperty("host.extensions", "target/extensions"));
	}

	public boolean checkUser(String user, String password)
	{
		return System.getProperty("host.user", "admin").equals(user)
			&& System.getProperty("host.password", "admin").equals(password);
	}

	public void log(String text)
	{
		System.out.println(new Date() + " host: " + text);
	}
}
