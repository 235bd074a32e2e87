package vrts.ob.common.connection;

import vrts.ob.ci.utils.XError;

/**
 * Told how a queued connection request goes: status texts, success, failure and disconnect.
 */
public interface IConnectionCallback
{
	public void updateStatus(String message, Connection connection);

	public void onConnect(Connection connection);

	public void onConnectFail(XError error, String sessionId);

	public void onDisconnect();
}
