package vrts.ob.ci.compat30.dom;

import java.util.Enumeration;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.CIObject;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.dom.ProviderInterface;
import vrts.ob.ci.dom.TypeObject;
import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.Lock;
import vrts.ob.ci.utils.XError;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 *<p>
 *This is the class that forms the DataItem object in the CI DOM. It represents 
 *a node in the data store and is represented by CIObject which is the root of all the data objects.
 *This class just wraps the CIObject class to provide a legacy CI 3.0 DBNode.</p>
 *For every instance of this class a VxObjId is generated from the ISISProvider
 *who is responsible for creating this object. </p>
 *Each instance must have a unique associated VxObjId.
 *
 *@see IData
 *@see CIObject
 */

public class DBNode extends CIObject implements DOMSerializable, NewDOMSerializable
{
	/**
	 * Child ids in insertion order. The add methods keep out duplicates, but setChildren,
	 * replaceChildren, mergeChildren and unmarshall do not.
	 */
	private Vector m_childIDList ;
	/**
	 * Initialised here, while the child list is created by each constructor. Both are non-null
	 * after construction.
	 */
	private Vector m_parentIDList = new Vector();
	/**
	 * Starts as a fresh VxObjID and is replaced by the provider's id, by setCreatorProviderId or
	 * by unmarshall.
	 */
	private VxObjID m_creatorProviderID;
	/**
	 * Cache filled by the provider constructor or lazily by getCreatorProvider.
	 */
	private Provider m_creatorProvider;
	/**
	 * Created on first use. Null means no client-only parent has been recorded.
	 */
	private Vector  m_clientOnlyParents;
	/**
	 * Created on first use. Null means no client-only child has been recorded.
	 */
	private Vector  m_clientOnlyChildren;

private static Logger m_logger;


	static{
		CILogPreferences preferences = CILogPreferences.getInstance();
		VEALogManager logManager = VEALogManager.getInstance();
		m_logger = logManager.getLogger("vrts.ob.ci.utils",preferences);
	}
	/**
	 *DBNode  object constructor - creates an instance of the DBNode
	 *@param db - The Database that creates this object.
	 *@param name - The name of this object
	 *@param flags - The flags of this object.
	 *@see Database
	 */
	public DBNode(Database db,String name,long flags)
	{
		super(db,name,flags);
		m_childIDList = new Vector();
		m_creatorProviderID = new VxObjID();		
	}
	/**
	 *DBNode object constructor - default constructor
	 */
	public DBNode() {
		m_childIDList = new Vector();
		m_creatorProviderID = new VxObjID();	
	}

	/**
	 *DBNode object constructor. When this constructor is used to create an object, 
	 *a unique id is produced for this object. Each unique ID is associated with only 1 object. 
	 *Quering a database with the same ID possibly produces the same object back. 
	 *</p> The creator provider of this object will be your provider object
	 *@param db - The Database that creates this object.
	 *@param name - The name of this object
	 *@param flags - The flags of this object.
	 *@param creatorProvider - The creator provider of this object
	 *@throws XError - If the creator provider is invalid.	
	 *@see Database
	 *@see Provider
	 */
	public DBNode(Database db,String name,long flags,Provider creatorProvider) throws XError
	{
		this(db,name,flags);
		VxObjID idAllocated = null;
		
		// With a null provider no id is allocated, and the creator id stays the fresh VxObjID set
		// by the three-argument constructor.
		if ( creatorProvider != null ){
			m_creatorProviderID = creatorProvider.getId();
			m_creatorProvider = creatorProvider;
			// The provider must be an ISISProvider or the cast throws. A null id from getNextID is
			// turned into an XError.
			idAllocated  = ((ISISProvider)creatorProvider).getNextID();
			if ( idAllocated == null ) throw new XError(-805371808,false);
			setID(idAllocated);
		}
	}

	/**
	 *DBNode object constructor. When this constructor is used to create an object, 
	 *a unique id is produced for this object. Each unique ID is associated with only 1 object. 
	 *Quering a database with the same ID possibly produces the same object back. 
	 *<p>The creator provider of this object will be your provider object
	 *@param db - The Database that creates this object.
	 *@param name - The name of this object
	 *@param flags - The flags of this object.
	 *@param creatorProvider - The creator provider of this object
	 *@throws XError - If the creator provider is invalid.	
	 *@see Database
	 *@see Provider
	 */
	public DBNode(Database db,String name,Uint32 flags, Provider creatorProvider ) throws XError
	{
		this(db,name,flags.longValue(),creatorProvider);
	}
	
	/**
	 *DBNode object constructor which creates an empty object in the given database.
	 *@param db - The Database that creates this object.
	 *@see Database 
	 */
	public DBNode(Database db) {
		super(db);
		m_childIDList = new Vector();
		m_creatorProviderID = new VxObjID();
	}

	/**
	 * Gets the creator provider instance. 
	 * @return the creator provider
	 */
	public Provider getCreatorProvider(){
		Database db = (Database)getParentContainer();
		Lock lock   = db.getLockObject();
		lock._dbLock();
		// Once the owning database is invalid, the object is treated as deleted and null is
		// returned.
		if (isParentInvalid()) {
			if (m_logger.isLoggable(Level.WARNING)){
				m_logger.log(Level.WARNING,"getCreatorProvider() : Object has been deleted.");
			}
			lock._dbUnLock();
			return null;				
		}
		// The provider is looked up by id once and then cached. A lookup that returns null leaves
		// the field null, so it is retried on the next call.
		if ( m_creatorProvider == null ){
			Database container =  (Database)getParentContainer();
			if ( container != null )
				m_creatorProvider = container.getProviderById(m_creatorProviderID);
		}
		lock._dbUnLock();
		return m_creatorProvider;
	}
	protected void setCreatorProviderId(VxObjID providerID)
	{
		m_creatorProviderID = providerID;
	}
	/**
	 * Sets the properties to this instance. 
	 * For a base object the set must not contain the read-only property "Name".
	 * @param properties - The property set that needs to added to the object.
	 * @throws XError - Parent Database has been deleted or an invalid propertyset is got.
	 * @see PropertySet
	 */
	
	public void setProperties(PropertySet properties) throws XError
	{
		//check if the lock flag 
		if ( (getFlags() &  0x7f000000L) != 0x7f000000L ){
			// Reached when any of the seven bits in 0x7f000000 is clear. For example, flags
			// 0x3f000000 lack 0x40000000 and are refused, while 0x7f200000 passes. Every public
			// mutator without the Ex suffix applies this same check.
			throw new XError(-805371801,false);
		}
		
		// Flag 0x200000 makes Name read only. A set containing Name is refused with the same error
		// as the mask check.
		if ( ((getFlags() & 0x200000L) == 0x200000L) && (properties.getProperty("Name")  != null ))
			throw new XError(-805371801,false);

		Database database = (Database)getParentContainer() ;
		Lock dbLock ;
		dbLock = database.getLockObject();
		dbLock._dbLock();
		try{
			super.setProperties(properties);
		}catch(XError error){
			// Only XError is caught. The lock is released before the error is rethrown.
			dbLock._dbUnLock();
			throw error;	
		}
	
		// Clients are notified only after the lock is released. A notification failure is just
		// logged and the property change stays.
		dbLock._dbUnLock();
		try{
			database.notifyToClients("event.vrts.dom.object.*.data.change",this,null);
		}catch(Exception error){
			if (m_logger.isLoggable(Level.WARNING)){
				m_logger.log(Level.WARNING,"Unable to notify to clients ",error);
			}
		}		
	}

	/**
	 * Sets the property to this instance .
	 * @param property - The property that needs to added to the object.
	 * @throws XError - Parent Database has been deleted or an invalid propertyset is got.
	 * @see Property
	*/

	public void setProperty(Property property) throws XError
	{
		//check if the lock flag is set.
		if ( (getFlags() &  0x7f000000L) != 0x7f000000L ){
			throw new XError(-805371801,false);
		}
		
		// When 0x200000 is set, a property with a null key throws NullPointerException here.
		if ( ((getFlags() & 0x200000L) == 0x200000L) && (property.getKey().equals("Name") ))
			throw new XError(-805371801,false);

		Database database = (Database)getParentContainer() ;
		Lock dbLock ;
		dbLock = database.getLockObject();
		dbLock._dbLock();
		try{
			super.setProperty(property);
		}catch(XError error){
			dbLock._dbUnLock();
			throw error;	
		}
	
		// Clients are notified only after the lock is released. A notification failure is just
		// logged and the change stays.
		dbLock._dbUnLock();
		try{
			database.notifyToClients("event.vrts.dom.object.*.data.change",this,null);
		}catch(Exception error){
			if (m_logger.isLoggable(Level.WARNING)){
				m_logger.log(Level.WARNING,"Unable to notify to clients ",error);
			}
		}
	}

