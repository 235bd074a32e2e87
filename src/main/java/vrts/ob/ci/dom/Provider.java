package vrts.ob.ci.dom;

import vrts.ob.ci.lang.dom.VxObjID;

/**
 * A provider of the host: it owns interfaces of objects and runs their operations.
 * It may name the client extension (ExtensionId) and message catalog that go with it.
 */
public abstract class Provider
{
	private VxObjID m_id;
	private String m_name;
	private String m_extensionId;
	private String m_messageCatalogId;
	private IContainer m_parentContainer;

	public Provider()
	{
	}

	public Provider(IContainer owner)
	{
		m_parentContainer = owner;
	}

	public VxObjID getId()
	{
		return m_id;
	}

	public void setId(VxObjID id)
	{
		m_id = id;
	}

	public String getName()
	{
		return m_name;
	}

	public void setName(String name)
	{
		m_name = name;
	}

	public String getExtensionId()
	{
		return m_extensionId;
	}

	public void setExtensionId(String extensionId)
	{
		m_extensionId = extensionId;
	}

	public String getMessageCatalogId()
	{
		return m_messageCatalogId;
	}

	public void setMessageCatalogId(String messageCatalogId)
	{
		m_messageCatalogId = messageCatalogId;
	}

	public IContainer getParentContainer()
	{
		return m_parentContainer;
	}

	public void setParentContainer(IContainer parentContainer)
	{
		m_parentContainer = parentContainer;
	}

	/**
	 * The state of the container the provider belongs to (online, offline...).
	 */
	public long getState()
	{
		return (m_parentContainer == null) ? 0 : m_parentContainer.getState();
	}

	public abstract PropertySet getProperties();

	public Property getProperty(String name)
	{
		return getProperties().getProperty(name);
	}
}
