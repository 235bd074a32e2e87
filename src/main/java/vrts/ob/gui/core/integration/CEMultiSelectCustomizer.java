/*
 * Passes multi-selection updates to every extension in the ExtensionArray: a single-object update,
 * the menu bar, the popup menu and the toolbar. The three multi-select paths first compute the
 * interfaces shared by all selected IData objects, once per call. They pass that Vector to each
 * extension whose isInterfaceEnabled() is true. Extensions that return false get the overload
 * without interfaces, and so does every extension when no shared interface exists. Each extension
 * runs inside its own try block, so an exception or failed cast is logged and the loop moves on.
 */
package vrts.ob.gui.core.integration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.extension.IMultiSelectCustomizer;
import vrts.ob.gui.extension.IToolBarArea;
import vrts.ob.gui.extension.MultiSelectCustomizerAdapter;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.MenuUtility;

public class CEMultiSelectCustomizer extends MultiSelectCustomizerAdapter {
    ExtensionArray m_extensions;

    public CEMultiSelectCustomizer(ExtensionArray extensions) {
        m_extensions = extensions;
    }

    /**
     * Casts each extension to ICustomize rather than IMultiSelectCustomizer and passes the single
     * data object and component through unchanged.
     */
    public void update(IData data, Object component) {
        Iterator iter = m_extensions.getInterfaceIterator();
        while (iter.hasNext()) {
            try {
                InterfacesForExtension interfacesForExtension = (InterfacesForExtension) iter.next();
                Vector iFaces = interfacesForExtension.getInterfaces();
                ICustomize extension = (ICustomize) interfacesForExtension.getExtensionObject();

                if (Environment.debug)
                    Debug.write("Requesting update from: " + extension.getClass());
                if (iFaces != null) {
                    extension.update(data, component);
                } else
                    extension.update(data, component);
            } catch (Exception e) {
                if (Environment.debug)
                    Debug.write("Error in updating multiselect for extensions");
                Debug.write(e);
            }
        }
    }

    public void updateMenubar(Vector data, JMenuBar menu) {
        // Records the menu bar as active before any extension is called, as
        // CEMenuCustomizer.update also does.
        MenuUtility._setActiveMenuBar(menu);

        Iterator iter = m_extensions.getInterfaceIterator();
        // Computed once outside the loop, so every extension receives the same Vector instance; a
        // change one extension makes to it is seen by the extensions after it.
        Vector iFaces = getCommonInterfaces(data);
        while (iter.hasNext()) {
            try {
                InterfacesForExtension interfacesForExtension = (InterfacesForExtension) iter.next();
                IMultiSelectCustomizer extension = (IMultiSelectCustomizer) interfacesForExtension
                        .getExtensionObject();
                if (Environment.debug)
                    Debug.write("Requesting update from: " + extension.getClass());
                // Extensions that opt out of interface filtering always get the two-argument call,
                // even when common interfaces exist; continue skips the branch below.
                if (!extension.isInterfaceEnabled()) {
                    extension.updateMenubar(data, menu);
                    continue;
                }

                if (iFaces != null)
                    extension.updateMenubar(data, menu, iFaces);
                else
                    extension.updateMenubar(data, menu);
            } catch (Exception e) {
                if (Environment.debug)
                    Debug.write("Error in updating multiselect for extensions");
                Debug.write(e);
            }
        }
    }

    public void updatePopupMenu(Vector data, JPopupMenu menu) {
        Iterator iter = m_extensions.getInterfaceIterator();
        Vector iFaces = getCommonInterfaces(data);
        while (iter.hasNext()) {
            try {
                InterfacesForExtension interfacesForExtension = (InterfacesForExtension) iter.next();
                IMultiSelectCustomizer extension = (IMultiSelectCustomizer) interfacesForExtension
                        .getExtensionObject();
                if (Environment.debug)
                    Debug.write("Requesting popup update from: " + extension.getClass());

                if (!extension.isInterfaceEnabled()) {
                    extension.updatePopupMenu(data, menu);
                    continue;
                }

                if (iFaces != null)
                    extension.updatePopupMenu(data, menu, iFaces);
                else
                    extension.updatePopupMenu(data, menu);
            } catch (Exception e) {
                if (Environment.debug)
                    Debug.write("Error in updating popup multiselect for extensions");
                Debug.write(e);
            }
        }
    }

    public void updateToolbar(Vector data, IToolBarArea toolbar) {
        Iterator iter = m_extensions.getInterfaceIterator();
        Vector iFaces = getCommonInterfaces(data);
        while (iter.hasNext()) {
            try {
                InterfacesForExtension interfacesForExtension = (InterfacesForExtension) iter.next();
                IMultiSelectCustomizer extension = (IMultiSelectCustomizer) interfacesForExtension
                        .getExtensionObject();
                if (Environment.debug)
                    Debug.write("Requesting Toolbar update from: " + extension.getClass());
                if (!extension.isInterfaceEnabled()) {
                    extension.updateToolbar(data, toolbar);
                    continue;
                }

                if (iFaces != null)
                    extension.updateToolbar(data, toolbar, iFaces);
                else
                    extension.updateToolbar(data, toolbar);
            } catch (Exception e) {
                if (Environment.debug)
                    Debug.write("Error in updating toolbar multiselect for extensions");
                Debug.write(e);
            }
        }
    }

    // Intersection of the interfaces supported by every selected object.
    private Vector getCommonInterfaces(Vector data) {
        // A null or empty selection yields null, which the callers treat as a cue to use the
        // overload without interfaces.
        if ((data == null) || (data.size() == 0))
            return null;
        ArrayList iFaces = new ArrayList();
        int i;
        int len = data.size();
        // The first object's interface list seeds the result and is trimmed in place, so the
        // Vector returned by its queryInterfaces() is itself modified.
        Vector commonIfaces = ((IData) data.elementAt(0)).queryInterfaces();
        if ((commonIfaces == null) || (commonIfaces.size() == 0))
            return null;
        for (i = 1; i < len; i++) {
            int numCommonIFaces = commonIfaces.size();
            Vector ifaces = ((IData) data.elementAt(i)).queryInterfaces();
            // If any later object reports null, no interface can be common, so the method returns
            // null at once.
            if (ifaces == null)
                return null;
            // Walks backwards so that remove(j) only shifts elements already checked. Example: a
            // first object with {A,B,C} and a second with {B,C,D} leave {B,C}; a third with {C}
            // leaves {C}; a fourth with {D} empties the list.
            for (int j = numCommonIFaces - 1; j >= 0; j--) {
                if (!ifaces.contains(commonIfaces.elementAt(j))) {
                    commonIfaces.remove(j);
                }
            }
        }

        // An intersection that ends up empty is reported as null rather than as an empty Vector,
        // matching the early returns.
        if ((commonIfaces == null) || (commonIfaces.size() == 0))
            return null;
        return commonIfaces;
    }

}
