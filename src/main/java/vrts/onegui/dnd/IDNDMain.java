package vrts.onegui.dnd;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Drag and drop with the mouse from one component (an IDragSource) to another (an IDropTarget).
 * The press that starts a drag is the first of getEvents(). A drag begins when the mouse moves
 * with the button down; the source then calls startDrag with what it gives. Releasing the
 * button over the target drops; the source is told at the end whether the target took it.
 */
public class IDNDMain extends MouseAdapter {

	/** Pixels the mouse must move with the button down before a drag begins. */
	private static final int DRAG_THRESHOLD = 5;

	private Component source;
	private Component target;
	private Vector events = new Vector();
	private Object transferObject = null;
	private boolean dragging = false;
	private boolean gestureDone = false;
	private boolean success = false;
	private Cursor oldCursor = null;

	public IDNDMain(Component source, Component target)
	{
		this.source = source;
		this.target = target;
		source.addMouseListener(this);
		source.addMouseMotionListener(this);
	}

	public Object getTransferObject() { return transferObject; }

	/** The mouse events of the current drag; the first is the press that began it. */
	public Vector getEvents() { return events; }

	public Component getSource() { return source; }

	public Component getTarget() { return target; }

	/** Called by the source with the objects it gives. */
	public void startDrag(Object obj)
	{
		transferObject = obj;
		dragging = true;
		oldCursor = source.getCursor();
		source.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	/** Called by the target: whether it took the objects. */
	public void dropSuccess(boolean b) { success = b; }

	public void mousePressed(MouseEvent e)
	{
		if (!SwingUtilities.isLeftMouseButton(e)) return;
		events.removeAllElements();
		events.addElement(e);
		dragging = false;
		gestureDone = false;
		transferObject = null;
	}

	public void mouseDragged(MouseEvent e)
	{
		if (events.isEmpty() || gestureDone) return;
		Point p = ((MouseEvent) events.elementAt(0)).getPoint();
		if (Math.abs(e.getX() - p.x) < DRAG_THRESHOLD && Math.abs(e.getY() - p.y) < DRAG_THRESHOLD) return;
		gestureDone = true;
		events.addElement(e);
		if (source instanceof IDragSource && source.isEnabled()) ((IDragSource) source).dragGestureRecognized(this);
	}

	public void mouseReleased(MouseEvent e)
	{
		if (!dragging) {
			events.removeAllElements();
			return;
		}
		dragging = false;
		source.setCursor(oldCursor);
		events.addElement(e);
		success = false;
		Point p = SwingUtilities.convertPoint(source, e.getPoint(), target);
		if (target.isShowing() && target.contains(p) && target instanceof IDropTarget) {
			((IDropTarget) target).onDrop(this);
		}
		if (source instanceof IDragSource) ((IDragSource) source).dragDropEnd(success);
		events.removeAllElements();
		transferObject = null;
	}
}
