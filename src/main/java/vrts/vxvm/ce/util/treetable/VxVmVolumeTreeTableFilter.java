/*
 * Builds a tree-table model that lists volumes as leaf rows under one root row, and supplies the
 * renderers that draw it. Each constructor first sets which optional columns to show, then
 * create() builds the headers and the root row from those flags, then addChildren appends one row
 * per volume with its cells in the same flag order. The tree renderer draws leaves with the volume
 * icon and name, grayed when the node is disabled, and hands non-leaf rows to a second renderer
 * that never shows selection. The table renderer highlights a cell only when its row's node is an
 * enabled leaf.
 */
package vrts.vxvm.ce.util.treetable;

import java.awt.Color;
import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;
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
import vrts.onegui.vm.util.VNumUtil;
import vrts.onegui.vm.widgets.JTreeTable;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

public class VxVmVolumeTreeTableFilter
    implements TreeTableFilter {
    /**
     * Null until create() runs; every constructor calls create() before any addChildren, so
     * appendChild always has a model.
     */
    private VISISObjectTreeTableModel treeTableModel = null;
    /**
     * Maps each shown header text to its cell class; Hashtable iteration order is unspecified,
     * which is why create() reads the keys back through a fixed order list.
     */
    private Hashtable showTable = new Hashtable();
    /**
     * Column flags are read both by create() for headers and by addChildren for cells, so the two
     * stay aligned only because the flags are set once, in the constructors, before create().
     */
    private boolean bShowType = true;
    private boolean bShowState = true;
    private boolean bShowLength = true;
    
    /**
     * Shows all three optional columns and adds no rows.
     */
    public VxVmVolumeTreeTableFilter() {
    	create();
    }
    public VxVmVolumeTreeTableFilter(IData root) {
    	create();
    	addChildren(root);
    }
    
    public VxVmVolumeTreeTableFilter(IData root,
				     boolean bShowType, boolean bShowState,
				     boolean bShowLength) {
    	// Flags are assigned before create() because create() reads them to decide which headers
    	// exist.
    	this.bShowType = bShowType;
    	this.bShowState = bShowState;
    	this.bShowLength = bShowLength;
	create();
    	addChildren(root);
    }

    public VxVmVolumeTreeTableFilter(Vector volumes,
				     boolean bShowType, boolean bShowState,
				     boolean bShowLength) {
    	this.bShowType = bShowType;
    	this.bShowState = bShowState;
    	this.bShowLength = bShowLength;
	create();
    	addChildren(volumes);
    }
	     
    /**
     * Column 0 is always the name column holding the tree, followed by one String column per
     * enabled flag. Header order after column 0 is type, state, length, matching the order in
     * which cells are added. Resource texts that are equal share one key and so
     * give a single column.
     */
    public void create() {
    	if (bShowType) {
	    showTable.put(VxVmCommon.resource.getText("VxVmVolumeTreeTableFilter_TYPE"), String.class);
	}
	if (bShowState) {
	    showTable.put(VxVmCommon.resource.getText("VxVmVolumeTreeTableFilter_STATE"), String.class);
	}
	if (bShowLength) {
	    showTable.put(VxVmCommon.resource.getText("VxVmVolumeTreeTableFilter_LENGTH"), String.class);
	}
    	// One extra slot for the name column; with type and length shown the size is 2 + 1 = 3.
    	String headers[] = new String[showTable.size() + 1];
	Class cellClasses[] = new Class[showTable.size() + 1];
    	headers[0] = VxVmCommon.resource.getText("VxVmVolumeTreeTableFilter_NAME");
	cellClasses[0] = VoTreeTableModel.class;
	// Pulls keys out of showTable in type, state, length order; the contains check skips a text
	// that appears twice in this list.
	String order[] = { VxVmCommon.resource.getText("VxVmVolumeTreeTableFilter_TYPE"),
			   VxVmCommon.resource.getText("VxVmVolumeTreeTableFilter_STATE"),
			   VxVmCommon.resource.getText("VxVmVolumeTreeTableFilter_LENGTH") };
	Vector ordered = new Vector();
	for (int i = 0; i < order.length; i++)
	    if (showTable.containsKey(order[i]) && !ordered.contains(order[i]))
		ordered.addElement(order[i]);
	Enumeration keys = ordered.elements();
	int c = 1;
	while (keys.hasMoreElements()) {
	    headers[c] = (String) keys.nextElement();
	    cellClasses[c] = (Class) showTable.get(headers[c]);
	    c++;
	}
    	
	// The root row holds the volumes label in column 0 and an empty string for each String column,
	// giving it as many cells as there are headers.
	Vector dummy = new Vector();
    	dummy.addElement(VxVmCommon.resource.getText("VxVmVolumeTreeTableFilter_VOLUMES"));
	for (int i = 1; i <headers.length ; i++) 
	    if (cellClasses[i] == String.class)
		dummy.addElement("");
	treeTableModel = new VISISObjectTreeTableModel(headers,
						       cellClasses,
						       dummy);
    	
    }
    
    /**
     * Asks the factory for the volumes under root and appends them all as rows.
     */
    public void addChildren(IData root) {
    	Vector volumes =  VmObjectFactory.getVolumes(root);
    	addChildren(volumes);
    	
    }

    /**
     * Appends a single volume under the root, with cells in the same type, state, length order as
     * the headers.
     */
    public void addChildren(vrts.vxvm.util.objects2.VmVolume volume) {
    
	Vector data = new Vector();
	// The block size is passed to the size formatter for the length cell; it is fetched even when
	// length is hidden.
	int  frsize = VxVmCommon.getBlockSize(volume.getIData());
    	data.addElement(volume);
    	if (bShowType) 
	    data.addElement(volume.getTypeString());
    	if (bShowState) 
	    data.addElement(volume.getVxvmstateString());
    	if (bShowLength) {

	    // Uses the same fixed formatter arguments as addChildren(Vector), so both paths give the
	    // same length text for a volume.
	    data.addElement(VNumUtil.sizeToGridDisplayUnits(volume.getSize(),
							    (byte) 5,
							    VNumUtil.SHORT_DISPLAY,
							    3, frsize));
	}
	treeTableModel.appendChild(data, treeTableModel.getRoot());
    	
    }
    
    /**
     * Here the cells are added as type, state, length. Every element must be a VmVolume or the
     * cast throws ClassCastException. An empty vector adds no rows.
     */
    public void addChildren(Vector volumes) {
    	for (int i = 0; i < volumes.size(); i++) {
	    Vector data = new Vector();
    	    // The VmVolume object itself goes in column 0, where the tree renderer reads it for
    	    // icon and name.
    	    data.addElement((VmVolume) volumes.elementAt(i));
	    int frsize = VxVmCommon.getBlockSize(((VmVolume) volumes.elementAt(i)).getIData());
	    if (bShowType)
		data.addElement(((VmVolume)
				 volumes.elementAt(i)).getTypeString());
	    if (bShowState)
		data.addElement(((VmVolume)
				 volumes.elementAt(i)).getVxvmstateString());
	    if (bShowLength)
		data.addElement(VNumUtil.sizeToGridDisplayUnits(((VmVolume)
								 volumes.elementAt(i)).getSize(),
								(byte) 5,
								VNumUtil.SHORT_DISPLAY,
								3, frsize));
	    
	        
	    // Each row goes directly under the root, so the tree is one level deep.
	    treeTableModel.appendChild(data, treeTableModel.getRoot());
    	    
    	}
    }
    
    /**
     * Returns a new renderer on each call, each with its own non-leaf renderer.
     */
    public TreeCellRenderer getTreeRenderer() {
    	return new VISISObjectTreeRenderer(this);
    }
    
    public vrts.onegui.vm.treetable.VoTreeTableModel getTreeTableModel() {
    	return treeTableModel;
    }
    
    public String toString() {
    	return new String("VolumeTreeTableFilter");
    }
    /**
     * Plain holder pairing a column name with a show flag and a cell class.
     */
    public class Combo {
    	public Combo(String str, boolean b, Class c) {
	    NAME = str;
	    VIEW = b;
	    CLASS = c;
    	}
    	
    	public String NAME;
    	public boolean VIEW;
    	public Class CLASS;
    }

    /**
     * @return the render of Table(all the cells of a table display with
     *  changed color - To have the same colors of the cells as the column 1
     **/
    public javax.swing.table.TableCellRenderer getTableObjectRenderer() {
        return new DefaultTableCellRenderer() {
	    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	        // BUT, do not highlight if the object doesnt have enabled flag on;
     		
   	        TreePath tp = ((JTreeTable) table).getTree().getPathForRow(row);
	        // Selection reaches the superclass only when the node is both enabled and a leaf, so
	        // the root row and disabled volumes never draw highlighted.
	        super.getTableCellRendererComponent(table, value, 
			isSelected && ((VoDisabledTreeTableNode) tp.getLastPathComponent()).isEnabled() &&
		    ((JTreeTable) table).getTree().getModel().isLeaf(tp.getLastPathComponent()), hasFocus, row, column);
	        return this;
	    }
	};
    }
        
    /**
     * Draws non-leaf rows such as the root: selection is always passed as false.
     */
    public static class VISISObjectForNoLeafRenderer extends DefaultTreeCellRenderer {

	private final VxVmVolumeTreeTableFilter filter;

	public  VISISObjectForNoLeafRenderer(
		    VxVmVolumeTreeTableFilter filter) {
	    this.filter = filter;
	}

	public Component getTreeCellRendererComponent(JTree tree, Object obj, boolean sel, boolean exp, boolean leaf, int row, boolean hasFocus) {
	    // BUT do not highlight if the object doesnt have "enabled" flag on;
	    super.getTreeCellRendererComponent(tree, obj, false, exp, leaf, row, hasFocus);
	    // Background is set to the tree's own so the node shows no selection fill.
	    setBackgroundNonSelectionColor(tree.getBackground());
	    // Only nodes whose first data item is a VISISObject get an icon and color set here;
	    // others, such as a label string, keep what the superclass set.
	    if (((VoDisabledTreeTableNode)obj).getData(0) instanceof VISISObject) {
		if (!((VoDisabledTreeTableNode)obj).isEnabled()) {
		    // A disabled node gets a grayed copy of its icon and gray text.
		    setIcon(new GraydIcon(VxVmCommon.vxvmIcon.getIcon(
		         (VISISObject)((VoDisabledTreeTableNode)obj).getData(0)
		         )));
		    setForeground(Color.gray);
		} else {
		    setForeground(tree.getForeground());
		    setIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject)((VoDisabledTreeTableNode)obj).getData(0)));
		}

	    }
	    return this;
	}
    }

    /**
     * Draws leaf rows itself and sends non-leaf rows to its own VISISObjectForNoLeafRenderer.
     */
    public static class VISISObjectTreeRenderer extends DefaultTreeCellRenderer {

	VISISObjectForNoLeafRenderer fnlr;
	private final VxVmVolumeTreeTableFilter filter;

	public VISISObjectTreeRenderer(
		    VxVmVolumeTreeTableFilter filter) {
	    this.filter = filter;
	    // Built once and reused for every non-leaf row this renderer draws.
	    fnlr = new VISISObjectForNoLeafRenderer(filter);
	}

	public Component getTreeCellRendererComponent(JTree tree, Object obj, boolean sel, boolean exp, boolean leaf, int row, boolean hasFocus) {
	    // BUT do not highlight if the object doesnt have "enabled" flag on;
	    super.getTreeCellRendererComponent(tree, obj, sel && ((VoDisabledTreeTableNode)obj).isEnabled(), exp, leaf, row, hasFocus);
	    // For leaves, the superclass has already been told the row is selected only if the node is
	    // enabled.
	    if (leaf) {
		setBackgroundNonSelectionColor(tree.getBackground());
		if (((VoDisabledTreeTableNode)obj).getData(0) instanceof VISISObject) {
		    if (!((VoDisabledTreeTableNode)obj).isEnabled()) {
			setIcon(new GraydIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject)  ((VoDisabledTreeTableNode)obj).getData(0))));
			setForeground(Color.gray);
		    } else {
			// A selected enabled leaf takes the tree background as its text color; otherwise the
			// tree foreground is used.
			if (sel && ((VoDisabledTreeTableNode)obj).isEnabled())
			    setForeground(tree.getBackground());
			else
			    setForeground(tree.getForeground());
			setIcon(VxVmCommon.vxvmIcon.getIcon((VISISObject)((VoDisabledTreeTableNode)obj).getData(0)));
		    }
		    // The label is the object's name, replacing the text the superclass set.
		    setText(((VISISObject) ((VoDisabledTreeTableNode)obj).getData(0)).getName());
		}
		return this;
	    }
	    // non-leaf nodes are never drawn as selected
	    return fnlr.getTreeCellRendererComponent(tree, obj, sel, exp, leaf, row, hasFocus);
	}
    }
}
