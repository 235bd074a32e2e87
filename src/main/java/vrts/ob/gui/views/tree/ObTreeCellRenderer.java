/*
 * Specializes the default renderer for ObTree. It applies the preferred view font and lets the
 * superclass set colours and focus state, repeating that call with a forced selected look while a
 * popup is showing. It then replaces the text, tooltip and icon from the ObTreeNode. When the node
 * has no icon of its own, it picks an open or closed folder, and uses the greyed version if the
 * node's IData has flag 4 set. Only ObTree can host this renderer.
 */
package vrts.ob.gui.views.tree;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.preferences.PreferenceManager;

public class ObTreeCellRenderer extends DefaultTreeNodeRenderer {
   DefaultMutableTreeNode nodeToPaint = null;

   public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
      // Installing this renderer on any other JTree fails here with a ClassCastException.
      ObTree obTree = (ObTree)tree;
      // The font is read from preferences for each cell, so a change shows on the next repaint.
      this.setFont(PreferenceManager.getPreferenceManager().getViewFont());
      ImageIcon icon = null;
      // The first call uses the real state; the calls below only override the selected and focus
      // fields that paint reads.
      super.getTreeCellRendererComponent(obTree, value, selected, expanded, leaf, row, hasFocus);
      // while a popup is shown, paint the right-clicked node and the lead selection as selected
      if (obTree instanceof ObTree && obTree.isPopupTrigger()) {
         if (value == obTree.getRightClickedNode()) {
            // The right-clicked node is drawn selected and focused, with fill and border. The lead
            // selection is drawn selected without focus, so it gets only an outline in the
            // background colour.
            super.getTreeCellRendererComponent(obTree, value, true, expanded, leaf, row, true);
         } else {
            TreePath leadSelectionPath = obTree.getLeadSelectionPath();
            if (leadSelectionPath != null && value == leadSelectionPath.getLastPathComponent()) {
               super.getTreeCellRendererComponent(obTree, value, true, expanded, leaf, row, false);
            }
         }
      }

      int disabled = 0;
      // Values that are not ObTreeNode end up with this text, no tooltip and no icon, which
      // replaces what the superclass set.
      String text = "test";
      String tooltip = null;
      if (value instanceof ObTreeNode) {
         ObTreeNode node = (ObTreeNode)value;
         text = node.getDisplayName();
         tooltip = node.getTooltip();
         // The node's own icon wins; the folder icons are only a fallback.
         icon = node.getIcon();
         if (icon == null) {
            disabled = 0;
            if (node.getUserObject() instanceof IData && (((IData)node.getUserObject()).getFlags() & 4L) == 4L) {
               disabled = 1;
            }

            // Example: an expanded, selected node with flag 4 gets disableFolderOpen; the same
            // node unselected gets disableFolderClosed.
            if (expanded && selected) {
               if (disabled == 0) {
                  icon = this.folderOpen;
               } else {
                  icon = this.disableFolderOpen;
               }
            } else if (disabled == 0) {
               icon = this.folderClosed;
            } else {
               icon = this.disableFolderClosed;
            }
         }
      }

      this.setText(text);
      this.setToolTipText(tooltip);
      this.setIcon(icon);
      return this;
   }
}
