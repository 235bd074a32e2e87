/*
 * Connects the search extension to the host console. init runs once per system group: it marks the
 * group in a system property, then creates the handlers, loads the localized resource bundle and
 * fills SearchCommon's shared fields. The get-handler methods return those instances, and
 * updateViews and updatePropertyPages swap in search views and a query property page for matching
 * objects. shutdown disposes the search window and clears the marker so that a later init runs
 * again.
 */
package vrts.search;

import java.util.Enumeration;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.extension.ClientExtensionAdapter;
import vrts.ob.gui.extension.ICommon;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.extension.IToolBarCustomizer;
import vrts.ob.gui.extension.IViewStore;
import vrts.ob.gui.isis.ISISTableView;
import vrts.ob.gui.utils.I18NUtility;
import vrts.onegui.util.I18NUtil;
import vrts.util.resource.VLocalizedResource;

public class SearchEntryPoint extends ClientExtensionAdapter
{
    SearchCommon common;
    SearchMenuCustomizer menuCustomizer;
    SearchViewCustomizer viewCustomizer;
    SearchToolbarCustomizer toolbarCustomizer;
    SearchDetailsView searchDetailsView;
    /**
     * Holds the property key made from "SEARCH_ID" and the system group's text; it is set only
     * when a system group is found.
     */
    String Search_ID;

    public void init(final Environment p_env)
    {
        try {
            // Takes the first VRTS_SystemGroup in the container.
            IData lObject = (IData)(p_env.getContainer()).getObjects("VRTS_SystemGroup").elementAt(0);
            if ( lObject != null)
            {
                // Initialize only once per system group
                Search_ID = new StringBuffer("SEARCH_ID").append(lObject.toString()).toString();;
                String thisID = System.getProperty(Search_ID);
                // A missing or "false" value claims the group. "true" means another instance has
                // already set up, and this one returns with all its handlers null.
                if ( thisID == null || thisID.equals("false") )
                {
                    System.setProperty(Search_ID, "true");
                }
                else
                    return;
            }
        }
        catch (XError oxe)
        {
        }

        common = new SearchCommon();
        menuCustomizer = new SearchMenuCustomizer();
        toolbarCustomizer = new SearchToolbarCustomizer();
        viewCustomizer = new SearchViewCustomizer();

        // Loads the bundle with this class's loader at the host's current locale, then passes the
        // locale actually used on to I18NUtil.
        SearchCommon.resource = new VLocalizedResource(I18NUtility.getLoadedLocale(),"SearchResourceBundle", this.getClass().getClassLoader());
        SearchCommon.locale = SearchCommon.resource.getUtilizedLocale();
        I18NUtil.setLocale(SearchCommon.locale);

        SearchCommon.comparators = new ComparatorFactory();
        SearchCommon.tableView = new SearchTableView();
    }

    public ICommon getCommonHandler()
    {
        return common;
    }

    public ICustomize getViewCustomizerHandler(IView view)
    {
        return viewCustomizer;
    }

    public IMenuCustomizer getMenuHandler(IData object)
    {
        return menuCustomizer;
    }

    public IToolBarCustomizer getToolBarHandler(IData object)
    {
        return toolbarCustomizer;
    }

    public String getId()
    {
        return "SearchExtension";
    }

    public void updateViews(IData obj, IViewStore views)
    {
        Enumeration viewEnum = views.getViews();
        IView currentView;

        while (viewEnum.hasMoreElements()) {
            currentView = (IView) viewEnum.nextElement();
            // Any SearchTableView is replaced by the single shared one from SearchCommon.
            if (currentView instanceof SearchTableView)
            {
                views.remove(currentView);
                views.add(SearchCommon.tableView);
            }

            if (currentView instanceof ISISTableView) {
                /*
                 * The SearchDetailsView is shown only for an active VRTS_Query.
                */
                if ( obj.isA("VRTS_Query") )
                {
                    SearchQuery query = new SearchQuery(obj);

                    // Only a query that reports active gets the details tab; an inactive query
                    // keeps the default table.
                    boolean finished = query.getActive();
                    if ( finished )
                    {
                        views.remove(currentView);
                        // Built once, for the first active query; later queries reuse that
                        // instance with its original object.
                        if (searchDetailsView == null)
                            searchDetailsView = new SearchDetailsView(obj);
                        views.add(searchDetailsView);
                    }
                }
            }
        }
    }

    public void updatePropertyPages(IData obj, IPropertyPages pages)
    {
        if ( obj.isA("VRTS_Query"))
        {
            SearchQuery query = new SearchQuery(obj);
            // The page is built for its effect on pages, and the reference is not kept.
            new QueryPropertyPage(query, pages);
        }
    }

    public void shutdown()
    {
        SearchAction.disposeSearchWindow();
        if (Search_ID != null)
            System.setProperty(Search_ID, "false");
        // Clears the locale that init set.
        I18NUtil.setLocale(null);
    }
}
