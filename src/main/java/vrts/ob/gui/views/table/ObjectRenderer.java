/*
 * Draws a table cell for an IData value as the display name and icon the shared integrator
 * supplies. If the integrator has no icon, the cell falls back to a folder icon, which is greyed
 * when the object's flags carry the disabled bit. Values that are not IData keep what the default
 * renderer set.
 */
package vrts.ob.gui.views.table;

import java.awt.Component;
import java.awt.Image;

import javax.swing.GrayFilter;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.utils.ImageLoader;

class ObjectRenderer extends DefaultTableCellRenderer {
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      // The superclass call runs first to apply selection colours, font and the value's string;
      // the IData branch below then overwrites the text and icon.
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      if (value == null) {
         // A null value keeps the empty rendering that the superclass set.
         return this;
      } else {
         if (value instanceof IData) {
            IData data = (IData)value;
            ImageIcon displayIcon = ObjectColumn.m_integrator.getDisplayIcon(data);
            String displayName = ObjectColumn.m_integrator.getDisplayName(data);
            // Only the fallback folder icon is ever greyed; an icon from the integrator is used
            // unchanged, whatever the flags are.
            if (displayIcon == null) {
               displayIcon = ImageLoader.getImageIcon(this.getClass(), "VIP_folder-closed.gif");
               // flag 4 marks the object as disabled; show the icon greyed out
               if ((data.getFlags() & 4L) == 4L) {
                  Image image = GrayFilter.createDisabledImage(displayIcon.getImage());
                  displayIcon = new ImageIcon(image);
               }
            }

            this.setText(displayName);
            this.setIcon(displayIcon);
         }

         return this;
      }
   }
}
