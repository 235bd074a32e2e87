package vrts.ob.ci.net;

import vrts.ob.ci.dom.PacketData;

/**
 * Told by a connection of what the server pushes, of a completed connect and of a break.
 */
public interface IConnectionListener
{
	/**
	 * Handles a packet the server sent unasked; the result is acknowledged to the server.
	 */
	public boolean onReceive(PacketData data);

	public void onConnect(String serverName);

	public void onConnectionBreak(String serverName, Connection connection);
}
