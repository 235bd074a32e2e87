/*
 * Stands in for the management server (the host) that the console connects to.
 * One client connection: reads the client's frames (UCLPacket layout), answers each request
 * from the model, and pushes change (11) and event (12) notifications once logged on.
 */
package host;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Vector;

import vrts.ob.ci.compat30.net.UCLPacket;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMStreamFactory;
import vrts.ob.ci.lang.dom.Binary;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.encryption.DESEncryptor;
import vrts.ob.ci.utils.encryption.des.DESKey;

public class Session extends Thread
{
	/** Result codes sent in the Result property. */
	private static final int NOT_LOGGED_ON = 0x80070005;
	private static final int NOT_FOUND = 0x80070002;

	private static final SecureRandom RANDOM = new SecureRandom();

	private HostServer m_server;
	private Socket m_socket;
	private OutputStream m_out;
	private int m_encryption = 2;
	private int m_keyIndex;
	private byte[] m_random;
	private boolean m_loggedOn;
	private String m_user;
	private int m_pushId;

	public Session(HostServer server, Socket socket)
	{
		super("host session " + socket.getRemoteSocketAddress());
		m_server = server;
		m_socket = socket;
		setDaemon(true);
	}

	public void run()
	{
		try {
			m_out = m_socket.getOutputStream();
			DOMInputStream in = DOMStreamFactory.getDefaultDOMInputStream(m_socket.getInputStream());
			while (true) {
				// header, user field, size, send type, message id, result, payload, footer
				in.readString();
				in.readUnsignedLong();
				int size = in.readUnsignedLong().intValue();
				long sendType = in.readUnsignedLong().longValue();
				int messageId = in.readUnsignedLong().intValue();
				in.readDWord();
				byte[] payload = size > 0 ? in.readBytes(size) : new byte[0];
				in.readString();
				if (sendType != 2)
					continue; // acks and one-way packets need no answer
				PropertySet request = DOMStreamFactory.getDefaultDOMInputStream(
					new ByteArrayInputStream(payload)).readPropertySet();
				int message = ((Uint32)request.getProperty("Message").getValue()).intValue();
				Reply reply;
				try {
					reply = answer(message, request);
				} catch (Exception e) {
					m_server.log("request " + message + " failed: " + e);
					e.printStackTrace(System.out);
					reply = new Reply().put(3, "Result", new Uint32(Handler.FAILED));
				}
				send(1, messageId, message + 1, reply);
			}
		} catch (Exception e) {
			m_server.log("connection closed: " + e);
		} finally {
			m_server.model().removeSession(this);
			try {
				m_socket.close();
			} catch (Exception e) {
			}
		}
	}

	private Reply answer(int message, PropertySet request) throws Exception
	{
		switch (message) {
		case 1:
			return capabilities(request);
		case 13:
			return randomData(request);
		case 3:
			return logOn(request);
		}
		if (!m_loggedOn)
			return new Reply().put(3, "Result", new Uint32(NOT_LOGGED_ON));
		switch (message) {
		case 5:
			return fetch(request);
		case 7:
			return operation(request);
		case 9:
			return download(request);
		}
		throw new Exception("unknown message " + message);
	}

	/** 1 -> 2: version 30, the client's encryption, no TLS; a key index below the client's count. */
	private Reply capabilities(PropertySet request)
	{
		m_encryption = ((Uint32)request.getProperty("Encryption").getValue()).intValue();
		PropertySet data = (PropertySet)request.getProperty("Data").getValue();
		int keys = ((Uint32)data.getProperty("EncryptionKeyIndex").getValue()).intValue();
		m_keyIndex = keys > 0 ? RANDOM.nextInt(keys) : 0;
		Reply reply = new Reply();
		reply.put(3, "Result", new Uint32(0));
		reply.put(3, "Version", new Uint32(30));
		reply.put(3, "Encryption", new Uint32(m_encryption));
		reply.put(3, "Compression", new Uint32(0));
		reply.put(3, "Authentication", new Uint32(1));
		reply.put(3, "PingToken", new Uint32(m_server.pingToken()));
		reply.put(10, "Data", new Reply().put(3, "EncryptionKeyIndex", new Uint32(m_keyIndex)));
		return reply;
	}

	/** 13 -> 14: as many random bytes as asked (448 at least). */
	private Reply randomData(PropertySet request)
	{
		Property p = request.getProperty("Length");
		int length = Math.max(448, Math.min(2048, p == null ? 512 : ((Uint32)p.getValue()).intValue()));
		m_random = new byte[length];
		RANDOM.nextBytes(m_random);
		return new Reply().put(3, "Result", new Uint32(0)).put(8, "Data", new Binary(m_random));
	}

