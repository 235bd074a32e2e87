/*
 * Presents a private database to the console's connection handling as if it were a server
 * connection. It returns the type, name, container, listener and root node it was built with, and
 * only the connected flag ever changes. Errors pass through unchanged.
 */
package vrts.ob.gui.isis;

import java.util.HashMap;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.gui.core.connection.IConnectionHandler;

/**
 * Connection handler of a private database: there is no server behind it, so it
 * is connected from its creation until disconnect.
 */
public class PrivateDbConnectionHandler implements IConnectionHandler {

	private GUID m_type;
	private String m_name;
	private IContainer m_container;
	private IDatabaseListener m_listener;
	private IData m_root;
	/**
	 * Starts true, so the handler counts as connected before connect is ever called.
	 */
	private boolean m_connected = true;

	public PrivateDbConnectionHandler(GUID type, String name, IContainer container, IDatabaseListener listener, IData root) {
		m_type = type;
		m_name = name;
		m_container = container;
		m_listener = listener;
		m_root = root;
	}

	public GUID getDatabaseType() {
		return m_type;
	}

	public void connect(HashMap parms) throws Exception {
		m_connected = true;
	}

	/** stops the listener getting the container's events **/
	public void disconnect() throws Exception {
		// Detaches only while still flagged connected, so a repeated disconnect, or one after
		// cleanup, leaves the container alone.
		if (m_connected && m_container != null) m_container.disconnect(m_listener);
		m_connected = false;
	}

	public void cleanup() {
		m_connected = false;
	}

	public IData[] getInitialDataNodes() {
		// An empty array, not null, when no root was given.
		return (m_root == null) ? new IData[0] : new IData[] { m_root };
	}

	public Vector getTypes() {
		return new Vector();
	}

	public IDatabaseListener getDatabaseListener() {
		return m_listener;
	}

	public int processError(int errCode, Object errObject) {
		return errCode;
	}

	public boolean isConnectionCompleted() {
		return m_connected;
	}

	public int lastKnownError() {
		return 0;
	}

	public String getProperty(String name) {
		// Both the display name and the server name resolve to the handler's name; any other
		// property is null.
		if (DISPLAYNAME.equals(name) || SERVERNAME.equals(name)) return m_name;
		return null;
	}

	public String getServerName() {
		return m_name;
	}

	public String getUserName() {
		return System.getProperty("user.name");
	}

	public IContainer getContainer() {
		return m_container;
	}

	public boolean isConnected() {
		return m_connected;
	}
}
