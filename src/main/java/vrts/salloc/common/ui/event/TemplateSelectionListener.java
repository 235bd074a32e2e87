package vrts.salloc.common.ui.event;

import java.util.EventListener;

/**
 * The listener interface for receiving template selection events.
 */
public interface TemplateSelectionListener extends EventListener {

    /** Invoked when the template selection has changed. */
    void templateSelectionChanged (TemplateSelectionEvent e);
}
