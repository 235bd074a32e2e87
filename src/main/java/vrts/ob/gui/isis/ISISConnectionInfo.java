/*
 * Carries one connect or disconnect request from ISISConnectionHandler to the shared
 * ConnectionHandler, which reads it through the IConnectionInfo getters. The handler fills the
 * package-private fields directly. The container is set only before a disconnect, while the
 * callback and listener are set before both kinds of request.
 */
package vrts.ob.gui.isis;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.ISessionDatabaseListener;
import vrts.ob.common.connection.IConnectionCallback;
import vrts.ob.common.connection.IConnectionInfo;
import vrts.ob.common.profiles.ConnectionInformation;

public class ISISConnectionInfo implements IConnectionInfo {
  IConnectionCallback m_callback;

  ISessionDatabaseListener m_databaseListener;

  IContainer m_container;

  ConnectionInformation m_connectionInformation;

  int m_retryCount;

  String m_sessionId;

  /**
   * Already forced false by the handler whenever a non-empty login was given.
   */
  boolean m_dCom;

  public IConnectionCallback getConnectionCallback() {
    return m_callback;
  }

  public ConnectionInformation getConnectionInformation() {
    return m_connectionInformation;
  }

  public IContainer getContainer() {
    return m_container;
  }

  public boolean getDCOM() {
    return m_dCom;
  }

  public ISessionDatabaseListener getDatabaseListener() {
    return m_databaseListener;
  }

  public int getRetryCount() {
    return m_retryCount;
  }

  public String getSessionId() {
    return m_sessionId;
  }
}
