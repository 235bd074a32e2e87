/*
 * Builds the subdisk table's columns and cell values from the rows the framework already placed in
 * an ObTableViewCustomizer. On each update it reads the user's column preferences, chooses which
 * column objects to show, then walks every row, filling cells from a VmSubdisk or, for any other
 * row, from a Gap. Only after all values are set are the chosen columns added, and renderers,
 * comparators and the default sort are registered by column label. Values are written to every
 * column field, but only the columns collected in vColumns reach the view.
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
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.renderers.SubdiskCellRenderer;
import vrts.vxvm.ce.gui.widgets.renderers.VmCapacityBarRenderer;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.Gap;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmSubdisk;

/**
 * This is the viewcustomizer for the subdisk view, it provides the concrete
 * implementation which dynamically loads the renderers and comparators and
 * column objects
**/
public class SubdiskViewCustomizer implements ICustomize
{
    /**
     * Columns handed to the view on each update; the same Vector is emptied and refilled every
     * call rather than replaced.
     */
    Vector               vColumns        = null;
    int                  OSType = 1;
    /*
     * cell renderers
    **/
    SubdiskCellRenderer  subdiskCellRenderer  = new SubdiskCellRenderer();
    VmCapacityBarRenderer  volumeRenderer  = new VmCapacityBarRenderer(); 
    /*
     * comparators
    **/
    VmCompareNumberInString nameComparator  = new VmCompareNumberInString();
    VmCompareSize        sizeComparator     = new VmCompareSize();
    
   /**
    * Starts at 512 and is replaced from the data on each update; it is passed as the block-size
    * argument to every sizeToGridDisplayUnits call below.
    */
   int                   blockSize = 512;

    /**
     * Each column field starts with one instance. Update replaces a field with a fresh column only
     * when that column's preference entry is enabled, so a disabled column keeps its earlier
     * object, still receives values in the row loop, and is never added to the view.
     */
    ObTableColumn   sdNameCol      = 
	new ObTableColumn(VxVmCommon.resource.getText("SD_NAME_ID"));
    ObTableColumn   sdSizeCol      = 
	new ObTableColumn(VxVmCommon.resource.getText("SD_SIZE_ID"));
    ObTableColumn   sdColumnCol    = 
	new ObTableColumn(VxVmCommon.resource.getText("SD_COLUMN_ID"));
    ObTableColumn   sdOffsetCol    = 
	new ObTableColumn(VxVmCommon.resource.getText("SD_OFFSET_ID"));
    ObTableColumn   sdPlexOffsetCol= 
	new ObTableColumn(VxVmCommon.resource.getText("SD_PLEX_OFFSET_ID"));
    ObTableColumn   sdPlexNameCol  = 
	new ObTableColumn(VxVmCommon.resource.getText("SD_PLEX_NAME_ID"));
    ObTableColumn   sdDiskCol      = 
	new ObTableColumn(VxVmCommon.resource.getText("SD_DISK_ID"));


    /*
     * This is called by framework when ui architecture is constructed
     * the object will not be null
     * @param o  object of type ObTableViewCustomizer

    **/
    public void
    update( IData data, Object o)
    {

	    IData genericGroup;
	    // User preferences are loaded once into the shared static VxVmCommon.vup; getParameters
	    // below and the views that register as preference listeners depend on it being set.
	    if (VxVmCommon.vup == null) {
		VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);
	    }

	    OSType = VxVmCommon.getOSType(data);
	    
	    blockSize = VxVmCommon.getBlockSize(data);
	    ObTableViewCustomizer viewCustomizer = (ObTableViewCustomizer)(o);
            blockSize = VxVmCommon.getBlockSize(data);
	    Vector rowHeader = viewCustomizer.getRowHeader();
	    // With no row objects there is nothing to fill, so the view gets no columns at all from
	    // this call.
	    if ( (rowHeader == null) || (rowHeader.size() <= 0)) {
		    return;
	    }
	    IData firstRow = (IData)rowHeader.elementAt(0);
	    
	    if (VxVmCommon.isGenericGroup(data)) {
		genericGroup = firstRow;
	    }


