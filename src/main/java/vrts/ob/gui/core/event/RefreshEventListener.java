package vrts.ob.gui.core.event;

import java.util.EventListener;

/**
 * Implemented by objects added to the refresh list.
 */
public interface RefreshEventListener extends EventListener {
     
    /**
     * @see OBGUIEvent
     *
     * Interface to be implemented by refresh event listeners.
     */
    public void refresh();

}                          // of RefreshEventListener
