package vrts.ob.gui.core.event;

import java.util.EventListener;

/**
 * Handler the Context Change Events referred to by the 
 * ContextChangeListener
 */
 
public class ContextChangeEventHandler implements EventHandler {

	/**
	 * Skips other listener types and any type outside 16 to 18. The casts assume those types are
	 * only raised on a ContextChangeEvent.
	 */
	public void processEvent(EventListener listener, OBGUIEvent evt) {
		if( ! (listener instanceof ContextChangeListener)) 
			return;
		
		ContextChangeListener cListener = (ContextChangeListener)listener;
		
		// 16: initial, 17: selection, 18: current context changed
		if( evt.getType() == 16) 
			cListener.initialContextChanged((ContextChangeEvent)evt);
		else if( evt.getType() == 17) 
			cListener.selectionContextChanged((ContextChangeEvent)evt);
		else if( evt.getType() == 18) 
			cListener.currentContextChanged((ContextChangeEvent)evt);
	}
}
