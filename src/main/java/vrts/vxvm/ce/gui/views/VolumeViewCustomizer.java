/*
 * Builds the volume table's columns and cell values each time update is called with a host and an
 * ObTableViewCustomizer. It picks columns from the user's saved column preferences, or from a
 * fixed default order when none are saved, and the OS type read from the host decides a few of
 * them. It then writes one value per column for every row's volume data, falling back to "-" where
 * nothing is known. Finally it adds the chosen columns to the table and attaches renderers,
 * comparators and the default sort to columns by their localized titles.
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
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmCompareVolumeName;
import vrts.vxvm.ce.gui.widgets.renderers.VmCapacityBarRenderer;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Implements ICustomize, so all work happens in update; the fields keep column objects, renderers
 * and comparators between calls.
 */
public class VolumeViewCustomizer implements ICustomize {
	/**
	 * Columns picked for the current update, in display order; the same Vector is cleared and
	 * refilled on each call.
	 */
	private Vector vColumns = null;
	/**
	 * OS type code read from the host on every update; 0 and non-zero pick different columns and
	 * different file system lookups below.
	 */
	int OSType = 1;

	private vrts.onegui.renderers.NameCellRenderer nameCellRenderer = new vrts.onegui.renderers.NameCellRenderer();

	private VmCapacityBarRenderer volumeRenderer = new VmCapacityBarRenderer();

	private VmCompareNumberInString nameComparator = new VmCompareNumberInString();

	private VmCompareVolumeName volumeNameComparator = new VmCompareVolumeName();

	private VmCompareSize sizeComparator = new VmCompareSize();

	/**
	 * Unit size from the host, passed as the unit argument when formatting volume sizes and
	 * divided into the OS type 0 file system sizes.
	 */
	int blockSize = 512;

	public boolean bFromVxVm = false;

	/**
	 * Each column starts with its localized title, and that title is also the key for matching
	 * preferences and for setting renderers and comparators by name.
	 */
	private ObTableColumn volNameCol = new ObTableColumn(
		VxVmCommon.resource.getText("VOL_NAME_ID"));

	private ObTableColumn volVMNameCol = new ObTableColumn(
		VxVmCommon.resource.getText("VOL_VMNAME_ID"));

	private ObTableColumn volSizeCol = new ObTableColumn(
		VxVmCommon.resource.getText("VOL_SIZE_ID"));

	private ObTableColumn volLayoutCol = new ObTableColumn(
		VxVmCommon.resource.getText("VOL_LAYOUT_ID"));

	private ObTableColumn volStatusCol = new ObTableColumn(
		VxVmCommon.resource.getText("VOL_STATUS_ID"));

	private ObTableColumn volMirrorCol = new ObTableColumn(
		VxVmCommon.resource.getText("VOL_#_COPIES_ID"));

	private ObTableColumn volLogCol = new ObTableColumn(
		VxVmCommon.resource.getText("VOL_HAS_LOG_ID"));

	private ObTableColumn volDgCol = new ObTableColumn(
		VxVmCommon.resource.getText("VOL_GROUP_NAME_ID"));

	private ObTableColumn volSharedCol = new ObTableColumn(
		VxVmCommon.resource.getText("VOL_SHARED_ID"));

	private ObTableColumn volFsCol = new ObTableColumn(
		VxVmCommon.resource.getText("VOL_FILE_SYSTEM_ID"));

	private ObTableColumn volMountPointCol = new ObTableColumn(
		VxVmCommon.resource.getText("VOL_FS_MOUNT_POINT_ID"));

	private ObTableColumn volCapacityCol = new ObTableColumn(
		VxVmCommon.resource.getText("VOL_FS_CAPACITY_ID"));

	private ObTableColumn volFreeSpaceCol = new ObTableColumn(
		VxVmCommon.resource.getText("VOL_FS_FREE_SPACE_ID"));

	private ObTableColumn volUsageCol = new ObTableColumn(
		VxVmCommon.resource.getText("VOL_CAPACITY_ID"));

	private ObTableColumn volHostCol = new ObTableColumn(
		VxVmCommon.resource.getText("HOST_ID"));

	private ObTableColumn volPoolNameCol = new ObTableColumn(
		VxVmCommon.resource.getText("VOL_POOL_NAME_ID"));

