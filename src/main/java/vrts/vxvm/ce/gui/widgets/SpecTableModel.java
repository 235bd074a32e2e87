/*
 * Read-only one-column table model with a localized title. The row count is fixed by the size
 * given at construction. Cells stay null until setValueAt fills them and notifies listeners.
 */
package vrts.vxvm.ce.gui.widgets;

import javax.swing.table.AbstractTableModel;

import vrts.vxvm.ce.VxVmCommon;

public class SpecTableModel extends AbstractTableModel {
    
    final String[] columnNames = {
	VxVmCommon.resource.getText("SPECIFICATION_TBL_TITLE")};
    
    Object[][] data;
    
    /**
     * dataSize must not be negative, or the array allocation throws NegativeArraySizeException; 0
     * gives an empty table.
     */
    public SpecTableModel(int dataSize) {
	data = new Object[dataSize][1];
    }

    public int getColumnCount() {
	return columnNames.length;
    }

    public int getRowCount() {
	return data.length;
    }

    public String getColumnName(int col) {
	return columnNames[col];
    }

    public Object getValueAt(int row, int col) {
	return data[row][col];
    }

    public boolean isCellEditable(int row, int col) {
	return false;
    }

    public void setValueAt(Object value, int row, int col) {
        data[row][col] = value;
        fireTableCellUpdated(row, col);
    }
}
