package vrts.ob.ci.compat30.dom;

import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.Lock;
import vrts.ob.ci.utils.XError;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * Provider which hands out object ids fetched from the server and holds
 * a set of properties.
 *
 * <p>
 * ISISProvider supports fromInputStream, toOutputStream,
 * marshall and unmarshall. When a provider is sent over the wire,
 * toOutputStream or marshall are used.  When a provider is received,
 * fromInputStream or unmarshall is used.
 * </p>
 * <p>
 * The marshalled data contains the provider id, name, extension id,
 * message catalog id and the property set.
 * </p>
 */
public class ISISProvider extends Provider implements DOMSerializable, NewDOMSerializable
{
	/**
	 * This is used to get the guid list from the server
	 */
	private Vector getGUIDList()
	{
		// Stays null when the system group entry is null or any step below throws; getNextID then
		// keeps its current list and tries the server again on its next call.
		Vector guids = null;
		try
		{
			// Only the first "VRTS_SystemGroup" object is used as the target of the dispatch; a
			// lookup that throws ends in the catch below and a null return.
			IData data =
				(IData) getParentContainer().getObjects(
					"VRTS_SystemGroup").firstElement();
			if (data != null)
			{
				ISISOperation operation = new ISISOperation(0, 2);
				PropertySet properties = new PropertySet();
				// Asks for 25 ids per round trip, so while fetches succeed in full, getNextID goes
				// to the server at most once in every 25 calls.
				Uint32 count = new Uint32(25);
				Property property = new Property(3, 0,
						"GUIDCount",count);
				properties.insert(property);
				operation.setOperationValue("ObjectId", data.getId());
				operation.setOperationValue("ClientId", new Uint32());
				operation.setOperationValue("InterfaceId", new GUID(
					"{3A998F90-0AF5-11d4-ABB5-00C04F87C098}"));
				operation.setOperationValue("InputPropertySet", properties);

				// The reply's "GUIDs" value must be a Vector whose elements are GUID objects,
				// because getNextID casts each element to GUID.
				property = data.callDispatch(operation).getPropertySet().getProperty("GUIDs");
				guids = ( Vector ) property.getValue();
				if (m_logger.isLoggable(Level.FINE))
				{
           m_logger.log(Level.FINE,"Received guids are: "+guids.size());
				}
			}
		}
		catch (Exception e)
		{
      // Every failure is logged and absorbed here, so callers see only a null result.
      if (m_logger.isLoggable(Level.SEVERE))
      {
			  m_logger.log(Level.SEVERE,"Exception while getting guid list from the server.", e);
      }
		}
		return guids;
	}
	/**
	 * The logger to log the messages.
	 */
  private static Logger m_logger = VEALogManager.getInstance().getLogger(
    "vrts.ob.ci.utils", CILogPreferences.getInstance());