	private ObTableColumn volSetNameCol = new ObTableColumn(
		VxVmCommon.resource.getText("VOL_SET_NAME_ID"));

	/**
	 * Picks the columns, fills every row's cells, and then registers the columns with tableView;
	 * the object argument must be an ObTableViewCustomizer or the cast throws ClassCastException.
	 */
	public void update(IData hostData, Object object) {
		int i;

		// Loads the shared user preferences once, on first use, so the column preference lookup
		// below has a source.
		if (VxVmCommon.vup == null) {
			VxVmCommon.vup =
				VPreferences.getUserPreferences(VxVmCommon.appname);
		}

		IData data = null;
		IData diskgroupData = null;
		// OS type and block size come from the host as passed in, before any swap to the first
		// row's data below.
		OSType = VxVmCommon.getOSType(hostData);
		blockSize = VxVmCommon.getBlockSize(hostData);
		ObTableViewCustomizer tableView = (ObTableViewCustomizer) object;

		blockSize = VxVmCommon.getBlockSize(hostData);

		// get row data

		Vector rowHeader = tableView.getRowHeader();
		// With no rows nothing is changed: no columns are added and no renderers are set.
		if (rowHeader == null || rowHeader.size() <= 0) {
			return;
		}

		data = (IData) rowHeader.elementAt(0);

		// For a generic group the first row's data stands in as the host for the object lookups
		// below.
		if (VxVmCommon.isGenericGroup(hostData)) {
			hostData = data;
		}

		Vector vec = new Vector();

		// Reusing and clearing the Vector keeps columns from a previous update from piling up.
		if (vColumns == null) {
			vColumns = new Vector();
		} else {
			vColumns.removeAllElements();
		}

		Vector columnParams =
			PreferencesAnalysis.getParameters(
				VxVmCommon.resource.getText("VolumeColumns"),
				VxVmCommon.vup);
		// With saved preferences, columns appear in the order the preference entries are listed,
		// and only entries that booleanAnalysis reports as on are used.
		if (columnParams != null) {
			if (OSType == 0) {
				if (VxVmCommon.isShowHost) {
					// A new host column object replaces the old one, and the row loop writes host
					// names into whichever object the field holds at that point.
					volHostCol =
						new ObTableColumn(
							VxVmCommon.resource.getText("HOST_ID"));
					vColumns.addElement(volHostCol);
				}
			}
			for (i = 0; i < columnParams.size(); i++) {
				if (PreferencesAnalysis
					.booleanAnalysis((String) columnParams.elementAt(i))) {
					// Each entry's name is compared, ignoring case, with a localized column title;
					// an entry that matches no title adds nothing.
					if (PreferencesAnalysis
						.getParamName((String) columnParams.elementAt(i))
						.equalsIgnoreCase(
							VxVmCommon.resource.getText("VOL_NAME_ID"))) {
						// Each matched column is created anew, so the object filled by the row
						// loop is the same one added to the table.
						volNameCol =
							new ObTableColumn(
								VxVmCommon.resource.getText("VOL_NAME_ID"));
						vColumns.addElement(volNameCol);
					} else if (
						PreferencesAnalysis
							.getParamName((String) columnParams.elementAt(i))
							.equalsIgnoreCase(
							VxVmCommon.resource.getText("VOL_VMNAME_ID"))) {
						volVMNameCol =
							new ObTableColumn(
								VxVmCommon.resource.getText(
									"VOL_VMNAME_ID"));
						// The VM name column is created here in either case, but it is added only
						// when OSType is 0.
						if (OSType == 0) {
							vColumns.addElement(volVMNameCol);
						}
					} else if (
						PreferencesAnalysis
							.getParamName((String) columnParams.elementAt(i))
							.equalsIgnoreCase(
							VxVmCommon.resource.getText("VOL_SIZE_ID"))) {
						volSizeCol =
							new ObTableColumn(
								VxVmCommon.resource.getText("VOL_SIZE_ID"));
						vColumns.addElement(volSizeCol);
					} else if (
						PreferencesAnalysis
							.getParamName((String) columnParams.elementAt(i))
							.equalsIgnoreCase(
							VxVmCommon.resource.getText("VOL_LAYOUT_ID"))) {
						volLayoutCol =
							new ObTableColumn(
								VxVmCommon.resource.getText(
									"VOL_LAYOUT_ID"));
						vColumns.addElement(volLayoutCol);
					} else if (
						PreferencesAnalysis
							.getParamName((String) columnParams.elementAt(i))
							.equalsIgnoreCase(
							VxVmCommon.resource.getText("VOL_STATUS_ID"))) {
						volStatusCol =
							new ObTableColumn(
								VxVmCommon.resource.getText(
									"VOL_STATUS_ID"));
						vColumns.addElement(volStatusCol);
					} else if (
						PreferencesAnalysis
							.getParamName((String) columnParams.elementAt(i))
							.equalsIgnoreCase(
							VxVmCommon.resource.getText("VOL_#_COPIES_ID"))) {
						volMirrorCol =
							new ObTableColumn(
								VxVmCommon.resource.getText(
									"VOL_#_COPIES_ID"));
						vColumns.addElement(volMirrorCol);
					} else if (
						PreferencesAnalysis
							.getParamName((String) columnParams.elementAt(i))
							.equalsIgnoreCase(
							VxVmCommon.resource.getText("VOL_HAS_LOG_ID"))) {
						volLogCol =
							new ObTableColumn(
								VxVmCommon.resource.getText(
									"VOL_HAS_LOG_ID"));
						vColumns.addElement(volLogCol);
					} else if (
						PreferencesAnalysis
							.getParamName((String) columnParams.elementAt(i))
							.equalsIgnoreCase(
							VxVmCommon.resource.getText("VOL_GROUP_NAME_ID"))) {
						volDgCol =
							new ObTableColumn(
								VxVmCommon.resource.getText(
									"VOL_GROUP_NAME_ID"));
						vColumns.addElement(volDgCol);
					} else if (
						PreferencesAnalysis
							.getParamName((String) columnParams.elementAt(i))
							.equalsIgnoreCase(
							VxVmCommon.resource.getText("VOL_SHARED_ID"))) {
						volSharedCol =
							new ObTableColumn(
								VxVmCommon.resource.getText("VOL_SHARED_ID"));
						vColumns.addElement(volSharedCol);
					} else if (
						PreferencesAnalysis
							.getParamName((String) columnParams.elementAt(i))
							.equalsIgnoreCase(
							VxVmCommon.resource.getText("VOL_FILE_SYSTEM_ID"))) {
						volFsCol =
							new ObTableColumn(
								VxVmCommon.resource.getText(
									"VOL_FILE_SYSTEM_ID"));
						vColumns.addElement(volFsCol);
					} else if (
						PreferencesAnalysis
							.getParamName((String) columnParams.elementAt(i))
							.equalsIgnoreCase(
							VxVmCommon.resource.getText(
								"VOL_FS_MOUNT_POINT_ID"))) {
						volMountPointCol =
							new ObTableColumn(
								VxVmCommon.resource.getText(
									"VOL_FS_MOUNT_POINT_ID"));
						// The mount point column is added only when OSType is not 0, the reverse
						// of the VM name rule.
						if (OSType != 0) {
							vColumns.addElement(volMountPointCol);
						}
					} else if (
						PreferencesAnalysis
							.getParamName((String) columnParams.elementAt(i))
							.equalsIgnoreCase(
							VxVmCommon.resource.getText(
								"VOL_FS_CAPACITY_ID"))) {
						volCapacityCol =
							new ObTableColumn(
								VxVmCommon.resource.getText(
									"VOL_FS_CAPACITY_ID"));
						vColumns.addElement(volCapacityCol);
					} else if (
						PreferencesAnalysis
							.getParamName((String) columnParams.elementAt(i))
							.equalsIgnoreCase(
							VxVmCommon.resource.getText(
								"VOL_FS_FREE_SPACE_ID"))) {
						volFreeSpaceCol =
							new ObTableColumn(
								VxVmCommon.resource.getText(
									"VOL_FS_FREE_SPACE_ID"));
						vColumns.addElement(volFreeSpaceCol);
					} else if (
						PreferencesAnalysis
							.getParamName((String) columnParams.elementAt(i))
							.equalsIgnoreCase(
							VxVmCommon.resource.getText("VOL_CAPACITY_ID"))) {
						volUsageCol =
							new ObTableColumn(
								VxVmCommon.resource.getText(
									"VOL_CAPACITY_ID"));
						vColumns.addElement(volUsageCol);
					} else if (
						PreferencesAnalysis
							.getParamName((String) columnParams.elementAt(i))
							.equalsIgnoreCase(
							VxVmCommon.resource.getText("VOL_POOL_NAME_ID"))) {
						volPoolNameCol =
							new ObTableColumn(
								VxVmCommon.resource.getText(
									"VOL_POOL_NAME_ID"));
						vColumns.addElement(volPoolNameCol);
					} else if (
						PreferencesAnalysis
							.getParamName((String) columnParams.elementAt(i))
							.equalsIgnoreCase(
							VxVmCommon.resource.getText("VOL_SET_NAME_ID"))) {
						volSetNameCol =
							new ObTableColumn(
								VxVmCommon.resource.getText(
									"VOL_SET_NAME_ID"));
						vColumns.addElement(volSetNameCol);
					}
				}
			}
		} else {
			// Default order: host (when OSType is 0 and hosts are shown), name, disk group,
			// status, size, free space, layout, file system, then pool, mount point and set for
			// non-zero OSType or VM name for 0, then copies, log and usage; the shared and file
			// system capacity columns appear only through preferences.
			if (OSType == 0) {
				if (VxVmCommon.isShowHost) {
					vColumns.addElement(volHostCol);
				}
			}
			vColumns.addElement(volNameCol);
			vColumns.addElement(volDgCol);
			vColumns.addElement(volStatusCol);
			vColumns.addElement(volSizeCol);
			vColumns.addElement(volFreeSpaceCol);
			vColumns.addElement(volLayoutCol);
			vColumns.addElement(volFsCol);
			if (OSType != 0) {
				vColumns.addElement(volPoolNameCol);
				vColumns.addElement(volMountPointCol);
				vColumns.addElement(volSetNameCol);
			}
			if (OSType == 0) {
				vColumns.addElement(volVMNameCol);
			}
			// default columns when preferences is null
			vColumns.addElement(volMirrorCol);
			vColumns.addElement(volLogCol);
			vColumns.addElement(volUsageCol);

		}

		//need this to find what is the mount point for the volume
		//and get volume managed by the mount point 
		if (OSType == 0) {
			// The returned objects are discarded; these calls are made only for the mount point
			// lookup described above, with a different object type for each OS type.
			VmObjectFactory.getObjects(hostData, "vrts_fs_nt");

		} else {

			VmObjectFactory.getObjects(
				hostData,
				"vrts_fs_basic");
			VmObjectFactory.getObjects(
				hostData,
				Codes.vrts_vxvm_volume_access_point);

		}

		// Loops to the table's row count while reading rowHeader by index, so rowHeader must hold
		// at least that many entries; null entries are skipped.
		for (i = 0; i < tableView.getRowCount(); i++) {
			data = (IData) rowHeader.elementAt(i);
			if (data == null) {
				continue;
			}
			// Every column is first set to "-", so a cell that gets no real value below, such as
			// file system details for an unmounted volume or the disk group columns without a disk
			// group, still shows "-".
			String blank = "-";
			if (volVMNameCol != null) {
				volVMNameCol.setValue(data, blank);
			}
			if (volLayoutCol != null) {
				volLayoutCol.setValue(data, blank);
			}
			if (volSizeCol != null) {
				volSizeCol.setValue(data, blank);
			}
			if (volStatusCol != null) {
				volStatusCol.setValue(data, blank);
			}
			if (volMirrorCol != null) {
				volMirrorCol.setValue(data, blank);
			}
			if (volLogCol != null) {
				volLogCol.setValue(data, blank);
			}
			if (volSharedCol != null) {
				volSharedCol.setValue(data, blank);
			}
			if (volDgCol != null) {
				volDgCol.setValue(data, blank);
			}
			if (volFsCol != null) {
				volFsCol.setValue(data, blank);
			}
			if (volMountPointCol != null) {
				volMountPointCol.setValue(data, blank);
			}
			if (volCapacityCol != null) {
				volCapacityCol.setValue(data, blank);
			}
			if (volFreeSpaceCol != null) {
				volFreeSpaceCol.setValue(data, blank);
			}
			if (volUsageCol != null) {
				// The usage column is the one column without a "-" default; it gets the value that
				// volumeRenderer computes from the row data, and the same renderer draws that
				// column later.
				volUsageCol.setValue(
					data,
					volumeRenderer.getValue(data));
			}
			if (volNameCol != null) {
				volNameCol.setValue(data, blank);
			}
			if (volPoolNameCol != null) {
				volPoolNameCol.setValue(data, blank);
			}
			if (volSetNameCol != null) {
				volSetNameCol.setValue(data, blank);
			}
			// Host names are set as returned, without the "-" default for empty strings.
			String str = VxVmCommon.getHostName(data);
			if (volHostCol != null) {
				volHostCol.setValue(data, str);
			}
			str = VmVolume.getName(data);
			str = checkForEmpty(str);
			if (volNameCol != null) {
				volNameCol.setValue(data, str);
			}
			str = VmVolume.getVMName(data);
			str = checkForEmpty(str);
			if (volVMNameCol != null) {
				volVMNameCol.setValue(data, str);
			}
			str = VmVolume.getVolumeType(data);
			str = checkForEmpty(str);
			if (volLayoutCol != null) {
				volLayoutCol.setValue(data, str);
			}
			// Volume size is formatted with blockSize as the unit argument, while the file system
			// sizes further down pass 1 because their getters return byte counts.
			str =
				VNumUtil.sizeToGridDisplayUnits(
					VmVolume.getSize(data),
					(byte) 5,
					VNumUtil.SHORT_DISPLAY,
					3,
					blockSize);
			str = checkForEmpty(str);
			if (volSizeCol != null) {
				volSizeCol.setValue(data, str);
			}
			str = VmVolume.getVolumeStatus(data);
			str = checkForEmpty(str);
			if (volStatusCol != null) {
				volStatusCol.setValue(data, str);
			}
			// Concatenating the copy count with "" turns the number into text, which is never
			// empty, so checkForEmpty leaves it as it is.
			str = "" + VmVolume.getNummirrors(data);
			str = checkForEmpty(str);
			if (volMirrorCol != null) {
				volMirrorCol.setValue(data, str);
			}
			str = VmVolume.getLogType(data);
			str = checkForEmpty(str);
			if (volLogCol != null) {
				volLogCol.setValue(data, str);
			}

			str = VmVolume.getPoolName(data);
			str = checkForEmpty(str);
			if (volPoolNameCol != null) {
				volPoolNameCol.setValue(data, str);
			}
			str = VmVolume.getSetName(data);
			str = checkForEmpty(str);
			if (volSetNameCol != null) {
				volSetNameCol.setValue(data, str);
			}
			//display for Unix:Filesystem and Mountpoint
			if (OSType != 0) {
				// Type, mount point, capacity and free space are filled only when the volume has a
				// file system whose access point is found and reports itself mounted; any other
				// case keeps the "-" defaults.
				if (VmVolume.hasFileSystem(data)) {
					IData accessPt =
						VxFileSystemObjectFactory.getFileSystemIData(
							VmObjectFactory.getVolumeAcPt(data));
					//if mounted in volman, then get information from the file system
					if (accessPt != null
						&& VxFileSystem.isMounted(accessPt)) {
						str = VxFileSystem.getType(accessPt);
						str = checkForEmpty(str);
						if (volFsCol != null) {
							volFsCol.setValue(data, str);
						}
						str = VxFileSystem.getMount_point(accessPt);
						str = checkForEmpty(str);
						if (volMountPointCol != null) {
							volMountPointCol.setValue(data, str);
						}
						str =
							VNumUtil.sizeToGridDisplayUnits(
								VxFileSystem.getSize_in_bytes(accessPt),
								(byte) 5,
								VNumUtil.SHORT_DISPLAY,
								3,
								1);
						str = checkForEmpty(str);
						if (volCapacityCol != null) {
							volCapacityCol.setValue(data, str);
						}

						str =
							VNumUtil.sizeToGridDisplayUnits(
								VxFileSystem.getFree_space_in_bytes(
									accessPt),
								(byte) 5,
								VNumUtil.SHORT_DISPLAY,
								3,
								1);

						str = checkForEmpty(str);
						if (volFreeSpaceCol != null) {
							volFreeSpaceCol.setValue(data, str);
						}
					}
				}
			}
			//display File System info for Windows
			else {
				// The file system type is written without checkForEmpty, so an empty type shows as
				// an empty cell rather than "-".
				String s_fstype = VmVolume.getFileSystemType(data);
				if (volFsCol != null) {
					volFsCol.setValue(data, s_fstype);
				}
				// Capacity and free space are divided by blockSize and then passed with blockSize
				// as the unit argument, the same unit argument used for the volume size above.
				String s_capacity =
					VNumUtil.sizeToGridDisplayUnits(
						VmVolume.getFileSystemCapacity(data) / blockSize,
						(byte) 5,
						VNumUtil.SHORT_DISPLAY,
						3,
						blockSize);
				if (volCapacityCol != null) {
					volCapacityCol.setValue(data, s_capacity);
				}

				String s_freespace =
					VNumUtil.sizeToGridDisplayUnits(
						VmVolume.getFileSystemFreeSpace(data) / blockSize,
						(byte) 5,
						VNumUtil.SHORT_DISPLAY,
						3,
						blockSize);
				if (volFreeSpaceCol != null) {
					volFreeSpaceCol.setValue(data, s_freespace);
				}
			}
			// Without disk group data, the disk group and shared cells keep their "-" defaults.
			diskgroupData = VmVolume.getDiskGroupIData(data);
			if (diskgroupData != null) {
				str = VmDiskGroup.getName(diskgroupData);
				str = checkForEmpty(str);
				if (volDgCol != null) {
					volDgCol.setValue(data, str);
				}
				// The shared flag is shown as the localized Yes or No text.
				if (VmDiskGroup.getShared(diskgroupData)) {
					str = VxVmCommon.resource.getText("YES_ID");
				} else {
					str = VxVmCommon.resource.getText("NO_ID");
				}
				if (volSharedCol != null) {
					volSharedCol.setValue(data, str);
				}
			}

		}

		// Columns join the table in vColumns order; null entries are skipped, and the VM name
		// column is still held back unless OSType is 0.
		for (i = 0; i < vColumns.size(); i++) {
			ObTableColumn col = (ObTableColumn) vColumns.elementAt(i);
			if (col == null) {
				continue;
			}
			if (col.equals(volVMNameCol)) {
				if (OSType == 0) {
					tableView.addColumn(col);
				}
			} else {
				tableView.addColumn(col);
			}
		}

		// The name column gets a fixed width of 120, the name renderer, the volume name comparator
		// and the default sort, all addressed by its localized title.
		if (volNameCol != null) {
			volNameCol.setPreferredWidth(120);
			volNameCol.setWidth(120);

			tableView.setColumnRenderer(
				VxVmCommon.resource.getText("VOL_NAME_ID"),
				nameCellRenderer);

			tableView.setComparator(
				VxVmCommon.resource.getText("VOL_NAME_ID"),
				volumeNameComparator);

			tableView.setDefaultSortColumn(
				VxVmCommon.resource.getText("VOL_NAME_ID"));
		}
		// Usage, size, file system capacity and free space all share one size comparator, so those
		// columns sort by size the same way.
		if (volUsageCol != null) {
			tableView.setColumnRenderer(
				VxVmCommon.resource.getText("VOL_CAPACITY_ID"),
				volumeRenderer);
			tableView.setComparator(
				VxVmCommon.resource.getText("VOL_CAPACITY_ID"),
				sizeComparator);

		}
		
		if (volSizeCol != null) {
			tableView.setComparator(
				VxVmCommon.resource.getText("VOL_SIZE_ID"),
				sizeComparator);
		}
		if (volCapacityCol != null) {
			tableView.setComparator(
				VxVmCommon.resource.getText("VOL_FS_CAPACITY_ID"),
				sizeComparator);
		}
		if (volFreeSpaceCol != null) {
			tableView.setComparator(
				VxVmCommon.resource.getText("VOL_FS_FREE_SPACE_ID"),
				sizeComparator);
		}
	}
	
	/**
	 * Turns an empty string into "-" so blank values show as a dash; a null argument throws
	 * NullPointerException on length(), so callers must pass non-null text.
	 */
	private String checkForEmpty(String str) {
		if (str.length() < 1) {
			return "-";
		}
		return str;
	}

}
