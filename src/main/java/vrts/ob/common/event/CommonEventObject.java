package vrts.ob.common.event;

import java.util.EventObject;

/**
 * This is the common implementation of the event Object class.
 *
 */

public class CommonEventObject extends EventObject{
	/**
	 * EventDispatcher uses this type as the key for both the registered listeners and the handler.
	 */
	String m_type;

	/**
	 * @param source usually the source of the event.
	 * @param type identifies the type of the event Object.
	 *        usually the static variable in the listener class
	 */
	public CommonEventObject(Object source, String type){
		super(source);
		m_type = type;
        
	}

	public String getEventType(){
		return m_type;
	}

}
