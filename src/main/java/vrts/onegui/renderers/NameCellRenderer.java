/*
 * Table renderer for a name column: after the standard rendering it fetches the row's data object,
 * wraps it as a VISISObject and shows its name, plus a customized icon when one exists.
 */
package vrts.onegui.renderers;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.views.table.ObTableCellRenderer;
import vrts.ob.gui.views.table.ObTableModel;
import vrts.util.VISISCommon;
import vrts.util.objects.VISISObject;

public class NameCellRenderer extends ObTableCellRenderer {
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Row data comes from the model's row header at this row index, not from the cell value.
        IData data = (IData)((ObTableModel)table.getModel()).getRowHeader().elementAt(row);
        if (data == null) {
            return this;
        } else {
            VISISObject object = new VISISObject(data);
            String name = object.getName();
            ImageIcon customizedIcon = VISISCommon.getCustomizedIcon(object);
            this.setText(name);
            // Without a customized icon, the icon left by the superclass call stays.
            if (customizedIcon != null) {
                this.setIcon(customizedIcon);
            }

            return this;
        }
    }
}
