/*
 * Stands in for the web console's (not in the tree) vrts.web.widgets.ListToListSelectionComponent:
 * two lists in a page, the items offered and the items chosen; toString writes them as HTML, and
 * setParameters reads the chosen items back from the submitted form ("selectedItems").
 */
package vrts.web.widgets;

import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ListToListSelectionComponent
{
	public static final String SELECTED = "selectedItems";

	private Vector m_all;
	private Vector m_selected;
	private String m_allTitle;
	private String m_selectedTitle;

	public ListToListSelectionComponent(Vector all, Vector selected, String allTitle, String selectedTitle)
	{
		m_all = all == null ? new Vector() : all;
		m_selected = selected == null ? new Vector() : selected;
		m_allTitle = allTitle;
		m_selectedTitle = selectedTitle;
	}

	public void setParameters(Map parameters)
	{
		Object value = parameters.get(SELECTED);
		m_selected = new Vector();
		if (value instanceof String[]) {
			for (int i = 0; i < ((String[])value).length; i++)
				m_selected.add(((String[])value)[i]);
		} else if (value != null) {
			m_selected.add(value.toString());
		}
	}

	public List getSelectedValues()
	{
		return m_selected;
	}

	public String toString()
	{
		return "<table><tr><td>" + m_allTitle + "</td><td></td><td>" + m_selectedTitle + "</td></tr><tr><td>"
			+ list("allItems", m_all) + "</td><td></td><td>" + list(SELECTED, m_selected) + "</td></tr></table>";
	}

	private static String list(String name, Vector items)
	{
		StringBuffer sb = new StringBuffer("<select name=\"" + name + "\" multiple size=\"8\">");
		for (int i = 0; i < items.size(); i++)
			sb.append("<option>" + items.get(i) + "</option>");
		return sb.append("</select>").toString();
	}
}
