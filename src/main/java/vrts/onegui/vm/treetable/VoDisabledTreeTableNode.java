package vrts.onegui.vm.treetable;

import java.util.Vector;

/**
 * A node of a tree table: its column values, its children and whether it can be chosen.
 * A node that is not enabled is shown grayed (for example an object already moved to the
 * chosen list).
 */
public class VoDisabledTreeTableNode {

	protected Vector data;
	protected Vector children = new Vector();
	protected VoDisabledTreeTableNode parent = null;
	protected boolean enabled = true;

	public VoDisabledTreeTableNode(Vector data)
	{
		this.data = (data == null) ? new Vector() : data;
	}

	/** A node added as the last child of parent. */
	public VoDisabledTreeTableNode(Vector data, VoDisabledTreeTableNode parent)
	{
		this(data);
		if (parent != null) {
			parent.appendChild(this);
			this.parent = parent;
		}
	}

	/** The value of a column, null past the last one. */
	public Object getData(int column)
	{
		return (column >= 0 && column < data.size()) ? data.elementAt(column) : null;
	}

	public Vector getData() { return data; }

	public void setData(Vector data) { this.data = data; }

	public boolean isEnabled() { return enabled; }

	public void setEnabled(boolean enabled) { this.enabled = enabled; }

	public Vector getChildren() { return children; }

	public Object getChildAt(int index) { return children.elementAt(index); }

	public int getChildCount() { return children.size(); }

	public void appendChild(VoDisabledTreeTableNode child) { children.addElement(child); }

	public void removeChild(VoDisabledTreeTableNode child) { children.removeElement(child); }

	public void removeAllChildren() { children.removeAllElements(); }

	public VoDisabledTreeTableNode getParent() { return parent; }

	public void setParent(VoDisabledTreeTableNode parent) { this.parent = parent; }

	public boolean isRoot() { return parent == null; }

	public boolean isLeaf() { return children.isEmpty(); }

	/** The tree shows the first column. */
	public String toString()
	{
		Object o = getData(0);
		return (o == null) ? "" : o.toString();
	}
}
