package vrts.search;

import java.awt.Image;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.gui.core.IView;

/**
 * The results of the last search (SearchCommon.results): one row per found
 * object with its name and type. One instance is shared (SearchCommon.tableView).
 */
public class SearchTableView extends AbstractTableModel implements IView
{
	private JTable table;
	private JScrollPane pane;

	public SearchTableView()
	{
		table = new JTable(this);
		pane = new JScrollPane(table);
	}

	/** Shows SearchCommon.results anew. */
	public void refresh()
	{
		fireTableDataChanged();
	}

	public IData getObjectAt(int row)
	{
		return (IData) rows().elementAt(row);
	}

	private Vector rows()
	{
		return SearchCommon.results == null ? new Vector() : SearchCommon.results;
	}

	public int getRowCount()
	{
		return rows().size();
	}

	public int getColumnCount()
	{
		return 2;
	}

	public String getColumnName(int column)
	{
		return SearchCommon.resource.getText(column == 0 ? "SearchTableView_NAME" : "SearchTableView_TYPE");
	}

	public Object getValueAt(int row, int column)
	{
		IData data = getObjectAt(row);
		if (column == 1)
			return data.getType();
		Property name = data.getProperty("Name");
		return name == null ? data.getId().toString() : String.valueOf(name.getValue());
	}

	public String getID()
	{
		return "SearchTableView";
	}

	public String getTitle()
	{
		return SearchCommon.resource.getText("Tab_RESULTS");
	}

	public JComponent getViewComponent()
	{
		return pane;
	}

	public boolean isPersistent()
	{
		return false;
	}

	public Image getIcon()
	{
		return SearchCommon.images.SEARCH.getImage();
	}

	public int getLocationPreference()
	{
		return ADDITIONAL_PANE;
	}

	public Object clone() throws CloneNotSupportedException
	{
		return this;
	}
}
