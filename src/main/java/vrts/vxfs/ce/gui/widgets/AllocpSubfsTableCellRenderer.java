/*
 * Renders each cell of a volume table from the sub-file-system object built from that row's data,
 * ignoring the cell value Swing passes in. Column 0 shows the volume name with an icon. Later
 * columns show byte counts converted to display units, and which count column 1 shows depends on
 * how many columns the table has. Tables that are not ObTable instances get the default rendering
 * unchanged.
 */
package vrts.vxfs.ce.gui.widgets;

import java.awt.Component;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.views.table.ObTable;
import vrts.ob.gui.views.table.ObTableModel;
import vrts.onegui.vm.util.VNumUtil;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxSubFileSystem;

class AllocpSubfsTableCellRenderer extends DefaultTableCellRenderer {
    private Border m_noFocusBorder = new EmptyBorder(1, 1, 1, 1);

    /**
     * The fixed one-pixel empty border is set once here and takes the place of the usual focus
     * border.
     */
    public AllocpSubfsTableCellRenderer() {
        super();
        setBorder(m_noFocusBorder);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        if (table instanceof ObTable) {
            ObTable obtable = (ObTable)table;
            // The row index selects an entry in the model's row header, so each row must hold an
            // IData for a sub-file-system.
            Vector v = ((ObTableModel)obtable.getModel()).getRowHeader();
            VxSubFileSystem s = null;

            try {
                s = VxFileSystemObjectFactory.createSubFileSystem((IData)v.elementAt(row));
            } catch (InvalidTypeException e) {
                Bug.log(e);
            }

            // display values
            String displayString = null;
            ImageIcon icon = null;

            if (0 == column) {
                displayString = s.getName();
                FSCommon.fsIcon.setCurrentObject(s.getIData());
                icon = FSCommon.fsIcon.getIcon();
            }

            if (1 == column) {
                // In a two-column table column 1 shows free space; otherwise it shows total size,
                // with free space and usage in columns 2 and 3. For example, a four-column table
                // shows name, size, free and usage.
                long blocks = 0;
                if (2 == obtable.getColumnCount())
                    blocks = s.getFree_space_in_bytes();
                else blocks = s.getSize_in_bytes();
                displayString = VNumUtil.sizeToGridDisplayUnits(blocks,
                                                                (byte) 5,
                                                                VNumUtil.SHORT_DISPLAY,
                                                                3,
                                                                1);
                FSCommon.fsIcon.setCurrentObject(s.getIData());
                icon = null;
            }

            if (2 == column) {
                displayString = VNumUtil.sizeToGridDisplayUnits(s.getFree_space_in_bytes(),
                                                                (byte) 5,
                                                                VNumUtil.SHORT_DISPLAY,
                                                                3,
                                                                1);
                FSCommon.fsIcon.setCurrentObject(s.getIData());
                icon = null;
            }

            if (3 == column) {
                displayString = VNumUtil.sizeToGridDisplayUnits(s.getUsage_in_bytes(),
                                                                (byte) 5,
                                                                VNumUtil.SHORT_DISPLAY,
                                                                3,
                                                                1);
                FSCommon.fsIcon.setCurrentObject(s.getIData());
                icon = null;
            }

            // When the column is not 0 to 3, displayString stays null and the text set by the
            // superclass is kept.
            if (null != displayString)
                label.setText(displayString);
            // Runs for every cell so an icon set on the reused label for column 0 is cleared for
            // the other columns.
            label.setIcon(icon);
        }

        return label;
    }
}
