package vrts.ob.ci.dom;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.net.Connection;
import vrts.ob.ci.net.ConnectionFactory;
import vrts.ob.ci.net.IAuthorisable;
import vrts.ob.ci.net.IConnectionListener;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.CatalogRegistry;
import vrts.ob.ci.utils.ConnectionBreakDetector;
import vrts.ob.ci.utils.Host;
import vrts.ob.ci.utils.UDPBroadcast;
import vrts.ob.ci.utils.XError;
import vrts.ob.ci.utils.logging.VEALogManager;
import vrts.ob.ci.utils.scheduler.CITimer;
import vrts.ob.ci.utils.scheduler.ITimer;
import vrts.ob.ci.utils.scheduler.Scheduler;

/**
 * This is the class which provides the methods to create/retrieve container
 * objects. <CODE>CatalogRegistry</CODE> is notified by this class on
 * disconnection.
 * 
 */
public class CIDatabaseManager extends DatabaseManager implements IConnectionListener, ITimer {

    /**
     * Connection policy with which direct connection will be made for each
     * remote server.
     */
    public static final int NON_PROXY_CONNECTON = 1;
    /**
     * Connection policy with which proxy connecton will be made through
     * assiciated server.
     */
    public static final int PROXY_CONNECTON = 2;
    private static final String CONFIG_FILE = "config.dat";
    /**
     * Thirty minutes in milliseconds (1000 * 60 * 30 = 1,800,000). It is handed to CITimer along
     * with this manager as the ITimer, and notifyTimerTick reruns the host discovery broadcast.
     */
    private static final int HOST_DISCOVERY_TIME = 1000 * 60 * 30; // 30 min.

    // Plug-ins loaded by default.
    private static final String[] DEFAULT_PLUGINS = { "vrts.ob.ci.compat30.dom.ISISPlugin", "vrts.ob.ci.compatx.dom.ISISPluginX" };
    /**
     * Keys of the configuration Hashtable filled by createDefaultConfigTable; invokeAndLoadPlugins
     * reads back the plug-in class name array stored under PARAM_PLUGINS.
     */
    private static final String PARAM_PLUGINS = "Plug-ins";
    private static final String PARAM_CONNECTION_POLICY = "ConnectionPolicy";
    private static final String PARAM_ASSOCIATED_SERVER = "AssociatedServer";
    /**
     * Server name that getContainer handles without DNS, credentials or a Connection;
     * getLocalContainer looks up this same identifier through getContainerOnId.
     */
    protected static final String LOCAL_DATABASE = "LocalDatabase";
    /**
     * Port used when a server name carries no ":port" suffix, and the port the UDP host discovery
     * broadcaster is created on.
     */
    private static final int DEFAULT_CONNECTION_PORT = 2148;
    /**
     * Singleton set by createInstance and cleared at the end of shutdown, so the next
     * createInstance call after a shutdown builds and configures a fresh manager.
     */
    private static CIDatabaseManager m_instance;
    /**
     * Holds NON_PROXY_CONNECTON or PROXY_CONNECTON; createConnectionObject reads it to decide
     * whether to dial the database's own address or m_associatedServer.
     */
    private int m_connectionPolicy;
    /**
     * Dotted address of the proxy server as resolved by setAssociatedServer, or the empty string
     * when none was set or resolution failed.
     */
    private String m_associatedServer;
    // m_databaseObjects = Vector of type Database.
    private Vector m_databaseObjects = new Vector();
    /**
     * Private containers keyed by their getServerName value. getContainerOnId checks this table
     * before the connected databases, so an entry here hides a database whose connection id is the
     * same string.
     */
    private Hashtable m_privateDatabases = new Hashtable();
    /**
     * Attached IPlugin instances, kept unique by getName through isPluginExisting and drained
     * front to back by shutdown.
     */
    private Vector m_pluginComponents;
    /**
     * Maps an event mask string to a Vector of IDatabaseListener objects registered for all
     * databases. While m_isRegisteredForAllDatabases is true, registerEvents replays every pair
     * onto each database that getContainer creates or re-initializes.
     */
    private Hashtable m_eventListeners;
    /**
     * Repeating timer created lazily by enableHostDiscovery, paused by disableHostDiscovery and
     * killed by shutdown.
     */
    private CITimer m_timer;
    /**
     * Hosts found by the last broadcast. Writers swap in a whole new Vector under m_hostsLock
     * instead of editing the old one, so enumHosts copies from a list that does not change under
     * it.
     */
    private Vector m_hosts;
    /**
     * Guards m_hosts, m_hostDiscoveryEnabled and the setup of m_udpBroadcast and m_timer. It is
     * separate from the monitor on this, which getContainer and the synchronized methods use.
     */
    private final Object m_hostsLock = new Object();
    /**
     * Created on the first enableHostDiscovery with DEFAULT_CONNECTION_PORT and the caller's
     * timeout; the result of its sendBroadcastAndDetectHosts becomes m_hosts.
     */
    private UDPBroadcast m_udpBroadcast;
    /**
     * True between enableHostDiscovery and disableHostDiscovery; while it is set, another enable
     * call returns at once without applying its timeout.
     */
    private boolean m_hostDiscoveryEnabled;
    /**
     * Non-null only while ping is enabled; enablePing returns early when it is set, and
     * disablePing and shutdown shut it down and clear it.
     */
    private ConnectionBreakDetector m_connectionBreakDetector;
    private static Logger m_logger;
    static {
        // Runs in a static initializer, so the logger exists before createInstance or any instance
        // method logs; it is fetched under the "vrts.ob.ci.utils" name using the shared
        // CILogPreferences.
        CILogPreferences logPref = CILogPreferences.getInstance();
        m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils", logPref);
    }
    /**
     * Maps a client session key to a Vector of the containers that session obtained. The key is a
     * Long or a String depending on the listener type, as decided by getSessionId.
     */
    private Hashtable m_sessionBasedConnections = new Hashtable();

    /**
     * Initializes the registry.
     */
    protected CIDatabaseManager() {
        // Defaults are direct connections, no associated server, no plug-ins and no global event
        // listeners, with discovery off until enableHostDiscovery runs.
        m_connectionPolicy = NON_PROXY_CONNECTON;
        m_associatedServer = "";
        m_pluginComponents = new Vector();
        m_eventListeners = new Hashtable();
        // Cleared here so that getContainer does not replay m_eventListeners until
        // registerForEvent(IDatabaseListener, String) has run.
        m_isRegisteredForAllDatabases = false;
        // Initialize the m_hosts so that it will never be null.
        m_hosts = new Vector();
        m_hostDiscoveryEnabled = false;
    }

    /**
     * Returns the <CODE>CIDatabaseManager</CODE> object. This is an static
     * method used for creating the object and to get the object.
     * 
     * @return <CODE>CIDatabaseManager</CODE> instance.
     */
    public static DatabaseManager createInstance() {
        // Only the first call, or the first call after shutdown cleared m_instance, constructs and
        // configures the manager; later calls return the same object.
        if (m_instance == null) {
            m_instance = new CIDatabaseManager();
            // Build the default configuration data.
            Hashtable configData = new Hashtable(10);
            // The table is filled in place, and invokeAndLoadPlugins then reads the plug-in names
            // from it.
            m_instance.createDefaultConfigTable(configData);
            try {
                // Invoke the plugins with the configuration table.
                m_instance.invokeAndLoadPlugins(configData);
                if (m_logger.isLoggable(Level.INFO))
                    m_logger.log(Level.INFO, "DatabaseManager instantiation complete");

            } catch (Exception e) {
                if (m_logger.isLoggable(Level.SEVERE))
                    m_logger.log(Level.SEVERE, "Plugin invokation/loading failed: ", e);
                // m_instance was assigned before the plug-ins loaded. So this call returns null,
                // while the next call skips the block and returns that same instance with whatever
                // plug-ins attached before the failure.
                return null;
            }
        }
        // Runs on every call, including calls that reuse the existing instance, so purging is
        // marked enabled again each time; enablePurging returns at once while this flag is set.
        m_purgingEnabled = true;
        return m_instance;
    }