	/**
	 * Registers a interface which can be provider provider for this data-item object. 
	 * @param guid - The GUID that represents the interface
	 * @param providerId - The id of the provider
	 * @throws XError - If the provider or the guid is invalid.
	 */

	public void registerInterface(GUID guid , VxObjID providerId) throws XError
	{
		//check if the lock flag is set.
		if ( (getFlags() &  0x7f000000L) != 0x7f000000L ){
			throw new XError(-805371801,false);
		}
		Database database = (Database)getParentContainer() ;
		Lock dbLock ;
		dbLock = database.getLockObject();
		dbLock._dbLock();
		try{
			super.registerInterface(guid,providerId);
		}catch(XError error){
			dbLock._dbUnLock();
			throw error;	
		}
	
		dbLock._dbUnLock();
		try{
			database.notifyToClients("event.vrts.dom.object.*.interface.change",this,null);
		}catch(Exception error){
			if (m_logger.isLoggable(Level.WARNING)){
				m_logger.log(Level.WARNING,"Unable to notify to clients",error);
			}
		}

	}

	/** 
	 * Removes the registered GUID and corresponding to this instance.
	 * @param guid - The Interface GUID
	 * @throws XError - If the specified Interface is not valid.
	 */

	public void deregisterInterface(GUID guid)throws XError
	{
		//check if the lock flag is set.
		if ( (getFlags() &  0x7f000000L) != 0x7f000000L ){
			throw new XError(-805371801,false);
		}
		Database database = (Database)getParentContainer() ;
		Lock dbLock ;
		dbLock = database.getLockObject();
		dbLock._dbLock();
		try{
			super.deregisterInterface(guid);
		}catch(XError error){
			dbLock._dbUnLock();
			throw error;	
		}
	
		dbLock._dbUnLock();
		try{
			database.notifyToClients("event.vrts.dom.object.*.interface.change",this,null);
		}catch(Exception error){
			if (m_logger.isLoggable(Level.WARNING)){
				m_logger.log(Level.WARNING,"Unable to notify to clients",error);
			}
		}
	}


	/**
	 * Gets the vector of the parents of this instance.
	 * @return list of parents VxObjIds of this object.
	 */

	public Vector getParents()
	{
		Database database = (Database)getParentContainer();
		Lock dbLock = database.getLockObject();
		dbLock._dbLock();
		if (isParentInvalid()) {
			if (m_logger.isLoggable(Level.WARNING)){
				m_logger.log(Level.WARNING,"getParents() : Object has been deleted.");
			}
			dbLock._dbUnLock();
			return null;				
		}
			
		database.updateObjectAccessStatus(this);
		Vector vlist = getParentIdList();

		// An empty list is returned as null. A non-empty list is the live Vector, not a copy.
		if (vlist.size() == 0) {
			dbLock._dbUnLock();
			return null;
		} else {
			dbLock._dbUnLock();
			return vlist;
		}
	}

	/**
	 * Sets the Vector of VxObjIds of type VxObjID that represents the parents of this object.
	 * @param parentsList - List of parents.
	 */

	public void setParents(Vector parentsList)
	{
		Database database = (Database)getParentContainer();
		Lock dbLock = database.getLockObject();
		dbLock._dbLock();
		// The caller's Vector is kept as is. There is no flag check, no reverse linking and no
		// notification.
		setParentIdList(parentsList);
		dbLock._dbUnLock();
	}

	/**
	 * Gets the list of children of this object
	 * @return A vector of VxObjIDs of type VxObjID.
	 */

	public Vector getChildren()
	{
		Database database = (Database)getParentContainer();
		Lock dbLock = database.getLockObject();
		dbLock._dbLock();
		if (isParentInvalid()) {
			if (m_logger.isLoggable(Level.WARNING)){
				m_logger.log(Level.WARNING,"getChildren() : Object has been deleted.");
			}
			dbLock._dbUnLock();
			return null;				
		}
		
		database.updateObjectAccessStatus(this);

		Vector vlist = getChildIdList();

		// An empty list is returned as null. A non-empty list is the live Vector, not a copy.
		if (vlist.size() == 0) {
			dbLock._dbUnLock();
			return null;
		} else {
			dbLock._dbUnLock();
			return vlist;
		}
	}

	/**
	 * Sets a Vector of type VxObjID that represents the children 
	 * @param vChildren - The list of children.
	 */

	public void setChildren(Vector vChildren)
	{
		Database database = (Database)getParentContainer();
		Lock dbLock = database.getLockObject();
		dbLock._dbLock();
		// The caller's Vector is kept as is. There is no flag check, no reverse linking and no
		// notification.
		setChildIdList(vChildren);
		dbLock._dbUnLock();
	}

	/**
	 * Gets the vector of the parent's object handles.
	 */
	protected Vector  getParentIdList() { return m_parentIDList; }

	/**
	 * Sets the given Vector as the parentIDList.
	 */
	protected void setParentIdList(Vector ParentIDList) { m_parentIDList = ParentIDList; }

	/**
	 * Gets the vector of the Child's object handles.
	 */
	protected Vector getChildIdList() { return m_childIDList  ; }

	/**
	 * Sets the given Vector as the child IDList.
	 */
	protected void setChildIdList(Vector childIDList) { m_childIDList = childIDList;  }

	/** 
	 * Check if the specified child is existing in the database
	 * @param childId The child's VxObjId.
	 * @return returns true if found otherwise false.
	 */
	public boolean isChildExisting(VxObjID childId)
	{
		if (childId == null) {
			return false;
		}
		Database database = (Database)getParentContainer();
		Lock dbLock = database.getLockObject();
		dbLock._dbLock();
		
		if (isParentInvalid()) {
			if (m_logger.isLoggable(Level.WARNING)){
				m_logger.log(Level.WARNING,"isChildExisting() : Object has been deleted.");
			}
			dbLock._dbUnLock();
			return false;				
		}
		
		database.updateObjectAccessStatus(this);
		// Only this node's child id list is searched; the database itself is not queried.
		boolean found = m_childIDList.contains(childId);
		dbLock._dbUnLock();
		return found;
	}

	/** 
	 * Check if the specified parent is existing in the database.
	 * @param parentId The parent's VxObjId.
	 * @return returns true if found otherwise false.
	 */
	public boolean isParentExisting(VxObjID parentId)
	{
		if (parentId == null) {
			return false;
		}
		Database database = (Database)getParentContainer();
		Lock dbLock = database.getLockObject();
		dbLock._dbLock();
		
		if (isParentInvalid()) {
			if (m_logger.isLoggable(Level.WARNING)){
				m_logger.log(Level.WARNING,"isParentExisting() : Object has been deleted.");
			}
			dbLock._dbUnLock();
			return false;				
		}
		
		database.updateObjectAccessStatus(this);
		// Only this node's parent id list is searched; the database itself is not queried.
		boolean found = m_parentIDList.contains(parentId);
		dbLock._dbUnLock();
		return found;
	}

	/**
	 * Breaks the parent relationship that this has with the  dependent parents. Other parental relationship are not affected. 
	 */
	public void breakParentRelationship()
	{
		Database database = (Database)getParentContainer();
		Lock dbLock = database.getLockObject();
		dbLock._dbLock();
		Vector localvlist = getParentIdList();
		// Each pass takes the first element out of this list, through removeParentObject or, when
		// that fails, in the handler below. Errors are swallowed.
		while (localvlist.size() > 0) {
			VxObjID objId = (VxObjID)localvlist.firstElement();
			try {
				removeParentObject(objId);
			} catch (Throwable e) {	// Ignore the failures while removing parents.
				localvlist.removeElement(objId);
			}
		}

		dbLock._dbUnLock();
	}

	/**
	 * Breaks the child relationship that this object has with the  dependent children. Other child relationship are not affected. 
	 */

