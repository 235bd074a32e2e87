package vrts.ob.gui.isis;

import java.util.Comparator;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.views.tree.ITreeNode;
import vrts.ob.gui.views.tree.ITreeViewCustomizer;

/**
 * Handed to a client extension's view customizer for one node of the navigation
 * tree; lets the extension add or remove children and set their order.
 */
public class ISISTreeViewCustomizer implements ITreeViewCustomizer {

	private ISISTreeModel m_model;
	private ISISTreeNode m_currentNode = null;

	public ISISTreeViewCustomizer(ISISTreeModel model) {
		m_model = model;
	}

	public void setCurrentNode(ISISTreeNode node) {
		m_currentNode = node;
	}

	public ITreeNode getCurrentNode() {
		return m_currentNode;
	}

	/** sorts the children of the current node with the given comparator **/
	public void setComparator(Comparator comparator) {
		if (m_currentNode == null) return;
		m_currentNode.setComparator(comparator);
	}

	/** adds a node for the given object under the current node, if none is there **/
	public void addChild(IData data) {
		if (m_currentNode == null || data == null) return;
		java.util.Vector ids = m_currentNode.getIDataChildVector();
		if (ids != null) {
			// not expanded yet: the node is made from the id list when it expands
			if (!ids.contains(data.getId())) ids.add(data.getId());
		} else if (m_currentNode.getChildByID(data.getId()) == null) {
			m_model.insertNodeInto(new ISISTreeNode(data), m_currentNode, -1);
		}
	}

	/** removes the node of the given object from under the current node **/
	public void removeChild(IData data) {
		if (m_currentNode == null || data == null) return;
		ISISTreeNode child = m_currentNode.getChildByID(data.getId());
		if (child != null) m_model.removeNodeFromParent(child);
		java.util.Vector ids = m_currentNode.getIDataChildVector();
		if (ids != null) ids.remove(data.getId());
	}
}
