/*
 * Plugs log handling into the client extension framework. For objects whose type is "Logger"
 * (compared case-insensitively), it empties their child-type list, removes the central views from
 * the view store, and adds a single persistent LogView; that view is built on first use and reused
 * afterwards. One LogCommon, one ConfigletMenu and one TableCustomizer are each created lazily,
 * cached, and handed out on request. The menu adds an open action for the first Logger beside the
 * clicked node and stores it in the public action field, which shutdown later checks so it can
 * dispose of a visible policy dialog.
 */
package vrts.logextension;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPopupMenu;
import javax.swing.table.TableColumn;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.extension.ClientExtensionAdapter;
import vrts.ob.gui.extension.CustomizeAdapter;
import vrts.ob.gui.extension.ICommon;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.extension.IViewStore;
import vrts.ob.gui.extension.MenuCustomizerAdapter;
import vrts.ob.gui.isis.ISISTableView;
import vrts.ob.gui.views.table.ObjectColumn;

/**
 * This is the main controler and commander for Log Extension related UI.
 * 
 * 
 */

public class LogEntryPoint extends ClientExtensionAdapter {

    /**
     * These type names are matched case-insensitively against IData.getType, or passed to isA and
     * getObjects.
     */
    public static final String LOGGER_CONT = "LoggerContainer";
    public static final String LOGGER_OBJ = "Logger";
    public static final String LOG_OBJ = "LogFile";

    // current log
    LogView m_currentLogView;

    /**
     * Created by getCommonHandler; getMenuHandler casts the handler back, so it must stay a
     * LogCommon.
     */
    LogCommon m_logCommon;
    TableCustomizer m_logTableCustomizer;

    /**
     * Cached so that every menu request after the first returns the same ConfigletMenu.
     */
    IMenuCustomizer m_configletMenu = null;

    public LogEntryPoint() {
    }

    public void init(Environment environment) {
    }

    /**
     * Returns null for nodes that LogCommon does not treat as configlets, which leaves their menu
     * uncustomized.
     */
    public IMenuCustomizer getMenuHandler(IData root) {
        IMenuCustomizer menuHandler = null;
        // Going through getCommonHandler rather than the field ensures m_logCommon exists before
        // isConfiglet is called.
        LogCommon common = (LogCommon) getCommonHandler();
        if (common.isConfiglet(root)) {
            if (m_configletMenu == null) {
                m_configletMenu = new ConfigletMenu(this);
            }
            menuHandler = m_configletMenu;
        }
        return menuHandler;
    }

    public void updateChildVector(IData node, Vector types) {
        // Clear the standard children for the logger.
        if (node.getType().equalsIgnoreCase(LOGGER_OBJ)) {
            // Clearing the caller's vector in place means no standard child types appear under a
            // Logger; other node types keep their list unchanged.
            types.clear();
        }
    }

    public void updateViews(IData data, IViewStore viewStore) {

        // Only Logger objects are processed; views for any other type are left as the store holds
        // them.
        if (data.getType().equalsIgnoreCase(LOGGER_OBJ)) {
            processLogger(data, viewStore);
        }
    }

    /**
     * Remove the standard central views
     */
    private void processLogger(IData data, IViewStore viewStore) {
        // Removal comes before the add below; since LogView also defaults to location preference
        // 1, an already-present log view is removed here and then added back.
        for (Enumeration in = viewStore.getViews(); in.hasMoreElements();) {
            IView view = (IView) in.nextElement();
            // The standard view lives in the center.
            if (view.getLocationPreference() == 1) {
                viewStore.remove(view);
            }
        }

        // update current log view
        this.currentLogUpdateViews(data, viewStore);
    }

    /**
     * Get the parent container's objects of the given type
     */
    private Vector getCurrentData(IData data, String type) {
        // Stays null when the lookup throws XError, so callers must handle a null vector.
        Vector childData = null;
        try {
            childData = data.getParentContainer().getObjects(type);
        } catch (XError error) {
        }
        return childData;
    }

    /**
     * Return a Common support singleton.
     */
    public ICommon getCommonHandler() {
        // Lazily created once and reused for every later call.
        if (m_logCommon == null) {
            m_logCommon = new LogCommon();
        }
        return m_logCommon;
    }

