package vrts.vxvm.ce.gui.objview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Vector;

import vrts.onegui.vm.layout.VObjFlowLayout;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VUpdateLock;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;

/**
 *  This is a panel that contains one or more subdisks.
 */
public class VmSubdiskPanel extends VmInternalBoxPanel implements VCleanup {

    private boolean expanded = false;

    /**
     *  Whether this panel shows a log and whether it is layered.
     */
    private boolean amlog;
    private boolean amlayered;

    /**
     *  List of column panels.
     */
    private Vector collist = new Vector();
    /**
     * The gap placed after each child. It is read from the layered or standard preference when the
     * panel is built.
     */
    private int shift_adjust;
    private boolean changed= false;
	private boolean has_disk_parent = true;
	

    /**
     *  Create a VmSubdiskPanel
     */
    public VmSubdiskPanel(boolean amlayered, VxStorageBox box) {
		// A panel built this way is never a log panel.
		this(false, amlayered, box);
    }

    /**
     *  Create a VmSubdiskPanel
     */
    public VmSubdiskPanel(boolean amlog, boolean amlayered, VxStorageBox box) {
		this.amlog = amlog;
		this.amlayered = amlayered;
		
		buildSubdiskPanel(box);
    }

	public VmSubdiskPanel(boolean amlog, boolean amlayered, boolean expanded, VxStorageBox box) {
		this.amlog = amlog;
		this.amlayered = amlayered;
		
		buildSubdiskPanel(box);
		// Set after buildSubdiskPanel so that the argument overrides the expanded preference read
		// there.
		this.expanded = expanded;
	}

	private void buildSubdiskPanel(VxStorageBox box) {

	synchronized(getTreeLock()) {

	synchronized(VUpdateLock.getVUpdateLock()) {

	if(amlayered) {
	    shift_adjust = ((Integer)VxVmCommon.vup.get("layeredColumnGapAdjustment")).intValue();
	} else {
	    shift_adjust = ((Integer)VxVmCommon.vup.get("standardColumnGapAdjustment")).intValue();
	}

	setLayout(new VObjFlowLayout(0, shift_adjust, 0));
	setBackground((Color)VxVmCommon.vup.get("cellBackground"));
	getStorageBoxParent();
	// Disk boxes take the diskExpanded preference, and all other boxes take volumeExpanded.
	if (box instanceof VmDiskBox)
		expanded = ((Boolean)(VxVmCommon.vup.get("diskExpanded"))).booleanValue();
	else {
		expanded = ((Boolean)(VxVmCommon.vup.get("volumeExpanded"))).booleanValue();
	    }
		}
	}
    }
    
    /**
     * Set whether this VmSubdiskPanel has a disk parent.
     */
    public void setDiskParent(boolean bool) {
		has_disk_parent = bool;
    }

    /**
     * Pushes the state to region boxes and column panels, then remeasures. Other child types are
     * skipped.
     */
    public void setExpanded(boolean expanded) {
	synchronized(getTreeLock()) {
	    synchronized(VUpdateLock.getVUpdateLock()) {
		this.expanded = expanded;
		for(int i = 0; i < children_count; i++) {
		    Component comp = getComponent(i);
		    if (comp instanceof VmDiskRegionBox) {
			VmDiskRegionBox srgn = (VmDiskRegionBox)comp;
			srgn.setExpanded(expanded);
		    }
		    else if (comp instanceof VmColumnPanel) {
			((VmColumnPanel)comp).setExpanded(expanded);
		    }
		}
		measure();
		invalidate();
	    }
	}
    }
    
    public void showVolumeDetail() {
	synchronized(getTreeLock()) {
	    synchronized(VUpdateLock.getVUpdateLock()) {
		for(int i = 0; i < children_count; i++) {
		    Component comp = getComponent(i);
		    if (comp instanceof VmDiskRegionBox) {
			((VmDiskRegionBox)comp).showVolumeDetail();
		    }
		    else if (comp instanceof VmColumnPanel) {
			((VmColumnPanel)comp).showVolumeDetail();
		    }
		}
		measure();
		invalidate();
	    }
	}
    }

