/*
 * Lays out one VmVolumeBox per volume in a flow layout. The volumes come from a disk group, which
 * is read again on each change, or from a fixed list. A database watcher registered for every
 * event ("*") drives changeView, which rebuilds all boxes. Each box is stored in the repository
 * under its volume id, and removeBoxes deletes those entries.
 */
package vrts.vxvm.ce.gui.objview.volview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import vrts.onegui.vm.layout.VObjFlowLayout;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.VmDatabaseWatcher;
import vrts.vxvm.ce.gui.objview.VmObjectUpdate;
import vrts.vxvm.ce.gui.objview.VxBoxRepository;
import vrts.vxvm.ce.gui.objview.dnd.VmDndImplementer;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * VmVolumeViewPanel shows a VmVolumeBox for each volume, of a disk group or
 * of a list, and builds them again when the host reports a change. Its
 * subdisks can be dragged (it is where a drag starts from).
 */
public class VmVolumeViewPanel extends JPanel implements VCleanup, Printable, VmObjectUpdate, VmDndImplementer {

    /**
     * Passed to the flow layout as both of its gaps between boxes.
     */
    private static final int gap = 5;
    VScrollPane scroller;
    VmObjectSelection selection;
    private VxBoxRepository repository = VxBoxRepository.getRepository();
    private Vector table;
    private VmDiskGroup dgprops;
    private VmDatabaseWatcher dgw;
    /**
     * Count of boxes added through addAt, used as the insert index so new boxes append in order.
     * removeBoxes resets it to 0.
     */
    private int children_count = 0;
    /**
     * Expansion given to each newly built box; expandAll and collapseAll leave it as it is.
     */
    private boolean expandState;
    private double scale_factor = 0.5;

    public VmVolumeViewPanel(VmObjectSelection selection, VScrollPane scroller, Vector table,
			     VmDiskGroup dgprops) {
	this.selection = selection;
	this.scroller = scroller;
	this.table = table;
	this.dgprops = dgprops;
	expandState = ((Boolean) VxVmCommon.vup.get("volumeExpanded")).booleanValue();
	setBorder(new EmptyBorder(VGuiGlobals.insets_5_5_5_5));
	setLayout(new VObjFlowLayout(0, gap, gap));
	setBackground((Color) VxVmCommon.vup.get("background"));
	// The disk group takes precedence. Otherwise the first listed volume's group is watched. With
	// neither, no watcher exists and changes never reach changeView.
	if (dgprops != null) {
	    dgw = new VmDatabaseWatcher(this, dgprops);
	    dgw.registerForEvent("*");
	} else if (table != null && table.size() > 0) { // chosen volumes: heard through the first one's group
	    dgw = new VmDatabaseWatcher(this, ((VmVolume) table.elementAt(0)).getDiskGroup());
	    dgw.registerForEvent("*");
	}
	processAdded(table);
    }

    public void processAdded(Vector volumes) {
	for (int i = 0; volumes != null && i < volumes.size(); i++) {
	    VmVolume v = (VmVolume) volumes.elementAt(i);
	    VmVolumeBox box = new VmVolumeBox(v, selection);
	    box.setExpanded(expandState);
	    repository.put(v.getId(), this, box);
	    addAt(box, children_count);
	}
	// Sized to its preferred size, so the enclosing scroller sees the new extent at once.
	setSize(getPreferredSize());
	revalidate();
	repaint();
    }

    public void setVolumes(Vector volumes) {
	table = volumes;
	// Old boxes and their repository entries go before new ones are added, so no volume id is held
	// twice.
	removeBoxes();
	processAdded(volumes);
    }

    /**
     * A change on the host: the volumes are read again and drawn afresh.
     */
    public void changeView() {
	// The rebuild is queued on the Swing event thread, where component changes belong.
	SwingUtilities.invokeLater(new Runnable() {
		public void run() {
		    if (dgprops != null)
			setVolumes(dgprops.getVolumes());
		    else
			setVolumes(table);
		}
	    });
    }

    public void expandAll() {
	setAllExpanded(true);
    }

    public void collapseAll() {
	setAllExpanded(false);
    }

    private void setAllExpanded(boolean b) {
	for (int i = 0; i < getComponentCount(); i++)
	    if (getComponent(i) instanceof VmVolumeBox)
		((VmVolumeBox) getComponent(i)).setExpanded(b);
	setSize(getPreferredSize());
	revalidate();
	repaint();
    }

    public void setExpandState(boolean b) {
	expandState = b;
    }

    public void addAt(Component comp, int position) {
	addImpl(comp, null, position);
	children_count++;
    }

    public int getChildrenCount() {
	return children_count;
    }

    /**
     * Prints the boxes at half size, tiled over as many pages as they need.
     */
    public int print(Graphics g, PageFormat pf, int pi) {
	Dimension ds = getSize();
	double w = pf.getImageableWidth(), h = pf.getImageableHeight();
	int nx = (int) Math.floor(ds.width * scale_factor / w) + 1;
	int ny = (int) Math.floor(ds.height * scale_factor / h) + 1;
	if (pi > nx * ny - 1)
	    return Printable.NO_SUCH_PAGE;
	int r = pi / nx, c = pi % nx;
	Graphics2D g2 = (Graphics2D) g;
	g2.translate(pf.getImageableX() - c * w, pf.getImageableY() - r * h);
	g2.scale(scale_factor, scale_factor);
	for (int i = 0; i < getComponentCount(); i++)
	    if (getComponent(i) instanceof VmVolumeBox)
		((VmVolumeBox) getComponent(i)).printComponent(g2);
	return Printable.PAGE_EXISTS;
    }

    public String dumpRepository() {
	return repository.toString();
    }

    /**
     * Each box is dropped from the repository and cleaned up before removeAll, so no box is left
     * holding listeners or plex panels.
     */
    private void removeBoxes() {
	for (int i = 0; i < getComponentCount(); i++) {
	    Component c = getComponent(i);
	    if (c instanceof VmVolumeBox) {
		VmVolumeBox b = (VmVolumeBox) c;
		if (b.getProps() != null)
		    repository.remove(b.getProps().getId(), this);
		b.cleanup();
	    }
	}
	removeAll();
	children_count = 0;
    }

    public void cleanup() {
	if (dgw != null)
	    dgw.unregisterForEvent("*");
	dgw = null;
	removeBoxes();
    }
}
