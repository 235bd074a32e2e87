package vrts.vxvm.ce.gui.menus;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * The menu factories' container: fills either a menu or a popup menu, and
 * also takes actions directly.
 */
public class VMenuContainer extends vrts.onegui.vm.menus.VMenuContainer {

    public VMenuContainer(JMenu menu) {
	super(menu);
    }

    public VMenuContainer(JPopupMenu popup) {
	super(popup);
    }

    public JMenuItem add(Action a) {
	Component c = getComponent();
	if (c instanceof JMenu)
	    return ((JMenu) c).add(a);
	return ((JPopupMenu) c).add(a);
    }
}
