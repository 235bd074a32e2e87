/*
 * Draws number cells centered: the base table renderer sets the cell up first, then this component
 * is aligned to the center and returned.
 */
package vrts.vxvm.ce.gui.stattasks;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import vrts.ob.gui.views.table.ObTableCellRenderer;

/**
 * This class is the table cell renderer for number values
 */

class NumberCellRenderer extends ObTableCellRenderer {

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
				row, column);

		setHorizontalAlignment(SwingConstants.CENTER);

		return this;
	}

}
