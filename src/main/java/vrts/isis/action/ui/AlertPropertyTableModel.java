/*
 * Read-only table model over a Vector of AlertProperty objects, with one row per property: the
 * name in column 0 and the value in any other column.
 */
package vrts.isis.action.ui;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import vrts.isis.action.AlertProperty;
import vrts.isis.action.Resources;

/**
 * Used to present properties of an Alert in the form 'property name' and 'property value' 
 * associated with a selected alert 
 */
class AlertPropertyTableModel extends AbstractTableModel {
	
	/**
	 * Holds the caller's Vector itself, so the rows follow whatever that Vector contains.
	 */
	private Vector alertProperties_;
	final String[] columnNames = {Resources.getString("ALERT_PROPERTY"), Resources.getString("ALERT_VALUE") };
	
	public AlertPropertyTableModel(Vector properties) {
		alertProperties_ = properties;
	}
		public int getColumnCount() {
            return columnNames.length;
        }
        public int getRowCount() {
            return alertProperties_.size();
        }
        public String getColumnName(int col) {
            return columnNames[col];
        }
        public Object getValueAt(int row, int col) {
            AlertProperty alertProperty = (AlertProperty)alertProperties_.elementAt(row);
            int colset = 0;
            if (col == 0) {
            	return alertProperty.getName();
            }
            else {
            	return alertProperty.getValue();
            }
        }
        
        /**
         * The class comes from row 0, so this needs at least one property.
         */
        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }
        public boolean isCellEditable(int row, int col) {
            return false;
        }
        /**
         * Left empty because no cell is editable.
         */
        public void setValueAt(Object value, int row, int col) {
        }
        
}