    /**
     * Returns the current connection policy.
     * 
     * @see #NON_PROXY_CONNECTON
     * @see #PROXY_CONNECTON
     * @return Connection type.
     */
    public int getConnectionPolicy() {
        return m_connectionPolicy;
    }

    /**
     * Sets the connection policy with which the connections will be
     * established.
     * 
     * @param conPolicy
     *            Connection policy.
     * @see #NON_PROXY_CONNECTON
     * @see #PROXY_CONNECTON
     */
    private void setConnectionPolicy(int conPolicy) {
        // Only the two policy constants change the field; any other value, say 3, leaves the
        // current policy as it was.
        if (conPolicy != PROXY_CONNECTON) {
            if (conPolicy == NON_PROXY_CONNECTON)
                m_connectionPolicy = conPolicy;
        } else
            m_connectionPolicy = conPolicy;
    }

    /**
     * Returns the address of associated server for the proxy connection.
     * 
     * @return Address of associated server, empty if none is set.
     */
    public String getAssociatedServer() {
        return m_associatedServer;
    }

    /**
     * Sets the associated server while connecting through proxy.
     * 
     * @param associatedServer
     *            Server name of the associated server.
     */
    private void setAssociatedServer(String associatedServer) {
        // A null name keeps the current value instead of clearing it.
        if (associatedServer == null)
            return;
        try {
            // Stores the resolved dotted address, not the name, so under the proxy policy
            // makeConnection receives an address.
            m_associatedServer = InetAddress.getByName(associatedServer).getHostAddress();
        } catch (Exception e) {
            if (m_logger.isLoggable(Level.SEVERE))
                m_logger.log(Level.SEVERE, " exception ", e);
            // On a failed lookup the field falls back to empty, and createConnectionObject would
            // then pass that on as the server under the proxy policy.
            m_associatedServer = "";
        }
    }

    /**
     * Invokes the plugin methods for the plugins details specified in the
     * configuration.
     * 
     * @param configData
     *            Configuration details.
     * @throws Exception
     *             If plug-in invokation is not successful.
     */
    protected void invokeAndLoadPlugins(Hashtable configData) throws Exception {
        // The value must be a String array of fully qualified IPlugin class names; when there is
        // no entry, nothing is loaded and the method returns normally.
        String[] plugins = (String[]) configData.get(PARAM_PLUGINS);
        if (plugins == null)
            return;

        for (int i = 0; i < plugins.length; i++) {
            String pluginName = plugins[i];
            // Any lookup, instantiation or cast failure ends the loop and propagates to
            // createInstance; plug-ins attached earlier in the array stay attached.
            Class pluginClame = Class.forName(pluginName);
            IPlugin plugin = (IPlugin) pluginClame.newInstance();
            // attachPlugin skips a plug-in whose name is already present, so listing the same
            // class twice attaches it once.
            attachPlugin(plugin);
            if (m_logger.isLoggable(Level.FINE)) {
                StringBuffer buffer = new StringBuffer();
                buffer.append("Plugin is loaded: ");
                buffer.append(pluginName);
                m_logger.log(Level.FINE, buffer.toString());
            }
        }
    }

    /**
     * Creates the default values for all the configuration data.
     * 
     * @param configData
     *            Reference to hold the configuration data.
     */
    protected void createDefaultConfigTable(Hashtable configData) {
        // A null table is ignored rather than raising an exception.
        if (configData == null)
            return;
        // By default the policy is direct connection and the associated server is empty;
        // DEFAULT_PLUGINS is stored as the same array object, not a copy.
        configData.put(PARAM_CONNECTION_POLICY, new Integer(NON_PROXY_CONNECTON));
        configData.put(PARAM_ASSOCIATED_SERVER, "");
        configData.put(PARAM_PLUGINS, DEFAULT_PLUGINS);
    }

    /**
     * Gets the local database for this host.
     * 
     * @return Reference to <CODE>IContainer</CODE> a local container object.
     */
    public IContainer getLocalContainer() {
        // Returns null both when no container carries the LOCAL_DATABASE identifier and when the
        // lookup or cast throws; the exception is only logged.
        Database local = null;
        try {
            local = (Database) getContainerOnId(LOCAL_DATABASE);
        } catch (Exception e) {
            if (m_logger.isLoggable(Level.WARNING))
                m_logger.log(Level.WARNING, " exception", e);
        }
        return local;
    }

    /**
     * Returns the container for the specified identifier. Private containers
     * are looked up first, then the databases by their connection identifier.
     * 
     * @param sName
     *            Container identifier or local database identifier.
     * @return Reference to <CODE>IContainer</CODE>, or <CODE>null</CODE> if
     *         none matches.
     */
    public IContainer getContainerOnId(String sName) {
        if (sName == null)
            return null;
        Database database = null;
        // Private containers win: a name found here returns at once without scanning the
        // databases.
        IContainer container = (IContainer) m_privateDatabases.get(sName);
        if (container != null)
            return container;
        Enumeration dbs = m_databaseObjects.elements();
        while (dbs.hasMoreElements()) {
            database = (Database) dbs.nextElement();
            Connection conObject = database.getConnectionObject();
            // Databases without a Connection, such as the one getContainer makes for
            // LOCAL_DATABASE, cannot match a connection id and are passed over.
            if (conObject == null)
                continue;
            // Exact, case-sensitive match against the connection identifier; the first matching
            // database in list order is returned.
            if (conObject.getConnectionId().equals(sName))
                return database;
        }
        return null;
    }

    /**
     * Returns whether the specified serverName is already connected or not.
     * 
     * @param serverName
     *            Name of the server whose container is to be accessed
     * @return <CODE>true</CODE> if this is connected currently,
     *         <CODE>false</CODE> otherwise.
     */
    public boolean isContainerConnected(String serverName) {
        if (m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, new StringBuffer().append("In isContainerConnected.").append(serverName).toString());
        // An empty list answers false before resolveServerName does any DNS work.
        if (m_databaseObjects.size() == 0) {
            if (m_logger.isLoggable(Level.WARNING))
                m_logger.log(Level.WARNING, "No databases in list.");
            return false;
        }
        Database database;
        try {
            // resolveServerName returns null for a null, empty or unresolvable name and throws
            // XError for a bad ":port" suffix; both cases end as false here.
            database = (Database) resolveServerName(serverName);
            if (database == null) {
                return false;
            }
            // A database that is found but offline also reports false, through
            // isConnectedToServer.
            boolean bConnected = database.isConnectedToServer();
            if (m_logger.isLoggable(Level.FINE))
                m_logger.log(Level.FINE, new StringBuffer().append("Checking if database connection is present. ").append(bConnected).toString());
            return bConnected;
        } catch (XError e) {
            return false;
        }
    }

    /**
     * Returns whether the specified client session is connected to server
     * database or not.
     * 
     * @param serverName
     *            Name of the server whose container is to be accessed
     * @param clientSessionId
     *            Client ssion identifier which started the requested operation
     * @return <CODE>true</CODE> if this is connected currently,
     *         <CODE>false</CODE> otherwise.
     */

    public boolean isContainerConnected(String serverName, String clientSessionId) {
        // Uses the same early exit and lookup as isContainerConnected(String); the difference is
        // that the session must also have been recorded against the database found.
        if (m_databaseObjects.size() == 0) {
            if (m_logger.isLoggable(Level.WARNING))
                m_logger.log(Level.WARNING, "No databases in list.");
            return false;
        }
        Database database;
        try {
            database = (Database) resolveServerName(serverName);
            if (database == null) {
                return false;
            }
            // Delegates both checks, session membership and a live server connection, to
            // isClientSessionConnected.
            boolean bConnectedToSession = isClientSessionConnected(clientSessionId, database);
            if (bConnectedToSession)
                return true;
            if (m_logger.isLoggable(Level.FINE))
                m_logger.log(Level.FINE, "Session not connected .");
            return false;
        } catch (XError e) {
            return false;
        }
    }

