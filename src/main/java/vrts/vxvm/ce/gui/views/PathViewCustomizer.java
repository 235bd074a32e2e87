/*
 * Fills the path table once its rows are path objects: it picks the columns to show from the
 * "PathColumns" preference and writes each path's name, type, enabled state and I/O statistics
 * into the column cells. update is the only entry point; it reads the row header of the table
 * customizer passed to it, so the rows must already be in place. Column objects are fields, so a
 * column hidden in this call keeps the object from an earlier call. Columns are added to the table
 * only after every row has been filled, and the renderer and widths are applied last.
 */
package vrts.vxvm.ce.gui.views;

import java.util.Vector;

import vrts.common.preferences.VHashMap;
import vrts.common.preferences.VPreferences;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.onegui.comparators.VmCompareNumberInString;
import vrts.onegui.comparators.VmCompareSize;
import vrts.onegui.renderers.NameCellRenderer;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.renderers.VmCapacityBarRenderer;
import vrts.vxvm.util.PathType;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.Path;
import vrts.vxvm.util.objects2.VmGetIOStatForPath;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class PathViewCustomizer implements ICustomize {

    /**
     * Columns to add to the table in this call, in preference order; cleared at the start of each
     * update.
     */
    Vector vColumns = null;

    int OSType = 1;

    NameCellRenderer nameCellRenderer = new NameCellRenderer();

    VmCapacityBarRenderer volumeRenderer = new VmCapacityBarRenderer();

    VmCompareNumberInString nameComparator = new VmCompareNumberInString();

    VmCompareSize sizeComparator = new VmCompareSize();

    /**
     * Overwritten in update from the object's block size.
     */
    int blockSize = 512;

    ObTableColumn pathNameCol = new ObTableColumn(VxVmCommon.resource
	    .getText("PATH_NAME_ID"));

    ObTableColumn pathTypeCol = new ObTableColumn(VxVmCommon.resource
	    .getText("PATH_TYPE_ID"));

    ObTableColumn pathEnabledCol = new ObTableColumn(VxVmCommon.resource
	    .getText("PATH_ENABLED_ID"));

    private ObTableColumn readOpsCol = new ObTableColumn(VxVmCommon.resource
	    .getText("PATH_READ_OPS"));

    private ObTableColumn writeOpsCol = new ObTableColumn(VxVmCommon.resource
	    .getText("PATH_WRITE_OPS"));

    private ObTableColumn totalReadCol = new ObTableColumn(VxVmCommon.resource
	    .getText("PATH_TOTAL_READ"));

    private ObTableColumn totalWriteCol = new ObTableColumn(VxVmCommon.resource
	    .getText("PATH_TOTAL_WRITE"));

    private ObTableColumn avgReadTimeCol = new ObTableColumn(VxVmCommon.resource
	    .getText("PATH_AVG_READ_TIME"));

    private ObTableColumn avgWriteTimeCol = new ObTableColumn(VxVmCommon.resource
	    .getText("PATH_AVG_WRITE_TIME"));

    public PathViewCustomizer() {
    }

    @Override
    public void update(IData obj, Object obj1) {

	if (VxVmCommon.vup == null) {
	    VxVmCommon.vup = VPreferences
		    .getUserPreferences(VxVmCommon.appname);
	}

	OSType = VxVmCommon.getOSType(obj);
	blockSize = VxVmCommon.getBlockSize(obj);

	// The second argument must be an ObTableViewCustomizer; any other type fails this cast.
	ObTableViewCustomizer pathTabPane = (ObTableViewCustomizer) obj1;

	blockSize = VxVmCommon.getBlockSize(obj);

	Vector header = pathTabPane.getRowHeader();
	// Nothing is filled or added when the table has no row header or it is empty.
	if (header != null && header.size() > 0) {
	    IData rowObj = (IData) header.elementAt(0);

	    if (VxVmCommon.isGenericGroup(obj)) {
		rowObj = rowObj;
	    }

	    Vector paths = new Vector();

	    // Set up columns. Hide and show features
	    if (vColumns == null) {
		vColumns = new Vector();
	    } else {
		vColumns.removeAllElements();
	    }
	    // Check user preferences
	    Vector v = PreferencesAnalysis.getParameters(
		    VxVmCommon.resource.getText("PathColumns"),
		    VxVmCommon.vup);
	    // Only columns whose preference entry is true get a fresh column object and a place in
	    // vColumns, in the order the preference lists them; names are matched without regard to
	    // case.
	    if (v != null) {
		for (int idx = 0; idx < v.size(); idx++) {
		    if (PreferencesAnalysis.booleanAnalysis((String) v
			    .elementAt(idx))) {
			if (PreferencesAnalysis
				.getParamName((String) v.elementAt(idx))
				.equalsIgnoreCase(VxVmCommon.resource
					.getText("PATH_NAME_ID"))) {
			    pathNameCol = new ObTableColumn(
				    VxVmCommon.resource
					    .getText("PATH_NAME_ID"));
			    vColumns.addElement(pathNameCol);
			} else if (PreferencesAnalysis
				.getParamName((String) v.elementAt(idx))
				.equalsIgnoreCase(VxVmCommon.resource
					.getText("PATH_TYPE_ID"))) {
			    pathTypeCol = new ObTableColumn(VxVmCommon.resource
				    .getText("PATH_TYPE_ID"));
			    vColumns.addElement(pathTypeCol);
			} else if (PreferencesAnalysis
				.getParamName((String) v.elementAt(idx))
				.equalsIgnoreCase(VxVmCommon.resource
					.getText("PATH_ENABLED_ID"))) {
			    pathEnabledCol = new ObTableColumn(
				    VxVmCommon.resource
					    .getText("PATH_ENABLED_ID"));
			    vColumns.addElement(pathEnabledCol);
			} else if (PreferencesAnalysis
				.getParamName((String) v.elementAt(idx))
				.equalsIgnoreCase(VxVmCommon.resource
					.getText("PATH_READ_OPS"))) {
			    readOpsCol = new ObTableColumn(
				    VxVmCommon.resource
					    .getText("PATH_READ_OPS"));
			    vColumns.addElement(readOpsCol);
			} else if (PreferencesAnalysis
				.getParamName((String) v.elementAt(idx))
				.equalsIgnoreCase(VxVmCommon.resource
					.getText("PATH_WRITE_OPS"))) {
			    writeOpsCol = new ObTableColumn(
				    VxVmCommon.resource
					    .getText("PATH_WRITE_OPS"));
			    vColumns.addElement(writeOpsCol);
			} else if (PreferencesAnalysis
				.getParamName((String) v.elementAt(idx))
				.equalsIgnoreCase(VxVmCommon.resource
					.getText("PATH_TOTAL_READ"))) {
			    totalReadCol = new ObTableColumn(
				    VxVmCommon.resource
					    .getText("PATH_TOTAL_READ"));
			    vColumns.addElement(totalReadCol);
			} else if (PreferencesAnalysis
				.getParamName((String) v.elementAt(idx))
				.equalsIgnoreCase(VxVmCommon.resource
					.getText("PATH_TOTAL_WRITE"))) {
			    totalWriteCol = new ObTableColumn(
				    VxVmCommon.resource
					    .getText("PATH_TOTAL_WRITE"));
			    vColumns.addElement(totalWriteCol);
			} else if (PreferencesAnalysis
				.getParamName((String) v.elementAt(idx))
				.equalsIgnoreCase(VxVmCommon.resource
					.getText("PATH_AVG_READ_TIME"))) {
			    avgReadTimeCol = new ObTableColumn(
				    VxVmCommon.resource
					    .getText("PATH_AVG_READ_TIME"));
			    vColumns.addElement(avgReadTimeCol);
			} else if (PreferencesAnalysis
				.getParamName((String) v.elementAt(idx))
				.equalsIgnoreCase(VxVmCommon.resource
					.getText("PATH_AVG_WRITE_TIME"))) {
			    avgWriteTimeCol = new ObTableColumn(
				    VxVmCommon.resource
					    .getText("PATH_AVG_WRITE_TIME"));
			    vColumns.addElement(avgWriteTimeCol);
			}
		    } // if
		}
	    } else {

		// With no stored preference, all nine columns are shown in their default order.
		vColumns.addElement(pathNameCol);
		vColumns.addElement(pathTypeCol);
		vColumns.addElement(pathEnabledCol);

		vColumns.addElement(readOpsCol);
		vColumns.addElement(writeOpsCol);
		vColumns.addElement(totalReadCol);
		vColumns.addElement(totalWriteCol);
		vColumns.addElement(avgReadTimeCol);
		vColumns.addElement(avgWriteTimeCol);

	    }
	    String contName = "-";
	    // The loop bound is the table's row count while the objects come from the header, so the
	    // header must hold at least that many entries; null entries are skipped.
	    for (int i = 0; i < pathTabPane.getRowCount(); i++) {

		rowObj = (IData) header.elementAt(i);
		if (rowObj == null) {
		    continue;
		}

		Path path;
		try {
		    // Returning here also skips adding the columns, the renderer and the widths.
		    path = VmObjectFactory.createDdlPath(rowObj);
		} catch (InvalidTypeException ite) {
		    // row object is not a path; stop filling the table
		    return;
		}

		// I/O statistics
		try {
		    VHashMap vup = VPreferences
			    .getUserPreferences(VxVmCommon.appname);
		    VmGetIOStatForPath op = new VmGetIOStatForPath(path);
		    // The statistics reply holds an "Iostats" property set whose "PathStats" vector is
		    // read, and only its first entry is used for this path.
		    PropertySet result = ((PropertySet) op.doOperation()
			    .getPropertySet()
			    .getProperty("Iostats")
			    .getValue());
		    Vector pathStats = ((Vector) result.getProperty(
			    "PathStats").getValue());
		    result = ((PropertySet) pathStats.get(0));
		    // Hidden columns still hold column objects, so their cells are set too, but those
		    // objects are not added to the table.
		    if (readOpsCol != null) {
			Uint64 ur = ((Uint64) result.getProperty(
				"TotalReadOperations")
				.getValue());
			readOpsCol.setValue(rowObj, ur.toString());
		    }
		    if (writeOpsCol != null) {
			Uint64 uw = ((Uint64) result.getProperty(
				"TotalWriteOperations")
				.getValue());
			writeOpsCol.setValue(rowObj, uw.toString());
		    }
		    if (totalReadCol != null) {
			Uint64 urtotal = ((Uint64) result.getProperty(
				"TotalBytesRead")
				.getValue());
			totalReadCol.setValue(rowObj, urtotal.toString());
		    }
		    if (totalWriteCol != null) {
			Uint64 uwtotal = ((Uint64) result.getProperty(
				"TotalBytesWrite")
				.getValue());
			totalWriteCol.setValue(rowObj, uwtotal.toString());
		    }
		    if (avgReadTimeCol != null) {
			UnicodeString rt = ((UnicodeString) result.getProperty(
				"AvgReadTime").getValue());
			avgReadTimeCol.setValue(rowObj, rt.toString());
		    }
		    if (avgWriteTimeCol != null) {
			UnicodeString wt = ((UnicodeString) result.getProperty(
				"AvgWriteTime").getValue());
			avgWriteTimeCol.setValue(rowObj, wt.toString());
		    }

		} catch (XError xe) {
		    // A statistics failure is only logged; the name, type and enabled cells below are
		    // still filled for this row.
		    Bug.log(xe);
		}
		// An empty path name is shown as "-".
		String name = checkForEmpty(path.getName());
		if (pathNameCol != null) {
		    pathNameCol.setValue(rowObj, name);
		}
		if (pathTypeCol != null) {
		    int pType = path.getType();
		    // The numeric path type is turned into display text by PathType.
		    pathTypeCol.setValue(rowObj, PathType.toString(pType));
		} // if
		if (pathEnabledCol != null) {
		    if (path.getEnabled()) {
			pathEnabledCol.setValue(rowObj, VxVmCommon.resource
				.getText("YES_ID"));
		    } else {
			pathEnabledCol.setValue(rowObj, VxVmCommon.resource
				.getText("NO_ID"));
		    } // if
		} // if

	    } // for

	    // Add columns
	    for (int i = 0; i < vColumns.size(); i++) {
		// Columns are added only after all rows have their values set.
		pathTabPane.addColumn((ObTableColumn) vColumns.elementAt(i));
	    } // for

	    int i = 0;
	    if (pathNameCol != null) {
		// The renderer is looked up by the localized column title, so it reaches the name column
		// only when that column was added.
		pathTabPane.setColumnRenderer(VxVmCommon.resource
			.getText("PATH_NAME_ID"), nameCellRenderer);
		int nWidth = VxVmCommon.resource
			.getColumnWidth("PATH_NAME_ID");
		// Preferred and current widths come from resource sizes for the name, type, enabled, read
		// and write operation columns; the other columns keep their own default widths.
		pathNameCol.setPreferredWidth(nWidth);
		pathNameCol.setWidth(nWidth);
	    }
	    if (pathTypeCol != null) {
		int nWidth = VxVmCommon.resource
			.getColumnWidth("PATH_TYPE_ID");
		pathTypeCol.setPreferredWidth(nWidth);
		pathTypeCol.setWidth(nWidth);
	    }
	    if (pathEnabledCol != null) {
		int nWidth = VxVmCommon.resource
			.getColumnWidth("PATH_ENABLED_ID");
		pathEnabledCol.setPreferredWidth(nWidth);
		pathEnabledCol.setWidth(nWidth);
	    }
	    if (readOpsCol != null) {
		int nWidth = VxVmCommon.resource
			.getColumnWidth("PATH_READ_OPS");
		readOpsCol.setPreferredWidth(nWidth);
		readOpsCol.setWidth(nWidth);
	    }
	    if (writeOpsCol != null) {
		int nWidth = VxVmCommon.resource
			.getColumnWidth("PATH_WRITE_OPS");
		writeOpsCol.setPreferredWidth(nWidth);
		writeOpsCol.setWidth(nWidth);
	    }
	} // if
	return;
    }

    private String checkForEmpty(String str) {
	// Any string with no characters becomes "-", so empty cells read as a dash rather than blank.
	if (str.length() < 1) {
	    return "-";
	} else {
	    return str;
	}
    } // checkForEmpty

} // PathViewCustomizer
