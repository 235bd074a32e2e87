/*
 * Pairs a table cell value with the row index it came from, so sorting pairs by value yields the
 * new row order; toString forwards to the cell value, letting a string-based comparator compare
 * pairs.
 */
package vrts.vxfs.ce.gui.widgets.tablesorter;

public class SObject {

    private Object m_tableCellValue = null;
    private int m_rowIndex = -1;

    public SObject(Object tableCellValue, int rowIndex) {

        setTableCellValue(tableCellValue);
        setRowIndex(rowIndex);
    }

    private void setTableCellValue(Object i_tableCellValue) {

        m_tableCellValue= i_tableCellValue;
    }

    private void setRowIndex(int i_rowIndex) {

        m_rowIndex= i_rowIndex;
    }

    public String toString() {
        return getObject().toString();
    }

    public int getRowIndex() {
        return m_rowIndex;
    }

    public Object getObject() {
        return m_tableCellValue;
    }
}
