package vrts.isis.action;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.Debug;

/**
 * Asks an ImportExport object for MaxBlockSize (minor code 6). It takes no inputs: the input
 * property set stays empty but is still passed as InputPropertySet.
 */
public class MethodImportExportGetMaxBlockSize
    extends vrts.isis.action.VailMethod {

    protected PropertySet m_propertySet = null;

    public static final String GUID_STRING = "{6514618F-75C8-4F4E-B8BA-D4BEBAB0E4C1}";

    // Constructor
    public MethodImportExportGetMaxBlockSize(IData object)
        throws Exception {
        super(object);

        // default values
        setMajorCode(0);
        setMinorCode(6);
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
     * Get the value of MaxBlockSize.
     */
    public Uint32 getMaxBlockSize() {
        // if null return immediatly
        if(m_resultSet == null) {
            // A missing result set, a missing property and a failed lookup all give null, and the
            // caller cannot tell them apart.
            return null;
        }

        // extract the returned property
        Property value = null;
        try {
            value = m_resultSet.getProperty("MaxBlockSize");
        }
        catch(Exception e) {
        }
        if(value != null) {
            // Throws ClassCastException if the stored value is not a Uint32.
            return (Uint32) value.getValue();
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
