/*
 * Builds a private tree of recent hosts, with one child node per ConnectionInformation in the
 * current skin's connection history. The constructor sets the fixed identifier and the skin's
 * master extension, then calls init. init opens the backing container, creates the nodes and sends
 * one child-change event. A connect rebuilds the whole tree through refresh, while a disconnect
 * only rewrites each node's State as 1 or 0 from whether DatabaseManager reports its host
 * connected. Events are sent while container notifications are started just for that call.
 */
package vrts.ob.gui.isis;

import java.util.Enumeration;
import java.util.Vector;

import vrts.ob.ci.custom.dom.CustomDatabase;
import vrts.ob.ci.dom.DatabaseManager;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.identity.Identity;
import vrts.ob.common.identity.UDPIdentity;
import vrts.ob.common.profiles.ConnectionInformation;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.GUIObject;

/**
 * Class that operates on the History private database.
 */
class HistoryDatabase extends PrivateDatabase {
    private GUID m_id;

    IClientExtension m_guiExt;

    /**
    * Returns identifier for the HistoryDatabase.
    */
    public GUID getId() {
        return m_id;
    } // getId()

   	/**
   	 * Any exception, including one from init, is only logged. m_guiExt is set before init, so the
   	 * root and host nodes get the master extension.
   	 */
   	public HistoryDatabase() {
   		super();
   		 try {
                m_id = new GUID("{e7bf6f50-e3ee-11d5-a95a-00b0d030d30b}");
		 		m_guiExt = Environment.getCurrentSkinObject().getMasterExtension();
                init();
	    }catch (Exception e) {
            Debug.write(e);
        }
	}	// HistoryDatabase()
   /**
    * Returns name of the root namespace corresponding to the HistoryDatabase.
    */
   public String getRootName() {
      return ISISUtility.getLocalString("HISTORY");
   }

   public void onDisconnect(IContainer container) {
      updateState();
   }

   /**
    * Only nodes whose stored State differs from the fresh probe get a new State property and an
    * object-change event. For example, a host stored as 1 that is no longer connected becomes 0
    * and fires one event.
    */
   private synchronized void updateState() {
      IData node;

      Vector hosts = ((GUIObject)m_root).getChildren();
      if(hosts == null)
         return;
      int count = hosts.size();

      for(int i = 0; i < count; i++) {
          node = (IData)hosts.elementAt(i);

          int nCurrState = 0;

         String hostName = node.getProperty("Name").getValue().toString();
          boolean bIsServerRunning = false;

          try{
              bIsServerRunning = DatabaseManager.getInstance().isContainerConnected(hostName);
          }catch (Throwable ex) {
            bIsServerRunning = false;
          }

          nCurrState = bIsServerRunning ? 1 : 0;

          int state = ((Uint32)node.getProperty("State").getValue()).intValue();

         // If state of node changed, change node state and send an event
         // for the change
          if(state != nCurrState) {
              Property nodeState = new Property (3, 0L,"State", new Uint32(nCurrState));

	      try {
          node.setProperty(nodeState);
                  ((CustomDatabase)m_db)._startNotifications();
                  EventHelper.updateForObjectChange(node);
                  ((CustomDatabase)m_db)._stopNotifications();
              } catch(XError x) {
                  Debug.write(x);
              } // catch
          } // if
      } // for
   } // updateState()

    /**
     * Unlike onDisconnect, this rebuilds the whole tree, because refresh rereads every history
     * item.
     */
    public void onConnect(IContainer container) {
        refresh();
    }

   /**
    * Handles the refresh of the HistoryDatabase.
    */
   synchronized public void refresh() {
      // Children are deleted before init, so the rebuilt tree holds one node per history item. An
      // XError while deleting skips init.
      try{
         removeAllChildren();
         init();
      }catch(XError e){
         e.printStackTrace();
         Debug.write(e);
      }
   }

   private void removeAllChildren() throws XError{
      Vector children = ((GUIObject)m_root).getChildren();
      if((children == null) || (children.size() <= 0)){return;}
      // Walks from the last index down so that, if deleting shrinks this same children vector, the
      // indices still to visit stay valid.
      for(int i = children.size()-1; i >= 0; i--)
      {
         IData data = (IData)children.elementAt(i);
         m_db.deleteObject(data.getId());
      }
   }
   /**
    * Opens the HistoryDatabase and returns the reference to the IContainer representing the HistoryDatabase.
    */
   public IContainer getDatabase() {
      try {
          // Opens lazily in the same way as the favourites tree, tagging the root as
          // Private_Root_History. An XError is logged and m_db is returned unchanged.
          if (m_db == null) {
              m_root = DatabaseUtility._getRootNode(getId(), getRootName());
              GUIObject root = (GUIObject)m_root;
	      root.setGUIProperty("GUI_ID", "Private_Root_History");
	      root.setClientExtension(m_guiExt);
              m_db = m_root.getParentContainer();
	  }

      } catch (XError e) {
	  Debug.write(e);
      }
      
      return m_db;
   }

