package vrts.ob.gui.views.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.TimeTicks;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.utils.TimeHelper;

/**
 * Default renderer of object table cells: row objects show their display name, time values
 * the local time (as the property page shows them), other values their text, in the view font of the preferences.
 */
public class ObTableCellRenderer extends DefaultTableCellRenderer {

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		setIcon(null);
		if (value instanceof IData) {
			setText(Integrator.getInstance().getDisplayName((IData) value));
		} else if (value instanceof TimeTicks) {
			setText(TimeHelper.getLocalString(((TimeTicks) value).getTime()));
		} else {
			setText((value == null) ? "" : value.toString());
		}
		if (table != null) setFont(table.getFont());
		return this;
	}
}
