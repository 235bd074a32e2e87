package vrts.ob.gui.extension;

import java.util.Vector;

import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;

/**
 * IMenuCustomizer whose interface-bound forms fall back to the plain forms,
 * which add nothing.
 */
public class MenuCustomizerAdapter implements IMenuCustomizer
{
	public void update(IData data, JMenuBar menuBar)
	{
	}

	public void update(IData data, JMenuBar menuBar, Vector interfaces)
	{
		update(data, menuBar);
	}

	public void updatePopupMenu(IData data, JPopupMenu popup)
	{
	}

	public void updatePopupMenu(IData data, JPopupMenu popup, Vector interfaces)
	{
		updatePopupMenu(data, popup);
	}
}
