/*
 * Builds the table view for file system objects and supplies their menus. update takes the view's
 * row header, picks a representative row and sends the work to the file system path, the
 * sub-file-system path or the adapter's default path. Both table paths follow the same order:
 * remove every column, choose columns (from user preferences or a fixed default list), fill each
 * column's cell values row by row, add the columns, then set widths, renderers, comparators and
 * the default sort column. The renderers, comparator and update handler are created once per
 * instance and reused on every update. The menu methods add action items chosen by the type of the
 * first selected object.
 */
package vrts.vxfs.ce;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.MultiSelectCustomizerAdapter;
import vrts.ob.gui.utils.MenuUtility;
import vrts.ob.gui.views.table.ITableColumn;
import vrts.ob.gui.views.table.ObTableCellRenderer;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableModel;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.ob.gui.widgets.imagetools.ImageTools;
import vrts.onegui.comparators.VmCompareSize;
import vrts.onegui.vm.util.VNumUtil;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.ce.gui.menus.FSMenuFactory;
import vrts.vxfs.ce.gui.menus.SubFSMenuFactory;
import vrts.vxfs.ce.gui.menus.TaskMenuFactory;
import vrts.vxfs.ce.gui.menus.VolumeMenuFactory;
import vrts.vxfs.ce.gui.menus.VolumeSetMenuFactory;
import vrts.vxfs.ce.gui.widgets.FsCapacityBarRenderer;
import vrts.vxfs.util.FSCommonUtility;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxSubFileSystem;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * Each call to update rebuilds the columns for the current rows. updateMenubar and updatePopupMenu
 * serve the selection, which can hold several objects because update turns multi-select on.
 */
public class FSViewCustomizer extends MultiSelectCustomizerAdapter implements ActionListener
{
	/**
	 * Draws a name with an icon. It is set on the mount point column for file systems and on the
	 * name column for sub-file-systems.
	 */
	private FSNameCellRenderer nameCellRenderer;
	/**
	 * Used twice: as the capacity column's renderer, and through getValue as the source of that
	 * column's cell values.
	 */
	private FsCapacityBarRenderer capacityRenderer;
	/**
	 * Set as the comparator on every size-like column: size, free, used, capacity, allocation unit
	 * and block size.
	 */
	VmCompareSize sizeComparator;
	/**
	 * Registered with the view on every call to update, before the empty-row check.
	 */
	private VxFsUpdateHandler updateHandler;
	static Vector vColumns = null;
	/**
	 * Holds the object passed to the latest update call, before any representative row replaces
	 * it.
	 */
	public IData objdata;


	/**
	 * Creates the helpers shared by every later update. The name renderer gets a reference back to
	 * this customizer.
	 */
	public FSViewCustomizer()
	{
		nameCellRenderer = new FSNameCellRenderer(this);
		capacityRenderer = new FsCapacityBarRenderer();
		sizeComparator = new VmCompareSize();
		updateHandler = new VxFsUpdateHandler();
	}

	/**
	 * Chooses one representative row, then picks the customizer from that row's type and from
	 * whether the argument is a file system group node. view must be an ObTableViewCustomizer, or
	 * the cast throws ClassCastException.
	 */
	public void update(IData Iobjdata, Object view)
	{
		// Stays -1 unless the argument is a generic group, so a non-group object can never match
		// FS_GROUP_NODE below.
		int groupType = -1;

		objdata = Iobjdata;

		if(FSCommonUtility.isGenericGroup(Iobjdata))
		{
			groupType = FSCommonUtility.getTypeOfGenericGroup(Iobjdata);
		}

		ObTableViewCustomizer obtablevc = (ObTableViewCustomizer)view;
		obtablevc.addUpdateHandler(updateHandler);
		obtablevc.setMultiSelect(true);
		Vector vrowheader = obtablevc.getRowHeader();

        // With no rows the view keeps its current columns, but the update handler and multi-select
        // have already been set.
        if (vrowheader == null || vrowheader.size() <= 0)
            return;

		IData firstRow = (IData)vrowheader.elementAt(0);

		// For a file system group node, the first row that is not a checkpoint becomes the
		// representative. Rows [checkpoint, checkpoint, fsA] give fsA. If every row is a
		// checkpoint or cannot be built as a file system, the first row is kept.
		if(groupType == FSCommonUtility.FS_GROUP_NODE)
		{
			Iobjdata = firstRow;
			// make sure to pick valid obj if checkpoints are also expanded
			for (int i=0; i < vrowheader.size(); i++) {
				try {
					IData row=(IData)vrowheader.elementAt(i);
					VxFileSystem fs = VxFileSystemObjectFactory.createFileSystem(row);
					if (!fs.isCheckpoint()) {
						Iobjdata = row;
						break;
					}
				}
				catch(InvalidTypeException invalidtypeexception1) {
					// A row that is not a file system is logged and the search moves on to the
					// next row.
					Bug.log(invalidtypeexception1);
				}
			}
		} else {
			Iobjdata=firstRow;
		}

		// A group node always goes to the file system customizer, even when its representative is
		// not vrts_fs_basic. Otherwise a basic file system goes there too, a sub-file-system goes
		// to its own customizer, and any other type gets the adapter's default layout.
		if (!Iobjdata.isA("vrts_fs_basic") && groupType != FSCommonUtility.FS_GROUP_NODE)
		{
			if (Iobjdata.isA("vrts_fs_vxfs_subfs"))
				subFileSystemCustomizer(Iobjdata, view);
			else
				super.update(Iobjdata, view);
		} else
			fileSystemCustomizer(Iobjdata, view);
	}

