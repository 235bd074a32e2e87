package vrts.vxfs.ce.gui.widgets.tablesorter;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.TableColumnModel;

/**
 * A MouseAdapter to control sorting. A user can simply add this Mouse Adapter to a VSTable header
 * and values will be Sorted on basis of selected Column alphabetically (Ascending/Decending).
 */

public class VSTableHeaderMouseListener extends MouseAdapter {

    private VSTable m_vsTable = null;

    public VSTableHeaderMouseListener() {
    }

    public VSTableHeaderMouseListener(VSTable i_vsTable) {
        m_vsTable = i_vsTable;
    }

    public void setVSTable(VSTable i_vsTable) {
        m_vsTable = i_vsTable;
    }

    @Override
	public void mouseClicked(MouseEvent i_mouseEvent) {

        onLeftButtonClickedAction(i_mouseEvent);
    }

    public void onLeftButtonClickedAction(MouseEvent i_mouseEvent) {

        int clickCount = i_mouseEvent.getClickCount();
        VTableSorter sorter = m_vsTable.getVTableSorter();
        TableColumnModel colModel = m_vsTable.getColumnModel();
        // This gives the view position. The model index is read from the column, so moved columns
        // still sort on their own data.
        int colIndex = colModel.getColumnIndexAtX(i_mouseEvent.getX());
        // Click outside of any column
        if (colIndex == -1)
            return;
        // get model index of selected column
        int modelIndex = colModel.getColumn(colIndex).getModelIndex();

        // If the sorted column is clicked again, toggle current sort order
        int sortOrder = SComparator.SORT_ASCENDING;
        // Clicking the sorted column flips 1 to -1 or back; any other column starts ascending.
        if (sorter.getSortedOnColumnModelIndex() == modelIndex)
            sortOrder = sorter.getOrder()*-1;

        // Sort the table.
       sorter.sortTable(modelIndex, sortOrder);
    }
}
