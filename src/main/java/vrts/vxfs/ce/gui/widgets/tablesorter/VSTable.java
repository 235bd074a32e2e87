package vrts.vxfs.ce.gui.widgets.tablesorter;

import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * A JTable that can sort values on basis of selected or default column index alphabetically (Ascending/Decending).
 * This Table provides default implementation for Table sorter.
 */

public class VSTable extends JTable {

    private STableModel m_sTableModel = null;
    private VTableSorter m_tableSorter = new VTableSorter(this);

    public VSTable() {
    	 setAutoResizeMode(AUTO_RESIZE_OFF);
    }

    public VSTable(STableModel i_sTableModel) {
        this();
        initVSTable(i_sTableModel);
    }

    public void initVSTable(STableModel i_sTableModel) {
        setModel(i_sTableModel);
    }
    
    /**
     * Override to register the sorter for sortable models.
     */
    @Override
	public void setModel(TableModel i_tableModel) {

        // JTable's own constructor calls setModel before this class's fields are set. Its default
        // model is not an STableModel, so the sorter is not reached then.
        boolean isSTableModel = false;

        if (i_tableModel instanceof STableModel) {
            m_sTableModel = (STableModel) i_tableModel;
            isSTableModel = true;
        }

        super.setModel(i_tableModel);

        if (isSTableModel) {

            // The sorter copies the model's column settings here, so set them on the model before
            // calling setModel.
            m_tableSorter.setSTableModel(m_sTableModel);

            // Install mouse listener on header
            JTableHeader header = getTableHeader();
            boolean hasSortListener = false;
            for (MouseListener listener : header.getMouseListeners()) {
                if (listener instanceof VSTableHeaderMouseListener) {
                    hasSortListener = true;
                }
            }
            if (!hasSortListener) {
                header.addMouseListener(new VSTableHeaderMouseListener(this));
            }
            header.setDefaultRenderer(new VSTableSortableHeaderRenderer());

            // Sort 1st column in Ascending order by default.
            sortTable(0, SComparator.SORT_ASCENDING);
        }
    }

    private void sortTable(int i_columnModelIndex, int i_sortOrder) {
        m_tableSorter.sortTable(i_columnModelIndex, i_sortOrder);
    }

    public VTableSorter getVTableSorter() {
        return m_tableSorter;
    }

    public STableModel getSTableModel() {
        return m_sTableModel;
    }
}
