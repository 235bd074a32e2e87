package vrts.vxvm.ce.gui.views;

import javax.swing.table.DefaultTableModel;

/**
 * <p>
 * Title: StatTableModel
 * </p>
 * <p>
 * Description: Read-only table model for the statistics table
 * </p>
 */
class StatTableModel extends DefaultTableModel
{
	/**
	 * This method returns the class of the value present in the first row of the specified column
	 * @param modelColumn
	 * @return the column class
	 */ 
	public Class getColumnClass(int modelColumn) 
	{
		// Needs at least one row with a non-null value at row 0 of the column; an empty table or a
		// null first cell throws here, so every cell of a column should share that first cell's
		// class.
		return getValueAt(0, modelColumn).getClass();
	}
	
	/**
	 * This method checks if the table cell is editable
	 * @param rowIndex
	 * @param columnIndex
	 * @return false always, so no cell of the table can be edited
	 */ 
	 public boolean isCellEditable(int rowIndex, int columnIndex) 
	 {
		 return false;
	 }
}
