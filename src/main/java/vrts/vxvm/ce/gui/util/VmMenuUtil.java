/*
 * Builds popup menus and updates menu bars for a data object by asking the client extension the
 * Integrator singleton returns for that object for its menu customizer. The popup builders let the
 * customizer add items, add a separator if it added any, and then end with a Properties item. Any
 * exception from the extension is caught and only logged when debug warnings are on, so a popup
 * menu is still returned.
 */
package vrts.vxvm.ce.gui.util;

import java.util.Vector;

import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.utils.Actions;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;

public class VmMenuUtil {

    //==========================================
    // Utility methods to facilitate menu creation
    //==========================================

    public static JPopupMenu getCustomizedPopupMenu(IData data)
    {
        JPopupMenu menu = null;
        Integrator integrator = Integrator.getInstance();
        menu = new JPopupMenu();

        // Catching Exception also covers runtime failures inside the extension or customizer,
        // leaving the menu with whatever was added before the failure.
        try {
            IClientExtension clientExt = integrator.getClientExtension(data);
            if (clientExt != null) {
                IMenuCustomizer menuCustomizer = clientExt.getMenuHandler(data);
                if (menuCustomizer != null) {
                    menuCustomizer.updatePopupMenu(data, menu);
                }
            }
        }
        catch (Exception e) {
            if( Bug.DEBUGWARN) {
                Bug.warn("Error updating object menu");
                Bug.stackTrace(e);
            }
        }

	// Only when the customizer added items, so an otherwise empty menu holds just Properties with
	// no separator above it.
	if(menu.getComponentCount() > 0) {
	    menu.addSeparator();
	}

        // add "Properties" menu item
        JMenuItem item = new JMenuItem(Actions.getPropertyAction(data));
        item.setEnabled(true);
        item.setText(VxVmCommon.resource.getText("PROP_MENU_ITEM"));
        menu.add(item);

	return(menu);
    }

    public static JPopupMenu getCustomizedPopupMenu(Vector datavector)
    {
        Integrator integrator = Integrator.getInstance();

	// Only the first element picks the extension and customizer; the rest of the vector is
	// ignored, and an empty vector makes elementAt throw.
	IData data = (IData)datavector.elementAt(0);
        JPopupMenu menu = null;
        menu = new JPopupMenu();

        try {
            IClientExtension clientExt = integrator.getClientExtension(data);
            if (clientExt != null) {
                IMenuCustomizer menuCustomizer = clientExt.getMenuHandler(data);
                if (menuCustomizer != null) {
                    menuCustomizer.updatePopupMenu(data, menu);
                }
            }
        }
        catch (Exception e) {
            if( Bug.DEBUGWARN) {
                Bug.warn("Error updating object menu");
                Bug.stackTrace(e);
            }
        }

	if(menu.getComponentCount() > 0) {
	    menu.addSeparator();
	}

        // add "Properties" menu item
        JMenuItem item = new JMenuItem(Actions.getPropertyAction(data));
        item.setEnabled(true);
        item.setText(VxVmCommon.resource.getText("PROP_MENU_ITEM"));
        menu.add(item);

	return(menu);
    }

    /**
     * Changes the given menu bar in place; when there is no extension or customizer, or it fails,
     * the bar is left as it was.
     */
    public static void getCustomizedMenu(IData data, JMenuBar menuBar)
    {
	Integrator integrator = Integrator.getInstance();

	try {
            IClientExtension clientExt = integrator.getClientExtension(data);
            if (clientExt != null) {
                IMenuCustomizer menuCustomizer = clientExt.getMenuHandler(data);
                if (menuCustomizer != null) {
                    menuCustomizer.update(data, menuBar);
                }
            }
        }
        catch (Exception e) {
            if( Bug.DEBUGWARN) {
                Bug.warn("Error updating object menu");
                Bug.stackTrace(e);
            }
        }
    }


}
