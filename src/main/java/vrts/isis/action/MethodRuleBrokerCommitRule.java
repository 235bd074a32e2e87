package vrts.isis.action;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Binary;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.utils.Debug;

/**
 * Commits one rule, given as Binary XmlEncodedRule, on a RuleBroker object. This GUID is shared
 * with DeleteRule and DisableRule, which differ only in minor code (0 here).
 */
public class MethodRuleBrokerCommitRule
    extends vrts.isis.action.VailMethod {

    protected PropertySet m_propertySet = null;

    public static final String GUID_STRING = "{1AB88D04-9B0E-4BE4-6868-9754A3891483}";

    // Constructor
    public MethodRuleBrokerCommitRule(IData object)
        throws Exception {
        super(object);

        // default values
        setMajorCode(0);
        setMinorCode(0);
        setInterfaceId(GUID_STRING);

        // Same test as isValidInterface. On failure the constructor throws and no operation is
        // built.
        if(!hasInterface(getObject(), getInterfaceId())) {
	     if(Debug.debug) {
             	Debug.write(this, "Object does not have interface " + getInterfaceId());
            }
	    throw new Exception("Object does not have interface " + getInterfaceId());
        }

        buildOperation();
    }

   /**
    * Make and initialize the operation.
    */
    private void buildOperation()
        throws Exception {
    /*
     * create the operation
     */
        ISISOperation operation = new ISISOperation(getMajorCode(), getMinorCode());

    /*
     * Set the default object id.
     */
        operation.setOperationValue("ObjectId", getObject().getId());

    /*
     * build and set the InterfaceId
     */
        GUID guid = null;
        try {
            guid = new GUID(getInterfaceId());
        }
        catch(Exception e) {
            if(Debug.debug) {
               Debug.write(this, "error setting GUID to "+getInterfaceId());
            }
            throw(e);
        }
        operation.setOperationValue("InterfaceId",guid);

    /*
     * create and set the input property set
     */
        m_propertySet = new PropertySet();
        // A failure creating the default is rethrown, so construction fails.
        try {
            // Get the default xmlencodedrule
            m_propertySet.insert(createProperty(8, "XmlEncodedRule", "", false));
        }
        catch(Exception e) {
            if(Debug.debug) {
               Debug.write(this, "error setting default properties");
            }
            throw(e);
        }

        /*
         * set the property set
         */
        operation.setOperationValue("InputPropertySet",m_propertySet);
    /*
     * set the operation
     */
     setOperation(operation);
    }


    /**
     * Set the value for XmlEncodedRule.
     */
    public void setXmlEncodedRule(Binary value) {
		try {
    		// Failures are swallowed and the previous rule stays in place. There is no overload
    		// that reports errors.
    		m_propertySet.update(new Property(8,0,"XmlEncodedRule",value));
		}
		catch(Exception e) {
        // this should never happen??
		}
    }



    /**
     * Get the value of CommittedRuleId.
     */
    public Int32 getCommittedRuleId() {
        // if null return immediatly
        if(m_resultSet == null) {
            // A missing result set, a missing CommittedRuleId and a failed lookup all return null.
            return null;
        }

        // extract the returned property
        Property value = null;
        try {
            value = m_resultSet.getProperty("CommittedRuleId");
        }
        catch(Exception e) {
        }
        if(value != null) {
            // Comes back as Int32, while DeleteRule and DisableRule take RuleId as Int64.
            return (Int32) value.getValue();
        }
        return null;
    }


    /**
     * check if is the object that this method works on has the right interface
     */
    public static boolean isValidInterface(IData object) {
        return VailMethod.hasInterface(object,GUID_STRING);
    }

    /**
     * Get the interface id for this vail method
     */
    public static String getGuidString() {
    	return GUID_STRING;
    }

}
