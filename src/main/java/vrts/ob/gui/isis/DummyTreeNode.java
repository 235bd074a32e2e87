package vrts.ob.gui.isis;

import java.util.Vector;

import vrts.ob.gui.views.tree.ITreeNode;
import vrts.ob.gui.views.tree.ObTreeNode;

/**
 * Placeholder node shown under a node while its children are being fetched. It is a tree node
 * like its neighbours, so the model's duplicate check, which looks at the neighbours of an
 * insertion point among a node's tree nodes, counts it where it stands.
 */
public class DummyTreeNode extends ObTreeNode implements ITreeNode {

	private String m_name;

	public DummyTreeNode(String name) {
		super(name);
		m_name = name;
		setDisplayName(name);
	}

	public String getName() {
		return m_name;
	}

	public Vector getIDataChildren() {
		return null;
	}

	public ITreeNode getParentNode() {
		return getParent() instanceof ITreeNode ? (ITreeNode)getParent() : null;
	}
}
