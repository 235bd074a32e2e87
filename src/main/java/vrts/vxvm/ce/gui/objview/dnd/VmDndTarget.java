package vrts.vxvm.ce.gui.objview.dnd;

/**
 * The watcher calls processDrop after the glass pane is hidden and emptied. The dropped object is
 * read from VmClipContainer.
 */
public interface VmDndTarget {
	void processDrop ();	//developer drop impl goes here.
}
