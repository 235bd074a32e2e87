/*
 * Lays out one VmPlexBox per dissociated plex in name order and keeps the shared VxBoxRepository
 * and plex listeners in step with those boxes. processAdded inserts a box, registers it in the
 * repository under the plex id and subscribes to that plex's events. Remove and attach events lead
 * to processDeleted, which undoes those steps for one plex, and cleanup undoes them for every box.
 * The plexes vector and the child list are kept in the same order, and every child is cast to
 * VmPlexBox, so no other component may be added. The owning scroll pane is driven directly, and a
 * popup built on first use offers expand, collapse and print.
 */
package vrts.vxvm.ce.gui.objview.disview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.onegui.vm.layout.VObjFlowLayout;
import vrts.onegui.vm.menus.VoPopupMenu;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.onegui.vm.util.VUpdateLock;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.VmDoPopup;
import vrts.vxvm.ce.gui.objview.VmPopupWatcher;
import vrts.vxvm.ce.gui.objview.VxBoxRepository;
import vrts.vxvm.ce.gui.objview.actions.VmDissCollapseAction;
import vrts.vxvm.ce.gui.objview.actions.VmDissExpandAction;
import vrts.vxvm.ce.gui.objview.actions.VmDissPrintAction;
import vrts.vxvm.ce.gui.objview.volview.VmPlexBox;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.event.VmPlexListener;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

