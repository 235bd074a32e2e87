/*
 * Lays out the plexes of one volume as a vertical stack inside the volume box. The stack holds a
 * VmDataPlexPanel, created only when the first data plex arrives, plus log plex boxes added
 * directly. The panel keeps its own children_count in step with each insertion and walks its
 * children by that count. measure turns the children's current sizes into the panel's size, so
 * adds, removes, expansion and validation all end by measuring again. Expansion and projection
 * state are pushed down to the children, and paintComponent picks the body color from the parent
 * VmVolumeBox.
 */
package vrts.vxvm.ce.gui.objview.volview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;

import vrts.common.util.VOrientation;
import vrts.onegui.util.GraphicsUtil;
import vrts.onegui.vm.layout.VColumnLayout;
import vrts.onegui.vm.util.VCleanup;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.VmInternalBoxPanel;

class VmPlexPanel extends VmInternalBoxPanel implements VCleanup {


    // data
    VColumnLayout cl;
    /**
     * Vertical spacing read from the preferences; the same value goes to the column layout and is
     * added between children in measure, so both agree on the stacked height.
     */
    int plexGap;
    int namewidth = 0;
    /**
     * Only the length is used here: it fixes the column count reported by getNumColumns and the
     * count passed to a newly created data panel.
     */
    int[] columnwidths = null;
    boolean volumeIsStriped = false;
    boolean projected = false;
    private boolean expanded = false;

    /**
     * Null until the first data plex arrives, and null again after the last one is removed.
     */
    private VmDataPlexPanel datapanel = null;

    /**
     * volminwidth and amlayered are only passed on to the data panel this class creates.
     */
    int volminwidth = 0;
    boolean amlayered = false;

    // constructor
    public VmPlexPanel(int numColumns, boolean volumeIsStriped, int volminwidth,
            boolean amlayered) {
        this.volumeIsStriped = volumeIsStriped;
        this.volminwidth = volminwidth;
        this.amlayered = amlayered;
        buildPlexPanel(numColumns);
    }

    ///////////////////////////////////////////////////////////////////////
    // General methods
    ///////////////////////////////////////////////////////////////////////
    // Setup the plexpanel

    private void buildPlexPanel(int numColumns) {
        // The preference values are cast and unboxed directly, so each must be present with
        // exactly this type or construction throws.
        plexGap = ((Integer) VxVmCommon.vup.get("plexGap")).intValue();
        expanded = ((Boolean) VxVmCommon.vup.get("volumeExpanded"))
                .booleanValue();

        // Initialize columnwidths for this panel
        columnwidths = new int[numColumns];

        setBackground((Color) VxVmCommon.vup.get("volumeBodyColor"));

        cl = new VColumnLayout(VOrientation.LEFT, VOrientation.TOP, plexGap);
        setLayout(cl);
    }

    // Resize the panel for each plexBox and dataplexpanel
    public void setExpanded(boolean expandstate) {
        // Children are matched by type so the data panel and each log plex box resize first;
        // measure then rebuilds this panel's size from their new sizes.
        for (int i = 0; i < children_count; i++) {
            Component comp = getComponent(i);
            if (comp instanceof VmDataPlexPanel) {
                ((VmDataPlexPanel) comp).setExpanded(expandstate);
            } else if (comp instanceof VmPlexBox) {
                ((VmPlexBox) comp).setExpanded(expandstate);
            }
        }
        // A data panel created later by addDataAt starts with this stored state.
        expanded = expandstate;
        measure();
    }

    // Set the projection state
    public void setProjected(boolean projectflag) {
        projected = projectflag;
        if (datapanel != null) {
            datapanel.setProjected(projectflag);
        }
        repaint();
    }

    // Is the panel projected?
    public boolean isProjected() {
        return projected;
    }

    // Resize the panel - make the plexbox's the same size as the panel
    public void setSize(Dimension d) {
        // Every child is stretched to the panel width while keeping its own height, so all plex
        // rows line up; measure calls super.setSize instead to avoid this stretching.
        super.setSize(d);
        for (int i = 0; i < children_count; i++) {
            Component comp = getComponent(i);
            Dimension d2 = comp.getSize();
            d2.width = d.width;
            comp.setSize(d2);
        }
    }

    // Get the numbers of columns in this plexpanel
    public int getNumColumns() {
        return columnwidths.length;
    }

    // Get the width of the plexidx-th column
    public int getColumnWidth(int plexidx) {
        // Delegates to the data panel, so it may only be called while addDataAt has created one.
        return (datapanel.getColumnWidth(plexidx));
    }

    ///////////////////////////////////////////////////////////////////////
    // Methods dealing with plexboxes in this panel
    ///////////////////////////////////////////////////////////////////////
    // Add a dataplexbox at index
    public void addDataAt(VmPlexBox vplex, int index) {

        // The data panel takes this panel's name and expanded state and is inserted as the first
        // child. children_count is raised by hand because the loops here count children with it
        // rather than with getComponentCount.
        if (datapanel == null) { // We have data and new columns
            datapanel = new VmDataPlexPanel(columnwidths.length,
                    volumeIsStriped, volminwidth, amlayered);
            datapanel.setName(getName());
            datapanel.setExpanded(expanded);
            addImpl(datapanel, null, 0);
            children_count++;
        }
        // The index is a position inside the data panel, not among this panel's own children.
        datapanel.addAt(vplex, index); // add the unit to the dataplexpanel
    }

