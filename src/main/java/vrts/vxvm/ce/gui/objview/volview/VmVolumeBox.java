/*
 * Draws one volume as a box: a lid holding two lines of text over a body that, when expanded,
 * shows a plex panel with one VmPlexBox per data plex followed by one per log plex. The
 * constructor builds that panel and stores each plex box in the shared repository under its plex
 * id. setExpanded shows or hides the panel and calls measure, which sizes the box from the lid
 * text and the panel. Screen painting and printing share draw; printing then walks the panel's
 * containers to print each plex box in place.
 */
package vrts.vxvm.ce.gui.objview.volview;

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
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.VmKeyWatcher;
import vrts.vxvm.ce.gui.objview.VmMouseWatcher;
import vrts.vxvm.ce.gui.objview.VxBoxRepository;
import vrts.vxvm.ce.gui.objview.VxStorageBox;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * VmVolumeBox is the GUI widget for a volume: a title bar with the volume's
 * name, size, layout and state over a VmPlexPanel with its data plexes side
 * by side and its log plexes below. Collapsed it shows the title only.
 */
public class VmVolumeBox extends VxStorageBox {

    private VmVolume volume;
    private VmObjectSelection selection;
    private VmPlexPanel plexpanel;
    private boolean expanded;
    private boolean unavailable;
    /**
     * Height of the title lid in pixels, set by measure; draw uses it for the lid fill and the
     * line that divides the lid from the body.
     */
    private int lidheight;
    /**
     * Pixel gap kept on every side of the plex panel inside the body.
     */
    private int margin = 5;
    private VmMouseWatcher mw;
    private VmKeyWatcher kw;
    private VxBoxRepository repository = VxBoxRepository.getRepository();

    public VmVolumeBox(VmVolume volume, VmObjectSelection sel) {
	super(sel, volume);
	this.volume = volume;
	this.selection = sel;
	setLayout(null);
	barColor = (Color) VxVmCommon.vup.get("diskBarColor");
	background = (Color) VxVmCommon.vup.get("volumeBodyColor");
	expanded = ((Boolean) VxVmCommon.vup.get("volumeExpanded")).booleanValue();
	// Fixed at construction; while true, draw fills the body with the unavailable colour instead
	// of the body colour.
	unavailable = volume.isStopped() || volume.isUnusable() || volume.isMissing() || volume.isOffline();
	int blksz = VxVmCommon.getBlockSize(volume.getIData());
	// The first text line is the name and short size, and after the newline comes the layout type
	// and status.
	setText(volume.getName() + "  "
		+ VNumUtil.sizeToGridDisplayUnits(volume.getSize(), (byte) 5, VNumUtil.SHORT_DISPLAY, 3, blksz)
		+ "\n" + volume.getVolumeType() + "  " + volume.getVolumeStatus());
	setToolTipText(volume.getName());
	mw = new VmMouseWatcher(this, selection);
	kw = new VmKeyWatcher(this, selection);
	addMouseListener(mw);
	addKeyListener(kw);

	Vector data = volume.getDataPlexes();
	Vector logs = volume.getLogPlexes();
	// Widest column count over all data plexes, never below 1; plexes of 1 and 3 columns give 3,
	// and the panel is told 3 and that it is above 1.
	int ncol = 1;
	for (int i = 0; data != null && i < data.size(); i++)
	    ncol = Math.max(ncol, ((VmPlex) data.elementAt(i)).getNcol());
	boolean layered = volume.isLayered();
	plexpanel = new VmPlexPanel(ncol, ncol > 1, 0, layered);
	plexpanel.setName(getName());
	add(plexpanel);
	// Data plexes go in at their own index, and logs are appended at the current child count, so
	// every log sits after the data plexes.
	for (int i = 0; data != null && i < data.size(); i++)
	    plexpanel.addDataAt(plexBox((VmPlex) data.elementAt(i), false, layered), i);
	for (int i = 0; logs != null && i < logs.size(); i++)
	    plexpanel.addAt(plexBox((VmPlex) logs.elementAt(i), true, layered),
			    plexpanel.getChildrenCount());
	// Runs measure through setExpanded, so the box has a size before any layout happens.
	setExpanded(expanded);
    }

    /**
     * The plex box is stored in the repository under the plex id together with this volume box.
     */
    private VmPlexBox plexBox(VmPlex plex, boolean log, boolean layered) {
	VmPlexBox b = new VmPlexBox(plex, selection, log, layered, false, 0);
	repository.put(plex.getId(), this, b);
	return b;
    }

