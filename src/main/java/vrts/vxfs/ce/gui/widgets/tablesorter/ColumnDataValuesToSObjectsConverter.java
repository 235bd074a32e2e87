/*
 * Converts between one column's raw values and a new row order: each value is wrapped with its
 * original row index, the wrappers are sorted elsewhere, and the indices are read back out in
 * sorted order.
 */
package vrts.vxfs.ce.gui.widgets.tablesorter;

public class ColumnDataValuesToSObjectsConverter {

    public static int[] getRowIndicesBySortedData(Object[] sObjects) {

        // Null or empty input gives null rather than an empty array.
        if (null == sObjects || 0 == sObjects.length) {
            return null;
        }

        int len = sObjects.length;
        int[] rowIdxs = new int[len];
        for ( int idx = 0; idx < len; idx++ ) {
            // Each element must be an SObject; for example, sorted pairs (a,1),(b,0) give [1,0].
            rowIdxs[idx] = ((SObject)sObjects[idx]).getRowIndex();
        }

        return rowIdxs;
    }

    public static Object[] getSObjectsForColumnDataValues(Object[] columnDataVals) {

        if ( null == columnDataVals ) {
            return null;
        }

        int cnt = columnDataVals.length;
        Object[] sortableObjs = new Object[cnt];
        for ( int idx = 0; idx < cnt; idx++ ) {
            Object columnDataVal = columnDataVals[idx];
            Object sObj = new SObject(columnDataVal, idx);
            sortableObjs[idx] = sObj;
        }

        return sortableObjs;
    }
}
