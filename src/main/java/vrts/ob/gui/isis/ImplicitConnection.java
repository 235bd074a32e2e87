package vrts.ob.gui.isis;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.identity.UDPIdentity;
import vrts.ob.common.profiles.ConnectionInformation;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.core.skin.ConnectAction;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.XErrorHelper;

/**
 * This class implements the "Connect as..." action with localized text.
 * 
 *
 */
public class ImplicitConnection extends AbstractAction {

	/**
	 * This is the single shared instance, created on first use by getImplicitConnection.
	 */
	private static ImplicitConnection current;

	public final static int CONNECT_AS = 0;
	public final static int DOUBLE_CLICKED = 1;

	private ISISSkin m_skin;

	private int m_currentMode;

	private String m_currentServer;
	
	private Vector m_activeConnections;

	private ImplicitConnection() {
		super(ISISUtility.getLocalString("ACTION.CONNECT_AS"));
		ImageIcon icon = ImageLoader.getImageIcon(this.getClass(), "VIP_srv_connected_16.gif");
		putValue(Action.SMALL_ICON, icon);
		m_skin = ISISEnvironment.currentSkin;
		// The skin and its connection vector are captured once, when that instance is first built.
		m_activeConnections = m_skin.m_activeConnections;
	}

	public static ImplicitConnection getImplicitConnection() {
		if (current == null) {
			current = new ImplicitConnection();
		}
		return current;
	}

	/**
	 * Sets in which mode this Action is used.
	 *
	 * @param mode The mode. One of CONNECT_AS or DOUBLE_CLICKED.
	 */
	public void setMode(int mode) {
		m_currentMode = mode;
	}

	/**
	 * Sets the server which is either clicked or which is double clicked
	 *
	 * @param server A String representing the server name.
	 */
	public void setCurrentServer(String server) {
		m_currentServer = server;
	}

	/**
	 * Chooses the operation to be performed baesd on the flag set
	 *
	 * @param event  ActionEvent
	 */
	public void actionPerformed(ActionEvent event) {
		// Mode and server must be set before the action fires. Any mode other than the two
		// constants does nothing.
		if (m_currentMode == CONNECT_AS) {
			connectAs(event);
		}
		if (m_currentMode == DOUBLE_CLICKED) {
			doubleClicked(event);
		}
	}

	private void connectAs(ActionEvent event) {
		m_skin.m_connectAction.setConnectAs(m_currentServer);
		m_skin.m_connectAction.actionPerformed(event);
	}

	private void connectAgain(ActionEvent event) {
		m_skin.m_connectAction.setSelectedServer(m_currentServer);
		m_skin.m_connectAction.actionPerformed(event);
	}

	private void doubleClicked(ActionEvent event) {

		String username = "";
		String password = "";
		boolean pwStored = false;
		Enumeration histItems = m_skin.m_history.getHistoryItems();
		// The first history entry whose host matches case-insensitively wins. With no match,
		// username and password stay empty strings.
		while (histItems.hasMoreElements()) {

			ConnectionInformation cHist = (ConnectionInformation) histItems.nextElement();

			if (cHist.getHost().equalsIgnoreCase(m_currentServer)) {
				username = (String) cHist.getIdentity().getAuthenticationInformation(UDPIdentity.USERNAME);
				pwStored = cHist.isPasswordStored();
				if (pwStored) {
					password = (String)cHist.getIdentity().getAuthenticationInformation(UDPIdentity.PASSWORD);
					break;
				} else {
					if (Environment.debug) Debug.write("Password was not stored earlier...");
					break;
				}
			}
		}

		// Get the connection action. Will be an implementation of ISIS plugin's connection action.
		ConnectAction clientConnAction = m_skin.getConnectAction();

		// Based on its availability, try to connect.
		if (clientConnAction instanceof ISISConnectAction) {

			ISISConnectAction udpConnAction = (ISISConnectAction) clientConnAction;

			ConnectionHistory connHistory;

			// Username known but no stored password - bring up dialog to get the info.
			if (username != null && username.length() > 0 && pwStored == false) {
				connHistory = m_skin.getConnectionHistory();
				ISISConnectionDialog connDialog = new ISISConnectionDialog(connHistory);
				connDialog.setConnectAs(m_currentServer);
				connectAgain(event);
			} else {

				IConnectionHandler connData = null;
				
				// User name and password exist - procure.
				if (pwStored) {
					
					// Uses fixed port 2148. The flag before the final 0 is false when a password
					// was stored and true otherwise.
					connData = udpConnAction.connect(m_currentServer, 2148,
							username, password, false, 0);
				} else {
					connData = udpConnAction.connect(m_currentServer, 2148,
							username, password, true, 0);
				}

				// If connection info non-null, do post-connection operations.
				if (connData != null) {
					udpConnAction.postConnect(connData, password, pwStored);
				} else {
					connectAgain(event);
				}

			}
		} else {
			// Any other kind of connect action goes straight to the interactive path.
			connectAgain(event);
		}
	}

	/**
	 * Returns the system group objects of the given container.
	 *
	 * @param container IContainer
	 * @return IData[] The objects, or null if none were found
	 */
	protected IData[] getInitialObjects(IContainer container) {

		Vector theObjectSysGrp = null;
		try {
			theObjectSysGrp = container.getObjects("VRTS_SystemGroup");
		} catch (XError er) {

			long connState = container.getState();

			if (connState == 1073741824L) {
				DatabaseUtility._showReconnectDialog(er, container);
			} else {
				XErrorHelper.processXError(ISISUtility.getLocalString("ERRMSG.CONNECT2"), er);
			}
		}

		// If null or no elements were found, then return null.
		if (theObjectSysGrp == null || theObjectSysGrp.size() == 0) {
			return null;
		}

		// Transfer the Vector object to an array.
		IData[] tempArray = new IData[theObjectSysGrp.size()];

		for (int index = 0; index < theObjectSysGrp.size(); index++) {
			IData data = (IData) theObjectSysGrp.elementAt(index);
			tempArray[index] = data;
		}

		return tempArray;
	}

}
