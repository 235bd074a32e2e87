/*
 * Holds one column of disk region boxes side by side, laid out either in a one-row grid or in a
 * flow layout. Add, remove and the display toggles take the AWT tree lock and then the shared
 * update lock, change the children, and set a changed flag. validation lays the panel out again
 * only when that flag is set. measure derives the panel size from the children's minimum sizes,
 * and getPreferredSize returns the current size, so measure or overrideWidth sets what layouts of
 * the parent see. cleanup cleans up children that support it, then removes them all.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;

import vrts.onegui.vm.layout.VObjFlowLayout;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VUpdateLock;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;

public
class VmColumnPanel extends VmInternalBoxPanel implements VCleanup
{
    
    /**
     * Width used when the children report zero total width; for example, an empty column measures
     * 18 by 20.
     */
    public static int defaultMinimumColumnWidth = 18;
    private boolean expanded = false;
	private boolean amlog;
    private GridLayout gl;
    /**
     * With rows fixed at one, the grid keeps every child in a single row. columns is kept in step
     * with the child count only for a regular column among several.
     */
    private int rows = 1;
    private int columns = 0;
    /**
     * Running sum of the widths children had when they were added, reduced by a child's current
     * width on remove.
     */
    int minwidth;
    private int column;
    /**
     * Gap between children, which is zero; measure also subtracts it once per child.
     */
    private int shift_adjust = 0;
    private int numcolumns;
    private boolean has_disk_parent = true;


    public VmColumnPanel(int column, int numcolumns) {
	this(column, numcolumns, false);
    }

    public VmColumnPanel(int column, int numcolumns, boolean fill) {

	super();
	this.column = column;
	minwidth = 0;
	this.numcolumns = numcolumns;
	// grid layout for a regular column among several, or when subdisk fill is on
	if (getColumn() != -1 && numcolumns > 1 || 
	    ((Boolean)VxVmCommon.vup.get("expandedViewSubdiskFill")).booleanValue()
	    && fill) {
	    // (column != -1 && numcolumns > 1) || (preference && fill). For example, column 2 of 3
	    // gets the grid, while column -1 or a single column gets it only when fill is requested
	    // and the subdisk-fill preference is on.
	    gl = new GridLayout(rows, columns, shift_adjust, 0);
	    setLayout(gl);
	} else {
	    setLayout(new VObjFlowLayout(0, shift_adjust, 0));
	}
	setBackground((Color)VxVmCommon.vup.get("gridBackground"));
    }

    public void setDiskParent(boolean hdp) {
	has_disk_parent = hdp;
    }

    public int getColumn() {
	return(column);
    }

    /**
     * For example, "vol1" in column 2 becomes "vol1-2". Uses the static buffer shared with
     * toString.
     */
    public void setNameOnName(String name) {
	sb.setLength(0);
	sb.append(name).append("-").append(column);
	setName(sb.toString());
    }

    public void setExpanded(boolean expanded) {
	// The tree lock is taken before the update lock, the same order as in every other locked
	// method here.
	synchronized(getTreeLock()) {
	    synchronized(VUpdateLock.getVUpdateLock()) {
		// need to prop down
		this.expanded = expanded;
		for (int i = 0; i < children_count; i++) {
		    ((VmDiskRegionBox)getComponent(i)).setExpanded(expanded);
		    changed = true;
		}
		// Measuring again lets the column follow the children's new minimum sizes before layout.
		measure();
		doLayout();
	    }
	}
    }

    public void showFullVolumeInfo() {
	synchronized(getTreeLock()) {
	    synchronized(VUpdateLock.getVUpdateLock()) {
		for (int i = 0; i < children_count; i++) {
		    ((VmDiskRegionBox)getComponent(i)).showFullVolumeInfo();
		    changed = true;
		}
		measure();
		doLayout();
	    }
	}
    }

    public void showVolumeDetail() {
	synchronized(getTreeLock()) {
	    synchronized(VUpdateLock.getVUpdateLock()) {
		for (int i = 0; i < children_count; i++) {
		    ((VmDiskRegionBox)getComponent(i)).showVolumeDetail();
		    changed = true;
		}
		measure();
		doLayout();
	    }
	}
    }

    /**
     * Unlike the other toggles, this does not measure again, so the column keeps its current size.
     */
    public void projectSubdiskToVolume() {
	synchronized(getTreeLock()) {
	    synchronized(VUpdateLock.getVUpdateLock()) {
		for (int i = 0; i < children_count; i++) {
		    ((VmDiskRegionBox)getComponent(i)).projectSubdiskToVolume();
		    changed = true;
		}
		doLayout();
	    }
	}
    }

    public void setSize (Dimension d) {
	synchronized(getTreeLock()) {
	    synchronized(VUpdateLock.getVUpdateLock()) {
		// measure calls this while already holding both locks; Java monitors are reentrant, so
		// that nesting is allowed.
		super.setSize(d);
	    }
	}
    }

    /**
     * Returns the current size, so layout managers see whatever measure or overrideWidth last set.
     */
    public Dimension getPreferredSize() {
	return(getSize());
    }

    boolean changed = false;

    public void addAt(Component comp, int i) {
	synchronized(getTreeLock()) {
	    synchronized(VUpdateLock.getVUpdateLock()) {
		minwidth += comp.getSize().width;
		if (getColumn() != -1 && numcolumns > 1) {
		    // Adds a grid column before inserting the child, so the grid already has a cell for
		    // it.
		    gl.setColumns(++columns);
		}
		super.addAt(comp, i);
		invalidate();
		changed = true;
	    }
	}
    }

    public Component add(Component comp) {
	synchronized(getTreeLock()) {
	    synchronized(VUpdateLock.getVUpdateLock()) {
		if (getColumn() != -1 && numcolumns > 1) {
		    gl.setColumns(++columns);
		}
		minwidth += comp.getSize().width;
		Component c = super.add(comp);
		invalidate();
		changed = true;
		return(c);
	    }
	}
    }

    public void remove(Component comp) {
	synchronized(getTreeLock()) {
	    synchronized(VUpdateLock.getVUpdateLock()) {
		if (getColumn() != -1 && numcolumns > 1) {
		    gl.setColumns(--columns);
		}
		minwidth -= comp.getSize().width;
		super.remove(comp);
		changed = true;
	    }
	}
    }

    /**
     * Width is the sum of the children's minimum widths, less shift_adjust for each; height is
     * that of the tallest child. For example, children of 40x20 and 30x25 give 70x25.
     */
    public void measure() {
	synchronized(getTreeLock()) {
	    synchronized(VUpdateLock.getVUpdateLock()) {
		Dimension newSize = new Dimension(0,0);
		for (int i = 0; i < children_count; i++) {
		    Dimension csize = getComponent(i).getMinimumSize();
		    newSize.width += csize.width - shift_adjust;
		    newSize.height = Math.max(csize.height, newSize.height);
		}

		if (override_width != 0 &&
		    override_width != newSize.width) {	    
		    // A nonzero override only ever widens the measured width; it never narrows it.
		    if (override_width > newSize.width) {
			newSize.width = override_width;
		    }
		}

		if (newSize.width == 0) {
		    newSize.width = defaultMinimumColumnWidth;
		}
		if (newSize.height == 0) {
		    newSize.height = 20;
		}
		setSize(newSize);
	    }
	}
    }

    /**
     * Clears the flag before laying out, so a second call with no new change does nothing.
     */
    public void validation() {
	if (changed == true) {
	    changed = false;
	    doLayout();
	}
    }

    /**
     * Zero means no override is in effect.
     */
    int override_width = 0;
    /* make this column at least this wide */
    public void overrideWidth(int width) {
	// Applies the width at once, even if it is narrower than the children, and later measure calls
	// keep at least this width.
	Dimension dim = getSize();
	override_width = width;
	setSize(width, dim.height);
    }    

    public int getSubdiskWidth() {
	return getSize().width;
    }

    public void printComponent(Graphics2D g) {
	// Only children that are region boxes are printed; other components are skipped.
	for (int i = 0; i < children_count; i++) {
	    Component comp = getComponent(i);
	    if (comp instanceof VmDiskRegionBox) {
		((VmDiskRegionBox)comp).printComponent(g);
	    }
	}
    }

    /**
     * Paints the panel and repaints its children.
     */
    public void paintComponent(Graphics g2)
    {
	synchronized(getTreeLock()) {
	    synchronized(VUpdateLock.getVUpdateLock()) {
		super.paintComponent(g2);
		// After the panel itself is painted, every child gets a repaint request while both locks
		// are held.
		for (int i = 0; i < children_count; i++) {
		    Component comp = getComponent(i);
		    comp.repaint();
		}
	    }
	}
    }
    	
    /**
     * One static buffer serves setNameOnName and toString for all instances.
     */
    private static StringBuffer sb = new StringBuffer();
    /**
     * Formats the panel as [column:child;child;]; for example, column 2 holding a and b gives
     * [2:a;b;].
     */
    public String toString() {
	sb.setLength(0);
	sb.append("[").append(column).append(":");
	for (int i = 0; i < children_count; i ++) {
	    Component comp = getComponent(i);
	    sb.append(comp.toString()).append(";");
	}
	sb.append("]");
	return(sb.toString());
    }

    public void cleanup() {
	if (Bug.DEBUGFINALIZE) {
	    Bug.finalize("Cleanup: " + this.getClass().getName() + "[" + getName() + "]");
	}
	for (int i =0; i < children_count; i++) {
	    Component comp = getComponent(i);
	    if (comp instanceof VCleanup) {
		((VCleanup)comp).cleanup();
	    }
	}
	// Removal comes after the loop, so the child indexes stay valid while the children are cleaned
	// up.
	removeAll();
    }

}
