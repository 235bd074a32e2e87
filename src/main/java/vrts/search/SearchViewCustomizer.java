package vrts.search;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.MultiSelectCustomizerAdapter;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableViewCustomizer;

/**
 * Table columns for a list of saved queries: description and active state. Multi-select views
 * get it too (the search extension is persistent); it leaves their menus and tool bar alone.
 */
public class SearchViewCustomizer extends MultiSelectCustomizerAdapter
{
	public void update(IData object, Object component)
	{
		if (!(component instanceof ObTableViewCustomizer))
			return;
		ObTableViewCustomizer customizer = (ObTableViewCustomizer) component;
		Vector rows = customizer.getRowHeader();
		if (rows == null || rows.size() == 0 || !((IData) rows.elementAt(0)).isA("VRTS_Query"))
			return;
		ObTableColumn description = new ObTableColumn("description", SearchCommon.resource.getText("QueryPropertyPanel_DESCRIPTION"), null, null);
		ObTableColumn active = new ObTableColumn("active", SearchCommon.resource.getText("QueryPropertyPanel_ACTIVE"), null, null);
		for (int i = 0; i < rows.size(); i++)
		{
			SearchQuery query = new SearchQuery((IData) rows.elementAt(i));
			active.setValue(query.getIData(), SearchCommon.resource.getText(query.getActive() ? "YES_ID" : "NO_ID"));
		}
		customizer.addColumn(description);
		customizer.addColumn(active);
	}
}