	public void breakChildRelationship()
	{
		Database database = (Database)getParentContainer();
		Lock dbLock = database.getLockObject();
		dbLock._dbLock();
		Vector localvlist = getChildIdList();
		// Each pass takes the first element out of this list, through removeChildObject or, when
		// that fails, in the handler below. Errors are swallowed.
		while (localvlist.size() > 0) {
			VxObjID objId = (VxObjID)localvlist.firstElement();
			try {
				removeChildObject(objId);
			} catch (Throwable e) {	// Ignore the failures while removing children.
				localvlist.removeElement(objId);
			}
		}

		dbLock._dbUnLock();
	}
	
	/**
	 * Add a child object. Also adds this object to the parents of the child
	 * object if that object exists in the database.
	 * <p>Clients are notified with the event 
	 * <code>event.vrts.dom.object.*.relation.child</code> only when this object is a client only object.</p>
	 *@see DBNode#addParent
	 */
	public void addChild(VxObjID objId) throws XError  {
		if ( (getFlags() &  0x7f000000L) != 0x7f000000L ){
			throw new XError(-805371801,false);
		}

		addChildObject(objId);
	}
	/** 
	 * Logic to add child object and propagte the Cc event.
	 * @exception XError If the parent database has been deleted.
	 */
	protected void addChildObject(VxObjID  objId) throws XError {
		if (objId == null) {
			return;
		}

		/*
		 * Prevent addition of duplicate objects
		 */
		Database database = (Database)getParentContainer();
		Lock dbLock = database.getLockObject();
		dbLock._dbLock();
		if (isParentInvalid()) {
			if (m_logger.isLoggable(Level.WARNING)){
				m_logger.log(Level.WARNING,"addChild() : Object has been deleted.");
			}
			dbLock._dbUnLock();
			throw new XError(-805371791,false);				
		}
		
		if (m_childIDList.contains(objId)) {
			dbLock._dbUnLock();
			return;
		}

		m_childIDList.addElement(objId);
		/* 
		 *  Insertion of duplicate objects is prevented by checking 
		 *	the dependent object's parents list
		 */
		DBNode depObject            = null;
		// The child id is already stored at this point. If no object exists for it, only the
		// one-sided link remains. If getObject fails, the method returns without linking back and
		// without notifying clients.
		if ( getParentContainer().existsObject(objId)) {
			try {
				depObject = (DBNode) ((Database)getParentContainer()).getObject(objId);
			} catch (XError e) {
				dbLock._dbUnLock();
				return;
			}
		}

		if (depObject != null) {
			Vector depParents = depObject.getParentIdList();
			if (!depParents.contains(getId()) ) {
				// The reverse link is written straight into the child's list. The child therefore
				// gets no flag check and sends no notification of its own.
				depParents.addElement(getId());
				//The object id is not existing in the dependents parents list.
				if  ( (depObject.getFlags() & 0x7f000000L) != 0x7f000000L
					   && (getFlags() & 0x7f000000L) == 0x7f000000L) {
			           if (m_logger.isLoggable(Level.FINE)){
			               m_logger.log(Level.FINE,"Maintaining client only parent in server side child.");
			           }
					// Client-only bookkeeping is kept on the node that lacks the full 0x7f000000
					// mask. Here the child lacks it and this node has it, so the child records
					// this id as a client-only parent. mergeParents can then add it back after the
					// child's parent list is replaced. It is recorded only when the link is new to
					// the child's parent list.
					depObject.addClientOnlyParent(getId());
				}
				if  ( (getFlags() & 0x7f000000L) != 0x7f000000L
						 && ( depObject.getFlags() & 0x7f000000L) == 0x7f000000L) {
				   if (m_logger.isLoggable(Level.FINE)){
				       m_logger.log(Level.FINE,"Maintaining client only child in server side parent.");
				   }
					// This is the mirror case: this node lacks the full mask and the child has it,
					// so this node remembers the child as client-only for mergeChildren.
					addClientOnlyChild(objId);
				}
			}
		}
		dbLock._dbUnLock();

		//send notification to client only client object changes
		if ( (getFlags() & 0x7f000000L) == 0x7f000000L) {
		   if (m_logger.isLoggable(Level.FINE)){
		       m_logger.log(Level.FINE,"Sending notifications for client only object.");
		   }
			Vector cVector = new Vector(1);
			cVector.addElement(objId);
			Database db = (Database)getParentContainer();
			try {
				db.notifyToClients("event.vrts.dom.object.*.relation.child", this, cVector); 	
			} catch (Exception error){
				if (m_logger.isLoggable(Level.WARNING)){
				    m_logger.log(Level.WARNING,"Exception while notifying to the client" +
				    		":event.vrts.dom.object.*.relation.child",error);
				}
			}
		}
	}

	
	/**
	 * Adds the child to this object without the lock flag check and always
	 * notifies the clients of the relation change.
	 * @param objId - The VxObjID of the object that needs to be added as a child.
	 * @throws XError - If the parent database has been deleted.
	 */
	public void addChildEx(VxObjID objId) throws XError {
		if (objId == null) {
			return;
		}

		/*
		 * Prevent addition of duplicate objects
		 */
		Database database = (Database)getParentContainer();
		Lock dbLock = database.getLockObject();
		dbLock._dbLock();
		if (isParentInvalid()) {
			if (m_logger.isLoggable(Level.WARNING)){
				m_logger.log(Level.WARNING,"addChild() : Object has been deleted.");
			}
			dbLock._dbUnLock();
			throw new XError(-805371791,false);				
		}
		
		// Unlike in addChildObject, an id already present does not end the call. The reverse link
		// is still checked and clients are still notified.
		if (! m_childIDList.contains(objId)) {
			m_childIDList.addElement(objId);
        }

		/* 
		 *  Insertion of duplicate objects is prevented by checking 
		 *	the dependent object's parents list
		 */
		DBNode depObject            = null;
		if ( getParentContainer().existsObject(objId)) {
			try {
				depObject = (DBNode) ((Database)getParentContainer()).getObject(objId);
			} catch (XError e) {
				dbLock._dbUnLock();
				return;
			}
		}

		if (depObject != null) {
			Vector depParents = depObject.getParentIdList();
			if (!depParents.contains(getId()) ) {
				depParents.addElement(getId());
				//The object id is not existing in the dependents parents list.
				if  ( (depObject.getFlags() & 0x7f000000L) != 0x7f000000L
					   && (getFlags() & 0x7f000000L) == 0x7f000000L) {
					if (m_logger.isLoggable(Level.FINE)){
						 m_logger.log(Level.FINE,"Maintaining client only parent in server side child.");
					}
					depObject.addClientOnlyParent(getId());
				}
				if  ( (getFlags() & 0x7f000000L) != 0x7f000000L
						 && ( depObject.getFlags() & 0x7f000000L) == 0x7f000000L) {
					if (m_logger.isLoggable(Level.FINE)){
					        m_logger.log(Level.FINE,"Maintaining client only child in server side parent."); 
					}
					addClientOnlyChild(objId);
				}
			}
		}
		dbLock._dbUnLock();

			// Clients are notified whatever the flags are. addChildObject notifies only when all
			// mask bits are set.
			Vector cVector = new Vector(1);
			cVector.addElement(objId);
			Database db = (Database)getParentContainer();
			try {
				db.notifyToClients("event.vrts.dom.object.*.relation.child", this, cVector); 	
			} catch (Exception error){
				if (m_logger.isLoggable(Level.WARNING)){
				    m_logger.log(Level.WARNING,"Exception while notifying to the client" +
				    			":event.vrts.dom.object.*.relation.child",error);
				}
			}
	}
	/**
	 * Remove a child object. This method doesnot propagate/cascade the remove. Ie. removal of a child 
	 * alone from its parent.
	 * <p>Clients are notified with the event 
	 * <code>event.vrts.dom.object.*.relation.child</code> only when this object is a client only object.</p>
	 * 
	 * @see DBNode#removeParent
	 */
	public void removeChild(VxObjID objId) throws XError  {
		if ( (getFlags() &  0x7f000000L) != 0x7f000000L ){
			throw new XError(-805371801,false);
		}
		removeChildObject(objId);	
	}

