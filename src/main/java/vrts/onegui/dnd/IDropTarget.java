package vrts.onegui.dnd;

/**
 * A component that takes objects dragged from an IDragSource.
 */
public interface IDropTarget {

	/** Objects were dropped here; the target answers with main.dropSuccess. */
	public void onDrop(IDNDMain main);
}
