/*
 * Puts a Search button, labelled from TOOLBAR_SEARCH_ID, at the end of the area's first tool bar.
 * Nothing is added without an object or a tool bar, or while SearchCommon.canSearch is false.
 */
package vrts.search;

import javax.swing.JButton;
import javax.swing.JToolBar;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.IToolBarArea;
import vrts.ob.gui.extension.ToolBarCustomizerAdapter;

/**
 * A Search button on the first tool bar, once some extension has given
 * search types.
 */
public class SearchToolbarCustomizer extends ToolBarCustomizerAdapter
{
	public void update(IData object, IToolBarArea area)
	{
		if (object == null || area == null || area.getToolBars() == null || area.getToolBars().size() == 0)
			return;
		if (!SearchCommon.canSearch())
			return;
		JToolBar toolBar = (JToolBar) area.getToolBars().elementAt(0);
		JButton button = new JButton(new SearchAction(object, SearchCommon.images.SEARCH));
		button.setText(SearchCommon.resource.getText("TOOLBAR_SEARCH_ID"));
		toolBar.add(button);
	}
}