	/**
	 * Removes one column found by its label. If the label is not in the view, the index is -1 and
	 * nothing happens.
	 */
	private void removeColumnInTable(String columnName, Object view)
	{
		ObTableViewCustomizer obtablevc = (ObTableViewCustomizer)view;
		int columnIndex = obtablevc.getColumnIndex(columnName);
		if(columnIndex != -1)
		{
			ITableColumn itablecolumn = obtablevc.getTableColumn(columnIndex);
			if(itablecolumn != null)
				obtablevc.removeColumn(itablecolumn);
		}
	}

	/**
	 * Removes every column at index firstIndex or above, starting from the last, so removing one column
	 * never shifts an index still to be visited. With 5 columns and firstIndex = 2 it removes indices 4, 3
	 * and 2 and keeps 0 and 1. With firstIndex = 0 it clears the table. The iobjdata argument is not read.
	 */
	private void removeAllAddedColumns(int firstIndex, IData iobjdata, Object view)
	{
		ObTableViewCustomizer obtablevc = (ObTableViewCustomizer)view;
		int columnCount = obtablevc.getColumnCount();
		for(int k = columnCount; k > firstIndex; k--)
		{
			ITableColumn itablecolumn = obtablevc.getTableColumn(k - 1);
			if(itablecolumn != null)
				obtablevc.removeColumn(itablecolumn);
		}

	}

