/*
 * Keeps a private "network" tree whose root's children are host nodes found by host discovery,
 * each carrying a State of CONNECTED or DISCONNECTED. Construction builds the root through
 * getDatabase, turns notifications off on its container and starts a background Discover thread.
 * That thread shows a placeholder discovery node, rebuilds the host children from the enumerated
 * hosts, then recomputes states and removes the placeholder. While it runs, m_underDiscovery makes
 * updateState ignore connect and disconnect calls. Most changes to the root's children are made
 * while holding this object's monitor, and listeners are told of changes inside brief
 * _startNotifications/_stopNotifications windows.
 */
package vrts.ob.gui.isis;

import java.util.Vector;

import vrts.ob.ci.custom.dom.CustomDatabase;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.Host;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.GUIObject;

class NetworkDatabase extends PrivateDatabase
{
	/**
	 * Fixed GUID passed to DatabaseUtility._getRootNode by getDatabase to identify this tree's
	 * root.
	 */
	private GUID			m_id;
	IClientExtension	    m_guiExt;
	/**
	 * Volatile because the Discover thread writes it while GUI-side callers such as updateState
	 * and NetworkTreeNode read it.
	 */
	volatile boolean 		       m_underDiscovery;
	/**
	 * Makes enableHostDiscovery run only on the first Discover run; Discover clears it.
	 */
	boolean 		m_firstTime;
	private final int  TIMEOUT = 10000;
	/**
	 * Placeholder node shown under the root during discovery; it is created on the first run,
	 * re-added on later runs and removed when each run ends, and updateState never changes its
	 * State.
	 */
	private IData m_dummyData;
	private String m_discoveryString = ISISUtility.getLocalString(
		"DISCOVERY");

	/**
	 * Any exception is printed and logged rather than thrown, so the caller still gets an instance
	 * even if a later field was not set.
	 */
	public NetworkDatabase() 
	{
		try {
			m_id = new GUID("{e7bf6f50-e3ee-11d5-a95a-00b0d030d30a}");
			m_guiExt = Environment.getCurrentSkinObject(
				).getMasterExtension();			
			m_firstTime = true;	
			// Must come after m_guiExt and m_firstTime are set, because the Discover thread it
			// starts reads both.
			init();
	
		}catch(Exception e) {
			e.printStackTrace();
			Debug.write(e);
		}
	}
	
	public GUID getId()
	{
		return m_id;
	}
	public String getRootName()
	{
		return ISISUtility.getLocalString("NETWORK");
	}
	
	/**
	 * Creates the root only once; m_db is the root's parent container. On XError the error is
	 * logged and the current m_db, possibly null, is returned.
	 */
	public IContainer getDatabase() 
	{
        try {
            if (m_db == null) {
                m_root = DatabaseUtility._getRootNode(getId(), getRootName());
                GUIObject guiObj = (GUIObject) m_root;
                guiObj.setGUIProperty("GUI_ID",
                    "Private_Root_Network");
                guiObj.setClientExtension(m_guiExt);
                m_db = m_root.getParentContainer();
            }
        } catch (XError e) {
            e.printStackTrace();
            Debug.write(e);
        }
        return m_db;
	}
	
	public IData getRootNode()
	{
		if(m_root == null)
			getDatabase();
		return m_root;
	}

	public void onConnect(IContainer container)
	{
		updateState(container);
	}

	public void onDisconnect(IContainer container)
	{
		updateState(container);
	}
	
	/**
	 * For each root child, looks up its Name with DatabaseManager.isContainerConnected and
	 * compares the result to its State; for example a child "hostA" with State 0 that is now
	 * connected gets a new State property of 1 and an object-change event. Unchanged children and
	 * the placeholder are skipped, and nothing is done while discovery runs.
	 */
	private synchronized void updateState(IContainer container)
	{
	   if(m_underDiscovery)
		  return;
	 
	Vector children = ((GUIObject) m_root).getChildren();
	if(children == null)
	 return;
	
	int size  = children.size();
	for(int j = 0; j< size; j++)
	{
	 IData child = (IData) children.elementAt(j);
	 Uint32 state = NetworkTreeNode.DISCONNECTED;
	 
	 String name = child.getProperty("Name").getValue().toString();
	 boolean served = false;

		 try{
	
		 // Any Throwable from the lookup is swallowed, leaving the child DISCONNECTED.
		 served = DatabaseManager.getInstance().isContainerConnected(name);
		if(served)
		 state = NetworkTreeNode.CONNECTED;	
	
		 }catch(Throwable t)
		 {
		 }
	
	 Uint32 oldState = (Uint32) child.getProperty("State").getValue();
	 
	 if(oldState.equals(state) ||
	 	child.equals(m_dummyData))
		continue;
	 
	 Property statePr = new Property(3,
			0L, "State", new Uint32(state));
	try {
		
		// Notifications are switched on only around this event, keeping the container's default of
		// off set by init.
		child.setProperty(statePr);
		((CustomDatabase)m_db)._startNotifications();
			
			EventHelper.updateForObjectChange(child);
		((CustomDatabase)m_db)._stopNotifications();
		

	}catch(XError x)
	{
	Debug.write(x);
	}
	}
	}
	/**
	 * Adds the container's initial data nodes under the root, but only when the container is
	 * connected to its server; any Throwable is logged.
	 */
	private void testAddTheContainer(IContainer container)
	{
		try {
            if (!container.isConnectedToServer())
                return;
            
            ISISConnectionHandler handler = 
                (ISISConnectionHandler)ISISUtility.getConnectionData(container);
            
            IData[] childs = handler.getInitialDataNodes();
            if (childs != null) {
                int max = childs.length;
                for (int i=0; i<max; i++) 
                    ((GUIObject)m_root).addChild(childs[i]);
			}
		} catch(Throwable e) {
			Debug.write(e);
		}
	}
		

