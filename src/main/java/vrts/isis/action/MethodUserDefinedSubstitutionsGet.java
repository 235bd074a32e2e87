/*
 * Builds a request on its own interface GUID with major code 0 and minor code 2, then reads four
 * results back. The constructor checks the interface, and buildOperation attaches the object ID,
 * the parsed GUID and an empty input property set, so no input needs to be set. Once a result set
 * is present, one getter returns the Substitutionpropset vector and three return the Keys,
 * Catalogids and Topicids strings. Every getter follows the same pattern: it returns null when
 * there is no result set or no such property, and otherwise casts the property value.
 */
package vrts.isis.action;

import java.util.Vector;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.Debug;

public class MethodUserDefinedSubstitutionsGet extends VailMethod
{
  protected PropertySet        m_propertySet;

  /**
  * API call for MethodUserDefinedSubstitutionsGet.
  * <p>
  */
  public MethodUserDefinedSubstitutionsGet( IData obj )
		 throws Exception
  {
    super( obj );
    int mj = 0;
    int mn = 2;
    setMajorCode( mj );
    setMinorCode( mn );
    setInterfaceId(GUID_STRING);
    // On failure, the thrown exception's message carries the GUID string, and buildOperation is
    // skipped.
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
      // The GUID string is parsed on each construction; a parse error is logged under debug and
      // rethrown to the constructor's caller.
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
    // The set is empty but attached, as in the summary request, so the operation still has an
    // InputPropertySet value.
    op.setOperationValue( "InputPropertySet", m_propertySet );
    this.setOperation( op );
  }

  /**
   * The Vector is returned as stored, and its element types are not checked here.
   */
  public Vector getSubstitutionpropset()
  {
    Vector rc = null;
    if ( m_resultSet == null )
    {
      return rc;
    }
    Property property = null;
    try
    {
      property = m_resultSet.getProperty( "Substitutionpropset" );
    }
    catch (Exception e)
    {
      ;  // no exceptions for error reporting
    }
    if ( property != null )
    {
      // The cast is outside the try, so a value of another type throws ClassCastException to the
      // caller.
      rc = (Vector)property.getValue();
    }
    return rc;
  }

  public UnicodeString getKeys()
  {
    UnicodeString rc = null;
    if ( m_resultSet == null )
    {
      return rc;
    }
    Property property = null;
    try
    {
      // Any error from getProperty is dropped, which leaves property null and makes the method
      // return null.
      property = m_resultSet.getProperty( "Keys" );
    }
    catch (Exception e)
    {
      ;  // no exceptions for error reporting
    }
    if ( property != null )
    {
      rc = (UnicodeString)property.getValue();
    }
    return rc;
  }

  public UnicodeString getCatalogids()
  {
    UnicodeString rc = null;
    if ( m_resultSet == null )
    {
      return rc;
    }
    Property property = null;
    try
    {
      // Same lookup as getKeys, keyed by Catalogids, with the same null results for a missing set
      // or property.
      property = m_resultSet.getProperty( "Catalogids" );
    }
    catch (Exception e)
    {
      ;  // no exceptions for error reporting
    }
    if ( property != null )
    {
      rc = (UnicodeString)property.getValue();
    }
    return rc;
  }

  public UnicodeString getTopicids()
  {
    UnicodeString rc = null;
    if ( m_resultSet == null )
    {
      return rc;
    }
    Property property = null;
    try
    {
      // Same lookup again, keyed by Topicids; a value that is not a UnicodeString fails the cast
      // below.
      property = m_resultSet.getProperty( "Topicids" );
    }
    catch (Exception e)
    {
      ;  // no exceptions for error reporting
    }
    if ( property != null )
    {
      rc = (UnicodeString)property.getValue();
    }
    return rc;
  }
	
  public static String getGuidString()
  {
    return GUID_STRING;
  }

  public static final String GUID_STRING        = "{6842B940-067B-4D98-2624-8BC4175AEADD}";
}
