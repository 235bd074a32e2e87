package vrts.salloc.common.ui.event;

import java.util.EventListener;

/**
 * The listener interface for receiving capability selection events.
 */
public interface CapabilitySelectionListener extends EventListener {

    /** Invoked when the capability selection has changed. */
    void selectionChanged (CapabilitySelectionEvent e);
}
