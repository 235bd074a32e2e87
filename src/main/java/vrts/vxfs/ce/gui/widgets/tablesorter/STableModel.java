/*
 * Model contract for the sorter: gives one column's values in row order and accepts a permutation
 * of old row indices.
 */
package vrts.vxfs.ce.gui.widgets.tablesorter;

import javax.swing.table.TableModel;

public
interface STableModel extends TableModel {

    public Object[] getColumnDataArray(int columnIndex);
    public void setSortedData(int[] sortedRowIndices);
    public SortableColumnsInfo getSortableColumnsInfo();
    public void setSortableColumnsInfo(SortableColumnsInfo i_sortableColumnsInfo);

}
