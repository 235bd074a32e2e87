/*
 * Builds the rule broker request with major code 0 and minor code 3. It shares its GUID with the
 * enable and summary requests, so the minor code alone tells them apart. As in the enable request,
 * the constructor checks the interface, and buildOperation packs the object ID, the GUID and an
 * input set whose RuleId defaults to "0". setRuleId changes that entry, and once a result set is
 * present, getXmlEncodedRule reads the XmlEncodedRule property from it.
 */
package vrts.isis.action;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Binary;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Int64;
import vrts.ob.ci.utils.Debug;

public class MethodRuleBrokerGetRule extends VailMethod
{
  protected PropertySet        m_propertySet;

  public MethodRuleBrokerGetRule( IData obj )
		 throws Exception
  {
    super( obj );
    setMajorCode( 0 );
    setMinorCode( 3 );
    setInterfaceId(GUID_STRING);
    // The constructor throws here instead of building, so every constructed instance carries an
    // operation.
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
    ISISOperation op = new ISISOperation( this.getMajorCode(), this.getMinorCode());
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

    m_propertySet = new PropertySet();
    try
    {
      // This is the only input entry, and both setRuleId overloads update it by name.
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
       // Failures from update are swallowed here, while the String overload passes them on to the
       // caller.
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

  /**
   * Returns null when there is no result set yet or the set lacks XmlEncodedRule, whether
   * getProperty returns null or throws.
   */
  public Binary getXmlEncodedRule()
  {
    Binary rc = null;
    if ( m_resultSet == null )
    {
      return rc;
    }
    Property property = null;
    try
    {
      property = m_resultSet.getProperty( "XmlEncodedRule" );
    }
    catch (Exception e)
    {
    }
    if ( property != null )
    {
      // The cast sits outside the try, so a value that is not a Binary raises ClassCastException
      // to the caller.
      rc = (Binary)property.getValue();
    }
    return rc;
  }
  public static String getGuidString()
  {
    return GUID_STRING;
  }
  public static final String GUID_STRING           = "{1AB88D04-9B0E-4BE4-6868-9754A3891483}";
}
