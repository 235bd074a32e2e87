package vrts.ob.gui.isis.alert;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws the severity column of the alert table: the severity label's icon,
 * with the label's tooltip.
 */
public class SeverityCellRenderer extends DefaultTableCellRenderer {

	public SeverityCellRenderer(JTable table) {
		setHorizontalAlignment(CENTER);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
		if (value instanceof JLabel) {
			setIcon(((JLabel) value).getIcon());
			setToolTipText(((JLabel) value).getToolTipText());
		} else {
			setIcon(null);
			setToolTipText(null);
		}
		setText("");
		return this;
	}
}
