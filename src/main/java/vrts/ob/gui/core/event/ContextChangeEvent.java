package vrts.ob.gui.core.event;

/**
*  Events relating to changes in context validity
*/
 
public class ContextChangeEvent extends OBGUIEvent {
	
	public  final static int SINGLE = 0;
	public  final static int MULTIPLE = 1;
	/**
	 * Defaults to SINGLE. The constructors store any cardinality unchecked; only the EventHelper
	 * fire methods reject values other than SINGLE or MULTIPLE.
	 */
	private int m_cardinality = SINGLE;
	private Object m_context = null;
	/**
	 * Stays null unless the five-argument constructor is used.
	 */
	private OBGUIEvent m_parentEvent = null;

	/**
	 * ContextChangeEventHandler only dispatches types 16, 17 and 18.
	 */
	public ContextChangeEvent(Object source, int type, Object context, int cardinality) {
		super(source, type);
		m_context = context;
		m_cardinality = cardinality;
	}
	
	public ContextChangeEvent(Object source, int type, Object context, int cardinality, OBGUIEvent parentEvent) {
		super(source, type);
		m_context = context;
		m_cardinality = cardinality;
		m_parentEvent = parentEvent;
	}

	public Object getContext() {
		return m_context;
	}

	/**
	 * Returns SINGLE if the context object is null or a single object.
	 * Returns MULTIPLE if object is a collection of objects.
	 */
	public int getCardinality() {
		return m_cardinality;
	}
	
	/**
	 * Internal method to get the parent event.
	 * This is returned if the parent was the cause for this event.
	 */
	public OBGUIEvent _getParentEvent() {
		return m_parentEvent;
	}
}
