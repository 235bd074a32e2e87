/*
 * Adds a single historical-statistics graph item for one IData object to a menu-bar menu or a
 * popup menu, and enables it from the object's historical_stat_flag property. addMenuItems stores
 * the object and the popup mode in static fields. createItems then adds the StatGraphAction item,
 * and setItemsEnabled sets its state before cleanup clears the item.
 */
package vrts.vxvm.ce.gui.menus;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.gui.extension.MenuCustomizerAdapter;
import vrts.onegui.util.MnemonicUtil;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.StatGraphAction;

public class StatMenuFactory extends MenuCustomizerAdapter {
    private static JMenuItem stat_view_historical;
    private static IData object;
    private static boolean bPopup;

    public static void addMenuItems(JMenu menu, IData object) {
        StatMenuFactory.object = object;
        bPopup = false;
        VMenuContainer vmenu = new VMenuContainer(menu);
        createItems(vmenu);
        setItemsEnabled();
    }

    public static void addMenuItems(JPopupMenu menu, IData object) {
        StatMenuFactory.object = object;
        bPopup = true;
        VMenuContainer vmenu = new VMenuContainer(menu);
        createItems(vmenu);
        setItemsEnabled();
    }

    private static void createItems(VMenuContainer vmenu) {
        vmenu.addSeparator();

        StatGraphAction hga = new StatGraphAction(object);
        stat_view_historical = vmenu.add(hga);
        // Mnemonics are set only for menu-bar menus, not for popups.
        if (!bPopup) {
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("STAT_GRAPH_HIST_ID"), stat_view_historical);
        }
        VxVmCommon.setIdentity(stat_view_historical, hga.getClass().getName());
    }

    private static void setItemsEnabled() {
        // The object must be non-null here, since getProperty is called on it directly.
        Property p = object.getProperty("historical_stat_flag");
        // The item is enabled only when the property exists and its Bool value is true. A missing
        // property disables it, and a value that is not a Bool makes the cast throw
        // ClassCastException.
        if ((p != null) && ((Bool)p.getValue()).booleanValue()) {
            stat_view_historical.setEnabled(true);
        } else {
            stat_view_historical.setEnabled(false);
        }

        cleanup();
    }

    private static void cleanup() {
        stat_view_historical = null;
    }
}
