/*
 * Mouse listener on a storage box that turns a left-button press and drag into a drop onto a
 * target component. mousePressed records the press point, makes sure the enclosing frame has a
 * VmDndGlassPane and puts the drag box on it. mouseDragged starts the drag once the pointer passes
 * a preference tolerance, computes offsets by walking up the parents, stores the box's props in
 * VmClipContainer, and then moves the drag box with the pointer. mouseReleased finds the deepest
 * component under the drop point and calls processDrop if it is a VmDndTarget, or shows a warning
 * otherwise. The three callbacks share dragStarted, the offsets and comp, so they rely on press,
 * drag and release arriving in that order.
 */
package vrts.vxvm.ce.gui.objview.dnd;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.dnd.DragSource;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.VmDiskFrame;
import vrts.vxvm.ce.gui.objview.VmDiskViewPanel;
import vrts.vxvm.ce.gui.objview.VxStorageBox;
import vrts.vxvm.ce.gui.objview.volview.VmVolumeViewPanel;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

public class VmDndWatcher implements MouseListener, MouseMotionListener  {
    
    VxStorageBox box;
    Class parentClass = null;
    /**
     * Set when movement first passes the tolerance; while set, drag events only move the drag box.
     */
    private boolean dragStarted = false;
    /**
     * Press position in the source box's coordinates, compared against each drag point.
     */
    private Point basePoint = new Point (0,0);
    // override component cursor.
    Cursor cursor;
    VBaseFrame frameParent = null;
    VmDndGlassPane glass = null;
    VmDiskViewPanel viewPanel = null;
    private VmObjectSelection selection;
    /**
     * Floating copy shown while dragging; it takes the source box's size and paints through it.
     */
    VmBorderBox dragbox = new VmBorderBox ();
    // between mousedown and dragging
    Point offset = new Point (0,0);
    // between mousedown and drop
    Point srcoffset = new Point (0,0);
    // container the dragbox is shown in
    Container comp = null;
    // nearest VmDndImplementer ancestor of the dragged box
    Container srctarget = null;

    Container basePanel = null;

    public VmDndWatcher (VxStorageBox box, VmObjectSelection sel)   {
        this.box = box;
        selection = sel;
        // The box's own cursor is saved here so it can be put back after the drop.
        this.cursor = box.getCursor ();
        VBaseFrame frame 
	    =  VGuiUtil.getVFrameParent(box);
        // Only a VmDiskFrame is kept here, but mousePressed later takes any VBaseFrame ancestor.
        if (frame instanceof VmDiskFrame)
       	    this.frameParent = frame;
    }
    public void mouseEntered (MouseEvent ev)    {}
    public void mouseExited (MouseEvent ev) {}
    public void mouseClicked(MouseEvent ev) {}


    public void mousePressed (MouseEvent ev)    {
	// Right-button events end here, so the right button never starts, moves or ends a drag.
	if ((ev.getModifiers() & InputEvent.BUTTON3_MASK)
		== InputEvent.BUTTON3_MASK) {
	    // mouse right button pressed
	    return;
	}
	
        basePoint = ev.getPoint ();

	VBaseFrame frame 
	    =  VGuiUtil.getVFrameParent(box);
	// instanceof is false for null, so glass-pane setup happens only inside a VBaseFrame; an
	// existing VmDndGlassPane is reused, and any other glass pane is replaced.
	if (frame instanceof VBaseFrame) {
	    this.frameParent = frame;
  	
            if (frameParent != null)  {
                Component c = frameParent.getGlassPane ();
                if (c instanceof VmDndGlassPane)
                    glass = (VmDndGlassPane) c;
                else {
                    glass = new VmDndGlassPane ();
                    frameParent.setGlassPane  (glass);
                }
            }
            // The drag box is added on every press, before any drag; every release empties the
            // glass pane again.
            glass.add (dragbox);
	}
    }