	/**
	 * Rebuilds the file system table. Whether the representative is a checkpoint decides which
	 * size-related columns the whole table gets, while each row's own checkpoint state decides
	 * whether its size cells show numbers or "-".
	 */
	private void fileSystemCustomizer(IData iobjdata, Object view)
	{
		ObTableColumn nameColumn = null;
		ObTableColumn mountPointColumn = null;
		ObTableColumn typeColumn = null;
		ObTableColumn clusterColumn = null;
		ObTableColumn sizeColumn = null;
		ObTableColumn freeColumn = null;
		ObTableColumn usedColumn = null;
		ObTableColumn capacityColumn = null;
		ObTableColumn allocUnitColumn = null;
		ObTableColumn blockSizeColumn = null;
		ObTableColumn rootColumn = null;
		ObTableColumn mountedColumn = null;
		ObTableColumn enabledColumn = null;
		ObTableColumn capMonEnabledColumn = null;
		ObTableColumn fstabColumn = null;
		
		ObTableViewCustomizer obTblViewCstmzr = (ObTableViewCustomizer) view;
		Vector vRowHdr = obTblViewCstmzr.getRowHeader();
		Vector columnsToAdd = null;
	
        if (vRowHdr == null || vRowHdr.size() <= 0)
            return;

		IData firstRow = (IData)vRowHdr.elementAt(0);
		
		// For a generic group the representative becomes the first non-checkpoint row. If there is
		// none, the group object itself is kept and passed to createFileSystem below.
		if (FSCommonUtility.isGenericGroup(iobjdata)) {
			for (int i1=0; i1 < vRowHdr.size(); i1++) {
				try {
					IData row=(IData)vRowHdr.elementAt(i1);
					VxFileSystem fs = VxFileSystemObjectFactory.createFileSystem(row);
					if (!fs.isCheckpoint()) {
						iobjdata = row;
						break;
					}
				}
				catch(InvalidTypeException invalidtypeexception1) {
					Bug.log(invalidtypeexception1);
				}
			}
		}

		columnsToAdd = new Vector();

		if(columnsToAdd == null)
			columnsToAdd = new Vector();
		else
			columnsToAdd.removeAllElements();
			
		// Clears every column so the columns added below are the only ones shown.
		removeAllAddedColumns(0, iobjdata, view);

		// All fifteen column objects are built up front so the default branch can add any of them.
		// The preference branch creates a new object for each column it adds, and the loops after
		// this set cell values through these same variables.
		nameColumn = new ObTableColumn(FSCommon.resource.getText("FS_NAME_ID"));
		mountPointColumn = new ObTableColumn(FSCommon.resource.getText("FS_MOUNT_POINT_ID"));
		typeColumn = new ObTableColumn(FSCommon.resource.getText("FS_TYPE_ID"));
		clusterColumn = new ObTableColumn(FSCommon.resource.getText("FS_CLUSTER_ID"));
		sizeColumn = new ObTableColumn(FSCommon.resource.getText("FS_SIZE_ID"));
		freeColumn = new ObTableColumn(FSCommon.resource.getText("FS_FREE_ID"));
		usedColumn = new ObTableColumn(FSCommon.resource.getText("FS_USED_ID"));
		capacityColumn = new ObTableColumn(FSCommon.resource.getText("FS_CAPACITY_ID"));
		allocUnitColumn = new ObTableColumn(FSCommon.resource.getText("FS_ALLOC_UNIT_ID"));
		blockSizeColumn = new ObTableColumn(FSCommon.resource.getText("FS_BLOCK_SIZE_ID"));
		rootColumn = new ObTableColumn(FSCommon.resource.getText("FS_ROOT_ID"));
		mountedColumn = new ObTableColumn(FSCommon.resource.getText("FS_MOUNTED_ID"));
		enabledColumn = new ObTableColumn(FSCommon.resource.getText("FS_ENABLED_ID"));
		capMonEnabledColumn = new ObTableColumn(FSCommon.resource.getText("FS_CAPMON_ENABLED_ID"));
		fstabColumn = new ObTableColumn(FSCommon.resource.getText("FS_FSTAB_ID"));
			
		// Each preference entry is checked with booleanAnalysis, and only enabled entries are
		// matched. A match compares the entry's name to a column label, ignoring case. Columns are
		// added in the order of the preference entries, and an entry that matches no label adds
		// nothing.
		Vector parsedInfo = PreferencesAnalysis.getParameters(FSCommon.resource.getText("FSColumns"), FSCommon.vup);
		if(parsedInfo != null)
		{
			VxFileSystem representativeFs = null;
			try
			{
				// Built once from the representative row. Its checkpoint state filters the columns
				// for every row of the table.
				representativeFs = VxFileSystemObjectFactory.createFileSystem(iobjdata);
			}
			catch(InvalidTypeException invalidtypeexception)
			{
				Bug.log(invalidtypeexception);
			}
			for(int i = 0; i < parsedInfo.size(); i++)
			{
				// The else-if chain is the body of this if, so it runs only for enabled entries.
				if(PreferencesAnalysis.booleanAnalysis((String)parsedInfo.elementAt(i)))
					if(PreferencesAnalysis.getParamName((String)parsedInfo.elementAt(i)).equalsIgnoreCase(FSCommon.resource.getText("FS_MOUNT_POINT_ID")))
					{
						mountPointColumn = new ObTableColumn(FSCommon.resource.getText("FS_MOUNT_POINT_ID"));
						columnsToAdd.addElement(mountPointColumn);
					} else
					if(PreferencesAnalysis.getParamName((String)parsedInfo.elementAt(i)).equalsIgnoreCase(FSCommon.resource.getText("FS_NAME_ID")))
					{
						nameColumn = new ObTableColumn(FSCommon.resource.getText("FS_NAME_ID"));
						columnsToAdd.addElement(nameColumn);
					} else
					if(PreferencesAnalysis.getParamName((String)parsedInfo.elementAt(i)).equalsIgnoreCase(FSCommon.resource.getText("FS_TYPE_ID")))
					{
						typeColumn = new ObTableColumn(FSCommon.resource.getText("FS_TYPE_ID"));
						columnsToAdd.addElement(typeColumn);
					} else
					if(PreferencesAnalysis.getParamName((String)parsedInfo.elementAt(i)).equalsIgnoreCase(FSCommon.resource.getText("FS_CLUSTER_ID")))
					{
						clusterColumn = new ObTableColumn(FSCommon.resource.getText("FS_CLUSTER_ID"));
						columnsToAdd.addElement(clusterColumn);
					} else
					if(PreferencesAnalysis.getParamName((String)parsedInfo.elementAt(i)).equalsIgnoreCase(FSCommon.resource.getText("FS_SIZE_ID")))
					{
						sizeColumn = new ObTableColumn(FSCommon.resource.getText("FS_SIZE_ID"));
						// For a checkpoint representative, size, free, used, capacity, allocation
						// unit, block size, root, enabled and capacity monitoring are left out.
						// Name, mount point, type, cluster, mounted and fstab are added whenever
						// they are enabled.
						if(!representativeFs.isCheckpoint())
							columnsToAdd.addElement(sizeColumn);
					} else
					if(PreferencesAnalysis.getParamName((String)parsedInfo.elementAt(i)).equalsIgnoreCase(FSCommon.resource.getText("FS_FREE_ID")))
					{
						freeColumn = new ObTableColumn(FSCommon.resource.getText("FS_FREE_ID"));
						if(!representativeFs.isCheckpoint())
							columnsToAdd.addElement(freeColumn);
					} else
					if(PreferencesAnalysis.getParamName((String)parsedInfo.elementAt(i)).equalsIgnoreCase(FSCommon.resource.getText("FS_USED_ID")))
					{
						usedColumn = new ObTableColumn(FSCommon.resource.getText("FS_USED_ID"));
						if(!representativeFs.isCheckpoint())
							columnsToAdd.addElement(usedColumn);
					} else
					if(PreferencesAnalysis.getParamName((String)parsedInfo.elementAt(i)).equalsIgnoreCase(FSCommon.resource.getText("FS_CAPACITY_ID")))
					{
						capacityColumn = new ObTableColumn(FSCommon.resource.getText("FS_CAPACITY_ID"));
						if(!representativeFs.isCheckpoint())
							columnsToAdd.addElement(capacityColumn);
					} else
					if(PreferencesAnalysis.getParamName((String)parsedInfo.elementAt(i)).equalsIgnoreCase(FSCommon.resource.getText("FS_ALLOC_UNIT_ID")))
					{
						allocUnitColumn = new ObTableColumn(FSCommon.resource.getText("FS_ALLOC_UNIT_ID"));
						if(!representativeFs.isCheckpoint())
							columnsToAdd.addElement(allocUnitColumn);
					} else
					if(PreferencesAnalysis.getParamName((String)parsedInfo.elementAt(i)).equalsIgnoreCase(FSCommon.resource.getText("FS_BLOCK_SIZE_ID")))
					{
						blockSizeColumn = new ObTableColumn(FSCommon.resource.getText("FS_BLOCK_SIZE_ID"));
						if(!representativeFs.isCheckpoint())
							columnsToAdd.addElement(blockSizeColumn);
					} else
					if(PreferencesAnalysis.getParamName((String)parsedInfo.elementAt(i)).equalsIgnoreCase(FSCommon.resource.getText("FS_ROOT_ID")))
					{
						rootColumn = new ObTableColumn(FSCommon.resource.getText("FS_ROOT_ID"));
						if(!representativeFs.isCheckpoint())
							columnsToAdd.addElement(rootColumn);
					} else
					if(PreferencesAnalysis.getParamName((String)parsedInfo.elementAt(i)).equalsIgnoreCase(FSCommon.resource.getText("FS_MOUNTED_ID")))
					{
						mountedColumn = new ObTableColumn(FSCommon.resource.getText("FS_MOUNTED_ID"));
						columnsToAdd.addElement(mountedColumn);
					} else
					if(PreferencesAnalysis.getParamName((String)parsedInfo.elementAt(i)).equalsIgnoreCase(FSCommon.resource.getText("FS_ENABLED_ID")))
					{
						enabledColumn = new ObTableColumn(FSCommon.resource.getText("FS_ENABLED_ID"));
						if(!representativeFs.isCheckpoint())
							columnsToAdd.addElement(enabledColumn);
					} else
					if(PreferencesAnalysis.getParamName((String)parsedInfo.elementAt(i)).equalsIgnoreCase(FSCommon.resource.getText("FS_CAPMON_ENABLED_ID")))
					{
						capMonEnabledColumn = new ObTableColumn(FSCommon.resource.getText("FS_CAPMON_ENABLED_ID"));
						if(!representativeFs.isCheckpoint())
							columnsToAdd.addElement(capMonEnabledColumn);
					} else
					if(PreferencesAnalysis.getParamName((String)parsedInfo.elementAt(i)).equalsIgnoreCase(FSCommon.resource.getText("FS_FSTAB_ID")))
					{
						fstabColumn = new ObTableColumn(FSCommon.resource.getText("FS_FSTAB_ID"));
						columnsToAdd.addElement(fstabColumn);
					}
			}

		} else
		{
			// Without preferences a fixed list is used; allocation unit, block size, root and
			// enabled never appear in it.
			VxFileSystem representativeFs = null;
			try
			{
				representativeFs = VxFileSystemObjectFactory.createFileSystem(iobjdata);
			}
			catch(InvalidTypeException invalidtypeexception1)
			{
				Bug.log(invalidtypeexception1);
			}
			// Default order: mount point, name, type, cluster (only if the licence check for the
			// parent container reports CFS installed), mounted, then size, free, used and capacity
			// monitoring for non-checkpoints, then fstab, then capacity for non-checkpoints. A
			// non-checkpoint without CFS gets 10 columns; a checkpoint without CFS gets 5.
			columnsToAdd.addElement(mountPointColumn);
			columnsToAdd.addElement(nameColumn);
			columnsToAdd.addElement(typeColumn);
			if (LicenseManager.getInstance(iobjdata.getParentContainer()).isCfsInstalled()) {
				columnsToAdd.addElement(clusterColumn);
			}

			columnsToAdd.addElement(mountedColumn);
			if(!representativeFs.isCheckpoint())
			{
				columnsToAdd.addElement(sizeColumn);
				columnsToAdd.addElement(freeColumn);
				columnsToAdd.addElement(usedColumn);
				columnsToAdd.addElement(capMonEnabledColumn);
			}
			columnsToAdd.addElement(fstabColumn);
			if(!representativeFs.isCheckpoint())
			{
				columnsToAdd.addElement(capacityColumn);
			}
		}
		removeAllAddedColumns(0, iobjdata, view);

		String s4 = "-";
		// Values are set on every column object, including ones not placed in columnsToAdd; only the
		// columns in columnsToAdd are added to the table. Rows are read from the row header by the
		// table's row count, so both must have the same length. A null row, or one that is not a
		// file system, is skipped and its cells stay unset.
		for(int j = 0; j < obTblViewCstmzr.getRowCount(); j++)
		{
			// Row j of the row header is taken as row j of the table.
			IData row = (IData)vRowHdr.elementAt(j);
			if(row == null)
				continue;
			VxFileSystem rowFs;
			try
			{
				rowFs = VxFileSystemObjectFactory.createFileSystem(row);
			}
			catch(InvalidTypeException invalidtypeexception2)
			{
				continue;
			}

			// The name column shows the block device, while the mount point column shows the mount
			// point. checkForEmpty turns an empty string into "-".
			String blockDevice = rowFs.getBlock_device();
			blockDevice = checkForEmpty(blockDevice);
			if(nameColumn != null)
				nameColumn.setValue(row, blockDevice);

			String cellText = rowFs.getMount_point();
			cellText = checkForEmpty(cellText);
			if(mountPointColumn != null)
				mountPointColumn.setValue(row, cellText);


			cellText = rowFs.getType();
			cellText = checkForEmpty(cellText);
			if(typeColumn != null)
				typeColumn.setValue(row, cellText);

			long bytes = rowFs.getSize_in_bytes();
			// Every size cell in this class is formatted with the same arguments, so all size
			// columns share one display format.
			cellText = VNumUtil.sizeToGridDisplayUnits(bytes, (byte)5, VNumUtil.SHORT_DISPLAY, 3, 1);
			cellText = checkForEmpty(cellText);
			if(sizeColumn != null)
			{
				// Checkpoint rows show "-" in the size, free and used columns instead of a number.
				if(!rowFs.isCheckpoint())
					sizeColumn.setValue(row, cellText);
				else
				if(rowFs.isCheckpoint())
					sizeColumn.setValue(row, "-");
			}
			bytes = rowFs.getFree_space_in_bytes();
			cellText = VNumUtil.sizeToGridDisplayUnits(bytes, (byte)5, VNumUtil.SHORT_DISPLAY, 3, 1);
			cellText = checkForEmpty(cellText);
			if(freeColumn != null)
			{
				if(!rowFs.isCheckpoint())
					freeColumn.setValue(row, cellText);
				else
				if(rowFs.isCheckpoint())
					freeColumn.setValue(row, "-");
			}

			// Used space is computed from raw bytes before formatting. For example, size
			// 10,737,418,240 minus free 4,294,967,296 gives 6,442,450,944.
			long usedBytes = rowFs.getSize_in_bytes() - bytes;
			String usedText = VNumUtil.sizeToGridDisplayUnits(usedBytes, (byte)5, VNumUtil.SHORT_DISPLAY, 3, 1);
			usedText = checkForEmpty(usedText);
			if(usedColumn != null)
			{
				if(!rowFs.isCheckpoint())
					usedColumn.setValue(row, usedText);
				else
				if(rowFs.isCheckpoint())
					usedColumn.setValue(row, "-");
			}

			// Integer.toString never returns an empty string, so checkForEmpty leaves these
			// numeric cells unchanged.
			cellText = Integer.toString(rowFs.getAlloc_unit_size());
			cellText = checkForEmpty(cellText);
			if(allocUnitColumn != null)
				allocUnitColumn.setValue(row, cellText);

			cellText = Integer.toString(rowFs.getBlock_size());
			cellText = checkForEmpty(cellText);
			if(blockSizeColumn != null)
				blockSizeColumn.setValue(row, cellText);

			// The six flags are read once per row. cellText is reused for each yes/no column, so
			// each text must be set before the setValue that follows it.
			boolean isEnabled = rowFs.isEnabled();
			boolean isMounted = rowFs.isMounted();
			boolean inFstab = rowFs.inFstab();
			boolean isRoot = rowFs.isRoot();
			boolean isCluster = rowFs.isCluster();
			boolean isMonitoringCapacity = rowFs.isMonitoringCapacity();
			if(isEnabled)
				cellText = FSCommon.resource.getText("YES_ID");
			else
				cellText = FSCommon.resource.getText("NO_ID");
			if(enabledColumn != null)
				enabledColumn.setValue(row, cellText);
			if(isMounted)
				cellText = FSCommon.resource.getText("YES_ID");
			else
				cellText = FSCommon.resource.getText("NO_ID");
			if(mountedColumn != null)
				mountedColumn.setValue(row, cellText);
			if(inFstab)
				cellText = FSCommon.resource.getText("YES_ID");
			else
				cellText = FSCommon.resource.getText("NO_ID");
			if(fstabColumn != null)
				fstabColumn.setValue(row, cellText);
			if(isRoot)
				cellText = FSCommon.resource.getText("YES_ID");
			else
				cellText = FSCommon.resource.getText("NO_ID");
			if(rootColumn != null)
				rootColumn.setValue(row, cellText);
			if(isCluster)
				cellText = FSCommon.resource.getText("YES_ID");
			else
				cellText = FSCommon.resource.getText("NO_ID");
			if(clusterColumn != null)
				clusterColumn.setValue(row, cellText);
			// Capacity monitoring shows ENABLED_ID or DISABLED_ID text for a normal file system
			// and "-" for a checkpoint.
			if(!rowFs.isCheckpoint())
			{
				if(isMonitoringCapacity)
					cellText = FSCommon.resource.getText("ENABLED_ID");
				else
					cellText = FSCommon.resource.getText("DISABLED_ID");
			} else
			if(rowFs.isCheckpoint())
				cellText = "-";
			if(capMonEnabledColumn != null)
				capMonEnabledColumn.setValue(row, cellText);
			// The capacity cell value comes from the same renderer that is set on this column
			// below.
			if(capacityColumn != null)
				capacityColumn.setValue(row, capacityRenderer.getValue(row));

		}

		// Columns are added in columnsToAdd order. Widths, renderers and comparators are applied after
		// the columns are added.
		for(int k = 0; k < columnsToAdd.size(); k++)
			obTblViewCstmzr.addColumn((ObTableColumn)columnsToAdd.elementAt(k));

		// Column widths come from the resource, keyed by the same ids as the labels. Only the
		// mount point column gets the name renderer and becomes the default sort column.
		int width = 0;
		if(mountPointColumn != null)
		{
			width = FSCommon.resource.getColumnWidth("FS_MOUNT_POINT_ID");
			mountPointColumn.setPreferredWidth(width);
			mountPointColumn.setWidth(width);
			obTblViewCstmzr.setColumnRenderer(FSCommon.resource.getText("FS_MOUNT_POINT_ID"), nameCellRenderer);
			obTblViewCstmzr.setDefaultSortColumn(FSCommon.resource.getText("FS_MOUNT_POINT_ID"));
		}
		if(enabledColumn != null)
		{
			width = FSCommon.resource.getColumnWidth("FS_ENABLED_ID");
			enabledColumn.setPreferredWidth(width);
			enabledColumn.setWidth(width);
		}
		if(mountedColumn != null)
		{
			width = FSCommon.resource.getColumnWidth("FS_MOUNTED_ID");
			mountedColumn.setPreferredWidth(width);
			mountedColumn.setWidth(width);
		}
		if(rootColumn != null)
		{
			width = FSCommon.resource.getColumnWidth("FS_ROOT_ID");
			rootColumn.setPreferredWidth(width);
			rootColumn.setWidth(width);
		}
		if(capacityColumn != null)
		{
			width = FSCommon.resource.getColumnWidth("FS_CAPACITY_ID");
			capacityColumn.setPreferredWidth(width);
			capacityColumn.setWidth(width);
			// Capacity is the only column that gets both the capacity renderer and the size
			// comparator.
			obTblViewCstmzr.setColumnRenderer(FSCommon.resource.getText("FS_CAPACITY_ID"), capacityRenderer);
			obTblViewCstmzr.setComparator(FSCommon.resource.getText("FS_CAPACITY_ID"), sizeComparator);
		}
		if(usedColumn != null)
		{
			width = FSCommon.resource.getColumnWidth("FS_USED_ID");
			usedColumn.setPreferredWidth(width);
			usedColumn.setWidth(width);
			obTblViewCstmzr.setComparator(FSCommon.resource.getText("FS_USED_ID"), sizeComparator);
		}
		if(freeColumn != null)
		{
			width = FSCommon.resource.getColumnWidth("FS_FREE_ID");
			freeColumn.setPreferredWidth(width);
			freeColumn.setWidth(width);
			obTblViewCstmzr.setComparator(FSCommon.resource.getText("FS_FREE_ID"), sizeComparator);
		}
		if(sizeColumn != null)
		{
			width = FSCommon.resource.getColumnWidth("FS_SIZE_ID");
			sizeColumn.setPreferredWidth(width);
			sizeColumn.setWidth(width);
			obTblViewCstmzr.setComparator(FSCommon.resource.getText("FS_SIZE_ID"), sizeComparator);
		}
		if(nameColumn != null)
		{
			width = FSCommon.resource.getColumnWidth("FS_NAME_ID");
			nameColumn.setPreferredWidth(width);
			nameColumn.setWidth(width);
		}
		if(typeColumn != null)
		{
			width = FSCommon.resource.getColumnWidth("FS_TYPE_ID");
			typeColumn.setPreferredWidth(width);
			typeColumn.setWidth(width);
		}
		if(clusterColumn != null)
		{
			width = FSCommon.resource.getColumnWidth("FS_CLUSTER_ID");
			clusterColumn.setPreferredWidth(width);
			clusterColumn.setWidth(width);
		}
		if(allocUnitColumn != null)
		{
			width = FSCommon.resource.getColumnWidth("FS_ALLOC_UNIT_ID");
			allocUnitColumn.setPreferredWidth(width);
			allocUnitColumn.setWidth(width);
			obTblViewCstmzr.setComparator(FSCommon.resource.getText("FS_ALLOC_UNIT_ID"), sizeComparator);
		}
		if(blockSizeColumn != null)
		{
			width = FSCommon.resource.getColumnWidth("FS_BLOCK_SIZE_ID");
			blockSizeColumn.setPreferredWidth(width);
			blockSizeColumn.setWidth(width);
			obTblViewCstmzr.setComparator(FSCommon.resource.getText("FS_BLOCK_SIZE_ID"), sizeComparator);
		}
		if(fstabColumn != null)
		{
			width = FSCommon.resource.getColumnWidth("FS_FSTAB_ID");
			fstabColumn.setPreferredWidth(width);
			fstabColumn.setWidth(width);
		}
		if(capMonEnabledColumn != null)
		{
			width = FSCommon.resource.getColumnWidth("FS_CAPMON_ENABLED_ID");
			capMonEnabledColumn.setPreferredWidth(width);
			capMonEnabledColumn.setWidth(width);
		}
	}