   /**
    * Returns IData representation for the root node of the HistoryDatabase.
    */
   public IData getRootNode() {
      if (m_root == null) {
          getDatabase();
      }
      
      return m_root;
   }

   /**
    * Initializes the HistoryDatabase.
    */
   public void init() {
	// Notifications are stopped right after the first open; elsewhere they are started only around
	// single events.
	if (m_db == null)
	{
	    m_db = getDatabase();
	    ((CustomDatabase)m_db)._stopNotifications();
	}
	try{
		// Any exception while reading history or building nodes ends the loop and is logged. The
		// finally block still announces the root's children, so the tree shows whatever nodes were
		// made.
		Enumeration en = ISISEnvironment.currentSkin.m_history.getHistoryItems();
	     while(en.hasMoreElements())
	     {
	        ConnectionInformation entry = (ConnectionInformation)en.nextElement();
	        IData histNode = createHostObject(entry);
    	     }
       
	}catch(Exception e){
     	Debug.write(e);
     }
     finally {
     		((CustomDatabase)m_db)._startNotifications();
	        EventHelper.updateForChildChange(m_root);
	        ((CustomDatabase)m_db)._stopNotifications();
	}

   }

    /**
     * Same layout as the favourite nodes, minus Reconnect_At_Logon. State is 1 when
     * DatabaseManager reports the host's container connected, and 0 otherwise or when the check
     * throws. Returns null if an XError comes before the set is made.
     */
    private PropertySet buildPropertySet(ConnectionInformation connInfo){
        PropertySet prop = null;
        try{
            String hostName = connInfo.getHost();
            int serverState = 0;
            boolean bIsServerRunning = false;

            try{
                bIsServerRunning = DatabaseManager.getInstance().isContainerConnected(hostName);
            }catch (Throwable ex) {
                bIsServerRunning = false;
            }

            serverState = bIsServerRunning ? 1 : 0;

            boolean b = connInfo.isPasswordStored();

            Identity identity = connInfo.getIdentity();
         String username = (String)identity.getAuthenticationInformation(UDPIdentity.USERNAME);
         String password = (String)identity.getAuthenticationInformation(UDPIdentity.PASSWORD);
         String displayName = connInfo.getDisplayName();
         Property hostName_property = new Property (7, 0L,"Name", new UnicodeString(hostName));
         Property serverState_property = new Property (3, 0L,"State", new Uint32(serverState));
         Property username_property = new Property (7, 0L,"User_Name", new UnicodeString(username));
         Property password_property = new Property (7, 2L,"Password", new UnicodeString(password));
         Property password_stored_property = new Property (1, 0L,"Password_Stored", new Bool(b));
         Property displayName_property = new Property (7, 2L,"DisplayName", new UnicodeString(displayName));
         
         
         prop = new PropertySet();
         
            prop.insert(hostName_property);
            prop.insert(serverState_property);
            prop.insert(username_property);
            prop.insert(password_property);
            prop.insert(password_stored_property);
         prop.insert(displayName_property);
	    
        }catch(XError e){Debug.write(e);}
        return prop;
    }
    
   /**
    * Deletes the node and announces the root's changed children, but leaves the connection history
    * itself unchanged. An XError is only logged.
    */
   void deleteHostObject(IData historyNode) {
      try{
         m_db.deleteObject(historyNode.getId());
         ((CustomDatabase)m_db)._startNotifications();
         EventHelper.updateForChildChange(m_root);
         ((CustomDatabase)m_db)._stopNotifications();
      }catch (XError e) {
         Debug.write(e);
      }
        
    }

   /**
    * Tags the node Host_History; unlike favourite nodes, no ConnectionInformation is attached. On
    * XError it logs and returns null if node creation failed.
    */
   private IData createHostObject(ConnectionInformation connInfo){
	IData data =  null;
      try{
         PropertySet props = buildPropertySet(connInfo);
         data =  DatabaseUtility._getNode(m_root, null, 0);
         data.setProperties(props);
         GUIObject guiObject = (GUIObject) data;
	 guiObject.setGUIProperty("GUI_ID", "Host_History");
	 guiObject.setClientExtension(m_guiExt);
      }catch(XError e){Debug.write(e);}
      return data;         
   }
    /**
    * Shutsdown the HistoryDatabase.
    */
   public void shutdown() {
   }

}
