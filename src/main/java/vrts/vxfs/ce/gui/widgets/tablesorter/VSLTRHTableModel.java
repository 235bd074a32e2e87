/*
 * Abstract sortable model whose rows are held as one List of row objects; the row count is the
 * list size, and an unset list means zero rows. Insert, add and remove edit the list and fire the
 * matching row events, while setSortedData reorders the list by a permutation of old row indices.
 */
package vrts.vxfs.ce.gui.widgets.tablesorter;

import java.util.List;

public abstract class VSLTRHTableModel extends VSTableModel {

    protected List m_rowHeader = null;

    public VSLTRHTableModel() {
        this(null);
    }

    public VSLTRHTableModel(SortableColumnsInfo i_sortableColumnsInfo) {
        super(i_sortableColumnsInfo);
    }

    public VSLTRHTableModel(SortableColumnsInfo i_sortableColumnsInfo, List i_rowHeader) {
        this(i_sortableColumnsInfo);
        m_rowHeader = i_rowHeader;
    }

    public void setRowHeader(List i_rowHeader) {
        m_rowHeader = i_rowHeader;
        fireTableDataChanged();
    }

    public List getRowHeader() {
        return m_rowHeader;
    }

    @Override
	public int getRowCount() {

        if ( null != m_rowHeader) {
            return m_rowHeader.size();
        } else {
            return 0;
        }
    }

    public void insertRow(Object i_object, int i_index) {

        // With no list set, the row is not added and no event fires.
        if (null != m_rowHeader) {

            int maxRow = m_rowHeader.size();
            // Out-of-range positions are clamped: -3 becomes 0, and 10 on a 4-row list becomes 4,
            // which appends.
            if (i_index < 0) {
                i_index = 0;
            }
            if (i_index > maxRow) {
                i_index = maxRow;
            }

            m_rowHeader.add(i_index, i_object);

            fireTableRowsInserted(i_index,i_index);
        }
    }

    public void addRow(Object i_object) {

        int i_index = getRowCount();
        insertRow(i_object, i_index);
    }

    public void removeRow(Object i_object) {

        if (null != m_rowHeader) {
            // indexOf gives -1 for an absent object, which the int overload treats as nothing to
            // remove.
            removeRow(m_rowHeader.indexOf(i_object));
        }
    }

    public void removeRow(int i_index) {

        if ( -1 != i_index) {
            m_rowHeader.remove(i_index);

            fireTableRowsDeleted(i_index, i_index);
        }
    }

    public void removeAllRows() {

        int rowCount = getRowCount();
        if ( 0 == rowCount) {
            return;
        } else {
            // removeAll with the list itself empties it; the count is read first so the event
            // spans old rows 0 to count-1.
            m_rowHeader.removeAll(m_rowHeader);
            fireTableRowsDeleted(0, rowCount-1);
        }
    }

    @Override
	public void setSortedData(int[] i_sortedRowIdxs) {

        // The old order is copied first because the list is cleared before refilling; new row i is
        // old row i_sortedRowIdxs[i], so [2,0,1] on A,B,C gives C,A,B.
        Object[] vec = m_rowHeader.toArray();
        int length = i_sortedRowIdxs.length;

        m_rowHeader.removeAll(m_rowHeader);
        for (int i = 0; i < length; i++) {
            m_rowHeader.add(vec[i_sortedRowIdxs[i]]);
        }
        fireTableRowsUpdated(0,getRowCount()-1);
    }
}
