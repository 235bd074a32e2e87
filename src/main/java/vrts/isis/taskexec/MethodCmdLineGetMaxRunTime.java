package vrts.isis.taskexec;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Int64;
import vrts.ob.ci.utils.Debug;

/**
 * Class MethodCmdLineGetMaxRunTime
 * 	Return the max run time given to the command.
 *
 */


public class MethodCmdLineGetMaxRunTime extends VailMethod
{

/**
 * Constructor
 */
public MethodCmdLineGetMaxRunTime (IData in_obj)
    throws Exception
{
    super(in_obj);

    setMajorCode(0);
    // Minor 1 under the shared command-line GUID.
    setMinorCode(1);
    setInterfaceId(getGuidString());

    // if the object doesn't have this interface then we can't
    // continue.
    if (!hasInterface(getObject(), getInterfaceId())) {

        if (Debug.debug)
            Debug.write(this, "Object does not have interface " + getInterfaceId());

        throw new Exception("Object does not have interface " + getInterfaceId());
    }

    buildOperation();
}

/**
 * Build the ISISOperation data structure to send down to CI
 */
private void buildOperation()
    throws Exception
{
    // build up the ISISOperation
    ISISOperation op = new ISISOperation(getMajorCode(), getMinorCode());
    GUID guid = null;

    op.setOperationValue("ObjectId", getObject().getId());
    try {
	guid = new GUID(getInterfaceId());
    } catch (Exception e) {

        if (Debug.debug)
            Debug.write(this, "error setting GUID to " + getInterfaceId());

	throw e;
    }

    op.setOperationValue("InterfaceId", guid);

    // now build up the input property-set
    m_propertySet = new PropertySet();

    // No input properties; the request carries only the object and interface ids.
    op.setOperationValue("InputPropertySet", m_propertySet);
       
    // set this in the local member.
    setOperation(op);
}

/**
 * Accessor MaxRunTime
 */
public Int64 getMaxRunTime() 
{
    // access it from the resultSet
    if(m_resultSet == null) {
        // Null until callDispatch has filled m_resultSet.
        return(null);
    }

    Property property = null;
    Int64 value = null;
    try {
        // A lookup failure is dropped and reported as null, the same as a missing property.
        property = m_resultSet.getProperty("MaxRunTime");
    } catch (Exception e) {}

    if (property != null)
        value = (Int64)property.getValue();

    return(value);
}

     // guid for the interface
     public static final String GUID_STRING = "{2A5367A7-302B-49A9-1EE3-A5ADBEB287E7}";

     public static boolean isValidInterface(IData obj)
         {return(hasInterface(obj, GUID_STRING));}

     public static String getGuidString()
         {return(GUID_STRING);}

     // protected member data
     protected PropertySet m_propertySet = null;

 }
