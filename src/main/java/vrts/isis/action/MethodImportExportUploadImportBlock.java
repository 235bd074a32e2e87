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
 * Sends one Data block to an ImportExport object (minor code 4) together with SessionId. No result
 * is read.
 */
public class MethodImportExportUploadImportBlock
    extends vrts.isis.action.VailMethod {

    protected PropertySet m_propertySet = null;

    public static final String GUID_STRING = "{6514618F-75C8-4F4E-B8BA-D4BEBAB0E4C1}";

    // Constructor
    public MethodImportExportUploadImportBlock(IData object)
        throws Exception {
        super(object);

        // default values
        setMajorCode(0);
        setMinorCode(4);
        setInterfaceId(GUID_STRING);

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
        // Data uses index 8, as XmlEncodedRule does in MethodRuleBrokerCommitRule. A failure on
        // either default aborts construction.
        try {
            // Get the default sessionid
            m_propertySet.insert(createProperty(2, "SessionId", "0", false));
            // Get the default data
            m_propertySet.insert(createProperty(8, "Data", "", false));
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
		// Failures are swallowed and the previous SessionId stays, "0" by default. The String
		// overload reports errors.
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
    		// Passes creation and update failures to the caller.
    		m_propertySet.update(createProperty(2,"SessionId",value));
    }


    /**
     * Set the value for Data.
     */
    public void setData(Binary value) {
		try {
    		// Binary is the only accepted form; there is no String overload. A failure is silently
    		// ignored and the previous Data remains.
    		m_propertySet.update(new Property(8,0,"Data",value));
		}
		catch(Exception e) {
        // this should never happen??
		}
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
