package vrts.ob.ci.dom;

import java.util.Enumeration;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.Clock;
import vrts.ob.ci.utils.Lock;
import vrts.ob.ci.utils.QueueNode;
import vrts.ob.ci.utils.XError;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * Node object owned by a Database parent. Most accessors take the parent's database lock and first
 * check the parent's validity. Equality and hashing go by the object id alone.
 */
public abstract class CIObject implements IData
  {
    /*
     * parent reference of the object
     */
    private Database m_parent;

    /*
     * Every DODNode has a corresponding flags
     * value associated with it.
     */
    private Uint32 m_flags;

    /*
     * The type of the node object. These could be of the valid basic
     * types (FSObject, Device etc) or could be a custom type.
     */
    private String  m_type;

    /*
     * The identifier for the coded node.
     */
    private VxObjID m_id;

    /*
     * list of property objects for the node object.  These are lists
     * of paired name/value fields.
     */
    private PropertySet  m_propertySet;

    /*
     * list of interfaces that this object can perform
     */
    private Vector  m_interfaces;

    /*
     * contained type information
     */
    private Vector m_contained;

    /**
     * flag to hold the information, about object existence.
     */
    private boolean m_deleted;

    /*
     * timeStamp indicating the last access of this node
     */
    private long m_timeStamp;

    /*
     * reference to the queue in which object is present
     */
    private QueueNode m_queueEntryObject;

    /**
     * logger for the domain object
     */
    private static Logger m_logger=null;
    
    static {
    	// One logger is shared by every instance, under the "vrts.ob.ci.utils" name rather than
    	// this package's name.
    	CILogPreferences prefs = CILogPreferences.getInstance();
    	m_logger = (VEALogManager.getInstance()).getLogger("vrts.ob.ci.utils", prefs);	
    }

    /**
     * constructor
     */
    public CIObject()
    {
        // The parent stays null here. Every locked method dereferences m_parent, so they throw
        // NullPointerException until a parent is set.
        m_type      = "";
        m_flags     = new Uint32();
        m_id        = new VxObjID();
        m_propertySet = new PropertySet();
        m_interfaces= new Vector();
        m_contained = new Vector();
        m_deleted   = false;
        //TimeStamp of now.
        m_timeStamp = Clock.getTime();
    }

    /**
     * constructor
     *
     * @param parent -  parent reference of the CIObject
     * @param type -    object type name
     * @param flags -   flags of the Object
     */
    public CIObject( Database parent, SimpleString type, Uint32 flags )
    {
        m_parent    = parent;
        // A null type throws NullPointerException here. The other constructor stores a null String
        // as is.
        m_type      = type.toString();
        m_flags     = flags;
        m_id        = new VxObjID();
        m_propertySet = new PropertySet();
        m_interfaces= new Vector();
        m_contained = new Vector();
        m_deleted   = false;
        //TimeStamp of now.
        m_timeStamp = Clock.getTime();
    }

    /**
     * constructor
     *
     * @param parent -  parent reference of the CIObject
     * @param type   -  object type name
     * @param flags  - flags of the Object
     */
    public CIObject( Database parent, String type,long  flags )
    {
        m_parent    = parent;
        m_type      = type;
        m_flags     = new Uint32( flags );
        m_id        = new VxObjID();
        m_propertySet = new PropertySet();
        m_interfaces= new Vector();
        m_contained = new Vector();
        m_deleted   = false;
        //TimeStamp of now.
        m_timeStamp = Clock.getTime();
    }

    /**
     * constructor
     *
     * @param parent - parent reference of the CIObject
     */
    public CIObject(Database parent)
    {
        // Runs the no-argument constructor first for defaults and the timestamp, then attaches the
        // parent.
        this();
        m_parent = parent;
        m_deleted = false;
    }

    /**
     * Set the type of the object
     * @param type  A String representing the type of the object
     */
    protected void setType(String type)
    {
	    m_type = type;
    }

    /*
     * Get the type of the object
     *
     * @return String   type of the object
     */
    public String getType()
    {
	    return m_type;
    }

    /**
     * Set the flags of the object
     *
     * @param flags     flags of the the node
     */
    protected void setFlags(long flags)
    {
        m_flags = new Uint32( flags );
    }

    /**
     * Set the flags of the object
     *
     * @param flags     flags of the the node
     */
    protected void setFlags(Uint32 flags)
    {
        m_flags = flags;
    }

    /**
     * Get the flags of the object
     *
     * @return long     flags of the object
     */
    public long getFlags()
    {
         return m_flags.longValue();
    }

    /**
     * Set the ID of the object
     *
     * @param oid    object id
     */
    protected void setID(VxObjID oid)
    {
         m_id = oid;
    }

    /**
     * Get the ID of the object
     *
     * @return VxObjID     object id
     */
    public VxObjID getId()
    {
         return m_id;
    }

    /**
     * set a property in the PropertySet of the DODNode
     *
     * @param property - property to be set.
     * @exception XError
     * caller passed invalid parameter,
     * Name or State property has the wrong type,
     * Object has been deleted
     */
    public void setProperty(Property property) throws XError 
    {
        if(property == null)
           throw new XError(-805306370, false);

        // A "Name" property must carry property type 7 and a "State" property type 3. Any other
        // type is rejected before the lock is taken.
        if(property.getKey().equals("Name") && property.getPropertyType() !=7)
           throw new XError(-805371824, false);

        if(property.getKey().equals("State") && property.getPropertyType() !=3)
           throw new XError(-805371824, false);

        // Argument checks come first, so bad input throws without touching the database lock.
        Lock objectLockObject=m_parent.getLockObject();
        objectLockObject._dbLock();
        
        // Validity is judged by the parent database, not by m_deleted. It is checked after locking
        // so it cannot change mid-call.
        if( m_parent.isInValid() )
        {
            if( m_logger.isLoggable( Level.WARNING ))
                m_logger.log( Level.WARNING, "Object is deleted. Cannot set property." );
            // There is no finally block, so every return or throw path unlocks by hand. Any new
            // exit path added here must unlock too.
            objectLockObject._dbUnLock();
            throw new XError( -805371791, false );
        }
		try 
		{
			// A failed merge unlocks before the XError is rethrown to the caller.
			m_propertySet.merge(property);
		} catch (XError xe)
		{
			objectLockObject._dbUnLock();
			throw xe;
		}
		objectLockObject._dbUnLock();
    }

    /**
     * set a set of properties in the PropertySet of the DODNode
     *
     * @param properties - property set to be merged
     * @exception XError
     * caller passed invalid parameter,
     * PropertySet is Invalid,
     * Object has been deleted
     */
    public void setProperties(PropertySet properties) throws XError
    {
        if( properties == null )
            throw new XError(-805306370, false);

        // Same locking order as setProperty: null check, then lock, then parent validity.
        Lock objectLockObject=m_parent.getLockObject();
        objectLockObject._dbLock();
        
        if (m_parent.isInValid())
		{
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
					"setProperties() :Object has been deleted.");
            objectLockObject._dbUnLock();
			throw new XError(-805371791, false);
		}
		try 
		{   
			m_propertySet.merge(properties);
		} catch (XError xe)
		{
            objectLockObject._dbUnLock();
			throw xe;
		}
		objectLockObject._dbUnLock();
    }

    /**
     * Replace a set of properties in the PropertySet of a DODNode
     *
     * @param _properties       Full list of properties to be used to
     *                          replace existing set
     */
    protected synchronized void replaceProperties(PropertySet _properties)
    {
        // This synchronizes on the object, not on the database lock. The caller's set is stored as
        // is, so caller and object share it afterwards.
        m_propertySet = null;
        m_propertySet = _properties;
    }

    /**
     * merges existing properties with the new set of properties
     *
     * @param properties -  to merge with
     * @exception XError
     */
    protected void mergeProperties(PropertySet properties) throws XError
    {
         // Unlike setProperties, this merges without checking the parent's validity.
         Lock objectLockObject=m_parent.getLockObject();
        objectLockObject._dbLock();
		try 
		{
			m_propertySet.merge(properties);
		} catch (XError xe)
		{
            objectLockObject._dbUnLock();
			throw xe;
		}
		objectLockObject._dbUnLock();
    }

    public Property getProperty(String _key)
    {
        Lock lockObject=m_parent.getLockObject();
        lockObject._dbLock();
        if (m_parent.isInValid())
		{
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
					"getProperty() :Object has been deleted.");
            lockObject._dbUnLock();
			return null;
		}

		// A successful read marks this object as accessed in the parent. The deleted-parent path
		// skips that and returns null.
		m_parent.updateObjectAccessStatus(this);
		Property property = m_propertySet.getProperty(_key);
		lockObject._dbUnLock();
        return property;
    }

    public PropertySet getProperties()
    {
        Lock lockObject=m_parent.getLockObject();
        lockObject._dbLock();
        if (m_parent.isInValid())
		{
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
					"getProperties() :Object has been deleted.");
            lockObject._dbUnLock();
			return null;
		}
	
		m_parent.updateObjectAccessStatus(this);
        // Returns the internal set itself, not a copy. Later changes made through it are not done
        // under the database lock.
        PropertySet properties = m_propertySet;
        lockObject._dbUnLock();
        return properties;
    }

    /**
     * delete a property from the set of properties of this object.
     * @param _key Property key name
     */
    public void deleteProperty(String _key)
    {
        Lock lockObject=m_parent.getLockObject();
        lockObject._dbLock();
        if (m_parent.isInValid())
		{
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
					"deleteProperty() :Object has been deleted.");
            lockObject._dbUnLock();
			return;
		}

		// Nothing is reported when the key is not present or the parent is invalid.
		m_propertySet.remove(_key);
		lockObject._dbUnLock();
    }

    public IContainer getParentContainer()
    {
        return this.m_parent;
    }

    protected void setParentContainer(IContainer parent)
    {
        // Any container that is not a Database throws ClassCastException here.
        this.m_parent = (Database)parent;
    }

    /**
     * get all the property names in the set
     * @return  Vector of String
     */
    public Vector getPropertyNames()
    {
        Lock lockObject=m_parent.getLockObject();
        lockObject._dbLock();
        if (m_parent.isInValid())
		{
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
					"getPropertyNames() :Object has been deleted.");
            lockObject._dbUnLock();
			return null;
		}

		m_parent.updateObjectAccessStatus(this);
		Vector vect = m_propertySet.getPropertyNames();
		lockObject._dbUnLock();
		return vect;
    }
    
    /**
     * function to override the interface information.
     */
     
     protected void setInterfaces(Vector interfaces)
     {
        Lock lockObject=m_parent.getLockObject();
        lockObject._dbLock();
        // The caller's vector is stored itself, so later changes the caller makes to it show up
        // here.
        m_interfaces=interfaces;
        lockObject._dbUnLock();
     }

    /*
     * Replaces the interfaces without taking the database lock.
     */
    protected void replaceInterfaces(Vector interfaces)
    {
        // Takes no lock and no validity check, so the caller must handle locking.
        m_interfaces = interfaces;
    }

    /**
     * Replaces the interfaces information of the object
     * with the given list.
     */ 
    public void mergeInterfaces(Vector interfaces)
    {
        Lock lockObject=m_parent.getLockObject();
        lockObject._dbLock();
        try{
            // Clear happens before addAll. If interfaces is null, addAll throws
            // NullPointerException, which is logged, and the list is left empty.
            m_interfaces.clear();
            m_interfaces.addAll(interfaces);
        }catch(Exception e){
            if(m_logger.isLoggable(Level.WARNING))
                m_logger.log(Level.WARNING," Exception ",e);
        }

        lockObject._dbUnLock();
    }

    /**
     * retrieves the interfaces that the object has registered.
     * @return  Vector   list of ProviderInterfaces
     */
    public Vector getInterfaces()
    {
        Lock lockObject=m_parent.getLockObject();
        lockObject._dbLock();
        if (m_parent.isInValid())
		{
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
					"deleteProperty() :Object has been deleted.");
            lockObject._dbUnLock();
			return null;
		}

		m_parent.updateObjectAccessStatus(this);
		// Shallow clone. The caller may change the returned list without affecting the registered
		// one, but the elements are shared.
		Vector interfaces = (Vector)m_interfaces.clone();
        lockObject._dbUnLock();
		return interfaces;
    }

    /**
     * Interface to register an Interface with a provider
     * @param iId ID of the Interface
     * @param pid ID of the provider object that supports this interface
     * @exception XError
     * caller passed invalid parameter,
     * Object has been deleted,
     * Provider does not exist,
     * interface is already registered
     */
    public void registerInterface(GUID iId, VxObjID pid) throws XError
    {
        if((iId == null)||(pid == null))
        throw new XError(-805306370, false);

        Lock lockObject=m_parent.getLockObject();
        lockObject._dbLock();
        if( m_parent.isInValid() )
        {
            if( m_logger.isLoggable( Level.WARNING ))
                m_logger.log( Level.WARNING, "Object has been deleted. Cannot register interface" );
            lockObject._dbUnLock();
            throw new XError( -805371791, false );
        }
        
        //check if provided is present in Database?
        Provider provider =m_parent.getProviderById(pid);
        // The provider must already be known to the database. Otherwise registration fails before
        // any change is made.
        if( provider == null )
        {
            lockObject._dbUnLock();
            throw new XError( -805371800, false);
        }
        ProviderInterface pi = new ProviderInterface(iId,pid);

        // Duplicates are judged by ProviderInterface equality. A second registration of an equal
        // entry is an error, not a no-op.
        if(!m_interfaces.contains(pi))
        {
            m_interfaces.add(pi);
            lockObject._dbUnLock();
            return;
        }
        else
        {
            lockObject._dbUnLock();
            throw new XError(-805371799, false);
        }
    }

    /**
     * will allow an interface to be de-registered from the object.
     * @param iId of the interface
     * @exception XError
     * caller passed invalid parameter,
     * Object has been deleted,
     * interface is not registered
     */
     public void deregisterInterface(GUID iId) throws XError
     {
         if( iId == null )
             throw new XError(-805306370, false);

        Lock lockObject=m_parent.getLockObject();
        lockObject._dbLock();
        if( m_parent.isInValid() )
        {
            if( m_logger.isLoggable( Level.WARNING ))
                m_logger.log( Level.WARNING, "Object has been deleted. Cannot deregister interface" );
            lockObject._dbUnLock();
            throw new XError( -805371791, false );
        }
       
        // The lookup key carries only the interface id. Removal finds an entry only if
        // ProviderInterface equality matches on that id alone.
        ProviderInterface piface = new ProviderInterface(iId,null);

        if(!m_interfaces.contains(piface))
        {
            lockObject._dbUnLock();
            throw new XError(-805371792, false);
        }

        m_interfaces.remove(piface);
        lockObject._dbUnLock();
     }

    /**
     * Takes no lock; both callers hold the database lock. Object-registered interfaces come first,
     * then the type's interfaces not already present. Earlier entries therefore win in first-match
     * lookups.
     */
    protected Vector buildInterfaces()
    {
        Vector interfaces = (Vector)m_interfaces.clone();

        // Get The interface information from the Class and add it to the list
        TypeObject type=m_parent.getTypeObject(m_type.toString());
        // If the type lookup or its interface list fails with an exception, both callers log it,
        // unlock and return null.
        Enumeration enumeration=(type.getInterfaces()).elements();
        while(enumeration.hasMoreElements())
        {
            ProviderInterface pi = (ProviderInterface)enumeration.nextElement();
            if(!interfaces.contains(pi))
            {
                if(m_logger.isLoggable(Level.WARNING))
                    m_logger.log(Level.FINE,
                        "Using interface :"+pi+" From "+type.getTypeName()+"in CIObject");
                interfaces.addElement(pi);
            }
        }

        // Return interface. We don't clone it again because
        // the first clone() already created an instance just for us,
        // and it is returned only from this function.
        return(interfaces);
    }

    /**
     * Retrieve the IDs of the interfaces
     * @return Vector
     */
    public Vector queryInterfaces()
    {
        Lock lockObject=m_parent.getLockObject();
        lockObject._dbLock();
        if( m_parent.isInValid() )
        {
            if( m_logger.isLoggable( Level.WARNING ))
                m_logger.log( Level.WARNING, "queryInterfaces() Object has been deleted." );
            lockObject._dbUnLock();
            return null;
        }

        m_parent.updateObjectAccessStatus(this);

        try
        {
            Vector interfaces = this.buildInterfaces();
            int size = interfaces.size();
            // Presized to the interface count, since each entry yields exactly one id in the same
            // order.
            Vector interfaceids=new Vector(size);
            for(int i=0;i<size;i++)
            {
                interfaceids.addElement(((ProviderInterface)
                                  interfaces.elementAt(i)).getInterfaceId());
            }
            lockObject._dbUnLock();
            return interfaceids;
        }
        catch(Exception e)
        {
            if(m_logger.isLoggable(Level.WARNING))
                m_logger.log( Level.WARNING, " ", e );
            lockObject._dbUnLock();
            return null;
        }
    }

    /**
     * will return the provider the interface is registered
     * with.
     * @param iId of the interface
     * @return      Provider object
     */
    public Provider getProviderForInterface(GUID iId)
    {
        Provider provider=null;
        if(iId == null)
            return provider;

        Lock lockObject=m_parent.getLockObject();
        lockObject._dbLock();
        if( m_parent.isInValid() )
        {
            if( m_logger.isLoggable( Level.WARNING ))
                m_logger.log( Level.WARNING, "getProviderForInterface() : Object has been deleted." );
            lockObject._dbUnLock();
            return null;
        }

        m_parent.updateObjectAccessStatus(this);
        try
        {
            Vector interfaces = this.buildInterfaces();
            int size = interfaces.size();

            for(int i=0;i<size;i++)
            {
                ProviderInterface pi=(ProviderInterface)interfaces.elementAt(i);
                // The first match ends the search, so an interface registered on the object
                // overrides the same interface inherited from its type.
                if((pi.getInterfaceId()).equals(iId))
                {
                    provider = m_parent.getProviderById(pi.getProviderId());
                    break;
                }
            }
        }
        catch(Exception e)
        {
            if(m_logger.isLoggable( Level.WARNING ))
                m_logger.log( Level.WARNING, " Exception ",e);
            lockObject._dbUnLock();
            return null;
        }
        lockObject._dbUnLock();
        return provider;
    }

    /**
     * This is used to handle Operation Objects.
     * It will call database handled dispatch method and
     * handle the caught exceptons.
     * @param opnObj .
     */
    public OperationResponse callDispatch( IOperation opnObj) throws XError
    {
        Lock lockObject=m_parent.getLockObject();
        lockObject._dbLock();
        // This is the only method here that also checks m_deleted, so a marked object refuses
        // operations even while the parent is still valid.
        if( m_deleted || m_parent.isInValid() )
        {
            if( m_logger.isLoggable( Level.WARNING ))
                m_logger.log( Level.WARNING, "Object has been deleted. Cannot perform operation." );
            lockObject._dbUnLock();
            throw new XError( -805371791, false );
        }

        // All seven bits of 0x7f000000 must be set to reject. For example, flags 0x7f000001 are
        // rejected, while 0x3f000000 pass on to dispatch.
        if( (getFlags()&0x7f000000L) ==0x7f000000L )
        {
            if( m_logger.isLoggable( Level.WARNING )) {
                m_logger.log( Level.WARNING, "Error : Operation on client side group node called" );
            }
            lockObject._dbUnLock();
            throw new XError( -805371801, false );
        }

        OperationResponse opnResObj=null;
        try
        {
            // The dispatch runs while this thread holds the database lock.
            opnResObj = m_parent.callDispatch(opnObj);
        }
        catch(XError xe)
        {
            // Access status is refreshed whether the dispatch succeeds or fails.
            m_parent.updateObjectAccessStatus(this);
            lockObject._dbUnLock();
            throw xe;
        }
        catch(Throwable t)
        {
            if( m_logger.isLoggable( Level.WARNING ))
                m_logger.log( Level.WARNING, "Exception ", t );
            m_parent.updateObjectAccessStatus(this);
            lockObject._dbUnLock();
            throw new XError( -805371856, false );
        }
        m_parent.updateObjectAccessStatus(this);
        lockObject._dbUnLock();
        return opnResObj;
    }

    /**
     * passive equality operator for the nodes.  It should be used to
     * determine if the same namespace objects are involved in subsequent
     * operations.
     *
     * @param other  - obj for comparison/
     * @return boolean true for equality, false if not equal.
     */
    public boolean equals( Object other )
    {
        // Any IData with an equal id counts as equal, even one of a different class. A non-IData
        // argument gives false through the caught ClassCastException.
        if( other == null )
           return false;

        if( this == other )
           return true;

        try {
                if( ((IData)other).getId().equals( this.m_id ) ) {
                        return true;
                } else{
                        return false;
                }
        } catch( ClassCastException e ) {
                return false;
        }
    }

   /**
    * returns the hashCode value of the object
    */
   public int hashCode()
   {
       // Hash uses only the id, matching equals. Changing the id with setID while the object sits
       // in a hash-based collection makes it unfindable there.
       return m_id.hashCode();
   }

    /**
     * finds if the object belongs to the given type
     * @param typeName -  name of the type
     */
    public boolean isA( String typeName )
    {
        return m_parent.objectIsA(this, typeName);
    }

    /**
     * retrieve the contained types information. That is the types that
     * are entered as contained types.
     * @return Vector
     */
    public Vector getContainedTypes()
    {
        Lock lockObject=m_parent.getLockObject();
        lockObject._dbLock();
        if (m_parent.isInValid())
		{
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
					"getContainedTypes() : Object has been deleted.");
            lockObject._dbUnLock();
			return null;
		}

		m_parent.updateObjectAccessStatus(this);
        // The lock is released before m_contained is read. The internal vector itself is returned,
        // and an empty list is reported as null.
        lockObject._dbUnLock();
		
		if(m_contained.size()>0)
         return m_contained;
        else
         return null;
    }

    /*
     * adds the contained types information.
     * @param Vector -  vector of String's or SimpleString's.
     */
    public void setContainedTypes(Vector containedTypes)
    {
        //put new list values
        Object containedType;
        // Appends without clearing, so repeated calls keep duplicates. Elements other than String
        // or SimpleString are silently dropped. No lock is taken.
        for(int i=0;i<containedTypes.size();i++)
        {
            containedType=containedTypes.get(i);
            if(containedType instanceof String)
                m_contained.addElement(containedType);
            else if(containedType instanceof SimpleString)
                m_contained.addElement(containedType.toString());
         }
     }

	/*
     * replaces the contained types information.
     * @param Vector -  vector of String's or SimpleString's.
     */
    public void mergeContainedTypes(Vector containedTypes)
    {
        // Clearing first makes this a replacement, unlike setContainedTypes. A null vector throws
        // NullPointerException after the old list is already cleared.
        m_contained.clear();
        //put new list values
        Object containedType;
        for(int i=0;i<containedTypes.size();i++)
        {
            containedType=containedTypes.get(i);
            if(containedType instanceof String)
                m_contained.addElement(containedType);
            else if(containedType instanceof SimpleString)
                m_contained.addElement(containedType.toString());
         }
         if(m_logger.isLoggable(Level.WARNING))
             m_logger.log(Level.FINE,"merged the contained types");

     }

    public abstract void setParents(Vector parents);

    public abstract void replaceParents(Vector parents);

    public abstract void mergeParents(Vector parents);

    public abstract void setChildren(Vector children);

    public abstract void replaceChildren(Vector children);

    public abstract void mergeChildren(Vector children);

    public abstract void breakParentRelationship();

    public abstract void breakChildRelationship();

    public abstract void addChild(VxObjID id)throws XError;
    
    public abstract void removeChild(VxObjID id)throws XError;

    public abstract void addParent(VxObjID id)throws XError;
    
    public abstract void removeParent(VxObjID id)throws XError;

	public abstract void merge(CIObject obj);

    public abstract void addChildEx(VxObjID id) throws XError;
    
    public abstract void removeChildEx(VxObjID id) throws XError;

    public abstract void addParentEx(VxObjID id) throws XError;
    
    public abstract void removeParentEx(VxObjID id) throws XError;
    
    /**
     * An object counts as a group node when it has any contained types. A deleted parent gives
     * false.
     */
    public boolean isGroupNode()
    {
        Lock lockObject=m_parent.getLockObject();
        lockObject._dbLock();
        if (m_parent.isInValid())
		{
			if (m_logger.isLoggable(Level.WARNING))
				m_logger.log(Level.WARNING,
					"isGroupNode() : Object has been deleted.");
            lockObject._dbUnLock();
			return false;
		}
		lockObject._dbUnLock();
        if(m_contained.size()>0)
         return true;
        else
         return false;
    }
    /**
     * Within this class only callDispatch checks this flag.
     */
    public void setDeleted()
    {
        m_deleted = true;
    }

    public boolean isDeleted()
    {
        return m_deleted;
    }
    
    /**
     * Resets the access time that the constructors set when the object was created.
     */
    protected void setTimeStamp()
    {
    	m_timeStamp =  Clock.getTime();
    }
    
    public long getTimeStamp()
    {
    	return m_timeStamp;
    }
    
    /**
     * Stores the queue entry reference as is; nothing here keeps it in step with the queue.
     */
    protected void setQueueEntry(QueueNode node)
    {
    	m_queueEntryObject = node;
    }
    
    public QueueNode getQueueEntry()
    {
    	return m_queueEntryObject;
    }
}
