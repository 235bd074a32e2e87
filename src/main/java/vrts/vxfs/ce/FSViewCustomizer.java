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
 * Customizes table views and menus for file system objects. File systems and their group nodes get
 * the full column set; sub file systems get four fixed columns; any other object type falls
 * through to the adapter. Menus are built from the first selected object's type.
 */
public class FSViewCustomizer extends MultiSelectCustomizerAdapter implements ActionListener
{
	private FSNameCellRenderer nameCellRenderer;
	private FsCapacityBarRenderer capacityRenderer;
	VmCompareSize sizeComparator;
	private VxFsUpdateHandler updateHandler;
	static Vector vColumns = null;
	public IData objdata;


	public FSViewCustomizer()
	{
		nameCellRenderer = new FSNameCellRenderer(this);
		capacityRenderer = new FsCapacityBarRenderer();
		sizeComparator = new VmCompareSize();
		updateHandler = new VxFsUpdateHandler();
	}

	/**
	 * The columns are chosen from one representative row, not from Iobjdata itself. For a file
	 * system group node, that row is the first row that is not a checkpoint, because checkpoint
	 * rows get a reduced column set. If every row is a checkpoint or fails conversion, the first
	 * row is used.
	 */
	public void update(IData Iobjdata, Object obj)
	{
		// Stays -1 unless Iobjdata is a generic group, so the group-node branches below only run
		// for groups.
		int groupType = -1;

		// Keeps the argument as passed; the local Iobjdata is reassigned below to a row object.
		objdata = Iobjdata;

		if(FSCommonUtility.isGenericGroup(Iobjdata))
		{
			groupType = FSCommonUtility.getTypeOfGenericGroup(Iobjdata);
		}

		ObTableViewCustomizer obtablevc = (ObTableViewCustomizer)obj;
		// The update handler and multi-select are set before the empty-table check, so they apply
		// even when no columns are built.
		obtablevc.addUpdateHandler(updateHandler);
		obtablevc.setMultiSelect(true);
		Vector vrowheader = obtablevc.getRowHeader();

        if (vrowheader == null || vrowheader.size() <= 0)
            return;

		IData obj1 = (IData)vrowheader.elementAt(0);

		if(groupType == FSCommonUtility.FS_GROUP_NODE)
		{
			Iobjdata = obj1;
			// make sure to pick valid obj if checkpoints are also expanded
			for (int i=0; i < vrowheader.size(); i++) {
				try {
					IData obj2=(IData)vrowheader.elementAt(i);
					VxFileSystem fs = VxFileSystemObjectFactory.createFileSystem(obj2);
					if (!fs.isCheckpoint()) {
						Iobjdata = obj2;
						break;
					}
				}
				catch(InvalidTypeException invalidtypeexception1) {
					Bug.log(invalidtypeexception1);
				}
			}
		} else {
			Iobjdata=obj1;
		}

		// File systems and file system group nodes go to the full column layout. Sub file systems
		// get their own layout. Everything else keeps the adapter's default.
		if (!Iobjdata.isA("vrts_fs_basic") && groupType != FSCommonUtility.FS_GROUP_NODE)
		{
			if (Iobjdata.isA("vrts_fs_vxfs_subfs"))
				subFileSystemCustomizer(Iobjdata, obj);
			else
				super.update(Iobjdata, obj);
		} else
			fileSystemCustomizer(Iobjdata, obj);
	}

	private void removeColumnInTable(String s, Object obj)
	{
		ObTableViewCustomizer obtablevc = (ObTableViewCustomizer)obj;
		int k = obtablevc.getColumnIndex(s);
		if(k != -1)
		{
			ITableColumn itablecolumn = obtablevc.getTableColumn(k);
			if(itablecolumn != null)
				obtablevc.removeColumn(itablecolumn);
		}
	}

	/**
	 * Removes every column at index i or above, starting from the last, so removing one column
	 * never shifts an index still to be visited. With 5 columns and i = 2 it removes indices 4, 3
	 * and 2 and keeps 0 and 1. With i = 0 it clears the table. The iobjdata argument is not read.
	 */
	private void removeAllAddedColumns(int i, IData iobjdata, Object obj)
	{
		ObTableViewCustomizer obtablevc = (ObTableViewCustomizer)obj;
		int j = obtablevc.getColumnCount();
		for(int k = j; k > i; k--)
		{
			ITableColumn itablecolumn = obtablevc.getTableColumn(k - 1);
			if(itablecolumn != null)
				obtablevc.removeColumn(itablecolumn);
		}

	}

