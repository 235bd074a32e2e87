package vrts.vxvm.ce.gui.widgets.renderers;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.views.table.ObTableCellRenderer;
import vrts.vxvm.ce.VxVmIcon;
import vrts.vxvm.util.objects2.VmObject;

/**
 * Class used as a renderer for a VmObject maintained by a JTable.
 * This renderer makes sures that the icon for an object is shown correctly.
 */
public class TableNameCellRenderer extends ObTableCellRenderer {

	/**
	 * Constructor
	 */
	public TableNameCellRenderer (){
		super();
	}

	/**
	 * This method returns the renderer component for the cell value
	 * of a JTable, in this case the name of a VmObject.
	 */
	public Component getTableCellRendererComponent(  JTable table,
		                                            Object value,
                                                    boolean isSelected,
                                                    boolean hasFocus,
                                                    int row,
                                                    int column){
		super.getTableCellRendererComponent(table,
	                                    value,
	                                    isSelected,
	                                    hasFocus,
	                                    row,
	                                    column);
		String text = "";
		ImageIcon icon;
		VxVmIcon vIcon = null;

		Object value1;

        table.getColumnModel();

		// The icon comes from the model value at this cell, which must be a VmObject. The text
		// comes from the value passed in.
		value1 = table.getValueAt(row, column);

		IData element =  ((VmObject)value1).getIData();
		// A VmObject without IData keeps the superclass rendering and gets no icon or text here.
		if (element == null)
		     return this;
		// A new VxVmIcon is built on each call and pointed at this element to look up its icon.
		vIcon = new VxVmIcon();
		vIcon.setCurrentObject(element);
		icon = vIcon.getIcon();

		text = value.toString();

		setText(text);
        setIcon(icon);
		return this;
	}
}
