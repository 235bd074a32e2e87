package vrts.isis.action;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Int64;
import vrts.ob.ci.utils.Debug;

/**
 * Disables a rule by RuleId on a RuleBroker object (minor code 5). No result is read.
 */
public class MethodRuleBrokerDisableRule
    extends vrts.isis.action.VailMethod {

    protected PropertySet m_propertySet = null;

    public static final String GUID_STRING = "{1AB88D04-9B0E-4BE4-6868-9754A3891483}";

    // Constructor
    public MethodRuleBrokerDisableRule(IData object)
        throws Exception {
        super(object);

        // default values
        setMajorCode(0);
        setMinorCode(5);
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
        // RuleId starts at "0" until a setter replaces it. A failure here aborts construction.
        try {
            // Get the default ruleid
            m_propertySet.insert(createProperty(4, "RuleId", "0", false));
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
     * Set the value for RuleId.
     */
    public void setRuleId(Int64 value) {
		try {
    		// Uses the same index and name as the default inserted in buildOperation. Failures are
    		// swallowed, so RuleId can stay "0".
    		m_propertySet.update(new Property(4,0,"RuleId",value));
		}
		catch(Exception e) {
        // this should never happen??
		}
    }
    /**
     * Set the value for RuleId.
     */
    public void setRuleId(String value)
		throws Exception {
    		// Passes creation and update failures to the caller.
    		m_propertySet.update(createProperty(4,"RuleId",value));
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