    //
    // Called after visible complete show
    //
    public void validation() {
        // The data panel is validated first so its size is final before measure adds it into this
        // panel's size; doLayout then places the children at the new size.
        if (datapanel != null)
            datapanel.validation();
        measure();
        invalidate();
        doLayout();
    }

    // Remove a plex
    public void removeData(VmPlexBox vplexbox) {
        if (datapanel == null)
            // No plexes left
            return;

        datapanel.remove(vplexbox);
        // Once the last data plex is gone, the empty data panel is removed and the field cleared,
        // so a later addDataAt builds a fresh one.
        if (datapanel.getChildrenCount() == 0) { // Ran out of stripes
            remove(datapanel);
            datapanel = null;
        }
        measure();
        invalidate();
    }

    // Add a logplexbox at index
    public void addAt(VmPlexBox vplexbox, int index) {

        // Log plex boxes go straight into this panel at the given child index, which can put them
        // ahead of the data panel.
        addImpl(vplexbox, null, index);
        children_count++;
        measure();
        invalidate();
    }

    // Remove log plexes from a volume
    public void remove(VmPlexBox vplexbox) {
        super.remove(vplexbox);
        measure();
        invalidate();
    }

    /////////////////////////////////////////////////////////////////////
    // Support methods
    /////////////////////////////////////////////////////////////////////
    // Shrink the font for the plex
    private Font shrinkFont(Font font) {
        return (GraphicsUtil.adjustFontSize(font, -4));
    }

    ///////////////////////////////////////////////////////////////////////
    // Panel operation methods
    ///////////////////////////////////////////////////////////////////////

    // Measure the frame
    public void measure() {
        // Width is the widest child; height is each child's height plus plexGap, less one trailing
        // gap, plus the top and bottom insets. Example: children 40 and 20 high with plexGap 5
        // give 45 + 25 - 5 = 65, plus insets. super.setSize keeps the children from being
        // stretched.
        Dimension size = new Dimension(0, 0);
        Dimension childsize;
        int w = 0, h = 0;

        // Measure each plex
        for (int i = 0; i < children_count; i++) {
            Component comp = getComponent(i);
            childsize = comp.getSize();
            w = Math.max(w, childsize.width);
            h += childsize.height + plexGap;
        }

        Insets bi = getInsets();

        // Compute panel's total size
        size.width = w;
        size.height = h - plexGap;
        size.height += bi.bottom + bi.top;
        super.setSize(size);
    }

    // Measure the dataplexpanel
    public void measureData() {
        if (datapanel != null)
            datapanel.measure();
    }

    // Paint the plex
    public void paintComponent(Graphics g) {
        boolean selected = false;
        boolean unavailable = false;

        // The parent is cast to VmVolumeBox, so this panel must only be placed inside one; with no
        // parent, the body color is used unless the panel is projected.
        VmVolumeBox volubox = (VmVolumeBox) getParent();
        if (volubox != null) {
            selected = volubox.isSelected();
            unavailable = volubox.getUnavailable();
        }

        // Projection takes precedence over selection, and selection over the unavailable color.
        if (projected)
            g.setColor((Color) VxVmCommon.vup.get("projectionColor"));
        else if (selected)
            g.setColor((Color) VxVmCommon.vup.get("selectionColor"));
        else if (unavailable)
            g.setColor((Color) VxVmCommon.vup.get("volumeUnavailableColor"));
        else
            g.setColor((Color) VxVmCommon.vup.get("volumeBodyColor"));
        Dimension size = getSize();
        g.fillRect(0, 0, size.width, size.height);

        // Paint Plexes and data
        for (int i = 0; i < children_count; i++)
            try {
                // Make sure the components are not abandoned (in the middle of
                // painting)
                Component comp = getComponent(i);
                // Children are only asked to repaint. The catch handles the index running past the
                // end when children are removed while this loop runs.
                comp.repaint();
            } catch (ArrayIndexOutOfBoundsException e) {
                arrayIndexError("paint", i, children_count);
            }
    }

    private void arrayIndexError(String method, int index, int cmax) {
        // Logs only when both debug flags are on. It reports the count captured at loop start,
        // getComponentCount and the current children_count, so a mismatch shows up.
        if (Bug.DEBUGWARN && Bug.DEBUGCJT) {
            StringBuffer sb = new StringBuffer();
            sb.append("VmPlexPanel(").append(method);
            sb.append("):: array index out of bounds");
            Bug.warn(sb.toString());
            sb.setLength(0);
            sb.append("\tOriginal count = ").append(cmax);
            sb.append("(getComponentCount=");
            sb.append(getComponentCount()).append(")");
            Bug.warn(sb.toString());
            Exception e = null;
            Bug.warn("\tIndex = " + index);
            Bug.warn("\tActual count = " + children_count);
        }
    }

    public void cleanup() {
        if (Bug.DEBUGFINALIZE) {
            Bug.finalize("Cleanup: " + getClass().getName() + "[" + getName()
                    + "]");
        }
        // Children that support cleanup are cleaned before removeAll detaches them; an index error
        // is logged and the loop goes on.
        for (int i = 0; i < children_count; i++) {
            try {
                Component comp = getComponent(i);
                if (comp instanceof VCleanup) {
                    ((VCleanup) comp).cleanup();
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                arrayIndexError("cleanup", i, children_count);
            }
        }
        removeAll();
    }
}