	    Vector vMasters = new Vector();
	    // Now we need to extract name values for each 
	    // column.	first we will get the new columns.
	    if (vColumns == null) {
		vColumns = new Vector();
	    } else {
		vColumns.removeAllElements();
	    }
	    // Each preference entry is kept only if booleanAnalysis accepts it, and its name is
	    // matched without regard to case against the localized column labels; unmatched names are
	    // skipped, and vColumns follows the preference order. For example, entries for disk then
	    // size, both enabled, with name disabled, give vColumns = [disk, size].
	    Vector columns = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("SubdiskColumns"), VxVmCommon.vup);
            if (columns != null){
		for (int i= 0; i < columns.size(); i++) {
		    if (PreferencesAnalysis.booleanAnalysis((String)columns.elementAt(i))) {
			if (PreferencesAnalysis.getParamName((String)columns.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("SD_NAME_ID"))) {
			    sdNameCol  = new ObTableColumn(VxVmCommon.resource.getText("SD_NAME_ID"));
			    vColumns.addElement(sdNameCol);
			} else if (PreferencesAnalysis.getParamName((String)columns.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("SD_SIZE_ID"))) {
			    sdSizeCol   = new ObTableColumn(VxVmCommon.resource.getText("SD_SIZE_ID"));
			    vColumns.addElement(sdSizeCol);
			} else if (PreferencesAnalysis.getParamName((String)columns.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("SD_COLUMN_ID"))) {
			    sdColumnCol = new ObTableColumn(VxVmCommon.resource.getText("SD_COLUMN_ID"));
			    vColumns.addElement(sdColumnCol);
			} else if (PreferencesAnalysis.getParamName((String)columns.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("SD_OFFSET_ID"))) {
			    sdOffsetCol = new ObTableColumn(VxVmCommon.resource.getText("SD_OFFSET_ID"));
			    vColumns.addElement(sdOffsetCol);
			} else if (PreferencesAnalysis.getParamName((String)columns.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("SD_PLEX_OFFSET_ID"))) {
			    sdPlexOffsetCol = new ObTableColumn(VxVmCommon.resource.getText("SD_PLEX_OFFSET_ID"));
			    vColumns.addElement(sdPlexOffsetCol);
			} else if (PreferencesAnalysis.getParamName((String)columns.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("SD_PLEX_NAME_ID"))) {
			    sdPlexNameCol = new ObTableColumn(VxVmCommon.resource.getText("SD_PLEX_NAME_ID"));
			    vColumns.addElement(sdPlexNameCol);
			} else if (PreferencesAnalysis.getParamName((String)columns.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("SD_DISK_ID"))) {	    
			    sdDiskCol    = new ObTableColumn(VxVmCommon.resource.getText("SD_DISK_ID"));
			    vColumns.addElement(sdDiskCol);
			}
		    }
		}
	    } else {
		// With no stored column preference, all seven columns are shown in this fixed order.
		vColumns.addElement(sdNameCol);
		vColumns.addElement(sdSizeCol);
		vColumns.addElement(sdColumnCol);
		vColumns.addElement(sdOffsetCol);
		vColumns.addElement(sdPlexOffsetCol);
		vColumns.addElement(sdPlexNameCol);
		vColumns.addElement(sdDiskCol);
	    }
	    // The bound comes from getRowCount but the index goes into rowHeader, so rowHeader must
	    // hold at least that many entries or elementAt throws.
	    for (int i=0; i<viewCustomizer.getRowCount(); i++) {
		// sd row  header
		data = (IData)rowHeader.elementAt(i);
		if (data == null) {
		    continue;
		}
                // Subdisk rows get real values; every other row is built as a client Gap.
                if (data.isA(Codes.vrts_vxvm_subdisk)) {
                    VmSubdisk subdisk = null;
                    try {
                        subdisk = VmObjectFactory.createSubdisk(data);
                    }
                    catch ( InvalidTypeException e)
                    {
                        // A row the factory cannot convert is logged and skipped, so its cells
                        // stay unset.
                        Bug.log ( e );
                        continue;
                    }
		    /*
		     * Size
		    **/ 
		    String value = VNumUtil.sizeToGridDisplayUnits(subdisk.getSize(), (byte) 0, VNumUtil.SHORT_DISPLAY, 2, blockSize);
		    // An empty formatted size is shown as "-" rather than a blank cell.
		    value = checkForEmpty(value);
		    if (sdSizeCol != null) {
			sdSizeCol.setValue(data, value);
		    }
		    /*
		     * Column
		    **/
		    value = "" + subdisk.getColumn();
		    value = checkForEmpty(value);
		    if (sdColumnCol != null) {
			sdColumnCol.setValue(data,  value);
		    }

		    /*
		     * Offset
		    **/
		    value = VNumUtil.sizeToGridDisplayUnits(subdisk.getOffset(), (byte) 0, VNumUtil.SHORT_DISPLAY, 2, blockSize);
		    value = checkForEmpty(value);

		    if (sdOffsetCol != null) { 
			sdOffsetCol.setValue(data, value);
		    }
		    /*
		     * Plex Offset
		    **/
		    value = VNumUtil.sizeToGridDisplayUnits(subdisk.getPl_offset(), (byte) 0, VNumUtil.SHORT_DISPLAY, 2, blockSize);
		    value = checkForEmpty(value);
		    if (sdPlexOffsetCol !=null) {
			sdPlexOffsetCol.setValue(data, value);
		    }
		    /*
		     * Plex name
		    **/
		    VmPlex plex = subdisk.getPlex();
		    // With no plex the plex-name cell is left unset instead of being given "-".
		    if (plex !=null) {
			value = plex.getName();
			if (sdPlexNameCol != null) {
			    sdPlexNameCol.setValue(data, value);
			}
		    }
		    /*
		     * Disk Media Name
		    **/
		    VmDisk disk = subdisk.getDisk();
		    if (disk != null)
			{
		    
			    value = disk.getName();
			    if (sdDiskCol != null) {
				sdDiskCol.setValue(data, value);
			    }
			}
                }
                else {
                    // it'd be a Gap object
                    Gap gap = null;
                    try {
                        gap = VmObjectFactory.createClientGap(data);
                    }
                    catch ( InvalidTypeException e)
                    {
                        Bug.log ( e );
                        continue;
                    }
                    /*
                     * set Size
                     */ 
                    String val = VNumUtil.sizeToGridDisplayUnits(gap.getSize(), (byte) 0, VNumUtil.SHORT_DISPLAY, 2, blockSize);
                    String value = checkForEmpty(val);
                    if (sdSizeCol != null) {
                        sdSizeCol.setValue(data, value);
                    }
                    /*
                     * set the column to - for gap
                     **/
                    value = "-";
                    // A gap reports only its size, offset and disk, so its column, plex offset and
                    // plex name cells are all "-".
                    if (sdColumnCol != null) {
                        sdColumnCol.setValue(data,  value);
                    }
                    
                    /*
                     * Offset
                    **/
                    val = VNumUtil.sizeToGridDisplayUnits(gap.getOffset(), (byte) 0, VNumUtil.SHORT_DISPLAY, 2, blockSize);
                    value = checkForEmpty(val);
                    
                    if (sdOffsetCol != null) { 
                        sdOffsetCol.setValue(data, value);
                    }
                    /*
                     * Plex Offset
                     **/
                    value = "-";
                    if (sdPlexOffsetCol !=null) {
                        sdPlexOffsetCol.setValue(data, value);
                    
                    }
                    /*
                     * Plex name
                    **/
                    value = "-";
                    if (sdPlexNameCol != null) {
                        sdPlexNameCol.setValue(data, value);
                    }
                    /*
                     * Disk Media Name
                    **/
                    VmDisk disk = gap.getDisk();
                    if (disk != null)
                    {
                        
                        value = disk.getName();
                        if (sdDiskCol != null) {
                            sdDiskCol.setValue(data, value);
                        }
                    }
                    
                }
                
	    }
	    // Columns are added only after every row's values are set, in vColumns order.
	    for (int i = 0; i< vColumns.size(); i++) {
		ObTableColumn column = (ObTableColumn)
		vColumns.elementAt(i);

		viewCustomizer.addColumn(column);

	    }

	    // Size, offset and plex offset use VmCompareSize so they sort by size rather than by text.
	    // Offset is the default sort column. The name column is given only a renderer, since the
	    // row loop sets no value for it.
	    if (sdNameCol != null)
		viewCustomizer.setColumnRenderer(VxVmCommon.resource.getText("SD_NAME_ID"), subdiskCellRenderer);
	    if (sdSizeCol != null)
		viewCustomizer.setComparator(VxVmCommon.resource.getText("SD_SIZE_ID"), sizeComparator);
	    if (sdOffsetCol != null) {
		viewCustomizer.setComparator(VxVmCommon.resource.getText("SD_OFFSET_ID"), sizeComparator);
		viewCustomizer.setDefaultSortColumn(VxVmCommon.resource.getText("SD_OFFSET_ID"));
	    }
	    if (sdPlexOffsetCol != null)
		viewCustomizer.setComparator(VxVmCommon.resource.getText("SD_PLEX_OFFSET_ID"), sizeComparator);
	}
    /**
     * An empty string becomes "-" and any other string is returned as is, e.g. "" gives "-". A
     * null input would throw NullPointerException on length().
     */
    private String checkForEmpty(String input)
    {
        if (input.length() < 1) {
            return "-";
        } else {
            return input;
        }
    }
}
