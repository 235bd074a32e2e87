package vrts.isis.action;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.Debug;

/**
 * Wraps one call on the interface in GUID_STRING as an operation with major and minor code 0. The
 * constructor throws unless the object has that interface, so every instance carries a built
 * operation.
 */
public class MethodActionImplementorExecuteAction
    extends VailMethod
{
    /**
        * input properties of the operation
        */
    protected PropertySet m_propertySet;
    

        /**
         * GUID of the interface this method belongs to
         */

        
    public static final String GUID_STRING = "{F20EF086-F875-40EE-F01F-B73F34834EAF}";
    
    

    /**
     * throws an exception if the object does not have the interface
    */
    public MethodActionImplementorExecuteAction(IData vobServiceObject) throws Exception
    {
      //call parent class constructor
        super(vobServiceObject);

        // initialize the method information
        setMajorCode(0);
        setMinorCode(0);
        // Must come before the interface check and buildOperation, because both read the id back
        // through getInterfaceId().
        setInterfaceId(GUID_STRING);

        // Checked before buildOperation, so no operation is ever built for an object that lacks
        // the interface.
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
            // Rethrown after the optional log, so an id that cannot be parsed makes the
            // constructor fail.
            throw e;
        }

        isisOperation.setOperationValue("InterfaceId", interfaceGUID);

        m_propertySet = new PropertySet();

        try {

           // Every input gets a default here, so the operation carries all three names even if no
           // setter is called.
           m_propertySet.insert(createProperty(9,"Actiontypeid","{00000000-0000-0000-0000-000000000000}",false));

           m_propertySet.insert(createProperty(3,"Actioninstanceid","0",false));

           m_propertySet.insert(createProperty(10,"Parameters","",false));

            }
        catch(Exception e) {
            if (Debug.debug) {
                Debug.write(this, "error setting default properties");
            }
            // An insert failure also aborts construction.
            throw e;
        }

        // set the input property set in the operation object

        isisOperation.setOperationValue("InputPropertySet" , m_propertySet);

        // set our operation object into the vail method object
        setOperation(isisOperation);


    }

    /*
     * In for the Actiontypeid property.
     *
     */
    public void setActiontypeid(GUID newActiontypeid) {
       // Exceptions from the update are discarded, so this overload never reports failure. The
       // String overload below lets them propagate.
       try {
        m_propertySet.update(new Property(9,0,"Actiontypeid",newActiontypeid));
    }
    catch(Exception e) {
    }

    }

    public void setActiontypeid(String newActiontypeid) throws Exception {
       m_propertySet.update(createProperty(9,"Actiontypeid",newActiontypeid));

    }


    /*
     * In for the Actioninstanceid property.
     *
     */
    public void setActioninstanceid(Uint32 newActioninstanceid) {
       try {
        m_propertySet.update(new Property(3,0,"Actioninstanceid",newActioninstanceid));
    }
    catch(Exception e) {
    }

    }

    public void setActioninstanceid(String newActioninstanceid) throws Exception {
       m_propertySet.update(createProperty(3,"Actioninstanceid",newActioninstanceid));

    }


    /*
     * In for the Parameters property.
     *
     */
    public void setParameters(PropertySet newParameters) {
       try {
        m_propertySet.update(new Property(10,0,"Parameters",newParameters));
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
        // Makes the same check as the constructor, so callers can test an object without catching
        // an exception.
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
