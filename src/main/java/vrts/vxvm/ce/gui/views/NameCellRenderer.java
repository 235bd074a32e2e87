/*
 * Draws a name cell with the base renderer look, then adds the object's own icon and text when the
 * cell holds a VmObject with data.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.views.table.ObTableCellRenderer;
import vrts.vxvm.ce.VxVmIcon;
import vrts.vxvm.util.objects2.VmObject;

class NameCellRenderer extends ObTableCellRenderer {
    public Component getTableCellRendererComponent( 
	JTable table,
        Object value,
        boolean isSelected,
        boolean hasFocus,
        int row,
        int col  ) {


	super.getTableCellRendererComponent( table, value, 
					     isSelected, hasFocus, 
					     row, col);

	table.getColumnModel();
	// The cell value must be a VmObject, or this cast fails.
	VmObject vobj = (VmObject)table.getValueAt( row, col );

	IData obj = vobj.getIData();
	// Without data, the base rendering is kept unchanged.
	if( obj == null ) {
	    return this;
	}

        VxVmIcon icon = new VxVmIcon();
	icon.setCurrentObject( obj );
        ImageIcon image = icon.getIcon();

	setText( value.toString() );
	setIcon( image );

	return this;
    }
	
  
}