	private void fileSystemCustomizer(IData iobjdata, Object pObj)
	{
		ObTableColumn obtablecolumn1 = null;
		ObTableColumn obtablecolumn2 = null;
		ObTableColumn obtablecolumn3 = null;
		ObTableColumn obtablecolumn4 = null;
		ObTableColumn obtablecolumn5 = null;
		ObTableColumn obtablecolumn6 = null;
		ObTableColumn obtablecolumn7 = null;
		ObTableColumn obtablecolumn8 = null;
		ObTableColumn obtablecolumn9 = null;
		ObTableColumn obtablecolumn10 = null;
		ObTableColumn obtablecolumn11 = null;
		ObTableColumn obtablecolumn12 = null;
		ObTableColumn obtablecolumn13 = null;
		ObTableColumn obtablecolumn14 = null;
		ObTableColumn obtablecolumn15 = null;
		
		ObTableViewCustomizer obTblViewCstmzr = (ObTableViewCustomizer) pObj;
		Vector vRowHdr = obTblViewCstmzr.getRowHeader();
		Vector vrTemp = null;
	
        if (vRowHdr == null || vRowHdr.size() <= 0)
            return;

		IData obj1 = (IData)vRowHdr.elementAt(0);
		
		if (FSCommonUtility.isGenericGroup(iobjdata)) {
			for (int i1=0; i1 < vRowHdr.size(); i1++) {
				try {
					IData obj2=(IData)vRowHdr.elementAt(i1);
					VxFileSystem fs = VxFileSystemObjectFactory.createFileSystem(obj2);
					if (!fs.isCheckpoint()) {
						iobjdata = obj2;
						break;
					}
				}
				catch(InvalidTypeException invalidtypeexception1) {
					Bug.log(invalidtypeexception1);
				}
			}
		}

		vrTemp = new Vector();

		if(vrTemp == null)
			vrTemp = new Vector();
		else
			vrTemp.removeAllElements();
			
		removeAllAddedColumns(0, iobjdata, pObj);

		obtablecolumn1 = new ObTableColumn(FSCommon.resource.getText("FS_NAME_ID"));
		obtablecolumn2 = new ObTableColumn(FSCommon.resource.getText("FS_MOUNT_POINT_ID"));
		obtablecolumn3 = new ObTableColumn(FSCommon.resource.getText("FS_TYPE_ID"));
		obtablecolumn4 = new ObTableColumn(FSCommon.resource.getText("FS_CLUSTER_ID"));
		obtablecolumn5 = new ObTableColumn(FSCommon.resource.getText("FS_SIZE_ID"));
		obtablecolumn6 = new ObTableColumn(FSCommon.resource.getText("FS_FREE_ID"));
		obtablecolumn7 = new ObTableColumn(FSCommon.resource.getText("FS_USED_ID"));
		obtablecolumn8 = new ObTableColumn(FSCommon.resource.getText("FS_CAPACITY_ID"));
		obtablecolumn9 = new ObTableColumn(FSCommon.resource.getText("FS_ALLOC_UNIT_ID"));
		obtablecolumn10 = new ObTableColumn(FSCommon.resource.getText("FS_BLOCK_SIZE_ID"));
		obtablecolumn11 = new ObTableColumn(FSCommon.resource.getText("FS_ROOT_ID"));
		obtablecolumn12 = new ObTableColumn(FSCommon.resource.getText("FS_MOUNTED_ID"));
		obtablecolumn13 = new ObTableColumn(FSCommon.resource.getText("FS_ENABLED_ID"));
		obtablecolumn14 = new ObTableColumn(FSCommon.resource.getText("FS_CAPMON_ENABLED_ID"));
		obtablecolumn15 = new ObTableColumn(FSCommon.resource.getText("FS_FSTAB_ID"));
			
		// When column preferences exist, they decide both which columns appear and in what order.
		// Each entry is matched case-insensitively against the localized header text. Entries that
		// are switched off, or that match no header, add nothing.
		Vector parsedInfo = PreferencesAnalysis.getParameters(FSCommon.resource.getText("FSColumns"), FSCommon.vup);
		if(parsedInfo != null)
		{
			// The representative file system decides whether the size-related columns can be
			// offered. If it is a checkpoint, size, free, used, capacity, allocation unit, block
			// size, root, enabled and capacity monitoring are left out. Mount point, name, type,
			// cluster, mounted and fstab are always allowed.
			VxFileSystem vxfilesystem = null;
			try
			{
				vxfilesystem = VxFileSystemObjectFactory.createFileSystem(iobjdata);
			}
			catch(InvalidTypeException invalidtypeexception)
			{
				Bug.log(invalidtypeexception);
			}
			for(int i = 0; i < parsedInfo.size(); i++)
			{
				if(PreferencesAnalysis.booleanAnalysis((String)parsedInfo.elementAt(i)))
					if(PreferencesAnalysis.getParamName((String)parsedInfo.elementAt(i)).equalsIgnoreCase(FSCommon.resource.getText("FS_MOUNT_POINT_ID")))
					{
						obtablecolumn2 = new ObTableColumn(FSCommon.resource.getText("FS_MOUNT_POINT_ID"));
						vrTemp.addElement(obtablecolumn2);
					} else
					if(PreferencesAnalysis.getParamName((String)parsedInfo.elementAt(i)).equalsIgnoreCase(FSCommon.resource.getText("FS_NAME_ID")))
					{
						obtablecolumn1 = new ObTableColumn(FSCommon.resource.getText("FS_NAME_ID"));
						vrTemp.addElement(obtablecolumn1);
					} else
					if(PreferencesAnalysis.getParamName((String)parsedInfo.elementAt(i)).equalsIgnoreCase(FSCommon.resource.getText("FS_TYPE_ID")))
					{
						obtablecolumn3 = new ObTableColumn(FSCommon.resource.getText("FS_TYPE_ID"));
						vrTemp.addElement(obtablecolumn3);
					} else
					if(PreferencesAnalysis.getParamName((String)parsedInfo.elementAt(i)).equalsIgnoreCase(FSCommon.resource.getText("FS_CLUSTER_ID")))
					{
						obtablecolumn4 = new ObTableColumn(FSCommon.resource.getText("FS_CLUSTER_ID"));
						vrTemp.addElement(obtablecolumn4);
					} else
					if(PreferencesAnalysis.getParamName((String)parsedInfo.elementAt(i)).equalsIgnoreCase(FSCommon.resource.getText("FS_SIZE_ID")))
					{
						obtablecolumn5 = new ObTableColumn(FSCommon.resource.getText("FS_SIZE_ID"));
						if(!vxfilesystem.isCheckpoint())
							vrTemp.addElement(obtablecolumn5);
					} else
					if(PreferencesAnalysis.getParamName((String)parsedInfo.elementAt(i)).equalsIgnoreCase(FSCommon.resource.getText("FS_FREE_ID")))
					{
						obtablecolumn6 = new ObTableColumn(FSCommon.resource.getText("FS_FREE_ID"));
						if(!vxfilesystem.isCheckpoint())
							vrTemp.addElement(obtablecolumn6);
					} else
					if(PreferencesAnalysis.getParamName((String)parsedInfo.elementAt(i)).equalsIgnoreCase(FSCommon.resource.getText("FS_USED_ID")))
					{
						obtablecolumn7 = new ObTableColumn(FSCommon.resource.getText("FS_USED_ID"));
						if(!vxfilesystem.isCheckpoint())
							vrTemp.addElement(obtablecolumn7);
					} else
					if(PreferencesAnalysis.getParamName((String)parsedInfo.elementAt(i)).equalsIgnoreCase(FSCommon.resource.getText("FS_CAPACITY_ID")))
					{
						obtablecolumn8 = new ObTableColumn(FSCommon.resource.getText("FS_CAPACITY_ID"));
						if(!vxfilesystem.isCheckpoint())
							vrTemp.addElement(obtablecolumn8);
					} else
					if(PreferencesAnalysis.getParamName((String)parsedInfo.elementAt(i)).equalsIgnoreCase(FSCommon.resource.getText("FS_ALLOC_UNIT_ID")))
					{
						obtablecolumn9 = new ObTableColumn(FSCommon.resource.getText("FS_ALLOC_UNIT_ID"));
						if(!vxfilesystem.isCheckpoint())
							vrTemp.addElement(obtablecolumn9);
					} else
					if(PreferencesAnalysis.getParamName((String)parsedInfo.elementAt(i)).equalsIgnoreCase(FSCommon.resource.getText("FS_BLOCK_SIZE_ID")))
					{
						obtablecolumn10 = new ObTableColumn(FSCommon.resource.getText("FS_BLOCK_SIZE_ID"));
						if(!vxfilesystem.isCheckpoint())
							vrTemp.addElement(obtablecolumn10);
					} else
					if(PreferencesAnalysis.getParamName((String)parsedInfo.elementAt(i)).equalsIgnoreCase(FSCommon.resource.getText("FS_ROOT_ID")))
					{
						obtablecolumn11 = new ObTableColumn(FSCommon.resource.getText("FS_ROOT_ID"));
						if(!vxfilesystem.isCheckpoint())
							vrTemp.addElement(obtablecolumn11);
					} else
					if(PreferencesAnalysis.getParamName((String)parsedInfo.elementAt(i)).equalsIgnoreCase(FSCommon.resource.getText("FS_MOUNTED_ID")))
					{
						obtablecolumn12 = new ObTableColumn(FSCommon.resource.getText("FS_MOUNTED_ID"));
						vrTemp.addElement(obtablecolumn12);
					} else
					if(PreferencesAnalysis.getParamName((String)parsedInfo.elementAt(i)).equalsIgnoreCase(FSCommon.resource.getText("FS_ENABLED_ID")))
					{
						obtablecolumn13 = new ObTableColumn(FSCommon.resource.getText("FS_ENABLED_ID"));
						if(!vxfilesystem.isCheckpoint())
							vrTemp.addElement(obtablecolumn13);
					} else
					if(PreferencesAnalysis.getParamName((String)parsedInfo.elementAt(i)).equalsIgnoreCase(FSCommon.resource.getText("FS_CAPMON_ENABLED_ID")))
					{
						obtablecolumn14 = new ObTableColumn(FSCommon.resource.getText("FS_CAPMON_ENABLED_ID"));
						if(!vxfilesystem.isCheckpoint())
							vrTemp.addElement(obtablecolumn14);
					} else
					if(PreferencesAnalysis.getParamName((String)parsedInfo.elementAt(i)).equalsIgnoreCase(FSCommon.resource.getText("FS_FSTAB_ID")))
					{
						obtablecolumn15 = new ObTableColumn(FSCommon.resource.getText("FS_FSTAB_ID"));
						vrTemp.addElement(obtablecolumn15);
					}
			}

		} else
		{
			VxFileSystem vxfilesystem1 = null;
			try
			{
				vxfilesystem1 = VxFileSystemObjectFactory.createFileSystem(iobjdata);
			}
			catch(InvalidTypeException invalidtypeexception1)
			{
				Bug.log(invalidtypeexception1);
			}
			// Default order when there are no preferences: mount point, name, type, cluster (only
			// when CFS is installed), mounted, then size, free, used and capacity monitoring for
			// non-checkpoints, then fstab, and the capacity bar last.
			vrTemp.addElement(obtablecolumn2);
			vrTemp.addElement(obtablecolumn1);
			vrTemp.addElement(obtablecolumn3);
			if (LicenseManager.getInstance(iobjdata.getParentContainer()).isCfsInstalled()) {
				vrTemp.addElement(obtablecolumn4);
			}

			vrTemp.addElement(obtablecolumn12);
			if(!vxfilesystem1.isCheckpoint())
			{
				vrTemp.addElement(obtablecolumn5);
				vrTemp.addElement(obtablecolumn6);
				vrTemp.addElement(obtablecolumn7);
				vrTemp.addElement(obtablecolumn14);
			}
			vrTemp.addElement(obtablecolumn15);
			if(!vxfilesystem1.isCheckpoint())
			{
				vrTemp.addElement(obtablecolumn8);
			}
		}
		removeAllAddedColumns(0, iobjdata, pObj);

		String s4 = "-";
		// Values are set on every column object, including ones not placed in vrTemp; only the
		// columns in vrTemp are added to the table. Rows are read from the row header by the
		// table's row count, so both must have the same length. A null row, or one that is not a
		// file system, is skipped and its cells stay unset.
		for(int j = 0; j < obTblViewCstmzr.getRowCount(); j++)
		{
			IData obj2 = (IData)vRowHdr.elementAt(j);
			if(obj2 == null)
				continue;
			VxFileSystem vxfilesystem2;
			try
			{
				vxfilesystem2 = VxFileSystemObjectFactory.createFileSystem(obj2);
			}
			catch(InvalidTypeException invalidtypeexception2)
			{
				continue;
			}

			String s5 = vxfilesystem2.getBlock_device();
			s5 = checkForEmpty(s5);
			if(obtablecolumn1 != null)
				obtablecolumn1.setValue(obj2, s5);

			String s5_1 = vxfilesystem2.getMount_point();
			s5_1 = checkForEmpty(s5_1);
			if(obtablecolumn2 != null)
				obtablecolumn2.setValue(obj2, s5_1);


			s5_1 = vxfilesystem2.getType();
			s5_1 = checkForEmpty(s5_1);
			if(obtablecolumn3 != null)
				obtablecolumn3.setValue(obj2, s5_1);

			long l = vxfilesystem2.getSize_in_bytes();
			s5_1 = VNumUtil.sizeToGridDisplayUnits(l, (byte)5, VNumUtil.SHORT_DISPLAY, 3, 1);
			s5_1 = checkForEmpty(s5_1);
			if(obtablecolumn5 != null)
			{
				// A row is checked for checkpoint status on its own, separately from the
				// representative row. Checkpoint rows show "-" for size, free, used and capacity
				// monitoring.
				if(!vxfilesystem2.isCheckpoint())
					obtablecolumn5.setValue(obj2, s5_1);
				else
				if(vxfilesystem2.isCheckpoint())
					obtablecolumn5.setValue(obj2, "-");
			}
			l = vxfilesystem2.getFree_space_in_bytes();
			s5_1 = VNumUtil.sizeToGridDisplayUnits(l, (byte)5, VNumUtil.SHORT_DISPLAY, 3, 1);
			s5_1 = checkForEmpty(s5_1);
			if(obtablecolumn6 != null)
			{
				if(!vxfilesystem2.isCheckpoint())
					obtablecolumn6.setValue(obj2, s5_1);
				else
				if(vxfilesystem2.isCheckpoint())
					obtablecolumn6.setValue(obj2, "-");
			}

			// Used space is derived as size minus free rather than read. For example, a 10 GB file
			// system with 4 GB free shows 6 GB used.
			long l1 = vxfilesystem2.getSize_in_bytes() - l;
			String s5_4 = VNumUtil.sizeToGridDisplayUnits(l1, (byte)5, VNumUtil.SHORT_DISPLAY, 3, 1);
			s5_4 = checkForEmpty(s5_4);
			if(obtablecolumn7 != null)
			{
				if(!vxfilesystem2.isCheckpoint())
					obtablecolumn7.setValue(obj2, s5_4);
				else
				if(vxfilesystem2.isCheckpoint())
					obtablecolumn7.setValue(obj2, "-");
			}

			s5_1 = Integer.toString(vxfilesystem2.getAlloc_unit_size());
			s5_1 = checkForEmpty(s5_1);
			if(obtablecolumn9 != null)
				obtablecolumn9.setValue(obj2, s5_1);

			s5_1 = Integer.toString(vxfilesystem2.getBlock_size());
			s5_1 = checkForEmpty(s5_1);
			if(obtablecolumn10 != null)
				obtablecolumn10.setValue(obj2, s5_1);

			boolean flag = vxfilesystem2.isEnabled();
			boolean flag1 = vxfilesystem2.isMounted();
			boolean flag2 = vxfilesystem2.inFstab();
			boolean flag3 = vxfilesystem2.isRoot();
			boolean flag4 = vxfilesystem2.isCluster();
			boolean flag5 = vxfilesystem2.isMonitoringCapacity();
			if(flag)
				s5_1 = FSCommon.resource.getText("YES_ID");
			else
				s5_1 = FSCommon.resource.getText("NO_ID");
			if(obtablecolumn13 != null)
				obtablecolumn13.setValue(obj2, s5_1);
			if(flag1)
				s5_1 = FSCommon.resource.getText("YES_ID");
			else
				s5_1 = FSCommon.resource.getText("NO_ID");
			if(obtablecolumn12 != null)
				obtablecolumn12.setValue(obj2, s5_1);
			if(flag2)
				s5_1 = FSCommon.resource.getText("YES_ID");
			else
				s5_1 = FSCommon.resource.getText("NO_ID");
			if(obtablecolumn15 != null)
				obtablecolumn15.setValue(obj2, s5_1);
			if(flag3)
				s5_1 = FSCommon.resource.getText("YES_ID");
			else
				s5_1 = FSCommon.resource.getText("NO_ID");
			if(obtablecolumn11 != null)
				obtablecolumn11.setValue(obj2, s5_1);
			if(flag4)
				s5_1 = FSCommon.resource.getText("YES_ID");
			else
				s5_1 = FSCommon.resource.getText("NO_ID");
			if(obtablecolumn4 != null)
				obtablecolumn4.setValue(obj2, s5_1);
			// Capacity monitoring shows enabled or disabled text, unlike the other flags, which
			// show yes or no.
			if(!vxfilesystem2.isCheckpoint())
			{
				if(flag5)
					s5_1 = FSCommon.resource.getText("ENABLED_ID");
				else
					s5_1 = FSCommon.resource.getText("DISABLED_ID");
			} else
			if(vxfilesystem2.isCheckpoint())
				s5_1 = "-";
			if(obtablecolumn14 != null)
				obtablecolumn14.setValue(obj2, s5_1);
			if(obtablecolumn8 != null)
				obtablecolumn8.setValue(obj2, capacityRenderer.getValue(obj2));

		}

		// Columns are added in vrTemp order. Widths, renderers and comparators are applied after
		// the columns are added.
		for(int k = 0; k < vrTemp.size(); k++)
			obTblViewCstmzr.addColumn((ObTableColumn)vrTemp.elementAt(k));

		int l2 = 0;
		if(obtablecolumn2 != null)
		{
			l2 = FSCommon.resource.getColumnWidth("FS_MOUNT_POINT_ID");
			obtablecolumn2.setPreferredWidth(l2);
			obtablecolumn2.setWidth(l2);
			// Renderers, comparators and the default sort are keyed by header text, so they must
			// use the same resource text the column was created with.
			obTblViewCstmzr.setColumnRenderer(FSCommon.resource.getText("FS_MOUNT_POINT_ID"), nameCellRenderer);
			obTblViewCstmzr.setDefaultSortColumn(FSCommon.resource.getText("FS_MOUNT_POINT_ID"));
		}
		if(obtablecolumn13 != null)
		{
			l2 = FSCommon.resource.getColumnWidth("FS_ENABLED_ID");
			obtablecolumn13.setPreferredWidth(l2);
			obtablecolumn13.setWidth(l2);
		}
		if(obtablecolumn12 != null)
		{
			l2 = FSCommon.resource.getColumnWidth("FS_MOUNTED_ID");
			obtablecolumn12.setPreferredWidth(l2);
			obtablecolumn12.setWidth(l2);
		}
		if(obtablecolumn11 != null)
		{
			l2 = FSCommon.resource.getColumnWidth("FS_ROOT_ID");
			obtablecolumn11.setPreferredWidth(l2);
			obtablecolumn11.setWidth(l2);
		}
		if(obtablecolumn8 != null)
		{
			l2 = FSCommon.resource.getColumnWidth("FS_CAPACITY_ID");
			obtablecolumn8.setPreferredWidth(l2);
			obtablecolumn8.setWidth(l2);
			// The capacity column gets both the bar renderer, which also supplied its cell values
			// above, and the size comparator.
			obTblViewCstmzr.setColumnRenderer(FSCommon.resource.getText("FS_CAPACITY_ID"), capacityRenderer);
			obTblViewCstmzr.setComparator(FSCommon.resource.getText("FS_CAPACITY_ID"), sizeComparator);
		}
		if(obtablecolumn7 != null)
		{
			l2 = FSCommon.resource.getColumnWidth("FS_USED_ID");
			obtablecolumn7.setPreferredWidth(l2);
			obtablecolumn7.setWidth(l2);
			obTblViewCstmzr.setComparator(FSCommon.resource.getText("FS_USED_ID"), sizeComparator);
		}
		if(obtablecolumn6 != null)
		{
			l2 = FSCommon.resource.getColumnWidth("FS_FREE_ID");
			obtablecolumn6.setPreferredWidth(l2);
			obtablecolumn6.setWidth(l2);
			obTblViewCstmzr.setComparator(FSCommon.resource.getText("FS_FREE_ID"), sizeComparator);
		}
		if(obtablecolumn5 != null)
		{
			l2 = FSCommon.resource.getColumnWidth("FS_SIZE_ID");
			obtablecolumn5.setPreferredWidth(l2);
			obtablecolumn5.setWidth(l2);
			obTblViewCstmzr.setComparator(FSCommon.resource.getText("FS_SIZE_ID"), sizeComparator);
		}
		if(obtablecolumn1 != null)
		{
			l2 = FSCommon.resource.getColumnWidth("FS_NAME_ID");
			obtablecolumn1.setPreferredWidth(l2);
			obtablecolumn1.setWidth(l2);
		}
		if(obtablecolumn3 != null)
		{
			l2 = FSCommon.resource.getColumnWidth("FS_TYPE_ID");
			obtablecolumn3.setPreferredWidth(l2);
			obtablecolumn3.setWidth(l2);
		}
		if(obtablecolumn4 != null)
		{
			l2 = FSCommon.resource.getColumnWidth("FS_CLUSTER_ID");
			obtablecolumn4.setPreferredWidth(l2);
			obtablecolumn4.setWidth(l2);
		}
		if(obtablecolumn9 != null)
		{
			l2 = FSCommon.resource.getColumnWidth("FS_ALLOC_UNIT_ID");
			obtablecolumn9.setPreferredWidth(l2);
			obtablecolumn9.setWidth(l2);
			// Allocation unit and block size are integer strings, but they sort through the same
			// size comparator as the byte columns.
			obTblViewCstmzr.setComparator(FSCommon.resource.getText("FS_ALLOC_UNIT_ID"), sizeComparator);
		}
		if(obtablecolumn10 != null)
		{
			l2 = FSCommon.resource.getColumnWidth("FS_BLOCK_SIZE_ID");
			obtablecolumn10.setPreferredWidth(l2);
			obtablecolumn10.setWidth(l2);
			obTblViewCstmzr.setComparator(FSCommon.resource.getText("FS_BLOCK_SIZE_ID"), sizeComparator);
		}
		if(obtablecolumn15 != null)
		{
			l2 = FSCommon.resource.getColumnWidth("FS_FSTAB_ID");
			obtablecolumn15.setPreferredWidth(l2);
			obtablecolumn15.setWidth(l2);
		}
		if(obtablecolumn14 != null)
		{
			l2 = FSCommon.resource.getColumnWidth("FS_CAPMON_ENABLED_ID");
			obtablecolumn14.setPreferredWidth(l2);
			obtablecolumn14.setWidth(l2);
		}
	}

