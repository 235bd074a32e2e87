package vrts.vxfs.ce.gui.widgets;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import vrts.vxfs.ce.FSCommon;

/**
 * Three columns: the node from the input vector, an editable Boolean "mount on this node" flag and
 * an editable Boolean read-only flag. Both flags start as false for each node.
 *
 * @see vrts.vxfs.ce.gui.dialogs.ClusterRemountTableModel
 */
public class ClusterMountTableModel extends AbstractTableModel {

	private Vector m_nodes;

	private Vector m_mount = new Vector();

	private Vector m_readOnly = new Vector();

	public int getColumnCount() {
		return 3;
	}

	public int getRowCount() {
		if (m_nodes != null)
			return m_nodes.size();
		else
			return 0;
	}

	/**
	 * Rows past the end return "" or false instead of throwing.
	 */
	public Object getValueAt(int row, int col) {
		if (col == 0) {
			if (m_nodes != null && row < m_nodes.size())
				return m_nodes.get(row);
			return "";
		}
		Vector flags = (col == 1) ? m_mount : m_readOnly;
		if (row < flags.size())
			return flags.get(row);
		return new Boolean(false);
	}

	public void setValueAt(Object val, int row, int col) {
		if (col > 0 && val instanceof Boolean) {
			Vector flags = (col == 1) ? m_mount : m_readOnly;
			if (row < flags.size()) {
				flags.setElementAt(val, row);
				fireTableCellUpdated(row, col);
			}
		}
	}

	public String getColumnName(int col) {
		if (col == 0)
			return FSCommon.resource.getText("RemountFileSystemDialog_NODE_TABLE_HEADER");
		if (col == 1)
			return FSCommon.resource.getText("ClusterMountTable_MOUNT_TABLE_HEADER");
		return FSCommon.resource.getText("ClusterMountTable_READ_ONLY_TABLE_HEADER");
	}

	public Class getColumnClass(int col) {
		return (col == 0) ? String.class : Boolean.class;
	}

	/**
	 * New data resets every flag to false.
	 */
	public void setData(Vector vect) {
		m_nodes = vect;
		m_mount = new Vector();
		m_readOnly = new Vector();
		for (int i = 0; m_nodes != null && i < m_nodes.size(); i++) {
			m_mount.add(new Boolean(false));
			m_readOnly.add(new Boolean(false));
		}
		fireTableDataChanged();
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return columnIndex > 0;
	}
}