    /**
     * Returns whether passed client session Id is connected if so whether
     * mapped database is connected or not
     * 
     * @param clientSessionId
     *            Client ssion identifier which started the requested operation
     * @param database
     *            Database to check 
     * @return <CODE>true</CODE> if this is connected currently,
     *         <CODE>false</CODE> otherwise.
     */
    public boolean isClientSessionConnected(String clientSessionId, Database database) {
        // Hashtable rejects a null key with NullPointerException, so clientSessionId must not be
        // null. addClientSessionInfo stores Long keys for plain listeners, so a String such as
        // "42" matches only a session stored by an ISessionDatabaseListener with that string id,
        // not a listener whose getId is 42.
        if (m_sessionBasedConnections.containsKey(clientSessionId)) {
            Vector sessionDatabases = (Vector) m_sessionBasedConnections.get(clientSessionId);
            if (sessionDatabases != null) {
                if (m_logger.isLoggable(Level.FINE))
                    m_logger.log(Level.FINE, "Session data present.");
                // Membership uses Vector.contains, that is, equals on the database objects.
                if (sessionDatabases.contains(database)) {
                    if (m_logger.isLoggable(Level.FINE)) {
                        m_logger.log(Level.FINE, "Session connected to database. ");
                        m_logger.log(Level.FINE, "check for connectivity with server");
                    }
                    // Recorded membership alone is not enough; the database must still be
                    // connected to its server for the session to count as connected.
                    return database.isConnectedToServer();
                }
            } else if (m_logger.isLoggable(Level.FINE))
                m_logger.log(Level.FINE, "No connected databases.");
        }
        return false;
    }

    /**
     * Returns the reference to <CODE>IContainer</CODE> for a server specified
     * as parameter.
     * 
     * @param serverName
     *            Name of the server whose container is to be accessed
     * @param listener
     *            Client callback object to get database events.
     * @param credentials
     *            Authorisation credentials object to connect the server.
     * @return Reference to <CODE>IContanier</CODE> container object for the
     *         server.
     * @throws XError
     *             If container not created.
     */
    public IContainer getContainer(String serverName, IDatabaseListener listener, IAuthorisable credentials) throws XError {
        if (m_logger.isLoggable(Level.INFO))
            m_logger.log(Level.INFO, new StringBuffer().append("Getting container for server: ").append(serverName).toString());
        // Keeps the caller's original text, including any ":port" suffix, as the server name later
        // given to the database, while server is cut down to the host part.
        String dbServerName = serverName;
        // Both values are required even for an already connected database, because the listener is
        // added to it as a client context and is used to key the session table.
        if ((serverName == null) || (listener == null)) {
            if (m_logger.isLoggable(Level.WARNING))
                m_logger.log(Level.WARNING, "Null server name or database listener.");
            throw new XError(-805306370, false);
        }
        Database database = null;
        // The local pseudo-server skips resolution and connection. The name itself is matched
        // against each database's server IP string using the one-argument lookup, which does not
        // touch a Connection, and a new Database is created and listed when none matches.
        if (serverName.equals(LOCAL_DATABASE)) {
            database = getDatabaseOnIPAddress(serverName);
            if (database == null) {
                database = new Database(serverName); //$NON-NLS-1$
                database.setServerName(serverName);
                m_databaseObjects.addElement(database);
                database.addClientContext(listener);
            } else {
                if (listener != null)
                    database.addClientContext(listener);
            }
            return database;
        }
        String server = null;
        int nPort = 0;
        boolean bTypeArrivedAgain = false;

        try {
            String localMachineIP = null;
            java.net.InetAddress.getLocalHost().getHostName();
            // Only the local address is used for matching below; the name from the reverse lookup
            // just feeds the FINE log.
            localMachineIP = java.net.InetAddress.getLocalHost().getHostAddress();
            String localMachine = java.net.InetAddress.getByName(localMachineIP).getHostName();
            if (m_logger.isLoggable(Level.FINE)) {
                m_logger.log(Level.FINE, new StringBuffer().append("Local host name: ").append(localMachine).toString());
                m_logger.log(Level.FINE, new StringBuffer().append("Local host address: ").append(localMachineIP).toString());
            }
            // The default port applies unless the name has a ":port" suffix.
            nPort = DEFAULT_CONNECTION_PORT;
            server = serverName;
            // Everything after the first colon must parse as an int. "srv:2150" gives port 2150
            // and host "srv", while "srv:" or "a:b:c" fail parseInt and become an XError.
            int nPos = server.indexOf(':');

            // Lookup and creation run under the monitor on this, so two callers asking for the
            // same server cannot both miss the list and each create a database; the synchronized
            // registration and ping methods share this monitor.
            synchronized (this) {
                if (nPos != -1) {
                    try {
                        int nPortStart = nPos + 1;
                        int nPortEnd = server.length();
                        String strPort = server.substring(nPortStart, nPortEnd);
                        nPort = Integer.parseInt(strPort);
                        if (m_logger.isLoggable(Level.FINE))
                            m_logger.log(Level.FINE, new StringBuffer().append("nPort: ").append(nPort).toString());
                        server = server.substring(0, nPos);
                        if (m_logger.isLoggable(Level.FINE))
                            m_logger.log(Level.FINE, new StringBuffer().append("serverName: ").append(server).append(nPos).toString());
                    } catch (NumberFormatException ne) {
                        throw new XError(-805371898, false);
                    }
                }
                // With no databases listed there is nothing to match, so name resolution is
                // deferred until a new database needs an address.
                if (m_databaseObjects.size() != 0) {
                    // Every address of the host is tried in order; an UnknownHostException from
                    // here is turned into an XError by the outer catch.
                    InetAddress[] serverAddresses = java.net.InetAddress.getAllByName(server);
                    for (int index = 0; index < serverAddresses.length; index++) {
                        String serverIP = serverAddresses[index].getHostAddress();
                        if (m_logger.isLoggable(Level.FINE))
                            m_logger.log(Level.FINE, new StringBuffer().append("IP Address ").append(index).append(" for host ").append(server).append(
                                    ": ").append(serverIP).toString());
                        if (serverIP.equals(localMachineIP)) {
                            if (getDatabaseOnIPAddress("127.0.0.1", nPort) != null) {
                                if (m_logger.isLoggable(Level.FINE))
                                    m_logger.log(Level.FINE, "Container for localhost already present");
                                database = getDatabaseOnIPAddress("127.0.0.1", nPort);
                                break;
                            }
                        } else if (serverIP.equals("127.0.0.1")) {
                            if (getDatabaseOnIPAddress(localMachineIP, nPort) != null) {
                                if (m_logger.isLoggable(Level.FINE))
                                    m_logger.log(Level.FINE, "Container for host already present");
                                database = getDatabaseOnIPAddress(localMachineIP, nPort);
                                break;
                            }
                        }
                        database = getDatabaseOnIPAddress(serverIP, nPort);
                        if (database != null)
                            break;
                    }
                }
                if (database == null) {
                    // Prefer the address of a discovered host, otherwise resolve the name.
                    String serverIPAddress = null;
                    // A discovered host whose name matches exactly (case-sensitive) supplies its
                    // first address in place of DNS. An empty address list there raises an index
                    // exception, which the generic catch turns into an XError.
                    Host host = getDiscoveredHost(server);
                    if (host != null)
                        serverIPAddress = (String) host.getHostAddresses().elementAt(0);
                    if (serverIPAddress == null)
                        serverIPAddress = java.net.InetAddress.getByName(server).getHostAddress();
                    if (m_logger.isLoggable(Level.FINE))
                        m_logger.log(Level.FINE, "Database is not available, creating it.");
                    if (serverIPAddress.equals(localMachineIP)) {
                        database = new Database("127.0.0.1");
                        if (m_logger.isLoggable(Level.FINE))
                            m_logger.log(Level.FINE, new StringBuffer().append("Creating database for ").append("127.0.0.1").toString());
                    } else {
                        database = new Database(serverIPAddress);
                        if (m_logger.isLoggable(Level.FINE))
                            m_logger.log(Level.FINE, new StringBuffer().append("Creating database for ").append(serverIPAddress).toString());
                    }

                    database.setServerName(dbServerName);
                    // A new database gets every listener already registered for all databases
                    // before it connects.
                    if (m_isRegisteredForAllDatabases)
                        registerEvents(database);
                } else {
                    if (m_logger.isLoggable(Level.FINE))
                        m_logger.log(Level.FINE, "Database is already created.");
                    // An already connected database is shared: the listener is added and the
                    // session recorded, and no credentials are needed or checked on this path.
                    if (database.isConnectedToServer()) {
                        if (m_logger.isLoggable(Level.FINE))
                            m_logger.log(Level.FINE, "Database is already connected.");
                        database.addClientContext(listener);
                        addClientSessionInfo(listener, database);
                        return database;
                    }
                    // Existing database is offline and has to be re-initialized.
                    bTypeArrivedAgain = true;
                }

                // Clearing database first keeps the XError handler below from disconnecting an
                // existing database that only failed the credentials check.
                if (credentials == null) {
                    if (m_logger.isLoggable(Level.WARNING))
                        m_logger.log(Level.WARNING, "Null authorizable. Not connecting.");
                    database = null;
                    throw new XError(-805306370, false);
                }
                Connection conObject = null;

                if (m_logger.isLoggable(Level.FINE))
                    m_logger.log(Level.FINE, "Creating the connection.");
                // Under the proxy policy this connects to m_associatedServer, otherwise to the
                // database's own address, on nPort in both cases.
                conObject = createConnectionObject(database, credentials, nPort);
                if (conObject == null) {
                    if (m_logger.isLoggable(Level.WARNING))
                        m_logger.log(Level.WARNING, "Connection is not made.");
                    throw new XError(-805371903, false);
                }

                // For an offline database being re-initialized, this listener's session entry for
                // it is dropped and the database leaves the list. The common path below adds it
                // again, so without the removal it would be listed twice.
                if (bTypeArrivedAgain) {
                    if (m_logger.isLoggable(Level.INFO))
                        m_logger.log(Level.INFO, "Database is offline. Re-initializing the database.");
                    // Only this listener's session loses the database here; addClientSessionInfo
                    // at the end puts it back once the database is connected.
                    updateClientSessionInfo(database, listener);
                    m_databaseObjects.removeElement(database);
                    database.offlineCleanup();
                    database.initialize();
                    database.setServerName(dbServerName);

                    if (m_isRegisteredForAllDatabases)
                        registerEvents(database);
                }

                // Add to the database objects and register if needed.
                m_databaseObjects.addElement(database);
                database.addClientContext(listener);
                // The steps run in order: attach the connection, fetch providers, fetch types,
                // then mark the connection complete and stamp the ping time. The database is
                // already in the list at this point, so a failure in either fetch leaves it listed
                // when control reaches the handlers below.
                database.setConnectionObject(conObject);
                conObject.getConnectionId();
                database.fetchProviders();
                if (m_logger.isLoggable(Level.FINE))
                    m_logger.log(Level.FINE, "Fetched Providers.");
                database.fetchTypeObjects();
                if (m_logger.isLoggable(Level.FINE))
                    m_logger.log(Level.FINE, "Fetched TypeObjects.");
                if (m_logger.isLoggable(Level.INFO))
                    m_logger.log(Level.INFO, "Connection process completed.");
                // The complete flag is raised only after both fetches have returned.
                conObject.setConnectionCompleteFlag(true);
                // Stamps the connect time as the last ping, as enablePing does for the databases
                // already listed when ping starts.
                database.setLastPingedTime(System.currentTimeMillis());
                // The session is recorded only after a successful connection and fetch, so a
                // database that failed part-way is not added for this listener.
                addClientSessionInfo(listener, database);

            }
        } catch (UnknownHostException ce) {
            if (m_logger.isLoggable(Level.WARNING))
                m_logger.log(Level.WARNING, "Unknown server to connect.", ce);
            // Only DNS failures from the connected path reach here; they become an XError carrying
            // the original exception as its cause.
            throw new XError(-805371898, false, ce);
        } catch (XError cie) {
            // On any XError, a database that reached a live connection is disconnected on behalf
            // of this listener, and then the error is rethrown unchanged.
            if (database != null) {
                if (database.isConnectedToServer()) {
                    try {
                        database.disconnect(listener);
                    } catch (Exception e) {
                        if (m_logger.isLoggable(Level.WARNING))
                            m_logger.log(Level.WARNING, " exception ", e);
                    }
                }
            }
            if (m_logger.isLoggable(Level.WARNING))
                m_logger.log(Level.WARNING, new StringBuffer().append("Error received: ").append(cie.getErrorCode()).toString());

            // The error description is logged only for errors that are not marked remote.
            if (!cie.isRemote()) {
                if (m_logger.isLoggable(Level.INFO))
                    m_logger.log(Level.INFO, new StringBuffer().append("Error description: ").append(cie.getErrorDescription()).toString());
            }
            if (m_logger.isLoggable(Level.WARNING))
                m_logger.log(Level.WARNING, " exception  ", cie);
            throw cie;

        } catch (Exception ce) {
            // Any other exception, including runtime ones from lookups or fetches, goes through
            // the same disconnect step and is then wrapped in a new XError with the original as
            // its cause.
            if (m_logger.isLoggable(Level.SEVERE)) {
                m_logger.log(Level.SEVERE, "Exception while getting container: ", ce);
                m_logger.log(Level.SEVERE, " exception ", ce);
            }

            // need to close the connection also
            if (database != null) {
                if (database.isConnectedToServer()) {
                    try {
                        database.disconnect(listener);
                    } catch (Exception e) {
                        if (m_logger.isLoggable(Level.WARNING))
                            m_logger.log(Level.WARNING, " exception ", e);
                    }
                }
            }
            throw new XError(-805306369, false, ce);
        }
        return database;
    }

