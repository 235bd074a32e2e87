package vrts.ob.common.connection;

import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.ci.utils.logging.VEALogManager;
import vrts.ob.common.event.EventInfrastructure;
import vrts.ob.common.profiles.ConnectionInformation;

public class ConnectionProcessor implements Runnable {

	public static final String AUTHENTICATED_STATUS = "Authenticated";

	public static final String CONNECTED_STATUS = "Connected";

	private ConnectionHandler m_connectionHandler;

	private Logger m_logger;

	private DatabaseManager dbManager;

	public ConnectionProcessor() {
		m_connectionHandler = ConnectionHandler.getInstance();
		m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils");
		dbManager = DatabaseManager.getInstance();
	}

	/**
	 * This method processes the queued connect & disconnect requests, waiting
	 * while the queue is empty. A connect request uses the connection info
	 * object to connect through the database manager; a disconnect request
	 * calls disconnect on the container of the session.
	 */
	public void run() {
		while (true) {
			while (ConnectionQueue.getQueueSize() == 0) {
				try {
					// Added to avoid the running of While loop continuously
					// when queue is
					// empty
					synchronized (ConnectionQueue.m_waitObject) {
						if (ConnectionQueue.getQueueSize() == 0) {
							ConnectionQueue.m_waitObject.wait();
						}
					}
				} catch (InterruptedException ignored) {
				}

			}

			while (ConnectionQueue.getQueueSize() != 0) {
				ConnectionRequest request = ConnectionQueue
						.getConnectionRequest();
				processRequest(request);
			}
		}
	}

	private void processRequest(ConnectionRequest request) {
		m_logger.log(Level.FINE, "Processing connection request");
		if (request.m_actionType.equals(ConnectionRequest.CONNECTION_ACTION)) {
			connect(request);
		} else if (request.m_actionType.equals(ConnectionRequest.DISCONNECT)) {
			disconnect(request);
		}

	}

	/**
	 * This method is used for processing the connect request
	 *
	 * @param request
	 *            containing details of the connection info and the session ids
	 *            for which connect has to take place
	 */
	private void connect(ConnectionRequest request) {
		AuthenticationInfo auth = request.m_auth;
		IConnectionCallback callback = request.m_connectionCallback;
		IContainer container = null;

		try {
			container = dbManager
					.getContainer(auth.m_serverName,
							request.m_databaseListener, request.m_auth);

			m_logger.log(Level.INFO, "obtainer container for "
					+ container.getServerName());
		} catch (XError ex) {
			m_logger.log(Level.SEVERE, ex.getErrorDescription(), ex);
			callback.onConnectFail(ex, request.m_sessionId);
			return;
		}

		// Get the display name of the host; displayName could be null
		String displayName = getDisplayName(container);

		ConnectionInformation connInfo = request.m_connInfo;
		if (connInfo.isFirewallHost()) {
			connInfo.setDisplayName(displayName);
		}

		// Update all session ids for with the connection container info
		Vector sessionList = new Vector();
		sessionList.addElement(request.m_sessionId);
		Connection connection = new Connection(container, sessionList,
				connInfo);
		callback.updateStatus(AUTHENTICATED_STATUS, connection);
		callback.onConnect(connection);
		callback.updateStatus(CONNECTED_STATUS, connection);

		m_connectionHandler.addSessionForContainer(request.m_sessionId,
				container);

		// create a Connection Event object
		ConnectionEvent connEvent = new ConnectionEvent(connection,
				ConnectionEvent.CONNECTION_EVENT);
		EventInfrastructure.getEventInfrastructure().postEvent(connEvent);
		m_logger.log(Level.FINE, "Connection established");

	}

	/**
	 * This method is used for processing disconnect request. It just calls the
	 * disconnect on the container of the session done by the user
	 *
	 * @param request
	 *            containing the details of the container
	 */
	private void disconnect(ConnectionRequest request) {
		m_logger.log(Level.FINE, "Disconnection request");
		IContainer container = request.m_container;
		try {
			container.disconnect(request.m_databaseListener);
		} catch (XError ex) {
			m_logger.log(Level.SEVERE, ex.getErrorDescription(), ex);
		}
		request.m_connectionCallback.onDisconnect();

		Vector sessionList = new Vector();
		sessionList.addElement(request.m_sessionId);
		Connection connection = new Connection(container, sessionList,
				request.m_connInfo);

		ConnectionEvent connEvent = new ConnectionEvent(connection,
				ConnectionEvent.DISCONNECTION_EVENT);
		EventInfrastructure.getEventInfrastructure().postEvent(connEvent);
		m_connectionHandler.removeSessionForContainer(request.m_sessionId,
				container);
		m_logger.log(Level.INFO, "Disconnection complete");
	}

	/**
	 * Utility method to the get the display name of the host
	 *
	 * @param container
	 */
	private String getDisplayName(IContainer container) {
		m_logger.log(Level.FINE, "Obtaining display name");
		String displayName = null;
		try {
			// Get the Attributes system grp property
			displayName = (((IData) container.getObjects("VRTS_SystemGroup")
					.elementAt(0)).getProperties()
					.getProperty("Name").getValue()).toString();
		} catch (Exception e) {
			m_logger.log(Level.WARNING, e.getMessage(), e);
			e.printStackTrace();
		}
		return displayName;
	}
}
