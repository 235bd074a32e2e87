package vrts.isis.action;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Binary;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.Debug;

/**
 * Wraps one call on the interface in GUID_STRING with major and minor code 0. ServerName and
 * Request are the inputs, and Requestresponse is read back from the result set.
 */
public class MethodConduitClientSend
    extends VailMethod
{
    /**
        * input properties of the operation
        */
    protected PropertySet m_propertySet;
    

        /**
         * GUID of the interface this method belongs to
         */

        
    public static final String GUID_STRING = "{0E887B20-D823-4892-5028-0F742D3BF53E}";
    
    

    /**
     * throws an exception if the object does not have the interface
    */
    public MethodConduitClientSend(IData vobServiceObject) throws Exception
    {
      //call parent class constructor
        super(vobServiceObject);

        // initialize the method information
        setMajorCode(0);
        setMinorCode(0);
        // Must come before the interface check and buildOperation, because both read the id back
        // through getInterfaceId().
        setInterfaceId(GUID_STRING);

        // Checked before buildOperation, so no operation is built for an object without the
        // interface.
        if (!hasInterface(getObject() , getInterfaceId())) {
            if (Debug.debug) {
                Debug.write(this, "Object does not have interface " + getInterfaceId());
            }
            throw new Exception("Object does not have interface " + getInterfaceId());
        }

        //build isis operation object
        buildOperation();

    }


    /**
     * Builds an ISISOperation which is the container object for the method
     * and associated properties.
     *
     */
    private void buildOperation() throws Exception {
        //create ISISOperation object using major and minor code numbers
        ISISOperation isisOperation = new ISISOperation(getMajorCode() , getMinorCode());

        // set object id value
        isisOperation.setOperationValue("ObjectId" , getObject().getId());

        GUID interfaceGUID = null;
        try {
            interfaceGUID = new GUID(getInterfaceId());
        }
        catch(Exception e) {
            if (Debug.debug) {
                Debug.write(this, "error setting GUID to " + getInterfaceId());
            }
            // Rethrown after the optional log, so an id that cannot be parsed aborts construction.
            throw e;
        }

        isisOperation.setOperationValue("InterfaceId", interfaceGUID);

        m_propertySet = new PropertySet();

        try {

           // Both inputs get defaults, so the operation always carries both names even if a setter
           // is never called.
           m_propertySet.insert(createProperty(7,"ServerName","",false));

           m_propertySet.insert(createProperty(8,"Request","",false));

            }
        catch(Exception e) {
            if (Debug.debug) {
                Debug.write(this, "error setting default properties");
            }
            throw e;
        }

        // set the input property set in the operation object

        isisOperation.setOperationValue("InputPropertySet" , m_propertySet);

        // set our operation object into the vail method object
        setOperation(isisOperation);


    }

    /*
     * In for the ServerName property.
     *
     */
    public void setServerName(UnicodeString newServerName) {
       try {
        // Exceptions are discarded here, unlike in the String overload below.
        m_propertySet.update(new Property(7,0,"ServerName",newServerName));
    }
    catch(Exception e) {
    }

    }

    public void setServerName(String newServerName) throws Exception {
       m_propertySet.update(createProperty(7,"ServerName",newServerName));

    }


    /*
     * In for the Request property.
     *
     */
    public void setRequest(Binary newRequest) {
       try {
        m_propertySet.update(new Property(8,0,"Request",newRequest));
    }
    catch(Exception e) {
    }

    }


    /*
     * Out for the Requestresponse property.
     *
     */
    public Binary getRequestresponse() {

        // define the default object to return
        Binary resObject = null;

        // Returns null when there is no result set, when the lookup throws, or when
        // Requestresponse is absent. Callers must handle all three the same way.
        if (m_resultSet == null) {
            return resObject;
        }

        Property resProperty = null;

        try {
            resProperty = m_resultSet.getProperty("Requestresponse");
        }
        catch(Exception e) {
            resProperty = null;
        }

        if (resProperty == null) {
            return resObject;
        }

        // The cast throws ClassCastException if the result holds a value of another type.
        resObject = (Binary)resProperty.getValue();


        return resObject;
    }

    /**
     * Returns boolean to indicate if object has the
     * interface of this method
     *
     */
    public static boolean isValidInterface(IData vobServiceObject) {
        // Same check the constructor makes, without the exception.
        return hasInterface(vobServiceObject, GUID_STRING);
    }




    /**
     * Returns GUID String for the interface supported by
     * this method
     *
     * @return String
     */
    public static String getGuidString() {
        return GUID_STRING;
    }


}
