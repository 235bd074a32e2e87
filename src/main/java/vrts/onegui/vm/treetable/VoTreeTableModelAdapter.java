/*
 * Presents a VoTreeTableModel as a Swing table model. Each table row is mapped to the JTree row at
 * the same index, and column calls pass straight through to the tree table model. Expanding or
 * collapsing the tree refreshes the table immediately. Model changes refresh it only later on the
 * event thread, once the tree has rebuilt its rows. A row with no tree path gives null values and
 * is never editable.
 */
package vrts.onegui.vm.treetable;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.TreePath;

/**
 * Shows a tree table model as a table: one row for each visible row of the tree.
 */
public class VoTreeTableModelAdapter extends AbstractTableModel {

	private JTree tree;
	private VoTreeTableModel treeTableModel;

	public VoTreeTableModelAdapter(VoTreeTableModel treeTableModel, JTree tree)
	{
		this.tree = tree;
		this.treeTableModel = treeTableModel;
		// Expanding or collapsing changes which nodes occupy which rows, so the whole table is
		// refreshed. The tree has already recounted its rows when these events arrive.
		tree.addTreeExpansionListener(new TreeExpansionListener() {
			public void treeExpanded(TreeExpansionEvent event) { fireTableDataChanged(); }
			public void treeCollapsed(TreeExpansionEvent event) { fireTableDataChanged(); }
		});
		// Refreshing right away could make the table read row counts that the tree has not yet
		// updated.
		treeTableModel.addTreeModelListener(new TreeModelListener() {
			public void treeNodesChanged(TreeModelEvent e) { delayedFireTableDataChanged(); }
			public void treeNodesInserted(TreeModelEvent e) { delayedFireTableDataChanged(); }
			public void treeNodesRemoved(TreeModelEvent e) { delayedFireTableDataChanged(); }
			public void treeStructureChanged(TreeModelEvent e) { delayedFireTableDataChanged(); }
		});
	}

	public int getColumnCount() { return treeTableModel.getColumnCount(); }

	public String getColumnName(int column) { return treeTableModel.getColumnName(column); }

	public Class getColumnClass(int column) { return treeTableModel.getColumnClass(column); }

	/**
	 * The row count follows the tree's visible rows. For example, a shown root with three children
	 * gives 1 row when collapsed and 4 when expanded.
	 */
	public int getRowCount() { return tree.getRowCount(); }

	/** The tree node shown in the row. */
	public Object nodeForRow(int row)
	{
		// getPathForRow returns null for a row outside the tree's range, and the callers below
		// turn that into null or false.
		TreePath path = tree.getPathForRow(row);
		return (path == null) ? null : path.getLastPathComponent();
	}

	public Object getValueAt(int row, int column)
	{
		Object node = nodeForRow(row);
		return (node == null) ? null : treeTableModel.getValueAt(node, column);
	}

	public boolean isCellEditable(int row, int column)
	{
		Object node = nodeForRow(row);
		return node != null && treeTableModel.isCellEditable(node, column);
	}

	public void setValueAt(Object value, int row, int column)
	{
		Object node = nodeForRow(row);
		if (node != null) treeTableModel.setValueAt(value, node, column);
	}

	/** The table is told after the tree has handled the change. */
	protected void delayedFireTableDataChanged()
	{
		// Queued behind the tree's own handling of the same model event.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() { fireTableDataChanged(); }
		});
	}
}
