package vrts.ob.gui.views.tree;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Turns a tree selection into an object selection event of the view.
 */
public class ObTreeSelectionListener implements TreeSelectionListener {

	protected ObTreeView m_view = null;

	public ObTreeSelectionListener(ObTreeView view) {
		m_view = view;
	}

	public void valueChanged(TreeSelectionEvent e) {
		TreePath path = e.getNewLeadSelectionPath();
		if (path == null) return;
		ObTree tree = m_view.getTreeComponent();
		// a popup on another node must not change the selected object
		if (tree != null && tree.isPopupTrigger()) return;
		Object node = path.getLastPathComponent();
		if (node instanceof TreeNode)
			m_view.fireSelectionEvent((TreeNode) node);
	}
}
