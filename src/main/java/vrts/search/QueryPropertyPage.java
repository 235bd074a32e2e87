package vrts.search;

import vrts.ob.gui.extension.IPropertyPages;

/**
 * Adds the read-only query page (QueryPropertyPanel) to a query's properties.
 */
public class QueryPropertyPage
{
	private QueryPropertyPanel panel;

	public QueryPropertyPage(SearchQuery query, IPropertyPages pages)
	{
		panel = new QueryPropertyPanel(query);
		pages.addPropertyPage(panel);
	}
}
