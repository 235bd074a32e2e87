/*
 * A two-column Swing table model pairing each mounted node name with an editable Boolean flag. The
 * flags are kept in a second Vector parallel to the node list and are reset to false whenever the
 * node list is replaced. Only the flag column can be edited, and every out-of-range read falls
 * back to an empty string or false.
 */
package vrts.vxfs.ce.gui.dialogs;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import vrts.vxfs.ce.FSCommon;

public class ClusterRemountTableModel extends AbstractTableModel {

	private Vector m_mountedNodes;

	private Vector m_readWrite;

	public ClusterRemountTableModel(Vector inputVector) {
		m_mountedNodes = inputVector;
		if (m_mountedNodes != null) {
			// One false flag per node keeps the two Vectors the same length. With a null list
			// m_readWrite stays null and reads of column 1 return false.
			m_readWrite = new Vector();
			for (int i = 0; i < m_mountedNodes.size(); i++) {
				m_readWrite.add(new Boolean(false));
			}
		}
	}

	public int getColumnCount() {
		return 2;
	}

	public int getRowCount() {
		if (m_mountedNodes != null)
			return m_mountedNodes.size();
		else
			return 0;
	}

	public Object getValueAt(int row, int col) {
		// Any column other than 0 is treated as the flag column.
		if (col == 0) {
			if (m_mountedNodes != null && row < m_mountedNodes.size())
				return m_mountedNodes.get(row);
			else
				return "";
		} else {
			if (m_readWrite != null && row < m_readWrite.size())
				return m_readWrite.get(row);
			else
				return new Boolean(false);
		}
	}

	public void setValueAt(Object val, int row, int col) {

		// Writes to column 0, non-Boolean values or rows past the end are silently ignored.
		if (col == 1) {
			if (val instanceof Boolean && m_readWrite != null
					&& row < m_readWrite.size()) {
				m_readWrite.setElementAt(val, row);
				fireTableCellUpdated(row, col);
			}
		}
	}

	public String getColumnName(int col) {
		if (col == 0) {
			return FSCommon.resource
					.getText("RemountFileSystemDialog_NODE_TABLE_HEADER");
		}
		return FSCommon.resource
				.getText("RemountFileSystemDialog_READ_WRITE_TABLE_HEADER");
	}

	public Class getColumnClass(int col) {
		if (col == 0) {
			return String.class;
		} else {
			return Boolean.class;
		}
	}

	public void setData(Vector vect) {
		m_mountedNodes = vect;
		// With a null Vector the old flags are kept, but getRowCount returns 0, so none of them
		// are shown.
		if (m_mountedNodes != null) {
			m_readWrite = new Vector();
			for (int i = 0; i < m_mountedNodes.size(); i++) {
				m_readWrite.add(new Boolean(false));
			}
		}
		fireTableDataChanged();
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		if (columnIndex == 1)
			return true;
		else
			return false;
	}
}
