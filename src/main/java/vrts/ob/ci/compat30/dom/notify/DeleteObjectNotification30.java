package vrts.ob.ci.compat30.dom.notify;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.notify.ChangeNotification;

/**
 * Delete notification of the 3.0 protocol. The object id of the change
 * notification says all; Data carries nothing more.
 */
public class DeleteObjectNotification30 implements NewDOMSerializable
{
	public DeleteObjectNotification30(ChangeNotification notification, Database database)
	{
	}

	public void unmarshall(PropertySet p)
	{
	}

	public void marshall(PropertySet p)
	{
	}

	public int getMessageType()
	{
		return 11;
	}
}
