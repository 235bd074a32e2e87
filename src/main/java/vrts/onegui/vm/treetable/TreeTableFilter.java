package vrts.onegui.vm.treetable;

import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreeCellRenderer;

/**
 * Chooses the objects a tree table shows and how: its model and renderers.
 */
public interface TreeTableFilter {

	public VoTreeTableModel getTreeTableModel();

	public TreeCellRenderer getTreeRenderer();

	public TableCellRenderer getTableObjectRenderer();
}
