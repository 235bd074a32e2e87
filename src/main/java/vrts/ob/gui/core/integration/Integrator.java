package vrts.ob.gui.core.integration;

import java.awt.Image;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.GrayFilter;
import javax.swing.ImageIcon;

import vrts.ob.ci.custom.dom.CustomDatabase;
import vrts.ob.ci.custom.dom.SLNode;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.core.classloaders.AlreadyLoadedException;
import vrts.ob.common.core.integration.LoadExtensionException;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.event.DomListener;
import vrts.ob.gui.core.event.DomListenerAdapter;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.event.OBGUIChangeEvent;
import vrts.ob.gui.core.event.OBGUIConnectionEvent;
import vrts.ob.gui.core.event.OBGUIEventListener;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.ICommon;
import vrts.ob.gui.extension.IIcon;
import vrts.ob.gui.extension.system.ISystemExtension;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.CapabilitiesUtility;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.GUIObject;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.XErrorHelper;
import vrts.ob.gui.widgets.imagetools.ImageTools;

/**
 * Singleton that caches display names, icons, tooltips and combined client extensions. Name, icon
 * and tooltip caches map a container to a map of object id to value; the extension cache is keyed
 * by object id alone.
 */
public class Integrator {
   static Integrator m_instance = null;

   private static HashMap  m_nameTable = null;
   private static int nameCount = 0;

   private static HashMap m_iconTable = null;
   private static int iconCount = 0;

   private static HashMap m_tooltipTable = null;
   private static int tooltipCount = 0;
   private final boolean cacheEnable = true; // Used to turn the cache on or off

   // Initial capacity of the cache tables
   private static final int CACHE_SIZE = 5003;
   // Entry count after which a cache table is cleared
   private static final int CACHE_THRESHOLD = 4201;

   /**
    * Keyed by VxObjID only, with no container level, so cleanup for one container has to clear
    * this table entirely.
    */
   private static HashMap extensionIntegratorTable  = null;
   private static int extensionIntegratorCount = 0;

   private Object  nullIcon = new Object();
   private IntegratorEventListener m_listener = new IntegratorEventListener();


   /**
    * Registered once in the constructor for DOM notifications, refresh and connection events; its
    * handlers only evict or rewrite cache entries.
    */
   private class IntegratorEventListener extends DomListenerAdapter implements OBGUIEventListener {


      public void objectSelected (OBGUIViewEvent ev) {}

      public void objectDoubleClicked (OBGUIViewEvent ev) {}

      public void objectChanged (OBGUIChangeEvent ev) {
         onChangeOnQueue((ChangeNotification)ev.getAdditionalData());
      }

      // Drops the cached name, icon, tooltip and extension of the changed object
      public void onChangeOnQueue(ChangeNotification chn) {
         VxObjID objId = chn.getObjectId();
         IContainer container = chn.getParentContainer();
         // The notification's parent container selects the inner table, matching how the getters
         // file entries under the container they were given.
         HashMap objTable = (HashMap)m_nameTable.get(container);
         if(objTable != null)
            objTable.remove(objId);
         objTable        = (HashMap)m_iconTable.get(container);
         if(objTable!= null)
            objTable.remove(objId);
         extensionIntegratorTable.remove(objId);
         objTable        = (HashMap)m_tooltipTable.get(container);
         if(objTable!= null)
            objTable.remove(objId);
      }


      /**
       * Empties all four caches so every value is rebuilt on the next request.
       */
      public void refresh() {
         m_nameTable.clear();
         m_iconTable.clear();
         m_tooltipTable.clear();
         extensionIntegratorTable.clear();
      }
      // Nothing is done on connect
      public void onConnect (OBGUIConnectionEvent ev)
      { }

      public void onDisconnect (OBGUIConnectionEvent ev)
      {
         IContainer cont = ev.getContainer();
         if(cont == null)
            return;

         // Offline container: keep the caches but gray out the icons
         if(cont.getState() == 1073741824L) {
            if(Environment.debug)
               Debug.write("Container Offline: No integration layer cleanup");

            grayOutIcons(cont);
            return;
         }

         // An online disconnect drops only this container's name, icon and tooltip tables.
         m_nameTable.remove(cont);
         m_iconTable.remove(cont);
         m_tooltipTable.remove(cont);
         // The extension cache has no container key, so entries of every container are dropped
         // here.
         extensionIntegratorTable.clear();
      }

