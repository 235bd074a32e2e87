package vrts.ob.ci.custom.dom;

import java.util.Enumeration;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.custom.utils.CustomLock;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IOperation;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.dom.ProviderInterface;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.XError;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * Data node held by a CustomDatabase and identified by its VxObjID. Parent and child links are
 * stored as id lists on both ends and kept in step under the static CustomLock. Clients are
 * notified after the lock is released.
 */
public class CustomNode implements IData{
	private CustomDatabase m_parent;
	private String m_type;
	private long m_flags;
	private VxObjID m_id;
	private PropertySet m_propertySet;
	/**
	 * m_contained, m_interfaces and the id lists are created lazily; null means empty.
	 */
	private Vector m_contained;
	private Vector m_interfaces;

        private VxObjID m_creatorProviderID;
	private CustomProvider m_creatorProvider;
 
/**	This variable has the IDs of all those nodes that are the 
	parents of this node.
*/
	private Vector m_parentIDList;

/**	This variable has the IDs of all those nodes that are the 
	children of this node.
*/
	private Vector m_childIDList;
	
	/**
	 * One logger shared by all nodes, obtained once under the "vrts.ob.ci.utils" name.
	 */
	private static Logger m_logger;

    	static {
        	CILogPreferences pref = CILogPreferences.getInstance();
        	VEALogManager lmgr = VEALogManager.getInstance();
        
        	m_logger = lmgr.getLogger("vrts.ob.ci.utils", pref);
    	}

	
	/**
	 *      Default CustomNode Constructor 
	 */
	public CustomNode() {
		// m_parent stays null until setParentContainer is called. Every method that checks for
		// deletion needs it set. m_id here is a fresh VxObjID not drawn from the database.
		m_type = "";
		m_flags = 0;
		m_id = new VxObjID();
		m_propertySet = new PropertySet();
	}


	/**
	 *	Constructor to create an instance of CustomNode
	 *	This is a loose-coupled Custom.
	 *	@param aParent CustomDatabase object that holds this document.
	 *	@param aType Type of the object
	 *	@param aFlags	Flags specified by the creator.
	 */
	public CustomNode(final CustomDatabase aParent, final String aType, 
				final long aFlags) throws XError {
		m_parent = aParent;
		m_type = aType;
		m_flags = aFlags;
		// The database supplies the id. A null id is reported with the same code used for null
		// arguments.
		VxObjID  objId = aParent.getNextId();
		if ( objId == null ) {
			throw new XError(
				-805306370,false);
		}else {
			m_id = objId;
		}
		m_propertySet = new PropertySet();
	}

/**
 *	Constructor to create an instance of CustomNode
 *	This is a tight-coupled Custom.
 *	@param aParent CustomDatabase object that holds this document.
 *	@param aType Type of the object
 *	@param aFlags	Flags specified by the creator.
 *	@param aCreatorProvider	Provider that created this CustomNode.
 */
public CustomNode(final CustomDatabase aParent, final String aType, 
			final Uint32 aFlags, final CustomProvider aCreatorProvider) 
	throws XError	{
	// The other constructor runs first, so an id is drawn from the database even when
	// aCreatorProvider is null and this constructor then throws.
	this(aParent,aType,aFlags.longValue());
	if ( aCreatorProvider != null ) {
		m_creatorProviderID = aCreatorProvider.getId();
		m_creatorProvider = aCreatorProvider;
	}else {
		throw new XError(
			-805306370, false);
	}
}

	/**
	 *	Constructor
	 * @param aParent CustomDatabase object that holds this document.
	 */
	public CustomNode(final CustomDatabase aParent) {
		this();
		m_parent = aParent;
	}

	/**
 	 * sets the type of this object.
 	 * @param aType type value
 	 */
	protected void setType(final String aType) {
		m_type = aType;
	}

	/**
 	 * returns the type of this object
 	 * @return type of the object as String
 	 */
	public String getType() {
		return m_type;
	}

	/**
 	 * sets the flag for this object.
 	 * @param aFlag flag as long
 	 */
	protected void setFlags(final long aFlag) {
		m_flags = aFlag;

	}

	/**
 	 * returns the flags of this object
 	 * @return flag as long
 	 */
	public long getFlags() {
		return m_flags;
	}

	/**
 	 * sets the id for this object
 	 * @param aId the VxObjID to be set
 	 */
	protected void setID(final VxObjID aId) {
		// The id drives equals and hashCode, so it must not change while the node is used as a
		// key.
		m_id = aId;
	}

	/**
	 *	returns id of this object
 	 *	@return VXObjID of this object
 	 */
	public VxObjID getId() {
		return m_id;
	}

	/**
	 * sets the property
	 *@param	property	value that is to be set
	 */
	public void setProperty(final Property property) throws XError {
		if (property == null) {
                        throw new XError(-805306370, false);
                }
		// The lock is released by hand on every exit path, with no finally. Any new return or
		// throw between lock and unlock must unlock first.
		CustomLock.lock();
		if (isParentInvalid()) {
                        if (m_logger.isLoggable(Level.WARNING)) {
                                m_logger.log(Level.WARNING, "Object is deleted. Cannot set property.");
                        }
                        CustomLock.unLock();
                        throw new XError(-805371791, false);

                }
		try {
			m_propertySet.merge(property);
		}catch ( XError err ) {
			CustomLock.unLock();
			throw err;
		}
		// Clients are notified only after the lock is released. A failed notification is just
		// logged, so the merged property stays set.
		CustomLock.unLock();
		//notify to the client.
                try {
                        m_parent.notifyToClients(
                                "event.vrts.dom.object.*.data.change", this, null);
                }catch(Exception excep) {
                        if (m_logger.isLoggable(Level.WARNING)) {
                                m_logger.log(Level.WARNING, "Unable to notify to clients", excep);
                        }
                }
	}

