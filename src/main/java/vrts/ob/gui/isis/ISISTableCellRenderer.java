package vrts.ob.gui.isis;

import vrts.ob.gui.views.table.ObTableCellRenderer;

/**
 * Cell renderer of the console's object table.
 */
public class ISISTableCellRenderer extends ObTableCellRenderer {
}