      /**
       * Gray out all icons in the objectCache for the given container, i.e.
       * makes each ImageIcon entry in the hashtable disabled.
       *
       * If the hashtable itself does not exist for the given container,
       * return.
       *
       * @param  cont  The container whose cache entry table is to be grayed out
       */
      private void grayOutIcons( IContainer cont )
      {
         HashMap hTable = (HashMap)m_iconTable.get( cont );
         // if the hashtable does not exist, return
         if( hTable == null )
            return;
         Iterator tableEnum = hTable.keySet().iterator();
         if( tableEnum == null )
            return;
         while( tableEnum.hasNext() ) {  // while hashtable still has entries
            VxObjID objId = (VxObjID)tableEnum.next();
            ImageIcon icon = (ImageIcon)hTable.get( objId );
            if( icon != null ) {
               Image grayImage = GrayFilter.createDisabledImage( icon.getImage() );
               // Replacing the value of an existing key is not a structural change, so the key
               // iterator stays valid.
               hTable.put( objId, new ImageIcon( grayImage ) );
            }
         }
      }
   }

   /**
    * The tables must exist before the listener is registered, since every event handler
    * dereferences them.
    */
   private Integrator() {
      m_nameTable = new HashMap(CACHE_SIZE);
      m_iconTable = new HashMap(CACHE_SIZE);
      m_tooltipTable = new HashMap(CACHE_SIZE);
      extensionIntegratorTable = new HashMap(CACHE_SIZE);
      EventInfrastructure eventInfrastructure = EventInfrastructure.getEventInfrastructure();
      eventInfrastructure.addNotificationListener((DomListener)m_listener);
      eventInfrastructure.addRefreshEventListener(m_listener);
      eventInfrastructure.addConnectionEventListener(m_listener);
   }

   /**
    * Created on first use; the listener is registered once, with this instance.
    */
   public static Integrator getInstance() {
      if(m_instance == null)
         m_instance = new Integrator();
      return m_instance;
   }

   private boolean contains(java.util.Vector vec, GUID guid, IData data) {
      int j, count = vec.size(); //  find size of Vector
      Object obj;
      // cycle loop
      for (j=0; j<count; j++) {
         obj = vec.elementAt(j); //  get an object
         GUID otherGuid = (GUID)obj;
         if(data.getProviderForInterface(guid) == data.getProviderForInterface(otherGuid)) {
            return true;
         }
      }
      return false;
   }

   /**
    * Method loadExtensions
    *
    * <br>
    *     The extensions are listed with the client extension
    * always first in the group so it can be easily referenced
    * as the first element of the group.  Additional capability
    * extensions get added thereof in the group.
    * @param   data of type IData
    *
    * @return  an ExtensionArray
    *
    */
   protected ExtensionArray loadExtensions(IData data) {

      // If nothing is added, includeMasterExtension turns the empty array into null.
      ExtensionArray extArr = new ExtensionArray();
      if(data != null) {

         // Iff object is a SL type, then it has a handle to the
         // client extension implementation.
         if (data instanceof GUIObject) {
            // SL objects carry their own extension; afterwards only the master extension is added
            // to it.
            IClientExtension ext = ((GUIObject)data).getClientExtension();
            if (ext != null)
               extArr.addElement(ext);
         } else {

            IContainer baseCont = data.getParentContainer();

            // Objects of a CustomDatabase are re-retrieved from that
            // container, and the extension defined in the resulting
            // GUIObject is used.
            if( baseCont instanceof CustomDatabase )
            {
               try {
                  IData retData = baseCont.getObject(data.getId());
                  if (retData instanceof GUIObject) {
                     IClientExtension ext = ((GUIObject)retData).getClientExtension();
                     if (ext != null)
                        extArr.addElement(ext);
                  }
               } catch( Throwable t ) {
                  // Any failure is logged and leaves the array without a client extension.
                  Debug.write( t );
               }
            } else {

               baseCont = data.getParentContainer();

               Vector interceptorArray = data.queryInterfaces();

               ExtensionCache cache= ExtensionCache.EXT_CACHE_INSTANCE;

               // default client extension goes first
               extArr.addElement(cache.getExtension(data.getCreatorProvider(), baseCont));

               if (interceptorArray != null) {

                  GUID guid = null;

                  for (int i=0; i<interceptorArray.size(); i++) {
                     guid = (GUID)interceptorArray.elementAt(i);

                     // One entry per queried interface, stored with its GUID and whether the
                     // interface is enabled for that extension.
                     IClientExtension ext = (IClientExtension)cache.getExtension(data.getProviderForInterface(guid), baseCont);
                     // store the value and client extension for lookup
                     extArr.addElement(ext, guid, CapabilitiesUtility.isInterfaceEnabled(ext) );
                  }
               }
            }
         }
      }

      // Add the extensions registered with the extension cache for
      // this object, then the master extension.
      return includeOtherExtensions(extArr, data);
   }

