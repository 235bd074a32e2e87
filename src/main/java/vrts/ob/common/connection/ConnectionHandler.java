package vrts.ob.common.connection;

import java.util.HashMap;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.net.IConnectionListener;
import vrts.ob.ci.utils.XError;
import vrts.ob.ci.utils.encryption.DESEncryptor;
import vrts.ob.ci.utils.encryption.des.DESKey;
import vrts.ob.ci.utils.logging.VEALogManager;
import vrts.ob.common.event.EventInfrastructure;
import vrts.ob.common.identity.UDPIdentity;
import vrts.ob.common.profiles.ConnectionInformation;

public class ConnectionHandler {

	/** Single variable instance of the ConnectionHandler. */
	private static ConnectionHandler m_Instance = null;

	private Logger m_logger;

	private DESKey m_dkey;

	private DESEncryptor m_dencryptor;

	private HashMap m_containerSessionMap = new HashMap();

	/**
	 * Returns an instance of the ConnectionHandler object.
	 *
	 * @return ConnectionHandler
	 */
	public static synchronized ConnectionHandler getInstance() {
		if (m_Instance == null) {
			m_Instance = new ConnectionHandler();
			m_Instance.init();
		}
		return m_Instance;
	}

	private ConnectionHandler() {
		m_dkey = new DESKey("{DES-KEY-PLACEHOLDER}");
		m_dencryptor = new DESEncryptor(1, m_dkey);
	}

	/**
	 * This method initializes the ConnectionQueue and ConnectionProcessor
	 * objects
	 */
	private void init() {
		ConnectionQueue.init();
		new Thread(new ConnectionProcessor()).start();

		// register for Connection Break notification
		ConnectionDatabaseListener databaseListener = new ConnectionDatabaseListener();

		DatabaseManager dbManager = DatabaseManager.getInstance();
		m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils");
		try {
			dbManager.registerForEvent(databaseListener,
					"event.vrts.misc.connection.break");
		} catch (vrts.ob.ci.utils.XError e) {
			m_logger.log(Level.SEVERE, e.getErrorDescription(), e);
		}

		// register for connection events with common event handler
		EventInfrastructure.getEventInfrastructure().registerHandler(
				new ConnectionEventHandler(), ConnectionEvent.COMMON_EVENT_TYPE);
	}

	/**
	 * This method enqueues a connect request for getting processed
	 * asynchronously
	 *
	 * @param connectionInfo
	 *            associated with which connect has to take place
	 */
	public void connect(IConnectionInfo connectionInfo) {

		// form the AuthenticationInfo
		AuthenticationInfo auth = getAuthenticationInfo(connectionInfo);

		// Add the connect request to the connect queue
		ConnectionRequest connRequest = new ConnectionRequest(
				ConnectionRequest.CONNECTION_ACTION);
		connRequest.m_sessionId = connectionInfo.getSessionId();
		connRequest.m_databaseListener = connectionInfo.getDatabaseListener();
		connRequest.m_connectionCallback = connectionInfo.getConnectionCallback();
		connRequest.m_auth = auth;
		connRequest.m_connInfo = connectionInfo.getConnectionInformation();

		ConnectionQueue.addRequest(connRequest);
		m_logger
				.log(Level.FINE, "Created connection request and added to Q");
	}

	public void disConnect(IConnectionInfo connectionInfo) {
		// Add disconnect request to the connection queue
		ConnectionRequest discRequest = new ConnectionRequest(
				ConnectionRequest.DISCONNECT);

		discRequest.m_databaseListener = connectionInfo.getDatabaseListener();
		discRequest.m_container = connectionInfo.getContainer();
		discRequest.m_connectionCallback = connectionInfo.getConnectionCallback();
		discRequest.m_sessionId = connectionInfo.getSessionId();
		ConnectionQueue.addRequest(discRequest);
		m_logger
				.log(Level.FINE,
						"Created dis-connection request and added to Q");
	}

	public void connect(String containerName,
			IDatabaseListener databaseListener,
			IConnectionListener connectionListener) {

	}

	/**
	 * This method is used to register a connection event listener to obtain
	 * connect,disconnect and connection break notifications
	 *
	 * @param listener
	 *            IConnectionEventListener
	 */
	public void registerForConnectionEvent(IConnectionEventListener listener) {
		EventInfrastructure.getEventInfrastructure().addEventListener(listener,
				ConnectionEvent.COMMON_EVENT_TYPE);
	}