	/**
	 * Builds a fixed table of four columns for sub-file-systems: name, size, free and used. There
	 * is no preference lookup and no checkpoint filtering.
	 */
	private void subFileSystemCustomizer(IData iobjdata, Object view)
	{
		ObTableColumn nameColumn = null;
		ObTableColumn sizeColumn = null;
		ObTableColumn freeColumn = null;
		ObTableColumn usedColumn = null;
		ObTableViewCustomizer obtablevc = (ObTableViewCustomizer)view;
		Vector vrowheader = obtablevc.getRowHeader();
		Vector columnsToAdd=null;

        if (vrowheader == null || vrowheader.size() <= 0)
            return;

		IData firstRow = (IData)vrowheader.elementAt(0);
		// For a generic group the first row becomes the representative. iobjdata is only passed on
		// to the column-removal calls.
		if (FSCommonUtility.isGenericGroup(iobjdata))
			iobjdata=firstRow;


		columnsToAdd = new Vector();
		
		if(columnsToAdd == null)
			columnsToAdd = new Vector();
		else
			columnsToAdd.removeAllElements();

		removeAllAddedColumns(0, iobjdata, view);

		nameColumn = new ObTableColumn(FSCommon.resource.getText("SUBFS_NAME_ID"));
		sizeColumn = new ObTableColumn(FSCommon.resource.getText("FS_SIZE_ID"));
		freeColumn = new ObTableColumn(FSCommon.resource.getText("FS_FREE_ID"));
		usedColumn = new ObTableColumn(FSCommon.resource.getText("FS_USED_ID"));
	
		columnsToAdd.addElement(nameColumn);
		columnsToAdd.addElement(sizeColumn);
		columnsToAdd.addElement(freeColumn);
		columnsToAdd.addElement(usedColumn);
		removeAllAddedColumns(0, iobjdata, view);

		String s4 = "-";
		for(int j = 0; j < obtablevc.getRowCount(); j++)
		{
			IData row = (IData)vrowheader.elementAt(j);
			if(row == null)
				continue;
			VxSubFileSystem lsubfilesystem;
			try
			{
				lsubfilesystem = VxFileSystemObjectFactory.createSubFileSystem(row);
			}
			catch(InvalidTypeException invalidtypeexception)
			{
				continue;
			}
			// A row that cannot be built as a sub-file-system is skipped by the continue above,
			// and its cells stay unset.
			String cellText = lsubfilesystem.getName();
			cellText = checkForEmpty(cellText);
			if(nameColumn != null)
				nameColumn.setValue(row, cellText);
			long bytes = lsubfilesystem.getSize_in_bytes();
			cellText = VNumUtil.sizeToGridDisplayUnits(bytes, (byte)5, VNumUtil.SHORT_DISPLAY, 3, 1);
			cellText = checkForEmpty(cellText);
			if(sizeColumn != null)
				sizeColumn.setValue(row, cellText);
			bytes = lsubfilesystem.getFree_space_in_bytes();
			cellText = VNumUtil.sizeToGridDisplayUnits(bytes, (byte)5, VNumUtil.SHORT_DISPLAY, 3, 1);
			cellText = checkForEmpty(cellText);
			if(freeColumn != null)
				freeColumn.setValue(row, cellText);
			// Used space here is read directly from the usage value; the file system path instead
			// computes it as size minus free.
			bytes = lsubfilesystem.getUsage_in_bytes();
			cellText = VNumUtil.sizeToGridDisplayUnits(bytes, (byte)5, VNumUtil.SHORT_DISPLAY, 3, 1);
			cellText = checkForEmpty(cellText);
			if(usedColumn != null)
				usedColumn.setValue(row, cellText);
		}

		for(int k = 0; k < columnsToAdd.size(); k++)
			obtablevc.addColumn((ObTableColumn)columnsToAdd.elementAt(k));

		int width = 0;
		
		if(usedColumn != null)
		{
			width = FSCommon.resource.getColumnWidth("FS_USED_ID");
			usedColumn.setPreferredWidth(width);
			usedColumn.setWidth(width);
			obtablevc.setComparator(FSCommon.resource.getText("FS_USED_ID"), sizeComparator);
		}
		if(freeColumn != null)
		{
			width = FSCommon.resource.getColumnWidth("FS_FREE_ID");
			freeColumn.setPreferredWidth(width);
			freeColumn.setWidth(width);
			obtablevc.setComparator(FSCommon.resource.getText("FS_FREE_ID"), sizeComparator);
		}
		if(sizeColumn != null)
		{
			width = FSCommon.resource.getColumnWidth("FS_SIZE_ID");
			sizeColumn.setPreferredWidth(width);
			sizeColumn.setWidth(width);
			obtablevc.setComparator(FSCommon.resource.getText("FS_SIZE_ID"), sizeComparator);
		}
		// The name column gets the name renderer and becomes the default sort column, as the mount
		// point column does in the file system table.
		if(nameColumn != null)
		{
			width = FSCommon.resource.getColumnWidth("SUBFS_NAME_ID");
			nameColumn.setPreferredWidth(width);
			nameColumn.setWidth(width);
			obtablevc.setColumnRenderer(FSCommon.resource.getText("SUBFS_NAME_ID"), nameCellRenderer);
			obtablevc.setDefaultSortColumn(FSCommon.resource.getText("SUBFS_NAME_ID"));
		}
	}

