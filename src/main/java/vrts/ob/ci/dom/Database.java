/*
 * Caches objects, providers and type objects for one server connection, or for a private
 * unconnected store, behind a lock that most methods take. Reads try the Repository first and fall
 * back to fetchObjectsFromServer or fiber-based fetches, which release the lock for the network
 * round trip and restore its depth afterwards. Incoming packets go from onReceive into
 * updateCache, which applies each change to the Repository and passes it to changeNotify;
 * changeNotify schedules a DOMEventObject that the Scheduler later delivers through schedule.
 * Local mutations are bracketed by updateSequenceStart and updateSequenceEnd, so notifications
 * raised by notifyToClients in between are queued, de-duplicated and flushed together. An optional
 * purger with an MRU queue trims a large cache, and cleanup marks the instance invalid, after
 * which the guarded methods refuse work.
 */
package vrts.ob.ci.dom;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.dom.notify.AddObjectNotification;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.ChangeObjectNotification;
import vrts.ob.ci.dom.notify.DatabaseNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.dom.notify.FlagChangeNotification;
import vrts.ob.ci.dom.notify.InterfaceChangeNotification;
import vrts.ob.ci.dom.notify.RelationChangeNotification;
import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.io.ExtensionInputStream;
import vrts.ob.ci.lang.dom.DOMUnsignedShort;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.net.Connection;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.Lock;
import vrts.ob.ci.utils.ObjectQueue;
import vrts.ob.ci.utils.QueueNode;
import vrts.ob.ci.utils.XError;
import vrts.ob.ci.utils.logging.VEALogManager;
import vrts.ob.ci.utils.scheduler.ISchedulable;
import vrts.ob.ci.utils.scheduler.Scheduler;

/**
 * Serves as the IContainer for the objects it caches and serializes itself through marshall and
 * unmarshall. As an ISchedulable it is handed back by the Scheduler, through schedule, to deliver
 * the events queued by changeNotify and eventNotify.
 */
public class Database implements IContainer, DOMSerializable, ISchedulable {
	/**
	 * Reserved type names that getObjects(String) and fetchObjectsFromServer route to the
	 * Repository's provider list and type-object table instead of to ordinary objects.
	 */
	protected static final String PROVIDER_TYPE = "VRTS_Provider";
	protected static final String TYPEOBJECTS_TYPE = "VRTS_Type";
	/**
	 * Passed to getParents and getChildren in updateCacheToChangeFlag to walk relations of every
	 * type at once.
	 */
	public static final String ALLOBJECTS_TYPE = "VRTS_Object";
	/**
	 * Name and address given by the no-argument constructor. callDispatch, downloadFile and the
	 * fetch paths compare m_serverName with it, and with "LocalDatabase", to refuse server round
	 * trips.
	 */
	public static final String PRIVATE_DATABASE = "PrivateDB";

	/**
	 * State codes returned by getState. Each is a distinct single bit, so a caller can test the
	 * result against a mask.
	 */
	public final static long DATABASE_CONNECTED = 0x10000000l;
	public final static long DATABASE_DISCONNECTED = 0x20000000l;
	public final static long DATABASE_OFFLINE = 0x40000000l; // when database is
															// in offline mode

	private VxObjID m_id;
	/**
	 * Empty when the address constructor is used, until setServerName is called; it is also used
	 * in the connection-delete event id.
	 */
	private String m_serverName;
	private String m_serverIPAddress;
	/**
	 * Null until setConnectionObject is called. While it is null, isConnectedToServer reports
	 * false, which makes every create and delete method throw before touching the repository.
	 */
	private Connection m_connection;
	/**
	 * Client sessions attached through addClientContext. disconnect breaks the server connection
	 * once the last one is removed, and onConnectionBreak replaces the whole vector.
	 */
	private Vector m_iDatabaseListeners;
	/**
	 * Maps notification id strings to registered listeners; changeNotify and eventNotify find
	 * their recipients here.
	 */
	private EventTreeModel m_eventTreeModel;
	private Scheduler m_scheduler;
	private Repository m_repository;
	/**
	 * True between a cache.deaf and a cache.listen notification. While it is set, updateCache
	 * keeps applied changes in m_notificationsQueue and reports false, so onReceive does not
	 * deliver them at once.
	 */
	private boolean m_queue;
	private Vector m_notificationsQueue;
	/**
	 * Set only by cleanup. Guarded methods check it under the lock and then return null or false,
	 * or throw.
	 */
	private boolean m_isInvalid;
	/**
	 * Set by onConnectionBreak and cleared by disconnect when the last session leaves. While set,
	 * fetchObjectsFromServer returns null and callDispatch and downloadFile throw.
	 */
	private boolean m_isOffline;

	private IPurger m_purger;
	/**
	 * Most-recently-used queue of cached objects, bounded by m_maxMRUObjectQueueSize. setPurger
	 * creates it; updateObjectAccessStatus and delete maintain it.
	 */
	private ObjectQueue m_mRUObjectQueue;
	private int m_maxMRUObjectQueueSize;
	/**
	 * Object count at which insert starts the purger and below which delete pauses it.
	 */
	private int m_purgingStartThreshold;
	/**
	 * True after startPurging. pausePurging, stopPurging, cleanup or a failed purger setup set it
	 * false; insert, delete and updateObjectAccessStatus do their purging work only while it is
	 * true.
	 */
	private boolean m_isPurgingEnabled;
	/**
	 * Last ping time stored by setLastPingedTime. It is reset to 0 on a connection break, when the
	 * last session disconnects, and in cleanup.
	 */
	private long m_timeStamp;
	/**
	 * Depth of nested update sequences. While it is above zero, notifyToClients queues
	 * notifications in m_updateSequenceQueue instead of delivering them.
	 */
	private int m_notificationSemaphore;
	private Vector m_updateSequenceQueue;
	/**
	 * When true, addToUpdateSequence collapses duplicate ids and drops queued notifications made
	 * moot by a delete. The constructors set it to true and no method here changes it.
	 */
	private boolean m_optimizeNotifications;

	/**
	 * Lower bounds enforced by setFiberSize and setpipeliningThreashold, and the values every
	 * constructor starts with.
	 */
	public final static int MINIMUM_FIBER_SIZE = 500;
	/**
	 * Thread count passed to the Scheduler when a worker pool is first requested for pipelined
	 * fetches.
	 */
	public final static int DEFAULT_FIBER_THREAD_COUNT = 2;
	public final static int MINIMUM_PIPELINING_COUNT = 1000;

	/**
	 * Number of missing ids given to each FetchFiber in handleGetObjectsByFiber.
	 */
	private int m_requestSize;
	private int m_fiberThreadCount;
	/**
	 * Minimum id count at which getObjects(Vector) switches from one fetch to fiber-based
	 * fetching.
	 */
	private int m_pipeliningThreashold;
	/**
	 * Worker pool id from the Scheduler, obtained the first time a pipelined fetch is needed. A
	 * value of 0 means no pool yet, and the request is tried again on the next pipelined call.
	 */
	private int m_fiberThreadPool;
	/**
	 * Guards the mutable state. Methods nest calls to it (createObject holds it while
	 * isConnectedToServer and updateSequenceStart take it again), so the code relies on the owning
	 * thread being able to re-enter it.
	 */
	private Lock m_lock;
	protected int m_nNotifyCount;
	/**
	 * Default for m_purgingStartThreshold.
	 */
	public static final int PURGING_START_THRESHOLD = 1000;

	private static Logger m_logger;

	static {
		// The logger is shared by all instances and is created once when the class loads, using
		// the package-wide logging preferences.
		CILogPreferences logPreferences = CILogPreferences.getInstance();
		m_logger = VEALogManager.getInstance().getLogger(
				"vrts.ob.ci.utils", logPreferences);
	}

	/**
	 * Builds a standalone private store whose name and address are both PRIVATE_DATABASE, so every
	 * server-bound call is refused. Only the repository, id, lock, sequence queue and tuning
	 * fields are created here. The listener vector, event tree, scheduler and notification queue
	 * are created by the address constructor and by initialize().
	 */
	public Database() {
		m_serverName = PRIVATE_DATABASE;
		m_serverIPAddress = PRIVATE_DATABASE;
		m_repository = new Repository(this);
		m_id = new VxObjID();

		m_isInvalid = false;
		m_isOffline = false;
		m_updateSequenceQueue = new Vector();
		m_optimizeNotifications = true; // notification optimization is enabled
										// by default
		m_requestSize = MINIMUM_FIBER_SIZE;

		m_fiberThreadCount = DEFAULT_FIBER_THREAD_COUNT;
		m_pipeliningThreashold = MINIMUM_PIPELINING_COUNT;
		m_nNotifyCount = 0;
		m_lock = new Lock();
		m_maxMRUObjectQueueSize = 300;
		m_purgingStartThreshold = PURGING_START_THRESHOLD;

		// Purging is set up only when the manager enables it globally. A failure to build or
		// attach the default purger is logged and leaves purging disabled; it does not fail
		// construction.
		if (DatabaseManager.m_purgingEnabled) {
			try {
				setPurger(PurgerFactory.getDefaultPurger());
				startPurging();
			} catch (Exception exc) {
				if (m_logger.isLoggable(Level.WARNING))
					m_logger.log(Level.WARNING, "Exception ", exc);
				m_isPurgingEnabled = false;
			}
		} else
			m_isPurgingEnabled = false;
	}

	/**
	 * Builds a database bound to a server address. The server name stays empty until
	 * setServerName, and the connection stays null until setConnectionObject, so mutating calls
	 * throw until both are set up.
	 */
	public Database(String serverIPAddress) {
		m_id = new VxObjID();
		m_serverIPAddress = serverIPAddress;
		m_iDatabaseListeners = new Vector();
		m_serverName = "";
		m_eventTreeModel = new EventTreeModel(this);
		m_scheduler = Scheduler.getInstance();
		m_repository = new Repository(this);
		m_notificationsQueue = new Vector();
		m_queue = false;

		m_isInvalid = false;
		m_isOffline = false;
		m_updateSequenceQueue = new Vector();
		m_optimizeNotifications = true; // notification optimization is enabled
										// by default
		m_requestSize = MINIMUM_FIBER_SIZE;

		m_fiberThreadCount = DEFAULT_FIBER_THREAD_COUNT;
		m_pipeliningThreashold = MINIMUM_PIPELINING_COUNT;
		m_nNotifyCount = 0;
		m_lock = new Lock();
		m_maxMRUObjectQueueSize = 300;
		m_purgingStartThreshold = PURGING_START_THRESHOLD;

		if (DatabaseManager.m_purgingEnabled) {
			try {
				setPurger(PurgerFactory.getDefaultPurger());
				startPurging();
			} catch (Exception exc) {
				if (m_logger.isLoggable(Level.WARNING))
					m_logger.log(Level.WARNING, "Exception ", exc);
				m_isPurgingEnabled = false;
			}
		} else
			m_isPurgingEnabled = false;
	}

	/**
	 * Resets all per-connection state: new id, lock, repository, listener list, event tree and
	 * queues, with the notification nesting depth back at zero. Purging is then set up again
	 * exactly as in the constructors.
	 */
	protected void initialize() {
		m_id = new VxObjID();
		m_iDatabaseListeners = new Vector();
		m_eventTreeModel = new EventTreeModel(this);
		m_lock = new Lock();
		m_scheduler = Scheduler.getInstance();
		m_repository = new Repository(this);
		m_notificationsQueue = new Vector();
		m_nNotifyCount = 0;
		m_queue = false;
		m_isInvalid = false;
		m_isOffline = false;
		m_updateSequenceQueue = new Vector();
		m_notificationSemaphore = 0;
		m_requestSize = MINIMUM_FIBER_SIZE;
		m_fiberThreadCount = DEFAULT_FIBER_THREAD_COUNT;
		m_pipeliningThreashold = MINIMUM_PIPELINING_COUNT;
		m_maxMRUObjectQueueSize = 300;
		m_purgingStartThreshold = PURGING_START_THRESHOLD;
		if (DatabaseManager.m_purgingEnabled) {
			try {
				setPurger(PurgerFactory.getDefaultPurger());
				startPurging();
			} catch (Exception exc) {
				if (m_logger.isLoggable(Level.WARNING)) {
					if (m_logger.isLoggable(Level.WARNING))
						m_logger.log(Level.WARNING, "Exception ", exc);
				}
				m_isPurgingEnabled = false;
			}
		} else
			m_isPurgingEnabled = false;
	}

	/**
	 * Clamps the value to MINIMUM_FIBER_SIZE. setFiberSize(100) stores 500, and setFiberSize(800)
	 * stores 800.
	 */
	public void setFiberSize(int size) {
		m_lock._dbLock();
		if (size < MINIMUM_FIBER_SIZE) {
			m_requestSize = MINIMUM_FIBER_SIZE;
		} else {
			m_requestSize = size;
		}
		m_lock._dbUnLock();
	}

	/**
	 * Read without the lock; the value is a single int.
	 */
	public int getFiberSize() {
		return m_requestSize;
	}

	/**
	 * Clamps the value to MINIMUM_PIPELINING_COUNT. An argument of 50 stores 1000, and 2500 stores
	 * 2500.
	 */
	public void setpipeliningThreashold(int size) {
		m_lock._dbLock();
		if (size < MINIMUM_PIPELINING_COUNT) {
			m_pipeliningThreashold = MINIMUM_PIPELINING_COUNT;
		} else {
			m_pipeliningThreashold = size;
		}
		m_lock._dbUnLock();
	}

	public int getpipeliningThreashold() {
		return m_pipeliningThreashold;
	}