   /**
    * Include other extensions, beside the BSO's that define ISIS-like
    * extensions, and those defined by the ranking scheme.
    *
    *
    * @param  extArr  The extension array into which the non-ISIS/rank-like extensions are to be added
    * @param  data    The object for which extensions registered in the cache are to be included in the array
    * @return         The updated array
    */
   protected ExtensionArray includeOtherExtensions( ExtensionArray extArr,
      					IData  data) {

      ExtensionCache cache= ExtensionCache.EXT_CACHE_INSTANCE;

      //   Consult the extension cache for this object.
      // Objects of SL classes and custom databases are skipped.
      if( !(data instanceof GUIObject) && !(data.getParentContainer() instanceof CustomDatabase) )
      {
         Vector persistentObjs = cache.getPersistentExtensions(data);

         if( persistentObjs != null ) {

            for( int i = 0;  i < persistentObjs.size();  i++ ) {
               extArr.addElement( persistentObjs.elementAt(i) );
            }

         }
      }//endif
      // Called last, so the master extension always follows every other extension.
      return includeMasterExtension(extArr);

   }
   /*
     After all the extensions have been added to extArr,
     the Master Extension is added.

     If a master extension exists, it is added to the group
     and this fact is recorded.
   */
   protected ExtensionArray includeMasterExtension(ExtensionArray extArr) {

         IClientExtension extension =
               Environment.getCurrentSkinObject().getMasterExtension();

      // The flag and the reference are set together in both branches.
      if(extension == null) {
         extArr.setHasMasterExtension(false);
         extArr.setMasterExtension(null);
      } else {
         extArr.setHasMasterExtension(true);
         extArr.addElement(extension);
         extArr.setMasterExtension(extension);
      }

      // Callers treat null as no extensions found, as getClientExtension does.
      if (extArr.isEmpty())
         return null;

      return extArr;
   }

   //   ---   Methods involving SYSTEM/BSO interception   ---   //
   /**
    * Method loadBootstrapExtensions
    *
    *
    * @param   containerHandle of type IContainer
    *
    * @return  a Vector
    *
    */
   public Vector loadBootstrapExtensions(IContainer containerHandle) {

      ExtensionCache cache = ExtensionCache.EXT_CACHE_INSTANCE;

      return cache.getBootstrapExtensions( containerHandle );
   }

   /**
    * Method loadSystemExtension
    *
    *
    * @param   containerHandle of type IContainer
    *
    * @return  an ISystemExtension
    *
    */
   public ISystemExtension loadSystemExtension(IContainer containerHandle)
                                             throws LoadExtensionException,
                                             AlreadyLoadedException {

      ExtensionCache cache = ExtensionCache.EXT_CACHE_INSTANCE;

      return cache.getSystemExtension(containerHandle);
   }

   /**
    * Method getClientExtension
    *
    * <P>Returns null for null data.
    * @param   data of type IData
    *
    * @return  an IClientExtension
    *
    */
   public IClientExtension getClientExtension(IData data) {
      if (data == null) {
         return null;
      }
      IContainer baseCont = data.getParentContainer();
      // For an SLNode the base container is used, so the lookup runs against the container holding
      // the object.
      if(data instanceof vrts.ob.ci.custom.dom.SLNode)
         baseCont = ((SLNode)data).getBaseContainer();

      return getClientExtension(data.getId(), baseCont);
   }

