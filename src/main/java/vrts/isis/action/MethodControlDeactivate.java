package vrts.isis.action;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.utils.Debug;

/**
 * Minor code 1 on the interface shared with the other Control method classes. The constructor
 * throws unless the object has that interface.
 */
public class MethodControlDeactivate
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
    public MethodControlDeactivate(IData vobServiceObject) throws Exception
    {
      //call parent class constructor
        super(vobServiceObject);

        // initialize the method information
        setMajorCode(0);
        // This is the only value that separates Deactivate from Activate (0), Isactive (2) and
        // Processalerts (3), which share GUID_STRING.
        setMinorCode(1);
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

           // Defaults to "false", so Synchronous is always present even if setSynchronous is never
           // called.
           m_propertySet.insert(createProperty(1,"Synchronous","false",false));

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
     * In for the Synchronous property.
     *
     */
    public void setSynchronous(Bool newSynchronous) {
       try {
        // Exceptions are discarded here, while the String overload below propagates them.
        m_propertySet.update(new Property(1,0,"Synchronous",newSynchronous));
    }
    catch(Exception e) {
    }

    }

    public void setSynchronous(String newSynchronous) throws Exception {
       m_propertySet.update(createProperty(1,"Synchronous",newSynchronous));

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
