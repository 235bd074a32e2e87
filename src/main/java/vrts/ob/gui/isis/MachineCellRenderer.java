package vrts.ob.gui.isis;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import vrts.ob.gui.utils.ImageLoader;

/**
 * Draws a host name with the host icon, in the machine browser.
 */
class MachineCellRenderer extends DefaultTableCellRenderer {

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		setIcon(ImageLoader.getImageIcon(getClass(), "VIP_host_16.gif"));
		return this;
	}
}
