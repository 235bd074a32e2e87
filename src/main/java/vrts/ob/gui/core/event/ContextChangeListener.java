/*
 * Receives context changes from ContextChangeEventHandler, one method per event type: 16, 17 or
 * 18.
 */
package vrts.ob.gui.core.event;

/**
 *  Listener for context valid changes.
 */
public interface ContextChangeListener extends java.util.EventListener {
    
	public void initialContextChanged(ContextChangeEvent ev);
	public void selectionContextChanged(ContextChangeEvent ev);
	public void currentContextChanged(ContextChangeEvent ev);
}
