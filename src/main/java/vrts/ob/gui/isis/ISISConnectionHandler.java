package vrts.ob.gui.isis;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.TypeObject;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.connection.ConnectionHandler;
import vrts.ob.common.identity.UDPIdentity;
import vrts.ob.common.profiles.ConnectionInformation;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.XErrorHelper;

public class ISISConnectionHandler implements IConnectionHandler {
  private IContainer m_databaseForServer;

  private boolean m_isConnected;

  /**
   * Only _postConnectDone sets this; nothing in this class clears it.
   */
  private boolean m_postConnectDone = false;

  private DatabaseListener m_currentConnectionListener;

  /**
   * Unfiltered VRTS_SystemGroup list from the last query in getInitialDataNodes; it stays null
   * until that query runs and is what getDefaultDataNodes returns.
   */
  private Vector objects;

  private String m_serverName;

  private String m_displayName = null;

  private String m_domain;

  private String m_userName;

  private String m_userNameWithoutDomain;

  private String m_password;

  private int m_retryCount;

  private int m_port;

  private boolean m_dcom;

  private IData[] m_initialDataNodes;

  public static final int PORT = 2148;

  public static final int RETRYCOUNT = 0;

  private boolean m_markedOffline;

  /**
   * processError returns 0, 1, 2 or 4 for actOnError to act on, while CONNECTION_ERROR and
   * DCOM_ERROR reuse 0 and 1, so the two groups must not be compared against each other.
   */
  public static final int CONNECTION_ERROR = 0;

  public static final int DCOM_ERROR = 1;

  public static final int RETRY_DCOM = 0;

  public static final int RETRY_NON_DCOM = 1;

  public static final int IGNORE_ERROR = 2;

  public static final int DISPLAY_ERROR = 4;

  private boolean m_connectionComplete;

  private int m_lastKnownError;

  private ISISConnectionCallback m_connectionCallback;

  private ISISConnectionInfo m_connectionInfo;

  /**
   * Used both for the duplicate check in connect and in the connection info, so "already
   * connected" means the same server under this same session id.
   */
  String m_sessionId = "SESSION_OBGUI";

  private ConnectionHandler m_connectionHandler = ConnectionHandler
      .getInstance();

  public ISISConnectionHandler(String serverName, int port, String userName,
                               String password) {
    this(serverName, port, userName, password, RETRYCOUNT);
  }

  public ISISConnectionHandler(String serverName, int port, String userName,
                               String password, int retryCount) {
    m_connectionComplete = false;
    m_serverName = serverName.trim();
    m_password = password;
    m_port = port;
    m_userName = userName;
    // A null login returns here, leaving the domain and user-without-domain fields null;
    // getConnectionInfo passes those nulls on to the identity.
    if (m_userName == null)
      return;
    String username_saved = "";

    if (userName.indexOf("\\") == -1) {
      m_userNameWithoutDomain = userName;
    } else {
      m_userNameWithoutDomain = userName;
      // Counting with the delimiters returned, "dom\bob" gives 3 tokens, while "a\b\c" gives 5 and
      // is rejected with a dialog; after any rejection the user-without-domain field keeps the
      // whole login and the domain stays null.
      if (new StringTokenizer(m_userNameWithoutDomain, "\\", true)
          .countTokens() > 3) {
        String message1 = ISISUtility.getLocalString("ERRMSG.CONNECTDLG2");
        JOptionPane.showMessageDialog(Environment.getParentComponent(),
            message1, ISISUtility.getLocalString("TITLE.ERROR"),
            JOptionPane.ERROR_MESSAGE);
        return;
      }
      StringTokenizer userTokens = new StringTokenizer(m_userNameWithoutDomain,
          "\\");
      // Without delimiters, "\bob" or "dom\" yields a single token and reaches the error branch
      // below.
      if (userTokens.countTokens() > 1) {
        String domain = userTokens.nextToken();
        String userToken = userTokens.nextToken();
        if (domain.length() >= 1 && userToken.length() >= 1) {
          m_userNameWithoutDomain = userToken;
          m_domain = domain;
        } else {
          String message1 = ISISUtility.getLocalString("ERRMSG.CONNECTDLG2");
          JOptionPane.showMessageDialog(Environment.getParentComponent(),
              message1, ISISUtility.getLocalString("TITLE.ERROR"),
              JOptionPane.ERROR_MESSAGE);
          return;
        }
      } else {
        String message1 = ISISUtility.getLocalString("ERRMSG.CONNECTDLG2");
        JOptionPane.showMessageDialog(Environment.getParentComponent(),
            message1, ISISUtility.getLocalString("TITLE.ERROR"),
            JOptionPane.ERROR_MESSAGE);
        return;
      }
    }
  }

