/*
 * Holds the search extension's shared static state and helpers. SearchEntryPoint.init fills
 * resource, locale, comparators and tableView, and cleanup drops them, so code that reads resource
 * must run between the two. The class also answers the host's common-handler calls for names and
 * icons, finds query objects and their groups, builds host-prefixed dialog titles, and turns
 * operation results into error reports. The handleTaskError overloads all end in the
 * three-argument form, which reads the Result and exception properties of a reply.
 */
package vrts.search;

import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JFrame;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionHandler;
import vrts.ob.gui.extension.CommonAdapter;
import vrts.ob.gui.extension.IIcon;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.XErrorHelper;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.resource.VLocalizedResource;
import vrts.util.system.ISISSystem;

public class SearchCommon extends CommonAdapter
{
    public static Locale locale;
    public static VLocalizedResource resource;
    /**
     * Holds the registered SearchType entries; canSearch treats both null and empty as nothing to
     * search.
     */
    private static Vector types = new Vector();
    /**
     * Maps a key to a help ID and is kept across cleanup.
     */
    private static HashMap helpids = new HashMap();
    public static ComparatorFactory comparators;
    public static Vector results;
    public static SearchTableView tableView;
    public static final String REPLACE_STATEMENT = "REPLACE_STATEMENT";
    public static ISISSystem system;
    public static String hostname;

    public static SearchImages images = new SearchImages();
    public static SearchIcon searchIcon = new SearchIcon();

    /**
     * Releases the resource bundle and comparators in place and nulls the shared fields. After it,
     * addType would throw because types is null, while canSearch just returns false.
     */
    public static void cleanup()
    {
        locale = null;
        if ( resource != null)
        {
            resource.cleanup();
            resource = null;
        }

        types = null;

        if (comparators != null)
        {
            comparators.cleanup();
            comparators = null;
        }

        results = null;
        tableView = null;
        system = null;
        hostname = null;
        images = null;
        searchIcon = null;
        types = null;
    }



    public static Vector getTypes()
    {
        return types;
    }

    public static void addType(SearchType type)
    {
        types.add(type);
    }

    /**
     * The first help ID for a key wins, and later ones for the same key are ignored.
     */
    public static void addHelpID(String key, String helpID)
    {
        if (!helpids.containsKey(key))
            helpids.put(key, helpID);
    }

    public static HashMap getHelpIDs()
    {
        return helpids;
    }

    public static boolean canSearch()
    {
        if (types == null || types.size() == 0)
            return false;
        else
            return true;
    }

    /**
     * Creates the system wrapper and caches its name on the first call, and later calls reuse both
     * whatever object is passed. If the object is not of the expected type the exception is
     * swallowed, system stays null and null is returned, so the next call tries again.
     */
    public static IData getSystemObject(IData object)
    {
        try {
            if (system == null)
                system = new ISISSystem(object);
            if (hostname == null)
                hostname = system.getName();
        }
        catch (InvalidTypeException exception) {
        }

        return system == null ? null : system.getIData();
    }

    /**
     * Returns the single shared icon handler after pointing it at this object, so each call
     * changes the current object for every holder of that handler.
     */
    public IIcon getIconHandler(IData object)
    {
        searchIcon.setCurrentObject(object);

        return searchIcon;
    }

    /**
     * Returns an empty string when the object is null or its container has no connection data.
     */
    public static String getHostName(IData object)
    {
        String hostName;

        hostName = "";
        if (object != null)
        {
            IConnectionHandler connection;
            connection = ISISUtility.getConnectionData(object.getParentContainer());
            if (connection != null )
                hostName = connection.getServerName() ;
        }

        return hostName;
    }

    public static String getLocalizedDialogTitle(String key, IData masterObject)
    {
        // Prefixes the localized text with the host name
        String localName = SearchCommon.resource.getText(key) ;

        // For example, host "srv1" and text "Search" give "srv1 - Search"; with no host the title
        // starts with " - ".
        String returnString = SearchCommon.getHostName(masterObject) + " - " + localName;
        return returnString;
    }
    public static boolean isGenericGroup(IData object)
    {
        if (object.isA("VRTS_GenericGroup"))
            return true;

        return false;
    }

