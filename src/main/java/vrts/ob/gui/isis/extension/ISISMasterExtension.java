/*
 * Entry point of the ISIS client extension that hands out the menu, toolbar, common and table-view
 * handlers. Each handler is created on first request and the same instance is returned afterwards,
 * whatever data or view is passed. It also rewrites the property pages: system groups get a
 * SystemPropertyPage in place of the default page, tasks just lose the default page, and GUI nodes
 * are left unchanged.
 */
package vrts.ob.gui.isis.extension;

import java.util.Enumeration;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.extension.ClientExtensionAdapter;
import vrts.ob.gui.extension.ICommon;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.extension.IToolBarCustomizer;
import vrts.ob.gui.isis.DefaultPropertyPage;
import vrts.ob.gui.isis.ISISTableView;
import vrts.ob.gui.utils.GUIObject;
import vrts.ob.gui.widgets.property.IPropertyPage;

public class ISISMasterExtension extends ClientExtensionAdapter {
    private ISISExtensionMenuHandler m_menuHandler;
    private ISISExtensionToolbarHandler m_toolbarHandler;
    private ISISExtensionCommon m_commonHandler;
    private MasterTableViewCustomizer m_tableCust;
    private MasterTreeViewCustomizer m_treeCust;
    
    /* (non-Javadoc)
     * @see vrts.ob.gui.extension.ClientExtensionAdapter#updatePropertyPages(vrts.ob.ci.dom.IData, vrts.ob.gui.extension.IPropertyPages)
     */
    public void updatePropertyPages(IData data, IPropertyPages pages) {
        // GUI nodes keep whatever pages they already have.
        if ( data instanceof GUIObject )
            return;
        if ( data.getType().equals("VRTS_SystemGroup") ) {
            // Every DefaultPropertyPage found in the enumeration is removed, not only the first.
            Enumeration e = pages.getPropertyPages();
            //remove the default page
            while (e.hasMoreElements()) {
                Object pg = e.nextElement();
                if ( pg instanceof DefaultPropertyPage )  {
                    pages.removePropertyPage((IPropertyPage)pg);
                }
            }
            
            SystemPropertyPage sysPP = new SystemPropertyPage(data);
            // Inserting at index 0 and marking it as the startup page makes the system page both
            // the first tab and the one opened initially.
            pages.insertPropertyPage(sysPP,0);
            pages.setStartupPropertyPage(sysPP);
        }
        // Tasks end up without the default page and get no replacement.
        if ( data.getType().equals("VRTS_Task") ) {
            Enumeration e = pages.getPropertyPages();
            //remove the default page
            while (e.hasMoreElements()) {
                Object pg = e.nextElement();
                if ( pg instanceof DefaultPropertyPage )  {
                    pages.removePropertyPage((IPropertyPage)pg);
                }                
            }
            return;
        }
    }

    /**
     * @see vrts.ob.gui.extension.IClientExtension#getId()
     */
    public String getId() {
        // A fixed identifier; the same string is returned on every call.
        return ("ISIS_Master_Extension_3.0.0.108");
    }

    /**
     * @see vrts.ob.gui.extension.ClientExtensionAdapter#getMenuHandler(vrts.ob.ci.dom.IData)
     */
    public IMenuCustomizer getMenuHandler(IData data) {
        // The data argument is ignored; one shared menu handler serves every selection.
        if (m_menuHandler == null)
            m_menuHandler = new ISISExtensionMenuHandler();
        return m_menuHandler;
    }

    /**
     * @see vrts.ob.gui.extension.ClientExtensionAdapter#getToolBarHandler(vrts.ob.ci.dom.IData)
     */
    public IToolBarCustomizer getToolBarHandler(IData data) {
        if (m_toolbarHandler == null)
            m_toolbarHandler = new ISISExtensionToolbarHandler();
        return m_toolbarHandler;
    }


    /**
     * @see vrts.ob.gui.extension.ClientExtensionAdapter#getCommonHandler()
     */
    public ICommon getCommonHandler() {
        if (m_commonHandler == null)
            m_commonHandler = new ISISExtensionCommon();
        return m_commonHandler;
    }



    /* (non-Javadoc)
     * @see vrts.ob.gui.extension.ClientExtensionAdapter#getViewCustomizerHandler(vrts.ob.gui.core.IView)
     */
    public ICustomize getViewCustomizerHandler(IView view) {
        // Only ISISTableView gets a customizer, created once and reused; every other view gets
        // null.
        ICustomize cust = null;
        if ( view instanceof ISISTableView ) {
            if ( m_tableCust == null )
                m_tableCust = new MasterTableViewCustomizer();
            cust = m_tableCust;
        }
        return cust;
    }
    
    
}
