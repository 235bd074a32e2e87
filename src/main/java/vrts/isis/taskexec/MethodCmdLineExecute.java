package vrts.isis.taskexec;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Int64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.Debug;

/**
 * Class MethodCmdLineExecute
 * 	Execute the specified command string
 *
 */


public class MethodCmdLineExecute extends VailMethod
{

/**
 * Constructor
 */
public MethodCmdLineExecute (IData in_obj)
    throws Exception
{
    super(in_obj);

    // Major 0, minor 0 under this GUID. MethodCmdLineGetMaxRunTime and MethodCmdLineRun share the
    // GUID with minor 1 and 2, so the minor code picks the operation.
    setMajorCode(0);
    setMinorCode(0);
    // The interface id must be set before the check and before buildOperation, which both read it.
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

    // getObject() must be non-null here.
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

        // Defaults are inserted so every setter below has a property to update. Type 7 pairs with
        // UnicodeString, 1 with Bool and 4 with Int64 in the setters; keep the codes matched.
        m_propertySet.insert(createProperty((short)7, "Cmd", "", false));
        m_propertySet.insert(createProperty((short)1, "KillTimerEnabled", "false", false));
        m_propertySet.insert(createProperty((short)4, "MaxRunTime", "0", false));
        m_propertySet.insert(createProperty((short)1, "LogEnabled", "false", false));
        m_propertySet.insert(createProperty((short)7, "LogDirectory", "", false));

    } catch (Exception e) {

        if (Debug.debug)
            Debug.write(this, "error setting default properties" );


        throw e;
    }

    // The property set is passed by reference, so later setter updates go out with the operation.
    op.setOperationValue("InputPropertySet", m_propertySet);
       
    // set this in the local member.
    setOperation(op);
}

/**
 * Accessor Cmd
 */
public void setCmd(UnicodeString value) 
{

    // Typed setters drop any failure, leaving the default value in place. The String overloads
    // throw instead.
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
 * Accessor MaxRunTime
 */
public void setMaxRunTime(Int64 value) 
{


    try {

        // see if the property exists.
        m_propertySet.update(new Property((short)4, 0L, "MaxRunTime", value));

    } catch (Exception e) {}

}

/**
 * Accessor MaxRunTime
 */
public void setMaxRunTime(String value) 
    throws Exception
{
    m_propertySet.update(createProperty((short)4, "MaxRunTime", value));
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

/**
 * Accessor LogDirectory
 */
public void setLogDirectory(UnicodeString value) 
{

    try {

        // see if the property exists.
        m_propertySet.update(new Property((short)7, 0L,  "LogDirectory", value));

    } catch (Exception e) {}

}

/**
 * Accessor LogDirectory
 */
public void setLogDirectory(String value) 
    throws Exception
{
    m_propertySet.update(createProperty((short)7, "LogDirectory", value));
}

     // guid for the interface
     public static final String GUID_STRING = "{2A5367A7-302B-49A9-1EE3-A5ADBEB287E7}";

     /**
      * Lets callers test an object before the constructor would throw.
      */
     public static boolean isValidInterface(IData obj)
         {return(hasInterface(obj, GUID_STRING));}

     public static String getGuidString()
         {return(GUID_STRING);}

     // protected member data
     protected PropertySet m_propertySet = null;

 }
