/*
 * Wraps either a JMenu or a JPopupMenu and forwards each add and separator call to whichever one
 * it holds, so menu-building code can fill both.
 */
package vrts.onegui.vm.menus;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Lets one piece of code fill either a menu or a popup menu.
 */
public class VMenuContainer {

	/**
	 * Each constructor sets only one of the two fields. The menu is checked first, and the popup
	 * is used whenever the menu is null.
	 */
	private JMenu menu = null;
	private JPopupMenu popup = null;

	public VMenuContainer(JMenu menu) { this.menu = menu; }

	public VMenuContainer(JPopupMenu popup) { this.popup = popup; }

	public Component add(Component c)
	{
		if (menu != null) return menu.add(c);
		return popup.add(c);
	}

	public JMenuItem add(JMenuItem item)
	{
		if (menu != null) return menu.add(item);
		return popup.add(item);
	}

	public JMenuItem add(Action a)
	{
		if (menu != null) return menu.add(a);
		return popup.add(a);
	}

	public void addSeparator()
	{
		if (menu != null) menu.addSeparator();
		else popup.addSeparator();
	}

	public Component getComponent() { return (menu != null) ? (Component) menu : popup; }
}
