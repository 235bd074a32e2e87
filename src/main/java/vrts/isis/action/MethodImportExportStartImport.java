package vrts.isis.action;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Int64;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.Debug;

/**
 * Starts an import on an ImportExport object (minor code 3). ImportFlags and TotalSize are inputs,
 * and SessionId is the only result read.
 */
public class MethodImportExportStartImport
    extends vrts.isis.action.VailMethod {

    protected PropertySet m_propertySet = null;

    public static final String GUID_STRING = "{6514618F-75C8-4F4E-B8BA-D4BEBAB0E4C1}";

    // Constructor
    public MethodImportExportStartImport(IData object)
        throws Exception {
        super(object);

        // default values
        setMajorCode(0);
        setMinorCode(3);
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
        // Both defaults start at "0". A failure on either one aborts construction.
        try {
            // Get the default importflags
            m_propertySet.insert(createProperty(3, "ImportFlags", "0", false));
            // Get the default totalsize
            m_propertySet.insert(createProperty(4, "TotalSize", "0", false));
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
     * Set the value for ImportFlags.
     */
    public void setImportFlags(Uint32 value) {
		try {
    		// Failures are swallowed, so ImportFlags keeps its previous value. Use the String
    		// overload to see errors.
    		m_propertySet.update(new Property(3,0,"ImportFlags",value));
		}
		catch(Exception e) {
        // this should never happen??
		}
    }
    /**
     * Set the value for ImportFlags.
     */
    public void setImportFlags(String value)
		throws Exception {
    		m_propertySet.update(createProperty(3,"ImportFlags",value));
    }


    /**
     * Set the value for TotalSize.
     */
    public void setTotalSize(Int64 value) {
		try {
    		// Takes Int64, whereas MethodImportExportStartExport reports TotalSize as Uint64.
    		// Failures are swallowed and the previous value stays.
    		m_propertySet.update(new Property(4,0,"TotalSize",value));
		}
		catch(Exception e) {
        // this should never happen??
		}
    }
    /**
     * Set the value for TotalSize.
     */
    public void setTotalSize(String value)
		throws Exception {
    		// Passes creation and update failures to the caller.
    		m_propertySet.update(createProperty(4,"TotalSize",value));
    }



    /**
     * Get the value of SessionId.
     */
    public Int32 getSessionId() {
        // if null return immediatly
        if(m_resultSet == null) {
            // A missing result set, a missing SessionId and a failed lookup all return null.
            return null;
        }

        // extract the returned property
        Property value = null;
        try {
            value = m_resultSet.getProperty("SessionId");
        }
        catch(Exception e) {
        }
        if(value != null) {
            // Same name and Int32 type as the SessionId input of UploadImportBlock and
            // FinishImport.
            return (Int32) value.getValue();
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
