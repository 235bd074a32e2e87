/*
 * Builds the columns of a disk table view and fills each column with one value per disk. Each
 * update reads the operating-system type and block size for the parent object. It then picks
 * columns either from a saved user preference list or from a fixed default order, and walks the
 * view's row header objects, writing a display string or renderer value for each disk into each
 * column object. Last, the chosen columns are added to the view, and renderers, comparators, a
 * width and the default sort column are attached. The column fields are shared state: the value
 * loop writes through them, so they must refer to the objects that were added.
 */
package vrts.vxvm.ce.gui.views;

import java.util.Vector;

import vrts.common.preferences.VPreferences;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.onegui.comparators.VmCompareMultiNumbersInString;
import vrts.onegui.comparators.VmCompareSize;
import vrts.onegui.renderers.NameCellRenderer;
import vrts.onegui.vm.util.VNumUtil;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.renderers.VmCapacityBarRenderer;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmDisk;

/**
 * The update method casts arg to ObTableViewCustomizer without a check, so any other argument type
 * fails with a ClassCastException.
 */
public class DiskViewCustomizer implements ICustomize {
    /**
     * Columns chosen by the latest update, in display order. The vector is created once and
     * emptied at the start of each update that has rows, so repeated updates do not pile up
     * columns.
     */
    Vector vColumns       = null;
    /**
     * Operating-system code read from the parent on each update. A value of 0 selects the host,
     * hardware-path and three-way hot-use handling below; any other value selects the pool, CDS
     * and spare handling. It holds 1 until update first runs.
     */
    int OSType            = 1; 
    /**
     * Renderer and comparator instances are kept for the life of the customizer and reused on
     * every update. The capacity renderer also computes the cell value stored in the usage column.
     */
    NameCellRenderer nameCellRenderer 	= new NameCellRenderer();
    VmCapacityBarRenderer volumeRenderer 	= new VmCapacityBarRenderer();

    VmCompareMultiNumbersInString nameComparator 	= new VmCompareMultiNumbersInString();
    VmCompareSize	sizeComparator 	= new VmCompareSize();

    /**
     * Block size passed to VNumUtil when disk lengths are turned into display text. It holds 512
     * until update reads the parent's value.
     */
    int                   blockSize       = 512;

    /**
     * Each column title is a localized resource text. The same text is later used to set
     * renderers, comparators and the default sort on the view, so titles and lookup keys must come
     * from the same resource ids.
     */
    ObTableColumn diskDeviceCol 	= new ObTableColumn(VxVmCommon.resource.getText("DISK_DEVICE_ID")); //NO18N
    ObTableColumn diskDmNameCol 	= new ObTableColumn(VxVmCommon.resource.getText("DISK_VMNAME_ID")); //NO18N
    ObTableColumn diskDgCol             = new ObTableColumn(VxVmCommon.resource.getText("DISK_GROUP_NAME_ID")); //NO18N
    ObTableColumn diskSPCol             = new ObTableColumn(VxVmCommon.resource.getText("DISK_POOL_NAME_ID")); //NO18N
    ObTableColumn diskSizeCol 		= new ObTableColumn(VxVmCommon.resource.getText("DISK_SIZE_ID")); //NO18N
    ObTableColumn diskTypeCol 		= new ObTableColumn(VxVmCommon.resource.getText("DISK_TYPE_ID")); //NO18N
    ObTableColumn diskCDSCol        	= new ObTableColumn(VxVmCommon.resource.getText("DISK_CDS_ID")); //NO18N
    ObTableColumn diskStatusCol 	= new ObTableColumn(VxVmCommon.resource.getText("DISK_STATUS_ID")); //NO18N
    ObTableColumn diskUnallocCol        = new ObTableColumn(VxVmCommon.resource.getText("DISK_UNALLOCATED_ID")); //NO18N
    ObTableColumn diskSpareCol 		= new ObTableColumn(VxVmCommon.resource.getText("DISK_SPARE_ID")); //NO18N
    ObTableColumn diskReserveCol 	= new ObTableColumn(VxVmCommon.resource.getText("DISK_RESERVED_ID")); //NO18N
    ObTableColumn diskNoHotUseCol       = new ObTableColumn(VxVmCommon.resource.getText("DISK_NO_HOT_USE_ID")); //NO18N
    ObTableColumn diskLUNCol        	= new ObTableColumn(VxVmCommon.resource.getText("DISK_LUN_ID")); //NO18N
    ObTableColumn diskStyleCol      	= new ObTableColumn(VxVmCommon.resource.getText("DISK_STYLE_ID")); //NO18N;
    ObTableColumn diskBusTypeCol    	= new ObTableColumn(VxVmCommon.resource.getText("DISK_DEVICE_TYPE_ID")); //NO18N;
    ObTableColumn diskPortCol       	= new ObTableColumn(VxVmCommon.resource.getText("DISK_PORT_ID")); //NO18N;
    ObTableColumn diskTargetCol     	= new ObTableColumn(VxVmCommon.resource.getText("DISK_TARGET_ID")); //NO18N;
    ObTableColumn diskChannelCol    	= new ObTableColumn(VxVmCommon.resource.getText("DISK_CHANNEL_ID")); //NO18N;
    ObTableColumn diskVendorCol     	= new ObTableColumn(VxVmCommon.resource.getText("DISK_VENDOR_ID")); //NO18N;
    ObTableColumn diskUsageCol 		= new ObTableColumn(VxVmCommon.resource.getText("DISK_CAPACITY_ID")); //NO18N
    ObTableColumn volHostCol        	= new ObTableColumn(VxVmCommon.resource.getText("HOST_ID")); //NO18N
    ObTableColumn diskEFICol        	= new ObTableColumn(VxVmCommon.resource.getText("DISK_EFI_ID")); //NO18N

