/*
 * Holds row objects and columns in two vectors; a cell's value comes from asking the column at
 * that index for its value for the row object. Inserting and removing rows fires row events, and
 * adding or removing columns fires a structure change. The setters and clearTableModel replace the
 * vectors without firing any event, so listeners learn of those changes only if the caller fires
 * one.
 */
package vrts.ob.gui.views.table;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import vrts.ob.ci.dom.IData;

/**
 * Model of an object table: one row per object (the row header) and one
 * ObTableColumn per column (the column header).
 */
public class ObTableModel extends AbstractTableModel {

	/** row objects (IData) **/
	protected Vector m_rowHeader = new Vector();

	/** columns (ObTableColumn) **/
	protected Vector m_columnHeader = new Vector();

	public Vector getRowHeader() {
		return m_rowHeader;
	}

	public void setRowHeader(Vector rows) {
		// A null vector becomes an empty one so that the size calls never see null; a non-null
		// vector is kept as is, so later changes to it show in the model.
		m_rowHeader = (rows != null) ? rows : new Vector();
	}

	public Vector getColumnHeader() {
		return m_columnHeader;
	}

	public void setColumnHeader(Vector columns) {
		m_columnHeader = (columns != null) ? columns : new Vector();
	}

	public void clearTableModel() {
		m_rowHeader = new Vector();
		m_columnHeader = new Vector();
	}

	public int getRowCount() {
		return m_rowHeader.size();
	}

	public int getColumnCount() {
		return m_columnHeader.size();
	}

	public ObTableColumn getColumn(int index) {
		if (index < 0 || index >= m_columnHeader.size()) return null;
		return (ObTableColumn) m_columnHeader.elementAt(index);
	}

	public String getColumnName(int index) {
		ObTableColumn column = getColumn(index);
		return (column == null) ? "" : String.valueOf(column.getHeaderValue());
	}

	public Class getColumnClass(int index) {
		ObTableColumn column = getColumn(index);
		return (column == null) ? Object.class : column.getColumnClass();
	}

	/** index of the column with this identifier or column name, -1 if none **/
	public int getColumnIndex(String name) {
		if (name == null) return -1;
		for (int i = 0; i < m_columnHeader.size(); i++) {
			ObTableColumn column = (ObTableColumn) m_columnHeader.elementAt(i);
			// The identifier is compared before the column name, and the first match wins, so
			// duplicate names resolve to the lowest index.
			if (name.equals(column.getIdentifier()) || name.equals(column.getColumnName()))
				return i;
		}
		return -1;
	}

	public Object getValueAt(int row, int col) {
		// Rows and columns out of range give null instead of an exception.
		if (row < 0 || row >= m_rowHeader.size()) return null;
		ObTableColumn column = getColumn(col);
		if (column == null) return null;
		return column.getValue((IData) m_rowHeader.elementAt(row));
	}

	public boolean isCellEditable(int row, int col) {
		return false;
	}

	public void addRow(IData data) {
		insertRow(data, m_rowHeader.size());
	}

	public void insertRow(IData data, int index) {
		// An out-of-range index appends; for example inserting at 7 into 3 rows puts the row at
		// index 3 and fires an insert for rows 3 to 3.
		if (index < 0 || index > m_rowHeader.size()) index = m_rowHeader.size();
		m_rowHeader.insertElementAt(data, index);
		fireTableRowsInserted(index, index);
	}

	public void removeRow(IData data) {
		// Only the first equal row is removed; a row that is not present is ignored and no event
		// fires.
		int index = m_rowHeader.indexOf(data);
		if (index == -1) return;
		m_rowHeader.removeElementAt(index);
		fireTableRowsDeleted(index, index);
	}

	public void addColumn(ObTableColumn column) {
		m_columnHeader.add(column);
		fireTableStructureChanged();
	}

	public void removeColumn(String name) {
		int index = getColumnIndex(name);
		// Unlike removeRow, an unknown name is an error, not a silent no-op.
		if (index == -1) throw new IllegalArgumentException("No column " + name);
		m_columnHeader.removeElementAt(index);
		fireTableStructureChanged();
	}
}
