/*
 * Builds a one-level tree-table of disk groups: a root row with a localized heading, and one child
 * row per VmDiskGroup appended directly under that root. The constructors build the model first,
 * and the addChildren overloads then append to it. Tree and table renderers share one rule: a row
 * looks selected only when its VoDisabledTreeTableNode is enabled, and disabled rows get a grayed
 * icon and gray text. Column classes are looked up once and cached in static fields shared by all
 * instances.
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
import vrts.onegui.vm.treetable.TreeTableFilter;
import vrts.onegui.vm.treetable.VISISObjectTreeTableModel;
import vrts.onegui.vm.treetable.VoDisabledTreeTableNode;
import vrts.onegui.vm.treetable.VoTreeTableModel;
import vrts.onegui.vm.util.GraydIcon;
import vrts.onegui.vm.widgets.JTreeTable;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class VxVmDiskGroupTreeTableFilter implements TreeTableFilter {

    /**
     * Built by each constructor and handed out by getTreeTableModel. Every addChildren overload
     * appends under its root.
     */
    private VISISObjectTreeTableModel treeTableModel = null;

    public VxVmDiskGroupTreeTableFilter() {
	//create the header
	String[] cname = { 
	    VxVmCommon.resource.getText("VxVmDiskGroupTreeTableFilter_NAME") 
	}; 

	// Each class is looked up through classForName on first use and then read from the static
	// cache, so later instances skip the lookup.
	Class[] ctype = { 
		voTreeTableModelClass == null ? (voTreeTableModelClass = classForName("vrts.onegui.vm.treetable.VoTreeTableModel")) : voTreeTableModelClass,
		stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass
	};

	// Root row values are the localized heading followed by an empty string for the second column.
	Vector rootData = new Vector();
	rootData.addElement(VxVmCommon.resource.getText("VxVmDiskGroupTreeTableFilter_DISKGROUPS"));
	rootData.addElement("");
	treeTableModel = new VISISObjectTreeTableModel( cname, ctype, rootData);
    }
 
    /**
     * Builds the same empty model as the no-argument constructor, then adds one row per disk group
     * that VmObjectFactory returns for iData.
     */
    public VxVmDiskGroupTreeTableFilter(IData iData) {
	//create the header
	String[] cname = { 
	    VxVmCommon.resource.getText("VxVmDiskGroupTreeTableFilter_NAME") 
	}; 

	Class[] ctype = { 
		voTreeTableModelClass == null ? (voTreeTableModelClass = classForName("vrts.onegui.vm.treetable.VoTreeTableModel")) : voTreeTableModelClass, 
		stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass
	};

	Vector rootData = new Vector();
	rootData.addElement(VxVmCommon.resource.getText("VxVmDiskGroupTreeTableFilter_DISKGROUPS"));
	rootData.addElement("");
	treeTableModel = new VISISObjectTreeTableModel( cname, ctype, rootData);

	//run through the elements
	addChildren(iData);
    }

    public void addChildren(IData iData) {
	// Delegates to the Vector overload, so each disk group from the factory becomes a direct child
	// of the root.
	addChildren(VmObjectFactory.getDiskGroups(iData));
    }

    /**
     * Adds a single root child whose only value is the disk group itself; the tree renderer reads
     * it back through getData(0).
     */
    public void addChildren(VmDiskGroup diskGroup) {

	//construct tree
	Vector nodeData = new Vector();
	nodeData.addElement(diskGroup);
	treeTableModel.appendChild(nodeData, treeTableModel.getRoot());
    }

    /**
     * Each element is cast to VmDiskGroup, so a Vector holding another type throws
     * ClassCastException. An empty Vector adds nothing.
     */
    public void addChildren(Vector diskGroups) {
	//construct tree
	for (int i = 0; i < diskGroups.size(); i++) {
	    Vector nodeData = new Vector();
	    nodeData.addElement(((VmDiskGroup)diskGroups.elementAt(i))); 
	    treeTableModel.appendChild(nodeData, treeTableModel.getRoot());
	}
    }

    /**
     * Each call returns a new renderer, which draws leaves itself and passes other rows to its
     * VISISObjectForNoLeafRenderer.
     */
    public TreeCellRenderer getTreeRenderer() {
	return new VISISObjectTreeRenderer(this); 
    }

    public VoTreeTableModel getTreeTableModel() {
	return treeTableModel;
    }

    public String toString(){ 
	return new String("DiskGroupTreeTableFilter");
    }

    public TableCellRenderer getTableObjectRenderer() {

    	return new DefaultTableCellRenderer() { 

    	    public Component getTableCellRendererComponent(JTable table, Object o,  boolean isSelected, boolean isFocused, int row, int col){ 

    		// only enabled leaf rows are drawn as selected
    		TreePath path = ((JTreeTable)table).getTree().getPathForRow(row);
    		
		// Selection reaches the superclass only when the row's node is both enabled and a leaf.
		// The root and disabled rows therefore keep normal colors even when the table reports them
		// selected.
		super.getTableCellRendererComponent(table, o, 
		    isSelected && ((VoDisabledTreeTableNode)path.getLastPathComponent()).isEnabled() 
                     && ((JTreeTable)table).getTree().getModel().isLeaf(path.getLastPathComponent()), 
		    isFocused, row, col);
		
		return this;
    	    }
    	};
    }

    //Graying support
    public static class VISISObjectForNoLeafRenderer extends DefaultTreeCellRenderer { 
	private final VxVmDiskGroupTreeTableFilter filter;

	public VISISObjectForNoLeafRenderer(VxVmDiskGroupTreeTableFilter filter) {
	    super();
	    this.filter = filter;
	}
   

	/**
	 * Used for non-leaf rows. It always passes false for selection, so these rows are never
	 * highlighted. Icon and color change only when the node's first value is a VISISObject;
	 * otherwise the default rendering stands.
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
		    setForeground(tree.getForeground());
		    setIcon(VxVmCommon.vxvmIcon.getIcon(
			(VISISObject)((VoDisabledTreeTableNode)obj).getData(0)));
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
	private final VxVmDiskGroupTreeTableFilter filter;

	public VISISObjectTreeRenderer(VxVmDiskGroupTreeTableFilter filter) {
	    super();
	    this.filter = filter;
	    fnlr = new VISISObjectForNoLeafRenderer(filter);
	}

	/**
	 * For a leaf whose first value is a VISISObject, the label becomes getName(). An enabled
	 * selected leaf draws its text in the tree's background color against the selection highlight;
	 * a disabled leaf gets a grayed icon and gray text.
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
			// In this branch the node is already known to be enabled, so the test reduces to
			// isSelected.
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

	    // Non-leaf rows, such as the root, pass the original isSelected, which the delegate then
	    // ignores.
	    return fnlr.getTreeCellRendererComponent(tree, obj, isSelected,
		isExpanded, isLeaf, row, hasFocus);
 	}
    }
    // cached class literals
    static Class voTreeTableModelClass;
    static Class stringClass;
    /**
     * A ClassNotFoundException is rethrown as NoClassDefFoundError, an Error, so the field
     * initializers that call this need no checked-exception handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
