/*
 * Loads a node's children lazily the first time the tree is about to expand it, with the wait
 * cursor shown meanwhile. The model does the loading and the tree is then told its structure
 * changed.
 */
package vrts.ob.gui.views.tree;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.TreePath;

import vrts.ob.gui.isis.ISISTreeModel;
import vrts.ob.gui.isis.ISISTreeNode;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.WaitCursorUtility;

public class ObTreeExpandListener implements TreeWillExpandListener {
   public ObTree m_tree;

   public ObTreeExpandListener(ObTree tree) {
      this.m_tree = tree;
   }

   public void treeWillCollapse(TreeExpansionEvent event) {
   }

   public void treeWillExpand(TreeExpansionEvent event) {
      // The wait cursor goes on first, and the finally block hides it on every path, including the
      // early return and exceptions.
      WaitCursorUtility.showWaitCursor(this.m_tree);
      TreePath path = event.getPath();

      try {
         ISISTreeModel model = (ISISTreeModel)this.m_tree.getModel();
         // A node that is not an ISISTreeNode throws here; the catch below logs it.
         ISISTreeNode node = (ISISTreeNode)path.getLastPathComponent();
         // children are loaded only on the first expansion
         if (node.hasExpandedBefore()) {
            return;
         }

         model.expandNode(node);
         // Tells the tree its nodes changed so the layout picks up the new children.
         this.m_tree.treeDidChange();
      } catch (Exception e) {
         // No ExpandVetoException is thrown, so a failed load never blocks the expansion itself.
         Debug.write("Error in Expansion of Tree Node" + e);
         Debug.write(e);
         return;
      } finally {
         WaitCursorUtility.hideWaitCursor(this.m_tree);
      }

   }
}