	/**
 	 * sets the propertySet.
 	 * @param	ps	PropertySet that is to be set
 	 */
	public void setProperties(final PropertySet ps)
		 throws XError {
		if (ps == null) {
                        throw new XError(-805306370, false);
                }
                CustomLock.lock();
                if (isParentInvalid()) {
                        if (m_logger.isLoggable(Level.WARNING)) {
                                m_logger.log(Level.WARNING, "Object is deleted. Cannot set property.");
                        }
                        CustomLock.unLock();
                        throw new XError(-805371791, false);

                }
		try {
			m_propertySet.merge(ps);
		}catch ( XError err ) {
			CustomLock.unLock();
			throw err;
		}
		CustomLock.unLock();
		//notify to the client.
                try {
                        m_parent.notifyToClients(
                                "event.vrts.dom.object.*.data.change", this, null);
                }catch(Exception excep) {
                        if (m_logger.isLoggable(Level.WARNING)) {
                                m_logger.log(Level.WARNING, "Unable to notify to clients", excep);
                        }
                }

	}


	/**
	 * returns the named property.
 	 * @param	propName	name of the Property i.e the key
 	 * @return Property the Property with the specified key, null if the objects is deleted or if the property is not present
 	 */
	public Property getProperty(final String propName) {
		CustomLock.lock();
                if (isParentInvalid()) {
                        if (m_logger.isLoggable(Level.WARNING)) {
                                m_logger.log(Level.WARNING, "getProperty: Object has been deleted");
                        }
                        CustomLock.unLock();
                        return null;

                }
		else {
			Property property = m_propertySet.getProperty(propName);
			CustomLock.unLock();
			return property;
		}
	}

	/**
	 * returns a the propertySet attached to this object.
 	 * @return PropertySet list of all the properties associated with this object, null if the objects is deleted.
 	 */
	public PropertySet getProperties() {
		CustomLock.lock();
		if (isParentInvalid()) {
                        if (m_logger.isLoggable(Level.WARNING)) {
                                m_logger.log(Level.WARNING,"getProperties: object has been deleted");
                        }
                        CustomLock.unLock();
                        return null;
                }
		else {
			// This is the live PropertySet, not a copy. Changes made through it skip the lock and
			// the data.change event.
			final PropertySet ps = m_propertySet;
			CustomLock.unLock();
			return ps;
		}
	}

	/**
	 * returns the object encapsulating the container, only
 	 * one kind of container will be returned. The container must
 	 * support the IContainer interface
 	 *
 	 * for the caller to know the container type so that
 	 * it can cast the object to an IContainer.
 	 * @return IContainer
 	 */
	public IContainer getParentContainer() {
		return (IContainer) m_parent;
	}

	/**
	 *sets the parent container
 	 * @param aContainer the IContainer that is the parent of this object.
 	 */
	protected void setParentContainer(
			IContainer aContainer) {
		// Any container that is not a CustomDatabase throws ClassCastException here.
		m_parent = (CustomDatabase) aContainer;
	}

	/**
	 *returns the all the properties with this object.
 	 * @return a Vector of all the properties
 	 */
	public Vector getPropertyNames() {
		CustomLock.lock();
                if (isParentInvalid()) {
                        if (m_logger.isLoggable(Level.WARNING)) {
                                m_logger.log(Level.WARNING, "getPropertyNames: Object is deleted");
                        }
                        CustomLock.unLock();
                        return null;

                }
		else{
			Vector vec = m_propertySet.getPropertyNames();
			CustomLock.unLock();
			return vec;
		}
	}

	/**
                *
                * Get the interface list. Instantiate if it does not exist
                *
                * @return interface list associated with this object
                *
                */

        private Vector getInterfaceList(){

               if(m_interfaces==null){
                       m_interfaces = new Vector();
               }
               return m_interfaces;
        }

	/**
                *
                * Get the contained list. Instantiate if it does not exist
                *
                * @return contained list 
                *
                */

        private Vector getContainedList(){

               if(m_contained==null){
                       m_contained = new Vector();
               }
               return m_contained;
        }


	public Vector getInterfaces() {
		CustomLock.lock();
		if (isParentInvalid()) {
                        if (m_logger.isLoggable(Level.WARNING)) {
                                m_logger.log(Level.WARNING,"getInterfaces(): Object is deleted");
                        }
                        CustomLock.unLock();
                        return null;
		} else {
			// The clone gives callers a snapshot that later register or deregister calls do not
			// alter.
			Vector vec = (Vector)getInterfaceList().clone();
			CustomLock.unLock();
			return vec;
		}
	}