  /**
   * Must run before disconnect, which reuses the info and callback created here. An already
   * connected server and session only gets an error dialog, and a failure may call connect again
   * through actOnError.
   */
  public void connect(HashMap parameters) throws Exception {
    m_connectionInfo = getConnectionInfo(parameters);
    m_isConnected = false;
    if (m_connectionHandler.isContainerConnected(m_serverName, m_sessionId)) {
      Object[] msgArgs = { m_serverName };
      String message = MessageFormat.format(ISISUtility
          .getLocalString("ERRMSG.CONNECTHANDLER1"), msgArgs);
      JOptionPane.showMessageDialog(Environment.getParentFrame(), message,
          ISISUtility.getLocalString("TITLE.ERROR"),
          JOptionPane.ERROR_MESSAGE);
      return;
    }
    m_currentConnectionListener = new DatabaseListener();
    m_connectionCallback = new ISISConnectionCallback();
    // An empty user name is accepted only with DCOM; the listener and callback above are replaced
    // even when this returns without sending a request.
    if (m_userNameWithoutDomain != null
        && (m_userNameWithoutDomain.length() == 0) && (!m_dcom)) {
      m_isConnected = false;
      return;
    }
    m_connectionInfo.m_databaseListener = m_currentConnectionListener;
    m_connectionInfo.m_callback = m_connectionCallback;
    m_connectionHandler.connect(m_connectionInfo);
    // Status 0: still pending, 1: connected, 3: failed
    synchronized ("") {
      // The wait ends only after some thread notifies on the interned "" literal, which is the
      // same object wherever that literal appears; interrupts are swallowed, so the loop keeps
      // waiting until the status changes.
      while (m_connectionCallback.getStatus() == 0) {
        try {
          "".wait();
        } catch (InterruptedException ie) {
        }
      }
    }
    if (m_connectionCallback.getStatus() == 1) {
      m_displayName = m_connectionCallback.m_connection
          .getConnectionInformation().getDisplayName();
      m_databaseForServer = m_connectionCallback.m_connection.getContainer();
      m_isConnected = true;
      // If another handler is already registered for the returned container, it is announced as
      // disconnected, dropped from the skin's active list and cleaned up, so only this handler
      // remains for it.
      IConnectionHandler c = ISISUtility
          .getConnectionData(m_databaseForServer);
      if (c != null) {
        EventHelper.fireContainerDisconnected(this, m_databaseForServer, c
            .getInitialDataNodes(), c);
        Vector m_activeConnections;
        m_activeConnections = Environment.getCurrentSkinObject()
            .getActiveConnections();
        if (m_activeConnections != null) {
          m_activeConnections.removeElement(c);
          c.cleanup();
        }
      }
    } else if (m_connectionCallback.getStatus() == 3) {
      if (Environment.debug)
        Debug.write("Connection failed...");
      m_isConnected = false;
      XError err = m_connectionCallback.m_error;
      // The callback's error code picks the action: for example, a DCOM attempt failing with
      // 0xcfff0003 yields RETRY_NON_DCOM and a second connect.
      int processErrorValue = processError(err.getErrorCode(), err);
      actOnError(processErrorValue, err);
    }
    return;
  }

  /**
   * Precondition: for DISPLAY_ERROR the object must be an XError, or the cast throws
   * ClassCastException. Exceptions from a retried connect are swallowed.
   */
  protected void actOnError(int processErrorValue, Object object) {
    switch (processErrorValue) {
      case DISPLAY_ERROR:
        Object[] args = new Object[1];
        if (m_displayName != null)
          args[0] = m_displayName;
        else
          args[0] = m_serverName;
        String message = MessageFormat.format(ISISUtility
            .getLocalString("ERRMSG.CONNECTHANDLER2"), args);
        XErrorHelper.processXError(message, (XError) object);
        break;
      case RETRY_DCOM:
        HashMap map = new HashMap();
        map.put("DCOM", new Boolean(true));
        try {
          connect(map);
        } catch (Exception ex) {
        }

        break;
      case RETRY_NON_DCOM:
        if (Environment.debug)
          Debug.write("Retrying with saved username/password");
        map = new HashMap();
        // The retry passes DCOM false, so m_dcom becomes false and a second 0xcfff0003 maps to
        // DISPLAY_ERROR or IGNORE_ERROR, which stops the recursion after one retry for that code.
        map.put("DCOM", new Boolean(false));
        try {
          connect(map);
        } catch (Exception ex) {
        }

        break;
      case IGNORE_ERROR:
        // Records that the attempt ended without anything to report; readable through
        // isConnectionCompleted.
        m_connectionComplete = true;
        break;
      default:
        break;
    }
  }

