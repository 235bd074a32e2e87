package vrts.vxvm.ce.gui.wizards.multivol;

import java.util.EventObject;

public class MultiVolWizardEvent extends EventObject
{

	private MultiVolEventType	eventType		= null;
	protected Object			affectedObject	= null;

	/**
	 * Creates a new MultiVolWizardEvent of the given event type.
	 *
	 * @param source the Object on which the Event initially occurred.
	 * @param eventType The EventType of this Event. Used to identify an Event.
	 */
	public MultiVolWizardEvent(	Object source,
								MultiVolEventType eventType)
	{
		// EventObject rejects a null source with IllegalArgumentException.
		super(source);
		this.eventType = eventType;
	}

	public MultiVolWizardEvent(	Object source,
								MultiVolEventType eventType,
								Object affectedObject)
	{
		// Without the third argument, getAffectedObject() returns null.
		this(source, eventType);
		this.affectedObject = affectedObject;
	}

	/**
	 * Returns the event's eventType as a MultiVolEventType.
	 *
	 * @return the eventType as MultiVolEventType.
	 */
	public final MultiVolEventType	getEventType()
	{
		return eventType;
	}

	/**
	 * Returns the object that was affected when this event occurred.
	 */
	public Object	getAffectedObject()
	{
		return affectedObject;
	}
}