	/** 
	 * Logic to remove child object and propagte the Cc event.
	 * @exception XError If the parent database has been deleted.
	 */
	protected void removeChildObject(VxObjID  objId) throws XError {
		if (objId == null) {
			return;
		}

		Database database = (Database)getParentContainer();
		Lock dbLock = database.getLockObject();
		dbLock._dbLock();
		if (isParentInvalid()) {
			if (m_logger.isLoggable(Level.WARNING)){
				m_logger.log(Level.WARNING,"removeChild() : Object has been deleted.");
			}
			dbLock._dbUnLock();
			throw new XError(-805371791,false);				
		}
		
		/*
		 * Remove the object id
		 */
		m_childIDList.removeElement(objId);
		DBNode depObject  = null;
		// The id has already left this list, even if the lookup below fails. Removing an id that
		// is not present changes nothing.
		if ( getParentContainer().existsObject(objId)) {
			try {
				depObject = (DBNode) ((Database)getParentContainer()).getObject(objId);
			} catch (XError e) {
				// this object doesn't exists(or) is corrupted. 
				dbLock._dbUnLock();
				return;
			}
		}
	
		if (depObject != null) {
			// The reverse link is removed straight from the child's list, without the child's flag
			// check or notification.
			depObject.getParentIdList().removeElement(getId());
			// Client-only entries are dropped under the same flag combinations that added them.
			// Only the first matching occurrence is removed.
			if  ( (depObject.getFlags() & 0x7f000000L) != 0x7f000000L
				   && (getFlags() & 0x7f000000L) == 0x7f000000L) {
				if (m_logger.isLoggable(Level.FINE)){
				    m_logger.log(Level.FINE,"Removinng client only parent from server side child."); 
				}
				depObject.removeClientOnlyParent(getId());
			}
			if  ( (getFlags() & 0x7f000000L) != 0x7f000000L
				   && (depObject.getFlags() & 0x7f000000L) == 0x7f000000L) {
				if (m_logger.isLoggable(Level.FINE)){ 
				       m_logger.log(Level.FINE,"Removinng client only child from server side parent."); 
				}
				removeClientOnlyChild(objId);
			}			
		}
		dbLock._dbUnLock();
		
		//send notification to client only client object changes
		if ( (getFlags() & 0x7f000000L) == 0x7f000000L) {
		   if (m_logger.isLoggable(Level.FINE)){
		       m_logger.log(Level.FINE,"Sending notifications for client only object."); 
		   }
			Vector cVector = new Vector(1);
			cVector.addElement(objId);
			Database db = (Database)getParentContainer();
			try {
				db.notifyToClients("event.vrts.dom.object.*.relation.child", this, cVector); 	
			} catch (Exception error){
				if (m_logger.isLoggable(Level.WARNING)){
				    m_logger.log(Level.WARNING,"Exception while notifying to the client" +
				    		":event.vrts.dom.object.*.relation.child",error);
				}
			}
		}
	}
	
	
	/**
	 * Removes the child from this object without the lock flag check and always
	 * notifies the clients of the relation change.
	 * @param objId - The VxObjID of the object that needs to be removed as a child.
	 * @throws XError - If the parent database has been deleted.
	 */
	public void removeChildEx(VxObjID objId) throws XError {
		if (objId == null) {
			return;
		}

		Database database = (Database)getParentContainer();
		Lock dbLock = database.getLockObject();
		dbLock._dbLock();
		if (isParentInvalid()) {
			if (m_logger.isLoggable(Level.WARNING)){
				m_logger.log(Level.WARNING,"removeChild() : Object has been deleted.");
			}
			dbLock._dbUnLock();
			throw new XError(-805371791,false);				
		}
		
		/*
		 * Remove the object id
		 */
		m_childIDList.removeElement(objId);
		DBNode depObject  = null;
		if ( getParentContainer().existsObject(objId)) {
			try {
				depObject = (DBNode) ((Database)getParentContainer()).getObject(objId);
			} catch (XError e) {
				// this object doesn't exists(or) is corrupted. 
				dbLock._dbUnLock();
				return;
			}
		}
	
		if (depObject != null) {
			depObject.getParentIdList().removeElement(getId());
			if  ( (depObject.getFlags() & 0x7f000000L) != 0x7f000000L
				   && (getFlags() & 0x7f000000L) == 0x7f000000L) {
				if (m_logger.isLoggable(Level.FINE)){
				        m_logger.log(Level.FINE,"Removinng client only parent from server side child."); 
				}
				      depObject.removeClientOnlyParent(getId());
			}
			if  ( (getFlags() & 0x7f000000L) != 0x7f000000L
				   && (depObject.getFlags() & 0x7f000000L) == 0x7f000000L) {
				if (m_logger.isLoggable(Level.FINE)){ 
				       m_logger.log(Level.FINE,"Removinng client only child from server side parent."); 
				}
				removeClientOnlyChild(objId);
			}			
		}
		dbLock._dbUnLock();
		
			// Clients are notified whatever the flags are. removeChildObject notifies only when
			// all mask bits are set.
			Vector cVector = new Vector(1);
			cVector.addElement(objId);
			Database db = (Database)getParentContainer();
			try {
				db.notifyToClients("event.vrts.dom.object.*.relation.child", this, cVector); 	
			} catch (Exception error){
				if (m_logger.isLoggable(Level.WARNING)){
				    m_logger.log(Level.WARNING,"Exception while notifying to the client" +
				    		":event.vrts.dom.object.*.relation.child",error);
				}
			}
	}

	/**
	 * Add a parent object. Also adds this object to the children of the parent
	 * object if that object exists in the database.
	 * <p>Clients are notified with the event 
	 * <code>event.vrts.dom.object.*.relation.parent</code> only when this object is a client only object.</p>
	 * 
	 * @exception XError If the parent database has been deleted.
	 * @see DBNode#addParent
	 */
	protected void addParentObject(VxObjID objId) throws XError {
		if (objId == null) {
			return;
		}

		/*
		 * Prevent addition of duplicate objects
		 */
		Database database = (Database)getParentContainer();
		Lock dbLock = database.getLockObject();
		dbLock._dbLock();
		if (isParentInvalid()) {
			if (m_logger.isLoggable(Level.WARNING)){
				m_logger.log(Level.WARNING,"addParent() : Object has been deleted.");
			}
			dbLock._dbUnLock();
			throw new XError(-805371791,false);				
		}
			
		if (m_parentIDList.contains(objId)) {
			dbLock._dbUnLock();
			return;
		}

		m_parentIDList.addElement(objId);
		/* 
		 *  Insertion of duplicate objects is prevented by checking 
		 *	the dependent object's children list
		 */
		DBNode depObject     = null;
		if ( getParentContainer().existsObject(objId)) {
			try {
				depObject = (DBNode) ((Database)getParentContainer()).getObject(objId);
			} catch (XError e) {
				dbLock._dbUnLock();
				return;
			}
		}
	
		if (depObject != null) {
			Vector depChildren  = depObject.getChildIdList();
			
			if (!depChildren.contains(getId()) ) {
				depChildren.addElement(getId());
				//The object id is not existing in the dependents children list.
				if  ( (depObject.getFlags() & 0x7f000000L) != 0x7f000000L
					   && (getFlags() & 0x7f000000L) == 0x7f000000L) {
					if (m_logger.isLoggable(Level.FINE)){
					        m_logger.log(Level.FINE,"Maintaining client only child in server side parent."); 
					}
					depObject.addClientOnlyChild(getId());
				}
				if  ( (getFlags() & 0x7f000000L) != 0x7f000000L
						 && ( depObject.getFlags() & 0x7f000000L) == 0x7f000000L) {
					if (m_logger.isLoggable(Level.FINE)){
 					    m_logger.log(Level.FINE,"Maintaining client only parent in server side child."); 
					}
					addClientOnlyParent(objId);
				}
			}
		}
		dbLock._dbUnLock();
	
		//send notification to client only client object changes
		if ( (getFlags() & 0x7f000000L) == 0x7f000000L) {
			if (m_logger.isLoggable(Level.FINE)){
			   m_logger.log(Level.FINE,"Sending notifications for client only object."); 
			}
			Vector cVector = new Vector(1);
			cVector.addElement(objId);
			Database db = (Database)getParentContainer();
			try {
				db.notifyToClients("event.vrts.dom.object.*.relation.parent", this, cVector); 	
			} catch (Exception error){
				if (m_logger.isLoggable(Level.WARNING)){
				    m_logger.log(Level.WARNING,"Exception while notifying to the client" +
				    		":event.vrts.dom.object.*.relation.parent",error);
				}
			}
		}
	}

