/*
 * Builds the rule broker's summary request with major code 0 and minor code 2, and reads its
 * XML-encoded result. The constructor verifies the interface, then buildOperation packs the object
 * ID, the parsed GUID and an input property set. Unlike the get and enable requests, the input set
 * stays empty, so the class has no setters. The only output is the XmlEncodedSummary binary, read
 * from the result set.
 */
package vrts.isis.action;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Binary;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.utils.Debug;

/**
 * This Class implements the RuleBroker GetRulesSummary method.
 * <p>
 */
public class MethodRuleBrokerGetRulesSummary extends VailMethod
{
  protected PropertySet        m_propertySet;

  /**
  * API call for MethodRuleBrokerGetRulesSummary.
  *
  * <p>@param  obj - IData object.
  * @exception Exception - generic exception
  */
  public MethodRuleBrokerGetRulesSummary( IData obj )
		 throws Exception
  {
    super( obj );
    // Minor code 2 is also used by the substitutions request, which tells itself apart with a
    // different interface GUID.
    int mj = 0;
    int mn = 2;
    setMajorCode( mj );
    setMinorCode( mn );
    setInterfaceId(GUID_STRING);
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

  // this method may be called without creating the object
  
  public static boolean isValidInterface( IData obj )
  {
    return hasInterface( obj, GUID_STRING);
  }

  private void buildOperation()
    throws Exception
  {
    ISISOperation op = new ISISOperation( this.getMajorCode(), this.getMinorCode() );
    op.setOperationValue( "ObjectId", this.getObject().getId() );
    GUID guid = null;
    try
    {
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

    // The set is empty but still attached, so the operation always carries an InputPropertySet
    // value.
    m_propertySet = new PropertySet();
    op.setOperationValue( "InputPropertySet", m_propertySet );
    this.setOperation( op );
  }

  /**
  * API call for getXmlEncodedSummary.
  * <p>
  */
  public Binary getXmlEncodedSummary()
  {
    // A null return means either that there is no result set yet or that it has no
    // XmlEncodedSummary.
    Binary rc = null;
    if ( m_resultSet == null )
    {
      return rc;
    }
    Property property = null;
    try
    {
      property = m_resultSet.getProperty( "XmlEncodedSummary" );
    }
    catch (Exception e)
    {
      // Lookup errors leave property null, so the caller sees the same null as for a missing
      // property.
      ;  // do not report errors
    }
    if ( property != null )
    {
      // A value that is not a Binary fails the cast with ClassCastException, which is not caught.
      rc = (Binary)property.getValue();
    }
    return rc;
  }
	
  public static String getGuidString()
  {
    return GUID_STRING;
  }

  // GUID is the RuleBroker GUID
  
  public static final String GUID_STRING           = "{1AB88D04-9B0E-4BE4-6868-9754A3891483}";
}