	/**
	 *	registers (associates) an interface to this object, so
 	 *	that clients can invoke the methods of this interface on this 
	 *	object.
 	 */
	public void registerInterface(final GUID  interfaceId,
		 final VxObjID   providerId) throws XError {
		
		if((interfaceId == null)||(providerId == null)) {
			throw new XError(
				-805306370, false);
		}
		CustomLock.lock();
		if (isParentInvalid()) {
                        if (m_logger.isLoggable(Level.WARNING)) {
                                m_logger.log(Level.WARNING, "registerInterface: Object is deleted");
                        }
                        CustomLock.unLock();
                        throw new XError(
                                -805371791, false);
		}

	 	// The provider must already be known to the database, else -805371800.
	 	Provider provider = m_parent.getProviderById(providerId);
		if (provider == null) {
			CustomLock.unLock();
			 throw new XError(
				-805371800, false);
		}
        	ProviderInterface pi = new ProviderInterface(interfaceId, 
                        providerId);

		Vector intList = getInterfaceList();
		// Duplicates are judged by ProviderInterface equality and rejected with -805371799.
		// m_interfaces is non-null here because getInterfaceList just created it if needed.
		if(!intList.contains(pi)) {
			m_interfaces.add(pi);
			CustomLock.unLock();
		} else {
			CustomLock.unLock();
                        throw new XError(
                        	-805371799,false);
		}

		//notify to the client.
                try {
                        m_parent.notifyToClients(
                                "event.vrts.dom.object.*.interface.change", this, null); 
                }catch(Exception e) {
                        if (m_logger.isLoggable(Level.WARNING)) {
                                m_logger.log(Level.WARNING, "Unable to notify to clients", e);
                        }
                }
	}
	

	/**
	 *	deregisters (dissociates) an interface to this object, so
 	 *	that clients cannot invoke the methods of this interface on this 
	 *	object.
 	 */
	public void deregisterInterface(final GUID interfaceId) throws XError {
                
                if(interfaceId == null) {
                        throw new XError(
                                -805306370, false);
                }
                CustomLock.lock();
		if (isParentInvalid()) {
                        if (m_logger.isLoggable(Level.WARNING)) {
                                m_logger.log(Level.WARNING, "deregisterInterface: Object is deleted");
                        }
                        CustomLock.unLock();
                        throw new XError(
                          -805371791,false);
                }

			// This key carries no provider id. An entry is found and removed only when
			// ProviderInterface equality matches it against the registered one.
			ProviderInterface pi = new ProviderInterface(interfaceId, null);

			Vector intList = getInterfaceList();
			if(!intList.contains(pi)) {
				CustomLock.unLock();
				throw new XError(
					-805371792,false);
			} else {
				m_interfaces.remove(pi);
				CustomLock.unLock();
			}
		
       	//notify to the client.
                try {
                        m_parent.notifyToClients(
                                "event.vrts.dom.object.*.interface.change", this, null);
                }catch(Exception e) {
                        if (m_logger.isLoggable(Level.WARNING)) {
                                m_logger.log(Level.WARNING, "Unable to notify to clients", e);
                        }
                }
	}
 
	/**
	*	queries for the interfaces that are associated with this node,
	*	both registered on the node and taken from its type object.
 	*	@return Vector [GUID] of interface GUIDs present on this object,
 	*	null if the object is deleted or an error occurs
 	*/
	public Vector queryInterfaces() {
		CustomLock.lock();
		// A node built with the default constructor has a null m_parent, so this call throws
		// before the lock is released.
		if(m_parent.isInValid()){
			if (m_logger.isLoggable(Level.WARNING)) {
                                m_logger.log(Level.WARNING,"queryInterfaces() " +
                                        "Object has been deleted.");
                        }
                        CustomLock.unLock();
                        return null;
                }

		// buildInterfaces fails if the database has no type object for m_type; typeImpl is then
		// null. Any exception here is logged and turned into a null result.
		try {
		        Vector vec = buildInterfaces();
		        int sz     = vec.size();	
		        Vector tempList = new Vector(sz);
		        for (int i=0;i<sz;i++) {
		                ProviderInterface pi = (ProviderInterface) vec.elementAt(i);
		                GUID inID = pi.getInterfaceId();
		                tempList.addElement(inID);
		        }
		        CustomLock.unLock();
		        return tempList;
		}catch(Exception excp) {
			if (m_logger.isLoggable(Level.WARNING)) {
                                m_logger.log(Level.WARNING,"exception ",excp);
                        }
                        CustomLock.unLock();
                        return null;
                }
	}

        /**
         ** Get the list of all the interfaces present on this object.
         ** This list is retrieved from the TypeObject of this object 
        ** and the list of interfaces registered  with this node
         **
         **/
	protected Vector buildInterfaces(){

                // Interfaces registered on the node come first. Type interfaces are appended only
                // when not already equal to one. The clone keeps m_interfaces itself unchanged. No
                // lock is taken here; callers hold it.
                Vector interfaceList = (Vector)getInterfaceList().clone();
                        // get interfaces from type hierarchy
                        CustomTypeObject typeImpl =  m_parent.getCustomTypeObject(m_type.toString());
                        Vector listOfTypeInterfaces = typeImpl.getInterfaces();
                        Enumeration typeInterfaces = listOfTypeInterfaces.elements();
                        while (typeInterfaces.hasMoreElements()) {
                                ProviderInterface providerInt =
                                         (ProviderInterface) typeInterfaces.nextElement();
                                if (!interfaceList.contains(providerInt)) {
                                        if (m_logger.isLoggable(Level.FINE)) {
                                                m_logger.log(Level.FINE, "Using interface :"
                                                         +providerInt + " From "+typeImpl.getTypeName()
                                                         +"in CustomNode");
                                        }
                                        interfaceList.addElement(providerInt);
                                }

                        }
                return interfaceList;
        }

