package vrts.search;

import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.utils.Actions;
import vrts.ob.gui.utils.I18NUtility;

/**
 * The results of the last search (SearchCommon.results): one row per found
 * object with its name and the display name of its type. One instance is shared
 * (SearchCommon.tableView). As in the console's tables, a row's popup menu is the
 * one its client extension fills, with Properties, and a double click selects
 * the object in the console.
 */
public class SearchTableView extends AbstractTableModel implements IView
{
	private JTable table;
	private JScrollPane pane;

	public SearchTableView()
	{
		table = new JTable(this);
		pane = new JScrollPane(table);
		table.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e)
			{
				if (e.isPopupTrigger())
					showPopupMenu(e);
			}

			public void mouseReleased(MouseEvent e)
			{
				if (e.isPopupTrigger())
					showPopupMenu(e);
			}

			public void mouseClicked(MouseEvent e)
			{
				int row = table.rowAtPoint(e.getPoint());
				if (row != -1 && e.getClickCount() == 2)
					EventHelper.fireObjectSelection(table, getObjectAt(row), getObjectAt(row).getParentContainer());
			}
		});
	}

	/** Selects the row under the mouse and shows its object's popup menu, ending in Properties. */
	void showPopupMenu(MouseEvent e)
	{
		int row = table.rowAtPoint(e.getPoint());
		if (row == -1)
			return;
		table.setRowSelectionInterval(row, row);
		IData data = getObjectAt(row);
		JPopupMenu menu = new JPopupMenu();
		IClientExtension ext = Integrator.getInstance().getClientExtension(data);
		IMenuCustomizer customizer = ext == null ? null : ext.getMenuHandler(data);
		if (customizer != null)
			customizer.updatePopupMenu(data, menu);
		if (menu.getComponentCount() > 0)
			menu.addSeparator();
		JMenuItem properties = new JMenuItem(Actions.getPropertyAction(data));
		properties.setEnabled(true);
		properties.setText(I18NUtility.getLocalString("ACTION.PROPERTY.MENU"));
		menu.add(properties);
		menu.show(table, e.getX(), e.getY());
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
		if (column == 1) {
			// the kind searched for by that very type, else the first kind the object is one of
			Vector types = SearchCommon.getTypes();
			String kind = null;
			for (int i = 0; types != null && i < types.size(); i++) {
				SearchType type = (SearchType) types.elementAt(i);
				if (type.getType().equals(data.getType()))
					return type.getName();
				if (kind == null && data.isA(type.getType()))
					kind = type.getName();
			}
			return kind == null ? data.getType() : kind;
		}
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
