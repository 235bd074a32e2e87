package vrts.vxfs.ce.gui.widgets;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.views.table.ObTableColumn;

/*
 * Extends SubfsObTableView to customize it for use in displaying
 * summary information about Sub File Systems.
 * The table view is further limited to show only ``name'' and ``free size''
 * columns.
 */

public class SubfsSummaryObTableView extends SubfsObTableView {
    /**
     * Only two columns are kept, so indices 0 and 1 in setData mean name and free space.
     */
    public SubfsSummaryObTableView() {
        super(new SubfsTableColumnManager());

        Vector	onlyTheseProperties = new Vector();

        onlyTheseProperties.add("Name");
        onlyTheseProperties.add("free_space_in_bytes");
        setOnlyTheseColumns(onlyTheseProperties);
    }

    /**
     * In fixed mode each column gets 49% of viewWidth, so the two together use 98%; a viewWidth of
     * 400 gives 196 each. A viewWidth of -1 means the view component's preferred width.
     */
    public void setColumnWidth(int columnIndex,
            boolean automagicallyDetermine, int viewWidth) {
        if (automagicallyDetermine) {
            super.setColumnWidth(columnIndex);
        } else {
            ObTableColumn	tableColumn =
                    (ObTableColumn)getTable().getColumnModel().getColumn(
                    columnIndex);
	    if (-1 == viewWidth) {
	        viewWidth = this.getViewComponent().getPreferredSize().width;
	    }
            super.setColumnWidth(columnIndex, (int)(viewWidth * 0.49));
        }
    }

    public void setColumnWidth(int columnIndex,
            boolean automagicallyDetermine) {
	setColumnWidth(columnIndex, automagicallyDetermine, -1);
    }

    /**
     * Resizes both columns after every data load, because loading can rebuild the columns.
     */
    public void setData(IData data, Vector onlyTheseProperties) {
        super.setData(data, onlyTheseProperties);
        setColumnWidth(0, false);
        setColumnWidth(1, false);
    }
}
