package vrts.isis.action;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.utils.Debug;

/**
 * Builds the finish-import call on an object that has the ImportExport interface. All ImportExport
 * classes share this GUID and major code 0 and differ only in minor code, which is 5 here.
 */
public class MethodImportExportFinishImport
    extends vrts.isis.action.VailMethod {

    /**
     * Null until buildOperation runs from the constructor. The setters rely on it being set.
     */
    protected PropertySet m_propertySet = null;

    public static final String GUID_STRING = "{6514618F-75C8-4F4E-B8BA-D4BEBAB0E4C1}";

    // Constructor
    public MethodImportExportFinishImport(IData object)
        throws Exception {
        super(object);

        // default values
        setMajorCode(0);
        setMinorCode(5);
        setInterfaceId(GUID_STRING);

        // Runs before buildOperation, so no operation is built for an object without the
        // interface. isValidInterface makes the same test without throwing.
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
        // Any failure here is rethrown, so construction fails rather than leaving SessionId unset.
        try {
            // Get the default sessionid
            m_propertySet.insert(createProperty(2, "SessionId", "0", false));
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
     * Set the value for SessionId.
     */
    public void setSessionId(Int32 value) {
		// Failures are swallowed, so a rejected value leaves SessionId at its previous value, "0"
		// by default. The String overload below passes the exception to the caller instead.
		try {
    		m_propertySet.update(new Property(2,0,"SessionId",value));
		}
		catch(Exception e) {
        // this should never happen??
		}
    }
    /**
     * Set the value for SessionId.
     */
    public void setSessionId(String value)
		throws Exception {
    		m_propertySet.update(createProperty(2,"SessionId",value));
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
