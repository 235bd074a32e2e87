package vrts.vxvm.ce.gui.util;

import java.util.EventListener;

/**
 * The listener interface for receiving object selection changes.
 */
public interface VmObjectSelectionChangedListener extends EventListener {
    /**
     * Invoked when the object selection has changed.
     */
    public void selectionChanged(VmObjectSelectionChangedEvent ev);
}