    /**
     * Linear scan by exact name over the current discovery result; it finds nothing until
     * discovery has run, since m_hosts starts empty.
     */
    private Host getDiscoveredHost(String hostName) {
        for (Enumeration hosts = m_hosts.elements(); hosts.hasMoreElements();) {
            Host host = (Host) hosts.nextElement();
            if (host.getName().equals(hostName))
                return host;
        }
        return null;
    }

    /**
     * Matches on the server IP string alone and ignores the port; getContainer uses it for the
     * LOCAL_DATABASE entry, whose lookup must not read a Connection.
     */
    protected Database getDatabaseOnIPAddress(String serverIPAddress) {
        Database database = null;
        Enumeration dbs = m_databaseObjects.elements();
        while (dbs.hasMoreElements()) {
            database = (Database) dbs.nextElement();
            String dbServerIPAddress = database.getServerIPAddress();
            if (dbServerIPAddress.equals(serverIPAddress))
                return database;
        }
        return null;
    }

    /**
     * Matches on the IP string and the connection port, and the first match in list order wins.
     * Each database whose IP matches must have a Connection, because its port is read without a
     * null check.
     */
    protected Database getDatabaseOnIPAddress(String serverIPAddress, int nPort) {
        Database database = null;
        Enumeration dbs = m_databaseObjects.elements();
        while (dbs.hasMoreElements()) {
            database = (Database) dbs.nextElement();
            String dbServerIPAddress = database.getServerIPAddress();
            if (dbServerIPAddress.equals(serverIPAddress)) {
                if (nPort == database.getConnectionObject().getConnectionPort())
                    return database;
            }
        }
        return null;
    }

    /**
     * Removes the specified database from the container list.
     * 
     * @param database
     *            Database to be removed.
     */
    protected void removeDatabase(Database database) {

        // A database is removed only when it has a Connection and that Connection reports not
        // connected; a connected or connection-less database stays in the list.
        if (database == null)
            return;
        Connection con = database.getConnectionObject();
        if (con == null)
            return;
        if (!con.isConnected()) {
            m_databaseObjects.removeElement(database);
            if (m_logger.isLoggable(Level.INFO))
                m_logger.log(Level.INFO, new StringBuffer().append("Removed database from the list: ").append(database.getServerName()).append(" ")
                        .append(database.getServerIPAddress()).toString());
        }
    }

    /**
     * Removes the specified private container.
     * 
     * @param sContName
     *            Name of the container to be removed.
     */
    public void removeDatabase(String sContName) {
        // Removes only from the private container table; a null name makes Hashtable throw
        // NullPointerException.
        IContainer container = null;
        container = (IContainer) m_privateDatabases.get(sContName);
        if (container != null)
            m_privateDatabases.remove(sContName);

    }

