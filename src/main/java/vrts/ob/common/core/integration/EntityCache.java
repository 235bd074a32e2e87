/*
 * Caches loaded extensions per server container, extension ID and locale, and loads them on demand
 * through an IEntityLoader. Extension descriptions come as IData entries from the container's
 * "VRTS_Extension" objects. Lookups by contributor ID, by symbolic name and by type flag each pick
 * an entry that matches the ID or name, the skin and the locale, falling back to an entry whose
 * Locale property reads "1033". Each then checks the entry's dependencies through EntityUtils and
 * hands it to the loader. Results and failures are both kept in m_containerEntites, so a
 * container, ID or locale that failed is answered with null without asking the server again, and
 * init must supply the loader before any lookup loads.
 */
package vrts.ob.common.core.integration;

import java.awt.Frame;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.utils.XError;
import vrts.ob.ci.utils.logging.VEALogManager;
import vrts.ob.common.core.classloaders.AlreadyLoadedException;

/**
 * This abstract class is extended by class for managing extensions.
 */
public abstract class EntityCache
{
    /**
     * Chooses the branch taken in getEntity, getEntityMetaObject and getEntityByName; it is
     * compared with the cache-type constants below through equals, so it must not be null.
     */
    private String m_entityType;
    public static final String CLIENT_EXTENSION_CACHE = "Client_Extension";
    public static final String WEB_EXTENSION_CACHE = "Web_Extension";
    public static final String SCHEMA_EXTENSION_CACHE = "Schema_Extension";
    /**
     * Type flags for getEntityByType: PERSISTENT_FLAG selects entries that
     * EntityUtils.isPersistent accepts, BOOTSTRAP_FLAG those that isBootstrap accepts;
     * getExtensionByType tests no other value, so passing SYSTEM_FLAG there matches nothing.
     */
    protected static final int PERSISTENT_FLAG = 1;
    protected static final int BOOTSTRAP_FLAG = 2;
    protected static final int SYSTEM_FLAG = 256;
    /**
     * Keyed by IContainer; the value is either a NullExtension, marking that fetching the
     * container's extension list failed, or a HashMap from extension ID to a HashMap from Locale
     * to the loaded extension or to a NullExtension marking a failed load.
     */
    protected Hashtable m_containerEntites;
    /**
     * Set only by init, and every load path calls it without a null check.
     */
    protected IEntityLoader m_entityLoader;
    protected EntityUtils m_entityutils;
    protected EntityFileManager m_entityFilemanager;
    private Logger m_logger;


    /**
     * Both helpers are built from one download path, and the file manager is initialised with the
     * same EntityUtils instance, so they work on the same directory until setExtensionDownloadDir
     * changes them together.
     */
    public EntityCache(String entityType, Frame parent, String downloadPath)
    {
        m_entityType = entityType;
        m_containerEntites = new Hashtable();

        m_entityutils = new EntityUtils(downloadPath, parent);
        m_entityFilemanager = new EntityFileManager(downloadPath);
        m_entityFilemanager.init(m_entityutils);
   	    m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils");    	
    }

    /**
     * Must run before any lookup reaches a load, since m_entityLoader starts as null.
     */
    protected void init(IEntityLoader entityLoader)
    {
    	m_entityLoader = entityLoader;
    }
    
    /**
     * Forwards the new path to both helpers so EntityUtils and EntityFileManager keep pointing at
     * the same directory; extensions already cached stay as they are.
     */
    public void setExtensionDownloadDir(String downloadPath)
    {	
   		m_entityutils.setExtensionDownloadDir(downloadPath);
		m_entityFilemanager.setExtensionDownloadDir(downloadPath);

	}
    
    /**
     * Synchronized on this cache, like getEntityByName and getEntityByType, so the HashMaps inside
     * m_containerEntites are read and filled by one of these lookups at a time. Client and web
     * caches go through getExtension.
     */
    protected synchronized Object getEntity(Provider contributor,
                               IContainer container,
                               Locale locale,
                               String skin) throws XError
    {

        Object entity = null;

        if (m_entityType.equals(SCHEMA_EXTENSION_CACHE))
        {
            entity = getEntityObject(contributor, container, locale, skin);
        }
        else
        {
            entity = getExtension(contributor, container, locale, skin);
        }


        return entity;
    }

