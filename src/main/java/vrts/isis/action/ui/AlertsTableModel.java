/*
 * Table model over the alerts Hashtable with one row per entry: column 0 is the editable Boolean
 * selection flag, and columns 1 to 3 show the friendly name, classification and severity. Rows are
 * found by copying the map's values into a new Vector and indexing it. Row order is therefore the
 * values() order, and edits land on the AlertDetails objects held in the map.
 */
package vrts.isis.action.ui;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import vrts.isis.action.AlertDetails;
import vrts.isis.action.Resources;

/**
 * Used to present all the Alerts in the form of 'AlertSelection' (to be used in the Action Policy)
 * 'Alert Name', 'Alert Classification' and 'Severity'  
 */
class AlertsTableModel extends AbstractTableModel{
	    
	private Hashtable alertsMap_;
	final String[] columnNames = {Resources.getString("ALERT_SELECT"), Resources.getString("ALERT_NAME"), Resources.getString("ALERT_CLASSIFICATION"), Resources.getString("ALERT_SEVERITY") };
	
	public AlertsTableModel(Hashtable alertsMap) {
		alertsMap_ = alertsMap;  
	}
		public int getColumnCount() {
            return columnNames.length;
        }
        public int getRowCount() {
            return alertsMap_.size();
        }
        public String getColumnName(int col) {
            return columnNames[col];
        }
        
        /**
         * Copies the values on every call, so a row index stays valid only while the map is
         * unchanged.
         */
        public AlertDetails getAlertDetailsAt(int row) {
    		Vector values = new Vector(alertsMap_.values());
    		AlertDetails alertDetails = (AlertDetails)values.elementAt(row);
    		return alertDetails;
    	}
        
        public Object getValueAt(int row, int col) {
    		AlertDetails alertDetails = getAlertDetailsAt(row);
	            if (col == 0) {
	            	return alertDetails.isSelected();
	            }
	            else if (col == 1) {
	            	return alertDetails.getFriendlyAlertName();
	            }
	            else if (col == 2) {
	            	return alertDetails.getClassification();
	            }
	            else {
	            	return alertDetails.getSeverity();
	            }
        	}
        
        
        /**
         * Taken from row 0, so column 0 reports Boolean, which JTable renders as a checkbox; this
         * needs at least one row.
         */
        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }
        public boolean isCellEditable(int row, int col) {
        	if (col == 0){
        		return true;
        	}
        	return false;
        }
        /**
         * Only column 0 is written; writes to other columns are ignored.
         */
        public void setValueAt(Object value, int row, int col) {
        	if (col == 0){
        		Vector values = new Vector(alertsMap_.values());
            	AlertDetails alertDetails = (AlertDetails)values.elementAt(row);
                alertDetails.setSelected((Boolean)value);
        	}
        }
        
}
