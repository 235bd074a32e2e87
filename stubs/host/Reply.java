/*
 * Stands in for the management server (the host) that the console connects to.
 * A property set that the host fills and sends: put() stores or replaces a value without the
 * client-side checks, so arrays of objects (types 12, 13, 15) can be sent as their property sets.
 */
package host;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;

public class Reply extends PropertySet
{
	public Reply put(int type, String key, Object value)
	{
		m_properties.put(key, new Property(type, 0L, key, value));
		return this;
	}
}
