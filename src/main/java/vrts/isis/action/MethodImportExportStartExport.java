package vrts.isis.action;

import java.util.Vector;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.utils.Debug;

/**
 * Starts an export on an ImportExport object (minor code 0). ExportFlags and Ruleids are inputs;
 * TotalSize and SessionId are read from the result.
 */
public class MethodImportExportStartExport
    extends vrts.isis.action.VailMethod {

    protected PropertySet m_propertySet = null;

    public static final String GUID_STRING = "{6514618F-75C8-4F4E-B8BA-D4BEBAB0E4C1}";

    // Constructor
    public MethodImportExportStartExport(IData object)
        throws Exception {
        super(object);

        // default values
        setMajorCode(0);
        setMinorCode(0);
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
        // Ruleids is the only default created with true as the last createProperty argument. Its
        // setters take a Vector or a String[] rather than a single value. A failure on either
        // default aborts construction.
        try {
            // Get the default exportflags
            m_propertySet.insert(createProperty(3, "ExportFlags", "0", false));
            // Get the default ruleids
            m_propertySet.insert(createProperty(4, "Ruleids", "0", true));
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
     * Set the value for ExportFlags.
     */
    public void setExportFlags(Uint32 value) {
		try {
    		// Uses the same index and name as the ExportFlags default in buildOperation; keep them
    		// in step. Failures are swallowed, leaving the previous flags in place, "0" by
    		// default.
    		m_propertySet.update(new Property(3,0,"ExportFlags",value));
		}
		catch(Exception e) {
        // this should never happen??
		}
    }
    /**
     * Set the value for ExportFlags.
     */
    public void setExportFlags(String value)
		throws Exception {
    		// The String form passes creation and update failures to the caller.
    		m_propertySet.update(createProperty(3,"ExportFlags",value));
    }


    /**
     * Set the value for ruleids.
     */
    public void setRuleids(Vector value) {
		// Unlike the other typed setters, this one prints a failure to standard output and then
		// ignores it, so the previous Ruleids value stays.
		try {
    		m_propertySet.update(new Property(4,0,"Ruleids",value));
		}
		catch(Exception e) {
			System.out.println("***********************************");
			System.out.println("Got exception while setting ruleids");
			System.out.println("e = " + e);
			System.out.println("***********************************");

            // this should never happen??
		}
    }
    /**
     * Set the value for ruleids.
     */
    public void setRuleids(String[] value)
		throws Exception {
    		// The String[] form passes failures to the caller.
    		m_propertySet.update(createProperty(4,"Ruleids",value));
    }



    /**
     * Get the value of TotalSize.
     */
    public Uint64 getTotalSize() {
        // if null return immediatly
        if(m_resultSet == null) {
            // Null here means there is no result set. A missing TotalSize or a failed lookup also
            // returns null below.
            return null;
        }

        // extract the returned property
        Property value = null;
        try {
            value = m_resultSet.getProperty("TotalSize");
        }
        catch(Exception e) {
        }
        if(value != null) {
            // Returned as Uint64, while setTotalSize in MethodImportExportStartImport takes an
            // Int64.
            return (Uint64) value.getValue();
        }
        return null;
    }


    /**
     * Get the value of SessionId.
     */
    public Int32 getSessionId() {
        // if null return immediatly
        if(m_resultSet == null) {
            // Same null rules as getTotalSize.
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
            // Int32, the type that the SessionId setters of UploadImportBlock and FinishImport
            // accept.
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
