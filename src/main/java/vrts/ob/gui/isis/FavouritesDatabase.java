/*
 * Keeps a private tree of favourite hosts whose child nodes mirror a Hashtable of connection
 * entries saved under the MYFAVOURITES user preference. The constructor loads that table and
 * upgrades old FavouriteInformation entries to ConnectionInformation. init opens the backing
 * container, reloads the table, merges newer credentials from the connection history and creates
 * one child node per entry. Each node carries seven properties, and its State is recomputed as 1
 * or 0 from whether DatabaseManager reports the host connected. Changes are announced with child-
 * or object-change events, sent while container notifications are started just for that call.
 */
package vrts.ob.gui.isis;

import java.util.Enumeration;
import java.util.Hashtable;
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
import vrts.ob.gui.utils.UserPreferenceUtility;
import vrts.ob.gui.utils.XErrorHelper;

class FavouritesDatabase extends PrivateDatabase {
   private GUID m_id;

   IClientExtension m_guiExt;

   /**
    * Maps a host name to a ConnectionInformation, or to a FavouriteInformation until conversion.
    * It is replaced wholesale whenever the preference is read again.
    */
   Hashtable m_favouriteEntries;
   private static final String FAVOURITES = "MYFAVOURITES";

   /**
    * Returns identifier for the FavouritesDatabase.
    */
   public GUID getId() {
       return m_id;
   }

   /**
    * Judges the whole table by its first enumerated entry only. It returns true when that entry is
    * a FavouriteInformation, and false for any other type or for an empty table.
    */
   private boolean isOldFormat() {
        Enumeration elements = m_favouriteEntries.keys();
        if (elements.hasMoreElements()) {
            Object key = elements.nextElement();
            Object entryObj =  m_favouriteEntries.get(key);
            if (entryObj instanceof FavouriteInformation)
                return true;
            else
                return false;
        } // if
        return false;
    } // isOldFormat()


   /**
    * Rebuilds each entry as a ConnectionInformation with the old host, user, password,
    * stored-password flag and reconnect flag, plus an empty domain, and puts it back under its
    * host name. Every value must still be a FavouriteInformation when this runs, or the cast
    * throws.
    */
   public void convertToConnectionInformation()
   {
      Enumeration e = m_favouriteEntries.keys();

      Hashtable newEntries = new Hashtable();
      while (e.hasMoreElements())
      {
         Object key = e.nextElement();
         FavouriteInformation oldFavInfo = (FavouriteInformation)m_favouriteEntries.get(key);

         String host = oldFavInfo.getHostName();
         String userName = oldFavInfo.getUserName();
         String password = oldFavInfo.getPassword();
         boolean pwordStored = oldFavInfo.passwordStored();
         boolean reconnectAtLogon = oldFavInfo.isReconnectAtLogon();
         // Construct the connection information object and reput it in.
         UDPIdentity identity = new UDPIdentity(host, userName, "" /*Domain*/, password);
         ConnectionInformation newFavInfo = new ConnectionInformation(host, identity, pwordStored, reconnectAtLogon);
         m_favouriteEntries.put(host, newFavInfo);
      }

   }
   /**
    * Any exception while loading or converting is only logged, so m_favouriteEntries stays null
    * when no preference was read.
    */
   public FavouritesDatabase() {
      try {
         m_id = new GUID("{e7bf6f50-e3ee-11d5-a95a-00b0d030d30c}");
         if(UserPreferenceUtility.getUserPreference(FAVOURITES) != null)
         {
            m_favouriteEntries = (Hashtable)UserPreferenceUtility.getUserPreference(FAVOURITES);

            // deal with old serialized favouriteinformations.
            if (isOldFormat())
               convertToConnectionInformation();

         }

      }catch (Exception e) {
         Debug.write(e);
      }
   }
   /**
    * Returns name of the root namespace corresponding to the FavouritesDatabase.
    */
   public String getRootName() {
      return ISISUtility.getLocalString("FAVOURITES");
   }

