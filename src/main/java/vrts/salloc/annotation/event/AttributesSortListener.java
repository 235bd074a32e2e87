package vrts.salloc.annotation.event;

import java.util.EventListener;

/**
 * EventListener for Sorting attribute values
 *  
 */
public interface AttributesSortListener extends EventListener {

	/**
	 * Invoked whenever the sort order of attribute is changed in the model
	 *
	 * @param ev 
	 */
	public void sortOrderChanged(AttributesSortEvent ev);
}
