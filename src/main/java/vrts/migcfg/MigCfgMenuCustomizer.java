/*
 * Adds a MigCfgAction to the host's Action menu and to popup menus, but only for objects of type
 * vrts_fs_vxfs; other objects get no entry.
 */
package vrts.migcfg;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.MenuCustomizerAdapter;
import vrts.ob.gui.utils.MenuUtility;

public class MigCfgMenuCustomizer extends MenuCustomizerAdapter {
    /**
     * This menu-bar variant passes true to MigCfgAction and the popup variant below passes false.
     * Both take the parent frame from the menu through MigpolicyPanel.
     */
    void AddPolicyMenu(IData data, JMenu menu) {
        if(data.isA("vrts_fs_vxfs")) {
            Frame parentFrame = MigpolicyPanel.getParentFrame(menu);
            menu.add(new MigCfgAction(data, true, parentFrame));
        }

    }


    void AddPolicyMenu(IData data, JPopupMenu menu) {
        if(data.isA("vrts_fs_vxfs")) {
            Frame parentFrame = MigpolicyPanel.getParentFrame(menu);
            menu.add(new MigCfgAction(data, false, parentFrame));
        }

    }

    public MigCfgMenuCustomizer() {
    }

    public void update(IData data, JMenuBar bar) {
        // Adds to the host's shared Action menu, looked up by key, rather than to the bar passed
        // in. The overload at the end does the same and ignores its vector.
        JMenu actionMenu = (JMenu)MenuUtility.getMenuItem("ACTION_MENU");
        this.AddPolicyMenu(data, actionMenu);
    }


    public void updatePopupMenu(IData data, JPopupMenu menu) {
        this.AddPolicyMenu(data, menu);
    }

    public void updatePopupMenu(IData data, JPopupMenu menu, Vector vector) {
        this.AddPolicyMenu(data, menu);
    }

    public void update(IData data, JMenuBar bar, Vector vector) {
        JMenu actionMenu = (JMenu)MenuUtility.getMenuItem("ACTION_MENU");
        this.AddPolicyMenu(data, actionMenu);
    }
}
