/*
 * Renders the name column of a subdisk table from the IData object stored in the model's row
 * header, ignoring the cell value passed in. Gap entries are labelled with a resource text and
 * every other entry with its object name, and a customised icon is added when one exists.
 */
package vrts.vxvm.ce.gui.widgets.renderers;

import java.awt.Component;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTable;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.views.table.ObTableCellRenderer;
import vrts.ob.gui.views.table.ObTableModel;
import vrts.util.VISISCommon;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.Codes;

/**
 *	Renderer class for SubDisk in SubDiskView.
 */
public class SubdiskCellRenderer extends ObTableCellRenderer {

	/**
	 *	Constructor
	 */
	public SubdiskCellRenderer (){
		super();
	}

	/**
	 *	Renderer method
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

        String label = "";

        // The row object comes from the row header, so the model must be an ObTableModel whose
        // header has an element for every row index.
        ObTableModel timodel = (ObTableModel)table.getModel();
        Vector rowHeader = timodel.getRowHeader();
        //If the row has no data object, just return.
        IData element = (IData)rowHeader.elementAt(row);
        // A row with no data object keeps whatever the superclass rendered from the cell value.
        if (element == null)
            return this;
        VISISObject object = new VISISObject(element);
		// A gap is unused space on the disk and is shown with the resource text rather than a
		// name.
		if (element.isA(Codes.vrts_vxvm_gap))
			label = VxVmCommon.resource.getText("SubDiskView_NOTUSED");
		else
			label = object.getName();

        ImageIcon icon = VISISCommon.getCustomizedIcon(object);

        setText(label);
        // A null icon leaves the icon the superclass set, if any, in place.
        if (icon != null)
            setIcon(icon);
		return this;
	}
}