	/**
	 * 3 -> 4: decrypts the data with the shared key, checks that it carries this session's
	 * random bytes and the user and password of the settings.
	 */
	private Reply logOn(PropertySet request) throws Exception
	{
		boolean ok = false;
		String user = null;
		if (m_random != null) {
			byte[] data = ((Binary)request.getProperty("Data").getValue()).toBytes();
			byte[] plain = new DESEncryptor(m_encryption, new DESKey(m_keyIndex)).decrypt(data);
			DOMInputStream in = DOMStreamFactory.getDefaultDOMInputStream(new ByteArrayInputStream(plain));
			byte[] r1 = in.readBytes(64);
			user = in.readUnicodeString().toString();
			byte[] r2 = in.readBytes(128);
			String password = in.readUnicodeString().toString();
			ok = Arrays.equals(r1, Arrays.copyOfRange(m_random, 0, 64))
				&& Arrays.equals(r2, Arrays.copyOfRange(m_random, 64, 192))
				&& m_server.checkUser(user, password);
			m_random = null; // the random data serves one log-on only
		}
		m_server.log("log-on of " + user + (ok ? " accepted" : " refused"));
		if (ok) {
			m_loggedOn = true;
			m_user = user;
			m_server.model().addSession(this);
		}
		Reply reply = new Reply();
		reply.put(3, "Result", new Uint32(ok ? 0 : NOT_LOGGED_ON));
		reply.put(6, "ServerVersion", new SimpleString(HostServer.VERSION));
		return reply;
	}

	/**
	 * 5 -> 6: by ids (1), by type (2), by query (3: "SELECT FROM type [WHERE key EQ value
	 * [AND key EQ value]...]"), by interface (4).
	 */
	private Reply fetch(PropertySet request)
	{
		int criteria = ((Uint32)request.getProperty("Criteria").getValue()).intValue();
		PropertySet data = (PropertySet)request.getProperty("Data").getValue();
		Model model = m_server.model();
		Vector found = new Vector();
		if (criteria == 1) {
			Vector ids = (Vector)data.getProperty("Data").getValue();
			for (int i = 0; i < ids.size(); i++) {
				HostObject o = model.get(ids.elementAt(i).toString());
				if (o != null)
					found.addElement(o);
			}
		} else if (criteria == 3) {
			String[] w = data.getProperty("Query").getValue().toString().trim().split("\\s+");
			if (w.length >= 3 && w[0].equalsIgnoreCase("SELECT") && w[1].equalsIgnoreCase("FROM"))
				found = model.byType(w[2]);
			for (int k = 4; k + 2 < w.length; k += 4) {
				String key = w[k], value = w[k + 2];
				for (int i = found.size() - 1; i >= 0; i--)
					if (!value.equals(((HostObject)found.elementAt(i)).text(key)))
						found.removeElementAt(i);
			}
		} else if (criteria == 2 || criteria == 4) {
			found = model.byType(data.getProperty("Type").getValue().toString());
			if (criteria == 4) {
				String iface = data.getProperty("InterfaceId").getValue().toString().toUpperCase();
				for (int i = found.size() - 1; i >= 0; i--)
					if (!offers((HostObject)found.elementAt(i), iface))
						found.removeElementAt(i);
			}
		}
		Vector objects = new Vector(), types = new Vector(), providers = new Vector();
		for (int i = 0; i < found.size(); i++) {
			HostObject o = (HostObject)found.elementAt(i);
			if (o.kind == HostObject.OBJECT && o.type.equals("VRTS_Extension") && o.text("ImageFile") != null)
				fileInfo(o);
			Vector to = o.kind == HostObject.TYPE ? types : o.kind == HostObject.PROVIDER ? providers : objects;
			to.addElement(o.toWire());
		}
		Reply out = new Reply();
		out.put(12, "Objects", objects);
		out.put(15, "Types", types);
		out.put(13, "Providers", providers);
		return new Reply().put(3, "Result", new Uint32(0)).put(10, "Data", out);
	}

