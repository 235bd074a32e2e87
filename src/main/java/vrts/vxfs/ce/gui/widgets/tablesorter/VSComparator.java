package vrts.vxfs.ce.gui.widgets.tablesorter;

/**
 * Implementation for Alphabatical, Ascending/Decending Sorting.
 * This class only helps in Sorting cell values in 'Ascending' or 'Decending' orders.
 * 
 */
public class VSComparator implements SComparator {

	/**
	 * Sorting order, SORT_ASCENDING or SORT_DECENDING.
	 */
    private int m_intOrder;

    /**
     * Constructor ... initialize with default sorting order as 'SORT_ASCENDING'.
     */
    public VSComparator() {
        this(SComparator.SORT_ASCENDING);
    }

    /**
     * Constructor ... initialize sorting order with given order
     * (@param i_order either SORT_ASCENDING or SORT_DECENDING)
     */
    public VSComparator(int i_order) {
        m_intOrder = i_order;
    }

    /**
     * Update sort order to decending or ascending.
     */
    public void setOrder(int i_order) {
        m_intOrder= i_order;
    }

    /**
     * Return sort order.
     */
    @Override
	public int getOrder() {
        return m_intOrder;
    }

    /**
     * Compare string values of Objects to sort in Ascending/Decending order.
     * @param obj1    Object from Column Values passed by Table Sorter
     * @param obj2    Object from Column Values passed by Table Sorter
     * @see java.util.Comparator
     */
    @Override
	public int compare(Object obj1, Object obj2) {

        int loexport = 0;

		// Nulls rank below any value, so they come first ascending and last descending.
		if ( obj1 == null && obj2 == null ) {
			loexport = 0;
		} else if ( obj1 == null ) {
			loexport = -1;
		} else if ( obj2 == null ) {
			loexport = 1;
		} else {
			// Compares text, so "10" sorts before "9" because '1' is less than '9'.
			loexport = obj1.toString().compareTo( obj2.toString() );
		}

        // If order is descending, invert result.
        if (loexport != 0) {
        	// Any order other than SORT_DECENDING sorts ascending.
        	loexport = (m_intOrder == SComparator.SORT_DECENDING) ? -loexport : loexport;
        }
        return loexport;
    }
}
