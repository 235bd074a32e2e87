package vrts.ob.gui.isis.alert;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws the source column of the alert table: the host icon and the host name.
 */
public class SourceCellRenderer extends DefaultTableCellRenderer {

	public SourceCellRenderer(JTable table) {
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		setIcon(IconFactory.getInstance().getHostLabel().getIcon());
		return this;
	}
}