  public void disconnect() throws Exception {
    // Throws NullPointerException unless connect has run, since the info and callback are created
    // there.
    m_connectionInfo.m_container = m_databaseForServer;
    m_connectionInfo.m_databaseListener = m_currentConnectionListener;
    m_connectionInfo.m_callback = m_connectionCallback;
    int status = m_connectionCallback.getStatus();
    m_connectionHandler.disConnect(m_connectionInfo);
    synchronized ("") {
      // Waits until the status differs from the value seen before the request, so any transition,
      // including to a failure state, ends the wait.
      while (m_connectionCallback.getStatus() == status) {
        try {
          "".wait();
        } catch (InterruptedException ie) {
        }
      }
    }
    m_isConnected = false;
    return;
  }

  public void shutdown() throws Exception {
    try {
      disconnect();
    } catch (Exception e) {
      if (Environment.debug) {
        Debug.write("Disconnection failed");
      }
      // The message is written only in debug mode, but the exception itself is always logged.
      Debug.write(e);
    }
  }

  public String getDomain() {
    return m_domain;
  }

  public void setInitialDataNodes(IData[] dataObjects) {
    m_initialDataNodes = dataObjects;
  }

  public IData[] getInitialDataNodes() {
    // Queried lazily and cached; an empty result is queried again on the next call, and a null
    // list leaves the field unchanged.
    if ((m_initialDataNodes == null) || (m_initialDataNodes.length == 0)) {
      try {
        objects = m_databaseForServer.getObjects("VRTS_SystemGroup");
        if (objects != null) {
          int size = objects.size();
          Vector nodes = new Vector();
          for (int i = 0; i < size; i++) {
            // Objects with flag bit 2 set are skipped: flags 3 (3 & 2 = 2) is excluded and flags 1
            // is kept.
            if ((((IData) objects.elementAt(i)).getFlags() & 2L) == 0L)
              nodes.add((IData) objects.elementAt(i));
          }
          m_initialDataNodes = new IData[nodes.size()];
          for (int i = 0; i < nodes.size(); i++) {
            m_initialDataNodes[i] = (IData) nodes.elementAt(i);
          }
        }
      } catch (XError err) {
        // When the container state equals this value, the reconnect dialog is shown; otherwise a
        // generic error is shown and the previous nodes are returned.
        if (m_databaseForServer.getState() == 1073741824L)
          DatabaseUtility._showReconnectDialog(err, m_databaseForServer);
        else
          XErrorHelper.processXError(ISISUtility
              .getLocalString("ERRMSG.CONNECT2"), err);
      }
    }
    return m_initialDataNodes;
  }

  /**
   * Returns the unfiltered group list from getInitialDataNodes, or null before that query has run.
   * If setInitialDataNodes supplied a non-empty array, no query runs and this stays null.
   */
  public IData[] getDefaultDataNodes() {
    if ((objects != null) && !(objects.size() == 0)) {
      IData[] obj = new IData[objects.size()];
      for (int i = 0; i < objects.size(); i++) {
        obj[i] = (IData) objects.elementAt(i);
      }
      return obj;
    } else
      return null;
  }

  public boolean isConnected() {
    return m_isConnected;
  }

  public IContainer getDatabase() {
    return m_databaseForServer;
  }

  public IContainer getContainer() {
    return m_databaseForServer;
  }

  public IDatabaseListener getDatabaseListener() {
    return m_currentConnectionListener;
  }

  public DatabaseListener getConnectionListener() {
    return m_currentConnectionListener;
  }

  public String getServerName() {
    return m_serverName;
  }

  private String getDisplayName() {
    if (m_displayName != null)
      return m_displayName;
    return m_serverName;
  }

  public String getUserName() {
    return m_userName;
  }

  /**
   * Stores the code for lastKnownError and maps it to an action; any code not listed here is
   * ignored.
   */
  public int processError(int errorCode, Object errorObject) {
    m_lastKnownError = errorCode;
    switch (errorCode) {
      case 0xcfff0001:
        return DISPLAY_ERROR;
      case 0xcfff0002:
        return DISPLAY_ERROR;
      // DCOM attempts retry without DCOM; otherwise a supplied password means a real failure to
      // show, and a null password is ignored.
      case 0xcfff0003:
        if (m_dcom)
          return RETRY_NON_DCOM;
        else if (m_password != null)
          return DISPLAY_ERROR;
        else
          return IGNORE_ERROR;
      case 0xcfff0006:
        return DISPLAY_ERROR;
      case 0xcfff0007:
        return DISPLAY_ERROR;
      case 0xcfff0009:
        return DISPLAY_ERROR;
      case 0xcfff000a:
        return DISPLAY_ERROR;
      default:
        return IGNORE_ERROR;
    }
  }