    /**
     * Rebuilds the columns and cell values for the rows now in the view. The parent supplies the
     * OS type, the block size and the generic-group check, and arg must be the table view
     * customizer. Nothing in the view changes when the row header is null or empty.
     */
    public void update(IData parent,Object arg)  {
	// User preferences are loaded into the shared VxVmCommon field on first need, because the
	// saved column list below is read from them.
	if(VxVmCommon.vup == null){  
	    VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);
	}

	OSType = VxVmCommon.getOSType(parent);

	blockSize = VxVmCommon.getBlockSize(parent);

	ObTableViewCustomizer thisView = (ObTableViewCustomizer)arg;

	blockSize = VxVmCommon.getBlockSize(parent);

	IData diskObj = null;
	// The row header holds one IData disk object per row. The first element here only serves to
	// show that rows exist.
	Vector children = thisView.getRowHeader();
	if ( children != null && children.size() > 0 ) {
	    diskObj = (IData)children.elementAt(0);

	    IData headerObj = diskObj;
	    if ( VxVmCommon.isGenericGroup(parent) ) {
		headerObj = diskObj;
	    }

	    Vector selectedColumns = new Vector();


	    if (vColumns == null ) {
		vColumns = new Vector();
	    } else {
		vColumns.removeAllElements();
	    }

	    // column selection saved in the user preferences
	    selectedColumns = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("DiskColumns"), VxVmCommon.vup);  

