/*
 * Prepares an alert table for display. It loads the user preferences if they are not loaded yet
 * and records the OS type of the given object. It then removes five built-in columns by name and
 * gives the Timestamp and Condition columns localized headers and a width of 200.
 */
package vrts.vxvm.ce.gui.views;

import java.util.Vector;

import vrts.common.preferences.VPreferences;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.views.table.ITableColumn;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.vxvm.ce.VxVmCommon;

public class VmAlertViewCustomizer implements ICustomize {

    private Vector vColumns = null;
    private int OSType = 1;
    private ObTableColumn alertNameCol = new ObTableColumn(
                                VxVmCommon.resource.getText("ALERT_NAME_ID"));
    private ObTableColumn alertTimeCol = new ObTableColumn(
                                VxVmCommon.resource.getText("ALERT_TIME_ID"));
    private ObTableColumn alertConditionCol = new ObTableColumn(
                                VxVmCommon.resource.getText("ALERT_CONDITION_ID"));
    
    public void update(IData object, Object object2) {

        if (VxVmCommon.vup == null) {
            VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);
        }
        
        OSType = VxVmCommon.getOSType(object);

	ObTableViewCustomizer table = (ObTableViewCustomizer)object2;

       	removeColumnInTable("State", table);
       	removeColumnInTable("Severity", table);
       	removeColumnInTable("Description", table);
       	removeColumnInTable("Vendor", table);
       	removeColumnInTable("Displayname", table);

       	// The two width calls below look the columns up by the localized text set here, so they
       	// must run after this relabeling.
       	table.setHeaderValue("Timestamp", VxVmCommon.resource.getText("ALERT_TIME_ID"));
       	table.setHeaderValue("Condition", VxVmCommon.resource.getText("ALERT_CONDITION_ID"));
            table.setColumnWidth(VxVmCommon.resource.getText("ALERT_TIME_ID"), 200);
            table.setColumnWidth(VxVmCommon.resource.getText("ALERT_CONDITION_ID"), 200);
    }

    /**
     * Looks a column up by its header name and removes it. An index of -1 or a null column means
     * the table has no such column, so nothing happens and no error is raised.
     */
    private void removeColumnInTable(String name, Object obj) {

	ObTableViewCustomizer table = (ObTableViewCustomizer)obj;

       	int columns = table.getColumnIndex(name);
	if ( columns != -1) {
     		ITableColumn col = table.getTableColumn(columns);
     		if (col != null) {
                    table.removeColumn(col);
                }
	}
    }
}