    private Object getEntityObject(Provider contributor,
                                   IContainer container,
                                   Locale locale,
                                   String skin)
    {
        Object extnObject = null;

        return extnObject;
    }

    private Object getExtension(Provider contributor,
                                IContainer container,
                                Locale locale,
                                String skin) throws XError
    {
        // A missing contributor or a container not connected to the server gives null before the
        // cache is touched.
        if (contributor == null)
        {
            return null;
        }
        if (!container.isConnectedToServer())
        {
            return null;
        }

        HashMap extensions = null;
        HashMap localeExtns = null;
        Object obj = m_containerEntites.get(container);


        // A NullExtension at container level means an earlier getObjects call failed, so the
        // request is refused without asking the server again.
        if (obj instanceof NullExtension)
        {
         	m_logger.log(Level.SEVERE, "Extension fetching had failed previously... hence ignoring request");

            return null;
        }

        if (obj instanceof HashMap)
        {
            extensions = (HashMap)obj;

        }
        else
        {
            // On the first request for this container an empty ID map is registered so later calls
            // reuse it.
            extensions = new HashMap();
            m_containerEntites.put(container, extensions);
        }

        if (contributor == null)
        {
        	m_logger.log(Level.FINE, "Provider object is null");

            return null;

        }

        String extID = contributor.getExtensionId();

        if (extID == null)
        {
        	m_logger.log(Level.FINE, "Extension Id found null");

            return null;
        }

        Object temp = extensions.get(extID);


        // A NullExtension directly under the ID counts as a failure for every locale.
        if (temp instanceof NullExtension)
        {
        	m_logger.log(Level.FINE, "Extension fetching had failed previously... hence ignoring request");

            return null;
        }

        if (temp instanceof HashMap)
        {
            localeExtns = (HashMap)temp;
        }
        else
        {
            localeExtns = new HashMap();
            extensions.put(extID, localeExtns);
            m_containerEntites.put(container, extensions);
        }

        Locale lc = locale;

        // On a cache hit a loaded extension is returned as is, while a NullExtension means this ID
        // and locale already failed once.
        Object metaLocaleExtn = localeExtns.get(lc);

        if (metaLocaleExtn != null)
        {
            if (metaLocaleExtn instanceof NullExtension)
            {
            	m_logger.log(Level.FINE, "Extension fetching had failed previously hence ignoring request");

                return null;
            }

            return metaLocaleExtn;

        }

        IData extObj = null;

        try
        {
            // On a server error this locale is marked failed and the error is rethrown;
            // getExtensionMetaObject has already marked the whole container failed, so later calls
            // for any ID on this container stop at the container check.
            extObj = getExtensionMetaObject(container, extID, lc, skin);
        }
        catch (XError e)
        {
            localeExtns.put(lc, new NullExtension());
            throw e;
        }

        if (extObj != null)
        {
            //START FOR CIRCULAR DEPENDANCY + STRICT DEPENDENCY
            if (true)
            {
                try
                {
                    // The dependency check runs before loading: circular or missing strict
                    // dependencies mark this locale failed and return null, while any other
                    // exception is only logged and loading goes ahead.
                    m_entityutils.checkCircularDependancy(null, extObj, this, lc, skin);

                }
                catch (CircularDependancyException cde)
                {
                	localeExtns.put(lc, new NullExtension());
                	m_logger.log(Level.SEVERE, "Circular dependancy detected.. terminating loading...");
                	return null;
                }
                catch (StrictDependsNotFound sde)
                {
                	localeExtns.put(lc, new NullExtension());

                	m_logger.log(Level.SEVERE, "Strict Depends Not Found ..terminating loading...");
                	return null;
                }
                catch (Exception e)
                {
                	m_logger.log(Level.SEVERE, "General Exception while checking Circulardependancy .. terminating loading...");

                }
            }

            Object loadedExtension = null;

            try
            {
                // Loaded as non-persistent here, unlike getExtensionByName, which passes true for
                // system extensions. Loader exceptions are logged and leave loadedExtension null.
                loadedExtension = m_entityLoader.loadExtension(extObj, container, false, lc);

            }
            catch (LoadExtensionException le)
            {
            	m_logger.log(Level.SEVERE, "Error while loading the extension");
            	m_logger.log(Level.WARNING, le.toString());

            }
            catch (AlreadyLoadedException e)
            {
            	m_logger.log(Level.SEVERE, "Extension already loaded ");
                m_logger.log(Level.WARNING, e.toString());


            }

            // Success and failure are both stored under the requested locale, so the next call
            // with the same container, ID and locale is answered from the cache.
            if (loadedExtension != null)
            {
                localeExtns.put(lc, loadedExtension);
                metaLocaleExtn = loadedExtension;
                return metaLocaleExtn;

            }
            else
            {
                localeExtns.put(lc, new NullExtension());
            }

        }
        else
        {
        	// No entry matched the ID, skin and locale and no fallback was found; the miss is
        	// remembered as a NullExtension.
        	m_logger.log(Level.FINE, "Extension Meta object found null");

            localeExtns.put(lc, new NullExtension());
        }

        return null;



    }