	/**
	 * Sub file systems always get the same four columns: name, size, free and used. For a group,
	 * the first row is taken as representative, with no checkpoint filtering. Used is read
	 * directly from the object here, not computed as size minus free.
	 */
	private void subFileSystemCustomizer(IData iobjdata, Object pObj)
	{
		ObTableColumn obtablecolumn1 = null;
		ObTableColumn obtablecolumn5 = null;
		ObTableColumn obtablecolumn6 = null;
		ObTableColumn obtablecolumn7 = null;
		ObTableViewCustomizer obtablevc = (ObTableViewCustomizer)pObj;
		Vector vrowheader = obtablevc.getRowHeader();
		Vector vrTemp=null;

        if (vrowheader == null || vrowheader.size() <= 0)
            return;

		IData obj1 = (IData)vrowheader.elementAt(0);
		if (FSCommonUtility.isGenericGroup(iobjdata))
			iobjdata=obj1;


		vrTemp = new Vector();
		
		if(vrTemp == null)
			vrTemp = new Vector();
		else
			vrTemp.removeAllElements();

		removeAllAddedColumns(0, iobjdata, pObj);

		obtablecolumn1 = new ObTableColumn(FSCommon.resource.getText("SUBFS_NAME_ID"));
		obtablecolumn5 = new ObTableColumn(FSCommon.resource.getText("FS_SIZE_ID"));
		obtablecolumn6 = new ObTableColumn(FSCommon.resource.getText("FS_FREE_ID"));
		obtablecolumn7 = new ObTableColumn(FSCommon.resource.getText("FS_USED_ID"));
	
		vrTemp.addElement(obtablecolumn1);
		vrTemp.addElement(obtablecolumn5);
		vrTemp.addElement(obtablecolumn6);
		vrTemp.addElement(obtablecolumn7);
		removeAllAddedColumns(0, iobjdata, pObj);

		String s4 = "-";
		// The same rules as the file system loop apply: a null row, or one that is not a sub file
		// system, is skipped and its cells stay unset.
		for(int j = 0; j < obtablevc.getRowCount(); j++)
		{
			IData obj2 = (IData)vrowheader.elementAt(j);
			if(obj2 == null)
				continue;
			VxSubFileSystem lsubfilesystem;
			try
			{
				lsubfilesystem = VxFileSystemObjectFactory.createSubFileSystem(obj2);
			}
			catch(InvalidTypeException invalidtypeexception)
			{
				continue;
			}
			String s5 = lsubfilesystem.getName();
			s5 = checkForEmpty(s5);
			if(obtablecolumn1 != null)
				obtablecolumn1.setValue(obj2, s5);
			long l = lsubfilesystem.getSize_in_bytes();
			s5 = VNumUtil.sizeToGridDisplayUnits(l, (byte)5, VNumUtil.SHORT_DISPLAY, 3, 1);
			s5 = checkForEmpty(s5);
			if(obtablecolumn5 != null)
				obtablecolumn5.setValue(obj2, s5);
			l = lsubfilesystem.getFree_space_in_bytes();
			s5 = VNumUtil.sizeToGridDisplayUnits(l, (byte)5, VNumUtil.SHORT_DISPLAY, 3, 1);
			s5 = checkForEmpty(s5);
			if(obtablecolumn6 != null)
				obtablecolumn6.setValue(obj2, s5);
			l = lsubfilesystem.getUsage_in_bytes();
			s5 = VNumUtil.sizeToGridDisplayUnits(l, (byte)5, VNumUtil.SHORT_DISPLAY, 3, 1);
			s5 = checkForEmpty(s5);
			if(obtablecolumn7 != null)
				obtablecolumn7.setValue(obj2, s5);
		}

		for(int k = 0; k < vrTemp.size(); k++)
			obtablevc.addColumn((ObTableColumn)vrTemp.elementAt(k));

		int l2 = 0;
		
		if(obtablecolumn7 != null)
		{
			l2 = FSCommon.resource.getColumnWidth("FS_USED_ID");
			obtablecolumn7.setPreferredWidth(l2);
			obtablecolumn7.setWidth(l2);
			obtablevc.setComparator(FSCommon.resource.getText("FS_USED_ID"), sizeComparator);
		}
		if(obtablecolumn6 != null)
		{
			l2 = FSCommon.resource.getColumnWidth("FS_FREE_ID");
			obtablecolumn6.setPreferredWidth(l2);
			obtablecolumn6.setWidth(l2);
			obtablevc.setComparator(FSCommon.resource.getText("FS_FREE_ID"), sizeComparator);
		}
		if(obtablecolumn5 != null)
		{
			l2 = FSCommon.resource.getColumnWidth("FS_SIZE_ID");
			obtablecolumn5.setPreferredWidth(l2);
			obtablecolumn5.setWidth(l2);
			obtablevc.setComparator(FSCommon.resource.getText("FS_SIZE_ID"), sizeComparator);
		}
		if(obtablecolumn1 != null)
		{
			l2 = FSCommon.resource.getColumnWidth("SUBFS_NAME_ID");
			obtablecolumn1.setPreferredWidth(l2);
			obtablecolumn1.setWidth(l2);
			obtablevc.setColumnRenderer(FSCommon.resource.getText("SUBFS_NAME_ID"), nameCellRenderer);
			obtablevc.setDefaultSortColumn(FSCommon.resource.getText("SUBFS_NAME_ID"));
		}
	}