	/**
        *       Dispatching operations is not supported on this node;
 	*       always throws.
 	*	@param operation    The operation to be dispatched.
 	*	@return OperationResponse            Response of the operation.
 	*	@exception XError always
 	*/
	public OperationResponse callDispatch(IOperation operation) throws XError {
		// Dispatch is not supported on this node; every call throws -805371801.
		throw new XError(
					-805371801, false);
	}
	

	/**
	 * Returns the provider the interface is registered with, on the node or on
	 * its type; null when the interface is not there.
	 */
	public Provider getProviderForInterface(GUID interfaceId) {
		CustomLock.lock();
		try {
			if (interfaceId == null || isParentInvalid())
				return null;
			Vector interfaces = buildInterfaces();
			for (int i = 0; i < interfaces.size(); i++) {
				ProviderInterface pi = (ProviderInterface) interfaces.elementAt(i);
				if (pi.getInterfaceId().equals(interfaceId))
					return m_parent.getProviderById(pi.getProviderId());
			}
			return null;
		} finally {
			CustomLock.unLock();
		}
	}

	/**
  	* checks for the type of the object. It checks not only the
 	* exact objects type, but also the types of all the super
 	* classes and interfaces.
 	* @return true if the type is supported. else false.
 	*/
	public boolean isA(final String aType) {
		return m_parent.objectIsA(this, aType);
	}	

	/**
 	* checks to see if the objects are equal.
 	* @param anObject object to be checked for equality.
 	* @return true if they are equal. false otherwise.
 	*/
	public boolean equals(Object anObject) {


                // Equality is by VxObjID only, so two CustomNode instances with the same id are
                // equal. hashCode uses the same id to stay consistent.
                if (anObject == null) {
                        return false;
                }
                if (this == anObject) {
                        return true;
                }
		
		try {
			CustomNode node = (CustomNode) anObject;
			if(!node.getId().equals(m_id)){
				return false;
			}

		} catch(ClassCastException cce) {
			return false;
		}
		return true;
	}

	/**
 	* returns the hashCode of this object.
 	* It is based on the VxobjectID of this object.
 	* @return int the hashcode value.
 	*/
	public int hashCode() {
		// m_id must not be null. Changing it through setID while the node sits in a hashed
		// collection makes it unreachable there.
		return m_id.hashCode();	
	}

	/**
	 *	If this node has children on the basis of containment then
	 *	they would be listed here. Otherwise null is returned.
 	 *	@return Vector [String] of contained types, null if not grouped
	 *	or if the object is deleted
 	 */
	public Vector getContainedTypes() {
		CustomLock.lock();
		if(isParentInvalid()){
			if (m_logger.isLoggable(Level.WARNING)) {
                                m_logger.log(Level.WARNING,"getContainedTypes() : Object has been deleted.");
                        }
                        CustomLock.unLock();
                        return null;
		}else{
			// The lock is released before the contained list is read. The live list is returned,
			// not a copy, and an empty list is reported as null.
			CustomLock.unLock();
			if(getContainedList().size()>0)
				return m_contained;
			else
				return null;
		}

	}


	/**
	 *	Sets the containment-children types 
 	 *	@param vec [String] of contained types
 	 */
	public void setContainedTypes(Vector vec) {
		// Appends without a lock or a deleted check. String entries are kept, SimpleString entries
		// are stored as their String form, and anything else is dropped silently. A null vector
		// throws NullPointerException.
		for(int i=0;i<vec.size();i++){
			Object containedType = vec.get(i);
			if(containedType instanceof String)
				getContainedList().addElement(containedType);
			else if(containedType instanceof SimpleString)
				getContainedList().addElement(containedType.toString());
		}
	}


