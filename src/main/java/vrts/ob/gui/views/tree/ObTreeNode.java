package vrts.ob.gui.views.tree;

import java.util.Comparator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import vrts.ob.ci.dom.IData;

/**
 * Base node of the object trees: a mutable tree node with a display name, an icon,
 * an id, a comparator for its children and a utility-node flag.
 */
public class ObTreeNode extends DefaultMutableTreeNode {

	/** name shown for the node, null to let subclasses decide **/
	private String m_displayName = null;

	/** icon of the node **/
	private ImageIcon m_icon = null;

	/** identifier of the node **/
	private String m_id = null;

	/** comparator used to sort the children, null for the model's default **/
	private Comparator m_comparator = null;

	/** true when the children keep the node's own order instead of the model's **/
	private boolean m_customSorting = false;

	/** true for utility nodes (history, network, favourites ...) **/
	private boolean m_isUtilityNode = false;

	public ObTreeNode() {
		super();
	}

	public ObTreeNode(Object userObject) {
		super(userObject);
	}

	public String getDisplayName() {
		return m_displayName;
	}

	public void setDisplayName(String name) {
		m_displayName = name;
	}

	public ImageIcon getIcon() {
		return m_icon;
	}

	public void setIcon(ImageIcon icon) {
		m_icon = icon;
	}

	public String getId() {
		return m_id;
	}

	public void setId(String id) {
		m_id = id;
	}

	/** the node's own comparator, null when its children use the model's order **/
	public Comparator getComparator() {
		return m_customSorting ? m_comparator : null;
	}

	public void setComparator(Comparator comparator) {
		m_comparator = comparator;
		if (comparator != null) m_customSorting = true;
	}

	public void setCustomSorting(boolean flag) {
		m_customSorting = flag;
	}

	public boolean isUtilityNode() {
		return m_isUtilityNode;
	}

	public void setIsUtilityNode(boolean flag) {
		m_isUtilityNode = flag;
	}

	/** the data object of the node; plain nodes carry none **/
	public IData getDataObject() {
		return null;
	}

	/** tooltip of the node, none by default **/
	public String getTooltip() {
		return null;
	}

	/** lets the node fill the popup menu; plain nodes add nothing **/
	public void updatePopupMenu(JPopupMenu menu) {
	}

	/** the child nodes as a vector **/
	public Vector getChildrenNodes() {
		Vector children = new Vector();
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			children.add(getChildAt(i));
		}
		return children;
	}

	public String toString() {
		String name = getDisplayName();
		return (name != null) ? name : super.toString();
	}
}
