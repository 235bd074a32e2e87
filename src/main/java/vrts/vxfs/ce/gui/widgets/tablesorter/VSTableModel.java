/*
 * Abstract base for sortable models that only stores the SortableColumnsInfo given to it; the
 * no-argument constructor leaves it null, which the sorter reads as every column being sortable
 * with its default comparator.
 */
package vrts.vxfs.ce.gui.widgets.tablesorter;

import javax.swing.table.AbstractTableModel;

public abstract class VSTableModel extends AbstractTableModel implements STableModel {

    private SortableColumnsInfo m_sortableColumnsInfo = null;

    public VSTableModel() {
        this(null);
    }

    public VSTableModel(SortableColumnsInfo i_sortableColumnsInfo) {

        setSortableColumnsInfo(i_sortableColumnsInfo);
    }

    @Override
    public SortableColumnsInfo getSortableColumnsInfo() {
        return m_sortableColumnsInfo;
    }

    @Override
    public void setSortableColumnsInfo(SortableColumnsInfo i_sortableColumnsInfo) {
        m_sortableColumnsInfo = i_sortableColumnsInfo;
    }

}
