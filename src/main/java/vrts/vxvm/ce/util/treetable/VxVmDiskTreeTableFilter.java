/*
 * Builds a tree-table of disks in one of two layouts. In the create(boolean, boolean) layout, each
 * disk sits directly under a localized root, with optional state and size columns chosen by
 * bShowSize and bShowType. In the create() layout, used once bShowDmname is set, a Disks category
 * node sits under an unlabelled root, and each disk is listed by dm name with its device name and
 * unallocated space. addChildren(Vector) can switch to the second layout by rebuilding the model.
 * Rendering grays disabled nodes and highlights only enabled leaves.
 */
package vrts.vxvm.ce.util.treetable;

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
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class VxVmDiskTreeTableFilter implements TreeTableFilter {

    /**
     * Replaced on every create call, so a model fetched earlier through getTreeTableModel stops
     * being this filter's model after a rebuild.
     */
    private VISISObjectTreeTableModel treeTableModel = null;
    private boolean bShowSize = true;
    private boolean bShowType = true;
    /**
     * Once set to true, by create() or by a disk with a nonzero OS type, nothing in this class
     * sets it back to false.
     */
    private boolean bShowDmname = false;

    public VxVmDiskTreeTableFilter(boolean showSize, boolean showType) {
	// Passing null builds only the empty model; rows can be added later through addChildren.
	this(null, showSize, showType);
    }

    public VxVmDiskTreeTableFilter(IData iData, boolean showSize, boolean showType) {
	create(showSize, showType);
	if (iData != null) {
	  //run through the elements
	  addChildren(iData);
	}
    }

    /**
     * create() sets bShowDmname, so addChildren here always takes the dm-name branch, which calls
     * create() again before adding rows.
     */
    public VxVmDiskTreeTableFilter(Vector disks) {
	create();
	addChildren(disks);
    }

    /**
     * Stores the flags first, so later addChildren calls build rows with the same columns as the
     * header. Example: showSize=true and showType=false give the headers Name and Size, and a root
     * row of the heading plus one empty string. With both flags false no branch runs, and
     * treeTableModel keeps its earlier value, which is null for a new instance.
     */
    public void create(boolean showSize, boolean showType) {

	bShowSize = showSize;
	bShowType = showType;
	
	//create the header
	String[] cname_both = { 
	    VxVmCommon.resource.getText("VxVmDiskTreeTableFilter_NAME"), 
	    VxVmCommon.resource.getText("VxVmDiskTreeTableFilter_TYPE"), 
	    VxVmCommon.resource.getText("VxVmDiskTreeTableFilter_SIZE") 
	}; 
	String[] cname_size = { 
	    VxVmCommon.resource.getText("VxVmDiskTreeTableFilter_NAME"), 
	    VxVmCommon.resource.getText("VxVmDiskTreeTableFilter_SIZE") 
	}; 
	String[] cname_type = { 
	    VxVmCommon.resource.getText("VxVmDiskTreeTableFilter_NAME"), 
	    VxVmCommon.resource.getText("VxVmDiskTreeTableFilter_TYPE")
	}; 
	
	Class[] ctype_both = { 
		voTreeTableModelClass == null ? (voTreeTableModelClass = classForName("vrts.onegui.vm.treetable.VoTreeTableModel")) : voTreeTableModelClass, // VoTreeTableModel
		stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, 
		stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass
	};
	Class[] ctype_size = { 
		voTreeTableModelClass == null ? (voTreeTableModelClass = classForName("vrts.onegui.vm.treetable.VoTreeTableModel")) : voTreeTableModelClass,
		stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass
	};
	
	Vector rootData = new Vector();
	rootData.addElement(VxVmCommon.resource.getText("VxVmDiskTreeTableFilter_DISKS"));

	// Type comes before size, matching the order of cname_both.
	if (bShowSize && bShowType) {
	    rootData.addElement(""); // empty type
	    rootData.addElement(""); // empty size
	    treeTableModel = new VISISObjectTreeTableModel( cname_both, 
		ctype_both, rootData);

	} else if (bShowSize) {
	    rootData.addElement(""); // empty size
	    treeTableModel = new VISISObjectTreeTableModel( cname_size, 
		ctype_size, rootData);

	} else if (bShowType) {
	    // Type-only mode reuses ctype_size, since it also has two columns with a String second.
	    rootData.addElement(""); // empty type
	    treeTableModel = new VISISObjectTreeTableModel( cname_type, 
		ctype_size, rootData);
	}
    }

    /**
     * Sets the dm-name layout: Name, Device and Free Space headers, with a single empty-string
     * root value and no heading.
     */
    public void create() {
	bShowDmname = true;

	String[] columnNames = {
	    VxVmCommon.resource.getText("VxVmStorageTreeTableFilter_Name"),
	    VxVmCommon.resource.getText("VxVmStorageTreeTableFilter_Device"),
	    VxVmCommon.resource.getText("VxVmStorageTreeTableFilter_Free_Space")
	};

	Class[] columnTypes = {
	    voTreeTableModelClass == null ? (voTreeTableModelClass = classForName("vrts.onegui.vm.treetable.VoTreeTableModel")) : voTreeTableModelClass,
	    stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass,
	    stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass,
	    stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass
	};

	Vector rootData = new Vector();
	rootData.addElement("");
	treeTableModel = new VISISObjectTreeTableModel( columnNames, columnTypes, rootData);
    }

    public void addChildren(IData iData) {
	addChildren(VmObjectFactory.getDisks(iData));
    }

    /**
     * Size is the disk's public length formatted with its block size. Type is the state string;
     * the concatenation turns a null into "null". Values follow the column order of
     * create(boolean, boolean), whatever bShowDmname holds, and the row goes directly under the
     * root.
     */
    public void addChildren(VmDisk disk)  {
	Vector nodeData = new Vector();
	nodeData.addElement(disk); 
	String size = VNumUtil.sizeToGridDisplayUnits(disk.getPublen(), 
		(byte)5, VNumUtil.SHORT_DISPLAY, 3, 
		VxVmCommon.getBlockSize(disk.getIData()));

	String type = ""+disk.getVxvmstateString();
	if (bShowSize && bShowType) {
	    nodeData.addElement(type);
	    nodeData.addElement(size);

	} else if (bShowSize) {
	    nodeData.addElement(size);

	} else if (bShowType) {
	    nodeData.addElement(type);
	}
	treeTableModel.appendChild(nodeData, treeTableModel.getRoot());
    }

    public void addChildren(Vector disks) {
	// Null or empty input returns before the OS-type check, so it neither adds rows nor changes
	// the layout.
	if (disks == null || disks.size() == 0) {
	    return;
	}

	/* check the OS type to see if dmname should be used for the names */
	/* assume all the disks will have the same OS type                 */
	
	VmDisk vmDisk = (VmDisk)disks.elementAt(0);
	// Only the first disk is checked. A nonzero OS type switches the whole list to the dm-name
	// layout.
	if (vmDisk != null && VxVmCommon.getOSType(vmDisk.getIData()) != 0) {
	    bShowDmname = true;
	}

	if (bShowDmname == false) {
	    //construct tree
	    for (int i = 0; i < disks.size(); i++) {

	        Vector nodeData = new Vector();
	        long length = ((VmDisk)disks.elementAt(i)).getPublen();
		int blocksize = VxVmCommon.getBlockSize(((VmDisk)disks.elementAt(i)).getIData());
	        String size = VNumUtil.sizeToGridDisplayUnits(length, 
		    (byte)5, VNumUtil.SHORT_DISPLAY, 3, blocksize);

	        String type = ""+((VmDisk)disks.elementAt(i)).getVxvmstateString();
	        nodeData.addElement(((VmDisk)disks.elementAt(i))); 
	        if (bShowSize && bShowType) {
		    nodeData.addElement(type);
		    nodeData.addElement(size);
	        } else if (bShowType) {
		    nodeData.addElement(type);
	        } else if (bShowSize) {
		    nodeData.addElement(size);
	        }
	        treeTableModel.appendChild(nodeData, treeTableModel.getRoot());
	    }
	} else { //bShowDmname == true
	    // Rebuilding here drops every row added before this call, including rows from earlier
	    // addChildren calls.
	    create();

	    //Add disks category
	    Vector nodeData = new Vector();
	    nodeData.addElement(VxVmCommon.resource.getText("VxVmStorageTreeTableFilter_Disks")); 
	    DisabledVISISObjectTreeTableNode diskNode =
		new DisabledVISISObjectTreeTableNode(nodeData);
	    // The category node goes directly under the root, and every disk below becomes its child,
	    // giving a three-level tree.
	    treeTableModel.appendNodeInto(
		diskNode, 
		(DisabledVISISObjectTreeTableNode)treeTableModel.getRoot());

	    for (int i = 0; i < disks.size(); i++) {
		try {
		    nodeData = new Vector(); 

		    // The dm-name flag is set on a new VmDisk built from the same IData, not on the list
		    // element itself.
		    VmDisk subDisk = new VmDisk(((VmDisk)disks.elementAt(i)).getIData());
		    
		    subDisk.setDmNameAsDefaultName(true);

		    // Free Space shows unallocated space, not the public length used by the other layout.
		    long unallocatedSize = subDisk.getUnallocated();
		    int blocksize = VxVmCommon.getBlockSize(subDisk.getIData());
		    String size = VNumUtil.sizeToGridDisplayUnits(unallocatedSize, 
		    (byte)5, VNumUtil.SHORT_DISPLAY, 3, blocksize);
		    // The Device column holds getDaname, while the tree column shows the disk object
		    // itself.
		    String name = subDisk.getDaname();

		    nodeData.addElement(subDisk);
		    nodeData.addElement(name);
		    nodeData.addElement(size);

		    treeTableModel.appendChild(nodeData, diskNode);
		} catch (InvalidTypeException ite) {
		    // If any call in this block throws InvalidTypeException, that disk is skipped and the
		    // remaining disks are still added.
		    continue;
		}
	    }
	}
    }

    public TreeCellRenderer getTreeRenderer() {
	return new VISISObjectTreeRenderer(this); 
    }

    public VoTreeTableModel getTreeTableModel() {
	return treeTableModel;
    }

    public String toString(){ 
	return new String("DiskTreeTableFilter");
    }

    public TableCellRenderer getTableObjectRenderer() {

	return new DefaultTableCellRenderer() {
	    public Component getTableCellRendererComponent(
		JTable table, Object o, boolean isSelected, 
		boolean isFocused, int row, int col){

		// only enabled leaf rows are drawn as selected
		TreePath path = ((JTreeTable)table).getTree().getPathForRow(row);
		// Only enabled leaf nodes pass selection through, so the root and the Disks category never
		// look selected.
		super.getTableCellRendererComponent(table, o, 
		    isSelected && ((VoDisabledTreeTableNode)path.getLastPathComponent()).isEnabled() 
                      && ((JTreeTable)table).getTree().getModel().isLeaf(path.getLastPathComponent()),
		    isFocused, row, col);

		// never draw the focus border
		setBorder(noFocusBorder);
		return this;
	    }
	};
    }

    //Graying support
    public static class VISISObjectForNoLeafRenderer extends DefaultTreeCellRenderer { 
	private final VxVmDiskTreeTableFilter filter;

	public VISISObjectForNoLeafRenderer(VxVmDiskTreeTableFilter filter) {
	    super();
	    this.filter = filter;
	}
   

	/**
	 * Used for non-leaf rows such as the root and the Disks category. Selection is always passed
	 * as false. Icon and color change only when the first value is a VISISObject, so a category
	 * node holding a plain String keeps the default look.
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object obj,
	    boolean isSelected, boolean isExpanded, boolean isLeaf, int row,
	    boolean hasFocus) {
	    super.getTreeCellRendererComponent(tree, obj, false, isExpanded, 
		isLeaf, row, hasFocus);


	    // Sets the unselected background to match the tree rather than the renderer's default.
	    setBackgroundNonSelectionColor(tree.getBackground());

	    //if node has a VISISObject object, let's use its icon
	    if (((VoDisabledTreeTableNode)obj).getData(0) instanceof VISISObject) {
		if(!((VoDisabledTreeTableNode)obj).isEnabled()) {
		    setIcon(new GraydIcon(VxVmCommon.vxvmIcon.getIcon(
		        (VISISObject)((VoDisabledTreeTableNode)obj).getData(0))));
		    setForeground(Color.gray);
		} else {
		    setIcon(VxVmCommon.vxvmIcon.getIcon(
			(VISISObject)((VoDisabledTreeTableNode)obj).getData(0)));
		    setForeground(tree.getForeground());
		}
	    }

	    return this;
 	}
    }

    public static class VISISObjectTreeRenderer extends DefaultTreeCellRenderer { 

	/**
	 * Created once per renderer and reused for every non-leaf row.
	 */
	VISISObjectForNoLeafRenderer fnlr;
	private final VxVmDiskTreeTableFilter filter;

	public VISISObjectTreeRenderer(VxVmDiskTreeTableFilter filter) {
	    super();
	    this.filter = filter;
	    fnlr = new VISISObjectForNoLeafRenderer(filter);
	}

	/**
	 * For a leaf whose first value is a VISISObject, the label becomes getName(). In the dm-name
	 * layout, that name comes from a disk flagged to use its dm name by default. An enabled
	 * selected leaf draws its text in the tree's background color; a disabled leaf gets a grayed
	 * icon and gray text.
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object obj,
	    boolean isSelected, boolean isExpanded, boolean isLeaf, int row,
	    boolean hasFocus) {
	    super.getTreeCellRendererComponent(tree, obj, 
		isSelected && ((VoDisabledTreeTableNode)obj).isEnabled(), 
		isExpanded, isLeaf, row, hasFocus);

	    if(isLeaf) {

		setBackgroundNonSelectionColor(tree.getBackground());

		//if node has a VISISObject object, let's use its name
		if (((VoDisabledTreeTableNode)obj).getData(0) instanceof VISISObject) {
		    if(!((VoDisabledTreeTableNode)obj).isEnabled()) {
			setForeground(Color.gray);
			setIcon(new GraydIcon(VxVmCommon.vxvmIcon.getIcon(
			(VISISObject)((VoDisabledTreeTableNode)obj).getData(0))));
		    } else {
			// The node is already known to be enabled here, so the test reduces to isSelected.
			if (isSelected && ((VoDisabledTreeTableNode)obj).isEnabled()) {
			    setForeground(tree.getBackground());
			} else {
			    setForeground(tree.getForeground());
			}
			setIcon(VxVmCommon.vxvmIcon.getIcon(
			    (VISISObject)((VoDisabledTreeTableNode)obj).getData(0)));
		    }
		    setText(((VISISObject)((VoDisabledTreeTableNode)obj).getData(0)).getName());
		}
		return this;        
	    }

	    // Non-leaf rows pass the original isSelected, which the delegate ignores.
	    return fnlr.getTreeCellRendererComponent(tree, obj, isSelected,
		isExpanded, isLeaf, row, hasFocus);
 	}
    }
    // cached class literals
    static Class voTreeTableModelClass;
    static Class stringClass;
    /**
     * A ClassNotFoundException is rethrown as NoClassDefFoundError, an Error, so the column-type
     * arrays in both create methods need no checked-exception handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
