package vrts.vxvm.ce.gui.views;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 *   Table cell renderer that shows an ImageIcon value centered in the cell.
 *
 */

public class ColumnIconRenderer extends DefaultTableCellRenderer {

	/**
	 *  implements  TableCellRenderer.
	 *  @param table gives us JTable
	 *  @param value gives us the object to be displayed
	 *  @param isSelected flag whether the object is selected or not
	 *  @param hasFocus flag wehther the object has focus or not
	 *  @param row row number of the object
	 *  @param column column number of the object
	 *  @return Component returns Component to display
	 */
	public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column ){
		// Passing null as the value leaves no text in the cell, so only the icon set below is
		// shown.
		super.getTableCellRendererComponent( table, null, isSelected, hasFocus, row, column );
		// A value that is not an ImageIcon gives a cell with no text.
		if ( value instanceof ImageIcon ){
			setHorizontalAlignment(SwingConstants.CENTER);
			setIcon( (ImageIcon)value );
		} else {
			setIcon( null );
		}
		return this;
	}
}
