package vrts.vxfs.ce.gui.widgets.tablesorter;

import java.util.Arrays;

import javax.swing.table.TableColumn;

/**
 * A TableSorter that can sort values of provided JTable.
 * This class only helps in sorting cells from Alphabetical order.
 *
 */
public class VTableSorter {

    private VSTable m_vsTable;

    private STableModel m_sTableModel = null;
    /**
     * The default comparator. It also holds the current order that the header listener and
     * renderer read, even when a column has its own comparator.
     */
    private SComparator m_sComparator = new VSComparator();
    private SortableColumnsInfo m_sortableColumnsInfo = null;

    /**
     * -1 means no column is chosen, and sortTable() then does nothing.
     */
    private int m_sortedOnColModelIndex = -1;

    /**
     * Constructor ... set JTable reference.
     */
    public VTableSorter(VSTable i_vsTable) {
        m_vsTable = i_vsTable;
    }

    /**
     * Update STableModel reference.
     */
    public void setSTableModel(STableModel i_sTableModel) {
        m_sTableModel = i_sTableModel;

        // Column settings are read from the model only here, so later setSortableColumnsInfo calls
        // on the model are not seen.
        setSortableColumnsInfo(m_sTableModel.getSortableColumnsInfo());
    }

    /**
     * Return STableModel reference.
     */
    public STableModel getSTableModel() {
        return m_sTableModel;
    }

    private void setSortableColumnsInfo(SortableColumnsInfo i_sortableColumnsInfo) {
        m_sortableColumnsInfo = i_sortableColumnsInfo;
    }

    public SortableColumnsInfo getSortableColumnsInfo() {
        return m_sortableColumnsInfo;
    }

    private void setColumnModelIndexForSorting(int i_modelIndex) {
        m_sortedOnColModelIndex = i_modelIndex;
    }

    /**
     * Return column model index the table is sorted on.
     */
    public int getSortedOnColumnModelIndex() {
        return m_sortedOnColModelIndex;
    }

    /**
     * Update sort order to Ascending / Descending.
     */
    public void setOrder(int i_order) {
        // Sets the order on the default comparator only.
        m_sComparator.setOrder(i_order);
    }

    /**
     * Return sorting order.
     */
    public int getOrder() {
        return m_sComparator.getOrder();
    }

    /**
     * Update column index and sort order then table.
     */
    public void sortTable(int i_colModelIndex, int i_order) {

        setColumnModelIndexForSorting(i_colModelIndex);
        setOrder(i_order);
        sortTable();
    }

    /**
     * Update column index and sort order then table.
     */
    public void sortTable(TableColumn i_col, int i_order) {

        sortTable(i_col.getModelIndex(), i_order);
    }

    /**
     * Sort the table on basis of selected column index and sort order.
     */
    public void sortTable() {

        // Skips when no column is chosen or the column settings rule it out. With no settings,
        // every column sorts.
        if ( -1 == m_sortedOnColModelIndex ||
        		( null != m_sortableColumnsInfo && !(m_sortableColumnsInfo.isSortable(m_sortedOnColModelIndex) ) )) {

            return;
        }

        // Values arrive in current row order, so each SObject's index is that row's present
        // position.
        Object[] columnDataVals = m_sTableModel.getColumnDataArray(m_sortedOnColModelIndex);

        Object[] sortableObjs = ColumnDataValuesToSObjectsConverter.getSObjectsForColumnDataValues(columnDataVals);
        if (null == sortableObjs || 0 == sortableObjs.length) {
            return;
        }

        // A column's own comparator takes precedence. The default is used when none is set or
        // there are no settings.
        SComparator comparator = m_sComparator;

        if (null != m_sortableColumnsInfo) {
            comparator = m_sortableColumnsInfo.getSComparator(m_sortedOnColModelIndex);
            if (null == comparator) {
                comparator = m_sComparator;
            }
            comparator.setOrder(m_sComparator.getOrder());
        }

        // Get previously selected row in table
        int selectedIndex = m_vsTable.getSelectedRow();

        // Get sorted vector and update whole table
        Arrays.sort(sortableObjs, comparator);
        // The sort above is stable, so rows with equal text keep their previous relative order.
        int[] rowIdxs = ColumnDataValuesToSObjectsConverter.getRowIndicesBySortedData(sortableObjs);
        if (null == rowIdxs || 0 == rowIdxs.length) {
            return;
        }
        if (null != m_sTableModel) {
            m_sTableModel.setSortedData(rowIdxs);
        }

        // Update selected row to previously selected row
        if (selectedIndex > -1 && selectedIndex < m_vsTable.getRowCount()) {
            // rowIdxs[i] is the old row now at position i; with {2,0,1}, selected row 0 moves to
            // row 1.
            int len = rowIdxs.length;
            for ( int i = 0; i < len; i++ ) {
                if ( selectedIndex == rowIdxs[i]) {
                    m_vsTable.setRowSelectionInterval(i, i);
                    break;
                }
            }
        }
    }
}
