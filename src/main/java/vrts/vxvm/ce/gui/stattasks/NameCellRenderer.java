package vrts.vxvm.ce.gui.stattasks;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.views.table.ObTableCellRenderer;
import vrts.vxvm.ce.VxVmIcon;
import vrts.vxvm.util.objects2.VmObject;

/**
 * This class is the table cell renderer for object names, shown with the
 * object's icon.
 */
class NameCellRenderer extends ObTableCellRenderer {

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
				row, column);

		TableColumnModel colModel = table.getColumnModel();

		// Every cell in this column must hold a VmObject, or the cast fails.
		VmObject obj = (VmObject) table.getValueAt(row, column);

		IData iData = obj.getIData();

		/** if the object has no data - should not render this row */
		if (iData == null) {
			// The row keeps the superclass text and gets no icon.
			return this;
		}

		VxVmIcon setObj = new VxVmIcon();

		setObj.setCurrentObject(iData);

		ImageIcon image = setObj.getIcon();

		// A null value renders as empty text next to the icon.
		String sValue = new String("");

		if (value != null) {
			sValue = value.toString();
		}

		setText(sValue);
		setIcon(image);
		return this;
	}

}