    public void showFullVolumeInfo() {
	synchronized(getTreeLock()) {
	    synchronized(VUpdateLock.getVUpdateLock()) {
		for(int i = 0; i < children_count; i++) {
		    Component comp = getComponent(i);
		    if (comp instanceof VmDiskRegionBox) {
			((VmDiskRegionBox)comp).showFullVolumeInfo();
		    }
		    else if (comp instanceof VmColumnPanel) {
			((VmColumnPanel)comp).showFullVolumeInfo();
		    }
		}
		measure();
		invalidate();
	    }
	}
    }

    public void projectSubdiskToVolume() {
	synchronized(getTreeLock()) {
	    synchronized(VUpdateLock.getVUpdateLock()) {
				for(int i = 0; i < children_count; i++) {
					Component comp = getComponent(i);
					if (comp instanceof VmDiskRegionBox) {
						((VmDiskRegionBox)comp).projectSubdiskToVolume();
					}
					else if (comp instanceof VmColumnPanel) {
						((VmColumnPanel)comp).projectSubdiskToVolume();
					}
				}
	    	// Unlike the other show methods, this one invalidates without remeasuring.
	    	invalidate();
	   	}
	}
    }
    
    /**
     *  When expanded and subdisk fill is enabled, the space left over
     *  is spread across the subdisks; the last one takes the remainder.
     */
    public void setSize(Dimension size) {
	synchronized(getTreeLock()) {
	    synchronized(VUpdateLock.getVUpdateLock()) {
		// When the panel is not expanded or subdisk fill is off, the size is applied as given.
		if (!expanded || !((Boolean)VxVmCommon.vup.get("expandedViewSubdiskFill")).booleanValue()) {
		    super.setSize(size);
		    return;
		}
		
		if (children_count != 0) {
		    int totalDiskWidth = 0;
		    for(int i = 0; i < children_count; i++) {
			totalDiskWidth += (getComponent(i)).getSize().width;
		    }

		    int totalGap = children_count * shift_adjust;

		    // Initial estimation.
		    int spaceLeft = size.width - totalDiskWidth - totalGap;
		    // Example: three children of width 100 with gap 5 and a target of 400 leave 85. Each
		    // child gets 28 and the last one 1 more, giving 128, 128 and 129. A negative remainder
		    // truncates toward zero, so -10 over three children shrinks each by 3 and the lost
		    // pixel is not given back. When called from measure the remainder is 1, so the last
		    // child gets that pixel.
		    int leftFraction = spaceLeft / children_count;
		    int lastFraction = 0;
		    if(leftFraction*children_count < spaceLeft) {
				lastFraction = spaceLeft - leftFraction*children_count;
			}

		    // adjust every subdisk storage box.
		    for(int i = 0; i < children_count; i++) {
				Component comp = getComponent(i);
				Dimension mysize = comp.getSize();
				mysize.width += leftFraction;
				if(i == children_count-1) {
					mysize.width += lastFraction;
				}
				comp.setSize(mysize);
		    }
		}
		
		super.setSize(size);
		invalidate();
	    }
	}
    }

    /**
     *  The preferred size is the current size.
     */
    public Dimension getPreferredSize() {
	// Returning the current size makes layouts keep whatever measure last set.
	return(getSize());
    }


    /**
     *  Measure self.
     */
    public void measure() {

	synchronized(getTreeLock()) {

	    // sync with other external resizing threads
	    synchronized(VUpdateLock.getVUpdateLock()) {

		Dimension dim = new Dimension(0,0);
		for(int i = 0; i < children_count; i++) {
		    Component comp = getComponent(i);
		    ((VmColumnPanel)comp).measure();
		    Dimension cdim = comp.getSize();
		    // The gap follows every child, the last one included. Columns of 50 and 70 with gap 4
		    // give 50+4+70+4+1 = 129 wide.
		    dim.width += cdim.width+shift_adjust;
		    dim.height = Math.max(cdim.height,dim.height);
		}
		dim.width ++;

		// This goes through the overriding setSize, so subdisk fill applies. Both locks are
		// reentrant, so taking them again there does not block.
		setSize(dim);
	    }
	}
    }


    public int getSubdiskWidth() {

	// Remeasures first, so the width reflects the current children.
	measure();
	int width = getSize().width;
	return(width);
    }