	/**
	 * Replaces an empty string with "-" so blank values show a placeholder. The argument must not
	 * be null, because calling length() on null throws.
	 */
	private String checkForEmpty(String s)
	{
		if(s.length() < 1)
			return "-";
		else
			return s;
	}

	/**
	 * Draws the name cell with the object's icon and its status overlay. Sub file systems show
	 * their name. File systems show their mount point, or the common handler's name when an entry
	 * point is set. Other rows, and rows that fail conversion, keep the plain superclass
	 * rendering.
	 */
	private static class FSNameCellRenderer extends ObTableCellRenderer
	{

		public Component getTableCellRendererComponent(JTable jtable, Object obj, boolean flag, boolean flag1, int i, int j)
		{
			super.getTableCellRendererComponent(jtable, obj, flag, flag1, i, j);
			ObTableModel obtablemodel = (ObTableModel)jtable.getModel();
			Vector vrowheader = obtablemodel.getRowHeader();
			// Looks up the row object by the row index the table passes in, using the model's row
			// header.
			IData obj1 = (IData)vrowheader.elementAt(i);
			if(obj1 == null)
				return this;
			try
			{
				if(obj1.isA("vrts_fs_vxfs_subfs"))
				{
					VxSubFileSystem lsubfilesystem = VxFileSystemObjectFactory.createSubFileSystem(obj1);
					String s = lsubfilesystem.getName();
				    	ImageIcon imageicon = FSCommon.fsIcon.getIcon(lsubfilesystem);
				    	int k = FSCommon.fsIcon.getOverlay(lsubfilesystem);
				    	ImageIcon imageicon2 = new ImageIcon(ImageTools.overlayIcon(imageicon.getImage(), k));
				    	setText(s);
				    	setIcon(imageicon2);
					return this;
				} else
				if(obj1.isA("vrts_fs_basic"))
				{
					VxFileSystem vxfilesystem = VxFileSystemObjectFactory.createFileSystem(obj1);
					String s1 = vxfilesystem.getMount_point();
					if (FSCommon.entryPoint != null) {
						s1 = FSCommon.entryPoint.getCommonHandler().getName(obj1);
					}
					ImageIcon imageicon = FSCommon.fsIcon.getIcon(vxfilesystem);
					int l = FSCommon.fsIcon.getOverlay(vxfilesystem);
					ImageIcon imageicon1 = new ImageIcon(ImageTools.overlayIcon(imageicon.getImage(), l));
					setText(s1);
					setIcon(imageicon1);
					return this;
				}
			}
			catch(InvalidTypeException invalidtypeexception)
			{
				return this;
			}
			
			return this;
		}