	/**
	 * An extension's FileSize is that of its jar as it is now, and its Version follows the jar's
	 * time, so that the console downloads a rebuilt jar again.
	 */
	private void fileInfo(HostObject o)
	{
		File file = new File(m_server.extensionDir(), new File(o.text("ImageFile")).getName());
		synchronized (o) {
			o.data.remove("FileSize");
			o.data.remove("Version");
			try {
				o.data.insert(new Property(5, 0L, "FileSize", new Uint64(file.length())));
				o.data.insert(new Property(6, 0L, "Version", new SimpleString("1." + file.lastModified() / 1000)));
			} catch (Exception e) {
			}
		}
	}

	private static boolean offers(HostObject o, String iface)
	{
		for (int i = 0; i < o.interfaces.size(); i++)
			if (((String[])o.interfaces.elementAt(i))[0].equals(iface))
				return true;
		return false;
	}

	/** 7 -> 8: to the handler registered for the interface. */
	private Reply operation(PropertySet request) throws Exception
	{
		Operation op = new Operation(m_server, m_user);
		op.major = intOf(request, "Major");
		op.minor = intOf(request, "Minor");
		Property p = request.getProperty("ObjectId");
		op.target = p == null ? null : m_server.model().get(p.getValue().toString());
		p = request.getProperty("InterfaceId");
		op.interfaceId = p == null ? "" : p.getValue().toString().toUpperCase();
		p = request.getProperty("InputPropertySet");
		op.input = p == null ? new PropertySet() : (PropertySet)p.getValue();
		String provider = Model.idFor("core");
		for (int i = 0; op.target != null && i < op.target.interfaces.size(); i++) {
			String[] f = (String[])op.target.interfaces.elementAt(i);
			if (f[0].equals(op.interfaceId))
				provider = f[1];
		}
		int changes = m_server.model().changes();
		Handler handler = (Handler)m_server.handlers().get(op.interfaceId + "/" + provider);
		if (handler == null)
			handler = (Handler)m_server.handlers().get(op.interfaceId);
		if (handler == null) {
			op.result = NOT_FOUND;
		} else {
			try {
				handler.operate(op);
			} catch (Exception e) {
				m_server.log("operation " + op.interfaceId + " " + op.major + "." + op.minor + " failed: " + e);
				op.result = Handler.FAILED;
				op.output.put(16, "exception", AlertHandler.i18n(e.getMessage()));
			}
		}
		if (m_server.model().changes() != changes)
			SallocHandler.refreshActive(m_server.model());
		m_server.log("operation " + op.interfaceId + " " + op.major + "." + op.minor + " by " + m_user + ": " + Integer.toHexString(op.result));
		Reply reply = new Reply();
		reply.put(3, "Result", new Uint32(op.result));
		reply.put(11, "ProviderId", HostObject.vx(provider));
		reply.put(10, "Data", op.output);
		reply.put(11, "TaskId", op.taskId == null ? new VxObjID(new GUID()) : HostObject.vx(op.taskId));
		return reply;
	}

	private static int intOf(PropertySet ps, String key)
	{
		Property p = ps.getProperty(key);
		return p == null ? 0 : ((Uint32)p.getValue()).intValue();
	}

	/** 9 -> 10: a file of the extension directory, by its plain name. */
	private Reply download(PropertySet request) throws Exception
	{
		String name = new File(request.getProperty("ImageFile").getValue().toString()).getName();
		File file = new File(m_server.extensionDir(), name);
		if (!file.isFile())
			return new Reply().put(3, "Result", new Uint32(NOT_FOUND));
		byte[] bytes = new byte[(int)file.length()];
		FileInputStream in = new FileInputStream(file);
		try {
			int n = 0;
			while (n < bytes.length)
				n += in.read(bytes, n, bytes.length - n);
		} finally {
			in.close();
		}
		m_server.log("download of " + name + " (" + bytes.length + " bytes) by " + m_user);
		return new Reply().put(3, "Result", new Uint32(0)).put(8, "Data", new Binary(bytes));
	}

	/** Pushes a notification (11 or 12) as a one-way packet. */
	public synchronized void push(int message, Reply notification)
	{
		try {
			send(3, ++m_pushId, message, notification);
		} catch (Exception e) {
			m_server.log("push failed: " + e);
		}
	}

	/** Writes one frame: the properties and their Message, in the client's UCLPacket layout. */
	private synchronized void send(int sendType, int messageId, int message, Reply reply) throws Exception
	{
		reply.put(3, "Message", new Uint32(message));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DOMOutputStream out = DOMStreamFactory.getDefaultDOMOutputStream(bytes);
		out.writeDOMObject(new UCLPacket(sendType, messageId, reply));
		m_out.write(bytes.toByteArray());
		m_out.flush();
	}
}
