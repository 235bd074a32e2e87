package vrts.isis.taskexec;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.Debug;

/**
 * Class MethodCmdLineRun
 * 	Run the specified command string
 *
 */


public class MethodCmdLineRun extends VailMethod
{

/**
 * Constructor
 */
public MethodCmdLineRun (IData in_obj)
    throws Exception
{
    super(in_obj);

    setMajorCode(0);
    // Minor 2 under the shared command-line GUID.
    setMinorCode(2);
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

    try {

        // Unlike MethodCmdLineExecute, there are no MaxRunTime or LogDirectory defaults, so only
        // these three properties can be updated. Type 7 goes with UnicodeString and 1 with Bool.
        m_propertySet.insert(createProperty((short)7, "Cmd", "", false));
        m_propertySet.insert(createProperty((short)1, "KillTimerEnabled", "false", false));
        m_propertySet.insert(createProperty((short)1, "LogEnabled", "false", false));

    } catch (Exception e) {

        if (Debug.debug)
            Debug.write(this, "error setting default properties" );


        throw e;
    }

    // Later setter updates reach the operation through this same set.
    op.setOperationValue("InputPropertySet", m_propertySet);
       
    // set this in the local member.
    setOperation(op);
}

/**
 * Accessor Cmd
 */
public void setCmd(UnicodeString value) 
{

    // Typed setters drop any failure and keep the default. The String overloads throw.
    try {

        // see if the property exists.
        m_propertySet.update(new Property((short)7, 0L,  "Cmd", value));

    } catch (Exception e) {}

}

/**
 * Accessor Cmd
 */
public void setCmd(String value) 
    throws Exception
{
    m_propertySet.update(createProperty((short)7, "Cmd", value));
}

/**
 * Accessor KillTimerEnabled
 */
public void setKillTimerEnabled(Bool value) 
{


    try {

        // see if the property exists.
        m_propertySet.update(new Property((short)1, 0L, "KillTimerEnabled", value));

    } catch (Exception e) {}

}

/**
 * Accessor KillTimerEnabled
 */
public void setKillTimerEnabled(String value) 
    throws Exception
{
    m_propertySet.update(createProperty((short)1, "KillTimerEnabled", value));
}

/**
 * Accessor LogEnabled
 */
public void setLogEnabled(Bool value) 
{


    try {

        // see if the property exists.
        m_propertySet.update(new Property((short)1, 0L, "LogEnabled", value));

    } catch (Exception e) {}

}

/**
 * Accessor LogEnabled
 */
public void setLogEnabled(String value) 
    throws Exception
{
    m_propertySet.update(createProperty((short)1, "LogEnabled", value));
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
