package vrts.vxfs.ce.gui.widgets;

import java.util.Vector;

import vrts.ob.gui.views.table.ObTableColumn;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.widgets.table2list.TableColumnManager;

/*
 * Implementation of TableColumnManager interface that creates appropriate
 * table columns (header names and cell renderers) for sub file system objects.
 */

public class SubfsTableColumnManager implements TableColumnManager {
    /**
     * Dispatches the call to the corresponding private method, depending upon
     * the object type. Returns null for object types other than sub file
     * systems.
     */
    public Vector getTableColumns(String objectType, Vector onlyTheseColumns) {

	// Any object type other than sub file systems gets null, not an empty vector.
	Vector	columns = null;

        if (objectType.equals("vrts_fs_vxfs_subfs")) {
            columns = getTableColumnsForSubFS(onlyTheseColumns);
	}

	return columns;
    }

    /*
     * Creates a vector of column descriptors (type:ObTableColumn) for table
     * views which will be displaying Sub FS information.
     *
     * @param onlyTheseColumns Indicates the names of column that need to be
     * created. Setting this to null causes all the columns that we know of to
     * be created.
     */
    private Vector getTableColumnsForSubFS(Vector onlyTheseColumns) {
	// Column order is always name, size, free space, usage, whatever order onlyTheseColumns has. A
	// null filter gives all four columns; an empty vector gives none.
	Vector	objectTableColumns = new Vector();

	// One renderer instance is shared by every column this call creates.
	AllocpSubfsTableCellRenderer cellRenderer =
                        new AllocpSubfsTableCellRenderer();
        if (onlyTheseColumns == null || onlyTheseColumns.contains("Name")) {
            // The first argument is the property key matched against onlyTheseColumns; the header
            // text comes from resources.
            ObTableColumn  subfsNameColumn =
                    new ObTableColumn("Name",
		        FSCommon.resource.getText("SUBFS_NAME_ID"), null, null);
            subfsNameColumn.setCellRenderer(cellRenderer);
            objectTableColumns.add(subfsNameColumn);
        }

        if (onlyTheseColumns == null || onlyTheseColumns.contains(
		"size_in_bytes")) {
	    ObTableColumn subfsSizeColumn =
                    new ObTableColumn("size_in_bytes", 
		        FSCommon.resource.getText("FS_SIZE_ID"), null, null);
            subfsSizeColumn.setCellRenderer(cellRenderer);
	    objectTableColumns.add(subfsSizeColumn);
        }

        if (onlyTheseColumns == null || onlyTheseColumns.contains(
		"free_space_in_bytes")) {
            ObTableColumn  subfsFreeSpaceColumn =
                    new ObTableColumn("free_space_in_bytes",
		        FSCommon.resource.getText("FS_FREE_ID"), null, null);
            subfsFreeSpaceColumn.setCellRenderer(cellRenderer);
            objectTableColumns.add(subfsFreeSpaceColumn);
        }

        if (onlyTheseColumns == null || onlyTheseColumns.contains(
		"usage_in_bytes")) {
            ObTableColumn  subfsUsageColumn =
                    new ObTableColumn("usage_in_bytes",
		        FSCommon.resource.getText("FS_USED_ID"), null, null);
            subfsUsageColumn.setCellRenderer(cellRenderer);
            objectTableColumns.add(subfsUsageColumn);
        }

	return objectTableColumns;
    }
}
