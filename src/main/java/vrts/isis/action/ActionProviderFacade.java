/*
 * Wraps another IData object and adds typed getters for action provider settings: two Int32
 * revision counters, an unsigned EnabledFeatures value, three Unicode string substitution
 * properties, a name, a state and a state description. Every typed getter follows one pattern:
 * look the key up through getProperty, which forwards to the wrapped object, return null if the
 * lookup threw or found nothing, and otherwise cast the value to the declared type. Most remaining
 * IData methods delegate directly to the wrapped object. ActionProviderProxy builds one of these
 * around the first facade object it finds and passes it to RuleManager.
 */
package vrts.isis.action;

public class ActionProviderFacade implements vrts.ob.ci.dom.IData
{

    /**
     * No copy or check is made, so the facade sees whatever the wrapped object holds at each call,
     * and a null argument fails only on first use.
     */
    public ActionProviderFacade(vrts.ob.ci.dom.IData data)
    {
        m_data = data;
    }

    /**
     * Exceptions from the lookup are swallowed, but the cast is outside the try, so a value of
     * another type surfaces as ClassCastException.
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
     * Each getPropertyKey method returns the literal its paired getter passes to getProperty; the
     * two must be kept identical, since nothing in the code ties them together.
     */
    public String getPropertyKeyRecipientRevisionCount()
    {
        return "RecipientRevisionCount";
    }

    /**
     * Signed 32-bit counter; null rather than a zero value is returned when the property is
     * missing, so zero and absent stay distinct.
     */
    public vrts.ob.ci.lang.dom.Int32 getRecipientRevisionCount()
    {
        vrts.ob.ci.lang.dom.Int32 recipientrevisioncount = null;
        vrts.ob.ci.dom.Property property = null;
        try
        {
            property = getProperty("RecipientRevisionCount");
        }
        catch(Exception exception) { }
        if(property != null)
            recipientrevisioncount = (vrts.ob.ci.lang.dom.Int32)property.getValue();
        return recipientrevisioncount;
    }

    public String getPropertyKeyRuleRevisionCount()
    {
        return "RuleRevisionCount";
    }

    /**
     * Same pattern as the recipient counter, under the key RuleRevisionCount.
     */
    public vrts.ob.ci.lang.dom.Int32 getRuleRevisionCount()
    {
        vrts.ob.ci.lang.dom.Int32 rulerevisioncount = null;
        vrts.ob.ci.dom.Property property = null;
        try
        {
            property = getProperty("RuleRevisionCount");
        }
        catch(Exception exception) { }
        if(property != null)
            rulerevisioncount = (vrts.ob.ci.lang.dom.Int32)property.getValue();
        return rulerevisioncount;
    }

    public String getPropertyKeyEnabledFeatures()
    {
        return "EnabledFeatures";
    }

    /**
     * Read as Uint32 rather than Int32, unlike the two counters above; the stored value must be of
     * that type or a subtype for the cast to succeed.
     */
    public vrts.ob.ci.lang.dom.Uint32 getEnabledFeatures()
    {
        vrts.ob.ci.lang.dom.Uint32 enabledfeatures = null;
        vrts.ob.ci.dom.Property property = null;
        try
        {
            property = getProperty("EnabledFeatures");
        }
        catch(Exception exception) { }
        if(property != null)
            enabledfeatures = (vrts.ob.ci.lang.dom.Uint32)property.getValue();
        return enabledfeatures;
    }

    public String getPropertyKeyCustomsubstitutionkeys()
    {
        return "Customsubstitutionkeys";
    }

    /**
     * The three custom substitution getters differ only in key; each returns the raw UnicodeString
     * with no parsing or splitting.
     */
    public vrts.ob.ci.lang.dom.UnicodeString getCustomsubstitutionkeys()
    {
        vrts.ob.ci.lang.dom.UnicodeString customsubstitutionkeys = null;
        vrts.ob.ci.dom.Property property = null;
        try
        {
            property = getProperty("Customsubstitutionkeys");
        }
        catch(Exception exception) { }
        if(property != null)
            customsubstitutionkeys = (vrts.ob.ci.lang.dom.UnicodeString)property.getValue();
        return customsubstitutionkeys;
    }