	/**
	 * This method is used to unregister a pre-registered connection event
	 * listener.
	 *
	 * @param listener
	 *            IConnectionEventListener
	 */
	public void unRegisterForConnectionEvent(IConnectionEventListener listener) {
		EventInfrastructure.getEventInfrastructure().removeEventListener(
				listener, ConnectionEvent.COMMON_EVENT_TYPE);
	}

	/**
	 * This method obtains an instance of <code>AuthenticationInfo</code> from
	 * an <code>IConnectionInfo</code> object. This instance is required for
	 * connection purpose.
	 */
	private AuthenticationInfo getAuthenticationInfo(
			IConnectionInfo connectionInfo) {
		ConnectionInformation connInfo = connectionInfo
				.getConnectionInformation();
		AuthenticationInfo auth = new AuthenticationInfo();
		auth.setDomain((String) connInfo.getIdentity()
				.getAuthenticationInformation("domain"));
		auth.setUserName((String) connInfo.getIdentity()
				.getAuthenticationInformation(UDPIdentity.USERNAME));
		String password = (String) connInfo.getIdentity()
				.getAuthenticationInformation(UDPIdentity.PASSWORD);

		boolean isEncrypted = UDPIdentity.isEncrypted(password);
		if (isEncrypted) {
			char encryptedChars[] = password.substring(0,
					password.length() - 1).toCharArray();
			byte rawEncPwd[] = new byte[encryptedChars.length];
			for (int i = 0; i < encryptedChars.length; i++)
				rawEncPwd[i] = (byte) encryptedChars[i];
			byte rawPwd[] = m_dencryptor.decrypt(rawEncPwd);
			password = new String(rawPwd);
		}
		auth.setPassword(password);

		auth.setDCOMAuthorization(connectionInfo.getDCOM());
		auth.setRetryCount(connectionInfo.getRetryCount());
		auth.setServerName(connInfo.getHost());
		return auth;
	}

	/**
	 * adds the (container - session id) mapping m_containerSessionMap
	 *
	 * @param sessionId
	 * @param container
	 */
	void addSessionForContainer(String sessionId, IContainer container) {
		if (!m_containerSessionMap.containsKey(container)) {
			Vector sessions = new Vector();
			sessions.addElement(sessionId);
			m_containerSessionMap.put(container, sessions);
		} else {
			Vector sessions = (Vector) m_containerSessionMap.get(container);
			if (sessions.contains(sessionId)) {
				return;
			}
			sessions.addElement(sessionId);
		}
	}

	/**
	 * removes the (container - session id) mapping from m_containerSessionMap
	 *
	 * @param sessionId
	 * @param container
	 */
	void removeSessionForContainer(String sessionId, IContainer container) {
		Vector sessions = (Vector) m_containerSessionMap.get(container);
		if (sessions == null) {
			return;
		}
		sessions.remove(sessionId);
		if (sessions.size() == 0) {
			m_containerSessionMap.remove(container);
		}
	}

	public boolean isContainerConnected(String containerName, String userName) {
		DatabaseManager dbMngr = DatabaseManager.getInstance();
		return dbMngr.isContainerConnected(containerName, userName);
	}

	/*
	 * Database listener used for receiving connection break notifications.
	 */
	class ConnectionDatabaseListener implements IDatabaseListener {
		public void onChange(ChangeNotification cnotify) {

		}

		public void onEvent(EventNotification enotify) {
			if (enotify.getNotificationId().equalsIgnoreCase(
					"event.vrts.misc.connection.break")) {
				m_logger.log(Level.WARNING,

				"Received Connection break notification");

				IContainer container = enotify.getParentContainer();

				// create an Connection Event object
				Vector sessions = (Vector) m_containerSessionMap
						.get(container);
				m_logger
						.log(
								Level.WARNING,

								"Received Connection break notification for"
										+ container.getServerName());
				Connection connection = new Connection(container, sessions,
						null);
				ConnectionEvent connEvent = new ConnectionEvent(connection,
						ConnectionEvent.CONNECTION_BREAK_EVENT);
				EventInfrastructure.getEventInfrastructure()
						.postEvent(connEvent);

				// remove this from the m_containerSessionMap
				m_containerSessionMap.remove(container);
			}

		}

		public void onConnectionBreak(IContainer container) {

		}

		public long getId() {
			return 0;
		}
	}
}