    public VmVolume getVolume() {
	return volume;
    }

    public boolean getUnavailable() {
	return unavailable;
    }

    public boolean isExpanded() {
	return expanded;
    }

    public void setExpanded(boolean flag) {
	expanded = flag;
	plexpanel.setExpanded(flag);
	plexpanel.setVisible(flag);
	measure();
	repaint();
    }

    public void measure() {
	super.measure();
	// This runs after super.measure, so it uses the max_width and max_height that super.measure
	// leaves.
	lidheight = max_height + 2 * border_margin_height;
	int w = max_width + 2 * border_margin_width, h = lidheight;
	if (expanded) {
	    // The panel lays itself out first so that getSize returns its current size. Example: text
	    // 80x30 with border margins 4 and 3 gives a lid of 36; a panel of 200x100 is placed at
	    // (5,41) and the box becomes max(88,210) wide and 36+110 tall.
	    plexpanel.validation();
	    Dimension d = plexpanel.getSize();
	    plexpanel.setLocation(margin, lidheight + margin);
	    w = Math.max(w, d.width + 2 * margin);
	    h += d.height + 2 * margin;
	}
	setSize(w, h);
    }

    public void validation() {
	measure();
	invalidate();
	validate();
    }

    /**
     * Draws at offset (x,y): 0,0 on screen and the box's own bounds when printing. The lid colour
     * is the selection colour if selected, else the projection colour if projected, else the bar
     * colour.
     */
    private void draw(Graphics g, int x, int y) {
	Dimension d = getSize();
	g.setColor(unavailable ? (Color) VxVmCommon.vup.get("volumeUnavailableColor") : background);
	g.fillRect(x, y, d.width, d.height);
	g.setColor(isSelected() ? selectionColor : isProjected() ? projectionColor : barColor);
	g.fillRect(x, y, d.width, lidheight);
	setBorderColor(g);
	g.drawRect(x, y, d.width - 1, d.height - 1);
	g.drawLine(x, y + lidheight, x + d.width - 1, y + lidheight);
	g.setColor(isSelected() ? selectionForegroundColor : fontColor);
	g.setFont(font);
	// The first baseline sits one ascent below the top margin, and each later line drops by
	// line_height.
	int v = y + border_margin_height + line_ascent;
	for (int i = 0; i < num_lines; i++) {
	    g.drawString(lines[i], x + border_margin_width, v);
	    v += line_height;
	}
    }

    public void paintComponent(Graphics g) {
	draw(g, 0, 0);
    }

    /**
     * Prints the box at its place, then its plexes inside it.
     */
    public void printComponent(Graphics2D g2d) {
	// Bounds give the place in the parent's coordinates. The translation to the panel is undone
	// afterwards, so the caller's Graphics2D ends unchanged.
	Rectangle r = getBounds();
	draw(g2d, r.x, r.y);
	if (!expanded)
	    return;
	Point p = plexpanel.getLocation();
	g2d.translate(r.x + p.x, r.y + p.y);
	printPlexes(plexpanel, g2d);
	g2d.translate(-(r.x + p.x), -(r.y + p.y));
    }

    /**
     * Recurses into nested containers, shifting by each one's location and shifting back, so plex
     * boxes at any depth print at their true place.
     */
    private void printPlexes(java.awt.Container c, Graphics2D g2d) {
	for (int i = 0; i < c.getComponentCount(); i++) {
	    Component comp = c.getComponent(i);
	    if (comp instanceof VmPlexBox)
		((VmPlexBox) comp).printComponent(g2d);
	    else if (comp instanceof java.awt.Container) {
		Point p = comp.getLocation();
		g2d.translate(p.x, p.y);
		printPlexes((java.awt.Container) comp, g2d);
		g2d.translate(-p.x, -p.y);
	    }
	}
    }

    /**
     * Selects this box first so the selection holds at least it. One selected object gets a
     * single-object menu and several get a list menu; if the menu comes back null, nothing is
     * shown.
     */
    public void doPopup(MouseEvent me) {
	if (!isSelected())
	    setSelected(true);
	Vector selected = selection.getSelectionIdataVector();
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
     * Listeners come off before their fields are cleared. After this plexpanel is null, so
     * setExpanded and measure must not be called again.
     */
    public void cleanup() {
	removeMouseListener(mw);
	removeKeyListener(kw);
	if (kw != null)
	    kw.cleanup();
	kw = null;
	mw = null;
	if (plexpanel != null)
	    plexpanel.cleanup();
	plexpanel = null;
	super.cleanup();
	volume = null;
    }
}