	    // A null list means the user has no saved column choice, and the default set in the else
	    // branch is used instead.
	    if (selectedColumns != null  ) {

		// When OSType is 0 and host display is on, the host column comes first, whether or not the
		// saved list names it.
		if (OSType == 0 ) {
		    if (VxVmCommon.isShowHost) {
			volHostCol = new ObTableColumn(VxVmCommon.resource.getText("HOST_ID")); //NO18N
			vColumns.addElement(volHostCol);
		    }
		}

		// Saved entries are visited in stored order, so that order becomes the column order. Only
		// entries that booleanAnalysis accepts count. Their names are matched, ignoring case, to
		// the localized titles, and names that match no title are ignored. Each match builds a new
		// column and rebinds its field, so the value loop below writes into the very object that
		// was added.
		for (int i = 0; i < selectedColumns.size();i++) {
		    if( PreferencesAnalysis.booleanAnalysis((String)selectedColumns.elementAt(i)) ) {
			if ( PreferencesAnalysis.getParamName((String)selectedColumns.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("DISK_DEVICE_ID")) ) {
			    diskDeviceCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_DEVICE_ID"));
			    vColumns.addElement(diskDeviceCol);
			}  
			else if ( PreferencesAnalysis.getParamName((String)selectedColumns.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("DISK_VMNAME_ID")) ) {
			    diskDmNameCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_VMNAME_ID"));
			    vColumns.addElement(diskDmNameCol);
			}
			else if ( PreferencesAnalysis.getParamName((String)selectedColumns.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("DISK_GROUP_NAME_ID")) ) {
			    diskDgCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_GROUP_NAME_ID"));
			    vColumns.addElement(diskDgCol);
			}
			else if ( PreferencesAnalysis.getParamName((String)selectedColumns.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("DISK_POOL_NAME_ID")) ) {
			    diskSPCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_POOL_NAME_ID"));
			    vColumns.addElement(diskSPCol);
			}
			else if ( PreferencesAnalysis.getParamName((String)selectedColumns.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("DISK_SIZE_ID")) ) {
			    diskSizeCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_SIZE_ID"));
			    vColumns.addElement(diskSizeCol);
			}
			else if ( PreferencesAnalysis.getParamName((String)selectedColumns.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("DISK_TYPE_ID")) ) {
			    diskTypeCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_TYPE_ID"));
			    vColumns.addElement(diskTypeCol);
			}  
			else if ( PreferencesAnalysis.getParamName((String)selectedColumns.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("DISK_CDS_ID")) ) {
			    diskCDSCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_CDS_ID"));
			    vColumns.addElement(diskCDSCol);
			}
			else if ( PreferencesAnalysis.getParamName((String)selectedColumns.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("DISK_STATUS_ID")) ) {
			    diskStatusCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_STATUS_ID"));
			    vColumns.addElement(diskStatusCol);
			}
			else if ( PreferencesAnalysis.getParamName((String)selectedColumns.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("DISK_UNALLOCATED_ID")) ) {
			    diskUnallocCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_UNALLOCATED_ID"));
			    vColumns.addElement(diskUnallocCol);
			}
			else if ( PreferencesAnalysis.getParamName((String)selectedColumns.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("DISK_SPARE_ID")) ) {
			    // A saved spare entry is dropped when OSType is 0, which agrees with the default
			    // set, where spare is also left out for that OS type.
			    if (OSType != 0 ) {
				diskSpareCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_SPARE_ID"));
				vColumns.addElement(diskSpareCol);
			    }
			}
			else if ( PreferencesAnalysis.getParamName((String)selectedColumns.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("DISK_RESERVED_ID")) ) {
			    diskReserveCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_RESERVED_ID"));
			    vColumns.addElement(diskReserveCol);
			}
			else if ( PreferencesAnalysis.getParamName((String)selectedColumns.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("DISK_NO_HOT_USE_ID")) ) {
			    diskNoHotUseCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_NO_HOT_USE_ID"));
			    vColumns.addElement(diskNoHotUseCol);
			}
			else if ( PreferencesAnalysis.getParamName((String)selectedColumns.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("DISK_STYLE_ID")) ) {
			    diskStyleCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_STYLE_ID"));
			    vColumns.addElement(diskStyleCol);
			}
			else if ( PreferencesAnalysis.getParamName((String)selectedColumns.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("DISK_DEVICE_TYPE_ID")) ) {
			    diskBusTypeCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_DEVICE_TYPE_ID"));
			    vColumns.addElement(diskBusTypeCol);
			}
			else if ( PreferencesAnalysis.getParamName((String)selectedColumns.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("DISK_PORT_ID")) ) {
			    diskPortCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_PORT_ID"));
			    vColumns.addElement(diskPortCol);
			}
			else if ( PreferencesAnalysis.getParamName((String)selectedColumns.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("DISK_LUN_ID")) ) {
			    diskLUNCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_LUN_ID"));
			    vColumns.addElement(diskLUNCol);
			}
			else if ( PreferencesAnalysis.getParamName((String)selectedColumns.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("DISK_TARGET_ID")) ) {
			    diskTargetCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_TARGET_ID"));
			    vColumns.addElement(diskTargetCol);
			}
			else if ( PreferencesAnalysis.getParamName((String)selectedColumns.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("DISK_CHANNEL_ID")) ) {
			    diskChannelCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_CHANNEL_ID"));
			    vColumns.addElement(diskChannelCol);
			}
			else if ( PreferencesAnalysis.getParamName((String)selectedColumns.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("DISK_VENDOR_ID")) ) {
			    diskVendorCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_VENDOR_ID"));
			    vColumns.addElement(diskVendorCol);
			}
			else if ( PreferencesAnalysis.getParamName((String)selectedColumns.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("DISK_CAPACITY_ID")) ) {
			    diskUsageCol = new ObTableColumn(VxVmCommon.resource.getText("DISK_CAPACITY_ID"));
			    vColumns.addElement(diskUsageCol);
			}
			else if ( PreferencesAnalysis.getParamName((String)selectedColumns.elementAt(i)).equalsIgnoreCase(VxVmCommon.resource.getText("DISK_EFI_ID")) ) {
			    diskEFICol = new ObTableColumn(VxVmCommon.resource.getText("DISK_EFI_ID"));
			    vColumns.addElement(diskEFICol);
			}
		    }
		}
	    } else {
		// no saved selection: default column set
		if (OSType == 0 ) {
		    if (VxVmCommon.isShowHost) {
			vColumns.addElement(volHostCol);
		    }
		}

		vColumns.addElement(diskDeviceCol);
		vColumns.addElement(diskDmNameCol);
		vColumns.addElement(diskDgCol);
		
		if (OSType != 0 ) {
		    vColumns.addElement(diskSPCol);
		}

		vColumns.addElement(diskStatusCol);
		vColumns.addElement(diskSizeCol);
		if (OSType != 0 ) {
		    vColumns.addElement(diskCDSCol);
		} else {
		    vColumns.addElement(diskTypeCol);
		}
		vColumns.addElement(diskUsageCol);
		if (OSType != 0 ) {
		    vColumns.addElement(diskSpareCol);
		}
		vColumns.addElement(diskReserveCol);
		vColumns.addElement(diskNoHotUseCol);
		if (OSType == 0 ) {
		    vColumns.addElement(diskStyleCol);
		    vColumns.addElement(diskBusTypeCol);
		    vColumns.addElement(diskPortCol);
		    vColumns.addElement(diskChannelCol);
		    vColumns.addElement(diskTargetCol);
		    vColumns.addElement(diskLUNCol);
		    vColumns.addElement(diskVendorCol);
		}
		vColumns.addElement(diskEFICol);
	    }

