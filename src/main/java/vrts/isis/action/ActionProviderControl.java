/*
 * Wraps another IData object and adds typed getters for its StateDescription, Clusterenvironment,
 * Name and State properties. Each typed getter looks its key up through getProperty, which
 * forwards to the wrapped object, then casts the property's value to the expected type. A missing
 * property, or any exception thrown by the lookup, gives null. Most other IData methods pass
 * straight to the wrapped object, so the only instance state is that one reference.
 */
package vrts.isis.action;

public class ActionProviderControl implements vrts.ob.ci.dom.IData
{

    /**
     * The argument is stored without a null check, and nearly every method dereferences m_data, so
     * a null here fails later, with a NullPointerException on first use.
     */
    public ActionProviderControl(vrts.ob.ci.dom.IData data)
    {
        m_data = data;
    }

    /**
     * The try covers only the lookup and the cast sits outside it, so a value of another type
     * reaches the caller as a ClassCastException instead of null.
     */
    public vrts.ob.ci.lang.dom.I18NFormattedString getStateDescription()
    {
        vrts.ob.ci.lang.dom.I18NFormattedString description = null;
        vrts.ob.ci.dom.Property property = null;
        try
        {
            property = getProperty("StateDescription");
        }
        catch(Exception exception) { }
        if(property != null)
            description = (vrts.ob.ci.lang.dom.I18NFormattedString)property.getValue();
        return description;
    }

    /**
     * Returns the same literal that getClusterenvironment looks up; if either string is changed
     * the other must follow or the pair stops matching.
     */
    public String getPropertyKeyClusterenvironment()
    {
        return "Clusterenvironment";
    }

    /**
     * Null here means either that the property is absent or that the lookup threw; callers cannot
     * tell the two apart.
     */
    public vrts.ob.ci.lang.dom.Bool getClusterenvironment()
    {
        vrts.ob.ci.lang.dom.Bool clusterenvironment = null;
        vrts.ob.ci.dom.Property property = null;
        try
        {
            property = getProperty("Clusterenvironment");
        }
        catch(Exception exception) { }
        if(property != null)
            clusterenvironment = (vrts.ob.ci.lang.dom.Bool)property.getValue();
        return clusterenvironment;
    }

    public String getPropertyKeyName()
    {
        return "Name";
    }

    public vrts.ob.ci.lang.dom.UnicodeString getName()
    {
        vrts.ob.ci.lang.dom.UnicodeString name = null;
        vrts.ob.ci.dom.Property property = null;
        try
        {
            property = getProperty("Name");
        }
        catch(Exception exception) { }
        if(property != null)
            name = (vrts.ob.ci.lang.dom.UnicodeString)property.getValue();
        return name;
    }

    public String getPropertyKeyState()
    {
        return "State";
    }

    /**
     * State is read as a Uint32, and the same null and cast rules as the other typed getters
     * apply.
     */
    public vrts.ob.ci.lang.dom.Uint32 getState()
    {
        vrts.ob.ci.lang.dom.Uint32 state = null;
        vrts.ob.ci.dom.Property property = null;
        try
        {
            property = getProperty("State");
        }
        catch(Exception exception) { }
        if(property != null)
            state = (vrts.ob.ci.lang.dom.Uint32)property.getValue();
        return state;
    }

    public vrts.ob.ci.dom.IContainer getParentContainer()
    {
        return m_data.getParentContainer();
    }

    public vrts.ob.ci.lang.dom.VxObjID getId()
    {
        return m_data.getId();
    }

    public String getType()
    {
        return m_data.getType();
    }

    public long getFlags()
    {
        return m_data.getFlags();
    }

    public vrts.ob.ci.dom.Provider getCreatorProvider()
    {
        return m_data.getCreatorProvider();
    }

    public vrts.ob.ci.dom.PropertySet getProperties()
    {
        return m_data.getProperties();
    }

    /**
     * Every typed getter goes through this method, so changing it changes how all of them find
     * their values.
     */
    public vrts.ob.ci.dom.Property getProperty(String propertyKey)
    {
        return m_data.getProperty(propertyKey);
    }

    /**
     * XError from the wrapped object propagates unchanged rather than being swallowed as in the
     * typed getters.
     */
    public vrts.ob.ci.dom.OperationResponse callDispatch(vrts.ob.ci.dom.IOperation operation)
        throws vrts.ob.ci.utils.XError
    {
        return m_data.callDispatch(operation);
    }

    public void setProperties(vrts.ob.ci.dom.PropertySet propertyset)
        throws vrts.ob.ci.utils.XError
    {
    }

    public java.util.Vector getParents(String s)
        throws vrts.ob.ci.utils.XError
    {
        return m_data.getParents(s);
    }

    public java.util.Vector getChildren(String s)
        throws vrts.ob.ci.utils.XError
    {
        return m_data.getChildren(s);
    }

    public void addParent(vrts.ob.ci.lang.dom.VxObjID vxobjid)
        throws vrts.ob.ci.utils.XError
    {
    }

    public void removeParent(vrts.ob.ci.lang.dom.VxObjID vxobjid)
        throws vrts.ob.ci.utils.XError
    {
    }

    public void addChild(vrts.ob.ci.lang.dom.VxObjID vxobjid)
        throws vrts.ob.ci.utils.XError
    {
    }

    public void removeChild(vrts.ob.ci.lang.dom.VxObjID vxobjid)
        throws vrts.ob.ci.utils.XError
    {
    }

    public java.util.Vector queryInterfaces()
    {
        return m_data.queryInterfaces();
    }

    public java.util.Vector getInterfaces()
    {
        return m_data.getInterfaces();
    }

    public java.util.Vector getPropertyNames()
    {
        return m_data.getPropertyNames();
    }

    public vrts.ob.ci.dom.Provider getProviderForInterface(vrts.ob.ci.lang.dom.GUID guid)
    {
        return m_data.getProviderForInterface(guid);
    }

    public void deregisterInterface(vrts.ob.ci.lang.dom.GUID guid)
        throws vrts.ob.ci.utils.XError
    {
    }

    public boolean isA(String s)
    {
        return m_data.isA(s);
    }

    public java.util.Vector getContainedTypes()
    {
        return m_data.getContainedTypes();
    }

    /**
     * Writes go to the wrapped object, the same one the typed getters read from.
     */
    public void setProperty(vrts.ob.ci.dom.Property property)
        throws vrts.ob.ci.utils.XError
    {
        m_data.setProperty(property);
    }

    public void registerInterface(vrts.ob.ci.lang.dom.GUID guid, vrts.ob.ci.lang.dom.VxObjID vxobjid)
        throws vrts.ob.ci.utils.XError
    {
        m_data.registerInterface(guid, vxobjid);
    }

    /**
     * Package-private and not final, so code in this package can swap the wrapped object and
     * redirect every delegated call.
     */
    vrts.ob.ci.dom.IData m_data;
    private static final String PROPERTY_KEY_CLUSTERENVIRONMENT = "Clusterenvironment";
    private static final String PROPERTY_KEY_NAME = "Name";
    private static final String PROPERTY_KEY_STATE = "State";
}
