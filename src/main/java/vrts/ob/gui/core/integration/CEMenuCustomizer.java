/*
 * Passes menu-bar and popup-menu updates to every extension in the ExtensionArray, in iterator
 * order. Before each pass it re-enables the Refresh and Rescan actions. Each extension then gets
 * the data plus its interface Vector when one is set, or the shorter overload otherwise. A failure
 * in one extension, including a failed cast to IMenuCustomizer, is caught and logged, so the
 * remaining extensions still run.
 */
package vrts.ob.gui.core.integration;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.extension.MenuCustomizerAdapter;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.MenuUtility;

public class CEMenuCustomizer extends MenuCustomizerAdapter {
    ExtensionArray m_extensions;

    public CEMenuCustomizer(ExtensionArray extensions) {
        m_extensions = extensions;
    }

    /**
     * Looks both items up by action key and re-enables their actions; a missing item is skipped,
     * so a menu bar without Refresh or Rescan causes no error.
     */
    private void resetRefreshRescan(JMenuBar menu) {
        JMenuItem refreshItem = MenuUtility.getMenuItem(menu, "ACTION_REFRESH_MENU");
        JMenuItem rescanItem = MenuUtility.getMenuItem(menu, "ACTION_RESCAN_MENU");
        if (refreshItem != null)
            refreshItem.getAction().setEnabled(true);
        if (rescanItem != null)
            rescanItem.getAction().setEnabled(true);
    }

    private void resetRefreshRescan() {
        resetRefreshRescan(MenuUtility.getMenuBar());
    }

    public void update(IData data, JMenuBar menu) {
        MenuUtility._setActiveMenuBar(menu);
        // Runs before any extension is called, so each extension can still disable Refresh or
        // Rescan for this data, while a disable left over from an earlier call is undone.
        resetRefreshRescan(menu);
        Iterator iter = m_extensions.getInterfaceIterator();
        while (iter.hasNext()) {
            try {
                InterfacesForExtension interfacesForExtension = (InterfacesForExtension) iter.next();
                Vector iFaces = interfacesForExtension.getInterfaces();
                IMenuCustomizer extension = (IMenuCustomizer) interfacesForExtension.getExtensionObject();

                if (Environment.debug)
                    Debug.write("Requesting update menu from: " + extension.getClass());
                // A null interface Vector selects the two-argument overload instead.
                if (iFaces != null) {
                    extension.update(data, menu, iFaces);
                } else
                    extension.update(data, menu);
            } catch (Exception e) {
                if (Environment.debug)
                    Debug.write("Error in updating menus for extensions");
                Debug.write(e);
            }
        }
    }

    public void updatePopupMenu(IData data, JPopupMenu popup) {
        // Resets the items on the menu bar returned by MenuUtility.getMenuBar(), not on the popup
        // being updated.
        resetRefreshRescan();
        Iterator iter = m_extensions.getInterfaceIterator();
        while (iter.hasNext()) {
            try {
                InterfacesForExtension interfacesForExtension = (InterfacesForExtension) iter.next();
                Vector iFaces = interfacesForExtension.getInterfaces();
                IMenuCustomizer extension = (IMenuCustomizer) interfacesForExtension.getExtensionObject();

                if (Environment.debug)
                    Debug.write("Requesting update popupmenu from: " + extension.getClass());
                if (iFaces != null) {
                    extension.updatePopupMenu(data, popup, iFaces);
                } else
                    extension.updatePopupMenu(data, popup);
            } catch (Exception e) {
                if (Environment.debug)
                    Debug.write("Error in updating popup menus for extensions");
                Debug.write(e);
            }
        }
    }
}
