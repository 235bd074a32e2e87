package vrts.ob.ci.dom;

import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.WeakHashtable;
import vrts.ob.ci.utils.XError;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * This class works as a repository for the data objects retrieved from the services.
 * It also exposes the APIs needed to search for the type and object instances in the DOM.
 */
public class  Repository
{
    protected final static long NONPERSISTENT_GROUP = 0x00200000L;
    protected final static long PERSISTENT_GROUP = 0x00100000L;
    /**
     * This is a multi-bit mask, not a single flag. Client-side checks in this class compare (flags
     * & CLIENT_ONLY_OBJECT) == CLIENT_ONLY_OBJECT, so all seven bits must be set. deleteGroupNode
     * instead accepts any one of them.
     */
    protected final static long CLIENT_ONLY_OBJECT = 0x7F000000L;
    protected final static long OBJECT_PARTOF_NP_GROUP = 0x00400000L;
    protected final static long OBJECT_HIDDEN = 0x00000001L;
    protected final static long OBJECT_NON_DISPLAYABLE = 0x00000002L;
    protected final static long OBJECT_OFFLINE = 0x00000004L;
    protected final static long USER_FLAG_BASE = 0x0000FFFF;
    protected final static long SYSTEM_FLAG_BASE = 0xFFFF0000;
    
    private Hashtable m_hashedTypeObjects; //holds the type objects
    private WeakHashtable m_hashedObjectsOnId; //holds the objects with VxObjIds as keys.
    private Vector m_objectRefVector;
    private Vector m_providers;//holds all provider objects
    private Database m_parent;
    private Vector m_groupNodes; //holds references to all all group node objects
    private Vector m_clientSideObjects; //holds references to the client side objects

    private static Logger m_logger = VEALogManager.getInstance().
	getLogger("vrts.ob.ci.utils", CILogPreferences.getInstance());    
    

    protected Vector getAllObjects()
    {
	Vector all = new Vector();
	Enumeration allEnum = m_hashedObjectsOnId.elements();
	while( allEnum.hasMoreElements() )
	    all.addElement( allEnum.nextElement() );
	return all;
    }

    protected Enumeration getObjectsEnum()
    {
	return m_hashedObjectsOnId.elements();
    }

    protected Vector getTypeObjects(Vector types)
    {
	Vector typeObjects = new Vector();
	String typeName = null;
	// Names with no registered type object are skipped silently. A null list gives an empty
	// vector.
	if ( types != null )
	    {
		for( int i=0; i<types.size(); i++ )
		    {
			typeName = (String) types.elementAt( i );
			if ( this.m_hashedTypeObjects.containsKey( typeName ) )
			    typeObjects.addElement( this.m_hashedTypeObjects.get( typeName ) );
		    }
		return typeObjects;
	    }
	else
	    return typeObjects;
    }
    /*
     * Repository constructor
     */
    public Repository()
    {
	this( new Database() );
    }
    
    public Repository(final Database parent)
    {
        this.m_parent = parent;
	this.m_hashedTypeObjects = new Hashtable( 89 );
	this.m_hashedObjectsOnId = new WeakHashtable( 1001 );
	this.m_objectRefVector = new Vector();
	this.m_providers = new Vector(); 
	this.m_groupNodes = new Vector();
	this.m_clientSideObjects = new Vector();
    }

    /**
     * Clears and releases the repository contents.
     */
    public void cleanup()
    {
	if (m_logger.isLoggable(Level.INFO))
	    m_logger.log(Level.INFO,"Cleaning up repository.");
	
	// Fields are set to null, so any later call that uses them throws NullPointerException. The
	// repository cannot be reused after cleanup.
	this.m_hashedTypeObjects.clear();
	this.m_hashedTypeObjects = null;
	
	this.m_hashedObjectsOnId.clear();
	this.m_hashedObjectsOnId = null;
	
	this.m_objectRefVector.clear();
	this.m_objectRefVector = null;

	this.m_providers = null;	
	this.m_groupNodes = null;

	if (m_logger.isLoggable(Level.FINE))
	    m_logger.log(Level.FINE,"Repository cleaned up.");	
    }    
    
    /*
     * Returns the database [top level container which "sits" on top of the
     * repository].
     * @return reference to a database
     */
    public Database getParentDatabase()
    {return this.m_parent;}
    
    /*
     * Returns a group node object with the specified name.
     * @param name Name of the group object to be retrieved.
     * @return CIObject with the specified name.
     */
    protected CIObject getGroupNode(UnicodeString name) {
	// The first group node whose "Name" property equals the given name is returned. Nodes without
	// a Name are skipped, and null means no match.
	CIObject groupNode = null;
	Enumeration list = m_groupNodes.elements();
	
	while ( list.hasMoreElements() ) {
	    CIObject tempNode = (CIObject) list.nextElement();
	    Property property = tempNode.getProperty( "Name" );
	    if ( (property != null) && property.getValue().equals( name ) ) {
		groupNode = tempNode; 
		break;
	    }
	}	
	
	return groupNode;
    }
    
    public Vector getAllGroupNodes( String groupType ) {

	// existsObject(String) reports whether the type was pre-fetched. If it was not, all
	// VRTS_GenericGroup objects are fetched first so that m_groupNodes is populated. A failed
	// fetch is ignored and the search runs on whatever is already cached.
	if ( !existsObject( "VRTS_GenericGroup" ) ) {
	    try {
		m_parent.getObjects( "VRTS_GenericGroup" );
	    } catch( Throwable any ) {}
	}
	return getAllGroupNodes( groupType, 0 );
    }
    
