/*
 * Draws a plex as a box whose title gives the plex's name, type and the total size of its
 * subdisks, with one VmDiskRegionBox per subdisk inside it. The constructor builds the subdisk
 * boxes, orders them by plex offset and registers each one in the shared box repository. When the
 * box is expanded, measure stacks the subdisk boxes into columns below the title; when collapsed,
 * it hides them and keeps only the title. Painting draws just this box, while printing also draws
 * each child subdisk box.
 */
package vrts.vxvm.ce.gui.objview.volview;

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
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.VmDiskRegionBox;
import vrts.vxvm.ce.gui.objview.VmKeyWatcher;
import vrts.vxvm.ce.gui.objview.VmMouseWatcher;
import vrts.vxvm.ce.gui.objview.VxBoxRepository;
import vrts.vxvm.ce.gui.objview.VxStorageBox;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmSubdisk;

/**
 * VmPlexBox is the GUI widget for a plex: a title with the plex's name,
 * layout and size, and, when expanded, a box for each subdisk, one column
 * of the plex beside the next.
 */
public class VmPlexBox extends VxStorageBox {

    private VmPlex plex;
    private VmObjectSelection selection;
    private boolean log;
    private boolean layered;
    private boolean standalone;
    private int minwidth;
    private boolean expanded;
    /**
     * Height of the title area, which measure sets; draw puts the divider line here, and the
     * columns start just below it.
     */
    private int lidheight;
    /**
     * Pixel spacing used at the left and top of the subdisk area, between columns, and between
     * stacked boxes.
     */
    private int gap = 4;
    private VmMouseWatcher mw;
    private VmKeyWatcher kw;
    private VxBoxRepository repository = VxBoxRepository.getRepository();

    /**
     * @param log a log plex
     * @param layered a plex of a layered volume
     * @param standalone shown alone (dissociated), not inside a volume
     * @param minwidth the least width of the box
     */
    public VmPlexBox(VmPlex plex, VmObjectSelection sel, boolean log, boolean layered,
		     boolean standalone, int minwidth) {
	super(sel, plex);
	this.plex = plex;
	this.selection = sel;
	this.log = log;
	this.layered = layered;
	this.standalone = standalone;
	this.minwidth = minwidth;
	expanded = ((Boolean) VxVmCommon.vup.get("volumeExpanded")).booleanValue();
	setLayout(null);
	background = (java.awt.Color) VxVmCommon.vup.get("cellBackground");
	setText(buildText());
	mw = new VmMouseWatcher(this, selection);
	kw = new VmKeyWatcher(this, selection);
	addMouseListener(mw);
	addKeyListener(kw);
	// the subdisks in the order they lie in the plex
	Vector sds = plex.getSubdisks();
	for (int i = 0; sds != null && i < sds.size(); i++) {
	    VmSubdisk sd = (VmSubdisk) sds.elementAt(i);
	    VmDiskRegionBox b = new VmDiskRegionBox(sd, selection, false);
	    // Inside a plex a subdisk box shows its own name, whatever the volume-detail preference
	    // says.
	    b.setVolumeDetail(false);
	    repository.put(sd.getId(), this, b);
	    // Insertion by pl_offset: the box goes after every box whose offset is less than or equal
	    // to its own, so subdisks with equal offsets keep the order they arrived in.
	    int at = 0;
	    while (at < getComponentCount()
		   && ((VmSubdisk) ((VmDiskRegionBox) getComponent(at)).getRegionProps()).getPl_offset() <= sd.getPl_offset())
		at++;
	    add(b, at);
	}
	// Applies the starting visibility to the new children and sets the first size.
	setExpanded(expanded);
    }

    private String buildText() {
	int blksz = VxVmCommon.getBlockSize(plex.getIData());
	// The size shown is the sum of the subdisk sizes, so a plex with no subdisks shows zero.
	long size = 0;
	Vector sds = plex.getSubdisks();
	for (int i = 0; sds != null && i < sds.size(); i++)
	    size += ((VmSubdisk) sds.elementAt(i)).getSize();
	StringBuffer sb = new StringBuffer(plex.getName());
	sb.append("\n").append(plex.getTypeString());
	sb.append("\n").append(VNumUtil.sizeToGridDisplayUnits(size, (byte) 5,
		VNumUtil.SHORT_DISPLAY, 3, blksz));
	return sb.toString();
    }

