package vrts.ob.gui.core.integration;

import java.util.Iterator;
import java.util.Vector;

/**
 * The extensions (or their handlers) that serve one object, in order: the
 * creator's extension first, then the interface providers, the persistent
 * extensions and the master extension last.
 * <br>Every extension appears once in the interface list, with the interfaces
 * it is bound to (null when it is not bound); extensions added without an
 * interface are also kept, once, in the no-interface list. Null entries are skipped.
 */
public class ExtensionArray
{
	private Vector m_noInterface = new Vector();
	private Vector m_interfaceObjects = new Vector();
	private boolean m_hasMasterExtension = false;
	private Object m_masterExtension = null;

	public void addElement(Object extension)
	{
		if (extension == null)
			return;
		if (!m_noInterface.contains(extension))
			m_noInterface.addElement(extension);
		if (find(extension) == null)
			m_interfaceObjects.addElement(new InterfacesForExtension(extension));
	}

	/**
	 * Adds an extension for one interface of the object. When the extension is
	 * not interface-enabled it is recorded without an interface list.
	 */
	public void addElement(Object extension, Object guid, boolean interfaceEnabled)
	{
		if (extension == null)
			return;
		InterfacesForExtension entry = find(extension);
		if (entry == null) {
			entry = new InterfacesForExtension(extension);
			if (interfaceEnabled)
				entry.setInterfaces(new Vector());
			m_interfaceObjects.addElement(entry);
		}
		Vector interfaces = entry.getInterfaces();
		if (interfaceEnabled && interfaces != null && !interfaces.contains(guid))
			interfaces.addElement(guid);
	}

	public void addInterfaceObject(InterfacesForExtension entry)
	{
		if (entry != null && entry.getExtensionObject() != null)
			m_interfaceObjects.addElement(entry);
	}

	private InterfacesForExtension find(Object extension)
	{
		for (int i = 0; i < m_interfaceObjects.size(); i++) {
			InterfacesForExtension entry = (InterfacesForExtension)m_interfaceObjects.elementAt(i);
			if (entry.getExtensionObject() == extension)
				return entry;
		}
		return null;
	}

	/**
	 * Iterates the extensions added without an interface.
	 */
	public Iterator getNoInterfaceIterator()
	{
		return m_noInterface.iterator();
	}

	/**
	 * Iterates InterfacesForExtension entries, one per extension.
	 */
	public Iterator getInterfaceIterator()
	{
		return m_interfaceObjects.iterator();
	}

	public boolean isEmpty()
	{
		return m_noInterface.isEmpty() && m_interfaceObjects.isEmpty();
	}

	public boolean hasMasterExtension()
	{
		return m_hasMasterExtension;
	}

	public void setHasMasterExtension(boolean has)
	{
		m_hasMasterExtension = has;
	}

	public Object getMasterExtension()
	{
		return m_masterExtension;
	}

	public void setMasterExtension(Object extension)
	{
		m_masterExtension = extension;
	}
}
