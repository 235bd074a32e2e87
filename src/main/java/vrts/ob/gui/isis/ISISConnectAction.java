/*
 * Runs the Connect command. actionPerformed picks a dialog by OS and skin setting, presets any
 * server given through setSelectedServer or setConnectAs, and loops showing the dialog until the
 * user cancels or a connection is obtained. connect builds a handler through the skin's factory
 * and tries it. On certain errors connect may swap m_dlg for another dialog, which the loop then
 * shows. postConnect records history, adds the connection to the skin's active list, registers the
 * database listener and schedules the PostConnect task. The fields m_dlg, m_currentServer,
 * connectAs, canExit and retryCount carry state between these methods.
 */
package vrts.ob.gui.isis;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.core.skin.ConnectAction;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.ob.gui.utils.XErrorHelper;
import vrts.ob.gui.utils.task.AsynchUtility;

/**
 *Class ISISConnectAction
 *This class takes care of the Connect menu item click
 *
 */
public class ISISConnectAction extends AbstractAction implements ConnectAction 
{
	/**
	 * These two collections are taken from the skin, so entries added here are seen by the skin.
	 */
	private ConnectionHistory m_history;
	private Vector m_activeConnections;
	private boolean canExit = false;
	private boolean m_bDisableServer = false;
	private boolean connectAs = false;
	private String m_currentServer = null;
	/**
	 * Starts at 0 and is raised by the six-argument connect on one specific error code. It is sent
	 * as RETRY_COUNT on the next try and is not reset when actionPerformed ends.
	 */
	private  int retryCount;
	private ISISSkin m_skin;
	private IConnectionDialog m_dlg;
	
	public ISISConnectAction()
	{
		super(ISISUtility.getLocalString("ACTION.CONNECT"));
		putValue(Action.SMALL_ICON, ImageLoader.getImageIcon(this.getClass(),
				"VIP_srv_connected_16.gif"));
		putValue(Action.SHORT_DESCRIPTION, ISISUtility.getLocalString
				("TOOLTIP.CONNECT"));
		String mnemonic = ISISUtility.getLocalString("MNEMONIC.CONNECT");
		// The mnemonic is the first char of the localized string, so that string must not be
		// empty.
		putValue(Action.MNEMONIC_KEY, new Integer(mnemonic.charAt(0)));
	}
	
	public ISISConnectAction(ISISSkin skin)
	{
		this();
		m_history = skin.m_history;
		m_activeConnections = skin.m_activeConnections;
		m_skin = skin;
	}
	
    /**
     * Setting connectAs makes actionPerformed use an ISISConnectionDialog in connect-as mode,
     * whatever the OS.
     */
    public void setConnectAs(String serverName) {
        m_currentServer = serverName;
	    connectAs = true;
    }
	public void setSelectedServer(String serverName){
		m_currentServer = serverName;
		connectAs = false;
	}
	public void setSelectedServer(String serverName, boolean bServerEditable)
	{
		m_currentServer = serverName;
		m_bDisableServer = bServerEditable;
		connectAs = false;
	}