	/**
	 * Add a parent object. 
	 */
	public void addParent(VxObjID objId) throws XError {
		if ( (getFlags() &  0x7f000000L) != 0x7f000000L ){
			throw new XError(-805371801,false);
		}
		addParentObject(objId);
	}
	
	/**
	 * Adds the parent relation between the parent and this object in both ways,
	 * without the lock flag check, and always notifies the clients of the relation change.
	 * @param objId - The VxObjID of the object that needs to be added as a parent.
	 * @throws XError - If the parent database has been deleted.
	 */
	public void addParentEx(VxObjID objId) throws XError {
		if (objId == null) {
			return;
		}

		/*
		 * Prevent addition of duplicate objects
		 */
		Database database = (Database)getParentContainer();
		Lock dbLock = database.getLockObject();
		dbLock._dbLock();
		if (isParentInvalid()) {
			if (m_logger.isLoggable(Level.WARNING)){
				m_logger.log(Level.WARNING,"addParent() : Object has been deleted.");
			}
			dbLock._dbUnLock();
			throw new XError(-805371791,false);				
		}
			
		// Unlike in addParentObject, an id already present does not end the call. The reverse link
		// is still checked and clients are still notified.
		if (!m_parentIDList.contains(objId)) {
			m_parentIDList.addElement(objId);
        }
		/* 
		 *  Insertion of duplicate objects is prevented by checking 
		 *	the dependent object's children list
		 */
		DBNode depObject     = null;
		if ( getParentContainer().existsObject(objId)) {
			try {
				depObject = (DBNode) ((Database)getParentContainer()).getObject(objId);
			} catch (XError e) {
				if(m_logger.isLoggable(Level.WARNING)){
					m_logger.log(Level.WARNING,"exception ",e);
				}
				dbLock._dbUnLock();
				return;
			}
		}
	
		if (depObject != null) {
			Vector depChildren  = depObject.getChildIdList();
			
			if (!depChildren.contains(getId()) ) {
				depChildren.addElement(getId());
				//The object id is not existing in the dependents children list.
				if  ( (depObject.getFlags() & 0x7f000000L) != 0x7f000000L
					   && (getFlags() & 0x7f000000L) == 0x7f000000L) {
					if (m_logger.isLoggable(Level.FINE)){
					       m_logger.log(Level.FINE,"Maintaining client only child in server side parent."); 
					}
					depObject.addClientOnlyChild(getId());
				}
				if  ( (getFlags() & 0x7f000000L) != 0x7f000000L
						 && ( depObject.getFlags() & 0x7f000000L) == 0x7f000000L) {
					if (m_logger.isLoggable(Level.FINE)){
 					    m_logger.log(Level.FINE,"Maintaining client only parent in server side child."); 
					}
					addClientOnlyParent(objId);
				}
			}
		}
		dbLock._dbUnLock();

			// Clients are notified whatever the flags are. addParentObject notifies only when all
			// mask bits are set.
			Vector cVector = new Vector(1);
			cVector.addElement(objId);
			Database db = (Database)getParentContainer();
			try {
				db.notifyToClients("event.vrts.dom.object.*.relation.parent", this, cVector); 	
			} catch (Exception error){
				if (m_logger.isLoggable(Level.WARNING)){
				    m_logger.log(Level.WARNING,"Exception while notifying to the client" +
				    		":event.vrts.dom.object.*.relation.parent",error);
				}
			}
		
	}

	/**
	 * Remove a parent object. 
	 */
	public void removeParent(VxObjID objId) throws XError  {
		if ( (getFlags() &  0x7f000000L) != 0x7f000000L ){
			throw new XError(-805371801,false);
		}
		removeParentObject(objId);	
	}

	/** 
	 * Logic to remove parent object and propagte the Cc event.
	 * @exception XError If the parent database has been deleted.
	 */
	protected void removeParentObject(VxObjID  objId) throws XError {
		if (objId == null) {
			return;
		}

		Database database = (Database)getParentContainer();
		Lock dbLock = database.getLockObject();
		dbLock._dbLock();
		if (isParentInvalid()) {
			if (m_logger.isLoggable(Level.WARNING)){
				m_logger.log(Level.WARNING,"removeParent() : Object has been deleted.");
			}
			dbLock._dbUnLock();
			throw new XError(-805371791,false);				
		}
		
		/*
		 * Remove the object id
		 */
		if (m_logger.isLoggable(Level.FINE)){
		   m_logger.log(Level.FINE,"Removing parent id: "+objId);
		}
		m_parentIDList.removeElement(objId);
		DBNode depObject = null;
		if ( getParentContainer().existsObject(objId)) {
			try {
				depObject = (DBNode) ((Database)getParentContainer()).getObject(objId);
			} catch (XError e) {
				dbLock._dbUnLock();
				return;
			}
		}

		if (depObject != null) {
			// The reverse link is removed straight from the parent's list, without the parent's
			// flag check or notification.
			depObject.getChildIdList().removeElement(getId());
			if  ( (depObject.getFlags() & 0x7f000000L) != 0x7f000000L
				   && (getFlags() & 0x7f000000L) == 0x7f000000L) {
				if (m_logger.isLoggable(Level.FINE)){ 
				       m_logger.log(Level.FINE,"Removing client only child from server side parent."); 
				}
				depObject.removeClientOnlyChild(getId());
			}
			if  ( (getFlags() & 0x7f000000L) != 0x7f000000L
				   && (depObject.getFlags() & 0x7f000000L) == 0x7f000000L) {
				if (m_logger.isLoggable(Level.FINE)){  
				     m_logger.log(Level.FINE,"Removing client only parent from server side child."); 
				}
				removeClientOnlyParent(objId);
			}			
		}
		dbLock._dbUnLock();
		
		//send notification to client only client object changes
		if ( (getFlags() & 0x7f000000L) == 0x7f000000L) {
			if (m_logger.isLoggable(Level.FINE)){
			        m_logger.log(Level.FINE,"Sending notifications for client only object."); 
			}
			Vector cVector = new Vector(1);
			cVector.addElement(objId);
			Database db = (Database)getParentContainer();
			try {
				db.notifyToClients("event.vrts.dom.object.*.relation.parent", this, cVector); 	
			} catch (Exception error){
				if (m_logger.isLoggable(Level.WARNING)){
				    m_logger.log(Level.WARNING,"Exception while notifying to the client" +
				    		":event.vrts.dom.object.*.relation.parent",error);
				  }
			}
		}
	}
	
	/**
	 * Removes the parent from this object without the lock flag check and always
	 * notifies the clients of the relation change.
	 * @param objId - The VxObjID of the object that needs to be removed as a parent.
	 * @throws XError - If the parent database has been deleted.
	 */
	public void removeParentEx(VxObjID objId) throws XError {
		if (objId == null) {
			return;
		}

		Database database = (Database)getParentContainer();
		Lock dbLock = database.getLockObject();
		dbLock._dbLock();
		if (isParentInvalid()) {
			if (m_logger.isLoggable(Level.WARNING)){
				m_logger.log(Level.WARNING,"removeParent() : Object has been deleted.");
			}
			dbLock._dbUnLock();
			throw new XError(-805371791,false);				
		}
		
		/*
		 * Remove the object id
		 */
		if (m_logger.isLoggable(Level.FINE)){
			 m_logger.log(Level.FINE,"Removing parent id: "+objId);
		}
		m_parentIDList.removeElement(objId);
		DBNode depObject = null;
		if ( getParentContainer().existsObject(objId)) {
			try {
				depObject = (DBNode) ((Database)getParentContainer()).getObject(objId);
			} catch (XError e) {
				dbLock._dbUnLock();
				return;
			}
		}

		if (depObject != null) {
			depObject.getChildIdList().removeElement(getId());
			if  ( (depObject.getFlags() & 0x7f000000L) != 0x7f000000L
				   && (getFlags() & 0x7f000000L) == 0x7f000000L) {
				if (m_logger.isLoggable(Level.FINE)){
				    m_logger.log(Level.FINE,"Removing client only child from server side parent."); 
				}
				depObject.removeClientOnlyChild(getId());
			}
			if  ( (getFlags() & 0x7f000000L) != 0x7f000000L
				   && (depObject.getFlags() & 0x7f000000L) == 0x7f000000L) {
				if (m_logger.isLoggable(Level.FINE)){
				        m_logger.log(Level.FINE,"Removing client only parent from server side child."); 
				}
				removeClientOnlyParent(objId);
			}			
		}
		dbLock._dbUnLock();
		
			// Clients are notified whatever the flags are. removeParentObject notifies only when
			// all mask bits are set.
			Vector cVector = new Vector(1);
			cVector.addElement(objId);
			Database db = (Database)getParentContainer();
			try {
				db.notifyToClients("event.vrts.dom.object.*.relation.parent", this, cVector); 	
			} catch (Exception error){
				if (m_logger.isLoggable(Level.WARNING)){
				    m_logger.log(Level.WARNING,"Exception while notifying to the client" +
				    		":event.vrts.dom.object.*.relation.parent",error);
				  }
			}
	   }

	
	/**
	 * Get the vector of parents of type ObjectType passed in. Returns the ids of the parent objects that are of specified
	 * type.
	 */

