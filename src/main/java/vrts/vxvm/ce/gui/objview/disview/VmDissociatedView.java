/*
 * Shows a disk group's dissociated plexes in a scroll pane and lets them be printed. Construction
 * reads the saved view size and background from VxVmCommon.vup, fetches the group's dissociated
 * plexes and registers this view as a disk group listener. It then places a VmDissociatedViewPanel
 * holding those plexes in the scroll pane's viewport. Expand and collapse, validation, printing,
 * cleanup and repository dumps are all handed to that inner panel. Of the disk group events, only
 * dissociatePlex changes what is shown, by passing the new plex to the panel.
 */
package vrts.vxvm.ce.gui.objview.disview;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Vector;

import javax.swing.JPanel;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.onegui.vm.border.VThinBevelBorder;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.VxBoxRepository;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.event.VmDiskGroupListener;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;

/**
 *  Create the dissociated view
 */
public class VmDissociatedView
        extends JPanel
        implements ComponentListener, VmDiskGroupListener, Printable {

    /**
     * Inner panel holding one box per dissociated plex; most public methods here delegate to it.
     */
    private VmDissociatedViewPanel dispanel;
    private JPanel pdis;
    private VScrollPane dissp;
    private VmDissociatedFrame frame;
    private VmDiskGroup dgprops;
    private VmObjectSelection selection;
    private Dimension disviewSize;
    private VxBoxRepository repository;


    /**
     * Shared by every instance; dumpRepository clears it before each use.
     */
    private static StringBuffer sb = new StringBuffer();

    /**
     *  CONSTRUCTOR
     */
    public VmDissociatedView(VmDissociatedFrame f, VmObjectSelection s,
                             VxBoxRepository r, VmDiskGroup dg) {
        repository = r;
        frame = f;
        selection = s;
        dgprops = dg;
        buildView();
    }

    /**
     *  Build the view
     */
    private void buildView() {

        // get the size of the GUI in the view port that is saved in VxVmCommon.vup.
        disviewSize = (Dimension) VxVmCommon.vup.get("dissociatedViewSize");

        // Without a disk group nothing is built and no listener is registered, so dispanel and
        // dissp stay null; cleanup checks for this.
        if (dgprops == null) {
            return;
        }

        // Get all the dissociated plexes (in a vector of VmPlex) and
        // save the list in dissociatedPlexes.
        Vector dissociatedPlexes = VmObjectFactory.getDissociatedPlexes(dgprops);

        // add disk group listener to the VmDiskGroup object so that we know when a
        // plex is added to dissociated view.
        Bug.cjt("before add dg listener");
        // Registration lets dissociatePlex below receive plexes that become dissociated after the
        // view is built.
        dgprops.addDiskGroupListener(this);
        Bug.cjt("after add dg listener: " + dgprops.getName());

        // setup background color
        Color bg = (Color) VxVmCommon.vup.get("background");
        setBackground(bg);

        // create scroller
        Dimension d = new Dimension(200, 60);
        dissp = new VScrollPane(22, 32);

        // The thin bevel viewport border is added only when the os.name system property contains
        // "Windows".
        if (System.getProperty("os.name").indexOf("Windows") > -1) {
            dissp.setViewportBorder(new VThinBevelBorder());
        }

        // Sized from the saved view size read at the top of this method.
        dissp.setSize(disviewSize.width, disviewSize.height);
        // create VmDissociatedViewPanel and add it to dissp
        dispanel = new VmDissociatedViewPanel(selection, repository, dissp, dissociatedPlexes);
        dissp.add(dispanel);
        dissp.getViewport().add(dispanel);

        // The panel's arrow-key handler moves by these increments, 25 pixels per press.
        dissp.setHUnitIncrement(25);
        dissp.setVUnitIncrement(25);
        dissp.setBackground(bg);
        setLayout(new BorderLayout());
        add(dissp, BorderLayout.CENTER);

        updateUI();

    }


    /**
     *  Scroll panel needs to reflect the changes in the array of Plexes
     */
    public void validation() {
        // The plex boxes are revalidated first, then this view and the viewport are laid out again
        // so the scroll extents follow the new box sizes.
        dispanel.validation();
        validate();
        doLayout();
        dissp.getViewport().doLayout();
        updateUI();
    }

    public void setPlexExpanded(boolean expanded) {
        Bug.cjt("VmDView: setPlexExpanded: " + expanded);
        if (expanded) {
            dispanel.expandAll();
        } else {
            dispanel.collapseAll();
        }
        // Laying out the viewport again picks up the panel size the expand or collapse just set.
        dissp.getViewport().doLayout();
    }


    /**
     * Checks the component itself, then each ancestor, returning the first VmDissociatedView or
     * null at the top of the tree; the argument must not be null, since getParent is called on it.
     */
    public static VmDissociatedView getVmDissociatedViewParent(Component component) {
        Component thisComponent = component;
        if (thisComponent instanceof VmDissociatedView) {
            return (VmDissociatedView) thisComponent;
        } else {
            while ((thisComponent = thisComponent.getParent()) != null) {
                if (thisComponent instanceof VmDissociatedView) {
                    return ((VmDissociatedView) thisComponent);
                }
            }
        }
        return null;
    }


    public int print(Graphics graphics, PageFormat pageFormat,
                     int pageIndex) {
        // The panel decides the page count and returns 1 (Printable.NO_SUCH_PAGE) past the last
        // page.
        return dispanel.print(graphics, pageFormat, pageIndex);
    }


    //----------------- ComponentListener methods
    public void componentResized(ComponentEvent e) {
    }

    public void componentHidden(ComponentEvent e) {
    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentShown(ComponentEvent e) {
    }

    //---------------- VmDiskGroupListener Methods
    public void addDisk(VmDiskGroup p, VmDisk disk) {
    }

    /**
     * These disk group events leave the view unchanged; removal and reattachment of shown plexes
     * are handled by the panel's own plex listeners.
     */
    public void removeDisk(VmDiskGroup p, VxObjID id) {
    }

    public void addVolume(VmDiskGroup p, VmVolume volume) {
        Bug.cjt("++++disview: add volume to dg");
    }

    public void removeVolume(VmDiskGroup p, VxObjID id) {
    }

    public void change(VISISObject vo) {
        Bug.cjt("++++disview: change dg");

    }

    public void remove(VISISObject vo) {
    }

    public void addTask(VmObject obj, VmProgress task) {
    }

    public void removeTask(VmObject obj, VxObjID id) {
    }


    public void dissociatePlex(VmPlex plex) {
        Bug.cjt("+++disview: dissociatePlex event");
        // A one-element vector is built because processAdded takes a batch; the plex is inserted
        // in name order.
        Vector plexes = new Vector();
        plexes.addElement(plex);
        dispanel.processAdded(plexes);
    }

    /**
     * Releases the panel's plex boxes and plex listeners when the frame is disposed.
     */
    public void cleanup() {
        // Guards the case where buildView returned early without a disk group.
        if (dispanel != null)
            dispanel.cleanup();
    }

    public String dumpRepository() {
        // Clearing first keeps text from an earlier dump out of this one.
        sb.setLength(0);
        sb.append("Dissociated:\n");

        sb.append(dispanel.dumpRepository());
        return sb.toString();
    }


}
