package vrts.ob.gui.core.connection;

/**
 * Makes the skin's connection handler for one host and user.
 */
public interface IConnectionHandlerFactory
{
	public IConnectionHandler getNewConnectionHandler(String serverName, int port,
		String userName, String password);
}
