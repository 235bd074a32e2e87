package vrts.onegui.vm.treetable;

import javax.swing.tree.TreeModel;

/**
 * A tree whose nodes also have column values: the model of a JTreeTable. The column whose class
 * is VoTreeTableModel.class shows the tree itself.
 */
public interface VoTreeTableModel extends TreeModel {

	public int getColumnCount();

	public String getColumnName(int column);

	public Class getColumnClass(int column);

	public Object getValueAt(Object node, int column);

	public boolean isCellEditable(Object node, int column);

	public void setValueAt(Object value, Object node, int column);
}
