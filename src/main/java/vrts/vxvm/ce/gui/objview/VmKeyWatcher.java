package vrts.vxvm.ce.gui.objview;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import vrts.onegui.vm.util.VUpdateLock;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.util.Bug;
import vrts.vxvm.ce.gui.util.VmObjectSelection;

public class VmKeyWatcher implements KeyListener {

    private VmObjectSelection selection;
    // may be a subdisk, plex, etc
    private VxStorageBox box;
    // The scroller object. Find it the first time around.
    private VScrollPane scroller = null;


    /**
     * This watcher gets its own fresh selection, separate from any selection held elsewhere.
     */
    public VmKeyWatcher(VxStorageBox box) {
		this.box = box;

		// If the caller does not give us a selection object,
		// we create a new one for us locally.
		selection = new VmObjectSelection();
    }

    public VmKeyWatcher(VxStorageBox box, VmObjectSelection selection) {
		this.box = box;
		this.selection = selection;
    }

    public void keyReleased(KeyEvent e) {
	/** NOOP **/
    }

    public void keyTyped(KeyEvent e) {
	/** NOOP **/
    }

    public void keyPressed(KeyEvent keyEvent) {

		/**
		 *  Allow only one thread at a time to modify my contents.
		 */
		synchronized(box.getTreeLock()) {
	
	    	// sync with other external resizing threads
	    	synchronized(VUpdateLock.getVUpdateLock()) {
	
				// If we don't have a scroller, go get one.
				if(scroller == null) {
		
			    	// The scroll pane is found once by walking up the parents and is then cached.
			    	// Until one is found, the walk repeats on every key press and keys are
			    	// ignored.
			    	Component comp = box;
			    	while(comp != null && !(comp instanceof VScrollPane)) {
						comp = comp.getParent();
			    	}
			    	if(comp instanceof VScrollPane) {
						scroller = (VScrollPane)comp;
			    	}
				}
		
				// Didn't find one, so just return.
				if(scroller == null) {
					return;
				}
		
				int keyCode = keyEvent.getKeyCode();
		
				// These hold the scroll values before and after the move. They stay equal at a
				// scroll edge and stay 0 for keys other than arrows.
				int loc1 = 0;
				int loc2 = 0;
		
				if(keyCode == KeyEvent.VK_DOWN) {
					loc1 = scroller.getVerticalScrollBar().getValue();
					scroller.scrollDown();
					loc2 = scroller.getVerticalScrollBar().getValue();
				}
				else if(keyCode == KeyEvent.VK_UP) {
					loc1 = scroller.getVerticalScrollBar().getValue();
					scroller.scrollUp();
					loc2 = scroller.getVerticalScrollBar().getValue();
				}
				else if(keyCode == KeyEvent.VK_LEFT) {
					loc1 = scroller.getHorizontalScrollBar().getValue();
					scroller.scrollLeft();
					loc2 = scroller.getHorizontalScrollBar().getValue();
				}
				else if(keyCode == KeyEvent.VK_RIGHT) {
					loc1 = scroller.getHorizontalScrollBar().getValue();
					scroller.scrollRight();
					loc2 = scroller.getHorizontalScrollBar().getValue();
				}
				else if(keyCode == KeyEvent.VK_SPACE) {
			
						if (keyEvent.isControlDown()) {
							if (Bug.DEBUGCJT) Bug.cjt("KeyWatcher: control is down, set selection");
							
							// Ctrl+Space toggles this box in or out of the selection. If the
							// selection already holds a different property class, the box
							// selection is cleared first so types are not mixed.
							if (selection.size() > 0 && !selection.getPropertyAt(0).getClass().equals(
							    box.getProps().getClass() )) {
									box.clearSelection();
							}
		    			if (box.isSelected()) {
				    			selection.removeSelection(box.getProps());
				    			box.setSelected(false);
		    			}
		    			else {
			    				selection.addSelection(box.getProps());
			    				box.setSelected(true);
		    			}
		    			
				}
				else {
		   			// Plain Space makes this box the only selection.
		   			box.clearSelection();
		   			selection.clearSelection();
		    			selection.addSelection(box.getProps());
		    			box.setSelected(true);
				}
				}
				else if(keyCode == KeyEvent.VK_ENTER) {
						box.doPropertySheet();
				}
		
				// Don't forget to adjust the disk record line if we scrolled.
				if(box instanceof VmDiskRegionBox) {
					// The region box is told only when an arrow key actually moved a scroll bar.
					if(loc1 != loc2) {
						((VmDiskRegionBox)box).notifyDndWatcher(keyCode);
					}
				}
			}
		}
    }
    /**
     *  Clean up any circular references. This is needed to make sure
     *  that we don't hang onto any circular references that will
     *  prevent the garbage collector from reclaiming memory.
     */
    public void cleanup() {
        // After cleanup this watcher must get no more key events, since keyPressed uses box
        // without a check.
        selection = null;
		box = null;
		scroller = null;
    }
}