	/**
	 * Turns an empty string into "-" and returns any other string unchanged. s must not be null,
	 * because s.length() would throw NullPointerException.
	 */
	private String checkForEmpty(String s)
	{
		if(s.length() < 1)
			return "-";
		else
			return s;
	}

	/**
	 * Renders a name cell as text plus an icon with a status overlay. It finds the row object
	 * through the model's row header at the rendered row index. Rows that are neither
	 * sub-file-systems nor basic file systems, rows that fail object creation, and null rows keep
	 * the plain rendering from the superclass call.
	 */
	private static class FSNameCellRenderer extends ObTableCellRenderer
	{

		public Component getTableCellRendererComponent(JTable jtable, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			super.getTableCellRendererComponent(jtable, value, isSelected, hasFocus, row, column);
			ObTableModel obtablemodel = (ObTableModel)jtable.getModel();
			Vector vrowheader = obtablemodel.getRowHeader();
			// Assumes the row index given by the table matches the object's position in the
			// model's row header.
			IData rowObject = (IData)vrowheader.elementAt(row);
			if(rowObject == null)
				return this;
			try
			{
				if(rowObject.isA("vrts_fs_vxfs_subfs"))
				{
					VxSubFileSystem lsubfilesystem = VxFileSystemObjectFactory.createSubFileSystem(rowObject);
					String displayName = lsubfilesystem.getName();
				    	ImageIcon imageicon = FSCommon.fsIcon.getIcon(lsubfilesystem);
				    	int overlay = FSCommon.fsIcon.getOverlay(lsubfilesystem);
				    	ImageIcon overlaidIcon = new ImageIcon(ImageTools.overlayIcon(imageicon.getImage(), overlay));
				    	setText(displayName);
				    	setIcon(overlaidIcon);
					return this;
				} else
				if(rowObject.isA("vrts_fs_basic"))
				{
					// A file system shows its mount point, unless an entry point is set; then the
					// common handler supplies the name.
					VxFileSystem vxfilesystem = VxFileSystemObjectFactory.createFileSystem(rowObject);
					String displayName = vxfilesystem.getMount_point();
					if (FSCommon.entryPoint != null) {
						displayName = FSCommon.entryPoint.getCommonHandler().getName(rowObject);
					}
					ImageIcon imageicon = FSCommon.fsIcon.getIcon(vxfilesystem);
					int overlay = FSCommon.fsIcon.getOverlay(vxfilesystem);
					ImageIcon overlaidIcon = new ImageIcon(ImageTools.overlayIcon(imageicon.getImage(), overlay));
					setText(displayName);
					setIcon(overlaidIcon);
					return this;
				}
			}
			catch(InvalidTypeException invalidtypeexception)
			{
				return this;
			}
			
			return this;
		}