    /**
     * Unlike the six-argument overload, this one always sends RETRY_COUNT 0 and returns the
     * handler even when it did not connect.
     */
    public IConnectionHandler connect(String serverName, int port, String userName, String password, 
				      boolean dcomAuth)
    {
	IConnectionHandler connection = null;
	WaitCursorUtility.showWaitCursor(Environment.getParentComponent());
	ISISConnectionHandlerFactory cFactory = 
	    m_skin.getISISConnectionHandlerFactory();
	HashMap initParams = new HashMap();
	initParams.put("DCOM", new Boolean(dcomAuth));
	initParams.put("RETRY_COUNT", new Integer(0));
	connection = 
	    cFactory.getNewConnectionHandler(serverName, port, 
					     userName, password);
	try {
	    connection.connect(initParams);
	    if (connection.isConnected()) {
		WaitCursorUtility.hideWaitCursor(Environment.getParentComponent());
		return connection;
	    }
	    else {
		WaitCursorUtility.hideWaitCursor(Environment.getParentComponent());
		// On Windows only the first error code is checked here; the connect-as switch below runs
		// only on other systems. In the six-argument overload it runs on every system.
		if (System.getProperty("os.name").indexOf("Windows") != -1) {
		    if (connection.lastKnownError() == -805371903) {
			m_dlg = new AdvancedDCOMDialog(m_history);
		    }
		}
		else if (connection.lastKnownError() == -805371901) {
		    connectAs = false;
		    // The server name is read from the current dialog before it is replaced, so the new
		    // dialog reopens on the same server in connect-as mode.
		    m_currentServer = m_dlg.getServerName();
		    m_dlg = new ISISConnectionDialog(m_history);
		    m_dlg.setConnectAs(m_currentServer);
		}
		return connection;
	    }
	}
	catch(Exception ex) {
	    WaitCursorUtility.hideWaitCursor(Environment.getParentComponent());
	    showConnectError(ex);
	    return null;
	}
    }	    

	public IConnectionHandler connect(String serverName, int port, String userName, String password, 
									  boolean dcomAuth, int retryCount)
	{
		IConnectionHandler connection = null;
		WaitCursorUtility.showWaitCursor(Environment.getParentComponent());
		ISISConnectionHandlerFactory cFactory = 
				m_skin.getISISConnectionHandlerFactory();
		HashMap initParams = new HashMap();
		initParams.put("DCOM", new Boolean(dcomAuth));
		initParams.put("RETRY_COUNT", new Integer(retryCount));
		connection = 
				cFactory.getNewConnectionHandler(serverName, port, 
												 userName, password);
		try {
			connection.connect(initParams);
			if (connection.isConnected()) {
				WaitCursorUtility.hideWaitCursor(Environment.getParentComponent());
				return connection;
			}
			else {
				WaitCursorUtility.hideWaitCursor(Environment.getParentComponent());
				if (System.getProperty("os.name").indexOf("Windows") != -1) {
					if (connection.lastKnownError() == -805371903) {
						m_dlg = new AdvancedDCOMDialog(m_history);
					}
				}
				if (connection.lastKnownError() == -805371901) {
					// The raised count is kept in the field, and actionPerformed passes it on the
					// next try.
					this.retryCount = retryCount + 1;
					connectAs = false;
					m_currentServer = m_dlg.getServerName();
					m_dlg = new ISISConnectionDialog(m_history);
					m_dlg.setConnectAs(m_currentServer);
				}
				// Returning null makes actionPerformed loop again and show the dialog, which may
				// have been replaced above.
				return null;
			}
		}
		catch(Exception ex) {
			WaitCursorUtility.hideWaitCursor(Environment.getParentComponent());
			showConnectError(ex);
			return null;
		}
	}
	
	private void showConnectError(Exception ex)
	{
		// XError failures go through XErrorHelper with a localized heading; any other exception is
		// shown as its toString in an error box.
		if (ex instanceof XError) {
			XErrorHelper.processXError(ISISUtility.getLocalString("ERRMSG.CONNECT1"), (XError) ex);
		}
		else {
			JOptionPane.showMessageDialog(Environment.getParentComponent(), ex.toString(),
										  ISISUtility.getLocalString("TITLE.ERROR"),
					JOptionPane.ERROR_MESSAGE);
		}
	}
	
