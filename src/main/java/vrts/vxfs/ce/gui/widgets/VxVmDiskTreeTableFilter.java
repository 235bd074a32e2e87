package vrts.vxfs.ce.gui.widgets;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.treetable.DisabledVISISObjectTreeTableNode;
import vrts.onegui.vm.treetable.TreeTableFilter;
import vrts.onegui.vm.treetable.VISISObjectTreeTableModel;
import vrts.onegui.vm.treetable.VoDisabledTreeTableNode;
import vrts.onegui.vm.treetable.VoTreeTableModel;
import vrts.onegui.vm.util.GraydIcon;
import vrts.onegui.vm.util.VNumUtil;
import vrts.onegui.vm.widgets.JTreeTable;
import vrts.util.VISISCommon;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxfs.ce.FSCommon;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * 'Disk selection' tree table filter.
 * <br>
 * Creates the tree table model with the disk columns, adds the disk rows
 * to it and supplies the renderers for the disk selection grid.
 */
public class VxVmDiskTreeTableFilter implements TreeTableFilter{
	
	private VISISObjectTreeTableModel treeTableModel = null;
	private boolean bShowSize = true;
	private boolean bShowType = true;
	private boolean bShowDmname = false;
	
	/**
	 * Creates an instance of this class
	 * @param bShowSize showing the size of this disk
	 * @param bShowType showing the type of this disk
	 */
	public VxVmDiskTreeTableFilter(boolean bShowSize, boolean bShowType) {
		// With no data the model holds only the root row.
		this(null, bShowSize, bShowType);
	}
	
	/**
	 * Creates an instance of this class
	 * @param ceImage data the disks are read from
	 * @param bShowSize showing the size of this disk
	 * @param bShowType showing the disk media type
	 */
	public VxVmDiskTreeTableFilter(IData ceImage, boolean bShowSize, boolean bShowType) {
		create(bShowSize, bShowType);
		if ( ceImage != null )
			addChildren(ceImage);
	}

	/**
	 *	Creates the filter with the name, device and free space columns
	 *	and adds the given disks, displayed by their dm name
	 */
	public VxVmDiskTreeTableFilter(Vector all){
		create();
		addChildren(all);
	}
	
  /**
	 * Creates the column based on the parameter
	 * @param bShowSize showing the size of this disk
	 * @param bShowType showing the disk media type
	 */
	public void create(boolean bShowSize, boolean bShowType){
		this.bShowSize = bShowSize;
		this.bShowType = bShowType;

    //column names for name, type and size
		String columnNames[] = {
			FSCommon.resource.getText("VxVmDiskTreeTableFilter_NAME"),
          FSCommon.resource.getText("VxVmDiskTreeTableFilter_TYPE"),
		  FSCommon.resource.getText("VxVmDiskTreeTableFilter_SIZE")};
		
		String nameSizeNames[] = {
			FSCommon.resource.getText("VxVmDiskTreeTableFilter_NAME"),
      FSCommon.resource.getText("VxVmDiskTreeTableFilter_SIZE")};

		String nameTypeNames[] = {
			FSCommon.resource.getText("VxVmDiskTreeTableFilter_NAME"),
      FSCommon.resource.getText("VxVmDiskTreeTableFilter_TYPE")};
		
		//set the class type of the columns
		Class columnClasses[] = { voTreeTableModelClass == null ? (voTreeTableModelClass = classForName("vrts.onegui.vm.treetable.VoTreeTableModel")) : voTreeTableModelClass, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass };
		Class nameSizeClasses[] = { voTreeTableModelClass == null ? (voTreeTableModelClass = classForName("vrts.onegui.vm.treetable.VoTreeTableModel")) : voTreeTableModelClass, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass };

		// The root row needs one cell per column: the label plus an empty string for each extra
		// column.
		Vector row = new Vector();
		//set Disks to the first column to get displayed
		row.addElement(FSCommon.resource.getText("VxVmDiskTreeTableFilter_DISKS"));

		// When both flags are false no model is built, so treeTableModel keeps its earlier value.
		// That is null for a new filter, and adding rows afterwards fails.
		if ( bShowSize && bShowType ) {
			row.addElement("");
			row.addElement("");
			treeTableModel = new VISISObjectTreeTableModel(columnNames, columnClasses, row);
		} else if ( bShowSize ) {
			row.addElement("");
			treeTableModel = new VISISObjectTreeTableModel(nameSizeNames, nameSizeClasses, row);
		} else if ( bShowType ) {
			row.addElement("");
			// nameSizeClasses fits here too: in both two-column layouts the second column is a
			// String.
			treeTableModel = new VISISObjectTreeTableModel(nameTypeNames, nameSizeClasses, row);
		}
	}

	//cached class objects for the column types
	static Class voTreeTableModelClass;
	static Class stringClass;
	/**
	 * Looks up and caches the column classes on first use. A missing class ends in
	 * NoClassDefFoundError.
	 */
	static Class classForName(String arg)
	{
		try{
			return Class.forName(arg);
		}
		catch (ClassNotFoundException error){
			// Rethrown as an unchecked error so the lazy lookups in the array initialisers need no
			// try block.
			throw new NoClassDefFoundError(error.getMessage());
		}
	}