    /**
     * Adds private container to VEA
     * 
     * @param container
     *            containers of the provders.
     */
    public boolean addPrivateDatabase(IContainer container) {
        // The first container registered under a server name stays; a second one with the same
        // name, or a null container, is rejected with false.
        if (container == null)
            return false;
        IContainer existing = null;
        existing = (IContainer) m_privateDatabases.get(container.getServerName());
        if (existing != null)
            return false;
        m_privateDatabases.put(container.getServerName(), container);
        return true;

    }

    /**
     * Gets the connected databases list which are connected to various servers.
     * 
     * @return Conneted databases list.
     */
    public Enumeration getDatabases() {
        // Enumerates the live Vector rather than a copy, so additions and removals made while a
        // caller iterates can show up; getDatabaseList returns a cloned snapshot instead.
        return m_databaseObjects.elements();
    }

    /*
     * Returns the list of all the database objects.
     */
    public Vector getDatabaseList() {
        // This will return a new Vector containing all the databases.
        return (Vector) m_databaseObjects.clone();
    }

    /**
     * Returns whether the database corresponding to the specified connection
     * identifier is contained in this or not.
     * 
     * @param conId
     *            Connection identifier.
     * @return TRUE if is contained in list, FALSE otherwise.
     */
    protected boolean hasDatabase(String conId) {
        // Only databases currently connected to their server count, and their connection id must
        // equal conId exactly.
        if (conId == null)
            return false;
        Database database = null;
        Enumeration dbs = m_databaseObjects.elements();
        while (dbs.hasMoreElements()) {
            database = (Database) dbs.nextElement();
            if (database.isConnectedToServer()) {
                Connection con = database.getConnectionObject();
                String id = con.getConnectionId();
                if (id.equals(conId))
                    return true;
            }
        }
        return false;
    }

    /**
     * A null database raises NullPointerException rather than an XError.
     */
    private Connection createConnectionObject(Database database, IAuthorisable credentials, int nPort) throws XError {
        Connection conObject = null;
        if (database == null)
            throw new NullPointerException("Database is null to connect.");
        // The proxy policy sends every connection to the associated server, on the port parsed
        // from the requested name.
        if (m_connectionPolicy == PROXY_CONNECTON)
            conObject = makeConnection(m_associatedServer, credentials, nPort);
        else
            conObject = makeConnection(database.getServerIPAddress(), credentials, nPort);

        return conObject;
    }

    /**
     * Tries the default connection first. On an XError that carries alternate connection types, it
     * walks them in order, skipping any that map to the default's class, until one connects or one
     * fails with no alternates of its own. For example, if the default fails listing two types,
     * the first maps to the default class and is skipped, and the second fails with no alternates,
     * that second error is thrown.
     */
    private Connection makeConnection(String server, IAuthorisable credentials, int nPort) throws XError {
        Connection conObject1 = null;
        Connection conObject = null;
        XError cie = null;
        try {
            // Thrown inside the try, so it is handled by the XError clause below just like a
            // failed connect.
            if (server == null)
                throw new XError(-805306370, false);
            if (m_logger.isLoggable(Level.FINE))
                m_logger.log(Level.FINE, new StringBuffer().append("serverIPAddress: ").append(server).append(" port: ").append(nPort).append(
                        " username ").append(credentials.getUserName()).toString());
            // Passes this manager, an IConnectionListener, to the new connection along with the
            // address and port.
            conObject1 = ConnectionFactory.getDefaultConnection(this, server, nPort);
            conObject1.connect(credentials);
            conObject = conObject1;
        } catch (XError ce) {
            cie = ce;
            if (m_logger.isLoggable(Level.WARNING)) {
                m_logger.log(Level.WARNING, new StringBuffer().append("Connection failed with default connection. Checking with other avaialble connections. Error code: ").append(
                        cie.getErrorCode()).toString());
                m_logger.log(Level.WARNING, " exception ", ce);
            }
            // The alternates come from the first parameter of the default connection's error;
            // without them the original error is rethrown.
            Enumeration conTypes = getAlternateConnectionTypes(conObject1, ce);
            if (conTypes == null) {
                if (m_logger.isLoggable(Level.WARNING))
                    m_logger.log(Level.WARNING, "Error with default connection is not protocol " + "failure. Hence not going for any other "
                            + "available connections.");
                // Thrown from inside a catch clause, so the sibling catch (Exception) below does
                // not wrap it; the same holds for the XError created in the inner loop.
                throw cie;
            }
            while (conTypes.hasMoreElements()) {
                try {
                    // Each element is an Integer connection type handed to
                    // ConnectionFactory.getConnectionForType.
                    int nNixt = ((Integer) conTypes.nextElement()).intValue();
                    conObject = ConnectionFactory.getConnectionForType(nNixt, this, server, nPort);
                    // A type that maps to the same Connection class as the default has already
                    // failed once, so it is not tried again.
                    if (conObject.getClass() == conObject1.getClass()) {
                        if (m_logger.isLoggable(Level.FINE))
                            m_logger.log(Level.FINE, "Skipping the default connection");
                        conObject = null;
                        continue;
                    }
                    conObject.connect(credentials);
                    break;
                } catch (XError e) {
                    cie = e;
                    // A failure that carries no alternates of its own stops the walk; otherwise
                    // the enumeration taken from the first error keeps driving the order.
                    if (getAlternateConnectionTypes(conObject, cie) == null) {
                        if (m_logger.isLoggable(Level.INFO))
                            m_logger.log(Level.INFO, "Error with connection is not protocol " + "failure. Hence not going for any other "
                                    + "available connections.");
                        conObject = null;
                        break;
                    }
                    if (m_logger.isLoggable(Level.INFO)) {
                        m_logger.log(Level.INFO, new StringBuffer().append("Failed to connect. Going for next available connection. Error code: ")
                                .append(cie.getErrorCode()).toString());
                        m_logger.log(Level.INFO, " exception ", e);
                    }
                    // Cleared so that an exhausted enumeration leaves null and the last error is
                    // thrown below.
                    conObject = null;
                } catch (Exception ce1) {
                    if (m_logger.isLoggable(Level.WARNING))
                        m_logger.log(Level.WARNING, " exception ", ce1);
                    // A non-XError failure of an alternate ends the search at once, wrapped in an
                    // XError.
                    throw new XError(-805371903, false, ce1);
                }
            }
        } catch (Exception ce) {
            if (m_logger.isLoggable(Level.WARNING))
                m_logger.log(Level.WARNING, " exception", ce);
            throw new XError(-805371903, false, ce);
        }
        // conObject is null here when no alternate connected, and cie is then the most recent
        // XError seen.
        if (conObject == null)
            throw cie;
        return conObject;
    }

    private Enumeration getAlternateConnectionTypes(Connection conObject, XError cie) {
        // Returns null unless the error's first parameter is an Enumeration; a missing, empty or
        // differently typed parameter list means no fallback.
        Vector params = cie.getErrorParameters();
        if (params == null || params.size() < 1) {
            if (m_logger.isLoggable(Level.WARNING))
                m_logger.log(Level.WARNING, "No more connections are available.");
            return null;
        }
        Enumeration conTypes = null;
        try {
            conTypes = (Enumeration) params.firstElement();
        } catch (ClassCastException ce) {
            if (m_logger.isLoggable(Level.WARNING))
                m_logger.log(Level.WARNING, "No more connections are available.");
            if (m_logger.isLoggable(Level.SEVERE))
                m_logger.log(Level.SEVERE, " exception ", ce);
            return null;
        }
        if (conTypes == null) {
            if (m_logger.isLoggable(Level.WARNING))
                m_logger.log(Level.WARNING, "No more connections are available.");
        }
        return conTypes;

    }

    /**
     * Disconnects a database connection from the server. When a connection is
     * closed then its corresponding database is removed from the
     * <CODE>m_databaseObjects</CODE> list.
     * 
     * @param database
     *            Database which is to be disconnected. Each connection
     *            corresponds to an database.
     */
    public void breakConnection(Database database) throws XError {
        // An explicit disconnect takes the non-break path, which also removes the database from
        // the list.
        breakConnection(database, false);
    }

