package vrts.salloc.common.ui;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.salloc.common.AllocatorHelper;

/**
 * renderer for the JTable header that shows the column text in a
 * centered label with a raised bevel border
 *
 */
public class HeaderRenderer extends VPanel 
                            implements TableCellRenderer {

    private VLabel	textLbl;
    
    /**
     * One panel is returned for every header cell, and the "*" shows only until the first render.
     * The raised bevel gives each cell a button look.
     */
    HeaderRenderer() {
        setLayout(new BorderLayout());
	textLbl = new VLabel("*", SwingConstants.CENTER);
	textLbl.setFont(AllocatorHelper.getLabelFont());
	add(textLbl, BorderLayout.CENTER);
	setBorder(BorderFactory.createRaisedBevelBorder());
    }
    
    /**
     * Returns this renderer with its label set to the header value.
     * 
     * @param table  the <code>JTable</code>
     * @param value  the value to assign to the header cell 
     * @param isSelected This parameter is ignored.
     * @param hasFocus This parameter is ignored.
     * @param row This parameter is ignored.
     * @param column This parameter is ignored.
     * @return this renderer
     */
    public Component getTableCellRendererComponent(JTable table, Object value, 
	   boolean isSelected, boolean hasFocus, int row, int column) {        
        // Header values must be non-null.
        textLbl.setText(value.toString());
        return this;
    }
}
