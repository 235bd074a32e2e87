package vrts.onegui.dnd;

/**
 * A component whose objects can be dragged with the mouse to an IDropTarget.
 */
public interface IDragSource {

	/** The user began to drag: the source hands its objects over with main.startDrag. */
	public void dragGestureRecognized(IDNDMain main);

	/** The drag is over; success tells whether the target took the objects. */
	public void dragDropEnd(boolean success);
}
