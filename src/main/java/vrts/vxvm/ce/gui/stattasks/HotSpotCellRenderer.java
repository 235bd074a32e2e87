package vrts.vxvm.ce.gui.stattasks;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import vrts.ob.gui.views.table.ObTableCellRenderer;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

/**
 * Table cell renderer that shows an I/O level value as a centered icon
 * (low, normal, above normal, critical) instead of text.
 */
class HotSpotCellRenderer extends ObTableCellRenderer {
	private ImageIcon[] icons;

	/**
	 * Icon order fixes the value mapping: 0 low, 1 normal, 2 above normal, 3 critical.
	 */
	HotSpotCellRenderer() {
		icons = new ImageIcon[] { VxVmCommon.images.LOW_IO,
				VxVmCommon.images.NORMAL_IO, VxVmCommon.images.ABOVE_NORMAL_IO,
				VxVmCommon.images.CRITICAL_IO };
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
				row, column);
		// A non-null value must be an Integer from 0 to 3. A null value keeps the superclass
		// rendering.
		if (value != null) {
			int number = ((Integer) value).intValue();
			setHorizontalAlignment(SwingConstants.CENTER);
			// Clears the text so the number does not appear beside the icon.
			setText("");
			setIcon(icons[number]);
		}
		return this;
	}
}
