package vrts.isis.action;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.utils.Debug;

/**
 * Minor code 2 on the interface shared with the other Control method classes. It has no inputs and
 * returns Isactive from the result set.
 */
public class MethodControlIsactive
    extends VailMethod
{
    /**
        * input properties of the operation
        */
    protected PropertySet m_propertySet;
    

        /**
         * GUID of the interface this method belongs to
         */

        
    public static final String GUID_STRING = "{4D0F11D8-7D77-4429-4A38-00532882777D}";
    
    

    /**
     * throws an exception if the object does not have the interface
    */
    public MethodControlIsactive(IData vobServiceObject) throws Exception
    {
      //call parent class constructor
        super(vobServiceObject);

        // initialize the method information
        setMajorCode(0);
        // Only this code separates Isactive from Activate (0), Deactivate (1) and Processalerts
        // (3) under the shared GUID_STRING.
        setMinorCode(2);
        // Set before the check and buildOperation, which both read it back.
        setInterfaceId(GUID_STRING);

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
            // Rethrown after the optional log, so a bad id aborts construction.
            throw e;
        }

        isisOperation.setOperationValue("InterfaceId", interfaceGUID);

        // Nothing is inserted, yet the empty set is still attached as InputPropertySet.
        m_propertySet = new PropertySet();

        // set the input property set in the operation object

        isisOperation.setOperationValue("InputPropertySet" , m_propertySet);

        // set our operation object into the vail method object
        setOperation(isisOperation);


    }

    /*
     * Out for the Isactive property.
     *
     */
    public Bool getIsactive() {

        // define the default object to return
        Bool resObject = null;

        // Returns null when there is no result set, when the lookup throws, or when Isactive is
        // absent. A null here is not the same as false.
        if (m_resultSet == null) {
            return resObject;
        }

        Property resProperty = null;

        try {
            resProperty = m_resultSet.getProperty("Isactive");
        }
        catch(Exception e) {
            resProperty = null;
        }

        if (resProperty == null) {
            return resObject;
        }

        // The cast throws ClassCastException if the value is not a Bool.
        resObject = (Bool)resProperty.getValue();


        return resObject;
    }

    /**
     * Returns boolean to indicate if object has the
     * interface of this method
     *
     */
    public static boolean isValidInterface(IData vobServiceObject) {
        // Same check as the constructor, without throwing.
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