	public Vector getParents(String parentsObjectType)throws XError
	{
		Database database   ;
		database = (Database)getParentContainer();
		Lock dbLock = database.getLockObject();
		dbLock._dbLock();
		if (isParentInvalid()) {
			if (m_logger.isLoggable(Level.WARNING)){
				m_logger.log(Level.WARNING,"getParents() : Object has been deleted.");
			}
			dbLock._dbUnLock();
			throw  new XError(-805371791, false);
		}

		database.updateObjectAccessStatus(this);
		Vector objectList = null;
		try{
			// VRTS_Object matches every parent, so a copy of the id list is returned without type
			// lookups. The result is null when there are no parents.
			if ( parentsObjectType.equals("VRTS_Object") ){				
				objectList = (Vector)getParentIdList().clone();
				if(objectList.size() == 0 ) objectList = null;
				dbLock._dbUnLock();
				return objectList;
			}		
			Vector vlist = getParentObjects(parentsObjectType);
	
			// When no parent matches, objectList stays null, so an empty result reaches the caller
			// as null.
			if ( (vlist != null) && (vlist.size() != 0) ){
				objectList = new Vector(vlist.size());
				int vsize  = vlist.size();
				for ( int i = 0 ; i < vsize  ; i++ ){
					IData node = (IData)vlist.elementAt(i);
					objectList.addElement(node.getId());
				}
			}	
		}catch(XError error){
			// The type name is appended to the error's parameters before the rethrow. Any other
			// exception is wrapped in a new XError carrying the type name, with the original kept
			// as base exception. This includes a ClassCastException from a parent that is not a
			// DBNode.
			dbLock._dbUnLock();
			error.getErrorParameters().addElement(parentsObjectType);
			throw error;
		}catch ( Exception e){
			dbLock._dbUnLock();
			if (m_logger.isLoggable(Level.WARNING)){
				m_logger.log(Level.WARNING," exception ",e);
			}
			Vector cVector = new Vector();
			cVector.addElement(parentsObjectType);
			XError cciError = new XError( -805371866 ,cVector, false );
			cciError.setBaseException(e);
			throw cciError;
		}
		dbLock._dbUnLock();
		return objectList;		
	}
    
	/**
	 * Gets the list of children of type Type passed in. 
	 */	

	public Vector getChildren(String ChildrensObjectType) throws XError
	{
		Database database = (Database)getParentContainer();
		Lock dbLock = database.getLockObject();
		dbLock._dbLock();
		if (isParentInvalid()) {
			if (m_logger.isLoggable(Level.WARNING)){
				m_logger.log(Level.WARNING,"getChildren() : Object has been deleted.");
			}
			dbLock._dbUnLock();
			throw new XError(-805371791,false);				
		}
		
		database.updateObjectAccessStatus(this);
		Vector objectList = null;
		try{
			// VRTS_Object matches every child, so a copy of the id list is returned without type
			// lookups. The result is null when there are no children.
			if ( ChildrensObjectType.equals("VRTS_Object") ){				
				objectList = (Vector)getChildIdList().clone();
				if(objectList.size() == 0 ){ 
					objectList = null;
				}
				dbLock._dbUnLock();
				return objectList;
			}			
		
			TypeObject typeObject = database.getTypeObject(ChildrensObjectType);
			// On the prefetched path each child object is tested with isA directly. That path
			// returns an empty Vector, not null, when nothing matches.
			if ( typeObject != null && typeObject.isPreFetched() ){
				objectList = getChildrenObjectsPrefetched(database,ChildrensObjectType,typeObject);	
            dbLock._dbUnLock();
				return objectList;
			}
			
			Vector vlist = getChildrenObjects(ChildrensObjectType);
			// When no child matches, objectList stays null, so an empty result reaches the caller
			// as null.
			if ( (vlist != null) && (vlist.size() != 0) ){
				objectList = new Vector(vlist.size());
				int vsize = vlist.size();
				for ( int i = 0; i < vsize ; i++ ){
					IData node = (IData)vlist.elementAt(i);
					objectList.addElement(node.getId());
				}
			}			
		}catch(XError error){
			// The type name is appended to the error's parameters before the rethrow. Any other
			// exception is wrapped in a new XError carrying the type name.
			dbLock._dbUnLock();
			error.getErrorParameters().addElement(ChildrensObjectType);
			throw error;
		}catch ( Exception e){
			dbLock._dbUnLock();
			if (m_logger.isLoggable(Level.WARNING)){
				m_logger.log(Level.WARNING," exception ",e);
			}
			Vector cVector = new Vector();
			cVector.addElement(ChildrensObjectType);
			XError cciError = new XError( -805371867,cVector, false );
			cciError.setBaseException(e);
			throw cciError;		
		}

		dbLock._dbUnLock();
		return objectList;		
	}

	protected Vector getChildrenObjectsPrefetched(Database database,String ChildrensObjectType , TypeObject typeObject) throws XError{
	    database.getLockObject()._dbLock();
		Vector newChildrenList = new Vector();
		// Called with the lock held by getChildren(String). The loop reads m_childIDList directly.
		int len = m_childIDList.size();
		for ( int i = 0 ; i < len ; i++ ){
			VxObjID id = (VxObjID)m_childIDList.elementAt(i);
			// Ids that have no object in the database are skipped silently.
			if ( database._idExists(id) ){
				CIObject ciObject;
				try {
					ciObject = (CIObject) database.getObject(id);
				} catch (XError error) {
					database.getLockObject()._dbUnLock();
					throw error;
				}
				if (ciObject.isA(ChildrensObjectType)){
					newChildrenList.add(id);
				}							
			}	
		} 
	    database.getLockObject()._dbUnLock();
		return newChildrenList;
	}   
    