   public IClientExtension getClientExtension(VxObjID id, IContainer baseCont) {
      if( id == null || baseCont == null)
         return null;

      // Custom database objects never read the cache, so each call builds a fresh
      // ExtensionIntegrator; the result is still stored below.
      if(cacheEnable && !(baseCont instanceof CustomDatabase)) {

         IClientExtension integrator =
            (IClientExtension)extensionIntegratorTable.get(id);

         // could have contained a null value instead of a interface
         // so this method is used.
         if(extensionIntegratorTable.containsKey(id)) {
            return integrator;
         }
      }

      IData data = null;
      try {
         data = baseCont.getObject(id);
         if(data == null)
            return null;
      } catch(XError xerr) {
         // 1073741824 is the offline state of the container
         if (baseCont.getState() == 1073741824L) {
            // Both XError cases return null; the reconnect dialog is shown only in the offline
            // state.
            DatabaseUtility._showReconnectDialog(xerr, baseCont);
         } else {
            if(Environment.debug) {
               Debug.write("The object for which CE is requested is not in the database");
            }
         }

         return null;
      }

      if(data == null) {
         return null;
      }

      ExtensionArray extArr = loadExtensions(data);

      // No extensions were found for the object
      if(extArr == null) {
         return null;
      }

      // Wraps every extension found so callers see them as a single IClientExtension.
      IClientExtension clExt = new ExtensionIntegrator(extArr);

      if(cacheEnable) {

         // Counts insertions, not distinct ids. On the 4202nd insertion the count exceeds
         // CACHE_THRESHOLD (4201), the table is cleared and the count restarts at 0 before the new
         // entry is stored.
         extensionIntegratorCount++;
         if (extensionIntegratorCount > CACHE_THRESHOLD) {
            extensionIntegratorTable.clear();

            if(Environment.debug)
               Debug.write("Clearing extension integrator cache...");

            extensionIntegratorCount = 0;
         }
         extensionIntegratorTable.put(id, clExt);
      }
      return clExt;
   }

   public void updateChildVector (IData obj, Vector vec)
   {
      IContainer cont = obj.getParentContainer();
      // The extension is asked only while connected; offline callers keep the vector as given.
      if(cont.isConnectedToServer()) { // Container is online
         IClientExtension ext = getClientExtension(obj);
         if(ext != null) {
            // The extension edits vec in place.
            ext.updateChildVector(obj, vec);
         }
      }
   }

   public String getDisplayName(IData data) {

      Object nameObj = null;

      if(data == null) {
         return "";
      }

      IContainer baseCont = data.getParentContainer();
      if(data instanceof vrts.ob.ci.custom.dom.SLNode)
         baseCont = ((SLNode)data).getBaseContainer();

      return getDisplayName(data.getId(), baseCont);
   }

