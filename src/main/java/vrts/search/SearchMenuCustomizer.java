/*
 * Adds the search entries to the console's menus for the selected object. The menu bar gets Search
 * under Tools and, for a VRTS_Query object, Edit and Remove under the action menu. The popup gets
 * Edit and Remove for a query, or Search on a queries group or system group.
 */
package vrts.search;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.MenuCustomizerAdapter;
import vrts.ob.gui.utils.MenuUtility;

/**
 * Tools > Search, and on a saved query's menus Edit and Remove.
 */
public class SearchMenuCustomizer extends MenuCustomizerAdapter
{
	public void update(IData object, JMenuBar menuBar)
	{
		if (object == null)
			return;
		JMenuItem tools = MenuUtility.getMenuItem(menuBar, MenuUtility.TOOLS_MENU);
		// The instanceof test also skips a null result, so a menu bar without that menu is left as
		// it is. Search is offered only while SearchCommon.canSearch holds.
		if (tools instanceof JMenu && SearchCommon.canSearch())
			((JMenu) tools).add(new JMenuItem(new SearchAction(object, SearchCommon.images.SEARCH)));
		JMenuItem actions = MenuUtility.getMenuItem(menuBar, MenuUtility.ACTION_MENU);
		if (actions instanceof JMenu && object.isA("VRTS_Query"))
		{
			SearchQuery query = new SearchQuery(object);
			((JMenu) actions).add(new JMenuItem(new EditQueryAction(query)));
			((JMenu) actions).add(new JMenuItem(new RemoveQueryAction(query)));
		}
	}

	public void updatePopupMenu(IData object, JPopupMenu popup)
	{
		if (object == null)
			return;
		if (object.isA("VRTS_Query"))
		{
			SearchQuery query = new SearchQuery(object);
			popup.add(new JMenuItem(new EditQueryAction(query)));
			popup.add(new JMenuItem(new RemoveQueryAction(query)));
		}
		else if (SearchCommon.canSearch() && (SearchCommon.isQueriesGroup(object) || object.isA("VRTS_SystemGroup")))
			popup.add(new JMenuItem(new SearchAction(object, SearchCommon.images.SEARCH)));
	}
}
