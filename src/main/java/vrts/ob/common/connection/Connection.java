/*
 * Pairs the container reached by a connect with the session ids that share it and their
 * ConnectionInformation; ConnectionProcessor and the break listener build these for callbacks and
 * connection events.
 */
package vrts.ob.common.connection;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.common.profiles.ConnectionInformation;

public class Connection {

	IContainer m_container;
	Vector m_sessionList;
	/**
	 * Left null when built for a connection-break event.
	 */
	ConnectionInformation m_connectionInformation;

	public Connection(IContainer container, Vector sessionList,
			ConnectionInformation connInfo) {

		m_container = container;
		m_sessionList = sessionList;
		m_connectionInformation = connInfo;
	}

	public IContainer getContainer() {
		return m_container;
	}

	public Vector getSessionList() {
		return m_sessionList;
	}

	public ConnectionInformation getConnectionInformation(){
		return m_connectionInformation;
	}

	public void setConnectionInformation(ConnectionInformation connInfo){
		m_connectionInformation = connInfo;
	}
}
