package vrts.ob.gui.isis;

import vrts.ob.gui.views.table.ObTableModel;

/**
 * Model of the console's object table: the objects under the selected node, one per row.
 */
public class ISISTableModel extends ObTableModel {
}