    /*
     * Returns all the group nodes of the specified "type" available in the repository.
     * @param groupType Type for which all group nodes are to be retrieved.
     * @param flag Flags the group nodes must have; 0 accepts any group node.
     * @return Vector of CIObject(s) of type group node.
     */
    protected Vector getAllGroupNodes( String groupType, long flag ) {
	Vector groupNodes = new Vector();
	CIObject groupNode = null;
	Enumeration nodeList = m_groupNodes.elements();
	
	while( nodeList.hasMoreElements() ) {
	    groupNode = (CIObject) nodeList.nextElement();
	    // A non-zero flag keeps only nodes carrying every bit of it. A flag of 0 keeps all nodes.
	    if ( (flag != 0) && (groupNode.getFlags() & flag) != flag )
		continue;
	    Vector types = groupNode.getContainedTypes();
	    Enumeration typeList = types.elements();
	    while( typeList.hasMoreElements() ) {
		String containedType = (String) typeList.nextElement();
		// A node qualifies when groupType is the contained type or a subtype of it. It is added at
		// most once, however many of its types match.
		if ( typeIsA( groupType, containedType ) ) {
		    groupNodes.addElement( groupNode );
		    break;
		}
	    }
	}
	return groupNodes;
    }
    
    protected boolean validateTypesForGroupNode(Vector types) {
	boolean allowed = false;

	// A null or empty list is never allowed. Any of the built-in base and group types below makes
	// the whole list invalid.
	if ( types != null && types.size() != 0 ) {
	    allowed = true; //assume all these types are allowed.
	    if ( types.contains( "VRTS_Object" ) )
		allowed = false;
	    if ( types.contains( "VRTS_Group" ) )
		allowed = false;
	    if ( types.contains( "VRTS_Type" ) )
		allowed = false;
	    if ( types.contains( "VRTS_Database" ) )
		allowed = false;
	    if ( types.contains( "VRTS_Provider" ) )
		allowed = false;
	    if ( types.contains( "VRTS_SystemGroup" ) )
		allowed = false;
	    if ( types.contains( "VRTS_GenericGroup" ) )
		allowed = false;
	    if ( types.contains( "VRTS_Extension" ) )
		allowed = false;
	}
	return allowed;
    }
    
