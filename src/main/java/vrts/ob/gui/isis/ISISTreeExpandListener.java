package vrts.ob.gui.isis;

import java.util.Enumeration;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreePath;

import vrts.ob.gui.views.tree.ObTree;
import vrts.ob.gui.views.tree.ObTreeExpandListener;

public class ISISTreeExpandListener
	extends ObTreeExpandListener
	implements TreeExpansionListener {


	public ISISTreeExpandListener(ObTree tree) {
		super(tree);
	}
	
/**********************************************************************/

	public void treeCollapsed(TreeExpansionEvent event){
	}
	
/**********************************************************************/
	
	/**
	 * Called after a tree node is expanded. Updates every dirty
	 * node among the expanded descendants of the expanded path.
	 */
	public void treeExpanded(TreeExpansionEvent event){
		// Descendants that were expanded before reappear with this node. Each one that is dirty is
		// updated so hidden changes show up.
		TreePath input_path = event.getPath();
		
		Enumeration expanded_nodes =
				m_tree.getExpandedDescendants(input_path);
		if (expanded_nodes == null ) { return; }
		
		while(expanded_nodes.hasMoreElements()){
			Object node = ((TreePath)expanded_nodes.nextElement()).
					getLastPathComponent();
			if(node instanceof ISISTreeNode){
				updateDirtyNode((ISISTreeNode)node);
			}
		}
	}

	
 /**********************************************************************/

	/**
	 * Called before the tree node is expanded. After the default
	 * handling the node to be expanded is updated if it is dirty.
	 */
	public void treeWillExpand(TreeExpansionEvent event){
		// The node itself is updated before its children are shown.
		super.treeWillExpand(event);
		Object node = event.getPath().getLastPathComponent();
		if(node instanceof ISISTreeNode){
			updateDirtyNode((ISISTreeNode)node);
		}
	}
/*********************************************************************/
 
	private void updateDirtyNode(ISISTreeNode isisNode){
		ObjectIdentifier objIdentifier = isisNode.getObjectIdentifier();
		// For a container in state 1073741824L the dirty mark is dropped without any update, so
		// that pending change is never applied.
		if(objIdentifier.m_container.getState()
				== 1073741824L){
			// do nothing if its an offline node
			isisNode.m_dirty = false;
			return;
		}
		if (isisNode.m_dirty){
			ISISTreeModel model = (ISISTreeModel)m_tree.getModel();
			model.onChildChangeNotification(objIdentifier.m_id,
				objIdentifier.m_container);
			// The mark is cleared only after the update, so a node is not updated again until a
			// new child change marks it.
			isisNode.m_dirty = false;
		}
	}
}


/*****************************************************************************/