	protected Vector getParentObjects(String ObjectType) throws XError {
		Database db   = (Database)getParentContainer();
		Lock dbLock  = db.getLockObject();		
		// This runs inside the lock already taken by getParents(String). Each early return below
		// releases only the lock taken here.
		dbLock._dbLock();

		// A null or empty type name is refused before any object is fetched.
		if (ObjectType == null || ObjectType.length() == 0) {
			dbLock._dbUnLock();
			throw new XError(-805371868,false);				
		} 

		Vector ptrParentList = getParentIdList();
		Vector matchList = new Vector();

		Vector parentObjects = null;

		/* This vector contains the parent object
		 * handles.
		 */
		try {
			parentObjects = getParentContainer().getObjects(ptrParentList);	
		} catch ( XError cciError ){
			dbLock._dbUnLock();
			throw cciError;
		}		

		if (parentObjects == null) {
			dbLock._dbUnLock();
			throw new XError(-805371866,false);				
		}

		// VRTS_Object needs no filtering, so the fetched parent objects are returned as they are.
		if ( ObjectType.equals("VRTS_Object") ) {
			dbLock._dbUnLock();
			return parentObjects;
		}

		Enumeration e = parentObjects.elements();
		CIObject parentobject = null;

		TypeObject typeObject = ((Database)getParentContainer()).getTypeObject(ObjectType);
		if ( typeObject == null ){
			dbLock._dbUnLock();
			throw new XError(-805371868,false);						
		}
		
		while (e.hasMoreElements()) {
			// Every parent must be a DBNode or the cast throws. Parents whose type has no
			// TypeObject are skipped. isA lets subtypes of the requested type match too.
			parentobject = (DBNode) e.nextElement();
			TypeObject parentTypeObject = ((Database)getParentContainer()).getTypeObject(parentobject.getType());
			if ( parentTypeObject == null ) continue;
			if(parentTypeObject.isA(typeObject) ) matchList.addElement(parentobject);
		}
		dbLock._dbUnLock();
		return matchList ;
	}

	
	protected Vector getChildrenObjects(String ObjectType) throws XError {
		Database db   = (Database)getParentContainer();
		Lock dbLock  = db.getLockObject();		
		dbLock._dbLock();
		if (ObjectType == null || ObjectType.length() == 0) {
			dbLock._dbUnLock();
			throw new XError(-805371868,false);				
		} 

		Vector ptrChildrenList = getChildIdList();
		Vector matchList = new Vector();

		Vector childObjects = null ;

		/* This vector contains the children object
		 * handles.
		 */
		try {
			childObjects = getParentContainer().getObjects(ptrChildrenList);
		} catch ( XError cciError ){
			dbLock._dbUnLock();
			throw cciError;
		}

		if (childObjects == null) {
			dbLock._dbUnLock();
			throw new XError(-805371867,false);				
		}

		// For a group node, every contained type is marked prefetched in the database.
		// getChildren(String) checks isPreFetched on the requested type, and for such types it
		// filters ids through getChildrenObjectsPrefetched instead of coming here.
		if ( isGroupNode() ) {
			Database database  = (Database)getParentContainer();
			if ( m_logger.isLoggable(Level.FINE) ){
		        m_logger.log(Level.FINE,"Setting pre-fetched flags for all contained types."); 
			}
					
			Vector containerTypes = getContainedTypes();
			if ( containerTypes != null && containerTypes.size() != 0) {

				int vsize = containerTypes.size();
				int i = 0 ;
				for ( i = 0 ; i < vsize  ; i++ ){
					String containerType = (String)containerTypes.elementAt(i);
					database.setPreFetched(containerType);
					if ( m_logger.isLoggable(Level.FINE) ){
						m_logger.log(Level.FINE,"Set the pre-fetched flag for: "+containerType); 
					}				
				}			
			}
			if ( m_logger.isLoggable(Level.FINE) ){
				m_logger.log(Level.FINE,"Set pre-fetched flags for all contained types."); 
			} 
		}
		
		if (ObjectType.equals("VRTS_Object")) {
			dbLock._dbUnLock();
			return childObjects;
		}

		Enumeration e = childObjects.elements();
		CIObject childobject = null;	
		
		TypeObject typeObject = ((Database)getParentContainer()).getTypeObject(ObjectType);		
		if ( typeObject == null ){
			dbLock._dbUnLock();
			throw new XError(-805371868,false);						
		}

		while (e.hasMoreElements()) {
			// Every child must be a DBNode or the cast throws. Children whose type has no
			// TypeObject are skipped. Subtypes of the requested type match too.
			childobject = (DBNode) e.nextElement();
			TypeObject childTypeObject = ((Database)getParentContainer()).getTypeObject(childobject.getType());
			if ( childTypeObject == null ) continue;
			if(childTypeObject.isA(typeObject) ) matchList.addElement(childobject);
		}
	
		dbLock._dbUnLock();
		return matchList;
	}

	/**
	 * Delete the property with specified key and the correspoinding value.
	 */
	public void deleteProperty(String name) {
		Database database = (Database)getParentContainer() ;
		Lock dbLock ;
		dbLock = database.getLockObject();
		dbLock._dbLock();
		// Unlike setProperty, there is no flag check and no client notification.
		super.deleteProperty(name);
		dbLock._dbUnLock();
	}
	
	/** 
	 * Replaces the current parents list with the list of parents  
	 * passed in.
	 * And this replacement takes care of removing all the 
 	 * parental relationship held by both client only and server only 
 	 * parents.
	 * @param newList - The list of parent objectIds.
	 */
	public void replaceParents(Vector newList ) 
	{
		Database db = (Database)getParentContainer() ;
		Lock  dbLock = db.getLockObject();
		dbLock._dbLock();
		// Stores the caller's Vector itself, so later changes to it show up in this node. The
		// client-only parents are not consulted, unlike in mergeParents.
		m_parentIDList = newList ;	
		dbLock._dbUnLock();
		return;
	}
    /** 
     * Replaces the current parents list with the list of parents  
     * passed in and adds the client only parents held by this object.
     */
	public void mergeParents(Vector newParentsList) 
	{
		Database db = (Database)getParentContainer() ;
		Lock dbLock = db.getLockObject();
		dbLock._dbLock();
		try {
			// A null newParentsList makes addAll throw after the clear. The exception is
			// swallowed, leaving an empty parent list. Ids present both in newParentsList and in
			// the client-only parents are added twice, since nothing checks for duplicates here.
			m_parentIDList.clear();
			m_parentIDList.addAll(newParentsList) ;
			if ( m_clientOnlyParents != null &&  m_clientOnlyParents.size() != 0) {
				m_parentIDList.addAll(m_clientOnlyParents);	
			}
		} catch(Exception e) {
       }		
		dbLock._dbUnLock();
		return;
	}


	/**
	 * This method replaces current children list with supplied List. 
	 * And this replacement takes care of removing all the 
	 * child relationship held by both client only and server only 
	 * children.
	 * @param newList - The list of children that needs to be replaced.
	 */	
	public void replaceChildren(Vector newList ) 
	{
		Database db = (Database)getParentContainer() ;
		Lock dbLock = db.getLockObject();
		dbLock._dbLock();
		// Stores the caller's Vector itself. The client-only children are neither re-added nor
		// cleared, unlike in mergeChildren.
		m_childIDList = newList ;	
		dbLock._dbUnLock();
		return;
	}

    /** 
     * Replaces the current children list with the list of children  
     * passed in and adds the client only children held by this object.
     */
	public void mergeChildren(Vector newChildList) 
	{
		Database db = (Database)getParentContainer() ;
		Lock dbLock = db.getLockObject();
		dbLock._dbLock();
		try {
			// A null newChildList makes addAll throw after the clear. The exception is swallowed,
			// leaving an empty child list. Ids present both in newChildList and in the client-only
			// children are added twice.
			m_childIDList.clear();
			m_childIDList.addAll(newChildList) ;
			if ( m_clientOnlyChildren != null &&  m_clientOnlyChildren.size() != 0) {
				m_childIDList.addAll(m_clientOnlyChildren);	
			}
		} catch(Exception e) {
			
		}
		dbLock._dbUnLock();
		return;
	} 
	/**
	 * Sets the vector of the ProviderInterfaces supplied for this object.
	 * @param providerInterfaces - The vector of the ProviderInterfaces.
	 */
	 
	public void setInterfaces(Vector providerInterfaces)
	{
		Database database = (Database)getParentContainer() ;
		Lock dbLock ;
		dbLock = database.getLockObject();
		dbLock._dbLock();
		// Unlike registerInterface, there is no flag check and no client notification.
		super.setInterfaces(providerInterfaces);
		dbLock._dbUnLock();
	}

  /**
   * Merges this object with the given object. And this is called when to merge  
   * client only represenation of an object with that of server objects.
   * @param newObject - The old object, which will be merged with this (NEW object) object.
   */  	
    
	public void merge(CIObject newObject){
	try{
		if( newObject == null ) return;
			
		// The argument is treated as the old copy. Its type, flags, relations, contained types,
		// interfaces and properties are merged into this node. A non-DBNode argument fails this
		// cast. Any Throwable is only logged, so steps finished before a failure stay applied.
		DBNode oldDBNode = (DBNode)newObject ;
	
	    oldDBNode.setParentContainer(this.getParentContainer()) ;

		this.setType(oldDBNode.getType());
         
		this.setFlags(oldDBNode.getFlags()) ;
		// The old node's children and parents replace this node's lists, and this node's
		// client-only entries are added back to them.
		this.mergeChildren(oldDBNode.m_childIDList) ;
		this.mergeParents(oldDBNode.m_parentIDList) ;
		Vector oldContainedTypes = oldDBNode.getContainedTypes();
         
		if ( oldContainedTypes != null ) this.mergeContainedTypes(oldContainedTypes) ;
         
		this.mergeInterfaces(oldDBNode.getInterfaces());
	
		PropertySet newSet = oldDBNode.getProperties() ;

		PropertySet currentSet = getProperties() ;

		// Properties from the old node are merged into the live set returned by getProperties.
		currentSet.merge(newSet);
		if ( m_logger.isLoggable(Level.FINE) ){
			m_logger.log(Level.FINE,"Merging of given DBNode in this DBNode done."); 
		}
	} catch (Throwable e) { 
	   if (m_logger.isLoggable(Level.WARNING)){
	       m_logger.log(Level.WARNING,"Merging of given DBNode in this DBNode failed.",e); 
	   }
	}
	} 
	/**
	 * True when the owning database is invalid. Callers take this to mean the object was deleted
	 * and return null or false, or throw XError.
	 */
	public boolean isParentInvalid()
	{
		Database database = (Database)getParentContainer();
		return (database.isInValid());
	}
    
