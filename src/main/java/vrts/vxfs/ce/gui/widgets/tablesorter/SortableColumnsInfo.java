/*
 * Holds per-column sort settings keyed by model column index: an optional comparator for each
 * column and the list of column indices allowed to be sorted.
 */
package vrts.vxfs.ce.gui.widgets.tablesorter;

import java.util.ArrayList;
import java.util.HashMap;

public class SortableColumnsInfo {

    private HashMap m_comparatorsHMap = new HashMap();
    private ArrayList m_sortableColList = new ArrayList();

    public void setSComparator(int i_columnIndex, SComparator i_comparator) {
        m_comparatorsHMap.put(new Integer(i_columnIndex), i_comparator);
    }

    public SComparator getSComparator(int i_columnIndex) {
        // Returns null when no comparator was set for the column.
        return (SComparator) m_comparatorsHMap.get(new Integer(i_columnIndex));
    }

    public void setSortable(int i_colIndex) {
        m_sortableColList.add(new Integer(i_colIndex));
    }

    public void setSortable(ArrayList i_sortableColList) {
        // Replaces the list outright, so columns added earlier are dropped and later single adds
        // go into the passed list.
        m_sortableColList = i_sortableColList;
    }

    public boolean isSortable(int i_columnIndex) {
        if (m_sortableColList.contains(new Integer(i_columnIndex))) {
            return true;
        } else {
            return false;
        }
    }
}
