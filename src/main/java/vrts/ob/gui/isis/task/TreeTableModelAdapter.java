package vrts.ob.gui.isis.task;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import vrts.ob.ci.dom.IData;

/**
 * Table model of the task view: one task object per row. Every cell's value is
 * the row's task object; the column's renderer shows the part it stands for.
 */
public class TreeTableModelAdapter extends AbstractTableModel {

	private String[] m_columns;
	private Vector m_rows = new Vector();

	public TreeTableModelAdapter(String[] columns) {
		m_columns = columns;
	}

	public int getRowCount() {
		return m_rows.size();
	}

	public int getColumnCount() {
		return m_columns.length;
	}

	public String getColumnName(int column) {
		return m_columns[column];
	}

	public Object getValueAt(int row, int column) {
		return (row < 0 || row >= m_rows.size()) ? null : m_rows.elementAt(row);
	}

	public Vector getRows() {
		return m_rows;
	}

	/** replaces the rows that belong to one server with the given tasks **/
	public void setRows(Vector rows) {
		m_rows = (rows == null) ? new Vector() : rows;
		fireTableDataChanged();
	}

	public IData getRow(int row) {
		return (IData) getValueAt(row, 0);
	}
}
