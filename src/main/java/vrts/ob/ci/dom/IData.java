/*
 * Sets out the contract for an object of a container; SLNode implements it by forwarding most
 * calls to another IData. Methods that change state, query relations or dispatch operations
 * declare XError, while plain accessors do not.
 */
package vrts.ob.ci.dom;

import java.util.Vector;

import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;

/**
 * An object of a container: identity, type, properties, relations and interfaces.
 */
public interface IData
{
	public VxObjID getId();

	public String getType();

	/**
	 * SLNode answers this through its custom database instead of its delegate.
	 */
	public boolean isA(String typeName);

	public long getFlags();

	public IContainer getParentContainer();

	public Provider getCreatorProvider();

	public Provider getProviderForInterface(GUID interfaceId);

	public Property getProperty(String key);

	public PropertySet getProperties();

	public Vector getPropertyNames();

	public void setProperty(Property property) throws XError;

	public void setProperties(PropertySet properties) throws XError;

	public Vector getChildren(String type) throws XError;

	public Vector getParents(String type) throws XError;

	/**
	 * SLNode's version ignores an id that is already present.
	 */
	public void addChild(VxObjID id) throws XError;

	public void removeChild(VxObjID id) throws XError;

	public void addParent(VxObjID id) throws XError;

	public void removeParent(VxObjID id) throws XError;

	public Vector getContainedTypes();

	public Vector getInterfaces();

	public Vector queryInterfaces();

	public void registerInterface(GUID interfaceId, VxObjID providerId) throws XError;

	public void deregisterInterface(GUID interfaceId) throws XError;

	/**
	 * The returned response holds the result code; its isOperationSuccess method tests that code
	 * with XError.isFailed.
	 */
	public OperationResponse callDispatch(IOperation operation) throws XError;
}