	/**
	 *      Adds the given id to the list of child ids and this node
	 *	to the child's list of parent ids
 	 *	@param childId  VXObjID of the child
	 *	@exception XError  can be thrown if the object is deleted or
	 *	the ID does not exist
 	 */
	public void addChild(VxObjID childId) throws XError{
		if(childId==null) {
			throw new XError(
				-805306370, false);
		}
		CustomLock.lock();
		if(isParentInvalid()){
			if (m_logger.isLoggable(Level.WARNING)) {
                                m_logger.log(Level.WARNING,"addChild() : Object has been deleted.");
                        }
                        CustomLock.unLock();
			throw new XError(
				-805371791, false);

		}else {
		        // A child id already in the list returns quietly, with no error and no
		        // notification. The child must exist in the database, or -805371871 is thrown. The
		        // child's parent list is updated before this node's child list.
		        Vector childIdList = getChildIdList();
		                if(childIdList.contains(childId)) {
			                CustomLock.unLock();
			                return;
                                }
                                
	                CustomDatabase db = (CustomDatabase) getParentContainer();
                        IData childData = null;
			 
               		if(db.existsObject(childId)){
                                try {
		                        childData = db.getObject(childId);
                                }catch(XError xerror) {
                	                CustomLock.unLock();
                	                throw new XError(-805371871, false);
		                }
		        }

		        if(childData != null) {
		                if (childData instanceof CustomNode) {
					CustomNode childNode = (CustomNode)childData;
					Vector parentIdList =childNode.getParentIdList();
					if(!parentIdList.contains(getId())) {
                                        	parentIdList.addElement(getId());
					}
		                } else if (childData instanceof SLNode){
					SLNode childNode = (SLNode)childData;
					Vector parentIdList =childNode.getParentIdList();
					if(!parentIdList.contains(getId())) {
                                        	parentIdList.addElement(getId());
					}
		                }else {
                			if(m_logger.isLoggable(Level.WARNING)) {
                        			m_logger.log(Level.WARNING,
                                		"Unknown type of datanode found");
                			}
					CustomLock.unLock();
                			return;
        		        }

				getChildIdList().addElement(childId);
                                CustomLock.unLock();
				Vector idvec = new Vector(1);
			        idvec.addElement(childId);

                        	try {
                                        m_parent.notifyToClients("event.vrts.dom.object.*.relation.child",
					this, idvec);
                                }catch(Exception e) {
                                        if (m_logger.isLoggable(Level.WARNING)) {
                                              m_logger.log(Level.WARNING, "Exception while " +
						"notifying " +
                                                "to the client:" +
                                                "event.vrts.dom.object.*.relation.child" + e);
                                        }
				}
		        }else {
		                CustomLock.unLock();
		                throw new XError(-805371871, false);
		        }

		}
	}
	
	
	/**
	 *      Removes the child presently on this object
 	 *	@param childId  VXObjID of the child 
	 *	@exception XError can be thrown if the object is deleted
 	 */
	public void removeChild(VxObjID childId) throws XError {
		if(childId ==null){
			throw new XError(
				-805306370,false);
		}
		CustomLock.lock();
		if(isParentInvalid()){
			if (m_logger.isLoggable(Level.WARNING)) {
                                m_logger.log(Level.WARNING,"removeChild() : Object has been deleted.");
                        }
                        CustomLock.unLock();
			throw new XError(
				-805371791, false);
		}else{
		        // The local link is dropped first. It stays dropped even if the child can no
		        // longer be fetched, and that early return sends no notification. An id that is
		        // not in the list is a no-op here.
		        getChildIdList().removeElement(childId); // the id may not be in the list; nothing else to do then
			 IData childData = null;
                        CustomDatabase db = (CustomDatabase) getParentContainer();
			if(db.existsObject(childId)){
				try {
					childData = db.getObject(childId);
				} catch(XError err) {
					CustomLock.unLock();
					return;
				}
			}
			
			// If the child no longer exists in the database, childData stays null. Only this node's list
			// changes, but the notification below is still sent.
			if(childData != null) {
                       		if(childData instanceof CustomNode) {
                                	CustomNode childNode = (CustomNode) childData;
                                	Vector parentVec = childNode.getParentIdList();
	                                parentVec.removeElement(this.getId());
                        	}else if (childData instanceof SLNode){
                                	SLNode childNode = (SLNode) childData;
                                	Vector parentVec = childNode.getParentIdList();
                                	parentVec.removeElement(this.getId());
                        	}else {
                			if(m_logger.isLoggable(Level.WARNING)) {
                        			m_logger.log(Level.WARNING,
                                		"Unknown type of datanode found");
                			}
					CustomLock.unLock();
                			return;
        		        }
			}
                       CustomLock.unLock();
                       Vector idvec = new Vector(1);
                       idvec.addElement(childId);
             
			 try {
                                m_parent.notifyToClients("event.vrts.dom.object.*.relation.child",
				this,idvec);
		         }catch(Exception e) {
			        if (m_logger.isLoggable(Level.WARNING)) {
                          		    m_logger.log(Level.WARNING, "Exception while " +
					    "notifying " +
                      	                	    "to the client:" +
                                		    "event.vrts.dom.object.*.relation.child" + e);
                     	       }
                       }
		}

	}
	
	
	
	/**
	 *      Adds the parent Id to this node 
 	 *	@param parentId  VXObjID of the parent 
	 *	@exception XError can be thrown if the object is deleted
 	 */
	public void addParent(VxObjID parentId) throws XError {
		if(parentId==null){
			throw new XError(
				-805306370,false);
		}
		CustomLock.lock();
		if(isParentInvalid()){
			if (m_logger.isLoggable(Level.WARNING)) {
                                m_logger.log(Level.WARNING,"addParent() : Object has been deleted.");
                        }
                        CustomLock.unLock();
			throw new XError(
				-805371791, false);
		}else{
			// A parent already recorded returns quietly. Otherwise the parent node's child list is
			// updated first, and this node's own list only after the parent is known to exist.
			Vector parentIdList = getParentIdList();
			if(parentIdList.contains(parentId)) {
				CustomLock.unLock();
                                return;
			}
                        CustomDatabase db = (CustomDatabase) getParentContainer();

                        IData parentData = null;
		        if(db.existsObject(parentId)){
		        	try {
                                	parentData= db.getObject(parentId);
				}catch(XError xerr) {
					CustomLock.unLock();
                                	throw new XError(
					-805371871,false);
				}
			}
			if(parentData != null) {
				if(parentData instanceof CustomNode) {
					CustomNode parentNode = (CustomNode)parentData;
					Vector childIdList = parentNode.getChildIdList();
					if(!childIdList.contains(getId())) {
						childIdList.addElement(getId());
					}
				}else if(parentData instanceof SLNode) {
					SLNode parentNode = (SLNode)parentData;
					Vector childIdList = parentNode.getChildIdList();
					if(!childIdList.contains(getId())) {
						childIdList.addElement(getId());
					}
				}else {
					if (m_logger.isLoggable(Level.WARNING)) {
                				m_logger.log(Level.WARNING,"Unknown type of datanode found");
                			}
					CustomLock.unLock();
                        		return;
                		}
		        }else{
		        	CustomLock.unLock();
                		throw new XError(
				  -805371871,false);
	        	}
		
			parentIdList.addElement(parentId);
	
			CustomLock.unLock();
                       	Vector idvec = new Vector(1);
                       	idvec.addElement(parentId);

			try {
		               m_parent.notifyToClients("event.vrts.dom.object.*.relation.parent",
				this,idvec);
			}catch(Exception e) {
				if (m_logger.isLoggable(Level.WARNING)) {
                                        m_logger.log(Level.WARNING, "Exception while " +
						"notifying " +
                                                "to the client:" +
                                                "event.vrts.dom.object.*.relation.parent",e);
                                }
			}
		}
	}


