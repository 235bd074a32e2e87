/*
 * Creates ISISConnectionHandler instances for the skin's connection framework, passing only
 * server, port, user name and password so each handler gets the default retry count.
 */
package vrts.ob.gui.isis;

import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.core.connection.IConnectionHandlerFactory;

public class ISISConnectionHandlerFactory implements IConnectionHandlerFactory {
  ISISSkin m_skin;

  ISISConnectionHandlerFactory m_factory;

  public ISISConnectionHandlerFactory(ISISSkin skin) {
    m_skin = skin;
  }

  public IConnectionHandler getNewConnectionHandler(String serverName,
                                                    int port, String userName, String password) {
    return new ISISConnectionHandler(serverName, port, userName,
        password);
  }
}
