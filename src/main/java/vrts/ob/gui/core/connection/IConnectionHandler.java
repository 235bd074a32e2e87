package vrts.ob.gui.core.connection;

import java.util.HashMap;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;

/**
 * The string constants are key names, for getProperty lookups and possibly the connect() parameter
 * map. Callers may match on the literal text, so changing a value, not just a name, changes which
 * entry is found.
 */
public interface IConnectionHandler extends IConnectionInfo {

	
	public static final String DISPLAYNAME= "DISPLAYNAME";
	public static final String SERVERNAME= "SERVERNAME";
	/**
	 * key for Domain username
	 */
	public static final String USERNAME_WITH_DOMAIN= "USERNAMEWITHDOMAIN";
	/**
	 * key for stand-alone username
	 */
	public static final String USERNAME_WITHOUT_DOMAIN= "USERNAMEWITHOUTDOMAIN";
	/**
	 * Domain name if any 
	 */
	public static final String DOMAINNAME= "DOMAINNAME";
 
	/**
	 * These two keys name connection options, apart from the display, server, user and domain keys
	 * above.
	 */
	public static final String DCOM_KEY = "DCOM";
	public static final String RETRY_COUNT_KEY = "RETRY_COUNT";
	
	/**
	 * Connection Handler should fire off DCI initialization.
	 */
	public void connect(HashMap parms) throws Exception;
	
	/**
	 * disconnection 
	 */
	public void disconnect() throws Exception;

	/**
	 * clean up process
	 */
	public void cleanup();

	/**
	 * after the connection set to be ready, need not be null.
	 */
	public IData[] getInitialDataNodes();

	/**
	 * The element type is not stated here; callers cast each element themselves.
	 */
	public Vector getTypes();

	
	/**
	 * DatabaseListener who listens events
	 */
	public IDatabaseListener getDatabaseListener();

	/**
	 * when connection failed, such as version mismatch or security
	 * return continue trying or jump the connection callback
	 */
	public int processError(int errCode, Object errObject);

	/**
	 * return the connectoin successful or not
	 * the connection callback will only continue polling when this return false;
	 */
	public boolean isConnectionCompleted();
	
	/**
	 * Last known error
	 */
	public int lastKnownError();
	
	/**
	 * method to get any information stored in the connection handler 
	 * if the user did not or cannot use more strongly typed methods in IContainer to 
	 * get this information
	 */
	public String  getProperty(String name);

}
