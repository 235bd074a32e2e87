package vrts.ob.common.connection;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.ISessionDatabaseListener;
import vrts.ob.common.profiles.ConnectionInformation;

/**
 * This interface has to be implemented by all classes wanting to use the
 * connect service. API for obtaining the container object can also be given
 * 
 */
public interface IConnectionInfo {

	/**
	 * This API is called by the connection handler for retrieving the
	 * connection information to connect with
	 * 
	 * @return connection information requested
	 */
	public ConnectionInformation getConnectionInformation();

	/**
	 * This api is used by the connection handler to identify the sessions for
	 * which connect has to take place
	 * 
	 * @return sessionId identifying the user session
	 */
	public String getSessionId();

	/**
	 * This API returns the database listener registered with the DOM/DataSource
	 * for all data object updates
	 * 
	 * @return databaseListener
	 */
	public ISessionDatabaseListener getDatabaseListener();

	/**
	 * This API returns the callback class that the connection handler has to
	 * call once the connection has been established/not established
	 * 
	 * @return ConnectionCallback
	 */
	public IConnectionCallback getConnectionCallback();

	/**
	 * This API returns the container object used for disconnecting
	 * 
	 * @return IContainer
	 */
	public IContainer getContainer();

	/**
	 * This API returns boolean for the type of container to be connected
	 */
	boolean getDCOM();

	/**
	 * This API returns the retry count to be used for the connection
	 */
	public int getRetryCount();

}
