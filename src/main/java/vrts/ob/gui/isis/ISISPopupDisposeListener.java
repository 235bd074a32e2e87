/*
 * Tidies up when a tree's context menu is about to hide. It empties the menu, clears the tree's
 * popup-trigger flag, and refreshes the right-clicked node and the lead selected node through
 * nodeChanged. It fires an empty object selection when the lead node is not an ISISTreeNode, or is
 * one without a data object. Nothing is fired when there is no lead path or when the lead node is
 * the right-clicked node.
 */
package vrts.ob.gui.isis;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.views.tree.ObTree;

public class ISISPopupDisposeListener implements PopupMenuListener {

    private ObTree m_tree = null;

    private boolean canDispose = false;


    public ISISPopupDisposeListener(ObTree tree) {
        m_tree = tree;
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {

    }

    public void popupMenuCanceled(PopupMenuEvent e) {

    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {

        Object popup = e.getSource();
        if (!(popup instanceof JPopupMenu))
            return;

        JPopupMenu menu = (JPopupMenu) popup;
        // The menu's items are removed each time it hides, so whatever shows it again must add
        // them back.
        if (menu != null) menu.removeAll();

        m_tree.setPopupTrigger(false);

        // The tree's model must be an ISISTreeModel, or this cast throws ClassCastException.
        ISISTreeModel treeModel = (ISISTreeModel) m_tree.getModel();
        treeModel.nodeChanged(m_tree.getRightClickedNode());

        //Inform listeners that the new node has been selected
        TreeNode leadSelectedNode = null;

        TreePath leadSelectedPath = m_tree.getLeadSelectionPath();

        if (leadSelectedPath != null) {

            leadSelectedNode = (TreeNode) leadSelectedPath.getLastPathComponent();
            treeModel.nodeChanged(leadSelectedNode);

            //Don't do anything when selected node is the one that was context clicked
            if (leadSelectedNode == m_tree.getRightClickedNode()) {

                ;
            } else if (leadSelectedNode instanceof ISISTreeNode) {

                if (((ISISTreeNode) leadSelectedNode).getDataObject() == null)
                    EventHelper.fireObjectSelection(m_tree, null, null);

            } else
                EventHelper.fireObjectSelection(m_tree, null, null);
        }


    }
    
}