  public Vector getTypes() {
    Vector items = new Vector();
    try {
      Vector t = m_databaseForServer.getObjects("VRTS_Type");
      for (int i = 0; i < t.size(); i++) {
        TypeObject to = (TypeObject) t.elementAt(i);
        String typeName = to.getTypeName();
        long flags = to.getFlags();
        // Keeps only types with neither bit 1 nor bit 2 set, so flags 0 is listed and flags 1, 2
        // or 3 are not; on an error an empty vector is returned.
        if (((flags & 2L) == 0L)
            && ((flags & 1L) == 0L)) {
          items.addElement(to.getTypeName());
        }
      }
    } catch (XError err) {
      if (m_databaseForServer.getState() == 1073741824L)
        DatabaseUtility._showReconnectDialog(err, m_databaseForServer);
      else
        XErrorHelper.processXError(ISISUtility
            .getLocalString("ERRMSG.CONNECTHANDLER3"), err);
    }
    return items;
  }

  public void dumpTypes() {
    try {
      Vector t = m_databaseForServer.getObjects("VRTS_Type");
      for (int i = 0; i < t.size(); i++) {
        TypeObject to = (TypeObject) t.elementAt(i);
        // The container is queried even when debug is off; only the output depends on it.
        if (Environment.debug) {
          Debug.write("Server " + m_serverName + " has [type]: "
              + to.getTypeName());
        }
      }
    } catch (XError err) {
      if (m_databaseForServer.getState() == 1073741824L)
        DatabaseUtility._showReconnectDialog(err, m_databaseForServer);
      else
        XErrorHelper.processXError(ISISUtility
            .getLocalString("ERRMSG.CONNECTHANDLER3"), err);
    }
  }

  public String toString() {
    return m_serverName + " [ " + m_userName + " ] ";
  }

  public void cleanup() {

    // Afterwards getInitialDataNodes and getTypes throw NullPointerException until a new connect
    // sets the container.
    m_databaseForServer = null;
    m_currentConnectionListener = null;
    objects = null;
    m_initialDataNodes = null;
  }

  public boolean isConnectionCompleted() {
    return m_connectionComplete;
  }

  public int lastKnownError() {
    return m_lastKnownError;
  }

  private boolean isEncrypted(String userName) {
    if (userName == null || userName.length() == 0)
      return false;
    // The name counts as encrypted only when its last character is U+0001.
    if (userName.charAt(userName.length() - 1) == '\1')
      return true;
    return false;
  }

  /**
   * Reads the optional "DCOM" Boolean and "RETRY_COUNT" Integer; a value of another type throws
   * ClassCastException.
   */
  private ISISConnectionInfo getConnectionInfo(HashMap parameters) {
    ISISConnectionInfo connectionInfo = new ISISConnectionInfo();
    boolean dcom = false;
    if (parameters != null) {
      Boolean b = (Boolean) parameters.get("DCOM");
      if (b != null)
        dcom = b.booleanValue();
    }
    // A non-empty login forces DCOM off, so {"DCOM": true} with "dom\bob" still gives m_dcom
    // false, while a null or empty login keeps the requested value.
    if (m_userName != null) {
      if (m_userName.length() >= 1) {
        dcom = false;
      }
    }
    m_dcom = dcom;
    int retryCount = RETRYCOUNT;
    if (parameters != null) {
      Integer i = (Integer) parameters.get("RETRY_COUNT");
      if (i != null)
        retryCount = i.intValue();
    }
    m_retryCount = retryCount;
    connectionInfo.m_retryCount = m_retryCount;
    connectionInfo.m_dCom = m_dcom;
    // Uses the split user and domain from the constructor, not the full login.
    vrts.ob.common.identity.UDPIdentity username = new UDPIdentity(
        "default", m_userNameWithoutDomain, m_domain, m_password);
    connectionInfo.m_connectionInformation = new ConnectionInformation(
        m_serverName, username, false, false);
    connectionInfo.m_sessionId = m_sessionId;
    return connectionInfo;
  }

  /**
   * Unknown keys return null; a null key throws NullPointerException.
   */
  public String getProperty(String propertyName) {
    if (propertyName.equals("DISPLAYNAME"))
      return m_displayName;
    else if (propertyName.equals("SERVERNAME"))
      return m_serverName;
    else if (propertyName.equals("USERNAMEWITHDOMAIN"))
      return m_userName;
    else if (propertyName.equals("DOMAINNAME"))
      return m_domain;
    else if (propertyName.equals("USERNAMEWITHOUTDOMAIN"))
      return m_userNameWithoutDomain;
    return null;
  }

  /**
   * The offline flag is read and written under this object's monitor.
   */
  public synchronized boolean _isMarkedOffline() {
    return m_markedOffline;
  }

  public synchronized void _markOffline(boolean flag) {
    m_markedOffline = flag;
  }

  public void _postConnectDone() {
    m_postConnectDone = true;
  }

  public boolean isPostConnectDone() {
    return m_postConnectDone;
  }
}