	/**
	 *      Removes a parent from this node 
 	 *	@param parentId  VXObjID of the parent 
	 *	@exception XError can be thrown if the object is deleted
 	 */
	public void removeParent(VxObjID parentId) throws XError{
		if(parentId ==null){
			throw new XError(
				   -805306370,false);
		}
		CustomLock.lock();
		if(isParentInvalid()){
			if (m_logger.isLoggable(Level.WARNING)) {
                                m_logger.log(Level.WARNING,"removeParent() : Object has been deleted.");
                        }
                        CustomLock.unLock();
			throw new XError(
				-805371791, false);
		}else{
			if(m_logger.isLoggable(Level.FINE))
                       		 m_logger.log(Level.FINE, "Removing parent id: " + parentId);
			
			// This node's list is cleared before the database lookup. A missing or unreadable
			// parent still leaves this side unlinked.
			getParentIdList().removeElement(parentId);
			CustomDatabase db = (CustomDatabase) getParentContainer();
			IData parentData = null;
			if(db.existsObject(parentId)){
				try {
					parentData = db.getObject(parentId);
				} catch(XError err) {
					CustomLock.unLock();
					return;
				}
			}

			if(parentData != null) {
		                if(parentData instanceof CustomNode) {
		                        CustomNode parentNode = (CustomNode) parentData;
		                        Vector childVec = parentNode.getChildIdList();
					childVec.removeElement(getId());
               			}else if (parentData instanceof SLNode){
                        		SLNode parentNode = (SLNode) parentData;
                        		Vector childVec = parentNode.getChildIdList();
                        		childVec.removeElement(getId());
                		}else {
                			if(m_logger.isLoggable(Level.WARNING)) {
                        			m_logger.log(Level.WARNING,
                                		"Unknown type of datanode found");
                			}
					CustomLock.unLock();
                			return;
        			}
			}
			CustomLock.unLock();
			Vector idvec = new Vector(1);
			idvec.addElement(parentId);
			
			try{
				m_parent.notifyToClients("event.vrts.dom.object.*.relation.parent",
				this,idvec);
			}catch(Exception e) {
				if (m_logger.isLoggable(Level.WARNING)) {
                                        m_logger.log(Level.WARNING, "Exception while " +
						"notifying " +
                                                "to the client:" +
                                                "event.vrts.dom.object.*.relation.parent", e);
                                }
			}
			


		}
	}
	
	/**
	 *      Gets the children of a particular type. Valid type is any
 	 *      that can be examined from OB, and is an object type.
	 *      It can be a CustomNode or SLNode
 	 *	@param name - type name to be matched with, it
 	 *	could be "VRTS_Object" too ( equal to no type ).
 	 *	@return Vector [VxObjID] of IData objects
	 *	@exception XError can be thrown if the object is deleted
 	 */
	public Vector getChildren(String name) throws XError{
	
		CustomLock.lock();
		if(isParentInvalid()){
			if (m_logger.isLoggable(Level.WARNING)) {
                                m_logger.log(Level.WARNING,"getChildren() : Object has been deleted.");
                        }
                        CustomLock.unLock();
			throw new XError(
				-805371791, false);
		}else{
	
		try{
			Vector vchildIdList = null;
			
			// "VRTS_Object" means any type and returns a copy of the raw id list. Both branches
			// return null rather than an empty vector when nothing is found.
			if(name.equals("VRTS_Object")) {
				
				vchildIdList = (Vector)getChildIdList().clone();
				
				if(vchildIdList.size() == 0) 
					vchildIdList = null;
			} else {
				Vector objectList = getChildrenObjects(name);
				if(objectList != null) {
					if(objectList.size() == 0) {
						objectList = null;
					}else {
					vchildIdList = new Vector(objectList.size());
					for(int i=0,sz=objectList.size();i<sz;i++)
						vchildIdList.
							addElement(
							((IData)objectList.elementAt(i)).getId());
					}
				}
			}
			CustomLock.unLock();
			return vchildIdList;

			} catch(XError xerr) {
				CustomLock.unLock();
				// The requested type name is appended to the XError's parameters before it is
				// rethrown.
				xerr.getErrorParameters().addElement(name);
				throw xerr;
			}catch(Exception ex){
				CustomLock.unLock();
				Vector errVec = new Vector();
                                errVec.addElement(name);
				XError xerr =  new XError(
					-805371867,
					errVec,false);
				xerr.setBaseException(ex);
				throw xerr;
			}
		}
	}
	