    /**
    * Get an extension container's meta object according to type of cache.
    *
    * @param container container whose meta object is required
    * @return extension container's meta object
    */
    protected IData getEntityMetaObject(IContainer container, String extID, Locale locale, String skin) throws XError
    {
        Object extensionMetaObject = null;

        // Client and web caches resolve the entry through the same ID scan that getExtension uses.
        if (m_entityType.equals(CLIENT_EXTENSION_CACHE) ||
                m_entityType.equals(WEB_EXTENSION_CACHE))
        {
            extensionMetaObject = getExtensionMetaObject(container, extID, locale, skin);
        }
        else
        {
            extensionMetaObject = getWebExtensionMetaObject(container, extID, locale);
        }

        return (IData)extensionMetaObject;
    }

    private IData getWebExtensionMetaObject(IContainer container,
                                            String extID,
                                            Locale locale)
    {
        IData webExtensionMetaObject = null;
        return webExtensionMetaObject;
    }

    /**
     * Scans the container's extension entries for one whose Id equals extID ignoring case and
     * whose skin and locale both match. While scanning, an entry with the right ID and skin but
     * another locale is kept as a fallback if its Locale property reads "1033", and the last such
     * entry wins. Example: entries (Id "a", locale X) and (Id "a", Locale "1033") with locale Y
     * requested give no exact match, so the second entry is returned.
     */
    private IData getExtensionMetaObject(IContainer container,
                                         String extID,
                                         Locale locale, String skin) throws XError
    {

        Object obj = null;

        try
        {
            obj = container.getObjects("VRTS_Extension");
        }
        catch (XError e)
        {
            // A failed fetch marks the whole container as failed before rethrowing.
            m_containerEntites.put(container, new NullExtension());
            throw e;
        }

        // An empty or missing list yields null, which callers record as a miss.
        Vector extensionObjects = (Vector)obj;

        if (extensionObjects == null || extensionObjects.size() == 0)
        {
            return null;
        }

        IData extObj = null;

        //default Locale may found in this.
        IData defaultExtension = null;

        boolean localeMismatch = true;

        int i;

        // The loop breaks only on an exact match, so i reaching the list size means none was
        // found.
        for (i = 0; i < extensionObjects.size(); i++)
        {
            extObj = (IData)extensionObjects.elementAt(i);

            if (extObj != null)
            {
                // The Id property is dereferenced without a check, so each entry is expected to
                // carry one.
                if (extObj.getProperty("Id").getValue().toString().equalsIgnoreCase(extID))
                {
                    if (m_entityutils.isRightSkin(extObj, skin))
                    {
                        if (m_entityutils.isRightLocale(extObj, locale))
                        {
                            localeMismatch = false;
                            break;
                        }
                        else
                        {
                            localeMismatch = true;

                            if (extObj.getProperty("Locale").getValue().toString().equals("1033"))
                            {
                                defaultExtension = extObj;
                            }
                        }
                    }
                }
            }
        }

        //NewExtension Not Found
        if (i == extensionObjects.size())
        {
            // Without an exact match the fallback is returned, which is null when no "1033" entry
            // had the right ID and skin.
            if (localeMismatch == true)
            {
                return defaultExtension;
            }

            return null;
        }

        return extObj;
    }