	/**
	 * A list of global unique ids
	 */
	private Vector m_guidList;
	/**
	 * A property set of contained properties.
	 */
	private PropertySet m_propertySet;
	/**
	 * Creates a new ISISProvider within the given database.
	 */
  public ISISProvider (Database owner)
  {
    super (owner);
    m_propertySet = new PropertySet ();
		m_guidList = new Vector();
  }
	 /**
	 * Empty constructor.
	 */
  public ISISProvider()
  {
    m_propertySet = new PropertySet ();
		m_guidList = new Vector();
  }
   /**
   * Method which generates the next unique id.
	 * <p>
	 * The ids are taken from a list of guids fetched from the server.
	 * </p>
   *
   * @return The next unique ID, or <code>null</code> if no guid is available.
   */
	public VxObjID getNextID ()
	{
    /**
     * For synchronised access.
     */
    Lock lock =  ((Database)getParentContainer()).getLockObject() ;

    // Taken on the parent Database's lock, which the property methods also use, so no two callers
    // can take the same guid from the list; the parent container must be a Database or the cast
    // above throws.
    lock._dbLock();

    GUID guid;
    VxObjID id = null;
		/**
		 * IF the list is empty .. goto the Server for more guids ...
		 */
		if ( m_guidList.isEmpty())
		{
      if (m_logger.isLoggable(Level.FINE))
      {
        m_logger.log(Level.FINE,"Going for fetching guids from the server.");
      }
			// The server is asked only when the local list is empty; a null result leaves the old,
			// empty list in place.
			Vector guidList = getGUIDList();
			if ( guidList != null )
			{
				// The returned Vector itself becomes the local list.
				m_guidList = guidList;
			}
		}
		guid = null;
		// Checked again because the fetch may have failed or returned no guids; in that case null
		// is returned.
		if ( m_guidList.isEmpty())
		{
      if (m_logger.isLoggable(Level.WARNING))
      {
        m_logger.log(Level.WARNING,"Failed to receive any guid from the server.");
      }
		}
		else
		{
      // Ids are handed out from the front in the order the server sent them, and each is removed
      // so it is given out only once.
      guid = (GUID)m_guidList.elementAt(0);
		  m_guidList.removeElementAt(0);
      if (m_logger.isLoggable(Level.FINE))
      {
        m_logger.log(Level.FINE,"Got the guid.");
        m_logger.log(Level.FINE,"Remained guids with client are: "+m_guidList.size());
      }
      id = new VxObjID(guid);
    }
    if (m_logger.isLoggable(Level.FINE)) 
    {
      m_logger.log(Level.FINE,"Object id is returned: "+id);
    }
		
    lock._dbUnLock();
    return id;
	}
  /**
   * Gets the actual DOM parent container.
   */
  public IContainer getParentContainer()
  {
    return super.getParentContainer();
  }
	/**
	 * Sets a property.
	 * <p>
	 * Provides a method of adding a property to an object. If the
	 * supplied property has the same name as a previous entry, then
	 * the new property entry replaces the old one.
	 * 
	 *<p>Aquires a LOCK.
	 *
	 * @param property The property.
	 */
  public void setProperty (Property property)
  {
    /**
     * For synchronised access.
     */
    Lock lock =  ((Database)getParentContainer()).getLockObject() ;
    lock._dbLock();

    try // the merge can throw a XError
    {
      // Merge replaces any property with the same name; an XError from it releases the lock and
      // is rethrown unchecked to the caller.
      m_propertySet.merge (property);
    }
    catch (XError e)
    {
      lock._dbUnLock();
      throw new RuntimeException("Failed to set property on ISISProvider.", e);
    }

    lock._dbUnLock();
  }
	/**
	 * Sets all the properties on a DOM object.
	 *<p>
	 *Acquires a LOCK.
	 *</p>
	 * @param properties The property set.
	 */
  public void setProperties (PropertySet properties)
  {
    /**
     * For synchronised access.
     */
    Lock lock =  ((Database)getParentContainer()).getLockObject() ;
    lock._dbLock();

    try // the merge can throw a XError
    {
      m_propertySet.merge (properties);
    }
    catch (XError e)
    {
      lock._dbUnLock();
      throw new RuntimeException("Failed to set properties on ISISProvider.", e);
    }

    lock._dbUnLock();
  }
	/**
	 * Return the value associated with a property name.
	 * <p>
	 * Returns a property that is identified by name.
	 *</p>
	 *<p>
	 *Acquires a LOCK.
	 *</p>
	 * @param name The property name.
	 *
	 * @return The desired property or <code>null</code> if the
	 *         specified property name is not held on the client node.
	 */
  public Property getProperty (String name)
  {
    /**
     * For synchronised access.
     */
    Lock lock =  ((Database)getParentContainer()).getLockObject() ;
    lock._dbLock();

    Property prop= m_propertySet.getProperty (name);

    lock._dbUnLock();

    return prop;
  }
	/**
	 * Returns all the properties held on a DOM object.
	 * <p>
	 *Acquires a LOCK.
	 *</p>
	 * @return The property set.
	 */
  public PropertySet getProperties ()
  {
    /**
     * For synchronised access.
     */
    Lock lock =  ((Database)getParentContainer()).getLockObject() ;
    lock._dbLock();

    // The held set itself is returned; the lock covers only the read of the field.
    PropertySet pp = m_propertySet;

    lock._dbUnLock();

    return pp;
  }

	/**
	 * Method which can be used to delete properties.
	 * <p>
	 * Provides a method of removing a property from an object. 
	 * </p><p>
	 * Aquires a LOCK.
	 * </p>
	 *
	 * @param name The name of the property that is to be removed.
	 */
  public void deleteProperty (String name)
  {
    /**
     * For synchronised access.
     */
    Lock lock =  ((Database)getParentContainer()).getLockObject() ;
    lock._dbLock();

    m_propertySet.remove (name);

    lock._dbUnLock();
  }

