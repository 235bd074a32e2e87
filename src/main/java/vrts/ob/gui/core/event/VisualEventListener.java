package vrts.ob.gui.core.event;

import java.util.EventListener;

/**
 * Implemented by objects added to the visual list.
 */
public interface VisualEventListener extends EventListener {

    /**
     * Called when a user selects an object.
     */
    public void objectSelected(OBGUIViewEvent e);

    /**
     * Called when a user double clicks an object.
     */
    public void objectDoubleClicked(OBGUIViewEvent e);

}
