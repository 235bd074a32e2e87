/*
 * Adds Enable and Disable path actions to a menu-bar menu or a popup menu, for one path or a list
 * of paths. Each addMenuItems overload stores its input in static fields, createItems builds the
 * two items, and setItemsEnabled asks PathOpValidator for their state before cleanup clears the
 * fields. All overloads share these static fields, so one build must finish before the next
 * starts.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.onegui.util.MnemonicUtil;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.PathDisableAction;
import vrts.vxvm.ce.gui.actions.PathEnableAction;
import vrts.vxvm.util.objects2.Path;
import vrts.vxvm.util.validators.PathOpValidator;

public class PathMenuFactory {
    private static Vector paths;
    private static JMenuItem enable;
    private static JMenuItem disable;
    private static boolean bPopup;

    public static void addMenuItems(JMenu menu, Path path) {
        // The single-path overloads wrap the path in a new one-element Vector, so the actions and
        // the validators always receive a list.
        paths = new Vector();
        paths.add(path);
        bPopup = false;
        VMenuContainer vmenu = new VMenuContainer(menu);
        createItems(vmenu);
        setItemsEnabled();
    }

    public static void addMenuItems(JMenu menu, Vector paths) {
        // The caller's Vector is stored by reference, so both actions and both validator calls see
        // that same list object.
        PathMenuFactory.paths = paths;
        bPopup = false;
        VMenuContainer vmenu = new VMenuContainer(menu);
        createItems(vmenu);
        setItemsEnabled();
    }

    public static void addMenuItems(JPopupMenu menu, Path path) {
        paths = new Vector();
        paths.add(path);
        bPopup = true;
        VMenuContainer vmenu = new VMenuContainer(menu);
        createItems(vmenu);
        setItemsEnabled();
    }

    public static void addMenuItems(JPopupMenu menu, Vector paths) {
        PathMenuFactory.paths = paths;
        bPopup = true;
        VMenuContainer vmenu = new VMenuContainer(menu);
        createItems(vmenu);
        setItemsEnabled();
    }

    private static void createItems(VMenuContainer vmenu) {
        vmenu.addSeparator();

        PathEnableAction pea = new PathEnableAction(paths);
        enable = vmenu.add(pea);
        // Keyboard mnemonics are set only for menu-bar menus; popup items (bPopup true) get none.
        if (!bPopup) {
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("PathMenuFactory_ENABLE_ID"), enable);
        }
        // The item is tagged with the action's class name through VxVmCommon.setIdentity.
        VxVmCommon.setIdentity(enable, pea.getClass().getName());

        PathDisableAction pda = new PathDisableAction(paths);
        disable = vmenu.add(pda);
        if (!bPopup) {
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("PathMenuFactory_DISABLE_ID"), disable);
        }
        VxVmCommon.setIdentity(disable, pda.getClass().getName());

    }

    private static void setItemsEnabled() {
        // Both items always exist once createItems has run, so no null checks are needed here;
        // called before createItems, these fields would be null.
        enable.setEnabled(PathOpValidator.canEnable(paths));
        disable.setEnabled(PathOpValidator.canDisable(paths));

        cleanup();
    }

    private static void cleanup() {
        paths = null;
        enable = disable = null;
    }

}