    /**
     * Returns null when the container lookup throws XError and an empty vector when it finds no
     * VRTS_Query objects. Otherwise it returns one SearchQuery per object, in container order.
     */
    public static Vector getQueries(IData object)
    {
        Vector objects;
        Vector queries=null;

        objects = null;
        try {
            objects = object.getParentContainer().getObjects("VRTS_Query");
        }
        catch (XError exception) {
        }

        if (objects != null)
        {
            queries = new Vector();
            for (int i = 0; i < objects.size(); i++)
            {
                queries.add(new SearchQuery((IData) objects.elementAt(i)));
            }
        }

        return queries;
    }

    /**
     * True only for a generic group whose contained types list VRTS_Query; every other object
     * gives false.
     */
    public static boolean isQueriesGroup(IData object)
    {
        Vector containedTypes;

        if (isGenericGroup(object))
        {
            containedTypes = object.getContainedTypes();
            for (int i = 0; i < containedTypes.size(); i++)
            {
                if (((String) containedTypes.elementAt(i)).equals("VRTS_Query"))
                    return true;
            }

            return false;
        }
        else
            return false;
    }

    /**
     * Names only query groups, and any other object gets null.
     */
    public String getName(IData object)
    {
        if (isQueriesGroup(object))
            return resource.getText("QUERIES_FOLDER");
        else
        return null;
    }

    /**
     * Looks up a localized message by the decimal text of the result code.
     */
    public static String getMessageForResult(IData object, Uint32 result)
    {
        return I18NUtility.lookup(result.toString(), object);
    }

    public static boolean handleTaskError(IData object, PropertySet properties)
    {
        return handleTaskError(object, null, properties);
    }

    /**
     * Takes the reply from the first error parameter. With no parameters, a null reply or no
     * property set, it returns false without reporting anything.
     */
    public static boolean handleTaskError(IData object, XError oxe)
    {
        Vector params;
        OperationResponse response;
        PropertySet properties;

        params = oxe.getErrorParameters();
        if (params != null && params.size() > 0)
        {
            response = (OperationResponse) params.elementAt(0);
            if ( response == null )
                return false;

            properties = response.getPropertySet();
            if (properties != null)
                return handleTaskError(object, oxe, properties);
        }

        return false;
    }

    /**
     * Builds an error text from the exception message and the looked-up Result message, each
     * followed by a newline. With an XError the text goes to XErrorHelper. Without one, a dialog
     * appears only when Result is nonzero and the text is not empty, and its wording comes from
     * the SearchCommon_ERROR resource. Returns true only for a nonzero Result: for example, Result
     * 0 with no exception gives false and no dialog.
     */
    public static boolean handleTaskError(IData object, XError oxe, PropertySet properties)
    {
        boolean isCallFailed = false;
        Property property;
        Uint32 result;
        String exceptionString;
        String resultString;
        String errorString;
        if (properties != null)
        {
            property = properties.getProperty("Result");
            resultString = new String();
            if (property != null)
            {
                // The cast expects the Result value to be a Uint32.
                result =(Uint32) property.getValue();
                if ( result.longValue() != 0L)
                {
                    isCallFailed = true;
                    resultString = SearchCommon.getMessageForResult(object,result);
                }
            }

            property = properties.getProperty("exception");
            exceptionString = new String();
            // The cast expects the exception value to be an I18N.
            if ( property != null)
                exceptionString = ((I18N)property.getValue()).getMessageString();
            errorString = new String();
            if (exceptionString.length() > 0)
                errorString = errorString + exceptionString + '\n';
            if (resultString.length() > 0)
                errorString = errorString + resultString+ '\n';

            if (oxe != null)
            {
                XErrorHelper helper = new XErrorHelper();
                helper.processXError(errorString, oxe);
            }
            else
            {
                if (isCallFailed && errorString.length() > 0)
                    VOptionPane.showMessageDialog((javax.swing.JFrame)Environment.getParentFrame(),
                            SearchCommon.resource.getUMIMessage("SearchCommon_ERROR", VLocalizedResource.ERROR),
                            SearchCommon.resource.getText("PRODUCT_NAME"), VOptionPane.ERROR_MESSAGE);
            }
        }
        return isCallFailed;
    }
}
