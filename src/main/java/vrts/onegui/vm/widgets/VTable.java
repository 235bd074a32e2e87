package vrts.onegui.vm.widgets;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * The table of the toolkit.
 */
public class VTable extends JTable {

	public VTable() { super(); }

	public VTable(TableModel model) { super(model); }
}
