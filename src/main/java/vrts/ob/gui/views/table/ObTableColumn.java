package vrts.ob.gui.views.table;

import java.util.Comparator;
import java.util.Hashtable;

import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;

/**
 * A column of an object table. By default it shows the value of one property of
 * the row objects; values set with setValue (by client extensions) take precedence.
 */
public class ObTableColumn extends TableColumn implements ITableColumn {

	/** property shown by this column **/
	protected String m_propertyName;

	/** name shown in the header **/
	protected String m_columnName;

	protected Comparator m_comparator = null;

	protected boolean m_sortable = true;

	/** values set for single rows, keyed by row object **/
	protected Hashtable m_values = new Hashtable();

	public ObTableColumn(String propertyName) {
		this(propertyName, propertyName, null, null);
	}

	public ObTableColumn(String propertyName, String columnName, TableCellRenderer renderer, Comparator comparator) {
		super();
		m_propertyName = propertyName;
		m_columnName = (columnName != null) ? columnName : propertyName;
		setIdentifier(m_columnName);
		setHeaderValue(m_columnName);
		setCellRenderer(renderer);
		m_comparator = comparator;
	}

	public String getColumnName() {
		return m_columnName;
	}

	public void setColumnName(String name) {
		m_columnName = name;
		setIdentifier(m_columnName);
		setHeaderValue(m_columnName);
	}

	public String getPropertyName() {
		return m_propertyName;
	}

	public Object getValue(IData item) {
		if (item == null) return null;
		if (m_values.containsKey(item)) return m_values.get(item);
		Property prop = item.getProperty(m_propertyName);
		if (prop == null) return null;
		return prop.getValue();
	}

	public void setValue(IData item, Object value) {
		if (item == null) return;
		if (value == null) m_values.remove(item);
		else m_values.put(item, value);
	}

	public Class getColumnClass() {
		return Object.class;
	}

	public Comparator getComparator() {
		return m_comparator;
	}

	public void setComparator(Comparator comparator) {
		m_comparator = comparator;
	}

	public boolean isSortable() {
		return m_sortable;
	}

	public void setSortable(boolean sortable) {
		m_sortable = sortable;
	}

	/** widest rendered value of this column over the given row objects, in pixels **/
	public int getSizeOfMaximumValue(javax.swing.JTable table, java.util.Vector rows) {
		int max = 0;
		TableCellRenderer renderer = getCellRenderer();
		if (renderer == null) renderer = table.getDefaultRenderer(getColumnClass());
		for (int i = 0; rows != null && i < rows.size(); i++) {
			java.awt.Component c = renderer.getTableCellRendererComponent(table, getValue((IData) rows.elementAt(i)), false, false, i, getModelIndex());
			max = Math.max(max, c.getPreferredSize().width);
		}
		return max;
	}

	public boolean isDragable() {
		return true;
	}
}