	/**
	 * No duplicate check here. Callers add an entry only when the relation was new to the other
	 * node's list.
	 */
	private void addClientOnlyParent(VxObjID objId) {
		if (m_clientOnlyParents == null) {
			m_clientOnlyParents = new Vector();
		}
		m_clientOnlyParents.addElement(objId);
	}

	private void addClientOnlyChild(VxObjID objId) {
		if (m_clientOnlyChildren == null) {
			m_clientOnlyChildren = new Vector();
		}
		m_clientOnlyChildren.addElement(objId);
	}

	/**
	 * removeElement drops only the first occurrence of the id.
	 */
	private void removeClientOnlyParent(VxObjID objId) {
		if (m_clientOnlyParents != null) {
			m_clientOnlyParents.removeElement(objId);
		}
	}

	private void removeClientOnlyChild(VxObjID objId) {
		if (m_clientOnlyChildren != null) {
			m_clientOnlyChildren.removeElement(objId);
		}
	}

	
	public void unmarshall(PropertySet propSet) throws DataMarshallException{

		
		VxObjID id ;
		SimpleString type ;
		Uint32 flags   ;

  		try{
   			// ObjectId, ObjectType, Flags, CreatorId, ChildList, ParentList, InterfaceList and
   			// Data must all be present. A missing one throws NullPointerException, which is
   			// reported as DataMarshallException. Fields set before the failure keep their new
   			// values.
   			id = (VxObjID)propSet.getProperty("ObjectId").getValue();
   	  		setID(id);
			if ( m_logger.isLoggable(Level.FINE) ){
				m_logger.log(Level.FINE,("Object Id: "+id )); 
			}
			type = (SimpleString)propSet.getProperty("ObjectType").getValue();
			setType(type.toString());
			if ( m_logger.isLoggable(Level.FINE) ){
			 m_logger.log(Level.FINE,"Object Type: "+type );
			}
			flags = (Uint32)propSet.getProperty("Flags").getValue();
		
			setFlags(flags);
			if ( m_logger.isLoggable(Level.FINE) ){
				m_logger.log(Level.FINE,"Object flags: "+flags); 
			}	
			
			m_creatorProviderID = (VxObjID)propSet.getProperty("CreatorId").getValue();
			
			if ( m_logger.isLoggable(Level.FINE) ){
				m_logger.log(Level.FINE,"Creator provider id: "+m_creatorProviderID );
			}
			
			// The Vector is taken from the property set as is, so the node and propSet share it.
			// No duplicate check is done.
			m_childIDList = (Vector)propSet.getProperty("ChildList").getValue();
			
			if ( m_logger.isLoggable(Level.FINE) ){
				m_logger.log(Level.FINE,"Child Id List: "+m_childIDList ) ;
			}
			
			m_parentIDList = (Vector)propSet.getProperty("ParentList").getValue();
			if ( m_logger.isLoggable(Level.FINE) ){
				m_logger.log(Level.FINE,"Parent Id List: "+m_parentIDList ); 
			}
	
			// ContainedTypes is optional. marshall writes it only when this node has contained
			// types.
			Property property = propSet.getProperty("ContainedTypes");
			if ( property != null ){
				Vector containedTypes = (Vector)property.getValue();
				if ( m_logger.isLoggable(Level.FINE) ){
					m_logger.log(Level.FINE,"Contained Types: "+containedTypes); 
				}
				setContainedTypes(containedTypes);
			}
		
			Vector interfaces = (Vector)propSet.getProperty("InterfaceList").getValue();
			if ( m_logger.isLoggable(Level.FINE) ){
				m_logger.log(Level.FINE,"Interfaces: "+interfaces);
			}
			
			Vector vInterfaces = new Vector();
			// Each interface arrives as a PropertySet and is rebuilt into a ProviderInterface
			// before the whole list replaces the current interfaces.
			for ( int i = 0 ; i < interfaces.size() ; i++ ){
				PropertySet propertySet = (PropertySet)interfaces.get(i);
				ProviderInterface providerInterface = new ProviderInterface();
				providerInterface.unmarshall(propertySet);
				vInterfaces.addElement(providerInterface);
			}
			replaceInterfaces(vInterfaces); 

			PropertySet dataSet = (PropertySet)propSet.getProperty("Data").getValue(); 
			replaceProperties(dataSet);
		}catch(Exception e){
			if (m_logger.isLoggable(Level.SEVERE)){
			    m_logger.log(Level.SEVERE,"exception  " ,e);
			}
			throw new DataMarshallException("" +
				"Exception while un-marshall of DBNode.");
		}
	}
	
	public void marshall(PropertySet propSet) throws DataMarshallException{
		try{
			// The keys written here must match the names unmarshall reads back.
			propSet.insert(new Property(11 ,0,"ObjectId",getId()));
	       	propSet.insert(new Property(6 ,0,"ObjectType",
       			new SimpleString(getType())) );
	    	propSet.insert(new Property(3 ,0,"Flags",new Uint32(getFlags())) );
			propSet.insert(new Property(11 ,0,"CreatorId",m_creatorProviderID));
			propSet.insert(new Property(11 ,0,"ChildList",m_childIDList));
			propSet.insert(new Property(11 ,0,"ParentList",m_parentIDList));
			if ( getContainedTypes() != null ) { 
				Vector containedTypes   = getContainedTypes() ;

				Vector newtContainedTypes = new Vector();
				for ( int i = 0 ; i < containedTypes.size() ; i++ ){
					String type = (String)containedTypes.elementAt(i);
					// Contained type names are stored as SimpleString values.
					newtContainedTypes.add(new SimpleString(type));	
				}	
				propSet.insert(new Property(6 ,0,
					"ContainedTypes",newtContainedTypes));
			}		
			Vector interfaces = getInterfaces();
			Vector pInterfaces = new Vector();
			for ( int i = 0 ; i < interfaces.size() ; i++ ){
				ProviderInterface providerInterface = (ProviderInterface)interfaces.get(i);
				PropertySet pset = new PropertySet();
				providerInterface.marshall(pset);
				pInterfaces.addElement(pset);
			}
			propSet.insert(new Property(10 ,0,"InterfaceList",pInterfaces));
			propSet.insert(new Property(10 ,0,
				"Data",getProperties()));
    	}catch(Exception e){
    		if ( m_logger.isLoggable(Level.SEVERE) ){
    			m_logger.log(Level.SEVERE," exception",e);
    		}
    		throw new DataMarshallException("Failed to marshall DBNode object.");
    	}
	}

     public void fromInputStream(DOMInputStream inputStream) throws DataMarshallException { 
   		PropertySet propSet = null;
		try {
	    	propSet = inputStream.readPropertySet();
    	} catch (Exception e) {
    		if (m_logger.isLoggable(Level.SEVERE)){
    			m_logger.log(Level.SEVERE," exception",e);
    		}
    		throw new DataMarshallException("Failed to read property set for DBNode.");
		}      
      	// unmarshall is outside the try, so its own DataMarshallException reaches the caller
      	// without being wrapped again.
      	unmarshall(propSet);
       	return ;
     } 
     
     public void toOutputStream(DOMOutputStream outputStream) throws DataMarshallException { 
     	PropertySet propSet = new PropertySet();
     	// A marshall failure propagates before anything is written to the stream.
     	marshall(propSet);
    	try {
    		outputStream.writePropertySet(propSet);    		
   		} catch (Exception e) {
   			if (m_logger.isLoggable(Level.SEVERE)){
   				m_logger.log(Level.SEVERE," Exception ",e);
   			}
   			throw new DataMarshallException("Failed to write property set for DBNode.");
    	}
     	return ;
    } 
    
    public int getDOMObjectType()
    {
    	return 1011;
    }
    
	public int getMessageType()
	{
		return 1011;
	}
	
}