		/**
		 * Private, so only the enclosing customizer creates this renderer.
		 */
		private FSNameCellRenderer(FSViewCustomizer fsvc)
		{
			owner = fsvc;
		}

		private final FSViewCustomizer owner;
	}

	/**
	 * Returns true when every element's type equals the first one's, ignoring case. A single
	 * element returns true. An empty vector throws from elementAt(0).
	 */
	private boolean sameType(Vector v) {
		String firstType = ((IData)v.elementAt(0)).getType();

		for(int i=1; i<v.size(); i++) {
			if(!firstType.equalsIgnoreCase(((IData)v.elementAt(i)).getType()))
				return false;
		}
		return true;
	}

	/**
	 * Adds action items for the selection to the menu found under ACTION_MENU. A mixed-type
	 * selection adds no items. v must hold at least one object.
	 */
	public void updateMenubar(Vector v, JMenuBar jmenubar)
	{
		IData firstObject = (IData)v.elementAt(0);
		JMenu jmenu = null;
		// The type check runs after the first object is read, so an empty vector fails before it.
		if(!sameType(v))
			return;
		JMenuItem jmenuitem = MenuUtility.getMenuItem(jmenubar, "ACTION_MENU");

		if((jmenuitem != null) && ((jmenuitem instanceof JMenu)))
		{
			jmenu = (JMenu)jmenuitem;
		}

		// These checks are not exclusive: an object that matches several types gets items from
		// each matching factory.
		if(firstObject.isA("vrts_fs_basic"))
			FSMenuFactory.addMenuItems(jmenu, VxFileSystemObjectFactory.createFileSystems(v));
		if(firstObject.isA("vrts_fs_vxfs_subfs"))
			SubFSMenuFactory.addMenuItems(jmenu, VxFileSystemObjectFactory.createSubFileSystems(v));
		if(firstObject.isA(Codes.vrts_vxvm_volume_access_point))
			VolumeMenuFactory.addMenuItems(jmenu, VmObjectFactory.createVolumesAcPt(v));
		if(firstObject.isA(Codes.vrts_vxvm_vset_access_point))
			VolumeSetMenuFactory.addMenuItems(jmenu, VmObjectFactory.createVolumeSetsAcPt(v));
		if(firstObject.isA("VRTS_Task"))
			TaskMenuFactory.addMenuItems(jmenu, VmObjectFactory.createTasks(v));
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		String command = actionevent.getActionCommand();
	}

