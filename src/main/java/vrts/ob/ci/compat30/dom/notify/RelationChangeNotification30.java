/*
 * Converts a relation change between the 3.0 PropertySet form and the inherited id list.
 * unmarshall reads the "IdList" property into that list, and marshall writes the list back as one
 * property. Any failure in either direction is rethrown as DataMarshallException.
 */
package vrts.ob.ci.compat30.dom.notify;

import java.util.Vector;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.RelationChangeNotification;
import vrts.ob.ci.io.DataMarshallException;

/**
 * Child or parent relation change of the 3.0 protocol; Data = {IdList (11[]): the related ids now in force}.
 */
public class RelationChangeNotification30 extends RelationChangeNotification implements NewDOMSerializable
{
	public RelationChangeNotification30(ChangeNotification notification, Database database)
	{
		super(notification, database);
	}

	public void unmarshall(PropertySet p) throws DataMarshallException
	{
		try
		{
			// The value must be a Vector; any other class throws ClassCastException, and the catch
			// below turns it into DataMarshallException.
			setIdList((Vector)p.getProperty("IdList").getValue());
		}
		catch (Exception e)
		{
			// Only the text of the cause is kept in the message, so callers lose its stack trace.
			throw new DataMarshallException("Exception while un-marshalling RelationChangeNotification30: " + e);
		}
	}

	public void marshall(PropertySet p) throws DataMarshallException
	{
		try
		{
			// The type 11 here agrees with the IdList type given in the class comment, so
			// unmarshall can read back what marshall wrote.
			p.insert(new Property(11, 0L, "IdList", getIdList()));
		}
		catch (Exception e)
		{
			throw new DataMarshallException("Exception while marshalling RelationChangeNotification30: " + e);
		}
	}

	public int getMessageType()
	{
		return 11;
	}
}