    /*
     * This will create a group node object. A group node is a virtual object which
     * when expended will show all the objects it is directly associated with.
     * Note that this group node will be created at the client level.
     * 
     * @param name Name of the group to be created.
     * @param types Types for which this group is to be created.
     * @param flags Flags (e.g. persistent group, non-persistent group).
     */
    public CIObject createGroupNode( UnicodeString name, Vector types, long flags ) throws XError {
		   
	CIObject genericGroup = null;	
	// A null name, null types or an empty type list all fail with the generic invalid-argument
	// code.
	if ( name == null || types == null || types.size() == 0 ) {
	    if (m_logger.isLoggable(Level.WARNING))
		m_logger.log(Level.WARNING,"Invalid argument while creating group node.");	    	    
	    throw new XError( -805306370, false );
	}
	
	//check whether given types are allowed for group node
	if ( !validateTypesForGroupNode( types ) ) {
	    if (m_logger.isLoggable(Level.WARNING))
		m_logger.log(Level.WARNING,"Invalid types given while creating group node.");	    	    
	    throw new XError( -805371802, false );
	}
	
	//check if the group node already exists?
	CIObject groupNode1 = getGroupNode( name );
	// Group names must be unique among the cached group nodes.
	if ( groupNode1 != null ) {
	    if (m_logger.isLoggable(Level.WARNING))
		m_logger.log(Level.WARNING,"Group: "+name+"is already created.");	    	    	    
	    throw new XError( -805371807, false );
	}
	
	try {
	    //get system provider
	    Provider systemProvider = getProviderByName( "system" );
	    if( systemProvider == null ) {
		if (m_logger.isLoggable(Level.WARNING))
		    m_logger.log(Level.WARNING,"System provider is not avialable to create a group node.");	    	    		
		throw new XError( -805371806, false );
	    }
	    
	    // Accepts flags of zero, or flags with the hidden or non-displayable bit set; anything
	    // else is rejected. For example 0x4 (offline alone) is refused, while 0x5 passes because
	    // the hidden bit is set.
	    if ((flags & USER_FLAG_BASE & OBJECT_HIDDEN) == 0 && (flags & USER_FLAG_BASE & OBJECT_NON_DISPLAYABLE) == 0 && flags != 0)
		throw new XError( -805306370, false );

	    //create the group node object
	    flags |= NONPERSISTENT_GROUP;
	    // After these two ORs a request of 0x1 becomes 0x7F200001. deleteGroupNode relies on both
	    // marks being present, and insert() files the node as client side only when every bit of
	    // CLIENT_ONLY_OBJECT is set.
	    flags |= CLIENT_ONLY_OBJECT;	    			
	    
	    Class genericGroupClass = DOMObjectFactory.getClassForType( 1011 );
	    Constructor constructor = genericGroupClass.getConstructor(new Class[] { Database.class, String.class,
									     Uint32.class,
									     Provider.class });
	    genericGroup = (CIObject) constructor.newInstance(new Object[] { m_parent, 
									     "VRTS_GenericGroup",new Uint32(flags),
									     systemProvider});

	    TypeObject gpTypeObject = getTypeObject( "VRTS_GenericGroup" );
	    if ( gpTypeObject == null )
		throw new XError( -805371805, false );

	    PropertySet objectProperties = genericGroup.getProperties();
	    objectProperties.merge( gpTypeObject.getProperties() );
	    objectProperties.merge( new Property( 7, 0, "Name", name ) );
	    objectProperties.merge( new Property( 3, 0, "State", new Uint32() ) );		
		
	    genericGroup.setContainedTypes( types  );	
				
	    // add the group node to the repository before linking it with its members
	    insert( genericGroup );
	    m_parent.notifyToClients( "event.vrts.dom.object.*.object.add", genericGroup, null );
	    CIObject object = null;
	    Enumeration typeNames = types.elements();
	    while( typeNames.hasMoreElements() ) {
		Enumeration objectEnum = m_parent.getObjects( (String) typeNames.nextElement() ).elements();
		while( objectEnum.hasMoreElements() ) {
		    object = (CIObject) objectEnum.nextElement();
		    genericGroup.addChild( object.getId() );
		}
	    }	
	    /****
	     * Get all parent groups and add this latest created group as a child
	     */
	    Vector parentGroups = getAllGroupNodes( "VRTS_GenericGroup" );
	    if (m_logger.isLoggable(Level.FINE)) 
		m_logger.log(Level.FINE,"Parent groups for new client side group node: "+parentGroups);
	    Enumeration groupNodes = parentGroups.elements();
	    while( groupNodes.hasMoreElements() ) {
		CIObject parentGroup = (CIObject) groupNodes.nextElement();
		if (m_logger.isLoggable(Level.FINE)) 
		    m_logger.log(Level.FINE,"Adding newly created object as child of group node "+parentGroup.getId());		    
		genericGroup.addParent( parentGroup.getId() ); //add the parent group node as a parent VxObjId
	    }
	} catch (XError e) {
	    if (m_logger.isLoggable(Level.WARNING)) {	    
		m_logger.log(Level.WARNING,"Error code: "+e.getErrorCode());
		if ( !e.isRemote() )		
		    m_logger.log(Level.WARNING,"Error description: "+e.getErrorDescription());
	    }
	    if ( genericGroup != null) {
		if ( m_parent.existsObject( genericGroup.getId() ) )
		    delete( genericGroup );		
	    }
	    // Whatever XError occurred above is replaced by this single code. The original code and
	    // description survive only in the log.
	    throw new XError( -805371805, false );
	} catch ( Exception excep ) { 
	    if ( genericGroup != null) {
		if ( m_parent.existsObject( genericGroup.getId() ) )
		    delete( genericGroup );		
	    }
	    if (m_logger.isLoggable(Level.WARNING)) 	    
		m_logger.log(Level.WARNING,"Exception ",excep);
	    throw new XError( -805371805, false, excep );
	}    	
	
	return genericGroup;
    } 
    
