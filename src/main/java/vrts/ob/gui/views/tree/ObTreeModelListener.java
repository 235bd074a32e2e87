package vrts.ob.gui.views.tree;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * Keeps the tree component in step with its model: the root, which has no
 * handle of its own, is expanded whenever nodes come or change under it, so
 * the servers and utility nodes at root level stay in sight.
 */
public class ObTreeModelListener implements TreeModelListener {

	protected ObTreeView m_view = null;

	public ObTreeModelListener(ObTreeView view) {
		m_view = view;
	}

	public void treeNodesChanged(TreeModelEvent e) {
	}

	public void treeNodesInserted(TreeModelEvent e) {
		expandRoot(e.getTreePath());
	}

	public void treeNodesRemoved(TreeModelEvent e) {
	}

	public void treeStructureChanged(TreeModelEvent e) {
		expandRoot(e.getTreePath());
	}

	private void expandRoot(TreePath path) {
		ObTree tree = m_view.getTreeComponent();
		if (tree != null && path != null && path.getPathCount() == 1 && !tree.isExpanded(path))
			tree.expandPath(path);
	}
}
