package vrts.ob.gui.core.connection;

import vrts.ob.ci.dom.IContainer;

/**
 * What the console knows of one host connection: the host, the user and the
 * container (database) the connection gives.
 */
public interface IConnectionInfo
{
	public String getServerName();

	public String getUserName();

	public IContainer getContainer();

	public boolean isConnected();
}