   /**
	* Creates the columns for disks shown by dm name
	* The Tree column 
	* The second column - the device name
	* The third column - the free space
   */
   public void create(){
	   bShowDmname = true;

	   String columnNames[] = { 
		   FSCommon.resource.getText("VxVmStorageTreeTableFilter_Name"),
		   FSCommon.resource.getText("VxVmStorageTreeTableFilter_Device"),
		   FSCommon.resource.getText("VxVmStorageTreeTableFilter_Free_Space")
	   };

	   //set the class type of the columns
	   Class columnClasses[] = { voTreeTableModelClass == null ? (voTreeTableModelClass = classForName("vrts.onegui.vm.treetable.VoTreeTableModel")) : voTreeTableModelClass, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass };

	   Vector row = new Vector();
	   //empty root row
	   row.addElement("");
	   treeTableModel = new VISISObjectTreeTableModel(columnNames, columnClasses, row);
	}

	/**
	 * create tree rows including disk rows
	 * @see #addChildren(Vector)
	 */
	public void addChildren(IData ceImage){
		addChildren(VmObjectFactory.getDisks(ceImage));
	}
	
	/**
	 * add a single disk row under the root
	 */
	public void addChildren(VmDisk disk){
		Vector row = new Vector();
		row.addElement(disk);
		
		String diskSize;
		long publen = disk.getPublen();
		diskSize = VNumUtil.sizeToGridDisplayUnits(publen, (byte) 5, VNumUtil.SHORT_DISPLAY, 3, VxVmLibCommon.getBlockSize(disk.getIData()));
		// Concatenating with "" makes a null state show as the text "null" instead of an empty
		// cell.
		String state = "" + disk.getVxvmstateString();
		if ( bShowSize && bShowType ) {
			row.addElement(state);
			row.addElement(diskSize);
		} else if ( bShowSize ) {
			row.addElement(diskSize);
		} else if ( bShowType ) {
			row.addElement(state);
		}
		treeTableModel.appendChild(row, treeTableModel.getRoot());		
	}

	/**
	 * add a group of Disks to this filter
	 */
	public void addChildren(Vector all){
   	    if(all==null || all.size() ==0) return;
   	    // The cast below throws ClassCastException when the first element is not a VmDisk. A null
   	    // first element leaves the layout as it was.
   	    Object firstDisk = all.elementAt(0);
   	    if(firstDisk != null) {
   	    	//the elements are expected to be VmDisk objects
   	    	VmDisk disk = (VmDisk) firstDisk;
   	   	    // A non-null first element switches the filter to the dm-name layout, and the flag is
   	   	    // never reset. The else branch then rebuilds the model through create(), so rows added
   	   	    // earlier are dropped. A filter built with create(boolean, boolean) is also switched
   	   	    // this way when given disks.
   	   	    bShowDmname = true;
   	    }

	   		if(!bShowDmname) {
	   			for ( int i=0; i < all.size(); i++ ) {
	   				Vector row = new Vector();
					long publen = ((VmDisk) all.elementAt(i)).getPublen();
	   				String diskSize = VNumUtil.sizeToGridDisplayUnits(publen, (byte) 5, VNumUtil.SHORT_DISPLAY, 3, VxVmLibCommon.getBlockSize(((VmDisk) all.elementAt(i)).getIData()));
	   				String state = "" + ((VmDisk) all.elementAt(i)).getVxvmstateString();
	   				row.addElement((VmDisk) all.elementAt(i));
	   				if ( bShowSize && bShowType ) {
	   					row.addElement(state);
	   					row.addElement(diskSize);
	   				} else if ( bShowType ) {
	   					row.addElement(state);
	   				} else if ( bShowSize ) {
	   					row.addElement(diskSize);
	   				}
	   				treeTableModel.appendChild(row, treeTableModel.getRoot());
	   			}
	   		} else {
	   			this.create();

	   			Vector vDiskgroupRow = new Vector();
   				vDiskgroupRow.addElement(FSCommon.resource.getText("VxVmStorageTreeTableFilter_Disks"));
   				// Disk rows go under this group node, not under the root, so the tree is root,
   				// then the disks group, then the disks.
   				DisabledVISISObjectTreeTableNode dNewDiskGroup = 
   					new DisabledVISISObjectTreeTableNode(vDiskgroupRow);
   				treeTableModel.appendNodeInto(dNewDiskGroup, 
   				(DisabledVISISObjectTreeTableNode) treeTableModel.getRoot());

				//insert the disks under the disks node
				for (int d = 0; d < all.size(); d++)
				{
					try{
						Vector disksRow = new Vector();

						// Each disk is rebuilt from its IData, and the dm-name default is set on
						// this new instance rather than on the elements of all. A disk whose data
						// is of the wrong type throws InvalidTypeException and is left out.
						VmDisk nextDisk = new VmDisk(((VmDisk) all.elementAt(d)).getIData());
						
						nextDisk.setDmNameAsDefaultName(true);
						// This layout shows unallocated space, not the public length used by the
						// other layouts.
						long free = nextDisk.getUnallocated();
						String diskSize = VNumUtil.sizeToGridDisplayUnits(free, (byte) 5, VNumUtil.SHORT_DISPLAY, 3, VxVmLibCommon.getBlockSize(nextDisk.getIData()));
						
						String daname = nextDisk.getDaname();

						disksRow.addElement(nextDisk);
						disksRow.addElement(daname);
						disksRow.addElement(diskSize);
						treeTableModel.appendChild(disksRow, dNewDiskGroup);
					}
					catch(InvalidTypeException ite){
						//disks of the wrong type are skipped
					}
				}
			}
	}


