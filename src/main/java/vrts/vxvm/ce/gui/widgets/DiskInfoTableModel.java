/*
 * Read-only, three-column Swing table model whose column titles come from localized resource keys.
 * Callers size the backing array with sendDataSize, fill cells with setValueAt, and then reveal
 * rows with addRows. getRowCount reports only the rows added so far, not the array length, so
 * filled cells beyond rowCount stay hidden from the table.
 */
package vrts.vxvm.ce.gui.widgets;

import javax.swing.table.AbstractTableModel;

import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;

public class DiskInfoTableModel extends AbstractTableModel {
    String[] columnNames;
    int rowCount;
    
    Object[][] data;
        
    public DiskInfoTableModel() {
        super();
	Bug.log(this, "DiskInfoTableModel()");

        rowCount = 0;
        columnNames = new String[] {
	    VxVmCommon.resource.getText("DISK_ID"),
	    VxVmCommon.resource.getText("DISK_CONTAIN_ID"),
	    VxVmCommon.resource.getText("WILL_UPDATED_ID")
        };
    }

    public int getColumnCount(){
	return columnNames.length;
    }

    public int getRowCount() {
	return rowCount;
    }

    public String getColumnName(int col) {
	return columnNames[col];
    }

    public Object getValueAt(int row, int col) {
	return data[row][col];
    }

    public Class getColumnClass(int c) {
	// Reads row 0 of the column, so this throws a NullPointerException if sendDataSize has not run
	// or that cell is still null.
	return getValueAt(0,c).getClass();
    }

    public boolean isCellEditable(int row, int col) {
	return false;
    }

    public void setValueAt(Object value, int row, int col) {
        data[row][col] = value;
        // Notifies listeners so that a table already showing this row repaints the changed cell.
        fireTableCellUpdated(row, col);
    }
    
    /**
     * Replaces the whole array, which drops earlier values, and leaves rowCount unchanged;
     * setValueAt before this call throws a NullPointerException.
     */
    public void sendDataSize(int diskNum) {
	data = new Object[diskNum][3];
    }

    /**
     * Rows become visible only by raising rowCount. The insert event spans the old count to the new
     * count minus one. For example, adding 2 rows to 3 reports rows 3 to 4.
     */
    public void addRows(int rowNum) {
	int firstRow = rowCount;
	rowCount += rowNum;
	fireTableRowsInserted(firstRow,rowCount-1);
    }
}
