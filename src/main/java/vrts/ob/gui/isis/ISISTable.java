package vrts.ob.gui.isis;

import vrts.ob.gui.views.table.ObTable;

/**
 * The console's object table.
 */
public class ISISTable extends ObTable {

	public ISISTable(ISISTableModel model) {
		super(model);
	}
}
