package vrts.ob.common.connection;

import java.util.EventListener;

/**
 * Told of the connections of the console: made, closed and broken.
 */
public interface IConnectionEventListener extends EventListener
{
	public void processConnectEvent(Connection connection);

	public void processDisconnectEvent(Connection connection);

	public void processConnectionBreakEvent(Connection connection);
}