		private FSNameCellRenderer(FSViewCustomizer fsvc)
		{
			owner = fsvc;
		}

		private final FSViewCustomizer owner;
	}

	/**
	 * Compares each element's type case-insensitively with the first element's type. A single
	 * element is always the same type; an empty vector throws on elementAt(0).
	 */
	private boolean sameType(Vector v) {
		String s = ((IData)v.elementAt(0)).getType();

		for(int i=1; i<v.size(); i++) {
			if(!s.equalsIgnoreCase(((IData)v.elementAt(i)).getType()))
				return false;
		}
		return true;
	}

	/**
	 * Adds Action menu items only when the whole selection has one type. Mixed selections leave
	 * the menu bar unchanged.
	 */
	public void updateMenubar(Vector v, JMenuBar jmenubar)
	{
		IData obj = (IData)v.elementAt(0);
		JMenu jmenu = null;
		if(!sameType(v))
			return;
		// jmenu stays null when there is no ACTION_MENU item, or when that item is not a JMenu.
		JMenuItem jmenuitem = MenuUtility.getMenuItem(jmenubar, "ACTION_MENU");

		if((jmenuitem != null) && ((jmenuitem instanceof JMenu)))
		{
			jmenu = (JMenu)jmenuitem;
		}

		// The type checks are not exclusive, so an object matching several types gets several sets
		// of items. The whole vector is converted according to the first element's type.
		if(obj.isA("vrts_fs_basic"))
			FSMenuFactory.addMenuItems(jmenu, VxFileSystemObjectFactory.createFileSystems(v));
		if(obj.isA("vrts_fs_vxfs_subfs"))
			SubFSMenuFactory.addMenuItems(jmenu, VxFileSystemObjectFactory.createSubFileSystems(v));
		if(obj.isA(Codes.vrts_vxvm_volume_access_point))
			VolumeMenuFactory.addMenuItems(jmenu, VmObjectFactory.createVolumesAcPt(v));
		if(obj.isA(Codes.vrts_vxvm_vset_access_point))
			VolumeSetMenuFactory.addMenuItems(jmenu, VmObjectFactory.createVolumeSetsAcPt(v));
		if(obj.isA("VRTS_Task"))
			TaskMenuFactory.addMenuItems(jmenu, VmObjectFactory.createTasks(v));
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		String s = actionevent.getActionCommand();
	}

	/**
	 * Unlike the menu bar, the popup menu does not check for mixed types; every element is
	 * converted according to the first element's type.
	 */
	public void updatePopupMenu(Vector v, JPopupMenu jpopupmenu)
	{
		IData obj = (IData)v.elementAt(0);
		if(obj.isA("vrts_fs_basic"))
			FSMenuFactory.addMenuItems(jpopupmenu, VxFileSystemObjectFactory.createFileSystems(v));
		if(obj.isA("vrts_fs_vxfs_subfs"))
			SubFSMenuFactory.addMenuItems(jpopupmenu, VxFileSystemObjectFactory.createSubFileSystems(v));
		if(obj.isA(Codes.vrts_vxvm_volume_access_point))
			VolumeMenuFactory.addMenuItems(jpopupmenu, VmObjectFactory.createVolumesAcPt(v));
		if(obj.isA(Codes.vrts_vxvm_vset_access_point))
			VolumeSetMenuFactory.addMenuItems(jpopupmenu, VmObjectFactory.createVolumeSetsAcPt(v));
		if(obj.isA("VRTS_Task"))
			TaskMenuFactory.addMenuItems(jpopupmenu, VmObjectFactory.createTasks(v));
	}

	
}
