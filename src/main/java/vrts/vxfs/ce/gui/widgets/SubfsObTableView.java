package vrts.vxfs.ce.gui.widgets;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.views.table.ObTableModel;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.widgets.table2list.TableColumnManager;
import vrts.vxfs.ce.gui.widgets.table2list.VNIEObTableView;

/*
 * Customizes VNIEObTableView (that represents IData data in a JTable) for use
 * with sub filesystem's data.
 */

public class SubfsObTableView extends VNIEObTableView {
    /**
     * Default constructor uses default column manager for VxFS subfile systems.
     */
    public SubfsObTableView() {
        // The delegating constructor runs first, so the column restriction replaces the manager
        // defaults: name, size, free space and usage, in that order.
        this(new SubfsTableColumnManager());
        Vector	onlyTheseProperties = new Vector();

        onlyTheseProperties.add("Name");
        onlyTheseProperties.add("size_in_bytes");
        onlyTheseProperties.add("free_space_in_bytes");
        onlyTheseProperties.add("usage_in_bytes");
        setOnlyTheseColumns(onlyTheseProperties);
    }

    /**
     * Constructs a SubfsObTableView with a column manager that has specific
     * knowledge on the kind of columns and cell renderers to use for different
     * columns of subfile system objects.
     *
     * @param columnManager Custom column manager which creates the columns in
     * the table view with column headers and cell renderers.
     */
    public SubfsObTableView(TableColumnManager columnManager) {
        super(columnManager);
    }

    /**
     * Binds the data to "vrts_fs_vxfs_subfs", the only object type for which
     * SubfsTableColumnManager builds columns.
     */
    public void setData(IData view_data) {
        super.setData(view_data, "vrts_fs_vxfs_subfs");
    }

    public void setData(IData view_data, Vector onlyTheseColumns) {
        super.setData(view_data, "vrts_fs_vxfs_subfs", onlyTheseColumns);
    }

    /**
     * Each entry of objectNames that equals a current row's "Name" is replaced in place by that
     * row's IData, at the same index. The caller's vector is modified, and its order becomes the
     * row order.
     */
    public void showOnlyTheseObjectNames(Vector objectNames) {
        // Create copy of original list so that we don't end up iterating over 
        // a list as well as modifying the same inside a loop (via removeAllRows)
        Vector copyOfList = new Vector(getAllCurrentObjects());

        // Rows are cleared before matching, so matching reads only the copy taken above.
        removeAllRows();
        int	nObjectsCopyOfList = copyOfList.size();
        for (int i = 0; i < nObjectsCopyOfList; i++) {
            IData	objData = (IData)copyOfList.elementAt(i);
	    if ( objectNames.contains( 
			objData.getProperty("Name").getValue().toString() ) ) {
	        int	index = objectNames.indexOf( 
			objData.getProperty("Name").getValue().toString() ); 
                // Remove and add at the same index keep the caller's order, so a name at position
                // 2 becomes the object at position 2.
                objectNames.removeElementAt(index);
                objectNames.add(index,objData);
            }
        }
	Vector	matchedObjects = new Vector();
	for (int i = 0; i < objectNames.size(); i++) {
	    if (objectNames.elementAt(i) instanceof IData) {
	        matchedObjects.add(objectNames.elementAt(i));
	    }
	}
	showOnlyTheseObjects(matchedObjects);
    }

    /**
     * Shows the subfile systems specifed.
     *
     * @param subfsList A vector containing IData objects of subfile systems
     * to be displayed.
     */
    public void showOnlyTheseObjects(Vector subfsList) {
	// Row i is inserted at position i, so the table shows the vector's order, and an empty vector
	// leaves the table empty.
	removeAllRows();
	int nSubfsNames = subfsList.size();
        for (int i = 0; i < nSubfsNames; i++) {
	    IData	obj = (IData)subfsList.elementAt(i);
            ((ObTableModel)getTable().getModel()).insertRow(obj, i);
        }
    }
    
    /**
     * Indices are positions in the current row list. For example, {2, 0} shows the third row and
     * then the first; rows that are not listed are removed.
     */
    public void setObjectsOrderByIndices(int[] indices) {
	Vector	allSubfs = getAllCurrentObjects();
	Vector	orderedSubfs = new Vector();
	for (int i = 0; i < indices.length; i++) {
	    orderedSubfs.add(allSubfs.elementAt(indices[i]));
	}
	showOnlyTheseObjects(orderedSubfs);
    }

    public Vector getAllCurrentSubfsNames() {
        return getAllCurrentObjects("Name");
    }

    /**
     * Sorting targets the column found by the FS_FREE_ID resource string; the name sorts below use
     * SUBFS_NAME_ID the same way.
     */
    public void sortAscendingOnFreeSize() {
        sortAscendingOnColumn(
                FSCommon.resource.getString("FS_FREE_ID"));
    }

    public void sortDecendingOnFreeSize() {
        sortDecendingOnColumn(
                FSCommon.resource.getString("FS_FREE_ID"));
    }

    public void sortAscendingOnName() {
        sortAscendingOnColumn(
                FSCommon.resource.getString("SUBFS_NAME_ID"));
    }

    public void sortDecendingOnName() {
        sortDecendingOnColumn(
                FSCommon.resource.getString("SUBFS_NAME_ID"));
    }
}
