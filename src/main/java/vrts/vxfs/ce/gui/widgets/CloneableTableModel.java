/*
 * Table model whose clone method is public, so any caller can copy it.
 */
package vrts.vxfs.ce.gui.widgets;

import javax.swing.table.TableModel;

public interface CloneableTableModel extends Cloneable, TableModel {
	public Object clone() throws CloneNotSupportedException ;
}
