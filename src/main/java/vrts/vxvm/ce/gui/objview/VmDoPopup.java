package vrts.vxvm.ce.gui.objview;

import java.awt.event.MouseEvent;

/**
 * Implemented by the panels and boxes that show a popup menu when
 * VmPopupWatcher sees the popup trigger.
 */
public interface VmDoPopup {

    public void doPopup(MouseEvent e);
}
