package vrts.ob.gui.widgets;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * A table whose cells the user cannot edit.
 */
public class NonEditableTable extends JTable {

	public NonEditableTable(TableModel model) {
		super(model);
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
