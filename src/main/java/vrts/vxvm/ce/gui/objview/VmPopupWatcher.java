package vrts.vxvm.ce.gui.objview;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class VmPopupWatcher implements MouseListener {

    VmDoPopup popup;

    public VmPopupWatcher(VmDoPopup popup) {
	// popup must not be null, because the handlers call it without a check.
	this.popup = popup;
    }

    /**
     *  Handle mouse press. Right click means do a popup.
     */
    public void mousePressed(MouseEvent event) {

	// Checked on both press and release because platforms differ on which one is the popup
	// trigger. A trigger from any button other than button 3 is ignored.
	if((event.getModifiers() & event.BUTTON3_MASK) == event.BUTTON3_MASK && event.isPopupTrigger()) {
	    popup.doPopup(event);
	}
    }

    /**
     *  Handle mouse release. Right click means do a popup.
     */
    public void mouseReleased(MouseEvent event) {

		if((event.getModifiers() & event.BUTTON3_MASK) == event.BUTTON3_MASK &&
			event.isPopupTrigger()) {
	    	popup.doPopup(event);
		}
    }

    /**
     *  Handle mouse exit. Not needed.
     */
    public void mouseExited(MouseEvent event) {
	/** NOOP **/
    }

    /**
     *  Handle mouse enter. Not needed.
     */
    public void mouseEntered(MouseEvent event) {
	/** NOOP **/
    }

    /**
     *  Handle mouse clicked. Not needed.
     */
    public void mouseClicked(MouseEvent event) {
	/** NOOP **/
    }
}
