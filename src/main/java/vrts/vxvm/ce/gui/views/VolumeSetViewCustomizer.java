/*
 * Fills the volume-set table's cells and sets up its columns. The column set comes from the
 * "VolumeSetColumns" preference, the same key VolumeSetView saves. When the preference is absent,
 * all six columns are used. For each row it sets the name, a usage value from the capacity bar
 * renderer, and the size, free space, type and mount point of the file system reached through the
 * volume set's access point. When there is no file system, those four cells show "-". The columns
 * are then added to the table and given renderers, comparators and widths.
 */
package vrts.vxvm.ce.gui.views;

import java.util.Vector;

import vrts.common.preferences.VPreferences;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.onegui.comparators.VmCompareSize;
import vrts.onegui.vm.util.VNumUtil;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.renderers.VmCapacityBarRenderer;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class VolumeSetViewCustomizer implements ICustomize
{

Vector vColumns = null;
vrts.onegui.renderers.NameCellRenderer nameCellRenderer = new vrts.onegui.renderers.NameCellRenderer();

ObTableColumn vsetNameCol = new ObTableColumn(VxVmCommon.resource.getText("VSET_NAME_ID"));
ObTableColumn vsetSizeCol = new ObTableColumn(VxVmCommon.resource.getText("VSET_FS_SIZE_ID"));
ObTableColumn vsetFreeCol = new ObTableColumn(VxVmCommon.resource.getText("VSET_FS_FREE_SPACE_ID"));
ObTableColumn vsetFSTypeCol = new ObTableColumn(VxVmCommon.resource.getText("VSET_FS_TYPE_ID"));

ObTableColumn vsetMountPointCol = new ObTableColumn(VxVmCommon.resource.getText("VSET_FS_MOUNT_POINT_ID"));

ObTableColumn vsetUsageCol = new ObTableColumn(VxVmCommon.resource.getText("VSET_FS_USAGE_ID"));

private VmCapacityBarRenderer volumeRenderer = new VmCapacityBarRenderer();
private VmCompareSize sizeComparator = new VmCompareSize();

	
public void update(IData object, Object object2) {
if (VxVmCommon.vup == null) {
    VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);
}

	ObTableViewCustomizer table = (ObTableViewCustomizer)object2;
	Vector vec = table.getRowHeader();
	IData o = null;
	IData vsetGroup;

	// With no rows in the row header the method returns early, so no columns are added at all.
	if ((vec != null) && (vec.size() > 0)) {
		 vsetGroup = (IData)vec.elementAt(0);
	} else {
	    return;
	}
	
        // A generic group is not a real volume-set parent, so the first row object stands in for
        // it.
        if (VxVmCommon.isGenericGroup(object)) {
            object = vsetGroup;
        }

	// vColumns is kept between calls and is cleared here, so calling update again does not add the
	// same columns twice.
	if (vColumns == null) {
                vColumns = new Vector();
            } else {
                vColumns.removeAllElements();
            }

	Vector v = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("VolumeSetColumns"), VxVmCommon.vup);
	if (v != null) {

                // Only entries that parse as true are added, and they are added in the order they
                // appear in the preference. A column that is not listed keeps its earlier
                // instance: it still receives cell values below but is never added to the table.
                for (int gg = 0; gg < v.size(); gg++) {
	
                    if (PreferencesAnalysis.booleanAnalysis((String)v.elementAt(gg))) {
                        if (PreferencesAnalysis.getParamName((String)v.elementAt(gg)).equalsIgnoreCase(VxVmCommon.resource.getText("VSET_NAME_ID"))) {
                        vsetNameCol = new ObTableColumn(VxVmCommon.resource.getText("VSET_NAME_ID"));
                            vColumns.addElement(vsetNameCol);
                        }	
	            
                        if (PreferencesAnalysis.getParamName((String)v.elementAt(gg)).equalsIgnoreCase(VxVmCommon.resource.getText("VSET_FS_SIZE_ID"))) {
                            vsetSizeCol = new ObTableColumn(VxVmCommon.resource.getText("VSET_FS_SIZE_ID"));
		            vColumns.addElement(vsetSizeCol);
                        }
	
                        if (PreferencesAnalysis.getParamName((String)v.elementAt(gg)).equalsIgnoreCase(VxVmCommon.resource.getText("VSET_FS_FREE_SPACE_ID"))) {
                            vsetFreeCol = new ObTableColumn(VxVmCommon.resource.getText("VSET_FS_FREE_SPACE_ID"));
		            vColumns.addElement(vsetFreeCol);
                        }
	
                        if (PreferencesAnalysis.getParamName((String)v.elementAt(gg)).equalsIgnoreCase(VxVmCommon.resource.getText("VSET_FS_TYPE_ID"))) {
                            vsetFSTypeCol = new ObTableColumn(VxVmCommon.resource.getText("VSET_FS_TYPE_ID"));
		            vColumns.addElement(vsetFSTypeCol);
                        }

	
                        if (PreferencesAnalysis.getParamName((String)v.elementAt(gg)).equalsIgnoreCase(VxVmCommon.resource.getText("VSET_FS_MOUNT_POINT_ID"))) {
                            vsetMountPointCol = new ObTableColumn(VxVmCommon.resource.getText("VSET_FS_MOUNT_POINT_ID"));
		            vColumns.addElement(vsetMountPointCol);
                        }
	
                        if (PreferencesAnalysis.getParamName((String)v.elementAt(gg)).equalsIgnoreCase(VxVmCommon.resource.getText("VSET_FS_USAGE_ID"))) {
                            vsetUsageCol = new ObTableColumn(VxVmCommon.resource.getText("VSET_FS_USAGE_ID"));
		            vColumns.addElement(vsetUsageCol);
                        }
                    }
                }
	} else {
                vColumns.addElement(vsetNameCol);
                vColumns.addElement(vsetSizeCol);
                vColumns.addElement(vsetFreeCol);
                vColumns.addElement(vsetFSTypeCol);
                vColumns.addElement(vsetMountPointCol);
                vColumns.addElement(vsetUsageCol);
	}

	String strFree = "-";
	String strType = "";
	IData fs; 
	VmObjectFactory.getObjects(object, "vrts_fs_basic");
   	VmObjectFactory.getObjects(object, Codes.vrts_vxvm_vset_access_point);
	// Rows are read from the row header by position, so the table's row count must not be larger
	// than the size of vec.
	for (int i=0; i<table.getRowCount(); i++) { 
		o = (IData)vec.elementAt(i);
		if (o != null) {
			String strName = VmVolumeSet.getName(o);
            strName = checkForEmpty(strName);
                        if (vsetNameCol != null) {
                            vsetNameCol.setValue(o, strName);
                        }
			// The file system is reached in two steps, volume set to access point and access point
			// to file system. A null at either step leads to the "-" branch.
			IData mmm = VmObjectFactory.getVolumeSetAcPt(o);
			fs = null;
			if (mmm != null) {
				fs = VxFileSystemObjectFactory.getFileSystemIData(mmm);
			}
			if (fs != null) {
				// Total size and free space are formatted with the same unit settings, so both
				// columns display in matching units.
				strFree = VNumUtil.sizeToGridDisplayUnits(VxFileSystem.getSize_in_bytes(fs),
									(byte)5,
									VNumUtil.SHORT_DISPLAY,
									3, 1);
				strFree = checkForEmpty(strFree);
				if (vsetSizeCol != null) {
				    vsetSizeCol.setValue(o, strFree);
			    	}
				strFree = VNumUtil.sizeToGridDisplayUnits(VxFileSystem.getFree_space_in_bytes(fs),
									(byte)5,
									VNumUtil.SHORT_DISPLAY,
									3, 1);
				strFree = checkForEmpty(strFree);
			if (vsetFreeCol != null) {
				    vsetFreeCol.setValue(o, strFree);
			    	}
				strType = VxFileSystem.getType(fs);
				strType = checkForEmpty(strType);
			if (vsetFSTypeCol != null) {
				    vsetFSTypeCol.setValue(o, strType);
			    	}
				// strType is reused here to hold the mount point.
				strType = VxFileSystem.getMount_point(fs);
				strType = checkForEmpty(strType);
			if (vsetMountPointCol != null) {
				    vsetMountPointCol.setValue(o, strType);
			    	}
			} else {
			
   				// The same "-" placeholder fills all four file system cells. Usage is still set
   				// below because it depends only on the volume set itself.
   				strFree = "-";
   			if (vsetSizeCol != null) {
				    vsetSizeCol.setValue(o, strFree);
			    	}
   			if (vsetFreeCol != null) {
				    vsetFreeCol.setValue(o, strFree);
			    	}
   			if (vsetFSTypeCol != null) {
				    vsetFSTypeCol.setValue(o, strFree);
			    	}
   			if (vsetMountPointCol != null) {
				    vsetMountPointCol.setValue(o, strFree);
			    	}
			}
			if (vsetUsageCol != null) {
                            // The renderer that supplies this value also draws the usage column,
                            // as set further down.
                            vsetUsageCol.setValue(o, volumeRenderer.getValue(o));
                        }

		}
	}
	// Columns are added after every cell value is set, in the order built from the preference or
	// the defaults.
	for (int ii = 0; ii < vColumns.size(); ii++) {
            table.addColumn((ObTableColumn)vColumns.elementAt(ii));
        }


	int width = 0;

	// Renderers and comparators are keyed by the localized header text, while widths come from the
	// raw resource ID. Size, free space and usage share one size comparator. The type and mount
	// point columns get no comparator or width.
	if (vsetNameCol != null) {
			table.setColumnRenderer(VxVmCommon.resource.getText("VSET_NAME_ID"), nameCellRenderer);
	                width = VxVmCommon.resource.getColumnWidth("VSET_NAME_ID");
			vsetNameCol.setPreferredWidth(width);
			vsetNameCol.setWidth(width);
	}
	if (vsetUsageCol != null) {
			table.setColumnRenderer(VxVmCommon.resource.getText("VSET_FS_USAGE_ID"), volumeRenderer);
                        table.setComparator(VxVmCommon.resource.getText("VSET_FS_USAGE_ID"), sizeComparator);	

	                width = VxVmCommon.resource.getColumnWidth("VSET_FS_USAGE_ID");
			vsetUsageCol.setPreferredWidth(width);
			vsetUsageCol.setWidth(width);
	}
	if (vsetSizeCol != null) {
		            table.setComparator(VxVmCommon.resource.getText("VSET_FS_SIZE_ID"), sizeComparator);
	                width = VxVmCommon.resource.getColumnWidth("VSET_FS_SIZE_ID");
			vsetSizeCol.setPreferredWidth(width);
			vsetSizeCol.setWidth(width);
	}
	if (vsetFreeCol != null) {
		            table.setComparator(VxVmCommon.resource.getText("VSET_FS_FREE_SPACE_ID"), sizeComparator);
	                width = VxVmCommon.resource.getColumnWidth("VSET_FS_FREE_SPACE_ID");
			vsetFreeCol.setPreferredWidth(width);
			vsetFreeCol.setWidth(width);
	}
}

/**
 * Replaces an empty string with "-". str must not be null, because length() is called on it
 * directly.
 */
private String checkForEmpty(String str) {
	if (str.length() < 1) {
		return "-";
	} else {
		return str;
	}
}

}
