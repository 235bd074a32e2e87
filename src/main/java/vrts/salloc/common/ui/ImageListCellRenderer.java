/*
 * Draws each list row as its value's toString next to an optional icon shared by all rows, using
 * the list's selection or normal colors, font, enabled state and orientation.
 */
package vrts.salloc.common.ui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * This class enables rendering of an Icon as a per row Image in a JList.
 * */

public class ImageListCellRenderer extends DefaultListCellRenderer{
    /**
     * The same icon is used for every row; null means text only.
     */
    private Icon icon;
    
    
    public ImageListCellRenderer(Icon icon) {            
	this.icon = icon;
    }
    
    public Component getListCellRendererComponent(
					    JList list,
					    Object value,
					    int index,
					    boolean isSelected,
					    boolean cellHasFocus)
    {
	setComponentOrientation(list.getComponentOrientation());
	
	if (isSelected) {
	    setBackground(list.getSelectionBackground());
	    setForeground(list.getSelectionForeground());
	} else {
	    setBackground(list.getBackground());
	    setForeground(list.getForeground());
	}
	
	// Values must be non-null, because toString is called on each of them.
	setText(value.toString());
	if (icon != null) {
	    setIcon(icon);
	    setHorizontalAlignment(SwingConstants.LEFT);
	}
	
	setEnabled(list.isEnabled());
	setFont(list.getFont());
	// noFocusBorder is the empty border inherited from DefaultListCellRenderer.
	setBorder((cellHasFocus) ?
		  UIManager.getBorder("List.focusCellHighlightBorder") :
		  noFocusBorder);
	
	return this;
    }
}