    /*
     * This will create a client side (or virtual) object of the given type.
     * NOTE that properties of the object will not contain any values.
     * @param type Type of the object to be created.
     * @param provider Provider of the object to be created.
     * @param flags Flags (e.g. hidden, non-displayable).
     */
    public IData createObject( String type, Provider provider, long flags ) throws XError {
	CIObject object = null;	
	
	if ( type == null || type.length() == 0 || provider == null )
	    throw new XError( -805306370, false );
	
	//does the specified type exist?
	TypeObject typeObject = getTypeObject( type );
	if ( typeObject == null ) {
	    if (m_logger.isLoggable(Level.WARNING))
		m_logger.log(Level.WARNING,"Specified type does not exist.");	    	    	
	    throw new XError( -805371789, false );
	}
	
	// the provider must be known and must not be the system provider
	Provider systemProvider = getProviderById( provider.getId() );
	if( systemProvider == null || provider.getName().equals( "system" ) ) {
	    throw new XError( -805306370, false );
	}
	
	if ((flags & USER_FLAG_BASE & OBJECT_HIDDEN) == 0 && (flags & USER_FLAG_BASE & OBJECT_NON_DISPLAYABLE) == 0 && flags != 0)
	    throw new XError( -805306370, false );
	flags |= CLIENT_ONLY_OBJECT;	    			
	
	try {
	    
	    // The same factory key is used as in createGroupNode. The requested type is given to the
	    // constructor separately.
	    Class objectClass = DOMObjectFactory.getClassForType( 1011 );
	    Constructor constructor = objectClass.getConstructor(new Class[] { Database.class, String.class, 
									      Uint32.class, Provider.class });
	    object = (CIObject) constructor.newInstance(new Object[] { m_parent, type, new Uint32(flags), provider});
	} catch (Exception e) {
	    if (m_logger.isLoggable(Level.WARNING))  	    
		m_logger.log(Level.WARNING,"Creation of client side object failed ", e);	
	    throw new XError( -805371805, false );
	}

	PropertySet objectProperties = object.getProperties();
	objectProperties.merge( typeObject.getProperties() );
	objectProperties.merge( new Property( 7, 0, "Name", new UnicodeString("NONAME") ) );
	objectProperties.merge( new Property( 3, 0, "State", new Uint32(0) ) );		

	insert( object ); //store this object in the repository

	Vector filePathPairs = new Vector();
	try {
	    // The object is already stored when notification runs, so a failing notification is only
	    // logged and the new object stays.
	    m_parent.notifyToClients( "event.vrts.dom.object.*.object.add", object, filePathPairs);
	} catch ( Exception e1) {
	    if (m_logger.isLoggable(Level.SEVERE)) 	    		
		m_logger.log(Level.SEVERE,"Unable to notify Clients on object add", e1);
	}

	// The new object becomes a child of every group whose contained types include its type or a
	// supertype of it.
	Vector parentGroups = getAllGroupNodes( type );
	if (m_logger.isLoggable(Level.FINE)) 
	    m_logger.log(Level.FINE,"Parent groups for new client side objects: "+parentGroups);

	Enumeration groupNodes = parentGroups.elements();
	while( groupNodes.hasMoreElements() ) {
	    CIObject parentGroup = (CIObject) groupNodes.nextElement();
	    if (m_logger.isLoggable(Level.FINE)) 			
		m_logger.log(Level.FINE,"Adding newly created object as child of group node "+parentGroup.getId());		    	    
	    object.addParent( parentGroup.getId() ); //add the parent group node as a parent VxObjId
	}
	    
	return object;
    }
    
    
    /*
     * Deletes an object vrom the object repository. This will delete only client side objects.
     * @param VxObjID Vrts Object ID.
     */
    public void deleteObject(VxObjID id) throws XError 
    {
	if ( id == null ) {
	    throw new XError( -805306370, false );
	}
	
	//does the object with this id exists?
	CIObject iobject = null;
	if ( existsObject( id ) ) {
	    iobject = (CIObject) m_parent.getObject( id );
	}
	
	if ( iobject == null ) {
	    throw new XError( -805371871, false );
	}
	
	// Only objects carrying every client-only bit may be deleted here. Objects loaded from
	// providers are refused.
	long flags = iobject.getFlags() & CLIENT_ONLY_OBJECT;
	// off the all flags other than client flags
	if ( flags != CLIENT_ONLY_OBJECT ) {
	    throw new XError( -805371801, false );
	}
	
	// The properties are taken before the object is removed so that the delete event can still
	// carry them. A failed notification is logged and does not undo the delete.
	PropertySet deleteObject = iobject.getProperties();
	delete( iobject );

	Vector deletedObject = new Vector( 1 );
	deletedObject.addElement( deleteObject );
	
	try {
	    m_parent.notifyToClients( "event.vrts.dom.object.*.object.delete", iobject, deletedObject );
	} catch ( Exception e1) {
	    if (m_logger.isLoggable(Level.SEVERE)) 	    
		m_logger.log(Level.SEVERE,"Unable to Notify Clients on object delete", e1);
	}
    }

    /*
     * Deletes a group vrom the object repository. 
     * @param name Name of the group to be deleted
     */
    public CIObject deleteGroupNode(UnicodeString name ) throws XError 
    {
	CIObject genericGroup = null;	
	if ( name == null ) {
	    if (m_logger.isLoggable(Level.WARNING))
		m_logger.log(Level.WARNING,"Invalid argument while creating group node.");	    	    
	    throw new XError( -805306370, false );
	}
	
	//check if the group node already exists?
	CIObject groupNode1 = getGroupNode( name );
	if ( groupNode1 == null ) {
	    if (m_logger.isLoggable(Level.WARNING))
		m_logger.log(Level.WARNING,"Group: "+name+"is already created.");	    	    	    
	    throw new XError( -805371803, false );
	}
	
	try {
	    // only non-persistent client side group nodes can be deleted
	    if ( (groupNode1.getFlags() & NONPERSISTENT_GROUP) == 0 || (groupNode1.getFlags() & CLIENT_ONLY_OBJECT) == 0 ) {
		throw new XError( -805371804, false );
	    }

	    // The properties are captured before delete() so they can be sent with the delete event.
	    PropertySet deletedProps = groupNode1.getProperties();
	    delete( groupNode1 );

	    Vector deletedObject = new Vector( 1 );
	    deletedObject.addElement( deletedProps );

	    m_parent.notifyToClients( "event.vrts.dom.object.*.object.delete", groupNode1, deletedObject );
	    genericGroup = groupNode1;
	} catch (Exception e) {
	    if (m_logger.isLoggable(Level.WARNING)) 	    
		m_logger.log(Level.WARNING," Exception ",e);	    	    
	    throw new XError( -805371804, false, e );
	}

	return genericGroup;
    }   
    
    /*
     * Finds whether the specified type object is available in the
     * repository.
     * @param typeName Name of the type whose type object has to be available.
     * @return true if type object with the given name is available in the repository.
     */
    public boolean existsTypeObject(String typeName)
    {return this.m_hashedTypeObjects.containsKey( typeName );}
    
    /*
     * Returns the type object for the given type name
     * @param typeName Name of the type whose type object
     * is to be returned
     */
    public TypeObject getTypeObject(String typeName)
    {return (TypeObject) this.m_hashedTypeObjects.get( typeName );}

