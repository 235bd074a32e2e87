package vrts.ob.common.connection;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.ISessionDatabaseListener;
import vrts.ob.common.profiles.ConnectionInformation;

public class ConnectionRequest {

	static final String CONNECTION_ACTION = "Connection Action";

	static final String DISCONNECT = "Disconnect";

	/**
	 * Listener registered with the DatabaseManager in the connect method
	 */
	ISessionDatabaseListener m_databaseListener;

	IConnectionCallback m_connectionCallback;

	/**
	 * AuthenticationInfo object containing the auth. information
	 */
	AuthenticationInfo m_auth;

	/**
	 * Connection information of the request
	 */
	ConnectionInformation m_connInfo;

	String m_sessionId;

	String m_actionType;

	/**
	 * ContainerInfo used in the disconnect
	 */
	IContainer m_container;

	/**
	 * Creates a request of the given action type
	 */
	public ConnectionRequest(String actionTpe) {
		this.m_actionType = actionTpe;
	}
}