	/**
	 *      Gets the parents of a particular type. 
	 *      It can be a type from a CustomNode or SLNode.
 	 *	@param name  - type name to be matched with, it
 	 *	could be "VRTS_Object" too ( equal to no type ).
 	 *	@return returns Vector [VxObjID] of IData objects
	 *	@exception XError can be thrown if the object is deleted
 	 */
	public Vector getParents(String name) throws XError {
		CustomLock.lock();
		if(isParentInvalid()){
			if (m_logger.isLoggable(Level.WARNING)) {
                                m_logger.log(Level.WARNING,"getParents() : Object has been deleted.");
                        }
                        CustomLock.unLock();
			throw new XError(
				-805371791, false);
		}else{
			try{
				Vector vParentIdList = null;
			
				if(name.equals("VRTS_Object")) {
                                	vParentIdList = (Vector)getParentIdList().clone();
                                	if(vParentIdList.size() == 0)
						vParentIdList = null;
				}else {
                        		Vector objectList = getParentObjects(name);
                        		if(objectList != null) {
                                		if(objectList.size() == 0) {
                                			objectList = null;
						}else {
                                		vParentIdList = new Vector(objectList.size());
                                		for(int i=0,sz=objectList.size();i<sz;++i)
                                        		vParentIdList.
                                        			addElement(
                                        			((IData)objectList.elementAt(i)).getId());
                                		}
                        		}
				}
				CustomLock.unLock();
				return vParentIdList;
			}catch(XError xerr) {
				CustomLock.unLock();
				xerr.getErrorParameters().addElement(name);
				throw xerr;
			}catch(Exception ex) {
				CustomLock.unLock();
				Vector params = new Vector();
				params.addElement(name);
				XError xerr = new XError(
					-805371866,
					params,false);
				xerr.setBaseException(ex);
				throw xerr;
			}
		}
	}

	/*
	*	This function returns the parents of the given type by 
	*	using IData objects.
	*	@param typeName the requested type.
	*	@return Vector [IData] containing the parent objects. 
	*/ 
	protected Vector getParentObjects (final String typeName) throws XError {
		// Called while getParents already holds CustomLock, so this nested lock relies on the same
		// re-entry as breakParentRelationship. A null or empty type name gives -805371868.
		CustomLock.lock();
		if(typeName == null || typeName.length()==0) {
			CustomLock.unLock();
			throw new XError(
				-805371868, false);
		}else{
			Vector parentIdList = null;
			parentIdList = getParentIdList();
			Vector matchList = new Vector(); 
			Vector objectList = null;
			try{
                     	       // All parent ids are resolved in one call. A null result is
                     	       // reported as -805371866, the same code getParents uses for
                     	       // unexpected failures.
                     	       objectList=getParentContainer().getObjects(parentIdList);
			}catch(XError xin) {
				CustomLock.unLock();
				throw xin;
			}
			 if(objectList == null) {
			 	CustomLock.unLock();
			 	throw new XError(
			 	-805371866,false);
			 }
			 if(typeName.equals("VRTS_Object")){
			 	CustomLock.unLock();
                                return objectList; // no type
                         }
			 IData  objInstance = null;
			 for(Enumeration ele=objectList.elements();
                              ele.hasMoreElements();){
                          	objInstance = (IData) ele.nextElement();
                           	// isA goes through the database's objectIsA, so a parent of a subtype
                           	// also matches the requested type.
                           	if(objInstance.isA(typeName)) {
					matchList.addElement(objInstance);
				}
			}	
			CustomLock.unLock();
			return matchList;
		}
	}

	/**
 	* Search the children of a node with a particular type
 	* @param typeName the requested type name
 	* @return Vector [IData] containing the children matching the 
 	* specified type.
 	* @exception XError 
 	*/
        protected Vector getChildrenObjects (final String typeName)
         throws XError {
		// Same rules as getParentObjects, with the child list and -805371867.
		CustomLock.lock();
                if(typeName == null || typeName.length()==0) {
			CustomLock.unLock();
			throw new XError(
				-805371868,false);
		}else {
			Vector childIdList = null;
			childIdList = getChildIdList();
			Vector matchList = new Vector(); 
			Vector objectList = null;
			
			try{
                       		objectList=getParentContainer().getObjects(childIdList);
			}catch(XError xeri){
				CustomLock.unLock();
				throw xeri;
			}
			 if(objectList == null) {
			 	CustomLock.unLock();
			 	throw new XError(
			 	-805371867,false);
			 }

			 if(typeName.equals("VRTS_Object")) {
			 	CustomLock.unLock();
                                return objectList; // no type
                         }

			 IData  objInstance = null;

			 for(Enumeration ele=objectList.elements();
                              ele.hasMoreElements();){
                          	objInstance = (IData) ele.nextElement();
                           	if(objInstance.isA(typeName)){
					matchList.addElement(objInstance);
				}
			}	
			CustomLock.unLock();
			return matchList;
		}
        }
	
	/**
 	* Replaces the parent list of this node with the one
 	* specfied by the Vector.
 	* It could possibly replace the contents with an empty Vector too.
 	* Note that no duplicate verifications are done for the values of the vector.
 	* @param vec containing the values that will replace the parent list.
 	*/
	public void replaceParents(Vector vec) {
		CustomLock.lock();
		// Stores the caller's vector itself, so later changes on either side are shared. No other
		// node's lists are touched and no notification is sent. A null vector is replaced by a new
		// empty list on the next getParentIdList.
		m_parentIDList = vec;
		CustomLock.unLock();
	}
	
	/**
 	* Replaces the children list of this node with the one
 	* specfied by the Vector.
 	* It could possibly replace the contents with an empty Vector too.
 	* Note that no duplicate verifications are done for the values of the vector.
 	* @param vec containing the values that will replace the children list.
	*/
	public void replaceChildren(Vector vec) {
       		// Same as replaceParents: the vector is shared, no counterpart lists are updated, and
       		// no event is sent.
       		CustomLock.lock();
        	m_childIDList = vec;
        	CustomLock.unLock();
	}
	