    /**
     * Closes the connection, tells the database about the break when onConnectionBreak is true,
     * tells CatalogRegistry, and removes the database from the list only on the explicit path. If
     * disconnect throws, CatalogRegistry is not told, but removal is still attempted before the
     * error is rethrown.
     */
    public void breakConnection(Database database, boolean onConnectionBreak) throws XError {
        Connection con = null;
        // A null database is a caller error reported by IllegalArgumentException; a database
        // without a Connection returns quietly.
        if (database == null)
            throw new IllegalArgumentException("Database is null to discoonect.");
        con = database.getConnectionObject();
        if (con == null)
            return;
        try {
            con.disconnect();
            // fire the event
            if (onConnectionBreak)
                database.onConnectionBreak(database.getServerName());
            CatalogRegistry.getInstance().onDisconnect(database);
            if (!onConnectionBreak)
                removeDatabase(database);
        } catch (XError cie) {
            if (!onConnectionBreak)
                removeDatabase(database);
            throw cie;
        }
    }

    /**
     * This is a callback (implementation) which gets called by the
     * <CODE>Connection</CODE> object. This is to notify the data
     * synchronously.
     * 
     * @param data
     *            Pointer to <CODE>PacketData</CODE> object.
     * @return True if this no need to process event.
     */
    public boolean onReceive(PacketData data) {
        // Returns true, meaning nothing further to process, for a null packet or for one whose
        // server identifier matches no container.
        if (data == null)
            return true;
        if (m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, "Got the notification from Connection object.");
        // The packet's server identifier is compared with connection ids through getContainerOnId,
        // after the private containers are checked.
        String serverId = data.getServerIdentifier();
        Database database = null;
        // Get the database by traversing the list based on the server identifier.
        database = (Database) getContainerOnId(serverId);
        if (database == null)
            return true;
        // Notify the database of the packet arrival.
        return database.onReceive(data);
    }

    /**
     * This is a proxy notification function for the connection break
     * notification from the connection object to the respective
     * <CODE>Database</CODE> object.
     * 
     * @param serverName
     *            Name of the server which has been disconnected.
     * @param con
     *            <CODE>Connection</CODE> object which is disconnected.
     */
    public void onConnectionBreak(String serverName, Connection con) {
        // Looks the database up by the broken connection's id, not by the serverName argument,
        // which is only passed on. The database stays in m_databaseObjects, and a later
        // getContainer that finds it not connected re-initializes it in place.
        Database database = null;
        if (m_logger.isLoggable(Level.FINE)) {
            m_logger.log(Level.FINE, "Connection is not restored in onConnectionBreak");
            m_logger.log(Level.FINE, "Notifying to the listeners");
        }
        // First get the database
        database = (Database) getContainerOnId(con.getConnectionId());
        if (database == null) {
            if (m_logger.isLoggable(Level.WARNING))
                m_logger.log(Level.WARNING, new StringBuffer().append("Dead database for server: ").append(serverName).append("is not available.").toString());
            return;
        }
        // Notify the dead database.
        if (m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, "Before onConnection break for database.");
        database.onConnectionBreak(serverName);
        if (m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, "After onConnection break for database.");
        // Tell it to the registry so that it can delete the catalogs and other info 
        // related to this container.
        CatalogRegistry.getInstance().onDisconnect(database);

    }

    /**
     * Handler function for the notification from <CODE>Connection</CODE>
     * object when a connection is made to a provider.
     * 
     * @param serverName
     *            Name of the provider sttaionwhose connetion is successful..
     */
    public void onConnect(String serverName) {
        // Only logs; getContainer sets the database up once connect has returned.
        if (m_logger.isLoggable(Level.FINE))
            m_logger.log(Level.FINE, new StringBuffer().append("Connection is made for: ").append(serverName).toString());
    }

    /**
     * Registers for an event on a particular database connection. For more
     * details, Refer to <CODE>IDatabaseListener</CODE>.
     * 
     * @param serverName
     *            Name of the server for the database.
     * @param listener
     *            Callback object of the client.
     * @param filter
     *            Bit mask - filters for user events.
     * @see #unRegisterForEvent(String,IDatabaseListener, String)
     */
    public void registerForEvent(String serverName, IDatabaseListener listener, String filter) throws XError {
        // Parses an optional ":port" the same way as getContainer and needs a database already
        // held for the exact resolved address and port. getContainer's loopback aliasing is not
        // applied here, and a null serverName raises NullPointerException.
        try {
            int nPort = DEFAULT_CONNECTION_PORT;
            int nPos = serverName.indexOf(':');
            if (nPos != -1) {
                try {
                    int nPortStart = nPos + 1;
                    int nPortEnd = serverName.length();
                    String strPort = serverName.substring(nPortStart, nPortEnd);
                    nPort = Integer.parseInt(strPort);
                    serverName = serverName.substring(0, nPos);

                } catch (NumberFormatException ne) {
                    throw new XError(-805371898, false);
                }
            }
            String ipAddress = InetAddress.getByName(serverName).getHostAddress();
            Database database = getDatabaseOnIPAddress(ipAddress, nPort);
            if (database == null)
                throw new XError(-805306370, false);
            // Registers on that one database only and leaves m_eventListeners untouched, so
            // databases created later do not get this listener.
            database.registerForEvent(listener, filter);
        } catch (UnknownHostException ee) {
            throw new XError(-805371898, false, ee);
        }
    }

    /**
     * Unregisters for an event on a particular database connection.
     * 
     * @param serverName
     *            Name of the server for the database.
     * @param listener
     *            Callback object of the client.
     * @param filter
     *            Bit mask - filters for user events.
     * @see #registerForEvent(String,IDatabaseListener,String)
     */
    public void unRegisterForEvent(String serverName, IDatabaseListener listener, String filter) throws XError {
        // Mirrors registerForEvent(String, ...): same port parsing, same exact address and port
        // lookup, and an XError when no database matches.
        try {
            int nPort = DEFAULT_CONNECTION_PORT;
            int nPos = serverName.indexOf(':');
            if (nPos != -1) {
                try {
                    int nPortStart = nPos + 1;
                    int nPortEnd = serverName.length();
                    String strPort = serverName.substring(nPortStart, nPortEnd);
                    nPort = Integer.parseInt(strPort);
                    serverName = serverName.substring(0, nPos);

                } catch (NumberFormatException ne) {
                    throw new XError(-805371898, false);
                }
            }
            String ipAddress = InetAddress.getByName(serverName).getHostAddress();
            Database database = getDatabaseOnIPAddress(ipAddress, nPort);
            if (database == null)
                throw new XError(-805306370, false);
            database.unRegisterForEvent(listener, filter);
        } catch (UnknownHostException ee) {
            throw new XError(-805371898, false, ee);
        }
    }

    /**
     * Replays every mask and listener held in m_eventListeners onto one database; getContainer
     * calls it for new and re-initialized databases while m_isRegisteredForAllDatabases is true.
     */
    private void registerEvents(Database database) throws XError {
        if (database == null)
            throw new XError(-805306370, false);
        Enumeration acr = m_eventListeners.keys();
        while (acr.hasMoreElements()) {
            String filter = (String) acr.nextElement();
            Vector listeners = (Vector) m_eventListeners.get(filter);
            Enumeration database_listeners = listeners.elements();
            while (database_listeners.hasMoreElements()) {
                IDatabaseListener dblistener = (IDatabaseListener) database_listeners.nextElement();
                database.registerForEvent(dblistener, filter);
            }
        }
    }

    /**
     * Set by the first global registration and cleared when the last mask leaves m_eventListeners;
     * getContainer checks it before calling registerEvents.
     */
    private boolean m_isRegisteredForAllDatabases;

    /**
     * Registers on every listed database now and records the pair for databases created later.
     * Calling it twice with the same listener and mask stores the listener twice in that mask's
     * Vector.
     */
    public synchronized void registerForEvent(IDatabaseListener listener, String eventMask) throws XError {
        Database database = null;
        Enumeration dbs = m_databaseObjects.elements();
        while (dbs.hasMoreElements()) {
            database = (Database) dbs.nextElement();
            database.registerForEvent(listener, eventMask);
        }
        m_isRegisteredForAllDatabases = true;
        Vector dbListeners = (Vector) m_eventListeners.get(eventMask);
        if (dbListeners == null) {
            dbListeners = new Vector();
            m_eventListeners.put(eventMask, dbListeners);
        }
        dbListeners.addElement(listener);
    }

