/*
 * Converts the ISISOperation held by the base request to and from a flat property set: Major and
 * Minor as Uint32 values followed by every named value of the operation, and back again. Any
 * failure, including a missing property or a wrong type, is wrapped in DataMarshallException with
 * the cause's text.
 */
package vrts.ob.ci.compat30.dom;

import java.util.Enumeration;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.OperationRequest;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.Uint32;

/**
 * Operation request of the 3.0 protocol (message 7). Its properties are
 * Major (3) and Minor (3), the operation numbers, and each value the caller set
 * on the ISISOperation under its own name: ObjectId (11), InterfaceId (9),
 * InputPropertySet (10), OperationFlag (3), ClientId (3).
 */
public class OperationRequest30 extends OperationRequest implements NewDOMSerializable
{
	public int getMessageType()
	{
		return 7;
	}

	public void marshall(PropertySet ps) throws DataMarshallException
	{
		try
		{
			// The cast requires the operation to be an ISISOperation; any other kind fails here
			// and is reported as a marshall failure.
			ISISOperation operation = (ISISOperation)getOperation();
			ps.insert(new Property(3, 0L, "Major", new Uint32(operation.getMajor())));
			ps.insert(new Property(3, 0L, "Minor", new Uint32(operation.getMinor())));
			for (Enumeration e = operation.getOperationValueNames(); e.hasMoreElements();)
			{
				String name = (String)e.nextElement();
				// Values go out under the names the caller gave them, in Hashtable order rather
				// than in the order they were set.
				ps.insert(name, operation.getOperationValue(name), 0L);
			}
		}
		catch (Exception e)
		{
			throw new DataMarshallException("Failed to marshall operation request: " + e);
		}
	}

	public void unmarshall(PropertySet ps) throws DataMarshallException
	{
		try
		{
			// A missing Major or Minor fails here and surfaces as DataMarshallException.
			ISISOperation operation = new ISISOperation(
				((Uint32)ps.getProperty("Major").getValue()).intValue(),
				((Uint32)ps.getProperty("Minor").getValue()).intValue());
			for (Enumeration e = ps.getProperties().elements(); e.hasMoreElements();)
			{
				Property property = (Property)e.nextElement();
				// Major and Minor become the constructor arguments and Message is skipped, so
				// every other property comes back as an operation value under its own name.
				if (!property.getKey().equals("Major") && !property.getKey().equals("Minor") && !property.getKey().equals("Message"))
					operation.setOperationValue(property.getKey(), property.getValue());
			}
			setOperation(operation);
		}
		catch (Exception e)
		{
			throw new DataMarshallException("Failed to un-marshall operation request: " + e);
		}
	}
}
