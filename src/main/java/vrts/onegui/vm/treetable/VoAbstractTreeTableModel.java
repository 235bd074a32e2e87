package vrts.onegui.vm.treetable;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * The common part of tree table models: the root, the listeners, and the tree column, which is
 * the only editable one (so that clicks reach the tree).
 */
public abstract class VoAbstractTreeTableModel implements VoTreeTableModel {

	protected Object root;
	protected EventListenerList listenerList = new EventListenerList();

	public VoAbstractTreeTableModel(Object root)
	{
		this.root = root;
	}

	public Object getRoot() { return root; }

	public boolean isLeaf(Object node) { return getChildCount(node) == 0; }

	public void valueForPathChanged(TreePath path, Object newValue) { }

	public int getIndexOfChild(Object parent, Object child)
	{
		for (int i = 0; i < getChildCount(parent); i++) {
			if (getChild(parent, i).equals(child)) return i;
		}
		return -1;
	}

	public void addTreeModelListener(TreeModelListener l) { listenerList.add(TreeModelListener.class, l); }

	public void removeTreeModelListener(TreeModelListener l) { listenerList.remove(TreeModelListener.class, l); }

	/** Tells the listeners that everything under the node changed. */
	public void fireTreeStructureChanged(Object source, Object[] path)
	{
		Object[] listeners = listenerList.getListenerList();
		TreeModelEvent e = null;
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == TreeModelListener.class) {
				if (e == null) e = new TreeModelEvent(source, path);
				((TreeModelListener) listeners[i + 1]).treeStructureChanged(e);
			}
		}
	}

	/** Tells the listeners that the whole tree changed. */
	public void reload()
	{
		fireTreeStructureChanged(this, new Object[] { root });
	}

	public Class getColumnClass(int column) { return Object.class; }

	public boolean isCellEditable(Object node, int column)
	{
		return getColumnClass(column) == VoTreeTableModel.class;
	}

	public void setValueAt(Object value, Object node, int column) { }
}
