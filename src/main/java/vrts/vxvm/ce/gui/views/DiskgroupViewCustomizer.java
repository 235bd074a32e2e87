/*
 * Builds the disk group table: update chooses the columns, sets a value for each row object on
 * them, and then adds the columns to the ObTableViewCustomizer it is given, with their renderers,
 * comparators and default sort. The column choice comes from the DiskGroupColumns user preference,
 * parsed through PreferencesAnalysis. When that preference yields null, a fixed list is used, and
 * it varies with OS type and CVM support. Columns are matched and registered by their localized
 * titles, so one resource text ties a preference entry, a column and its comparator together.
 * vColumns persists across calls and is cleared on each one.
 */
package vrts.vxvm.ce.gui.views;

import java.util.Vector;

import vrts.common.preferences.VPreferences;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.onegui.comparators.VmCompareNumberInString;
import vrts.onegui.comparators.VmCompareSize;
import vrts.onegui.vm.util.VNumUtil;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.renderers.VmCapacityBarRenderer;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class DiskgroupViewCustomizer implements ICustomize {

    /**
     * Ordered list of the columns to add to the table. It is created on the first update and
     * emptied, not replaced, on later ones.
     */
    Vector vColumns = null;
    /**
     * Read from the data on each update. 0 is the only value tested: it allows the host column,
     * and in the default list it picks the type column instead of the CDS column.
     */
    int OSType = 1;

    vrts.onegui.renderers.NameCellRenderer nameCellRenderer = 
            new vrts.onegui.renderers.NameCellRenderer();
    VmCapacityBarRenderer volumeRenderer = new VmCapacityBarRenderer();

    VmCompareNumberInString nameComparator = new VmCompareNumberInString();
    VmCompareSize sizeComparator = new VmCompareSize();

    /**
     * Passed as the last argument of each size conversion. It is read from the data on each
     * update.
     */
    int blockSize = 512;

    /**
     * Each column field starts out holding a column titled by its resource text. The preference
     * path replaces a field with a new column before adding it, so the row values set later land
     * on the column that is actually shown.
     */
    ObTableColumn dgNameCol = new ObTableColumn(
        VxVmCommon.resource.getText("DG_NAME_ID"));
    ObTableColumn dgTypeCol = new ObTableColumn(
        VxVmCommon.resource.getText("DG_TYPE_ID"));
    ObTableColumn dgCDSCol = new ObTableColumn(
        VxVmCommon.resource.getText("DG_CDS_ID"));
    ObTableColumn dgStatusCol = new ObTableColumn(
        VxVmCommon.resource.getText("DG_STATUE_ID"));
    ObTableColumn dgSizeCol = new ObTableColumn(
        VxVmCommon.resource.getText("DG_SIZE_ID"));
    ObTableColumn dgFreeSpaceCol = new ObTableColumn(
        VxVmCommon.resource.getText("DG_FREE_SPACE_ID"));
    ObTableColumn dgDiskNumCol = new ObTableColumn(
        VxVmCommon.resource.getText("DG_DISK_NUM_ID"));
    ObTableColumn dgVolumeNumCol = new ObTableColumn(
        VxVmCommon.resource.getText("DG_VOL_NUM_ID"));
    ObTableColumn dgVersionCol = new ObTableColumn(
        VxVmCommon.resource.getText("DG_VERSION_ID"));
    ObTableColumn dgVersionNumberCol = new ObTableColumn(
        VxVmCommon.resource.getText("DG_VERSION_NUMBER_ID"));
    ObTableColumn volHostCol = new ObTableColumn(
        VxVmCommon.resource.getText("HOST_ID"));
    ObTableColumn dgSharedCol = new ObTableColumn(
        VxVmCommon.resource.getText("DG_SHARED_ID"));

    /**
     * Order matters here: the columns are chosen first, then values are set on the column objects,
     * and only then are the columns added to the table and configured.
     */
    public void update(IData data, Object viewCustomizer) {
	// The user preferences are loaded on demand, because the column preference is read from them
	// below.
	if (VxVmCommon.vup == null)
	    VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);
	
	boolean checkCVMSupport = VxVmCommon.checkCVMSupport(data);
	OSType = VxVmCommon.getOSType(data);
	blockSize = VxVmCommon.getBlockSize(data);

	// Any other customizer type makes this cast throw ClassCastException.
	ObTableViewCustomizer tableCustomizer =
	        (ObTableViewCustomizer) viewCustomizer;

	blockSize = VxVmCommon.getBlockSize(data);
        Vector rowHeader = tableCustomizer.getRowHeader();

        // With no row objects, nothing at all is added to the table, not even columns.
        if (rowHeader == null || rowHeader.size() <= 0)
            return;

        IData realObject = (IData) rowHeader.elementAt(0);

        if (VxVmCommon.isGenericGroup(data)) {
            realObject = data;
	}

	Vector vRows = new Vector();
	if (vColumns == null)
	    vColumns = new Vector();
	else
	    vColumns.removeAllElements();

	// A null result selects the fixed default list in the else branch.
	Vector vSubColumns = PreferencesAnalysis.getParameters(
            VxVmCommon.resource.getText("DiskGroupColumns"), VxVmCommon.vup);

	if (vSubColumns != null) {
	    // The host column comes first, ahead of the preference order, and only for OS type 0 with
	    // host display switched on.
	    if (OSType == 0 && VxVmCommon.isShowHost) {
	    volHostCol = new ObTableColumn(
		    VxVmCommon.resource.getText("HOST_ID"));
		vColumns.addElement(volHostCol);
	    }
	    // Each enabled entry is matched, ignoring case, against the localized column titles, and
	    // matches are added in preference order. Disabled or unmatched entries are skipped. A
	    // title listed twice adds two column objects, and the field keeps the second. The shared
	    // column is not among the titles matched here.
	    for (int i = 0; i < vSubColumns.size(); i++) {
		if (PreferencesAnalysis.booleanAnalysis(
                        (String) vSubColumns.elementAt(i))) {

		    if (PreferencesAnalysis.getParamName(
                            (String) vSubColumns.elementAt(i))
			    .equalsIgnoreCase(VxVmCommon.resource.getText
					       ("DG_NAME_ID"))) {
			dgNameCol =
			    new ObTableColumn(
                                VxVmCommon.resource.getText("DG_NAME_ID"));
			vColumns.addElement(dgNameCol);
		    } else if (PreferencesAnalysis.getParamName(
                            (String) vSubColumns.elementAt(i))
			    .equalsIgnoreCase(VxVmCommon.resource.getText
					       ("DG_CDS_ID"))) {
			dgCDSCol =
			    new ObTableColumn(
                                VxVmCommon.resource.getText("DG_CDS_ID"));
			vColumns.addElement(dgCDSCol);
		    } else if (PreferencesAnalysis.getParamName(
                            (String) vSubColumns.elementAt(i))
			    .equalsIgnoreCase(VxVmCommon.resource.getText
					       ("DG_TYPE_ID"))) {
			dgTypeCol =
			    new ObTableColumn(
                                VxVmCommon.resource.getText("DG_TYPE_ID"));
			vColumns.addElement(dgTypeCol);
		    } else if (PreferencesAnalysis.getParamName(
                            (String) vSubColumns.elementAt(i))
			    .equalsIgnoreCase(VxVmCommon.resource.getText
					       ("DG_STATUE_ID"))) {
			dgStatusCol =
                            new ObTableColumn(
                                VxVmCommon.resource.getText("DG_STATUE_ID"));
			vColumns.addElement(dgStatusCol);
		    } else if (PreferencesAnalysis.getParamName(
                            (String) vSubColumns.elementAt(i))
			    .equalsIgnoreCase(VxVmCommon.resource.getText
					       ("DG_SIZE_ID"))) {
			dgSizeCol =
			    new ObTableColumn(
                                VxVmCommon.resource.getText("DG_SIZE_ID"));
			vColumns.addElement(dgSizeCol);
		    } else if (PreferencesAnalysis.getParamName(
                            (String) vSubColumns.elementAt(i))
			    .equalsIgnoreCase(VxVmCommon.resource.getText
				        ("DG_FREE_SPACE_ID"))) {
			dgFreeSpaceCol =
			    new ObTableColumn(
                                VxVmCommon.resource.getText(
                                    "DG_FREE_SPACE_ID"));
			vColumns.addElement(dgFreeSpaceCol);
		    } else if (PreferencesAnalysis.getParamName(
                            (String) vSubColumns.elementAt(i))
			    .equalsIgnoreCase(VxVmCommon.resource.getText
					       ("DG_DISK_NUM_ID"))) {
			dgDiskNumCol =
			    new ObTableColumn(
                                VxVmCommon.resource.getText("DG_DISK_NUM_ID"));
			vColumns.addElement(dgDiskNumCol);
		    } else if (PreferencesAnalysis.getParamName(
                            (String) vSubColumns.elementAt(i))
			    .equalsIgnoreCase(VxVmCommon.resource.getText
					       ("DG_VOL_NUM_ID"))) {
			dgVolumeNumCol =
			    new ObTableColumn(
                                VxVmCommon.resource.getText("DG_VOL_NUM_ID"));
			vColumns.addElement(dgVolumeNumCol);
		    } else if (PreferencesAnalysis.getParamName(
                            (String) vSubColumns.elementAt(i))
			    .equalsIgnoreCase(VxVmCommon.resource.getText
					       ("DG_VERSION_ID"))) {
			dgVersionCol =
			    new ObTableColumn(
                                VxVmCommon.resource.getText("DG_VERSION_ID"));
			vColumns.addElement(dgVersionCol);
		    } else if (PreferencesAnalysis.getParamName(
                            (String) vSubColumns.elementAt(i))
			    .equalsIgnoreCase(VxVmCommon.resource.getText
				      ("DG_VERSION_NUMBER_ID"))) {
			dgVersionNumberCol =
			    new ObTableColumn(
                                VxVmCommon.resource.getText(
                                    "DG_VERSION_NUMBER_ID"));
			vColumns.addElement(dgVersionNumberCol);
		    }
		}
	    }
	} else {
	    // Default order: host (OS type 0 with host display on), name, status, size, free space,
	    // CDS or type depending on OS type, disk count, volume count, version, version number, and
	    // shared only with CVM support.
	    if (OSType == 0 && VxVmCommon.isShowHost) {
		vColumns.addElement(volHostCol);
	    }
	    vColumns.addElement(dgNameCol);
	    vColumns.addElement(dgStatusCol);
	    vColumns.addElement(dgSizeCol);
	    vColumns.addElement(dgFreeSpaceCol);
	    if (OSType != 0) {
		vColumns.addElement(dgCDSCol);
	    } else {
		vColumns.addElement(dgTypeCol);
	    }
	    vColumns.addElement(dgDiskNumCol);
	    vColumns.addElement(dgVolumeNumCol);
	    vColumns.addElement(dgVersionCol);
	    vColumns.addElement(dgVersionNumberCol);
	    if (checkCVMSupport)
		vColumns.addElement(dgSharedCol);
	}

	IData tmp = null;
	String tmpValue = null;

	// The yes and no texts are fetched once for the shared column; the CDS column fetches them
	// again for each row.
	String yes_String = VxVmCommon.resource.getText("YES_ID");
	String no_String = VxVmCommon.resource.getText("NO_ID");

	// The row count comes from the customizer, but the rows are read from rowHeader, so the two
	// must agree in size.
	for (int rc = 0; rc < tableCustomizer.getRowCount(); rc++) {

	    tmp = (IData) rowHeader.elementAt(rc);

	    if (tmp != null) {
		tmpValue = VxVmCommon.getHostName(tmp);

		// Every column field gets a value for every row, whether or not that column was added. The
		// null guards pass because each field is initialized and is only ever reassigned to a new
		// column.
		if (volHostCol != null)
		    volHostCol.setValue(tmp, tmpValue);

		tmpValue = VmDiskGroup.getName(tmp);
		// checkForEmpty turns an empty value into "-", so a blank cell shows a dash.
		tmpValue = checkForEmpty(tmpValue);
		if (dgNameCol != null)
		    dgNameCol.setValue(tmp, tmpValue);

		tmpValue = VmDiskGroup.getDiskGroupType(tmp);
		tmpValue = checkForEmpty(tmpValue);
		if (dgTypeCol != null)
		    dgTypeCol.setValue(tmp, tmpValue);

		if (dgCDSCol != null) {
	    	    if (VmDiskGroup.isCDSDiskGroup(tmp))
			tmpValue = VxVmCommon.resource.getText("YES_ID");
	    	    else
			tmpValue = VxVmCommon.resource.getText("NO_ID");
		    dgCDSCol.setValue(tmp, tmpValue);
		}

		tmpValue = VmDiskGroup.getDiskGroupStatus(tmp);
		tmpValue = checkForEmpty(tmpValue);
		if (dgStatusCol != null)
		    dgStatusCol.setValue(tmp, tmpValue);

		// The raw size is converted to display text by VNumUtil, using the block size read from
		// this data; the other arguments are fixed display options.
		String str = VNumUtil.sizeToGridDisplayUnits(
			VmDiskGroup.getSize(tmp),
                        (byte) 5,
                        VNumUtil.SHORT_DISPLAY,
                        3,
			blockSize);
		tmpValue = str;
		tmpValue = checkForEmpty(tmpValue);
		if (dgSizeCol != null)
		    dgSizeCol.setValue(tmp, tmpValue);

		String str1 = VNumUtil.sizeToGridDisplayUnits(
                        VmDiskGroup.getFreespace(tmp),
                        (byte) 5,
                        VNumUtil.SHORT_DISPLAY,
                        3,
			blockSize);
		tmpValue = str1;
		tmpValue = checkForEmpty(tmpValue);
		if (dgFreeSpaceCol != null)
		    dgFreeSpaceCol.setValue(tmp, tmpValue);

		tmpValue = VmDiskGroup.getDiskNumString(tmp);
		tmpValue = checkForEmpty(tmpValue);
		if (dgDiskNumCol != null)
		    dgDiskNumCol.setValue(tmp, tmpValue);

		tmpValue = VmDiskGroup.getVolumeNumString(tmp);
		tmpValue = checkForEmpty(tmpValue);
		if (dgVolumeNumCol != null)
		    dgVolumeNumCol.setValue(tmp, tmpValue);

		tmpValue = VmDiskGroup.getVersionString(tmp);
		tmpValue = checkForEmpty(tmpValue);
		if (dgVersionCol != null)
		    dgVersionCol.setValue(tmp, tmpValue);

		tmpValue = VmDiskGroup.getVersionNumber(tmp);
		tmpValue = checkForEmpty(tmpValue);
		if (dgVersionNumberCol != null)
		    dgVersionNumberCol.setValue(tmp, tmpValue);

		// Shared values are written only with CVM support, which is also the only case in which
		// the default list adds that column.
		if (checkCVMSupport) {
		    if (VmDiskGroup.getShared(tmp) == true)
			dgSharedCol.setValue(tmp, yes_String);
		    else
			dgSharedCol.setValue(tmp, no_String);
		}
	    }
	}

	// Columns are added to the table in vColumns order, and that order is the display order.
	for (int i = 0; i < vColumns.size(); i++) {
	    tableCustomizer.addColumn(
                    (ObTableColumn) vColumns.elementAt(i));
	}
	{
	    if (dgNameCol != null) {
		// The name column gets a width of 100, the name renderer, nameComparator and the default
		// sort. These calls find the column by its localized title, so that text must match the
		// column's title.
		dgNameCol.setPreferredWidth(100);
		dgNameCol.setWidth(100);
		tableCustomizer.setColumnRenderer(
                    VxVmCommon.resource.getText("DG_NAME_ID"),
		    nameCellRenderer);
		tableCustomizer.setComparator(
                    VxVmCommon.resource.getText("DG_NAME_ID"),
		    nameComparator);
	    tableCustomizer.setDefaultSortColumn(
                        VxVmCommon.resource.getText("DG_NAME_ID"));
	    }

	    if (dgSizeCol != null) {
		// Size and free space sort with sizeComparator rather than as plain text, because their
		// cells hold formatted size strings.
		tableCustomizer.setComparator(
                    VxVmCommon.resource.getText("DG_SIZE_ID"),
		    sizeComparator);
	    }

	    if (dgFreeSpaceCol != null) {
		tableCustomizer.setComparator(
                    VxVmCommon.resource.getText("DG_FREE_SPACE_ID"),
		    sizeComparator);
	    }

	}
    }

    /**
     * Returns "-" for an empty string and the value unchanged otherwise. The value must not be
     * null, since its length is read.
     */
    private String checkForEmpty(String value) {
	if (value.length() < 1) {
	    return "-";
	}
	return value;
    }
}
