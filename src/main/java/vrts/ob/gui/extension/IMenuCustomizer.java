package vrts.ob.gui.extension;

import java.util.Vector;

import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;

/**
 * Lets an extension add items to the menu bar and to the popup menu of the
 * selected object. The forms with a Vector receive the interfaces the
 * extension is bound to for that object.
 */
public interface IMenuCustomizer
{
	public void update(IData data, JMenuBar menuBar);

	public void update(IData data, JMenuBar menuBar, Vector interfaces);

	public void updatePopupMenu(IData data, JPopupMenu popup);

	public void updatePopupMenu(IData data, JPopupMenu popup, Vector interfaces);
}
