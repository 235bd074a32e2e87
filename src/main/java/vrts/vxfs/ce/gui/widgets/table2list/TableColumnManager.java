package vrts.vxfs.ce.gui.widgets.table2list;

import java.util.Vector;

/*
 * This interface is used to manage selecting
 * the columns that need to be put onto the Table
 * depending upon the data type
 */
public interface TableColumnManager {

    /**
     * onlyTheseColumns may be null, because VNIEObTableView passes its field unchanged and leaves
     * it null unless it is set.
     */
    public Vector getTableColumns(String dataType, Vector onlyTheseColumns);
}
