/*
 * Table renderer that draws a Boolean cell as a left-aligned check box, counting the checked rows
 * in column 0 on each paint so it can show a selected checked row as unchecked once a limit is
 * passed.
 */
package vrts.onegui.vm.renderers;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class VCheckBoxCellRenderer extends JCheckBox implements TableCellRenderer {
	/**
	 * Maximum number of checked rows; 0 or less turns the limit off. Example: with 2 and three
	 * rows checked in column 0, a selected checked cell gives 3-1=2>=2 and is drawn unchecked.
	 */
	public int nMaxSelRowNimber = 0;
	public VCheckBoxCellRenderer()
	{
	   	setHorizontalAlignment(JLabel.LEFT);
	}
	
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
    	int rows =	table.getRowCount();
    	int				selRow=0;
    	DefaultTableModel tmod = (DefaultTableModel)table.getModel();
    	
    	// count the checked rows in column 0
    	for(int n=0;n<rows;n++)
    	{	
    	    // The model must be a DefaultTableModel and every column-0 value a non-null Boolean,
    	    // or the casts fail.
    	    if( ((Boolean)tmod.getValueAt(n, 0)).booleanValue())
    	        selRow++;
    	}
        if (isSelected) {
        	setForeground(table.getSelectionForeground());
        	setBackground(table.getSelectionBackground());
        } else {
        	setForeground(table.getForeground());
        	setBackground(table.getBackground());
        }
        if(value!=null)
        {
        	boolean b = ((Boolean)value).booleanValue() ;
        	// show unchecked once the maximum number of checked rows is exceeded
        	if(nMaxSelRowNimber>0&&isSelected&&b&&(selRow-1)>=nMaxSelRowNimber)
        	{
        		setSelected(false);
        		 return this;
        	}
        	this.setSelected(b);
        }
        return this;
    }

}