	//@see vrts.onegui.vm.treetable.TreeTableFilter#getTreeRenderer
	public TreeCellRenderer getTreeRenderer(){
		// A new renderer is built on each call, and each one holds its own non-leaf renderer.
		return new VISISObjectTreeRenderer(this);
	}
	
	//@see vrts.onegui.vm.treetable.TreeTableFilter#getTreeTableModel
	public VoTreeTableModel getTreeTableModel(){
		return treeTableModel;
	}
	
	public String toString(){
		return new String("DiskTreeTableFilter");
	}
	
  /**
	* Get the renderer for the table cells; only enabled leaf rows show as selected.
	*/
	public TableCellRenderer getTableObjectRenderer(){
		return new DefaultTableCellRenderer(){
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
				TreePath path = ((JTreeTable) table).getTree().getPathForRow(row);
				// A row shows as selected only when its node is enabled and is a leaf, so the
				// group row is never highlighted.
				super.getTableCellRendererComponent(table, value, (isSelected && ((VoDisabledTreeTableNode) path.getLastPathComponent()).isEnabled() && ((JTreeTable) table).getTree().getModel().isLeaf(path.getLastPathComponent())), hasFocus, row, column);
				// The focus border is always replaced, so no cell shows a focus rectangle.
				this.setBorder(noFocusBorder);
				return this;
			}
		};
	}
	
	public static class VISISObjectTreeRenderer extends DefaultTreeCellRenderer
	{
	    
	    VISISObjectForNoLeafRenderer noLeafRenderer;
		private VxVmDiskTreeTableFilter filter = null;
	    
	    public VISISObjectTreeRenderer(VxVmDiskTreeTableFilter filter)
	    {
			super();
			this.filter = filter;
			noLeafRenderer = new VISISObjectForNoLeafRenderer(this.filter);
	    }

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
		{
			// Disabled nodes are drawn unselected even when the tree selects them.
			super.getTreeCellRendererComponent(tree, value, (sel && ((VoDisabledTreeTableNode) value).isEnabled()), expanded, leaf, row, hasFocus);
			if(leaf)
			{
				setBackgroundNonSelectionColor(tree.getBackground());
				if (((VoDisabledTreeTableNode)value).getData(0) instanceof VISISObject)
				{
					if(!((VoDisabledTreeTableNode) value).isEnabled())
					{
						setForeground(Color.gray);
						setIcon(new GraydIcon(VISISCommon.getCustomizedIcon((VISISObject) ((VoDisabledTreeTableNode) value).getData(0))));
					}
					else
					{
						// The selected text takes the tree background colour so it stands out
						// against the selection highlight.
						if(sel && ((VoDisabledTreeTableNode) value).isEnabled())
							setForeground(tree.getBackground());
						else
							setForeground(tree.getForeground());
						setIcon(VISISCommon.getCustomizedIcon((VISISObject) ((VoDisabledTreeTableNode)value).getData(0)));
					}
					// Leaf text is the object's name rather than the node's default string.
					this.setText(( (VISISObject) ((VoDisabledTreeTableNode)value).getData(0) ).getName());
				}
				return this;
			}
			else
				return noLeafRenderer.getTreeCellRendererComponent( tree, value, sel, expanded, leaf, row, hasFocus);
		}
	}

	public static class VISISObjectForNoLeafRenderer extends DefaultTreeCellRenderer
	{
		private VxVmDiskTreeTableFilter filter = null;
	    
	    public VISISObjectForNoLeafRenderer(VxVmDiskTreeTableFilter filter)
	    {
			super();
			this.filter = filter;
	    }

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
		{
			// Selection is forced off, so group nodes never look selected.
			super.getTreeCellRendererComponent(tree, value, false, expanded, leaf, row, hasFocus);
			setBackgroundNonSelectionColor(tree.getBackground());
			if (((VoDisabledTreeTableNode)value).getData(0) instanceof VISISObject) 
			{
				if(!((VoDisabledTreeTableNode) value).isEnabled())
				{
					setIcon(new GraydIcon(VISISCommon.getCustomizedIcon((VISISObject) ((VoDisabledTreeTableNode) value).getData(0))));
					setForeground(Color.gray);
				}
				else
				{
					setIcon(VISISCommon.getCustomizedIcon((VISISObject) ((VoDisabledTreeTableNode)value).getData(0)));
					setForeground(tree.getForeground());
				}
			}
			return this;
		}
	}


	}
