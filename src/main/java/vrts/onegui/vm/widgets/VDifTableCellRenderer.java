package vrts.onegui.vm.widgets;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * A table cell renderer of the toolkit.
 */
public class VDifTableCellRenderer extends DefaultTableCellRenderer {

	public VDifTableCellRenderer() { super(); }
}
