/*
 * Routes selection and double-click events to VisualEventListener callbacks, and ignores other
 * listeners and event types.
 */
package vrts.ob.gui.core.event;

import java.util.EventListener;

public class VisualEventHandler implements EventHandler {

   
    /**
     * @see OBGUIEvent
     */
    public void processEvent(EventListener listener, OBGUIEvent e) {
        if (! (listener instanceof VisualEventListener)) {
            return;
        } // of if

        VisualEventListener evtListener = (VisualEventListener) listener;

        // Events of these two types must be OBGUIViewEvent instances, because the cast throws
        // ClassCastException for any other subclass.
        if (e.getType() == OBGUIEvent.OBJECT_SELECTED) {
            evtListener.objectSelected((OBGUIViewEvent) e);
            return;
        } // of if

        if (e.getType() == OBGUIEvent.OBJECT_DBL_CLICKED) {
            evtListener.objectDoubleClicked((OBGUIViewEvent) e);
            return;
        } // of if

    }
}         // VisualEventHandler
