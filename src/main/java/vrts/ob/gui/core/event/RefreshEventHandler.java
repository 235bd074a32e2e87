/*
 * Delivers refresh events: for a RefreshEventListener and an event of type REFRESH_VIEWS it calls
 * refresh, and it ignores every other listener or type.
 */
package vrts.ob.gui.core.event;

import java.util.EventListener;

public class RefreshEventHandler implements EventHandler {

   
    /**
     * @see OBGUIEvent
     */
    public void processEvent(EventListener listener, OBGUIEvent e) {
        if (! (listener instanceof RefreshEventListener)) {
            return;
        } // of if

        RefreshEventListener evtListener = (RefreshEventListener) listener;

        if (e.getType() == OBGUIEvent.REFRESH_VIEWS) {
            evtListener.refresh();
            return;
        } // of if

    }
}         // RefreshEventHandler
