package vrts.vxvm.ce.gui.objview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.utils.MenuUtility;
import vrts.onegui.vm.util.VNumUtil;
import vrts.onegui.vm.util.VUpdateLock;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.dnd.VmDndWatcher;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VxGuiUtil;
import vrts.vxvm.util.objects2.Gap;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmRegion;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmWinPartition;

/**
 * VmDiskRegionBox is the GUI widget for one region of a disk: a subdisk, a
 * partition or a gap of free space. Collapsed it shows one line, expanded
 * the size too; with the volume-detail preference a used region shows its
 * volume instead of itself.
 */
public class VmDiskRegionBox extends VxStorageBox {

    VmRegion rprops;
    boolean dissociated = false;
    private boolean inmove;
    private boolean expanded = true;
    private boolean volumeDetail;
    private boolean fullVolumeInfo;
    private VmObjectSelection selection;
    private VmMouseWatcher mw;
    private VmKeyWatcher kw;
    private VmDndWatcher dw;
    private int blksz;

    // the texts the box shows, compared by VmDiskBox to see if a volume changed
    private String dispName;
    private String dispType = "";
    private String dispStatus = "";
    private String dispVSize = "";
    private String dispSDsize = "";
    private boolean dispActive = false;

    public VmDiskRegionBox(VmRegion region, VmObjectSelection sel, boolean inmove) {
	super(sel, (VmObject) region);
	this.selection = sel;
	this.inmove = inmove;
	rprops = region;
	dissociated = !(region instanceof Gap) && getPlex() == null;
	blksz = VxVmCommon.getBlockSize(region.getIData());
	volumeDetail = ((Boolean) VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue();
	fullVolumeInfo = ((Boolean) VxVmCommon.vup.get("diskViewShowFullVolumeInfo")).booleanValue();
	setLayout(null);
	mw = new VmMouseWatcher(this, selection) {
		public void mousePressed(MouseEvent me) {
		    requestFocus();
		    super.mousePressed(me);
		}
	    };
	kw = new VmKeyWatcher(this, selection);
	addMouseListener(mw);
	addKeyListener(kw);
	// only subdisks can be dragged to another disk
	if (region instanceof VmSubdisk) {
	    dw = new VmDndWatcher(this, selection);
	    addMouseListener(dw);
	    addMouseMotionListener(dw);
	}
	setText(buildText());
	measure();
    }

    public VmRegion getRegionProps() {
	return rprops;
    }

    public void setSubdiskProps(VmRegion region) {
	rprops = region;
	setProps((VmObject) region);
	setText(buildText());
	measure();
	repaint();
    }

    public VmPlex getPlex() {
	if (rprops instanceof VmSubdisk)
	    return ((VmSubdisk) rprops).getPlex();
	if (rprops instanceof VmWinPartition)
	    return ((VmWinPartition) rprops).getPlex();
	return null;
    }

    public VmVolume getVolume() {
	if (rprops instanceof VmWinPartition)
	    return ((VmWinPartition) rprops).getVolume();
	VmPlex plex = getPlex();
	return (plex == null) ? null : plex.getVolume();
    }

    public long getDMOffset() { return rprops.getOffset(); }
    public long getObjectSize() { return rprops.getSize(); }
    public String getObjectName() { return rprops.getName(); }
    public String getDispName() { return dispName; }
    public String getDispType() { return dispType; }
    public String getDispStatus() { return dispStatus; }
    public String getDispVSize() { return dispVSize; }
    public String getDispSDsize() { return dispSDsize; }
    public boolean getDispActive() { return dispActive; }

    private String size(long s) {
	// same units as VmDiskBox compares with
	if (VxVmCommon.getOSType(rprops.getIData()) == 0)
	    return VNumUtil.sizeToGridDisplayUnits(s, (byte) 5, VNumUtil.SHORT_DISPLAY, 3, blksz);
	return VNumUtil.sizeToGridDisplayUnits(s, VxGuiUtil.getDisplaySizeUnit(),
		VNumUtil.SHORT_DISPLAY, VxGuiUtil.getDetailedSizePrecision(), blksz);
    }

    /**
     * The lines of the box: the region (or, in volume detail, its volume)
     * name, then when expanded the sizes and, with full volume info, the
     * volume's type and state.
     */
    public String buildText() {
	VmVolume vol = getVolume();
	dispSDsize = size(rprops.getSize());
	dispName = null;
	dispType = "";
	dispStatus = "";
	dispVSize = "";
	dispActive = false;
	if (vol != null) {
	    dispName = vol.getName();
	    dispType = vol.getVolumeType();
	    dispStatus = vol.getVolumeStatus();
	    dispVSize = size(vol.getSize());
	    // only a basic volume has a partition that can be active
	    dispActive = vol.isBasicVolume() && vol.isActive();
	}
	StringBuffer sb = new StringBuffer();
	if (rprops instanceof Gap)
	    sb.append(VxVmCommon.resource.getText("VmDiskRegionBox_FREE_SPACE"));
	else if (volumeDetail && vol != null)
	    sb.append(dispName);
	else
	    sb.append(rprops.getName());
	if (expanded) {
	    sb.append("\n").append(dispSDsize);
	    if (volumeDetail && vol != null) {
		sb.append(" / ").append(dispVSize);
		if (fullVolumeInfo)
		    sb.append("\n").append(dispType).append("\n").append(dispStatus);
	    }
	    if (dissociated)
		sb.append("\n").append(VxVmCommon.resource.getText("VmDiskRegionBox_DISSOCIATED"));
	}
	return sb.toString();
    }

    public void measure() {
	synchronized (getTreeLock()) {
	    synchronized (VUpdateLock.getVUpdateLock()) {
		super.measure();
		setSize(max_width + 2 * border_margin_width + width_pad,
			max_height + 2 * border_margin_height);
	    }
	}
    }

    public Dimension getMinimumSize() {
	return getSize();
    }

    public void setExpanded(boolean flag) {
	expanded = flag;
	setText(buildText());
	measure();
	repaint();
    }

    public void showVolumeDetail() {
	volumeDetail = ((Boolean) VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue();
	setExpanded(expanded);
    }

    /**
     * Inside a plex the region stands for itself, whatever the preference.
     */
    public void setVolumeDetail(boolean on) {
	volumeDetail = on;
	setExpanded(expanded);
    }

    public void showFullVolumeInfo() {
	fullVolumeInfo = ((Boolean) VxVmCommon.vup.get("diskViewShowFullVolumeInfo")).booleanValue();
	setExpanded(expanded);
    }

    /**
     * With the subdisk-to-volume map on, marks this region when its volume,
     * or another region of the same volume, is selected.
     */
    public void projectSubdiskToVolume() {
	boolean on = ((Boolean) VxVmCommon.vup.get("diskViewSdVolumeMap")).booleanValue();
	VmVolume vol = getVolume();
	boolean mark = false;
	if (on && vol != null && !isSelected()) {
	    for (int i = 0; i < selection.size() && !mark; i++) {
		VmObject o = selection.getPropertyAt(i);
		VmVolume ov = null;
		if (o instanceof VmVolume)
		    ov = (VmVolume) o;
		else if (o instanceof VmSubdisk && ((VmSubdisk) o).getPlex() != null)
		    ov = ((VmSubdisk) o).getPlex().getVolume();
		else if (o instanceof VmWinPartition)
		    ov = ((VmWinPartition) o).getVolume();
		mark = ov != null && ov.getId().equals(vol.getId());
	    }
	}
	setProjected(mark);
    }

    public void changeVolume(VmVolume v) {
	setText(buildText());
	measure();
	repaint();
    }

    public void changePlexParent(VmPlex plex) {
	dissociated = !(rprops instanceof Gap) && getPlex() == null;
	changeVolume(null);
    }

    /**
     * Tells the drag in progress that an arrow key scrolled the view.
     */
    public void notifyDndWatcher(int keyCode) {
	if (dw != null)
	    dw.resetOffset(keyCode);
    }

    /**
     * Selected or marked regions take those colours; free space is drawn in
     * the grid background.
     */
    private Color fill() {
	if (isSelected())
	    return selectionColor;
	if (isProjected())
	    return projectionColor;
	if (rprops instanceof Gap)
	    return (Color) VxVmCommon.vup.get("gridBackground");
	return background;
    }

    private void draw(Graphics g, int x, int y, Dimension d) {
	g.setColor(fill());
	g.fillRect(x, y, d.width, d.height);
	setBorderColor(g);
	g.drawRect(x, y, d.width - 1, d.height - 1);
	if (dissociated)
	    g.drawRect(x + 2, y + 2, d.width - 5, d.height - 5);
	g.setColor(isSelected() ? selectionForegroundColor : fontColor);
	g.setFont(font);
	int v = y + border_margin_height + line_ascent;
	for (int i = 0; i < num_lines; i++) {
	    g.drawString(lines[i], x + border_margin_width, v);
	    v += line_height;
	}
    }

    /**
     * Paints the box; a drag image (drag true) is painted the same way.
     */
    public void paintComponent(Graphics g, boolean drag) {
	draw(g, 0, 0, getSize());
    }

    public void paintComponent(Graphics g) {
	paintComponent(g, false);
    }

    public void printComponent(Graphics2D g2d) {
	Rectangle r = getBounds();
	draw(g2d, r.x, r.y, r.getSize());
    }

    public void doPopup(MouseEvent me) {
	if (!isSelected())
	    setSelected(true);
	Vector selected = selection.getSelectionIdataVector();
	if (volumeDetail && rprops instanceof VmSubdisk) {
	    Vector vols = createVolumeSelectionFromSubdisk(selection);
	    if (vols != null && vols.size() > 0) {
		selected = new Vector();
		for (int i = 0; i < vols.size(); i++)
		    selected.addElement(((VmVolume) vols.elementAt(i)).getIData());
	    }
	}
	JPopupMenu pm = null;
	if (selected.size() == 1)
	    pm = getCustomizedPopupMenu((IData) selected.elementAt(0));
	else if (selected.size() > 1)
	    pm = getCustomizedPopupMenu(selected);
	if (pm != null) {
	    Point p = MenuUtility.getDesiredPopupMenuLocation(me, pm);
	    pm.show((Component) this, p.x, p.y);
	}
    }

    /**
     * The volumes of the selected subdisks and partitions, each once, in
     * selection order; null when none of them belongs to a volume.
     */
    public static Vector createVolumeSelectionFromSubdisk(VmObjectSelection selection) {
	Vector vols = new Vector();
	Vector ids = new Vector();
	for (int i = 0; i < selection.size(); i++) {
	    VmObject o = selection.getPropertyAt(i);
	    VmVolume v = null;
	    if (o instanceof VmSubdisk && ((VmSubdisk) o).getPlex() != null)
		v = ((VmSubdisk) o).getPlex().getVolume();
	    else if (o instanceof VmWinPartition)
		v = ((VmWinPartition) o).getVolume();
	    if (v != null && !ids.contains(v.getId())) {
		ids.addElement(v.getId());
		vols.addElement(v);
	    }
	}
	return vols.size() == 0 ? null : vols;
    }

    public void cleanup() {
	removeMouseListener(mw);
	removeKeyListener(kw);
	if (dw != null) {
	    removeMouseListener(dw);
	    removeMouseMotionListener(dw);
	    dw.cleanup();
	    dw = null;
	}
	if (kw != null)
	    kw.cleanup();
	kw = null;
	mw = null;
	super.cleanup();
	rprops = null;
	selection = null;
    }
}
