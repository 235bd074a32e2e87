/*
 * Sets up a JTree with a hidden root, root handles, angled lines, single selection and tooltips.
 * It also holds popup state for its renderer and listeners. The popup-trigger flag and the
 * right-clicked node are static, so they are shared by every ObTree, while the current popup menu
 * is kept per tree. ObTreeCellRenderer reads the popup state to highlight cells,
 * ObTreeEventListener writes m_couldNotSelect, and updateUI installs ObTreeCellRenderer.
 */
package vrts.ob.gui.views.tree;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import vrts.ob.gui.isis.ISISTreeModel;
import vrts.ob.gui.isis.ISISTreeNode;

public class ObTree extends JTree {
   /**
    * Static, so setting it through one tree changes what every ObTree reports.
    */
   private static boolean popupTrigger = false;
   /**
    * Public and static: it can be read or replaced directly as well as through the accessors.
    */
   public static ObTreeNode rightClickedNode = null;
   private JPopupMenu treePopUpMenu = null;
   private boolean m_selectionChanged = false;
   /**
    * Package-private; ObTreeEventListener sets it to true when no tree node can be found for a
    * selected object, and to false otherwise.
    */
   boolean m_couldNotSelect = false;

   public ObTree(TreeModel model) {
      super(model);
      this.setRootVisible(false);
      this.setShowsRootHandles(true);
      this.putClientProperty("JTree.lineStyle", "Angled");
      this.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      // JTree shows renderer tooltips only once it is registered with the shared ToolTipManager.
      ToolTipManager.sharedInstance().registerComponent(this);
   }

   public void setPopupTrigger(boolean popupTrigger) {
      ObTree.popupTrigger = popupTrigger;
   }

   public boolean isPopupTrigger() {
      return popupTrigger;
   }

   public ObTreeNode getRightClickedNode() {
      return rightClickedNode;
   }

   public void setRightClickedNode(ObTreeNode rightClickedNode) {
      ObTree.rightClickedNode = rightClickedNode;
   }

   public void setCurrentPopUp(JPopupMenu treePopUpMenu) {
      this.treePopUpMenu = treePopUpMenu;
   }

   public JPopupMenu getCurrentPopUp() {
      return this.treePopUpMenu;
   }

   public void setSelectionChanged(boolean selectionChanged) {
      this.m_selectionChanged = selectionChanged;
   }

   private void clearChildren(ISISTreeNode node) {
      ISISTreeModel model = (ISISTreeModel)this.getModel();
      int childCount = node.getChildCount();

      for(int i = 0; i < childCount; ++i) {
         // The count is fixed before the loop and the first child is always taken, because each
         // removal through the model shifts the remaining children down.
         MutableTreeNode firstChild = (MutableTreeNode)node.getFirstChild();
         if (firstChild instanceof ISISTreeNode) {
            model.removeNodeFromParent((ISISTreeNode)firstChild);
         } else {
            model.removeNodeFromParent(firstChild);
         }
      }

   }

   public void updateUI() {
      // JComponent construction also calls updateUI, so the tree gets this renderer at creation.
      // Each later look-and-feel change creates a fresh renderer that reads the new UIManager
      // colours.
      this.setCellRenderer(new ObTreeCellRenderer());
      // The selection is saved before super.updateUI so it can be put back afterwards.
      TreePath selectionPath = this.getSelectionPath();
      super.updateUI();
      // restore the selection if the UI change dropped it
      if (this.getSelectionPath() == null && selectionPath != null) {
         this.setSelectionPath(selectionPath);
      }

   }
}
