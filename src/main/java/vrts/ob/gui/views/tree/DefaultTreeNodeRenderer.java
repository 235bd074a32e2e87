/*
 * Renders tree cells as a JLabel with a folder icon, the node's text and its own selection
 * highlight. The constructor loads the open and closed folder icons, makes greyed copies of them,
 * and reads its colours from the current UIManager. getTreeCellRendererComponent sets text, icon,
 * tooltip and foreground for one cell. It also stores the selected and focus state in fields,
 * because Swing paints the returned component afterwards and paint needs that state. paint fills
 * and outlines only the area from the text start to the preferred width, then lets JLabel draw the
 * icon and text on top. Subclasses can reuse the protected icons and change the selection colours
 * through the setters.
 */
package vrts.ob.gui.views.tree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

import vrts.ob.gui.utils.ImageLoader;

public class DefaultTreeNodeRenderer extends JLabel implements TreeCellRenderer {
   /**
    * The greyed variants are built once in the constructor; this class only picks the normal ones,
    * and subclasses choose the disabled pair.
    */
   protected ImageIcon folderClosed;
   protected ImageIcon folderOpen;
   protected ImageIcon disableFolderClosed;
   protected ImageIcon disableFolderOpen;
   /**
    * Written on every configure call and read by the next paint of the same cell.
    */
   private boolean hasFocus;
   private boolean selected;
   protected Color backgroundSelectionColor;
   /**
    * Taken from UIManager and null if the look and feel has no such key; paint then falls back to
    * getBackground.
    */
   private Color backgroundNonSelectionColor;
   protected Color borderSelectionColor;
   protected Color textSelectionColor;
   private Color textNonSelectionColor;

   public DefaultTreeNodeRenderer() {
      this.folderClosed = ImageLoader.getImageIcon(this.getClass(), "VIP_folder-closed.gif");
      this.folderOpen = ImageLoader.getImageIcon(this.getClass(), "VIP_folder-opened.gif");
      Image image = GrayFilter.createDisabledImage(this.folderClosed.getImage());
      this.disableFolderClosed = new ImageIcon(image);
      image = GrayFilter.createDisabledImage(this.folderOpen.getImage());
      this.disableFolderOpen = new ImageIcon(image);
      this.backgroundSelectionColor = UIManager.getColor("Tree.selectionBackground");
      this.backgroundNonSelectionColor = UIManager.getColor("Tree.textBackground");
      this.borderSelectionColor = UIManager.getColor("Tree.selectionBorderColor");
      this.textSelectionColor = UIManager.getColor("Tree.selectionForeground");
      this.textNonSelectionColor = UIManager.getColor("Tree.textForeground");
      // Adds two pixels of padding on the left and right, none on top or bottom.
      this.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
   }

   public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
      this.hasFocus = hasFocus;
      this.selected = selected;
      Object unused = null;
      // Selection text colour is used only when the cell is both selected and focused; a selected
      // cell without focus uses the normal text colour.
      if (selected && hasFocus) {
         this.setForeground(this.textSelectionColor);
      } else {
         this.setForeground(this.textNonSelectionColor);
      }

      String text = "";
      // An ObTreeNode shows its display name, and any other DefaultMutableTreeNode shows its user
      // object's toString. Any other value, or a null user object, leaves the text empty.
      if (value instanceof DefaultMutableTreeNode) {
         DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
         Object userObject = node.getUserObject();
         if (userObject != null) {
            if (node instanceof ObTreeNode) {
               text = ((ObTreeNode)node).getDisplayName();
            } else {
               text = userObject.toString();
            }
         }
      }

      ImageIcon icon;
      // The open folder needs both expanded and selected; an expanded but unselected node still
      // shows the closed folder.
      if (expanded && selected) {
         icon = this.folderOpen;
      } else {
         icon = this.folderClosed;
      }

      this.setText(text);
      this.setIcon(icon);
      this.setToolTipText(text);
      // Marks the label's layout as stale after the text and icon change, so its size is
      // recomputed for the new content.
      this.invalidate();
      this.revalidate();
      return this;
   }

   public void paint(Graphics graphics) {
      Color background = null;
      if (this.selected) {
         // Clearing the preferred size and asking for it again makes it recompute from the current
         // text and icon, so the highlight width below matches this cell.
         this.setPreferredSize(null);
         this.getPreferredSize();
         background = this.backgroundSelectionColor;
      } else {
         background = this.backgroundNonSelectionColor;
         if (background == null) {
            background = this.getBackground();
         }
      }

      // Stays -1 when no background colour is available; the border rectangle then starts at x =
      // -1.
      int labelStart = -1;
      if (background != null) {
         this.getIcon();
         labelStart = this.getLabelStart();
         graphics.setColor(background);
         if (this.hasFocus) {
            // The fill is drawn only for a focused cell and runs from the text start to the
            // preferred width minus one.
            graphics.fillRect(labelStart, 0, this.getPreferredSize().width - 1 - labelStart, this.getHeight());
         }
      }

      if (this.selected) {
         Color border = null;
         if (this.hasFocus) {
            border = this.borderSelectionColor;
         } else {
            // A selected cell without focus gets its outline in the background colour, not the
            // selection border colour.
            border = background;
         }

         if (border != null) {
            graphics.setColor(border);
            graphics.drawRect(labelStart, 0, this.getPreferredSize().width - 1 - labelStart, this.getHeight() - 1);
         }
      }

      // Called last so the icon and text draw over the fill and border.
      super.paint(graphics);
   }

   // x offset where the text begins, i.e. past the icon and the icon-text gap
   private int getLabelStart() {
      Icon icon = this.getIcon();
      // Example: a 16-pixel icon with a gap of 4 gives 16 + 3 = 19, and a gap of 0 gives 16 +
      // max(0, -1) = 16. The result is 0 when there is no icon or the text is null.
      return icon != null && this.getText() != null ? icon.getIconWidth() + Math.max(0, this.getIconTextGap() - 1) : 0;
   }

   /**
    * Each setter takes effect on the next paint; the non-selection colours have no setters and
    * always come from UIManager.
    */
   public void setBorderSelectionColor(Color borderSelectionColor) {
      this.borderSelectionColor = borderSelectionColor;
   }

   public void setTextSelectionColor(Color textSelectionColor) {
      this.textSelectionColor = textSelectionColor;
   }

   public void setBackgroundSelectionColor(Color backgroundSelectionColor) {
      this.backgroundSelectionColor = backgroundSelectionColor;
   }
}