	public void postConnect(IConnectionHandler connection, String password, 
							boolean remember)
	{
		// Nothing happens for a handler that did not connect, so the history gets only successful
		// logins.
		if (connection.isConnected()) {
			if (m_history != null) {
				String label = DatabaseUtility.getDisplayName(connection);
				m_history.addHistoryItem(connection.getServerName(),
										 connection.getUserName(), password, remember, label);
			}
			IContainer rootContainer = connection.getContainer();
			if (rootContainer == null) {
				return;
			}
			// nothing to register for a container in this state
			if(rootContainer.getState() == 1073741824L)
			{
				return;
			}
			// The connection is listed as active only after the root container exists and is not
			// in the skipped state.
			m_activeConnections.addElement(connection);
			try {
				// The database listener is registered for all events with "*". A failure is
				// reported, but the post-connect task is still scheduled.
				rootContainer.registerForEvent(connection.getDatabaseListener(), "*");
			} catch (XError e) {
			    XErrorHelper.processXError(ISISUtility.getLocalString("ERRMSG.CONNECT1"),e);
			}
			
			// The PostConnect work runs off the calling thread. canExit ends the dialog loop in
			// actionPerformed.
			AsynchUtility.scheduleAsynchronousTask(null, new PostConnect(connection));
			canExit = true;
		}
	}
	
	public void actionPerformed(ActionEvent e) {
        // Clears state left over from an earlier run before a new dialog is chosen.
        m_dlg = null;
		canExit = false;
		// On Windows the dialog is the advanced DCOM dialog when the skin shows the More button,
		// otherwise the plain DCOM dialog; other systems get ISISConnectionDialog.
		if (System.getProperty("os.name").indexOf("Windows") != -1) {
			if (m_skin.showMoreButton) {
				m_dlg = new AdvancedDCOMDialog(m_history);
			}
			else {
				m_dlg = new DCOMConnectionDialog(m_history);
			}
		}
		else {
			m_dlg = new ISISConnectionDialog(m_history);
		}
		if (m_currentServer != null) {
		    if (connectAs) {
		        m_dlg = new ISISConnectionDialog(m_history);
		        m_dlg.setConnectAs(m_currentServer);
            }
		    else {
		        m_dlg.setSelectedServer(m_currentServer, m_bDisableServer);
            }
		}
		while(!canExit) {
			WaitCursorUtility.hideWaitCursor(Environment.getParentComponent());
			// The server is applied again on each pass because connect may have replaced m_dlg
			// with a new dialog.
			if (m_currentServer != null) {
			    if (connectAs) {
			        m_dlg.setConnectAs(m_currentServer);
                }
			    else {
				m_dlg.setSelectedServer(m_currentServer, m_bDisableServer);
                }			
            }
			m_dlg.reset();
			m_dlg.setVisible(true);
			if (!m_dlg.okPressed()) {
				canExit = true;
				continue;
			}
			// A blank user name is refused unless DCOM authentication is chosen; the error is
			// shown and the loop repeats.
			if (m_dlg.getUserName().trim().length() < 1 && 
				m_dlg.isDCOMAuthentication() == false) {
				String mesg = ISISUtility.getLocalString("ERRMSG.CONNECTDLG2");
				JOptionPane.showMessageDialog(Environment.getParentComponent(),mesg,
											  ISISUtility.getLocalString("TITLE.ERROR"),
						JOptionPane.ERROR_MESSAGE);
			}
			else {
				IConnectionHandler connection = 
						connect(m_dlg.getServerName(), m_dlg.getPort(), m_dlg.getUserName(), 
								m_dlg.getPassword(), m_dlg.isDCOMAuthentication(), retryCount);
                // A handler that reports its connection completed ends the loop without
                // postConnect. Any other non-null handler goes through postConnect. A null handler
                // repeats the loop.
                if (connection!= null && connection.isConnectionCompleted() ) { 
                    canExit = true; 
                    break; 
                } 
                else if (connection != null){ 
					postConnect(connection, m_dlg.getPassword(), m_dlg.shouldRememberPassword());
					canExit = true;
				}
			}
		}
		// Clearing these ensures the next Connect click starts without a preset server.
		canExit = false;
		m_currentServer = null;
		WaitCursorUtility.hideWaitCursor(Environment.getParentComponent());
        m_dlg = null;
	}

}
