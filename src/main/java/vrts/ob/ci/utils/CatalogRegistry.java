package vrts.ob.ci.utils;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.logging.VEALogManager;

/** 
 * This class is used to load and manage the message catalogs of the connected
 * Isis/Granes server. It makes sure that the message catalog is loaded only
 * once and it can be managed (maintained) for all the hosts for which
 *  the application is connected. It also maintains a cache for the locale
 * and message catalog so that a single catalog is downloaded only once for
 * a locale and at any given point of time, a single catalog will be downloaded
 * even if multiple threads make request for the same catalog simultaneously.
 * </p>
 */
public class CatalogRegistry {

    /** List of all containers */
    private Hashtable m_registry = new Hashtable(17);
    /**
     * Created lazily by getInstance and returned to every caller; all catalog caching goes through
     * this one object.
     */
    private static CatalogRegistry SINGLE_INSTANCE = null;
    /**
     * Set when the single instance is constructed, so it is null until getInstance has run once.
     */
    private static CatalogLoader m_catalogLoader;
    /**
     * Platform ids from 1 up to this value are used as given; anything else falls back to
     * DEFAULT_PLATFORM.
     */
    protected static final int MAX_SUPPORTED_PLATFORMS = 8;
    
    public static final int DEFAULT_LOCALE_ID = 0x0409;
    /**
     * Decimal form of DEFAULT_LOCALE_ID: 0x0409 = 4 * 256 + 9 = 1033.
     */
    public static final String DEFAULT_LOCALE_ID_STRING = "1033";
    public static final String DEFAULT_SKIN = "IsisSkin";

    /** Supported platform types */
    public static final int PLATFORM_JAVA = 1;
    public static final int PLATFORM_WIN32 = 2;
    public static final int PLATFORM_WIN64 = 3;
    public static final int PLATFORM_SOLARIS = 4;
    public static final int PLATFORM_SOLARISX86 = 5;
    public static final int PLATFORM_HPUX = 6;
    public static final int PLATFORM_LINUX = 7;
    public static final int PLATFORM_AIX = 8;

    /** Default platform */
    public static final int DEFAULT_PLATFORM = PLATFORM_JAVA;

    /** trace facility. */
    private static Logger m_logger;
    static {
        CILogPreferences logPreferences = CILogPreferences.getInstance();
        m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils", logPreferences);
    }

    /*
     * Private constructor to enforce singleton pattern
     */
    private CatalogRegistry() {
        m_catalogLoader = CatalogLoader.getInstance();
    }

    /**
     * Returns the instance of this class. If an instance is not already
     * created, it will be created and returned.
     */
    public static synchronized CatalogRegistry getInstance() {

        if (SINGLE_INSTANCE == null) {
            SINGLE_INSTANCE = new CatalogRegistry();
        }

        return SINGLE_INSTANCE;
    }

