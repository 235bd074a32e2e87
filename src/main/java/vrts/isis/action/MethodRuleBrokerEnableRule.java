/*
 * Builds a request on the rule broker interface with major code 0 and minor code 4. The request
 * carries the object's ID, the interface GUID and an input property set holding one RuleId entry.
 * The constructor checks that the object supports the interface, then buildOperation assembles the
 * ISISOperation and hands it to the base class with setOperation. Callers can then replace the
 * RuleId default with either setRuleId overload.
 */
package vrts.isis.action;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Int64;
import vrts.ob.ci.utils.Debug;

public class MethodRuleBrokerEnableRule extends VailMethod
{
  protected PropertySet        m_propertySet;

  public MethodRuleBrokerEnableRule( IData obj )
		 throws Exception
  {
    super( obj );
    setMajorCode( 0 );
    setMinorCode( 4 );
    // The interface ID must be set before the check and before buildOperation, because both read
    // it back through getInterfaceId.
    setInterfaceId(GUID_STRING);
    // If this check fails, buildOperation never runs, so no operation is set for an object that
    // lacks the interface.
    if (!this.hasInterface(this.getObject(), this.getInterfaceId()))
    {
      if (Debug.debug)
      {
        Debug.write(this, "Object does not have interface " + this.getInterfaceId());
      }
      throw new Exception( "Object does not have interface " + this.getInterfaceId() );          
    }
    buildOperation();
  }
  
  private void buildOperation()
    throws Exception
  {
    ISISOperation op = new ISISOperation( this.getMajorCode(), this.getMinorCode() );
    op.setOperationValue( "ObjectId", this.getObject().getId() );
    GUID guid = null;
    try
    {
      // A parse failure is logged when debugging is on and then rethrown, so construction fails
      // instead of leaving an operation without an InterfaceId.
      guid = new GUID( this.getInterfaceId() );
    }
    catch ( Exception e )
    {
      if (Debug.debug)
      {
        Debug.write(this, "error setting GUID to " + this.getInterfaceId());
      }
      throw e;
    }
    op.setOperationValue( "InterfaceId", guid );

    m_propertySet = new PropertySet();
    try
    {
      // RuleId starts as the string "0", and setRuleId later updates this entry by name.
      m_propertySet.insert( this.createProperty( 4, "RuleId","0", false));
    }
    catch ( Exception e )
    {
      if (Debug.debug)
      {
        Debug.write(this, "error setting default properties");
      }
      throw e;
    }
    op.setOperationValue( "InputPropertySet", m_propertySet );
    this.setOperation( op );
  }

  public void setRuleId( Int64 value)    
  {
    try
    {
       // Unlike the String overload, this one declares no exception; anything thrown by update is
       // caught and dropped.
       m_propertySet.update( new Property( 4, 0, "RuleId", value) );
    }
    catch (Exception e)
    {
    }
  }

  public void setRuleId( String value)
    throws Exception
  {
      m_propertySet.update( this.createProperty( 4, "RuleId", value) );
  }

  // this method may be called without creating the object
  
  public static boolean isValidInterface( IData obj )
  {
    // This is static, so callers can test an object before the constructor would throw on it.
    return hasInterface( obj, GUID_STRING);
  }
  public static String getGuidString()
  {
    return GUID_STRING;
  }
  public static final String GUID_STRING           = "{1AB88D04-9B0E-4BE4-6868-9754A3891483}";
}