    /**
     * Removes the listener from every listed database and one occurrence from the mask's Vector.
     * When that Vector empties the mask is dropped, and when no masks remain, new databases stop
     * getting registerEvents.
     */
    public synchronized void unRegisterForEvent(IDatabaseListener listener, String eventMask) throws XError {
        Database database = null;
        Enumeration dbs = m_databaseObjects.elements();
        while (dbs.hasMoreElements()) {
            database = (Database) dbs.nextElement();
            database.unRegisterForEvent(listener, eventMask);
        }
        Vector dbListeners = (Vector) m_eventListeners.get(eventMask);
        dbListeners.remove(listener);
        if (dbListeners.size() == 0) {
            m_eventListeners.remove(eventMask);
            if (m_eventListeners.size() == 0)
                m_isRegisteredForAllDatabases = false;
        }
    }

    /**
     * Plug-ins are unique by name, so one reporting an existing name is neither attached nor
     * stored; attach runs before the plug-in is listed.
     */
    private void attachPlugin(IPlugin plugin) {
        if (plugin == null)
            return;
        String pluginName = plugin.getName();
        if (isPluginExisting(pluginName))
            return;
        plugin.attach(this);
        m_pluginComponents.addElement(plugin);
    }

    /**
     * Only a plug-in whose name is listed is detached; removal from the list uses the object
     * itself.
     */
    private void detachPlugin(IPlugin plugin) {
        if (plugin == null)
            return;
        String pluginName = plugin.getName();
        if (!isPluginExisting(pluginName))
            return;
        plugin.detach();
        m_pluginComponents.removeElement(plugin);
    }

    /**
     * Linear scan comparing names with equals; each listed plug-in must return a non-null name.
     */
    private boolean isPluginExisting(String pluginName) {
        Enumeration plugins = m_pluginComponents.elements();
        while (plugins.hasMoreElements()) {
            IPlugin plugin = (IPlugin) plugins.nextElement();
            String name = plugin.getName();
            if (name.equals(pluginName))
                return true;
        }
        return false;
    }

    private IPlugin getPlugin(String pluginName) {
        Enumeration plugins = m_pluginComponents.elements();
        while (plugins.hasMoreElements()) {
            IPlugin plugin = (IPlugin) plugins.nextElement();
            if (plugin.getName().equals(pluginName))
                return plugin;
        }
        return null;
    }

    /**
     * Returns a host when its flags contain every bit of lFlags, and returns a host with bit 1 set
     * only when lFlags asks for that bit. So lFlags 0 returns hosts with flags 2 but not 3, lFlags
     * 2 returns flags 2 and 6 but not 3, and lFlags 3 returns flags 3. The result is a new Vector
     * copied under m_hostsLock.
     */
    public Vector enumHosts(long lFlags) {

        Vector hosts = new Vector();
        synchronized (m_hostsLock) {
            Host host;
            for (Enumeration e = m_hosts.elements(); e.hasMoreElements();) {
                host = (Host) e.nextElement();
                long flags = host.getFlags();
                if ((flags & lFlags) == lFlags) {
                    if (lFlags == 0) {
                        if ((flags & 1L) != 1L)
                            hosts.addElement(host);
                        continue;
                    }
                    if (((flags & 1L) == 1L) && ((lFlags & 1L) == 1L))
                        hosts.addElement(host);
                    else if ((flags & 1L) != 1L)
                        hosts.addElement(host);
                }
            }
        }
        return hosts;
    }

    /**
     * The broadcast runs outside the lock and only the swap of the finished list is guarded, so
     * enumHosts does not wait for the broadcast itself.
     */
    public void notifyTimerTick() {
        if (m_logger.isLoggable(Level.WARNING))
            m_logger.log(Level.WARNING, "Starting host discovery.");
        Vector hosts = m_udpBroadcast.sendBroadcastAndDetectHosts();
        synchronized (m_hostsLock) {
            m_hosts = hosts;
        }
    }

    /**
     * The timeout is applied only when discovery is off; a call while it is enabled returns at
     * once. A paused timer is restarted rather than created again, and an existing broadcaster
     * just gets the new timeout.
     */
    public void enableHostDiscovery(int nTimeout, boolean bDoNow) {
        synchronized (m_hostsLock) {
            // If discovery is already enabled then just return.
            if (m_hostDiscoveryEnabled) {
                return;
            }
            if (m_logger.isLoggable(Level.INFO))
                m_logger.log(Level.INFO, "Enabling host discovery.");
            if (m_udpBroadcast == null)
                m_udpBroadcast = new UDPBroadcast(DEFAULT_CONNECTION_PORT, nTimeout);
            else
                m_udpBroadcast.setTimeOut(nTimeout);
            if (m_timer == null)
                m_timer = new CITimer(HOST_DISCOVERY_TIME, this);
            else
                m_timer.restart();
            m_hostDiscoveryEnabled = true;
        }
        // The immediate broadcast runs after the lock is released, so other readers of the host
        // list are not held up by it.
        if (bDoNow) {
            if (m_logger.isLoggable(Level.FINE))
                m_logger.log(Level.FINE, "Immediate host discovery.");
            Vector hosts = m_udpBroadcast.sendBroadcastAndDetectHosts();
            synchronized (m_hostsLock) {
                m_hosts = hosts;
            }
        }
    }

    /**
     * Pauses rather than kills the timer, so the next enableHostDiscovery restarts the same one.
     */
    public void disableHostDiscovery() {
        synchronized (m_hostsLock) {
            if (m_hostDiscoveryEnabled) {
                if (m_logger.isLoggable(Level.INFO))
                    m_logger.log(Level.INFO, "Disabling host discovery.");
                m_timer.pause();
                m_hostDiscoveryEnabled = false;
            }
        }
    }

    /**
     * Purging is stopped while m_databaseObjects is still set, session vectors are cleared before
     * their map is dropped, and plug-ins are detached front first until the list is empty. Once
     * m_instance is cleared, createInstance builds a new manager, while this object's database
     * list stays null.
     */
    public void shutdown() {
        super.shutdown();
        disableHostDiscovery();
        if (m_timer != null)
            m_timer.kill();
        m_timer = null;
        if (m_udpBroadcast != null)
            m_udpBroadcast.shutdown();
        m_udpBroadcast = null;
        if (m_connectionBreakDetector != null) {
            m_connectionBreakDetector.shutdown();
            m_connectionBreakDetector = null;
        }
        shutdownPurging();
        if (m_logger.isLoggable(Level.INFO))
            m_logger.log(Level.INFO, "Unloading Plugins: ");
        try {
            // A failure while detaching one plug-in ends the loop and leaves the remaining
            // plug-ins attached; the error is only logged.
            while (m_pluginComponents.size() != 0) {
                IPlugin plugin = (IPlugin) m_pluginComponents.firstElement();
                detachPlugin(plugin);
                if (m_logger.isLoggable(Level.FINE)) {
                    StringBuffer buffer = new StringBuffer();
                    buffer.append("Plugin is unloaded: ");
                    buffer.append(plugin.getName());
                    m_logger.log(Level.FINE, buffer.toString());
                }
            }
        } catch (Exception e) {
            if (m_logger.isLoggable(Level.WARNING))
                m_logger.log(Level.WARNING, "Plugin unloading failed ", e);
        }
        // Shutdown the scheduler also so that no more timer threads will exist.
        Scheduler.getInstance().shutdown();
        m_databaseObjects = null;
        removeClientSessionInfo();
        m_sessionBasedConnections = null;
        m_instance = null;
    }

