/*
 * Stands in for the management server (the host) that the console connects to.
 * Answers UDP host discovery (Uint32 1: this host's description as a property set) and ping
 * (Uint32 2: the ping token that the capabilities exchange gave out).
 */
package host;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Vector;

import vrts.ob.ci.io.DOMStreamFactory;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;

public class Udp extends Thread
{
	private HostServer m_server;
	private DatagramSocket m_socket;
	private InetAddress m_address;

	public Udp(HostServer server, InetAddress address, int port) throws Exception
	{
		super("host udp");
		m_server = server;
		m_address = address;
		m_socket = new DatagramSocket(port, address);
		setDaemon(true);
	}

	public void run()
	{
		byte[] buffer = new byte[64];
		while (true) {
			try {
				DatagramPacket in = new DatagramPacket(buffer, buffer.length);
				m_socket.receive(in);
				byte[] four = new byte[4];
				System.arraycopy(in.getData(), 0, four, 0, Math.min(4, in.getLength()));
				int opcode = new Uint32(four).intValue();
				byte[] reply;
				if (opcode == 1)
					reply = describe();
				else if (opcode == 2)
					reply = new Uint32(m_server.pingToken()).toByteArray();
				else
					continue;
				m_socket.send(new DatagramPacket(reply, reply.length, in.getAddress(), in.getPort()));
			} catch (Exception e) {
				m_server.log("udp: " + e);
			}
		}
	}

	/** The host as UDPBroadcast reads it (vrts.ob.ci.utils.Host). */
	private byte[] describe() throws Exception
	{
		byte[] a = m_address.getAddress();
		long ip = ((a[0] & 0xFFL) << 24) | ((a[1] & 0xFF) << 16) | ((a[2] & 0xFF) << 8) | (a[3] & 0xFF);
		Vector ips = new Vector();
		ips.addElement(new Uint32(ip));
		Vector protocols = new Vector();
		protocols.addElement(new Reply().put(6, "ProtocolName", new SimpleString("UCL"))
			.put(3, "ProtocolVersion", new Uint32(30)));
		Reply ps = new Reply();
		ps.put(11, "DatabaseId", HostObject.vx(m_server.hostId()));
		ps.put(6, "Hostname", new SimpleString(m_server.hostName()));
		ps.put(3, "IsisVersion", new Uint32(30));
		ps.put(3, "IsisType", new Uint32(0));
		ps.put(3, "HostIP", ips);
		ps.put(10, "SupportedProtocols", protocols);
		ps.put(3, "ServerFlags", new Uint32(0));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ps.toOutputStream(DOMStreamFactory.getDefaultDOMOutputStream(bytes));
		return bytes.toByteArray();
	}
}