    /*
     * Returns the type object for all the available types
     */
    public Vector getTypeObjects()
    {
	Vector all = new Vector();
	Enumeration allEnum = m_hashedTypeObjects.elements();
	while( allEnum.hasMoreElements() )
	    all.addElement( allEnum.nextElement());
	return all;
    }
    
    /*
     * Returns whether a type is a sub type of another type [including
     * the lowest level, same level check]
     * @param typeName Name of the type to be checked for.
     */
    public boolean typeIsA(final String typeName, final String isAType)
    {
        // Both names must be registered type objects; otherwise the answer is false. A type counts
        // as being itself.
        if (typeName != null && isAType != null) {
	    final TypeObject typeObj = (TypeObject)(this.m_hashedTypeObjects.get(typeName));
	    final TypeObject isATypeObj = (TypeObject)(this.m_hashedTypeObjects.get(isAType));
	    
            if (typeObj != null && isATypeObj != null)
                return typeObj.isA(isATypeObj);
	}
        return false;
    }
    
    public boolean objectIsA(IData objectRef, String isAType)
    {
        if ( objectRef != null && isAType != null )
            return this.typeIsA(objectRef.getType(), isAType);
        return false;
    }
    
    /*
     * Inserts a new type object into the repository.
     * @param typeObject Type object to be inserted in the repository
     */
    public void insert(TypeObject typeObj)
    {
        if (typeObj == null)
            return;
	
	// If you are here, the type object is a valid one
	typeObj.setParentDatabase( this.m_parent );
	// Super type names resolve only against types already in the repository; unknown names are
	// skipped by getTypeObjects. So the hierarchy built here lacks any supertype that is inserted
	// later.
	Vector superTypes = typeObj.getSuperTypeNames();
	if ( superTypes != null ) {
	    typeObj.setSuperTypeObjects( getTypeObjects( superTypes ) );
	    typeObj.buildHierarchy();
	}

	String typeName = typeObj.getTypeName();
	this.m_hashedTypeObjects.put( typeName, typeObj);	
	if (m_logger.isLoggable(Level.FINE)) 	    	
	    m_logger.log(Level.FINE,"Stored Type Object into the repository: "+typeName);
    }
    
    /*
     * Deletes a type object in the reposititory.
     * @param typeObject TypeObject to be deleted
     */
    public void delete(TypeObject typeObj)
    {
        if (typeObj == null)
            return;
	
	// delete the hierarchy of type objects.
	typeObj.breakHierarchy();
	
        String typeName = typeObj.getTypeName();
        this.m_hashedTypeObjects.remove( typeName );
	if (m_logger.isLoggable(Level.INFO)) 	    	
	    m_logger.log(Level.INFO,"Deleted Type Object from the repository: "+typeName);	
    }

    /*
     * Inserts an Object into the reposititory.
     * @param object Object to be stored in the repository
     */
    public void insert(CIObject object)
    {
        if (object == null)
            return;
	//if already available, the new reference is merged into the old one.
	//if this object has to replace an older reference, this method is not the way to do it.
	//the older object has to be deleted and this new object has to be added.
	
	String typeObjectName = object.getType();
        TypeObject typeObject = (TypeObject) m_hashedTypeObjects.get( typeObjectName );
        // Objects of an unregistered type are ignored without any error or log entry.
        if (typeObject != null) {
	    // An object whose id is already stored is merged into the stored instance. The passed
	    // instance is then discarded and is not added to any collection. Replacing an object needs
	    // delete() followed by insert().
	    CIObject refObject = (CIObject)m_hashedObjectsOnId.get( object.getId() ) ;
	    if ( refObject != null ) {
		if (m_logger.isLoggable(Level.FINE))                    
                    m_logger.log(Level.FINE,"Object is already available. Hence new reference will be merged with old reference. This will not replace the older IData reference.");
		refObject.merge( object );
		return;
	    }
	    object.setParentContainer( this.m_parent );
	    typeObject.insert( object );
            this.m_hashedObjectsOnId.put(object.getId(), object);
	    m_objectRefVector.addElement( object );
	    // check for group node type and store in group node vector
	    if ( object.isGroupNode() ) {
		// Removing first keeps one entry per node and moves it to the end of the list.
		if ( m_groupNodes.contains( object ) )
		    m_groupNodes.removeElement( object );
		m_groupNodes.addElement( object );
	    }

	    // if client side object- store the references in the client objects' vector
	    long tempFlags = object.getFlags();
	    tempFlags = tempFlags & CLIENT_ONLY_OBJECT;
	    if ( tempFlags == CLIENT_ONLY_OBJECT )
		m_clientSideObjects.addElement( object );
	    this.m_parent.updateObjectAccessStatus( object );
	    if (m_logger.isLoggable(Level.FINE))        	    	
		m_logger.log(Level.FINE,"Stored Object into the repository: "+typeObjectName+" Id: "+object.getId());
        }
    }
    