public class VmDissociatedViewPanel extends JPanel
        implements VCleanup, ComponentListener, KeyListener, FocusListener,
        MouseListener, Printable, VmDoPopup, VmPlexListener {

    private VScrollPane scroller;
    private VObjFlowLayout layout;
    /**
     * Plexes now shown, sorted by name; entry j matches child component j.
     */
    Vector plexes = new Vector();
    private VxBoxRepository repository;
    private VmObjectSelection selection;
    Vector table;

    VmDissociatedViewPanel(VmObjectSelection s, VxBoxRepository r, VScrollPane scroller, Vector d) {
        selection = s;
        repository = r;
        table = d;
        this.scroller = scroller;
        setBorder(new EmptyBorder(VGuiGlobals.insets_5_5_5_5));
        addComponentListener(this);
        addFocusListener(this);
        addKeyListener(this);
        addMouseListener(this);
        // Boxes flow left to right with 10-pixel horizontal and 20-pixel vertical gaps, wrapping
        // at the panel width.
        setLayout(new FlowLayout(FlowLayout.LEFT, 10, 20));
        // The watcher is given this panel as its VmDoPopup target.
        addMouseListener(new VmPopupWatcher(this));
        setColors();
        // Initial plexes take the same sorted insertion path as later ones, which also sizes the
        // panel and sets the scroll maximum.
        processAdded(d);
    }

    public void expandAll() {
        Bug.cjt("VmDViewPanel: expandall");
        int count = getComponentCount();
        for (int i = 0; i < count; i++) {
            VmPlexBox c = (VmPlexBox) getComponent(i);
            c.setExpanded(true);
            // Each box is measured after expanding so the panel's preferred size reflects the
            // larger boxes.
            c.measure();
            c.invalidate();
        }
        // size this panel to what is needed to display the dissociated views
        setSize(getPreferredSize());
        invalidate();
        scroller.doLayout();
    }

    public void collapseAll() {
        Bug.cjt("VmDViewPanel: collapseall");
        int count = getComponentCount();
        for (int i = 0; i < count; i++) {
            VmPlexBox c = (VmPlexBox) getComponent(i);
            c.setExpanded(false);
        }
        setSize(getPreferredSize());
        invalidate();
        scroller.doLayout();
    }

    private void setColors() {
        setBackground((Color) VxVmCommon.vup.get("background"));
    }

    /**
     * The scaled panel is cut into a grid of pages. For example, at scale 0.5 a 1000x600 panel
     * becomes 501x301; on a portrait page 468x648 wide and high, nx = floor(501/468)+1 = 2 and ny
     * = floor(301/648)+1 = 1, giving two pages, the second showing the right-hand part.
     */
    public int print(Graphics graphics, PageFormat format,
                     int pageIndex) {

        Paper p = format.getPaper();
        double imageWidth = p.getImageableWidth();
        double imageHeight = p.getImageableHeight();
        double imageX = p.getImageableX();  // left border
        double imageY = p.getImageableY();  // top border
        int orient = format.getOrientation();
        int nx = 0;
        int ny = 0;

        Dimension size = getSize();
        // A zero factor is treated as unscaled.
        if (scale_factor == 0.0) {
            scale_factor = 1.0;
        }
        if (scale_factor != 1.0) {
            // Adding 1 after the floor keeps the last partial pixel inside the printed size.
            size.width = (int) Math.floor((double) size.width * scale_factor) + 1;
            size.height = (int) Math.floor((double) size.height * scale_factor) + 1;
        }

        Graphics2D g2 = (Graphics2D) graphics;

        // In landscape the imageable width and height are swapped, and nx is taken from the panel
        // height and ny from its width, the reverse of portrait.
        if (orient == PageFormat.LANDSCAPE) {
            double tmp = imageWidth;
            imageWidth = imageHeight;
            imageHeight = tmp;
            nx = (int) Math.floor((double) size.height / imageHeight) + 1;
            ny = (int) Math.floor((double) size.width / imageWidth) + 1;
        } else {
            ny = (int) Math.floor((double) size.height / imageHeight) + 1;
            nx = (int) Math.floor((double) size.width / imageWidth) + 1;
        }

        int numPages = nx * ny;
        // 1 equals Printable.NO_SUCH_PAGE, which ends the print job.
        if (pageIndex > (numPages - 1)) {
            return 1;
        }

        int row = 0;
        int col = 0;

        if (orient == PageFormat.LANDSCAPE) {
            // Pages are numbered row by row; with ny = 3, page 4 gives row 1, col 1. The division
            // is already integer, so floor leaves it unchanged.
            row = (int) Math.floor(pageIndex / ny);
            col = pageIndex - row * ny;
        } else {
            row = (int) Math.floor(pageIndex / nx);
            col = pageIndex - row * nx;
        }

        // Shifting the origin back by whole pages puts the tile at row, col onto this page.
        // Scaling comes after the shift, so the offsets stay in page units while the boxes are
        // drawn at scale_factor.
        g2.translate(imageX - (double) col * imageWidth,
                     imageY - (double) row * imageHeight);
        g2.scale(scale_factor, scale_factor);

        int mx = getComponentCount();
        for (int i = 0; i < mx; i++) {
            VmPlexBox c = (VmPlexBox) getComponent(i);
            // Every box prints onto the same transformed graphics.
            c.printComponent(g2);
        }
        return Printable.PAGE_EXISTS;
    }

    /**
     * Print scale: 0.5 prints at half size, and 0 is reset to 1.0 by print.
     */
    double scale_factor = 0.5;

    /**
     * The popup and its actions are created on the first doPopup and reused after that.
     */
    VoPopupMenu popup = null;
    VmDissPrintAction printAction;
    VmDissCollapseAction collapse_action;
    VmDissExpandAction expand_action;
    JMenuItem print, expand, collapse;

    public void doPopup(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();

        if (popup == null) {
            popup = new VoPopupMenu();

            // The expand and collapse actions are given this panel and the selection; each is both
            // the item's action and an added listener.
            expand_action = new VmDissExpandAction(this, selection);
            expand = popup.add(expand_action);
            expand.addActionListener(expand_action);
            collapse_action = new VmDissCollapseAction(this, selection);
            collapse = popup.add(collapse_action);
            collapse.addActionListener(collapse_action);

            printAction = new VmDissPrintAction(this, this);
            print = popup.add(printAction);
            print.addActionListener(printAction);

            popup.setInvoker(this);
        }

        // The utility chooses the menu location from the event and the popup.
        Point desiredLocn = VGuiUtil.getDesiredPopupMenuLocation(e, popup);
        popup.show(this, desiredLocn.x, desiredLocn.y);
    }

    public void mousePressed(MouseEvent me) {
        // A mouse press takes keyboard focus so the arrow keys scroll the view.
        requestFocus();
    }

    public void mouseClicked(MouseEvent me) {
    }

    public void mouseReleased(MouseEvent me) {
    }

    public void mouseExited(MouseEvent me) {
    }

    public void mouseEntered(MouseEvent me) {
    }

    /**
     * Focus changes are copied to the scroll pane and repainted so its focus state follows the
     * panel.
     */
    public void focusLost(FocusEvent evt) {
        scroller.setFocus(false);
        scroller.repaint();
    }

    public void focusGained(FocusEvent evt) {
        scroller.setFocus(true);
        scroller.repaint();
    }

    /**
     * Waits for arrow keys so that the user can move
     * up, down, left and right in the Object View.
     */
    public void keyPressed(KeyEvent evt) {
        // The AWT tree lock and VUpdateLock are held while scrolling, taken in that order; any
        // other code that takes both should use the same order.
        synchronized (getTreeLock()) {
            synchronized (VUpdateLock.getVUpdateLock()) {
                int code = evt.getKeyCode();
                if (code == KeyEvent.VK_DOWN) {
                    // Each arrow press moves by one unit increment, set to 25 by the enclosing
                    // view.
                    scroller.setVValue(scroller.getVValue() + scroller.getVUnitIncrement());
                } else if (code == KeyEvent.VK_UP) {
                    scroller.setVValue(scroller.getVValue() - scroller.getVUnitIncrement());
                } else if (code == KeyEvent.VK_LEFT) {
                    scroller.setHValue(scroller.getHValue() - scroller.getHUnitIncrement());
                } else if (code == KeyEvent.VK_RIGHT) {
                    scroller.setHValue(scroller.getHValue() + scroller.getHUnitIncrement());
                }
            }
        }
    }

    public void keyReleased(KeyEvent evt) {
    }

    public void keyTyped(KeyEvent evt) {
    }

    public void componentResized(ComponentEvent e) {
        // The layout is redone on resize so the flow layout rewraps the boxes to the new width.
        invalidate();
        validate();
        doLayout();
    }

    public void componentHidden(ComponentEvent e) {
    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentShown(ComponentEvent e) {
        // The panel takes focus when shown so arrow keys work at once.
        requestFocus();
    }

    public void validation() {
        // The boxes are revalidated first, then this panel, and then the parent is laid out so the
        // viewport picks up the new size.
        int mx = getComponentCount();

        for (int i = 0; i < mx; i++) {
            VmPlexBox b = (VmPlexBox) getComponent(i);
            b.validation();
        }

        invalidate();
        validate();
        doLayout();

        Component parent = null;
        if ((parent = getParent()) != null) {
            parent.doLayout();
        }
        repaint();
    }

    public void processAdded(Vector v) {
        // Each plex is placed by name. With [p1, p3] shown, adding p2 stops at j = 1 because "p2"
        // sorts before "p3", and it goes to index 1 in both plexes and the child list. A name
        // equal to one already shown or greater than all of them falls through to the end.
        for (int i = 0, mx = v.size(); i < mx; i++) {
            VmObject x = (VmObject) v.elementAt(i);
            if (Bug.DEBUGCJT) Bug.cjt("....adding " + x.getName());

            int mxdv = plexes.size();
            // The box is created before its position is known; the same box serves every branch
            // below.
            VmPlexBox box = new VmPlexBox((VmPlex) x, selection, false, false, true, 100);

            if (mxdv != 0) {
                // keep the plexes sorted by name
                boolean added = false;
                for (int j = 0; j < mxdv; j++) {
                    VmPlex y = (VmPlex) plexes.elementAt(j);
                    if (x.getName().compareTo(y.getName()) < 0) {
                        plexes.insertElementAt(x, j);
                        repository.put(((VmPlex) x).getId(), this, box);
                        // Adding at index j keeps the child list in the same order as plexes.
                        addImpl(box, null, j);
                        ((VmPlex) x).addPlexListener(this);
                        added = true;
                        break;
                    }
                }
                if (!added) {
                    plexes.addElement(x);
                    repository.put(((VmPlex) x).getId(), this, box);
                    add(box);
                    ((VmPlex) x).addPlexListener(this);
                }
            } else {
                // With nothing shown yet, the plex is simply appended.
                plexes.addElement(x);
                repository.put(((VmPlex) x).getId(), this, box);
                Bug.cjt("no plexes yet, so just add");
                add(box);
                ((VmPlex) x).addPlexListener(this);
            }
        }
        // After the batch, the panel takes its preferred size and the vertical scroll maximum is
        // set to its height.
        Dimension size = getPreferredSize();
        setSize(size);
        scroller.setVMaximum(size.height);

        validation();
    }

    public void processDeleted(VxObjID d) {
        // Linear search by id; only the first match is removed, and an unknown id does nothing.
        for (int i = 0; i < plexes.size(); i++) {
            VmPlex x = (VmPlex) plexes.elementAt(i);
            if (x.getId().equals(d)) {
                // The box is looked up through the repository before that entry is removed.
                VmPlexBox box = (VmPlexBox) repository.get(x.getId(), this);
                repository.remove(x.getId(), this);
                x.removePlexListener(this);
                super.remove(box);
                plexes.removeElementAt(i);
                // The box is cleaned up only after it has left the panel and the repository.
                box.cleanup();
                box = null;
                updateUI();
                break;
            }
        }
    }

    public void cleanup() {
        if (Bug.DEBUGFINALIZE) Bug.finalize("Cleanup: " + this.getClass().getName() + "[" + getName() + "]");
        int count = getComponentCount();
        Component c;
        for (int i = 0; i < count; i++) {
            c = getComponent(i);
            // the box's cleanup clears its props, so the plex is read first
            VmPlex plex = (VmPlex) ((VmPlexBox) c).getProps();
            if (c instanceof VCleanup) {
                ((VCleanup) c).cleanup();
            }
            // The repository entry and the plex listener are released for each box; removeAll then
            // drops every box.
            repository.remove(plex.getId(), this);
            plex.removePlexListener(this);
        }
        removeAll();
    }


    public String dumpRepository() {
        // Returns the shared repository's own text form.
        return repository.toString();
    }


    /**
     * These handlers leave the panel unchanged; new dissociated plexes arrive through
     * VmDissociatedView.dissociatePlex, which calls processAdded.
     */
    public void addSubdisk(VmPlex p, VmSubdisk sub) {
    }

    public void removeSubdisk(VmPlex p, VxObjID subid) {
    }

    /**
     * Fired when plex is dissociated from volume.
     */
    public void dissociatePlex(VmPlex plex) {
    }

    public void change(VISISObject vo) {
    }

    public void remove(VISISObject vo) {
        // A removed plex loses its box, its repository entry and its listener.
        processDeleted(vo.getId());
    }

    /**
     * Called when plex is attached to a new volume.  Event
     * is fired on the plex.
     *
     * @param plex the plex that was attached
     */
    public void attachPlex(VmVolume newVolume, VmPlex plex) {
        // A plex attached to a volume is no longer dissociated, so its box is removed from this
        // view.
        processDeleted(plex.getId());
    }

    public void addTask(VmObject obj, VmProgress task) {
    }

    public void removeTask(VmObject obj, VxObjID id) {
    }

}