	/**
	 * Method that reads the object state from the supplied
	 * appropriately indexed property set (as from the marshall method).
	 * <p>
	 * Acquires no Locks.
   * </p>
	 *
	 * @param props The property set.
	 *
	 * @exception DataMarshallException if data unmarshalling failed.
	 */
  public void unmarshall (PropertySet props)
      throws DataMarshallException
  {
    try
    {
      // ProviderId, Name and Data are required: if one is missing, the dereference throws and the
      // catch turns it into a DataMarshallException. ExtensionId and MessageCatalogId are optional
      // and leave the current values when absent.
      VxObjID id = (VxObjID) props.getProperty ("ProviderId").getValue();
      if (m_logger.isLoggable(Level.FINE))
			{
      	m_logger.log(Level.FINE,"\nObject ID: " + id.toString ());
			}
      setId (id);

      UnicodeString name = (UnicodeString) props.getProperty ("Name").getValue();
      if (m_logger.isLoggable(Level.FINE))
			{
      	m_logger.log(Level.FINE,"\nProvider Name: " + name.toString ());
			}
      setName (name.toString());
			
			Property prop =  props.getProperty("ExtensionId");
			if ( prop != null )
			{
				SimpleString string = (SimpleString)prop.getValue();
				setExtensionId(string.toString());
        if (m_logger.isLoggable(Level.FINE))
				{
					m_logger.log(Level.FINE,"Extension id: "+getExtensionId());
				}
			}

			prop = props.getProperty("MessageCatalogId");
			if ( prop != null )
			{
				SimpleString string = (SimpleString)prop.getValue();
				setMessageCatalogId(string.toString());
        if (m_logger.isLoggable(Level.FINE))
				{
					m_logger.log(Level.FINE,"Message catalog id: "+getMessageCatalogId());
				}
			}

      // Replaces the whole property set with the received one instead of merging into it.
      m_propertySet = (PropertySet) props.getProperty ("Data").getValue();
    }
    catch (Exception e)
    {
 
      if (m_logger.isLoggable(Level.SEVERE))
			{
			 	m_logger.log(Level.SEVERE,"exception",e);
			}
 	    // The cause is only logged and is not attached to the thrown exception.
 	    throw new DataMarshallException("Failed to un-marshall ISISProvider object.");
    }
  }
	/**
	 * Method that marshalls the object into the register structure
	 * passed by reference.
	 *
	 *<p>
	 *Acquires no Locks.
	 *</p>
	 *
	 * @param props The property set.
	 *
	 * @exception DataMarshallException if data marshalling failed.
	 */
  public void marshall (PropertySet props)
      throws DataMarshallException
  {
    try
    {
      VxObjID id = getId();
      // Property names here must match the keys that unmarshall reads back.
      props.insert (new Property (11, 0, "ProviderId", id));

      UnicodeString name = new UnicodeString (getName());
			props.insert( new Property( 7 , 0 , "Name", name ));

			SimpleString extId = new SimpleString(getExtensionId()); 
      props.insert (new Property (6, 0, "ExtensionId", extId));

			SimpleString msgCatalogId = new SimpleString(getMessageCatalogId());
      props.insert (new Property (6, 0, "MessageCatalogId", msgCatalogId));

      // Inserts the held property set itself.
      props.insert (new Property (10, 0, "Data", m_propertySet));

    }
    catch (Exception e)
    {
      if (m_logger.isLoggable(Level.SEVERE))
      {
	      m_logger.log(Level.SEVERE,  " exception ", e);
      }
      throw new DataMarshallException ("Failed to marshall ISISProvider object.");
    }
  }

  /**
   * Method to unmarshall this object using the input stream.
   *
   * @param stream The input stream.
   *
   * @exception DataMarshallException if data unmarshalling failed.
   */
  public void fromInputStream (DOMInputStream stream)
      throws DataMarshallException
  {
    PropertySet props = null;

    try
    {
      props = stream.readPropertySet();
    }
    catch (Exception e)
    {
      if (m_logger.isLoggable(Level.SEVERE))
      {
        m_logger.log(Level.SEVERE, " exception ", e);
      }
      throw new DataMarshallException ("Failed to read property set for ISISProvider.");
    }

    // Called outside the try so that unmarshall's own DataMarshallException reaches the caller
    // unwrapped.
    unmarshall (props);
  }

  /**
   * Method that marshalls the object data to the appropriate stream.
   *
   * @param stream The output stream.
   *
   * @exception DataMarshallException if data marshalling failed.
   */
  public void toOutputStream (DOMOutputStream stream)
      throws DataMarshallException
  {
    PropertySet props = new PropertySet();
    // If marshalling fails, it throws before anything is written to the stream.
    marshall(props);
    try
    {
      stream.writePropertySet(props);
    }
    catch (Exception e)
    {
      if (m_logger.isLoggable(Level.SEVERE))
      {
        m_logger.log(Level.SEVERE,"exception ", e);
      }
      throw new DataMarshallException ("Failed to write property set for ISISProvider.");
    }
  }
	/**
	 * Returns the DOM object type.
	 * <p>
	 * This method returns the DOM object type. It is used for marshalling.
	 * </p>
	 * @return The object type
	 */
  public int getDOMObjectType ()
  {
    return 1005;
  }
	/**
   * Method to return the message type.
	 *
   * @return The message type.
	 */
 public int getMessageType()
 {
   return 1005;
 }
}