    /**
     * Only client and web caches resolve by name; for any other cache type the result is null.
     */
    protected synchronized Object getEntityByName(String entityName,
                                     IContainer container,
                                     Locale locale,
                                     String skin) throws XError
    {
        Object entity = null;

        if (m_entityType.equals(CLIENT_EXTENSION_CACHE) ||
                m_entityType.equals(WEB_EXTENSION_CACHE))
        {
            entity = getExtensionByName(entityName, container, locale, skin);
        }

        return entity;
    }

    /**
     * Resolves the entry by symbolic name first and then caches under its Id, so a name lookup and
     * a contributor lookup for the same extension share one cache slot per locale. The entry list
     * is fetched from the container on every call, even when the extension is already cached.
     */
    private Object getExtensionByName(String extName,
                                      IContainer container,
                                      Locale locale,
                                      String skin) throws XError
    {
    	m_logger.log(Level.FINE, "getExtensionByName "+extName);

        if (!container.isConnectedToServer())
        {
            return null;
        }

        if (extName == null)
        {
        	m_logger.log(Level.FINE, "symbolicName == null");

            return null;
        }

        IData extObj = null;
        HashMap localeExtns = null;
        // Returns null when no entry has this symbolic name with a matching skin; nothing is
        // cached for that miss because no ID is known yet.
        extObj = getEntityMetaObjByName(container, extName, locale, skin);

        if (extObj == null)
        {
        	m_logger.log(Level.FINE, "Returining null for "+extName);

            return null;
        }

        // The cache key comes from the matched entry, which may be the "1033" fallback; either way
        // the result is stored under the requested locale.
        String extID = extObj.getProperty("Id").getValue().toString();

        HashMap extensions = null;

        Object listExtensions = m_containerEntites.get(container);

        if (listExtensions instanceof NullExtension)
        {
            m_logger.log(Level.FINE, "Extension fetching had failed previously hence ignori" +
                   "11ng request");

            return null;
        }

        if (listExtensions instanceof HashMap)
        {
            extensions = (HashMap)listExtensions;

        }
        else
        {
            extensions = new HashMap();
            m_containerEntites.put(container, extensions);
        }

        Object obj1 = extensions.get(extID);

        // Anything other than a locale map under this ID is replaced by a fresh map, so an
        // ID-level NullExtension does not block name lookups.
        if (obj1 instanceof HashMap)
        {
            localeExtns = (HashMap)obj1;
        }
        else
        {
            localeExtns = new HashMap();
            extensions.put(extID, localeExtns);
            m_containerEntites.put(container, extensions);
        }

        Locale lc = locale;



        Object metaLocaleExtn = localeExtns.get(lc);

        if (metaLocaleExtn != null)
        {
            if (metaLocaleExtn instanceof NullExtension)
            {
            	m_logger.log(Level.FINE, "Extension fetching had failed previously hence ignoring request");

                return null;
            }



            return metaLocaleExtn;

        }


        if (extObj == null)
        {
            m_logger.log(Level.FINE, "extObj == null"+extName);


            localeExtns.put(lc, new NullExtension());
            return null;
        }

        //START FOR CIRCULAR DEPENDANCY AND STRICT DEPENDENCY
        if (true)
        {
            try
            {
                // Same dependency check as in getExtension: circular or missing strict
                // dependencies mark the locale failed, and other exceptions are logged while
                // loading continues.
                m_entityutils.checkCircularDependancy(null, extObj, this, lc, skin);
            }
            catch (CircularDependancyException cde)
            {
            	localeExtns.put(lc, new NullExtension());
            	m_logger.log(Level.SEVERE, "Circular dependancy detected.. terminating loading...");
            	return null;
            }
            catch (StrictDependsNotFound sde)
            {
            	localeExtns.put(lc, new NullExtension());
            	m_logger.log(Level.SEVERE, "Strict Depends Not Found ..terminating loading...");
            	return null;
            }
            catch (Exception e)
            {
            	m_logger.log(Level.FINE, "Exception during checkCircularDependancy .......");

            }
        }

        Object loadedExtension = null;

        try
        {
            boolean isPersistent = false;

            // Extensions that EntityUtils.isSystemExtension accepts are loaded as persistent and
            // all others as non-persistent.
            if (EntityUtils.isSystemExtension(extObj))
            {
                isPersistent = true;
            }

            loadedExtension = m_entityLoader.loadExtension(extObj, container, isPersistent, lc);

        }
        catch (LoadExtensionException le)
        {
        	m_logger.log(Level.SEVERE, "Error loading extenion");
        	m_logger.log(Level.WARNING, le.getLocalizedMessage());

        }
        catch (AlreadyLoadedException e)
        {
        	m_logger.log(Level.SEVERE, "Extension already loaded ");
        	m_logger.log(Level.WARNING, e.toString());

        }

        // Loader exceptions leave loadedExtension null, so they reach the NullExtension branch and
        // the failure is cached.
        if (loadedExtension != null)
        {
            localeExtns.put(lc, loadedExtension);
            metaLocaleExtn = loadedExtension;
        }
        else
        {
            localeExtns.put(lc, new NullExtension());
            return null;
        }

        return metaLocaleExtn;

    }


