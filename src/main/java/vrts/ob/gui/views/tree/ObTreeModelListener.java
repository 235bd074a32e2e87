package vrts.ob.gui.views.tree;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * Keeps the tree component in step with its model: after a structure change
 * the changed node is expanded again if it was expanded.
 */
public class ObTreeModelListener implements TreeModelListener {

	protected ObTreeView m_view = null;

	public ObTreeModelListener(ObTreeView view) {
		m_view = view;
	}

	public void treeNodesChanged(TreeModelEvent e) {
	}

	public void treeNodesInserted(TreeModelEvent e) {
	}

	public void treeNodesRemoved(TreeModelEvent e) {
	}

	public void treeStructureChanged(TreeModelEvent e) {
		ObTree tree = m_view.getTreeComponent();
		TreePath path = e.getTreePath();
		if (tree != null && path != null && path.getPathCount() == 1)
			tree.expandPath(path);
	}
}
