package vrts.isis.action;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.utils.Debug;

/**
 * Minor code 3 on the interface shared with the other Control method classes. Its single input is
 * Alertspropset.
 */
public class MethodControlProcessalerts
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
    public MethodControlProcessalerts(IData vobServiceObject) throws Exception
    {
      //call parent class constructor
        super(vobServiceObject);

        // initialize the method information
        setMajorCode(0);
        // Only this code separates Processalerts from Activate (0), Deactivate (1) and Isactive
        // (2) under the shared GUID_STRING.
        setMinorCode(3);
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

        m_propertySet = new PropertySet();

        try {

           // Given a default, so the operation carries Alertspropset even if the setter is never
           // called.
           m_propertySet.insert(createProperty(10,"Alertspropset","",false));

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
     * In for the Alertspropset property.
     *
     */
    public void setAlertspropset(PropertySet newAlertspropset) {
       // Exceptions from the update are discarded, so this setter never reports failure.
       try {
        m_propertySet.update(new Property(10,0,"Alertspropset",newAlertspropset));
    }
    catch(Exception e) {
    }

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