    /**
     * Same scan as getExtensionMetaObject but matching the SymbolicName property ignoring case;
     * entries without that property are skipped. When getObjects throws it also marks the
     * container failed. It returns the exact match, else the last "1033" entry with the right name
     * and skin, else null.
     */
    protected IData getEntityMetaObjByName(IContainer container,
                                           String symbolicName,
                                           Locale locale,
                                           String skin) throws XError
    {
        Object obj = null;

        try
        {
            obj = container.getObjects("VRTS_Extension");
        }
        catch (XError e)
        {
            m_containerEntites.put(container, new NullExtension());
            throw e;
        }

        Vector extensionObjects = (Vector)obj;

        if (extensionObjects == null || extensionObjects.size() == 0)
        {
        	m_logger.log(Level.FINE, "extensionObjects == null || extensionObjects.size() == 0"+symbolicName);
            return null;
        }

        IData extObj = null;

        //default Locale may found in this.
        IData defaultExtension = null;

        boolean localeMismatch = true;

        int i;

        for (i = 0; i < extensionObjects.size(); i++)
        {
            extObj = (IData)extensionObjects.elementAt(i);

            if (extObj != null)
            {
                Property prop = extObj.getProperty("SymbolicName");

                if (prop != null && prop.getValue().toString().equalsIgnoreCase(symbolicName))
                {
                    if (m_entityutils.isRightSkin(extObj, skin))
                    {

                        if (m_entityutils.isRightLocale(extObj, locale))
                        {
                            localeMismatch = false;

                            m_logger.log(Level.FINE, "Found extension for right skin and right locale");
                            break;
                        }
                        else
                        {
                            localeMismatch = true;

                            if (extObj.getProperty("Locale").getValue().toString().equals("1033"))
                            {
                                defaultExtension = extObj;
                            }
                        }

                    }
                }
            }
        }


        // Reaching the end without a break means no exact match, and extObj then holds the last
        // entry scanned, so it must be replaced by the fallback or by null.
        if (i == extensionObjects.size())
        {

        	m_logger.log(Level.FINE, "Extension for Symbolic Name: " + symbolicName + " not found");


            if (localeMismatch == true)
            {
                extObj = defaultExtension;
                m_logger.log(Level.FINE, "localeMismatch == true returning defaultExtension "+symbolicName + " not found");


            }
            else
            {
                extObj = null;
                m_logger.log(Level.FINE, "localeMismatch NOT TRUE returning null "+symbolicName + " not found");

            }
        }

        return extObj;

    }

    /**
     * Returns the Vector built by getExtensionByType, or null when the container is disconnected,
     * marked failed or has no extension entries.
     */
    protected synchronized Object getEntityByType(IContainer container,
                                     int type,
                                     Locale locale,
                                     String skin) throws XError
    {
        Object entityObject = null;

        entityObject = getExtensionByType(container, type, locale, skin);

        return entityObject;
    }