   public String getDisplayName(VxObjID id, IContainer baseCont) {

      String name = null;
      if( id == null || baseCont == null)
         return "";

      // For container state 536870912 nothing is fetched or cached and an empty name is returned.
      if (baseCont.getState() == 536870912L) {
         return "";
      }

      Object nameObj = null;
      HashMap nameTable = (HashMap)m_nameTable.get(baseCont);

      if(nameTable != null )
         nameObj = nameTable.get(id);

      if(nameObj != null)
         return nameObj.toString();

      IData data = null;
      try {
         // Do the get in try block
         data = baseCont.getObject(id);

         if( data == null )
            return "";

         // When not connected to the server, the local Name property is used
         // and the result is not cached.
         if( !baseCont.isConnectedToServer() ) {

            Property p = data.getProperty("Name");
            if( p!= null ) {
               Object o = p.getValue();
               if(o != null)
                  name = o.toString();
               else
                  name = I18NUtility.getLocalString("NAME.NONAME");
            } else {
               name = I18NUtility.getLocalString("NAME.NONAME");
            }
            return name;

         } else {
            IClientExtension ext = getClientExtension(data);
            if(ext != null) {
               ICommon commonHandler = ext.getCommonHandler();
               if(commonHandler != null) {
                  // If the commonHander exists then get the name
                  name = commonHandler.getName(data);
               }
            }
         }
      }
      catch (XError e) {
         // An XError after the object was fetched falls through to the property fallback. With no
         // object, only the offline state shows the reconnect dialog; otherwise the check below
         // returns an empty name.
         if(data == null) {
            if (baseCont.getState() == 1073741824L) {
               DatabaseUtility._showReconnectDialog(e, baseCont);
               return "";
            }
         }

      }catch( Exception e ) {
         // A failure before the fetch gives an empty name; after it the error is logged and the
         // property fallback is used.
         if(data == null) {
            return "";
         } else {
            Debug.write(e);
         }
      }

      if(data== null)
         return "";

      // Fall back to the DisplayName or Name property
      if(name == null ) {

         Property displayName = data.getProperty("DisplayName");
         if(displayName== null)
            displayName = data.getProperty("Name");
         if(displayName != null) {
            Object o = displayName.getValue();
            if(o != null)
               name = o.toString();
            else
               name = I18NUtility.getLocalString("NAME.NONAME");
         } else {
            name = I18NUtility.getLocalString("NAME.NONAME");
         }

      }

      nameCount++;
      // The count spans all containers, and clearing empties the tables of every container, not
      // just baseCont.
      if (nameCount > CACHE_THRESHOLD) {
         m_nameTable.clear();
         if(Environment.debug)
            Debug.write("Clearing name cache...");
         nameCount = 0;
      }

      // Looked up again after a possible clear so the entry lands in the live table.
      HashMap nameCacheTable = (HashMap)m_nameTable.get(baseCont);
      if (nameCacheTable == null ) {
         nameCacheTable = new HashMap();
         m_nameTable.put(baseCont, nameCacheTable);
      }

      // name is never null here. An empty name is cached as empty; the NONAME substitution below
      // applies only to this return.
      nameCacheTable.put(id, name); // cache the name in the hashmap

      if (name !=null && name.length() == 0)
         name = I18NUtility.getLocalString("NAME.NONAME");
      return name;
   }

   public Vector getChildren(IData data)
   {
      if(data == null)
         return null;

      Vector childvec = null;
      try {
         IContainer baseCont = data.getParentContainer();
         // For this state null is returned, not an empty vector.
         if(baseCont.getState() == 536870912L)
            return null;

         // Children are passed to the client extension unfiltered.
         childvec = data.getChildren("VRTS_Object");

      } catch(Exception e) {
         // failures are logged and leave the child vector empty
         Debug.write(e);
      }

      // The child vector is then updated by the client extension
      // when the container is connected to the server
      if (childvec == null) {
         // Failures or a null result still yield a non-null vector for the extension to work on.
         childvec = new Vector();
      }
      try {
      	updateChildVector(data, childvec);
      } catch (Exception e){
         Debug.write(e);
      }
      return childvec;
   }



   private Vector getChildrenOld(IData data)
   {
      if(data ==null)
         return null;

      Vector childvec = null;
      try {
	 IContainer cont = data.getParentContainer();
	 childvec = data.getChildren("VRTS_Object");

         if(childvec != null) {
            // Loop thru children vector and remove children that are
            // missing or marked invisible.
            for(int i = (childvec.size() - 1);  i >= 0;  i-- ) {
	       IData obj = ISISUtility.getObject(cont,(VxObjID)childvec.elementAt(i));
               if(obj == null)
                  childvec.removeElementAt(i);

               else if( (obj.getFlags() & 2L) != 0)
                  childvec.removeElementAt(i);
            }
         }
      }
      catch (XError e) {
         XErrorHelper.processXError(ISISUtility.getLocalString("ERRORMSG.UTILITY2"),
            e);
      }
      try {
	 updateChildVector(data, childvec);
      }
      catch (Exception e){
         Debug.write(e);
      }

      if( childvec == null ) {
         childvec = new Vector();
      }

      return childvec;

   }

