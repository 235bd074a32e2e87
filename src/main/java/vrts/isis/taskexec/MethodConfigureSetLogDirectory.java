package vrts.isis.taskexec;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.Debug;

/**
 * Class MethodConfigureSetLogDirectory
 * 	Set the log directory
 *
 */


public class MethodConfigureSetLogDirectory extends VailMethod
{

/**
 * Constructor
 */
public MethodConfigureSetLogDirectory (IData in_obj)
    throws Exception
{
    super(in_obj);

    setMajorCode(0);
    // Minor 0 again, but under a different GUID, so this does not clash with MethodCmdLineExecute.
    setMinorCode(0);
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

        // The empty default exists so both setters have a property to update.
        m_propertySet.insert(createProperty((short)7, "LogDirectory", "", false));

    } catch (Exception e) {

        if (Debug.debug)
            Debug.write(this, "error setting default properties" );


        throw e;
    }

    op.setOperationValue("InputPropertySet", m_propertySet);
       
    // set this in the local member.
    setOperation(op);
}

/**
 * Accessor LogDirectory
 */
public void setLogDirectory(UnicodeString value) 
{

    // A failure here is dropped and the directory stays at the default. setLogDirectory(String)
    // throws instead.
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
     public static final String GUID_STRING = "{716FC7C7-A244-4F4A-D482-FC9F478D0027}";

     /**
      * Checks this class's own GUID, not the command-line one.
      */
     public static boolean isValidInterface(IData obj)
         {return(hasInterface(obj, GUID_STRING));}

     public static String getGuidString()
         {return(GUID_STRING);}

     // protected member data
     protected PropertySet m_propertySet = null;

 }