    /**
     * Intervals up to 60000 ms use the detector's no-argument constructor and longer ones are
     * passed through, so 30000 and 60000 get the default while 120000 is used as given. A second
     * call does nothing until disablePing clears the detector.
     */
    public synchronized void enablePing(int nPingInterval) {
        if (m_connectionBreakDetector != null)
            return;
        if (m_logger.isLoggable(Level.INFO))
            m_logger.log(Level.INFO, "Enabling Ping");
        if (nPingInterval <= 60000) {
            m_connectionBreakDetector = new ConnectionBreakDetector();
        } else
            m_connectionBreakDetector = new ConnectionBreakDetector(nPingInterval);
        Database database = null;
        // Every listed database starts with the same last-pinged time, the moment ping was
        // enabled.
        long lNow = System.currentTimeMillis();
        Enumeration dbs = m_databaseObjects.elements();
        while (dbs.hasMoreElements()) {
            database = (Database) dbs.nextElement();
            database.setLastPingedTime(lNow);
        }
    }

    public synchronized void disablePing() {
        if (m_connectionBreakDetector != null) {
            if (m_logger.isLoggable(Level.INFO))
                m_logger.log(Level.INFO, "Disabling Ping");
            m_connectionBreakDetector.shutdown();
            m_connectionBreakDetector = null;
        }
    }

    /**
     * Sets the flag first, then starts purging only on databases that report it off, so databases
     * already purging are left alone.
     */
    public synchronized void enablePurging() {
        if (m_purgingEnabled)
            return;
        Database database = null;
        m_purgingEnabled = true;
        Enumeration dbs = m_databaseObjects.elements();
        while (dbs.hasMoreElements()) {
            database = (Database) dbs.nextElement();
            if (!database.isPurgingEnabled())
                database.startPurging();
        }
    }

    /**
     * Pauses purging on every listed database; enablePurging can start it again later.
     */
    public synchronized void disablePurging() {
        if (!m_purgingEnabled)
            return;
        m_purgingEnabled = false;
        Database database = null;
        Enumeration dbs = m_databaseObjects.elements();
        while (dbs.hasMoreElements()) {
            database = (Database) dbs.nextElement();
            database.pausePurging();
        }
    }

    /**
     * Unlike disablePurging, it runs even when purging is already off, and it stops rather than
     * pauses each database.
     */
    private void shutdownPurging() {
        Database database = null;
        m_purgingEnabled = false;
        Enumeration dbs = m_databaseObjects.elements();
        while (dbs.hasMoreElements()) {
            database = (Database) dbs.nextElement();
            database.stopPurging();
        }
    }

    /**
     * Adds the container to the session's Vector unless it is already there (checked with equals),
     * so repeated getContainer calls from one session list each database once; a new session key
     * gets a fresh Vector.
     */
    public void addClientSessionInfo(IDatabaseListener dbListener, IContainer container) {
        Vector databases = null;
        Object sessionIdObject = getSessionId(dbListener);
        if (m_sessionBasedConnections.containsKey(sessionIdObject)) {
            databases = (Vector) m_sessionBasedConnections.get(sessionIdObject);
            if (!databases.contains(container)) {
                databases.add(container);
                m_sessionBasedConnections.put(sessionIdObject, databases);
            }
        } else {
            databases = new Vector();
            databases.addElement(container);
            if (m_logger.isLoggable(Level.INFO))
                m_logger.log(Level.INFO, new StringBuffer().append("Adding session id and database ").append(sessionIdObject).toString());
            m_sessionBasedConnections.put(sessionIdObject, databases);
        }

    }

    /**
     * Removes the container from this listener's session Vector but keeps the session key, even if
     * the Vector is now empty; a missing key or a null map leaves everything unchanged.
     */
    public void updateClientSessionInfo(IContainer container, IDatabaseListener dbListener) {
        Object keyValue = null;
        Vector databases = null;
        keyValue = getSessionId(dbListener);
        if ((m_sessionBasedConnections != null) && (keyValue != null)) {
            if (m_sessionBasedConnections.containsKey(keyValue)) {
                databases = (Vector) m_sessionBasedConnections.get(keyValue);
                if (databases != null && databases.contains(container)) {
                    databases.remove(container);
                }
                m_sessionBasedConnections.put(keyValue, databases);
            }
        }
    }

    /**
     * This function resolves  the input servername and returns database in case it is present in VEA. 
     * Otherwise returns null.
     * @param sServerName
     *            ServerName whose presence is to be checked.
     * @return IContainer 
     *            Returns <CODE>IContainer</CODE> if server is found, otherwise null.             
     */
    public IContainer resolveServerName(String sServerName) throws XError {
        // Shares getContainer's port parsing and loopback aliasing but only looks up and never
        // creates. DNS failures are logged and give null rather than an XError, while a bad
        // ":port" suffix still throws.
        if ((sServerName == null) || (sServerName.equalsIgnoreCase(""))) {
            return null;
        }
        Database database = null;
        String serverName = sServerName;
        int portNumber = DEFAULT_CONNECTION_PORT;
        int port = serverName.indexOf(':');
        if (port != -1) {
            try {
                String subString = serverName.substring(port + 1, serverName.length());
                portNumber = Integer.parseInt(subString);
                serverName = serverName.substring(0, port);
            } catch (NumberFormatException ne) {
                throw new XError(-805371898, false);
            }
        }
        try {
            String localMachineIP = null;
            java.net.InetAddress.getLocalHost().getHostName();
            localMachineIP = java.net.InetAddress.getLocalHost().getHostAddress();
            java.net.InetAddress.getByName(localMachineIP).getHostName();
            InetAddress[] serverAddresses = java.net.InetAddress.getAllByName(serverName);
            for (int index = 0; index < serverAddresses.length; index++) {
                String serverIP = serverAddresses[index].getHostAddress();
                if (m_logger.isLoggable(Level.FINE))
                    m_logger.log(Level.FINE, new StringBuffer().append("IP Address ").append(index).append(" for host ").append(serverName).append(
                            ": ").append(serverIP).toString());
                if (serverIP.equals(localMachineIP)) {
                    if (getDatabaseOnIPAddress("127.0.0.1", portNumber) != null) {
                        if (m_logger.isLoggable(Level.FINE))
                            m_logger.log(Level.FINE, "Container for localhost already present");
                        database = getDatabaseOnIPAddress("127.0.0.1", portNumber);
                        break;
                    }
                } else if (serverIP.equals("127.0.0.1")) {
                    if (getDatabaseOnIPAddress(localMachineIP, portNumber) != null) {
                        if (m_logger.isLoggable(Level.FINE))
                            m_logger.log(Level.FINE, "Container for host already present");
                        database = getDatabaseOnIPAddress(localMachineIP, portNumber);
                        break;
                    }
                }
                database = getDatabaseOnIPAddress(serverIP, portNumber);
                if (database != null)
                    break;
            }
        } catch (UnknownHostException ce) {
            if (m_logger.isLoggable(Level.WARNING))
                m_logger.log(Level.WARNING, new StringBuffer().append(" exception  ").append(serverName).toString(), ce);
        }
        return database;
    }

    /**
     * ISessionDatabaseListener instances are keyed by their String id and all others by their
     * numeric getId boxed as a Long, so a listener with getId 42 and a session whose string id is
     * "42" are different keys. A null listener raises NullPointerException from getId.
     */
    private Object getSessionId(IDatabaseListener dbListener) {
        Object sessionIdObject = null;
        if (!(dbListener instanceof ISessionDatabaseListener)) {
            long id = dbListener.getId();
            sessionIdObject = Long.valueOf(id);
        } else if (dbListener instanceof ISessionDatabaseListener) {
            String strSessionId = ((ISessionDatabaseListener) dbListener).getStringId();
            sessionIdObject = strSessionId;
        }
        return sessionIdObject;
    }

    /**
     * Empties each session's Vector before removing its key, so a caller still holding one of
     * those Vectors sees it empty.
     */
    public void removeClientSessionInfo() {
        Object keyValue = null;
        Vector databases = null;
        if (m_sessionBasedConnections != null) {
            Enumeration e = m_sessionBasedConnections.keys();
            while (e.hasMoreElements()) {
                keyValue = e.nextElement();
                if (m_sessionBasedConnections.containsKey(keyValue)) {
                    databases = (Vector) m_sessionBasedConnections.get(keyValue);
                    if (databases != null) {
                        databases.removeAllElements();
                        databases = null;
                    }
                    m_sessionBasedConnections.remove(keyValue);
                }
            }
        }
    }

}