	/**
	 * Refuses to run on an invalid database or without a live connection. The repository call is
	 * bracketed in an update sequence, so notifications raised while the node is built are queued
	 * and flushed at the end. Every exit path closes the sequence and releases the lock. An XError
	 * passes through unchanged; any other failure is wrapped in a new XError.
	 */
	public IData createGroupNode(UnicodeString name, Vector ids) throws XError {
		m_lock._dbLock();
		if (m_isInvalid) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
						"createGroupNode: Database is invalid.");
			m_lock._dbUnLock();
			throw new XError(-805371791, false);
		}
		if (!isConnectedToServer()) {
			m_lock._dbUnLock();
			throw new XError(-805371787, false);
		}
		CIObject data = null;
		// Opened only after the checks, so the early throws above need no matching
		// updateSequenceEnd.
		updateSequenceStart();
		try {
			data = m_repository.createGroupNode(name, ids, 0L);
		} catch (XError error) {
			updateSequenceEnd(false);
			m_lock._dbUnLock();
			throw error;
		} catch (Exception exc) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING, "Exception: ", exc);
			updateSequenceEnd(false);
			m_lock._dbUnLock();
			throw new XError(-805371805, false, exc);
		}
		// Ending the outermost sequence here delivers the notifications queued during creation,
		// after the repository work has finished.
		updateSequenceEnd(false);
		m_lock._dbUnLock();
		return data;
	}

	/**
	 * Same as createGroupNode except that the caller's flags are passed to the repository instead
	 * of 0.
	 */
	public IData createGroupNodeEx(UnicodeString name, Vector ids, long flags)
			throws XError {
		m_lock._dbLock();
		if (m_isInvalid) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
						"createGroupNodeEx: Database is invalid.");
			m_lock._dbUnLock();
			throw new XError(-805371791, false);
		}
		if (!isConnectedToServer()) {
			m_lock._dbUnLock();
			throw new XError(-805371787, false);
		}
		CIObject data = null;
		updateSequenceStart();
		try {
			data = m_repository.createGroupNode(name, ids, flags);
		} catch (XError error) {
			updateSequenceEnd(false);
			m_lock._dbUnLock();
			throw error;
		} catch (Exception exc) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING, "Exception: ", exc);
			updateSequenceEnd(false);
			m_lock._dbUnLock();
			throw new XError(-805371805, false);
		}
		updateSequenceEnd(false);
		m_lock._dbUnLock();
		return data;
	}

	/**
	 * Read-only lookup: it does no connection check and opens no update sequence. It returns null
	 * on an invalid database, and also when the lookup throws, in which case the exception is only
	 * logged.
	 */
	public IData getGroupNode(UnicodeString name) {
		m_lock._dbLock();
		if (m_isInvalid) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
						"getGroupNode: Database is invalid.");
			m_lock._dbUnLock();
			return null;
		}
		CIObject data = null;
		try {
			data = m_repository.getGroupNode(name);
		} catch (Exception exc) {
			if (m_logger.isLoggable(Level.WARNING)) {
				m_logger.log(Level.WARNING, "Failed to create group node.");
				m_logger.log(Level.WARNING, "Exception: ", exc);
			}
		}
		m_lock._dbUnLock();
		return data;
	}

	/**
	 * Returns group nodes matching a type and a flag mask. checkForGroupNodes uses it to find the
	 * nodes that must follow server-side adds and deletes. It returns null on an invalid database
	 * or when the lookup throws.
	 */
	public Vector getAllGroupNodes(String type, long flags) {
		m_lock._dbLock();
		if (m_isInvalid) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
						"getAllGroupNodes: Database is invalid.");
			m_lock._dbUnLock();
			return null;
		}
		Vector groupNodes = null;
		try {
			groupNodes = m_repository.getAllGroupNodes(type, flags);
		} catch (Exception exc) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
						"Failed to get all group nodes for given type and flags. ",
						exc);
		}
		m_lock._dbUnLock();
		return groupNodes;
	}

	/**
	 * Mirrors createGroupNode: the same guards and update-sequence bracketing, with non-XError
	 * failures wrapped under a delete-specific code.
	 */
	public IData deleteGroupNode(UnicodeString name) throws XError {
		m_lock._dbLock();
		if (m_isInvalid) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
						"deleteGroupNode: Database is invalid.");
			m_lock._dbUnLock();
			throw new XError(-805371791, false);
		}
		if (!isConnectedToServer()) {
			m_lock._dbUnLock();
			throw new XError(-805371787, false);
		}
		CIObject data = null;
		updateSequenceStart();
		try {
			data = m_repository.deleteGroupNode(name);
		} catch (XError error) {
			updateSequenceEnd(false);
			m_lock._dbUnLock();
			throw error;
		} catch (Exception exc) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING, "Exception: ", exc);
			updateSequenceEnd(false);
			m_lock._dbUnLock();
			throw new XError(-805371804, false, exc);
		}
		updateSequenceEnd(false);
		m_lock._dbUnLock();
		return data;
	}

	/**
	 * Creates an object of the given type under a provider with flags 0. It uses the same guards
	 * and update sequence as the group-node methods, so the add notifications raised through
	 * notifyToClients are flushed when the repository call returns.
	 */
	public IData createObject(String type, Provider provider) throws XError {
		m_lock._dbLock();
		if (m_isInvalid) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
						"createObject: Database is invalid.");
			m_lock._dbUnLock();
			throw new XError(-805371791, false);
		}
		if (!isConnectedToServer()) {
			m_lock._dbUnLock();
			throw new XError(-805371787, false);
		}
		IData data = null;

		updateSequenceStart();
		try {
			data = m_repository.createObject(type, provider, 0L);
		} catch (XError error) {
			updateSequenceEnd(false);
			m_lock._dbUnLock();
			throw error;
		} catch (Exception exc) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING, "Exception: ", exc);
			updateSequenceEnd(false);
			m_lock._dbUnLock();
			throw new XError(-805371805, false);
		}
		updateSequenceEnd(false);
		m_lock._dbUnLock();
		return data;
	}

	/**
	 * Same as createObject except that the caller's flags are passed through.
	 */
	public IData createObjectEx(String type, Provider provider, long flags)
			throws XError {
		m_lock._dbLock();
		if (m_isInvalid) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
						"createObjectEx: Database is invalid.");
			m_lock._dbUnLock();
			throw new XError(-805371791, false);
		}
		if (!isConnectedToServer()) {
			m_lock._dbUnLock();
			throw new XError(-805371787, false);
		}
		IData data = null;

		updateSequenceStart();
		try {
			data = m_repository.createObject(type, provider, flags);
		} catch (XError error) {
			updateSequenceEnd(false);
			m_lock._dbUnLock();
			throw error;
		} catch (Exception exc) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING, "exception ", exc);
			updateSequenceEnd(false);
			m_lock._dbUnLock();
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING, "exception ", exc);
			throw new XError(-805371805, false);
		}
		updateSequenceEnd(false);
		m_lock._dbUnLock();
		return data;
	}

	/**
	 * Deletes by id inside an update sequence, so a delete notification queued during the call
	 * removes any earlier queued notifications for the same object (see addToUpdateSequence).
	 */
	public void deleteObject(VxObjID id) throws XError {
		m_lock._dbLock();
		if (m_isInvalid) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
						"deleteObject: Database is invalid.");
			m_lock._dbUnLock();
			throw new XError(-805371791, false);
		}
		if (!isConnectedToServer()) {
			m_lock._dbUnLock();
			throw new XError(-805371787, false);
		}
		updateSequenceStart();
		try {
			m_repository.deleteObject(id);
		} catch (XError error) {
			updateSequenceEnd(false);
			m_lock._dbUnLock();
			throw error;
		} catch (Exception exc) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING, "exception ", exc);
			updateSequenceEnd(false);
			m_lock._dbUnLock();
			throw new XError(-805371804, false);
		}
		updateSequenceEnd(false);
		m_lock._dbUnLock();
	}

	/**
	 * Each call builds a new GUID from newly constructed parts and an 8-byte timestamp array that
	 * this method does not fill in, then wraps it in a VxObjID. The lock is not taken.
	 */
	public VxObjID getNextProviderId() {
		Uint32 serverIp = new Uint32();
		DOMUnsignedShort port = new DOMUnsignedShort();
		DOMUnsignedShort index = new DOMUnsignedShort();
		byte timeStamp[] = new byte[8];
		GUID providerId = new GUID(serverIp, port, index, timeStamp);
		return new VxObjID(providerId);
	}

	/**
	 * A null name returns before the lock is taken. Otherwise the cached provider list is
	 * consulted; the server is not asked.
	 */
	public Provider getProviderByName(String name) {
		if (name == null)
			return null;
		m_lock._dbLock();
		if (m_isInvalid) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
						"getProviderByName: Database is invalid.");
			m_lock._dbUnLock();
			return null;
		}
		Provider provider = m_repository.getProviderByName(name);
		m_lock._dbUnLock();
		return provider;
	}

	/**
	 * Same as getProviderByName, keyed by id. updateCacheToModifyObject and
	 * updateCacheToDeleteObject use it to resolve provider notifications.
	 */
	public Provider getProviderById(VxObjID id) {
		if (id == null)
			return null;
		m_lock._dbLock();
		if (m_isInvalid) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
						"getProviderById: Database is invalid.");
			m_lock._dbUnLock();
			return null;
		}
		Provider provider = m_repository.getProviderById(id);
		m_lock._dbUnLock();
		return provider;
	}

	/**
	 * The caller must hold the lock. This method saves the lock depth, releases it completely
	 * while sendRecv waits, and then takes back the same depth, so other threads, such as one
	 * delivering notifications through onReceive, can use the database during the round trip.
	 * Fetched items are put into the cache before returning, which is why callers re-read the
	 * Repository to get the cached instances.
	 */
	private Vector fetchObjectsFromServer(long requestType, Object getCriteria)
			throws XError {
		if (m_logger.isLoggable(Level.FINE))
			m_logger.log(Level.FINE, "In fetchObjectsFromServer "
					+ Thread.currentThread().getName());

		// An offline database returns null instead of throwing; callers treat null as "no data".
		if (m_isOffline == true) {
			return null;
		}

		// Negative request kinds are rejected before anything is built or sent.
		if (requestType < 0L) {
			throw new XError(-805306370, false);
		}

		FetchRequest request = null;
		FetchResponse response = null;
		Vector objects = null;
		if (m_logger.isLoggable(Level.FINE))
			m_logger.log(Level.FINE,
					"Data objects are being fetched from server.");

		request = (FetchRequest) MessageObjectFactory
				.getMessageObjectForType(5);
		request.setSetFetchCriteria(requestType);
		RequestContext rc = new RequestContext();
		PropertySet props = new PropertySet();
		// Each request kind puts its criteria into the property set: kind 1 a vector of ids, 2 a
		// type name, 3 a query string, 4 an interface GUID plus a type name. Any other
		// non-negative kind sends a request with an empty property set.
		switch ((int) requestType) {
		case 1:
			if (m_logger.isLoggable(Level.FINE))
				m_logger.log(Level.FINE, "REQUEST_SIMPLE: " + getCriteria);
			props.insert(new Property(11, 0L,
					"Data", (Vector) getCriteria));
			break;
		case 2:
			if (m_logger.isLoggable(Level.FINE))
				m_logger.log(Level.FINE, "REQUEST_TYPE: " + getCriteria);
			SimpleString type = new SimpleString((String) getCriteria);
			props.insert(new Property(6, 0L,
					"Type", type));
			break;
		case 3:
			if (m_logger.isLoggable(Level.FINE))
				m_logger.log(Level.FINE, "REQUEST_BYQUERY: " + getCriteria);
			props.insert(new Property(7, 0L,
					"Query", (UnicodeString) getCriteria));
			break;
		case 4:
			if (m_logger.isLoggable(Level.FINE))
				m_logger.log(Level.FINE, "REQUEST_BYINTERFACE: " + getCriteria);
			// Expects exactly the [GUID, type name] vector that getObjectsByInterface builds; any
			// other layout fails the casts and surfaces as a wrapped XError.
			Vector requestParameters = (Vector) getCriteria;
			GUID iface = (GUID) requestParameters.get(0);
			String objectType = (String) requestParameters.get(1);
			props.insert(new Property(9, 0L,
					"InterfaceId", iface));
			props.insert(new Property(6, 0L,
					"Type", new SimpleString(objectType)));
			break;
		default:
			break;
		}
		request.setData(props);
		rc.setRequest(request);
		PacketData data = (PacketData) DOMObjectFactory
				.getDOMObjectForType(1000);
		data.setDataType(5);
		data.setServerIdentifier(m_connection.getConnectionId());
		data.setData(request);
		data.setRequestContext(rc);
		// Records how many levels this thread holds, so the same depth can be restored after the
		// round trip.
		int lc = 0;
		lc = m_lock._dbGetLockCount();
		// Releases every level held, not just one, so nothing stays locked while the thread is
		// blocked on the network.
		m_lock._dbForceUnLock();

		try {
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE, "Sending fetch request "
						+ Thread.currentThread().getName());
			}
			response = (FetchResponse) m_connection.sendRecv(data);
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE,
						"Got fetch response. Now trying to get lock "
								+ Thread.currentThread().getName());
			}
			// Restores the saved depth before the cache is touched. Zeroing lc afterwards records
			// that the restore has happened before the catch blocks, which relock with whatever lc
			// then holds.
			m_lock._dbLock(lc);
			lc = 0;
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE, "Got lock after fetch response. "
						+ Thread.currentThread().getName());
				m_logger.log(Level.FINE, "Fetch objects request sent.");
			}
			if (response == null) {
				if (m_logger.isLoggable(Level.WARNING)) {
					m_logger.log(Level.WARNING,
							"Fetch response is null.\nFailed to receive objects from the server.");
				}
				throw new XError(-805371872, false);
			}
			// Only a by-type fetch can return providers or type objects. The two reserved type
			// names decide which response list is read and which cache receives it.
			if (requestType == 2L) {
				String objType = (String) getCriteria;
				if (objType.equals(TYPEOBJECTS_TYPE)) {
					objects = response.getTypeObjects();
					addTypeObjectsToCache(objects);
					if (m_logger.isLoggable(Level.INFO))
						m_logger.log(Level.INFO, "Fetched "
								+ response.getTypeObjectCount()
								+ " objects of type: " + objType);
				} else if (objType.equals(PROVIDER_TYPE)) {
					objects = response.getProviders();
					addProvidersToCache(objects);
					if (m_logger.isLoggable(Level.INFO))
						m_logger.log(Level.INFO, "Fetched "
								+ response.getProviderCount()
								+ " objects of type: " + objType);
				} else {
					objects = response.getObjects();
					addObjectsToCache(objects);
					if (m_logger.isLoggable(Level.INFO))
						m_logger.log(Level.INFO, "Fetched "
								+ response.getObjectCount()
								+ " objects of type: " + objType);
				}
			} else {
				objects = response.getObjects();
				addObjectsToCache(objects);
				if (m_logger.isLoggable(Level.INFO))
					m_logger.log(Level.INFO, "Fetched "
							+ response.getObjectCount() + " objects.");
			}
		} catch (XError error) {
			if (m_logger.isLoggable(Level.WARNING)) {
				m_logger.log(Level.WARNING,
						"Failed to receive objects from the server.");
				m_logger.log(Level.WARNING,
						"Error code: " + error.getErrorCode());
				if (!(error.isRemote()))
					m_logger.log(Level.WARNING,
							"Error Description: "
									+ error.getErrorDescription());
			}
			// A FetchResponse at the head of the error parameters is removed before the error is
			// passed on. The lock depth is restored before rethrowing because every caller
			// releases the lock on its own error path.
			Vector vector = error.getErrorParameters();
			if (vector.size() >= 1
					&& vector.firstElement() instanceof FetchResponse)
				vector.remove(0);
			m_lock._dbLock(lc);
			throw error;
		} catch (Exception e) {
			if (m_logger.isLoggable(Level.WARNING)) {
				m_logger.log(Level.WARNING,
						"Failed to receive objects from the server.", e);
			}
			// Any other failure also restores the depth, then becomes the generic fetch-failure
			// XError with the cause attached.
			m_lock._dbLock(lc);
			throw new XError(-805371872, false, e);
		}
		return objects;
	}

	/**
	 * Goes through insert rather than straight to the repository, so the purging threshold check
	 * runs for every fetched object.
	 */
	private void addObjectsToCache(Vector objects) {
		Enumeration iterator = objects.elements();
		while (iterator != null && iterator.hasMoreElements()) {
			CIObject object = (CIObject) iterator.nextElement();
			insert(object);
		}
	}

	/**
	 * Providers are added in one repository call and skip the purging bookkeeping that insert
	 * performs.
	 */
	private void addProvidersToCache(Vector objects) {
		m_repository.addProviders(objects);
	}

	/**
	 * Type objects go straight into the repository and are never counted for purging.
	 */
	private void addTypeObjectsToCache(Vector objects) {
		Enumeration iterator = objects.elements();
		while (iterator != null && iterator.hasMoreElements()) {
			TypeObject typeObject = (TypeObject) iterator.nextElement();
			m_repository.insert(typeObject);
		}
	}

	/**
	 * Adds a provider to the cache only; nothing is sent to the server. An invalid database
	 * ignores the call silently apart from a log entry.
	 */
	public void addProvider(Provider provider) {
		m_lock._dbLock();
		if (m_isInvalid) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
						"addProvider: Database is invalid.");
			m_lock._dbUnLock();
			return;
		}
		m_repository.addProvider(provider);
		m_lock._dbUnLock();
	}

	/**
	 * Cache-only counterpart of addProvider.
	 */
	public void removeProvider(Provider provider) {
		m_lock._dbLock();
		if (m_isInvalid) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
						"removeProvider: Database is invalid.");
			m_lock._dbUnLock();
			return;
		}
		m_repository.removeProvider(provider);
		m_lock._dbUnLock();
	}

	/**
	 * Keeps group nodes in step with server-side changes. For an object add or delete under
	 * event.vrts.dom.object, each group node returned for the object's type and the fixed flag
	 * mask has the object id added or removed as a child. A failure on one group node is
	 * swallowed, so the remaining nodes are still updated. Notifications of other kinds are
	 * ignored.
	 */
	public void checkForGroupNodes(ChangeNotification changeNotification) {
		if (changeNotification == null) {
			return;
		}
		String notificationId = changeNotification.getNotificationId();
		long flags = 0x200000L | 0x7f000000L;
		if (notificationId.startsWith("event.vrts.dom.object")
				&& notificationId.indexOf("object.add") != -1) {
			String groupType = changeNotification.getObjectType();
			Vector groupNodes = getAllGroupNodes(groupType, flags);
			Enumeration iterator = groupNodes.elements();
			while (iterator != null && iterator.hasMoreElements()) {
				CIObject groupNode = (CIObject) iterator.nextElement();
				try {
					groupNode.addChild(changeNotification.getObjectId());
				} catch (Throwable t) {
				}
			}
		} else if (notificationId.startsWith("event.vrts.dom.object")
				&& notificationId.indexOf("object.delete") != -1) {
			String groupType = changeNotification.getObjectType();
			Vector groupNodes = getAllGroupNodes(groupType, flags);
			Enumeration iterator = groupNodes.elements();
			while (iterator != null && iterator.hasMoreElements()) {
				CIObject groupNode = (CIObject) iterator.nextElement();
				try {
					groupNode.removeChild(changeNotification.getObjectId());
				} catch (Throwable t) {
				}
			}
		}
	}

	/**
	 * Applies one server notification to the cache and tells the caller whether to deliver it to
	 * listeners. The branch is chosen by substring of the notification id in a fixed order, so an
	 * id containing several markers is handled by the first match. While m_queue is set the result
	 * is always false, because applied changes are being held for a later replay.
	 */
	private boolean updateCache(ChangeNotification changeNotification) {
		if (changeNotification == null) {
			return false;
		}
		m_lock._dbLock();
		boolean returnValue = false;
		try {
			String notificationId = changeNotification.getNotificationId();
			if (m_logger.isLoggable(Level.INFO))
				m_logger.log(Level.INFO, "Notification recvd: "
						+ notificationId);
			// A batch is unpacked here. Each inner notification is applied and, if it changed the
			// cache, delivered right away. returnValue stays false so onReceive does not deliver
			// the batch wrapper a second time.
			if (notificationId.equals("event.vrts.dom.database.change")) {
				DatabaseNotification dbNotification = (DatabaseNotification) changeNotification
						.getData();
				Vector objects = dbNotification.getNotifications();
				ChangeNotification notification = null;
				int nChangeNotifications = objects.size();
				for (int i = 0; i < nChangeNotifications; i++) {
					notification = (ChangeNotification) objects
							.elementAt(i);
					if (m_logger.isLoggable(Level.FINE))
						m_logger.log(Level.FINE,
								"Processing database notifications.");
					if (updateCache(notification) == true) {
						changeNotify(notification);
					}
				}
				m_lock._dbUnLock();
				return returnValue;
			}

			// After the cache is updated, group nodes for the new object's type gain it as a
			// child, whether or not the object itself was cached.
			if (notificationId.indexOf("object.add") != -1) {
				returnValue = updateCacheToAddObject(changeNotification);
				if (returnValue && m_queue) {
					if (m_logger.isLoggable(Level.FINE))
						m_logger.log(Level.FINE, "Queueing notification");
					m_notificationsQueue.addElement(changeNotification);
				}
				checkForGroupNodes(changeNotification);
			} else if (notificationId.indexOf("data.change") != -1) {
				returnValue = updateCacheToModifyObject(changeNotification);
				if (returnValue && m_queue) {
					if (m_logger.isLoggable(Level.FINE))
						m_logger.log(Level.FINE, "Queueing notification");
					m_notificationsQueue.addElement(changeNotification);
				}
			} else if (notificationId.indexOf("object.delete") != -1) {
				returnValue = updateCacheToDeleteObject(changeNotification);
				if (returnValue && m_queue) {
					if (m_logger.isLoggable(Level.FINE))
						m_logger.log(Level.FINE, "Queueing notification");
					m_notificationsQueue.addElement(changeNotification);
				}
				checkForGroupNodes(changeNotification);
			} else if (notificationId
					.indexOf("relation.child") != -1) {
				returnValue = updateCacheToModifyChildren(changeNotification);
				if (returnValue && m_queue) {
					if (m_logger.isLoggable(Level.FINE))
						m_logger.log(Level.FINE, "Queueing notification");
					m_notificationsQueue.addElement(changeNotification);
				}
			} else if (notificationId
					.indexOf("relation.parent") != -1) {
				returnValue = updateCacheToModifyParent(changeNotification);
				if (returnValue && m_queue) {
					if (m_logger.isLoggable(Level.FINE))
						m_logger.log(Level.FINE, "Queueing notification");
					m_notificationsQueue.addElement(changeNotification);
				}
			} else if (notificationId
					.indexOf("interface.change") != -1) {
				returnValue = updateCacheToModifyInterfaceList(changeNotification);
				if (returnValue && m_queue) {
					if (m_logger.isLoggable(Level.FINE))
						m_logger.log(Level.FINE, "Queueing notification");
					m_notificationsQueue.addElement(changeNotification);
				}
			} else if (notificationId
					.indexOf("flag.change") != -1) {
				// updateCacheToChangeFlag returns false on every path and calls changeNotify
				// itself when needed, so flag changes are never queued here or delivered a second
				// time by the caller.
				returnValue = updateCacheToChangeFlag(changeNotification);
				if (m_logger.isLoggable(Level.FINE))
					m_logger.log(
							Level.FINE,
							"Flag change notification is received: "
									+ notificationId);
			} else if (notificationId.equals("event.vrts.dom.cache.deaf")) {
				if (m_logger.isLoggable(Level.FINE))
					m_logger.log(Level.FINE,
							"Initialising notifications queue.");

				m_queue = true;
				m_notificationsQueue = new Vector();
				m_notificationsQueue.addElement(changeNotification);
			} else if (notificationId.equals("event.vrts.dom.cache.listen")) {
				// Stops buffering and appends the listen notification to the queue. The listen
				// marker itself is never reported to the caller.
				returnValue = false;
				m_queue = false;

				m_notificationsQueue.addElement(changeNotification);
				if (m_logger.isLoggable(Level.FINE))
					m_logger.log(Level.FINE, "Queue size "
							+ m_notificationsQueue.size());

				// The queue is replayed only if it holds something besides the two markers. After
				// deaf, add A, change B, listen, the size is 4, and all four entries, markers
				// included, go to changeNotify in arrival order. The queue keeps its contents
				// until the next deaf notification replaces it.
				if (m_notificationsQueue.size() > 2) {
					if (m_logger.isLoggable(Level.FINE)) {
						m_logger.log(Level.FINE,
								"Scheduling queued notifications");
						m_logger.log(Level.FINE, "Queued size "
								+ m_notificationsQueue.size());
					}

					for (int i = 0; i < m_notificationsQueue.size(); i++) {
						ChangeNotification cNotification = (ChangeNotification) m_notificationsQueue
								.get(i);
						changeNotify(cNotification);

					}
				}
			} else {
				if (m_logger.isLoggable(Level.INFO))
					m_logger.log(Level.INFO,
							"Ignoring unsupported notification.");
			}

		} catch (Exception exc) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING, "exception ", exc);
		}
		m_lock._dbUnLock();
		// Buffered mode suppresses the caller's own delivery, whatever the branch returned.
		if (m_queue) {
			return false;
		}
		return returnValue;
	}

	/**
	 * Type-object and provider adds always update the cache. An ordinary object is inserted only
	 * when objects of its type are already cached or its id is already present; otherwise the
	 * cache would gain a type that was never fetched. Data is cleared on every path, so listeners
	 * receive the id and type but not the object payload.
	 */
	private boolean updateCacheToAddObject(ChangeNotification changeNotification) {
		AddObjectNotification notification = null;
		CIObject object = null;
		String objectType = changeNotification.getObjectType();

		if (changeNotification.getNotificationId().startsWith(
				"event.vrts.dom.type")) {
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE,
						"Add object notification is received for TypeObject.");
			}
			notification = (AddObjectNotification) changeNotification.getData();
			TypeObject typeObject = (TypeObject) notification.getDataObject();
			m_repository.insert(typeObject);
			if (m_logger.isLoggable(Level.FINE))
				m_logger.log(Level.FINE, "New type object is created.");
			changeNotification.setData(null);
			return true;
		} else if (changeNotification.getNotificationId().startsWith(
				"event.vrts.dom.provider")) {
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE,
						"Add Object notification notification is received for provider.");
			}
			notification = (AddObjectNotification) changeNotification.getData();
			Provider provider = (Provider) notification.getDataObject();
			m_repository.insert(provider);
			if (m_logger.isLoggable(Level.FINE))
				m_logger.log(Level.FINE, "New provider object is created.");
			changeNotification.setData(null);
			return true;
		}
		if (m_logger.isLoggable(Level.FINE)) {
			m_logger.log(Level.FINE,
					"Add object notification is received for CIObject.");
		}
		// A type that already has cached objects also receives the new object, so a later
		// getObjects(type) answered from the cache includes it.
		if (existsObject(objectType)) {
			notification = (AddObjectNotification) changeNotification.getData();
			object = (CIObject) notification.getDataObject();
			insert(object);
			if (m_logger.isLoggable(Level.FINE))
				m_logger.log(Level.FINE, "Object added.");
			changeNotification.setData(null);
			return true;
		}

		// Even an uncached type is updated when this very id is already cached, which keeps that
		// instance current.
		VxObjID id = changeNotification.getObjectId();
		if (existsObject(id)) {
			notification = (AddObjectNotification) changeNotification.getData();
			object = (CIObject) notification.getDataObject();
			insert(object);
			if (m_logger.isLoggable(Level.FINE))
				m_logger.log(Level.FINE, "Object added.");
			changeNotification.setData(null);
			return true;
		}

		if (m_logger.isLoggable(Level.FINE)) {
			m_logger.log(Level.FINE, "Not updating the cache for new object creation\n"
					+ "because object of the type " + objectType
					+ "\nhas not already fetched in cache.");
		}
		changeNotification.setData(null);
		return false;
	}

	/**
	 * Provider changes are merged into the cached provider's properties, and object changes into
	 * the cached object's properties. Any missing piece returns false so listeners are not told:
	 * an unknown target, no property set in the notification or in the cache, or a merge error.
	 * Data is cleared on every exit.
	 */
	private boolean updateCacheToModifyObject(ChangeNotification cNotification) {
		CIObject object = null;
		Provider provider = null;
		VxObjID id = cNotification.getObjectId();

		if (cNotification.getNotificationId().startsWith(
				"event.vrts.dom.provider")) {
			provider = getProviderById(id);
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE, "Notification recieved for provider notification");
			}

			if (provider == null) {
				if (m_logger.isLoggable(Level.WARNING)) {
					m_logger.log(Level.WARNING,
							"provider to be modified is not present.");
				}
				cNotification.setData(null);
				return false;
			}

			ChangeObjectNotification notification = (ChangeObjectNotification) cNotification
					.getData();
			PropertySet propSet = notification.getPropertySet();
			if (propSet == null) {
				if (m_logger.isLoggable(Level.FINE)) {
					m_logger.log(Level.FINE, "No propset to modify.");
				}
				cNotification.setData(null);
				return false;
			}
			PropertySet cachePropSet = provider.getProperties();
			if (cachePropSet == null) {
				cNotification.setData(null);
				return false;
			}
			try {
				cachePropSet.merge(propSet);
			} catch (XError error) {
				cNotification.setData(null);
				return false;
			}
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE, "Provider modified.");
			}
			cNotification.setData(null);
			return true;

		}

		if (!existsObject(id)) {
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE, "Object to be modified is not present.");
			}
			cNotification.setData(null);
			return false;
		}
		try {
			object = (CIObject) getObject(id);
		} catch (XError error) {
			cNotification.setData(null);
			return false;
		}
		ChangeObjectNotification notification = (ChangeObjectNotification) cNotification
				.getData();
		PropertySet propSet = notification.getPropertySet();
		if (propSet == null) {
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE, "No propset to modify.");
			}
			cNotification.setData(null);
			return false;
		}
		PropertySet cachePropSet = object.getProperties();
		if (cachePropSet == null) {
			cNotification.setData(null);
			return false;
		}
		try {
			cachePropSet.merge(propSet);
		} catch (XError error) {
			cNotification.setData(null);
			return false;
		}
		if (m_logger.isLoggable(Level.FINE)) {
			m_logger.log(Level.FINE, "Object modified.");
		}
		cNotification.setData(null);
		return true;
	}

	/**
	 * Provider deletes remove the cached provider. Object deletes remove the cached instance and
	 * pass its properties to listeners as the notification data. An uncached id is still offered
	 * to the repository's id-based delete.
	 */
	private boolean updateCacheToDeleteObject(ChangeNotification cNotification)
	{
		CIObject object = null;
		Provider provider = null;
		VxObjID id = cNotification.getObjectId();
		if (cNotification.getNotificationId().startsWith(
				"event.vrts.dom.provider")) {
			provider = getProviderById(id);
			if (provider == null) {
				if (m_logger.isLoggable(Level.FINE)) {
					m_logger.log(Level.FINE,
							"provider to be modified is not present.");
				}
				cNotification.setData(null);
				return false;
			}
			m_repository.delete(provider);
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE, "provider deleted.");
			}
			cNotification.setData(null);
			return true;
		}

		// existsObject checks the cache only, so getObject below cannot trigger a server fetch for
		// an object that is being deleted.
		if (existsObject(id)) {
			try {
				object = (CIObject) getObject(id);
			} catch (XError e) {
				cNotification.setData(null);
				return false;
			}
			PropertySet propertySet = object.getProperties();
			// Going through delete() also drops the object's MRU entry and may pause the purger.
			// The instance is then flagged as deleted for anything still holding a reference to
			// it.
			delete(object);
			object.setDeleted();
			if (m_logger.isLoggable(Level.INFO)) {
				m_logger.log(Level.INFO, "Object deleted.");
			}

			// pass the properties of the deleted object in the notification
			// so that listeners need not look them up in the cache.
			cNotification.setData(propertySet);
			return true;

		} else {
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE, "Object to be deleted is not present.");
			}
		}

		// An id that existsObject did not find is still passed to the repository's id-based
		// delete. If that reports a removal, listeners are notified with no data.
		if (m_repository.delete(id)) {
			cNotification.setData(null);
			return true;
		}
		cNotification.setData(null);
		return false;
	}

	/**
	 * Merges the received id list into a cached object's children. An uncached object is ignored
	 * and nothing is fetched.
	 */
	private boolean updateCacheToModifyChildren(
			ChangeNotification changeNotification) {
		CIObject object = null;
		VxObjID id = changeNotification.getObjectId();
		if (existsObject(id)) {
			try {
				object = (CIObject) getObject(id);
			} catch (XError e) {
				changeNotification.setData(null);
				return false;
			}
			RelationChangeNotification relationChangeNotification = (RelationChangeNotification) changeNotification
					.getData();
			Vector childIds = relationChangeNotification.getIdList();
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE,
						"Received children list contains " + childIds.size()
								+ " children ids.");
			}
			object.mergeChildren(childIds);
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE, "Object children list modified.");
			}
			changeNotification.setData(null);
			return true;
		} else {
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE,
						"Object to be modified for children list is not present.");
			}
		}
		changeNotification.setData(null);
		return false;
	}

	/**
	 * Same as updateCacheToModifyChildren, applied to the parent list.
	 */
	private boolean updateCacheToModifyParent(
			ChangeNotification changeNotification) {
		CIObject object = null;
		VxObjID id = changeNotification.getObjectId();
		if (existsObject(id)) {
			try {
				object = (CIObject) getObject(id);
			} catch (XError e) {
				changeNotification.setData(null);
				return false;
			}
			RelationChangeNotification relationChangeNotification = (RelationChangeNotification) changeNotification
					.getData();
			Vector parentIds = relationChangeNotification.getIdList();
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE,
						"Received parent list contains " + parentIds.size()
								+ " parent ids.");
			}
			object.mergeParents(parentIds);
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE, "Object parent list modified.");
			}
			changeNotification.setData(null);
			return true;
		} else {
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE,
						"Object to be modified for parent list is not present.");
			}
		}
		changeNotification.setData(null);
		return false;
	}

	/**
	 * The interface list is read before the branch is chosen, so the notification data must be an
	 * InterfaceChangeNotification even when the target turns out not to be cached. A type object
	 * gets its list replaced; a cached object gets it merged.
	 */
	private boolean updateCacheToModifyInterfaceList(
			ChangeNotification changeNotification) {
		CIObject object = null;
		Vector interfaceList = ((InterfaceChangeNotification) changeNotification
				.getData()).getInterfaceList();
		String objectType = changeNotification.getObjectType();
		if (changeNotification.getNotificationId().startsWith(
				"event.vrts.dom.type")) {
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE, "Interface change notification is received for TypeObject.");
			}
			TypeObject typeObject = m_repository.getTypeObject(objectType);
			if (typeObject != null) {
				typeObject.setInterfaces(interfaceList);
				changeNotification.setData(null);
				return true;
			}
			changeNotification.setData(null);
			return false;
		}

		if (m_logger.isLoggable(Level.FINE)) {
			m_logger.log(Level.FINE, "Interface change notification is received for CIObject.");
		}
		VxObjID id = changeNotification.getObjectId();
		if (existsObject(id)) {
			try {
				object = (CIObject) getObject(id);
			} catch (XError e) {
				changeNotification.setData(null);
				return false;
			}
			object.mergeInterfaces(interfaceList);
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE, "Object interface list modified.");
			}
			changeNotification.setData(null);
			return true;
		} else {
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE, "Object to be modified is not present.");
			}
		}
		changeNotification.setData(null);
		return false;
	}

	/**
	 * Handles hide and unhide transitions driven by bit 1 of the flags, and ordinary flag updates.
	 * Every return is false: the method calls changeNotify itself when an object already in the
	 * cache has its flags updated, and the unhide path announces the object as a new add instead.
	 */
	private boolean updateCacheToChangeFlag(ChangeNotification changeNotification)
	{
		if (m_logger.isLoggable(Level.FINE))
			m_logger.log(Level.FINE,
					"Flag change notification is received for object.");

		FlagChangeNotification flagChangeNotification = (FlagChangeNotification) changeNotification
				.getData();

		long oldFlags = flagChangeNotification.getOldFlags();
		long newFlags = flagChangeNotification.getNewFlags();
		CIObject object = (CIObject)flagChangeNotification.getDataObject();

		// Looked up before anything below inserts, so in the unhide branch cache_object is null
		// exactly when the object was not cached before this notification.
		CIObject cache_object = (CIObject)m_repository.getObject(changeNotification
				.getObjectId());

		// Identical old and new flags mean there is nothing to apply or announce.
		if (oldFlags == newFlags)
		{
			changeNotification.setData(null);
			return false;
		}

		// if the hidden flag is set, remove the object from the hierarchy
		// and from the cache

		if (object != null && ((newFlags & 1L) == 1L))
		{
			if (m_logger.isLoggable(Level.FINE))
				m_logger.log(Level.FINE, "Processing flag change for non-hidden to hidden.");

			// The cached instance is unlinked when there is one. Otherwise the instance carried by
			// the notification is attached to this database first and unlinked instead. Any
			// exception inside a relation loop silently abandons the rest of that loop.
			CIObject object_toremove;
			if (cache_object == null) {
				object.setParentContainer(this);
				object_toremove = object;
			} else {
				object_toremove = cache_object;
			}

			// remove hidden objects from the hierarchy
			try
			{
				Vector parents = object_toremove.getParents(Database.ALLOBJECTS_TYPE);
				if (parents != null)
				{
					Enumeration enumeration = parents.elements();
					while(enumeration.hasMoreElements())
					{
						object_toremove.removeParentEx((VxObjID)enumeration.nextElement());
					}
				}
			}
			catch(Throwable t) {}

			try
			{
				Vector children = object_toremove.getChildren(Database.ALLOBJECTS_TYPE);
				if (children != null)
				{
					Enumeration enumeration = children.elements();
					while(enumeration.hasMoreElements())
					{
						object_toremove.removeChildEx((VxObjID)enumeration.nextElement());
					}
				}
			}
			catch(Throwable t) {}

			// delete only if the object was present in the cache

			if (cache_object == null)
			{
				changeNotification.setData(null);
				return false;
			}

			// deleteEx removes the cached instance. This branch returns before the setFlags and
			// changeNotify at the end, so hiding a cached object sends listeners no flag-change
			// notification.
			m_repository.deleteEx(object_toremove);
			changeNotification.setData(null);
			return false;
		}
		else if (object != null && ((oldFlags & 1L) == 1L))
		{
			// Unhide path: the notification's instance becomes the cached one, is announced as an
			// add, is relinked to its children and parents, and is placed under each group node of
			// its type.
			if (m_logger.isLoggable(Level.FINE))
				m_logger.log(Level.FINE, "Processing flag change for hidden to non-hidden.");

			// add the object into the cache
			object.setParentContainer(this);
			// Inserted through insert so that the purging threshold is checked as for any other
			// new object.
			insert(object);

			// object is added at cache now, notify client listeners
			try {
				// notifyToClients defers this add to the update-sequence queue when a sequence is
				// open, and delivers it at once otherwise.
				notifyToClients("event.vrts.dom.object.*.object.add", object, null);
			} catch (Exception exc) {
				if (m_logger.isLoggable(Level.WARNING))
					m_logger.log(Level.WARNING, "Unable to notify Clients on object add", exc);
			}

			try
			{
				// add relation for the children of the object
				Vector children = object.getChildren(Database.ALLOBJECTS_TYPE);
				if (children != null)
				{
					Enumeration enumeration = children.elements();
					while(enumeration.hasMoreElements())
					{
						object.addChildEx((VxObjID)enumeration.nextElement());
					}
				}
			}
			catch(Throwable t) { }

			try
			{
				Vector parents = object.getParents(Database.ALLOBJECTS_TYPE);
				if (parents != null)
				{
					Enumeration enumeration = parents.elements();
					while(enumeration.hasMoreElements())
					{
						object.addParentEx((VxObjID)enumeration.nextElement());
					}
				}
			}
			catch(Throwable t) {}

			// The repository is called directly because updateCache already holds the lock.
			Vector groupNodes = m_repository.getAllGroupNodes(object.getType(),
					2130706432L);

			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE,
						"Parent groups for new client side objects: " + groupNodes);
			}
			Enumeration groupNodesEnum = groupNodes.elements();
			while (groupNodesEnum != null && groupNodesEnum.hasMoreElements()) {
				CIObject groupNode = (CIObject)groupNodesEnum.nextElement();
				if (m_logger.isLoggable(Level.FINE)) {
					m_logger.log(Level.FINE,
						"Adding newly created object as child of group node "
						+ groupNode.getId());
				}
				try {
					// Links the object under each group node; a failure on one node does not stop
					// the others.
					object.addParentEx(groupNode.getId());
				} catch (Throwable t) {
				}
			}
		}

		// Only an object that was cached before this notification gets its flags updated and the
		// raw flag-change notification delivered.
		if (cache_object != null)
		{
			cache_object.setFlags(newFlags);
			changeNotify(changeNotification);
			changeNotification.setData(null);
			return false;
		}

		changeNotification.setData(null);
		return false;
	}

	/**
	 * Entry point for packets from the connection. Packet type 11 carries a ChangeNotification,
	 * which is applied to the cache and delivered if updateCache says so; type 12 carries an
	 * EventNotification, which is delivered without touching the cache. Other types and any
	 * exception return false; a null packet returns true.
	 */
	protected boolean onReceive(PacketData data) {
		if (data == null) {
			return true;
		}
		boolean returnValue = true;
		ChangeNotification changeNotification = null;
		EventNotification eventNotification = null;
		m_lock._dbLock();
		int nChangeNotifications = 0;
		try {
			int pcktType = data.getDataType();
			switch (pcktType) {
			case 11:
				changeNotification = (ChangeNotification) data.getData();
				if (m_logger.isLoggable(Level.INFO)) {
					m_logger.log(Level.INFO,
							"Received Change Notification"
									+ changeNotification);
				}
				// updateCache takes the lock again inside, so the cache update and the scheduling
				// of delivery happen without another thread getting in between.
				if (updateCache(changeNotification) == true) {
					returnValue = changeNotify(changeNotification);
					m_lock._dbUnLock();
					return returnValue;
				}
				m_lock._dbUnLock();
				return true;
			case 12:
				eventNotification = (EventNotification) data.getData();
				if (m_logger.isLoggable(Level.INFO)) {
					m_logger.log(Level.INFO,
							"Received Event Notification" + eventNotification);
				}
				returnValue = eventNotify(eventNotification);
				m_lock._dbUnLock();
				return returnValue;
			default:
				if (m_logger.isLoggable(Level.FINE)) {
					m_logger.log(Level.FINE,
							"Unsolicted data is received from server: "
									+ getServerName() + " "
									+ getServerIPAddress());
				}
				break;
			}
			m_lock._dbUnLock();
			return false;
		} catch (Exception exc) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING, "exeception ", exc);
		}

		m_lock._dbUnLock();
		return false;
	}

	/**
	 * Called by the Scheduler with the DOMEventObject built in changeNotify (id 2) or eventNotify
	 * (id 1). Every listener receives onChange or onEvent with the same notification object. An
	 * exception from one listener is logged and the loop goes on to the next. The database lock is
	 * not taken here.
	 */
	public void schedule(Object obj) {
		if (m_logger.isLoggable(Level.FINE))
			m_logger.log(Level.FINE, "Scheduling for notifications.");
		if (obj instanceof DOMEventObject) {
			Vector eventListeners = null;
			Enumeration iterator = null;
			Object notificationObject = null;
			DOMEventObject event = ((DOMEventObject) obj);
			eventListeners = event.getEventListeners();
			if (eventListeners == null) {
				if (m_logger.isLoggable(Level.WARNING))
					m_logger.log(Level.WARNING,
							"No event listeners in schedule.");
				return;
			}
			iterator = eventListeners.elements();
			notificationObject = event.getNotifcationObject();
			while (iterator.hasMoreElements()) {
				try {
					IDatabaseListener listener = (IDatabaseListener) iterator
							.nextElement();
					switch (event.getID()) {
					case 2:
						if (m_logger.isLoggable(Level.FINE))
							m_logger.log(Level.FINE,
									"Processing Change Notification");
						if (m_logger.isLoggable(Level.FINE))
							m_logger.log(Level.FINE, "Before onchange");
						listener.onChange((ChangeNotification) notificationObject);
						if (m_logger.isLoggable(Level.FINE))
							m_logger.log(Level.FINE, "After onchange");
						if (m_logger.isLoggable(Level.FINE))
							m_logger.log(
									Level.FINE,
									"Notification Optimization :sent "
											+ ((ChangeNotification) notificationObject)
													.getNotificationId());
						break;
					case 1:
						if (m_logger.isLoggable(Level.FINE))
							m_logger.log(Level.FINE,
									"Processing Event Notification");
						listener.onEvent((EventNotification) notificationObject);
						break;
					default:
						break;
					}

				} catch (Exception exc) {
					if (m_logger.isLoggable(Level.WARNING))
						m_logger.log(Level.WARNING,
								"Exception while giving notification to listener.",
								exc);
				}
			}
		}
	}

	/**
	 * Turns a wildcard tree id into the concrete id that listeners match on. The * is replaced by
	 * the object type, or kept as * when the type is null, and the object id is appended. For tree
	 * event.vrts.dom.object.*.data.change, type T and id X, the result is
	 * event.vrts.dom.object.T.data.change.X. Trees outside the seven object events, or not under
	 * event.vrts.dom, yield null.
	 */
	private SimpleString createEventString(String tree, VxObjID id,
			String objectType) {
		if (tree == null || !tree.startsWith("event.vrts.dom")) {
			return null;
		}
		StringBuffer eventString = new StringBuffer();
		if (objectType == null)
			objectType = "*";

		if (tree.equals("event.vrts.dom.object.*.object.add")) {
			eventString.append("event.vrts.dom.object.");
			eventString.append(objectType);
			eventString.append(".object.add");
		} else if (tree.equals("event.vrts.dom.object.*.object.delete")) {
			eventString.append("event.vrts.dom.object.");
			eventString.append(objectType);
			eventString.append(".object.delete");
		} else if (tree.equals("event.vrts.dom.object.*.relation.child")) {
			eventString.append("event.vrts.dom.object.");
			eventString.append(objectType);
			eventString.append(".relation.child");
		} else if (tree.equals("event.vrts.dom.object.*.relation.parent")) {
			eventString.append("event.vrts.dom.object.");
			eventString.append(objectType);
			eventString.append(".relation.parent");
		} else if (tree.equals("event.vrts.dom.object.*.interface.change")) {
			eventString.append("event.vrts.dom.object.");
			eventString.append(objectType);
			eventString.append(".interface.change");
		} else if (tree.equals("event.vrts.dom.object.*.data.change")) {
			eventString.append("event.vrts.dom.object.");
			eventString.append(objectType);
			eventString.append(".data.change");
		} else if (tree.equals("event.vrts.dom.object.*.flag.change")) {
			eventString.append("event.vrts.dom.object.");
			eventString.append(objectType);
			eventString.append(".flag.change");
		} else {
			return null;
		}
		if (id != null) {
			eventString.append("." + id.toString());
		}
		return new SimpleString(eventString.toString());
	}

	/**
	 * Raises a locally originated change notification for an object. The event kind is picked by
	 * substring of objectEventType in a fixed order, createEventString builds the concrete id, and
	 * the notification carries the object's id, its type and empty flags. Delivery waits in the
	 * update-sequence queue while a sequence is open and is immediate otherwise. A null argument
	 * or an unsupported kind sends nothing.
	 */
	public void notifyToClients(String objectEventType, CIObject object,
			Vector args) throws Exception {
		if (objectEventType == null || object == null) {
			return;
		}
		ChangeNotification changeNotification = null;
		SimpleString eventString = null;
		if (objectEventType.indexOf("object.add") != -1) {
			eventString = createEventString("event.vrts.dom.object.*.object.add",
					object.getId(), object.getType());
			if (eventString == null) {
				return;
			}
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE, "Event String: " + eventString);
			}
			changeNotification = new ChangeNotification(this, eventString);
			changeNotification.setObjectId(object.getId());
			changeNotification.setObjectType(new SimpleString(object.getType()));
			changeNotification.setFlags(new Uint32());
			changeNotification.setData(null);
		} else if (objectEventType.indexOf("object.delete") != -1) {
			eventString = createEventString("event.vrts.dom.object.*.object.delete",
					object.getId(), object.getType());
			if (eventString == null) {
				return;
			}
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE, "Event String: " + eventString);
			}
			changeNotification = new ChangeNotification(this, eventString);
			changeNotification.setObjectId(object.getId());
			changeNotification.setObjectType(new SimpleString(object.getType()));
			changeNotification.setFlags(new Uint32());
			// A caller may pass the deleted object's properties as the first arg, matching what
			// updateCacheToDeleteObject sends for server-side deletes.
			if (args != null && args.size() > 0) {
				changeNotification.setData(args.firstElement());
			} else {
				changeNotification.setData(null);
			}
		} else if (objectEventType
				.indexOf("relation.child") != -1) {
			eventString = createEventString("event.vrts.dom.object.*.relation.child",
					object.getId(), object.getType());
			if (eventString == null) {
				return;
			}
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE, "Event String: " + eventString);
			}
			changeNotification = new ChangeNotification(this, eventString);
			changeNotification.setObjectId(object.getId());
			changeNotification.setObjectType(new SimpleString(object.getType()));
			changeNotification.setFlags(new Uint32());
			changeNotification.setData(null);

			// notify the related object of its parent relation change
			if (args != null && args.size() >= 1) {
				try {
					// The related id comes from args. The mirrored relation.parent notification is
					// sent with null args, so it does not bounce back. Only a related object
					// already in the cache is notified, and a failure is logged without stopping
					// this notification.
					VxObjID id = (VxObjID) args.firstElement();

					CIObject parent = null;
					if (existsObject(id))
						parent = (CIObject) getObject(id);

					if (parent != null) {
						notifyToClients(
								"event.vrts.dom.object.*.relation.parent",
								parent, null);
					}
				} catch (Exception t) {
					if (m_logger.isLoggable(Level.WARNING))
						m_logger.log(Level.WARNING,
								"Exception while sending notification: event.vrts.dom.object.*.relation.parent",
								t);
				}
			}
		} else if (objectEventType
				.indexOf("relation.parent") != -1) {
			eventString = createEventString("event.vrts.dom.object.*.relation.parent",
					object.getId(), object.getType());
			if (eventString == null) {
				return;
			}
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE, "Event String: " + eventString);
			}
			changeNotification = new ChangeNotification(this, eventString);
			changeNotification.setObjectId(object.getId());
			changeNotification.setObjectType(new SimpleString(object.getType()));
			changeNotification.setFlags(new Uint32());
			changeNotification.setData(null);

			// notify the related object of its child relation change
			if (args != null && args.size() >= 1) {
				try {
					// Same mirroring in the other direction: the related cached object gets a
					// relation.child notification, again with null args.
					VxObjID id = (VxObjID) args.firstElement();

					CIObject parent = null;
					if (existsObject(id))
						parent = (CIObject) getObject(id);

					if (parent != null) {
						notifyToClients(
								"event.vrts.dom.object.*.relation.child",
								parent, null);
					}
				} catch (Exception t) {
					if (m_logger.isLoggable(Level.WARNING))
						m_logger.log(Level.WARNING,
								"Exception while sending notification: event.vrts.dom.object.*.relation.child",
								t);
				}
			}
		} else if (objectEventType
				.indexOf("interface.change") != -1) {
			eventString = createEventString("event.vrts.dom.object.*.interface.change",
					object.getId(), object.getType());
			if (eventString == null) {
				return;
			}
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE, "Event String: " + eventString);
			}
			changeNotification = new ChangeNotification(this, eventString);
			changeNotification.setObjectId(object.getId());
			changeNotification.setObjectType(new SimpleString(object.getType()));
			changeNotification.setFlags(new Uint32());
			changeNotification.setData(null);
		} else if (objectEventType
				.indexOf("data.change") != -1) {
			eventString = createEventString("event.vrts.dom.object.*.data.change",
					object.getId(), object.getType());
			if (eventString == null) {
				return;
			}
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE, "Event String: " + eventString);
			}
			changeNotification = new ChangeNotification(this, eventString);
			changeNotification.setObjectId(object.getId());
			changeNotification.setObjectType(new SimpleString(object.getType()));
			changeNotification.setFlags(new Uint32());
			changeNotification.setData(null);
		} else if (objectEventType
				.indexOf("flag.change") != -1) {
			eventString = createEventString("event.vrts.dom.object.*.flag.change",
					object.getId(), object.getType());
			if (eventString == null) {
				return;
			}
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE, "Event String: " + eventString);
			}
			changeNotification = new ChangeNotification(this, eventString);
			changeNotification.setObjectId(object.getId());
			changeNotification.setObjectType(new SimpleString(object.getType()));
			changeNotification.setFlags(new Uint32());
			changeNotification.setData(null);
		}

		if (changeNotification != null) {
			// The nesting depth is read under the lock, but the lock is released before
			// changeNotify, so scheduling takes place outside it.
			m_lock._dbLock();
			if (m_notificationSemaphore > 0) {
				addToUpdateSequence(changeNotification);
				m_lock._dbUnLock();
			} else {
				m_lock._dbUnLock();
				changeNotify(changeNotification);
			}
		}
	}

	/**
	 * Hands a notification to the Scheduler for later delivery instead of calling listeners
	 * directly. A database.change batch is unpacked recursively, so each inner notification is
	 * routed by its own id. It returns false only when attaching to the scheduler throws; a null
	 * argument, no listeners, or a batch all return true.
	 */
	public boolean changeNotify(ChangeNotification changeNotification) {
		if (changeNotification == null) {
			return true;
		}
		if (m_logger.isLoggable(Level.FINE)) {
			m_logger.log(Level.FINE, "Got the change notification.");
		}
		// Nested batches recurse again, so any depth of nesting is flattened into individual
		// deliveries.
		if (changeNotification.getNotificationId().equals(
				"event.vrts.dom.database.change")) {
			DatabaseNotification notification = (DatabaseNotification) changeNotification
					.getData();
			Vector eventListeners = notification.getNotifications();
			Enumeration eventIterator = eventListeners.elements();
			while (eventIterator.hasMoreElements()) {
				ChangeNotification newNotification = (ChangeNotification) eventIterator
						.nextElement();
				changeNotify(newNotification);
			}
			return true;
		}
		Vector eventListeners = m_eventTreeModel
				.getListenersFor(changeNotification.getNotificationId());
		if (eventListeners.isEmpty()) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
						"There are no event listeners for this change notification.");
			return true;
		}
		DOMEventObject event = new DOMEventObject(2,
				eventListeners, changeNotification);
		try {
			m_scheduler.attach(this, event);
			if (m_logger.isLoggable(Level.FINE))
				m_logger.log(
						Level.FINE,
						"Attached to the scheduler for change notification");
			return true;
		} catch (Exception exc) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
						"Error while scheduling Change Notifications.", exc);
			return false;
		}
	}

	/**
	 * Event counterpart of changeNotify: listeners are looked up by the event's id and delivery is
	 * scheduled with event id 1, which schedule routes to onEvent.
	 */
	public boolean eventNotify(EventNotification eventNotification) {
		if (eventNotification == null) {
			return true;
		}
		String notificationId = eventNotification.getNotificationId();
		Vector eventListeners = m_eventTreeModel
				.getListenersFor(notificationId);
		if (eventListeners.isEmpty()) {
			if (m_logger.isLoggable(Level.WARNING)) {
				m_logger.log(Level.WARNING,
						"There are no event listeners for this event notification.");
			}
			return true;
		}
		DOMEventObject event = new DOMEventObject(1,
				eventListeners, eventNotification);
		try {
			m_scheduler.attach(this, event);
			if (m_logger.isLoggable(Level.FINE))
				m_logger.log(Level.FINE, "Attached to the scheduler for event notification");
			return true;
		} catch (Exception exc) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
						"Error while scheduling Event Notifications.", exc);
			return false;
		}
	}

	/**
	 * Null arguments fail before the lock is taken. An invalid database fails the same way as the
	 * other guarded methods, and an exception from the event tree is wrapped with its cause.
	 */
	public void registerForEvent(IDatabaseListener listener, String event)
			throws XError {
		if (listener == null || event == null) {
			throw new XError(-805306370, false);
		}

		if (m_logger.isLoggable(Level.INFO))
			m_logger.log(Level.INFO, "Registering event for: " + event);
		m_lock._dbLock();
		if (m_isInvalid) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
						"registerForEvent: Database is invalid.");
			m_lock._dbUnLock();
			throw new XError(-805371791, false);
		}
		try {
			m_eventTreeModel.registerListenerFor(event, listener);

		} catch (Exception exc) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING, "exception ", exc);
			m_lock._dbUnLock();
			throw new XError(-805371888,
					false, exc);
		}
		m_lock._dbUnLock();
	}

	/**
	 * Mirror of registerForEvent with its own wrapping error code.
	 */
	public void unRegisterForEvent(IDatabaseListener listener, String event)
			throws XError {
		if (listener == null || event == null) {
			throw new XError(-805306370, false);
		}

		if (m_logger.isLoggable(Level.INFO))
			m_logger.log(Level.INFO, "Un-Registering event for: " + event);

		m_lock._dbLock();
		if (m_isInvalid) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
						"unRegisterForEvent: Database is invalid.");
			m_lock._dbUnLock();
			throw new XError(-805371791, false);
		}
		try {
			m_eventTreeModel.unregisterListenerFor(event, listener);
		} catch (Exception exc) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING, " exception ", exc);
			m_lock._dbUnLock();
			throw new XError(
					-805371887, false, exc);
		}
		m_lock._dbUnLock();
	}

	/**
	 * Raises event.vrts.dom.connection.<server name>.delete through eventNotify with a ServerName
	 * property, tagged with the system provider's id when such a provider is cached. Errors while
	 * building or sending the event are only logged.
	 */
	private void sendConnBreakNotification() {
		String serverName = null;

		Provider provider = getProviderByName("system");
		VxObjID providerId = null;
		String eventString = null;
		EventNotification event = null;

		serverName = getServerName();

		eventString = new String("event.vrts.dom.connection." + serverName
				+ ".delete");
		if (provider == null) {
			event = new EventNotification(this, new SimpleString(eventString));
		} else {
			providerId = provider.getId();
			event = new EventNotification(this, new SimpleString(eventString),
					0L, providerId);
		}

		PropertySet set = new PropertySet();
		Property prop = new Property(6, 0L);
		prop.setKey("ServerName");
		prop.setValue(new SimpleString(getServerName()));

		try {
			set.insert(prop);
			event.setPropertySet(set);

			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE, "Before sending event notification for connection break.");
			}
			eventNotify(event);
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE, "After sending event notification for connection break.");
			}

		} catch (Exception exc) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING, " exception ", exc);
		}
	}

	/**
	 * Detaches one client session and updates the manager's session bookkeeping. When the last
	 * session is gone, the connection is broken through the manager, the offline flag is cleared
	 * so getState reports disconnected rather than offline, the connection-delete event is sent
	 * and the ping time is reset. Errors are rethrown or wrapped with this database as their
	 * source.
	 */
	public void disconnect(IDatabaseListener listener) throws XError {
		m_lock._dbLock();
		if (m_isInvalid) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
						"disconnect: Database is invalid.");
			m_lock._dbUnLock();
			throw new XError(-805371791, false);
		}
		try {
			m_iDatabaseListeners.removeElement(listener);
			((CIDatabaseManager)DatabaseManager.getInstance()).updateClientSessionInfo(this,listener);

			if (m_iDatabaseListeners.size() == 0) {
				m_isOffline = false;
				((CIDatabaseManager)DatabaseManager.getInstance()).breakConnection(this);

				sendConnBreakNotification();
				m_timeStamp = 0;
			}
		} catch (XError error) {
			m_lock._dbUnLock();
			error.setErrorSource(this);
			throw error;
		} catch (Exception exc) {
			m_lock._dbUnLock();
			XError error = new XError(
					-805371900, this, false);
			error.setErrorSource(this);
			error.setBaseException(exc);
			throw error;
		}
		m_lock._dbUnLock();
	}

	/**
	 * Neither locked nor checked for invalidity; null is ignored. A Vector keeps duplicates, so a
	 * listener added twice stays once after a single disconnect.
	 */
	protected void addClientContext(IDatabaseListener listener) {
		if (listener == null)
			return;
		m_iDatabaseListeners.addElement(listener);
	}

	protected void removeClientContext(IDatabaseListener listener) {
		if (listener == null)
			return;
		m_iDatabaseListeners.removeElement(listener);
	}

	/**
	 * Only logs; connection state is read from m_connection, not tracked here.
	 */
	public void onConnect(String serverName) {
		if (m_logger.isLoggable(Level.FINE))
			m_logger.log(Level.FINE, "Connected to: " + serverName);
	}

	/**
	 * Switches to offline mode: the ping time is reset, the purger is shut down, and bit 4 is
	 * OR-ed into the flags of every cached object. A connection.break event is then raised, and
	 * each attached session is told through its own onConnectionBreak. The database lock is not
	 * taken here.
	 */
	public void onConnectionBreak(String serverName) {
		if (m_logger.isLoggable(Level.INFO))
			m_logger.log(Level.INFO, "Connection is broken for: " + serverName);
		m_timeStamp = 0;
		m_isOffline = true;
		stopPurging();

		Vector objectsList = m_repository.getAllObjects();

		for (int i = 0; i < objectsList.size(); i++) {
			CIObject object = (CIObject) objectsList.elementAt(i);
			// The bit is OR-ed in, so an object's other flags survive the break unchanged.
			object.setFlags(object.getFlags() | 4L);
		}

		Provider provider = getProviderByName("system");
		VxObjID providerId = null;
		String eventString = null;
		EventNotification event = null;

		eventString = "event.vrts.misc.connection.break";
		if (provider == null) {
			event = new EventNotification(this, new SimpleString(eventString));
		} else {
			providerId = provider.getId();
			event = new EventNotification(this, new SimpleString(eventString),
					0L, providerId);
		}

		PropertySet set = new PropertySet();
		Property prop = new Property(6, 0L);
		prop.setKey("ServerName");
		prop.setValue(new SimpleString(getServerName()));

		try {
			set.insert(prop);
			event.setPropertySet(set);

			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE, "Before sending event notification for connection break.");
			}
			eventNotify(event);
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE, "After sending event notification for connection break.");
			}

		} catch (Exception exc) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING, " exception ", exc);
		}
		if (m_logger.isLoggable(Level.FINE)) {
			m_logger.log(Level.FINE, " Notifying connection break to listeners.");
			m_logger.log(Level.FINE, "Before notifying connection break for listeners.");
		}

		// The vector is swapped out before the callbacks, so a listener calling disconnect or
		// removeClientContext changes the new empty vector rather than the one being iterated.
		// After a break no session remains attached.
		Vector oldListeners = m_iDatabaseListeners;
		m_iDatabaseListeners = new Vector();

		for (int i = 0; i < oldListeners.size(); i++) {
			((IDatabaseListener) oldListeners.elementAt(i))
					.onConnectionBreak(this);
		}

		if (m_logger.isLoggable(Level.FINE)) {
			m_logger.log(Level.FINE, "After notifying connection break for listeners.");
		}
	}

	/**
	 * Sends one operation to the server and returns its response even when the response reports
	 * failure, so callers must check isOperationSuccess. It is refused up front for local, private
	 * or offline databases. The lock is fully released around sendRecv and restored to the saved
	 * depth, and `locked` tells the error handlers whether that restore is still owed before the
	 * final unlock.
	 */
	public OperationResponse callDispatch(IOperation operation) throws XError {
		OperationResponse response = null;

		if (operation == null) {
			throw new XError(-805306370, false);
		}

		// Checked before the lock, so these refusals never touch the lock.
		if (m_serverName.equals("LocalDatabase")
				|| m_serverName.equals(Database.PRIVATE_DATABASE)
				|| m_isOffline == true) {
			throw new XError(-805371856, false);

		}

		m_lock._dbLock();
		if (m_isInvalid) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING, "callDispatch: Database is invalid.");
			m_lock._dbUnLock();
			throw new XError(-805371791, false);
		}
		OperationRequest request = null;

		boolean locked = false;

		int lc = m_lock._dbGetLockCount();

		RequestContext rc = new RequestContext();
		PacketData data = null;
		try {
			request = (OperationRequest) MessageObjectFactory
					.getMessageObjectForType(7);
			request.setOperation(operation);
			rc.setRequest(request);
			data = (PacketData) DOMObjectFactory
					.getDOMObjectForType(1000);
			data.setDataType(7);
			data.setServerIdentifier(m_connection.getConnectionId());
			data.setData(request);
			data.setRequestContext(rc);

			// Set before the release, so an exception from sendRecv is known to have left the lock
			// released.
			locked = true;
			m_lock._dbForceUnLock();

			response = (OperationResponse) m_connection.sendRecv(data);
			m_lock._dbLock(lc);
			locked = false;
		} catch (XError error) {
			if (locked == true) {
				m_lock._dbLock(lc);
				locked = false;
			}
			// Balances the _dbLock taken on entry, after the depth has been restored.
			m_lock._dbUnLock();
			if (m_logger.isLoggable(Level.WARNING)) {
				m_logger.log(Level.WARNING,
						"Failed to execute an operation on the server.");
				m_logger.log(Level.WARNING,
						"Error code: " + error.getErrorCode());
			}
			if (!(error.isRemote()))
				Debug.write(
						this,
						"Error Description: "
								+ error.getErrorDescription());
			throw error;
		} catch (Exception e) {
			if (locked == true) {
				m_lock._dbLock(lc);
				locked = false;
			}
			m_lock._dbUnLock();
			if (m_logger.isLoggable(Level.SEVERE)) {
				m_logger.log(Level.SEVERE,
						"Failed to execute an operation on the server.", e);
			}
			throw new XError(-805371856, false,
					e);
		}

		// A null reply becomes an error rather than a null return.
		if (response == null) {
			if (m_logger.isLoggable(Level.WARNING)) {
				m_logger.log(Level.WARNING, "Operation response is null.");
			}
			m_lock._dbUnLock();
			throw new XError(-805371856, false);
		}
		if (response.isOperationSuccess() == true) {
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE, "Executed given operation on the server.");
			}
		} else if (m_logger.isLoggable(Level.WARNING)) {
			m_logger.log(Level.WARNING, "Operation execution failed on the server.");
		}
		m_lock._dbUnLock();
		return response;
	}

	/**
	 * Returns an ExtensionInputStream bound to this database and file name; this method does not
	 * contact the server.
	 */
	public InputStream getFileStream(UnicodeString filename) {
		m_lock._dbLock();
		if (m_isInvalid) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
						"getFileStream: Database is invalid.");
			m_lock._dbUnLock();
			return null;
		}
		InputStream stream = null;

		stream = new ExtensionInputStream(this, filename);
		m_lock._dbUnLock();
		return stream;
	}

	/**
	 * Same protocol as callDispatch: guards, full lock release around sendRecv, and restore of the
	 * saved depth. A null reply becomes an error.
	 */
	public DownloadFileResponse downloadFile(UnicodeString filename)
			throws XError {
		DownloadFileResponse response = null;
		if (filename == null) {
			throw new XError(-805306370, false);
		}
		if (m_serverName.equals("LocalDatabase")
				|| m_serverName.equals(Database.PRIVATE_DATABASE)
				|| m_isOffline == true) {
			throw new XError(-805371840, false);
		}

		m_lock._dbLock();
		if (m_isInvalid) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
						"downloadFile: Database is invalid.");
			m_lock._dbUnLock();
			throw new XError(-805371791, false);
		}
		boolean locked = false;
		int lc = m_lock._dbGetLockCount();
		DownloadFileRequest request = null;

		RequestContext rc = new RequestContext();
		PacketData data = null;
		try {
			request = (DownloadFileRequest) MessageObjectFactory
					.getMessageObjectForType(9);
			request.setImageFileName(filename);
			rc.setRequest(request);
			data = (PacketData) DOMObjectFactory
					.getDOMObjectForType(1000);
			data.setDataType(9);
			data.setServerIdentifier(m_connection.getConnectionId());
			data.setData(request);
			data.setRequestContext(rc);

			locked = true;
			m_lock._dbForceUnLock();

			response = (DownloadFileResponse) m_connection.sendRecv(data);
			m_lock._dbLock(lc);
			locked = false;
		} catch (XError error) {
			if (locked == true) {
				m_lock._dbLock(lc);
				locked = false;
			}
			m_lock._dbUnLock();
			if (m_logger.isLoggable(Level.WARNING)) {
				m_logger.log(Level.WARNING,
						"Failed to download a file from the server.", error);
				m_logger.log(Level.WARNING,
						"Error code: " + error.getErrorCode());
				if (!(error.isRemote())) {
					m_logger.log(Level.WARNING,
							"Error description: "
									+ error.getErrorDescription());
				}
			}
			// The file name is appended to the error parameters so the caller's error report names
			// the file; a DownloadFileResponse in first position is removed first.
			Vector vector = error.getErrorParameters();
			if (vector.size() >= 1
					&& vector.firstElement() instanceof DownloadFileResponse) {
				vector.remove(0);
			}
			vector.addElement(filename);
			throw error;
		} catch (Exception e) {
			if (locked == true) {
				m_lock._dbLock(lc);
				locked = false;
			}
			m_lock._dbUnLock();
			if (m_logger.isLoggable(Level.WARNING)) {
				m_logger.log(Level.WARNING,
						"Failed to download a file from the server.", e);
			}
			throw new XError(-805371840, false, e);
		}
		if (response == null) {
			if (m_logger.isLoggable(Level.WARNING)) {
				m_logger.log(Level.WARNING, "Download file response is null.");
			}
			m_lock._dbUnLock();
			throw new XError(-805371840, false);
		}
		m_lock._dbUnLock();
		return response;
	}

	/**
	 * Locked so that m_connection cannot be cleared by cleanup between the null check and the
	 * isConnected call.
	 */
	public boolean isConnectedToServer() {
		m_lock._dbLock();
		if (m_connection == null) {
			m_lock._dbUnLock();
			return false;
		}
		boolean isConnected = m_connection.isConnected();
		m_lock._dbUnLock();
		return isConnected;
	}

	public Connection getConnectionObject() {
		return m_connection;
	}

	/**
	 * Not locked; it is expected to be called while the database is being wired up.
	 */
	public void setConnectionObject(Connection connection) {
		m_connection = connection;
	}

	public String getServerName() {
		return m_serverName;
	}

	public void setServerName(String serverName) {
		m_serverName = serverName;
	}

	public String getServerIPAddress() {
		return m_serverIPAddress;
	}

	/**
	 * Answers from the cached type-object table only; a null type returns before the lock is
	 * taken.
	 */
	public TypeObject getTypeObject(String type) {
		if (type == null)
			return null;
		m_lock._dbLock();
		if (m_isInvalid) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
						"getTypeObject: Database is invalid.");
			m_lock._dbUnLock();
			return null;
		}
		TypeObject typeObject = m_repository.getTypeObject(type);
		m_lock._dbUnLock();
		return typeObject;
	}

	public Vector getTypeObjects() {
		m_lock._dbLock();
		if (m_isInvalid) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
						"getTypeObjects: Database is invalid.");
			m_lock._dbUnLock();
			return null;
		}
		Vector vector = m_repository.getTypeObjects();
		m_lock._dbUnLock();
		return vector;
	}

	/**
	 * Delegates the inheritance check to the repository's type objects; an invalid database
	 * answers false.
	 */
	public boolean typeIsA(String type, String baseType) {
		m_lock._dbLock();
		if (m_isInvalid) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING, "typeIsA: Database is invalid.");
			m_lock._dbUnLock();
			return false;
		}
		boolean returnValue = m_repository.typeIsA(type, baseType);
		m_lock._dbUnLock();
		return returnValue;
	}

	/**
	 * Records an access for MRU purging before the type test, so a type check counts as a use of
	 * the object.
	 */
	public boolean objectIsA(IData object, String type) {
		m_lock._dbLock();
		this.updateObjectAccessStatus((CIObject) object);
		if (m_isInvalid) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING, "objectIsA: Database is invalid.");
			m_lock._dbUnLock();
			return false;
		}
		boolean returnValue = m_repository.objectIsA(object, type);
		m_lock._dbUnLock();
		return returnValue;
	}

	/**
	 * Unguarded repository check: no lock and no invalid-state check.
	 */
	public boolean _idExists(VxObjID id) {
		return m_repository.objectIdExists(id);
	}

	/**
	 * Answers from the cache only and never fetches; getObject relies on this to decide whether a
	 * round trip is needed.
	 */
	public boolean existsObject(VxObjID id) {
		if (id == null) {
			return false;
		}
		m_lock._dbLock();
		if (m_isInvalid) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
						"existsObject: Database is invalid.");
			m_lock._dbUnLock();
			return false;
		}
		boolean returnValue = m_repository.existsObject(id);
		m_lock._dbUnLock();
		return returnValue;
	}

	/**
	 * Cache-only test for objects of a type. updateCacheToAddObject and getObjects(String) use it
	 * to decide whether a type is already held.
	 */
	public boolean existsObject(String type) {
		if (type == null || type.length() == 0) {
			return false;
		}
		m_lock._dbLock();
		if (m_isInvalid) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
						"existsObject: Database is invalid.");
			m_lock._dbUnLock();
			return false;
		}
		boolean returnValue = m_repository.existsObject(type);
		m_lock._dbUnLock();

		return returnValue;
	}

	/**
	 * Returns the cached instance when present. A local or private database throws on a miss.
	 * Otherwise the single id is fetched and the now-cached instance is returned; an empty or
	 * offline fetch returns null.
	 */
	public IData getObject(VxObjID id) throws XError {
		if (id == null) {
			throw new XError(-805306370, false);
		}
		m_lock._dbLock();
		if (m_isInvalid) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING, "getObject: Database is invalid.");
			m_lock._dbUnLock();
			throw new XError(-805371791, false);
		}

		IData object = null;
		if (m_repository.existsObject(id)) {
			object = m_repository.getObject(id);
			m_lock._dbUnLock();
			return object;
		}

		if (m_serverName.equals("LocalDatabase")
				|| m_serverName.equals(Database.PRIVATE_DATABASE)) {
			m_lock._dbUnLock();
			throw new XError(-805371871, false);
		}

		// A cache miss on a server database fetches just this id, using the id-list request kind.
		Vector objectIds = new Vector();
		objectIds.addElement(id);
		try {
			Vector objects = fetchObjectsFromServer(
					1L, objectIds);

			// A non-empty reply that still leaves the id uncached becomes an error, and the catch
			// below releases the lock.
			if (objects != null && objects.size() > 0) {
				if (m_repository.existsObject(id)) {
					object = m_repository.getObject(id);
					m_lock._dbUnLock();
					return object;
				}
				throw new XError(-805371871, false);
			}
			m_lock._dbUnLock();
			return null;
		} catch (XError error) {
			if (m_logger.isLoggable(Level.WARNING)) {
				m_logger.log(Level.WARNING, "For given id " + id
						+ " object is not present.");
				m_logger.log(Level.WARNING,
						"Error code: " + error.getErrorCode());
				if (!(error.isRemote()))
					m_logger.log(Level.WARNING,
							"Error Description: "
									+ error.getErrorDescription());
			}
			m_lock._dbUnLock();
			// A fetch failure with code -805371872 is reported as -805371871, the same code thrown
			// above when the object cannot be found; other codes pass through unchanged.
			if (error.getErrorCode() == -805371872) {
				throw new XError(-805371871, false);
			}
			throw error;
		} catch (Exception e) {
			if (m_logger.isLoggable(Level.WARNING)) {
				m_logger.log(Level.WARNING, "For given id " + id
						+ " object is not present.", e);
			}
			m_lock._dbUnLock();
			throw new XError(-805371872, false, e);
		}
	}

	/**
	 * Returns objects for the given ids, cached ones first. Lists shorter than
	 * m_pipeliningThreashold, and any list on a local or private database, go through
	 * handleGetObjects. Longer lists are split across FetchFiber workers: with the defaults, 999
	 * ids use one fetch and 1000 ids use fibers. If no worker pool can be obtained, the plain path
	 * is used.
	 */
	public Vector getObjects(Vector objectIds) throws XError {
		if (objectIds == null) {
			throw new XError(-805306370, false);
		}
		m_lock._dbLock();
		boolean isPipelingUsed = false;
		if (m_isInvalid) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING, "getObjects: Database is invalid.");
			m_lock._dbUnLock();
			throw new XError(-805371791, false);
		}

		if (m_serverName.equals("LocalDatabase")
				|| m_serverName.equals(Database.PRIVATE_DATABASE)
				|| (objectIds.size() < m_pipeliningThreashold)) {

		} else {
			if (m_logger.isLoggable(Level.FINE))
				m_logger.log(Level.FINE,
						"Using pipelining Size:" + m_requestSize + " count :"
								+ m_fiberThreadCount);
			isPipelingUsed = true;

			// Requested only once a pipelined fetch is actually needed. A 0 result keeps the field
			// at 0, so the request is repeated on the next call.
			if (m_fiberThreadPool == 0)
				m_fiberThreadPool = Scheduler.getInstance().getWorkerPoolId(
						m_fiberThreadCount);

			if (m_fiberThreadPool == 0) {
				if (m_logger.isLoggable(Level.WARNING))
					m_logger.log(Level.WARNING,
							"Unable to create thread pool Doing fetch without pipelining");
				isPipelingUsed = false;
			}
		}

		Vector objectVector = null;
		objectVector = new Vector();
		try {
			if (isPipelingUsed == true) {
				objectVector = handleGetObjectsByFiber(objectIds);
			} else {
				objectVector = handleGetObjects(objectIds);
			}
		} catch (XError error) {
			m_lock._dbUnLock();
			throw error;
		}
		m_lock._dbUnLock();
		return objectVector;
	}

	/**
	 * Cached ids go straight into the result; missing ids are batched into chunks of
	 * m_requestSize, one FetchFiber per chunk. With 1200 ids of which 100 are cached and a fiber
	 * size of 500, three fibers fetch 500, 500 and 100 ids. Fetched objects are then replaced by
	 * their cached instances; ids the server did not return are simply absent.
	 */
	private Vector handleGetObjectsByFiber(Vector objectIds) throws XError {
		Vector objectVector = null;
		Vector fetchVector = null;
		int objectCount = 0;
		Vector fiberArrayList = new Vector();
		objectVector = new Vector();
		fetchVector = new Vector();

		Enumeration iterator = objectIds.elements();
		while (iterator != null && iterator.hasMoreElements()) {
			VxObjID id = (VxObjID) iterator.nextElement();
			if (m_repository.existsObject(id)) {
				objectVector.addElement(m_repository.getObject(id));
				continue;
			}
			// ids missing from the cache are queued for fetching
			fetchVector.addElement(id);
			objectCount++;
			// A full chunk is handed off at once, so fetching can overlap with scanning the rest
			// of the id list.
			if (objectCount >= m_requestSize) {
				if (m_logger.isLoggable(Level.FINE))
					m_logger.log(Level.FINE,
							"Using multiple fiber for fetching objects");

				FetchFiber fiber = new FetchFiber(this, fetchVector);
				try {
					Scheduler.getInstance().attach(fiber, null, m_fiberThreadPool);
					fiberArrayList.add(fiber);
				} catch (Exception exc) {
					if (m_logger.isLoggable(Level.WARNING))
						m_logger.log(Level.WARNING, "Error while attaching fiber", exc);
					throw new XError(-805371872, false);
				}
				objectCount = 0;
				fetchVector = new Vector();
			}
		}

		// A remainder smaller than a full chunk still gets its own fiber.
		if (fetchVector.size() > 0) {

			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE,
						"Using multiple fiber for fetching objects");
			}
			FetchFiber fiber = new FetchFiber(this, fetchVector);
			try {
				Scheduler.getInstance().attach(fiber, null, m_fiberThreadPool);
				fiberArrayList.add(fiber);
			} catch (Exception exc) {
				if (m_logger.isLoggable(Level.WARNING))
					m_logger.log(Level.WARNING, "Error while Adding fiber for fetching objects", exc);
				throw new XError(-805371872, false);
			}
			fetchVector = new Vector();
		}

		FetchFiber fetchfiber = null;
		// Fibers are collected in creation order, so the result holds the cache hits in input
		// order, followed by each chunk's objects.
		for (int nFiberCount = 0; nFiberCount < fiberArrayList.size(); nFiberCount++) {
			Vector fetchedObjects = null;

			try {
				fetchfiber = (FetchFiber) fiberArrayList.elementAt(nFiberCount);
				fetchedObjects = fetchfiber.getFetchedObjects();
				if (m_logger.isLoggable(Level.FINE))
					m_logger.log(Level.FINE,
							"Fiber " + nFiberCount + " returned objects");
				for (int nOBJCount = 0; nOBJCount < fetchedObjects.size(); nOBJCount++) {
					IData fetchedObject = (IData) fetchedObjects.elementAt(nOBJCount);
					if (m_repository.existsObject(fetchedObject.getId()))
						objectVector
								.addElement(m_repository.getObject(fetchedObject.getId()));
				}
			} catch (XError error) {
				if (m_logger.isLoggable(Level.WARNING)) {
					m_logger.log(Level.WARNING,
							"Fetching objects for given ids failed.");
					m_logger.log(Level.WARNING,
							"Error code: " + error.getErrorCode());
					if (!(error.isRemote()))
						m_logger.log(Level.WARNING,
								"Error Description: "
										+ error.getErrorDescription());
				}
				throw error;
			} catch (Exception e) {
				if (m_logger.isLoggable(Level.WARNING)) {
					m_logger.log(Level.WARNING,
							"Fetching objects for given ids failed.", e);
				}
				throw new XError(-805371872, false, e);
			}
		}
		return objectVector;
	}

	/**
	 * Splits ids into cache hits and misses. On a local, private or offline database the misses
	 * are dropped and only the hits are returned. Otherwise all misses go in one id-list fetch,
	 * and each returned object is replaced by the instance now in the cache.
	 */
	private Vector handleGetObjects(Vector objectIds) throws XError {
		Vector objectVector = null;
		Vector fetchVector = null;

		objectVector = new Vector();
		fetchVector = new Vector();

		Enumeration iterator = objectIds.elements();
		while (iterator != null && iterator.hasMoreElements()) {
			VxObjID id = (VxObjID) iterator.nextElement();
			if (m_repository.existsObject(id)) {
				objectVector.addElement(m_repository.getObject(id));
			} else {
				// ids missing from the cache are queued for fetching
				fetchVector.addElement(id);
			}
		}

		if (m_serverName.equals("LocalDatabase")
				|| m_serverName.equals(Database.PRIVATE_DATABASE)
				|| m_isOffline == true) {
			return objectVector;
		}

		Vector fetchedObjects = null;
		if (fetchVector.size() > 0) {
			fetchedObjects = null;
			if (m_logger.isLoggable(Level.FINE))
				m_logger.log(Level.FINE,
						"Fetching objects for given vector of ids.");
			try {
				fetchedObjects = fetchObjectsFromServer(
						1L, fetchVector);

				for (int i = 0; i < fetchedObjects.size(); i++) {
					IData fetchedObject = (IData) fetchedObjects.elementAt(i);
					if (m_repository.existsObject(fetchedObject.getId()))
						objectVector
								.addElement(m_repository.getObject(fetchedObject.getId()));
				}
			} catch (XError error) {
				if (m_logger.isLoggable(Level.WARNING)) {
					m_logger.log(Level.WARNING,
							"Fetching objects for given ids failed.");
					m_logger.log(Level.WARNING,
							"Error code: " + error.getErrorCode());
					if (!(error.isRemote()))
						m_logger.log(Level.WARNING,
								"Error Description: "
										+ error.getErrorDescription());
				}
				throw error;
			} catch (Exception e) {
				if (m_logger.isLoggable(Level.WARNING)) {
					m_logger.log(Level.WARNING,
							"Fetching objects for given ids failed.", e);
				}
				throw new XError(-805371872, false, e);
			}
			if (m_logger.isLoggable(Level.FINE))
				m_logger.log(Level.FINE,
						"Fetched objects for given vector of ids.");

			fetchedObjects = null;
		} else {
			if (m_logger.isLoggable(Level.FINE))
				m_logger.log(Level.FINE,
						"For given all object ids, objects are present in cache");
		}
		return objectVector;
	}

	/**
	 * Fetches all providers into the cache. A generic fetch failure is reported under a
	 * provider-specific code.
	 */
	protected Vector fetchProviders() throws XError {
		m_lock._dbLock();
		if (m_isInvalid) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
						"fetchProviders: Database is invalid.");
			m_lock._dbUnLock();
			throw new XError(-805371791, false);
		}
		Vector providers = null;
		try {
			providers = fetchObjectsFromServer(2L,
					PROVIDER_TYPE);
		} catch (XError error) {
			m_lock._dbUnLock();
			if (error.getErrorCode() == -805371872)
				throw new XError(-805371870, false);
			throw error;
		} catch (Exception exc) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING, "exception ", exc);
			m_lock._dbUnLock();
			throw new XError(-805371870, false, exc);
		}
		m_lock._dbUnLock();
		return providers;
	}

	/**
	 * Fetches all type objects into the cache, translating a generic fetch failure into a
	 * type-object-specific code.
	 */
	protected Vector fetchTypeObjects() throws XError {
		m_lock._dbLock();
		if (m_isInvalid) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
						"fetchTypeObjects: Database is invalid.");
			m_lock._dbUnLock();
			throw new XError(-805371791, false);
		}
		Vector objects = null;
		try {
			objects = fetchObjectsFromServer(2L,
					TYPEOBJECTS_TYPE);
		} catch (XError error) {
			m_lock._dbUnLock();
			if (error.getErrorCode() == -805371872)
				throw new XError(-805371869, false);
			throw error;
		} catch (Exception exc) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING, " exception ", exc);
			m_lock._dbUnLock();
			throw new XError(-805371869, false,
					exc);
		}
		m_lock._dbUnLock();
		return objects;
	}

	/**
	 * Providers and type objects come straight from the repository. A type with cached objects is
	 * served from the cache. Otherwise a local or private database throws, an offline one returns
	 * null, and a server database fetches the whole type. An empty type name is rejected with the
	 * same code a local miss uses.
	 */
	public Vector getObjects(String type) throws XError {
		if (type == null || type.length() == 0) {
			throw new XError(-805371868, false);
		}
		m_lock._dbLock();
		if (m_isInvalid) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
						"getObjects: Database is invalid.");
			m_lock._dbUnLock();
			throw new XError(-805371791, false);
		}
		Vector vector = null;
		if (m_logger.isLoggable(Level.FINE))
			m_logger.log(Level.FINE,
					"In getObjects " + Thread.currentThread().getName() + " "
							+ type);

		if (type.equals(Database.PROVIDER_TYPE)) {
			vector = m_repository.getProviders();
			m_lock._dbUnLock();
			return vector;
		}
		if (type.equals(Database.TYPEOBJECTS_TYPE)) {
			vector = m_repository.getTypeObjects();
			m_lock._dbUnLock();
			return vector;
		}

		// existsObject re-enters the lock and answers from the cache only.
		if (existsObject(type)) {
			if (m_logger.isLoggable(Level.FINE))
				m_logger.log(Level.FINE, "Data objects are available in cache.");
			vector = m_repository.getObjects(type);
			m_lock._dbUnLock();
			return vector;
		}
		if (m_logger.isLoggable(Level.FINE))
			m_logger.log(
					Level.FINE,
					"Going into fetchObjectsFromServer "
							+ Thread.currentThread().getName());
		if (m_serverName.equals("LocalDatabase")
				|| m_serverName.equals(Database.PRIVATE_DATABASE)) {
			m_lock._dbUnLock();
			throw new XError(-805371868, false);
		}

		if (m_isOffline == true) {
			if (m_logger.isLoggable(Level.INFO))
				m_logger.log(Level.INFO, "Database is offline!!");
			m_lock._dbUnLock();
			return null;
		}

		try {
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE, "\n\nFetching from the server: "
						+ new GregorianCalendar().getTime());
			}
			// On success the type is marked prefetched and the repository's full list for it is
			// returned instead of the raw fetch result, so the caller gets the cached instances.
			vector = fetchObjectsFromServer(2L, type);
			if (vector != null) {
				m_repository.setPreFetched(type);
				if (m_logger.isLoggable(Level.FINE)) {
					m_logger.log(Level.FINE, "\n\nObjects fetched from the server: "
							+ vector.size() + ": "
							+ new GregorianCalendar().getTime());
				}
				vector = m_repository.getObjects(type);
			}
			m_lock._dbUnLock();
			return vector;
		} catch (XError error) {
			m_lock._dbUnLock();
			if (m_logger.isLoggable(Level.WARNING)) {
				m_logger.log(Level.WARNING,
						"Error code: " + error.getErrorCode());
				if (!(error.isRemote())) {
					m_logger.log(Level.WARNING,
							"Error description: "
									+ error.getErrorDescription());
				}
			}
			// The type is appended to the error parameters so the failure report names it.
			Vector errorParameters = error.getErrorParameters();
			errorParameters.addElement(type);
			throw error;
		} catch (Exception exc) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING, "exception ", exc);
			m_lock._dbUnLock();
			throw new XError(-805371872, false,
					exc);
		}
	}

	/**
	 * A query always goes to the server; local and private databases return null without locking.
	 * Fetched objects are mapped to their cached instances, then the repository's own query
	 * results are appended. A null fetch result, as from an offline database, returns null.
	 */
	public Vector getObjectsByQuery(UnicodeString query) throws XError {
		if (query == null) {
			throw new XError(-805306370, false);
		}
		if (m_serverName.equals("LocalDatabase")
				|| m_serverName.equals(Database.PRIVATE_DATABASE)) {
			return null;
		}
		m_lock._dbLock();
		if (m_isInvalid) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
						"createGroupNode: Database is invalid.");
			m_lock._dbUnLock();
			throw new XError(-805371791, false);
		}
		Vector vector = null;
		Vector objects = null;
		try {
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE, "\n\nFetching from the server: "
						+ new GregorianCalendar().getTime());
			}
			vector = fetchObjectsFromServer(3L,
					query);
			if (vector != null) {
				if (m_logger.isLoggable(Level.FINE)) {
					m_logger.log(Level.FINE, "\n\nObjects fetched from the server: "
							+ vector.size() + ": "
							+ new GregorianCalendar().getTime());
				}
				objects = new Vector(vector.size());
				for (int i = 0; i < vector.size(); i++) {
					IData fetchedObject = (IData) vector.elementAt(i);
					if (m_repository.existsObject(fetchedObject.getId()))
						objects.addElement(m_repository.getObject(fetchedObject.getId()));
				}
				// Client-side objects that the server does not know about are added from the
				// repository's own evaluation of the query.
				Vector clientObjects = m_repository.getObjectsByQuery(query);
				if (m_logger.isLoggable(Level.INFO))
					m_logger.log(Level.INFO, "Client side objects fetched: "
							+ clientObjects);
				objects.addAll(clientObjects);
			}
			vector = null;
			m_lock._dbUnLock();
			return objects;
		} catch (XError error) {
			m_lock._dbUnLock();
			if (m_logger.isLoggable(Level.WARNING)) {
				m_logger.log(Level.WARNING,
						"Error code: " + error.getErrorCode());
				if (!(error.isRemote())) {
					m_logger.log(Level.WARNING,
							"Error description: "
									+ error.getErrorDescription());
				}
			}
			Vector errorParameters = error.getErrorParameters();
			errorParameters.addElement(query.toString());
			throw error;
		} catch (Exception exc) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING, "exception ", exc);
			m_lock._dbUnLock();
			throw new XError(-805371872, false,
					exc);
		}
	}

	/**
	 * Same shape as getObjectsByQuery, using the by-interface request kind with a [GUID, type]
	 * criteria vector; the error parameters receive both the interface and the type.
	 */
	public Vector getObjectsByInterface(GUID iface, String type) throws XError {
		if (iface == null) {
			throw new XError(-805306370, false);
		}
		if (type == null || type.length() == 0) {
			throw new XError(-805371868, false);
		}

		if (m_serverName.equals("LocalDatabase")
				|| m_serverName.equals(Database.PRIVATE_DATABASE)) {
			return null;
		}
		m_lock._dbLock();
		if (m_isInvalid) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
						"createGroupNode: Database is invalid.");
			m_lock._dbUnLock();
			throw new XError(-805371791, false);
		}
		Vector vector = null;
		Vector objects = null;
		try {
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE, "\n\nFetching from the server: "
						+ new GregorianCalendar().getTime());
			}
			vector = new Vector();
			vector.addElement(iface);
			vector.addElement(type);
			vector = fetchObjectsFromServer(4L,
					vector);
			if (vector != null) {
				if (m_logger.isLoggable(Level.FINE)) {
					m_logger.log(Level.FINE, "\n\nObjects fetched from the server: "
							+ vector.size() + ": "
							+ new GregorianCalendar().getTime());
				}
				objects = new Vector(vector.size());
				for (int i = 0; i < vector.size(); i++) {
					IData fetchedObject = (IData) vector.elementAt(i);
					if (m_repository.existsObject(fetchedObject.getId()))
						objects.addElement(m_repository.getObject(fetchedObject.getId()));
				}
				Vector clientObjects = m_repository.getObjectsByInterface(iface, type);
				if (m_logger.isLoggable(Level.FINE))
					m_logger.log(Level.FINE, "Client side objects fetched: "
							+ clientObjects);

				objects.addAll(clientObjects);
			}
			vector = null;
			m_lock._dbUnLock();
			return objects;
		} catch (XError error) {
			m_lock._dbUnLock();
			if (m_logger.isLoggable(Level.WARNING)) {
				m_logger.log(Level.WARNING,
						"Error code: " + error.getErrorCode());
				if (!(error.isRemote())) {
					m_logger.log(Level.WARNING,
							"Error description: "
									+ error.getErrorDescription());
				}
			}
			Vector errorParameters = error.getErrorParameters();
			errorParameters.addElement(iface.toString());
			errorParameters.addElement(type);
			throw error;
		} catch (Exception exc) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING, "exception ", exc);
			m_lock._dbUnLock();
			throw new XError(-805371872, false,
					exc);
		}
	}

	/**
	 * Not locked; marks a type as fully held so later reads of it can be served from the cache.
	 */
	public void setPreFetched(String type) {
		if (type != null) {
			m_repository.setPreFetched(type);
		}
	}

	/**
	 * Unlocked pass-through to the repository; onConnectionBreak uses the same repository call to
	 * flag every cached object.
	 */
	public Vector getAllObjects() {
		return m_repository.getAllObjects();
	}

	public Enumeration getObjectsEnum() {
		return m_repository.getObjectsEnum();
	}

	/**
	 * Binds the purger to this database and creates a fresh MRU queue of m_maxMRUObjectQueueSize,
	 * discarding any earlier queue. It does not start purging; startPurging does that.
	 */
	public void setPurger(IPurger purger) throws XError {
		if (purger == null)
			throw new XError(-805306370, false);

		m_purger = purger;
		try {
			m_purger.setRepository(this);
			m_mRUObjectQueue = new ObjectQueue(m_maxMRUObjectQueueSize);
		} catch (XError error) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING, "Association to purger failed");
			throw error;
		}
	}

	public boolean isPurgingEnabled() {
		return m_isPurgingEnabled;
	}

	/**
	 * Moves an object to the most-recent end of the MRU queue. The object's timestamp is refreshed
	 * and a queue node is created on first use. Whatever object updateNodeStatus returns is
	 * treated as pushed out of the queue: its entry is cleared and it is logged as eligible for
	 * purging. It does nothing when purging is off, the database is invalid or the object is null.
	 */
	public void updateObjectAccessStatus(CIObject object) {
		CIObject purgeableObject = null;
		QueueNode queueNode = null;

		if (object == null)
			return;

		if (m_isInvalid) {
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
						"updateObjectAccess: Database is invalid.");
			return;
		}

		if (m_isPurgingEnabled == true) {
			// An object already at the rear is already the most recent, so the timestamp and queue
			// update are skipped.
			if (m_mRUObjectQueue.m_rear != null && m_mRUObjectQueue.m_rear.m_data == object) {
				return;
			}
			object.setTimeStamp();
			queueNode = object.getQueueEntry();
			if (queueNode == null) {
				queueNode = new QueueNode(object);
				object.setQueueEntry(queueNode);
			}

			// The object returned here is a different one from the argument; only its queue entry
			// is cleared, and it stays in the cache.
			purgeableObject = (CIObject) m_mRUObjectQueue
					.updateNodeStatus(queueNode);
			if (purgeableObject != null) {
				purgeableObject.setQueueEntry(null);
				if (m_logger.isLoggable(Level.FINE)) {
					m_logger.log(Level.FINE, "Object " + purgeableObject.getId()
								+ " is now set to be eligible for purging ");
				}
			}
		}
	}

	/**
	 * Adds to the repository and starts the purger when the cache reaches the threshold.
	 */
	protected void insert(CIObject object) {
		if (object == null)
			return;
		m_lock._dbLock();
		m_repository.insert(object);

		// The equality test fires only on the insert that makes the count exactly
		// m_purgingStartThreshold, for example the 1000th object with the default; startPurging
		// covers counts already at or above it.
		if (m_isPurgingEnabled && m_repository.getObjectCount() == m_purgingStartThreshold
				&& m_purger.isActive() == false) {
			m_purger.start();
		}
		m_lock._dbUnLock();
	}

	/**
	 * Removes from the repository together with the object's MRU entry, so the queue never refers
	 * to an object that is no longer cached.
	 */
	protected void delete(CIObject object) {
		if (object == null)
			return;
		m_lock._dbLock();
		m_repository.delete(object);
		if (m_isPurgingEnabled) {
			QueueNode queueNode = object.getQueueEntry();
			if (queueNode != null) {
				m_mRUObjectQueue.removeNode(queueNode);
				object.setQueueEntry(null);
			}
			// Falling below the threshold pauses an active purger; insert restarts it when the
			// count climbs back to the threshold.
			if (m_repository.getObjectCount() < m_purgingStartThreshold && m_purger.isActive()) {
				m_purger.pause();
			}
		}
		m_lock._dbUnLock();
	}

	/**
	 * Removes through the repository only, without the lock or the MRU bookkeeping that delete
	 * performs.
	 */
	public void purge(CIObject object) {
		if (object == null)
			return;
		m_repository.purge(object);
	}

	public VxObjID getID() {
		return m_id;
	}

	/**
	 * Restores the id from the DatabaseId property, then lets the repository read the rest of the
	 * same property set. Any failure is logged and becomes a DataMarshallException.
	 */
	public void unmarshall(PropertySet propSet) throws DataMarshallException {
		try {
			m_id = (VxObjID) propSet.getProperty("DatabaseId").getValue();
			if (m_logger.isLoggable(Level.FINE))
				m_logger.log(Level.FINE, "Database Id: " + m_id);
			m_repository.unmarshall(propSet);
			if (m_logger.isLoggable(Level.FINE))
				m_logger.log(Level.FINE, "Un-marshalled database object.");
		} catch (Exception exc) {
			if (m_logger.isLoggable(Level.SEVERE))
				m_logger.log(Level.SEVERE, " exception ", exc);
			throw new DataMarshallException("Failed to un-marshall database object.");
		}
	}

	/**
	 * Writes DatabaseId first and then the repository's entries into the same set; unmarshall
	 * reads them back the same way.
	 */
	public void marshall(PropertySet propSet) throws DataMarshallException {
		try {
			propSet.insert(new Property(11, 0L, "DatabaseId", m_id));
			m_repository.marshall(propSet);
			if (m_logger.isLoggable(Level.FINE))
				m_logger.log(Level.FINE, "Marshalled database object.");
		} catch (Exception exc) {
			if (m_logger.isLoggable(Level.SEVERE))
				m_logger.log(Level.SEVERE, "Exception ", exc);
			throw new DataMarshallException("Failed to marshall database object.");
		}
	}

	/**
	 * Reads one property set from the stream and delegates to unmarshall, so the stream format is
	 * exactly what marshall produces.
	 */
	public void fromInputStream(DOMInputStream inputStream)
			throws DataMarshallException {
		PropertySet propSet = null;
		try {
			propSet = inputStream.readPropertySet();
		} catch (Exception exc) {
			if (m_logger.isLoggable(Level.SEVERE))
				m_logger.log(Level.SEVERE, "Exception ", exc);
			throw new DataMarshallException(
					"Failed to read property set for database.");
		}
		unmarshall(propSet);
	}

	/**
	 * Marshalling errors propagate from marshall before anything is written to the stream.
	 */
	public void toOutputStream(DOMOutputStream outputStream)
			throws DataMarshallException {
		PropertySet propSet = new PropertySet();
		marshall(propSet);
		try {
			outputStream.writePropertySet(propSet);
		} catch (Exception exc) {
			if (m_logger.isLoggable(Level.SEVERE))
				m_logger.log(Level.SEVERE, "Exception ", exc);
			throw new DataMarshallException("Failed to write propertyset for database.");
		}
	}

	/**
	 * DOM type id reported for serialization of this container.
	 */
	public int getDOMObjectType() {
		return 1001;
	}

	public boolean isInValid() {
		return m_isInvalid;
	}

	/**
	 * Refused while the connection is live. Otherwise it shuts down the purger, releases the
	 * repository, connection, listeners, queues, event tree and id, and marks the database
	 * invalid; from then on the guarded methods return null or false, or throw. The lock object is
	 * kept so those methods can still run their checks.
	 */
	public boolean cleanup() {
		if (m_logger.isLoggable(Level.INFO)) {
			m_logger.log(Level.INFO, "Cleaning up database.");
		}

		m_lock._dbLock();
		// isConnectedToServer re-enters the lock and reads m_connection before it is nulled below.
		if (isConnectedToServer() == true) {
			// can not perform clean up on connected database container
			if (m_logger.isLoggable(Level.INFO)) {
				m_logger.log(Level.INFO, "Cleaning rejected as container is still connected.");
			}
			m_lock._dbUnLock();
			return false;
		}

		if (m_purger != null) {
			m_purger.shutdown();
			m_purger = null;
			m_isPurgingEnabled = false;
		}

		m_mRUObjectQueue = null;
		m_timeStamp = 0;

		if (m_repository != null)
			m_repository.cleanup();

		m_repository = null;
		m_connection = null;
		m_iDatabaseListeners = null;
		m_notificationsQueue = null;
		m_eventTreeModel = null;
		m_id = null;

		m_isInvalid = true;

		m_lock._dbUnLock();
		if (m_logger.isLoggable(Level.INFO))
			m_logger.log(Level.INFO, "Database cleaned up.");

		return true;
	}

	/**
	 * The break event is sent before cleanup because cleanup clears m_eventTreeModel, which
	 * eventNotify needs to find listeners. cleanup still refuses if the connection is live.
	 */
	public boolean offlineCleanup() {
		// sends the connection break notification, then cleans up the database

		if (m_logger.isLoggable(Level.INFO))
			m_logger.log(Level.INFO, "Cleaning up offline database.");

		boolean returnValue = false;
		m_lock._dbLock();
		int nLevel = 1;

		sendConnBreakNotification();
		returnValue = cleanup();
		m_lock._dbUnLock();
		if (m_logger.isLoggable(Level.INFO))
			m_logger.log(Level.INFO, "Offline Database cleaned up.");

		return returnValue;
	}

	public long getLastPingedTime() {
		return m_timeStamp;
	}

	public void setLastPingedTime(long timeStamp) {
		m_timeStamp = timeStamp;
	}

	/**
	 * Opens one level of update sequence. Each call must be matched by an updateSequenceEnd, or
	 * notifications from notifyToClients stay queued.
	 */
	protected void updateSequenceStart() {
		m_lock._dbLock();
		if (m_logger.isLoggable(Level.FINE))
			m_logger.log(Level.FINE, "In updateSequenceStart");

		m_notificationSemaphore++;
		m_lock._dbUnLock();
	}

	/**
	 * Closes one level. An unmatched call at depth 0 returns at once. The queue is flushed when
	 * the call is forced or when the outermost level closes with something queued. Trace: start
	 * (1), start (2), notifyToClients queues X, end takes the depth to 1 with nothing sent, and
	 * the next end delivers X and drops the depth to 0.
	 */
	protected void updateSequenceEnd(boolean bForce) {
		m_lock._dbLock();
		if (m_notificationSemaphore == 0) {
			m_lock._dbUnLock();
			return;
		}

		if (m_logger.isLoggable(Level.FINE))
			m_logger.log(Level.FINE, "In updateSequenceEnd");

		// queued notifications are sent only when the outermost sequence ends
		// or when forced
		if (bForce || ((m_notificationSemaphore <= 1) && !(m_updateSequenceQueue.isEmpty()))) {
			int i = 0;
			int nSize = m_updateSequenceQueue.size();
			for (i = 0; i < nSize; i++) {
				ChangeNotification notification = (ChangeNotification) m_updateSequenceQueue
						.elementAt(i);
				changeNotify(notification);
			}

			// Cleared after the loop, since changeNotify only schedules and never adds to this
			// queue.
			m_updateSequenceQueue.clear();
			m_notificationSemaphore--;
			m_lock._dbUnLock();
		} else {
			if (m_notificationSemaphore != 0)
				m_notificationSemaphore--;
			m_lock._dbUnLock();
		}
	}

	/**
	 * Appends a notification to the update-sequence queue. With optimization on, queued entries
	 * for a deleted object are dropped, and an earlier identical id is replaced.
	 */
	private void addToUpdateSequence(ChangeNotification notification) {
		if (notification == null)
			return;

		m_lock._dbLock();
		String notificationId = null;

		if (m_optimizeNotifications == false) {
			m_updateSequenceQueue.addElement(notification);
			m_lock._dbUnLock();
			return;
		}

		if (m_logger.isLoggable(Level.INFO))
			m_logger.log(Level.INFO, "Optimizing notifications. ");

		notificationId = notification.getNotificationId();
		VxObjID objId = notification.getObjectId();

		// The delete notification itself is always appended after the scan below, so it survives
		// the purge of its own object's entries.
		if (notificationId.indexOf("object.delete") != -1) {
			// drop any queued notifications for the deleted object
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE, "Notification Optimization : check for delete notification");
			}
			// Iterator.remove takes out every earlier entry for the id in a single pass.
			Iterator list = m_updateSequenceQueue.iterator();

			while (list.hasNext()) {
				ChangeNotification entry = (ChangeNotification) list.next();
				if ((entry.getObjectId()).equals(objId)) {
					if (m_logger.isLoggable(Level.FINE)) {
						m_logger.log(Level.FINE, "Notification Optimization :"
									+ entry.getNotificationId()
									+ " removed because of delete notification");
					}
					list.remove();
				}
			}
		} else {
			// check for duplicate notification

			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE, "Notification Optimization : check for duplicate notification");
			}
			// Only the first entry with the identical id string is removed. Because
			// createEventString appends the object id, entries for other objects or other kinds
			// never match. Queue [data.change A, relation.child A] plus data.change A becomes
			// [relation.child A, data.change A], so the newest copy moves to the end.
			Iterator list = m_updateSequenceQueue.iterator();
			while (list.hasNext()) {
				ChangeNotification entry = (ChangeNotification) list.next();
				if ((entry.getNotificationId()).equals(notificationId)) {
					if (m_logger.isLoggable(Level.FINE)) {
						m_logger.log(Level.FINE, "Notification Optimization :"
									+ entry.getNotificationId()
									+ " removed duplicate notification");
					}
					m_updateSequenceQueue.removeElement(entry);
					break;
				}
			}
		}
		if (m_logger.isLoggable(Level.FINE)) {
			m_logger.log(Level.FINE, "Notification Optimization: Adding notificaiton to queue");
			m_logger.log(Level.FINE, notification.getNotificationId());
		}
		m_updateSequenceQueue.add(notification);

		m_lock._dbUnLock();
	}

	/**
	 * Pauses an active purger and turns off the purging bookkeeping. It returns false when there
	 * is no purger or pausing throws. The purger stays attached, so startPurging can resume it.
	 */
	protected boolean pausePurging() {
		m_lock._dbLock();
		try {
			if (m_purger == null) {
				m_lock._dbUnLock();
				return false;
			}

			if (m_purger.isActive())
				m_purger.pause();

			m_isPurgingEnabled = false;
			if (m_logger.isLoggable(Level.INFO))
				m_logger.log(Level.INFO, "Purging paused");

		} catch (Throwable th) {
			if (m_logger.isLoggable(Level.INFO)) {
				m_logger.log(Level.INFO, "Unable to pause purging for: "
						+ getServerName());
			}
			m_lock._dbUnLock();
			return false;
		}
		m_lock._dbUnLock();
		return true;

	}

	/**
	 * Enables purging, but starts the purger only when the cache already holds at least
	 * m_purgingStartThreshold objects; below that, insert starts it when the count reaches the
	 * threshold. It returns false when there is no purger or starting throws.
	 */
	protected boolean startPurging()
	{
		m_lock._dbLock();

		try {
			if (m_purger == null) {
				m_lock._dbUnLock();
				return false;
			}
			m_isPurgingEnabled = true;

			if (m_purger != null && m_purger.isActive() == false) {
				if (m_repository.getObjectCount() >= m_purgingStartThreshold) {
					m_purger.start();
					if (m_logger.isLoggable(Level.INFO))
						m_logger.log(Level.INFO, "Purging started");
				}
				else
				{
					if (m_logger.isLoggable(Level.FINE))
						m_logger.log(Level.FINE, "purging not started, less objects");
				}
			}

		} catch (Throwable th) {
			if (m_logger.isLoggable(Level.WARNING)) {
				m_logger.log(Level.WARNING, "Unable to start purging for: "
						+ getServerName(), th);
			}
			m_lock._dbUnLock();
			return false;


		}
		m_lock._dbUnLock();
		return true;
	}

	/**
	 * Shuts down and detaches the purger; purging stays off until setPurger and startPurging are
	 * called again.
	 */
	protected void stopPurging() {
		m_lock._dbLock();
		try {
			if (m_purger != null) {
				m_purger.shutdown();
				m_purger = null;
				m_isPurgingEnabled = false;
			}

		} catch (Throwable th) {
			if (m_logger.isLoggable(Level.WARNING)) {
				m_logger.log(Level.WARNING, "Unable to stop purging for: "
						+ getServerName());
			}
		}
		m_lock._dbUnLock();
	}

	/**
	 * A live connection outranks the offline flag, so a reconnected database reports connected
	 * even before the flag is cleared.
	 */
	public long getState() {
		if (isConnectedToServer() == true)
			return DATABASE_CONNECTED;
		else {
			if (m_isOffline == true)
				return DATABASE_OFFLINE;
			else
				return DATABASE_DISCONNECTED;
		}
	}

	/**
	 * Exposes the shared lock. External users must pair each _dbLock with _dbUnLock, or every
	 * guarded method here blocks.
	 */
	public Lock getLockObject() {
		return (m_lock);
	}

	/**
	 * Connection presence is checked here, but the answer for a named session comes from the
	 * manager's session bookkeeping.
	 */
	public boolean isConnectedToServer(String sessionName) {
		m_lock._dbLock();
		if (m_connection == null) {
			m_lock._dbUnLock();
			return false;
		}

		boolean isConnected =
			((CIDatabaseManager)DatabaseManager.getInstance()).isClientSessionConnected(sessionName,this);
		m_lock._dbUnLock();
		return isConnected;
	}
}
