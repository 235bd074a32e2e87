/*
 * Treats the whole data property set as the changed properties: unmarshall passes it to the base
 * class unfiltered and marshall merges it back into the outgoing set. Failures are wrapped in
 * DataMarshallException.
 */
package vrts.ob.ci.compat30.dom.notify;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.ChangeObjectNotification;
import vrts.ob.ci.io.DataMarshallException;

/**
 * Data change notification of the 3.0 protocol; Data = the changed properties.
 */
public class ChangeObjectNotification30 extends ChangeObjectNotification implements NewDOMSerializable
{
	public ChangeObjectNotification30(ChangeNotification notification, Database database)
	{
		super(notification, database);
	}

	public void unmarshall(PropertySet p) throws DataMarshallException
	{
		try
		{
			// Every property of the received set counts as a change; nothing is picked out by
			// name.
			setPropertySet(p);
		}
		catch (Exception e)
		{
			throw new DataMarshallException("Exception while un-marshalling ChangeObjectNotification30: " + e);
		}
	}

	public void marshall(PropertySet p) throws DataMarshallException
	{
		try
		{
			// Merges the changed properties into the outgoing set instead of nesting them under
			// one name.
			p.merge(getPropertySet());
		}
		catch (Exception e)
		{
			throw new DataMarshallException("Exception while marshalling ChangeObjectNotification30: " + e);
		}
	}

	public int getMessageType()
	{
		// Same message number as the other notification classes shown here.
		return 11;
	}
}