    /**
     * Return the table customizer for ISIS table views.
     */
    public ICustomize getViewCustomizerHandler(IView view) {
        ICustomize customizer = null;
        // Only ISIS table views get the customizer; any other view gets null.
        if (view instanceof ISISTableView) {
            if (m_logTableCustomizer == null) {
                m_logTableCustomizer = new TableCustomizer(this);
            }
            customizer = m_logTableCustomizer;
        }
        return customizer;
    }

    public String getId() {
        return "Log Extension";
    }

    /**
     * Drops the view after shutting it down, so a later updateViews builds a fresh one.
     */
    public void shutdown() {
        if (m_currentLogView != null) {
            m_currentLogView.shutdown();
            m_currentLogView = null;
        }

        // close the policy dialog if open
        if (action != null && action.getPolicyDialog().isVisible()) {
            // The dialog is disposed only while it is showing; an action that was created but
            // never opened is left alone.
            action.getPolicyDialog().dispose();
        }
    }

    /**
     * Returns the first Logger in the parent container of data, or null when the lookup failed;
     * element 0 is read without a size check.
     */
    private IData getLoggerObject(IData data) {
        Vector loggers = getCurrentData(data, LOGGER_OBJ);
        return loggers == null ? null : (IData) loggers.elementAt(0);
    }

    /**
     * Replaced each time ConfigletMenu builds a popup and read by shutdown; null until the first
     * menu is built.
     */
    public PolicyAction action;

    /**
     * The view is built once from the first Logger seen; later calls re-add the same instance
     * without calling setLogger, so it keeps the logger it was built with.
     */
    private void currentLogUpdateViews(IData data, IViewStore viewStore) {
        if (m_currentLogView == null) {
            m_currentLogView = new LogView(data);
            m_currentLogView.setPersistent(true);
        }
        viewStore.add(m_currentLogView);
    }

    /*
     * ----------------------------------------- INNER CLASS SECTION ----------------------------------------
     */

    /**
     * This inner class can create the popup menu for the node which is selected.
     */
    protected static class ConfigletMenu extends MenuCustomizerAdapter {
        /**
         * Holds the owner so the menu can call its private getLoggerObject and write its action
         * field.
         */
        private final LogEntryPoint entryPoint;

        protected ConfigletMenu(LogEntryPoint entryPoint) {
            this.entryPoint = entryPoint;
        }

        public void updatePopupMenu(IData data, JPopupMenu menu) {
            IData logger = entryPoint.getLoggerObject(data);
            // With no logger found, the popup is left as it was.
            if (logger == null) {
                return;
            }

            // A new PolicyAction is created on every popup, labelled with the localized LABEL.OPEN
            // text, and it replaces the previous one in the shared field.
            entryPoint.action = new PolicyAction(LogExtensionUtility.getString("LABEL.OPEN"), logger);

            menu.add(entryPoint.action);
        }
    }

    /**
     * Customizes any of the children that have been added.
     */
    protected static class TableCustomizer extends CustomizeAdapter {
        private final LogEntryPoint entryPoint;

        protected TableCustomizer(LogEntryPoint entryPoint) {
            this.entryPoint = entryPoint;
        }

        public void update(IData object, Object customizer) {
            // Only logger containers shown with an ISIS table customizer are changed; any other
            // pairing passes through untouched.
            if (object.isA(LogEntryPoint.LOGGER_CONT) && customizer instanceof vrts.ob.gui.isis.ISISTableViewCustomizer) {
                // Remove all unneeded columns, leave ObjectColumn
                vrts.ob.gui.isis.ISISTableViewCustomizer tableViewCustomizer = (vrts.ob.gui.isis.ISISTableViewCustomizer) customizer;
                // Walks from the last index down, so removing a column does not shift the indices
                // still to be visited.
                for (int i = tableViewCustomizer.getColumnCount() - 1; i >= 0; i--) {
                    TableColumn tc = tableViewCustomizer.getColumn(i);
                    if (!(tc instanceof ObjectColumn)) {
                        tableViewCustomizer.removeColumn(tc);
                    }
                }
            }
        }
    }

    public static void main(String[] args) {

    }
}// End - class LogEntryPoint