    /**
     * Gets the resource bundle, for any XError type, including
     * Local ones (those created on the client side). See the 
     * documentation for 
     * <CODE>public synchronized ResourceBundle getResourceBundle( IContainer
     * container, String messageCatalogId, Locale locale,
     * String skin, int platform )</CODE>
     *
     * @param   error           The error obj is the XError.
     * @param   locale          Locale is the desired locale.
     * @param   skin            Skin, used by the UI.
     * @param   platform        The resource bundle is for which platform.
     * @return                  The loaded resource bundle
     */
    protected ResourceBundle getResourceBundle ( XError error,
                                                 Locale locale,
                                                 String skin,
                                                 int platform )
    {
        // Check parameters
        if ( error   == null ||
             locale  == null ) 
        {
            return null;
        }

        // Set defaults if null
        if ( skin == null || 
             skin.length() == 0 ) 
        {
            skin = DEFAULT_SKIN;
        }

        // Out-of-range ids become PLATFORM_JAVA, e.g. 0 or 9 becomes 1.
        if ( platform <= 0 || 
             platform > MAX_SUPPORTED_PLATFORMS ) 
        {
            platform = DEFAULT_PLATFORM;
        }

        // Get our resource bundle
        ResourceBundle resourceBundle = null;
        
        // Any failure below is logged and yields null, for example a source that is not an
        // IContainer or an empty error parameter list.
        try {
            // This is a local error, we do not need to go to the server
            // to retrieve the resource bundle; we have it on this side
            if ( error.isRemote() == false)
            {
                // Local errors carry their own bundle, so they bypass the registry cache and the
                // connection check.
                resourceBundle = error.getLocalResourceBundle( locale );
                return resourceBundle;
            }

            IContainer container = (IContainer) error.getErrorSource();

            if ( container == null ) {
                // A remote error without a source container; log and return
                if ( m_logger.isLoggable(Level.WARNING) ) {
                    m_logger.log(Level.WARNING, 
                      "Source container with XError is not available.");
                }

                return null;
            }
           
            // We are connected remotely. Get our Message Catalog Id

            String messageCatalogId = null;
            // These facility codes take the catalog of the provider named "system". Any other
            // facility uses the provider of the first error parameter, which must be an
            // OperationResponse.
            int facility = error.getFacilty();
            if ((facility == 256) ||
                (facility == 7) ||
                (facility == 0) ||
                (facility == 289) ||
                (facility == 288)) 
            {
                // Use the system provider's catalog Id
                messageCatalogId =
                    container.getProviderByName("system")
                      .getMessageCatalogId();
            } else {
                // Use the First, and assumed normally to be the only,
                // provider's catalog ID
                OperationResponse resp =
                    (OperationResponse) error.getErrorParameters().firstElement(); 
                messageCatalogId = resp.getProvider().getMessageCatalogId();
            }

            resourceBundle = getResourceBundle(
                container,
                messageCatalogId,
                locale,
                skin,
                platform);

        } catch ( Throwable th ) {

            if ( m_logger.isLoggable(Level.SEVERE) ) {
                m_logger.log(Level.SEVERE, 
                  "Problem while getting resource bundle: ",
                  th );
            }
        }

        return resourceBundle;
    }
    
    
    /**
     * This method returns the <CODE>ResourceBundle</CODE> for a given 
     * locale under the specified catalog Id. For multiple requests made for 
     * same message catalog and locale, this method will not load the message 
     * catalog again, but it will return the previously loaded one. 
     *
     * @param   container   Container to read the resource bundle from.
     * @param   catalogId   Catalog ID is the desired resource bundle.
     * @param   locale      Locale is the desired locale.
     * @param   skin        Skin, used by the UI.
     * @param   platform    The resource bundle is for which platform.
     * @return              The loaded resource bundle.
     */    
    public synchronized ResourceBundle getResourceBundle(
        IContainer container, 
        String catalogId,
        Locale locale,
        String skin,
        int platform ) 
    {

        // Check parameters
        if ( container  == null ||
             locale     == null ||
             catalogId  == null ) 
        {
            return null;
        }

        // Catalog ids are cached in lower case
        catalogId = catalogId.toLowerCase();

        // Set defaults if null
        if ( skin == null || skin.length() == 0 ) {
            skin = DEFAULT_SKIN;
        }
        if ( platform <= 0 || platform > MAX_SUPPORTED_PLATFORMS ) {
            platform = DEFAULT_PLATFORM;
        }

        // Only retrieve the resource bundle when connected
        boolean isConnected = container.isConnectedToServer();

        // Nothing is cached while disconnected, so a call made after reconnecting still downloads.
        if (! isConnected ) {

            return null;
        }

        ResourceBundle resourceBundle = null;
        // The cache is three levels deep: container, then lower-cased catalog id, then locale,
        // ending in a ResourceBundle or a NullCatalog marker. The method is synchronized, so only
        // one download runs at a time across all containers, and once a download has succeeded,
        // later callers get the cached bundle.
        try {
            // Cache for each loaded catalog goes in a HashMap - first
            // see if we have allocated a HashMap for this catalog
            HashMap containerCatalogs = (HashMap) m_registry.get( container );
            if ( containerCatalogs == null ) {
                // Map should contain Message Catalog information
                containerCatalogs = new HashMap(17);
                m_registry.put( container, containerCatalogs );
            }

            // Now check if cache contains an entry for the messageCatalogud
            HashMap locales = (HashMap) containerCatalogs.get( catalogId );
            Object catalogLoaded = null;
            if ( locales != null ) {
                // This catalog was already loaded for some other locale
                // Check if the one requested is cached or not
                catalogLoaded = locales.get( locale );
            }

            // An entry that is a NullCatalog is answered with null and a warning, without
            // downloading.
            if ( catalogLoaded != null ) {
                // This catalog exists for the particular locale
                if ( catalogLoaded instanceof NullCatalog ) { 
                // This catalog does not exist for the particular locale
                    if ( m_logger.isLoggable(Level.WARNING) ) {
                        m_logger.log(Level.WARNING, 
                          "Message catalog was extratced unsuccessfully for: "
                          + " locale " 
                          + locale.toString()
                          + " ID" + catalogId);
                    }

                    return null;

                } else {
                    // The catalog for the particular locale is cached
                    // return it
                    resourceBundle = (ResourceBundle) catalogLoaded;
                    if ( m_logger.isLoggable(Level.INFO) ) {
                        m_logger.log(Level.INFO, 
                          "Resource Bundle is cached for: "
                          + " locale " 
                          + locale.toString()
                          + " ID" + catalogId);
                    }

                    return resourceBundle;                    
                }   // else
            } // if

            // We come here if the catalog for this locale and messageCatalogId
            // is not loaded. Let us load that.
            resourceBundle = 
              m_catalogLoader.downloadResourceBundle(
                container,
                catalogId,
                locale,
                skin,
                platform);

            if ( locales == null ) {
                locales = new HashMap();
            }

            if ( resourceBundle == null ) {
                // we could not get the bundle; cache that we didn't,
                // so that we don't waste our time next time
                locales.put( locale, new NullCatalog() );
                containerCatalogs.put( catalogId, locales );

                if ( m_logger.isLoggable(Level.WARNING) ) {
                    m_logger.log(Level.WARNING, 
                      "Message catalog is not available for: "
                      + catalogId );
                }

            } else { // we got the bundle; cache it for future
                // Both puts are needed: locales may be a new map that containerCatalogs does not
                // hold yet.
                locales.put( locale, resourceBundle );
                containerCatalogs.put( catalogId, locales );

                if ( m_logger.isLoggable(Level.INFO) ) {
                    m_logger.log(Level.INFO, 
                      "Resource Bundle is available for: "
                      + catalogId );
                }
            }

        } catch ( Throwable th ) {

            // Failures are logged, not thrown; the caller gets whatever bundle was obtained before
            // the failure, or null.
            if ( m_logger.isLoggable(Level.SEVERE) ) {
                m_logger.log(Level.SEVERE, 
                  "Problem while getting resource bundle: ",
                  th );
            }
        }

        return resourceBundle;
    }

