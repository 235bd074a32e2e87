package vrts.isis.action;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.utils.Debug;

/**
 * Minor code 2 on the interface it shares with MethodImportExportDownloadExportBlock (minor code
 * 1). Its single input is SessionId.
 */
public class MethodImportExportFinishExport
    extends VailMethod
{
    /**
        * input properties of the operation
        */
    protected PropertySet m_propertySet;
    

        /**
         * GUID of the interface this method belongs to
         */

        
    public static final String GUID_STRING = "{6514618F-75C8-4F4E-B8BA-D4BEBAB0E4C1}";
    
    

    /**
     * throws an exception if the object does not have the interface
    */
    public MethodImportExportFinishExport(IData vobServiceObject) throws Exception
    {
      //call parent class constructor
        super(vobServiceObject);

        // initialize the method information
        setMajorCode(0);
        // Under the shared GUID_STRING, this code alone separates this operation from
        // DownloadExportBlock.
        setMinorCode(2);
        // Set before the check and buildOperation, which both read it back.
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
            // Rethrown after the optional log, so a bad id aborts construction.
            throw e;
        }

        isisOperation.setOperationValue("InterfaceId", interfaceGUID);

        m_propertySet = new PropertySet();

        try {

           // Given a default, so SessionId is always present even if setSessionId is never called.
           m_propertySet.insert(createProperty(2,"SessionId","0",false));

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
     * In for the SessionId property.
     *
     */
    public void setSessionId(Int32 newSessionId) {
       try {
        // Exceptions are discarded here, while the String overload below propagates them.
        m_propertySet.update(new Property(2,0,"SessionId",newSessionId));
    }
    catch(Exception e) {
    }

    }

    public void setSessionId(String newSessionId) throws Exception {
       m_propertySet.update(createProperty(2,"SessionId",newSessionId));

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