    public String getPropertyKeyCustomsubstitutiontopicids()
    {
        return "Customsubstitutiontopicids";
    }

    public vrts.ob.ci.lang.dom.UnicodeString getCustomsubstitutiontopicids()
    {
        vrts.ob.ci.lang.dom.UnicodeString customsubstitutiontopicids = null;
        vrts.ob.ci.dom.Property property = null;
        try
        {
            property = getProperty("Customsubstitutiontopicids");
        }
        catch(Exception exception) { }
        if(property != null)
            customsubstitutiontopicids = (vrts.ob.ci.lang.dom.UnicodeString)property.getValue();
        return customsubstitutiontopicids;
    }

    public String getPropertyKeyCustomsubstitutioncatalogids()
    {
        return "Customsubstitutioncatalogids";
    }

    public vrts.ob.ci.lang.dom.UnicodeString getCustomsubstitutioncatalogids()
    {
        vrts.ob.ci.lang.dom.UnicodeString customsubstitutioncatalogids = null;
        vrts.ob.ci.dom.Property property = null;
        try
        {
            property = getProperty("Customsubstitutioncatalogids");
        }
        catch(Exception exception) { }
        if(property != null)
            customsubstitutioncatalogids = (vrts.ob.ci.lang.dom.UnicodeString)property.getValue();
        return customsubstitutioncatalogids;
    }

    public String getPropertyKeyName()
    {
        return "Name";
    }

    /**
     * ActionProviderControl reads the same Name key as a UnicodeString too, so both wrappers agree
     * on its form.
     */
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
     * State uses the same Uint32 type as EnabledFeatures.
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

    /**
     * The delegating methods that follow cache nothing, so each call reflects the wrapped object's
     * current state.
     */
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
     * Central lookup for all typed getters; whatever the wrapped object throws here is caught in
     * those getters but not in direct callers.
     */
    public vrts.ob.ci.dom.Property getProperty(String propertyKey)
    {
        return m_data.getProperty(propertyKey);
    }

    /**
     * Operations are dispatched by the wrapped object, and its XError is passed through to the
     * caller.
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

    /**
     * Parent and child queries pass the string argument through unchanged, and XError propagates
     * to the caller.
     */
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

    /**
     * Provider lookup by GUID is answered entirely by the wrapped object.
     */
    public vrts.ob.ci.dom.Provider getProviderForInterface(vrts.ob.ci.lang.dom.GUID guid)
    {
        return m_data.getProviderForInterface(guid);
    }

    public void deregisterInterface(vrts.ob.ci.lang.dom.GUID guid)
        throws vrts.ob.ci.utils.XError
    {
    }

    /**
     * Type checks go to the wrapped object, so this facade reports that object's type, not one of
     * its own.
     */
    public boolean isA(String s)
    {
        return m_data.isA(s);
    }

    public java.util.Vector getContainedTypes()
    {
        return m_data.getContainedTypes();
    }

    /**
     * Property writes reach the wrapped object, the same store the typed getters read from.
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
     * Package-private and not final, so code in this package can replace the wrapped object and
     * redirect every delegated call.
     */
    vrts.ob.ci.dom.IData m_data;
    private static final String PROPERTY_KEY_RECIPIENTREVISIONCOUNT = "RecipientRevisionCount";
    private static final String PROPERTY_KEY_RULEREVISIONCOUNT = "RuleRevisionCount";
    private static final String PROPERTY_KEY_ENABLEDFEATURES = "EnabledFeatures";
    private static final String PROPERTY_KEY_CUSTOMSUBSTITUTIONKEYS = "Customsubstitutionkeys";
    private static final String PROPERTY_KEY_CUSTOMSUBSTITUTIONTOPICIDS = "Customsubstitutiontopicids";
    private static final String PROPERTY_KEY_CUSTOMSUBSTITUTIONCATALOGIDS = "Customsubstitutioncatalogids";
    private static final String PROPERTY_KEY_NAME = "Name";
    private static final String PROPERTY_KEY_STATE = "State";
}