	/**
 	* This method returns the Provider that created this node.
 	* If the type is Tight-coupled then a Provider is returned
 	* else null; null is also returned if the object is deleted.
 	* @return Provider
 	*/
	public Provider getCreatorProvider() {
		CustomLock.lock();
		if(isParentInvalid()){
			if (m_logger.isLoggable(Level.WARNING)) {
                                m_logger.log(Level.WARNING,"getCreatorProvider() : Object has been deleted.");
                        }
                        CustomLock.unLock();
			return null;
		}else{ 
		       CustomLock.unLock();
		       // The provider is looked up from the stored id only on first use and then cached.
		       // This runs outside the lock.
		       if(m_creatorProvider==null){
			//it might happen that we have the Vxobjectid and need to 
			//get the Provider itself.
			CustomDatabase db = (CustomDatabase) getParentContainer();
			if(db!=null){
				m_creatorProvider = (CustomProvider) db.getProviderById(m_creatorProviderID);
			}
		       }
		       return m_creatorProvider;
		}
	}


	/**
	 * pr must not be null. Both the id and the object are kept so the provider can be looked up
	 * again by id.
	 */
	protected void setCreatorProvider(CustomProvider pr) {
		m_creatorProviderID = pr.getId();
		m_creatorProvider = pr;
	}
	
	/**
                * returns the list of child ids,
                * creating an empty list if not already present
        */
        protected Vector getChildIdList(){
               // Created lazily, so null means no children. Other nodes edit this live list
               // directly from addChild, removeChild, addParent and removeParent, always under
               // CustomLock.
               if(m_childIDList==null){
                       m_childIDList = new Vector();
               }
               return m_childIDList;
        }

        /**
                * returns the list of parent ids,
                * creating an empty list if not already present
        */
        protected Vector getParentIdList(){
               // Same lazy rule for parent ids. replaceParents may set the field to null, and this
               // restores an empty list.
               if(m_parentIDList==null){
                       m_parentIDList = new Vector();
               }
               return m_parentIDList;
        }


	/**
	 * Throws NullPointerException when no parent container is set.
	 */
	public boolean isParentInvalid(){
		CustomDatabase parent = (CustomDatabase) getParentContainer();
		return parent.isInValid();
	}

	/**
	 * Clears every parent link one at a time. The caller's CustomLock stays held while
	 * removeParent locks again, so this works only if CustomLock lets the holding thread lock
	 * again. Each removal also sends its own relation.parent notification.
	 */
	public void breakParentRelationship(){
		CustomLock.lock();
		Vector parentIdList =  getParentIdList();
		// Each pass removes the first element, either through removeParent or, if that throws,
		// directly. The list therefore shrinks every time and the loop ends. Duplicate ids, which
		// replaceParents allows, each take one pass.
		while(parentIdList.size()>0) {
			VxObjID parentId = (VxObjID)parentIdList.firstElement();
			try {
				removeParent(parentId);
			} catch(Throwable t) {
			// Since removeParent failed manually delete synchronously from the list.
				parentIdList.removeElement(parentId);
			    	continue;
			}
		}
		CustomLock.unLock();
	}	

	/**
	 * Mirror of breakParentRelationship for child links. It takes the same nested lock and, when
	 * removeChild throws, falls back to removing the id directly so the loop still ends.
	 */
	public void breakChildRelationship(){

		CustomLock.lock();
		Vector childIdList =  getChildIdList();
		while(childIdList.size() >0) {
			VxObjID childId = (VxObjID)childIdList.firstElement();
			try {
                                removeChild(childId);
		        } catch(Throwable t) {
			// Since removeChild failed manually delete synchronously from the list.
				childIdList.removeElement(childId);
				continue;
			}
		}
		CustomLock.unLock();
	}	


	public String toString() {
                // Reads the lists without taking CustomLock. For a deleted object getProperties
                // returns null, and "null" is printed.
                StringBuffer buff= new StringBuffer("\n\nObject Id: ");
                buff.append(getId().toString());
                buff.append("\nType: ");
                buff.append(getType());
                buff.append("\nParent Ids: ");
                for(int i=0;i< getParentIdList().size();i++) {
                        buff.append(m_parentIDList.elementAt(i).toString());
                }
                buff.append("\nChildren Ids: ");
                for(int i=0;i< getChildIdList().size();i++) {
                        buff.append(m_childIDList.elementAt(i).toString());
                }
                buff.append("\nInterfaces: ");
                for(int i=0;i<getInterfaceList().size();i++) {
                        buff.append(m_interfaces.elementAt(i).toString()+" ");
                }
                buff.append("\n"+getProperties());
                buff.append("\n");
                return buff.toString();
        }	

	/* 
		Checks the containment: returns true if this node
		has contained types, false otherwise or if the
		object is deleted.
	*/
	public boolean isGroupNode(){
		// True only when contained types were set. A deleted object reports false. The contained
		// list is read after the lock is released.
		CustomLock.lock();
		if(m_parent.isInValid()) {
			if (m_logger.isLoggable(Level.WARNING)) {
                                m_logger.log(Level.WARNING,"isGroupNode() : "+
						"Object has been deleted.");
                        }
                        CustomLock.unLock();
                        return false;
			
		}else{
			CustomLock.unLock();
			if(getContainedList().size()>0)
				return true;
			else
				return false;

		}
	}	
}
