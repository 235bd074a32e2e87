package vrts.ob.gui.views.tree;

import java.util.Comparator;
import java.util.Vector;

import vrts.ob.ci.dom.IData;

/**
 * A node of the navigation tree as client extensions see it.
 */
public interface ITreeNode {

	/** the data object this node stands for **/
	public IData getDataObject();

	/** the IData objects that are the children of this node **/
	public Vector getIDataChildren();

	/** the parent node, null at the top **/
	public ITreeNode getParentNode();

	/** comparator that orders the children of this node **/
	public void setComparator(Comparator comparator);

	/** the child nodes **/
	public Vector getChildrenNodes();
}