   public ImageIcon getDisplayIcon(IData data)
   {
      ImageIcon retIcon = null;
      if(data == null) {
         return retIcon;
      }

      // The parent container is used as is, also for an SLNode.
      return getDisplayIcon(data.getId(), data.getParentContainer());
   }

   public ImageIcon getDisplayIcon(VxObjID id, IContainer baseCont)
   {
      ImageIcon retIcon = null;
      if(id == null || baseCont == null)
         return retIcon;

      if(baseCont.getState() == 536870912L)
         return null;

      Object obj = null;
      HashMap hTable =(HashMap)m_iconTable.get(baseCont);
      // Custom database entries are never read from the cache but are still written below.
      if(hTable != null && !(baseCont instanceof CustomDatabase)) {
         obj = hTable.get(id);
         // A cached null does not count as a hit, so objects without an icon are recomputed and
         // counted again on every call.
         if(obj != null) {
            return (ImageIcon)obj;
         }
      }

      IData data = null;
      try {
         // Do the get in try block
         data = baseCont.getObject(id);
         if(data == null) {
            return null;
         }
         IClientExtension ext = getClientExtension(id,baseCont);
         if(ext != null) {
            ICommon commonHandler = ext.getCommonHandler();
            if(commonHandler != null) {
               // If the commonHander exists then get the icon
               IIcon ico = commonHandler.getIconHandler(data);
               if(ico != null) {
                  ImageIcon imageIcon = ico.getIcon();
                  if(imageIcon!= null) {
                     // The overlay from the icon handler is composited onto the base image.
                     Image retImage = ImageTools.overlayIcon(imageIcon.getImage(), ico.getOverlay());
                     retIcon = new ImageIcon(retImage);
                  }
               }
            }
         }

      }catch (XError e) {
         // In every other case the error falls through and whatever icon was built, possibly null,
         // is cached.
         if(data == null) {
            if (baseCont.getState() == 1073741824L) {
               DatabaseUtility._showReconnectDialog(e, baseCont);
               return null;
            }
         }
      } catch(Exception e) {
         Debug.write(e);
      }

      iconCount++;

      if (iconCount > CACHE_THRESHOLD) {
         // Clear the table
         m_iconTable.clear();
         if(Environment.debug)
            Debug.write("Clearing icon cache...");
         iconCount = 0;
      }

      hTable = (HashMap)m_iconTable.get(baseCont);
      if(hTable == null) {
         hTable = new HashMap();
         m_iconTable.put(baseCont, hTable);
      }
      hTable.put(id, retIcon);

      return retIcon;
   }

   public String getTooltip ( IData data ) {
      String tooltip = null;
      if(data == null) {
         return "";
      }


      IContainer baseCont = data.getParentContainer();

      // Cached under the parent container, also for an SLNode.
      if (baseCont.getState() == 536870912L) {
         return "";
      }

      HashMap tTable =(HashMap)m_tooltipTable.get(baseCont);

      if(tTable != null) {
         Object obj = tTable.get(data.getId());
         if(obj != null) {
            return obj.toString();
         }
      }
      // Ask the common handler of the client extension for the tooltip
      try{
         IClientExtension ext = getClientExtension(data);
         if(ext != null) {
            ICommon commonHandler = ext.getCommonHandler();
            if(commonHandler != null)
               tooltip = commonHandler.getToolTip(data);
         }
      } catch(Exception e ) {
         Debug.write(e);
      }
      if(tooltip == null) {
         // Without a handler tooltip the display name is used; it is then cached both here and in
         // the name cache.
         tooltip = getDisplayName(data);
      }

      // Same threshold rule as the other caches: the whole tooltip table is cleared once the count
      // exceeds 4201.
      tooltipCount++;

      if (tooltipCount > CACHE_THRESHOLD) {
         // Clear the table
         m_tooltipTable.clear();
         if(Environment.debug)
            Debug.write("Clearing tooltip cache...");
         tooltipCount = 0;
      }

      tTable = (HashMap)m_tooltipTable.get(baseCont);
      if(tTable == null) {
         tTable = new HashMap();
         m_tooltipTable.put(baseCont, tTable);
      }
      tTable.put(data.getId(), tooltip);

      return tooltip;
   }
}