	    // Dash placed in text cells whose value is an empty string; checkForEmpty uses the same
	    // dash.
	    String missingName  = "-";

	    // Rows are fetched from the row header by index, so the row count must not exceed the size
	    // of that vector. Null rows are skipped. Values are written into every column object,
	    // whether or not it is in vColumns, and each value is keyed by the disk object.
	    for (int i =0; i < (thisView.getRowCount()); i++) {
		diskObj = (IData)children.elementAt(i);
		if ( diskObj != null ) { 

		    String hostname = VxVmCommon.getHostName(diskObj);
		    if (volHostCol != null) {
			volHostCol.setValue(diskObj,hostname);       
		    }

		    String deviceName = null;
		    // For OSType 0 the device cell shows getName; for other types it shows getDaname. A
		    // zero-length result becomes the dash.
		    if (OSType == 0 ) {
			deviceName = VmDisk.getName(diskObj);
		    } else {
		        deviceName = VmDisk.getDaname(diskObj);
		    }
		    if (deviceName.length() < 1){
			deviceName = missingName;
		    }

		    if (diskDeviceCol != null) {
			diskDeviceCol.setValue(diskObj,deviceName);       
		    }

		    // The disk name from getDmname gets the same dash substitution, done inline here
		    // rather than through checkForEmpty.
		    String vmname = (VmDisk.getDmname(diskObj));
		    if (vmname.length() < 1){
			vmname = missingName;
		    }

		    if (diskDmNameCol != null) {
			diskDmNameCol.setValue(diskObj,vmname);
		    }

		    // Size and unallocated text are both converted with the block size read from the
		    // parent. An empty conversion result becomes the dash through checkForEmpty.
		    String sizeText = VNumUtil.sizeToGridDisplayUnits (VmDisk.getPublen(diskObj),(byte)5,VNumUtil.SHORT_DISPLAY, 3, blockSize);
		    sizeText = checkForEmpty(sizeText);
		    if (diskSizeCol != null) {
			diskSizeCol.setValue(diskObj,sizeText);
		    }
		    sizeText = VNumUtil.sizeToGridDisplayUnits (VmDisk.getUnallocated(diskObj),(byte)5,VNumUtil.SHORT_DISPLAY, 3, blockSize);

		    sizeText = checkForEmpty(sizeText);
		    if (diskUnallocCol != null) {
			diskUnallocCol.setValue(diskObj,sizeText);
		    }

		    String dgName = VmDisk.getDgname(diskObj);
		    dgName = checkForEmpty(dgName);
		    if (diskDgCol != null) {
			diskDgCol.setValue(diskObj,dgName);
		    }

		    String poolName = VmDisk.getPoolName(diskObj);
		    poolName = checkForEmpty(poolName);
		    if (diskSPCol != null) {
			diskSPCol.setValue(diskObj,poolName);
		    }

		    String type = VmDisk.getDiskType(diskObj);
		    type = checkForEmpty(type);
		    if (diskTypeCol != null) {
			diskTypeCol.setValue(diskObj,type);
		    }

		    // The CDS, spare, reserved and EFI cells hold the localized yes or no text. The
		    // starting "No" is replaced in every branch that stores a value.
		    String cds = "No";
		    if (diskCDSCol != null) {
			if (VmDisk.isCDSDisk(diskObj)) {
			    cds = VxVmCommon.resource.getText("YES_ID");
			} else {
			    cds = VxVmCommon.resource.getText("NO_ID");
			}
			diskCDSCol.setValue(diskObj,cds);
		    }

		    String diskState = VmDisk.getVxvmstateString(diskObj);
		    diskState = checkForEmpty(diskState);
		    if (diskStatusCol != null) {
			diskStatusCol.setValue(diskObj,diskState);
		    }


		    // Spare values are computed only when OSType is not 0, the only case where a spare
		    // column can be selected.
		    if (OSType != 0 ) {
			String spare = "No";
			if (VmDisk.getSpare(diskObj)) {
			    spare = VxVmCommon.resource.getText("YES_ID");
			} else {
			    spare = VxVmCommon.resource.getText("NO_ID");
			}                   
			if (diskSpareCol != null) {
			    diskSpareCol.setValue(diskObj,spare);
			}
		    }

		    String reserved = "No";
		    if (VmDisk.getReserved(diskObj)) {
			reserved = VxVmCommon.resource.getText("YES_ID");
		    } else {
			reserved = VxVmCommon.resource.getText("NO_ID");
		    }
		    if (diskReserveCol != null) {
			diskReserveCol.setValue(diskObj,reserved);
		    }

		    String hotuse = "No";
		    // Example: with OSType 0, a disk that is not no-hot-use but is a spare gets the
		    // DISK_HR_PREF_TARGET text. With OSType 0, a disk that is neither no-hot-use nor spare
		    // gets DISK_HR_SEC_TARGET. With OSType 1, a no-hot-use disk gets NO_ID and any other
		    // disk gets YES_ID, so the yes/no meaning is inverted against the flag.
		    if (OSType == 0 ) {
	    		if (VmDisk.getNoHotUse(diskObj)) {
			    hotuse = VxVmCommon.resource.getText("DISK_HR_NO_USE");
			} else {
			    if (VmDisk.getSpare(diskObj)) {
				hotuse = VxVmCommon.resource.getText("DISK_HR_PREF_TARGET");
			    } else {
				hotuse = VxVmCommon.resource.getText("DISK_HR_SEC_TARGET");
			    }                   
			}
		    } else {
			if (VmDisk.getNoHotUse(diskObj)) {
			    hotuse = VxVmCommon.resource.getText("NO_ID");
			} else {
			    hotuse = VxVmCommon.resource.getText("YES_ID");
			}
		    }
		    if (diskNoHotUseCol != null) {
			diskNoHotUseCol.setValue(diskObj,hotuse);
		    }
		    if (diskUsageCol != null) {
			// The capacity cell stores the value the capacity renderer derives from the disk. The
			// same renderer is attached to this column below, so the stored value and its drawing
			// come from one source.
			diskUsageCol.setValue(diskObj,volumeRenderer.getValue(diskObj));
		    }
		    // Partition style and hardware path values are filled only for OSType 0, matching the
		    // columns the default set shows for that type. Partition style is stored as returned,
		    // without the dash substitution.
		    if (OSType == 0 ) {
		    	String style = VmDisk.getPartitionStyleString(diskObj);
			if (diskStyleCol != null) {
			    diskStyleCol.setValue(diskObj,style);
			}
		    	String bustype = VmDisk.getBusType(diskObj);
	    	        bustype = checkForEmpty(bustype);
			if (diskBusTypeCol != null) {
	    	    	    diskBusTypeCol.setValue(diskObj,bustype);
			}
		    	String port = VmDisk.getPort(diskObj);
	    	        port = checkForEmpty(port);
		    	if (diskPortCol != null) {
	    	    	    diskPortCol.setValue(diskObj,port);
			}
		    	String lun = VmDisk.getLUN(diskObj);
	    	        lun = checkForEmpty(lun);
		    	if (diskLUNCol != null) {
	    	    	    diskLUNCol.setValue(diskObj,lun);
			}
		    	String target = VmDisk.getTarget(diskObj);
	    	        target = checkForEmpty(target);
		    	if (diskTargetCol != null) {
	    	    	    diskTargetCol.setValue(diskObj,target);
			}
		    	String channel = VmDisk.getChannel(diskObj);
	    	        channel = checkForEmpty(channel);
		    	if (diskChannelCol != null) {
	    	    	    diskChannelCol.setValue(diskObj,channel);
			}
		    	String vendor = VmDisk.getHardwareVendor(diskObj);
	    	        vendor = checkForEmpty(vendor);
		    	if (diskVendorCol != null) {
	    	    	    diskVendorCol.setValue(diskObj,vendor);
			}
		    }
		    // EFI state is computed only when the EFI column field is set.
		    String efi = "No";
		    if (diskEFICol != null) {
			if (VmDisk.isEFIDisk(diskObj)) {
			    efi = VxVmCommon.resource.getText("YES_ID");
			} else {
			    efi = VxVmCommon.resource.getText("NO_ID");
			}
			diskEFICol.setValue(diskObj,efi);
		    }
		}
	    }
	} else {
	    // No rows: the view is left as it is, with no columns added and no renderers or
	    // comparators set.
	    return;
	}

	// Columns are added to the view in the order they were collected above.
	for (int i =0; i <  (vColumns.size()); i++) {
	    thisView.addColumn((ObTableColumn) vColumns.elementAt(i));
	}
	// The capacity column gets both the capacity renderer and the size comparator, looked up by
	// its localized title.
	if (diskUsageCol != null) {
	    thisView.setColumnRenderer(VxVmCommon.resource.getText("DISK_CAPACITY_ID"), volumeRenderer);
	    thisView.setComparator(VxVmCommon.resource.getText("DISK_CAPACITY_ID"),  sizeComparator);
	}
	if (diskDeviceCol != null) {
	    // The device column is given a fixed preferred and current width of 100 before its
	    // renderer and comparator are set.
	    diskDeviceCol.setPreferredWidth(100);
	    diskDeviceCol.setWidth(100);
	    thisView.setColumnRenderer(VxVmCommon.resource.getText("DISK_DEVICE_ID"), nameCellRenderer);
	    thisView.setComparator(VxVmCommon.resource.getText("DISK_DEVICE_ID"), nameComparator);
	    // The view sorts on the device column by default.
	    thisView.setDefaultSortColumn(VxVmCommon.resource.getText("DISK_DEVICE_ID"));
	}
	if (diskSizeCol != null) {
	    // The size and unallocated columns share the size comparator with the capacity column.
	    thisView.setComparator(VxVmCommon.resource.getText("DISK_SIZE_ID"),  sizeComparator);
	}
	if (diskUnallocCol != null) {
	    thisView.setComparator(VxVmCommon.resource.getText("DISK_UNALLOCATED_ID"),  sizeComparator);
	}
    }

    /**
     * Returns the dash for a zero-length string and otherwise the input unchanged; for example ""
     * gives "-" and "dg1" stays "dg1". The argument must not be null, since length is called on
     * it.
     */
    private String checkForEmpty(String data) {

	if (data.length() < 1){
	    data = "-";
	}
	return data;
    }
}
