/*
 * Forwards nearly every IData call to a delegated object, but keeps its own base container and its
 * own lists of child and parent ids. setDelegated must run before any forwarding method is called,
 * because the delegate starts out null. The id lists start empty and change only through the add,
 * remove and break methods. isA is the one query that goes to the custom database instead of the
 * delegate.
 */
package vrts.ob.ci.custom.dom;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IOperation;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;

/**
 * A symbolic link: an object of a custom database (its base container, base type
 * VRTS_Delegator) that stands for an object of another container. Identity, type,
 * properties, interfaces and operations are the linked object's, and so is the
 * parent container; the parents and children inside the custom database are the
 * link's own.
 */
public class SLNode implements IData
{
	/**
	 * isA casts this field to CustomDatabase, so any container passed to setBaseContainer must be
	 * one.
	 */
	private IContainer m_baseContainer;
	/**
	 * This is null until setDelegated runs; every forwarding method dereferences it.
	 */
	private IData m_delegated;
	/**
	 * Vector locks each single call on its own. The add and remove methods also lock this object,
	 * so the check-then-add step cannot interleave with another one.
	 */
	private Vector m_childIds = new Vector();
	private Vector m_parentIds = new Vector();

	public SLNode(CustomDatabase baseContainer)
	{
		m_baseContainer = baseContainer;
	}

	public void setDelegated(IData delegated)
	{
		m_delegated = delegated;
	}

	public String getBaseType()
	{
		return CustomDatabase.DELEGATOR_TYPE_NAME;
	}

	public IContainer getBaseContainer()
	{
		return m_baseContainer;
	}

	public void setBaseContainer(IContainer baseContainer)
	{
		m_baseContainer = baseContainer;
	}

	/**
	 * Returns the list itself, not a copy, so changes made by the caller alter the link's
	 * relations.
	 */
	protected Vector getChildIdList()
	{
		return m_childIds;
	}

	protected Vector getParentIdList()
	{
		return m_parentIds;
	}

	/**
	 * Clears only the link's own ids; the relations of the delegate are left as they are.
	 */
	public void breakChildRelationship()
	{
		m_childIds.removeAllElements();
	}

	public void breakParentRelationship()
	{
		m_parentIds.removeAllElements();
	}

	public VxObjID getId()
	{
		return m_delegated.getId();
	}

	public String getType()
	{
		return m_delegated.getType();
	}

	public boolean isA(String typeName)
	{
		// The link itself is passed, not the delegate, so the custom database decides the type
		// test.
		return ((CustomDatabase)m_baseContainer).objectIsA(this, typeName);
	}

	public long getFlags()
	{
		return m_delegated.getFlags();
	}

	public IContainer getParentContainer()
	{
		// This is the delegate's container, not m_baseContainer.
		return m_delegated.getParentContainer();
	}

	public Provider getCreatorProvider()
	{
		return m_delegated.getCreatorProvider();
	}

	public Provider getProviderForInterface(GUID interfaceId)
	{
		return m_delegated.getProviderForInterface(interfaceId);
	}

	public Property getProperty(String key)
	{
		return m_delegated.getProperty(key);
	}

	public PropertySet getProperties()
	{
		return m_delegated.getProperties();
	}

	public Vector getPropertyNames()
	{
		return m_delegated.getPropertyNames();
	}

	public void setProperty(Property property) throws XError
	{
		m_delegated.setProperty(property);
	}

	public void setProperties(PropertySet properties) throws XError
	{
		m_delegated.setProperties(properties);
	}

	/**
	 * Returns the delegate's children. The ids in m_childIds can be reached only through
	 * getChildIdList.
	 */
	public Vector getChildren(String type) throws XError
	{
		return m_delegated.getChildren(type);
	}

	public Vector getParents(String type) throws XError
	{
		return m_delegated.getParents(type);
	}

	public synchronized void addChild(VxObjID id)
	{
		// Contains uses equals, so adding an id equal to one already present leaves a single
		// entry.
		if (!m_childIds.contains(id))
			m_childIds.addElement(id);
	}

	public synchronized void removeChild(VxObjID id)
	{
		// Removing an id that is absent does nothing.
		m_childIds.removeElement(id);
	}

	public synchronized void addParent(VxObjID id)
	{
		if (!m_parentIds.contains(id))
			m_parentIds.addElement(id);
	}

	public synchronized void removeParent(VxObjID id)
	{
		m_parentIds.removeElement(id);
	}

	public Vector getContainedTypes()
	{
		return m_delegated.getContainedTypes();
	}

	public Vector getInterfaces()
	{
		return m_delegated.getInterfaces();
	}

	public Vector queryInterfaces()
	{
		return m_delegated.queryInterfaces();
	}

	public void registerInterface(GUID interfaceId, VxObjID providerId) throws XError
	{
		m_delegated.registerInterface(interfaceId, providerId);
	}

	public void deregisterInterface(GUID interfaceId) throws XError
	{
		m_delegated.deregisterInterface(interfaceId);
	}

	public OperationResponse callDispatch(IOperation operation) throws XError
	{
		return m_delegated.callDispatch(operation);
	}

	public String toString()
	{
		// String.valueOf gives "null" while no delegate is set, so this works even before
		// setDelegated.
		return String.valueOf(m_delegated);
	}
}
