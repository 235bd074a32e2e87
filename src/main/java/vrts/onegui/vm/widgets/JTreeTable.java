package vrts.onegui.vm.widgets;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import vrts.onegui.vm.treetable.VoTreeTableModel;
import vrts.onegui.vm.treetable.VoTreeTableModelAdapter;

/**
 * A table whose tree column (the column of class VoTreeTableModel) draws a tree: each row is a
 * visible tree row, and clicks on the tree column open and close nodes. Table and tree share
 * one selection.
 */
public class JTreeTable extends JTable {

	protected TreeTableCellRenderer tree;

	public JTreeTable(VoTreeTableModel treeTableModel)
	{
		super();
		tree = new TreeTableCellRenderer(treeTableModel);
		super.setModel(new VoTreeTableModelAdapter(treeTableModel, tree));

		// one selection for both
		ListToTreeSelectionModelWrapper selectionWrapper = new ListToTreeSelectionModelWrapper();
		tree.setSelectionModel(selectionWrapper);
		setSelectionModel(selectionWrapper.getListSelectionModel());

		setDefaultRenderer(VoTreeTableModel.class, tree);
		setDefaultEditor(VoTreeTableModel.class, new TreeTableCellEditor());
		setShowGrid(false);
		setIntercellSpacing(new Dimension(0, 0));
		// columns keep their widths (the tree column its fitted one); a narrow pane scrolls
		setAutoResizeMode(AUTO_RESIZE_OFF);
		if (tree.getRowHeight() < 1) setRowHeight(18);
		else setRowHeight(tree.getRowHeight());
		fitTreeColumn();
		tree.addTreeExpansionListener(new TreeExpansionListener() {
			public void treeExpanded(TreeExpansionEvent e) { fitTreeColumn(); }
			public void treeCollapsed(TreeExpansionEvent e) { }
		});
	}

	/** Widens the tree column to the open tree, so that names are not cut. */
	protected void fitTreeColumn()
	{
		for (int c = 0; c < getColumnCount(); c++) {
			if (getColumnClass(c) == VoTreeTableModel.class) {
				TableColumn column = getColumnModel().getColumn(c);
				int w = Math.max(120, tree.getPreferredSize().width + 8);
				if (column.getPreferredWidth() < w) column.setPreferredWidth(w);
			}
		}
	}

	public JTree getTree() { return tree; }

	public void updateUI()
	{
		super.updateUI();
		if (tree != null) tree.updateUI();
	}

	public void setRowHeight(int rowHeight)
	{
		super.setRowHeight(rowHeight);
		if (tree != null && tree.getRowHeight() != rowHeight) tree.setRowHeight(getRowHeight());
	}

	/** The tree, painted one row at a time as the renderer of the tree column. */
	public class TreeTableCellRenderer extends JTree implements TableCellRenderer {

		protected int visibleRow;

		public TreeTableCellRenderer(TreeModel model)
		{
			super(model);
			setRootVisible(true);
			setShowsRootHandles(true);
		}

		public void setBounds(int x, int y, int w, int h)
		{
			super.setBounds(x, 0, w, JTreeTable.this.getHeight());
		}

		public void paint(Graphics g)
		{
			g.translate(0, -visibleRow * getRowHeight());
			super.paint(g);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
			visibleRow = row;
			return this;
		}
	}

	/** Passes clicks on the tree column to the tree, so that nodes open and close; it never edits. */
	public class TreeTableCellEditor extends AbstractCellEditor implements TableCellEditor {

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int r, int c)
		{
			return tree;
		}

		public Object getCellEditorValue() { return null; }

		public boolean isCellEditable(EventObject e)
		{
			if (e instanceof MouseEvent) {
				MouseEvent me = (MouseEvent) e;
				for (int counter = getColumnCount() - 1; counter >= 0; counter--) {
					if (getColumnClass(counter) == VoTreeTableModel.class) {
						MouseEvent newME = new MouseEvent(tree, me.getID(), me.getWhen(), me.getModifiers(),
							me.getX() - getCellRect(0, counter, true).x, me.getY(), me.getClickCount(), me.isPopupTrigger());
						tree.dispatchEvent(newME);
						break;
					}
				}
			}
			return false;
		}
	}

	/** Keeps the tree's selection and the table's row selection the same. */
	class ListToTreeSelectionModelWrapper extends DefaultTreeSelectionModel {

		protected boolean updatingListSelectionModel;

		public ListToTreeSelectionModelWrapper()
		{
			super();
			getListSelectionModel().addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) { updateSelectedPathsFromSelectedRows(); }
			});
		}

		ListSelectionModel getListSelectionModel() { return listSelectionModel; }

		public void resetRowSelection()
		{
			if (!updatingListSelectionModel) {
				updatingListSelectionModel = true;
				try {
					super.resetRowSelection();
				} finally {
					updatingListSelectionModel = false;
				}
			}
		}

		protected void updateSelectedPathsFromSelectedRows()
		{
			if (updatingListSelectionModel) return;
			updatingListSelectionModel = true;
			try {
				int min = listSelectionModel.getMinSelectionIndex();
				int max = listSelectionModel.getMaxSelectionIndex();
				clearSelection();
				if (min != -1 && max != -1) {
					for (int counter = min; counter <= max; counter++) {
						if (listSelectionModel.isSelectedIndex(counter)) {
							TreePath selPath = tree.getPathForRow(counter);
							if (selPath != null) addSelectionPath(selPath);
						}
					}
				}
			} finally {
				updatingListSelectionModel = false;
			}
		}
	}
}
