/*
 * Renders allocation policy table cells, adding a yes or no icon in the column whose heading is
 * the localized non-root-users title. The column is identified by its model name rather than its
 * view position, so it is still found after the user reorders columns. Every other column keeps
 * the default text with no icon.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

import vrts.vxfs.FsIconHandler;
import vrts.vxfs.ce.FSCommon;

class AllocpTableCellRenderer extends DefaultTableCellRenderer {
    private Border m_noFocusBorder = new EmptyBorder(1, 1, 1, 1);

    /**
     * The fixed one-pixel empty border is set once and takes the place of the usual focus border.
     */
    public AllocpTableCellRenderer() {
        super();
        setBorder(m_noFocusBorder);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The view index is converted to the model index before the name lookup, because the model
        // names its columns by model position.
        int selColumn = table.getColumnModel().getColumn(column).getModelIndex();
        String selColName = table.getModel().getColumnName(selColumn);
        // The label is reused across cells, so its icon is cleared first and only the
        // non-root-users column can set one again.
        label.setIcon(null);

        if (selColName.equalsIgnoreCase(FSCommon.resource.getString("ALLOCP_ALLOW_NON_ROOT_USERS"))) {
            // Values are compared case-insensitively with the same localized yes and no strings
            // that the table model returns; any other value, such as "-", gets text only.
            if (value.toString().equalsIgnoreCase(FSCommon.resource.getString("ALLOCP_ANYUSER_YES"))) {
                label.setText(value.toString());
                label.setIcon(FsIconHandler.getIcon(FsIconHandler.YES));
            } else if (value.toString().equalsIgnoreCase(FSCommon.resource.getString("ALLOCP_ANYUSER_NO"))) {
                label.setText(value.toString());
                label.setIcon(FsIconHandler.getIcon(FsIconHandler.NO));
            } else {
                label.setText(value.toString());
                label.setIcon(null);
            }
        }

        return label;
    }
}