   /**
    * Handles the refresh of the FavouritesDatabase.
    */
   public void refresh() {
      // Deletes every current child before init recreates one node per entry, so hosts are not
      // added twice. An XError during deletion skips init and is only logged.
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
    * Opens the FavouritesDatabase and returns the reference to the IContainer representing the FavouritesDatabase.
    */
   public IContainer getDatabase() {
      // Opens the container lazily: only a call that finds m_db null looks up the root by getId
      // and the localized name, tags it and takes its parent container. An XError is logged and
      // m_db is returned unchanged, which is null on a first failure.
      try {
          if (m_db == null) {
              m_root = DatabaseUtility._getRootNode(getId(), getRootName());
              GUIObject root = (GUIObject)m_root;
	      root.setGUIProperty("GUI_ID", "Private_Root_FAVOURITES");
	      root.setClientExtension(m_guiExt);
              m_db = m_root.getParentContainer();
	  }

      } catch (XError e) {
	  Debug.write(e);
      }

      return m_db;
   }

   /**
    * Returns IData representation for the root node of the FavouritesDatabase.
    */
   public IData getRootNode() {
      if (m_root == null) {
          getDatabase();
      }

      return m_root;
   }

   /**
    * Initializes the FavouritesDatabase.
    */
   public void init() {

      // m_guiExt is read before the database is opened, so the root gets the master extension when
      // init is the first caller of getDatabase.
      m_guiExt = Environment.getCurrentSkinObject().getMasterExtension();
      // Notifications are stopped right after the first open here. Later events are sent inside
      // start and stop pairs.
      if (m_db == null)
      {
	  m_db = getDatabase();
	  ((CustomDatabase)m_db)._stopNotifications();
      }
      ConnectionHistory connHistory = ISISEnvironment.currentSkin.getConnectionHistory();

      if(UserPreferenceUtility.getUserPreference(FAVOURITES) != null)
      {
         m_favouriteEntries = (Hashtable)UserPreferenceUtility.getUserPreference(FAVOURITES);
         // The merge runs before the nodes are built, so the nodes show the credentials taken from
         // history.
         crossCheckWithHistory(connHistory);
         addInitialFavouriteNodes();
      }
   }

   /**
    * For each favourite with a stored password, finds the first history item with the same host
    * and replaces the favourite with one built from that item's user name, password, domain,
    * stored-password flag and display name. The favourite's own reconnect flag is kept, and the
    * table is saved after each replacement. Favourites without a stored password, or without a
    * matching host, are left as they are.
    */
   private void crossCheckWithHistory(ConnectionHistory connHistory)
   {
      Enumeration e = m_favouriteEntries.keys();
      ISISSkin skin = ((ISISSkin)Environment.getCurrentSkinObject());

      while(e.hasMoreElements())
      {
         Object key = e.nextElement();
         ConnectionInformation favInfo = (ConnectionInformation)m_favouriteEntries.get(key);
         if(favInfo.isPasswordStored())
         {
            Enumeration histEnum =  connHistory.getHistoryItems();

            while(histEnum.hasMoreElements())
            {
               ConnectionInformation histInfo = (ConnectionInformation)histEnum.nextElement();
               String histHost = histInfo.getHost();
               if(histHost.equals(favInfo.getHost()))
               {
                  m_favouriteEntries.remove(key);
                  Identity identity = histInfo.getIdentity();
                  String displayName = histInfo.getDisplayName();
                  String username = (String)identity.getAuthenticationInformation(UDPIdentity.USERNAME);
                  String password = (String)identity.getAuthenticationInformation(UDPIdentity.PASSWORD);
                  String domain = (String)identity.getAuthenticationInformation("domain");
                  UDPIdentity id = new UDPIdentity(histHost, username, domain, password);
                  ConnectionInformation modifiedInfo = new ConnectionInformation(histHost, id,
                                                                                 histInfo.isPasswordStored(),
                                                                                 favInfo.isReconnectAtLogon(),
                                                                                 displayName);
                  m_favouriteEntries.put(histHost, modifiedInfo);
                  UserPreferenceUtility.setUserPreference(FAVOURITES,m_favouriteEntries);
                  break;
               }
            }
         }
      }
   }

   /**
    * Creates a node per entry, then sends a single child-change event for the root. A null table
    * sends nothing.
    */
   private void addInitialFavouriteNodes()
   {
      if (m_favouriteEntries == null)
         return;

      Enumeration keys = m_favouriteEntries.keys();
      while (keys.hasMoreElements())
      {
         Object key = keys.nextElement();
         ConnectionInformation favInfo = (ConnectionInformation)m_favouriteEntries.get(key);
         IData favNode = createFavouriteObject(favInfo);
      }
      ((CustomDatabase)m_db)._startNotifications();
      EventHelper.updateForChildChange(m_root);
      ((CustomDatabase)m_db)._stopNotifications();
   }

   /**
    * Shutsdown the FavouritesDatabase.
    */
   public void shutdown() {
   }

   /**
    * Adds and announces only the tree node; FavouritesNode.addInFavouriteDatabase pairs this with
    * the table and preference update. Any exception is only logged.
    */
   public synchronized void addFavouriteHost(ConnectionInformation favObj){
      try{
         IData data = createFavouriteObject(favObj);
         ((CustomDatabase)m_db)._startNotifications();
         EventHelper.updateForChildChange(m_root);
         ((CustomDatabase)m_db)._stopNotifications();
      }catch (Exception e) {
         if(Environment.debug)Debug.write("Adding to favourites failed");
         Debug.write(e);
      }
   }

   /**
    * A null node is ignored. On XError the localized FAVOURITES.REMOVE.ERROR text goes with the
    * error to XErrorHelper.
    */
   public synchronized void removeFavouriteHost(IData data) {
   	  try {
         if (data != null) {
            m_db.deleteObject(data.getId());
            ((CustomDatabase)m_db)._startNotifications();
            EventHelper.updateForChildChange(m_root);
            ((CustomDatabase)m_db)._stopNotifications();
         }
	  } catch (XError e) {
          XErrorHelper.processXError(ISISUtility.getLocalString("FAVOURITES.REMOVE.ERROR"), e);
      }

   }

   /**
    * Asks DatabaseUtility for a node under m_root, fills it from buildPropertySet, and tags it as
    * Host_Favourite with favConnInfo attached as a GUI property. On XError it logs and returns
    * whatever data held, which is null if node creation failed.
    */
   IData createFavouriteObject(ConnectionInformation favConnInfo){
      IData data =  null;
      try{
         PropertySet props = buildPropertySet(favConnInfo);
         data =  DatabaseUtility._getNode(m_root, null, 0);
         data.setProperties(props);
         GUIObject guiObject = (GUIObject) data;
	 guiObject.setGUIProperty("GUI_ID", "Host_Favourite");
    	 guiObject.setGUIProperty("FavouriteInformation", favConnInfo);
    	 guiObject.setClientExtension(m_guiExt);

      }catch(XError e){Debug.write(e);}
      return data;
   }

   /**
    * Probes the host once. State is 1 when DatabaseManager reports its container connected, and 0
    * otherwise, including when the check throws anything. Returns null if an XError arises before
    * the set is made.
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
         boolean reconnect_at_logon = connInfo.isReconnectAtLogon();
         String displayName = connInfo.getDisplayName();
         Property hostName_property = new Property (7, 0L,"Name", new UnicodeString(hostName));
         Property serverState_property = new Property (3, 0L,"State", new Uint32(serverState));
         Property username_property = new Property (7, 0L,"User_Name", new UnicodeString(username));
         Property password_property = new Property (7, 2L,"Password", new UnicodeString(password));
         Property password_stored_property = new Property (1, 0L,"Password_Stored", new Bool(b));
         Property reconnect_property = new Property (1, 0L,"Reconnect_At_Logon", new Bool(reconnect_at_logon));
         Property displayName_property = new Property (7, 2L,"DisplayName", new UnicodeString(displayName));
         prop = new PropertySet();

         prop.insert(hostName_property);
         prop.insert(serverState_property);
         prop.insert(username_property);
         prop.insert(password_property);
         prop.insert(password_stored_property);
         prop.insert(reconnect_property);
         prop.insert(displayName_property);
      }catch(XError e){Debug.write(e);}
      return prop;
   }
   /**
    * A contianer is just connected, this will update its status
    */
   public void onConnect(IContainer container)
   {
      // The container argument is ignored, and every favourite node is rechecked.
      updateState();
   }

   /**
    * A contianer is just disconnected, this will update its status
    */
   public void onDisconnect(IContainer container)
   {
      updateState();
   }

   /**
    * Compares the container's server name with each favourite node's name in child order and stops
    * at the first match. Returns null for a null container or a root with no children vector.
    */
   private IData findHostNode(IContainer container) {
      if(container == null)
          return null;
       String strNodeName = container.getServerName();
       IData node = null;

       Vector hiveNodes = ((GUIObject)m_root).getChildren();
       if(hiveNodes == null)
           return null;

       int iCount = hiveNodes.size();

       for( int i=0;i<iCount;i++ )
       {
           // Iterate thru all the host nodes
           node = (IData)hiveNodes.elementAt(i);

           // if the names match, return the hive node
           if( ISISUtility.getName(node).equals(strNodeName) )
               break;

       }

       return node;
   }

   /**
    * Re-probes every favourite's host and rewrites State only where it changed, with one
    * object-change event per changed node. For example, a node stored with State 0 whose host is
    * now connected gets nCurrState 1, so State becomes 1 and one event is sent. A node whose state
    * already matches stays silent.
    */
   private synchronized void updateState() {
      IData node;

      Vector favornites = ((GUIObject)m_root).getChildren();
      if(favornites == null)
         return;
      int count = favornites.size();

      for(int i = 0; i < count; i++) {
         node = (IData)favornites.elementAt(i);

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
   }// updateState method

}// FavouritesDatabase class