    public void setExpanded(boolean flag) {
	expanded = flag;
	for (int i = 0; i < getComponentCount(); i++)
	    getComponent(i).setVisible(expanded);
	measure();
	repaint();
    }

    /**
     * The title lines above the subdisks; each subdisk column (its column
     * number in a striped plex) is laid beside the one before it.
     */
    public void measure() {
	super.measure();
	lidheight = max_height + 2 * border_margin_height;
	int w = max_width + 2 * border_margin_width, h = lidheight;
	if (expanded) {
	    // A plex whose column count is zero still gets one column, so its subdisks have somewhere
	    // to go.
	    int ncol = Math.max(1, plex.getNcol());
	    int[] colx = new int[ncol + 1], coly = new int[ncol];
	    colx[0] = gap;
	    for (int c = 0; c < ncol; c++) {
		coly[c] = lidheight + gap;
		int cw = 0;
		for (int i = 0; i < getComponentCount(); i++) {
		    VmDiskRegionBox b = (VmDiskRegionBox) getComponent(i);
		    VmSubdisk sd = (VmSubdisk) b.getRegionProps();
		    // A subdisk's column is clamped into 0..ncol-1, so one with a negative or too-large
		    // column joins the first or the last column.
		    if (sd == null || Math.min(Math.max(sd.getColumn(), 0), ncol - 1) != c)
			continue;
		    b.setLocation(colx[c], coly[c]);
		    coly[c] += b.getSize().height + gap;
		    cw = Math.max(cw, b.getSize().width);
		}
		// Example with gap 4: a column starting at x 4 whose widest box is 60 puts the next column
		// at 68; an empty column only adds the gap.
		colx[c + 1] = colx[c] + cw + gap;
		h = Math.max(h, coly[c]);
	    }
	    w = Math.max(w, colx[ncol]);
	}
	// When collapsed, the height is the title alone; either way the width is at least minwidth.
	setSize(Math.max(w, minwidth), h);
    }

    public void validation() {
	measure();
	invalidate();
	validate();
    }

    private void draw(Graphics g, int x, int y) {
	Dimension d = getSize();
	g.setColor(isSelected() ? selectionColor : isProjected() ? projectionColor : background);
	g.fillRect(x, y, d.width, d.height);
	setBorderColor(g);
	g.drawRect(x, y, d.width - 1, d.height - 1);
	if (expanded && getComponentCount() > 0)
	    g.drawLine(x, y + lidheight, x + d.width - 1, y + lidheight);
	g.setColor(isSelected() ? selectionForegroundColor : fontColor);
	g.setFont(font);
	int v = y + border_margin_height + line_ascent;
	for (int i = 0; i < num_lines; i++) {
	    g.drawString(lines[i], x + border_margin_width, v);
	    v += line_height;
	}
    }

    public void paintComponent(Graphics g) {
	draw(g, 0, 0);
    }

    public void printComponent(Graphics2D g2d) {
	Rectangle r = getBounds();
	draw(g2d, r.x, r.y);
	if (!expanded)
	    return;
	// Each child's bounds are relative to this box, so the origin moves here while the children
	// print and is put back afterwards.
	g2d.translate(r.x, r.y);
	for (int i = 0; i < getComponentCount(); i++)
	    ((VmDiskRegionBox) getComponent(i)).printComponent(g2d);
	g2d.translate(-r.x, -r.y);
    }

    public void doPopup(MouseEvent me) {
	if (!isSelected())
	    setSelected(true);
	Vector selected = selection.getSelectionIdataVector();
	JPopupMenu pm = null;
	// One selected object gets its own menu and several get a shared one; an empty selection shows
	// no menu.
	if (selected.size() == 1)
	    pm = getCustomizedPopupMenu((IData) selected.elementAt(0));
	else if (selected.size() > 1)
	    pm = getCustomizedPopupMenu(selected);
	if (pm != null) {
	    Point p = MenuUtility.getDesiredPopupMenuLocation(me, pm);
	    pm.show((Component) this, p.x, p.y);
	}
    }

    public void cleanup() {
	removeMouseListener(mw);
	removeKeyListener(kw);
	if (kw != null)
	    kw.cleanup();
	kw = null;
	mw = null;
	super.cleanup();
	plex = null;
    }
}
