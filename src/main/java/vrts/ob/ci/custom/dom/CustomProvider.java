package vrts.ob.ci.custom.dom;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.Provider;

/**
 * A provider of a client-local (custom) database, such as its system provider.
 */
public class CustomProvider extends Provider
{
	private PropertySet m_properties = new PropertySet();

	public CustomProvider(CustomDatabase owner)
	{
		super(owner);
	}

	public PropertySet getProperties()
	{
		return m_properties;
	}
}