    public void mouseReleased   (MouseEvent ev) {
 	if ((ev.getModifiers() & InputEvent.BUTTON3_MASK)
		== InputEvent.BUTTON3_MASK) {
	    // mouse right button pressed
	    return;
	}

        // Only a drag that actually started ends in a drop; a plain click skips straight to hiding
        // the glass pane.
        if ((dragStarted) && (comp != null)) {
            Point p2 = ev.getPoint ();
            comp.remove (dragbox);
            comp.invalidate ();
            comp.repaint ();
            // srcoffset is the box's position inside srctarget, so adding it to the release point,
            // which is in box coordinates, gives the drop point in srctarget's coordinates.
            Component topcomp = findTopComponentAt (srctarget, p2.x + srcoffset.x, p2.y + srcoffset.y);
            // The glass pane is hidden and emptied before processDrop runs.
            if (topcomp instanceof VmDndTarget) {
		glass.setVisible(false);
	    	glass.removeAll();
                ((VmDndTarget) topcomp).processDrop ();
            }
            else {
		VBaseFrame vframe = VGuiUtil.getVFrameParent(comp,true);
		VLocalizedResource vlocalizedresource = VxVmCommon.resource;
		VLocalizedResource vlocalizedresource1 = VxVmCommon.resource;
		// When nothing under the pointer is a VmDndTarget, a localized warning is shown with the
		// product name as its title.
		VOptionPane.showMessageDialog(vframe, vlocalizedresource.getUMIMessage("VmDndWatcher_DND_FAILED_MESSAGE", VLocalizedResource.WARNING),VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
            }

            if ((cursor != null) && (comp != null))   {
                comp.setCursor (cursor);
                ev.getComponent (). setCursor (cursor);
                // Once the cursor is restored, the drag ends and the source box is selected again
                // and added to the shared selection.
                dragStarted = false;
                comp.invalidate ();
                if (box != null)	{
                    box.setSelected(true);
                    selection.addSelection (box.getProps());
                }
                if (comp != null)
                    comp.repaint ();
            }
        }
        // Runs after every left-button release, dragged or not, clearing the drag box added on
        // press.
        if (glass != null) {
            glass.setVisible(false);
            glass.removeAll();
        }
    }

    // find the top most comp inside the given container, at the given point
    public Component findTopComponentAt (Container comp, int offsetx, int offsety) {

        Container compchosen = comp;
        Component compfound = null;

        // With no children, the container itself is the answer.
        if (compchosen.getComponentCount () == 0)
            return compchosen;

        int x1 = offsetx;
        int y1 = offsety;

        while (compchosen.getComponentCount () > 0) {
            // Each level converts the point into the child's coordinates: for a point (50,30) and
            // a child at (40,20), the next level looks at (10,10).
            compfound = compchosen.getComponentAt (x1, y1);
            // The search stops when the point hits no child (null or the container itself) or
            // reaches a non-Container leaf.
            if ((compfound != null) && (compchosen != compfound)) {
                if (compfound instanceof Container) {
                    compchosen = (Container) compfound;
                    Point p = compchosen.getLocation ();
                    x1 -= p.x;
                    y1 -= p.y;
                }
                else {
                    return compfound;
                }
            }
            else return compchosen;
        }
        return compchosen;
    }

    // shift the drop offset by 25 for an arrow key move
    public void resetOffset (int keycode) {
        // Down subtracts 25 from y, Up adds 25, Left adds 25 to x, and Right subtracts 25; any
        // other key leaves the offset unchanged.
        if (keycode == KeyEvent.VK_DOWN)
            srcoffset.y -= 25;
        else if (keycode == KeyEvent.VK_UP)
            srcoffset.y += 25;
        else if (keycode == KeyEvent.VK_LEFT)
            srcoffset.x += 25;
        else if (keycode == KeyEvent.VK_RIGHT)
            srcoffset.x -= 25;

    }

    public void mouseDragged    (MouseEvent ev) {
	if ((ev.getModifiers() & InputEvent.BUTTON3_MASK)
		== InputEvent.BUTTON3_MASK) {
	    // mouse right button pressed
	    return;
	}

        Point p1 = ev.getPoint ();
        // The tolerance is read from preferences on every drag event. With a tolerance of 5 and a
        // press at (10,10), a move to (14,12) does nothing, while (15,10) starts the drag because
        // dx = 5 is not less than 5.
        int start_drag_tolerance = ((Integer)(VxVmCommon.vup.get ("startDragTolerance"))).intValue ();
        if (((Math.abs (p1.x - basePoint.x) < start_drag_tolerance) &&
             (Math.abs (p1.y - basePoint.y) < start_drag_tolerance)) ||
            (dragStarted))   {
            // do nothing
        }
        else { // (!dragStarted)
            comp = box;
            dragStarted = true;
	    	// Other selections are cleared so that only the dragged box is selected during the
	    	// drag.
	    	box.clearSelection();
            box.setSelected(true);
            Dimension size = box.getSize ();
            dragbox.setSize (size);
            dragbox.setAssociatedBox (box);
            // The dragged object's props are published for the drop side to read.
            VmClipContainer.setContents (box.getProps ());
            offset.x = 0; offset.y = 0;
            // Sums the location at each level until a VBaseFrame is reached, so comp ends as that
            // frame. Each VmDndImplementer met on the way overwrites srctarget and srcoffset,
            // leaving the highest one below the frame.
            while (!(comp instanceof VBaseFrame))    {
                Point p2 = comp.getLocation ();
                offset.x += p2.x;
                offset.y += p2.y;
                comp = comp.getParent ();
                if (comp instanceof VmDndImplementer) {
                        srctarget = comp;
                        srcoffset.x = offset.x;
                        srcoffset.y = offset.y;
                }
                if (comp instanceof VmDiskViewPanel)    {
                    viewPanel = (VmDiskViewPanel) comp;
                }
            }
            // Fixed shift of 5 and 20 applied to the summed offset. For a box at (10,5) in a panel
            // at (30,40), the offset becomes (35,25), and a pointer at (12,8) in the box places
            // the drag box at (47,33).
            offset.x -= 5;
            offset.y -= 20;
            if (frameParent != null)    {
                Component c = frameParent.getGlassPane ();
                if (c instanceof VmDndGlassPane)
                    glass = (VmDndGlassPane) c;
                else {
                    glass = new VmDndGlassPane ();
                    frameParent.setGlassPane  (glass);
                }
                glass.setVisible (true);
            }
            if (comp instanceof VmVolumeViewPanel)
                ((VmVolumeViewPanel)comp).addAt (dragbox, 0);
            else if (comp instanceof VmDiskViewPanel)
                ((VmDiskViewPanel)comp).addAt (dragbox, 0);

            comp.repaint ();
            // The move-drop cursor is set on both the container and the component that fired the
            // event.
            comp.setCursor (DragSource.DefaultMoveDrop);
            ev.getComponent ().setCursor (DragSource.DefaultMoveDrop);
        }

        if (dragStarted)    {
            // Every drag event after the start, including the one that started it, moves the drag
            // box to pointer plus offset.
            dragbox.setLocation (p1.x + offset.x, p1.y + offset.y);
            dragbox.repaint ();
            glass.repaint ();
        }
    }
    public void mouseMoved (MouseEvent e) {}

    /**
     * Drops references to the box, frame, panes, drag box and containers; the selection and saved
     * cursor are kept.
     */
    public void cleanup () {
    	box = null;
    	parentClass = null;
    	frameParent = null;
    	glass = null;
    	dragbox = null;
    	comp = null;
    	srctarget = null;
    	basePanel = null;
	
    }
}
