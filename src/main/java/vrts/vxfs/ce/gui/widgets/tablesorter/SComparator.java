/*
 * Extends Comparator with a settable order; ascending is 1 and descending is -1, so negating one
 * gives the other.
 */
package vrts.vxfs.ce.gui.widgets.tablesorter;

import java.util.Comparator;

public
interface SComparator extends Comparator {
    public static final int SORT_ASCENDING = 1;
    public static final int SORT_DECENDING = -1;
    
    public void setOrder(int order);
    public int getOrder();

}
