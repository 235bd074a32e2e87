/*
 * One listener type covering the change, container, visual and refresh callbacks, so it can be
 * registered for all of them at once.
 */
package vrts.ob.gui.core.event;

import java.util.EventListener;

public interface OBGUIEventListener extends EventListener,ContainerEventListener,VisualEventListener,RefreshEventListener {
    public void objectChanged(OBGUIChangeEvent e);
}      // of OBGUIEventListener Interface