    /**
     * This method should be called when a container gets disconnected 
     * from the product so that it will clean its registry to free up 
     * the resources.
     * 
     * @param   container container that has been disconnected.
     */
    public synchronized void onDisconnect(IContainer container) {

        // container must not be null, because Hashtable.get rejects a null key.
        Object catalog = m_registry.get( container );
        HashMap loadedCatalogs = null;

        if ( catalog instanceof HashMap ) {
                loadedCatalogs = (HashMap) catalog;
        }

        if ( loadedCatalogs == null ) { 

            if ( m_logger.isLoggable(Level.WARNING) ) {
                m_logger.log(Level.WARNING, 
                  "No mc's were loaded for container: " 
                  + container.getServerName() );
            }

            return;
        }

        // Drops every catalog and locale entry held for this container before removing it, so a
        // later request downloads afresh.
        loadedCatalogs.clear();
        m_registry.remove( container );

        if ( m_logger.isLoggable(Level.INFO) ) {
            m_logger.log(Level.INFO, 
              "Cleared the catalog registry for: " 
              + container.getServerName() );
        }
    }

    /*
     * Dummy class which is used to keep an information about the 
     * MessageCatalog's non existence.
     */
    static class NullCatalog {
        /**
         * Only its type matters: instances mark a catalog and locale whose download returned null.
         */
        NullCatalog(){}
    }
}
