package vrts.isis.taskexec;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IOperation;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.I18NFormattedString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;

/**
 * <p>The facade class that points to the VAIL Task Exec Facade object.</p>
 */
public class TaskExecFacade
  implements IData
{
  /**
   * The wrapped object; every delegating method forwards to it, and it is never checked for null.
   */
  IData m_data;

  private static final String PROPERTY_KEY_STATEDESCRIPTION = "StateDescription";
  private static final String PROPERTY_KEY_LOGDIRECTORY = "LogDirectory";
  private static final String PROPERTY_KEY_NAME = "Name";
  private static final String PROPERTY_KEY_STATE = "State";

  /**
   * <p>The dataitem constructor.</p>
   * @param data The TaskExec Facade VAIL object presented in MDL as IData
   */
  public TaskExecFacade(IData data) 
  {
    // Keeps the reference as given; the facade holds no state of its own, so two wrappers of one
    // object always agree.
    m_data = data;
  }

  /**
   * <p>Gets the StateDescription (i18n) from the token specfied by key.</p>
   * @return The value of StateDescription
   */
  public I18NFormattedString getStateDescription()
  {
    // Returns null when the property is missing or its lookup throws; the cast sits outside the
    // try, so a value of another type raises ClassCastException.
    I18NFormattedString rvalue = null;
    Property property = null;

    try {
      property = getProperty(PROPERTY_KEY_STATEDESCRIPTION);
    } catch (Exception e) {}

    if (property != null)
      rvalue =  (I18NFormattedString) property.getValue();

    return rvalue;
  }

  /**
   * <p>Gets the key string for LogDirectory.</p>
   * @return The key string for LogDirectory
   */
  public String getPropertyKeyLogDirectory() 
  {
     // Exposes the key so callers can build or match properties under the same name this class
     // reads.
     return PROPERTY_KEY_LOGDIRECTORY;
  }

  /**
   * <p>Gets the LogDirectory (string) from the token specfied by key.</p>
   * @return The value of LogDirectory
   */
  public UnicodeString getLogDirectory()
  {
    // Null when LogDirectory is absent or cannot be read; callers must check before using the
    // value.
    UnicodeString rvalue = null;
    Property property = null;

    try {
      property = getProperty(PROPERTY_KEY_LOGDIRECTORY);
    } catch (Exception e) {}
           
    if (property != null)
      rvalue = (UnicodeString) property.getValue();

    return rvalue;
  }

  /**
   * <p>Gets the key string for Name.</p>
   * @return The key string for Name
   */
  public String getPropertyKeyName()
  {
     return PROPERTY_KEY_NAME;
  }

  /**
   * <p>Gets the Name (string) from the token specfied by key.</p>
   * @return The value of Name
   */
  public UnicodeString getName()
  {
    // Same pattern as getLogDirectory: lookup errors are swallowed and yield null.
    UnicodeString rvalue = null;
    Property property = null;

    try {
      property = getProperty(PROPERTY_KEY_NAME);
    } catch (Exception e) {}
           
    if (property != null)
      rvalue = (UnicodeString) property.getValue();

    return rvalue;
  }

  /**
   * <p>Gets the key string for State.</p>
   * @return The key string for State
   */
  public String getPropertyKeyState()
  {
     return PROPERTY_KEY_STATE;
  }

  /**
   * <p>Gets the State (int) from the token specfied by key.</p>
   * @return The value of State
   */
  public Uint32 getState()
  {
    // Null when State is absent; the value must be a Uint32 or the cast throws.
    Uint32 rvalue = null;
    Property property = null;

    try {
      property = getProperty(PROPERTY_KEY_STATE);
    } catch (Exception e) {}
           
    if (property != null)
      rvalue = (Uint32) property.getValue();

    return rvalue;
  }

  /**
   * <p>Gets the parent container that contains this dataitem.</p>
   * @return The parent container
   */
  public IContainer getParentContainer()
  {
    // This and the following accessors pass straight through to the wrapped object, with no
    // caching.
    return m_data.getParentContainer();
  }

  /**
   * <p>Gets the ID that represents the object.</p>
   * @return The object ID
   */
  public VxObjID getId() 
  {
     return m_data.getId();
  }

  /**
   * <p>Gets the object type.</p>
   * @return The object type
   */
  public String getType()
  {
     return m_data.getType();
  }

  /**
   * <p>Gets the object flags.</p>
   * @return The object flags
   */
  public long getFlags()
  {
     return m_data.getFlags();
  }

  /**
   * <p>Gets the object provider for the object.</p>
   * @return The object provider
   */
  public Provider getCreatorProvider()
  {
     return m_data.getCreatorProvider();
  }

  /**
   * <p>Gets the properties for the object.</p>
   * @return The properties object
   */
  public PropertySet getProperties()
  {
     return m_data.getProperties();
  }

  /**
   * <p>Gets the property specfied by key.</p>
   * @param key The property key
   * @return The Property object
   */
  public Property getProperty(String key) 
  {
     // The typed getters above read through this method, so any exception it throws is swallowed
     // there.
     return m_data.getProperty(key);
  }

  /**
   * <p>Calls the specified operation.</p>
   * @param op The operation object
   * @return The OperationResponse
   */
  public OperationResponse callDispatch(IOperation op) throws XError
  {
    // XError from the wrapped object propagates unchanged.
    return m_data.callDispatch(op);
  }

  /**
   * <p>Gets the parents for the specified dataitem.</p>
   * @param parentType The type of the parent container
   * @return The vector of parents if any
   */
  public Vector getParents(String parentType) throws XError
  {
    return m_data.getParents(parentType);
  }

  /**
   * <p>Gets the children for the specified dataitem.</p>
   * @param childType The type of the child container
   * @return The vector of children if any
   */
  public Vector getChildren(String childType) throws XError
  {
    return m_data.getChildren(childType);
  }

  /**
   * <p>Gets the interface IDs for all available interfaces on this dataitem.</p>
   * @return The interface ID vector
   */
  public Vector queryInterfaces()
  {
    return m_data.queryInterfaces();
  }

  public Vector getInterfaces()
  {
    return m_data.getInterfaces();
  }

  public Vector getPropertyNames()
  {
    return m_data.getPropertyNames();
  }

  /**
   * <p>Gets the provider for the specified interface for this dataitem.</p>
   * @param intfID The interface ID for which to get the provider
   * @return The provider
   */
  public Provider getProviderForInterface(GUID intfID)
  {
    return m_data.getProviderForInterface(intfID);
  }

  /**
   * <p>Checks if the object is registered to implement the specified interface.</p>
   * @param interfaceName The type of the name of the interface
   * @return True if implemented, else false
   */
  public boolean isA(String interfaceName)
  {
    return m_data.isA(interfaceName);
  }

  /**
   * <p>Gets a list of object types contained in this dataitem.</p>
   * @return A vector of object type strings
   */
  public Vector getContainedTypes()
  {
    return m_data.getContainedTypes();
  }

  /**
   * <p>Sets the property specified by key.</p>
   * @param property The property object to set
   */
  public void setProperty(Property property)  throws XError
  {
    // Forwarded, whereas setProperties below does nothing, so only single-property updates reach
    // the wrapped object.
    m_data.setProperty(property);
  }

  /**
   * <p>Registers the specified interface for the object.</p>
   * @param intfID The interface ID
   * @param objID The object ID
   */
  public void registerInterface(GUID intfID, VxObjID objID)  throws XError
  {
    // Forwarded; the remaining mutators (deregisterInterface, child and parent edits,
    // setProperties) return without touching the wrapped object.
    m_data.registerInterface(intfID, objID);
  }

  /**
   * <p>Unimplemented.</p>
   * @param intfID The interface ID
   */
  public void deregisterInterface(GUID intfID)  throws XError
  {
  }

  /**
   * <p>Unimplemented.</p>
   * @param objID The object ID
   */
  public void addChild(VxObjID objID)  throws XError
  {
  }

  /**
   * <p>Unimplemented.</p>
   * @param objID The object ID
   */
  public void removeChild(VxObjID objID)  throws XError
  {
  }

  /**
   * <p>Unimplemented.</p>
   * @param objID The object ID
   */
  public void addParent(VxObjID objID)  throws XError
  {
  }

  /**
   * <p>Unimplemented.</p>
   * @param objID The object ID
   */
  public void removeParent(VxObjID objID)  throws XError
  {
  }

  /**
   * <p>Unimplemented.</p>
   * @param propertyTable The PropertySet object
   */
  public void setProperties(PropertySet propertyTable)  throws XError
  {
  }
}