	/**
	 * Unlike the menu bar, the popup path skips the same-type check. The first object's type alone
	 * chooses the factory, and the whole vector is converted with it.
	 */
	public void updatePopupMenu(Vector v, JPopupMenu jpopupmenu)
	{
		IData firstObject = (IData)v.elementAt(0);
		if(firstObject.isA("vrts_fs_basic"))
			FSMenuFactory.addMenuItems(jpopupmenu, VxFileSystemObjectFactory.createFileSystems(v));
		if(firstObject.isA("vrts_fs_vxfs_subfs"))
			SubFSMenuFactory.addMenuItems(jpopupmenu, VxFileSystemObjectFactory.createSubFileSystems(v));
		if(firstObject.isA(Codes.vrts_vxvm_volume_access_point))
			VolumeMenuFactory.addMenuItems(jpopupmenu, VmObjectFactory.createVolumesAcPt(v));
		if(firstObject.isA(Codes.vrts_vxvm_vset_access_point))
			VolumeSetMenuFactory.addMenuItems(jpopupmenu, VmObjectFactory.createVolumeSetsAcPt(v));
		if(firstObject.isA("VRTS_Task"))
			TaskMenuFactory.addMenuItems(jpopupmenu, VmObjectFactory.createTasks(v));
	}

	
}
