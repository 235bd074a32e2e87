package vrts.vxvm.ce.gui.objview;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;

import vrts.vxvm.ce.gui.util.VmObjectSelection;

public class VmMouseWatcher implements MouseListener {

    VxStorageBox box;
    VxBoxRepository repository;
    VmObjectSelection selection;

    public VmMouseWatcher(VxStorageBox box, VmObjectSelection selection) {
	this.box = box;
	// Clones are other boxes registered in the repository under the same id.
	repository = VxBoxRepository.getRepository();
	this.selection = selection;
    }

    public void mouseEntered(MouseEvent e) {
	/** NOOP **/
    }

    public void mouseExited(MouseEvent e) {
	/** NOOP **/
    }

    public void mouseClicked(MouseEvent event) {

	Enumeration matchingClones;
	VxStorageBox clone;
	boolean selected;

	// handle mult-click
	if(event.getClickCount() == 2) {

	    /**
	     *  Bring up a property sheet.
	     */
	    box.doPropertySheet();
	    // A double click opens the property sheet and stops. The first click of the pair has
	    // already run the selection path, and click counts above 2 fall through to it.
	    return;
	}

	// Ctrl with the left button toggles this box instead of replacing the selection.
	if (event.isControlDown() && ((event.getModifiers() & MouseEvent.BUTTON1_MASK) == MouseEvent.BUTTON1_MASK)) {

		if (selection.size() > 0 && !selection.getPropertyAt(0).getClass().equals(
			box.getProps().getClass())) {
			box.clearSelection();
		}

		if (box.isSelected())
	    		selection.removeSelection(box.getProps());
		else
	    		selection.addSelection(box.getProps());
	
		// get may return null when no clones are registered; the loop guards against that.
		matchingClones = repository.get(box.getProps().getId());
		selected = box.isSelected();
		while(matchingClones != null && matchingClones.hasMoreElements()) {
	    		clone = (VxStorageBox)matchingClones.nextElement();
	    		clone.setSelected(!selected);
		}
    } else {

		// These null checks cover only the plain-click path. The double-click and Ctrl paths use
		// box unchecked.
		if (box == null) return;
		if (box.getProps() == null) return;
		if (box.getProps().getId() == null) return;

		/**
		 *  Make sure nothing else is selected, then select myself.
		 */
		box.clearSelection();
		selection.addSelection(box.getProps());
	
		/**
		 *  Update the selection state of cloned objects.
		 */
		matchingClones = repository.get(box.getProps().getId());
		selected = box.isSelected();
		while(matchingClones != null && matchingClones.hasMoreElements()) {
	    		clone = (VxStorageBox)matchingClones.nextElement();
	    		clone.setSelected(!selected);
		}
    }
    }

    /**
     *  Handle mouse press. Right click means do a popup.
     */
    public void mousePressed(MouseEvent event) {

	// Both button 3 and the popup trigger must hold. Press and release are both checked because
	// platforms differ on which one is the trigger. A right click on a box that is already
	// selected keeps a multiple selection.
	if((event.getModifiers() & event.BUTTON3_MASK) == event.BUTTON3_MASK && event.isPopupTrigger()) {

	    /**
	     *  If I'm not selected, select myself.
	     */
	    if(!box.isSelected()) {
		box.clearSelection();
		selection.addSelection(box.getProps());
		box.setSelected(true);
	    }

	    /**
	     *  Pop up a menu.
	     */
	    box.doPopup(event);
	}
    }

    /**
     *  Handle mouse release. Right click means do a popup.
     */
    public void mouseReleased(MouseEvent event) {

		if((event.getModifiers() & event.BUTTON3_MASK) == event.BUTTON3_MASK &&
			event.isPopupTrigger()) {

	    	/**
	    	 *  If I'm not selected, select myself.
	    	 */
	    	if(!box.isSelected()) {
				box.clearSelection();
				selection.addSelection(box.getProps());
				box.setSelected(true);
	    	}

	    	/**
	    	 *  Pop up a menu.
	     	 */
	    	box.doPopup(event);
		}
    }

    /**
     *  Clean up any circular references. This is needed to make sure
     *  that we don't hang onto any circular references that will
     *  prevent the garbage collector from reclaiming memory.
     */
    public void cleanup() {
	// After cleanup, any further mouse event here would throw on the nulled fields.
	repository = null;
	selection = null;
	box = null;
    }
}