    /*
     * Deletes an Object from the object repository. Actually removes only a reference to the object. A different method has to be invoked
     * to delete the actual Data object itself
     * @param Object Object to be deleted
     */
    public void delete(CIObject object)
    {
        if (object == null)
            return;
        
        String typeObjectName = object.getType();
        TypeObject typeObject = (TypeObject) m_hashedTypeObjects.get( typeObjectName );
        if ( typeObject != null ) {
	    typeObject.delete( object );
	    m_hashedObjectsOnId.remove(object.getId() );
	    m_objectRefVector.remove( object );
	    // break the children links
	    object.breakChildRelationship();
	    if (m_logger.isLoggable(Level.FINE)) 		
		m_logger.log(Level.FINE,"Removed the children links");
	    
	    object.breakParentRelationship();
	    if (m_logger.isLoggable(Level.FINE)) 
		m_logger.log(Level.FINE,"Removed the parent links");
	    
	    object.replaceChildren( new Vector() );
	    object.replaceParents( new Vector() );
	    if ( object.isGroupNode() && ( m_groupNodes.contains( object ) ) )
		m_groupNodes.removeElement( object );
		
	    long tempFlags = object.getFlags();
	    tempFlags = tempFlags & CLIENT_ONLY_OBJECT;
	    if ( tempFlags == CLIENT_ONLY_OBJECT )
		m_clientSideObjects.removeElement( object );
	    if (m_logger.isLoggable(Level.INFO))   		
		m_logger.log(Level.INFO,"Deleted Object from the repository: " + typeObjectName + " Id: "+ object.getId());
	}
    }

    /*
     * Deletes an Object from the object repository. Actually removes only a reference to the object. A different method has to be invoked
     * to delete the actual Data object itself
     * @Param vxObjId ObjectId of the object(cached internally) to be deleted
     */
    protected boolean delete( VxObjID id )
    {
	if ( id == null )
	    return false;
	
	// Only the id map and the type objects are touched here. The return value is true whenever the
	// id was mapped, even if no type object held it.
	Object removedObject = m_hashedObjectsOnId.remove( id );
	if ( removedObject == null ) {
	    return false;
	}

	Enumeration list = m_hashedTypeObjects.elements();
	while ( list.hasMoreElements() )
	    if ( ((TypeObject)list.nextElement()).delete( id ) )
		return true;
	return true;
    }
 
     /*
     * Deletes an Object from the object repository. Actually removes only a reference to the object. A different method has to be invoked
     * to delete the actual Data object itself. This deletes one object at a time and not recursively also notifies the clients about the
     * object deletion. This is different from delete() method.
     * @param Object Object to be deleted
     */
    protected void deleteEx( CIObject object )
    {
        if (object == null)
            return;
        
	String typeObjectName = object.getType();
        TypeObject typeObject = (TypeObject) m_hashedTypeObjects.get( typeObjectName );
        if ( typeObject != null ) {
	    PropertySet deletedObject = object.getProperties();
	    typeObject.delete( object );
	    m_hashedObjectsOnId.remove(object.getId() );
	    m_objectRefVector.remove( object );

	    if ( object.isGroupNode() && ( m_groupNodes.contains( object ) ) )
		m_groupNodes.removeElement( object );
		
	    long tempFlags = object.getFlags();

 	    tempFlags = tempFlags & CLIENT_ONLY_OBJECT;
	    if ( tempFlags == CLIENT_ONLY_OBJECT )
		m_clientSideObjects.removeElement( object );
	    if (m_logger.isLoggable(Level.INFO))   		
		m_logger.log(Level.INFO,"Deleted Object from the repository: " + typeObjectName + " Id: "+ object.getId());

	    try {
		Vector deletedObjectVector = new Vector( 1 );
		deletedObjectVector.addElement( deletedObject );
		m_parent.notifyToClients( "event.vrts.dom.object.*.object.delete",
					  object,
					  deletedObjectVector );
	    } catch ( Exception e) {
		if (m_logger.isLoggable(Level.SEVERE)) 	    
		    m_logger.log(Level.SEVERE,"Unable to notify Clients on object delete", e);
	    }
	}
	
    }
    
    /*
     * Returns the count of the total numbers of objects
     * @return Count of the total number of objects in the repository
     */
    public int getObjectCount()
    {return m_hashedObjectsOnId.size();}
    
    /*
     * Inserts a provider object into the repository
     */
    public void insert(Provider scheme)
    {
	if ( scheme == null )
	    return;
	
	// Removing first keeps a single entry per provider, equal by equals(), and moves it to the
	// end. addProvider and addProviders append without this check.
	m_providers.remove( scheme );
	m_providers.add( scheme );
    }
    
    /*
     * Deletes a provider object from the repository
     * @param Provider object to be deleted
     */
    public void delete(Provider scheme)
    {
	if ( scheme == null )
	    return;
	
	m_providers.remove( scheme );
    }

    /**
     * Purges the object from the global container
     */
    public void purge(CIObject object)
    {
        if (object == null)
            return;
	// Only the reference vector is changed. The object stays reachable by id and through its type
	// object.
	m_objectRefVector.remove( object );
	if (m_logger.isLoggable(Level.FINE)) 
	    m_logger.log(Level.FINE,"Purged Object from the repository: " +object.getId());
    }
       
    /*
     * Checks whether an object reference already exists in the client cache.
     */
    
    public boolean existsObject( VxObjID id )
    {
	// True only when the id is present and maps to a non-null value. objectIdExists checks the key
	// alone.
	if ( m_hashedObjectsOnId.containsKey(id) && (m_hashedObjectsOnId.get( id ) !=  null) )
	    return true;
	return false;
    }

