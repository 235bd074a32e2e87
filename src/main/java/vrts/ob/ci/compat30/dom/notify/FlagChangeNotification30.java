/*
 * Reads and writes the old and new flag values of an object as Uint32 properties, plus the object
 * itself when present, through the base class's accessors. Failures are wrapped in
 * DataMarshallException.
 */
package vrts.ob.ci.compat30.dom.notify;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.FlagChangeNotification;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.Uint32;

/**
 * Flag change of the 3.0 protocol; Data = {OldFlags (3), NewFlags (3), Object (12, optional)}.
 */
public class FlagChangeNotification30 extends FlagChangeNotification implements NewDOMSerializable
{
	public FlagChangeNotification30(ChangeNotification notification, Database database)
	{
		super(notification, database);
	}

	public void unmarshall(PropertySet p) throws DataMarshallException
	{
		try
		{
			// OldFlags and NewFlags are both required; a missing one fails and is reported as
			// DataMarshallException.
			setOldFlags(((Uint32)p.getProperty("OldFlags").getValue()).longValue());
			setNewFlags(((Uint32)p.getProperty("NewFlags").getValue()).longValue());
			Property object = p.getProperty("Object");
			// Object is optional, and its absence leaves the data object null instead of failing.
			setDataObject((object == null) ? null : object.getValue());
		}
		catch (Exception e)
		{
			throw new DataMarshallException("Exception while un-marshalling FlagChangeNotification30: " + e);
		}
	}

	public void marshall(PropertySet p) throws DataMarshallException
	{
		try
		{
			// Flags go out as Uint32 type 3 properties, the same form unmarshall reads.
			p.insert(new Property(3, 0L, "OldFlags", new Uint32(getOldFlags())));
			p.insert(new Property(3, 0L, "NewFlags", new Uint32(getNewFlags())));
			p.insert("Object", getDataObject(), 0L);
		}
		catch (Exception e)
		{
			throw new DataMarshallException("Exception while marshalling FlagChangeNotification30: " + e);
		}
	}

	public int getMessageType()
	{
		return 11;
	}
}