    /**
     * Collects every extension of the given type flag in two passes. The first loads entries whose
     * skin and locale both match and records their IDs in addedExtnIds. The second loads, for each
     * ID not added, the "1033" entry kept in defaultLocaleExtns and caches it under the requested
     * locale. Example: with PERSISTENT_FLAG, ID a (exact locale) and ID b (only a "1033" entry)
     * give a from pass one and b from pass two; with SYSTEM_FLAG no entry passes the type test and
     * the Vector is empty.
     */
    private Vector getExtensionByType(IContainer container,
                                      int type,
                                      Locale locale,
                                      String skin) throws XError
    {
        if (!container.isConnectedToServer())
        {
            return null;
        }

        Vector retListOfExtn = new Vector();
        Vector addedExtnIds = new Vector();

        HashMap extensions = null;
        Hashtable defaultLocaleExtns = new Hashtable();
        Object obj = m_containerEntites.get(container);

        if (obj instanceof NullExtension)
        {
        	m_logger.log(Level.FINE, "Extension fetching had failed previously hence ignoring request");
            return null;
        }

        if (obj instanceof HashMap)
        {
            extensions = (HashMap)obj;
        }
        else
        {
            extensions = new HashMap();
            m_containerEntites.put(container, extensions);

        }

        Object obj1 = null;

        try
        {
            obj1 = container.getObjects("VRTS_Extension");
        }
        catch (XError e)
        {
            m_containerEntites.put(container, new NullExtension());
            // A failed fetch replaces the ID map created just above with the container failure
            // marker and rethrows.
            throw e;
        }

        Vector extensionObjects = (Vector)obj1;

        
        if(extensionObjects == null || extensionObjects.size() == 0)
        {
        	m_logger.log(Level.FINE, "Extensions not found");
            return null;
        }
        
        boolean localeMismatch = false;

        for (int i = 0; i < extensionObjects.size(); i++)
        {
            IData extObj = (IData)extensionObjects.elementAt(i);
            String extID = extObj.getProperty("Id").getValue().toString();

            m_logger.log(Level.FINE, "Looking for Extension : "+extID);
            boolean isCheckedType = false;

            // Only the two flags are tested; any other value leaves isCheckedType false for every
            // entry.
            if (type == PERSISTENT_FLAG)
            {
                isCheckedType = m_entityutils.isPersistent(extObj);
            }
            else if (type == BOOTSTRAP_FLAG)
            {
                isCheckedType = m_entityutils.isBootstrap(extObj);
            }

            if (isCheckedType == true)

            {
                if (m_entityutils.isRightSkin(extObj, skin))
                {

                    if(m_entityutils.isRightLocale(extObj, locale)){
                        m_logger.log(Level.FINE,"Got right locale " + extID);

                        Object localeObject = extensions.get(extID);
                        HashMap localeExtns;

                        // A missing locale map is created, while a NullExtension or any other
                        // non-map under the ID skips this entry.
                        if (localeObject == null)
                        {
                            localeExtns = new HashMap();
                            extensions.put(extID, localeExtns);
                        }
                        else if (localeObject instanceof HashMap)
                        {
                            localeExtns = (HashMap)localeObject;
                        }
                        else
                        {
                            continue;
                        }

                        Locale lc = locale;

                        Object extn = localeExtns.get(lc);

                        // Cached results are reused: failures are skipped, and successes are added
                        // to the result and to addedExtnIds without loading again.
                        if (extn != null)
                        {
                            if (extn instanceof NullExtension)
                            {
                            	m_logger.log(Level.FINE, "Got NullExtension " + extID);

                                continue;
                            }
                            else
                            {
                                retListOfExtn.add(extn);
                                addedExtnIds.addElement(extID);
                                continue;
                            }
                        }

                        Object extensionObj = null;

                        try
                        {
                            // Both loads in this method pass false for persistence. Loader
                            // exceptions and a null result are cached as NullExtension for this
                            // locale, and the entry is skipped.
                            extensionObj = m_entityLoader.loadExtension(extObj, container, false, lc);
                            m_logger.log(Level.FINE,"Loaded the extension " + extID);

                        }
                        catch (LoadExtensionException e)
                        {
                            m_logger.log(Level.SEVERE, "Loading of persistent ext failed" + extID);
                            localeExtns.put(lc, new NullExtension());
                            m_logger.log(Level.FINE, "Persistent Extension could not be loaded. " + extID);
                            continue;
                        }
                        catch (AlreadyLoadedException e)
                        {
                        	m_logger.log(Level.SEVERE, "Loading of persistent ext failed");
                            localeExtns.put(lc, new NullExtension());
                            m_logger.log(Level.FINE, "Persistent Extension could not be loaded. " + extID);
                            continue;
                        }

                        if (extensionObj == null)
                        {
                            localeExtns.put(lc, new NullExtension());
                            m_logger.log(Level.FINE, "Persistent Extension could not be loaded. " + extID);
                            continue;
                        }

                        m_logger.log(Level.FINE, "extension added to cache" + extID+" "+ extensionObj.toString());

                        localeExtns.put(lc, extensionObj);
                        retListOfExtn.addElement(extensionObj);
                        addedExtnIds.addElement(extID);


                    }
                    else     //locale did not match
                    {
                        localeMismatch = true;
                        m_logger.log(Level.FINE, "Locale mismatch " + extID);


                            // Only entries whose Locale property reads "1033" become fallbacks; a
                            // later one for the same ID replaces an earlier one in
                            // defaultLocaleExtns.
                            if (extObj.getProperty("Locale").getValue().toString().equals("1033"))
                            {
                                defaultLocaleExtns.put(extID, extObj);
                            }
                        }
                    }
                }
            }

        // Fallbacks are considered only after the first pass, because addedExtnIds must already
        // hold every ID loaded with an exact locale.
        if (localeMismatch)    //some 'type' extns were not added.
        {
            m_logger.log(Level.FINE, "localeMismatch == true ");

            for (Enumeration e = defaultLocaleExtns.keys(); e.hasMoreElements(); )
            {
                String id = (String)e.nextElement();
                IData extObj = (IData)defaultLocaleExtns.get(id);

                  // An ID whose exact-locale load failed is missing from addedExtnIds, but its
                  // NullExtension under the requested locale is found below and the fallback is
                  // skipped.
                  if (addedExtnIds.contains(id) == false)
                {


                	m_logger.log(Level.FINE, "The extension with the default locale was added" + id);

                	Object localeObject = extensions.get(id);
                	HashMap localeExtns;
                	if (localeObject == null)
                	{
                		m_logger.log(Level.FINE, " Creating new locale map for "+id);

                		localeExtns = new HashMap();
                		extensions.put(id, localeExtns);

                	}
                	else if (localeObject instanceof HashMap)
                	{
                		m_logger.log(Level.FINE, " locale map exists "+id);

                		localeExtns = (HashMap)localeObject;

                	}
                	else
                	{
            			m_logger.log(Level.FINE, " locale map not a hashmap "+id);

                		continue;

                	}
                	Locale lc = locale;

                	// A cached value under the requested locale takes precedence over loading the
                	// fallback: a NullExtension is skipped and anything else is added to the
                	// result.
                	Object extn = localeExtns.get(lc);
                	if (extn != null)
                	{
                		if (extn instanceof NullExtension)
                		{
                			m_logger.log(Level.FINE, " Got NullExtension in loacle map "+id);

                			m_logger.log(Level.FINE, "Default Persistent extension for ID: " + id +" not added");

                		}
                		else
                		{
                			retListOfExtn.add(extn);
                		}
                		continue;
                	}
                	  else
                	  {
                		  m_logger.log(Level.FINE, " Got NULL extn in loacle map "+id);

                	Object defaultExtensionObj = null;
                	try
                	{
                		m_logger.log(Level.FINE, " Loading extn "+id);
                		// The fallback entry is loaded but stored under the requested locale, so
                		// later lookups for that locale get it from the cache.
                		defaultExtensionObj = m_entityLoader.loadExtension(extObj, container, false, lc);
                	}
                	catch (LoadExtensionException ex)
                	{
                		m_logger.log(Level.FINE, "Default Persistent extension for ID: " + id + " not added");
                		localeExtns.put(lc, new NullExtension());
                		continue;

                	}
                	catch (AlreadyLoadedException ex)
                	{
                		m_logger.log(Level.FINE, "Default Persistent extension for ID: " + id +" not added");
                		localeExtns.put(lc, new NullExtension());
                		continue;

                	}

                	m_logger.log(Level.FINE, " Adding extension in loclae map "+id);

                	localeExtns.put(lc, defaultExtensionObj);
                	retListOfExtn.addElement(defaultExtensionObj);
                	}
                }
            }
        }
        return retListOfExtn;
    }

    protected void shutdown()
    {
    }

    protected void onDisconnect(IContainer container)
    {
    }

    /**
     * Exposes the EntityUtils that the file manager also uses, whose download directory
     * setExtensionDownloadDir updates.
     */
    public  EntityUtils getEntityUtils()
    {
           return m_entityutils;
    }

    protected void printcache(String sLog)
    {
    }

}
