package vrts.ob.gui.isis;

import vrts.ob.gui.views.tree.ObTreeNode;

/**
 * Placeholder node shown under a node while its children are being fetched.
 */
public class DummyTreeNode extends ObTreeNode {

	private String m_name;

	public DummyTreeNode(String name) {
		super(name);
		m_name = name;
		setDisplayName(name);
	}

	public String getName() {
		return m_name;
	}
}
