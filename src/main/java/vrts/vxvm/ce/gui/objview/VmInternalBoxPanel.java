package vrts.vxvm.ce.gui.objview;

import java.awt.Component;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JPanel;

import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VUpdateLock;

/**
 *  Base class for panels that contain boxes. This takes care of stuff
 *  that every internal box panel needs.
 */
public abstract class VmInternalBoxPanel extends JPanel implements ComponentListener, VCleanup {


    /**
     *  Keep track of the number of child components.
     */
    protected int children_count = 0;

    /**
     *  Create a BoxPanel.
     */
    public VmInternalBoxPanel() {
		super();
		// The panel listens to its own resize and show events so it can invalidate and repaint
		// itself.
		addComponentListener(this);
    }

    /**
     *  Get the number of child components.
     */
    public int getChildrenCount() {
		// Only addAt, add(Component), remove and removeAll keep this count. Other Container add
		// overloads bypass it, and subclasses loop up to it.
		return(children_count);
    }

    /**
     *  Add a component at some index.
     */
    public void addAt(Component comp, int index) {

		/**
		 *  Allow only one thread at a time to modify my contents.
		 */
		synchronized(getTreeLock()) {
	
	    	// sync with other external resizing threads
	    	synchronized(VUpdateLock.getVUpdateLock()) {
				// Locks are always taken tree lock first, then the update lock. Keeping that order
				// everywhere avoids deadlock with resizing threads.
				addImpl(comp, null, index);
				children_count++;
				// The count is raised before measure because subclasses measure over
				// children_count.
				measure();
				invalidate();
			}
		}
    }

    /**
     *  Add a component
     */
    public Component add(Component comp) {

		/**
		 *  Allow only one thread at a time to modify my contents.
		 */
		synchronized(getTreeLock()) {

	    	synchronized(VUpdateLock.getVUpdateLock()) {

				super.add(comp);
				children_count++;
				measure();
				invalidate();
			}

			return(comp);
		}
    }

    /**
     *  Remove a component
     */
    public void remove(Component comp) {

        /**
         *  Allow only one thread at a time to modify my contents.
         */
        synchronized(getTreeLock()) {

            // sync with other external resizing threads
            synchronized(VUpdateLock.getVUpdateLock()) {

		// A null component returns without changing the count.
		if(comp == null)
			return;

        	super.remove(comp);
				children_count--;
				measure();
				invalidate();
				// Unlike adding, removing lays the panel out at once.
				doLayout();
			}
		}
	}

    /**
        *  Measure the contents and resize this panel to fit them.
        */
    public abstract void measure();

    /**
        *  Remove all components.
        */
    public void removeAll() {
		// Resets the count without taking the locks or remeasuring.
		super.removeAll();
		children_count = 0;
    }

    /**
     *  Handle a component resize.
     */
    public void componentResized(ComponentEvent event) {
                 invalidate();
		repaint();
    }

    /**
     *  Handle a component shown.
     */
    public void componentShown(ComponentEvent event) {
                 invalidate();
		repaint();
    }

    /**
     *  Handle a component hidden.
     */
    public void componentHidden(ComponentEvent event) {
	/** NOOP **/
    }
    /**
     *  Handle a component move.
     */
    public void componentMoved(ComponentEvent event) {
	/** NOOP **/
    }
}
