/*
 * Carries the added object as the single Object property of the notification data, reading it into
 * and writing it from the base class's data object. Failures are wrapped in DataMarshallException.
 */
package vrts.ob.ci.compat30.dom.notify;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.notify.AddObjectNotification;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.io.DataMarshallException;

/**
 * Add notification of the 3.0 protocol; Data = {Object (12 object, 13 provider or 15 type object)}.
 */
public class AddObjectNotification30 extends AddObjectNotification implements NewDOMSerializable
{
	public AddObjectNotification30(ChangeNotification notification, Database database)
	{
		super(notification, database);
	}

	public void unmarshall(PropertySet p) throws DataMarshallException
	{
		try
		{
			// A missing Object property fails here and is reported as DataMarshallException.
			setDataObject(p.getProperty("Object").getValue());
		}
		catch (Exception e)
		{
			throw new DataMarshallException("Exception while un-marshalling AddObjectNotification30: " + e);
		}
	}

	public void marshall(PropertySet p) throws DataMarshallException
	{
		try
		{
			p.insert("Object", getDataObject(), 0L);
		}
		catch (Exception e)
		{
			throw new DataMarshallException("Exception while marshalling AddObjectNotification30: " + e);
		}
	}

	public int getMessageType()
	{
		// Eleventh place in ISISPlugin's message list; each notification class shown returns this
		// same number.
		return 11;
	}
}