    /**
     *  Add a component
     */
    public void addAt(Component comp, int index) {

		super.addAt(comp, index);
		// Marks the panel for remeasuring on the next validation.
		changed = true;
    }

    public Component add(Component comp) {
		changed = true;
		return(super.add(comp));
    }

    /**
     *  Remove a component.
     */
    public void remove(Component comp) {
		super.remove(comp);
		changed = true;
    }


    /**
     *  Run validate.
     */
    public void validation() {

	/**
	 *  Call my child columns to do the same.
	 */
	for(int i = 0; i < children_count; i++) {
	    ((VmColumnPanel)getComponent(i)).validation();
	}

	// Children are validated every time, but this panel remeasures and lays out only after an add
	// or a remove.
	if(changed) {
	    measure();
	    invalidate();
	    doLayout();
	}
    }


    /**
     * Find the nearest VxStorageBox ancestor of this panel, or null
     * if there is none.
     */
	public VxStorageBox getStorageBoxParent() {
    	// Returns null when the panel is not yet in a container or has no storage box above it.
    	Component myparent = getParent();
    	if (myparent == null) {
		return null;
    	}
    
    	if (myparent instanceof VxStorageBox) {
			return (VxStorageBox)myparent;
    	}

    	// walk up until a storage box is found
    	do {
    		myparent = myparent.getParent();
			if (myparent == null) {
				return(null);
			}
    	} while(!(myparent instanceof VxStorageBox));
    
    	return (VxStorageBox)myparent;
 	}

 	
    /**
     *  Print the child column panels.
     */
    public void printComponent(Graphics2D g2) {

	for(int i = 0; i < children_count; i++) {
	    Component child = getComponent(i);
	    // Only column panels are printed; other children are skipped.
	    if(child instanceof VmColumnPanel) {
		((VmColumnPanel)child).printComponent(g2);
	    }
	}
    }
    
    /**
     *  Override the base paint to do log borders.
     */

    public void paintComponent(Graphics g) {
	
	
	synchronized(getTreeLock()) {
	    
	    // sync with other external resizing threads
	    synchronized(VUpdateLock.getVUpdateLock()) {
	    
		super.paintComponent(g);
		
	
		// A log panel gets a border line on top and on the bottom. The bottom line sits at
		// height-1 so it stays inside the panel.
		if(amlog) {
		    
		    g.setColor((Color)VxVmCommon.vup.get("borderColor"));
		    Dimension dim = getSize();
		    
		    // draw a long line on top
		    g.drawLine(0,0,dim.width,0);
		    
		    // draw a long line on the bottom
		    g.drawLine(0,dim.height-1,dim.width,dim.height-1);
		}
		
	
		// paint children
		for(int i=0; i<children_count; i++) {
		    Component child = getComponent(i);
		    child.repaint();
		}
	    }
	}
    }


    public void printColumns(String tag) {

		if(Bug.DEBUGCJT) {

	    	Bug.cjt("\nColumns("+tag+"):");
	    	for(int i = 0; i < children_count; i++) {
				Component comp = getComponent(i);
				Bug.cjt("\t"+comp.getName()+", loc="+comp.getLocation()+", dim="+comp.getSize());
	    	}
		}
    }


    /**
     *  Do a simple toString conversion of sorts.
     */
    public String toString() {

	StringBuffer sbuff = new StringBuffer();
	sbuff.append("Subdisks: [");
	for(int i=0; i<children_count; i++) {
	    Component child = getComponent(i);
	    sbuff.append(child.toString()).append(";");
	}
	sbuff.append("]");
	return(sbuff.toString());
    }


    /**
     *  Clean up any circular references. This is needed to make sure
     *  that we don't hang onto any circular references that will
     *  prevent the garbage collector from reclaiming memory.
     */
    public void cleanup() {

        if(Bug.DEBUGFINALIZE) {
            Bug.finalize("Cleanup: "+this.getClass().getName()+"["+getName()+"]");
        }

        // Call all children to clean themselves up.
        for(int i = 0; i < children_count; i++) {
            // Children are cleaned before removeAll, because removeAll resets the children_count
            // this loop depends on.
            Component comp = getComponent(i);
            if(comp instanceof VCleanup) {
                ((VCleanup)comp).cleanup();
            }
        }

	removeAll();
    }
}
