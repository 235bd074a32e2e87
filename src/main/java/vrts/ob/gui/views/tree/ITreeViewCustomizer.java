package vrts.ob.gui.views.tree;

import java.util.Comparator;

import vrts.ob.ci.dom.IData;

/**
 * Given to a client extension's view customizer when a tree node is filled;
 * the extension may add or remove children of the current node and set their order.
 */
public interface ITreeViewCustomizer {

	/** the node being customized **/
	public ITreeNode getCurrentNode();

	/** comparator for the children of the current node **/
	public void setComparator(Comparator comparator);

	/** adds a child node for the object **/
	public void addChild(IData data);

	/** removes the child node of the object **/
	public void removeChild(IData data);
}