    /*
     * Checks whether objects of the specified type exists in the client cache 
     * .
     */
    public boolean existsObject( String type )
    {
	// Reports whether the type's objects were pre-fetched, not merely whether the type is known.
	// An unknown type gives false.
	TypeObject typeObject = (TypeObject)  m_hashedTypeObjects.get( type );
	if ( typeObject == null ) {
	    if (m_logger.isLoggable(Level.INFO)) 	    
		m_logger.log(Level.INFO,"Objects of type: "+type+" are not available.");		
	    return false;
	}
	return typeObject.isPreFetched();
    }

    /**
     * Sets the status on the type objects indicating whether data is available or not.
     */
    protected void setPreFetched( String type )
    {
	TypeObject typeObject = (TypeObject)  m_hashedTypeObjects.get( type );
	if ( typeObject == null )
	    return;
	typeObject.setPreFetched(); 
    }
    
    
    /**
     * Returns the object corresponding to the Vrts object ID specifed..
     * @param vxObjId
     * @return Object VxObject, identified by the VxObjId, IData
     */
    public IData getObject(VxObjID id)
    {
	if ( id == null )
	    return null;
	else 
	    return (IData)(m_hashedObjectsOnId.get( id ) );
    }        
    
    /*
     * Returns a vector containing object(s) available for the type, or null
     * if the type is not known.
     * @param type Object of this type are to be returned.
     * @return Vector of object(s) of the specified type.
     */
    public Vector getObjects( String type )
    {
	// Returns null, not an empty vector, when the type is not registered.
	Vector objects = null;
	TypeObject typeObject = this.getTypeObject( type );
	if ( typeObject != null )
	    objects = typeObject.getObjects();
	return objects;
    }
    
    /*
     * Returns the client side objects of the specified type supporting the specified interface
     * @param interfaceId Interface id
     * @param type Object of this type are to be returned.
     */
    public Vector getObjectsByInterface( GUID interfaceId, String type )
    {
	Vector vec = new Vector();
	// Only client-side objects are considered. An object matches when it is of the type or a
	// subtype and lists the interface id.
	Enumeration allClientSideObjects = m_clientSideObjects.elements();
	while ( allClientSideObjects.hasMoreElements() ) {
	    CIObject object = (CIObject) allClientSideObjects.nextElement();
	    if (object.isA( type ) ) {
		if ( object.queryInterfaces().contains( interfaceId ) ) {
		    vec.addElement( object );
		}
	    }
	}
	return vec;
    }
    
    /*
     * Returns the client side objects of the specified type for a select query of the form
     * "SELECT FROM type WHERE property EQ value".
     * @param query Select query to be queried.
     * @return Vector of object(s) of the specified type.
     */
    public Vector getObjectsByQuery( UnicodeString query ) throws XError
    {
	String sQuery = query.toString(); 
	StringTokenizer tokenizer = new StringTokenizer( sQuery );
	// The query must be non-null and consist of exactly seven whitespace-separated tokens, with
	// keywords matched case-sensitively. An example is "SELECT FROM T WHERE Name EQ x". A value
	// containing spaces therefore cannot be queried.
	if ( tokenizer.countTokens() != 7 )
	    throw new XError( -805306370, false );
	else {
	    if ( !tokenizer.nextToken().equals("SELECT") ) 
		throw new XError( -805306370, false );
	    if ( !tokenizer.nextToken().equals("FROM") ) 
		throw new XError( -805306370, false );
	    String type = tokenizer.nextToken();
	    if ( !tokenizer.nextToken().equals("WHERE") ) 
		throw new XError( -805306370, false );
	    String name = tokenizer.nextToken();
	    if ( !tokenizer.nextToken().equals("EQ") ) 
		throw new XError( -805306370, false );
	    String value = tokenizer.nextToken();

	    //does the type exist?
	    if ( !existsTypeObject( type ) ) { //specified type does not exist
		throw new XError( -805371789, false );
	    }
	    
	    //get the property from the type
	    Property tempProperty = (getTypeObject( type )).getProperties().getProperty( name );
	    if ( tempProperty == null ) {
		throw new XError( -805371788, false );
	    } 

	    // The literal value is converted using the property type declared on the type object, so
	    // it compares against stored values of the same kind. A value that fails conversion is
	    // reported as an invalid argument.
	    int propertyType = tempProperty.getPropertyType();
	    Property actualProperty = null;
	    try {
		actualProperty = PropertyTypeFactory.createProperty( propertyType, name, value );
	    } catch (Exception e) {
		if (m_logger.isLoggable(Level.WARNING)) 
		    m_logger.log(Level.WARNING,"Exception ",e);			
		throw new XError( -805306370, false );
	    }

	    // vector to hold all references matching the query
	    Vector vec = new Vector();
 	    // Only client-side objects are searched; objects loaded from providers are never returned.
 	    Enumeration allClientSideObjects = m_clientSideObjects.elements();

	    while ( allClientSideObjects.hasMoreElements() ) {
		CIObject object = (CIObject) allClientSideObjects.nextElement();
		if (object.isA( type ) ){
		    Property prop = object.getProperty( name );
		    if ( prop.getValue() != null && prop.getValue().equals( actualProperty.getValue() ) )
			vec.addElement( object );
		}
	    }
	    return vec;
	}
    }
        
