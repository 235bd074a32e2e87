/*
 * Carries the list of a provider's interfaces as InterfaceList, a vector of property sets with one
 * set per ProviderInterface. unmarshall turns each set into a ProviderInterface and marshall turns
 * each back into a set, keeping the list order both ways. Failures are wrapped in
 * DataMarshallException.
 */
package vrts.ob.ci.compat30.dom.notify;

import java.util.Vector;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.ProviderInterface;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.InterfaceChangeNotification;
import vrts.ob.ci.io.DataMarshallException;

/**
 * Interface change of the 3.0 protocol; Data = {InterfaceList (10[] of {Interface (9), Provider (11)})}.
 */
public class InterfaceChangeNotification30 extends InterfaceChangeNotification implements NewDOMSerializable
{
	public InterfaceChangeNotification30(ChangeNotification notification, Database database)
	{
		super(notification, database);
	}

	public void unmarshall(PropertySet p) throws DataMarshallException
	{
		try
		{
			// A missing InterfaceList or an element that is not a PropertySet fails and is
			// reported as DataMarshallException.
			Vector sets = (Vector)p.getProperty("InterfaceList").getValue();
			// Sized to the incoming count; an empty list yields an empty interface list, not an
			// error.
			Vector interfaces = new Vector(sets.size());
			for (int i = 0; i < sets.size(); i++)
			{
				ProviderInterface pi = new ProviderInterface();
				// Each ProviderInterface decodes its own set, so the fields inside one entry are
				// handled by that class.
				pi.unmarshall((PropertySet)sets.elementAt(i));
				interfaces.addElement(pi);
			}
			setInterfaceList(interfaces);
		}
		catch (Exception e)
		{
			throw new DataMarshallException("Exception while un-marshalling InterfaceChangeNotification30: " + e);
		}
	}

	public void marshall(PropertySet p) throws DataMarshallException
	{
		try
		{
			Vector interfaces = getInterfaceList();
			Vector sets = new Vector(interfaces.size());
			for (int i = 0; i < interfaces.size(); i++)
			{
				// A fresh set for each interface keeps the entries apart.
				PropertySet set = new PropertySet();
				((ProviderInterface)interfaces.elementAt(i)).marshall(set);
				sets.addElement(set);
			}
			// Type 10 for the list, the form unmarshall expects under the same name.
			p.insert(new Property(10, 0L, "InterfaceList", sets));
		}
		catch (Exception e)
		{
			throw new DataMarshallException("Exception while marshalling InterfaceChangeNotification30: " + e);
		}
	}

	public int getMessageType()
	{
		return 11;
	}
}
