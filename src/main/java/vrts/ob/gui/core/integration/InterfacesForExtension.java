package vrts.ob.gui.core.integration;

import java.util.Vector;

/**
 * An extension (or one of its handlers) together with the interfaces (GUID)
 * it is bound to for the current object. A null list means the extension is
 * not interface-bound and is called with the plain forms.
 */
public class InterfacesForExtension
{
	private Object m_extension;
	private Vector m_interfaces = null;

	public InterfacesForExtension(Object extension)
	{
		m_extension = extension;
	}

	public Object getExtensionObject()
	{
		return m_extension;
	}

	public Vector getInterfaces()
	{
		return m_interfaces;
	}

	public void setInterfaces(Vector interfaces)
	{
		m_interfaces = interfaces;
	}
}