    /**
     * Finds the provider with the name specified.
     * If a provider is not found, null is returned
     * @param Name Name of the provider
     * @return Provider object with the specied name, null if the provider is not found.
     */
    public Provider getProviderByName(String name)
    {
	if ( name == null )
	    return null;
	Enumeration list = m_providers.elements();
	while( list.hasMoreElements() ) {
	    Provider scheme = (Provider) list.nextElement();
	    // The first provider with the name wins, in insertion order.
	    if ( scheme.getName().equals( name ) )
		return scheme;
	}
	return null;
    }
    
    
    /**
     * Finds the provider with the id specified.
     */
    public Provider getProviderById(Object id)
    {
	if ( id == null )
	    return null;
	Enumeration list = m_providers.elements();
	while( list.hasMoreElements() ) {
	    Provider scheme = (Provider) list.nextElement();
	    if ( scheme.getId().equals( id ) )
		return scheme;
	}
	return null;
    }
    
    /**
     * Adds a collection of providers to the repository
     */
    public void addProviders(Vector schemes)
    {
	Enumeration list = schemes.elements();
	while( list.hasMoreElements() ) {
	    Provider scheme = (Provider) list.nextElement();
	    scheme.setParentContainer( this.m_parent );
	    m_providers.add( scheme );
	}
    }
    
    /**
     * Returns the providers available with the repository.
     */
    public Vector getProviders()
    {
	// This is the repository's own vector, so changes made by the caller alter the provider list.
	return m_providers;
    }
    
    /**
     * Adds a provider to the provider collection.
     */
    public void addProvider(Provider scheme)
    {
	if ( scheme == null ) return;	
	scheme.setParentContainer( this.m_parent );
	m_providers.addElement( scheme );
    }
    
    /**
     * Removes a provider from the provider collection.
     */
    public void removeProvider(Provider scheme)
    {
	if ( scheme == null ) return;
	m_providers.removeElement( scheme );
    }
    
    /**
     * Unrolls the property set in order to create a set of
     * type objects and object references.
     * @param propSet Property set containing the properties "Types"
     * and "Objects" to be retrieved.
     * @exception DataMarshallException
     */
    public void unmarshall(PropertySet propSet) throws DataMarshallException
    {
        int count;
        /*
         * Get the type objects to be inserted
         */
        Property temp = propSet.getProperty( "Types" );
        // Both "Types" and "Objects" must be present, which are the names marshall writes. A
        // missing one fails before anything is inserted.
        if ( temp == null )
            throw new DataMarshallException("Failed to get type objects.");
        
        Vector typeObjects = (Vector)(temp.getValue());
        count = typeObjects.size();
	
	if (m_logger.isLoggable(Level.FINE)) 		    
	    m_logger.log(Level.FINE,"Number of type objects: "+count);		    


        /*
         * Get the object references to be inserted
         */
        temp = propSet.getProperty( "Objects" );
        if ( temp == null )
            throw new DataMarshallException("Failed to get objects.");
        
        Vector objects = (Vector)(temp.getValue());
        count = objects.size();

	if (m_logger.isLoggable(Level.FINE)) 		    	
	    m_logger.log(Level.FINE,"Number of objects: "+count);		    	
        
        /*
         * Insert these objects back to the repository, one by one
         */
	Enumeration list = typeObjects.elements();
	while( list.hasMoreElements() ) {
	    TypeObject typeObj = (TypeObject) list.nextElement();
	    this.insert(typeObj);
	    // Each type is marked pre-fetched, so existsObject(String) reports its data as available.
	    typeObj.setPreFetched();
	}
	
	list = objects.elements();
	while( list.hasMoreElements() ) {
	    this.insert((CIObject)(list.nextElement()));
        }

	if (m_logger.isLoggable(Level.FINE)) 		    
	    m_logger.log(Level.FINE,"Un-marshalled repository object.");		    
    }
    
    /**
     * Marshalls the repository object. Inserts the reference objects and type objects
     * to retrieve the entire repository.
     * @param propSet Property set to which the objects have to be marshalled to.
     * @exception DataMarshallException
     */
    public void marshall(PropertySet propSet) throws DataMarshallException
    {
        try {
            /*
             * Marshall all the objects in the repository
             */
            Vector objects = this.getAllObjects();
            /*
             * Marshall all the type objects in the repository
             */
	    Vector types = this.getTypeObjects();
            
            /*
             * Insert the vectors to relevant property objects
             */
            propSet.insert( new Property( 15,
                                          0L, 
                                          "Types",
                                          types ));
            
            propSet.insert( new Property( 12,
                                          0L, 
                                          "Objects",
                                          objects ));

	    if (m_logger.isLoggable(Level.FINE)) 		    		    
		m_logger.log(Level.FINE,"Marshalled repository object.");		    
                                            
        } catch (Exception e) {
	    if (m_logger.isLoggable(Level.SEVERE)) 		    		    
		m_logger.log(Level.SEVERE,"exception ",e);	
            throw new DataMarshallException("Failed to marshall Repository object.");
        }
    }    
       
    public IData checkIfObjectIdExists(VxObjID id)
    {
	// A present key is enough here, even if the stored value is null.
	if ( m_hashedObjectsOnId.containsKey( id ) )
	    return (CIObject) m_hashedObjectsOnId.get( id );
	return null;
    }
    
    public boolean objectIdExists(VxObjID id)
    {
	return m_hashedObjectsOnId.containsKey( id );	
    }
    
}