	/**
	 * Clears the root's children from the last index to the first, so indices not yet visited stay
	 * valid if the vector is the root's live child list. The placeholder is then re-added, or
	 * created through createHostObject if it does not exist yet.
	 */
	public synchronized void removeChildren()
	{
		GUIObject root = (GUIObject) m_root;


		try {
		Vector children = root.getChildren();
			if(children != null)
			{
			int size = children.size();	

			for(int i = size - 1 ; i>= 0; i--) {
				root.removeChild(
					((IData) children.elementAt(i)).getId());
			}
		
			if(m_dummyData == null)
			{
				m_dummyData = createHostObject(
					m_discoveryString);

				return;
			}
			try{
				m_root.addChild(m_dummyData.getId());
			}catch(Throwable t){}
			}
		}catch(XError x)
		{
			Debug.write(x);	
		}

	}
	
	/**
	 * The database is fetched and notifications turned off only on the first call; every call
	 * starts a new Discover thread.
	 */
	public synchronized void init()
	{
		if(m_db == null)
		{
			m_db = getDatabase();
			((CustomDatabase)m_db)._stopNotifications();		
		}

		Discover task = new Discover(this);
		task.start();
	} 


	public void shutdown() 
	{
	}


	/**
	 * Background thread for one discovery run, acting on the given NetworkDatabase's fields.
	 */
	private static class Discover extends Thread
	{	
		private final NetworkDatabase database;
		
		private Discover(NetworkDatabase database)
		{
			this.database = database;
		}
		
		public void run() 
		{
			// Set first so that updateState ignores connection changes while the host list is
			// rebuilt.
			database.m_underDiscovery = true;
			if(database.m_dummyData == null)
			{
				database.m_dummyData = 
					database.createHostObject(
					database.m_discoveryString);
				((GUIObject)database.m_dummyData).setGUIProperty(
					"GUI_ID",
					"DISCOVERY");
			}else{
				try{
					synchronized(database) {
						database.m_root.addChild(database.m_dummyData.getId());
					}
				}catch(Throwable t)
				{
				}
			}
	
	
			DatabaseManager mgr = DatabaseManager.getInstance();
			if(database.m_firstTime)
			{
				// TIMEOUT is passed to the manager, and the boolean flag is set to true.
				mgr.enableHostDiscovery(database.TIMEOUT, true);
				database.m_firstTime = false;
			}
	
			try {
			// removeChildren drops the old host nodes but puts the placeholder back, so it stays
			// visible while hosts are enumerated.
			database.removeChildren();
			// Each enumerated host name becomes a child node through createHostObject.
			Vector hosts = mgr.enumHosts(0L);
			int max = hosts.size();
			for (int i=0; i<max; i++) 
				{
					String name = ((Host) hosts.elementAt(i)).getName();
					synchronized(database) {
						database.createHostObject(name);
					}
				}
			}catch(Exception ex)
			{
				Debug.write(ex);
			}finally {
			((CustomDatabase)database.m_db)._startNotifications();
			EventHelper.updateForChildChange(database.m_root);
			((CustomDatabase)database.m_db)._stopNotifications();
	
			// Must be cleared before updateState, which would otherwise return at once.
			database.m_underDiscovery = false;
	
			//we are done. Hence set the usual state.
			try{
			synchronized(database) {
				database.updateState(null);
				database.m_root.removeChild(database.m_dummyData.getId());
			}
			}catch(XError x)
			{
				Debug.write(x);
			}
			((CustomDatabase)database.m_db)._startNotifications();
			EventHelper.updateForChildChange(database.m_root);
			((CustomDatabase)database.m_db)._stopNotifications();
					
			}
		}
	}
	
	/**
	 * Builds a host node under the root with initial state 1 if the name is the discovery string
	 * or the host is connected, otherwise 0; for example "hostB" whose lookup throws gets 0.
	 * Returns null on XError.
	 */
	private IData createHostObject(String name)
	{	
		try{
			boolean status = false;
			DatabaseManager mgr = DatabaseManager.getInstance();
			try{	
	
				if (name.equals(m_discoveryString))
					status = true;
				else	
					status = mgr.isContainerConnected(name);
	
			}catch(Throwable t)
			{
				status = false;
	
				if (name.equals(m_discoveryString))
					status = true;
			}
			int stat = 0;
			if(status)
			{
				stat =1;
			}
			
			IData hO = DatabaseUtility._getNode(m_root, name, stat);
			GUIObject hObj = (GUIObject) hO;
			hObj.setGUIProperty("GUI_ID", 
				"Host"); 
			hObj.setClientExtension(m_guiExt);
			return hO;
		}catch(XError x)
		{
			x.printStackTrace();
			Debug.write(x);
		}

		return null;
	}
}
